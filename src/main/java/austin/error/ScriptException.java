package austin.error;

import austin.interpreter.interfaces.IOperation;

/**
* This exception represents a script execution exception for the AUSTIN framework.
*/
public class ScriptException extends AustinException {
	/**
	* Holds the current version control data for this program.
	*/
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/error/ScriptException.java#9 $";
	/**
	* Holds the current version control tag data for this program.
	*/
	private static final String cvsTagName = "$Name:  $";

	// the operation that caused the exception
	private IOperation m_iop;

	/**
	* Creates a new <code>ScriptException</code> instance from the <code>IOperation</code>
	* passed and the <code>Throwable</code>.
	*/
	public ScriptException(IOperation iop, Throwable e) {
		// Here iop and e must be non-null because toString and getClass are called on them. The
		// message names the operation and the cause class, for example "Script execution failed
		// on: X (java.io.IOException)".
		super("Script execution failed on: " + iop.toString() + " (" + e.getClass().getName() + ')', e);
		this.m_iop = iop;
	}
}
