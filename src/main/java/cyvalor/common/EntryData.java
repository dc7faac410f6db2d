/*
 * Holds the data gathered for one catalog entry or category: its own attribute values and row
 * fragments, values inherited from containers with their inheritance order, per-key counts, and
 * one nested EntryData per container it accumulated data from. Values are stored through update
 * and updateInherited and read back through getAttrValue, getInheritedValue, getCount and
 * getAccumulatedData. Lookups that reach beyond this entry go through the shared EntryDataSet,
 * which supplies category data, child-category lists and entry data. They walk child categories,
 * the category's related items (recursively) and the categories listed as inheritance ICM.
 */
package cyvalor.common;

import austin.gendb.GenCtgIcmItemCategoryMap;
import austin.util.Const;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class EntryData
{
	private int m_entryId;
	private int m_entryLevel;
	private HashMap m_localized_attrs; // contains attrs that are strictly local to the entry (key=entryId|leftId|rightId)
	private HashMap m_inherited_attrs; // contains inherited attrs containing the attribute and order (key=entryId|rightId|leftId)
	private HashMap m_accumulated_data; // contains one EntryData per container (key=CTG or CTR followed by the entry id)
	private HashMap m_count; // contains counts by key (entryId|id)
    /**
     * Shared set that resolves category ids, child lists and other entries; it is null only via
     * the no-argument constructor, in which case getInheritedValue always returns null and
     * accumulating updateInherited calls cannot resolve their container.
     */
    private EntryDataSet m_entryDataSet;

    private ArrayList m_al_icm; // contains list of GenCtgIcmItemCategoryMap values for an ENTRY
    private ArrayList m_al_inheritance_icm; // contains list of ICM IDs for a CATEGORY
    private Set m_relatedItems; // contains list of RelatedItem... these are basically ICM with additional ICM_ORDER data attached
    private Set m_presentOrders; // contains list of ICM_ORDERs attached to the relatedItems

	public int getEntryId() { return m_entryId; }
	public int getEntryLevel() { return m_entryLevel; }
    public void setEntryLevel(int level) { m_entryLevel = level; }

    /**
     * Splits a three-part "a|b|c" key into its integers, e.g. "12|34|56" gives {12, 34, 56}; a key
     * with fewer than two '|' separators throws StringIndexOutOfBoundsException and a non-numeric
     * part throws NumberFormatException.
     */
    public static int[] splitKey(String key)
    {
        int pos = key.indexOf("|");
		int entryId = Integer.parseInt(key.substring(0,pos));
        String key2 = key.substring(pos+1);
        int pos2 = key2.indexOf("|");
        int asFamId = Integer.parseInt(key2.substring(0,pos2));
        int attrId = Integer.parseInt(key2.substring(pos2+1));
        return new int[]{entryId, asFamId, attrId};
    }

    /**
     * The accumulated map is created only by the first accumulating updateInherited call, which
     * stores an entry right away, so true means at least one container has contributed data.
     */
    public boolean hasAccumulatedData()
    {
        boolean result = false;
        if ( m_accumulated_data!=null )
        { result = true; }
        return result;
    }

    /**
     * Dumps counts, local values, inherited values with their order, each accumulated EntryData
     * (recursively through its own toString), inheritance ICM ids, ICM category ids and finally
     * the related items; it needs the maps the constructor creates.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(100);

        sb.append("<ENTRY DATA>\n");
        sb.append("                 <COUNT>\n");
        Iterator ir = m_count.keySet().iterator();
        while ( ir.hasNext() )
        {
            String id = (String) ir.next();
            sb.append("                 COUNTKEY "+id+" : ");
            Integer val = (Integer) m_count.get(id);
            sb.append(val.toString()+'\n');
        }
        sb.append("                 <COUNT>\n");

        ir = m_localized_attrs.keySet().iterator();
        while ( ir.hasNext() )
        {
            String id = (String) ir.next();
            sb.append("KEY "+id+" : ");
            AttrValue val = (AttrValue) m_localized_attrs.get(id);
            sb.append(val.toString()+'\n');
        }

        ir = m_inherited_attrs.keySet().iterator();
        while ( ir.hasNext() )
        {
            String id = (String) ir.next();
            sb.append("INHERITED KEY "+id+" : ");
            InheritanceValue val = (InheritanceValue) m_inherited_attrs.get(id);
            sb.append(val.toString()+"[ORDER: "+val.getInheritanceOrder()+"]"+'\n');
        }

        if ( m_accumulated_data!=null && m_accumulated_data.size()>0 )
        {
            ir = m_accumulated_data.keySet().iterator();
            while ( ir.hasNext() )
            {
                String id = (String) ir.next();
                EntryData val = (EntryData) m_accumulated_data.get(id);
                sb.append("accum "+val.toString()+"\n\n");
            }
        }

        if ( m_al_inheritance_icm != null && m_al_inheritance_icm.size()>0 )
        {
            sb.append("Inheritance ICM ");
            Iterator it = m_al_inheritance_icm.iterator();
            while ( it.hasNext() )
            {
                String gicm = (String) it.next();
                sb.append(new StringBuffer(": ").append(gicm).toString());
            }
            sb.append("\n\n");
        }
        if ( m_al_icm != null && m_al_icm.size()>0 )
        {
            sb.append("ICM ");
            Iterator it = m_al_icm.iterator();
            while ( it.hasNext() )
            {
                GenCtgIcmItemCategoryMap gicm = (GenCtgIcmItemCategoryMap) it.next();
                sb.append(new StringBuffer(": ").append(gicm.getCategoryId()).toString());
            }
            sb.append("\n\n");
        }

        sb.append("<ENTRY DATA>\n");
        sb.append("RELATED \n").append(toStringRelated());

        return sb.toString();
    }

    /**
     * One line per related item, in the TreeSet's itmId-then-ctgId order; an empty string when
     * there are none.
     */
    public String toStringRelated() {
        StringBuffer sb = new StringBuffer();
        if ( m_relatedItems != null )
        {
            Iterator it = m_relatedItems.iterator();
            while ( it.hasNext() )
            {
                RelatedItem relItem = (RelatedItem) it.next();
                sb.append(relItem.toString()+'\n');
            }
        }
        return sb.toString();
    }

	/**
	 * Uses the same entryId|leftId|rightId key layout as update, so asFamId here corresponds to
	 * update's leftId and attrId to its rightId.
	 */
	public AttrValue getAttrValue(int entryId,int asFamId,int attrId)
	{
		String key = new StringBuffer().append(entryId).append('|').append(asFamId).append('|').append(attrId).toString();
		return (AttrValue)m_localized_attrs.get(key);
	}

    /** Looks up the inherited value in the given category, then in its child categories and, unless a child
      * category had one, in its related items. The value with the lowest inheritance order wins.
      */
    private final InheritanceValue _getCabValue(String Id, int entryId, int asFamId, int attrId, int rightOrder)
    {
        InheritanceValue ival = null;
        EntryData ed = null;
        boolean foundInCategory = false;
        boolean foundChild = false;
        // An order of -1 means no bound yet, so the first value found is taken; otherwise only a
        // strictly lower order replaces the current best, which means a non-null result is always
        // better than the rightOrder passed in.
        int bestOrder = rightOrder;
        if ( m_entryDataSet != null )
        {
            ed = m_entryDataSet.getCategoryData(Id, false);
            if ( ed!=null )
            {
                // checkENTRY is false so the category's own lookup does not start another category
                // walk for its own id.
                InheritanceValue tryiv = ed.getInheritedValue(entryId, asFamId, attrId, false);
                if ( tryiv != null )
                {
                    foundInCategory = true;
                    if ( bestOrder==-1 || tryiv.getInheritanceOrder()<bestOrder )
                    {
                        ival = tryiv;
                        bestOrder = ival.getInheritanceOrder();
                    }
                }
            }

            if ( !foundInCategory )
            {
                ArrayList chiList = (ArrayList)m_entryDataSet.getCatIdToChiListMap().get(new StringBuffer().append(Id).toString());
                if ( chiList!=null )
                {
                    Iterator it = chiList.iterator();
                    // The child walk stops at the first child holding any value, even when that
                    // value's order is not lower than the current best.
                    while ( !foundChild && it.hasNext() )
                    {
                        String chiId = (String) it.next();
                        ed = m_entryDataSet.getCategoryData(chiId, false);
                        if ( ed != null )
                        {
                            InheritanceValue tryiv = ed.getInheritedValue(entryId, asFamId, attrId, false);
                            if ( tryiv != null )
                            {
                                foundChild = true;
                                if ( bestOrder==-1 || tryiv.getInheritanceOrder()<bestOrder )
                                {
                                    ival = tryiv;
                                    bestOrder = ival.getInheritanceOrder();
                                }
                            }
                        }
                    }
                }
            }

            // This branch also runs when the value came from the category itself, since foundChild
            // stays false in that case.
            if ( !foundChild )
            {
                ed = m_entryDataSet.getCategoryData(Id, false);
                if ( ed!=null )
                {
                    Iterator it = ed.getRelatedItems().iterator();
                    while ( it.hasNext() )
                    {
                        RelatedItem relItem = (RelatedItem) it.next();
                        // Recurses into the related item with the current best order as its bound,
                        // so the item's subtree can only return something better; for example,
                        // with a category value of order 3, a related item yielding order 1
                        // replaces it, while one yielding 4 comes back null.
                        InheritanceValue tryiv = _getCabValue(new StringBuffer().append(relItem.itmId).toString(),
                            entryId, asFamId, attrId, bestOrder);
                        if ( tryiv != null && (bestOrder==-1 || tryiv.getInheritanceOrder()<bestOrder) )
                        {
                            ival = tryiv;
                            bestOrder = ival.getInheritanceOrder();
                        }
                    }
                }
            }
        }
        return ival;
    }

	public InheritanceValue getInheritedValue(int entryId, int asFamId, int attrId) {
        return getInheritedValue(entryId, asFamId, attrId, true);
    }

	/**
	 * Returns null unless the data set reports inherited data for entryId; otherwise starts from
	 * the locally stored value and lets the category walk (when checkENTRY is set and the set is a
	 * category) and then each inheritance ICM category replace it only with a lower order.
	 */
	public InheritanceValue getInheritedValue(int entryId, int asFamId, int attrId, boolean checkENTRY)
	{
        InheritanceValue iv = null;
        if ( m_entryDataSet!=null && m_entryDataSet.hadInheritedData(entryId) )
        {

    		String key = new StringBuffer().append(entryId).append('|').append(asFamId).append('|').append(attrId).toString();
    		iv = (InheritanceValue)m_inherited_attrs.get(key);
            // -1 tells _getCabValue there is no local value to beat.
            int rightOrder = -1;

            if ( iv!=null ) { rightOrder=iv.getInheritanceOrder(); }

            if ( checkENTRY && (m_entryDataSet!=null && m_entryDataSet.isCategory()) )
            {
                InheritanceValue tryiv = _getCabValue(new StringBuffer().append(getEntryId()).toString(),
                    entryId, asFamId, attrId, rightOrder);
                // No order check is needed here because _getCabValue returns only values that beat
                // rightOrder.
                if ( tryiv!=null )
                {
                    iv = tryiv;
                    rightOrder = iv.getInheritanceOrder();
                }
            }

            ArrayList al_relCtgs = getInheritanceICM();
            if ( al_relCtgs!=null && al_relCtgs.size()>0 )
            {
                Iterator it = al_relCtgs.iterator();
                while ( it.hasNext() )
                {
                    String ctgId = (String) it.next();
                    InheritanceValue tryiv = _getCabValue(ctgId, entryId, asFamId, attrId, rightOrder);
                    if ( tryiv!=null )
                    {
                        iv = tryiv;
                        rightOrder = iv.getInheritanceOrder();
                    }
                }
            }
        }
		return iv;
	}

	/**
	 * Returns the live inherited map, so callers that change it change this entry; the empty-map
	 * branch cannot be reached after the constructor.
	 */
	public HashMap getInheritedValues() {
        if ( m_inherited_attrs==null )
        { return new HashMap(); }
        else
        { return m_inherited_attrs; }
    }

    /**
     * Unions the accumulated data of the category, of each of its child categories, and, for each
     * related item of the category, the same collection computed recursively for that item (looked
     * up as a category first, then as an entry).
     */
    private final Collection getCategoryAccumulatedData(String Id)
    {
        // EntryData does not override equals or hashCode, so the set drops only repeated
        // references to the same instance.
        HashSet hs = new HashSet();
        EntryData ed = null;
        ArrayList chiList = null;
        if ( m_entryDataSet!=null )
        {
            ed = m_entryDataSet.getCategoryData(Id, false);
            if ( ed!=null )
            { hs.addAll(ed.getAccumulatedData(false)); }
            chiList = (ArrayList)m_entryDataSet.getCatIdToChiListMap().get(Id);
            if ( chiList!=null )
            {
                Iterator it = chiList.iterator();
                while (it.hasNext())
                {
                    String chiId = (String) it.next();
                    ed = m_entryDataSet.getCategoryData(chiId, false);
                    if ( ed!=null )
                    { hs.addAll(ed.getAccumulatedData(false)); }
                }
            }

            ed = m_entryDataSet.getCategoryData(Id, false);
            if ( ed!=null )
            {
                Iterator it = ed.getRelatedItems().iterator();
                while ( it.hasNext() )
                {
                    RelatedItem relItem = (RelatedItem) it.next();
                    ed = m_entryDataSet.getCategoryData(relItem.itmId, false);
                    if ( ed==null )
                    { ed = m_entryDataSet.getEntryData(relItem.itmId,false); }
                    if ( ed!=null )
                    { hs.addAll(ed.getCategoryAccumulatedData(new StringBuffer().append(relItem.itmId).toString())); }
                }
            }
        }

        return hs;
    }

    public Collection getAccumulatedData() {
        return getAccumulatedData(true);
    }

    /**
     * Collects this entry's own accumulated EntryData objects, then, for a category set with
     * checkENTRY, everything reachable from its own id, then everything from each inheritance ICM
     * category.
     */
    private final Collection getAccumulatedData(boolean checkENTRY)
    {
        HashSet result = new HashSet();
        if (m_accumulated_data!=null)
        { result.addAll(m_accumulated_data.values()); }

        if ( checkENTRY && (m_entryDataSet!=null&&m_entryDataSet.isCategory()) )
        {
            Collection coll = getCategoryAccumulatedData(new StringBuffer().append(getEntryId()).toString());
            result.addAll(coll);
        }

        ArrayList al_relCtgs = getInheritanceICM();
        if ( al_relCtgs!=null && al_relCtgs.size()>0 )
        {
            Iterator it = al_relCtgs.iterator();
            while ( it.hasNext() )
            {
                String ctgId = (String) it.next();
                Collection coll = getCategoryAccumulatedData(ctgId);
                result.addAll(coll);
            }
        }
        return result;
    }

	/**
	 * Counts are keyed entryId|attrId; a key never counted yields 0.
	 */
	public int getCount(int entryId, int attrId)
	{
        int result = 0;
        String key = new StringBuffer().append(entryId).append('|').append(attrId).toString();
        Integer value = (Integer) m_count.get(key);
        if (value!=null)
        {
            result = value.intValue();
        }

        return result;
    }

	/**
	  * Records an inherited value as accumulated data. The row is the row the value came from, or -1 if it is
	  * not a row fragment.
	  */
	public void updateInherited(int entryId, InheritanceValue iv, int row, int leftId, int rightId) {
        updateInherited(entryId, iv, row, true, false, leftId, rightId);
    }

	/**
	 * With isAccum false the value is merged into this entry's inherited map; with isAccum true it
	 * is routed to the nested EntryData of the container named by iv, which then performs the
	 * non-accumulating merge with countNew set.
	 */
	public void updateInherited(int entryId, InheritanceValue iv, int row, boolean isAccum, boolean countNew, int leftId, int rightId)
	{
        if ( !isAccum )
        {
            int order = iv.getInheritanceOrder();
            // Values with no entry or no inheritance order are dropped without effect.
            if ( entryId == -1 || order==-1 )
            { return; }
            // Key order is entryId|rightId|leftId, so getInheritedValue(entryId, rightId, leftId)
            // finds it.
            String key = new StringBuffer().append(entryId).append('|').append(rightId).append('|').append(leftId).toString();
            InheritanceValue existing = (InheritanceValue)m_inherited_attrs.get(key);
            boolean newAttr = false;
            if (existing == null)
            {
                m_inherited_attrs.put(key, iv);
                newAttr = true;
                existing = iv;
            }
            else if ( existing.getInheritanceOrder() > order )
            {
                m_inherited_attrs.put(key, iv);
                existing = iv;
            }

            int currentOrder = existing.getInheritanceOrder();
            // After a replacement currentOrder equals order, so the fragment goes onto iv itself;
            // when a lower-order value was kept, the incoming row fragment is discarded.
            if (row != -1 && currentOrder >= order)
            { existing.getAttrValue().addRowFragment(iv.getAttrValue().getValueString(), row); }

            // Counts each new inherited key once, and only when it arrives as row 0 or as a
            // non-row value.
            if ( row<=0 && countNew && newAttr )
            { updateCount(new StringBuffer().append(entryId).append('|').append(rightId).toString()); }
        }
        else
        {
            if ( m_accumulated_data==null )
            { m_accumulated_data = new HashMap(); }
            EntryData ed = null;
            // Container catalogs are resolved as entries and other containers as categories; the
            // prefix CTG or CTR keeps a catalog and a category with the same id apart in the
            // accumulated map.
            if ( iv.isContainerCatalog() )
            { ed = m_entryDataSet.getEntryData(iv.getEntryId(),false); }
            else
            { ed = m_entryDataSet.getCategoryData(iv.getEntryId(),false); }
            String cc = iv.isContainerCatalog() ? "CTG" : "CTR";
            String key = new StringBuffer().append(cc).append(iv.getEntryId()).toString();
            EntryData accumEd = (EntryData) m_accumulated_data.get(key);
            if ( accumEd==null )
            {
                // The nested EntryData shares this entry's data set and takes the container's id
                // as its own entry id.
                accumEd = new EntryData(m_entryDataSet, iv.getEntryId());
                m_accumulated_data.put(key, accumEd);
            }
            if ( ed!=null )
            { accumEd.setEntryLevel(ed.getEntryLevel()); }
            accumEd.updateInherited(entryId, iv, row, false, true, leftId, rightId);
        }
    }

	/**
	 * Row -1 replaces the stored value outright; for any other row the first AttrValue seen for
	 * the key becomes the holder and every row, including that first one, is appended to it as a
	 * row fragment.
	 */
	public void update(int entryId, int leftId, int rightId, AttrValue av, int row)
	{
        String key = new StringBuffer().append(entryId).append('|').append(leftId).append('|').append(rightId).toString();
        if (row == -1)
		{ m_localized_attrs.put(new StringBuffer().append(entryId).append('|').append(leftId).append('|').append(rightId).toString(), av); }
        else
		{
			AttrValue existing = (AttrValue) m_localized_attrs.get(key);
			if (existing == null)
			{
				existing = av;
				m_localized_attrs.put(key, existing);
			}
			existing.addRowFragment(av.getValueString(), row);
		}

        // Counts under entryId|leftId only for row -1 or 0, so rows 0, 1 and 2 of one value add 1,
        // while three separate non-row updates add 3.
        if ( row<=0 )
        { updateCount(new StringBuffer().append(entryId).append('|').append(leftId).toString()); }
    }

    /**
     * A first occurrence stores Const.INT_1; later ones store the old value plus one through
     * Const.getIntegerConstForint.
     */
    private final void updateCount(String key)
    {
        Integer oldVal = (Integer) m_count.get(key);
        if (oldVal!=null)
        {
            int val = oldVal.intValue();
            val++;
            m_count.put(key, Const.getIntegerConstForint(val));
        }
        else
        { m_count.put(key, Const.INT_1); }
    }

    public void addICM(GenCtgIcmItemCategoryMap gcicm) {
        if ( m_al_icm==null )
        { m_al_icm = new ArrayList(); }
        m_al_icm.add(gcicm);
    }

    public void addInheritanceICM(String categoryId) {
        if ( m_al_inheritance_icm==null )
        { m_al_inheritance_icm = new ArrayList(); }
        m_al_inheritance_icm.add(categoryId);
    }

    /**
     * Returns the live list, so additions made through it change this entry; callers may iterate
     * it without a null check.
     */
    public ArrayList getInheritanceICM() {
        ArrayList result = null;
        if ( m_al_inheritance_icm==null )
        { result = new ArrayList(); }
        else
        { result = m_al_inheritance_icm; }
        return result;
    }

    public ArrayList getICM() {
        ArrayList result = null;
        if ( m_al_icm==null )
        { result = new ArrayList(); }
        else
        { result = m_al_icm; }
        return result;
    }

    /**
     * The TreeSet ignores an item whose itmId and ctgId are already present, keeping the earlier
     * item's porder, while porder is still recorded as present.
     */
    public void updateRelated(RelatedItem relItem, int porder) {
        m_relatedItems.add(relItem);
        m_presentOrders.add(new Integer(porder));
    }

    /**
     * Removes related items whose porder is non-zero and was never recorded by updateRelated, also
     * removing each one as a key from map and appending it to rors; items built with the
     * two-argument constructor carry porder -1 and are removed unless -1 was recorded.
     */
    public void cleanUpRelated(HashMap map, ArrayList rors)
    {
        ArrayList rmList = new ArrayList();
        // take out any related items whose non-zero ICM_ORDER is not among the present orders
        Iterator it = m_relatedItems.iterator();
        while ( it.hasNext() )
        {
            RelatedItem releI = (RelatedItem) it.next();
            int porder = releI.porder;
            if ( porder!=0 && !m_presentOrders.contains(new Integer(porder)) )
            {
                rmList.add(releI);
            }
        }

        // Removal happens in a second pass because removing from the set while iterating it would
        // fail the iterator.
        it = rmList.iterator();
        while ( it.hasNext() )
        {
            RelatedItem relI = (RelatedItem) it.next();
            m_relatedItems.remove(relI);
            map.remove(relI);
            rors.add(relI);
        }

    }

    public Set getRelatedItems() { return m_relatedItems; }

    /**
     * Identifies a related item by itmId and ctgId; porder is carried along but takes no part in
     * equality or ordering, and the shared static instance serves as the comparator for the
     * related-item TreeSet.
     */
    public static class RelatedItem implements Comparator {

        public int itmId;
        public int ctgId;
        public int porder;
        public static RelatedItem relatedItemComparator = new RelatedItem();

        public boolean equals(Object o)
        {
            RelatedItem r = (RelatedItem) o;
            boolean result = false;
            if ( r.itmId==itmId && r.ctgId==ctgId )
            {
                result = true;
            }
            return result;
        }

        /**
         * Built only from the two fields equals compares, so equal items hash alike; Java masks
         * the shift to the low five bits of ctgId, e.g. itmId 40 with ctgId 3 gives 5.
         */
        public int hashCode()
        {
            return itmId>>ctgId;
        }

        public int compare(Object one, Object two) {
            RelatedItem oneR = (RelatedItem) one;
            RelatedItem twoR = (RelatedItem) two;

            int result = 0;
            // Sorts by itmId, then by ctgId, so items with the same itmId but a different ctgId
            // are never treated as duplicates.
            if ( oneR.itmId>twoR.itmId )
            { result = 1; }
            else if ( oneR.itmId<twoR.itmId )
            { result = -1; }
            else if ( oneR.itmId==twoR.itmId && oneR.ctgId==twoR.ctgId )
            { result=0; }
            else { result = oneR.ctgId>twoR.ctgId ? 1 : -1; }

            return result;
        }

        /**
         * Used only for the static comparator instance, whose own fields stay 0.
         */
        private RelatedItem() {
        }

        public RelatedItem(int itmId, int ctgId) {
            this(itmId, ctgId, -1);
        }

        public RelatedItem(int itmId, int ctgId, int porder) {
            this.itmId = itmId;
            this.ctgId = ctgId;
            this.porder = porder;
        }

        public String toString() {
            return (new StringBuffer()).append("(ItmId:").append(itmId)
                .append("  CtgId:").append(ctgId)
                .append(")\n")
                .toString();
        }
    }

    public EntryData() {
        this(null, -1);
    }

	/**
	 * Level starts at -1 and accumulated data stays null until the first accumulating
	 * updateInherited call; every other map, list and set is created here.
	 */
	public EntryData(EntryDataSet entryDataSet, int entryId)
	{
		m_entryId = entryId;
        m_entryLevel = -1;
        m_entryDataSet = entryDataSet;
		m_localized_attrs = new HashMap();
        m_inherited_attrs = new HashMap();
		m_accumulated_data = null;
        m_count = new HashMap();
        m_al_icm = new ArrayList(); // gicm attached to an ENTRY
        m_al_inheritance_icm = new ArrayList(); // gicm ids for a CATEGORY
        m_relatedItems = new TreeSet(RelatedItem.relatedItemComparator); // these will be ICM, they have an order too
        m_presentOrders = new TreeSet(); // all the porders in the related items
	}

}
