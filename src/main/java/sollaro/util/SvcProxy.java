package sollaro.util;

import austin.util.Separator;
import austin.util.StringUtils;
import austin.util.TestUtils;

import sollaro.interfaces.IRemoteSvc;

/**
 * The SvcProxy class encapsulates the svc names.
 */
public class SvcProxy {

	// class members
	static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/sollaro/util/SvcProxy.java#9 $";
	static private final String cvsTagName = "$Name:  $";

	// private members
	private String m_sHost;
	private String m_sShortName;
	private int m_iPort;
	private String m_sType;
	private String m_sUser;
	private String m_sSvcFullName;
	
	// accessors
	public IRemoteSvc getSvc() { return RMIUtils.getSvc(m_sSvcFullName); }
	public String getHost() { return m_sHost; }
	public int getPort() { return m_iPort; }
	public String getUser() { return m_sUser; }
	public String getType() { return m_sType; }
	/**
	 * @return the short name of the service
	 */
	public String getShortName() { return m_sShortName; }
	/**
	 * @return the full name of the service (suitable for RMI binding and lookup)
	 */
	public String getFullName() { return m_sSvcFullName; }

	/////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Unit test for the svc proxy class.
	 */
	public static void main(String[] args) {
		// The name comes from the "name" input parameter, with a sample full name as the fallback.
		String svcFullName = StringUtils.checkString((String)TestUtils.parseInputParameters(args).get("name"), "rmi://host1.example:9100/user1/scheduler/sc1");
		SvcProxy proxy = new SvcProxy(svcFullName);
		System.out.println("m_sHost ["+proxy.m_sHost+']');
		System.out.println("m_sShortName ["+proxy.m_sShortName+']');
		System.out.println("m_iPort ["+proxy.m_iPort+']');
		System.out.println("m_sType ["+proxy.m_sType+']');
		System.out.println("m_sUser ["+proxy.m_sUser+']');
		System.exit(0);
	}

	//-----------------------------------------------------------------------------------------

	/**
	 * initialise members
	 */
	private final void initFields() {
		m_sHost = null;
		m_sShortName = null;
		m_iPort = -1;
		m_sType = null;
		m_sUser = null;
		m_sSvcFullName = null;
	}

	/**
	 * @param svcFullName service's full name (rmi://host:port/user/type/shortName).
	 */
	public SvcProxy(String svcFullName) {
		initFields();
		// The full name is stored exactly as given, so getFullName and getSvc use the original
		// string whatever the splits below produce.
		this.m_sSvcFullName = svcFullName;
		// Each split removes one leading segment in turn. For the sample name in main, the user is
		// user1, the type is scheduler and the short name is sc1.
		Separator sepRmi = new Separator(svcFullName, "//");
		Separator sepUserTypeShortName = new Separator(sepRmi.sAfter, "/");
		Separator sepTypeShortName = new Separator(sepUserTypeShortName.sAfter, "/");
		m_sUser = sepTypeShortName.sBefore;
		Separator sepShortName = new Separator(sepTypeShortName.sAfter, "/");
		m_sShortName = sepShortName.sAfter;
		m_sType = sepShortName.sBefore;
		// Host and port come last, from the part before the first single slash. For
		// host1.example:9100, the host is host1.example and the port is 9100.
		Separator sepRmiPortHost = new Separator(sepUserTypeShortName.sBefore, ":");
		m_sHost = sepRmiPortHost.sBefore;
		m_iPort = StringUtils.checkInt(sepRmiPortHost.sAfter, -1);
	}

}
