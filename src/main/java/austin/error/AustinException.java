package austin.error;

import austin.logger.Logger;

/**
* This exception represents the base exception for the AUSTIN framework.
*/
public class AustinException extends Exception {
  /**
  * Holds the current version control data for this program.
  */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/error/AustinException.java#9 $";
  /**
  * Holds the current version control tag data for this program.
  */
  private static final String cvsTagName = "$Name:  $";
	
	/**
  * Holds the externally visible displayable exception message.
  */
  private String m_sMsg;

	/**
  * Holds the <code>Throwable</code> object that caused this exception.
  */
	private Throwable m_throwable;

	/**
	 * This is an instance field, so it is set before the constructor body runs and is available to
	 * the logging in the constructor.
	 */
	private Logger logger = Logger.getLogger(AustinException.class.getName());

  /**
  * Constructs an exception with a generic message and no source throwable.
  */
	public AustinException() {
		// Every constructor routes through the three-argument form with logme true, so every
		// exception built this way is logged at warn level.
		this("Generic Error", null, true);
	}

  /**
	* Constructs an exception from the throwable object, taking its message if it is an
	* <code>AustinException</code>.
	*/
	public AustinException(Throwable e) {
    // Only AustinException messages are carried over; any other throwable, including null, gets
    // "Generic Error".
    this(e instanceof AustinException ? e.getMessage() : "Generic Error", e, true);
  }


  /**
  * Constructs an exception with the message passed.
  * @param <code>sMsg</code> <code>String</code> value which represents the text of the error message
  */
	public AustinException(String sMsg) {
		this(sMsg, null, true);
	}

  /**
  * Constructs an exception with the message passed.
  * @param <code>sMsg</code> <code>String</code> value which represents the text of the error message
  * @param <code>throwable</code> the source throwable that generated this error.
  */
	public AustinException(String sMsg, Throwable throwable) {
		this(sMsg, throwable, true);
	}

  /**
  * Constructs an exception. Errors are outputted to the logging system if requested.
  * @param <code>sMsg</code> <code>String</code> value which represents the text of the error message
  * @param <code>throwable</code> the source throwable that generated this error.
  * @param <code>logme</code> whether the exception is written to the log
  */
	public AustinException(String sMsg, Throwable throwable, boolean logme) {
		// The superclass is built with no message or cause. getMessage and toString are overridden
		// to return m_sMsg, and the cause is kept only in m_throwable.
		super();
		this.m_sMsg = sMsg;
		this.m_throwable = throwable;

		if (logme) {
			// When there is no source throwable, the exception itself is logged, so the log still
			// records the stack trace of the construction site.
			if (m_throwable != null)
				logger.warn(toString(), m_throwable);
			else
				logger.warn(toString(), this);
		}
	}

	public Throwable getSourceThrowable() {return m_throwable; }
	public String toString() {return m_sMsg;}
  public String getMessage() {return m_sMsg;}
}
