/*
 * Shows the catalog views stored for the current company and the catalog held by m_ctgBean as a
 * drop-down, with view names as text and view ids as values. getCurrent builds the list from
 * GenSecCviCtgViewTable and starts it on the name held in the CtgViewBean. doSelect writes the
 * posted name and id back into that bean. getBefore and getAfter wrap the drop-down with a heading
 * and with the name of the current view.
 */
package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.CtgViewBean;
import austin.context.AustinContext;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCviCtgView;
import austin.gendb.GenSecCviCtgViewTable;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a select bean which allows to select a catalog view
 * from the list of catalog views available for the catalog.
 */
public class SelectCtgView extends DropDownSelectBean
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectCtgView.java#9 $";
    private static final String cvsTagName
        = "$Name:  $";

    CatalogBean m_ctgBean;

    /**
     * @copy_link_doc   #getCurrent__HttpServletRequest_X_P
     */
    public StringBuffer getCurrent( HttpServletRequest request )  throws AustinException
    {
        // A view bean with no name starts the drop-down from the empty string.
        initialValue = StringUtils.checkString(((CtgViewBean )bean).getCtgViewName(), "");
        fmSelect = new FormMapping( url, getSelectBeanString(), nextSequence,
            new String[] {"sel_user_view_name", "sel_user_view_id" });

        fmEdit = null;
        fmView = null;
        // Offers a "new" action at position 2 while edit and view actions stay off.
        fmNew = new FormMapping(url, "new", 2, null);

        // Views are looked up by company, catalog id and the catalog object type from
        // SessionBeanEnum.
        GenSecCviCtgView[] aViews = GenSecCviCtgViewTable.getByCmpObject(ctx,
                ctx.getCompanyId(),
                m_ctgBean.getBean().getId(),
                SessionBeanEnum.CTG_ENUM.db);

        // With no views found, selectTxts and selectValues are not assigned here before rendering.
        if ( aViews != null && aViews.length != 0)
        {
            String[] sViews = new String[aViews.length];
            String[] sValues = new String[aViews.length];
            for ( int i = 0; i < aViews.length; i++)
            {
                sViews[i] = aViews[i].getViewName();
                // The numeric view id becomes the option value that doSelect reads back from
                // sel_user_view_id.
                sValues[i] = new StringBuffer()
                             .append(aViews[i].getViewId())
                             .toString();
            }
            selectTxts = sViews;
            selectValues = sValues;
        }

        return super.getCurrent(request);
    }

    /**
     * @copy_link_doc   #getAfter
     */
    public StringBuffer getAfter()
    {
        // The bean name is escaped before being placed inside the bold tag.
        return new StringBuffer( new StringBuffer()
                                 .append( "<table><tr><td>Selected catalog view: <b>")
                                 .append( escapeHtml(bean.getName()))
                                 .append( "</b>.</td></tr></table>\n")
                                 .toString());
    }


    /**
     * Replaces the five HTML special characters with entities, so a name like a<b becomes a&lt;b;
     * a null input returns null.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public StringBuffer getBefore()
    {
        return new StringBuffer( "<table border=0><tr><td>Select catalog view</td></tr></table>\n");
    }
    /**
     * @copy_link_doc   #doSelect__HttpServletRequest_X_P
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {

        // A missing name falls back to the empty string and a missing id to -1 through the
        // StringUtils checks.
        setRequest(request);
        ((CtgViewBean)bean).setCtgViewName(StringUtils.checkString(request.getParameter("sel_user_view_name"), ""));
        ((CtgViewBean )bean).setCtgViewId(StringUtils.checkInt(request.getParameter("sel_user_view_id"), -1));
    }

    /**
     * Constructor.
     * @param ctx                  {@link austin.context.AustinContext AustinContext} object needed for Database access
     * @param bean                 The bean this select bean belongs to.
     * @param ctgBean              The catalog whose views are listed.
     */
    public SelectCtgView( AustinContext ctx, CtgViewBean bean, CatalogBean ctgBean)
            throws AustinException
    {
        super( ctx, bean );
        // The prefix names this drop-down's form elements.
        prefix = "sel_ctg_view";
        m_ctgBean = ctgBean;
    }

}
