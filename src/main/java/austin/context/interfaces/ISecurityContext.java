/*
 * Merges the authentication, access, user-data and user-setting interfaces with IManager into one
 * context type, and adds constants for the logging and notify levels.
 */
package austin.context.interfaces;

import austin.security.interfaces.ISecurityAccessHandler;
import austin.security.interfaces.ISecurityAuthenticationHandler;
import austin.security.interfaces.IUserData;
import austin.security.interfaces.IUserSettingMgr;

public interface ISecurityContext extends ISecurityAuthenticationHandler, ISecurityAccessHandler, IUserData,
        IUserSettingMgr, IManager {

    public static final int LOGGING_OFF = 0;

    public static final int LOGGING_ON = 1;

    public static final int NOTIFY_ON = 3;

}
