/*
 * Lets the user pick a lookup-table spec from those the query layer returns for the current
 * company with the lookup spec type, next to buttons that call the page scripts new_spec() and
 * edit_spec(). getCurrent loads id and name rows into the option arrays. It then either renders a
 * no-specs message with only the new button or delegates to the parent with an extra button cell.
 * doSelect parses the posted id into the LookupTableBean, and getAfter reloads the spec by that id
 * to show its name.
 */
package austin.selectBeans;

import austin.austinBeans.LookupTableBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSpcSpecification;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableSpec extends DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectLookupTableSpec.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected LookupTableBean getLookupTableBean ()
    {
	return (LookupTableBean) ((NamedBean)bean).getBean();
    }

    public StringBuffer getCurrent (HttpServletRequest request) throws AustinException
    {
	// A null spec falls back to "-1" as the preselected value.
	initialValue = StringUtils.checkString(getLookupTableBean().getLkpSpec(), "-1");
	fmSelect = new FormMapping(url, getSelectBeanString(), 
				   nextSequence, new String[]{"sel_lookup_table_spec_name",
							      "sel_lookup_table_spec"});
	fmEdit = null; // no editing here.
	fmView = null; // no view link
	fmNew = null; // no new link

	String[][] specIdsAndNames =
	    QueryExec.getSpecsByCompanyAndType(ctx, ctx.getCompanyId(), -2,
					       SpecAttributeEnum.TYPE_ENUM.db,
					       SpecTypeEnum.LKP_SPEC_ENUM.db);
	String[] texts = new String[specIdsAndNames.length];
	String[] values = new String[specIdsAndNames.length];

	for (int i=0; i < specIdsAndNames.length; i++)
	{
	    // Each row holds the id at index 0 and the name at index 1, so row {"12","Colors"} gives
	    // value "12" and text "Colors".
	    texts[i] = specIdsAndNames[i][1];
	    values[i] = specIdsAndNames[i][0];
	}
	selectTxts = texts;
	selectValues = values;

	StringBuffer sb;

	// Even with no specs the new button is offered, so a spec can still be created from this
	// screen.
	if (selectValues == null || selectValues.length == 0)
	{
	    sb = new StringBuffer();
	    sb.append(new StringBuffer("<table border=0><tr><td><td nowrap>No specs available.&nbsp;&nbsp;<a href='' onclick='new_spec(); return false'>").append(ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON).toString()).append("</a></td><td width=100% ></td></td></tr></table>").toString());
	}
	else
	{
	    // The extra cell with new and edit buttons goes to the parent's two-argument getCurrent.
	    sb = super.getCurrent(request,
				  new StringBuffer("<td>&nbsp;&nbsp;<a href='' onclick='new_spec(); return false'>").append(ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON).toString()).append("</a>&nbsp;&nbsp;<a href='' onclick='edit_spec(); return false'>").append(ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON).toString()).append("</a></td>").toString());
	}
	return sb;
    }

    public StringBuffer getAfter ()
    {
	GenCtgSpcSpecification spec = null;
	try
	{
	    // If getById throws an AustinException, spec stays null and "None" is shown.
	    spec = GenCtgSpcSpecificationTable.
		getById(ctx, Integer.parseInt(getLookupTableBean().getLkpSpec()));
	}
	catch (AustinException e)
	{
	    System.out.println("blah");
	}
	if (spec != null)
	    return new StringBuffer(new StringBuffer("<table><tr><td>Selected spec: <b>").append(spec.getName()).append("</b>.</td></tr></table>\n").toString());
	else
	    return new StringBuffer("<table><tr><td>Selected spec: <b>None</b>.</td></tr></table>\n");
    }

    public void doSelect (HttpServletRequest request) 
	throws AustinException
    {
	setRequest(request);
	String spec =
	    StringUtils.checkString(request.getParameter("sel_lookup_table_spec"),"");
	// A missing parameter becomes "", which Integer.parseInt rejects with a NumberFormatException.
	getLookupTableBean().setLkpSpec(Integer.parseInt(spec));	
    }


    public SelectLookupTableSpec (AustinContext context, LookupTableBean table)
    {
	super(context, new NamedBean(table, "spec", ""));
	prefix = "lookup_table_spec";
	
    }

}
