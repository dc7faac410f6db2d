package sollaro.util;

import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * The result of a remote service method call (see IRemoteAdmin).
 */
public class RemoteValue implements Serializable {

	// class members
	static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/sollaro/util/RemoteValue.java#9 $";
	static private final String cvsTagName = "$Name:  $";

	private static Logger logger = Logger.getLogger(RemoteValue.class.getName());
	
	// private data
	private boolean m_bStatus;
	private String m_sStatus;
	private Object m_value;
	private String m_sCmdName;
	
	// accessors
	public String toString() {
		String strEnum = "";
		// Output has the form "++ [success] cmd (date)", then a newline and the status text.
		if (m_bStatus) {
			strEnum = "++ [success] ";
		} else {
			strEnum = "-- [failed] ";
		}
		StringBuffer sbStatusOutput = new StringBuffer();
		sbStatusOutput	
			.append(strEnum)
			.append(StringUtils.checkString(m_sCmdName, "?")).append('\n')
			.append(m_sStatus);
		return sbStatusOutput.toString();
	}

	public boolean getStatus() { return m_bStatus; }
	public String getStringStatus() { return m_sStatus; }
	public Object getValue() { return m_value; }

	///////////////////////////////////////////////////////////////////////////////////

	/**
	 * init object fields
	 */
	private final void initFields() {
		m_bStatus = false;
		m_sStatus = "";
		m_value = null;
		m_sCmdName = null;
	}

	/**
	 * Constructor with Object value.
	 * @param cmdName the name of the command executed on the remote side (~ svc method)
	 * @param bStatus execution status (used for algorithm logic)
	 * @param sStatus the string value of the execution status which can be displayed
	 *                to the user (trailing returns are removed)
	 * @param value Object status for algorithm logic
	 */
	public RemoteValue(String cmdName, boolean bStatus, String sStatus, Object value) {
		// Resets every field to its default before the arguments are applied.
		initFields();
		StringBuffer sbCmdName = new StringBuffer();
		sbCmdName
			.append(cmdName).append(" (").append(new Date()).append(')');
		m_sCmdName = sbCmdName.toString();
		this.m_bStatus = bStatus;
		// Trailing returns are removed so the status prints cleanly under the header line.
		this.m_sStatus = StringUtils.removeTrailingReturns(sStatus);
		this.m_value = value;
	}

	/**
	 * Constructor with no Object value. See constructor with object value for
	 * parameters documentation.
	 * @see #RemoteValue(String, boolean, String, Object)
	 */
	public RemoteValue(String cmdName, boolean bStatus, String sStatus) {
		this(cmdName, bStatus, sStatus, null);
	}

	/**
	 * Constructor with exception.
	 * @param cmdName the name of the command executed on the remote side (usually a svc method)
	 * @param e exception to get the string out of.
	 */
	public RemoteValue(String cmdName, Exception e) {
		// e must not be null. The status is always false, and the exception is logged on the side
		// that builds the value.
		this(cmdName, false, e.toString(), null);
		logger.error("Error executing remote command", e);
	}
	
}
