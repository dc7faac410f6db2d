package sollaro.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Base interface for services.
 */
public interface IRemoteSvc extends Remote {

	/**
	 * Passed to stopSvc in place of a thread number to stop the whole service.
	 */
	static final int STOP_SVC = -1;
	/**
	 * When a service detects that it can not kill a thread, returns this.
	 */
	static final int INVALID_THREAD = -2;
	
	/**
	 * Takes a thread number, or STOP_SVC to stop the whole service.
	 */
	public String stopSvc(int iThread) throws RemoteException;
	public int getSvcType() throws RemoteException;
	public String getSvcFullName() throws RemoteException;
	public String getSvcStatus() throws RemoteException;
	/**
	 * RMIUtils.checkSvc reports a service as running only if this call returns without an
	 * exception.
	 */
	public void heartBeat() throws RemoteException;
	
}
