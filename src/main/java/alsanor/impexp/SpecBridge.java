package alsanor.impexp;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.BridgeTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.Checks;
import austin.util.Companies;
import austin.util.LocaleUtils;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

import alsanor.interfaces.ILookupTable;

import cyvalor.common.SpecLoader;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INamed;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/// This class represents the bridge to the Spec stored in the DB
public class SpecBridge
implements IBridge {
//==============================================================================
// STATIC FIELDS
//==============================================================================

   /** The CVS revision header */
   static   private final String cvsHeader     = "$Header: //depot/dev/release/4_1_0/examplebranch/src/java/alsanor/impexp/SpecBridge.java#9 $";
   /** The CVS tag name */
   static   private final String cvsTagName    = "$Name:  $";

   ///the logger for this class
   static   private Logger logger = Logger.getLogger(SpecBridge.class.getName());


//==============================================================================
// INSTANCE FIELDS
//==============================================================================

   /** if used as a data pump, this is the root of the xml data in an austin node format */
   private AustinNode m_anRoot;

   /** if used as a data pump, this is the spec where the data will put */
   private IMutableSpec m_spSpec;

   /** if used as a data pump, this is the info store for this spec */
   private ISpec m_ispSpec;

   /** the major context needed for this operation */
   private AustinContext m_ctx;

   private int attributeNodeOrderCounter;

   private boolean m_bIgnoreCmpCheck;

   private boolean m_bUpdate;

//==============================================================================
// METHODS
//==============================================================================

   /////
   //
   // toDB
   //
   /////
   /** Performs the requested operation (defined in the Header/Action section of the XML) <BR>
    *  on the spec represented by this Austin Node (m_anRoot attribute), and returns the spec
    *  (null on delete or if the company could not be set)
    */
   public INamed toDB()
   throws AustinException
   {
      String linkedAttributeId = null;
      IMutableNode mnMasterSpec = null;
      AustinNode anHeader = m_anRoot.getNode("Header");

      String action = anHeader.getValue("Action", false);
      action = StringUtils.checkString(action, "Create");

      int cmpId = -1;

      if ("trigo".equals(m_ctx.getSecurityContext().getCompanyCode()))
         {
         // I'm a trigo user, I need to find out what company to work against
         String strCmpName = anHeader.getValue("CompanyName");
         cmpId = Companies.getCmpIdFromName(m_ctx, strCmpName);
         }
      else
         {
         // validate the correct company info was used
         String userCmpName = m_ctx.getSecurityContext().getCompanyName();
         String userCmpCode = m_ctx.getSecurityContext().getCompanyCode();
         String xmlCmpName = anHeader.getValue("CompanyName");

         // A name or a code match is accepted. The m_bIgnoreCmpCheck flag skips the check, and the
         // spec is then written to the user's own company anyway.
         if (!userCmpName.equals(xmlCmpName) && !userCmpCode.equals(xmlCmpName) && !m_bIgnoreCmpCheck)
            throw new AustinException("The company code or name in the xml file is invalid"); // XXX NEED LOCALE

         // use the current company id
         cmpId = m_ctx.getCompanyId();
         }

      // if everything went well, switch to the right company
      if (m_ctx.getSecurityContext().setEffCmpUsingId(cmpId))
      {
         // The context is cleared only when the effective company really changed, so data cached
         // for the previous company is not reused.
         m_ctx.cleanContextForNewUser();
      }

      // final check to check the user has been actually set
      if (cmpId != m_ctx.getCompanyId()) {
      	System.out.println(" -- COULD NOT SET USER CORRECTLY LEAVING -- ");
      	return null;
      }

      // we got the right company, get the spec name
      String specName = anHeader.getValue("SpecName");

      // In update mode an existing spec turns a requested action other than "Delete" into an
      // update. This is done before the branch on action, so a "Create" header is overridden too.
      if (m_bUpdate && !"Delete".equals(action) && m_ctx.getCatalogMgr().getSpecByName(specName, m_ctx.getCompanyId()) != null) {
         action = "Update";
      }

      // ok, now go fetch the spec
      // even tho our context has a valid company code, the xml may name
      // another company, which is how a Trigo user works on a spec of
      // another company
      IMutableSpec existingSpec = m_ctx.getCatalogMgr().getMutableSpecByName(specName, cmpId);

      if ("Delete".equals(action))
         {
         // we're _deleting_ this spec
         if (null == existingSpec)
            throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_INVALID_SPEC, new Object[] {specName}));

         m_spSpec = existingSpec;
         // 1: delete
         m_spSpec.toDB(1);
         // A delete writes straight away and returns null. Header attributes and nodes are never
         // read.
         return null;
         }
      else if ("Create".equals(action))
         {
         // we're _creating_ this spec
         if (null != existingSpec)
            throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_DUPLICATE_SPEC, new Object[] {specName}));

         m_spSpec = m_ctx.getCatalogMgr().newSpec();
         }
      else if ("Translate".equals(action)) {
         // translating: start from a new spec without an id
         m_spSpec = m_ctx.getCatalogMgr().newSpec();

      }
      else if ("Update".equals(action))
         {
         // we're _updating_ this spec
         if (null == existingSpec)
            throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_INVALID_SPEC, new Object[] {specName}));
         // The new spec is built fresh and only takes over the id. Root and node ids are then
         // matched by path against existingSpec, so nodes missing from the XML are not copied
         // over.
         m_spSpec = m_ctx.getCatalogMgr().newSpec();
         // reuse the id of the existing spec
         m_spSpec.setId(existingSpec.getId());
         }
      else
         {
         throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_UNSUPPORTED_OPERATION, new Object[] {action}));
         }

      m_spSpec.setName(specName);
      m_spSpec.setCompanyId(cmpId);

      // if there's an Attrib node, we have some additional spec attributes
      HashMap attributeMap;
      if (null != (attributeMap = XMLDBBridgeFactory.getAttribsFromXML(anHeader.getNode("Attribs"))) )
         {

         // the locales of the company
         Set localeNames = LocaleUtils.getCompanyLocales(m_ctx);

         for (Iterator i = attributeMap.entrySet().iterator(); i.hasNext(); )
            {
            Map.Entry entry = (Map.Entry)i.next();
            String attributeName = (String)entry.getKey();
            ArrayList attributeValues = (ArrayList)entry.getValue();

            // remember which node is linked to the catalog, it is tagged
            // again once all nodes have been added to this spec
            if (SpecAttributeEnum.LINKED_ATTRIBUTE_ID_ENUM.db.equals(attributeName)
                && attributeValues != null && attributeValues.size() == 1)
               {
               linkedAttributeId = (String)attributeValues.get(0);
               }
            // the master spec id is not imported
            else if (SpecAttributeEnum.MASTER_SPEC_ID_ENUM.db.equals(attributeName))
               {
               // The skip applies only to the master spec id. The linked attribute id branch falls
               // through and is still stored as a spec attribute below.
               continue;
               }

            // check locales
            if (SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db.equals(attributeName)
                && attributeValues != null)
               {
               // we check each of the localeNames against the set of valid
               // company locales we have
               int count = attributeValues.size();
               for (int j = 0; j < count; j++)
                  {
                  String localeName = (String)attributeValues.get(j);

                  // if the locale is not valid, throw an exception
                  if (!localeNames.contains(LocaleUtils.getLocaleFromLocaleString(localeName)))
                     throw new AustinException("Failed to import Spec: The following locale is not part of this company's locales [" + localeName + ']');
                  }
               }

            // set (not add) the values read from the XML
            m_spSpec.setAttributeValues(attributeName, attributeValues);
            }
         }

      // if we're updating, we want to find the id of the root node for this spec exists
      IMutableNode mnRightRoot = (IMutableNode)m_spSpec.getRootNode();
      if (null != existingSpec) {
         INode rn = existingSpec.getINode(mnRightRoot.getPath());
         if (null != rn) {
            mnRightRoot.setId(rn.getId());
         } else {
            System.out.println("root is [" + mnRightRoot + ']');
         }
      }

      // Nodes have to be added before the linked attribute is tagged, because getINode only finds
      // nodes that already exist in m_spSpec.
      subTreeToDb(m_anRoot, existingSpec);

      // if we had a node linked to DB from the previous specs, let's put it back that way
      if (null != linkedAttributeId)
         {
         // The stored value is used as a node path in m_spSpec. If no node has that path, the
         // catalog link is dropped without any error.
         IMutableNode mn = (IMutableNode)m_spSpec.getINode(linkedAttributeId);
         if (null != mn) mn.addToAttributeValues(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db, "yes");
         }

      // 0: insert
      if ("Create".equals(action))
         m_spSpec.toDB(0);

      // 2: update
      if ("Update".equals(action))
         m_spSpec.toDB(2);

      return m_spSpec;
      }

   /////
   //
   // subTreeToDb
   //
   /////
   /** reads the subnodes from this node */
   private final void subTreeToDb(AustinNode anNode,
                                  ISpec existingSpec)
   throws AustinException
   {
      AustinNode[] subNodes = anNode.getNodes("Nodes/Node", false);
      // let's add all the subnodes to this spec
      if (null == subNodes) return;

      int length = subNodes.length;

      for (int i = 0; i < length; i++)
         {
         AustinNode anSubNode = subNodes[i];

         // let's get the subnode name and id
         String nodeName = anSubNode.getValue("Name", false);
         // A backslash in an exported name stands for '/', so it is decoded first. For example
         // "A\B" becomes the path "A/B".
         nodeName = StringUtils.checkString(decodeName(nodeName), "");

         if (null == nodeName || "".equals(nodeName)) {
            // let's get CompletePath field if Name is not specified
            nodeName = decodeName(anSubNode.getValue("CompletePath", false));
            nodeName = StringUtils.checkString(nodeName, "");
            // CompletePath begins with the spec name. Everything up to the first slash is dropped,
            // so "Spec/Sub/Val" becomes "Sub/Val". With no slash, or a leading slash, the path is
            // kept as it is.
            int slashIndex = nodeName.indexOf("/");

            if (slashIndex > 0) {
               nodeName = nodeName.substring(slashIndex + 1, nodeName.length());
            }
         }

         // the last part of the path is the node's own name
         int slashIndex = nodeName.lastIndexOf("/");
         String nodeTail = nodeName;

         // Only the last segment is checked for valid characters. For "Sub/Val" that is "Val", and
         // the parent segments were checked when their own nodes were read.
         if (slashIndex > 0) {
            nodeTail = nodeName.substring(slashIndex + 1, nodeName.length());
         }

         // get the node's ID
         int nodeId = Checks.checkNodeId(anSubNode.getValue("NodeId", false));

         // the name has to be a valid name only!
         if (!StringUtils.checkValidChars(nodeTail))
            throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[] {"node [" + nodeTail + ']', "[]{}:\\/\"'#@<>,*|"}));

         String sharedNodeSpecName = anSubNode.getValue("SharedNodeSpec", false);

         if (null == sharedNodeSpecName)
            {
            // this is a regular, non-shared node
            // get the type of the node being manipulated
            String type = anSubNode.getValue("Type");
            // check if this is a valid node type
            if (null == NodeTypeEnum.getEnumFromDbName(type))
               throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_INVALID_NODE_TYPE, new Object[] {type}));

            // the node path must be the spec name followed by a slash ('/') followed
            // by the node path, for example SpecName/SubJunction0/Value - this node
            // path is used to link the new node to its parent
            String nodePath = (new StringBuffer()).append(m_spSpec.getName()).append('/').append(nodeName).toString();
            // first, let's add this good node to the spec
            IMutableNode ndChild = m_spSpec.newNode(nodePath);
            // newNode gives null if the node path is wrong
            if(ndChild==null){
                logger.warn("subTreeToDb: ndChild  == null " +
                            "for nodeName = " + nodePath + ", anNode = " + anSubNode + "\n" +
                            "   m_spSpec = " + m_spSpec
                );
            }
            // the following will get the rest of these parameters
            else{
                // The NodeId from the XML is only a starting value. When updating, it is replaced
                // below by the id found at the same path in the existing spec.
                ndChild.setId(nodeId);

                // we put the nodes in the order they're in the XML file
                ndChild.setOrder(attributeNodeOrderCounter++);
    
                // typecast the string to a node type
                ndChild.setNodeType(NodeTypeEnum.getEnumFromDbName(type));


                // let's get all the attributes for this node if possible
                AustinNode[] subSubNodes = anSubNode.getNodes("Attribs/Attrib");
                if (null != subSubNodes && subSubNodes.length > 0)
                {
                    for (int k = 0; k < subSubNodes.length; ++k)
                    {
                        AustinNode anSubSubNode = subSubNodes[k];
                        String name = anSubSubNode.getValue("Name");
                        String value = anSubSubNode.getValue("Value");
                        ndChild.addToAttributeValues(name, value, false);
                    }
                }

                // check if this attribute is of type lookup
                String lkpAttrName = BasicTypeEnum.LOOKUP_TABLE_ENUM.db;
                // The lookup facet holds a table name on import. It is turned into the table id
                // here; toXML does the reverse.
                String lkpTblName = StringUtils.checkString(ndChild.getAttributeValue(lkpAttrName), null);
                if( null!= lkpTblName ){
                    // look for corresponding lookup table
                    ILookupTable ilkpattr = m_ctx.getLkpMgr().getByName( lkpTblName, 999999999);
                    if( null != ilkpattr ){
                        String lkpAttributeValue = (new StringBuffer()).append(ilkpattr.getId()).toString();
                        ndChild.addToAttributeValues( SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lkpAttributeValue);
                    }
                }

                // if we're trying to update this spec then try to find it's id
                if (null != existingSpec) {
                   INode oldNode = existingSpec.getINode(ndChild.getPath());
                   if (null != oldNode) ndChild.setId(oldNode.getId());
                   else System.out.println("ndChild is [" + ndChild + ']');
                }
            }
        }
         else
            {
            // this is a shared node, let's first get the one we want to share from the shared spec
            IMutableSpec sharedSpec = m_ctx.getCatalogMgr().getMutableSpecByName(sharedNodeSpecName, m_ctx.getCompanyId());

            // if the shared spec could not be found, no good
            if (null == sharedSpec) throw new AustinException("Couldn't find subspec [" + sharedNodeSpecName + ']'); // XXX LOCALE NEEDED

            // now let's get the node
            IMutableNode sharedNode = (IMutableNode)sharedSpec.getINode(sharedSpec.getName() + '/' + nodeName);
            if (null == sharedNode) throw new AustinException("couldn't find node [" + nodeName + "] for subspec [" + sharedSpec.getName() + ']'); // XXX LOCALE NEEDED

            //if we got a node, then let's add it
            m_spSpec.addSubNode(sharedNode);
            }

      }

   }

   /////
   //
   // setSpecAttribsToXML
   //
   /////
   /** moves a given array of spec attributes and add them to the XML format given for the spec header */
   public static void setSpecAttribsToXML(AustinNode header,
                                          ISpec iSpec)
   throws AustinException
   {
      String[] attributeNames = iSpec.getAttributeNames();

      for (int i = 0; i < attributeNames.length; i++)
         {
         String attributeName = attributeNames[i];
         String attributeValue = null;

         ArrayList attributeValues = iSpec.getAttributeValues(attributeName);

         // we iterate through the values of this attribute
         for (int j = 0; j < attributeValues.size(); j++)
            {
            // The "#+" suffix adds a new Attrib element on each call, so an attribute with several
            // values produces several Name/Value pairs.
            AustinNode attributeNode = header.setValue("Attribs/Attrib#+");
            attributeNode.setValue("Name", attributeName);

            // the primary key is exported as the path of its node
            attributeValue = (String)attributeValues.get(j);
            if (SpecAttributeEnum.PRIMARY_KEY_ENUM.db.equals(attributeName))
               {
               // The primary key is stored as a node reference and exported as its path. Importing
               // it back needs that node to exist, or getPath throws a NullPointerException.
               attributeValue = iSpec.getINode(attributeValue).getPath();
               }

            // add the value in the XML
            attributeNode.setValue("Value", attributeValue);
            } // for (int j = 0; j < attributeValues.size(); j++)

         } // for (int i = 0; i < attributeNames.length; i++)
   }

   /////
   //
   // toXML
   //
   /////
   /** parses this bridge and returns the specs in XML format */
   public Document toXML()
   throws AustinException
   {
      Document doc = XMLUtils.createDocument("TrigoXML");
      m_anRoot = new AustinNode(doc);

      // add the header of this node info
      m_anRoot.setValue("Header/Type", BridgeTypeEnum.SPEC_ENUM.toString(m_ctx));
      // The export is always written as a Create action, so reimporting it into a company that
      // already has the spec fails unless update mode is used.
      m_anRoot.setValue("Header/Action", "Create");
      m_anRoot.setValue("Header/CompanyName", Companies.getCmpNameFromId(m_ctx, m_spSpec.getCompanyId()));
      m_anRoot.setValue("Header/SpecName", m_spSpec.getName());

      // now set this spec's attributes
      setSpecAttribsToXML( m_anRoot.getNode( "Header" ), m_spSpec );

      // the spec path map is hash map index on spec path and containing INode data
      HashMap pathMap = m_spSpec.getPathMap();
      IMutableNode[] specNodes = new IMutableNode[pathMap.size()];

      // the IMutableNode array is indexed according to the order in which the nodes
      // 'naturally' appear in this map and the following reorders them in the
      // order in which they were originally added
      int nodeCount = 0;
      for (Iterator i = pathMap.keySet().iterator(); i.hasNext(); )
         {
         String key = (String)i.next();
         IMutableNode mn = (IMutableNode)pathMap.get(key);

         // Nodes are collected first and then sorted by their order value, so gaps or
         // repeated order values do not drop any node. Unused slots stay null and are skipped below.
         if (null != mn) specNodes[nodeCount++] = mn;
         }
      Arrays.sort(specNodes, 0, nodeCount, new Comparator() {
         public int compare(Object a, Object b) {
            int oa = ((IMutableNode)a).getOrder();
            int ob = ((IMutableNode)b).getOrder();
            return (oa < ob) ? -1 : ((oa == ob) ? 0 : 1);
         }
      });

      // then, now that we have the nodes ordered correctly, let's
      // iterates through all the nodes that belongs to the spec
      for (int i = 0; i < specNodes.length; i++)
         {
            IMutableNode mn = specNodes[i];
            
            if(mn == null)
               continue;
            
            // get this node's path relative to the spec
            String path = mn.getRelativePath();

            // do not process the root node
            if (mn.isRoot()) continue;

            // now that we have a good path, let's add a node to our
            // IMutableSpec builder
            AustinNode an = m_anRoot.setValue("Nodes/Node#+");
            an.setValue("Name", decodeName(path));
            an.setValue("Type", mn.getNodeType().db);

            // now, if we're dealing with a shared sub-branch node, no need to add
            // anything else than 'Shared Node Spec', but in other cases, we need
            // to specify the attributes of this node
            if (mn.isSharedNode())
               {
               // A shared node is exported only as a reference to the spec that owns it. Its
               // attributes stay with that spec.
               int id = mn.getOwningSpecId();
               an.setValue("SharedNodeSpec", m_ctx.getCatalogMgr().getSpecNameById(id));
               }
            else
               {
               // let's get all the attributes of this node
               HashMap attributes = mn.getAttributes();
               //check if this attribute is of type lookup
               String lkpAttrName = BasicTypeEnum.LOOKUP_TABLE_ENUM.db;
               String attribValue = mn.getAttributeValue(lkpAttrName);
               int lkp_id = StringUtils.checkInt(attribValue  , -1);
               // export the lookup table by name instead of id
               if( -1 != lkp_id ){
                  ILookupTable ilkp = m_ctx.getLkpMgr().getById(lkp_id,  999999999);
                  if( null != ilkp){
                     String lkpTblName = ilkp.getName();
                     mn.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lkpTblName);
                  }//  if( null != ilkp)
               }

               XMLDBBridgeFactory.setAttribsToXML(an, attributes);
               // put the lookup table id back on the node
               if( -1 != lkp_id ){
                  // The id is put back afterwards so the in-memory node stays as it was before the
                  // export.
                  mn.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, ""+lkp_id);
               }
            }
         }

      return doc;
   }

   /////
   //
   // buildXMLForPath
   //
   /////
   public AustinNode buildXMLForPath( String path, HashMap map)
   {
      String parentPath = null;
      AustinNode parent = null;
      AustinNode an = null;
      String name = null;
      int lastSlash = path.lastIndexOf('/');
      if( lastSlash == -1 ){
         parentPath = "";
      } else{
         // create a new parent path
         parentPath = path.substring( 0, lastSlash);
      }

      // The map holds nodes already built, keyed by path. The recursion ends only if some ancestor
      // path, at the latest "", is already in the map. Otherwise the "" path recurses forever.
      parent = (AustinNode)map.get( parentPath );
      if( parent == null ){
         // the parent has not been built yet, build it first
         parent = buildXMLForPath( parentPath, map );

      }// if
      an = parent.setValue("Nodes/Node#+");

      map.put( path, an );
      return an;

   }

   /////
   //
   // encodeName
   //
   /////
   public String encodeName(String name) {
   	// A '/' inside a name is stored as a backslash, so it cannot be confused with the path
   	// separator. decodeName reverses this.
   	return StringUtils.replaceString(name, "/", "\\");
   }
   
/////
//
// decodeName
//
/////
public String decodeName( String name ) {
   return StringUtils.replaceString(name, "\\", "/");
}

//==============================================================================
// CONSTRUCTORS
//==============================================================================

  /**
   * Sets the field defaults, called from the constructors.
   */
  private final void initFields()
  {
    // Order numbers start at 1 and go up by one per regular node added in subTreeToDb. toXML uses
    // them directly as array indexes.
    attributeNodeOrderCounter =  1;
    m_bIgnoreCmpCheck         =  false;
    m_bUpdate                 =  false;
  }

   /////
   //
   // SpecBridge (constructor)
   //
   /////
   /** construct a spec bridge using a TrigoXML austin node */
   public SpecBridge(AustinContext ctx, AustinNode anRoot)
   {
      initFields();
      m_ctx = ctx;
      m_anRoot = anRoot;
   }

/////
//
// SpecBridge (constructor)
//
/////
/** construct a spec bridge using a mutable spec */
public SpecBridge( AustinContext ctx, IMutableSpec spec )
{
   initFields();
   m_ctx = ctx;
   m_spSpec = spec;
}


/////
//
// SpecBridge (constructor)
//
/////
/** construct a spec bridge using a spec, read again for change as toXML needs */
public SpecBridge( AustinContext ctx, ISpec ispec ) throws AustinException
{
   initFields();
   m_ctx = ctx;
   m_ispSpec = ispec;
   m_spSpec = SpecLoader.getMutableByIdVersion(ctx, ispec.getId(), ispec.getVersionId());
}

   /////
   //
   // SpecBridge (constructor)
   //
   /////
  public SpecBridge(AustinContext ctx, AustinNode anRoot, boolean ignoreCmpCheck) {
	  initFields();
     m_ctx = ctx;
     m_anRoot = anRoot;
     this.m_bIgnoreCmpCheck = ignoreCmpCheck;
  }

  public SpecBridge(AustinContext ctx, AustinNode anRoot, boolean ignoreCmpCheck,
                    boolean update) {
     initFields();
     m_ctx = ctx;
     m_anRoot = anRoot;
     this.m_bIgnoreCmpCheck = ignoreCmpCheck;
     this.m_bUpdate = update;
  }
} // End of SpecBridge class
