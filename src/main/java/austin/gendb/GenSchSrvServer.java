/*
 * Holds one row of the tsch_srv_server table, a port and a server name, read and written by
 * GenSchSrvServerTable. The port defaults to -1 and the server name to the empty string.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSchSrvServer implements Cloneable {
	public static final GenSchSrvServer[] EMPTY_ARRAY = new GenSchSrvServer[0];
	protected int m_port;
	protected String m_server;

	public int getPort() {
		return m_port;
	}
	public void setPort(int v) {
		m_port = v;
	}
	public String getServer() {
		return m_server;
	}
	public void setServer(String v) {
		// Applies StringUtils.checkStringLength with the limit 100, matching the varchar2(100)
		// column; unlike the constructor, this does not call checkString first.
		m_server = StringUtils.checkStringLength(v, 100);
	}
	public String toString() {
		return new StringBuffer().append("<== object 'GenSchSrvServer'\n")
			.append("    m_port = '").append(m_port).append("'\n")
			.append("    m_server = '").append(m_server).append("'\n")
			.append("==>\n").toString();
	}
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone();
	}
	private final void initFields() {
		m_port = -1;
		m_server = "";
	}
	public GenSchSrvServer() {
		initFields();
	}
	public GenSchSrvServer(int port,
	                       String server) {
		initFields();
		this.m_port = port;
		this.m_server = StringUtils.checkStringLength(StringUtils.checkString(server, ""), 100);
	}
}
