/*
 * Collects EntryData objects for catalog entries and categories, filled from JDBC result sets by
 * IRsProcessor classes that all write into the maps owned by one EntryDataSet. Entry data is keyed
 * by the decimal entry id and category data by the same id prefixed with "CAB_DATA::", so one id
 * can have both. The constructor builds five processors once over the shared maps, while the
 * inherited, category-inherited, related-category and FLT processors are built per call with
 * caller data. Entry inheritance only uses rows found in an FLT map, which FltProcessor fills, and
 * category inheritance reads the levels the CHI pass stores. Each process call wraps its row loop
 * in perf-log begin and end iteration calls.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgIcmItemCategoryMap;
import austin.gendb.GenCtgIcmItemCategoryMapTable;
import austin.gendb.GenCtgItaItemAttributesTable;
import austin.logger.Logger;
import austin.util.StringUtils;

import gnu.trove.TIntIntHashMap;
import gnu.trove.TIntObjectHashMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class is a collection of EntryData objects, along with 
 * additional collections; there is a reverse mapping by related item.
 */
public class EntryDataSet {
  private static Logger logger = Logger.getLogger(EntryDataSet.class.getName());

  /** Reverse mapping by relatedItemId to EntryData object */
  private HashMap m_reverseRelatedItemMap;

  /** List of removed related items */
  private ArrayList al_removedItemsList;

  /** Map of entry data objects by entry id */
  private HashMap m_map; 

  /** Whether this EntryDataSet stores category data. */
  private boolean m_isCategory;


  /** 
    * Node IDs that received inherited data
    */
  private HashSet m_NodeIdsWithInheritedData;

  /**
   * Built once in the constructor; each holds references to this set's maps and list, not copies,
   * so its writes show up through the getters.
   */
  private IRsProcessor 	m_processor, 
			m_icm_processor, 
			m_inherited_icm_processor, 
			m_inherited_chi_processor, 
			m_related_item_processor;

  /**
   * Maps a parent category id string to the list of all its descendant category id strings, filled
   * by InheritedCHIProcessor.
   */
  private HashMap m_hmCatHierarchyList;

	/**
	 * Empties the shared collections in place rather than replacing them, so the processors built
	 * in the constructor go on writing into the same, now empty, maps and list.
	 */
	public void cleanUp() {
		m_map.clear();
		m_reverseRelatedItemMap.clear();
		al_removedItemsList.clear();
		m_hmCatHierarchyList.clear();
		m_NodeIdsWithInheritedData.clear();
	}

	public IRsProcessor getRelatedItemProcessor() {
		return m_related_item_processor;
	}

	public IRsProcessor getInheritedCHIProcessor() {
		return m_inherited_chi_processor;
	}

	public IRsProcessor getInheritedICMProcessor() {
		return m_inherited_icm_processor;
	}

	public IRsProcessor getProcessor() {
		return m_processor;
	}

	/**
	 * A new processor per call, bound to the given FLT map; rows whose tree and node have no
	 * FltRow there are skipped, so that map must be filled first, for example by the processor
	 * from getFLTProcessor.
	 */
	public IRsProcessor getInheritedProcessor(TIntObjectHashMap flt) {
		return new InheritedEntryDataProcessor(m_map, this, m_reverseRelatedItemMap, flt);
	}

	/**
	 * A new processor per call; when ctrOrder is non-null, its value for each row's tree id
	 * replaces the order read from the row.
	 */
	public IRsProcessor getCategoryInheritedProcessor(TIntIntHashMap ctrOrder) {
		return new CategoryInheritedEntryDataProcessor(m_map, this, ctrOrder);
	}

	public IRsProcessor getICMProcessor() {
		return m_icm_processor;
	}

   public EntryData getEntryData(int entryId) {
      return getEntryData(entryId, false);
   }
   /**
    * Looks up by the decimal string of entryId and returns null when absent and construct is
    * false; otherwise it creates, stores and returns a new EntryData. This key space is separate
    * from getCategoryData's, so entry 7 and category 7 are different objects.
    */
   public EntryData getEntryData(int entryId, boolean construct) {
      EntryData data = (EntryData) m_map.get(""+entryId);
      if (data == null && construct) {
         data = new EntryData(this, entryId);
         m_map.put(""+entryId, data);
      }
      return data;
   }

   /**
    * Integer.parseInt throws NumberFormatException for a null or non-numeric itemId.
    */
   public EntryData getCategoryData(String itemId, boolean construct) {
      return getCategoryData(Integer.parseInt(itemId), construct);
   }

   /**
    * Works like getEntryData but with the key "CAB_DATA::"+entryId, e.g. "CAB_DATA::12", so
    * category data never collides with entry data of the same id.
    */
   public EntryData getCategoryData(int entryId, boolean construct) {
      EntryData data = (EntryData) m_map.get("CAB_DATA::"+entryId);
      if (data == null && construct) {
         data = new EntryData(this, entryId);
         m_map.put("CAB_DATA::"+entryId, data);
      }
      return data;
   }

   /**
    * Returns the live map, not a copy; its keys are strings in both the plain and the "CAB_DATA::"
    * form.
    */
   public HashMap getMap() {
      return m_map;
   }

   //constructor
   public EntryDataSet(boolean isCategory) {
      m_isCategory = isCategory;
      m_map = new HashMap(16);
		m_reverseRelatedItemMap = new HashMap(16);
		al_removedItemsList = new ArrayList(16);
		m_NodeIdsWithInheritedData = new HashSet(1024);
		m_hmCatHierarchyList = new HashMap(16);
		
      // The collections must exist before these processors are built, since each captures the
      // references it is given here.
      m_processor = new EntryDataProcessor(m_map, this);
		m_icm_processor = new ICMDataProcessor(m_map, this);
		m_inherited_icm_processor = new
			InheritedICMProcessor(m_map, this, m_reverseRelatedItemMap);
		m_inherited_chi_processor = new
			InheritedCHIProcessor(m_map, this, m_hmCatHierarchyList);
		m_related_item_processor = new
			RelatedItemProcessor(m_map, this, m_reverseRelatedItemMap, al_removedItemsList);
   }

   public boolean isCategory() {
      return m_isCategory;
   }
	public HashMap getReverseMap() {
		return m_reverseRelatedItemMap;
	}

	/**
	 * Ids are stored as strings by the inherited processors, including "-1" when a row's node id
	 * column was null; an id is recorded even when its row is then skipped for lack of an FLT
	 * entry.
	 */
	public boolean hadInheritedData(int entryId) {
		return m_NodeIdsWithInheritedData.contains(""+entryId);
	}

	public HashMap getCatIdToChiListMap() {
		if ( m_hmCatHierarchyList == null ) m_hmCatHierarchyList = new HashMap();
		return m_hmCatHierarchyList;
	}

	/**
	 * Lists the itmId of each RelatedItem key of the reverse map as a string; the order follows
	 * HashMap iteration, and two keys with the same itmId give duplicate strings.
	 */
	public ArrayList getRelatedItems() {
		ArrayList al = new ArrayList(m_reverseRelatedItemMap.size());
		Set s = m_reverseRelatedItemMap.keySet();
		for(Iterator it=s.iterator(); it.hasNext();) 
			al.add(""+((EntryData.RelatedItem) it.next()).itmId);
		return al;
	}

	/**
	 * Turns each removed RelatedItem into its itmId string, keeping the list's order.
	 */
	public ArrayList getRemovedItems() {
		ArrayList al = new ArrayList(al_removedItemsList.size());
		for(Iterator it=al_removedItemsList.iterator(); it.hasNext();) 
			al.add(""+((EntryData.RelatedItem) it.next()).itmId);
		return al;
	}

   /**
    * Prints each stored EntryData with its opening tag rewritten to carry the key, e.g. key
    * "CAB_DATA::5" turns "<ENTRY DATA>" into "<ENTRY DATA CAB_DATA::5>"; entries appear in HashMap
    * order.
    */
   public String toString() {
      StringBuffer sb = new StringBuffer(100);
      sb.append("<ENTRY DATA SET>\n");
      Set s = m_map.keySet();
      for(Iterator it=s.iterator(); it.hasNext();) {
			String key = (String) it.next();
         sb.append("Enrty Data Set Key ").append(key).append(" : \n");
         sb.append(StringUtils.replaceString(((EntryData) m_map.get(key)).toString(), "<ENTRY DATA>", "<ENTRY DATA "+key+'>'));
      }
      sb.append("<ENTRY DATA SET>");
      
      return sb.toString();
   }

   /**
    * Returns IRsProcessor that attaches related items to the categories
    * found by their partial path.
    * @param hmPathToCatId  <category partial path, category id> map  
    * @return RelatedCategoryProcessor
    */
   public IRsProcessor getRelatedCategoryProcessor(HashMap hmPathToCatId) {
      return new RelatedCategoryProcessor(m_map, this, hmPathToCatId);
   }

   /**
    * Returns the text after the first U+F8FF character; when that character is absent indexOf
    * gives -1, so the whole string comes back. For A, U+F8FF, B, U+F8FF, C the result is B,
    * U+F8FF, C. A null fp throws NullPointerException.
    */
   public static String getPartialPath(String fp) {
      return fp.substring((fp.indexOf('\uf8ff') + 1), fp.length());
   }

   /**
    * A new processor per call that fills the given map in place; pass the same map to
    * getInheritedProcessor afterwards.
    */
   public IRsProcessor getFLTProcessor(TIntObjectHashMap flt) {
      return new FltProcessor(flt);
   }

   /**
    * Attaches inherited ICM ids to entries, preferring the EntryData registered for the row's
    * related item and falling back to the plain entry for the item id.
    */
   private static class InheritedICMProcessor implements IRsProcessor {

      HashMap m_entryToDataMap, m_reverseRelatedToItem;
      EntryDataSet m_eds;


      public InheritedICMProcessor(HashMap map, EntryDataSet eds, HashMap reverseMap) {
         m_entryToDataMap = map;
         m_eds = eds;
         m_reverseRelatedToItem = reverseMap;
      }

      /**
       * Adds the inherited ICM ids of each row to the matching EntryData
       * and returns the list of these ids.
       */
      public Object process(AustinContext acontext, ResultSet rs) throws AustinException, SQLException {

         String piName = "AbstractRsProcessor::InheritedICMProcessor";
         acontext.getPerfLog().beginIteration(piName);

			ArrayList al = new ArrayList();
         while(rs.next()) {
				
				String icmid = rs.getString(1);
				int itemId = rs.getInt(2);
				EntryData.RelatedItem rItem = new EntryData.RelatedItem(itemId, rs.getInt(3));
				// The lookup finds an entry only if RelatedItemProcessor registered an equal
				// RelatedItem key earlier.
				EntryData ed = (EntryData) m_reverseRelatedToItem.get(rItem);

				// The fallback does not construct, so an item with no existing entry gets nothing,
				// though its ICM id still goes into the returned list.
				if ( ed == null ) ed = m_eds.getEntryData(itemId);
				if (ed != null) ed.addInheritanceICM(icmid);
				al.add(""+icmid);
         }

         acontext.getPerfLog().endIteration(piName);
			return al;
		}
	}
   /**
    * Reads child id, parent id and level rows and turns them into a flat list of all descendants
    * for each parent.
    */
   private static class InheritedCHIProcessor implements IRsProcessor {

      HashMap m_entryToDataMap, m_catToHierarchyList;
      EntryDataSet m_eds;
      public InheritedCHIProcessor(HashMap map, EntryDataSet eds, HashMap map1) {
         m_entryToDataMap = map;
         m_eds = eds;
			m_catToHierarchyList = map1;
      }

      /**
       * Builds the category hierarchy lists from the rows and returns
       * the list of the category ids read.
       */
      public Object process(AustinContext acontext, ResultSet rs) throws AustinException, SQLException {
         String piName = "AbstractRsProcessor::InheritedCHIProcessor";
         acontext.getPerfLog().beginIteration(piName);
				ArrayList al = new ArrayList();
				HashMap chi = new HashMap();
				int catId, cid, clvl;
				EntryData ed;

         while(rs.next()){
				cid = rs.getInt(1);
				catId = rs.getInt(2);
				clvl = rs.getInt(3);
				String strCatId = ""+cid;
				String strParentCatId = ""+catId;
				// Makes sure a plain entry exists for the parent and a category entry for the
				// child; only the second reference is kept, and the level is stored on it for
				// CategoryInheritedEntryDataProcessor to read.
				ed = m_eds.getEntryData(catId, true);
				ed = m_eds.getCategoryData(cid, true);
				ed.setEntryLevel(clvl);

				// The shared map gets a key for every parent seen, while the local chi map holds
				// only direct children; the descendants are filled in after the loop.
				if (!m_catToHierarchyList.containsKey(strParentCatId)) {
					m_catToHierarchyList.put(strParentCatId, new ArrayList());
				}
				ArrayList chiList = (ArrayList) chi.get(strParentCatId);
				if (chiList == null) {
					chiList = new ArrayList();
					chi.put(strParentCatId, chiList);
				}
				// With duplicate rows, a child is listed once under its parent and once in the
				// returned list, which keeps first-seen order.
				if ( !chiList.contains(strCatId) ) chiList.add(strCatId);
				if ( !al.contains(strCatId) ) al.add(strCatId);
         }

			processChildToParentList(chi);

         acontext.getPerfLog().endIteration(piName);
			return al;
		}

		/**
		 * Walks every key of the shared map, including keys left from earlier calls, and appends
		 * its descendants from chi to its list. Example: rows child 2 of 1 and child 3 of 2 give
		 * chi {1:[2], 2:[3]}, so list 1 becomes [2, 3] and list 2 becomes [3].
		 */
		private final void processChildToParentList(HashMap chi) {
			Set s = m_catToHierarchyList.keySet();

			for(Iterator it = s.iterator(); it.hasNext();) {
				String k = (String) it.next();
				addParents((ArrayList)m_catToHierarchyList.get(k), chi, k);
			}
		}

		/**
		 * Depth-first: appends k's direct children, then recurses into each child; a key with no
		 * children ends the recursion.
		 */
		private final static void addParents(ArrayList al, HashMap chi, String k) {
			Object o = chi.get(k);
			if (o == null) return;
			ArrayList chiList = (ArrayList)o;
			al.addAll(chiList);
			for(Iterator it = chiList.iterator(); it.hasNext();) {
				String k1 = (String) it.next();
				addParents(al, chi, k1);
			}
		}
	}

   /**
    * Applies inherited attribute values to category data, tagging them with the category tree
    * container type and the category's level.
    */
   private static class CategoryInheritedEntryDataProcessor implements IRsProcessor {

      HashMap m_entryToDataMap;
      EntryDataSet m_eds;
 		TIntIntHashMap m_ctrIdToOrderMap;

      public CategoryInheritedEntryDataProcessor(HashMap map, EntryDataSet eds, TIntIntHashMap order) {
         m_entryToDataMap = map;
         m_eds = eds;
			m_ctrIdToOrderMap = order;
      }

      /**
       * Adds the inherited values of each row to the category EntryData
       * objects of this set.
       */
      public Object process(AustinContext acontext, ResultSet rs) throws AustinException, SQLException {
         String piName = "AbstractRsProcessor::CategoryInheritedEntryDataProcessor";
         acontext.getPerfLog().beginIteration(piName);

         while(rs.next()) {
            // All prepared statements column index start at 1.
               int nid = rs.getInt(1);
					if ( rs.wasNull() ) nid = -1;
					int tid = rs.getInt(2);
					if ( rs.wasNull() ) tid = -1;
					int cid = rs.getInt(3);
					if ( rs.wasNull() ) cid = -1;
					int pid = rs.getInt(4);
					if ( rs.wasNull() ) pid = -1;

					// Recorded before any value column is read, so hadInheritedData reports the
					// node even if a later step throws.
					m_eds.m_NodeIdsWithInheritedData.add(""+pid);

			String stringValue = "";
					double numericValue = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
            String val = rs.getString(5);
				if ( val == null ) val = GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE;
				// Column 5 is read as a double only when its text, after a null is replaced by the
				// string default, is not empty; otherwise the numeric default stays.
				if (!"".equals(val))
					numericValue = rs.getDouble(5);
            stringValue = rs.getString(6);
			if ( stringValue == null )  stringValue = "";

            // This date value should be null if there was no value given in table.
            Date dateValue = null;
				String dateVal = rs.getString(7);
				// A null date column leaves dateValue null, unlike EntryDataProcessor, which uses
				// a default date.
				if ( dateVal != null ) dateValue = acontext.getDateContext().dateFromDB(dateVal);

					int sib_order = rs.getInt(10);
					if ( rs.wasNull() ) sib_order = -1;
					int chi_order = rs.getInt(11);
					if ( rs.wasNull() ) chi_order = -1;

             int itemId = rs.getInt(12);
             int order = rs.getInt(13);
					if ( rs.wasNull() ) order = -1;
             int ignored = rs.getInt(14);
					if ( rs.wasNull() ) ignored = -1;

						boolean related = false;
						String relatedString = rs.getString(15);
						// Only the exact text "T" sets the related flag; null or any other value
						// leaves it false.
						if ( relatedString != null && "T".equals(relatedString) ) related = true;

						EntryData ed = m_eds.getCategoryData(cid, true);

						// This is the level that InheritedCHIProcessor stored for this category,
						// so that processor has to run first for the level to be set.
						int ccount = ed.getEntryLevel();

						// the tree order map, when given, overrides the order read from the row
						if ( m_ctrIdToOrderMap != null ) order = m_ctrIdToOrderMap.get(tid);

						InheritanceValue inheritanceValue = new InheritanceValue(
							new AttrValue(numericValue, dateValue, stringValue, null), 
							cid, tid, ContainerTypeEnum.CATEGORY_TREE_ENUM, 
							order, ccount
						);

                  ed.updateInherited(pid, inheritanceValue, itemId, related, false, sib_order, chi_order);

				}//while
         acontext.getPerfLog().endIteration(piName);
         // The result is a placeholder; the data reaches callers through the EntryData objects.
         return new Object();
		}//process
   }//CategoryInheritedEntryDataProcessor


   /**
    * Applies inherited catalog values to entries, but only for tree and node pairs that have an
    * FltRow in the FLT map.
    */
   private static class InheritedEntryDataProcessor implements IRsProcessor {

      HashMap m_entryToDataMap, m_reverseMap;
      EntryDataSet m_eds;
		TIntObjectHashMap m_flt;

      public InheritedEntryDataProcessor(HashMap map, EntryDataSet eds, HashMap reverseMap, TIntObjectHashMap flt) {
         m_entryToDataMap = map;
         m_reverseMap = reverseMap;
         m_eds = eds;
			m_flt = flt;
      }

      /**
       * Adds the inherited values of each row that has an FLT entry
       * to the EntryData objects of this set.
       */
      public Object process(AustinContext acontext, ResultSet rs) throws AustinException, SQLException {
         String piName = "AbstractRsProcessor::InheritedEntryDataProcessor";
         acontext.getPerfLog().beginIteration(piName);

         while(rs.next()) {
            // All prepared statements column index start at 1.
               int nid = rs.getInt(1);
					if ( rs.wasNull() ) nid = -1;
					int tid = rs.getInt(2);
					if ( rs.wasNull() ) tid = -1;
					int cid = rs.getInt(3);
					if ( rs.wasNull() ) cid = -1;
					int pid = rs.getInt(4);
					if ( rs.wasNull() ) pid = -1;

					m_eds.m_NodeIdsWithInheritedData.add(""+pid);

			String stringValue = "";
					double numericValue = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
            String val = rs.getString(5);
				if ( val == null ) val = GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE;
				if (!"".equals(val))
					numericValue = rs.getDouble(5);
            stringValue = rs.getString(6);
			if ( stringValue == null )  stringValue = "";

            // This date value should be null if there was no value given in table.
            Date dateValue = null;
				String dateVal = rs.getString(7);
				if ( dateVal != null ) dateValue = acontext.getDateContext().dateFromDB(dateVal);

				int sib_order = rs.getInt(10);
				if ( rs.wasNull() ) sib_order = -1;
				int chi_order = rs.getInt(11);
				if ( rs.wasNull() ) chi_order = -1;

             int itemId = rs.getInt(12);

						FltRow flts = null;
						TIntObjectHashMap fltList = (TIntObjectHashMap) m_flt.get(tid);
						int o = -1, po = -1; boolean accum = false;

						// Rows with no map for the tree id, or no FltRow for the node id, are
						// skipped; their node id was already added to the inherited set above.
						if ( fltList == null || (flts = (FltRow) fltList.get(pid)) == null ) continue;
						// The FltRow order becomes the inheritance order, and its accum flag goes
						// where the category processor passes its related flag.
						o = flts.m_o; po = flts.m_po; accum = flts.m_accum;

             int entryId = rs.getInt(13);
					// A null entry id column becomes -1, and an entry keyed "-1" is then created
					// for it.
					if ( rs.wasNull() ) entryId = -1;
						
						EntryData ed = m_eds.getEntryData(entryId, true);

						InheritanceValue inheritanceValue = new InheritanceValue(
							new AttrValue(numericValue, dateValue, stringValue, null), 
							cid, tid, ContainerTypeEnum.CATALOG_ENUM, o);

                  ed.updateInherited(pid, inheritanceValue, itemId, accum, false, sib_order, chi_order);

				}//while
         acontext.getPerfLog().endIteration(piName);
         return new Object();
		}//process
   }//InheritedEntryDataProcessor


   /**
    * Stores each row's attribute value on the plain entry keyed by the column 3 id.
    */
   private static class EntryDataProcessor implements IRsProcessor {
      HashMap m_entryToDataMap;
      EntryDataSet m_eds;

      public EntryDataProcessor(HashMap map, EntryDataSet eds) {
         m_entryToDataMap = map;
         m_eds = eds;
      }

      /**
       * Updates the EntryData objects of this set with the attribute
       * values of each row.
       */
      public Object process(AustinContext acontext, ResultSet rs) throws AustinException, SQLException {
         String piName = "AbstractRsProcessor::EntryDataProcessor";
         acontext.getPerfLog().beginIteration(piName);

         while(rs.next()) {
            // All prepared statements column index start at 1.
               int nid = rs.getInt(1);
					if ( rs.wasNull() ) nid = -1;
					int tid = rs.getInt(2);
					if ( rs.wasNull() ) tid = -1;
					int cid = rs.getInt(3);
					if ( rs.wasNull() ) cid = -1;
					int aid = rs.getInt(4);
					if ( rs.wasNull() ) aid = -1;

			String stringValue = "";
					double numericValue = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
            String val = rs.getString(5);
				if ( val == null ) val = GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE;
				if (!"".equals(val))
					numericValue = Double.parseDouble(val);
            stringValue = rs.getString(6);

				// Null string and date columns take the table defaults here, not the empty string
				// and null that the inherited processors use.
				if ( stringValue == null )  stringValue = GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE;
            Date dateValue = GenCtgItaItemAttributesTable.VALUE_DATE_DEFAULT_VALUE;
				String dateVal = rs.getString(7);
				if ( dateVal != null ) dateValue = acontext.getDateContext().dateFromDB(""+dateVal);

				int sib_order = rs.getInt(10);
				if ( rs.wasNull() ) sib_order = -1;
				int chi_order = rs.getInt(11);
				if ( rs.wasNull() ) chi_order = -1;

             // getInt gives 0 for a null bridge category column, since no wasNull check follows.
             int bridgeCatId = rs.getInt(12);

						EntryData ed = m_eds.getEntryData(cid, true);

                  ed.update(aid, chi_order, sib_order, new AttrValue(numericValue, dateValue, stringValue, null), bridgeCatId);

				}//while
         acontext.getPerfLog().endIteration(piName);
         return new Object();
      }//process
   }//EntryDataProcessor



   /**
    * Decodes item category map records and attaches each to the entry of its item id.
    */
   private static class ICMDataProcessor implements IRsProcessor {

      HashMap m_entryToDataMap;
      EntryDataSet m_eds;

      public ICMDataProcessor(HashMap map, EntryDataSet eds) {
         m_entryToDataMap = map;
         m_eds = eds;
      }

      /**
       * Adds the item category map record of each row to the
       * EntryData of its item.
       */
      public Object process(AustinContext acontext, ResultSet rs) throws AustinException, SQLException {
         String piName = "AbstractRsProcessor::ICMDataProcessor";
         acontext.getPerfLog().beginIteration(piName);

			EntryData ed = null;
			GenCtgIcmItemCategoryMapTable table = (GenCtgIcmItemCategoryMapTable) GenCtgIcmItemCategoryMapTable.inst();

         while(rs.next()) {
				GenCtgIcmItemCategoryMap rec = table.processRecord(acontext, rs);
				// The entry is created before the category test, so an item whose only records
				// have category -3 still gets an entry, just without ICM records.
				ed = m_eds.getEntryData(rec.getItemId(), true);
                  if ((rec.getCategoryId() != -3))// Category id -3 is not added to the ICM map
						ed.addICM(rec);
         }

         acontext.getPerfLog().endIteration(piName);
         return new Object();
		}//process
   }//ICMDataProcessor


   private static class RelatedItemProcessor implements IRsProcessor {

      HashMap m_entryToDataMap, m_reverseRelatedToItem;
      EntryDataSet m_eds;
		ArrayList al_removedItemsList;

      public RelatedItemProcessor(HashMap map, EntryDataSet eds, HashMap reverseMap, ArrayList al) {
         m_entryToDataMap = map;
         m_eds = eds;
         m_reverseRelatedToItem = reverseMap;
			al_removedItemsList = al;
      }

      /**
       * Records each row's related item on the entry from column 3 and registers it in the reverse
       * map, then lets each touched entry update the removed list; it returns the number of rows
       * read.
       */
      public Object process(AustinContext acontext, ResultSet rs) throws AustinException, SQLException {
         String piName = "AbstractRsProcessor::RelatedItemProcessor";
         acontext.getPerfLog().beginIteration(piName);

			ArrayList al = new ArrayList();

			int pid, iid, sc, ic;
			int count = 0;
			EntryData eData;

         while(rs.next()) {
				++count;
				pid = rs.getInt(1);
				iid = rs.getInt(2);
				ic = rs.getInt(3);
				sc = rs.getInt(4);
				int bitSet = rs.getInt(5);

				eData = m_eds.getEntryData(ic, true);
				// An entry is added once per row, so cleanUpRelated can run several times for the
				// same entry.
				al.add(eData);
				EntryData.RelatedItem ri = new EntryData.RelatedItem(pid, iid, bitSet);
				eData.updateRelated(ri, sc);
				// A later row with an equal RelatedItem replaces the earlier mapping.
				m_reverseRelatedToItem.put(ri, eData);
         }

			// Cleanup runs only after every row has been applied, so it sees the related items of
			// the whole result set.
			for( Iterator it=al.iterator(); it.hasNext();) {
				((EntryData) it.next()).cleanUpRelated(m_reverseRelatedToItem, al_removedItemsList);
			}

         acontext.getPerfLog().endIteration(piName);
			return new Integer(count);
		}
	}

   /**
    * Attaches related items to the categories found through the partial path in column 3.
    */
   private static class RelatedCategoryProcessor implements IRsProcessor {

      HashMap m_entryToDataMap, m_hmPathToCatId;
      EntryDataSet m_eds;

      public RelatedCategoryProcessor(HashMap map, EntryDataSet eds, HashMap hmPathToCatId) {
         m_entryToDataMap = map;
         m_eds = eds;
         m_hmPathToCatId = hmPathToCatId;
      }

      public Object process(AustinContext acontext, ResultSet rs) throws AustinException, SQLException {
         String piName = "AbstractRsProcessor::RelatedCategoryProcessor";
         acontext.getPerfLog().beginIteration(piName);

			ArrayList al = new ArrayList();

			int pid, sc;

         while(rs.next()) {
				pid = rs.getInt(1);
				sc = rs.getInt(2);

				int bitSet = 0; // always 0 for categories

				String fp = rs.getString(3);
				// The text after the first separator is looked up in the caller's map and
				// converted with -1 as the default; a cid of -1 means the row is skipped.
				int cid = StringUtils.checkInt((String) m_hmPathToCatId.get(EntryDataSet.getPartialPath(fp)), -1);

				if(cid != -1) {
					// Creates the category entry if it is missing, and adds pid to the returned
					// list once per matching row.
					m_eds.getCategoryData(cid, true).updateRelated(new EntryData.RelatedItem(pid, sc, bitSet), 0);
					al.add(""+pid);
				}
         }

         acontext.getPerfLog().endIteration(piName);
			return al;
		}
	}

   /**
    *  Loads the FLT rows into a tree id -> (node id -> FltRow) map.
    */
   private static class FltProcessor implements IRsProcessor {

		//TIntObjectHashMap consists of (treeId -> TIntObjectHashMap of FltRow by node id)
		TIntObjectHashMap m_fltMap;

      public FltProcessor(TIntObjectHashMap m) {
         m_fltMap = m;
		}

      public Object process(AustinContext acontext, ResultSet rs) throws AustinException, SQLException {
         String piName = "AbstractRsProcessor::FltProcessor";
         acontext.getPerfLog().beginIteration(piName);

			TIntObjectHashMap treeMap;

         while(rs.next()) {
				int tid = rs.getInt(1);
				int pid = rs.getInt(2);
				int o = rs.getInt(3);
				int po = rs.getInt(4);
				boolean accum = false;
				String s = rs.getString(5);
				if ( s!=null && "T".equals(s)) accum = true;

				// Groups rows by tree id and creates the inner node map on first use; a later row
				// for the same tree and node replaces the earlier FltRow.
				treeMap = (TIntObjectHashMap) m_fltMap.get(tid);
				if ( treeMap == null ) {
					treeMap = new TIntObjectHashMap();
					m_fltMap.put(tid, treeMap);
				}
				treeMap.put(pid, new FltRow(o, po, accum));
			}

         acontext.getPerfLog().endIteration(piName);
			return new Object();
		}
	}
	/**
	 * Per-node FLT values that InheritedEntryDataProcessor reads: m_o becomes the inheritance
	 * order and m_accum the flag passed to updateInherited; toString gives text such as
	 * "3:1:true".
	 */
	public static class FltRow {
		int m_o, m_po;
		boolean m_accum;

		public String toString() {
			return ""+m_o+':'+m_po+':'+m_accum;
		}
		public FltRow(int o, int po, boolean accum){
			m_o = o;
			m_po = po;
			m_accum = accum;
		}
	}
}//EntryDataSet
