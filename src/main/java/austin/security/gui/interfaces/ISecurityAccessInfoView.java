package austin.security.gui.interfaces;

import austin.context.AustinContext;
import austin.error.AustinException;

/**
 * Builds a textual security view of one object from the calling context and a caller-defined array
 * of values.
 */
public interface ISecurityAccessInfoView {
    /**
     * This methods gets a Security View for an object
     * @param aoContext AustinContext The context in which an object is being retrieved
     * @return a String representing the view
     */
    public String getView(AustinContext aoContext, Object[] aaoValues) throws AustinException;
}
