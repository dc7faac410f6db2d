/*
 * Holds a job's completion percentage in one int field that starts at zero.
 */
package austin.util;

public class Progress implements IProgress
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/util/Progress.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private int _progress;

    /**
     * Returns the percentage completed (0 to 100).
     *
     */
    public int getPercentCompleted()
    {
        return _progress;
    }

    public void setPercentCompleted(int nPercentCompleted)
    {
        // No range check is made, so values outside 0 to 100 are stored as given.
        _progress = nPercentCompleted;
    }

    private final void initFields()
    {
        _progress = 0;
    }

    public Progress()
    {
        this.initFields();
    }
}
