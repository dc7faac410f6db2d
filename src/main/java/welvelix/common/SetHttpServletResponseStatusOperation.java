package welvelix.common;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

/**
 * SetHttpServletResponseStatusOperation - This operation sets HTTP response
 * status for the HttpServletResponse response object in an Austin VM context.
 * 
 */
public class SetHttpServletResponseStatusOperation extends COperation {

	/** The header. */
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/SetHttpServletResponseStatusOperation.java#9 $";

	/** The tag name. */
	private static final String cvsTagName = "$Name:  $";

	/** The logger. */
	private static Logger logger;

	/** The class object of this class. */
	static Class thisClass;

	static {
		Class cls = thisClass;
		if (cls == null) {
			// The array descriptor form with isClass false yields the component type, which is
			// this class.
			cls = loadClass("[Lwelvelix.common.SetHttpServletResponseStatusOperation;", false);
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
		m_iopStatusCode = (IOperation) (p.get(0));
	}

	/**
	 * invoke
	 *
	 * @param args
	 *            the args
	 * @return the object
	 * @throws AustinException
	 *             the Austin exception
	 */
	protected Object _invoke(HashMap args) throws AustinException {
		// The script supplies a constant name such as "SC_OK", not a number; it is resolved by
		// reflection below.
		String statusCode = (String) m_iopStatusCode.invoke(args);
		HttpServletResponse response = (HttpServletResponse) getVariable(args, ScriptContextEnum.HTTP_RESPONSE_ENUM.db);
		// Without an HTTP response in the script context the status is left unchanged.
		if (response == null) {
			return null;
		}
		try {
			// The interface class is loaded once and kept in a static field; concurrent first
			// calls may both load it, which gives the same Class.
			Class cls = (httpServletResponseClass != null) ? httpServletResponseClass
					: (httpServletResponseClass = loadClass("[Ljavax.servlet.http.HttpServletResponse;", false));
			// An unknown name throws NoSuchFieldException and a null name throws
			// NullPointerException; both become AustinException.
			Field field = cls.getDeclaredField(statusCode);
			
			// Interface fields are static, so the argument passed to getInt is ignored. For
			// example "SC_NOT_FOUND" gives 404.
			int statusCodeKey = field.getInt(cls);
			
			// Every branch calls setStatus with the same value, so any status constant the
			// interface declares is applied.
			switch (statusCodeKey) {
			case javax.servlet.http.HttpServletResponse.SC_CONTINUE:
			case javax.servlet.http.HttpServletResponse.SC_SWITCHING_PROTOCOLS:
			case javax.servlet.http.HttpServletResponse.SC_OK:
			case javax.servlet.http.HttpServletResponse.SC_CREATED:
			case javax.servlet.http.HttpServletResponse.SC_ACCEPTED:
			case javax.servlet.http.HttpServletResponse.SC_NO_CONTENT:
			case javax.servlet.http.HttpServletResponse.SC_PARTIAL_CONTENT:
				response.setStatus(statusCodeKey);
				break;
			default:
				// for now, just set status in all cases
				response.setStatus(statusCodeKey);
				break;
			}

		} catch (Throwable e) {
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

	/** The m iop status code. */
	protected IOperation m_iopStatusCode;

	/** The http servlet response class. */
	static Class httpServletResponseClass;

	/**
	 * initFields
	 */
	private final void initFields() {
		m_iopStatusCode = null;
	}

	/**
	 * The Constructor.
	 */
	public SetHttpServletResponseStatusOperation() {
		initFields();
	}
}
