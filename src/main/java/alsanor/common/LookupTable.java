/*
 * Holds a whole lookup catalog in memory. Each item becomes a LkpValues entry in a TreeMap keyed
 * by its primary key, and each non-key attribute node of the spec gets a column number. The
 * constructor reads the catalog id, version, name and spec, numbers the columns, then loads every
 * item through addItemToMap; for the latest version it also fetches the table's update timestamp.
 * Lookups then go by key, by column or node id, or backwards from values to keys through
 * getKeysUsingValues.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.util.Checks;

import gnu.trove.TIntIntHashMap;
import gnu.trove.TIntIntProcedure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;
import alsanor.interfaces.ILookupTable;

import cyvalor.common.EntryNode;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class LookupTable 
	implements ILookupTable 
{

	private static Logger logger = Logger.getLogger(LookupTable.class.getName());

	/**
	 * Maps primary key to LkpValues; because a TreeMap keeps keys sorted, getKeys and getValues
	 * return arrays in matching order.
	 */
	protected TreeMap _map;
	
	protected ISpec m_spec;
	protected int m_ctgId;
	
	protected int m_versionId;
	protected String m_name;

	/**
	 * Maps column index to node id, counting from 0 in spec order with the primary key left out:
	 * ordered nodes 10 (key), 11 and 12 give {0:11, 1:12}.
	 */
	protected TIntIntHashMap m_colToNodeMap;

	/**
	 * Stays -1 unless the constructor finds the table at the latest version.
	 */
	private long updateTimestamp;


	// ILookupTable interface
	// ------------------------------------------------------------------------------------------

	public long getLastUpdate() {
		return updateTimestamp;
	}

	
	public int getId() { return m_ctgId; }


	public String getName() { return m_name; }


	public int getSpecId() throws AustinException { return m_spec.getId(); }


	public ISpec getSpec() throws AustinException { return m_spec; }


	public int getVersionId() { return m_versionId; }


	public int getCurrentVersion() { return m_versionId; }


	public boolean isLatest() {
		boolean result = false;
		// 999999999 is the version id that marks the latest version here and in the constructor's
		// timestamp check.
		if (m_versionId == 999999999) { result = true; }
		return result;
	}


	public ScriptContextEnum getScriptContextType() { return ScriptContextEnum.CURRENT_CATALOG_ENUM; }


	public String getType() { return CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db; }


	public String[] getColumnNames() throws AustinException {
		int len = getColumnCount();
		String[] names = new String[len];
	
		for (int i = 0; i < len; i++) {
			int nodeId = m_colToNodeMap.get(i);
			// Indices 0 to count-1 are all present because the constructor numbers the columns
			// without gaps.
			names[i] = m_spec.getINode(nodeId).getName();
		}

		return names;
	}


	public int getColumnCount() { return m_colToNodeMap.size(); }


	public int getColumnForNodeId(final int nodeId) {
		final int[] res;
		{ 
			res = new int[1];
			res[0] = -1;
		}
		
		// The procedure returns false to stop at the first column mapped to nodeId. The
		// one-element array carries the result out of the anonymous class, and -1 remains when no
		// column matches.
		m_colToNodeMap.forEachEntry(
			new TIntIntProcedure() {
				public final boolean execute(int column, int n) {
					boolean ret = true;
					if (n == nodeId) {
						res[0] = column;
						ret = false;
					}
					return ret;
				}
			});

		return res[0];
	}


	public int getNodeIdForColumn(int column) {
		return m_colToNodeMap.get(column);
	}


	private final void readFromCtg(ICatalog catalog)
		throws AustinException
	{

		// Every item from the catalog's item set is passed to addItemToMap, which fills _map.
		Iterator it = catalog.getItemSet(true).getIterator();
		int total = 0;
		int count = 0;
		while (it.hasNext()) { 
			Item item = (Item) it.next();
			int processed = this.addItemToMap(item);
			total += processed;
			count++;
		}
	}


	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		// With a table named "colors" this gives "[[Name=colors][Values={...}]]".
		sb.append(new StringBuffer().append("[Name=").append(getName()).append(']').toString());
		sb.append("[Values=");
		sb.append(new StringBuffer().append(_map).toString());
		sb.append("]]");
		return sb.toString();
	}


	/**
	 * Return an array containing the lookup keys used by this lookup table.
	 */
	public String[] getKeys() { return (String[]) _map.keySet().toArray(new String[0]); }

	
	/**
	 * Return all the lookup values associated with this lookup table.
	 */
	public LkpValues[] getValues() { return (LkpValues[]) _map.values().toArray(new LkpValues[0]); }


	public LkpValues getValuesForKey(String key) throws AustinException{ return (LkpValues) _map.get(key); }


	public String[] lookup(String key) throws AustinException {
		LkpValues lkpValues = getValuesForKey(key);
		// An unknown key gives an empty array, not null.
		return (lkpValues == null) ? (new String[0]) : lkpValues.getStringArray();
	}

	
	public HashMap getKeysUsingValues(HashMap values) throws AustinException {
		// Null or empty criteria return null, not an empty map.
		if (values == null || values.size() == 0)
			return null;

		// keys[i] and existingValues[i] belong to the same entry, since both are read from the
		// same TreeMap in key order.
		String[] keys = this.getKeys();
		LkpValues[] existingValues = getValues();
		boolean match;
		ArrayList foundKeys = new ArrayList();

		for (int i = 0; i < existingValues.length; i++) {
			//loop through all the lkptable entries looking for a match 
			LkpValues lv = existingValues[i];
			
			match = true; //ASSUME a match
					
			//check all of the external ids for the match
			final Iterator itr = values.keySet().iterator();
			while (itr.hasNext()) { 
				Object k = itr.next();

				int nodeId = -1; 

				//check if xml path is specified or column name is specified
				if (((String)k).indexOf("/") == -1) {
					try {
						int columnNum = Integer.parseInt((String)k);
						nodeId = m_colToNodeMap.get(columnNum);
					}
					catch (NumberFormatException nfe) { /* unparseable column number */}
				}
				else {
					nodeId = m_spec.getNodeIdFromPath((String)k);
				}
				
				// I don't know what node this external id is bound against- skip it
				if (nodeId == -1) {
					continue;
				}

				//a present value for the node must match exactly
				String value = lv.getValueForNodeId(nodeId);
				// A node with no value in this entry does not rule the entry out; only a present
				// value that differs does. Example: criteria {"0": "red"} match entries whose
				// column-0 node holds "red" or holds nothing.
				if (value != null && !(value.equals(values.get(k))))
				{
					match = false;
					break;
				}
			}
		
			if (match)
				foundKeys.add(keys[i]);
		}

		// The keys of all matching entries, in key order, go to buildHashMapFromArray to form the
		// result.
		return ScriptUtils.buildHashMapFromArray(foundKeys);
	}


	/**
	 * Flattens a leaf-level item and inserts into list
	 */
	protected int addItemToMap(final IItem item) throws AustinException {
		int totalValues = 0;

		//add the attributes for this primary entry node
		final LkpValues lkpValues = new LkpValues(m_colToNodeMap, item.getId(), item.getPrimaryKey());

		ArrayList nodes = item.getOrderedFlatPrimaryEntryNodes();
		for (int i = 0; i < nodes.size(); i++) {
			EntryNode entryNode = (EntryNode) nodes.get(i); 
			final INode n = entryNode.getNode();

			//if this is a value add it!
			if (!(entryNode.getNode().isRoot()) && !(entryNode.getNode().isPrimaryKey())) {
				final String s = entryNode.getValue().toString();
				if (s != null) {
					//add the valueID for this record
					lkpValues.addValue(n.getId(), s);
					totalValues++;
				}
			}
		}

		//add the <key, values> pair for this primary object
		_map.remove(item.getPrimaryKey());
		// An item whose primary key is already in the map replaces the earlier entry, so the last
		// item read wins.
		_map.put(item.getPrimaryKey(), lkpValues);

		// Returns the number of values stored for this item.
		return totalValues;
	}


	/**
	 * Names the attribute table's node column, the same ita_node_id that the item-selection
	 * queries filter on.
	 */
	public String getNodeIdColumnName() { return "ita_node_id"; }
	

	// constructor
	// ------------------------------------------------------------------------------------------

	
	private final void initFields() {
		// Sentinel values that stay in place if the catalog reads below fail.
		m_spec = null;
		m_ctgId = Checks.CATALOG_ID_DEFAULT_VALUE;
		m_name = null;
		this.updateTimestamp = -1;
	}


	public LookupTable(final AustinContext ctx, ICatalog ctg) throws AustinException {
		// initialize fields with sentinel values 
		initFields();

		m_ctgId = ctg.getId();
		m_versionId = ctg.getVersionId();
		m_name = ctg.getName();

		try {
			m_spec = ctg.getSpec();
			m_colToNodeMap = new TIntIntHashMap();
			List tmp = m_spec.getOrderedAttributeNodeList();
			// The primary-key node is taken out so that the column numbers cover only the value
			// nodes that addItemToMap stores.
			tmp.remove(tmp.indexOf(m_spec.getPrimaryKeyNode()));
			int col = 0;
			for (Iterator itr = tmp.iterator(); itr.hasNext(); ) {
				INode node = (INode) itr.next();
				m_colToNodeMap.put(col++, node.getId());
			}
		}
		catch (AustinException e) {
			// An AustinException while reading the spec is logged as fatal and not rethrown.
			logger.fatal("Failed to Instantiate Lookup Table", e);
		}
	
		// The map has to exist before readFromCtg, which fills it.
		_map = new TreeMap();

		readFromCtg(ctg);


		// The timestamp is read only for the latest version; other versions keep -1 from
		// initFields.
		if (m_versionId == 999999999) {
			updateTimestamp = MutableLookupTable.getLkpTimestamp(ctx, m_ctgId);
		}
	}


}
