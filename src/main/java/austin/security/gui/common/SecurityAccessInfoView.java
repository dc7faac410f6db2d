/*
 * Supplies the security access view: getInstance builds a new ObjectTypeActionsView on every call
 * and returns it as an ISecurityAccessInfoView, so callers never share an instance or receive
 * null.
 */
package austin.security.gui.common;

import austin.logger.Logger;
import austin.security.gui.interfaces.ISecurityAccessInfoView;

public class SecurityAccessInfoView
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/security/gui/common/SecurityAccessInfoView.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(SecurityAccessInfoView.class.getName());

    /**
     * Get the desired instance of a view handler.
     */
    public static ISecurityAccessInfoView getInstance()
    {
      ISecurityAccessInfoView retval = null;

           retval = new ObjectTypeActionsView();

      return retval;
    }
}
