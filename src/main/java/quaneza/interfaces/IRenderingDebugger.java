/*
 * Declares one method, dump, which takes a verbose flag.
 */
package quaneza.interfaces;

public interface IRenderingDebugger
{
	public void dump(boolean verbose);
}
