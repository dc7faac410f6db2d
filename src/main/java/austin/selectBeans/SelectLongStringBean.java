package austin.selectBeans;

import austin.austinBeans.StringBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 *  This select bean will allow the user to enter a long string
 */
public class SelectLongStringBean extends SelectTextAreaBean
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectLongStringBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * The superclass handles the post first, then the raw text, or "" if missing, becomes the
	 * bean's name so it shows again for re-editing.
	 */
	public void doSelect(HttpServletRequest req) throws AustinException
	{
		super.doSelect(req);
		setRequest(req);

		//
		// Parse the result from this object, which is the super string bean.
		// If we are editing this *record* then we need to return the value to
		// this user for immediate "re-editing" if necessary.
		//
		String str = StringUtils.checkString(req.getParameter(elementName), "");

		((StringBean)bean).setName(str);
	}

	/**
	 * Routes the initial value into the text area's element value rather than into a separate
	 * field.
	 */
	public void setInitialValue(String str)
	{
		super.setElementValue(str);
	}

	//
	// CONSTRUCTOR AND RELATED METHODS:
	//

	/**
	 *  Constructor:
	 */
	public SelectLongStringBean(AustinContext context, StringBean bean)
	{
		// The element name comes from the bean type with spaces removed, so each type gets its own
		// field name; the type must not be null.
		super(context, bean, "string"+StringUtils.removeSpaces(bean.getType()));
	}
}
