/*
 * Keeps the running module's name in the trigo_module system property. setModule stores the name,
 * falling back to MODULE_DEFAULT, runs the key validator for that module and then checks the JVM
 * default encoding; getModule reads the property back with the same fallback. ALL_MODULES lists
 * the six named modules but not MODULE_DEFAULT.
 */
package austin.util;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import galvovan.common.KeyValidator;

public class TrigoModule {
	
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/TrigoModule.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	public static final String MODULE_DEFAULT   = "";
	public static final String MODULE_ADMIN     = "admin";
	public static final String MODULE_APPSVR    = "appsvr";
	public static final String MODULE_SCHEDULER = "scheduler";
	public static final String MODULE_EVENTPROCESSOR = "eventprocessor";
	public static final String MODULE_QMGR = "queuemanager";
	public static final String MODULE_WORKFLOWENGINE = "workflowengine";
	
	public static final String[] ALL_MODULES = new String[] { MODULE_ADMIN, MODULE_APPSVR, MODULE_SCHEDULER, MODULE_EVENTPROCESSOR, MODULE_QMGR, MODULE_WORKFLOWENGINE };
	
	private static final String PROP_NAME = "trigo_module";
	
	public static String getModule() {
		return StringUtils.checkString(System.getProperty(PROP_NAME), MODULE_DEFAULT);
	} // getModule
	
	public static void setModule(final String module) {
		final String use = StringUtils.checkString(module, MODULE_DEFAULT);
		System.err.println("Trigo module set to: " + use);
		System.setProperty(PROP_NAME, use);
		KeyValidator.validateLicenseForModule(use);
		doRuntimeChecks(use);
	} // setModule
	
	private static final void doRuntimeChecks(final String module) {
		// Ensure JVM runtime is tuned the way we think it is
		final ByteArrayInputStream bais = new ByteArrayInputStream(new byte[0]);
		// A reader over an empty stream reports the default charset without reading anything, and
		// getEncoding gives the historical name, hence the comparison with ISO8859_1 rather than
		// ISO-8859-1; any other default ends the JVM with status 1.
		final String defaultEncoding = new InputStreamReader(bais).getEncoding();
		final String expectedEncoding = "ISO8859_1";
		if (!expectedEncoding.equals(defaultEncoding)) {
			System.err.println("JVM using unexpected default encoding [" + defaultEncoding + "]; expecting [" 
				+ expectedEncoding + ']');
			System.exit(1);
		} // wrong default encoding
	} // doRuntimeChecks
	
} // end of class TrigoModule
