/*
 * Marks a queue manager as an RMI remote object, named by its service-type enum string.
 */
package sollaro.interfaces;

import austin.enum_.gen.AdminSvcTypeEnum;

import java.rmi.Remote;

/**
 * QueueManager's interface.
 */
public interface IRemoteQueueManager extends Remote {
	
	public static final String RMI_NAME = AdminSvcTypeEnum.QUEUEMANAGER_ENUM.getNonLocalizedString();
	
}
