/*
 * Work run by FuzaoRunnableAdapter, which registers the thread under getRunnableName.
 */
package austin.util;

public interface IFuzaoRunnable 
{
	public String getRunnableName();
	public void fuzaoRun();
}
