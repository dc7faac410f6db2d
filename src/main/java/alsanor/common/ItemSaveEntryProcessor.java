/*
 * Saves one item entry for a batch save processor. _saveEntry inserts the item when its id is -1
 * and updates it otherwise. Before updating an item in a collaboration area, it logs an XML list
 * of the changed attributes to the area history. After a new item is inserted into a collaboration
 * area with no control issues, it either registers the item through insertIntoCem or checks it out
 * against the same-keyed master item in the source catalog. On success it posts an EnterStepsEvent
 * into the processor's workflow step.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.EntryProcessorTypeEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

import cyvalor.common.AbstractEntrySet;
import cyvalor.common.AbstractSaveEntryProcessor;
import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.IWorkEntryList;

import calrenor.common.ColAreaHistory;
import calrenor.common.events.EnterStepsEvent;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

public class ItemSaveEntryProcessor // >>.Package.Class.Interfaces
                                        extends AbstractSaveEntryProcessor
// <<.Package.Class.Interfaces
{
	
	private static Logger logger = Logger.getLogger(ItemSaveEntryProcessor.class.getName());
	
	public String getRunnableName() // >>.getRunnableName.method.override
	{
		// The name joins the container name with the current time in milliseconds, so two calls
		// normally give different names.
		return new StringBuffer("ItemSaveEntryProcessor for [") // >>.processing.code
						.append(_workEntryList.getContainer().getName())
						.append("] @ ")
						.append(System.currentTimeMillis())
						.toString(); // <<.processing.code
	}
	// <<.getRunnableName.method.override
	
	/**
	 * get the processor type of the processor (used as db id)
	 */
	public String getType()
	// >>.getType.method.override
	{
		// This enum's db value is the identifier under which the processor type is stored.
		return EntryProcessorTypeEnum.ITEM_SAVE_ENUM.db;
	}
	// <<.getType.method.override
	
	/**
	 * interface method.
	 */
	protected void _saveEntry(IEntry entry, List controlIssues) throws AustinException
	{
		IItem item = (IItem)entry;
		// An id of -1 marks an item that has not been stored yet; it picks both the database
		// action and which collaboration branch runs.
		boolean isNew = item.getId() == -1;
		ICatalog catalog = item.getCatalog();


		// Only updates of items in a collaboration area get a history record; new items skip the
		// diff.
		if (!isNew && catalog.isCollaborationArea())
			this.logChangedAttributesXML(item);
		// The action code is INSERT for id -1 and UPDATE otherwise; control issues raised by the
		// save are appended to controlIssues.
		item.toDB(isNew ? DatabaseActionEnum.INSERT_ENUM.num : DatabaseActionEnum.UPDATE_ENUM.num, controlIssues, true, true);

		// The checkout path runs only when controlIssues is still empty after the insert, so any
		// recorded issue stops the event.
		if ( isNew
			&& catalog.isCollaborationArea()
			&& controlIssues.size() <= 0 )
		{
			ICollaborationArea collab = _ctx.getWorkflowMgr().getCollaborationAreaByContainer(catalog);
			ICatalog srcContainer = (ICatalog)collab.getSrcContainer();
			// The master item is looked up in the area's source catalog by the new item's primary
			// key.
			IItem masterEntry = srcContainer.getItemByPrimaryKey(item.getPrimaryKey());
			boolean success = true;
			EnterStepsEvent evt = null;

			// With no master, the item is registered with the source container id and the default
			// item id, and success stays true.
			if (masterEntry == null) // just add to cem
				collab.insertIntoCem(collab.getId(), item.getId(), srcContainer.getId(), Checks.ITEM_ID_DEFAULT_VALUE);
			else
				success = collab.targetedCheckout(item, masterEntry);

			if (success)
			{
				// The single item is wrapped in an entry set so the event moves it into
				// _wflStepAtPath only.
				IEntrySet entries = AbstractEntrySet.getEntrySet(_ctx, catalog, new IEntry[] {item});
				evt = new EnterStepsEvent(_ctx, collab, entries, "", null, new IStepAtPath[]{_wflStepAtPath});
				_ctx.getWorkflowMgr().postEvent(evt);
			}

			// evt is still null here when the targeted checkout returned false.
			logger.debug("CollaborationArea checkout, status="+success+", evt="+evt);
		}
	}

	/**
	 * Every history record gets ENTRY_DIFFERENCES as a one-element list; COMMENT is added only for
	 * a non-empty comment. The record is keyed by primary key, catalog name, workflow name and
	 * step path.
	 */
	private final void logChangedAttributesXML(IEntry entry) throws AustinException
	{
		IItem item = (IItem)entry;
		String strDiff = buildItemDifferencesXML(item);
		HashMap params = new HashMap();

		List colParam = new ArrayList();
		colParam.add(strDiff);
		params.put("ENTRY_DIFFERENCES", colParam);
		if (getComment().length() > 0)
		{
			colParam = new ArrayList();
			colParam.add(getComment());
			params.put("COMMENT", colParam);
		}

		ColAreaHistory.logColAreaEntryEvent(_ctx
					, ColAreaEventTypeEnum.SAVEENTRY_ENUM
					, item.getPrimaryKey()
					, item.getCatalog().getName(), _wflStepAtPath.getWorkflow().getName()
					, _wflStepAtPath.getPathAsText()
					, params);
	}

	/**
	 * Build an XML document listing the changed nodes with their old and new values.
	 */
	private final String buildItemDifferencesXML(IEntry entry) throws AustinException
	{
		IItem item = (IItem)entry;

		// The changed nodes come from a HashSet, so the order of Node elements in the XML is not
		// fixed.
		HashSet entryNodes = item.getChangedEntryNodes();
		IItem oldEntry = (IItem)item.getOriginalEntry();

		StringBuffer sb = new StringBuffer();
		
		/*
		 * <EntryDifferencesXML>
		 * 		<Node>
		 * 			<Path>path</Path>
		 * 			<OldValue>value</OldValue>
		 * 			<NewValue>value2</NewValue>
		 * 		</Node>
		 * </EntryDifferencesXML>
		 */

		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<EntryDifferencesXML>\n");
		for (Iterator it = entryNodes.iterator(); it.hasNext(); )
		{
			EntryNode eNode = (EntryNode)it.next();
			INode node = eNode.getNode();
			AttrValue newValue = eNode.getValue();
			// The old value is read from the original entry by node id; String.valueOf below
			// writes a null value as "null".
			AttrValue oldValue = oldEntry.getAttributeValue(node.getId());
			String name = node.getName();
			sb.append("\t<Node>\n");
			// Path and both values go through escapeForHTML so markup characters in them do not
			// break the XML.
			sb.append("\t\t<Path>").append( StringUtils.escapeForHTML(node.getPath()) ).append("</Path>").append("\n");
			sb.append("\t\t<OldValue>").append(StringUtils.escapeForHTML(String.valueOf(oldValue))).append("</OldValue>").append("\n");
			sb.append("\t\t<NewValue>").append(StringUtils.escapeForHTML(String.valueOf(newValue))).append("</NewValue>").append("\n");
			sb.append("\t</Node>\n");
		}
		sb.append("</EntryDifferencesXML>\n");

		return sb.toString();
	}

	/**
	 * interface method.
	 */
	protected String getUniqueIdForLock(IEntry entry)
	{
		IItem item = (IItem)entry;
		String pk = "";
		try
		{
			// The lock key is the item's primary key; if reading it throws, the exception is
			// dropped and the empty initial value is returned.
			pk = item.getPrimaryKey();
		}
		catch (AustinException e)
		{}
		
		return pk;
	}

	public ItemSaveEntryProcessor(AustinContext ctx, IWorkEntryList workEntryList
									, int startIdx, int endIdx, DatabaseActionEnum actionType
									, IStepAtPath step, String comment)
		throws AustinException
	{
		// The index range, action type, step and comment are all handed to the base processor.
		super(ctx, workEntryList, startIdx, endIdx, actionType, step, comment);
	}
    	
    public static class UnitTest01 extends TestCase
    {
        private AustinContext _ctx;

        protected void setUp()
        {
        	_ctx = new AustinContext();

        	// setUp validates a security context so the test runs logged in.
        	_ctx.getSecurityContext().validate("Admin"
													, "<password>"
													, "acme");
        }

        protected void tearDown()
        {
        }

        public void testSingleRun()
        {
            try
            {
            	// The test fails only if the catalog lookup throws.
            	_ctx.getCatalogMgr().getCatalogByName("big ass");
            }
            catch (Exception e)
            {
	             fail("" + e);            	
            }
            
        }


        public UnitTest01(String method)
        {
            super(method);
        }
    }

}
