/*
 * Contract for turning a context and value array into security access text, obtained through
 * SecurityAccessInfoViewHandler.getInstance.
 */
package austin.security.gui.interfaces;

import austin.context.AustinContext;
import austin.error.AustinException;

public interface ISecurityAccessInfoViewHandler{

    public String handleSecurityAccessInfo(AustinContext aoContext, Object[] aaoValues) throws AustinException;
}
