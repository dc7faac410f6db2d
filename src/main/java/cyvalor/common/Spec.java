package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.CommonAttributesEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenCtgSpcSpecification;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;
import austin.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import ixvitor.common.MemoryMonitor;

public class Spec implements ISpec 
{
  private static final String cvsHeader =
             "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/Spec.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static final String CLASSNAME = Spec.class.getName();
  private static Logger logger = Logger.getLogger(CLASSNAME);

  protected GenCtgSpcSpecification m_dbSpec;

  protected int _order;

  HashMap m_hmAttributeValuesByAttributeNames = null;

  protected HashMap m_hmNodeObjectByNodeFullPath = null;
  protected HashMap m_hmNodeObjectByNodeId = null;

  protected INode m_rootNode = null;

  public int m_browsingVersion = 999999999;

  private int m_instantiationTimeVerId = -1;
  protected int m_cached_version_id = 999999999;

  protected Boolean m_cachedLocalized = ISpec.UNSET_VALUE;/* ties in with localized attr in DB */
  protected Boolean m_cachedLocalizeable = INode.UNSET_LOCALIZEABLE;/* based on spec type */

  public int getInstantiationTimeVerId()
  {
    return m_instantiationTimeVerId;                                     
  }

  public void finalize()
  {
    MemoryMonitor.getAustinCounter().decrement(CLASSNAME);
  }

  public String getType()
  {
    String sType = "";
    try
    {
      sType = getAttributeValue("TYPE");
    }
    catch (AustinException ae)
    {
      sType = "";
    }
    return sType;
  }

  public String getName()
  {
    return getSpecDBObject().getName();
  }

  /**
   * Get a spec name by its id
   */
  static public String getNameById(AustinContext ac, int iSpecId)
      throws AustinException
  {
    GenCtgSpcSpecification dbSpec = null;
    dbSpec = GenCtgSpcSpecificationTable.getById(ac, iSpecId);
    if (dbSpec != null)
    {
      return dbSpec.getName();
    }
    return null;
  }
  
  /**
   * Get a spec id by its name, looking in the current company first, then in the global one
   * @return Spec id
   */
  public static int getIdByName(AustinContext ac, String name)
      throws AustinException
  {
    // The company-scoped lookup comes first and company id -2 is the fallback; if both miss,
    // the assertion fails.
    GenCtgSpcSpecification dbSpec = GenCtgSpcSpecificationTable.getByName(ac, ac.getCompanyId(), name);
    if (dbSpec == null)
    {
      dbSpec = GenCtgSpcSpecificationTable.getByName(ac, -2, name);
    }
    Assertion.failIfNot(dbSpec != null, "Specification not found: " + name);
    return dbSpec.getId();
  }

  /**
   * Return the id of this spec.
   */
  public int getId()
  {
    return getSpecDBObject().getId();
  }
  
  public int getSpecId()
    throws AustinException
  {
    return getId();
  }

  public ScriptContextEnum
  getScriptContextType()
  {
    return ScriptContextEnum.CURRENT_SPEC_ENUM;
  }

  public ISpec getSpec()
    throws AustinException
  {
    return this;
  }

  public int getCompanyId()
  {
    return getSpecDBObject().getCompanyId();
  }

  public int getCachedVersionId()
  {
    return m_cached_version_id;
  }

  public int getVersionId()
  {
    return m_browsingVersion;
  }

  /** To get the Austin persistent object for this spec */
  public GenCtgSpcSpecification getSpecDBObject()
  {
    return m_dbSpec;
  }

  public int getNodeCount()
    throws AustinException
  {
    return getPathMap().size();
  }

  /**
   * Return an ArrayList of Austin node objects
   * @return an ArrayList of Austin node objects
   */
  public ArrayList getUniqueNodes()
    throws AustinException
  {
    ArrayList listNodes = getFilteredNodeList(
        new INodeFilter()
        {
          public final void add(ArrayList listNodes, INode node)
            throws AustinException
          {
            if (node.isUnique() || node.isPrimaryKey())
              listNodes.add(node);
          }
        });
    return listNodes;
  }

  public ArrayList getMultiOcurringNodes()
    throws AustinException
  {
    ArrayList listNodes = getFilteredNodeList(
        new INodeFilter()
        {
          public final void add(ArrayList listNodes, INode node)
            throws AustinException
          {
            if (node.getMaxOccurrence() > 1)
              listNodes.add(node);
          }
        });
    return listNodes;
  }


  public HashMap getNodes()
    throws AustinException
  {
    return m_hmNodeObjectByNodeId;
  }
  
  public ArrayList getNodeList()
    throws AustinException
  {
    return new ArrayList(getPathMap().values());
  }

  /**
   * Return an arraylist of austin node objects
   * @return an arraylist of austin node objects
   */
  public ArrayList getSequenceNodes()
    throws AustinException
  {
    ArrayList listNodes = getFilteredNodeList(
        new INodeFilter()
        {
          public final void add(ArrayList listNodes, INode node)
            throws AustinException
          {
            if (node.isSequence())
              listNodes.add(node);
          }
        });
    return listNodes;
  }

  /**
   * Create a new node and return it.
   *
   * @param iNodeId The ID of this node
   * @param sNodePath The full path of this node
   * @param sNodeType The type of this node
   * @param hmNodeAttributeValuesByAttributeNames The attribute values linked by attribute names
   * @return The node created
   * @throws AustinException
   */
  Node createNode
  (
   int iNodeId,
   String sNodePath,
   String sNodeType,
   HashMap hmNodeAttributeValuesByAttributeNames
  )
    throws AustinException
  {
    Node node = new Node( iNodeId,
                          sNodePath,
                          sNodeType,
                          hmNodeAttributeValuesByAttributeNames,
                          getSpecId());
    return node;
  }

  /**
   * @return The root node of this spec.
   * @throws AustinException
   */
  public INode getRootNode()
    throws AustinException
  {
    // The root is built lazily on first request; _addNode then stores it into m_rootNode through
    // _setRootNode.
    if (m_rootNode == null)
    {
      // Create a root node
      _addNode(createNode(-1,
              getName(),
              NodeTypeEnum.ROOTNODE_ENUM.db,
              null));
    }
    return m_rootNode;
  }

  /**
   * Get austin node object
   * @param iNodeId Node id
   * @return austin node object
   */
  public INode getINode(int iNodeId)
    throws AustinException
  {
    return (INode)getNodes().get(""+iNodeId);
  }

  /**
   * Return a node given the path
   * @param sNodePath A full path like: "BricksSpec/Brick/@index"
   * @return The node object by the path
   * @throws AustinException
   */
  public INode getINode(String sNodePath)
    throws AustinException
  {
    // An empty path means the root; otherwise the path map is tried first and the id map second,
    // so a numeric string that is also a valid node id resolves by id.
    if ("".equals(sNodePath))
      return this.getRootNode();
    INode node = (INode)getPathMap().get(sNodePath);
    if (node == null && 
        Checks.isNodeIdValid(sNodePath))
     node=(INode)getNodes().get(sNodePath);
    return node;
  }

  /**
   * Get a set of unique values using a node and its attributes
   * @param sPathAttr A full path like: "BricksSpec/Brick/@index"
   * @return The Set object
   * @throws AustinException
   */
  public Set getAttrValuesUsingPathAttr(String sPathAttr)
    throws AustinException
  {
    // Only the first '@' splits the string, so "A/B/@x" looks up node "A/B/" and attribute "x".
    // The node path keeps its trailing slash and must match a path-map key exactly.
    int iPosAtSign = sPathAttr.indexOf('@');
    // It should contain at least one '@'
    if (iPosAtSign == -1) return null;
    String sNodePath = sPathAttr.substring(0, iPosAtSign);
    String sAttributeName = sPathAttr.substring(
        iPosAtSign + 1, sPathAttr.length());
    INode node = this.getINode(sNodePath);
    if (node == null) return null;
    return new HashSet(node.getAttributeValues(sAttributeName));
  }
  
  /**
   * Get a Node attribute value using a node and its attributes
   * @param sPathAttr A full path like: "BricksSpec/Brick/@index"
   * @return The attribute value
   * @throws AustinException
   */
  public String getAttrValueUsingPathAttr(String sPathAttr)
    throws AustinException
  {
    int iPosAtSign = sPathAttr.indexOf('@');
    // It should contain at least one '@'
    if (iPosAtSign == -1) return null;
    String sNodePath = sPathAttr.substring(0, iPosAtSign);
    String sAttributeName = sPathAttr.substring(
        iPosAtSign + 1, sPathAttr.length());
    INode node = this.getINode(sNodePath);
    if (node == null) return null;
    return node.getAttributeValue(sAttributeName);
  }

  /**
   * When the primary key attribute holds a valid node id its node path is returned; otherwise the
   * first raw PRIMARY_KEY value is returned as is.
   */
  public String getPrimaryKeyAttributePath()
    throws AustinException
  {
    int nodeId = getPrimaryKeyAttribute();
    if (Checks.isNodeIdValid(nodeId))
    {
      String sPrimaryKeyPath = null;
      INode primaryKeyNode = (INode)getNodes().get(""+nodeId);
      if (primaryKeyNode != null)
      {
        sPrimaryKeyPath = primaryKeyNode.getPath();
      }
      return sPrimaryKeyPath;
    }
    else
    {
      // Try another way
      ArrayList alPrimaryKeys = getAttributeValues(
          CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
      if (alPrimaryKeys != null && alPrimaryKeys.size() > 0)
      {
        return (String)alPrimaryKeys.get(0);
      }
      else
      {
        return null;
      }
    }
  }
  
  public INode getPrimaryKeyNode()
    throws AustinException
  {
    return getINode(this.getPrimaryKeyAttribute());
  }
 
  public int getPrimaryKeyAttribute()
  {
    ArrayList alPrimaryKeys = (ArrayList)getHmAttributeValuesByAttributeNames().
        get(CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
    // Exactly one primary key value is required; zero or several fall through to
    // Checks.checkNodeId(null).
    if (alPrimaryKeys != null && alPrimaryKeys.size() == 1 )
    {
      String sNodeId = (String)alPrimaryKeys.get(0);
      if (sNodeId != null)
      {
        return Checks.checkNodeId(sNodeId);
      }
    }
    
    return Checks.checkNodeId(null);
  }


  /**
   * This method returns all nodes of type ATTRIBUTE from the spec
   * with ids mapped to names
   * @return HashMap containing id/name
   * @throws AustinException 
   */
  public HashMap getAttributeNodeNames()
    throws AustinException
  { 
    HashMap nodenames = new HashMap();
    
    if (this.getNodes() != null)
    {
      Iterator specnodes = getNodes().values().iterator();
      
      while(specnodes.hasNext())
      {
        INode currnode = (INode)specnodes.next();
        if (currnode != null)
        {
          if(NodeTypeEnum.ATTRIBUTE_ENUM == currnode.getNodeType())
            nodenames.put(""+currnode.getId(), currnode.getName());  
        }
      }
    }
    return nodenames;
  }
  
  /**
   * @param attribute name
   * @param attribute value
   * @return nodes referencing an attribute name with a specific attribute value.
   * 
   */
  public ArrayList getNodesWithAttributeValue(SchemaFacetEnum attribute,
      String value)
    throws AustinException
  { 
    ArrayList nodes = new ArrayList();
    
    if (this.getNodes() != null)
    {
      // Presence is tested on the id map but iteration runs over the path map; attribute values
      // compare case-insensitively and nodes lacking the attribute are skipped.
      Iterator specnodes = getPathMap().values().iterator();
      
      while(specnodes.hasNext())
      {
        INode currnode = (INode)specnodes.next();
        if (currnode != null)
        {
          String nodeValue = currnode.getAttributeValue(attribute.db);
          if(nodeValue!=null && value.equalsIgnoreCase(nodeValue))
            nodes.add(currnode);
        }
      }
    }
    return nodes;
  }

  protected HashMap getHmAttributeValuesByAttributeNames()
  {
    if (m_hmAttributeValuesByAttributeNames == null)
    {
      setHmAttributeValuesByAttributeNames(new HashMap());
    }
    return m_hmAttributeValuesByAttributeNames;
  }

  /**
   * Return the names of all the attributes
   * @return the names of all the attributes
   */
  public String[] getAttributeNames()
  {
    // The getter never returns null because it creates an empty map on demand, so this branch is
    // not reached.
    if (getHmAttributeValuesByAttributeNames() == null)
    {
      return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    }
    Collection allAttrNames = getHmAttributeValuesByAttributeNames().keySet();
    return (String[])allAttrNames.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
  }

  /**
   * Return an attribute value of this spec based on the attribute name.
   * Return null if the name cannot be found; fails an assertion if not exactly one entry is found for name.
   * @param sAttributeName The attribute name
   * @return The String value of the attribute
   * @throws AustinException
   */
  public String getAttributeValue(String sAttributeName)
    throws AustinException
  {
    ArrayList attrValues = (ArrayList)
    getHmAttributeValuesByAttributeNames().get(sAttributeName);
    // A missing name yields null; a name mapped to an empty or multi-value list fails the
    // assertion instead of returning a value.
    if (attrValues!=null)
    {
      boolean valid = false;
      if(attrValues.size() == 1)
        valid = true;

      Assertion.failIfNot(valid, "Too many values returned when getting attributes for specification; expecting only one.");
      return (String)attrValues.get(0);
    }
   return null;
  }

  /**
   * Get the specification attributes
   */
  public ArrayList getAttributeValues(String sAttributeName)
  {
    return (ArrayList)getHmAttributeValuesByAttributeNames().get(sAttributeName);
  }

  /**
   * Get a node unique id using relative path
   * Return Checks.NODE_ID_DEFAULT_VALUE if not found
   */
  public int getNodeIdFromPath(String sRelativePath)
    throws AustinException
  {
    INode node = (Node)getPathMap().get(sRelativePath);
    if (node == null)
    {
      return Checks.NODE_ID_DEFAULT_VALUE;
    }
    else
    {
      return node.getId();
    }
  }
  
  /**
   * This method returns an ArrayList of austin node objects
   * ordered by their specification order. Only nodes of
   * type attribute (ATTRIBUTE) are included in the returned
   * list.
   *
   * @return ArrayList of austin node objects ordered by spec order:
   *         nodes of type "attribute (ATTRIBUTE)" only. Will never
   *         contain null entries.
   */
  public ArrayList getOrderedAttributeNodeList()
    throws AustinException
  {
    return getOrderedAttributeNodeList(false);
  }

  public ArrayList getOrderedAttributeNodeList(boolean includeIgnoredNodes)
    throws AustinException
  {
    return getOrderedFilteredNodeList(
        new AbstractOrderedNodeFilter()
        {
          public final Object objectToAdd(INode node, boolean includeIgnoredNodes)
          {
            if (!includeIgnoredNodes && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType())
              return null;
            return node;
          }
        },
        includeIgnoredNodes);
  }

  /**
   * This method returns an ArrayList of strings corresponding
   * to the node ids in the order they appear in the specification.
   * Only nodes of type attribute (ATTRIBUTE) are included in the
   * returned list.
   *
   * @return ArrayList of strings corresponding to node ids ordered
   *         by spec order: contains nodes of type "attribute (ATTRIBUTE)"
   *         only. Will never contain null entries.
   */
  public ArrayList getOrderedAttributeList()
    throws AustinException
  {
    return getOrderedAttributeList(false);
  }

  public ArrayList getOrderedAttributeList(boolean includeIgnoredNodes)
    throws AustinException
  {
    return getOrderedFilteredNodeList(
        new AbstractOrderedNodeFilter()
        {
          public final Object objectToAdd(INode node, boolean includeIgnoredNodes)
          {
            if (!includeIgnoredNodes && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType())
              return null;
            return Integer.toString(node.getId());
          }
        },
        includeIgnoredNodes);
  }

  /**
   * This method returns an ArrayList of strings corresponding
   * to the paths of nodes in the order they appear in the
   * specification. Only nodes of type attribute (ATTRIBUTE) are
   * included in the returned list.
   *
   * @return ArrayList of strings corresponding to node paths ordered
   *         by spec order: contains nodes of type "attribute (ATTRIBUTE)"
   *         only. Will never contain null entries.
   */
  public ArrayList getOrderedAttributePathList()
    throws AustinException
  {
    return getOrderedAttributePathList(false);
  }

  public ArrayList getOrderedAttributePathList(boolean includeIgnoredNodes)
    throws AustinException
  {
    return getOrderedFilteredNodeList(
        new AbstractOrderedNodeFilter()
        {
          public final Object objectToAdd(INode node, boolean includeIgnoredNodes)
          {
            if (!includeIgnoredNodes && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType())
              return null;
            return node.getPath();
          }
        },
        includeIgnoredNodes);
  }

  /**
   * Get the path map
   */
  public HashMap getPathMap()
    throws AustinException
  {
    return m_hmNodeObjectByNodeFullPath;
  }

  /** Returns the uplevel path. */
  protected static String getParentPath(String sNodePath)
      {
    int iLength;
    int iPos = 0;
    // Only a slash past index 0 counts; "Spec/A/B" gives "Spec/A", and a path without a slash
    // gives "".
    if(sNodePath.lastIndexOf("/") > 0)
    {
      iPos = sNodePath.lastIndexOf("/");
    }
    iLength = iPos;
    return sNodePath.substring(0, iLength);
  }

  public SpecTypeEnum getSpecType()
  {
    String typeValue = this.getType();
    return SpecTypeEnum.getEnumFromDbName(typeValue);
  }

  /**
   * @return true iff any attribute node has a validation, value or
   *         enumeration rule, or is a sequence
   */
  public boolean isAdvanced()
    throws AustinException
  {
    ArrayList alNodes = getOrderedAttributeNodeList();
    Iterator it = alNodes.iterator();
    while ( it.hasNext() )
    {
      INode node = (INode)it.next();
      if(node != null)
      {
        if(node.getAttributeValue(
            SchemaFacetEnum.VALIDATION_RULE_ENUM.db)!=null)
				  return true;
				if(node.getAttributeValue(
            SchemaFacetEnum.VALUE_RULE_ENUM.db)!=null)
				  return true;
				if(node.getAttributeValue(
            SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db)!=null)
				  return true;
        if (node.isSequence())
          return true;
      }
    }
    return false;
  }

  public boolean isUsingLocale(AustinContext ac, Locale locale)
    throws AustinException
  {
    // default case: locale not provided ==> it is non-localized spec..
    // so return false (or true, as non-localized spec using provided locale?)
    if (locale!=null && isLocalized())
    {
      Collection specificationLocales = getLocales(ac);
      if (specificationLocales != null)
      {
        return specificationLocales.contains(locale);
      }
    }
    return false;
  }

  public Locale getDefaultLocale()
    throws AustinException
  {
    return LocaleUtils.getLocaleFromLocaleString(getAttributeValue(
        SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db));
  }
  
  /**
   * @return all the locales used by this spec and allowed to be used by this current session.
   * @throws AustinException
   */
  public Set getLocales(AustinContext ac)
    throws AustinException
  {
    // Locales that fail to parse are skipped, then the set is cut down to the company locales of
    // the session's security context.
    Set rVal  = new HashSet();;
    Collection attrLocales = getAttributeValues(
        SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db);
    if (attrLocales!=null)
    {
      Iterator attrLocItr = attrLocales.iterator();
      while (attrLocItr.hasNext())
      {
        String curLocStr = (String)attrLocItr.next();
        Locale curLoc =
          LocaleUtils.getLocaleFromLocaleString(curLocStr);
        if (curLoc!=null)
        {
          rVal.add(curLoc);
        }
      }
    }
    // Clean-up from companies not included in the SC.
    rVal.retainAll(ac.getSecurityContext().getCompanyLocales());
    return rVal;
  }

  /** TODO: localized check should be here or in user code?*/
  public boolean isLocalized()
  {
    try
    {
      // The result is computed once and cached; a failure caches false rather than retrying on the
      // next call.
      if ( this.m_cachedLocalized == null )
      {
        String isLocalized = 
          getAttributeValue(SpecAttributeEnum.LOCALIZED_ENUM.db);

        boolean specUsesLocale = false;
        // A spec counts as localized only if its type allows it and the LOCALIZED attribute is
        // exactly "yes", case-sensitive.
        if (isLocalizeable() && isLocalized != null 
            && "yes".equals(isLocalized))
        {
          specUsesLocale = true;
        }
        this.m_cachedLocalized = new Boolean(specUsesLocale);
      }
    }
    catch (Exception e1)
    {
      e1.printStackTrace();
      m_cachedLocalized = new Boolean(false);
    }
    return this.m_cachedLocalized.booleanValue();
  }

  /**
   * @return true iff the type of this spec can be localized.
   */
  public boolean isLocalizeable()
  {
    try
    {
      // Cached on first call; any exception, such as an unknown type, caches false.
      if ( m_cachedLocalizeable == null )
      {
        boolean specCanUseLocale = false;
        // The switch is on the numeric code of the spec type; an unmatched or missing type falls
        // to default and yields false.
        switch ( getSpecType().num )
        {
          case 1:
          case 2:
          case 5:
          case 7:
          case 8:
            specCanUseLocale = true;
            break;
          default:
            break;
        }
        m_cachedLocalizeable =  new Boolean(specCanUseLocale);;
      }
    }
    catch (Exception e)
    {
      m_cachedLocalizeable = new Boolean(false);
    }
    return m_cachedLocalizeable.booleanValue();
  }

  public boolean isLinkable()
  {
    try
    {
      switch ( getSpecType().num )
      {
        case 2:
          return true;
        default:
          break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * @return true iff this spec allows editability (modifying) on an existing object of it.
   */
  public boolean allowsEditability()
  {
    try
    {
      switch ( getSpecType().num )
      {
        case 1:
        case 2:
        case 5:
        case 7:
        case 8:
          return true;
        default:
          break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * @return true iff this spec allows a non-persisted source.
   */
  public boolean allowsNonPersisted()
  {
    try
    {
      switch ( getSpecType().num )
      {
        case 1:
        case 2:
        case 7:
        case 8:
          return true;
        default:
          break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * @return true iff this spec allows hidden attributes.
   */
  public boolean allowsHidden()
  {
    try
    {
      switch ( getSpecType().num )
      {
        case 1:
        case 2:
        case 7:
        case 8:
          return true;
        default:
          break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  public boolean allowsUniqueness()
  {
    try
    {
      switch ( getSpecType().num )
      {
        case 2:
          return true;
        default:
          break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  public boolean definesNode(int nodeId)
    throws AustinException
  {
    return getNodes().containsKey(""+nodeId);
  }

  public boolean definesNode(String sNodeFullPath)
    throws AustinException
  {
    return getPathMap().containsKey(sNodeFullPath);
  }

  /**
   * Get an array of node ids with an array of strings containing relative paths
   * Return null if "aRelativePathes" is null or zero length
   */
  public int[] getNodeIdFromPath(String[] aRelativePathes)
    throws AustinException
  {
    if (aRelativePathes != null && aRelativePathes.length != 0)
    {
      int a[] = new int[aRelativePathes.length];
      for (int i=0; i< aRelativePathes.length; i++)
      {
        Node node = (Node)getPathMap().get(aRelativePathes[i]);
        a[i] = node == null ? Checks.NODE_ID_DEFAULT_VALUE : node.getId();
      }
      return a;
    }
    else
    {
      return null;
    }
  }
  
  private final String _toString(INode node, String indent)
    throws AustinException
{
    if (node == null)
      return "";
  
    String output = "";
    INode[] children = node.getChildren();
    // Each level doubles the indent string, so depth grows the prefix geometrically.
    for (int i = 0; i < children.length; i++)
    {
      output += (indent + children[i].toString() + '\n');
      output +=_toString(children[i],
                         indent + indent);
    }
    return output;
  }

  public String toString()
  {
    String output = "";
    output += "Spec: name [" + getName()  + "] id [" + getId()  + "]\n";

    try
    {
      output += "**" + getRootNode().toString() + '\n';
      output += _toString(getRootNode(),
                          "      --     ");
    }
    catch (AustinException ae)
    {
      logger.error("Exception in Spec::toString()", ae);
      output = "Error Rendering Value";
    }

    return output;
  }

  public boolean isGenerated()
  {
    boolean isGenerated = false;
    // A spec name containing the marker " (generated during feed)" is treated as generated.
    if (this.getName().indexOf(" (generated during feed)") != -1)
    {
      isGenerated = true;
    }
    return isGenerated;
  }

  public static void main(String[] args)
    throws AustinException
  {
    AustinContext ac = new AustinContext();
    ISpec iSpec = ac.getCatalogMgr().getSpecById(15);
    System.out.println(iSpec.toString());
    System.out.println("getOrderedAttributeNodeList(" + false + ") is " +
                       '[' + iSpec.getOrderedAttributeNodeList(false) + ']');
    System.out.println("getOrderedAttributeNodeList(" + true + ") is " +
                       '[' + iSpec.getOrderedAttributeNodeList(true) + ']');
    System.out.println("getOrderedAttributeList(" + false + ") is " +
                       '[' + iSpec.getOrderedAttributeList(false) + ']');
    System.out.println("getOrderedAttributeList(" + true + ") is " +
                       '[' + iSpec.getOrderedAttributeList(true) + ']');
    System.out.println("getOrderedAttributePathList(" + false + ") is " +
                       '[' + iSpec.getOrderedAttributePathList(false) + ']');
    System.out.println("getOrderedAttributePathList(" + true + ") is " +
                       '[' + iSpec.getOrderedAttributePathList(true) + ']');
    System.out.println("getUniqueNodes is " + '[' + iSpec.getUniqueNodes() + ']');
    System.out.println("getSequenceNodes is " + '[' + iSpec.getSequenceNodes() + ']');
    System.out.println("getNodesWithAttributeValue(SchemaFacetEnum.LOCALIZED_ENUM, yes) is " + '[' + 
                       iSpec.getNodesWithAttributeValue(SchemaFacetEnum.LOCALIZED_ENUM, "yes") + ']');
    
    System.exit(1);
  }

  public abstract class AbstractOrderedNodeFilter
  {
    public void add(Object[] objects, INode node, boolean includeIgnoredNodes)
    {
      // Two nodes with the same order share a slot; the one iterated later overwrites the earlier,
      // and HashMap iteration order decides which wins.
      objects[node.getOrder()] = objectToAdd(node, includeIgnoredNodes);
    }
    public abstract Object objectToAdd(INode node, boolean includeIgnoredNodes);
  }
  
  public ArrayList getOrderedFilteredNodeList(AbstractOrderedNodeFilter filter,
      boolean includeIgnoredNodes)
    throws AustinException
  {
    // The array is sized by node count and indexed by each node's order, so every order must lie
    // in 0..count-1 or the store throws ArrayIndexOutOfBoundsException; a node with order 5 in a
    // spec of 4 nodes fails here.
    Object[] objWithOrder = new Object[getNodeCount()];
    Iterator allNodes = getPathMap().values().iterator();
    while (allNodes.hasNext())
    {
      INode node = (INode)allNodes.next();
      if (node != null) // should not happen
      {
        // Negative orders are skipped, so such nodes never appear in ordered lists.
        if (node.getOrder() >= 0)
        {
          // This objWithOrder array is necessary in order to have the entries (nodes or names or ids)
          // ordered the same in the list just like the specification intended.
          filter.add(objWithOrder, node, includeIgnoredNodes);
        }
      }
    }    
    ArrayList allNodeObjects = new ArrayList();
    // Slots no node filled, or whose filter returned null, are dropped, so the result has no null
    // entries and may be shorter than the node count.
    for (int i=0; i<objWithOrder.length; i++)
    {
      if (objWithOrder[i] !=  null)
        allNodeObjects.add(objWithOrder[i]);
    }
    return allNodeObjects;
  }

  public interface INodeFilter
  {
    void add(ArrayList al, INode node)
      throws AustinException;
  }

  public ArrayList getFilteredNodeList(INodeFilter filter)
    throws AustinException
  {
    ArrayList al = new ArrayList();
    Iterator allNodes = getPathMap().values().iterator();
    while (allNodes.hasNext())
    {
      INode node = (INode)allNodes.next();
      if (node != null)
      {
        filter.add(al, node);
      }
    }
    return al;
  }

  /**
   * This method returns an ArrayList of austin node objects
   * ordered by their specification order.
   *
   * @return ArrayList of austin node objects: this method
   * will never return null.
   */
  public ArrayList getOrderedNodeList()
    throws AustinException
  {
    int nodecount = getNodeCount();
    INode[] objWithOrder = new INode[nodecount];
    Iterator allNodes = getPathMap().values().iterator();
    while (allNodes.hasNext())
    {
      INode node = (INode)allNodes.next();
      if (node != null)
      {
        if (node.getOrder() >= 0)
        {
          // Same index rule as the filtered variant: order must be below the node count, and
          // duplicate orders keep only the last node iterated.
          objWithOrder[node.getOrder()] = node;
        }
      }
    }
    ArrayList allNodeObjects = new ArrayList();
    for (int i=0; i<nodecount; i++)
    {
      INode node = objWithOrder[i];
      if (node != null) allNodeObjects.add(node);
    }
    return allNodeObjects;
  }

  protected void setHmAttributeValuesByAttributeNames(HashMap hmAttrValByAttrName)
  {
    m_hmAttributeValuesByAttributeNames = hmAttrValByAttrName;
  }
  
  /**
   * 999999999 is the browsing version meaning latest; _setVersionId with any other value makes
   * this false.
   */
  public boolean isLatest()
  {
    boolean ilatest = false;
    int bver = this.getVersionId();
          
    if( bver == 999999999 )
    {
      ilatest = true;
    }

    return ilatest;
  }
  
  public void setSpecDBObject(GenCtgSpcSpecification dbSpec)
  {
    m_dbSpec = dbSpec;
  }

  /**
   * @return true iff success
   */
  boolean _addNode(Node newNode)
      throws AustinException
  {
    // The root bypasses the path-map duplicate check and the parent lookup, so this returns false
    // for a root even though it was registered.
    if (newNode.isRoot())
    {
      _setRootNode(newNode);
    }
    else
    {
      newNode._setSpec(this);
      // Full paths are the spec name, a slash and the relative path; with spec name "BricksSpec"
      // and relative path "Brick/@index" the key is "BricksSpec/Brick/@index".
      String sNewNodeFullPath = getName()  + '/' + newNode.getRelativePath();
      // A path already present keeps its existing node; the new node is not registered and false
      // is returned.
      if (getPathMap().get(sNewNodeFullPath) == null)
      {
        newNode._setPath(sNewNodeFullPath);

        int iNewNodeId = newNode.getId();
            // Id -1 is the root's id, so non-root nodes with id -1 are reachable by path only, not
            // by id.
            if (iNewNodeId != -1)
            {
              this.m_hmNodeObjectByNodeId.put
              (
                ""+iNewNodeId,
                newNode
              );
            }

        this.getPathMap().put
        (
          newNode.getPath(),
          newNode
        );

        // Nodes must be added parent first; if the parent path is not yet mapped the node stays in
        // the maps but is not linked as a child, and false is returned.
        Node parentNode = (Node)this.getINode
          (getParentPath(newNode.getPath()));
        if (parentNode != null)
        {
          parentNode._addChild(newNode);
          return true;
        }
      } // If the node can be found leave it alone.
    }
    return false;
  } // _addNode()

  protected void _setRootNode()
      throws AustinException
  {
    Node rootnode = createNode(-1, getName(), NodeTypeEnum.ROOTNODE_ENUM.db, null);
    _addNode(rootnode);
  }
  
  private final void _setRootNode(final Node newRootNode)
    throws AustinException
  {
    // The root carries no attributes of its own and its path and relative path are both the spec
    // name.
    newRootNode._setAttributes(new HashMap());
    newRootNode._setPath(this.getName());
    newRootNode._setRelativePath(this.getName());
        
    newRootNode._setOrder(0);  // our root is always sequence 0
    newRootNode._setNodeType(NodeTypeEnum.ROOTNODE_ENUM);
        
        newRootNode._setOwningSpecId( this.getId() );
		
    newRootNode._setSpec(this);

    m_rootNode = newRootNode;
    
    // Both maps are keyed by String; ids are turned into text with ""+id, so callers must look up
    // with the same form.
    this.m_hmNodeObjectByNodeId.put
    (
      ""+newRootNode.getId(),
      newRootNode
    );

    this.getPathMap().put(newRootNode.getPath(), newRootNode);
  } // _setRootNode()

  public int getCurrentVersion()
      throws AustinException
  {
    return getVersionId();
  }

  void _setVersionId(int i)
     throws AustinException
  {
    m_browsingVersion = i;
  }
  
  private final void resetFields()
  {
    m_dbSpec = null;
    m_hmAttributeValuesByAttributeNames = null;
    m_hmNodeObjectByNodeFullPath = null;
    m_hmNodeObjectByNodeId = null;
    m_rootNode = null;
    m_browsingVersion = 999999999;
    m_instantiationTimeVerId = -1;
    m_cached_version_id = 999999999;
    m_cachedLocalized = ISpec.UNSET_VALUE;
    m_cachedLocalizeable = INode.UNSET_LOCALIZEABLE;
  }

  public Spec()
    throws AustinException
  {
    // All ids are -1 and the name is empty; the root node is created later, on first getRootNode
    // call.
    this(-1, -1, "", -1, null, -1);
  }

  /** The entry point for new instantiations. */
  public Spec(int iSpecId,
              int iDatasetId,
              String sSpecName,
              int iDataSetVersionId,
              HashMap hmAttributes,
              int iInstantiationTimeVerId)
    throws AustinException
  {
    // Reset first so every field starts from its documented default before the arguments overwrite
    // some of them.
    resetFields();

    m_hmNodeObjectByNodeId
    = new HashMap(16);
    m_hmNodeObjectByNodeFullPath
    = new HashMap(16);

    m_cached_version_id = iDataSetVersionId;
    m_instantiationTimeVerId = iInstantiationTimeVerId;
    // The attribute map is stored as given; a null here is replaced lazily by an empty map on
    // first read.
    m_hmAttributeValuesByAttributeNames = hmAttributes;

    this.setSpecDBObject(new GenCtgSpcSpecification(iDatasetId,
                                                    iSpecId,
                                                    sSpecName
                                                    , ""));
    
    // Paired with the decrement in finalize so the memory monitor counts live Spec instances.
    MemoryMonitor.getAustinCounter().increment(CLASSNAME);
  } // Spec() ctor for new instantiations.

} // Spec
