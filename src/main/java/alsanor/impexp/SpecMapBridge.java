/*
 * Moves a spec map between an XML tree and the catalog manager in both directions. toDB reads the
 * Header values and the Map nodes (Section nodes in the old layout) of m_anRoot, checks the
 * company, then deletes, updates, creates or just loads the named map, and fills its entries from
 * the XML. toXML goes the other way and writes a fresh TrigoXML document from m_smSpecMap. Both
 * switch the security context's effective company when the map's company id differs from the
 * logged one, and restore it in a finally block.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.enum_.gen.SpecEntryType;
import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.AustinNode;
import austin.util.Companies;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Document;

import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.INamed;
import cyvalor.interfaces.ISpecDriven;

public class SpecMapBridge implements IBridge {

   private static final String cvsHeader = 
   "$Header: //depot/dev/release/4_1_0/custbranch/src/java/alsanor/impexp/SpecMapBridge.java#9 $";
   private static final String cvsTagName = "$Name:  $";
   
   /**
    * XML tree that toDB reads; toXML replaces it with the tree of the document it builds.
    */
   private AustinNode         m_anRoot;
   private alsanor.interfaces.ISpecMap m_smSpecMap;
   private AustinContext      m_ctx;
   /**
    * When true, toDB reads the old layout: Sections/Section nodes whose entry names sit under the
    * SpecEntryType db names instead of SrcPath and DstPath.
    */
   private boolean            bOld;
   /**
    * Company the map belongs to; -1, set by this_, tells toXML not to switch companies.
    */
   private int                m_sMapCompanyId;
   private boolean            m_bIgnoreCmpCheck;
   /**
    * When true, a Create request for a map name that already exists is turned into an Update
    * instead of failing as a duplicate.
    */
   private boolean            m_bUpdate;
   
   /**
    * Applies the XML to the catalog and returns the created or translated map, or null after a
    * Delete or Update; every failure surfaces as AustinException.
    */
   public INamed toDB () throws AustinException {
      String                  sStartPath          = "Maps/Map";
      String                  sSrcEntryNamePath   = "SrcPath";
      String                  sDstEntryNamePath   = "DstPath";

      INamed                  result              = null;
      
      // The same loop below serves both layouts; only these three paths change.
      if (bOld) {        
         sStartPath          = "Sections/Section";
         sSrcEntryNamePath   = SpecEntryType.SRC_ENTRY_NAME_ENUM.db;
         sDstEntryNamePath   = SpecEntryType.DST_ENTRY_NAME_ENUM.db;
      }

      AustinNode              anHeader = m_anRoot.getNode("Header"); 
      // Create is given as the fallback action for a header without an Action value.
      String                  sAction          = StringUtils.checkString(anHeader.getValue("Action", false), 
                                                                         "Create");

      String                  sLoggedCmpName;
      String                  sLoggedCmpCode;
      String                  sXmlCmpName;
      int                     sLoggedCmpId;
      int                     sXmlCmpId;
      boolean                 bNewCmpId  = false;
      String                  sType;
      String                  sTypeDbName;
      SpecMapType             smtEnum;
      String                  sName;
      String                  sSrcObjName;
      String                  sDstObjName;
      ISpecDriven             srcObj = null;
      ISpecDriven             dstObj = null;

      try {
         sLoggedCmpName = m_ctx.getSecurityContext().getCompanyName();   
         sLoggedCmpCode = m_ctx.getSecurityContext().getCompanyCode();
         sXmlCmpName    = anHeader.getValue("CompanyName");
                  
         // The header's CompanyName may hold either the logged company's name or its code; with
         // m_bIgnoreCmpCheck set, any value passes.
         if (!sLoggedCmpName.equals(sXmlCmpName) 
                  && !sLoggedCmpCode.equals(sXmlCmpName) 
                  && !m_bIgnoreCmpCheck) {
            throw new AustinException("The company code or name in the xml file is invalid");
         }
         sXmlCmpId      = m_ctx.getCompanyId();

         // Get Spec Parameters.
         sType          = anHeader.getValue("Type");
         sName          = anHeader.getValue("Name");
         sSrcObjName    = anHeader.getValue("SrcSpecName");
         sDstObjName    = anHeader.getValue("DstSpecName");
         
         // Verify Spec Map Type.
         Object[] rgsArgv = null;
         
         // Map the string back to correct one.
         if (sType.equals(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db)) {
            sTypeDbName    = SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db;
         }
         else if (sType.equals(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db)) {
            sTypeDbName    = SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db;
         }
         else if (sType.equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db)) {
            sTypeDbName    = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db;
         }
         else if (sType.equals(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db)) {
            sTypeDbName    = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db;
         }
         else if (sType.equals(SpecMapType.CATALOG_CATALOG_MAP_ENUM.db)) {
            sTypeDbName    = SpecMapType.CATALOG_CATALOG_MAP_ENUM.db;
         }
         else {
            throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_UNSUPPORTED_IMPORT_TYPE,
                                                       new Object[]{ sType }));
         }
         
         // Only the five accepted db names reach this point, so smtEnum.num below selects which
         // lookups find the source and destination objects.
         smtEnum  = SpecMapType.getEnumFromDbName(sTypeDbName);
                  
         sLoggedCmpId    = m_ctx.getCompanyId();
         m_sMapCompanyId = sXmlCmpId;
         // The switch is made only when the ids differ, and with m_bIgnoreCmpCheck set a refused
         // switch does not raise an error.
         bNewCmpId       = (sLoggedCmpId != m_sMapCompanyId);

         // Switch to the company of the map if it differs from the logged one
         if (bNewCmpId) {
            if (!m_bIgnoreCmpCheck && !m_ctx.getSecurityContext().setEffCmpUsingId(m_sMapCompanyId)) {
               throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_CANNOT_CHANGE_COMPANY, rgsArgv));
            }
         }
         
         try { 
            // An existing map with this name decides which actions are allowed: Delete and Update
            // need one, Create must not find one.
            m_smSpecMap = m_ctx.getCatalogMgr().getSpecMapByName(sName);
         
            // An existing map is updated when updating is requested, unless it is to be deleted
            if (m_bUpdate && m_smSpecMap != null && !"Delete".equals(sAction)) {
               sAction  = "Update";
            }
            
            // Delete removes the existing map with toDB(1) and returns at once, so any Map nodes
            // in the file are ignored.
            if ("Delete".equals(sAction)) {
               if (m_smSpecMap == null) {
                  rgsArgv     = new Object[]{ sSrcObjName, sDstObjName };
                  throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_INVALID_SPEC_MAP, rgsArgv));
               }
               else {
                  m_smSpecMap.toDB(1);
                  return null;
               }
            }
            else if ("Update".equals(sAction)) {
               if (m_smSpecMap == null) {
                  rgsArgv     = new Object[]{ sSrcObjName, sDstObjName };
                  throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_INVALID_SPEC_MAP, rgsArgv));
               }
               else {
                  // Update writes the existing map with toDB(2) and returns before the Map nodes
                  // are read, so the entries in the file are not applied on this path.
                  m_smSpecMap.toDB(2);
                  return null;
               }
            }
            else if ("Create".equals(sAction)) {
               // Create fails on a name already in use, unless m_bUpdate has already turned it
               // into an Update above.
               if (m_smSpecMap != null) {
                  rgsArgv     = new Object[]{ sSrcObjName, sDstObjName };
                  throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_DUPLICATE_SPEC_MAP, rgsArgv));
               }

               try {
                  // Cases 0 and 1 look up two specs, case 2 a spec and a catalog, case 3 a catalog
                  // and a spec, case 4 two catalogs; specs are searched in the current company.
                  switch (smtEnum.num) {
                     case 0:
                        srcObj = m_ctx.getCatalogMgr().getSpecByName(sSrcObjName, m_ctx.getCompanyId());
                        dstObj = m_ctx.getCatalogMgr().getSpecByName(sDstObjName, m_ctx.getCompanyId());
                        break;
                     case 1:
                        srcObj = m_ctx.getCatalogMgr().getSpecByName(sSrcObjName, m_ctx.getCompanyId());
                        dstObj = m_ctx.getCatalogMgr().getSpecByName(sDstObjName, m_ctx.getCompanyId());
                        break;
                     case 2:
                        srcObj = m_ctx.getCatalogMgr().getSpecByName(sSrcObjName, m_ctx.getCompanyId());
                        dstObj = m_ctx.getCatalogMgr().getCatalogByName(sDstObjName);
                        break;
                     case 3:
                        srcObj = m_ctx.getCatalogMgr().getCatalogByName(sSrcObjName);
                        dstObj = m_ctx.getCatalogMgr().getSpecByName(sDstObjName, m_ctx.getCompanyId());
                        break;
                     case 4:
                        srcObj = m_ctx.getCatalogMgr().getCatalogByName(sSrcObjName);
                        dstObj = m_ctx.getCatalogMgr().getCatalogByName(sDstObjName);
                        break;
                     default:
                        break;
                  }
               } finally {
                  // This runs in a finally block, so if a lookup above throws, a missing object
                  // found here throws its own exception instead, and the lookup error is lost.
                  // Types 0 and 1 share the same spec checks.
                  switch (smtEnum.num) {
                     case 0:
                     case 1:
                        if (srcObj == null)
                           throw new AustinException("exp_impSpec ["+sSrcObjName+"] does not exist");
                        if (dstObj == null) {
                           throw new AustinException("exp_impSpec ["+sDstObjName+"] does not exist");
                        }
                        break;
                     case 2:
                        if (srcObj == null)
                           throw new AustinException("exp_impSpec ["+sSrcObjName+"] does not exist");
                        if (dstObj == null) {
                           throw new AustinException("exp_impCatalog ["+sDstObjName+"] does not exist");
                        }
                        break;
                     case 3:
                        if (srcObj == null)
                           throw new AustinException("exp_impCatalog ["+sSrcObjName+"] does not exist");
                        if (dstObj == null) {
                           throw new AustinException("exp_impSpec ["+sDstObjName+"] does not exist");
                        }
                        break;
                     case 4:
                        if (srcObj == null)
                           throw new AustinException("exp_impCatalog ["+sSrcObjName+"] does not exist");
                        if (dstObj == null) {
                           throw new AustinException("exp_impCatalog ["+sDstObjName+"] does not exist");
                        }
                        break;
                     default:
                        break;
                  }                  
               }
                  
               // The map is only built in memory here; it is stored by toDB(0) after its entries
               // are set.
               m_smSpecMap = m_ctx.getCatalogMgr().newSpecMap(smtEnum.db, 
                                                          srcObj, 
                                                          dstObj);
               m_smSpecMap.setName(sName);
            }
            else if ("Translate".equals(sAction)) {
               // Translate loads the named map again so the file's entries can be applied to it
               // without saving.
               m_smSpecMap = m_ctx.getCatalogMgr().getSpecMapByName(sName);
            }
            else {
               rgsArgv     = new Object[]{ sAction };
               throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_UNSUPPORTED_OPERATION, rgsArgv));
            }
               
            // Builds one Hashtable per Map or Section node; every entry carries the same source
            // and destination object ids, written as strings, plus that node's two entry names.
            ArrayList            maplist = new ArrayList();
            AustinNode[]            asnSections  = m_anRoot.getNodes(sStartPath);
            for (int i = 0; i < asnSections.length; i++) {
               AustinNode           asn      = asnSections[i];
               Hashtable               map = new Hashtable();
               String                  sSrcPath = asn.getValue(sSrcEntryNamePath);
               String                  sDstPath = asn.getValue(sDstEntryNamePath);
   
               map.put(SpecEntryType.SRC_OBJECT_ID_ENUM.db, 
                       "" + m_smSpecMap.getSrcObject().getId());
               map.put(SpecEntryType.DST_OBJECT_ID_ENUM.db, 
                       "" + m_smSpecMap.getDstObject().getId());
               map.put(SpecEntryType.SRC_ENTRY_NAME_ENUM.db, 
                       sSrcPath);
               map.put(SpecEntryType.DST_ENTRY_NAME_ENUM.db, 
                       sDstPath);
               
               maplist.add(map);
            }
   
            // The list built above becomes the map's entries, so a file with no Map nodes gives an
            // empty entry list.
            m_smSpecMap.setMap(maplist);
   
            // Translate leaves the database untouched and only hands back the map with the file's
            // entries.
            if (!"Translate".equals(sAction)) {
               m_smSpecMap.toDB(0);
            }
            result = m_smSpecMap;
         }
         catch (AustinException ae) {
            ae.printStackTrace();
            throw ae;
         }
         finally {
            // Runs on success and on failure, so the context never stays on the map's company
            // after this method.
            if (bNewCmpId) {
               m_ctx.getSecurityContext().setEffCmpUsingId(sLoggedCmpId);
            }
         }
      }
      catch (AustinException ae) {
         throw ae;
      }
      return result;
   }
   
   /**
    * Writes m_smSpecMap as a TrigoXML document that toDB can read back with bOld false, because
    * the entries go under Maps/Map with SrcPath and DstPath.
    */
   public Document toXML() throws AustinException {
      Document doc = null;
      
      doc = XMLUtils.createDocument(XMLDBBridgeFactory.TRIGO_XML);
      m_anRoot = new AustinNode(doc);

      int sLoggedCmpId = m_ctx.getCompanyId();

      // With the map-based constructor m_sMapCompanyId stays -1, so no switch happens unless toDB
      // has set it first.
      boolean bNewCmpId = (-1 != m_sMapCompanyId && sLoggedCmpId != m_sMapCompanyId);

      if (bNewCmpId) {
         if (!m_ctx.getSecurityContext().setEffCmpUsingId(m_sMapCompanyId)) {
            Object[] rgsArgv = null;
            throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_CANNOT_CHANGE_COMPANY, rgsArgv));
         }
      }
      try {
         m_anRoot.setValue("Header/Name", m_smSpecMap.getName());
         m_anRoot.setValue("Header/Type", SpecMapType.getEnumFromDbName(m_smSpecMap.getType()).db);
         // The exported file always says Create, so importing it elsewhere adds a new map and
         // fails if one with this name exists there.
         m_anRoot.setValue("Header/Action", "Create");
         m_anRoot.setValue("Header/CompanyName", Companies.getCmpNameFromId(m_ctx, m_smSpecMap.getCompanyId()));

         m_anRoot.setValue("Header/SrcSpecName", m_smSpecMap.getSrcObject().getName());
         m_anRoot.setValue("Header/DstSpecName", m_smSpecMap.getDstObject().getName());

         ArrayList maplist = m_smSpecMap.getMap();
         if (maplist != null) {
            for (int i = 0; i < maplist.size(); i++) {
                Hashtable map = (Hashtable)maplist.get(i);
                String sSrcPath = (String)map.get(SpecEntryType.SRC_ENTRY_NAME_ENUM.db);
                String sDstPath = (String)map.get(SpecEntryType.DST_ENTRY_NAME_ENUM.db);
                // An entry is exported only if both of its entry names are non-null and non-empty;
                // for example, a pair of a source path and "" is dropped.
                if (sSrcPath != null && !"".equals(sSrcPath)
                        && sDstPath != null && !"".equals(sDstPath)) {
                     // Each kept entry gets its own node returned by setValue, and the pair is
                     // written into that node.
                     AustinNode anChild = m_anRoot.setValue("Maps/Map#+");
                     anChild.setValue("SrcPath", sSrcPath);
                     anChild.setValue("DstPath", sDstPath);
                }
               
            }
         }
      }
      catch (AustinException ae) {
         throw ae;
      }
      finally {
         // Restores the logged company even when writing the header or entries throws.
         if (bNewCmpId) {
            m_ctx.getSecurityContext().setEffCmpUsingId(sLoggedCmpId);
         }
      }
      return doc;
   }
   
   /**
    * Shared defaults for every constructor: new layout, no company switch (-1), company check on,
    * no update of existing maps.
    */
   private final void this_() {
      this.bOld            = false;
      this.m_sMapCompanyId = -1;
      this.m_bIgnoreCmpCheck  = false;
      this.m_bUpdate       = false;
   }
   
   /**
    * Import constructor with the company check on and updating off.
    */
   public SpecMapBridge(AustinContext nowctx, AustinNode root, boolean old) {
      this_();
      m_ctx               = nowctx;
      m_anRoot            = root;
      bOld                = old;
   }

   /**
    * Import constructor used by XMLDBBridgeFactory, which always passes old as false.
    */
   public SpecMapBridge(AustinContext nowctx, AustinNode root, boolean old, boolean bIgnoreCmpCheck, boolean bUpdate) {
      this_();
      m_ctx               = nowctx;
      m_anRoot            = root;
      bOld                = old;
      m_bIgnoreCmpCheck   = bIgnoreCmpCheck;
      m_bUpdate           = bUpdate;
   }

   /**
    * Export constructor; m_anRoot stays unset until toXML creates it, so toDB is not usable from
    * this state.
    */
   public SpecMapBridge(AustinContext nowctx, alsanor.interfaces.ISpecMap specmap) {
      this_();
      m_ctx               = nowctx;
      m_smSpecMap         = specmap;
   }

}
