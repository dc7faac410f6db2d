/*
 * Renders and applies a drop-down choice of data feed type for a DataFeedBean. The bean is wrapped
 * in a NamedBean whose display name is the localized text of the feed type's enum. getCurrent
 * lists every feed type from FeedTypeEnum as option text and db-name values. doSelect stores the
 * chosen db name in the feed bean and recomputes the wrapper's display name.
 */
package austin.selectBeans;

import austin.austinBeans.DataFeedBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.enum_.gen.FeedTypeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop-down selection of a data feed type.
 */
public class SelectDataFeedType extends DropDownSelectBean
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/examplefix/src/java/austin/selectBeans/SelectDataFeedType.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * {@inheritDoc}
     *
     * @param request
     *        current request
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
        // The pre-selected value is the feed's stored type, with the item-feed db name as the
        // fallback.
        initialValue = StringUtils
                        .checkString(((DataFeedBean) ((NamedBean) bean).getBean()).getFeedType(),
                                     FeedTypeEnum.ITEM_FEED_ENUM.db);
        // The first field name given to the select mapping is empty, and the second is
        // "sel_feed_type".
        fmSelect = new FormMapping(url,
                                   getSelectBeanString(),
                                   nextSequence,
                                   new String[]
                                   {
                                       "",
                                       "sel_feed_type"
                                   });
        fmEdit = null;
        fmView = null;
        fmNew = null;
        viewOnly = false;
        // Option texts come localized through ctx, while the values are the enum's db names.
        selectTxts = FeedTypeEnum.getStrValues(ctx);
        selectValues = FeedTypeEnum.getDbNames();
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
        // The choice is read from the parameter named by getSelectBeanString(), with an
        // empty-string default.
        final String feed_type = StringUtils
                        .checkString(request.getParameter(getSelectBeanString()), "");
        DataFeedBean bean = (DataFeedBean) ((NamedBean) this.bean).getBean();

        bean.setFeedType(feed_type);

        ((NamedBean) this.bean).setName(FeedTypeEnum
                        .getEnumFromDbName(bean.getFeedType()).toString(ctx));

    }

    /**
     * Constructor for SelectDataFeedType.
     *
     * @param ctx context
     *
     * @param bean the DataFeedBean
     * @throws AustinException doesn't happen
     */
    public SelectDataFeedType(AustinContext ctx, DataFeedBean bean)
                       throws AustinException
    {
        // Wrapping in a NamedBean labeled "data feed type" is why getCurrent and doSelect cast
        // this.bean to NamedBean and unwrap it with getBean().
        super(ctx,
              new NamedBean(bean, "data feed type", 
            		  FeedTypeEnum.getEnumFromDbName(bean.getFeedType()).toString(ctx)));
        prefix = "feed_type";
    }

};
