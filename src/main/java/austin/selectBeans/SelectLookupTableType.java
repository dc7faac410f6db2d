/*
 * Shows a drop-down with the single-string lookup type as its only option and stores the posted
 * type string on a LookupTableBean. getAfter maps the stored database name back to its enum to
 * show the localized label.
 */
package austin.selectBeans;

import austin.austinBeans.LookupTableBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableType extends DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectLookupTableType.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected LookupTableBean getLookupTableBean ()
    {
	return (LookupTableBean) ((NamedBean)bean).getBean();
    }

    public StringBuffer getCurrent (HttpServletRequest request) throws AustinException
    {
	// An unset type defaults to the single-string database value, so the only option is
	// preselected.
	initialValue = StringUtils.checkString(getLookupTableBean().getLkpType(),
					       CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
	fmSelect = new FormMapping(url, getSelectBeanString(), 
				   nextSequence, new String[]{"sel_lookup_table_type_name",
							      "sel_lookup_table_type"});
	fmEdit = null; // no editing here.
	fmView = null; // no view link
	fmNew = null; // no new link

	// The text is the enum's label localized through ctx, while the value is its database name;
	// both single-element arrays pair at index 0.
	String[] specIdsAndNames =
	    new String[]{CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.toString(ctx)};
	String[] texts = specIdsAndNames;
	String[] values = new String[]{CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db};
	
	selectTxts = texts;
	selectValues = values;

	return super.getCurrent(request);
    }

    public StringBuffer getAfter ()
    {
	// getEnumFromDbName resolves the stored database name, and toString(ctx) localizes it for
	// display.
	return new StringBuffer(new StringBuffer("<table><tr><td>Selected type: <b>").append(CatalogAttributeEnum.getEnumFromDbName(getLookupTableBean().getLkpType()).toString(ctx)).append("</b>.</td></tr></table>\n").toString());
    }

    public void doSelect (HttpServletRequest request) 
	throws AustinException
    {
	setRequest(request);
	String type =
	    StringUtils.checkString(request.getParameter("sel_lookup_table_type"),"");
	// The posted string is stored as is; a missing parameter stores "".
	getLookupTableBean().setLkpType(type);	
    }


    public SelectLookupTableType (AustinContext context, LookupTableBean table)
    {
	super(context, new NamedBean(table, "type", ""));
	prefix = "lookup_table_type";
	
    }

}
