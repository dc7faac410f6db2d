package austin.util;

import austin.context.AustinContext;

public class SynchProgress implements IProgress
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/util/SynchProgress.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private int m_pr; // progress report value between 0 and 100
    private AustinContext m_ctx;

    /**
     * Returns the percentage completed (0 to 100).
     *
     * @return The progress of job, between 0 and 100
     */
    public int getPercentCompleted()
    {
        // The lock lets readers on other threads see the value set by the job thread.
        synchronized (this)
        {
            return m_pr;
        }
    }

    public void setPercentCompleted(int aPercentCompleted)
    {
        synchronized (this)
        {
            // The value is stored and logged as given, with no check on the 0 to 100 range.
            m_pr = aPercentCompleted;

            // Report the progress to the schedule perf log.
            m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(m_pr);
        }
    }

    public SynchProgress(AustinContext aContext)
    {
        // aContext must not be null, since setPercentCompleted uses it on every call.
        m_ctx = aContext;
        m_pr = 0;
    }
}
