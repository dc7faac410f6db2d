/*
 * No-op ISchedulePerfLog shared as one instance: isImpExpLogEnabled prints a line to standard
 * output and returns false, progress and debug calls do nothing, and the tracker and debug log
 * getters return null.
 */
package ixvitor.common;

import austin.context.AustinContext;

import ixvitor.interfaces.ISchedulePerfLog;

public class DummySchedulePerfLog implements ISchedulePerfLog {

  private static ISchedulePerfLog m_instance = new DummySchedulePerfLog();

  public boolean isImpExpLogEnabled(){
    System.out.println("in dummySchedulePerfLog");
    return false;
  }
  
  public static final ISchedulePerfLog getInstance(){
    return m_instance;
  }

  public int[] getPercentCompleteTracker() {
    return null;
  }
  public void logPercentComplete(int percent) {
  }
  
  public String getDebugLog() {
    return null;
  }
  public void logDebug(String message){
  }

  public void dump(final AustinContext austinContext, final int type, final int refId, final String uid, final String sessionId){
  }
}
