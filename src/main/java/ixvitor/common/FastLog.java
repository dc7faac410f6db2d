package ixvitor.common;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashMap;

/**
 * Performance log model for rapdly recording data into log, which is
 * then written out later. The log are kept in different sections. When
 * requesting for an log entry, both the log name and log entry text are
 * required. There might be a <tt>HashMap</tt>'s overhead in funneling all
 * the request into a concrete instance of logger for the the specified log.
 *
 * <p> Currently each log is using a <tt>StringBuffer</tt> to record the entries.
 */
public class FastLog {

    /**
     * Keyword-expansion marker kept as a constant; nothing in this class reads it.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/ixvitor/common/FastLog.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * One FastLog per log name, created on first use by getLog and never removed, so each distinct
     * name keeps its buffer for the life of the class.
     */
    protected static HashMap m_hmFastLogs = new HashMap();
    protected StringBuffer m_sbLog;
    protected long m_lTimeOrigin;
    protected long m_lMaxIteration;
    protected long m_lMinIteration;
    protected long m_lAvgIteration;
    protected long m_lIterationBegin;
    protected long m_cIterations;

    /**
     * Shared initial state; min starts at Long.MAX_VALUE so the first endIteration always replaces
     * it.
     */
    private final void this_() {
        m_sbLog = new StringBuffer();
        m_lTimeOrigin = System.currentTimeMillis();
        m_lMaxIteration = 0;
        m_lMinIteration = Long.MAX_VALUE;
        m_lAvgIteration = 0;
        m_lIterationBegin = 0;
        m_cIterations = 0;
    }

    public FastLog() {
        this_();
    }

    /**
     * Every static entry point locks on the class, which is what makes the unsynchronized HashMap
     * and per-log fields consistent; instance methods called directly get no such guard.
     */
    public static synchronized void log(String logName, String text) {
        getLog(logName).log( text );
    }

    /**
     * This method should be used to mark the beginning of an iteration
     * starting from this point of time to record the time duration till
     * the end of the iteration. If the iteration IDs are nested,
     * result is unpredictable.
     *
     * @param logName Identifier of the arbitary log group.
     * @see #endIteration(String)
     */
    public static synchronized void beginIteration(String logName) {
        getLog(logName).beginIteration();
    }

    /**
     * This method should be used to mark the end of an iteration
     * to record the time duration since the beginning of that iteration.
     * If the iteration IDs are nested, result is unpredictable.
     * 
     * @param logName Identifier of the arbitary log group.
     * @see #beginIteration(String)
     */
    public static synchronized void endIteration(String logName) {
        getLog(logName).endIteration();
    }

    public static synchronized void logStats(String logName) {
        getLog(logName).logStats();
    }

    public static synchronized void resetTimer(String logName) {
        getLog(logName).resetTimer();
    }

    public static synchronized void resetLog(String logName) {
        getLog(logName).resetLog();
    }

    public static synchronized void dump(String logName, Writer oWriter) throws Exception {
        getLog(logName).dump(oWriter);
    }

    /**
     * Callers must hold the class lock; a null or unknown name silently creates a new empty log
     * rather than failing.
     */
    protected static FastLog getLog(String logName) {
        FastLog logData = null;
        logData = (FastLog)m_hmFastLogs.get(logName);
        if(logData == null) {
            logData = new FastLog();
            m_hmFastLogs.put(logName, logData);
        }
        return logData;
    }

    protected void resetTimer() {
        m_lTimeOrigin = System.currentTimeMillis();
    }

    protected void resetLog() {
        m_sbLog = new StringBuffer();
        // Restarting the timer keeps entry prefixes relative to the new, empty buffer.
        resetTimer();
    }

    protected void beginIteration() {
        m_lIterationBegin = System.currentTimeMillis();
    }

    /**
     * Without a prior beginIteration the start is 0, so the duration becomes the whole epoch time
     * in milliseconds.
     */
    protected void endIteration() {
        long timer = System.currentTimeMillis() - m_lIterationBegin;

        m_lMaxIteration = Math.max(m_lMaxIteration, timer);
        m_lMinIteration = Math.min(m_lMinIteration, timer);
        // Running mean in integer arithmetic, truncated at each step: with avg 10 over 2 runs and
        // a new 13 ms run, (20 + 13) / 3 = 11, not 11.0.
        m_lAvgIteration = ( (m_lAvgIteration * m_cIterations) + timer) /
            (m_cIterations + 1);
        m_cIterations++;
    }

    /**
     * Writes the stats as entries, then clears them so the next batch starts fresh; with no
     * iterations Min prints Long.MAX_VALUE.
     */
    protected void logStats() {
        log( new StringBuffer("Max(ms) = ").append(m_lMaxIteration).toString() );
        log( new StringBuffer("Min(ms) = ").append(m_lMinIteration).toString() );
        log( new StringBuffer("Avg(ms) = ").append(m_lAvgIteration).toString() );

        m_lMaxIteration = 0;
        m_lMinIteration = Long.MAX_VALUE;
        m_lAvgIteration = 0;
        m_lIterationBegin = 0;
        m_cIterations = 0;
    }

    protected void log(String text) {
        m_sbLog.append( getEntryPrefix() );
        m_sbLog.append( text );
        m_sbLog.append("\n");
    }

    protected void dump(Writer oWriter) throws Exception {
        oWriter.write(m_sbLog.toString());
        oWriter.flush();
    }

    /**
     * Prefix is milliseconds since construction or the last reset, followed by a tab.
     */
    protected String getEntryPrefix() {
        return (new StringBuffer()
                .append((System.currentTimeMillis() - this.m_lTimeOrigin))
                .append('\t')
                .toString());
    }

    /**
     * Demo: records 100 entries under log "1" and prints them.
     */
    public static void main(String[] args) {
        for (int i = 0; i <100; i++) {
            FastLog.log("1",  new StringBuffer("Iteration ").append(i).toString() );
        }
        try {
            FastLog.dump("1", new PrintWriter(System.out));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
