/*
 * No-op IPerfLog handed out as one shared instance from getInstance. Every logging and dump call
 * does nothing and dumpInProgress returns null, but getSchedulePerfLog returns the shared
 * DummySchedulePerfLog, so callers get an object rather than null.
 */
package ixvitor.common;

import java.io.Writer;

import ixvitor.interfaces.IPerfLog;
import ixvitor.interfaces.ISchedulePerfLog;

/**
 * IPerfLog implementation that does nothing.
 *
 */

public class DummyPerfLog implements IPerfLog {
  private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ixvitor/common/DummyPerfLog.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Created once when the class loads; getInstance returns this same object each time.
   */
  private static IPerfLog m_instance = new DummyPerfLog();
  
  /**
   * @return an instance of a performance log
   */
  public static final IPerfLog getInstance(){
    return m_instance;
  }
  
  public void begin(String task) {
  }

  public void end(String task) {
  }

  public void beginIteration(String task) {
  }

  public void endIteration(String task) {
  }

  public void dumpHtml(Writer out){
  }
  
  public String[][] dumpInProgress(){
    return null;
  }
  
  public void dump(Writer out){
  }

  public void dump(){
  }
  
  public void initSchedulePerfLogging(){
  }
  
  public ISchedulePerfLog getSchedulePerfLog(){
    return DummySchedulePerfLog.getInstance();
  }

  public void dump(int type){
  }
  
  public void dump(int type, String uid, String sessionId){
  }
  
  public void reset(){
  }
  
  public void doNotDump(){
  }
}
