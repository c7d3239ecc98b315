/*
 * Walks an arithmetic progression of ints from first toward last by step, as a Kotlin IntIterator.
 * The constructor decides up front whether the range is empty, and nextInt stops once it returns
 * last. For example, (0, 6, 3) yields 0, 3, 6.
 */
package com.daldelin.highqulityvideodownload;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator
{
    public final int last;
    public boolean hasNext;
    public final int step;
    public int next;

    public IntRangeIterator(int first, int last, int step)
    {
        this.step = step;
        this.last = last;
        // A positive step needs first <= last, and a zero or negative step needs first >= last.
        // For example, (5, 1, 1) is empty.
        boolean nonEmpty = true;
        if (step > 0)
        {
            if (first > last)
            {
                nonEmpty = false;
            }
        }
        else if (first < last)
        {
            nonEmpty = false;
        }
        this.hasNext = nonEmpty;
        // When the range is empty, next starts at last with hasNext false, so the first nextInt
        // call throws NoSuchElementException.
        this.next = (this.hasNext) ? first : last;
    }


    @Override
    public int nextInt()
    {
        int value = this.next;
        // Returning last ends the iteration by clearing hasNext rather than stepping further, so
        // it also covers ranges where first equals last.
        if (value == this.last)
        {
            if (!this.hasNext)
            {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        }
        else
        {
            this.next += this.step;
        }

        return value;
    }


    @Override
    public boolean hasNext()
    {
        return this.hasNext;
    }
}
