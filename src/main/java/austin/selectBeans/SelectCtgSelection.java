package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.SelectionBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

/**
 * This is a select bean which allows to select a selection
 * from the list of selections of a given catalog. The list
 * of selections includes also the entire catalog as choice.
 */
public class SelectCtgSelection extends DropDownSelectBean
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectCtgSelection.java#9 $";
    private static final String cvsTagName
        = "$Name:  $";

    private CatalogBean m_ctgBean;

    /**
     * This method return the HTML code of the selection
     * select bean.
     */
    public StringBuffer getCurrent( HttpServletRequest request ) throws AustinException
    {
        // The initial value must match an option value; with no selection it is the entire-catalog
        // "type|-1" value that is always listed first.
        initialValue = ((SelectionBean)bean).getBean() == null
                     ?  SelectionTypeEnum.ENTIRECATALOG_ENUM.db+"|-1"
                     : StringUtils.checkString(Integer.toString(((SelectionBean)bean).getBean().getId()),
                                               SelectionTypeEnum.ENTIRECATALOG_ENUM.db+"|-1");

        // we stuff the name, type and id of the selection
        fmSelect = new FormMapping( url, getSelectBeanString(), nextSequence,
                                    new String[]{"select_text", "sel_selection_type", "sel_selection_id"});

        // we stuff the name, type and id of the selection
        fmEdit = new CustomFormMapping( ctx, "edit", 0,
                                        new String[]{"select_text", "selection_type", "selection_id"});

        // new selections are created from the selections console
        fmNew = new FormMapping( Tools.getURL(ctx,ResourceList.PAGE_OBJ_SELECTIONS_CONSOLE), "dummy", 0, null);
        // No view action is offered for selections.
        fmView = null;

        String[][] results = getCtgSelections(ctx, m_ctgBean.getBean());

        selectTxts = results[0];
        selectValues = results[1];
        initialValue = toOptionValue(selectValues, initialValue);

        return super.getCurrent(request);
    }

    private static String toOptionValue(String[] values, String id)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].equals(id) || values[i].endsWith("|" + id))
            {
                return values[i];
            }
        }
        return id;
    }

    public void doSelect(HttpServletRequest request) throws AustinException
    {
        setRequest(request);

        ((SelectionBean)bean).setBean(ctx.getCatalogMgr().getSelection(ctx, m_ctgBean.getBean(),
                                                                       Checks.checkSelectionId(request.getParameter("sel_selection_id"))));
    }

    /**
     * This is a utility function which returns
     * - a String array containing the names of visible, static and dynamic
     *   selections associated with the given catalog as the first element of the array.
     *   Additionally the entire catalog is added at the beginning of the list.
     * - a String array containing the "type|id" values of those
     *   selections as second element of the array.
     *   Additionally the entire catalog value (id -1) is added at the beginning of the list.
     * @param context A valid instance implementing {@link AustinContext}
     * @param catalog A valid instance implementing {@link ICatalog}, Catalog object used as search condition.
     * @return A two dimensional String array containing the list of selections associated with the given catalog.
     * @exception AustinException if a request processing error occurs.
     */
    public static String[][] getCtgSelections(AustinContext context, ICatalog catalog)throws AustinException
    {
        // Rows are read as name in column 0, id in column 1 and type in column 2.
        String[][] dynamicSelections = QueryExec.getValidSelectionsForHiddenCmpCtgVer(
                                                                        context, context.getCompanyId(),
                                                                        SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
                                                                        catalog.getId(), SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                                                                        SelectionTypeEnum.STATICSELECTION_ENUM.db, catalog.getVersionId());

        // Entire catalog entry first.
        String[] values = new String[dynamicSelections.length + 1];
        // One extra slot is kept at index 0 for the entire catalog, so an empty query still yields
        // a single choice.
        String[] txts = new String[dynamicSelections.length + 1];

        txts[0] = "Entire Catalog";
        // Id -1 marks the entire catalog; it is not a stored selection.
        values[0] =  SelectionTypeEnum.ENTIRECATALOG_ENUM.db + "|-1";

        for ( int i = 0; i < dynamicSelections.length; i++)
        {
            txts[i + 1] = dynamicSelections[i][0];
            // Values are built as "type|id", e.g. type S with id 42 gives "S|42", which the client
            // splits apart again.
            values[i + 1] = dynamicSelections[i][2] + "|" + dynamicSelections[i][1];
        }

        return new String[][]{txts, values};
    }

    /**
     * Constructor.
     * @param context              {@link austin.context.AustinContext AustinContext} object needed for Database access
     * @param ctgBean              The catalog whose selections have to be shown
     * @param bean                 The bean this select bean belongs to.
     */
    public SelectCtgSelection( AustinContext context, CatalogBean ctgBean, SelectionBean bean )
    {
        super( context, bean );
        m_ctgBean = ctgBean;
        prefix = "selection";
        // The order from the query is kept so that the entire-catalog entry stays first.
        sort = false;
    }

    /**
     * Edit mapping that also picks the target page by selection type and refuses to edit the
     * entire catalog.
     */
    private static class CustomFormMapping extends austin.selectBeans.FormMapping
    {
        private AustinContext ctx;
        public StringBuffer getJS (String thisFormName, String fromFormName)
        {
            StringBuffer script = new StringBuffer (5000);
            script.append(  new StringBuffer( "function check_")
                            .append(thisFormName)
                            .append( "() {\n").toString() );
                            script.append( new StringBuffer( "  var fSelect = document.")
                            .append( fromFormName)
                            .append(";\n")
                            .append( "  var fThis = document.")
                            .append(thisFormName)
                            .append(";\n")
                            .append( "  var selectValue = getSelectedValue(fSelect.dd_sel).value;\n")
                            .append("  var selectTxt = getSelectedValue(fSelect.dd_sel).text;\n")
                            .append("  var selectValues = (selectTxt + '|' + selectValue).split('|');\n")
                            .toString());
            for( int i=0; i< mapping.length; i++)
            {
                 // Empty or null mapping entries leave that form field untouched.
                 if( mapping[i] != null && ! "".equals(mapping[i]) )
                 {
                    script.append( new StringBuffer( "  fThis.")
                                   .append( mapping[i])
                                   .append(".value = selectValues[")
                                   .append( i)
                                   .append( "];\n")
                                   .toString());
                 }
            }
            // this js is very adhoc. If you want to get it umbelievably generic, take time to do so...
            // we currently switch these pages...
            script.append(new StringBuffer("  if (selectValues[1] == '")
                                  .append(SelectionTypeEnum.STATICSELECTION_ENUM.db)
                                  .append("') {\n")
                                  .append("     fThis.action = '")
                                  .append( Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT))
                                  .append("';\n } else {\n     fThis.action = '")
                                  .append( Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC))
                                  .append("';\n }\n")
                                  .toString());
            // Returning false stops the form from being submitted for the entire-catalog entry.
            String _js = new StringBuffer("  if (selectValues[1] == '")
                                  .append(SelectionTypeEnum.ENTIRECATALOG_ENUM.db)
                                  .append("') {\n")
                                  .append("     showError(\"Cannot edit the entire catalog. It is not a selection.\");\n     return false;\n } else {\n     return true;\n }\n")
                                  .toString();
            script.append( _js);
            script.append("}\n");
            return script;
        }

    public CustomFormMapping(AustinContext ctx, String action, int position, String[] mapping)
         {
         // The dynamic-selection page is only the default action; the script may replace it before
         // submit.
         super( Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC), action, position, mapping);
         this.ctx = ctx;
         }
    }
}
