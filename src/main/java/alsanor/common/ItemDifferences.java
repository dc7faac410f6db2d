/*
 * Computes, for each attribute path of an item, whether it was added, deleted, modified or left
 * unchanged between a start catalog version and the given item. The constructor loads the old item
 * from the catalog at the start version. getDifferences then runs calculateDifferences, which
 * fills the shared path-to-status map and returns it. The map is filled either for every node at
 * once through setAllStatus or by comparing each node's values in both items.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.DiffTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemDifferences;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;

/** Implements IItemDifferences.
 */

public class ItemDifferences implements IItemDifferences
{
	
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/alsanor/common/ItemDifferences.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger logger;
	private AustinContext m_ctx;
	private IItem m_newItem;
	private IItem m_oldItem;
	private GenCtgVerVersion m_startVersion;
	private GenCtgVerVersion m_endVersion;
	private ArrayList m_addedAttributes;
	private ArrayList m_deletedAttributes;
	private ArrayList m_modifiedAttributes;
	private ArrayList m_unchangedAttributes;
	/**
	 * Keys are node paths; values are the db codes of DiffTypeEnum constants.
	 */
	private HashMap m_attributeStatus;

	/** Calculate the differences between m_newItem and m_oldItem. */
	private final void calculateDifferences() throws AustinException
	{
		//checking if null
		if( (m_newItem == null) && (m_oldItem == null) )
		{
			// Returns without touching the map, so getDifferences yields whatever the map already
			// holds.
			logger.error("both versions of the item are null...something is wrong");
			return;
		}
		else if(m_oldItem == null)
		{
			//item was added in the end version
			setAllStatus(m_newItem, DiffTypeEnum.ADDED_ENUM);
			return;
		}
		else if(m_newItem == null)
		{
			//item was deleted in the end version
			setAllStatus(m_oldItem, DiffTypeEnum.DELETED_ENUM);
			return;
		}
		else if(m_startVersion.getId() == m_endVersion.getId())
		{
			// if m_startVersion and m_endVersion are the same
			setAllStatus(m_newItem, DiffTypeEnum.UNCHANGED_ENUM);
			return;
		}
		//everything is ok. now compare each node.
		HashSet nodeSet = m_newItem.getUnionOfAttributes(m_oldItem);
		for(Iterator itrNode = nodeSet.iterator();itrNode.hasNext();)
		{
			EntryNode node = (EntryNode)itrNode.next();
			AttrValue aVal_new = m_newItem.getAttributeValue(node.getId());
			AttrValue aVal_old = m_oldItem.getAttributeValue( node.getId() );
			// A node in the union with no value in either item is logged and skipped, so its path
			// gets no entry.
			if( (aVal_new == null) && (aVal_old == null) )
			{
				logger.error("node not found in both versions of the item...something is wrong");
				continue;
			}
			else if(aVal_old == null)
			{
				//attribute was added
				m_attributeStatus.put(node.getPath(), DiffTypeEnum.ADDED_ENUM.db);
			}
			else if(aVal_new == null)
			{
				//attribute was deleted
				m_attributeStatus.put(node.getPath(), DiffTypeEnum.DELETED_ENUM.db);				
			}
			else if(!aVal_new.equals(aVal_old))
			{
				//attrValues are different
				m_attributeStatus.put(node.getPath(), DiffTypeEnum.MODIFIED_ENUM.db);
			}
			else
			{
				m_attributeStatus.put(node.getPath(), DiffTypeEnum.UNCHANGED_ENUM.db);
			}
		}
	}
	
	
	/** Set the difference status of all the nodes in item. */
	private final void setAllStatus(IItem item, DiffTypeEnum status) throws AustinException
	{
		TreeSet treeNodes = null;
		treeNodes = item.getAttributeSet();
		// Iteration order does not matter because every write is keyed by path.
		for (Iterator it = new HashSet(treeNodes).iterator(); it.hasNext();)
		{
			EntryNode node = (EntryNode)it.next();
			// The switch always overwrites this entry, so the stored code follows status.num: 0
			// gives added, 1 deleted, 2 modified, and any other number unchanged.
			m_attributeStatus.put(node.getPath(), status.db);			
			switch(status.num)
			{
				case 0:
					m_attributeStatus.put(node.getPath(), DiffTypeEnum.ADDED_ENUM.db);
					break;
				case 1:
					m_attributeStatus.put(node.getPath(), DiffTypeEnum.DELETED_ENUM.db);
					break;
				case 2:
					m_attributeStatus.put(node.getPath(), DiffTypeEnum.MODIFIED_ENUM.db);
					break;
				default:					
					m_attributeStatus.put(node.getPath(), DiffTypeEnum.UNCHANGED_ENUM.db);
					break;
			}
		}		
	}
	
	/** Returns a map of attribute paths to their difference/change type. */
	public HashMap getDifferences() throws AustinException
	{
		// Recomputes into the same map instance on each call, and the map is never cleared, so
		// entries from earlier calls stay.
		calculateDifferences();
		return m_attributeStatus;
	}
	

    static Class itemDifferencesClass;

    /**
     * With isCaller false, the component type of the named array class is returned; a missing
     * class becomes NoClassDefFoundError.
     */
    static Class classFor(String className, boolean isCaller) {

        try {
            Class jClass = Class.forName(className);
            return (isCaller) ? jClass : jClass.getComponentType();
        } catch (ClassNotFoundException cex) {
            throw new NoClassDefFoundError(cex.getMessage());
        }
    }

    static {

        Class jClass = itemDifferencesClass;
        if (jClass == null) {
            // The component of this array class name is ItemDifferences itself, so the logger is
            // named for this class and the result is cached.
            jClass = classFor("[Lalsanor.common.ItemDifferences;", false);
            itemDifferencesClass = jClass;
        }

        logger = Logger.getLogger(jClass.getName());
    }
    
	public ItemDifferences(AustinContext context, IItem newItem, GenCtgVerVersion startVersion, GenCtgVerVersion endVersion) throws AustinException
	{
		m_ctx = context;
		m_newItem = newItem;
		m_startVersion = startVersion;
		m_endVersion = endVersion;
		// Looks up the same item id at the start version of its catalog; newItem must be non-null
		// because it is dereferenced here.
		m_oldItem = m_ctx.getCatalogMgr().getCatalogByIdVersion(m_newItem.getCatalogId(), m_startVersion.getId()).getItemById(m_newItem.getId());
		m_addedAttributes = new ArrayList();
		m_deletedAttributes = new ArrayList();
		m_modifiedAttributes = new ArrayList();
		m_unchangedAttributes = new ArrayList();
		m_attributeStatus = new HashMap();
	}
}
