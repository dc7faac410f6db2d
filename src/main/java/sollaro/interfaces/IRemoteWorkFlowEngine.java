/*
 * Marks a workflow engine as an RMI remote object, named by its service-type enum string.
 */
package sollaro.interfaces;

import austin.enum_.gen.AdminSvcTypeEnum;

import java.rmi.Remote;

/**
 * WorkFlowEngine's interface.
 */
public interface IRemoteWorkFlowEngine extends Remote {
	
	public static final String RMI_NAME = AdminSvcTypeEnum.WORKFLOW_ENUM.getNonLocalizedString();
	
}
