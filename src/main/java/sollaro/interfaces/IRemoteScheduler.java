/*
 * Remote interface through which a scheduler reports its running jobs, either all of them or one
 * job's extended details by id; its registry name comes from the scheduler service type.
 */
package sollaro.interfaces;

import austin.enum_.gen.AdminSvcTypeEnum;

import java.rmi.Remote;
import java.rmi.RemoteException;

import ralsanix.common.RunningInfo;
import ralsanix.common.RunningInfoPlus;

/**
 * Scheduler's interface. It exposes display methods for the running jobs.
 */
public interface IRemoteScheduler extends Remote {
	
	public static final String RMI_NAME = AdminSvcTypeEnum.SCHEDULER_ENUM.getNonLocalizedString();
	
	public RunningInfoPlus getRunningInfoPlusByJobId(int iJobId) throws RemoteException;
	public RunningInfo[] getRunningInfo() throws RemoteException;
	
}
