package sollaro.interfaces;

import austin.enum_.gen.AdminSvcTypeEnum;

import java.rmi.Remote;

/**
 * RMI interface implemented by the appservers.
 */
public interface IRemoteAppSvr extends Remote {

	/**
	 * The type segment of a service's RMI name uses this same string, as resolveRMIName builds it.
	 */
	public static final String RMI_NAME = AdminSvcTypeEnum.APPSVR_ENUM.getNonLocalizedString();
	
}
