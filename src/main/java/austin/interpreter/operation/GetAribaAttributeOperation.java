/*
 * Answers a script request for one of a fixed set of attribute values. The single child yields the
 * attribute name, which is matched without regard to case. PAYLOADID and TIMESTAMP are produced by
 * CxmlUtils on each call, while SHAREDSECRET and TRIGODUNS return fixed strings. Any other name is
 * logged as an error and the string "unknown" is returned. The static block gets the logger's
 * class by loading this class's array type and taking its component type.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.ariba.CxmlUtils;

public class GetAribaAttributeOperation extends COperation {
  private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetAribaAttributeOperation.java#9 $";
  private static final String cvsTagName =
      "$Name:  $";
  private static Logger logger;
  protected IOperation m_iopString;
  static Class cachedClass;
  static {
    Class c;
    // cachedClass is still null when the static block first runs, so this branch resolves the
    // class and stores it.
    if((c=cachedClass) == null) {
      c = (cachedClass = classForName("[Laustin.interpreter.operation.GetAribaAttributeOperation;", false));
    }
    logger = Logger.getLogger(c.getName());
  }

  protected void _init(ArrayList al) throws AustinException {
    m_iopString = (IOperation) al.get(0);
  }

  protected Object _invoke(HashMap hmVars) throws AustinException {

    String sAttrName = (String) m_iopString.invoke(hmVars);
    if (sAttrName.equalsIgnoreCase("PAYLOADID")) {
      return CxmlUtils.newPayloadId();
    }
    if (sAttrName.equalsIgnoreCase("SHAREDSECRET")) {
      return "<SHARED_SECRET>";
    }
    if (sAttrName.equalsIgnoreCase("TRIGODUNS")) {
      return "<DUNS_NUMBER>";
    }
    if (sAttrName.equalsIgnoreCase("TIMESTAMP")) {
      return CxmlUtils.Now();
    }
    logger.error("unknown ariba attribute name");
    return "unknown";
  }


    /**
     * Loads the class for the given type string.  If check is false,
     * the component type of the loaded (array) class is returned.
     *
     * @param type the class name
     * @param check false to return the component type
     * @return the resolved Class
     */
    static Class classForName(String type, boolean check)
    {
        Class c = null;
        try {
            c = Class.forName(type);
            if (!check) {
                // Loading an array class name of the form "[L...;" and taking its component type
                // yields the element class itself, here GetAribaAttributeOperation.
                c = (c.getComponentType());
            }
        } catch(ClassNotFoundException e) {
            String err = e.getMessage();
            // A missing class becomes a NoClassDefFoundError, which is unchecked, so the static
            // initializer can call this without handling a checked exception.
            NoClassDefFoundError error = new NoClassDefFoundError(err);
            throw error;
        }
        return(c);
    }
}
