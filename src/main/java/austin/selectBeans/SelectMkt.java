/*
 * Builds a marketplace drop-down from the rows QueryExec.mktList returns, leaving out the
 * marketplace with id 1, and copies the posted name and id into the MktBean.
 */
package austin.selectBeans;

import austin.austinBeans.MktBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectMkt extends DropDownSelectBean
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectMkt.java#9 $";
    private static final String cvsTagName = "$Name:  $";


    public StringBuffer getCurrent (HttpServletRequest request) throws AustinException
    {


	fmSelect = new FormMapping(url, getSelectBeanString(),
				   nextSequence, new String[]{"sel_mkt_name",
							      "sel_mkt_id"});
	fmEdit = null; // no editing allowed.
	fmView = null; // no view link
	fmNew = null; // no new link

	// viewOnly is cleared on every render.
	viewOnly = false;

	String[][] mkts = null;
	try
	{
	    mkts = QueryExec.mktList(ctx);
	}
	catch (Exception ex)
	{
	}

	int length = mkts.length;
	boolean skipDefault = true; // make this a param?
	boolean addEmpty = false;    // make than a param?
	// The size allows for an optional leading empty entry and one dropped default; 5 rows with
	// skipDefault true and addEmpty false give 4 slots, filled exactly when one row has id 1.
	String[] mktIds = new String[length + (addEmpty ? 1 : 0) - (skipDefault ? 1 : 0)];
	String[] mktNames = new String[mktIds.length];

	// index tracks the next free slot apart from i, so skipped rows leave no gap.
	int index = 0;
	if (addEmpty) // leading empty entry
	{
	    mktIds[index] = "-1";
	    mktNames[index++] = "";
	}

	String mktName = "";

	for (int i = 0; i < length; i++)
	{
	    // the default marketplace has id 1
	    if (skipDefault && (Integer.parseInt(mkts[i][0]) == 1))
		continue;
	    // Rows hold the id at index 0 and the name at index 1.
	    mktIds[index] = mkts[i][0];
	    mktNames[index++] = mkts[i][1];
	}

	selectTxts = mktNames;
	selectValues = mktIds;

	return super.getCurrent(request);
    }

    public void doSelect (HttpServletRequest request)
	throws AustinException
    {
	setRequest(request);
	// Both fields are read from the post, and a missing one becomes "".
	String name = StringUtils.checkString(request.getParameter("sel_mkt_name"),"");
	String id = StringUtils.checkString(request.getParameter("sel_mkt_id"),"");

	((MktBean)bean).setName(name);	
	((MktBean)bean).setId(id);	
    }

    public SelectMkt (AustinContext context, MktBean mktBean)
    {
	super(context, mktBean);
	prefix = "marketplace";

    }

}
