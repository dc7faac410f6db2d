package ixvitor.interfaces;

import java.io.Writer;

/**
 *  Interface for performance logging
 *
 */
public interface IPerfLog {
  public void begin(String name);

  public void end(String name);

  public void beginIteration(String name);

  public void endIteration(String name);

  public void dumpHtml(Writer out);

  public String[][] dumpInProgress();

  /**
   * Overloads: the no-argument dump() and the DB variant take no writer.
   */
  public void dump(Writer out);

  /**
   * initializes a ScheduledPerfLog within the PerfLog
   */
  public void initSchedulePerfLogging();

  public ISchedulePerfLog getSchedulePerfLog();

  /**
   * dumps a PerfLog and possibly the ScheduledPerfLog to the DB
   */

  public void dump(int nProfileID, String sCategory, String sScheduledJobName);

  public void dump();

  /**
   * doNotDump presumably stops a later dump. Reset clears the recorded state.
   */
  public void reset();

  public void doNotDump();
}
