/*
 * Times one named module at a given nesting depth, either as a single span from construction to
 * end() or as a series of iterations bracketed by beginIteration and endIteration. Construction
 * stamps the start time, takes the next value of a class-wide counter as its index, and opens the
 * first iteration, so endIteration may be called at once. The iteration statistics start from
 * sentinel values that end() replaces when no iteration was ever closed. A finished entry is
 * stored as one profile row by toDB or rendered as a comma-separated line by toString.
 */
package ixvitor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenPfmPprProfile;
import austin.gendb.GenPfmPprProfileTable;

public final class PerfLogEntry implements Cloneable {
  /**
   * Shared by every instance: each constructor call takes its current value as the index and then
   * increments it, so indexes run from 0 in creation order.
   */
  private static int m_nCounter = 0;
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ixvitor/common/PerfLogEntry.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  protected static final boolean B_ITERATION = true;
  protected String m_sName; // module name
  protected int m_nDepth;
  protected long m_lStartTime; // time the entry was created
  protected long m_lElapsedTime; // length of time used by the module
  protected long m_lMaxIteration;
  protected long m_lMinIteration;
  protected double m_dAvgIteration;
  protected long m_lIterationBegin; // time of the last call to beginIteration
  protected long m_lLastUpdated;
  protected long m_cIterations; // number of times this task was executed
  protected int m_nIndex;
  protected PerfLogEntry m_parentEntry;

  protected final Object clone() {
    // Constructing the copy advances the shared counter, but its index is then overwritten with
    // this entry's own index, and the copy gets no parent link.
    PerfLogEntry entryClone = new PerfLogEntry(getDepth(), getName());
    entryClone.m_sName = new String(m_sName);
    entryClone.m_nDepth = m_nDepth;
    entryClone.m_lStartTime = m_lStartTime;
    entryClone.m_lElapsedTime = m_lElapsedTime;
    entryClone.m_lMaxIteration = m_lMaxIteration;
    entryClone.m_lMinIteration = m_lMinIteration;
    entryClone.m_dAvgIteration = m_dAvgIteration;
    entryClone.m_lIterationBegin = m_lIterationBegin;
    entryClone.m_lLastUpdated = m_lLastUpdated;
    entryClone.m_cIterations = m_cIterations;
    entryClone.m_nIndex = m_nIndex;
    entryClone.m_parentEntry = null;
    return entryClone;
  }

  public final String getName() {
    return m_sName;
  }

  public final int getDepth() {
    return m_nDepth;
  }

  public final int getIndex() {
    return m_nIndex;
  }

  public final PerfLogEntry getParentEntry() {
    return m_parentEntry;
  }

  public final long getStartTime() {
    return m_lStartTime;
  }

  public final long getIterationCount() {
    return m_cIterations;
  }

  public final long getElapsedTime() {
    return m_lElapsedTime;
  }

  public final long getIterations() {
    return m_cIterations;
  }

  public final double getAverageIteration() {
    return m_dAvgIteration;
  }

  public final double getMinIteration() {
    return m_lMinIteration;
  }

  public final double getMaxIteration() {
    return m_lMaxIteration;
  }

  public final long getIterationBegin() {
    return m_lIterationBegin;
  }

  public final long getLastUpdated() {
    return m_lLastUpdated;
  }

  public final void beginIteration() {
    m_lIterationBegin = System.currentTimeMillis();
    m_lLastUpdated = m_lIterationBegin;
  }

  public final void endIteration() {
    long now = System.currentTimeMillis();
    long elapsed = now - m_lIterationBegin;
    m_lMaxIteration = Math.max(m_lMaxIteration, elapsed);
    m_lMinIteration = Math.min(m_lMinIteration, elapsed);
    // Running mean: with an average of 10 over 2 iterations and a new span of 16 ms, (10*2+16)/3 =
    // 12, the count becomes 3 and the elapsed total becomes round(12*3) = 36. On the first call,
    // min drops from Long.MAX_VALUE and max rises from -1 to that span.
    m_dAvgIteration = (m_dAvgIteration * m_cIterations + elapsed)/(m_cIterations + 1);
    m_cIterations++;
    m_lElapsedTime = Math.round(m_dAvgIteration * m_cIterations);
    m_lLastUpdated = now;
  }

  public final void end() {
    long now = System.currentTimeMillis();
    // Each check fires only on a sentinel left by init, that is when endIteration never ran. The
    // whole life of the entry then counts as one iteration, and min, max and average all equal its
    // elapsed time.
    if (m_lElapsedTime == -1) m_lElapsedTime = now - m_lStartTime;
    if (m_lMaxIteration == -1) m_lMaxIteration = m_lElapsedTime;
    if (m_lMinIteration == Long.MAX_VALUE) m_lMinIteration = m_lElapsedTime;
    if (m_dAvgIteration == -1) m_dAvgIteration = m_lElapsedTime;
    if (m_cIterations == 0) m_cIterations = 1;
  }

  public final void toDB(AustinContext context, int nProfileID)
    throws AustinException {
    int nCompanyID = context.getCompanyId();
    String sName = m_sName;
    // Names over 96 characters keep their first 90 and gain the 6-character suffix, giving exactly
    // 96.
    if (m_sName.length() > 96) {
      sName = sName.substring(0, 90) + " [...]";
    }
    // The long fields are narrowed to int and the average is rounded before the row is inserted.
    GenPfmPprProfileTable.insert(context,
      new GenPfmPprProfile(nCompanyID, nProfileID, m_nIndex,
      m_lStartTime, m_nDepth, sName,
      (int)m_lElapsedTime, (int)m_cIterations,
      (int)Math.round(m_dAvgIteration), (int)m_lMinIteration,
      (int)m_lMaxIteration));
  }

  public final String toString() {
    StringBuffer sbTem = new StringBuffer();
    String s = new String();
    // Field order is start time, depth, name, elapsed, average, min, max, iteration count.
    sbTem.append(m_lStartTime);

    s = "," + m_nDepth;
    sbTem.append(s);

    s = "," + m_sName;
    sbTem.append(s);

    s = "," + m_lElapsedTime;
    sbTem.append(s);

    s = "," + m_dAvgIteration;
    sbTem.append(s);

    s = "," + m_lMinIteration;
    sbTem.append(s);

    s = "," + m_lMaxIteration;
    sbTem.append(s);

    s = "," + m_cIterations;
    sbTem.append(s);
    return sbTem.toString();
  }

  private final void init() {
    m_lElapsedTime = -1;
    m_lMaxIteration = -1;
    m_lMinIteration = Long.MAX_VALUE;
    m_dAvgIteration = -1;
    m_lIterationBegin = 0;
    m_lLastUpdated = 0;
    m_cIterations = 0;
    m_parentEntry = null;
  }

  public PerfLogEntry(int nDepth, String sName) {
    this(nDepth, sName, null);
  }

  public PerfLogEntry(int nDepth, String sName, PerfLogEntry parentEntry) {
    // init runs first so the sentinels are in place before the fields below are assigned, and
    // beginIteration then sets the iteration start and the last-updated time.
    init();

    m_nIndex = m_nCounter++;

    m_nDepth = nDepth;
    m_sName = sName;
    m_lStartTime = System.currentTimeMillis();
    m_parentEntry = parentEntry;
    beginIteration();
  } // PerfLogEntry
}
