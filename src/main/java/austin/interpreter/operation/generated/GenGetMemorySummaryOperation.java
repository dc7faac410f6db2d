/*
 * Reports JVM heap usage as a single text line of the form MEMORY:used:U:free:F:total:T, followed
 * by a newline, after requesting garbage collection. It takes no arguments and reads nothing from
 * vars.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMemorySummaryOperation extends austin.interpreter.operation.COperation {
	
	
	
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		String strMemory;
		int nMB = 1024;
		int usedMem, freeMem, totalMem;
		
		// Possible that getFreeMemory() returns a stale value. So do a gc().
		System.gc();
		try {
			// The short pause gives the collector a moment before the figures are read, and an
			// interrupt simply cuts the wait short.
			Thread.sleep(5);
		} catch (InterruptedException ie) {
			// Eat up the exception. Does not matter.
		}
		
		// Each figure is a byte count divided by 1024 and truncated to int, so 3,000,000 bytes
		// become 2929. Each Runtime call is a separate reading, so used plus free need not exactly
		// equal total.
		usedMem = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / nMB);
		freeMem = (int) (Runtime.getRuntime().freeMemory() / nMB);
		totalMem = (int) (Runtime.getRuntime().totalMemory() / nMB);
		strMemory = "MEMORY:" + "used:" + usedMem + ":" + "free:" + freeMem + ":" + "total:" + totalMem + "\n";
		
		return strMemory;
		
	}
}
