package austin.selectBeans;

import austin.austinBeans.CtgSpecAttributeBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a drop down select bean which allows to select a specAttribute
 * for a given spec. This speAttribute can be then added to the sqt.
 *
 */
public class SelectCtgSpecAttribute extends DropDownSelectBean
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectCtgSpecAttribute.java#9 $";
    private static final String cvsTagName
        = "$Name:  $";

    /**
     * This method sets up the form mappings of the attribute Spec chooser drop down menu.
     * Listing the attributes is not supported, so it always throws.
     * @param request The current request
     * @exception AustinException always.
     */
    public StringBuffer getCurrent( HttpServletRequest request )  throws AustinException
    {
        // The form mappings are set up before the throw, so they stay set even though nothing is
        // rendered.
        fmSelect = new FormMapping( url, getSelectBeanString(), nextSequence,
                 new String[]{"sel_attr_name", "sel_attr_id",
                 "sel_attr_type", "sel_attr_item_id_column",
                 "sel_attr_table"});
        fmEdit = null;
        fmView = null;
        fmNew = null;

        throw new AustinException( "queryexec mtd doesn't exist" );
    }

    /**
     * This method parses the request and updates reppropiately the CtgSpecAttributeBean
     * @param request    The request containing the selected bean info
     */
    public void doSelect( HttpServletRequest request)
    {
        setRequest(request);
        // Missing parameters fall back to "-1".
        String attribName = StringUtils.checkString(request.getParameter("sel_attr_name"), "-1");
        String attribId = StringUtils.checkString(request.getParameter("sel_attr_id"), "-1");
        String attribType = StringUtils.checkString(request.getParameter("sel_attr_type"), "-1");
        String itemColumn = StringUtils.checkString(request.getParameter("sel_attr_item_id_column"), "-1");
        String attribTable = StringUtils.checkString(request.getParameter("sel_attr_table"), "-1");
        ((CtgSpecAttributeBean)bean).setAttribName(attribName);
        ((CtgSpecAttributeBean)bean).setAttribId(attribId);
        ((CtgSpecAttributeBean)bean).setAttribTable(attribTable);
        ((CtgSpecAttributeBean)bean).setAttribItemColumn(itemColumn);
    }


    /**
     * Constructor for this drop down select bean
     * @param context              {@link austin.context.AustinContext AustinContext} object needed for Database access
     * @param bean                 SpecAttributebean using this custum select
     */
    public SelectCtgSpecAttribute( AustinContext context, CtgSpecAttributeBean bean) throws AustinException
    {
        super(context, bean);
        viewOnly = false;
        noSelect = false;
        prefix = "ctgspecattrib";
    }
}
