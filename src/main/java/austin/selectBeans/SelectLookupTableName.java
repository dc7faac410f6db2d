/*
 * Edits a lookup table's name through a text field, writing the posted text into the
 * LookupTableBean and back into the field's element value so the form redisplays it.
 */
package austin.selectBeans;

import austin.austinBeans.LookupTableBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableName extends SelectTextFieldBean 
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectLookupTableName.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public StringBuffer getCurrent (HttpServletRequest request) throws AustinException
    {
	// The field starts empty rather than showing the bean's existing name.
	initialValue = "";
	return super.getCurrent(request);
    }

    public void doSelect (HttpServletRequest request) throws AustinException {
	// The parent's handling runs first; the name is then read again from the same elementName
	// parameter and written onto the bean.
	super.doSelect(request);
	setRequest(request);
	String name =
	    StringUtils.checkString(request.getParameter(elementName), "");
	((LookupTableBean)bean).setName(name);
	setElementValue(name);
    }


    public SelectLookupTableName (AustinContext context, LookupTableBean bean)
    {
	super(context, bean,
	      "lookup_table_name","[]{}:\\/\"'#@<>,*|");
    }
}
