/*
 * Runs a callback once, after a delay, on its own named thread: fuzaoRun sleeps for the
 * millisecond count given to the constructor and then calls the callback, and an interrupt cuts
 * the wait short but the callback still runs.
 */
package austin.util;

import austin.util.interfaces.ICallBack;

public class TimerThread extends FuzaoThread {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/TimerThread.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	public void fuzaoRun() {
		try {
			this.sleep(m_iTime);
		}
		catch (InterruptedException iex) {
		}
		m_callBack.callBack();
	}

	private ICallBack m_callBack;
	private int m_iTime;

	public TimerThread(ICallBack callBacker, String name, final int millis) {
		super(name, "system", true);
		m_iTime = millis;
		m_callBack = callBacker;
	}

}
