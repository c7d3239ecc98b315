/*
 * Maps int keys to objects using two parallel arrays kept sorted by key, so lookups are binary
 * searches over the first size entries. Keys only enter through put and insert; appending a key
 * larger than the last skips the search, while other keys are placed or replaced through insert.
 * Both arrays grow together through ArrayUtils.idealArraySize when full. A slot holding the shared
 * deleted marker counts as empty for reads and can be reused by insert.
 */
package com.daldelin.highqulityvideodownload;

public class SparseObjectArray<E> implements Cloneable {
    
    /**
     * Sentinel in a value slot meaning the key is absent; get returns the default for it.
     */
    public static final Object DELETED_MARKER = new Object();
    /**
     * Sorted ascending within the first size entries, which binary search relies on; entries past
     * size are spare capacity.
     */
    public int[] keys;
    public int size;
    public Object[] values;
    public SparseObjectArray()
    {
        int initialSize =ArrayUtils.idealArraySize( 10);
        keys=new int[initialSize];
        values=new Object[initialSize];
    }

    public E valueAt(int i) {
        return (E) values[i];
    }
    
    public void put(int key, E value)
    {
        // Fast path: a key larger than the last can be appended without searching or shifting,
        // e.g. keys [2,5,9] then put(10) lands at index 3.
        if (size == 0 || key > keys[size - 1])
        {
            // Both arrays are regrown together so keys and values keep the same length.
            if (size >= keys.length)
            {
                int initialSize=ArrayUtils.idealArraySize( size + 1);
                int[] newKeys=new int[initialSize];
                Object[] newValues=new Object[initialSize];
                System.arraycopy( keys,0,newKeys,0,keys.length );
                System.arraycopy( values,0,newValues,0,values.length );
                keys=newKeys;
                values=newValues;
                
            }
            keys[size]=key;
            values[size]=value;
            size++;
        }
        else
        {
            // Any other key, including a duplicate that replaces its value, goes through insert.
            insert(key,value);
        }
    }
    
    @Override
    public SparseObjectArray<E> clone()
    {
        SparseObjectArray<E> clone = null;
        try {
            clone = (SparseObjectArray<E>) super.clone();
            // Arrays are copied so later puts on the clone don't write into this instance's
            // arrays; the stored values themselves are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError( cnse );
        }
        return clone;
    }
    
    public E get(int key) {
        return getOrDefault(key, null);
    }
    
    public E getOrDefault(int key, E defaultValue) {
        int i=ArrayUtils.binarySearch( keys,size,key );
        if (i < 0 || values[i] == DELETED_MARKER)
        {
            return defaultValue;
        }
        return (E) values[i];
    }
    
    public int keyAt(int index) {
        
        return keys[index];
    }
    
    public void insert(int key,E value)
    {
        int i=ArrayUtils.binarySearch( keys,size,key );
        if (i >= 0)
        {
            values[i]=value;
        }
        else
        {
            // A miss gives the complement of the insertion point; e.g. keys [2,5,9] with key 7
            // gives i=2, so 9 shifts to index 3, 7 goes at 2 and size becomes 4.
            i=~i;
            // A deleted marker at the insertion point is overwritten in place, with no shifting
            // and no change to size.
            if (i < size && values[i] == DELETED_MARKER)
            {
                keys[i]=key;
                values[i]=value;
                return;
            }
            if (size >= keys.length)
            {
                int initialSize=ArrayUtils.idealArraySize( size + 1);
                int[] newKeys=new int[initialSize];
                Object[] newValues=new Object[initialSize];
                System.arraycopy(keys,0,newKeys,0,keys.length  );
                System.arraycopy(values,0,newValues,0,values.length  );
                keys=newKeys;
                values=newValues;
                
            }
            // Shifting is skipped when the new key goes at the end.
            if (size - i != 0)
            {
                System.arraycopy( keys,i,keys,i + 1,size - i );
                System.arraycopy( values,i,values,i+1,size - i );
            }
            keys[i]=key;
            values[i]=value;
            size++;
        }
    }

    public int count() {
        return size;
    }

    
    @Override
    public String toString()
    {
        if (count() <= 0) {
            return "{}";
        }
        StringBuilder s_builder=new StringBuilder( size * 28 );
        s_builder.append( '{' );
        for (int i=0;i < size;i++)
        {
            if (i > 0)
            {
                s_builder.append( ", " );
            }
            int key=keyAt( i );
            s_builder.append( key );
            s_builder.append( '=' );
            E value=valueAt( i );
            // A map holding itself prints a placeholder rather than recursing into its own
            // toString.
            if (value != this)
            {
                s_builder.append( value );
            }
            else {
                s_builder.append( "(this Map)" );
            }
        }
        s_builder.append( '}' );
        return s_builder.toString();
    }
    
}
