package austin.error;

/**
* This exception represents an interrupted process exception for the AUSTIN framework.
*/
public class InterruptedAustinException extends AustinException {
	/**
	* Holds the current version control data for this program.
	*/
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/error/InterruptedAustinException.java#9 $";
	/**
	* Holds the current version control tag data for this program.
	*/
	private static final String cvsTagName = "$Name:  $";

	/**
	* Constructs the exception. Errors are outputted to the logging system.
	*/
	public InterruptedAustinException() {
		// This uses the one-argument constructor, so the exception is logged on creation like any
		// other.
		super("Process has been interrupted by the scheduler");
	}
}
