package austin.security.gui.common;

import austin.logger.Logger;
import austin.security.gui.interfaces.ISecurityAccessInfoViewHandler;

import java.util.Properties;

/**
 * Factory for the security access info view handler. Callers get an implementation through
 * getInstance rather than using this class as the handler itself.
 */
public class SecurityAccessInfoViewHandler  {

	/**
	 * Keyword string that the version control system expands at checkout. It is kept as a constant
	 * so the value is present in the compiled class.
	 */
	private static final String cvsHeader   = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/gui/common/SecurityAccessInfoViewHandler.java#9 $";
	private static final String cvsTagName  = "$Name:  $";
	// Resolves this class through its array type name and caches it in ownClass.
	private static Logger logger = Logger.getLogger((ownClass = (SecurityAccessInfoViewHandler.ownClass!=null ? SecurityAccessInfoViewHandler.ownClass : loadClass("[L".concat("austin.security.gui.common.SecurityAccessInfoViewHandler"+";"), false))).getName());
	/** Cached class reference for this class. */
	static Class ownClass;

    /**
     *	Returns an instance of the ISecurityAccessInfoViewHandler
     */
    public static ISecurityAccessInfoViewHandler getInstance() {
		Properties props = null;
        // Each call builds a new ObjectTypeActionsViewHandler, so no handler instance is shared
        // between callers.
        return new ObjectTypeActionsViewHandler();
    }


	/** Dynamically loads the specified class. @param aClassName The name of the class.
		@param abUseFullArrayName If true, return the class for the array of this class.
		@return The class object for the given name. */
	static Class loadClass(final String aClassName, boolean abUseFullArrayName) {
		Class result=null;
		try {
			// Class.forName resolves the name with this class's loader and runs the static
			// initializer of the class it finds.
			result = Class.forName(aClassName);
		    // With the flag false, the name must be an array descriptor such as "[Lpkg.Name;".
		    // getComponentType returns null for a non-array class, so a plain name would give null
		    // here.
		    if(! abUseFullArrayName) result = result.getComponentType();
		} catch (java.lang.ClassNotFoundException cfne)	{
			// Rethrown as an Error so callers, including static field initializers, need not
			// handle a checked exception. A failure here aborts initialization of the calling
			// class.
			throw new NoClassDefFoundError(cfne.getMessage());
		}
		return result;
	}

}
