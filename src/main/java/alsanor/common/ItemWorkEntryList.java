package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemSet;

import cyvalor.common.AbstractWorkEntryList;
import cyvalor.common.EntryNode;
import cyvalor.common.EntryPopulator;
import cyvalor.common.WorkEntry;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntryProcessingFormatter;
import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IWorkEntry;

public class ItemWorkEntryList // >>.Item.WorkEntryList
                                extends AbstractWorkEntryList // >>.Package.Class.Interfaces
// <<.Item.WorkEntryList // <<.Package.Class.Interfaces
{
	
	private static Logger logger = Logger.getLogger(ItemWorkEntryList.class.getName());

	public boolean areMarkedClonable(int begin, int end)
		throws AustinException //>>.areMarkedClonable.method.override
	{
		return true;
	}
	// <<.areMarkedClonable.method.override

	public boolean areMarkedDeletable(int begin, int end)
		throws AustinException // >>.areMarkedDeletable.method.override
	{
		return true;
	}
	// <<.areMarkedDeletable.method.override

	// new entries are only removed from the list; the others are deleted in the db
	// and removed from the list unless there are control issues
	public void deleteMarked(int begin, int end, ArrayList controlIssues, boolean allSelected)
				throws AustinException // >>.deleteMarked.method.override
	{
		// The loop walks backwards so that removing entry i does not shift the indexes still to be
		// visited.
		for (int i = end - 1; i >= begin; --i)
		{
			IWorkEntry we = shallowGet(i);
			if (we.isMarked())
			{
				// Entries already stored are deleted in the database; on control issues they stay
				// in the list and are notified of the issues.
				if (we.isMarkedNew() == false)
				{
					sync(i);
					IEntry entry = we.getEntry();
					int issuesBefore = controlIssues.size();
					((IItem)entry).toDB(1, controlIssues);
					if (controlIssues.size() > issuesBefore)
						entry.notifyValidated(new ArrayList(controlIssues.subList(issuesBefore, controlIssues.size())));
					else
						remove(i);
				}
				else
					remove(i);
			}
		}
	}
	// <<.deleteMarked.method.override

	// >>.addNewEntries.method.misc
	/**
	 * add new entries mapped to at most one category
	 */ 
	public void addNewEntries(int howMany, IEntry category) 
				throws AustinException
	{
		ArrayList al = new ArrayList();
		if (category != null)
			al.add(category);
		addNewEntries(howMany, al);
	}
	
	/**
	 * add new entries mapped to the given categories.
	 */ 
	public void addNewEntries(int howMany, ArrayList categories) 
				throws AustinException
	{
		// New entries are appended after the current last entry.
		int weAppendIdx = size();
		IItem item;

		EntryPopulator pr;
		for (int i = 0; i < howMany; i++)
		{
			item = ((ICatalog)getContainer()).newItem();
			for (int c = 0; c < categories.size(); ++c)
			{
				item.addToCategoryMapAndCCMCategories((ICategory)categories.get(c));
			}
			// Each new item is populated and its non-persisted nodes filled in before it is added;
			// it is marked as new.
			pr = new EntryPopulator(m_ctx, false, false, false, false, true);
			pr.populateEntry(item);
			item.getMasterNode().populateAllNonPersisted();
			add(weAppendIdx + i
				, new WorkEntry(item, true));
		}

	} 
	// <<.addNewEntries.method.misc

	/**
	 * @param categoryTree the category tree the categories belong to
	 * @return the categories which could not be mapped because items are only allowed on leaves
	 */
	public HashSet cutCopyCategoriesForMarked(int begin, int end
										   , ICategoryTree categoryTree
										   , ArrayList categoryIds
										   , boolean cut	)
		throws AustinException // >>.cutCopyCategoriesForMarked.method.override
	{
		HashSet affectedSpecIds = new HashSet();

		HashSet impossibleToMap = new HashSet(); // non-leaf categories, when items may only be mapped to leaves
		ArrayList categories = new ArrayList(); // hold all categories which will be included in the map

		for ( int i = 0; i < categoryIds.size(); i++ )
		{
			ICategory category = categoryTree.getCategory(
																Checks.checkCategoryId( (String)categoryIds.get( i ) )
																);
			// When the tree allows items only on leaves, a category with children is collected as
			// unmappable instead of mapped.
			if (
					( categoryTree.itemsOnlyOnLeaves() ) // items may only be mapped to leaf categories
				&&
					( category.hasChildren() ) // the category we're trying to map is not a leaf
			)
			{
				impossibleToMap.add( category );
			}
			else // mapping it to an item is OK
			{
				categories.add( category );
				affectedSpecIds.addAll( category.getItemSpecIds() ); // collect spec IDs to refresh
			}
		}

		for ( int i = begin; i < end; i++ ) // for all selected items
			if ( shallowGet( i ).isMarked() )
			{		
				IItem item = (IItem)get( i).getEntry();
				
				if ( item.canRecategorize() )
				{
					// These spec ids belong to target categories the item does not have yet; their
					// root nodes get populated below.
					MultiTypeList specIds = new MultiTypeList(); // spec IDs of the target categories the item does not have yet
					specIds.addAll( affectedSpecIds );
					specIds.removeAll( item.getCategorySpecIdsList() );
					// A cut always changes the item's categories, and a copy does so only when
					// there are categories to add.
					if ( ( cut == true )  || ( categories.size() > 0 ) ) // the item's categories change, so its cached content becomes invalid
						shallowGet( i ).markEntryDirty(); // reload it on first access
					if (cut == true)
						item.recategorizeToCategoriesWithinCtr(
																			categoryTree
																			, categories
																			);
					else
						item.addToCategoryMapAndCCMCategories( categories );
					
					for ( Iterator itSpecIds = specIds.iterator(); itSpecIds.hasNext(); )
					{
						int specId = ((Integer)itSpecIds.next()).intValue();
						int itemRootNodeId = m_ctx.getCatalogMgr().getSpecById(specId).getRootNode().getId();

						EntryPopulator pr = new EntryPopulator(m_ctx, false, false, false, false, true);
						// An item with no entry node for that spec root is skipped.
						EntryNode en = item.getEntryNode(itemRootNodeId, 0);
						if (en != null)
							pr.populateEntryNode(en);
					}
				}
			}
		return impossibleToMap; // the leaf categories which were not able to be processed
	}
	// <<.cutCopyCategoriesForMarked.method.override

	public void cutCopyStandAloneSpecsForMarked(int begin, int end
						   , ArrayList specsIds
						   , boolean cut)
	throws AustinException // >>.cutCopyStandAloneSpecsForMarked.method.override
	{
	}
	// <<.cutCopyStandAloneSpecsForMarked.method.override

	public void cutCopySubEntrySpecsForMarked(int begin, int end
						   , ArrayList specsIds
						   , boolean cut
						   , boolean subtree
						   , boolean link
						   , ArrayList affectedItemIds)
	throws AustinException // >>.cutCopySubEntrySpecsForMarked.method.override
	{
	}
	// <<.cutCopySubEntrySpecsForMarked.method.override

	// >>.newProcessingFormatter.method.override
	/**
	 * Get a formatter to help to send markers and entrySet to processors using given collaboration area.
	 */
	public IEntryProcessingFormatter newProcessingFormatter()
		throws AustinException
	{
		return new XmlItemProcessingFormatter(m_ctx, getCatalog());
	}
	// <<.newProcessingFormatter.method.override

	// >>.getEntrySet.method.override
	/**
	 * get entries with given id.
	 */
	protected IEntrySet getEntrySet(int entityIds[])
				throws AustinException
	{
		return m_ctx.getCatalogMgr().getItemSet(getCatalog(), entityIds, false);
	}
	// <<.getEntrySet.method.override

	// >>.buildEntrySet.method.override
	/**
	 * build entrySet from an array list. coherency is not guranted.
	 */ 
	protected IEntrySet buildEntrySet(ArrayList entryList)
	{
		IItemSet ret = null;
		try
		{
			// If building the set fails, the method returns null.
			ret = m_ctx.getCatalogMgr().getItemSet(getCatalog(), (IItem[])entryList.toArray(new IItem[0]), false);
		}
		catch (AustinException se)
		{
		}
		return ret;
	}
	// <<.buildEntrySet.method.override

	// >>.getEntryFromDb.method.override
	/**
	 * get the entry.
	 */
	protected IEntry getEntryFromDb(int id)
				throws AustinException
	{
		return getCatalog().getItemById(id);
	}
	// <<.getEntryFromDb.method.override

	private final ICatalog getCatalog()
	{
		return (ICatalog)m_container;
	}

	public ItemWorkEntryList(AustinContext ctx)
	{
		super(ctx);
	}

	public ItemWorkEntryList(AustinContext ctx, IContainer container)
	{
		super(ctx, container);
	}

	public ItemWorkEntryList(AustinContext ctx, IEntrySelection selection)
			throws AustinException
	{
		super(ctx, selection);
	}

	public ItemWorkEntryList(AustinContext ctx, IContainer container, IEntryIdSource idSource)
			throws AustinException
	{
		super(ctx, container, idSource);
	}
}
