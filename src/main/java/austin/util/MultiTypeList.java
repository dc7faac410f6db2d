package austin.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of ids: an ArrayList holding Integers, with helpers that take and
 * give plain ints.
 */
public class MultiTypeList extends ArrayList
{
    /** An iterator over the ints of the list. */
    public class IteratorInt
    {
        /**
         * Each step reads through getInt, so elements added during iteration are seen. A
         * non-Integer element fails with ClassCastException.
         */
        private int m_iPos = 0;

        public boolean hasNext()
        {
            return m_iPos < size();
        }

        public int next()
        {
            return getInt(m_iPos++);
        }
    }

    public MultiTypeList()
    {
        super();
    }

    public MultiTypeList(int initialCapacity)
    {
        super(initialCapacity);
    }

    public MultiTypeList(Collection c)
    {
        super(c);
    }

    public boolean addInt(int i)
    {
        // Small values reuse the cached Integers from Const. indexOfInt and containsInt still
        // match by equals, so shared and new instances compare alike.
        return add(Const.getIntegerConstForint(i));
    }

    public int getInt(int index)
    {
        return ((Integer) get(index)).intValue();
    }

    /** @return the position of the first i, -1 when absent */
    public int indexOfInt(int i)
    {
        return indexOf(new Integer(i));
    }

    /** Removes the element at the given position and returns it. */
    public int removeInt(int index)
    {
        // The argument is a position, not a value: removeInt(3) removes the fourth element.
        return ((Integer) remove(index)).intValue();
    }

    public int[] toArrayInt()
    {
        int[] ai = new int[size()];
        for (int i = 0; i < ai.length; i++)
            ai[i] = getInt(i);
        return ai;
    }

    public boolean containsInt(int i)
    {
        return contains(new Integer(i));
    }

    public IteratorInt iteratorInt()
    {
        return new IteratorInt();
    }
}
