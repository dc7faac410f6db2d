/*
 * IPerfLog that records nothing: every logging, dump and reset method returns at once, and the two
 * methods with results return null, so callers of dumpInProgress or getSchedulePerfLog must handle
 * null. Being final, it cannot be extended.
 */
package ixvitor.common;

import java.io.Writer;

import ixvitor.interfaces.IPerfLog;
import ixvitor.interfaces.ISchedulePerfLog;

/**
 * IPerfLog implementation that does nothing.
 *
 */

public final class DisabledPerfLog implements IPerfLog {
  private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ixvitor/common/DisabledPerfLog.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  public final void begin(String operation) {
  }

  public final void end(String operation) {
  }

  public final void beginIteration(String block) {
  }

  public final void endIteration(String block) {
  }

  public final void dumpHtml(Writer out){
  }
  
  public final String[][] dumpInProgress(){
    return null;
  }
  
  public final void dump(Writer out){
  }

  public final void dump(){
  }
  
  public final void initSchedulePerfLogging(){
  }
  
  /**
   * Unlike DummyPerfLog, which hands back a shared no-op schedule log, this returns null.
   */
  public final ISchedulePerfLog getSchedulePerfLog(){
    return null;
  }

  public final void dump(int type){
  }
  
  public final void dump(int type, String uid, String refId){
  }
  public final void reset(){
  }
  
  public final void doNotDump(){
  }
}
