/*
 * Wraps an HttpServletRequest and, when constructed, copies all of its parameters into a table in
 * which every name and value has been re-decoded with Const.CHARSET_VALUE and had entities
 * unescaped. getParameter, getParameterValues and getParameterNames read only that table. Every
 * other method passes straight through to the wrapped request. Because the table is filled once,
 * parameter values stay fixed as they were at construction. After filling the table, construction
 * also hands the original request to StringUtils.outputRequestData.
 */
package austin.appsvr.current.context;

import austin.logger.Logger;
import austin.util.Const;
import austin.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *  Class FuzaoRequest implements javax.servlet.http.HttpServletRequest
 *  by wrapping an original request. Parameter names and values are
 *  re-decoded with the configured charset and unescaped; everything
 *  else is delegated to the original request.
 *
 */
public class FuzaoRequest implements HttpServletRequest
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/appsvr/tomcat33/context/FuzaoRequest.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	/**
	 * Used only to log fatal messages when the charset is not supported.
	 */
	private static Logger   logger = Logger.getLogger( FuzaoRequest.class.getName() );
	/**
	 * Set once in the constructor and used as the target of every delegating method.
	 */
	private HttpServletRequest _origRequest;
	/**
	 * Maps each decoded parameter name to an ArrayList of its decoded values, kept in the order
	 * the original request returned them.
	 */
	private Hashtable           _htRequest;
	
	public String getParameter(String name)
	{
		ArrayList        alsName = (ArrayList)_htRequest.get(name);

		// A missing name gives null, as the servlet API expects; the size check also guards
		// against an empty list.
		if (alsName == null || alsName.size() == 0) {
			return null;
		} else {
			// Copies the whole list only to return its first element; a list of "a" and "b" gives
			// "a".
			return (String)(alsName.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY))[0];
		}
	}
	
	public String[] getParameterValues(String name)
	{
		ArrayList        alsName = (ArrayList)_htRequest.get(name);

		if (alsName == null || alsName.size() == 0) {
			return null;
		} else {
			// The cast to String[] relies on the array produced by toArray taking its type from
			// the String array constant passed in.
			return (String [])(alsName.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
		}
	}
	
	public Enumeration getParameterNames()
	{
		// Returns the decoded names, which can differ from the wrapped request's names. Hashtable
		// gives no particular order.
		return _htRequest.keys();
	}
	
	// These methods just call through to _origRequest
	
	public String getAuthType() 
	{
		return _origRequest.getAuthType();
	}

	public String getContextPath()
	{
		return _origRequest.getContextPath();
	}
	  

	public Cookie[] getCookies()
	{
		return _origRequest.getCookies();
	}
	  

	public long getDateHeader(String name)
	{
		return _origRequest.getDateHeader(name);
	}

	public String getHeader(String name)
	{
		return _origRequest.getHeader(name);
	}
	  
	public Enumeration getHeaderNames()
	{
		return _origRequest.getHeaderNames();
	}
	  
	public Enumeration getHeaders(String name)
	{
		return _origRequest.getHeaders(name);
	}
	  
	public int getIntHeader(String name)
	{
		return _origRequest.getIntHeader(name);
	}
	  
	public String getMethod()
	{
		return _origRequest.getMethod();
	}
	  
	public String getPathInfo()
	{
		return _origRequest.getPathInfo();
	}
	  
	public String getPathTranslated()
	{
		return _origRequest.getPathTranslated();
	}
	  
	public String getQueryString()
	{
		return _origRequest.getQueryString();
	}
	  
	public String getRemoteUser()
	{
		return _origRequest.getRemoteUser();
	}
	  
	public String getRequestURI()
	{
		return _origRequest.getRequestURI();
	}
	  
	public String getRequestedSessionId()
	{
		return _origRequest.getRequestedSessionId();
	}
	  
	public String getServletPath()
	{
		return _origRequest.getServletPath();
	}
	  
	public HttpSession getSession()
	{
		return _origRequest.getSession();
	}
	  
	public HttpSession getSession(boolean flag)
	{
		return _origRequest.getSession(flag);
	}
	  
	public Principal getUserPrincipal()
	{
		return _origRequest.getUserPrincipal();
	}
	  
	public boolean isRequestedSessionIdFromCookie()
	{
		return _origRequest.isRequestedSessionIdFromCookie();
	}
	  
	public boolean isRequestedSessionIdFromURL()
	{
		return _origRequest.isRequestedSessionIdFromURL();
	}
	  
	public boolean isRequestedSessionIdFromUrl()
	{
		return _origRequest.isRequestedSessionIdFromUrl();
	}
	  
	public boolean isRequestedSessionIdValid()
	{
		return _origRequest.isRequestedSessionIdValid();
	}
	  
	public boolean isUserInRole(String role)
	{
		return _origRequest.isUserInRole(role);
	}
	
	public Object getAttribute(String name)
	{
		return _origRequest.getAttribute(name);
	}
	
	public Enumeration getAttributeNames()
	{
		return _origRequest.getAttributeNames();
	}
	
	public String getCharacterEncoding()
	{
		// Reports the wrapped request's encoding, not the Const.CHARSET_VALUE charset used to
		// decode the parameters.
		return _origRequest.getCharacterEncoding();
	}
	
	public int getContentLength() 
	{
		return _origRequest.getContentLength();
	}

	public String getContentType()
	{
		return _origRequest.getContentType();
	}
	
	/**
	 * Body reads go to the wrapped request; parameters were already captured by the constructor.
	 */
	public ServletInputStream getInputStream() throws IOException
	{
		return _origRequest.getInputStream();
	}
	
	public Locale getLocale()
	{
		return _origRequest.getLocale();
	}
	
	public Enumeration getLocales()
	{
		return _origRequest.getLocales();
	}
	
	public String getProtocol()
	{
		return _origRequest.getProtocol();
	}
	
	public BufferedReader getReader() throws IOException
	{
		return _origRequest.getReader();
	}
	
	public String getRealPath(String path)
	{
		return _origRequest.getRealPath(path);
	}
	
	public String getRemoteAddr()
	{
		return _origRequest.getRemoteAddr();
	}
	
	public String getRemoteHost()
	{
		return _origRequest.getRemoteHost();
	}
	
	public RequestDispatcher getRequestDispatcher(String path)
	{
		return _origRequest.getRequestDispatcher(path);
	}
	
	public String getScheme()
	{
		return _origRequest.getScheme();
	}
	
	public String getServerName()
	{
		return _origRequest.getServerName();
	}
	
	public int getServerPort()
	{
		return _origRequest.getServerPort();
	}
	
	public boolean isSecure()
	{
		return _origRequest.isSecure();
	}
	
	public void removeAttribute(String name)
	{
		_origRequest.removeAttribute(name);
	}
	
	public void setAttribute(String name, Object obj)
	{
		_origRequest.setAttribute(name, obj);
	}
	
	private final void initFields()
	{
		// Must run before the parameter loop, which puts entries into this table.
		_htRequest        = new Hashtable();
		
	}    
	
	/**
	 * origRequest must not be null, because its getParameterNames is called straight away.
	 */
	public FuzaoRequest(HttpServletRequest origRequest)
	{
		initFields();
		
		_origRequest      = origRequest;

		/*
		 *  Populate the _htRequest object
		 */
		Enumeration      enumRequest = origRequest.getParameterNames();
		String[]         args;
		
		while (enumRequest.hasMoreElements()) {
			String name  = (String)enumRequest.nextElement();
			String key;
		
			try {
				// getBytes encodes the name with the platform default charset, and those bytes are
				// then decoded as Const.CHARSET_VALUE. For example, with an ISO-8859-1 default and
				// UTF-8 as the charset, a name the container read as the two characters Ã© becomes
				// é.
				key = StringUtils.unescapeEntities(new String(name.getBytes(), Const.CHARSET_VALUE));  // Translate this string to the mime-type charset specified
			} catch (UnsupportedEncodingException e) {
				// If the charset is not supported, the raw name becomes the key without
				// unescaping, and the failure is logged.
				key = name;
				logger.fatal("Encountered an unexpected error trying to parse the input parameter name:" + name);
			}

			// values are looked up under the original name, stored under the decoded one
			args = origRequest.getParameterValues(name);

			// A name with no values adds no entry, so getParameterNames will not list it.
			if (args != null) {
				for (int i = 0;  i < args.length;  i++) {
					// The lookup happens on every pass, so two original names that decode to the
					// same key share one list and their values merge.
					ArrayList alsName  = (ArrayList)_htRequest.get(key);
						
					if (alsName == null) {
						alsName = new ArrayList();
						_htRequest.put(key, alsName);
					}

					try {
						// Values go through the same re-decoding and unescaping as names.
						alsName.add(StringUtils.unescapeEntities( new String(args[i].getBytes(), Const.CHARSET_VALUE)));   // Translate this string to the mime-type charset specified
					} catch (UnsupportedEncodingException e) {
						// If decoding fails, the value is kept as received but still unescaped,
						// unlike the name fallback.
						alsName.add(StringUtils.unescapeEntities(new String(args[i])));
						logger.fatal("Encountered an unexpected error trying to parse the input parameter value:" + args[i]);
					}

				}
			}
		}

		// Runs only after the table is complete, and receives the wrapped request rather than this
		// one.
		StringUtils.outputRequestData( origRequest );
	}
}
