/*
 * Lets a user pick the semantics of a data feed from a dropdown whose choices depend on the feed's
 * type. Item, item-to-category map, category tree and binary feeds each draw their labels and
 * stored values from their own semantics enum. The constructor wraps the feed bean in a NamedBean.
 * getCurrent fills the option lists and initial value before the inherited dropdown renders,
 * doSelect writes the posted choice back into the feed bean and the wrapper's name, and getAfter
 * shows the chosen semantics as localized text.
 */
package austin.selectBeans;

import austin.austinBeans.DataFeedBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.enum_.gen.CtrFeedSemanticsEnum;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.IcmFeedSemanticsEnum;
import austin.enum_.gen.ImgFeedSemanticsEnum;
import austin.enum_.gen.ItmFeedSemanticsEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 *  Class for the feed semantics select criteria.
 */
public class SelectFeedSemantics extends DropDownSelectBean 
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectFeedSemantics.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public StringBuffer getAfter()
	{
		// The wrapped DataFeedBean is the one passed to the constructor, so this reads whatever
		// doSelect last stored.
		DataFeedBean custBean = (DataFeedBean)((NamedBean)bean).getBean();
		String feedType = custBean.getFeedType();
		String feedSemantics = custBean.getFeedSemantics();
		String text;
		
		// The feed type is matched against each enum's db value, and the matching semantics enum
		// turns the stored db name into text localized for ctx.
		if (feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db))
		{
			text = ItmFeedSemanticsEnum.getEnumFromDbName(feedSemantics).toString(ctx);
		}
		else if (feedType.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db))
		{
			text = IcmFeedSemanticsEnum.getEnumFromDbName(feedSemantics).toString(ctx);
		}
		else if (feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db))
		{
			text = CtrFeedSemanticsEnum.getEnumFromDbName(feedSemantics).toString(ctx);
		}
		else if (feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db))
        {
            text = ImgFeedSemanticsEnum.getEnumFromDbName(feedSemantics).toString(ctx);
        }
		else
        {
            // Any other feed type shows a fixed Unknown label instead of an enum lookup.
            text = "<br> Unknown </br>";
        }

		StringBuffer output = new StringBuffer("<table> <tr>\n");

		output.append(new StringBuffer("<td>Selected feed semantics:<b> ")
									   .append(text)
									   .append("</b> </td>\n")
									   .toString());

		output.append("</tr></table>\n");

		return output;
	}

	public StringBuffer getCurrent(HttpServletRequest req) throws AustinException
	{
		// Starts from the stored semantics; each branch below passes this value to checkString
		// again, with its own enum's FEED_UPDATE_ENUM db name as the fallback.
		initialValue = StringUtils.checkString(((DataFeedBean)((NamedBean)bean).getBean()).getFeedSemantics(),"");

		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {"", "sel_feed_semantics"});
		fmEdit = null;
		fmView = null;
		fmNew = null;
		viewOnly = false;
		sort = false;

		String feedType = ((DataFeedBean)((NamedBean)bean).getBean()).getFeedType();
		// The same four feed types as in getAfter pick the enum, and labels and values are taken
		// as a pair from that one enum, so the option text and the submitted db name come from the
		// same source.
		if (feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db))
		{
			selectTxts = ItmFeedSemanticsEnum.getStrValues(ctx);
			selectValues = ItmFeedSemanticsEnum.getDbNames();

			initialValue = StringUtils.checkString(initialValue, ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db);
		}
		else if(feedType.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db))
		{
			selectTxts = IcmFeedSemanticsEnum.getStrValues(ctx);
			selectValues = IcmFeedSemanticsEnum.getDbNames();

			initialValue = StringUtils.checkString(initialValue, IcmFeedSemanticsEnum.FEED_UPDATE_ENUM.db);
		}
		else if(feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db))
		{
			selectTxts = CtrFeedSemanticsEnum.getStrValues(ctx);
			selectValues = CtrFeedSemanticsEnum.getDbNames();

			initialValue = StringUtils.checkString(initialValue, CtrFeedSemanticsEnum.FEED_UPDATE_ENUM.db);
		}
		else if(feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db))
        {
            selectTxts = ImgFeedSemanticsEnum.getStrValues(ctx);
            selectValues = ImgFeedSemanticsEnum.getDbNames();

            initialValue = StringUtils.checkString(initialValue, ImgFeedSemanticsEnum.FEED_UPDATE_ENUM.db);
        }
		else
		{
            // An unrecognized feed type yields a single empty option, and initialValue keeps the
            // stored value or an empty string.
            selectTxts = new String[] {""};
            selectValues = new String[] {""};
		}

        // Every field above is set first because super.getCurrent receives only the request and so
        // renders from this object's state.
        return super.getCurrent(req);
	}

	public void doSelect(HttpServletRequest req) throws AustinException
	{
		setRequest(req);

		// The dropdown posts under the name returned by getSelectBeanString, the same name given
		// to FormMapping in getCurrent; a missing parameter is stored as an empty string.
		String feedSemantics = StringUtils.checkString(req.getParameter(getSelectBeanString()), "");

		DataFeedBean custBean = (DataFeedBean)((NamedBean)bean).getBean();

		custBean.setFeedSemantics(feedSemantics);

		((NamedBean)bean).setName(custBean.getFeedSemantics());
	}

	/**
	 *  Constructor:
	 */
	public SelectFeedSemantics(AustinContext context, DataFeedBean bean) throws AustinException
	{
		// Be sure to call super:
		super(context, new NamedBean(bean,"data feed semantics", bean.getFeedSemantics()));

		prefix = "feed_semantics";
	}
}
