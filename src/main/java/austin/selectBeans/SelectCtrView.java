/*
 * Renders and applies a drop-down choice among the catalog views that belong to one category tree.
 * Each getCurrent call loads the views for the context's company and the tree's id, fills parallel
 * display-text and value arrays, sets the inherited form mappings and then hands off to the
 * inherited getCurrent. doSelect copies the posted view name and id back into the CtgViewBean.
 * getBefore supplies a fixed heading, and getAfter supplies a line showing the bean's name with
 * HTML characters escaped.
 */
package austin.selectBeans;

import austin.austinBeans.CategoryTreeBean;
import austin.austinBeans.CtgViewBean;
import austin.context.AustinContext;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCviCtgView;
import austin.gendb.GenSecCviCtgViewTable;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop-down selection of a catalog view of a category tree.
 */
public class SelectCtrView extends DropDownSelectBean
{

    /**
     * Category tree whose id filters the view list in getCurrent; it is set only by the
     * constructor and is dereferenced there without a null check, so it must be non-null with a
     * non-null inner bean.
     */
    CategoryTreeBean m_ctrBean;

    /**
     * {@inheritDoc}
     *
     * @param request
     *        the current request
     *
     * @return {@inheritDoc}
     *
     * @throws AustinException
     *         {@inheritDoc}
     *
     */
    public StringBuffer getCurrent(HttpServletRequest request)
                                    throws AustinException
    {

        // The currently stored view name becomes the pre-selected value, passed through
        // StringUtils.checkString with an empty-string default.
        initialValue = StringUtils
                        .checkString(((CtgViewBean) bean).getCtgViewName(), "");

        // The two field names listed here are the same request parameters that doSelect reads
        // back, so renaming one side alone would break the round trip.
        fmSelect = new FormMapping(url,
                                   getSelectBeanString(),
                                   nextSequence,
                                   new String[]
                                   {
                                       "sel_user_view_name",
                                       "sel_user_view_id"
                                   });
        fmEdit = null;
        fmView = null;
        // Edit and view links are disabled, while a "new" mapping on the same url is kept.
        fmNew =
            new FormMapping(url, "new", 2, null);

        // The views are matched on company id, tree id and the category-tree enum's db code
        // together.
        GenSecCviCtgView[] list = GenSecCviCtgViewTable
                        .getByCmpObject(ctx,
                                        ctx.getCompanyId(),
                                        m_ctrBean.getBean().getId(),
                                        SessionBeanEnum.CATTREE_ENUM.db);

        // On a null or empty result the option arrays are not assigned here, so whatever
        // selectTxts and selectValues held before is passed on unchanged.
        if ((list != null) && (list.length != 0))
        {
            String ids[] = new String[list.length];
            String names[] = new String[list.length];

            for (int i = 0; i < list.length; i++)
            {
                names[i] = list[i].getViewName();
                // The view id is turned into its text form through append, for example an id of 42
                // becomes "42".
                ids[i] = new StringBuffer().append(list[i].getViewId())
                                .toString();
            }
            selectTxts = names;
            selectValues = ids;
        }
        return super.getCurrent(request);
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     *
     */
    public StringBuffer getAfter()
    {
        // The name is escaped because it is written straight into HTML markup.
        return new StringBuffer(new StringBuffer()
                        .append("<table><tr><td>Selected catalog view: <b>")
                        .append(escapeHtml(bean.getName())).append("</b>.</td></tr></table>\n").toString());
    }

    /**
     * Escapes the five HTML-special characters, for example a<b becomes a&lt;b; a null input
     * becomes the text "null".
     */
    private static String escapeHtml(String text)
    {
        String s = String.valueOf(text);
        // Starting capacity equals the input length; entities make the output longer, so the
        // buffer grows as needed.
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
                // A single quote becomes a numeric character reference.
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    public StringBuffer getBefore()
    {
        return new StringBuffer(
                        "<table border=0><tr><td>Select catalog view</td></tr></table>\n");
    }

    /**
     * {@inheritDoc}
     *
     * @param request
     *        {@inheritDoc}
     *
     * @throws AustinException
     *         {@inheritDoc}
     *
     */
    public void doSelect(HttpServletRequest request)
                                     throws AustinException
    {
        // The request is stored first; the posted view name is then copied with an empty-string
        // default, and the view id is parsed with StringUtils.checkInt using -1 as its default.
        setRequest(request);

        ((CtgViewBean) bean)
                        .setCtgViewName(StringUtils
                                        .checkString(request
                                                        .getParameter("sel_user_view_name"),
                                                     ""));
        ((CtgViewBean) bean).setCtgViewId(StringUtils
                        .checkInt(request.getParameter("sel_user_view_id"), -1));

    }

    /**
     * Creates a new SelectCtrView object.
     *
     * @param ctx
     *        context
     * @param bean
     *        target java bean
     * @param cat_ctr_bean the catalog bean store's java bean.
     *
     * @throws AustinException
     *         should never be thrown
     *
     */
    public SelectCtrView(AustinContext ctx, CtgViewBean bean, CategoryTreeBean cat_ctr_bean)
                  throws AustinException
    {
        super(ctx, bean);
        // The prefix is set after super returns so that it replaces any value the superclass
        // constructor set.
        prefix = "sel_ctr_view";
        m_ctrBean = cat_ctr_bean;
    }

}
