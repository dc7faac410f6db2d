/*
 * Script operation that stores a feed file for a named feed: it evaluates the feed-name and path
 * operands, takes the file name from the path, and passes the feed id, file name and path to
 * Aggregation.storeFtfForFeed. Failures are printed, not thrown, and reported as the string
 * "Error"; success returns "Done".
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.common.Aggregation;
import welvelix.common.Feed;

public class GenLoadFeedOperation extends COperation
{
	protected IOperation m_iopSFeedName	;
	protected IOperation m_iopSPath	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopSFeedName = (IOperation)opList.get(0);
		m_iopSPath = (IOperation)opList.get(1);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);
		String sFeedName = null;
		sFeedName = m_iopSFeedName != null ? (String)m_iopSFeedName.invoke(varContext) : null	;
		String sPath = null;
		sPath = m_iopSPath != null ? (String)m_iopSPath.invoke(varContext) : null	;
		try {
			// Keeps the text after the last slash, e.g. "in/feeds/prices.csv" gives "prices.csv";
			// with no slash lastIndexOf is -1, so the whole path is kept.
			String sFileName = sPath.substring(sPath.lastIndexOf("/") + 1);
			Aggregation.storeFtfForFeed(ctx,Feed.getByName(ctx, sFeedName).getFeedId(),sFileName,sPath);
			System.out.println("+++ Loaded feed file <"+sPath+"> for <" + sFeedName + '>');
			return "Done";
		}
		catch (Throwable t) {
			System.out.println("--- Failed to load feed file <"+sPath+"> for <" + sFeedName + '>');
			t.printStackTrace();
			return "Error";
		}
	}

	private final void this_()
	{
		m_iopSFeedName	= null;
		m_iopSPath	= null;

	}

	public GenLoadFeedOperation()
	{
		super();
		this_();
	}
}
