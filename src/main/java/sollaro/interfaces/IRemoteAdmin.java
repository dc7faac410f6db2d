package sollaro.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

import sollaro.util.RemoteValue;

/**
 * This interface represents the methods exposed via RMI on the admin component.
 */
public interface IRemoteAdmin extends Remote {

	/**
	 * Admin's RMI name
	 */
	public static final String RMI_NAME = "admin";

	/**
	 * Starts the svc passed in parameters
	 * @param svcName svc's short name (ex: 'qsvc150x').
	 * @param svcType svc's type (see AdminSvcTypeEnum)
	 * @return RemoteValue status
	 */
	RemoteValue startSvc(String svcName, int svcType) throws RemoteException;

	/**
	 * Kills a service
	 * @return RemoteValue status
	 */
	RemoteValue abortSvc(String svcName) throws RemoteException;

}
