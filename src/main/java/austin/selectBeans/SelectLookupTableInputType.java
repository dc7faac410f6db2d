/*
 * Offers a fixed choice of how a new lookup table is filled (empty or imported from a file) and
 * stores the posted choice string on a LookupTableBean. getCurrent builds the two options and
 * delegates rendering to DropDownSelectBean. doSelect copies the "sel_lookup_table_input_type"
 * parameter into the bean's input type, and getAfter echoes that value HTML-escaped.
 */
package austin.selectBeans;

import austin.austinBeans.LookupTableBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableInputType extends DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectLookupTableInputType.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected LookupTableBean getLookupTableBean ()
    {
	return (LookupTableBean) ((NamedBean)bean).getBean();
    }

    public StringBuffer getCurrent (HttpServletRequest request) throws AustinException
    {
	// The preselection is always "0", the empty-table option, whatever the bean currently holds.
	initialValue = "0";
	fmSelect = new FormMapping(url, getSelectBeanString(), 
				   nextSequence, new String[]{"sel_lookup_table_input_type",
							      "sel_lookup_table_input_type_value"});
	fmEdit = null; // no editing allowed.
	fmView = null; // no view link
	fmNew = null; // no new link

	String[] values = new String[2];
	String[] texts = new String[2];

	for (int i=0; i < values.length; i++)
	{
	    // Each value is its index as a string, so "0" pairs with "None (Create Empty Table)" and
	    // "1" with "Import Data From File".
	    values[i] = new StringBuffer().append(i).toString();
	    switch (i)
	    {
	    case 0:
		texts[i] = "None (Create Empty Table)";
		break;
	    case 1:
		texts[i] = "Import Data From File";
		break;
	    }
	}
	selectTxts = texts;
	selectValues = values;
	return super.getCurrent(request);
    }

    public StringBuffer getAfter ()
    {
	// String.valueOf turns a null input type into "null", so escapeHtml never receives null here.
	return new StringBuffer(new StringBuffer("<table><tr><td>Selected input type: <b>").append(escapeHtml(String.valueOf(getLookupTableBean().getLkpInputType()))).append("</b>.</td></tr></table>\n").toString());
    }

    // escapes HTML special characters
    private static String escapeHtml (String s)
    {
	// Each of the five characters below is replaced by its entity and all others are copied, so
	// a<b becomes a&lt;b; the input length is only the starting capacity.
	StringBuffer out = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++)
	{
	    char c = s.charAt(i);
	    switch (c)
	    {
	    case '<': out.append("&lt;"); break;
	    case '>': out.append("&gt;"); break;
	    case '&': out.append("&amp;"); break;
	    case '"': out.append("&quot;"); break;
	    case '\'': out.append("&#39;"); break;
	    default: out.append(c);
	    }
	}
	return out.toString();
    }

    public void doSelect (HttpServletRequest request) 
	throws AustinException
    {
	setRequest(request);
	String val =
	    StringUtils.checkString(request.getParameter("sel_lookup_table_input_type"),
				    "");
	// The raw string is stored without checking it against the two offered values; a missing
	// parameter stores "".
	getLookupTableBean().setLkpInputType(val);	
    }


    public SelectLookupTableInputType (AustinContext context, LookupTableBean table)
    {
	super(context, new NamedBean(table, "input type", ""));
	prefix = "lookup_table_input_type";
	
    }

}
