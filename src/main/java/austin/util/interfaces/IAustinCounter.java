package austin.util.interfaces;

/**
 * Counts the live instances of the main Austin objects, by entity name.
 */
public interface IAustinCounter
{
    /**
     * Each increment should be matched by a decrement, or the counts only grow.
     */
    public void increment(String entityName);

    public void decrement(String entityName);

    /** @return the current counts, one slot per kind of object */
    public int[] getCounts();
}
