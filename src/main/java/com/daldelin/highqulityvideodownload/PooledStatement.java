/*
 * Holds a SQL string and its bind values in arrays so they can be replayed later. obtain reuses a
 * pooled instance whose capacity fits, and the bind calls record a type code and a value per
 * index. setCallback copies those values onto the statement of a SqlStatementBinder, and release
 * returns the instance to the shared pool. The pool is a TreeMap keyed by capacity and is guarded
 * by synchronizing on it.
 */
package com.daldelin.highqulityvideodownload;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PooledStatement implements ContentSource, ProgressCallback
{
    public static final TreeMap<Integer, PooledStatement> POOL = new TreeMap<>();

    public final int capacity;
    public final int[] argTypes;
    public final long[] longArgs;
    public final double[] doubleArgs;
    public final String[] stringArgs;
    public final byte[][] blobArgs;

    public volatile String sql;
    public int bindArgCount;

    public static PooledStatement obtain(String sql, int bindArgCount) {
        synchronized (POOL) {
            // ceilingEntry picks the smallest pooled capacity that is not below the request: with
            // capacities 3 and 8 pooled, a request for 5 takes the 8-slot statement and leaves the
            // 3 in the pool.
            Map.Entry<Integer, PooledStatement> entry = POOL.ceilingEntry(bindArgCount);
            if (entry != null) {
                POOL.remove(entry.getKey());
                PooledStatement statement = entry.getValue();
                // Type codes from earlier use are not cleared, so callers should bind every index
                // from 1 to bindArgCount.
                statement.sql = sql;
                statement.bindArgCount = bindArgCount;
                return statement;
            }
        }

        PooledStatement statement = new PooledStatement(bindArgCount);
        statement.sql = sql;
        statement.bindArgCount = bindArgCount;
        return statement;
    }

    public PooledStatement(int maxArgCount)
    {
        // here use maxArgCount + 1 and start bind index from 1 because of
        // preserving consistency with SQLiteStatement.bind* methods' indices policy
        capacity = maxArgCount;
        argTypes = new int[maxArgCount + 1];
        longArgs = new long[maxArgCount + 1];
        doubleArgs = new double[maxArgCount + 1];
        stringArgs = new String[maxArgCount + 1];
        blobArgs = new byte[maxArgCount + 1][];
    }

    @Override
    public String getSourceUrl() {
        return sql;
    }

    public void bindLong(int index, long value) {
        argTypes[index] = 2;
        longArgs[index] = value;
    }

    public void bindNull(int index) {
        argTypes[index] = 1;
    }

    public void bindString(int index, String value) {
        argTypes[index] = 4;
        stringArgs[index] = value;
    }

    @Override
    public void setCallback(ProgressCallback progressCallback) {
        // argument types: 1 null, 2 long, 3 double, 4 string, 5 blob
        for (int i = 1; i <= bindArgCount; i++) {
            // Only indices 1 through bindArgCount are read, and an index whose type is still 0
            // binds nothing. The cast requires progressCallback to be a SqlStatementBinder.
            switch (argTypes[i]) {
                case 1:
                    ((SqlStatementBinder) progressCallback).statement.bindNull(i);
                    break;
                case 2:
                    ((SqlStatementBinder) progressCallback).statement.bindLong(i, longArgs[i]);
                    break;
                case 3:
                    ((SqlStatementBinder) progressCallback).statement.bindDouble(i, doubleArgs[i]);
                    break;
                case 4:
                    ((SqlStatementBinder) progressCallback).statement.bindString(i, stringArgs[i]);
                    break;
                case 5:
                    ((SqlStatementBinder) progressCallback).statement.bindBlob(i, blobArgs[i]);
                    break;
            }
        }
    }

    public void release() {
        synchronized (POOL) {
            // The pool is keyed by capacity, so releasing a second statement of the same capacity
            // replaces the one already pooled.
            POOL.put(capacity, this);
            if (POOL.size() > 15) {
                // Past 15 entries the largest capacities are removed first: with 16 pooled, 6 are
                // removed and 10 remain.
                int toRemove = POOL.size() - 10;
                Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
                while (toRemove-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void close()
    {
    }
}
