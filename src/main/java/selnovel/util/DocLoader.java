/*
 * Loads documents into the document store from an XML manifest, where each Doc element gives a
 * type, a local file or inline content, a store path and name/value attributes. readXML parses the
 * manifest and gathers each element's attributes into a map. It hands them to loadDocument, which
 * picks a per-type loader by the type string. The loaders upload or create the stored document and
 * rewrite manifest attribute names into DocAttrsEnum database keys, resolving names to ids through
 * the context's catalog, company and lookup managers. Every loader shares the AustinContext given
 * to the constructor, plus the export/import flag, logger and counters set by initDefaults and
 * toggleExportImport. main builds a context, checks the company (and user in the three-argument
 * form) and runs readXML inside a database transaction.
 */
package selnovel.util;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.interpreter.engine.Script;
import austin.locale.ResourceList;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Checks;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import welvelix.common.Aggregation;
import welvelix.common.Feed;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IMutableLookupTable;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.ISpec;

import elderix.utils.ExportImportLogger;

/**
 * Document loader
 */
public class DocLoader {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/selnovel/util/DocLoader.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Selectors used by readXML: XPATH_DOC is applied to the root element, and the others are
   * applied to each Doc element or to each Attrib element under it.
   */
  protected static final String XPATH_DOC = "Doc";
  protected static final String XPATH_DOC_TYPE = "@type";
  protected static final String XPATH_DOC_LOCALPATH = "LocalPath";
  protected static final String XPATH_DOC_CONTENT = "Content";
  protected static final String XPATH_DOC_STOREPATH = "StorePath";
  protected static final String XPATH_DOC_ATTRIB = "Attribs/Attrib";
  protected static final String XPATH_DOC_ATTRIB_NAME = "@name";
  protected static final String XPATH_DOC_ATTRIB_VALUE = "@value";

  // document types
  protected static final String TYPE_SCRIPT = "script";
  /**
   * loadDocument compares these with equals against the Doc element's type attribute, so the
   * letter case must match exactly.
   */
  protected static final String TYPE_LKP = "lkp";
  protected static final String TYPE_FEED = "feed";
  protected static final String TYPE_PARAMS = "params";

  // generic
  protected static final String TYPE_OTHER = "other";
  protected static final String TYPE_ANY = "any";

  // script attributes
  protected static final String ATTRIB_PO_STATUS = "po_status";
  /**
   * Manifest attribute names that loadScript and loadLkp read; loadScript replaces most of them
   * with DocAttrsEnum database keys before the attributes are stored.
   */
  protected static final String ATTRIB_PO_STATUS_POST_URL =
    "po_status_post_url";
  protected static final String ATTRIB_MKTPLACE_CODE = "mktplace_code";
  protected static final String ATTRIB_SPEC_NAME = "spec_name";
  protected static final String ATTRIB_INPUT_SPEC_NAME = "input_spec_name";
  protected static final String ATTRIB_FEED_NAME = "feed_name";
  protected static final String ATTRIB_JSPLIKE = "jsplike";
  protected static final String ATTRIB_LKP_NAME = "name";
  protected static final String ATTRIB_LKP_TYPE = "type";
  protected static final String ATTRIB_LKP_SPEC = "spec";
  protected static final String ATTRIB_LKP_COL_COUNT = "col_count";
  protected static final String ATTRIB_LKP_SCRIPT_PATH = "script_path";
  protected static final String ATTRIB_CATALOG_ID_FROM_NAME =
    "catalog_id_from_name";
  protected static final String ATTRIB_CATEGORY_TREE_ID_FROM_NAME =
    "category_tree_id_from_name";
  /**
   * Unlike the *_from_name keys, these carry ids directly; loadScript only checks them with Checks
   * before moving the value to the database key.
   */
  protected static final String CATALOG_ID = "catalog_id";
  protected static final String CATEGORY_TREE_ID = "category_tree_id";
  protected static final String ATTRIB_CATALOG_ID = "CATALOG_ID";
  /**
   * loadScript looks this key up and resolves its value to a catalog id through the catalog
   * manager.
   */
  protected static final String ATTRIB_CATALOG_NAME = "CATALOG_NAME";

  // Container attributes
  protected static final String CONTAINER_TYPE = "container_type";
  /**
   * loadScript reads container_id only when container_type is present, and checks the two
   * together.
   */
  protected static final String CONTAINER_ID = "container_id";

  // Context
  private boolean m_bExportImport;
  /**
   * Set only by toggleExportImport; readXML calls it for every document once m_bExportImport is
   * true.
   */
  private ExportImportLogger expimpLogger;
  /**
   * Progress position and total passed to the logger; nCurrentCount is bumped only after a
   * document returns from loadDocument without an exception.
   */
  private int nCurrentCount;
  private int nTotalCount;
  /**
   * Shared context giving the document store, catalog and lookup managers and the database
   * transaction used by every loader.
   */
  protected AustinContext m_ctx;

  // load routines

  /**
   * Load other document
   *
   * @param path document local path (IN)
   * @param storePath document store path (IN)
   * @param attribs document attributes (IN)
   * @param encoding document local content encoding (IN)
   * @exception Exception if error occurs
   */
  protected void loadOther(String path, String storePath, HashMap attribs,
    String encoding)
    throws Exception {
    String docPath = new StringBuffer().append(System.getProperty("TOP")).
      append("/src/db").
        append(path).
          toString();

    // Any Throwable is caught and only printed, so a failed upload never reaches loadDocument or
    // readXML, and the next document in the manifest still loads.
    try {
      IDoc doc = m_ctx.getDocStoreMgr().upload(docPath, storePath, encoding);

      // The charset is recorded with the attributes so the stored document keeps the encoding the
      // local file was read with.
      attribs.put(DocAttrsEnum.CHARSET_ENUM.db, encoding);
      doc.setAttributes(attribs);
      System.out.println(new StringBuffer("+++ Loaded document <").
        append(docPath).append("> to <").append(storePath).append('>').
          toString());
    }
    catch (Throwable e) {
      System.out.println(new StringBuffer("--- Failed to load document <").
        append(docPath).append("> to <").append(storePath).append('>').
          toString());
      e.printStackTrace();
    }
  }

  /**
   * Load parameters document
   *
   * @param path document local path (IN)
   * @param storePath document store path (IN)
   * @param attribs document attributes (IN)
   * @param encoding document local content encoding (IN)
   * @exception Exception if error occurs
   */
  protected void loadParams(String path, String storePath, HashMap attribs,
    String encoding)
    throws Exception {
    attribs.put(DocAttrsEnum.CHARSET_ENUM.db, encoding);

    // specification
    String specName = (String) attribs.get(ATTRIB_INPUT_SPEC_NAME);

    // An input spec name is replaced by the spec's id, as text, under the script-input-spec key,
    // and the name key is removed so it is not stored next to the id.
    if (specName != null) {
      ISpec specId = m_ctx.getCatalogMgr().
        getSpecByName(specName, m_ctx.getCompanyId());

      // loadParams has no catch of its own, so this exception reaches readXML, which prints it and
      // goes on to the next Doc without advancing the progress counter.
      if (specId == null) {
        System.err.println(new StringBuffer("--- Unknown spec <").
          append(specName).append('>').toString());
        throw new Exception();
      }
      else {
        attribs.put(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db,
          new StringBuffer().append(specId.getId()).toString());
        attribs.remove(ATTRIB_INPUT_SPEC_NAME);
      }
    }

    // The document is created at storePath rather than uploaded from a file, so only the
    // attributes carry its data.
    IDoc doc = m_ctx.getDocStoreMgr().create(storePath, false);

    doc.setAttributes(attribs);
  }

  /**
   * Load feed document
   *
   * @param path document local path (IN)
   * @param storePath document store path (IN)
   * @param attribs document attributes (IN)
   * @exception Exception if error occurs
   */
  protected void loadFeed(String path, String storePath, HashMap attribs)
    throws Exception {
    String docPath = new StringBuffer().append(System.getProperty("TOP")).
      append("/src/db").
        append(path).
          toString();
    // The feed is looked up by the feed_name attribute.
    String feedName = (String) attribs.get(ATTRIB_FEED_NAME);

    try {
      // storeName keeps the last slash: storePath /feeds/in/orders.csv gives /orders.csv. A
      // storePath with no slash makes lastIndexOf return -1 and substring throw, which the catch
      // below reports as a failed load.
      String storeName =
        storePath.substring(storePath.lastIndexOf("/"));

      Feed feed = Feed.getByName(m_ctx, feedName);

      // An unknown feed is only reported: nothing is uploaded and no exception is raised.
      if (feed == null) {
        System.out.println(new StringBuffer(
          "--- Failed to load feed file: Feed Not Found <").
            append(docPath).
              append("> for <").append(feedName).append('>').
                toString());
      }
      else {
        // The upload uses the feed's own charset, because loadDocument passes no encoding to
        // loadFeed.
        m_ctx.getDocStoreMgr().upload(docPath, storePath,
          feed.getCharsetName());

        // Once the file is stored, Aggregation registers it against the feed's id under storeName
        // and storePath.
        Aggregation.
          storeFtfForFeed(m_ctx, feed.getFeedId(), storeName, storePath);
        System.out.println(new StringBuffer("+++ Loaded feed file <").
          append(docPath).append("> for <").append(feedName).
            append('>').toString());
      }
    }
    catch (Throwable e) {
      System.out.println(new StringBuffer("--- Failed to load feed file <").
        append(docPath).append("> for <").append(feedName).append('>').
          toString());
      e.printStackTrace();
    }
  }

  /**
   * Load lookup table document
   *
   * @param path document local path (IN)
   * @param storePath document store path (IN)
   * @param attribs document attributes (IN)
   * @param encoding document local content encoding (IN)
   * @exception Exception if error occurs
   */
  protected void loadLkp(String path, String storePath, HashMap attribs,
    String encoding)
    throws Exception {
    String docPath = new StringBuffer().append(System.getProperty("TOP")).
      append("/src/db").
        append(path).
          toString();
    // The name is read before the try so the failure message can include it.
    String name = (String) attribs.get(ATTRIB_LKP_NAME);

    // Upload, attribute setting and the lookup table update all run in one transaction that the
    // finally block either commits or rolls back.
    m_ctx.getDBContext().useTransaction();

    boolean bCommit = false;

    try {
      IDoc doc = m_ctx.getDocStoreMgr().upload(docPath, storePath, encoding);

      attribs.put(DocAttrsEnum.CHARSET_ENUM.db, encoding);
      doc.setAttributes(attribs);
      System.out.println(new StringBuffer(
        "+++ Loaded lookup table file <").
          append(StringUtils.escapeTop(docPath)).
            append("> to <").append(storePath).append('>').toString());

      String type = (String) attribs.get(ATTRIB_LKP_TYPE);
      String specName = (String) attribs.get(ATTRIB_LKP_SPEC);
      String path0 = (String) attribs.get(ATTRIB_LKP_SCRIPT_PATH);

      // All four attributes are required. The check runs after the upload, so a missing one rolls
      // back the transaction the upload already ran in.
      if ( (name == null) || (type == null) || (specName == null) ||
          (path0 == null)) {
        System.err.println(new StringBuffer(
          "--- Unspecified name, type, spec, or script path <").
            append(attribs).append('>').toString());
        throw new Exception();
      }

      ISpec spec = null;

      if (specName != null) {
        spec =
          m_ctx.getCatalogMgr().getSpecByName(specName,
          m_ctx.getCompanyId());

        if (spec == null) {
          System.err.println(new StringBuffer("--- Unknown spec <").
            append(specName).append('>').toString());
          throw new Exception();
        }
      }

      // An existing table with this name is reused; otherwise a new one is built from the resolved
      // spec and type. Either way it is then updated from the script path and the stored document.
      IMutableLookupTable lkp = m_ctx.getLkpMgr().getMutableByName(name);

      if (lkp == null) {
        lkp = m_ctx.getLkpMgr().newLookupTable(name, spec, type);
      }

      lkp.update(path0, storePath, null);
      System.out.println(new StringBuffer(
        "+++ Loaded lookup table file <").
          append(docPath).append("> into <").append(name).append('>').
            toString());
      // bCommit turns true only as the last step, so any exception before it, including the bare
      // exceptions thrown above, leads to rollback.
      bCommit = true;
    }
    catch (Throwable e) {
      bCommit = false;
      System.out.println(new StringBuffer(
        "--- Failed to load lookup table file <").
          append(docPath).append("> into <").append(name).append('>').
            toString());
      e.printStackTrace();
    }
    finally {
      // The commit or rollback happens even though the exception itself is swallowed, so callers
      // see no error either way.
      if (bCommit) {
        m_ctx.getDBContext().commit();
      }
      else {
        m_ctx.getDBContext().rollback();
      }
    }
  }

  /**
   * Load script document
   *
   * @param path document local path (IN)
   * @param content document contents (IN)
   * @param storePath document store path (IN)
   * @param attribs document attributes (IN)
   * @param encoding document local content encoding (IN)
   * @exception Exception if error occurs
   */
  protected void loadScript(String path, String content, String storePath,
    HashMap attribs,
    String encoding)
    throws Exception {
    String docPath = new StringBuffer().append(System.getProperty("TOP")).
      append("/src/db").
        append(path).
          toString();
    // Inline content is logged as the word inline instead of a file path.
    String displayPath = (content != null)
      ? "inline"
      : StringUtils.escapeTop(docPath);

    try {
      // The jsplike attribute is read with false as the fallback given to checkString.
      // Boolean.valueOf yields true only for the text true in any letter case, so a value like yes
      // parses as false. The original text is stored back at the end.
      String jsplike =
        StringUtils.checkString((String) attribs.get(ATTRIB_JSPLIKE), "false");
      boolean bJsplike = Boolean.valueOf(jsplike).booleanValue();
      IDoc doc = null;

      // parse the script first so that invalid scripts are not stored
      if ( (content != null) && (path == null)) {
        // Inline content with no LocalPath: after parsing, an empty document is created and then
        // given the text.
        Script.getScript(m_ctx, new StringReader(content), bJsplike);
        doc = m_ctx.getDocStoreMgr().create(storePath, false);
        doc.setContent(content);
      }
      else if ( (content == null) && (path != null)) {
        // A file source is parsed through a reader over the local path in the given encoding, then
        // uploaded.
        Script.getScript(m_ctx, new AustinReader(docPath,
          encoding), bJsplike);
        doc = m_ctx.getDocStoreMgr().upload(docPath, storePath, encoding);
      }
      else {
        // Both sources present, or neither, is rejected; the catch below reports it like any other
        // failure.
        throw new AustinException("Content xor LocalPath must be defined");
      }
      // company
      String mktplaceCode = (String) attribs.get(ATTRIB_MKTPLACE_CODE);

      // Each manifest key below follows one pattern: resolve the name, throw a bare exception if
      // it is unknown, put the resolved values under DocAttrsEnum keys and remove the manifest
      // key. The document is already stored here, so a failed lookup leaves it without any of
      // these attributes, because setAttributes is never reached.
      if (mktplaceCode != null) {
        GenSecCmpCompany company =
          GenSecCmpCompanyTable.getByCode(m_ctx, mktplaceCode);

        if (company == null) {
          System.err.println(new StringBuffer(
            "--- Unknown company code <").
              append(mktplaceCode).append('>').toString());
          throw new Exception();
        }
        else {
          // Both the company id and the company name are stored, so one mktplace_code becomes two
          // attributes and the code key is dropped.
          attribs.put(DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db,
            new StringBuffer().append(company.getCompanyId()).toString());
          attribs.put(DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db,
            company.getCompanyName());
          attribs.remove(ATTRIB_MKTPLACE_CODE);
        }
      }
      // PO status
      String poStatus = (String) attribs.get(ATTRIB_PO_STATUS);
      if (poStatus != null) {
        attribs.put(DocAttrsEnum.ATTR_PO_STATUS_ENUM.db, poStatus);
        attribs.remove(ATTRIB_PO_STATUS);
      }
      // PO status post URL
      String poStatusPostUrl = (String) attribs.get(ATTRIB_PO_STATUS_POST_URL);
      if(poStatusPostUrl != null)
      {
        attribs.put(DocAttrsEnum.ATTR_PO_STATUS_POST_URL_ENUM.db, poStatusPostUrl);
        attribs.remove(ATTRIB_PO_STATUS_POST_URL);
      }
        
      // specification
      String specName = (String) attribs.get(ATTRIB_SPEC_NAME);

      // spec_name yields both the spec id and the spec's name as the catalog manager holds it.
      if (specName != null) {
        ISpec specId = m_ctx.getCatalogMgr().
          getSpecByName(specName, m_ctx.getCompanyId());

        if (specId == null) {
          System.err.println(new StringBuffer("--- Unknown spec <").
            append(specName).append('>').toString());
          throw new Exception();
        }
        else {
          attribs.put(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db,
            new StringBuffer().append(specId.getId()).toString());
          attribs.put(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db,
            specId.getName());
          attribs.remove(ATTRIB_SPEC_NAME);
        }
      }
      // input spec
      specName = (String) attribs.get(ATTRIB_INPUT_SPEC_NAME);

      if (specName != null) {
        ISpec specId = m_ctx.getCatalogMgr().
          getSpecByName(specName, m_ctx.getCompanyId());

        if (specId == null) {
          System.err.println(new StringBuffer("--- Unknown spec <").
            append(specName).append('>').toString());
          throw new Exception();
        }
        else {
          attribs.put(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db,
            new StringBuffer().append(specId.getId()).toString());
          attribs.put(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db,
            specId.getName());
          attribs.remove(ATTRIB_INPUT_SPEC_NAME);
        }
      }

      // The *_from_name keys resolve catalog and category tree names through the catalog manager
      // into the id keys.
      String catalogIdFromName =
        (String) attribs.get(ATTRIB_CATALOG_ID_FROM_NAME);

      if (catalogIdFromName != null) {
        ICatalog catalog = m_ctx.getCatalogMgr().
          getCatalogByName(catalogIdFromName);

        if (catalog == null) {
          System.err.println(new StringBuffer("--- Unknown catalog <").
            append(catalogIdFromName).append('>').toString());
          throw new Exception();
        }
        else {
          attribs.put(DocAttrsEnum.CATALOG_ID_ENUM.db,
            new StringBuffer().append(catalog.getId()).toString());
          attribs.remove(ATTRIB_CATALOG_ID_FROM_NAME);
        }
      }
      String categoryTreeIdFromName =
        (String) attribs.get(ATTRIB_CATEGORY_TREE_ID_FROM_NAME);

      if (categoryTreeIdFromName != null) {
        ICategoryTree category = m_ctx.getCatalogMgr().
          getCategoryTreeByName(categoryTreeIdFromName);

        if (category == null) {
          System.err.println(new StringBuffer("--- Unknown category tree <").
            append(categoryTreeIdFromName).append('>').toString());
          throw new Exception();
        }
        else {
          attribs.put(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db,
            new StringBuffer().append(category.getId()).toString());
          attribs.remove(ATTRIB_CATEGORY_TREE_ID_FROM_NAME);
        }
      }
      // catalog_id is handled after catalog_id_from_name and writes the same database key, so when
      // both are given, catalog_id's value wins.
      String catalogIdText = (String) attribs.get(CATALOG_ID);

      if (catalogIdText != null) {
        if (!Checks.isCatalogIdValid(catalogIdText)) {
          System.err.println(new StringBuffer("--- Unknown catalog id <").
            append(catalogIdText).append('>').toString());
          throw new Exception();
        }
        else {
          attribs.remove(CATALOG_ID);
          attribs.put(DocAttrsEnum.CATALOG_ID_ENUM.db, catalogIdText);
        }
      }
      // In the same way, category_tree_id overrides category_tree_id_from_name when both are
      // present.
      String categoryTreeText = (String) attribs.get(CATEGORY_TREE_ID);

      if (categoryTreeText != null) {
        if (!Checks.isCategoryTreeIdValid(categoryTreeText)) {
          System.err.println(new StringBuffer(
            "--- Unknown category tree id <").
              append(categoryTreeText).append('>').toString());
          throw new Exception();
        }
        else {
          attribs.remove(CATEGORY_TREE_ID);
          attribs.put(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db,
            categoryTreeText);
        }
      }
      // The assignment reuses catalogIdText. This key is handled last, so a CATALOG_NAME attribute
      // overrides both earlier catalog id sources.
      if ( (catalogIdText = (String) attribs.get(ATTRIB_CATALOG_NAME)) !=
          null) {
        int catalogId =
          m_ctx.getCatalogMgr().getCatalogIdByName(catalogIdText);

        attribs.put(DocAttrsEnum.CATALOG_ID_ENUM.db,
          new StringBuffer().append(catalogId).toString());
      }
      // container
      String containerType = (String) attribs.get(CONTAINER_TYPE);

      if (containerType != null) {
        String containerId = (String) attribs.get(CONTAINER_ID);
        // Valid only if the type equals the catalog type and the id passes the catalog check, or
        // the type equals the category tree type and the id passes that check. Any other type
        // string fails.
        boolean bValid =
          (containerType.equals(ContainerTypeEnum.CATALOG_ENUM.db) &&
           Checks.isCatalogIdValid(containerId)) ||
          (containerType.equals(ContainerTypeEnum.CATEGORY_TREE_ENUM.db) &&
           Checks.isCategoryTreeIdValid(containerId));

        if (!bValid) {
          System.err.println(new StringBuffer(
            "--- Unknown container type of ").
              append(containerType).append(" and container id <").
                append(containerId).append('>').toString());
          throw new Exception();
        }
        else {
          attribs.remove(CONTAINER_TYPE);
          attribs.put(DocAttrsEnum.CONTAINER_TYPE_ENUM.db, containerType);
          attribs.remove(CONTAINER_ID);
          attribs.put(DocAttrsEnum.CONTAINER_ID_ENUM.db, containerId);
        }
      }
      // set attributes    
      attribs.remove(ATTRIB_JSPLIKE);
      attribs.put(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, jsplike);
      attribs.put(DocAttrsEnum.CHARSET_ENUM.db, encoding);
      doc.setAttributes(attribs);
      System.out.println(new StringBuffer(
        "+++ Loaded script <").
          append(displayPath).append("> to <").append(storePath).
            append('>').toString());
    }
    catch (Throwable e) {
      System.out.println(new StringBuffer(
        "--- Failed to load script <").
          append(displayPath).append("> to <").append(storePath).
            append('>').toString());
      e.printStackTrace();
    }
  }

  /**
   * Load generic document
   *
   * @param path document local path (IN)
   * @param storePath document store path (IN)
   * @param attribs document attributes (IN)
   * @param encoding document local content encoding (IN)
   * @exception Exception if error occurs
   */
  private final void loadAny(String path, String storePath,
    HashMap attribs, String encoding)
    throws Exception {
    try {
      // Unlike loadOther, the path is used as given, with no TOP prefix; readXML has already
      // joined it with the base directory.
      IDoc doc = m_ctx.getDocStoreMgr().upload(path, storePath, encoding);
      attribs.put(DocAttrsEnum.CHARSET_ENUM.db, encoding);
      // Attributes go through loadDocAttributes, which turns names into ids, instead of being set
      // as read.
      loadDocAttributes(doc, attribs);
      // In export/import mode the success line is not printed here, because readXML reports it to
      // the logger.
      if (!m_bExportImport)
      {
        System.out.println(new StringBuffer("+++ Loaded document <").
          append(path).append("> to <").append(storePath).append('>').
            toString());

      }
    }
    catch (Throwable e) {
      System.out.println(new StringBuffer("--- Failed to load document <").
        append(path).append("> to <").append(storePath).append('>').
          toString());
      e.printStackTrace();
    }
  }

  /**
   * Load document attributes
   *
   * @param doc document (IN)
   * @param attribs document attributes (IN)
   * @exception Exception if error occurs
   */
  private final void loadDocAttributes(IDoc doc, HashMap attribs)
    throws Exception {
    String docPath = doc.getPath();
    // A fresh map collects the translated pairs, and only that map is passed to setAttributes, so
    // entries that fail or resolve to null are left out.
    HashMap attrs = new HashMap();
    Iterator keys = attribs.entrySet().iterator();

    while (keys.hasNext()) {
      Map.Entry entry = (Map.Entry) keys.next();
      String key = (String) entry.getKey();
      String val = (String) entry.getValue();

      // Keys unknown to DocAttrsEnum give null and are copied unchanged, as are known keys with no
      // case below.
      DocAttrsEnum en = DocAttrsEnum.getEnumFromDbName(key);
      String aKey = null;
      String aVal = null;

      try {
        if (en != null) {
          // The cases follow two patterns. Some rename key and turn val from a name into an id.
          // Others keep the entry as it is and add a derived aKey/aVal pair computed from a
          // companion name attribute in the same map.
          switch (en.num) {
            case 8:
              aKey = DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db;
              aVal = getMarketplaceIdByName( (String) attribs.
                get(DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db));
              break;
            case 46:
              key = DocAttrsEnum.SPEC_ID_ENUM.db;
              val = getSpecIdByName(val);
              break;
            case 13:
              aKey = DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db;
              String specName = (String) attribs.
                get(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db);

              // The literal None as input spec name means no input spec id is added.
              if ("None".equals(specName)) {
                aVal = null;
              }
              else {
                aVal = getSpecIdByName(specName);
              }
              break;
            case 19:
              aKey = DocAttrsEnum.ATTR_SPEC_ID_ENUM.db;
              aVal = getSpecIdByName( (String) attribs.
                get(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db));
              break;
            case 15:
              aKey = DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.
                db;
              aVal = getSpecIdByName( (String) attribs.
                get(DocAttrsEnum.
                ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM.
                db));
              break;
            case 22:
              key = DocAttrsEnum.CATALOG_ID_ENUM.db;
              val = getCatalogIdByName(val);
              break;
            case 24:
              key = DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db;
              val = getCategoryTreeIdByName(val);
              break;
            case 6:
              key = DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db;
              val = getLookupIdByName(val);
              break;
            case 29:
              key = DocAttrsEnum.DATA_SOURCE_ID_ENUM.db;
              val = getDataSourceIdByName(val);
              break;
            case 35:
              key = DocAttrsEnum.FEED_ID_ENUM.db;
              val = getFeedIdByName(val);
              break;
            // The container id is resolved according to the container type attribute, which must
            // be in the same map.
            case 52:
              key = DocAttrsEnum.CONTAINER_ID_ENUM.db;
              val = getContainerIdByName(val,
                (String) attribs.get(DocAttrsEnum.CONTAINER_TYPE_ENUM.db));
              break;
            case 48:
              key = DocAttrsEnum.
                CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db;
              val = getCatalogIdByName(val);
              break;
            case 50:
              key = DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.
                db;
              val = getCatalogIdByName(val);
              break;
          }
        }

      }
      catch (Throwable t) {
        // A failed lookup is logged and the loop goes on. If key was already renamed, it is
        // cleared so the untranslated value is not stored under the id key; if it was not renamed,
        // the original pair is kept. Any aKey pair is dropped, because aVal was never set.
        System.err.println(new StringBuffer(
          "--- Skipping attribute <").
            append(key).append("> for <").
              append(docPath).append('>').toString());
        t.printStackTrace(System.err);
        if (!entry.getKey().equals(key)) {
          key = null;
        }
      }
      // A null value from a helper drops the pair instead of storing null.
      if ( (key != null) && (val != null)) {
        attrs.put(key, val);
      }
      if ( (aKey != null) && (aVal != null)) {
        attrs.put(aKey, aVal);
      }
    }
    doc.setAttributes(attrs);
  }

  /**
   * Load document
   *
   * @param type document type (IN)
   * @param path document local path (IN)
   * @param content document contents (IN)
   * @param storePath document store path (IN)
   * @param attribs document attributes (IN)
   * @param encoding document local contents encoding (IN)
   * @exception Exception if error occurs
   */
  protected void loadDocument(String type, String path, String content,
    String storePath, HashMap attribs, String encoding)
    throws Exception {
    // Dispatch is by exact type string. An unknown type is only printed, so readXML still counts
    // that document as imported.
    if (TYPE_SCRIPT.equals(type)) {
      loadScript(path, content, storePath, attribs, encoding);
    }
    else if (TYPE_LKP.equals(type)) {
      loadLkp(path, storePath, attribs, encoding);
    }
    else if (TYPE_FEED.equals(type)) {
      loadFeed(path, storePath, attribs);
    }
    else if (TYPE_PARAMS.equals(type)) {
      loadParams(path, storePath, attribs, encoding);
    }
    else if (TYPE_OTHER.equals(type)) {
      loadOther(path, storePath, attribs, encoding);
    }
    else if (TYPE_ANY.equals(type)) {
      loadAny(path, storePath, attribs, encoding);
    }
    else {
      System.err.println(new StringBuffer("--- Unknown document type <").
        append(type).append('>').toString());
    }
  }

  /**
   * Turns on export/import mode and keeps the logger. It must be called before readXML with a
   * non-null logger, since readXML calls the logger for every document once the flag is set.
   * Nothing here turns the mode off again.
   */
  public void toggleExportImport(ExportImportLogger p_logger)
  {
    this.m_bExportImport = true;
    this.expimpLogger = p_logger;
  }

  /**
   * Read XML file and load documents
   *
   * @param xmlPath input XML document path (IN)
   * @param encoding XML file local encoding (IN)
   * @exception Exception if error occurs
   */
  public void readXML(String xmlPath, String encoding) throws Exception {
    // An empty base directory is passed, so each LocalPath is joined with it before use.
    readXML("", xmlPath, encoding);
  }

  /**
   * Read XML file and load documents
   *
   * @param docDir document local base directory (IN)
   * @param xmlPath input XML document path (IN)
   * @param encoding XML file local encoding (IN)
   * @exception Exception if error occurs
   */
  public void readXML(String docDir, String xmlPath, String encoding)
    throws Exception {
    BufferedReader reader =
      new BufferedReader(new AustinReader(xmlPath, encoding));
    // The whole manifest is parsed into a DOM, and every Doc child of the root is collected up
    // front, so nTotalCount is known before any load starts.
    AustinNode rootNode = new AustinNode(XMLUtils.read(reader, false).
                                         getDocumentElement());
    AustinNode[] nodes = rootNode.getNodes(XPATH_DOC);

    nTotalCount = nodes.length;
    for (int i = 0; i < nodes.length; i++) {
      String type = nodes[i].getValue(XPATH_DOC_TYPE);
      // LocalPath and Content are read with false as the second argument and are each tested for
      // null afterward; when present, the path is joined with docDir.
      String path = nodes[i].getValue(XPATH_DOC_LOCALPATH, false);

      if (path != null) {
        path = StringUtils.concatPath(docDir, path);
      }

      String content = nodes[i].getValue(XPATH_DOC_CONTENT, false);
      String storePath = nodes[i].getValue(XPATH_DOC_STOREPATH);
      HashMap attribs = new HashMap();
      AustinNode[] attribNodes = nodes[i].getNodes(XPATH_DOC_ATTRIB, false);

      if (attribNodes != null) {
        // Attribute names become map keys, so a repeated name keeps its last value.
        for (int j = 0; j < attribNodes.length; j++) {
          attribs.put(attribNodes[j].getValue(XPATH_DOC_ATTRIB_NAME),
                      attribNodes[j].getValue(XPATH_DOC_ATTRIB_VALUE));
        }
      }
      try {
        // The charset key is added before dispatch; most loaders put the same value again.
        attribs.put(DocAttrsEnum.CHARSET_ENUM.db, encoding);
        loadDocument(type, path, content, storePath, attribs, encoding);
        if(this.m_bExportImport == true)
        {
          // The counter is passed and then incremented, so the first success reports 1 of
          // nTotalCount; failures caught below don't advance it.
          this.expimpLogger.logMessage(this.m_ctx,new StringBuffer("imported [").append(storePath).append(']').toString(),nCurrentCount++,nTotalCount);
        }
      }
      catch(Exception ex)
      {
         // Only exceptions that escape the loader arrive here, such as those from loadParams; the
         // loop continues with the next Doc.
         if(m_bExportImport)
            this.expimpLogger.logError(this.m_ctx,new StringBuffer("importing ").append(storePath).toString());
         
         ex.printStackTrace(System.err);
      }
    }
  }

  // --------------------------------------------------------------------------
  // Get id by name
  // --------------------------------------------------------------------------
  private final String getMarketplaceIdByName(String name) throws Exception {
    return null;
  }

  /**
   * The marker text **All Objects** maps to the fixed id -2 without a lookup; any other name goes
   * to the catalog manager, and its result is returned as text. A null name throws
   * NullPointerException on equals, which loadDocAttributes catches before skipping the attribute.
   */
  private final String getCatalogIdByName(String name) throws Exception {
    if (name.equals("**All Objects**"))
    {
      return "-2";
    }
    else
    {
      System.out.println(new StringBuffer("CAME HERE FOR DOC ++++++++++++++++").append(name).toString());
      return new StringBuffer().append(m_ctx.getCatalogMgr().getCatalogIdByName(name)).toString();
    }
  }

  /**
   * Same marker handling as getCatalogIdByName, but resolved through the category tree lookup.
   */
  private final String getCategoryTreeIdByName(String name) throws Exception {
    if (name.equals("**All Objects**"))
      return "-2";
    else
      return new StringBuffer().append(m_ctx.getCatalogMgr().getCategoryTreeIdByName(name)).toString();
  }

  private final String getLookupIdByName(String name) throws Exception {
    return new StringBuffer().append(m_ctx.getCatalogMgr().getCatalogIdByName(name)).toString();
  }

  private final String getMsgIdByName(String name) {
    return null;
  }

  private final String getDataSourceIdByName(String name) {
    return null;
  }

  private final String getFeedIdByName(String name) {
    return null;
  }

  /**
   * The catalog manager's spec id for the name is returned as text.
   */
  private final String getSpecIdByName(String name) throws Exception {
    return new StringBuffer().append(m_ctx.getCatalogMgr().getSpecIdByName(name)).toString();
  }

  /**
   * After the marker check, the container type picks the lookup. A type other than catalog or
   * category tree yields null, and loadDocAttributes then drops the container id.
   */
  private final String getContainerIdByName(String name, String type) throws Exception
  {
    if (name.equals("**All Objects**"))
      return "-2";
    else
    {
      ContainerTypeEnum typeEnum = ContainerTypeEnum.getEnumFromDbName(type);
      if (typeEnum == ContainerTypeEnum.CATALOG_ENUM)
         return new StringBuffer().append(m_ctx.getCatalogMgr().getCatalogIdByName(name)).toString();
      else if (typeEnum == ContainerTypeEnum.CATEGORY_TREE_ENUM)
         return new StringBuffer().append(m_ctx.getCatalogMgr().getCategoryTreeIdByName(name)).toString();
      else
         return null;
    }
  }

  /**
   * Main method
   *
   * @param args command line arguments
   */
  public static void main(String[] args) {
    // Two modes: -M followed by manifest files, or company_code user_name file_name with an
    // optional encoding. Fewer than two arguments prints the usage.
    if (args.length < 2) {
      System.err.println(
        "--- Usage: java selnovel.util.DocLoader company_code user_name file_name (encoding)");
    }
    else if (args[0].equals("-M")) {
      // The -M mode takes its company code and encoding from these fixed values instead of the
      // arguments.
      String companyId = "staples";
      String encoding = "Cp1252";
      AustinContext ctx =
        new AustinContext();

      ctx.getSecurityContext().
        setCompanyId(1);
      try {
        // Each file runs in its own transaction and is committed before the next. An exception
        // rolls back the current file and stops the loop, and earlier files stay committed.
        if (ctx.getSecurityContext().setEffCmpUsingCode(companyId)) {
          for (int i = 1; i < args.length; i++) {
            String fileName = args[i];

            ctx.getDBContext().useTransaction();
            new DocLoader(ctx).readXML(fileName, encoding);
            ctx.getDBContext().commit();
          }
          // The count is the number of file arguments, printed only after all of them loaded.
          System.err.println(new StringBuffer("Loaded ").append(args.length - 1).
                             append(" scripts.").toString());
        }
        else {
          System.err.println(new StringBuffer(
            "--- Unknown company code <").
              append(companyId).append('>').toString());
        }
      }
      catch (Exception e) {
        ctx.getDBContext().rollback();
        e.printStackTrace(System.err);
      }
    }
    else if (args.length < 3) {
      System.err.println(
        "--- Usage: java selnovel.util.DocLoader company_code user_name file_name (encoding)");
    }
    else {
      String companyCode = args[0];
      String userName = args[1];
      String fileName = args[2];
      String encoding;
      // A fourth argument sets the encoding, with Const.CHARSET_VALUE given to checkString as the
      // fallback; otherwise that default is used.
      if (args.length == 4) {
        encoding = StringUtils.checkString(args[3], Const.CHARSET_VALUE);
      }else{
          encoding = Const.CHARSET_VALUE;
      }

      AustinContext ctx = new AustinContext();

      ctx.getSecurityContext().
        setCompanyId(1);
      // One transaction spans the user check and the whole manifest, and it is committed at the
      // end even when the user check failed and nothing was read.
      ctx.getDBContext().useTransaction();
      try
      {
        // check user company
        boolean bUser;
        // A missing company or user raises AustinException, which is caught right here to set
        // bUser false; other exceptions reach the outer catch and roll back.
        try
        {
          // checking company
          GenSecCmpCompany dtoCompany = GenSecCmpCompanyTable.getByCode(ctx,companyCode);
          if( dtoCompany == null )
          {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_COMPANY,new Object[]{companyCode}));
          }
          // checking user
          GenSecScuUser dtoUser = GenSecScuUserTable.getByUserCompany(ctx,userName,dtoCompany.getCompanyId());
          if( dtoUser == null )
          {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USER,new Object[]{userName}));
          }
          // load user data and check is user available  
          ctx.getSecurityContext().getUserData(dtoUser.getUserId(),dtoUser.getCompanyId());           
          bUser = true;
        }catch( AustinException ex )
        {
          bUser = false;
        }
        if( !bUser )
        {
          System.err.println(new StringBuffer("--- Unknown company code <").append(companyCode).append('>').toString());
        }
        else
        {
            // The perf log is reset, then wraps the load in matching begin and end labels
            // (DocLoader::docs.xml for a file named docs.xml) and is dumped afterward.
            ctx.getPerfLog().reset();
            ctx.getPerfLog().begin(new StringBuffer("DocLoader::").append(fileName).toString());
    	    new DocLoader(ctx).readXML(fileName, encoding);
            ctx.getPerfLog().end(new StringBuffer("DocLoader::").append(fileName).toString());
            ctx.getPerfLog().dump();
        }
        ctx.getDBContext().commit();
      }
      catch (Exception e) {
        ctx.getDBContext().rollback();
        e.printStackTrace(System.err);
      }
    }
    // The exit status is 0 on every path, including usage errors and failures.
    System.exit(0);
  }

  // --------------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------------

  /**
   * Default initialization
   */
  private final void initDefaults() {
    // nCurrentCount starts at 1 so progress messages count from one.
    m_bExportImport = false;
    expimpLogger = null;
    nCurrentCount = 1;
    nTotalCount = 0;
  }

  /**
   * Construct DocLoader
   */
  public DocLoader(AustinContext p_ctx) {
    // Defaults are set first, so a new loader starts outside export/import mode until
    // toggleExportImport is called.
    initDefaults();
    this.m_ctx = p_ctx;
  }
}
