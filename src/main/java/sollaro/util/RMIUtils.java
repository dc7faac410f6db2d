package sollaro.util;

import austin.context.AustinContext;
import austin.enum_.gen.AdminCheckEnum;
import austin.enum_.gen.AdminSvcTypeEnum;
import austin.error.AustinException;
import austin.util.AustinNode;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.FileReader;
import java.net.InetAddress;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Date;

import sollaro.interfaces.IRemoteSvc;

/**
 * This class handles the binding/unbinding operations onto the RMI registry
 */
public class RMIUtils {

	// class members
	static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/sollaro/util/RMIUtils.java#9 $";
	static private final String cvsTagName = "$Name:  $";

	// private data
	private static final String TOP				= System.getProperty("TOP");
	private static final String ADMIN_PROPERTIES	= Const.FILE_ADMIN_PROPERTIES;
	private static final String USER_NAME		= Configuration.getValue("db_userName");

	/**
	 * Read once when the class loads, so a port change needs a restart.
	 */
	private static final String RMI_PORT		= Configuration.getValue("rmi_port");
	private static final String APPSVR_PORT		= Configuration.getValue("appsvr_port");

	public static final String LOCALHOST = "localhost";
	/**
	 * Not used by resolveRMIHost, which always appends the configured RMI_PORT.
	 */
	public static final int DEFAULT_RMI_PORT = 0;

	///////////////////////////////////////////////////////////////////////////

	/**
	 * Resolves the service's RMI name from the host, short name and type.
	 * @param svcName svc's short name
	 * @param svcType svc's type (see AdminSvcTypeEnum)
	 */
	public static String resolveRMIName(String svcName, int svcType) throws AustinException {
		// Passing "localhost" makes checkValidHostName swap in the machine's short host name.
		return resolveRMIName(LOCALHOST, svcName, svcType);
	}
		
	/**
	 * Resolves the service's RMI name from the host, short name and type.
	 * @param hostName svc's host name
	 * @param svcName svc's short name
	 * @param svcType svc's type (see AdminSvcTypeEnum)
	 */
	public static String resolveRMIName(String hostName, String svcName, int svcType) throws AustinException {
		// translate the service type into a String
		AdminSvcTypeEnum adminSvcType = AdminSvcTypeEnum.getEnumFromIntValue(svcType);
		// An unknown type still gives a usable name, with "unknown_type" as its type segment.
		String strSvcType = (adminSvcType == null) ? "unknown_type" : adminSvcType.getNonLocalizedString();
		// resolve the complete RMI name
		StringBuffer sbRMIName = new StringBuffer();
		sbRMIName
			.append(resolveRMIHost(hostName)).append('/')
			.append(USER_NAME).append('/')
			.append(strSvcType).append('/')
			.append(svcName);
		return sbRMIName.toString();
	}

	/**
	 * Resolves an RMI host's name (ex: 'rmi://localhost:default_port').
	 */
	public static String resolveRMIHost(String hostName) throws AustinException {
		StringBuffer sbRMIHost = new StringBuffer();
		// Throws unless the host is listed in admin.properties.
		sbRMIHost
			.append("rmi://").append(checkValidHostName(hostName))
			.append(':').append(RMI_PORT);
		return sbRMIHost.toString();
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * Binds the service onto the RMI registry on the local host.
	 * The port is only reported in the log message.
	 * @return the service's full name
	 */
	public static String bindLocalSvc(String svcName, int iPort, IRemoteSvc irs) throws Exception {
		// Short names must be unique across the whole cluster, not only this host, since every
		// listed host's registry is searched.
		String strBoundName = findSvcFullName(svcName);
		if (strBoundName != null) {
			throw new AustinException("service '"+svcName+"' already bound to '"+strBoundName+'\'');
		}
		String fullName = resolveRMIName(svcName, irs.getSvcType());
		// rebind replaces any existing binding under the same full name without error.
		Naming.rebind(fullName, irs);
		AustinContext.serviceBindString=fullName;
		String strLogMessage = "";
		if (iPort != 0) {
			strLogMessage = "(using rmi port "+iPort+')';
		} else {
			strLogMessage = "(using anonymous rmi port)";
		}
		System.out.println("service bound to '"+fullName+"' "+strLogMessage+" on "+new Date());

		return fullName;
	}

	/**
	 * Service unbinding. Calls getSvcFullName on svc to find proper name.
	 */
	public static void unbindSvc(IRemoteSvc irs) {
		if (irs != null) {
			try {
				// Failures are ignored, so unbinding a service that is absent or unreachable is
				// silent.
				Naming.unbind(irs.getSvcFullName());
			} catch (Exception RemoteException) { /* void */ }
		}
	}

	/**
	 * Service unbinding. This formats the RMI to the best of its knowledge.
	 */
	public static void unbindLocalSvc(String svcName) {
		int[] typeValues = AdminSvcTypeEnum.getIntValues();
		// The type is unknown here, so every type is tried; only the matching one can succeed, and
		// the others fail silently.
		for (int i = 0; i < typeValues.length; i ++) {
			try {
				Naming.unbind(resolveRMIName(svcName, typeValues[i]));
			} catch (Exception RemoteException) { /* void */ }
		}
	}

	/**
	 * Returns the service associated to the full name passed in paramters.
	 * Null is returned if nothing is found.
	 * @param svcName the service's full RMI name
	 */
	public static IRemoteSvc getSvc(String svcName) {
		if (svcName == null) {
			return null;
		}
		// look up the service
		try {
			// Any failure, such as no binding, an unreachable registry or a wrong interface,
			// returns null.
			return (IRemoteSvc)Naming.lookup(svcName);
		} catch (Exception RemoteException) {
			return null;
		}
	}

	/**
	 * @param hostName host name
	 * @param svcName short name
	 * @param svcType type (see AdminSvcTypeEnum)
	 * @return the service found
	 */
	public static IRemoteSvc getSvc(String hostName, String svcName, int svcType) throws AustinException {
		return getSvc(resolveRMIName(hostName, svcName, svcType));
	}

	/**
	 * Executes a heartbeat on the service (i.e. calls heartBeat()) and returns the result.
	 */
	public static AdminCheckEnum checkSvc(IRemoteSvc irs) {
		AdminCheckEnum adminCheck = null;
		// A null proxy counts as not found, not as not responding.
		if (irs == null) {
			adminCheck = AdminCheckEnum.NOT_FOUND_ENUM;
		} else {
			try {
				irs.heartBeat();
				adminCheck = AdminCheckEnum.RUNNING_ENUM;
			} catch (Exception RemoteException) {
				adminCheck = AdminCheckEnum.FOUND_NOT_RESPONDING_ENUM;
			}
		}
		return adminCheck;
	}

	/**
	 * @return a list of full names of the services bound on the RMI registries of the cluster hosts, or null if none
	 */
	public static ArrayList findSvcFullNames() {
		// retrieve the list of hosts from the admin.properties file
		String hostNames[] = getListOfHosts();
		if (hostNames == null) {
			return null;
		}
		// search the service
		String[] rmiNames = null;
		// Names from every host go into one list; a host that cannot be reached is skipped.
		ArrayList svcFullNamesArray = new ArrayList(50); // good initial size (to limit dynamically growing ...)
		for (int i = 0; i < hostNames.length; i ++) {
			String hostName = hostNames[i];
			try {
				rmiNames = Naming.list(resolveRMIHost(hostName));
				if (rmiNames != null) {
					for (int j = 0; j < rmiNames.length; j ++) {
						svcFullNamesArray.add(rmiNames[j]);
					}
				}
			} catch (Exception RemoteException) { /* void */ }
		}
		// An empty result gives null, so callers check for null, not for an empty list.
		if (svcFullNamesArray.size() == 0) {
			return null;
		}
		return svcFullNamesArray;
	}

	/**
	 * Finds a service by its short name using Naming.list on the RMI registry
	 * of each cluster host, without connecting to the services themselves.
	 * @return the full name of the service passed in parameters if it is bound on one of the cluster hosts, null otherwise
	 */
	public static String findSvcFullName(String svcName) {
		if (svcName == null) {
			return null;
		}
		// retrieve the list of hosts from the admin.properties file
		String hostNames[] = getListOfHosts();
		if (hostNames == null) {
			return null;
		}
		// search the service
		String[] rmiNames = null;
		for (int i = 0; i < hostNames.length; i ++) {
			String hostName = hostNames[i];
			try {
				// Hosts are searched in file order, and the first matching short name wins.
				rmiNames = Naming.list(resolveRMIHost(hostName));
				if (rmiNames != null) {
					for (int j = 0; j < rmiNames.length; j ++) {
						String fullRMIName = rmiNames[j];
						// Only the part after the last '/' is compared, so the same short name
						// under a different user or type still matches.
						int iIndex = fullRMIName.lastIndexOf("/");
						if (-1 != iIndex) {
							String shortRMIName = fullRMIName.substring(iIndex + 1);
							if (svcName.equals(shortRMIName)) {
								return fullRMIName;
							}
						}
					}
				}
			} catch (Exception RemoteException) {}
		}
		return null;
	}

	/**
	 * @return the list of hosts specified in the admin.properties file.
	 */
	public static String[] getListOfHosts() {
		try {
			// The file is read again on every call, so edits take effect at once; any read or
			// parse error gives null.
			AustinNode node = new AustinNode(XMLUtils.read(new FileReader(TOP+ADMIN_PROPERTIES), false));
			ArrayList hostNames = new ArrayList();

			// search for hostnames and default local hostname
			AustinNode[] hostNodes = node.getNodes("cluster/host", false);
			// parse the host list, resolving 'localhost' and skipping duplicates
			if (hostNodes != null) {
				for (int i = 0; i < hostNodes.length; i ++) {
					String strHost = hostNodes[i].getValue("@name");
					// Matched case-sensitively here, unlike checkValidHostName, which ignores
					// case.
					if ("localhost".equals(strHost)) {
						strHost = resolveLocalHost();
					}
					// Prevents duplicates when "localhost" and the real short name both appear.
					if (!hostNames.contains(strHost)) {
						hostNames.add(strHost);
					}
				}
			}
			return (String[])hostNames.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		} catch (Exception e) { return null; }
	}

	/**
	 * @return the long name of the local host (i.e. the shortname and the sub domains)
	 */
	public static String resolveLongLocalHost() throws AustinException {
		try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) { }
		throw new AustinException("Can not resolve localhost name");
	}

	/**
	 * @return the short name of the local host
	 */
	private static final String resolveLocalHost() throws AustinException {
		try {
			InetAddress localhost = InetAddress.getLocalHost();
			String sName = localhost.getHostName();
			// Keeps only the first label, e.g. "host1.example.com" becomes "host1".
			int indexPeriod = sName.indexOf(".");
			if (indexPeriod != -1) {
				sName = sName.substring(0, indexPeriod);
			}
			return sName;
        } catch (Exception e) { }
		throw new AustinException("Can not resolve localhost name");
	}

    /**
     * @see #checkValidHostName(String, boolean)
     */
	public static String checkValidHostName(String hostName) throws AustinException {
		return checkValidHostName(hostName, false);
	}


	/**
	 * Helper method. Checks that the name is valid among the node members and applies a toUpperCase if specified.
	 * @throws AustinException if the name is not among the ones defined in the admin.properties file.
	 */
	public static String checkValidHostName(String hostName, boolean upperCase) throws AustinException {
		String[] hostNames = getListOfHosts();
		boolean found = false;
		// Resolved before the check, so "localhost" passes only if the machine's short name is
		// listed.
		if (LOCALHOST.equalsIgnoreCase(hostName)) {
			hostName = resolveLocalHost();
		}
		// A missing host file or a null name leaves found false and throws below.
		if (hostNames != null && hostName != null) {
			for (int i = 0; i < hostNames.length; i ++) {
				if (hostName.equalsIgnoreCase(hostNames[i])) {
					found = true;
					break;
				}
			}
		}
		if (!found) {
			throw new AustinException("Invalid hostname. '"+hostName+"' not found in cluster");
		}
		// Never reached with a null name, since that case already threw.
		if (hostName == null) {
			return null;
		}
		return upperCase ? hostName.toUpperCase() : hostName;
	}

	public static String getAdminShortNameOnHost(String hostName) throws AustinException {
		StringBuffer sbSvcName = new StringBuffer();
		// E.g. host "host1" gives "admin_HOST1".
		sbSvcName.append("admin").append('_').append(checkValidHostName(hostName, true));
		return sbSvcName.toString();
	}
	
	public static String getAppSvrShortNameOnHost(String hostName) throws AustinException {
		StringBuffer sbSvcName = new StringBuffer();
		sbSvcName.append("appsvr").append('_').append(checkValidHostName(hostName, true));
		return sbSvcName.toString();
	}
	
	public static String getAjp12NameOnHost(String hostName) throws AustinException {
		StringBuffer sb = new StringBuffer();
		// E.g. host "host1" gives "ajp12_HOST1.pid".
		sb.append("ajp12").append('_').append(checkValidHostName(hostName, true)).append(".pid");
		return sb.toString();
	}

	public static String getHostAndPort() throws AustinException {
		StringBuffer sb = new StringBuffer();
		// Uses the app server port, not the RMI port.
		sb.append(checkValidHostName(LOCALHOST)).append(':').append(APPSVR_PORT);
		return sb.toString();
	}

	///////////////////////////////////////////////////////////////////////////
	// TEST TOOL
	///////////////////////////////////////////////////////////////////////////

	public static void main(String[] args) throws AustinException {
		String host = StringUtils.checkString((String)TestUtils.parseInputParameters(args).get("host"), LOCALHOST);
		System.out.println("localhost: "+resolveLocalHost());
		System.out.println("long localhost: "+resolveLongLocalHost());
		System.out.println("shortname: "+checkValidHostName(host));
		System.out.println("localhost and port: "+getHostAndPort());
	}

}
