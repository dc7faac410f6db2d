package austin.util;

import java.util.Vector;

/**
 * The <code>Queue</code> class represents a first-in-first-out
 * (FIFO) of objects.
 *
 */
public class Queue
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/util/Queue.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private Vector vector;

    /**
     * Puts an item on the queue.
     *
     * @param obj   the object to be pushed.
     */
    synchronized public void put(Object obj)
    {
        vector.addElement(obj);
        // A single notify is enough because each put adds one item, which one waiting pull can
        // take.
        notify();
    }

    /**
     * Waits until the queue has an item and takes it off the queue.
     *
     * @return the next object in the queue.
     */
    synchronized public Object pull()
    {
        // The wait is in a loop so that a thread that wakes while the queue is still empty waits
        // again.
        while (isEmpty())
        {
            try
            {
                wait();
            }
            catch (InterruptedException ie)
            {}
        }
        return get();
    }

    /**
     * Gets the next object in the queue.
     *
     * @return the next object in the queue.
     */
    synchronized public Object get()
    {
        Object oRtnVal = peek();

        // A null element can't be told apart from an empty queue, so a queued null is never
        // removed and stays at the head.
        if (oRtnVal != null)
        {
            vector.removeElementAt(0);
        }
        return oRtnVal;
    }

    /**
     * Looks at the first element in this queue.
     *
     * @return the first element in this queue; <code>null</code> if
     *             queue is empty.
     */
    public Object peek()
    {
        if (isEmpty())
        {
            return null;
        }

        return vector.elementAt(0);
    }

    /**
     * Tests if this queue is empty.
     *
     * @return <code>true</code> if and only if this queue contains no items;
     *             <code>false</code> otherwise.
     */
    public boolean isEmpty()
    {
        return vector.isEmpty();
    }

    /**
     * Returns the number of elements on the queue.
     *
     * @return  the number of elements on the queue.
     */
    public int size()
    {
        return vector.size();
    }

    /**
     * Private methods
     */

    private final void initFields()
    {
        vector = new Vector();
    }

    /** Creates new Queue */
    public Queue()
    {
        this.initFields();
    }
}
