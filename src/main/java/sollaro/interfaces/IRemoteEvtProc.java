/*
 * Marks an event processor as an RMI remote object, named by its service-type enum string.
 */
package sollaro.interfaces;

import austin.enum_.gen.AdminSvcTypeEnum;

import java.rmi.Remote;

/**
 * EventProcessor service interface.
 */
public interface IRemoteEvtProc extends Remote {
	
	public static final String RMI_NAME = AdminSvcTypeEnum.EVENTPROCESSOR_ENUM.getNonLocalizedString();
	
}
