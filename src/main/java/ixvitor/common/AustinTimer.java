/*
 * Millisecond stopwatch: the constructor and start() record the start time, and stop() records the
 * end and returns the absolute gap.
 */
package ixvitor.common;

/**
 * A simple timer for tracking performance in the system.
 *
 */

public class AustinTimer {
  private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ixvitor/common/AustinTimer.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  public long start;
  public long stop;
  
	public AustinTimer() {
		this.start = System.currentTimeMillis();
	};
	
	public long start() {
		start = System.currentTimeMillis();
		return start;
	}
	
	public long stop() {
		stop = System.currentTimeMillis();
		return Math.abs(stop - start);
	}
	
	/**
	 * Before any stop() call, stop is 0, so this returns start itself.
	 */
	public long getDiff() {
		return Math.abs(stop - start);
	}
}
