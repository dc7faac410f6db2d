/*
 * Renders a single Go form by reusing SelectInputBean with an InputBean whose texts are built from
 * the given message map.
 */
package austin.selectBeans;

import austin.austinBeans.InputBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.MessageBundle;

import javax.servlet.http.HttpServletRequest;

/**
 *  This is a class to get the go element
 */
public class SelectGo extends SelectInputBean
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectGo.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public StringBuffer getCurrent(HttpServletRequest req) throws AustinException
	{
		// The bean is constructed with an empty BackLink, so on every render the action URL and
		// back links are copied in from this object's current url and currentBackLinks.
		bean.setActionURL(url);
		bean.setCurrentBackLinks(currentBackLinks);

		return super.getCurrent(req);
	}

	/**
	 *  Constructor:
	 */
	public SelectGo(AustinContext context, MessageBundle.Map map)
	{
		super(context, new InputBean("", map, map.toString(), map.toString(),  "sel_go_form", "", "", "sel_go", new BackLink("")));
	}
}
