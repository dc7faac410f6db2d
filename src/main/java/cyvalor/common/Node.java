package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.locale.AustinMessage;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;
import cyvalor.interfaces.IUnique;

/**
 * A read-only node of a spec: its place in the spec tree (parent, ordered children, locale
 * children) and its attributes, a map from attribute name to the collection of its values.
 * Attribute getters read that map by SchemaFacetEnum and cache what they read; MutableNode
 * changes the map and resets the caches.
 */
public class Node implements INode
{
    /** Characters a node name may not contain. */
    private static final String INVALID_NAME_CHARS = "[]{}:\\/\"'#@<>,*|";

    /** Sorts children by their order; equal orders keep the order they were added in. */
    private static final Comparator ORDER_COMPARATOR = new Comparator()
    {
        // Comparing rather than subtracting avoids int overflow for orders far apart, such as
        // MIN_VALUE against 1.
        public int compare(Object o1, Object o2)
        {
            int i1 = ((INode) o1).getOrder();
            int i2 = ((INode) o2).getOrder();
            return (i1 < i2) ? -1 : ((i1 == i2) ? 0 : 1);
        }
    };

    protected int m_nodeId = -1;
    protected int m_owningSpecId = -1;
    /**
     * MIN_VALUE means no company was set here; getCompanyId then asks the spec.
     */
    protected int m_companyId = Integer.MIN_VALUE;
    protected int m_order = 0;
    protected String m_path = null;
    protected String m_relativePath = null;
    protected NodeTypeEnum m_nodeType = null;
    protected HashMap m_attributes = null;
    protected ISpec m_spec = null;
    protected INode m_parent = null;
    protected ArrayList m_children = new ArrayList();
    /**
     * Starts true because an empty list is sorted; _addChild clears it and getChildrenList sorts
     * lazily.
     */
    protected boolean m_childrenSorted = true;
    /** locale string (such as "en_US") to the locale child of this node */
    protected Map m_localeToChildren = new HashMap();
    protected boolean m_processed = false;

    // attribute caches; the UNSET_ values of INode mean "not read yet"
    protected BasicTypeEnum m_cachedAttributeType = INode.UNSET_ATTR_TYPE;
    protected Boolean m_cachedEditable = INode.UNSET_EDITABLE;
    protected Boolean m_cachedLink = INode.UNSET_LINK;
    protected Boolean m_cachedUnique = INode.UNSET_UNIQUE;
    protected Boolean m_cachedHidden = INode.UNSET_HIDDEN;
    protected Boolean m_cachedNonPersisted = INode.UNSET_NON_PERSISTED;
    protected Locale m_cachedLocale = INode.UNSET_LOCALE;
    protected String m_cachedCountryCode = INode.UNSET_COUNTRY_CODE;
    protected String m_cachedLanguageCode = INode.UNSET_LANGUAGE_CODE;
    protected String m_cachedDisplayName = INode.UNSET_DISPLAY_NAME;
    protected String m_cachedHelpUrl = INode.UNSET_HELP_URL;
    protected String m_cachedPattern = INode.UNSET_PATTERN;
    protected String m_cachedValidationRule = INode.UNSET_VALIDATION_RULE;
    protected String m_cachedValueRule = INode.UNSET_VALUE_RULE;
    protected String m_cachedNonPersistedAttributeRule = INode.UNSET_NON_PERSISTED_ATTRIBUTE_RULE;
    protected String m_cached_occurrence_ordering_node = INode.UNSET_OCCURENCE_ORDERING_NODE;
    protected int m_cachedMinLength = INode.UNSET_LENGTH;
    protected int m_cachedMaxLength = INode.UNSET_LENGTH;
    protected int m_cachedMinOccur = INode.UNSET_OCCURENCE;
    protected int m_cachedMaxOccur = INode.UNSET_OCCURENCE;
    protected int m_cached_occurrences_to_display = INode.UNSET_OCCURENCE;

    public Node()
    {
        m_attributes = new HashMap();
    }

    /**
     * @param nodeId id of the node (-1 for a new node)
     * @param relativePath path of the node below the spec name, as stored in the node table
     * @param nodeType db name of the NodeTypeEnum
     * @param attributes attribute name to its values (a Collection, or null)
     * @param owningSpecId id of the spec that owns the node
     */
    public Node(int nodeId, String relativePath, String nodeType, HashMap attributes, int owningSpecId)
    {
        m_nodeId = nodeId;
        m_relativePath = relativePath;
        m_nodeType = NodeTypeEnum.getEnumFromDbName(nodeType);
        // A null map becomes an empty one, so the attribute getters never check m_attributes for
        // null.
        m_attributes = (attributes == null) ? new HashMap() : attributes;
        m_owningSpecId = owningSpecId;
    }

    // ---------------------------------------------------------------- statics

    /** Node id of a full id "objectId|nodeId"; a string without '|' is read as a node id. */
    public static int getIdFromFullId(String fullId)
    {
        if (fullId == null) return Checks.NODE_ID_DEFAULT_VALUE;
        // Without a '|' indexOf gives -1 and substring(0) keeps the whole string, so "12|345" and
        // "345" both give 345.
        return Checks.checkNodeId(fullId.substring(fullId.indexOf('|') + 1).trim());
    }

    /** Object id of a full id "objectId|nodeId", or -1 when there is none. */
    public static int getObjIdFromFullId(String fullId)
    {
        if (fullId == null || fullId.indexOf('|') == -1) return -1;
        // For "12|345" this gives 12; an object id that is not a number gives -1.
        return StringUtils.checkInt(fullId.substring(0, fullId.indexOf('|')).trim(), -1);
    }

    /** Attribute type of the node with that id in its latest spec version, or null if not found. */
    public static BasicTypeEnum getNodeTypeById(AustinContext ctx, int nodeId)
        throws AustinException
    {
        ISpec spec = ctx.getCatalogMgr().getSpecByNodeIdVersion(nodeId, 999999999);
        if (spec == null) return null;
        INode node = spec.getINode(nodeId);
        return (node == null) ? null : node.getAttrType();
    }

    /** Returns null when name is a valid node name, else the message telling why it is not. */
    public static AustinMessage isNameValid(AustinContext ctx, String name)
    {
        // Both a null or empty name and one holding any character of INVALID_NAME_CHARS get the
        // message.
        if (!StringUtils.isEmpty(name) && StringUtils.checkValidChars(name, INVALID_NAME_CHARS))
        {
            return null;
        }
        String text = ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME,
                new String[] { "node [" + name + ']', INVALID_NAME_CHARS });
        return new AustinMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, "GENERIC_ERROR_INVALID_NAME", text);
    }

    // ---------------------------------------------------------------- identity

    public String getName()
    {
        return StringUtils.getNameFromPath(getRelativePath());
    }

    /** the db name of the node type (ATTRIBUTE, TYPE or ROOTNODE) */
    public String getType()
    {
        return (m_nodeType == null) ? null : m_nodeType.db;
    }

    public ScriptContextEnum getScriptContextType()
    {
        return ScriptContextEnum.CURRENT_NODE_ENUM;
    }

    public ISpec getSpec() { return m_spec; }
    public int getOrder() { return m_order; }
    public int getId() { return m_nodeId; }
    public int getOwningSpecId() { return m_owningSpecId; }
    public String getPath() { return m_path; }
    public String getRelativePath() { return m_relativePath; }
    public NodeTypeEnum getNodeType() { return m_nodeType; }
    public boolean getProcessed() { return m_processed; }

    public String getFullId(IUnique relativeTo)
    {
        // relativeTo may not be null; the result, such as "12|345", is what getIdFromFullId and
        // getObjIdFromFullId read back.
        return relativeTo.getId() + "|" + getId();
    }

    public int getCompanyId()
    {
        if (m_companyId == Integer.MIN_VALUE && m_spec != null) return m_spec.getCompanyId();
        return m_companyId;
    }

    public int getCurrentVersion() throws AustinException
    {
        // Needs the spec to be set.
        return m_spec.getCurrentVersion();
    }

    /** version of the spec data this node was read with */
    public int getVersionId()
    {
        return (m_spec == null) ? -1 : m_spec.getCachedVersionId();
    }

    public boolean isSharedNode()
    {
        // Shared means owned by a spec other than the one it is read through; a node with no spec
        // is never shared.
        return m_spec != null && getOwningSpecId() != m_spec.getId();
    }

    protected void _setSpec(ISpec spec) { m_spec = spec; }
    protected void _setParent(INode parent) { m_parent = parent; }
    protected void _setOwningSpecId(int id) { m_owningSpecId = id; }
    protected void _setPath(String path) { m_path = path; }
    protected void _setRelativePath(String path) { m_relativePath = path; }
    protected void _setNodeType(NodeTypeEnum type) { m_nodeType = type; }
    protected void _setOrder(int order) { m_order = order; }

    protected void _setAttributes(HashMap attributes)
    {
        m_attributes = (attributes == null) ? new HashMap() : attributes;
        // The caches still hold values read from the old map, so they have to be forgotten here.
        resetCaches();
    }

    // ---------------------------------------------------------------- tree

    public boolean isRoot()
    {
        // A node counts as root by its type or by being the spec's root node object.
        return m_nodeType == NodeTypeEnum.ROOTNODE_ENUM
            || (m_spec instanceof Spec && ((Spec) m_spec).m_rootNode == this);
    }

    public boolean isLeaf() { return m_children.isEmpty(); }

    public INode getParent() { return m_parent; }

    public boolean isAncestor(INode ancestor)
    {
        for (INode p = getParent(); p != null; p = p.getParent())
        {
            if (p == ancestor) return true;
        }
        return false;
    }

    /** adds child below this node, once; the child's parent becomes this node */
    protected void _addChild(Node child)
    {
        // A child already present is ignored, so it is never listed twice nor re-indexed.
        if (child == null || m_children.contains(child)) return;
        m_children.add(child);
        // The new child may break the order, so the next getChildrenList call sorts again.
        m_childrenSorted = false;
        child._setParent(this);
        if (child.isLocaleNode())
        {
            // Locale children are indexed by the locale string, such as "en_US", for
            // getLocaleNode.
            m_localeToChildren.put(child.getLocale().toString(), child);
        }
    }

    /** the children in order; this is the node's own list */
    public ArrayList getChildrenList()
    {
        if (!m_childrenSorted)
        {
            Collections.sort(m_children, ORDER_COMPARATOR);
            m_childrenSorted = true;
        }
        return m_children;
    }

    public INode[] getChildren()
    {
        return (INode[]) getChildrenList().toArray(INode.EMPTY_ARRAY);
    }

    /** the ordered children of the parent (this node alone for the root) */
    protected ArrayList getSiblingList()
    {
        // The root has no siblings list, so it gets a list of itself and its order in siblings is
        // 0.
        if (m_parent == null)
        {
            ArrayList l = new ArrayList(1);
            l.add(this);
            return l;
        }
        return m_parent.getChildrenList();
    }

    public int getOrderInSiblings()
    {
        // Gives -1 when this node is not in its parent's list.
        return getSiblingList().indexOf(this);
    }

    public INode getParentForSpecDrivenDisplay()
    {
        // a locale node is shown in place of its localized parent
        if (isLocaleNode() && m_parent != null) return m_parent.getParent();
        return m_parent;
    }

    public INode[] getChildrenForSpecDrivenDisplay(AustinContext context)
    {
        return getChildrenForSpecDrivenDisplay(context, false);
    }

    public INode[] getChildrenForSpecDrivenDisplay(AustinContext context, boolean includeAll)
    {
        return (INode[]) getChildrenListForSpecDrivenDisplay(context, includeAll).toArray(INode.EMPTY_ARRAY);
    }

    public ArrayList getChildrenListForSpecDrivenDisplay(AustinContext context)
    {
        return getChildrenListForSpecDrivenDisplay(context, false);
    }

    /**
     * The children, with each localized child replaced by its locale children. Unless
     * includeAll is set, only the locale children shown for the context's locales are kept.
     */
    public ArrayList getChildrenListForSpecDrivenDisplay(AustinContext context, boolean includeAll)
    {
        ArrayList children = getChildrenList();
        // Below a localized or locale node every child is returned, in a copy, with no locale
        // filtering.
        if (isLocalized() || isLocaleNode())
        {
            return new ArrayList(children);
        }
        ArrayList result = new ArrayList(children.size());
        for (int i = 0; i < children.size(); i++)
        {
            INode child = (INode) children.get(i);
            if (child == null) continue;
            if (child.isLocalized())
            {
                ArrayList grandChildren = child.getChildrenList();
                for (int j = 0; j < grandChildren.size(); j++)
                {
                    INode gchild = (INode) grandChildren.get(j);
                    try
                    {
                        // With includeAll the user's locales are not checked; a locale child whose
                        // check throws is left out and the loop goes on.
                        if (includeAll || gchild.bDisplayNodeForLocale(context)) result.add(gchild);
                    }
                    catch (AustinException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                result.add(child);
            }
        }
        return result;
    }

    public boolean canContainChildren() throws AustinException
    {
        return m_nodeType == NodeTypeEnum.TYPE_ENUM || isRoot() || isGrouping() || isLocalized()
            || getAttrType() == BasicTypeEnum.PERIOD_ENUM;
    }

    public boolean isPrimaryKeyCandidate()
    {
        // a primary key is a single-valued top-level leaf ("spec/attr")
        return !isRoot() && m_parent != null && m_parent.isRoot() && isLeaf() && !isLocalized();
    }

    // ---------------------------------------------------------------- attributes

    public HashMap getAttributes() { return m_attributes; }

    /** a new list holding the values of the attribute; empty when there are none */
    public ArrayList getAttributeValues(String attributeName)
    {
        ArrayList result = new ArrayList();
        // A value may be a Collection of values or a single object; nulls in a collection are
        // dropped and a single object is kept as its toString.
        Object v = m_attributes.get(attributeName);
        if (v instanceof Collection)
        {
            Iterator it = ((Collection) v).iterator();
            while (it.hasNext())
            {
                Object o = it.next();
                if (o != null) result.add(o);
            }
        }
        else if (v != null)
        {
            result.add(v.toString());
        }
        return result;
    }

    /** the (first) value of the attribute, or null */
    public String getAttributeValue(String attributeName) throws AustinException
    {
        ArrayList values = getAttributeValues(attributeName);
        // For a multi-valued attribute kept in a set, the value returned is whichever the set
        // iterates first.
        return values.isEmpty() ? null : (String) values.get(0);
    }

    private final String attr(SchemaFacetEnum facet)
    {
        ArrayList values = getAttributeValues(facet.db);
        return values.isEmpty() ? null : (String) values.get(0);
    }

    /** sets value as the only value of the attribute (kept as a set, like the values read from the database) */
    protected void setAttributeValue(String attributeName, String value)
    {
        // Replaces every earlier value of the attribute.
        HashSet values = new HashSet(2);
        values.add(value);
        m_attributes.put(attributeName, values);
        // Without this the cached getters would keep returning the old value.
        resetCaches();
    }

    /** forgets every cached attribute value */
    protected void resetCaches()
    {
        m_cachedAttributeType = INode.UNSET_ATTR_TYPE;
        m_cachedEditable = INode.UNSET_EDITABLE;
        m_cachedLink = INode.UNSET_LINK;
        m_cachedUnique = INode.UNSET_UNIQUE;
        m_cachedHidden = INode.UNSET_HIDDEN;
        m_cachedNonPersisted = INode.UNSET_NON_PERSISTED;
        m_cachedLocale = INode.UNSET_LOCALE;
        m_cachedCountryCode = INode.UNSET_COUNTRY_CODE;
        m_cachedLanguageCode = INode.UNSET_LANGUAGE_CODE;
        m_cachedDisplayName = INode.UNSET_DISPLAY_NAME;
        m_cachedHelpUrl = INode.UNSET_HELP_URL;
        m_cachedPattern = INode.UNSET_PATTERN;
        m_cachedValidationRule = INode.UNSET_VALIDATION_RULE;
        m_cachedValueRule = INode.UNSET_VALUE_RULE;
        m_cachedNonPersistedAttributeRule = INode.UNSET_NON_PERSISTED_ATTRIBUTE_RULE;
        m_cached_occurrence_ordering_node = INode.UNSET_OCCURENCE_ORDERING_NODE;
        m_cachedMinLength = INode.UNSET_LENGTH;
        m_cachedMaxLength = INode.UNSET_LENGTH;
        m_cachedMinOccur = INode.UNSET_OCCURENCE;
        m_cachedMaxOccur = INode.UNSET_OCCURENCE;
        m_cached_occurrences_to_display = INode.UNSET_OCCURENCE;
    }

    /** every facet holds one value, except the enumerations and the locale identifiers */
    protected boolean isSingleValued(SchemaFacetEnum facet)
    {
        return facet != SchemaFacetEnum.STRING_ENUMERATION_ENUM
            && facet != SchemaFacetEnum.NUMBER_ENUMERATION_ENUM
            && facet != SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM;
    }

    /** true for a "<locale>_display_name" attribute name, such as "fr_FR_display_name" */
    protected boolean isAttributeDisplayName(String attributeName)
    {
        // For "fr_FR_display_name" both the suffix and a readable locale "fr_FR" are needed.
        return attributeName != null && attributeName.endsWith(INode.DISPLAY_NAME_POSTFIX)
            && getLocaleFromDisplayName(attributeName) != null;
    }

    /** the locale of a "<locale>_display_name" attribute name, or null */
    protected Locale getLocaleFromDisplayName(String attributeName)
    {
        if (attributeName == null || !attributeName.endsWith(INode.DISPLAY_NAME_POSTFIX)) return null;
        // Removing the suffix from "fr_FR_display_name" leaves "fr_FR".
        return StringUtils.getLocaleFromLocaleString(
            attributeName.substring(0, attributeName.length() - INode.DISPLAY_NAME_POSTFIX.length()));
    }

    /** path of the locale child of this node for locale l */
    protected String getLocalePath(Locale l)
    {
        if (l == null || getPath() == null) return null;
        // For path "p" and locale fr_FR this gives "p/fr_FR".
        return getPath() + '/' + l.toString();
    }

    private final boolean yes(SchemaFacetEnum facet)
    {
        // Only the exact true string counts; a missing or any other value means false.
        return INode.BOOLEAN_DB_STRING_TRUE.equals(attr(facet));
    }

    /** the attribute as an int, INVALID (-1) when missing or not a number */
    private final int intAttr(SchemaFacetEnum facet)
    {
        // Negative numbers, text and a missing attribute all give -1.
        int i = StringUtils.checkInt(attr(facet), -1);
        return (i < 0) ? -1 : i;
    }

    public BasicTypeEnum getAttrType() throws AustinException
    {
        if (m_cachedAttributeType == INode.UNSET_ATTR_TYPE)
        {
            m_cachedAttributeType = BasicTypeEnum.getEnumFromDbName(attr(SchemaFacetEnum.TYPE_ENUM));
        }
        return m_cachedAttributeType;
    }

    public boolean isEditable()
    {
        // editable unless set to "no"
        if (m_cachedEditable == INode.UNSET_EDITABLE)
        {
            // A missing attribute means editable; only the false string turns it off.
            m_cachedEditable = new Boolean(!INode.BOOLEAN_DB_STRING_FALSE.equals(attr(SchemaFacetEnum.EDITABLE_ENUM)));
        }
        return m_cachedEditable.booleanValue();
    }

    public boolean isUnique()
    {
        if (m_cachedUnique == INode.UNSET_UNIQUE) m_cachedUnique = new Boolean(yes(SchemaFacetEnum.UNIQUE_ENUM));
        return m_cachedUnique.booleanValue();
    }

    public boolean isLink()
    {
        if (m_cachedLink == INode.UNSET_LINK) m_cachedLink = new Boolean(yes(SchemaFacetEnum.LINK_TO_CATALOG_ENUM));
        return m_cachedLink.booleanValue();
    }

    public boolean isHidden()
    {
        if (m_cachedHidden == INode.UNSET_HIDDEN) m_cachedHidden = new Boolean(yes(SchemaFacetEnum.HIDDEN_ENUM));
        return m_cachedHidden.booleanValue();
    }

    public boolean isNonPersisted()
    {
        if (m_cachedNonPersisted == INode.UNSET_NON_PERSISTED)
        {
            m_cachedNonPersisted = new Boolean(yes(SchemaFacetEnum.NON_PERSISTED_ENUM));
        }
        return m_cachedNonPersisted.booleanValue();
    }

    /** read from the attribute each time, as MutableNode turns it on and off */
    public boolean isLocalized()
    {
        // Not cached, so a change to the map shows at once even without resetCaches; the root is
        // never localized.
        return !isRoot() && yes(SchemaFacetEnum.LOCALIZED_ENUM);
    }

    /** a node of a localized spec may be localized, unless it is the root, a locale node or a grouping */
    public boolean isLocalizeable()
    {
        try
        {
            // A failure to read the type makes the node not localizeable rather than throwing.
            return m_spec != null && m_spec.isLocalized() && !isRoot() && !isLocaleNode()
                && getAttrType() != BasicTypeEnum.GROUPING_ENUM;
        }
        catch (AustinException e)
        {
            return false;
        }
    }

    public boolean isLocaleNode()
    {
        // A node is a locale node when it has a language code; a country code alone is not enough.
        return !INode.INVALID_LOCALE.equals(getLocale());
    }

    public boolean isSequence() throws AustinException { return getAttrType() == BasicTypeEnum.SEQUENCE_ENUM; }
    public boolean isGrouping() throws AustinException { return getAttrType() == BasicTypeEnum.GROUPING_ENUM; }
    /**
     * A missing minimum reads as -1, so the node is then not required.
     */
    public boolean isRequired() throws AustinException { return getMinOccurrence() >= 1; }
    public boolean isCalculated() throws AustinException { return hasValueRule(); }
    public boolean isValidated() throws AustinException { return !StringUtils.isEmpty(getValidationRule()); }
    /**
     * A calculated value cannot be modified even when the node is editable.
     */
    public boolean isModifiable() throws AustinException { return isEditable() && !isCalculated(); }
    public boolean hasValueRule() throws AustinException { return !StringUtils.isEmpty(getValueRule()); }
    public boolean hasPattern() throws AustinException { return !StringUtils.isEmpty(getPattern()); }

    public boolean hasNonPersistedAttributeRule() throws AustinException
    {
        return !StringUtils.isEmpty(getNonPersistedAttributeRule());
    }

    public boolean isPrimaryKey() throws AustinException
    {
        if (m_spec == null || getPath() == null) return false;
        // Compared by full path, not by relative path.
        return getPath().equals(m_spec.getPrimaryKeyAttributePath());
    }

    public boolean isLinkable() { return m_spec != null && m_spec.isLinkable(); }
    public boolean allowsUniqueness() { return m_spec != null && m_spec.allowsUniqueness(); }
    public boolean allowsEditability() { return m_spec != null && m_spec.allowsEditability(); }
    public boolean allowsHidden() { return m_spec != null && m_spec.allowsHidden(); }
    public boolean allowsNonPersisted() { return m_spec != null && m_spec.allowsNonPersisted(); }

    /** the maximum length */
    public int getLength() throws AustinException { return getMaxLength(); }

    public int getMinLength() throws AustinException
    {
        if (m_cachedMinLength == INode.UNSET_LENGTH) m_cachedMinLength = intAttr(SchemaFacetEnum.MINLENGTH_ENUM);
        return m_cachedMinLength;
    }

    public int getMaxLength() throws AustinException
    {
        if (m_cachedMaxLength == INode.UNSET_LENGTH) m_cachedMaxLength = intAttr(SchemaFacetEnum.MAXLENGTH_ENUM);
        return m_cachedMaxLength;
    }

    public int getMinOccurrence() throws AustinException
    {
        if (m_cachedMinOccur == INode.UNSET_OCCURENCE) m_cachedMinOccur = intAttr(SchemaFacetEnum.MIN_OCCURRENCE_ENUM);
        return m_cachedMinOccur;
    }

    public int getMaxOccurrence() throws AustinException
    {
        if (m_cachedMaxOccur == INode.UNSET_OCCURENCE) m_cachedMaxOccur = intAttr(SchemaFacetEnum.MAX_OCCURRENCE_ENUM);
        return m_cachedMaxOccur;
    }

    public int getOccurrencesToDisplay() throws AustinException
    {
        if (m_cached_occurrences_to_display == INode.UNSET_OCCURENCE)
        {
            m_cached_occurrences_to_display = intAttr(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM);
        }
        return m_cached_occurrences_to_display;
    }

    /** the ordering node, or "" when there is none */
    public String getOccurenceOrderingNode() throws AustinException
    {
        if (m_cached_occurrence_ordering_node == INode.UNSET_OCCURENCE_ORDERING_NODE)
        {
            m_cached_occurrence_ordering_node =
                StringUtils.checkString(attr(SchemaFacetEnum.OCCURRENCE_ORDERING_NODE_ENUM), INode.INVALID_OCCURENCE_ORDERING_NODE);
        }
        return m_cached_occurrence_ordering_node;
    }

    // The string getters below return null when the attribute is not there.

    public String getPattern() throws AustinException
    {
        if (m_cachedPattern == INode.UNSET_PATTERN) m_cachedPattern = attr(SchemaFacetEnum.PATTERN_ENUM);
        return m_cachedPattern;
    }

    public String getValueRule() throws AustinException
    {
        if (m_cachedValueRule == INode.UNSET_VALUE_RULE) m_cachedValueRule = attr(SchemaFacetEnum.VALUE_RULE_ENUM);
        return m_cachedValueRule;
    }

    public String getValidationRule() throws AustinException
    {
        if (m_cachedValidationRule == INode.UNSET_VALIDATION_RULE)
        {
            m_cachedValidationRule = attr(SchemaFacetEnum.VALIDATION_RULE_ENUM);
        }
        return m_cachedValidationRule;
    }

    public String getNonPersistedAttributeRule() throws AustinException
    {
        if (m_cachedNonPersistedAttributeRule == INode.UNSET_NON_PERSISTED_ATTRIBUTE_RULE)
        {
            m_cachedNonPersistedAttributeRule = attr(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM);
        }
        return m_cachedNonPersistedAttributeRule;
    }

    public String getDisplayName() throws AustinException
    {
        if (m_cachedDisplayName == INode.UNSET_DISPLAY_NAME) m_cachedDisplayName = attr(SchemaFacetEnum.DISPLAY_NAME_ENUM);
        return m_cachedDisplayName;
    }

    public String getHelpURL() throws AustinException
    {
        if (m_cachedHelpUrl == INode.UNSET_HELP_URL) m_cachedHelpUrl = attr(SchemaFacetEnum.HELP_URL_ENUM);
        return m_cachedHelpUrl;
    }

    public String getDefaultValue() throws AustinException
    {
        return attr(SchemaFacetEnum.DEFAULT_VALUE_ENUM);
    }

    public String getAttrValueUsingRelativePathAttr(String pathAttrName) throws AustinException
    {
        // The path and pathAttrName are joined with no separator, so pathAttrName must start with
        // any it needs; the spec must be set.
        return m_spec.getAttrValueUsingPathAttr(getPath() + pathAttrName);
    }

    public Set getAttrValuesUsingRelativePathAttr(String pathAttrName) throws AustinException
    {
        return m_spec.getAttrValuesUsingPathAttr(getPath() + pathAttrName);
    }

    // ---------------------------------------------------------------- locales

    /** the language code, or "" when the node has none */
    public String getLanguageCode() throws AustinException
    {
        if (m_cachedLanguageCode == INode.UNSET_LANGUAGE_CODE)
        {
            m_cachedLanguageCode = StringUtils.checkString(attr(SchemaFacetEnum.LANGUAGE_CODE_ENUM), INode.INVALID_LANGUAGE_CODE);
        }
        return m_cachedLanguageCode;
    }

    /** the country code, or "" when the node has none */
    public String getCountryCode() throws AustinException
    {
        if (m_cachedCountryCode == INode.UNSET_COUNTRY_CODE)
        {
            m_cachedCountryCode = StringUtils.checkString(attr(SchemaFacetEnum.COUNTRY_CODE_ENUM), INode.INVALID_COUNTRY_CODE);
        }
        return m_cachedCountryCode;
    }

    /** the locale of a locale node; INVALID_LOCALE for any other node */
    public Locale getLocale()
    {
        if (m_cachedLocale == INode.UNSET_LOCALE)
        {
            try
            {
                String language = getLanguageCode();
                // The country may be empty, giving a locale such as "en".
                m_cachedLocale = StringUtils.isEmpty(language) ? INode.INVALID_LOCALE
                    : new Locale(language, getCountryCode());
            }
            catch (AustinException e)
            {
                // A failure to read the codes makes the node a non-locale node.
                m_cachedLocale = INode.INVALID_LOCALE;
            }
        }
        return m_cachedLocale;
    }

    public Map getLocaleToChildrenMap() { return m_localeToChildren; }

    public INode getLocaleNode(Locale locale)
    {
        if (locale == null) return null;
        // A child missed by the index is found by scanning the children and then indexed; a locale
        // no child has is scanned for on every call.
        INode node = (INode) m_localeToChildren.get(locale.toString());
        if (node == null)
        {
            for (int i = 0; i < m_children.size(); i++)
            {
                INode child = (INode) m_children.get(i);
                if (child != null && locale.equals(child.getLocale()))
                {
                    m_localeToChildren.put(locale.toString(), child);
                    return child;
                }
            }
        }
        return node;
    }

    /** the spec's locales, plus the locale identifiers set on this node; a new set each time */
    public Set getLocales(AustinContext context) throws AustinException
    {
        // The caller may change the returned set without touching the spec or the node.
        Set locales = new HashSet();
        if (m_spec != null)
        {
            Set specLocales = m_spec.getLocales(context);
            if (specLocales != null) locales.addAll(specLocales);
        }
        Iterator it = getAttributeValues(SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db).iterator();
        while (it.hasNext())
        {
            // Identifiers that do not read as a locale are skipped.
            Locale l = StringUtils.getLocaleFromLocaleString((String) it.next());
            if (l != null) locales.add(l);
        }
        return locales;
    }

    public String getDisplayNameForLocale(Locale locale) throws AustinException
    {
        if (locale == null) return null;
        // A "<locale>_display_name" attribute on this node wins over the display name of the
        // locale child.
        String name = getAttributeValue(locale.toString() + INode.DISPLAY_NAME_POSTFIX);
        if (name == null)
        {
            INode locNode = getLocaleNode(locale);
            if (locNode != null) name = locNode.getDisplayName();
        }
        return name;
    }

    /** the name; a locale node shows its display name, or its parent's name and its locale */
    public String getEntryNodeDisplayName(AustinContext context) throws AustinException
    {
        String name = getName();
        if (isLocaleNode())
        {
            String disp = getDisplayName();
            if (!StringUtils.isEmpty(disp))
            {
                name = disp;
            }
            else if (m_parent != null)
            {
                // Locale.getDisplayName uses the JVM default locale, giving for example "title
                // (French (France))".
                name = m_parent.getName() + " (" + getLocale().getDisplayName() + ')';
            }
        }
        return name;
    }

    /** a locale node is shown only for the locales the user may see */
    public boolean bDisplayNodeForLocale(AustinContext context) throws AustinException
    {
        if (!isLocaleNode()) return true;
        Set locales = context.getSecurityContext().getValidLocalesForUser();
        // When the user has no set of valid locales, every locale node is hidden; other nodes are
        // always shown.
        return locales != null && locales.contains(getLocale());
    }

    /** the path, as spec.getINode reads it back */
    public String getLocalizedPath(AustinContext context) throws AustinException
    {
        return getPath();
    }

    /** "container:path" */
    public String getFullLocalizedPath(IContainer container, AustinContext context) throws AustinException
    {
        // For container "books" and path "p" this gives "books:p".
        return container.getName() + ':' + getLocalizedPath(context);
    }

    // ---------------------------------------------------------------- display

    public String getHTMLForAttributes(AustinContext context) throws AustinException
    {
        // The required icon is shown exactly when the node is required.
        return getHTMLForAttributes(context, isRequired());
    }

    /**
     * Icons for the node's facets: the required icon (when showRequired is set), unique, and the
     * validation and value rules in a tooltip.
     */
    public String getHTMLForAttributes(AustinContext context, boolean showRequired) throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        if (showRequired)
        {
            sb.append("<img src='/locales/en_US/images/newlook/node_attrib_required.gif' alt='Required' width=16 height=16 align='absmiddle' border='0'>");
        }
        if (isUnique())
        {
            sb.append("&nbsp;<img src='/locales/en_US/images/newlook/node_attrib_unique.gif' alt='")
              .append(SchemaFacetEnum.UNIQUE_ENUM.toString(context))
              .append("' width=16 height=16 align='absmiddle' border='0'>");
        }
        String title = "";
        // Both rules go into one tooltip text, which is escaped because it is placed inside the
        // alt attribute.
        if (getValidationRule() != null)
        {
            title += SchemaFacetEnum.VALIDATION_RULE_ENUM.toString(context) + ":\n" + getValidationRule() + '\n';
        }
        if (getValueRule() != null)
        {
            title += SchemaFacetEnum.VALUE_RULE_ENUM.toString(context) + ":\n" + getValueRule() + '\n';
        }
        if (title.length() > 0)
        {
            sb.append("&nbsp;<img src='/locales/en_US/images/newlook/node_attrib_validation.gif' alt='")
              .append(StringUtils.escapeForHTML(title))
              .append("' width=16 height=16 align='absmiddle' border='0'>");
        }
        return sb.toString();
    }

    public String toString()
    {
        return "Node: path [" + getPath() + "] id [" + getId() + "] type [" + getType() + "] order [" + getOrder() + ']';
    }
}
