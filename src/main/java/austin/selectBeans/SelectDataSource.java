/*
 * Renders and applies a drop-down choice of data source for a DataSourceBean wrapped in a
 * NamedBean. getCurrent lists the sources for the effective company, using names as option text
 * and numeric ids as values. It also points the edit and new links at the data-source create page.
 * doSelect reloads the bean by the posted id and rebuilds the wrapper's display name using the
 * same formula as the constructor.
 */
package austin.selectBeans;

import austin.austinBeans.DataSourceBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgDsoDataSource;
import austin.gendb.GenCtgDsoDataSourceTable;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop-down selection of a data source.
 */
public class SelectDataSource extends DropDownSelectBean
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/examplefix/src/java/austin/selectBeans/SelectDataSource.java#9 $";
    private static final String cvsTagName = "$Name:  $";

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
        // The pre-selected value is the bean's source-id field, passed through
        // StringUtils.checkString with an empty-string default.
        initialValue = StringUtils
                        .checkString(((DataSourceBean) ((NamedBean) bean).getBean())
                                     .get(DataSourceEnum.SOURCE_ID_ENUM.db), "");
        // The select mapping uses the fields "source_name" and "source_id"; doSelect reads only
        // "source_id".
        fmSelect = new FormMapping(url,
                                   getSelectBeanString(),
                                   nextSequence,
                                   new String[]
                                   {
                                       "source_name",
                                       "source_id",
                                   });
        // Edit and new both lead to the data-source create page; edit passes the same two fields
        // and new passes none, both with sequence -1.
        fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DATA_SOURCE_CREATE),
                                 "edit_source",
                                 -1,
                                 new String[]
                                 {
                                     "source_name",
                                     "source_id",
                                 });

        fmView = null;
        fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DATA_SOURCE_CREATE),
                                "new_source",
                                -1,
                                null);

        // The list is scoped to the inherited eff_comp_id rather than to ctx's company id.
        GenCtgDsoDataSource[] list = GenCtgDsoDataSourceTable
                        .getDataSourcesList(ctx, eff_comp_id);

        // With no sources, the option arrays are left as they were before this call.
        if (list.length != 0)
        {
            selectTxts = new String[list.length];
            selectValues = new String[list.length];

            for (int i = 0; i < list.length; i++)
            {
                selectTxts[i] = list[i].getName();
                // Ids become plain decimal strings, for example 7 becomes "7", so the posted value
                // can be parsed back in doSelect.
                selectValues[i] = Integer.toString(list[i].getId());
            }
        }

        return super.getCurrent(request);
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
        setRequest(request);
        DataSourceBean bean = (DataSourceBean) ((NamedBean) this.bean).getBean();

        // The posted id is passed through Checks.checkDataSourceId and the bean is reloaded with
        // getById; the display name is then the source-name field followed by the bean name in
        // parentheses when that name is non-null, for example "Feed" and "Main" give "Feed(Main)".
        bean.getById(Checks.checkDataSourceId(request.getParameter("source_id")));

        ((NamedBean) this.bean).setName(new StringBuffer()
                        .append(bean.get(DataSourceEnum.SOURCE_NAME_ENUM.db))
                        .append(bean.getName() != null ?
                                new StringBuffer().append('(').append(bean.getName())
                                .append(')').toString() :
                                "").toString());
    }

    /**
     * Constructor for SelectDataSource.
     *
     * @param ctx context
     * @param bean  The java bean for the DataSourceBean
     *
     * @throws AustinException doesn't happen
     */
    public SelectDataSource(AustinContext ctx, DataSourceBean bean) throws AustinException
    {
        // The initial display name uses the same formula as doSelect; a null bean name adds
        // nothing, so "Feed" stays "Feed".
        super(ctx, new NamedBean(bean, "data source", new StringBuffer()
                        .append(bean.get(DataSourceEnum.SOURCE_NAME_ENUM.db))
                        .append(bean.getName() != null ?
                                new StringBuffer().append('(').append(bean.getName())
                                .append(')').toString() :
                                "").toString()));
        viewOnly = false;
        prefix = "datasource";
    }

}
