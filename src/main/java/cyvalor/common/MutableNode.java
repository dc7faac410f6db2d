package cyvalor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgNoaNodeAttributes;
import austin.gendb.GenCtgNoaNodeAttributesTable;
import austin.gendb.GenCtgNodNode;
import austin.gendb.GenCtgNodNodeTable;
import austin.gendb.GenCtgNohNodeHierarchyTable;
import austin.locale.AustinMessage;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.LocaleUtils;
import austin.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/**
 * a modifiable node of a spec, holding hierarchical and attribute
 * information, and able to persist itself to the database.
 */
public class MutableNode extends Node implements IMutableNode {
    private static Logger logger; //set in static init

    protected AustinContext m_ctx;

    static
    {
        // The logger is named after the Node class, not MutableNode. nodeClass is filled in once
        // here and shared with any later lookup of the same name.
        Class tempclass = MutableNode.nodeClass;

        if(tempclass == null)
        {
            // The name is an array type, and passing false makes loadClass return its component
            // type. So this line resolves to cyvalor.common.Node itself.
            tempclass = loadClass("[Lcyvalor.common.Node;", false);
            nodeClass = tempclass;
        }

        logger = Logger.getLogger(tempclass.getName());
    }

    public MutableNode(AustinContext ctx) throws AustinException
    {
        m_ctx = ctx;
    }

    public MutableNode(AustinContext ctx,
                       int specId,
                       String path,
                       String relativePath,
                       HashMap attributes,
                       int versionId) throws AustinException
    {
        super(specId, path, relativePath, attributes, versionId);
        m_ctx = ctx;
    }

    /**
     * gets the mutable spec object that contains this node. Equivalent to
     * calling (MutableSpec) getSpec()
     */
    protected MutableSpec getMutableSpec() {
        return (MutableSpec) getSpec();
    }

    /** set the parent node for this node */
    public void setParent(INode p) { _setParent(p); }
    
    /** sets the id of the spec that owns this node */
    public void setOwningSpecId(int i) { _setOwningSpecId(i); }
    
    /**
     * set the id of the company that owns the spec that the node
     * belongs to.
     */
    public void setCompanyId (int i) { m_companyId = i; }
    
    public void setId(int i) { m_nodeId = i; }
    
    /** sets the full path of this node */
    public void setPath(String s) { _setPath(s); }
    
    /**
     * sets the path of this node relative to its parent, leaving out the
     * ancestry information present in the full path.
     */
    public void setRelativePath(String s) { _setRelativePath(s); }
    
    /** sets the type of node */
    public void setNodeType(NodeTypeEnum n) { _setNodeType(n); }
    
    /** sets the order of this node among its siblings */
    public void setOrder(int i) { _setOrder(i); }
    
    public void setUnique(boolean u) {
        m_cachedUnique = new Boolean(u);
        setAttributeValue(SchemaFacetEnum.UNIQUE_ENUM.db, (u ? "yes" : "no")); }
    
    /**
     * A root passes the flag to its spec. A shared node is never made localized. Turning
     * localization off removes a localized node's children and display names only when it has
     * children. The "no" value is recorded in every non-root case. Exceptions are printed and
     * swallowed.
     */
    public void setLocalized(boolean l) {
        if (this.isRoot()) {
            getMutableSpec().setLocalized(l);
        } else {
            try {
                if(l) {

                    // can't mess with shared nodes
                    if(isSharedNode()) {
                        return;
                    }

                    // at this point we can be leaf or non-leaf
                    if(isLocalizeable() &&
                       !isLocaleNode() &&
                       (isLeaf() ||
                        ((isLocalized() && !isLeaf())))) {
                        setNodeType(NodeTypeEnum.TYPE_ENUM);
                        addToAttributeValues(SchemaFacetEnum.LOCALIZED_ENUM.db, "yes");
                        // force a create of appropriate child nodes
                        Set locs = getLocales(m_ctx);

                        if(locs != null) {
                            Iterator loc = locs.iterator();

                            while(loc.hasNext()) {
                                Locale l1 = (Locale) loc.next();

                                if(l1 != null) { buildOrSetLocaleNode(l1); }
                            }
                        }
                    }
                } else {

                    // shared nodes keep their locale children and display names
                    if(!isSharedNode() && isLocalized() && getChildren().length > 0) {
                        removeChildren();
                        removeDisplayNames();
                        setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
                    }

                    addToAttributeValues(SchemaFacetEnum.LOCALIZED_ENUM.db, "no");
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recurses before changing each child, so grandchildren are settled before their parent is. A
     * child stays localized only when l is true and the child was already localized.
     */
    public void propagateLocalizationInfo(boolean l) {
        INode[] nodes = getChildren();

        for(int i = 0; i < nodes.length; i++) {
            if(nodes[i] != null) {
                MutableNode node = (MutableNode) nodes[i];

                // propagate first, and prune tree from bottom up
                node.propagateLocalizationInfo(l);

                boolean localizeIt = false;

                if(l && nodes[i].isLocalized()) { localizeIt = true; }

                node.setLocalized(localizeIt);
            }
        }
    }
    
    public void setEditable(boolean e) {
        m_cachedEditable = new Boolean(e);
        setAttributeValue(SchemaFacetEnum.EDITABLE_ENUM.db, (e ? "yes" : "no")); }
    
    public void setLink(boolean l) {
        m_cachedLink = new Boolean(l);
        setAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db, (l ? "yes" : "no")); }
    
    public void setHidden(boolean h) {
        m_cachedHidden = new Boolean(h);
        setAttributeValue(SchemaFacetEnum.HIDDEN_ENUM.db, (h ? "yes" : "no")); }
    
    /**
     * Setting true keeps the rule key with a null value through resetAttribute. Setting false
     * drops the key entirely.
     */
    public void setNonPersisted(boolean n) {
        m_cachedNonPersisted = new Boolean(n);
        setAttributeValue(SchemaFacetEnum.NON_PERSISTED_ENUM.db, (n ? "yes" : "no"));
        if(n) {
            resetAttribute(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db);
        } else {
            deleteAttribute(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db);
        }
    }
    
    /** sets the internal attribute map all values */
    public void setAttributes(HashMap attr) { _setAttributes(attr); }
    
    /** deletes all attribute values associated to a particular key*/
    public void deleteAttribute(String key) { getAttributes().remove(key); }

    /**
     * For a known facet, the key is kept with a null value and the matching cache returns to its
     * unset marker. The int caches use -2. A display-name key is cleared here and, on a localized
     * node, on the matching locale node as well. Any other key is left alone.
     */
    public void resetAttribute(String s) {
        SchemaFacetEnum facet = SchemaFacetEnum.getEnumFromDbName(s);

        if(facet != null) {
            getAttributes().put(s, null);

            switch(facet.num) {
                case 20: { // type
                       m_cachedAttributeType = INode.UNSET_ATTR_TYPE;
                       break;
                   }
                case 9: { // min length
                       m_cachedMinLength = -2;
                       break;
                   }
                case 5: { // max length
                       m_cachedMaxLength = -2;
                       break;
                   }
                case 15: { // pattern
                       m_cachedPattern = INode.UNSET_PATTERN;
                       break;
                   }
                case 12: { // min occurrence
                       m_cachedMinOccur = -2;
                       break;
                   }
                case 8: { // max occurrence
                       m_cachedMaxOccur = -2;
                       break;
                   }
                case 23: { // value rule
                       m_cachedValueRule = INode.UNSET_VALUE_RULE;
                       break;
                   }
                 case 22: { // validation rule
                       m_cachedValidationRule = INode.UNSET_VALIDATION_RULE;
                       break;
                     }
                case 24: { // non persisted attribute rule
                       m_cachedNonPersistedAttributeRule = INode.UNSET_NON_PERSISTED_ATTRIBUTE_RULE;
                       break;
                     }
                case 40: { // help url
                    m_cachedHelpUrl = null;
                    break;
                }
                case 43: { // occurrences to display
                    m_cached_occurrences_to_display = -2;
                    break;
                }
                case 44: { // occurrence ordering node
                    m_cached_occurrence_ordering_node = INode.UNSET_OCCURENCE_ORDERING_NODE;
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            if(isAttributeDisplayName(s)) {
                getAttributes().put(s, null);
                m_cachedDisplayName = INode.UNSET_DISPLAY_NAME;

                if(isLocalized()) {
                    IMutableNode locNode = (IMutableNode)getLocaleNode(getLocaleFromDisplayName(s));

                    if(locNode != null) { locNode.resetAttribute(s); }
                }
            }
        }
    }

    /**
     * simply adds a value to a particular attribute key it adds it to the
     * list of values String keys and String values are assumed to specify the
     * type of attribute to add to a node.
     * does not allow duplicates to be added
     * 
     * @throws AustinException
     *             if some problem trying to set the attribute value
     */
    public boolean addToAttributeValues(String s, String val) throws AustinException {
        return addToAttributeValues(s, val, true);
    }

    /**
     * Returns true only when the value was stored. A duplicate or rejected value returns false. So
     * does a failure in the single-valued path, where the exception is printed and not rethrown.
     */
    public boolean addToAttributeValues(String name,
                                        String value,
                                        boolean fixLocaleRes) throws AustinException {
        ArrayList values = getAttributeValues(name);
        SchemaFacetEnum facet = SchemaFacetEnum.getEnumFromDbName(name);

        // make sure we don't allow period's to be set if we are localized
        if((SchemaFacetEnum.TYPE_ENUM == facet) && (isLocalized() == true) && (BasicTypeEnum.PERIOD_ENUM.db.equals(value))) { return false; }

        if((facet != null) && isSingleValued(facet)) {
            // A date format is checked by building a SimpleDateFormat and formatting the current
            // date. A bad pattern becomes an AustinException before anything is stored.
            if(SchemaFacetEnum.DATE_FORMAT_ENUM == facet) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(value);
                    sdf.format(new Date());
                } catch(Exception e) {
                    throw new AustinException("Data Format for node incorrect", e);
                }
            }

            try {
                if(values.contains(value) == false) {
                    // The old type is captured before the overwrite, so a change away from PERIOD
                    // can still drop the old date children.
                    BasicTypeEnum oldType = getAttrType();
                    setAttributeValue(name, value);

                    // do necessary book keeping
                    switch (facet.num) {
                        // Each case clears its cache and then calls the getter, so the cache is
                        // filled again from the new attribute value.
                        case 26: // editable
                            this.m_cachedEditable = INode.UNSET_EDITABLE;
                            isEditable();
                            break;
                        case 27: // unique
                            this.m_cachedUnique = INode.UNSET_UNIQUE;
                            isUnique();
                            break;
                        case 4: { // link to catalog
                            this.m_cachedLink = INode.UNSET_LINK;
                            isLink();
                            break;
                        }
                        case 20: { // type
                            m_cachedAttributeType = INode.UNSET_ATTR_TYPE;

                            // a number enum without values gets its enumeration attribute reset
                            if((BasicTypeEnum.NUMBER_ENUMERATION_ENUM == getAttrType()) &&
                                    (getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db).size() == 0)) {
                                resetAttribute(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db);
                            }

                            // a string enum without values gets its enumeration attribute reset
                            if((BasicTypeEnum.STRING_ENUMERATION_ENUM == getAttrType()) &&
                                    (getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db).size() == 0)) {
                                resetAttribute(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db);
                            }

                            // a lookup table type without a lookup table
                            // gets its lookup table attribute reset
                            if((BasicTypeEnum.LOOKUP_TABLE_ENUM == getAttrType()) &&
                                    (getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db) == null)) {
                                resetAttribute(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
                            }

                            // if the node is, or has been changed to, a PERIOD
                            // node, add two children to this node
                            if(BasicTypeEnum.PERIOD_ENUM == getAttrType()) {
                                // make sure the right value is set
                                setNodeType(NodeTypeEnum.TYPE_ENUM);

                                StringBuffer sb = new StringBuffer();
                                sb.append(getPath());
                                sb.append("/START_DATE");
                                IMutableSpec spec = getMutableSpec();

                                IMutableNode start = spec.newNode(sb.toString());
                                start.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.DATE_ENUM.db);
                                start.addToAttributeValues(SchemaFacetEnum.DISPLAY_NAME_ENUM.db, "START_DATE");
                                start.setId(-1);
                                start.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);

                                sb = new StringBuffer();
                                sb.append(getPath());
                                sb.append("/END_DATE");

                                IMutableNode end = spec.newNode(sb.toString());
                                end.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.DATE_ENUM.db);
                                end.addToAttributeValues(SchemaFacetEnum.DISPLAY_NAME_ENUM.db, "END_DATE");
                                end.setId(-1);
                                end.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
                            }

                            // if this used to be a PERIOD node, drop its children
                            if(BasicTypeEnum.PERIOD_ENUM == oldType) {
                                removeChildren();
                            }

                            getAttrType();
                            break;
                        }
                        case 9: { // min length
                            m_cachedMinLength = -2;
                            this.getMaxLength();
                            break;
                        }
                        case 5: { // max length
                            m_cachedMaxLength = -2;
                            this.getMaxLength();
                            break;
                        }
                        case 12: { // min occurrence
                            m_cachedMinOccur = -2;
                            this.getMinOccurrence();
                            break;
                        }
                        case 8: { // max occurrence
                            m_cachedMaxOccur = -2;
                            this.getMaxOccurrence();
                            break;
                        }
                        case 15: { // pattern
                            m_cachedPattern = INode.UNSET_PATTERN;
                            this.getPattern();
                            break;
                        }
                        case 42: { // non persisted
                            m_cachedNonPersisted = INode.UNSET_NON_PERSISTED;
                            isNonPersisted();
                            break;
                        }
                        case 22: { // validation rule
                            m_cachedValidationRule = INode.UNSET_VALIDATION_RULE;
                            this.getValidationRule();
                            break;
                        }
                        case 39: { // display name
                            m_cachedDisplayName = INode.UNSET_DISPLAY_NAME;
                            this.getDisplayName();
                            break;
                        }
                        case 23: { // value rule
                            m_cachedValueRule = INode.UNSET_VALUE_RULE;
                            this.getValueRule();
                            break;
                        }
                        case 24: { // non persisted attribute rule
                            m_cachedNonPersistedAttributeRule = INode.UNSET_NON_PERSISTED_ATTRIBUTE_RULE;
                            this.getNonPersistedAttributeRule();
                            break;
                        }
                        case 41: { // hidden
                            m_cachedHidden = INode.UNSET_HIDDEN;
                            isHidden();
                            break;
                        }
                        case 35: // country code
                            m_cachedCountryCode = INode.UNSET_COUNTRY_CODE;
                            getCountryCode();
                            this.m_cachedLocale = INode.UNSET_LOCALE;
                            break;
                        case 36: { // localized
                            isLocalized();
                            break;
                        }
                        case 34: // language code
                            m_cachedLanguageCode = INode.UNSET_LANGUAGE_CODE;
                            getLanguageCode();
                            this.m_cachedLocale = INode.UNSET_LOCALE;
                            break;
                        case 40: { // help url
                            m_cachedHelpUrl = INode.UNSET_HELP_URL;
                            getHelpURL();
                            break;
                        }
                        case 43: { // occurrences to display
                            m_cached_occurrences_to_display = -2;
                            this.getOccurrencesToDisplay();
                            break;
                        }
                        case 44: { // occurrence ordering node
                            m_cached_occurrence_ordering_node = INode.UNSET_OCCURENCE_ORDERING_NODE;
                            this.getOccurenceOrderingNode();
                            break;
                        }
                            default: {
                                break;
                            }
                    }

                    return true;
                } else {
                    logger.warn("Not adding the attribute because it already exists. Name = " + name + " , attr_value = " +
                            value);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            if(isAttributeDisplayName(name)) {
                if(values.contains(value) == false) {
                    this.setAttributeValue(name, value);

                    // keep the matching locale node's display name in sync
                    if(isLocalized() && fixLocaleRes) {
                        IMutableNode locNode = buildOrSetLocaleNode(getLocaleFromDisplayName(name));

                        if(locNode != null) {
                            locNode.addToAttributeValues(SchemaFacetEnum.DISPLAY_NAME_ENUM.db, value);
                        }
                    }

                    return true;
                } else {
                    return false;
                }
            } else //not a single-valued attribute, and not a display name
            {
                if(values.contains(value) == false) {
                    values.add(value);
                    this.getAttributes().put(name, new HashSet(values));

                    // do necessary book keeping
                    if(facet != null) {
                        switch (facet.num) {
                            // Facet 37 also adds the parsed locale to the set returned by
                            // getLocales.
                            case 37:
                                // add to the set of locales
                                getLocales(m_ctx).add(LocaleUtils.getLocaleFromLocaleString(value));
                                break;
                            default: {
                                break;
                            }
                        }
                    }

                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }
    
    /**
     * sets attribute values that are not directly associated with this node
     * but rather to another node that is related.
     *
     * the relative path should begin with a '/'
     */
    public boolean setAttrValueUsingRelativePathAttr(String relativePath,
                                                     String value) throws AustinException {
        return getMutableSpec().setAttrValueUsingPathAttr(this.getPath() + relativePath, value);
    }
    
    /**
     * A null locale sets the invalid marker and empty codes, and touches no attributes. Otherwise
     * oldLocale is read before the caches are cleared. The parent's map then drops the old key and
     * stores this node under the newly derived locale.
     */
    public void setLocale(Locale locale) {
        if(locale == null) {
            this.m_cachedLocale = INode.INVALID_LOCALE;
            this.m_cachedCountryCode = "";
            this.m_cachedLanguageCode = "";
        } else {
            // the parent's locale to children map has to be updated
            // with the new locale
            INode parent = getParent();
            Locale oldLocale = getLocale();

            this.m_cachedLocale = INode.UNSET_LOCALE;
            this.m_cachedCountryCode = INode.UNSET_COUNTRY_CODE;
            this.m_cachedLanguageCode = INode.UNSET_LANGUAGE_CODE;

            try {
                addToAttributeValues(SchemaFacetEnum.COUNTRY_CODE_ENUM.db, locale.getCountry());
                addToAttributeValues(SchemaFacetEnum.LANGUAGE_CODE_ENUM.db, locale.getLanguage());

                if((parent != null) && (parent.isLocalized())) {
                    parent.getLocaleToChildrenMap().put(oldLocale.toString(), null);
                    parent.getLocaleToChildrenMap().put(getLocale().toString(), this);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the existing locale child for l when there is one. Otherwise it builds a new child
     * that copies this node's type, with id -1 so insert assigns an id. Returns null for a null
     * locale or a null locale path, and throws when the node has no spec.
     */
    private final IMutableNode buildOrSetLocaleNode(Locale l) throws AustinException {
        if(l == null) { return null; }

        IMutableNode locNode = (IMutableNode)getLocaleNode(l);

        if(locNode == null) {
            String locPath = getLocalePath(l);

            if(locPath != null) {
                MutableSpec spec = getMutableSpec();

                if(spec != null) {
                    locNode = spec.newNode(locPath);

                    if(locNode != null) {
                        locNode.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, getAttrType().db);
                        locNode.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);

                        // this addToAttr... call may already have set the locale
                        // in one of its calls internally
                        locNode.setLocale(l);
                        locNode.setId(-1);

                        // The new child changes the child set, so the sorted order must be
                        // rebuilt.
                        m_childrenSorted = false;

                        return locNode;
                    }
                } else { throw new AustinException("Spec was null for " + this); }
            }
        } else { return (locNode); }

        return null;
    }

    /**
     * Names are collected first and removed afterwards, so the attribute map is not changed while
     * its keys are being iterated.
     */
    private final void removeDisplayNames() {
        ArrayList dispNames = new ArrayList();

        Iterator valNames = getAttributes().keySet().iterator();

        while(valNames.hasNext()) {
            String attrName = (String)valNames.next();

            if(isAttributeDisplayName(attrName)) { dispNames.add(attrName); }
        }

        Iterator dispNamesIt = dispNames.iterator();

        while(dispNamesIt.hasNext()) {
            String attrName = (String)dispNamesIt.next();

            if(attrName != null) { getAttributes().remove(attrName); }
        }
    }

    /**
     * swaps the orders of this node and its previous sibling
     */
    public void moveUp() {
        ArrayList sibs = getSiblingList();
        boolean atEdge = false;

        // The first node has no previous sibling, so nothing moves.
        if(sibs.get(0) == this) { atEdge = true; }

        if(!atEdge) { shift(this, -1, sibs); }
    }

    /**
     * swaps the orders of two sibling nodes
     */
    public void moveDown() {
        ArrayList sibs = getSiblingList();
        boolean atEdge = false;

        // The last node has no next sibling, so nothing moves.
        if(this == sibs.get(sibs.size() - 1)) { atEdge = true; }

        if(!atEdge) { shift(this, 1, sibs); }
    }

    /**
     * Assumes node is a sibling of this node.
     */
    public void moveBefore(INode node) {
        // Walks the sibling list from the next-to-last entry down to the first. For each entry it
        // compares that sibling's stored order with this node's stored order, looked up by id in
        // the parent's children of node. While the sibling sorts after this node, this node is
        // moved up past it. lastdegree counts entries whose orders could not be found, and each
        // one costs one extra moveUp on the next step. The method returns as soon as it meets a
        // sibling that sorts before this node.
        int lastdegree = 0;
        INode[] siblings = ((IMutableNode) node).getParent().getChildren();
        ArrayList mySiblings = getSiblingList();
        int i;
        
        for(i = mySiblings.size() - 2; i >= 0; --i) {
            // grab each sibling in descending order from next-to-last to the beginning of the list.
            IMutableNode mySibling = (IMutableNode) mySiblings.get(i);
            int sib_order = -1;
            int my_order = -1;
            
            for(int j=0; j<siblings.length; j++) {
                if (((IMutableNode) siblings[j]).getId() == mySibling.getId()) {
                    sib_order = ((IMutableNode) siblings[j]).getOrder();
                    if (my_order != -1) {
                        break;
                    }
                }
                if (((IMutableNode) siblings[j]).getId() == this.getId()) {
                    my_order = ((IMutableNode) siblings[j]).getOrder();
                    if (sib_order != -1) {
                        break;
                    }
                }
            }
            if ((sib_order == -1) || (my_order == -1)) {
                // A missing order skips the comparison, and the counter defers the extra move to
                // the next sibling that is found.
                lastdegree++; //we can't find my_order or sib_order. so, maybe the comparator sorted
                               //one of my non-immediate relatives to be in between me and my immediate
                               // siblings.  So, we'll need to do one more shuffle this round.
                continue;
            }
            
            if (sib_order > my_order) {
                // if sibling is after this in the list
                // hop this by the sibling
                do {
                    moveUp();
                    lastdegree--;
                } while (lastdegree >= 0);
                lastdegree = 0;
            } else {// if sibling is before this in the list
                while(lastdegree > 0) {
                    moveUp();
                    lastdegree--;
                }
                return;
            }
        }
    }

    /**
     * Assumes node is a sibling of this node.
     */
    public void moveAfter(INode node) {
        // Both indexes are positions among the siblings, not stored order values.
        int sibOrderIndex = node.getOrderInSiblings();
        int myOrderIndex = getOrderInSiblings();

        if(myOrderIndex != sibOrderIndex) {
            int distance;

            if(myOrderIndex < sibOrderIndex) { distance = sibOrderIndex - myOrderIndex; } else {
                distance = sibOrderIndex - myOrderIndex + 1;
            }

            shift(this, distance, getSiblingList());
        }
    }

    /**
     * Moves node by firstOrder slots in sibs, one neighbour at a time. Each neighbour it passes
     * takes over the order value of the slot it moves into, and the node ends with the order value
     * of its target slot. Example: node at slot 1 (order 20), siblings at slots 2 and 3 (orders 30
     * and 40), firstOrder 2. Sibling 2 gets order 20, sibling 3 gets 30, and the node gets 40 at
     * slot 3. The caller must keep orderSlot plus firstOrder inside sibs, or get throws.
     */
    private static final void shift(IMutableNode node, int firstOrder, ArrayList sibs) {
        int slot;
        int tempOrder;
        int direction = firstOrder > 0 ? 1 : -1;
        int distance = Math.abs(firstOrder);
        int orderSlot = node.getOrderInSiblings();
        int finalorderSlot = orderSlot + firstOrder;
        IMutableNode sib;
        tempOrder = node.getOrder();

        for(int i = 0; i < distance; ++i) {
            slot = orderSlot + direction;
            sib = (IMutableNode)sibs.get(slot);

            int tempO2 = sib.getOrder();
            sib.setOrder(tempOrder);
            tempOrder = tempO2;

            sibs.set(orderSlot, sib);
            orderSlot += direction;
        }

        node.setOrder(tempOrder);
        sibs.set(finalorderSlot, node);
    }

    /**
     * dispatches onto insert (0), update (2) or delete (1) for the
     * current version; returns -1 for any other operation
     */
    public int toDB(int op) throws AustinException {
        int version = getCurrentVersion();

        if(op == 0) {
            return insert(version);
        }
        else if(op == 2) {
            return update(version);
        }
        else if(op == 1) {
            return delete(version);
        }
        else {
            return -1;
        }
    }
    
    // insert
    public int insert(int version)
    throws AustinException {
    
        // A node id of zero or less, such as the -1 given to generated children, takes a fresh id
        // from the node sequence. The new id is stored on the node so that later saves reuse it.
        int nodeId = getId();
        if (nodeId <= 0) {
            nodeId = GenCtgNodNodeTable.getSequence(m_ctx);
            setId(nodeId);
        }
        this.setCompanyId(m_spec.getCompanyId());

        // A root is always saved with the root node type, whatever type it held before.
        if ( isRoot() ) this.setNodeType(NodeTypeEnum.ROOTNODE_ENUM);

        GenCtgNodNode node_node = new GenCtgNodNode(
                  m_spec.getCompanyId(),
                  m_spec.getId(),
                  nodeId,
                  getNodeType().db,
                  getRelativePath(),
                  version, 999999999);

        GenCtgNodNodeTable.insertAll(m_ctx, node_node);

        // Writes one attribute row per value, so a multi-valued attribute produces several rows,
        // all with order 0. A key whose value list comes back null writes nothing.
        Iterator atts =  getAttributes().keySet().iterator();
        String name;
        Collection values;
        while(atts.hasNext()) {
            name = (String) atts.next();
            if ((values = getAttributeValues(name)) != null) {
                Iterator vals = values.iterator();
                while (vals.hasNext()) {
                    GenCtgNoaNodeAttributes attr =
                            new GenCtgNoaNodeAttributes(m_spec.getCompanyId(),
                            m_spec.getId(),
                            nodeId,
                            name,
                            (String)vals.next(), 0, // setting to default order of 0
                            version, 999999999);
                    GenCtgNoaNodeAttributesTable.insert(m_ctx, attr);
                }
            }
        }
        
        return nodeId;
    } // insert
    
    // delete
    public int delete(int version)
    throws AustinException {
        // When the version passed in equals the node's own version, the rows are updated with -1
        // as the first argument. When it is older, they are updated with version - 1, and the node
        // is then re-inserted under version. Any newer version does nothing and returns -1. The
        // return value is the sum of the counts from each call.
        int prevVersion = version-1;
        
        if (version == this.getVersionId()) {
            return QueryExec.updateNodNextVersion(m_ctx, -1, this.getCompanyId(), this.getId(), 999999999)
            + QueryExec.updateNoaNextVersion(m_ctx, -1, this.getCompanyId(), this.getId(), 999999999)
            + QueryExec.updateNohParentNextVersion(m_ctx, -1, this.getCompanyId(), this.getId(), 999999999)
            + QueryExec.updateNohChildNextVersion(m_ctx, -1, this.getCompanyId(), this.getId(), 999999999)
            ;
        }
        else if (version < this.getVersionId()) {
            return QueryExec.updateNodNextVersion(m_ctx, prevVersion, this.getCompanyId(), this.getId(), 999999999)
            + QueryExec.updateNoaNextVersion(m_ctx, prevVersion, this.getCompanyId(), this.getId(), 999999999)
            + QueryExec.updateNohParentNextVersion(m_ctx, prevVersion, this.getCompanyId(), this.getId(), 999999999)
            + QueryExec.updateNohChildNextVersion(m_ctx, prevVersion, this.getCompanyId(), this.getId(), 999999999)
            + this.insert(version)
            ;
        }
        return -1;
    } // delete

    // update
    public int update(int version)
    throws AustinException {
        // prevVersion comes from getCurrentVersion, not from the version argument.
        int prevVersion = getCurrentVersion()-1;
        
        // For the node's own version, the existing node, attribute and hierarchy rows for that
        // version are deleted, and the node is inserted again with its current state.
        if (version == this.getVersionId()) {
            return GenCtgNodNodeTable.delByIdVersion(m_ctx,
                    this.m_spec.getCompanyId(),
                    this.getId(), version, 999999999)
            + GenCtgNoaNodeAttributesTable.delByNodeVersion(m_ctx,
                    this.m_spec.getCompanyId(),
                    this.getId(), version, 999999999)
            + GenCtgNohNodeHierarchyTable.delByParentNodeVersion(m_ctx,
                    this.m_spec.getCompanyId(),
                    this.getId(), version, 999999999)
            + GenCtgNohNodeHierarchyTable.delByChildNodeVersion(m_ctx,
                    this.m_spec.getCompanyId(),
                    this.getId(), version, 999999999)
            + this.insert(version)
            ;
        }
        else if (version < this.getVersionId()) {
            return QueryExec.updateNodNextVersion(m_ctx, prevVersion, this.getCompanyId(), this.getId(), 999999999)
            + QueryExec.updateNoaNextVersion(m_ctx, prevVersion, this.getCompanyId(), this.getId(), 999999999)
            + QueryExec.updateNohParentNextVersion(m_ctx, prevVersion, this.getCompanyId(), this.getId(), 999999999)
            + QueryExec.updateNohChildNextVersion(m_ctx, prevVersion, this.getCompanyId(), this.getId(), 999999999)
            + this.insert(version)
            ;
        }
        return -1;
    } // update
    
    /**
     * verifies that this node's attributes are valid relative to itself
     * and any other nodes it knows about
     * @throws AustinException if validity checking errors
     * @return an AustinMessage if there was a problem with validation, null if
     *     no error
     */
    public AustinMessage validate() throws AustinException {
        if (isRoot()) {
            return null;
        }

        // some specType specific handling.
        SpecTypeEnum specType = SpecTypeEnum.getEnumFromDbName(getMutableSpec().getType());

        // For spec type 4, every node is forced to min 0 and max 1 before the occurrence checks
        // read those values.
        if ((specType != null) && (SpecTypeEnum.ORG_SPEC_ENUM.num == specType.num)) {
            this.setAttributeValue(
                    SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            this.setAttributeValue(
                    SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        }

        // checkInt yields -1 for a missing or non-numeric value, so either bound missing is
        // reported as an error.
        int mino = StringUtils.checkInt(this.getAttributeValue(
                SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db), -1);
        int maxo = StringUtils.checkInt(this.getAttributeValue(
                SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db), -1);

        if (mino == -1 || maxo == -1) {
            return m_ctx.getMessage(ResourceList.SPEC_INFO_MIN_MAX_ERROR);
        }
        if (mino > maxo) {
            return m_ctx.getMessage(ResourceList.SPEC_INFO_MIN_MAX_REVERSED);
        }
        
        // occurrences to display checks
        String attrValue = getAttributeValue(
                SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db);
        // otod stays -1 when the attribute is absent. When present, it must lie between 1 and
        // maxo. A non-numeric value becomes -1 and fails the lower bound.
        int otod = -1;
        if ( attrValue != null ) {
            otod = StringUtils.checkInt(attrValue, -1);
            if (otod > maxo) {
                return m_ctx.getMessage(ResourceList.SPEC_INFO_DISPLAY_MORE_THAN_MAX_OCCUR);
            }
            if (otod < 1) {
                return m_ctx.getMessage(ResourceList.SPEC_INFO_DISPLAY_ZERO_OCCUR);
            }
        }
        
        String pattern = getPattern();

        if (pattern != null) {
        	// A pattern must be anchored at both ends, such as "^[0-9]+$".
        	if(!(pattern.startsWith("^") && pattern.endsWith("$"))){
        		return m_ctx.getMessage(ResourceList.SPEC_INFO_PATTERN_INCOMPLETE_ERROR);
        	}
        }

        if (this.getNodeType() == NodeTypeEnum.ATTRIBUTE_ENUM) {
            String typeStr = this.getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db);
            
            if ( typeStr == null ) {
                return m_ctx.getMessage(ResourceList.SPEC_INFO_NODE_TYPE_REQUIRED);
            }
            else {
                BasicTypeEnum type = BasicTypeEnum.getEnumFromDbName(typeStr);
                if ( type != null ) {
                    
                    switch(type.num) {
                    case 9: // lookup table
                        if ( this.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db) == null ) {
                            return m_ctx.getMessage(ResourceList.SPEC_INFO_LOOKUP_TABLE_ERROR);
                        }
                        break;
                    case 11: // number enumeration
                        if ( this.getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db).size() == 0 ) {
                            return m_ctx.getMessage(ResourceList.SPEC_INFO_NUMBER_ENUM_ERROR);
                        }
                        break;
                    default:
                        break;
                    }
                }
                else {
                    System.err.println("got invalid string for a BasicTypeEnum db value: [" + typeStr +']');
                    return m_ctx.getMessage(ResourceList.SPEC_ERROR_SPEC_VALIDATION_FAILURE);
                }
            }
        }

        // Copies this node's type, lengths and occurrence bounds onto each child. An absent
        // occurrences-to-display is reset on the child rather than copied. Locale children whose
        // locale is not among the spec's locales are removed.
        if (isLocalized()) {
            // all values here have already been validated, so the min, max occurs are ints
            mino = StringUtils.checkInt(this.getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db), -1);
            maxo = StringUtils.checkInt(this.getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db), -1);

            INode[] children = this.getChildren();

            // copy this node's settings onto its children, and drop locale
            // children whose locale is not one of the spec's locales
            for (int idx = 0; idx < children.length; idx++) {
                IMutableNode child = (IMutableNode) children[idx];
                if (child != null) {                    
                    child.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, getAttrType().db);
                    child.addToAttributeValues(SchemaFacetEnum.MINLENGTH_ENUM.db, getMinLength() + "");
                    child.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, getMaxLength() + "");

                    child.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, mino + "");
                    child.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, maxo + "");
                    if (otod != -1) {
                        child.addToAttributeValues(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db, otod + "");                       
                    }
                    else {
                        child.resetAttribute(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db);
                    }

                    if (child.isLocaleNode() &&
                            !(getMutableSpec().getLocales(m_ctx).contains(child.getLocale()))) {
                        this.removeChild(child);

                        logger.debug("was asked to remove [" + child + ']');
                        logger.debug("locale is *NOT* one of spec locales [" + getMutableSpec().getLocales(m_ctx).contains(child.getLocale()) + ']');
                    }
                }
            }
        } // if this is localized, do this code block

        // no validation error
        return null;
    }// validate
    
    public void setProcessed(boolean b) {
        m_processed = b;
    }
    
    /**
     * marks the node and all of its descendants as removed in the spec so
     * that they are removed when the spec is saved.
     */
    private static final void _markRemoved(MutableSpec spec, INode node) throws AustinException {
        ArrayList children = node.getChildrenList();

        if(children != null) {
            for(int i = 0; i < children.size(); i++) {
                _markRemoved(spec, (INode)children.get(i));
            }
        }

        spec.markNodeRemoved(node);
    }
    
    /**
     * Marks the whole subtree as removed in the spec, then detaches the node and drops its locale
     * entry. A non-root parent left with no children becomes a string attribute leaf.
     * AustinException is swallowed.
     */
    public void removeChild(INode node) {
        if(node == null) { return; }

        try {
            //mark all the nodes that are going to be removed as removed in the ISpec object
            _markRemoved((MutableSpec)getSpec(), node);

            int index = m_children.indexOf(node);
            m_children.remove(index);

            if(this.isLocalized()) {
                if(!StringUtils.isEmpty(node.getLocale().toString())) {
                    m_localeToChildren.remove(node.getLocale().toString());
                }
            }

            if(!this.isRoot()) {
                // convert node to leaf if there's no children left
                if(this.getChildrenList().size() == 0) {
                    addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);

                    this.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
                }
            }
        } catch(AustinException e) {
            // failures are ignored
        }
    }
    
    public void removeChildren() {
        // use a clone so we don't get ConcurrentModificationException
        ArrayList children = new ArrayList();
        children.addAll(getChildrenList());

        for(int i = 0; i < children.size(); i++) {
            removeChild((INode)children.get(i));
        }
    }
    
    public void setSpec(ISpec s) {_setSpec(s); }
    
    /** adds the given node as a child of this node */
    public void addChild(IMutableNode n) { _addChild((Node)n); }

    // resolves a class by name, taking the component type of an array name unless d is set
    static Class loadClass(String inputName, boolean d) {
        try {
            Class c = Class.forName(inputName);
            
            if ( ! d ) {
                c = c.getComponentType();
            }
            
            return c;
        }
        catch (ClassNotFoundException ex) {
            String msg = ex.getMessage();
            
            throw new NoClassDefFoundError(msg);
        } 
    }
    static Class nodeClass;
}
