package austin.util;

import java.util.Iterator;

/**
 * A HashMap that keeps its keys in insertion order, e.g. for the options of a
 * drop-down list.
 */
public class LinkedHashMap extends java.util.LinkedHashMap
{
    public LinkedHashMap()
    {
        super();
    }

    /** @return the keys in the order they were first put */
    public Iterator getKeyIterator()
    {
        // Keys come back in insertion order. Putting an existing key again does not move it.
        return keySet().iterator();
    }
}
