package welvelix.common;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

/**
 * SetHttpServletResponseHeaderOperation - This operation sets strings in an HTTP
 * servlet response header.
 * 
 */
public class SetHttpServletResponseHeaderOperation extends COperation {

	/** The header. */
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/SetHttpServletResponseHeaderOperation.java#9 $";

	/** The tag name. */
	private static final String cvsTagName = "$Name:  $";

	/** The logger. */
	private static Logger logger;

	/** The class object of this class. */
	static Class thisClass;

	static {
		// The array descriptor form with isClass false yields the component type, so this resolves
		// to this class itself through Class.forName.
		Class cls = thisClass;
		if (cls == null) {
			cls = loadClass("[Lwelvelix.common.SetHttpServletResponseHeaderOperation;", false);
			thisClass = cls;
		}
		logger = Logger.getLogger(cls.getName());
	}

	/**
	 * init
	 *
	 * @param p
	 *            the p
	 * @throws AustinException
	 *             the Austin exception
	 */
	protected void _init(ArrayList p) throws AustinException {
		// Only the first init argument is read; it must be an operation whose result is a HashMap
		// of header names to values.
		m_iopHmNameValuePairs = (IOperation) (p.get(0));
	}

	/**
	 * invoke
	 *
	 * @param r
	 *            the r
	 * @return the object
	 * @throws AustinException
	 *             the Austin exception
	 */
	protected Object _invoke(HashMap r) throws AustinException {
		// The map is evaluated before the response check, so its operation runs even when no
		// response is bound.
		HashMap nameValuePairs = (HashMap) m_iopHmNameValuePairs.invoke(r);

		HttpServletResponse response = (HttpServletResponse) getVariable(r, ScriptContextEnum.HTTP_RESPONSE_ENUM.db);

		// Without an HTTP response in the script context the operation does nothing and returns
		// null.
		if (response == null) {
			return null;
		}

		try {
			if (nameValuePairs != null) {
				Set entrySet = nameValuePairs.keySet();

				// Keys and values must be Strings or the casts throw ClassCastException, which is
				// rethrown as AustinException. setHeader replaces any earlier value with the same
				// name.
				for (Iterator itor = entrySet.iterator(); itor.hasNext();) {
					String name = (String) itor.next();
					String value = (String) nameValuePairs.get(name);
					response.setHeader(name, value);
				}
			}
		} catch (Throwable e) {
			// Any failure, including a bad cast, reaches the caller as an AustinException.
			throw new AustinException(e);
		}
		return null;
	}

	/**
	 * loadClass
	 *
	 * @param name
	 *            the name
	 * @param isClass
	 *            the is class
	 * @return the class
	 */
	static Class loadClass(String name, boolean isClass) {
		try {
			Class aClass = Class.forName(name);
			if (!isClass) {
				aClass = aClass.getComponentType();
			}
			return aClass;
		} catch (ClassNotFoundException e) {
			String msg = e.getMessage();
			NoClassDefFoundError t = new NoClassDefFoundError(msg);
			throw t;
		}
	}

	/** The m iop hm name value pairs. */
	protected IOperation m_iopHmNameValuePairs;

	/**
	 * initFields
	 */
	private final void initFields() {
		m_iopHmNameValuePairs = null;
	}

	/**
	 * The Constructor.
	 */
	public SetHttpServletResponseHeaderOperation() {
		initFields();
	}
}
