/*
 * Represents a stored mapping between the attributes (nodes) of a source and a destination
 * spec-driven object, each a spec or a catalog. It loads the mapping from the object-map,
 * map-detail and map-script tables, edits it in memory, renders it as an HTML mapping table and
 * writes it back. Node mappings live in a TwoWayMap keyed "dstObjectId|dstNodeId" with value
 * "srcObjectId|srcNodeId", and optional scripts live in a HashMap under the same destination key.
 * Static factories either build an instance from the database and then load its detail rows and
 * scripts, or pair two objects for a new map. toDB stamps the current catalog version before it
 * inserts, updates or deletes. Ordered source and destination node lists are cached in fields and
 * shared by getMap, the display code and getSummaryScript.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DynamicRuleTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SpecEntryType;
import austin.enum_.gen.SpecMapType;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenCtgObmObjectMap;
import austin.gendb.GenCtgObmObjectMapTable;
import austin.gendb.GenCtgOmdObjectMapDetail;
import austin.gendb.GenCtgOmdObjectMapDetailTable;
import austin.gendb.GenCtgOmsObjectMapScripts;
import austin.gendb.GenCtgOmsObjectMapScriptsTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.Const;
import austin.util.Separator;
import austin.util.StringUtils;
import austin.util.TwoWayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ISpecMap;

import selnovel.interfaces.IDoc;

import cyvalor.common.CategorySpecAttrib;
import cyvalor.common.Spec;
import cyvalor.common.SpecLoader;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;
import cyvalor.interfaces.ISpecDriven;

/**
 * The Spec Map Object Implementation.
 *
 */
public class SpecMap implements ISpecMap {
  /**
   * The typical CVS header.
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebranch/src/java/alsanor/common/SpecMap.java#9 $";
  /**
   * file name and version from CVS.
   */
  private static final String cvsTagName = "$Name:  $";

  /**
   * Class-wide logger, used for warnings in setMap and for debug output when scripts are saved or
   * summarised.
   */
  private static Logger logger = Logger.getLogger(SpecMap.class.getName());

  /** Context in which this object is running. */
  public AustinContext m_ctx;
  /**
   * Which kind of map this is; its num selects how the objects are loaded and which value formats
   * the switches below produce.
   */
  public SpecMapType m_map_type;
  /**
   * Database row for the map header; it supplies the id and name, and insert writes it.
   */
  public GenCtgObmObjectMap m_db_object_map;
  /**
   * Version used by every detail and script query and written into new rows; it is set through
   * setVersionId, and isLatest compares it with 999999999.
   */
  public int m_browsing_version;

  public ISpecDriven m_src_object; // the is the source spec/category object
  
  
  public ISpecDriven m_dst_object; // this is the destination (catalog) object
  /**
   * Node mappings keyed "dstObjectId|dstNodeId" with value "srcObjectId|srcNodeId".
   * getAttributeMap creates it lazily, and setMap and setAttributeMap replace it as a whole.
   */
  public TwoWayMap m_node_map;
  
  /**
   * Path-based mappings queued by the String addMapping, each a Hashtable keyed by SpecEntryType
   * db names; setMap(null) turns them into node mappings.
   */
  protected ArrayList m_alPathsMap;
  /**
   * Filled by the five-argument addMapping and by getDetailFromDB; read by the display code,
   * getSummaryScript and insert.
   */
  private HashMap m_dst_script_map; // key is dst_object_id|dst_node_id, value is the script
  int resUpd;
  String errorMsg;
  String[] params;
  
  /**
   * Cached results of the ordered node list methods; the list instances themselves are returned,
   * so a caller that adds to one changes the cache.
   */
  ArrayList m_alOrderedSrcObjectNodes;
  ArrayList m_alOrderedDstObjectNodes;
  
  /*** ISpecMap specific methods *******************************/

  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#getCompanyId()
   */
  public int getCompanyId() {
    return m_ctx.getCompanyId();
  }
  
  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#getId()
   */
  public int getId() {
    return m_db_object_map.getId();
  }

  public ScriptContextEnum getScriptContextType() {
    return ScriptContextEnum.CURRENT_SPEC_MAP_ENUM;
  }

  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#getName()
   */
  public String getName() {
    return m_db_object_map.getName();
  }

  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#getVersionId()
   */
  public int getVersionId() {
    return m_browsing_version;
  }

  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#getType()
   */
  public String getType() {
    // Returns the database name of the map type, which getDetailFromDB compares against and
    // displayJS passes to the editor page.
    return getMapType().db;
  }
  
  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#getMapType()
   */
  public SpecMapType getMapType() {
    return m_map_type;
  }
  
  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#getCurrentVersion()
   */
  public int getCurrentVersion() throws AustinException {
      // Delegates to the catalog manager; toDB and addNewMap use this value to set the version
      // before writing.
      return m_ctx.getCatalogMgr().getCurrentVersion();
  }

  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#addMapping(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  public void addMapping(String srcObjectId, String srcEntryName, String dstObjectId, String dstEntryName) {
    // The queue is created on first use, so a map loaded from the database has no path list until
    // a caller adds one.
    if (m_alPathsMap == null) {
      m_alPathsMap = new ArrayList();
    }
    // Ids and paths are stored as given, unparsed; they become node ids only when setMap resolves
    // them against the source and destination specs.
    Hashtable e = new Hashtable();
    e.put(SpecEntryType.SRC_OBJECT_ID_ENUM.db, srcObjectId);
    e.put(SpecEntryType.SRC_ENTRY_NAME_ENUM.db, srcEntryName);
    e.put(SpecEntryType.DST_OBJECT_ID_ENUM.db, dstObjectId);
    e.put(SpecEntryType.DST_ENTRY_NAME_ENUM.db, dstEntryName);
    m_alPathsMap.add(e);
  }

  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#addMapping(int, int, int, int)
   */
  public void addMapping(int srcObjectId, int srcNodeId, int dstObjectId, int dstNodeId) {
  	// Key and value are both "object|node" strings. For example, source object 10 node 42 mapped
  	// onto destination object 20 node 7 stores key "20|7" with value "10|42", which insert later
  	// splits on '|'.
  	getAttributeMap().put(
  			dstObjectId+"|"+dstNodeId,
  			srcObjectId+"|"+srcNodeId);
  }
  
  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#addMapping(int, int, int, int, java.lang.String)
   */
  public void addMapping(int srcObjectId, int srcNodeId, int dstObjectId, int dstNodeId, String script) {
  	addMapping(srcObjectId, srcNodeId, dstObjectId, dstNodeId);
  	// The script is stored under the same destination key, so insert writes it alongside the node
  	// mapping; a second script for that key replaces the first in the HashMap.
  	getDstScriptMap().put(
  			dstObjectId+"|"+dstNodeId,
  			script);
  }
  
  /* (non-Javadoc)
   * @see alsanor.interfaces.ISpecMap#setMap(java.util.ArrayList)
   */
  public void setMap(ArrayList alPathsMap) throws AustinException {
    // Passing null replays the paths queued by the String addMapping, so at least one of the two
    // lists must be non-null.
    if (alPathsMap == null) {
      alPathsMap = m_alPathsMap;
    }
    // A fresh TwoWayMap discards every node mapping held before, including those read by
    // getDetailFromDB; the script map is left as it is.
    m_node_map = new TwoWayMap();
    int nasrc_object_id_int;
    int nadst_object_id_int;
    int src_node_id;
    int dst_node_id;
    
    for (int i = 0, c = alPathsMap.size(); i < c; i++) {
      Hashtable e = (Hashtable) alPathsMap.get(i);
      String src_object_id=(String)e.get(SpecEntryType.SRC_OBJECT_ID_ENUM.db);
      String dst_object_id=(String)e.get(SpecEntryType.DST_OBJECT_ID_ENUM.db);
      nasrc_object_id_int = -1;
      nadst_object_id_int = -1;
      src_node_id = -1;
      dst_node_id = -1;
      // If either object id is not an integer, both sides become -1; for example "abc" and "20"
      // give -1 and -1. The mapping is still stored under key "-1|dstNode" if both paths resolve.
      try {
        nasrc_object_id_int = Integer.parseInt(src_object_id);
        nadst_object_id_int = Integer.parseInt(dst_object_id);
      } catch (Exception e1) {
        nasrc_object_id_int = -1;
        nadst_object_id_int = -1;
      }
      String src_attr_path = (String)e.get(SpecEntryType.SRC_ENTRY_NAME_ENUM.db);
      String dst_attr_path = (String)e.get(SpecEntryType.DST_ENTRY_NAME_ENUM.db);
      // Paths are resolved against the source and destination specs. A pair is kept only when both
      // node ids pass Checks.isNodeIdValid, and paths that do not resolve are dropped without a
      // log entry.
      if (src_attr_path != null && dst_attr_path != null) {
        src_node_id = getSrcObject().getSpec().getNodeIdFromPath(src_attr_path);
        dst_node_id = getDstObject().getSpec().getNodeIdFromPath(dst_attr_path);
        if (Checks.isNodeIdValid(src_node_id) && Checks.isNodeIdValid(dst_node_id)) {
        	getAttributeMap().put(
        			nadst_object_id_int+"|"+dst_node_id,
        			nasrc_object_id_int+"|"+src_node_id);
        }           
      } else {
      	// Object-id warnings are logged only in this branch, where a path is missing; the path
      	// printed in the warnings below is then the literal null.
      	if(nasrc_object_id_int==-1)
      		logger.warn("Incorrect src object id ["+src_object_id+']');      		
      	if(nadst_object_id_int==-1)
      		logger.warn("Incorrect dst object id ["+dst_object_id+']');
      	if (src_attr_path == null) {
          logger.warn ("Did not find node with src_attr_path ["+src_attr_path+
                    "] in object.");
        }
        if (dst_attr_path == null) {
          logger.warn( "Did not find node with dst_attr_path ["+dst_attr_path+
                    "] in object.");
        }
      }
    }
  }
  
  /**
   * returns a list organized as follows:
   * 
   * trigo
   *   src/dst obj id, sources, dest
   * catalog_spec
   * catalog_catalog
   *   src/dst obj id
   * 
   * Only attributes listed on one of the above will be mapped, and as such, only one
   * of src/dst/obj ids will need to be set, but for abstraction purposes it is returned
   * nonetheless  
   */
  public ArrayList getMap() throws AustinException {
  	// Builds one Hashtable per mapped destination key with the same four SpecEntryType entries the
  	// String addMapping produces, so the result has the shape setMap reads.
  	ArrayList alMap = new ArrayList();
  	// get ids and read them only once
  	Map srcIdMap = getSrcIdNodeMap();
  	Map dstIdMap = getDestIdNodeMap();
    // Each key and value is split with Separator on '|', with sBefore as the object id and sAfter
    // as the node id. For example, key "20|7" with value "10|42" yields source object "10",
    // destination object "20", and paths looked up for nodes 42 and 7.
    for (Iterator it = getAttributeMap().keySet().iterator(); it.hasNext();) {
			Hashtable e = new Hashtable();
			String sDst = (String)it.next();
			String sSrc = (String)getAttributeMap().get(sDst);
			Separator sTemp = new Separator(sDst, "|");
			Separator sTemp1 = new Separator(sSrc, "|"); 
			if(sSrc!=null) {
				// Non-numeric parts become -1 through StringUtils.checkInt, and the Integer is
				// turned back into a string because the entries hold strings.
				Integer i = new Integer(StringUtils.checkInt(sTemp1.sBefore, -1));
				e.put(SpecEntryType.SRC_OBJECT_ID_ENUM.db, i+"");
				i = new Integer(StringUtils.checkInt(sTemp.sBefore, -1));
				e.put(SpecEntryType.DST_OBJECT_ID_ENUM.db, i+"");
				// Paths come from the cached ordered node lists, so every mapped node id is
				// expected to appear in the list for its side.
				CategorySpecAttrib ca = (CategorySpecAttrib) srcIdMap.get(new Integer(StringUtils.checkInt(sTemp1.sAfter, -1)));
				e.put(SpecEntryType.SRC_ENTRY_NAME_ENUM.db, ca.getPath());
				ca = (CategorySpecAttrib) dstIdMap.get(new Integer(StringUtils.checkInt(sTemp.sAfter, -1)));
				e.put(SpecEntryType.DST_ENTRY_NAME_ENUM.db, ca.getPath());
				alMap.add(e);
			}
		}
  	return alMap;
  }
  
  /**
   * Return a MAP which contains all the nodeIds of the destination object as keys
   * and their CategorySpecAttrib as values.
   */
  private final Map getDestIdNodeMap() throws AustinException {
    // With argument true, an existing cached destination list is reused and otherwise built; keys
    // are node ids boxed as Integer to match the lookups in getMap.
    ArrayList alAttribList1 = getOrderedDstObjectNodes(true);
    Map dst_node_map = new HashMap(alAttribList1.size());

    for (Iterator it = alAttribList1.iterator(); it.hasNext();) {
			CategorySpecAttrib spec_attrib = (CategorySpecAttrib)it.next();
			dst_node_map.put(new Integer(spec_attrib.getId()), spec_attrib);
		}
		
    return dst_node_map;
  }
  
  /**
   * Return a MAP which contains all the nodeIds of the source object as keys
   * and their CategorySpecAttrib as values.
   */
  private final Map getSrcIdNodeMap() throws AustinException {
    // Built the same way from the source list; if a node id appears twice, the later attribute in
    // list order wins in the HashMap.
    ArrayList alAttribList1 = getOrderedSrcObjectNodes(true);
    Map src_node_map = new HashMap(alAttribList1.size());

    for (Iterator it = alAttribList1.iterator(); it.hasNext();) {
			CategorySpecAttrib spec_attrib = (CategorySpecAttrib)it.next();
			Integer id = new Integer(spec_attrib.getId());
			src_node_map.put(id, spec_attrib);			
		}
		
    return src_node_map;
  }

  /**
   * Loads the map at version 999999999, the value isLatest treats as latest.
   */
  public static ISpecMap getById(AustinContext ctx, int map_id)
      throws AustinException {
    return getByIdVersion(ctx, map_id, 
            999999999);
  }

  public static ISpecMap getByIdVersion(AustinContext ctx,
      int map_id, int map_version_id) throws AustinException {
    // A missing header row gives null rather than an exception, so callers must check the result.
    GenCtgObmObjectMap db_object_map = SpecMap.getFromDBByIdVersion(ctx, map_id, map_version_id);
    if (db_object_map == null) {
      return null;
    }
    return getByGenDbObject(ctx, db_object_map, map_version_id);
  }

  public static ISpecMap getByName(AustinContext ctx, String name) throws AustinException {
    return getByNameVersion(ctx, name, 999999999);
  }

  public static ISpecMap getByNameVersion(AustinContext ctx, String name, int map_version_id)
      throws AustinException {
    GenCtgObmObjectMap db_object_map = SpecMap.getFromDBByNameVersion(ctx, name, map_version_id);
    if (db_object_map == null) {
      return null;
    }
    return getByGenDbObject(ctx, db_object_map, map_version_id);
  }

  private static final ISpecMap getByGenDbObject(AustinContext ctx, GenCtgObmObjectMap db_object_map, int map_version_id)
      throws AustinException {
    SpecMap obj = null;
    // The stored type string selects how the two ids are loaded. Case 0 uses SpecLoader for both
    // sides; cases 1 to 4 use the catalog manager, with a spec or a catalog on each side as the
    // calls name.
    SpecMapType map_type = SpecMapType.getEnumFromDbName(db_object_map.getType());
    int src_object_id = db_object_map.getSrcObjectId();
    int dst_object_id = db_object_map.getDstObjectId();
    boolean bSkipGetDetail = false;
    switch (map_type.num) {
    case 0:
      obj = new SpecMap(ctx, db_object_map, map_type, SpecLoader.getByIdVersion(ctx, src_object_id, map_version_id), SpecLoader
          .getByIdVersion(ctx, dst_object_id, map_version_id));
      String spec_name = Spec.getNameById(ctx, src_object_id);
      // Type-0 maps whose source spec name ends with " (generated during feed)" skip detail
      // loading, so they come back with empty node and script maps.
      if (spec_name.endsWith(" (generated during feed)")) {
        bSkipGetDetail = true;
      }
      break;
    case 1:
      obj = new SpecMap(ctx, db_object_map, map_type, ctx.getCatalogMgr().getSpecByIdVersion(src_object_id, map_version_id), ctx
          .getCatalogMgr().getSpecByIdVersion(dst_object_id, map_version_id));
      break;
    case 2:
      obj = new SpecMap(ctx, db_object_map, map_type, ctx.getCatalogMgr().getSpecByIdVersion(src_object_id, map_version_id), ctx
          .getCatalogMgr().getCatalogByIdVersion(dst_object_id, map_version_id));
      break;
    case 3:
      obj = new SpecMap(ctx, db_object_map, map_type, ctx.getCatalogMgr().getCatalogByIdVersion(src_object_id, map_version_id), ctx.getCatalogMgr()
          .getSpecByIdVersion(dst_object_id, map_version_id));
      break;
    case 4:
      obj = new SpecMap(ctx, db_object_map, map_type, ctx.getCatalogMgr().getCatalogByIdVersion(src_object_id, map_version_id), ctx
          .getCatalogMgr().getCatalogByIdVersion(dst_object_id, map_version_id));
      break;
    default:
      Assertion.fellThroughSwitch(map_type.num);
      break;
    }
    if (!bSkipGetDetail) {
      // not all object are ready for this.
      obj.getDetailFromDB();
    }
    return obj;
  }

  /**
   * Only two spec-type pairings are accepted: file spec to catalog or lookup spec, and catalog or
   * lookup spec to market spec. Any other pair throws IllegalArgumentException naming both types.
   */
  public static ISpecMap newSpecMap(AustinContext ctx, ISpec source_obj, ISpec target_obj) throws AustinException {
    //verify the src and destination types...
    if ((source_obj.getSpecType() == SpecTypeEnum.FILE_SPEC_ENUM) && (target_obj.getSpecType() == SpecTypeEnum.CAT_SPEC_ENUM || target_obj.getSpecType() == SpecTypeEnum.LKP_SPEC_ENUM)) {
      return new SpecMap(ctx, SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM, source_obj, target_obj);
    } else if ((source_obj.getSpecType() == SpecTypeEnum.CAT_SPEC_ENUM || source_obj.getSpecType() == SpecTypeEnum.LKP_SPEC_ENUM) && (target_obj.getSpecType() == SpecTypeEnum.MKT_SPEC_ENUM)) {
      return new SpecMap(ctx, SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM, source_obj, target_obj);
    }
    throw new IllegalArgumentException("invalid spec types for map [src: " + source_obj.getSpecType().db + "] [dst: "
        + target_obj.getSpecType().db + ']');
  }

  /**
   * The spec-to-catalog, catalog-to-spec and catalog-to-catalog factories take the map type from
   * the parameter types alone, without checking spec types.
   */
  public static ISpecMap newSpecMap(AustinContext ctx, ISpec source_obj, ICatalog target_obj) throws AustinException {
    return new SpecMap(ctx, SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM, source_obj, target_obj);
  }
  
  public static ISpecMap newSpecMap(AustinContext ctx, ICatalog source_obj, ISpec target_obj) throws AustinException {
    return new SpecMap(ctx, SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM, source_obj, target_obj);
  }
  
  public static ISpecMap newSpecMap(AustinContext ctx, ICatalog source_obj, ICatalog target_obj) throws AustinException {
    return new SpecMap(ctx, SpecMapType.CATALOG_CATALOG_MAP_ENUM, source_obj, target_obj);
  }
  
  
  /**
   * Latest-version lookups, passing 999999999 on to the versioned variants.
   */
  private final static GenCtgObmObjectMap getFromDBById(AustinContext ctx, int map_id)
      throws AustinException {
    return getFromDBByIdVersion(ctx, map_id, 999999999);
  }

  private final static GenCtgObmObjectMap getFromDBByName(AustinContext ctx, String name)
      throws AustinException {
    return getFromDBByNameVersion(ctx, name, 999999999);
  }

  /**
   * The version is passed for both version arguments of the table lookup, scoped to the context's
   * company.
   */
  private final static GenCtgObmObjectMap getFromDBByIdVersion(AustinContext ctx, int map_id, int number_map_version_id_int)
      throws AustinException {
    return (GenCtgObmObjectMapTable.getByIdVersion(ctx, ctx
        .getCompanyId(), map_id, number_map_version_id_int, number_map_version_id_int));
  }

  private final static GenCtgObmObjectMap getFromDBByNameVersion(AustinContext ctx, String name, int number_map_version_id_int)
      throws AustinException {
    return (GenCtgObmObjectMapTable.getByNameVersion(ctx, ctx
        .getCompanyId(), name, number_map_version_id_int, number_map_version_id_int));
  }

  /**
   * Puts entries into the attribute and script maps from the detail and script tables at
   * getVersionId, on top of whatever the maps already hold.
   */
  public boolean getDetailFromDB() throws AustinException {
    int src_node_id, dst_node_id;
    GenCtgOmdObjectMapDetail[] result_set_a = GenCtgOmdObjectMapDetailTable.getByObjectMapIdVersion(m_ctx, m_ctx
        .getCompanyId(), m_db_object_map.getId(), this.getVersionId(), this.getVersionId());
    GenCtgOmdObjectMapDetail db_object_map_detail;
    for (int i = 0; i < result_set_a.length; i++) {
      db_object_map_detail = result_set_a[i];
      src_node_id = db_object_map_detail.getSrcNodeId();
      dst_node_id = db_object_map_detail.getDstNodeId();
      // File-spec-to-catalog-spec maps need both node ids set. Other types need only the source
      // node id, so a destination node of -1 is accepted and stored under key "dstObj|-1".
      if (SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db.equals(getType())) {
        Assertion.failIfNot(src_node_id != -1 && dst_node_id != -1);
      } else {
        Assertion.failIfNot(src_node_id != -1);
      }
      getAttributeMap().put(
          db_object_map_detail.getDstObjectId()+"|"+dst_node_id, 
          db_object_map_detail.getSrcObjectId()+"|"+src_node_id);
    }
    // get scripts...
    GenCtgOmsObjectMapScripts[] result_set_b = GenCtgOmsObjectMapScriptsTable.getByObjectMapIdVersion(m_ctx, m_ctx
        .getCompanyId(), m_db_object_map.getId(), this.getVersionId(), this.getVersionId());
    // Script rows hold a document-store path, and the script text is read from that document; rows
    // with an empty path or no document are skipped.
    if (result_set_b != null) {
      GenCtgOmsObjectMapScripts db_object_map_scripts = null;
      for (int i = 0; i < result_set_b.length; i++) {
        db_object_map_scripts = result_set_b[i];
        dst_node_id = db_object_map_scripts.getDstNodeId();
        String path = db_object_map_scripts.getScriptPath();
        IDoc d = null;
        if (path != null && !"".equals(path)) {
          d = m_ctx.getDocStoreMgr().get(path);
        }
        if (d != null) {
        	getDstScriptMap().put(
        			db_object_map_scripts.getDstObjectId()+"|"+dst_node_id,
        			d.getContent());
        }
      }
    }
    
    // The result reports only whether detail rows existed, so a map with scripts but no detail
    // rows returns false.
    if(result_set_a.length==0)
    	return false;

    return (true);
  }

  /**
   * Stamps the name and the current catalog version, then inserts; for a map with a negative id,
   * insert also checks that the name is unused.
   */
  public int addNewMap(String map_name) throws AustinException {
    setName(map_name);
    setVersionId(getCurrentVersion() );
    return insert();
  }

  /**
   * generate the JS needed to be included in the JSP form in order to run the Expression 
   * Editor JSP page which is used here for scriptlet  
   */
  public String displayJS() {
  	// Ids that the map type does not use stay -1 in the generated URL. For example, a type-2 map
  	// sends a real src_spec_id and dst_ctg_id, with src_ctg_id and dst_spec_id as -1.
  	int src_spec_id = -1;
  	int src_ctg_id = -1;
  	int dst_spec_id = -1;
  	int dst_ctg_id = -1;
  	try {
	    switch(getMapType().num) {
	    	case 0:
	    	case 1:
	    		src_spec_id = getSrcObject().getId();
	    		dst_spec_id = getDstObject().getId();
	    		break;
	    	case 2:
	    		src_spec_id = getSrcObject().getId();
	    		dst_ctg_id = getDstObject().getId();
	    		break;
	    	case 3:
	    		src_ctg_id = getSrcObject().getId();
	    		dst_spec_id = getDstObject().getId();
	    		break;
	    	case 4:
	    		src_ctg_id = getSrcObject().getId();
	    		dst_ctg_id = getDstObject().getId();
	    		break;
	    	default:
		      Assertion.fellThroughSwitch(getMapType().num);
		  }
  	} catch (AustinException e) {
			// A failure while reading an id is printed, and the script is still produced with the
			// affected ids left at -1.
			e.printStackTrace();
		}

    // openMapWin opens the expression editor with this map's id, type and object ids built in, and
    // takes the attribute, form handle and node id per call. postRes writes the returned
    // expression into spec_map_form.expr, closes the popup and submits the form. The popup buttons
    // from displayAddModTable call openMapWin, so this script must be on the same page.
    StringBuffer sb = new StringBuffer();
    sb.append("\n" +
    									"<script language=\"JavaScript\">\n" +
    									"var popupWin = null;\n" + 
    									"\nfunction openMapWin(doit, destination_attribute, form_element, form_element_handle, node_id)\n" +
    									"{\n"+
    									"var popupWin = openTrigoPopupWin('"+
    										Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_EXPRESSION_EDITOR)+"'+" +
    											"                                 '?doit='+doit+\n" +
    											"                                 '&"+ScriptContextEnum.RULE_RESULT_ENUM.db+"='+destination_attribute+\n" +
    											"                                 '&form_element_handle='+form_element_handle+\n" +
    											"                                 '&spec_map_id="+getId()+"'+\n" +
    											"                                 '&attrib_id='+node_id+\n" +
    											"                                 '&src_spec_id="+src_spec_id+"'+\n" +
    											"                                 '&src_ctg_id="+src_ctg_id+"'+\n" +
    											"                                 '&dst_spec_id="+dst_spec_id+"'+\n" +
    											"                                 '&dst_ctg_id="+dst_ctg_id+"'+\n" +
    											"                                 '&map_type="+getType()+"'+\n" +
    											"                                 '&editor_type="+DynamicRuleTypeEnum.SCRIPTLET_ENUM.db+
    											"');\n"+
    									"}\n"+
	    							"\n" +
	    							"function closeWin() {\n" +
	    							"  if (popupWin != null && !popupWin.closed)\n" +
	    							"  popupWin.close();\n" +
	    							"}\n"+
	    							"\n" +
	    							"function postRes(doit, attrib_id, expression) {\n" +
	    							"  var f = document.spec_map_form; \n" +
	    							"  f.expr.value = expression; \n" +
	    							"  closeWin();\n" +
	    							"  f.submit();\n" +
	    							"}\n"+
	    							"\n" +
	    							"</script>\n");
    return sb.toString();
  }
  
  /**
   * Prepare data to display in two columns listing all attributes from the LHS spec
   * and an optional drop-down list.
   * @param formName The form name of the form that table is in, for the dropdown correction validation.
   */
  public void displayAddModTable(TableBean table, String formName, boolean isViewOnly)
        throws AustinException {
    // Delegates with no extra destination nodes and collection mode off.
    displayAddModTable(table, formName, isViewOnly, null, false);    
  }

  /**
   * Prepare data to display in two columns listing all attributes from the LHS spec
   * and an optional drop-down list.  Optionally adds an uneditable collection's attribs.
   * @param formName The form name of the form that table is in, for the dropdown correction validation.
   * @param isCollMod True if this is missing attribute display
   */
  public void displayAddModTable(TableBean table, String formName, boolean isViewOnly, ArrayList alExtraDstNodes,
      boolean isCollMod)
        throws AustinException {
    String sAttribName = null;
    String sLocaleAttribName = null;
    int nId;
    boolean bWithSpecId = true;
    // Both lists come from the caches when present. alDstNodes is the cached destination instance
    // itself, so the extra and scripted nodes appended below remain in it afterwards.
    ArrayList alSrcNodes = getOrderedSrcObjectNodes(bWithSpecId);
    ArrayList alDstNodes = getOrderedDstObjectNodes(bWithSpecId);
    String sValue;
    if (alExtraDstNodes != null && alExtraDstNodes.size() > 0) {
      alDstNodes.addAll(alExtraDstNodes);
    }
    
    // Each destination node that carries a script is appended as an attribute, looked up through
    // the spec that owns the node at this version. If that node is already listed, the node-id set
    // below skips the repeat.
    GenCtgOmsObjectMapScripts[] result_set_b = GenCtgOmsObjectMapScriptsTable.getByObjectMapIdVersion(
        m_ctx, m_ctx.getCompanyId(), m_db_object_map.getId(), this.getVersionId(), this.getVersionId());
    if (result_set_b != null) {
      GenCtgOmsObjectMapScripts db_object_map_scripts = null;
      for (int i = 0; i < result_set_b.length; i++) {
        db_object_map_scripts = result_set_b[i];
        int dst_node_id = db_object_map_scripts.getDstNodeId();
        ISpec dst_spec = m_ctx.getCatalogMgr().getSpecByNodeIdVersion(dst_node_id, this.getVersionId());
        INode node = dst_spec.getINode(dst_node_id);
        if(node != null) {
	        sAttribName = node.getName();
	        String sType = node.getAttrType().db;
	        sLocaleAttribName = node.getDisplayName();
	        String locale = null;
	        if(node.isLocaleNode()) {
	        	locale = node.getLocale().toString();
	        }
	        int occurs = node.getMinOccurrence();
	        String path = node.getPath();
	        dst_spec.getName();
	        int spec_id = dst_spec.getId();
	        // Catalog-destination map types also pass the destination object's id and name into
	        // the attribute.
	        if (SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == getMapType()
	        		|| SpecMapType.CATALOG_CATALOG_MAP_ENUM == getMapType()) {
	        	alDstNodes.add(new CategorySpecAttrib(dst_node_id, sAttribName, sLocaleAttribName,
	        			locale, sType, occurs, path, spec_id, getDstObject().getId(),
	        			getDstObject().getName(), node.isUnique(), 
	        			node.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
	        			node.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db), node.getHelpURL()));
	        } else {
	        	alDstNodes.add(new CategorySpecAttrib(dst_node_id, sAttribName, sLocaleAttribName, 
	        			locale, sType, occurs, path, spec_id, node.isUnique(),
	        			node.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
	        			node.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db), node.getHelpURL()));	
	        }
        }
      }
    }

    // If either side has no attributes, the table gets one warning row per empty side, spanning
    // all five columns, and no mapping rows.
    if (alDstNodes.size() == 0 || alSrcNodes.size() == 0) {
      //display the empty spec warning message (and no add/mod button).
      if (alDstNodes.size() == 0) {
        table.addRow(new String[]{m_ctx.getMessage(ResourceList.CATALOG_INFO_SPECIFICATION_IS_EMPTY, 
              new Object[] {getDstObjectName()})}, 
            new String[]{"colspan=5"});
      }
      if (alSrcNodes.size() == 0) {
        table.addRow(new String[]{m_ctx.getMessage(ResourceList.CATALOG_INFO_SPECIFICATION_IS_EMPTY, 
              new Object[] {getSrcObjectName()})}, 
            new String[]{"colspan=5"});
      }
    } else {
      //display the add/mod button for this row.
      CategorySpecAttrib catAttrib;
      ArrayList localeAlValues = new ArrayList();
      ArrayList localeAlDisplay= new ArrayList();
      // Both arrays start with "-", so the dropdown offers an entry with no source node.
      localeAlDisplay.add("-");
      localeAlValues.add("-");
      for (int i = 0; i < alSrcNodes.size(); i++) {
        catAttrib = (CategorySpecAttrib) alSrcNodes.get(i);
        // Relationship, grouping and period attributes, and entries with no type, are not offered
        // as sources.
        if (catAttrib != null 
        		&& catAttrib.getType() != null
					&& !BasicTypeEnum.RELATIONSHIP_ENUM.db.equals(catAttrib.getType())
					&& !BasicTypeEnum.GROUPING_ENUM.db.equals(catAttrib.getType())
					&& !BasicTypeEnum.PERIOD_ENUM.db.equals(catAttrib.getType())) {
        	// Option values encode the source as "catalog|spec|node" with -1 in the unused slot.
        	// Types 0 to 2 give "-1|7|42" for spec 7 node 42; types 3 and 4 give "15|-1|42" for
        	// catalog 15.
        	switch(getMapType().num) {
	        	case 0:
	        	case 1:
	        	case 2:
	        		localeAlValues.add("-1|"+catAttrib.getSpecId()+"|"+catAttrib.getId());
	        		break;
	        	case 3:
	        	case 4:
	        		localeAlValues.add(catAttrib.getCtgId()+"|-1|"+catAttrib.getId());
	        		break;
	        	default:
	        		Assertion.fellThroughSwitch(getMapType().num);
          }
          localeAlDisplay.add(catAttrib.getDisplayAttributeName());
        }
      }
      String[] alDisplay = (String[])localeAlDisplay.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
      String[] alValues = (String[])localeAlValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
      String sScriptValue = null;
      String[] row = new String[5];
      HashSet hsId = new HashSet(alDstNodes.size()); 
      for (int i = 0; i < alDstNodes.size(); i++) {
        catAttrib = (CategorySpecAttrib) alDstNodes.get(i);
        // Locale-specific destination nodes are hidden unless the user's security context lists
        // that locale, and relationship, grouping and period nodes get no row.
        if (catAttrib.isLocaleNode() && 
        		m_ctx.getSecurityContext().getValidLocalesForUser().contains(catAttrib.getLocale()) == false) {
        	continue;
        }
        if (catAttrib.getType().equals(BasicTypeEnum.RELATIONSHIP_ENUM.db)
					|| catAttrib.getType().equals(BasicTypeEnum.GROUPING_ENUM.db)
					|| catAttrib.getType().equals(BasicTypeEnum.PERIOD_ENUM.db)) {
        	continue;
        }
        nId = catAttrib.getId();
        // only one row per node id
        if (hsId.add(nId+"")) {
        	String dsname = "ita_"+nId;
					// The stored "srcObject|srcNode" value is reshaped into the dropdown's value
					// format so the current mapping is preselected. For example, stored "7|42"
					// becomes "-1|7|42" for types 0 to 2 and "7|-1|42" for types 3 and 4, matching
					// the options built above.
					String sTempValue = (String) getAttributeMap().get(getDstObject().getId()+"|"+nId);
					sValue = null;
					if(sTempValue!=null) {
						Separator sTemp = new Separator(sTempValue, "|");
						switch(getMapType().num) {
							case 0:
							case 1:
							case 2:
								sValue = "-1|"+StringUtils.checkInt(sTemp.sBefore, -1)+'|'+StringUtils.checkInt(sTemp.sAfter, -1);
								break;
							case 3:
							case 4:
								sValue = StringUtils.checkInt(sTemp.sBefore, -1)+"|-1|"+StringUtils.checkInt(sTemp.sAfter, -1);
								break;
							default:
								Assertion.fellThroughSwitch(getMapType().num);
						}
					}
        	sScriptValue = (String) getDstScriptMap().get(getDstObject().getId()+"|"+nId);
        	// A non-empty script takes precedence in the first column. Otherwise, view-only mode
        	// shows the mapped source's display text, collection mode shows a hidden ita_ field
        	// with read-only text and an add button, and edit mode shows a dropdown named
        	// ita_<id>.
        	if (null != sScriptValue && !"".equals(sScriptValue)) {
	        	row[0] = "Expression Mapping Defined.";
	        } else {
	        	if(isViewOnly) {
	        		row[0] = escapeAttribute(String.valueOf(UtilBean.getDropDownText(alValues, alDisplay, sValue)));
	        	} else if(isCollMod) {
	        		row[0] = "<input type=hidden name=ita_"+nId+" value='"+sValue+"'>"+
	        			"<table border=0 cellspacing=0 cellpadding=0><tr><td>"+
	        			"<input type=text name=ita_"+nId+"_display size=50 maxlength=50 value='"+
	        			escapeAttribute(String.valueOf(UtilBean.getDropDownText(alValues, alDisplay, sValue)))+"' readonly></td>" +
	        			"<td>"+UtilBean.getSubmitButtonJS(m_ctx,
	        					m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON),
	        					"onClick='popup_("+
	        							formName+".ita_"+nId+"_display, "+
	        							formName+".ita_"+nId+"); return false'", true)+
	        			"</td></tr></table>";
	        	} else {
	        		row[0] = UtilBean.dropDown(m_ctx, dsname, alValues, alDisplay, sValue, "", false);
	        	}
	        }
	        
	        // Create the button that opens the Expression editor popup for this attribute,
	        // passing attrib_id and spec_map_id.
	        
	        sScriptValue = (String) getDstScriptMap().get(getDstObject().getId()+"|"+nId);
	        // The script travels in a hidden, attribute-escaped ita_<id>_script field, and
	        // openMapWin is given that field so the editor's result comes back to it.
	        if(sScriptValue==null)
	        	sScriptValue = "";
	        row[1] = 	"<center>"+
	        					UtilBean.getSubmitButtonJS(m_ctx,
	        					m_ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
	        					m_ctx.getMessage(ResourceList.CATALOG_INFO_BUILD_CUSTOM_EXPRESSION, null),
	        					"onclick='openMapWin(\""+(isViewOnly?"view":"")+"\", "+
	        						"\""+ScriptContextEnum.RULE_RESULT_ENUM.db+"\","+
	        						formName+".ita_"+nId+"_script, \""+formName+".ita_"+nId+"_script\", \""+nId+"\"); return false'", true)+           		
	        		   	"</center>" +
	        		   	"<input type=hidden name=ita_"+nId+"_script value='"+escapeAttribute(sScriptValue)+"'>";	        			        			        	
	          	
	        row[2] = "<center>"+m_ctx.getImageString(ResourceList.COMMON_IMAGE_MAPPING_ICON, 
	        		m_ctx.getMessage(ResourceList.CATALOG_INFO_MAP, null))+
	        	"</center>";
	        // The escaped path is followed by the HTML that getHTMLForAttributes returns for the
	        // attribute.
	        row[3] = escapeAttribute(String.valueOf(catAttrib.getPath()))+catAttrib.getHTMLForAttributes(m_ctx);
	        row[4] = catAttrib.getType();
	      	// The same five-element array is passed for every row, with its cells overwritten
	      	// before each call.
	      	table.addRow(row); //TODO: general solution for encoding
        }
      }
    }       
  }

  /** Escapes text for use inside a quoted HTML attribute value. */
  private static String escapeAttribute(String s) {
    // Replaces the five characters that are special inside a quoted attribute with entities; for
    // example, it's <b> becomes it&#39;s &lt;b&gt;. The argument must not be null, which is why
    // callers wrap values in String.valueOf.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '\'': sb.append("&#39;"); break;
        case '"': sb.append("&quot;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
	public ISpecDriven getSrcObject() {
		return m_src_object;
	}

	public ISpecDriven getDstObject() {
		return m_dst_object;
	}

	public String getSrcObjectName() {
  	return getSrcObject().getName();
  }
  
  public String getDstObjectName() {
  	return getDstObject().getName();
  }
	
  public String getScriptByDstNode(int nodeId) {
  	// Looks up only under the current destination object's id, the key form used by addMapping and
  	// getDetailFromDB.
  	return (String) getDstScriptMap().get(getDstObject().getId()+"|"+nodeId);
  }

  /**
   * get all the scripts connected with this map and concat them all together
   * @return summedUpString
   * @throws AustinException
   */
  public StringBuffer getSummaryScript() throws AustinException { 
  	StringBuffer sb = new StringBuffer();
  	// Called for its effect of building the cached destination node list when none exists; the
  	// returned map is discarded.
  	getDestIdNodeMap();
  	String sTempValue;
  	Integer i;
  	
  	// since this is essentially a cache, we must hit
  	// each MAP entry
  	for(Iterator it = getDstScriptMap().keySet().iterator(); it.hasNext();) {
  		try {
	  		sTempValue = (String) it.next();
	  		// Only the node-id part after the first '|' is kept, and the script is read again
	  		// under the destination object's own id, so scripts keyed under another object id are
	  		// left out. A key that fails to parse makes the whole method return null.
	  		sTempValue = sTempValue.substring(sTempValue.indexOf('|')+1);
	  		i = new Integer(Integer.parseInt(sTempValue));
  		} catch(Exception e) {
  			/* If an exception occurs, we will assume bogus values have been loaded 
  			 * broken spec map, and we will simply not include in in the results
  			 * returned to the caller.  It won't be able to be viewed in its current
  			 * state anyway.
  			 */
  			return null;
  		}
	  		sTempValue = (String) getDstScriptMap().get(getDstObject().getId()+"|"+i);
	  		// only return something in the event that the string is not empty
	  		if (null != sTempValue && !"".equals(sTempValue)) { 
	        // Scripts are appended with no separator, in HashMap iteration order.
	        sb.append(sTempValue);
	        logger.debug("adding script to summary script is ["+sTempValue+']');      	
	      }
  	}
  	
  	return sb;
  }
  
  public ArrayList getOrderedSrcObjectNodes() throws AustinException {
    // Passing false means the list is rebuilt on every call.
    return getOrderedSrcObjectNodes(false);
  }

  public ArrayList getOrderedSrcObjectNodes(boolean refresh) throws AustinException {
  	// The list is rebuilt when no list is cached or refresh is false; with refresh true, an
  	// existing cached list is returned unchanged.
  	if (null == m_alOrderedSrcObjectNodes || !refresh) {
      String sAttribName = null;
      String sLocaleAttribName = null;
      int nId;
      ArrayList alAttribs = new ArrayList();
      ISpec spec = null;
      // Every known type reads the source object's spec; an unknown type reaches the assertion.
      switch(getMapType().num) {
        case 0:
        	spec = getSrcObject().getSpec();
        	break;
        case 1:
        case 2:
        	spec = getSrcObject().getSpec();
        	break;
        case 3:
        case 4:
        	spec = getSrcObject().getSpec();
        	break;
        default:
          Assertion.fellThroughSwitch(getMapType().num);
      }
      //this copys the strings representating ids in the list
      ArrayList src_spec_node_ids_al = new ArrayList(spec.getOrderedAttributeList()); //ithappens often in the QA case that the given spec is empty
      for (int j = 0; j < src_spec_node_ids_al.size(); j++) {
        // Ordered ids are strings. Each is parsed and resolved, and nodes missing from the spec or
        // in a locale the user may not use are left out.
        nId = Integer.parseInt((String) src_spec_node_ids_al.get(j));
        INode attribute = spec.getINode(nId);
    		// not allowed to access nodes that they cannot see through localization
    		if(attribute!=null && (!attribute.isLocaleNode() || m_ctx.getSecurityContext().getValidLocalesForUser().contains(attribute.getLocale()))) {
    			sAttribName = attribute.getName();
    			sLocaleAttribName = attribute.getDisplayName();
    	    String locale = null;
    	    if(attribute.isLocaleNode()) {
    	    	locale = attribute.getLocale().toString();
    	    }
    			String sType = attribute.getAttrType().db;
    			int occurs = attribute.getMinOccurrence();
    			String path = attribute.getPath();
    			spec.getName();
    			int spec_id = spec.getId();
    			// Catalog-source types also pass the source object's id and name into each
    			// attribute.
    			if (SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM == getMapType()
    					|| SpecMapType.CATALOG_CATALOG_MAP_ENUM == getMapType()) {
    	    	// only do this so that the src object usage is limited, just a speed thing.
    				alAttribs.add(new CategorySpecAttrib(nId, sAttribName, sLocaleAttribName,
    							locale, sType, occurs, path, spec_id, getSrcObject().getId(),
    							getSrcObject().getName(), attribute.isUnique(), 
    							attribute.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
    							attribute.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db), 
    							attribute.getHelpURL()));
    			} else {
    				alAttribs.add(new CategorySpecAttrib(nId, sAttribName, sLocaleAttribName, locale, sType, occurs,
    					path, spec_id, attribute.isUnique(), 
    					attribute.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
    					attribute.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db), 
    					attribute.getHelpURL()));
    			}
    		}    		
      }
      
      // if it's a catalog, then add in spec/catspec
      if (getMapType() == SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM
      		|| getMapType() == SpecMapType.CATALOG_CATALOG_MAP_ENUM) {
      	// Catalog sources also contribute their category-spec and link attributes, appended after
      	// the spec attributes in this order.
      	ICatalog cat = (ICatalog)getSrcObject(); 
      	alAttribs.addAll(CategorySpecAttrib.getCategorySpecAttribs(m_ctx, cat));
      	alAttribs.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(m_ctx, cat));
      	alAttribs.addAll(CategorySpecAttrib.getLinkCategorySpecAttribs(m_ctx, cat));
      }
      
      m_alOrderedSrcObjectNodes = alAttribs;
    }
    return m_alOrderedSrcObjectNodes;
  }

  
  public ArrayList getOrderedDstObjectNodes() throws AustinException {
  	return getOrderedDstObjectNodes(false);
  }

  public ArrayList getOrderedDstObjectNodes(boolean refresh) throws AustinException {
    
  	// Same caching rule as the source list: rebuilt when nothing is cached or refresh is false.
  	if (null == m_alOrderedDstObjectNodes || !refresh) {
	    String sAttribName;
	    String sLocaleAttribName = null;
      int nId;
	    ArrayList alAttribs = new ArrayList();
	    // get the attributes from the destination object.
	    // we also want the list of ids which will be used to find 
	    // 'leftovers'
	    HashSet dst_spec_node_ids_hs = new HashSet();
	    // For spec-to-catalog and catalog-to-catalog maps, the mapped destination node ids (the
	    // part after '|' in each key) start out as candidate leftovers.
	    if(getMapType().num == SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.num
	    		 || SpecMapType.CATALOG_CATALOG_MAP_ENUM == getMapType()) {
	    	// collect the mapped destination node ids
	    	for (Iterator it = getAttributeMap().keySet().iterator(); it.hasNext();) {
	    		Separator temp = new Separator((String)it.next(), '|'); 
	    		dst_spec_node_ids_hs.add(temp.sAfter); //TODO: null pointer exception possible  
				}
	    }
      ISpec dst_spec = null;
      switch(getMapType().num) {
        case 0:
        	dst_spec = getDstObject().getSpec();
        	break;
        case 1:
        case 2:
        	dst_spec = getDstObject().getSpec();
        	break;
        case 3:
        case 4:
       		dst_spec = getDstObject().getSpec();
        	break;
        default:
          Assertion.fellThroughSwitch(getMapType().num);
      }
	    ArrayList dst_spec_node_ids_al = dst_spec.getOrderedAttributeList();
	    for (int j = 0; j < dst_spec_node_ids_al.size(); j++) {
	    	String id = (String)dst_spec_node_ids_al.get(j);
	      if(getMapType().num == SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.num
	      		|| SpecMapType.CATALOG_CATALOG_MAP_ENUM == getMapType()) {
	        // Each id present in the destination spec is removed from the candidates, leaving only
	        // mapped nodes that the spec no longer has. For example, mapped keys "20|7" and "20|9"
	        // with spec ids 7 and 8 leave "9".
	        dst_spec_node_ids_hs.remove(id); //delete that id from the leftover list
	      }
	      nId = Integer.parseInt(id);
	      INode attribute = dst_spec.getINode(nId);
    		// not allowed to access nodes that they cannot see through localization
    		if(attribute!=null && (!attribute.isLocaleNode() || m_ctx.getSecurityContext().getValidLocalesForUser().contains(attribute.getLocale()))) {
    			sAttribName = attribute.getName();
    			sLocaleAttribName = attribute.getDisplayName();
    	    String locale = null;
    	    if(attribute.isLocaleNode()) {
    	    	locale = attribute.getLocale().toString();
    	    }
    			String sType = attribute.getAttrType().db;
    			int occurs = attribute.getMinOccurrence();
    			String path = attribute.getPath();
    			dst_spec.getName();
    			int spec_id = dst_spec.getId();
    			if (SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == getMapType()
    					|| SpecMapType.CATALOG_CATALOG_MAP_ENUM == getMapType()) {
    	    	// only do this so that the dst object usage is limited, just a speed thing.
    				alAttribs.add(new CategorySpecAttrib(nId, sAttribName, sLocaleAttribName,
    							locale, sType, occurs, path, spec_id, getDstObject().getId(),
    							getDstObject().getName(), attribute.isUnique(), 
    							attribute.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
    							attribute.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db), 
    							attribute.getHelpURL()));
    			} else {
    				alAttribs.add(new CategorySpecAttrib(nId, sAttribName, sLocaleAttribName, locale, sType, occurs,
    					path, spec_id, attribute.isUnique(), 
    					attribute.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
    					attribute.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db), 
    					attribute.getHelpURL()));
    			}
    		}
	      
	    }
	    
      // 'left over' ids are mapped destination nodes that are not in the destination spec
	    if(getMapType() == SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM
	    		 || SpecMapType.CATALOG_CATALOG_MAP_ENUM == getMapType()) {
	    	// Leftover ids are loaded by id and appended after the spec attributes, so mappings to
	    	// them still get a row; ids that are not found are dropped.
	    	for (Iterator it2 = dst_spec_node_ids_hs.iterator(); it2.hasNext();) {
	    		nId = Integer.parseInt((String)it2.next());
	    		CategorySpecAttrib attr = CategorySpecAttrib.getById(m_ctx, nId);
	    		if(attr!=null) {
	    			alAttribs.add(attr);
	    		}
	    	}
	    }
	    
	    m_alOrderedDstObjectNodes = alAttribs;
  	}
    return m_alOrderedDstObjectNodes;
  }

  public ArrayList getOrderedMappedSpecAttributePathList() throws AustinException {
    // Types 0 and 2 return the source spec's paths and types 1 and 3 the destination spec's; any
    // other type reaches the assertion and then gets null.
    switch(getMapType().num) {
    	case 0:
    	case 2:
    		return getSrcObject().getSpec().getOrderedAttributePathList();
    	case 1:
    	case 3:
    		return getDstObject().getSpec().getOrderedAttributePathList();
    	default:
    		Assertion.fellThroughSwitch(getMapType().num, "Not supported for "+getMapType().db);
    }
    return null;
  }
  
  public ArrayList getSrcElements() {
  	// Both return new lists built from the map's values or keys, so insert can iterate one while
  	// reading the map.
  	return new ArrayList(getAttributeMap().values());
  }
  
  public ArrayList getDstElements() {
  	return new ArrayList(getAttributeMap().keySet());
  }

  public HashMap getDstScriptMap() {
  	// Created on first use; the live field is returned, so puts by callers change the stored
  	// scripts.
  	if(m_dst_script_map==null) {
  		m_dst_script_map = new HashMap();
  	}
  	return m_dst_script_map;
  }
  
	public TwoWayMap getAttributeMap() {
		if(m_node_map==null) {
			m_node_map = new TwoWayMap();
		}
		return m_node_map;
	}
  
  public boolean doesMapExist() {
    boolean bRetVal = false;
    // A map counts as existing once its id is positive; maps built by newSpecMap start at -1.
    if (getId() > 0) {
      bRetVal=true;
    }
    return (bRetVal);
  }

  public void setId(int map_id) {
    m_db_object_map.setId(map_id);
  }

  public void setName(String name) {
    m_db_object_map.setName(name);
  }

  public void setVersionId(int map_version_id) throws AustinException {
    // Only the browsing version is stored; the switch checks the type and changes nothing else.
    m_browsing_version=map_version_id;
    switch(getMapType().num) {
    	case 0:
	    case 1:
    	case 2:
    	case 3:
	    case 4:
    		break;
    	default:
        Assertion.fellThroughSwitch(getMapType().num);
    }
  }

  public void setAttributeMap(TwoWayMap alPathsMap) {
    // Takes the caller's map instance as the node mappings; scripts are untouched.
    m_node_map = alPathsMap;
  }

  public int insert() throws AustinException {
    int iVal = 0;
    // A negative id marks an unsaved map whose name must not exist at the latest version. Any
    // exception in this block, including one from the duplicate-name assertion, returns 0 without
    // writing anything.
    if (getId() < 0) {
      GenCtgObmObjectMap temp = GenCtgObmObjectMapTable.getByNameVersion(m_ctx, m_ctx.getCompanyId(), this.getName(),
              999999999, 999999999);
      try {
        boolean bNewInsert = false;
        if (temp == null) {
          bNewInsert = true;
        }
        Assertion.failIfNot(bNewInsert, m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_MAP_NAME, null));
        // A new map gets a sequence id and a version range from getVersionId to 999999999.
        setId(GenCtgObmObjectMapTable.getSequence(m_ctx));
        m_db_object_map.setVersionId(this.getVersionId());
        m_db_object_map.setNextVersionId(999999999);
      } catch (Exception e) {
        return (iVal);
      }
    }
    // The header is written first, then the detail and script rows; the return value sums the
    // counts from every insert.
    iVal = GenCtgObmObjectMapTable.insertAll(m_ctx, m_db_object_map);
    Separator sSrcTemp;
		Separator sDstTemp; 
    // One detail row object and one script row object are reused for every mapping, with their
    // fields overwritten before each insert.
    GenCtgOmdObjectMapDetail db_object_map_detail = new GenCtgOmdObjectMapDetail(
        m_ctx.getCompanyId(), this.getId(), 
        getSrcObject().getId(), Checks.checkNodeId(null),
        getDstObject().getId(), Checks.checkNodeId(null),
        this.getVersionId(), 999999999);
    GenCtgOmsObjectMapScripts db_object_map_scripts = new GenCtgOmsObjectMapScripts(
        m_ctx.getCompanyId(), this.getId(), 
        getDstObject().getId(), Checks.checkNodeId(null), null, 
        this.getVersionId(), 999999999);
    // first, loop through all the arraylists and insert into the detail object the individual mappings
    for (Iterator iterator = getDstElements().iterator(); iterator.hasNext();) {
    	// the insert that we are doing here is a map between/in objects.
      //we will need to get the node Id's of the elements of the path and then enter 1 into
      //object_map (if we haven't already) and >=2 (if necessary) to detail
      String sDstTemp2 = (String)iterator.next();
			// A destination key with no source value leaves all ids at -1, writes no detail row,
			// and stores any script under node -1.
			String sSrcTemp2 = (String)getAttributeMap().get(sDstTemp2);
			sSrcTemp = new Separator(sSrcTemp2, "|");
			sDstTemp = new Separator(sDstTemp2, "|");
      int source_object_id_int = -1;
      int destination_object_id_int = -1;
      int src_node_id = -1;
      int dst_node_id = -1;
      if (sSrcTemp2 != null && sDstTemp2 != null) {
        source_object_id_int = StringUtils.checkInt(sSrcTemp.sBefore, -1);
        destination_object_id_int = StringUtils.checkInt(sDstTemp.sBefore, -1);
        src_node_id = StringUtils.checkInt(sSrcTemp.sAfter, -1);
        dst_node_id = StringUtils.checkInt(sDstTemp.sAfter, -1);
    	  // A detail row is written only when the source node id parses and passes isNodeIdValid;
    	  // for example, key "20|7" with value "10|42" writes source 10/42 and destination 20/7.
    	  if (Checks.isNodeIdValid(src_node_id)) { //if source node_id is valid
          db_object_map_detail.setSrcObjectId(source_object_id_int);
          db_object_map_detail.setSrcNodeId(src_node_id);
          db_object_map_detail.setDstObjectId(destination_object_id_int);
          db_object_map_detail.setDstNodeId(dst_node_id);
          logger.debug("SpecMap:"+this.getAttributeMap());
          iVal += GenCtgOmdObjectMapDetailTable.insert(m_ctx, db_object_map_detail);
        }
      }
            
      // scripts
      String script_content = (String)getDstScriptMap().get(sDstTemp2);
  		// Scripts go to the document store at the scripts directory plus "src_dst_node". For
  		// example, source 10, destination 20 and node 7 give the prefix followed by "10_20_7", and
  		// the script row stores that path for getDetailFromDB to read back.
  		if (script_content!=null && !"".equals(script_content)) {
  			String path = DirectoriesEnum.SPEC_MAP_SCRIPTS_ENUM.str+getSrcObject().getId()+
  				'_'+getDstObject().getId()+'_'+dst_node_id;
	  		m_ctx.getDocStoreMgr().create(path, false).setContent(script_content);
	  		logger.debug("SpecMap:saved script to docstore for ["+dst_node_id+"] path is ["+path+"] content is ["+script_content+']');
	            
	  		db_object_map_detail.setDstObjectId(destination_object_id_int);
	  		db_object_map_scripts.setDstNodeId(dst_node_id);
	  		db_object_map_scripts.setScriptPath(path);
	  		iVal += GenCtgOmsObjectMapScriptsTable.insert(m_ctx, db_object_map_scripts);
  		}
    }
    return (iVal);
  }

  public int update() throws AustinException {
    int iVal = 0;
    // The previous version is taken as one below the current one; for example, version 8 passes 7
    // to the three next-version updates.
    int old_version_id = this.getVersionId() - 1;
    // For the header, detail and script tables, rows in the range from the current version to
    // 999999999 are deleted and the next-version update is run for the previous version. insert
    // then rewrites everything, skipping the name check because the id is already set.
    iVal += GenCtgObmObjectMapTable.delByIdVersion(m_ctx, this
        .getCompanyId(), this.getId(), this.getVersionId(),
                999999999);
    iVal += QueryExec.updateObmNextVersion(m_ctx, old_version_id, 
    		this.getCompanyId(), this.getId(), this.getMapType().db, this.getSrcObject().getId(), getDstObject().getId(),
    		999999999);
    iVal += GenCtgOmdObjectMapDetailTable.delByObjectMapIdVersion(m_ctx, this
        .getCompanyId(), this.getId(), this.getVersionId(),
                999999999);
    iVal += QueryExec.updateOmdNextVersion(m_ctx, old_version_id, 
    		this.getCompanyId(), this.getId(), 999999999);
    iVal += GenCtgOmsObjectMapScriptsTable.delByObjectMapIdVersion(m_ctx,
        this.getCompanyId(), this.getId(), this.getVersionId(), 999999999);
    iVal += QueryExec.updateOmsNextVersion(m_ctx, old_version_id, this.getCompanyId(),
        this.getId(), 999999999);
    iVal += insert();
    return (iVal);
  }

  /**
   * Mark this map and its details data entries as deleted in the database,
   * unless the map is used by a feed or a syndication.
   * @return number of SQL queries performed (int)
   */
  public int delete() throws AustinException {
    int iVal = 0; //iVal keeps a count of the number of SQL deletes perform.
    // first check distrib or syndication...

    String[][] feedUsed = QueryExec.getSpecMapUseCountInFee(m_ctx, getId());
    // The map is left in place and 0 is returned when any feed uses it; a count that does not
    // parse becomes -1 and does not block the delete.
    int nUseCount = StringUtils.checkInt(feedUsed[0][0], -1);
    if (nUseCount > 0) {
      return 0;
    }
    
    // deletion is only allowed if there are no syndication entries using the object map
    int syn_use_count_int = 0;
    
    // get the count of syndication usage
    
    String[][] synUsed = QueryExec.getSpecMapUseCountInSyn(m_ctx, getId());
    // Syndication use blocks deletion by the same rule.
    syn_use_count_int = StringUtils.checkInt(synUsed[0][0], -1);
    if (syn_use_count_int > 0) {
      return 0;
    }

    // Deletes by map id alone for the header, detail and script tables, so every version is
    // removed.
    iVal = iVal + GenCtgObmObjectMapTable.delById(m_ctx, this.getCompanyId(), this.getId());
    iVal = iVal + GenCtgOmdObjectMapDetailTable.delByObjectMapId(m_ctx, this.getCompanyId(), this.getId());
    iVal = iVal + GenCtgOmsObjectMapScriptsTable.delByObjectMapId(m_ctx, this.getCompanyId(), this.getId());
    return iVal;
  }

  /**
   * Calls one of insert() (0), update() (2), delete() (1) depending on the value of
   * the parameter "dbAction".
   */
  public int toDB(int dbAction) throws AustinException {
    int iVal = 0;
    // Every action runs at the current catalog version, which replaces the browsing version first.
    // A dbAction other than 0, 1 or 2 returns 0 but still leaves the version changed.
    setVersionId( getCurrentVersion() );
    if (dbAction == 0) {
      iVal += insert();
    } else if (dbAction == 2) {
      iVal += update();
    } else if (dbAction == 1) {
      iVal += delete();
    }
    return iVal;
  }

  public String toString() {
    // Only the node map is printed; scripts, ids and names are not.
    StringBuffer sb = new StringBuffer("<== object 'Object Map'\n");
    sb.append("m_node_map is [").append(m_node_map).append("]==>\n");
    return sb.toString();
  }
  
  public boolean isLatest() {
  	boolean isLatest = false;
  	if(getVersionId()==999999999) {
  		isLatest = true;
  	}
  	return isLatest;
  }
  
  // Constructors  
    {
      // This instance initialiser runs before either constructor body, starting with no node map,
      // no queued paths and no cached node lists.
      m_node_map=null;
      m_alPathsMap=null;
      m_alOrderedSrcObjectNodes = null;
      m_alOrderedDstObjectNodes = null;
    }
  /**
   * The object_spec_map object only stores the dtype and spec or catalog ids.
   * This will set the source spec object  and the specTarget object.
   * This is private because we want the user to call this with the proper types.
   */
  private SpecMap(AustinContext ctx, SpecMapType dtype, ISpecDriven specFrom, ISpecDriven specTarget) throws AustinException {
    // The header row for an unsaved map has id -1 and an empty name, so doesMapExist is false and
    // insert assigns an id and checks the name.
    this(ctx, new GenCtgObmObjectMap(ctx.getCompanyId(), -1, "", dtype.db, specFrom.getId(),
        specTarget.getId(), -1, -1), dtype, specFrom, specTarget);
  }

  private SpecMap(AustinContext ctx, GenCtgObmObjectMap db_object_map, SpecMapType dtype,
      ISpecDriven src, ISpecDriven dst) throws AustinException {

    // Both objects are checked through Assertion before any field is set.
    boolean bTemp = false;
    if (src != null) {
      bTemp = true;
    }
    Assertion.failIfNot(bTemp);
    bTemp = false;
    if (dst != null) {
      bTemp = true;
    }
    Assertion.failIfNot(bTemp);
    m_ctx = ctx;
    this.m_map_type = dtype;
    this.m_db_object_map = db_object_map;
    this.m_src_object = src;
    this.m_dst_object = dst;
    // The browsing version starts as the source object's version for every known type, and
    // setVersionId then checks the type.
    int version=-1;
    switch(getMapType().num) {
    	case 0:
    	case 2:
    		version=getSrcObject().getVersionId();
    		break;
    	case 1:
    	case 3:
    	case 4:
    		version=getSrcObject().getVersionId();
    		break;
    	default:
        Assertion.fellThroughSwitch(getMapType().num);
    }
    setVersionId(version);
  }
}
