/*
 * Renders a drop-down of the lookup tables known to the catalog manager, stores the chosen table
 * id on a LookupTableBean and reports the choice afterwards. getCurrent fills selectTxts and
 * selectValues and hands rendering to DropDownSelectBean. doSelect writes the posted
 * "sel_lookup_table" value into the bean. getAfter looks the stored id up again through the lookup
 * manager. The LookupTableBean, reached through the NamedBean wrapper built in the constructor, is
 * the state all three share.
 */
package austin.selectBeans;

import austin.austinBeans.LookupTableBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ILookupTable;

public class SelectLookupTable extends DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectLookupTable.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected LookupTableBean getLookupTableBean ()
    {
	// The constructor wraps the table in a NamedBean, so bean holds the wrapper and the table has
	// to be unwrapped on each access.
	return (LookupTableBean) ((NamedBean)bean).getBean();
    }

    public StringBuffer getCurrent (HttpServletRequest request) throws AustinException
    {
	// The bean's current id preselects the matching option.
	initialValue = getLookupTableBean().getId();
	fmSelect = new FormMapping(url, getSelectBeanString(), 
				   nextSequence, new String[]{"sel_lookup_table_name",
							      "sel_lookup_table"});
	fmEdit = null; // no editing allowed.
	fmView = null; // no view link
	fmNew = null; // no new link

	ICatalog[] tables = ctx.getCatalogMgr().getLookupTables();
	String[] texts = new String[tables.length];
	String[] values = new String[tables.length];

	for (int i=0; i < tables.length; i++)
	{
	    texts[i] = tables[i].getName();
	    // Ids become strings so they pair index by index with the names; a table with id 7 named
	    // "Colors" gives texts[i] "Colors" and values[i] "7".
	    values[i] =  new StringBuffer().append(tables[i].getId()).toString();
	}
	selectTxts = texts;
	selectValues = values;
	StringBuffer sb;
	// With no tables the parent renderer is skipped and a fixed message is returned instead.
	if (selectValues == null || selectValues.length == 0)
	{
	    sb = new StringBuffer();
	    sb.append("<table border=0><tr><td><td nowrap>No lookup tables available.</td><td width=100% ></td></td></tr></table>");
	}
	else
	    sb = super.getCurrent(request);
	return sb;
    }

    public StringBuffer getAfter ()
    {
	ILookupTable table = null;
	try
	{
	    // checkInt turns a non-numeric id into -1; an AustinException leaves table null, which is
	    // reported as "None".
	    table = ctx.getLkpMgr().getById
		(StringUtils.checkInt(getLookupTableBean().getId(), -1),
		 999999999);
	}
	catch (AustinException e)
	{
	}
	if (table != null)
	    return new StringBuffer(new StringBuffer("<table><tr><td>Selected lookup table: <b>").append(table.getName()).append("</b>.</td></tr></table>\n").toString());
	else
	    return new StringBuffer("<table><tr><td>Selected lookup table: <b>None</b>.</td></tr></table>\n");
    }

    public void doSelect (HttpServletRequest request) 
	throws AustinException
    {
	setRequest(request);
	String table =
	    StringUtils.checkString(request.getParameter("sel_lookup_table"),"");
	// A missing parameter becomes "" through checkString, which Integer.parseInt rejects with a
	// NumberFormatException.
	getLookupTableBean().setId(Integer.parseInt(table));	
    }


    public SelectLookupTable (AustinContext context, LookupTableBean table)
    {
	super(context, new NamedBean(table, "lkp", ""));
	prefix = "lookup_table";
	
    }

}
