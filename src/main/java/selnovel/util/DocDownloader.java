/*
 * Downloads documents from the context's document store into local files and describes each one in
 * an XML list of Doc elements holding a type, a local path, a store path and attributes. One route
 * is download(), which adds an entry map per document to m_alDocs; writeXML(String) then writes
 * that list, so both must run on the same instance, in that order. The other route is the array
 * overload of writeXML, which downloads each store path and writes its entry at once. That route
 * maps id attributes to names through writeDocAttributes and the get*NameById helpers. main reads
 * command-line parameters, sets the effective company, runs one route in a transaction and
 * commits.
 */
package selnovel.util;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.DocLoaderTypesEnum;
import austin.error.AustinException;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import selnovel.interfaces.IDoc;

import elderix.utils.ExportImportLogger;

public class DocDownloader  { 
  
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/selnovel/util/DocDownloader.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  
  /**
   * Context supplying the document store manager and catalog manager for every lookup and
   * download; assigned once by the constructor.
   */
  protected AustinContext m_ctx;
  /**
   * One HashMap per downloaded document, keyed by XPATH_DOC_TYPE, XPATH_DOC_LOCALPATH,
   * XPATH_DOC_STOREPATH and XPATH_DOC_ATTRIB (a name-to-value HashMap); appended by downloadLkp
   * and downloadScript and read only by writeXML(String).
   */
  protected ArrayList m_alDocs;

  /**
   * the following variables are used for export/import,
   * they are set by toggleExportImport()
   */
  private boolean m_bImportExport;
  private ExportImportLogger expimpLogger;
  
  /*
   * Constants
   */
  /**
   * Doc-related
   */
  protected static final String XPATH_DOC = "Doc";
  /**
   * These names serve twice: as element and attribute names in the written XML and as keys of the
   * entry maps in m_alDocs. XPATH_DOC_ATTRIB keys the attribute map, while XPATH_DOC_ATTRIBS is
   * only the wrapping element.
   */
  protected static final String XPATH_DOC_TYPE = "type";
  protected static final String XPATH_DOC_LOCALPATH = "LocalPath";
  protected static final String XPATH_DOC_CONTENT = "Content";
  protected static final String XPATH_DOC_STOREPATH = "StorePath";
  protected static final String XPATH_DOC_ATTRIBS = "Attribs";
  protected static final String XPATH_DOC_ATTRIB = "Attrib";
  protected static final String XPATH_DOC_ATTRIB_NAME = "name";
  protected static final String XPATH_DOC_ATTRIB_VALUE = "value";

  /**
   * Doc types
   */
  protected static final String TYPE_SCRIPT      = "script";
  /**
   * download() matches these type strings exactly, while main compares them ignoring case.
   */
  protected static final String TYPE_LKP      = "lkp";
  protected static final String TYPE_FEED      = "feed";

  /**
   * Names of the attributes collected from the AustinContext
   */
  protected static final String ATTRIB_CATALOG_ID = "CATALOG_ID";
  /**
   * downloadScript matches CATALOG_ID ignoring case and writes CATALOG_NAME in its place when the
   * id resolves to a name.
   */
  protected static final String ATTRIB_CATALOG_NAME = "CATALOG_NAME";


	// -------------------------------------------------------------------------
  /**
   * Writes the XML tree containing the downloaded local DocStore documents.
   */
  // -------------------------------------------------------------------------
  public String writeXML(String sXMLPath) throws Exception {

    StringBuffer sb = new StringBuffer();
    // The file is created or overwritten; its parent directory must already exist, unlike in the
    // array overload, which creates it first.
    BufferedWriter bw = new BufferedWriter(new FileWriter(new File(sXMLPath)));
    bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    bw.write("<DocListXML>\n");  

    // each doc have one HashMap to hold outputs
    HashMap hFileEntry;

    for (int i=0;i<m_alDocs.size();i++) {
    	// Entries are written in the order they were added to m_alDocs, one Doc element each.
    	hFileEntry = (HashMap)m_alDocs.get(i);
      bw.write("\t<" + XPATH_DOC + " " + XPATH_DOC_TYPE + "=\"" + 
          (String)hFileEntry.get(XPATH_DOC_TYPE) + "\"" + ">\n");
      bw.write("\t\t<" + XPATH_DOC_LOCALPATH + ">" +
          (String)hFileEntry.get(XPATH_DOC_LOCALPATH) +
          "</" + XPATH_DOC_LOCALPATH + ">\n");
      bw.write("\t\t<" + XPATH_DOC_STOREPATH + ">" + 
          (String)hFileEntry.get(XPATH_DOC_STOREPATH) +
          "</" + XPATH_DOC_STOREPATH + ">\n");
      bw.write("\t\t<" + XPATH_DOC_ATTRIBS + ">\n");
      // The attribute map is read from the "Attrib" key; every entry built by downloadLkp and
      // downloadScript has one, and an entry without it would throw NullPointerException on the
      // next line.
      HashMap hAtt = 
        (HashMap)hFileEntry.get(XPATH_DOC_ATTRIB);

      Set set = hAtt.entrySet(); 
    	Map.Entry entry;
    	String sName, sValue;

      // HashMap iteration order decides the order of Attrib elements, so it is unspecified; each
      // pair is also echoed to standard output.
      for (Iterator iterator = set.iterator(); iterator.hasNext();) {
      	entry = (Entry) iterator.next();
      	sName = (String)entry.getKey();
      	sValue = (String)entry.getValue();
      	System.out.println(sName+" -----  "+sValue);
        bw.write("\t\t\t<" + XPATH_DOC_ATTRIB + " " + XPATH_DOC_ATTRIB_NAME + "=\"" +
        		sName + "\" " + 
            XPATH_DOC_ATTRIB_VALUE + "=\"" + sValue + "\"" + "/>\n");

      }
      bw.write("\t\t</" + XPATH_DOC_ATTRIBS + ">\n");
      bw.write("\t</" + XPATH_DOC + ">\n");
    }
    bw.write("</DocListXML>\n");
    bw.flush();
    bw.close();

    return sb.toString();
  }
  
  
  /**
   * 
   * @param expimpLogger  a logger to log failures in persistency
   */
  public void toggleExportImport(ExportImportLogger expimpLogger){
  	// Sets the flag and stores the logger; this_() starts them as false and null, and nothing in
  	// this class sets them back after a toggle.
  	this.m_bImportExport = true;
  	this.expimpLogger = expimpLogger;
  }

  // -------------------------------------------------------------------------
  /**
   * Downloads the documents of the given type under the given subtree
   * into a local folder.
   * @param sType One of "script", "lkp", "feed"
   * @param sLocalRootPath eg. "lkp/"
   */
  // -------------------------------------------------------------------------
  public void download(String sType, String sSubTreePath,
      String sLocalRootPath) throws AustinException {
    // The match is exact and case-sensitive: "LKP" prints the unknown-type message, and an unknown
    // type adds nothing to m_alDocs, so a later writeXML(String) writes an empty list.
    if (TYPE_SCRIPT.equals(sType))
      downloadScript(sType, sSubTreePath, sLocalRootPath);
    else if (TYPE_LKP.equals(sType))
      downloadLkp(sType, sSubTreePath, sLocalRootPath);
    else if (TYPE_FEED.equals(sType))
      downloadFeed(sType, sSubTreePath, sLocalRootPath);
    else
      System.err.println("--- Unknown document type <" + sType + '>');
  }

  // -------------------------------------------------------------------------
  /**
   * @param sLocalRootPath a local root path ending with "/"
   */
  // -------------------------------------------------------------------------
  private final void downloadLkp(String sType, String sSubTreePath,
      String sLocalRootPath) throws AustinException {

    // Each store path returned for the subtree is downloaded once and gets one entry.
    String[] subTreePaths = m_ctx.getDocStoreMgr().getSubTree(sSubTreePath);

    // the directory where the lkp docs are physically stored
    String sLocalHardPath = System.getProperty("TOP") + "/src/db" + sLocalRootPath;
    // The physical target is the TOP system property plus "/src/db" plus the root path; with
    // TOP=/opt/app and "/lkp/" this gives "/opt/app/src/db/lkp/". An unset TOP makes the
    // concatenation begin with "null".
    String sFileName, sFilePathFrom, sFilePathTo;
    for (int i=0;i<subTreePaths.length;i++) {
      // Spaces in the document name become underscores, so a document named "My Table" is written
      // as "My_Table" with no suffix.
      sFileName = StringUtils.replaceString(
          StringUtils.getNameFromPath(subTreePaths[i]),
          " ", "_");
      sFilePathFrom = sLocalHardPath + sFileName;
      sFilePathTo = sLocalRootPath + sFileName;
      System.out.println("+++ " + sFilePathTo);
      IDoc iDoc = m_ctx.getDocStoreMgr().get(subTreePaths[i]);
      // The file is written to the physical path, while the entry records the root-relative path,
      // e.g. "/lkp/My_Table".
      m_ctx.getDocStoreMgr().download(iDoc,sFilePathFrom);

      // generate a corresponding entry
      HashMap hFileEntry = new HashMap(4);
      hFileEntry.put(XPATH_DOC_TYPE, sType);
      hFileEntry.put(XPATH_DOC_LOCALPATH, sFilePathTo);
      hFileEntry.put(XPATH_DOC_STOREPATH, subTreePaths[i]);
      HashMap hDocAttrib = iDoc.getAttributes();
    	Set s = hDocAttrib.entrySet();  
    	Iterator it = s.iterator(); 
    	Entry entry;
    	// Attributes are copied into a new map owned by the entry; a key or value that is not a
    	// String throws ClassCastException and stops the download.
    	HashMap hDocAtt2 = new HashMap();
    	while(it.hasNext()){
      	entry = (Entry) it.next();
      	hDocAtt2.put((String)entry.getKey(), (String)entry.getValue());

      }
      hFileEntry.put(XPATH_DOC_ATTRIB, hDocAtt2);
      m_alDocs.add(hFileEntry);
    }
  }

  // -------------------------------------------------------------------------
  /**
   * @param sLocalRootPath a local root path ending with "/"
   */
  // -------------------------------------------------------------------------
  private final void downloadFeed(String sType, String sSubTreePath,
      String sLocalRootPath) {
    // TODO: implement
  }

	// -------------------------------------------------------------------------
  /**
   * @param sLocalRootPath a local root path ending with "/"
   */
  // -------------------------------------------------------------------------
  private final void downloadScript(String sType, String sSubTreePath,
      String sLocalRootPath) throws AustinException {

    String[] subTreePaths = m_ctx.getDocStoreMgr().getSubTree(sSubTreePath);

    // the directory where the scripts are physically stored
    String sLocalHardPath = System.getProperty("TOP") + "/src/db" + sLocalRootPath;
    String sName, sFileName, sFilePathFrom, sFilePathTo;
    for (int i=0;i<subTreePaths.length;i++) {
      sName = StringUtils.getNameFromPath(subTreePaths[i]);
      // Script files get a ".script" suffix, so "Load Items" under root "/script/" is recorded as
      // "/script/Load_Items.script".
      sFileName = StringUtils.replaceString(sName, " ", "_") + ".script";
      sFilePathFrom = sLocalHardPath + sFileName;
      sFilePathTo = sLocalRootPath + sFileName;
      System.out.println("+++ " + sFilePathTo);
      IDoc iDoc = m_ctx.getDocStoreMgr().get(subTreePaths[i]);
      // As in downloadLkp, the download goes to the physical path under TOP while the entry keeps
      // the root-relative path.
      m_ctx.getDocStoreMgr().download(iDoc,sFilePathFrom);

      // generate a corresponding entry
      HashMap hFileEntry = new HashMap(4);
      hFileEntry.put(XPATH_DOC_TYPE, sType);
      hFileEntry.put(XPATH_DOC_LOCALPATH, sFilePathTo);
      hFileEntry.put(XPATH_DOC_STOREPATH, subTreePaths[i]);


      HashMap hDocAttrib = iDoc.getAttributes();
    	Set s = hDocAttrib.entrySet();  
    	Iterator it = s.iterator(); 
    	Entry entry;
    	String sAttName, sAttValue;
    	HashMap hDocAtt2 = new HashMap();
    	while(it.hasNext()){
      	entry = (Entry) it.next();
      	sAttName = (String)entry.getKey();
      	sAttValue = (String)entry.getValue();

	      // replace a catalog id by the catalog name if it can be resolved
	      if ((DocDownloader.ATTRIB_CATALOG_ID.equalsIgnoreCase(sAttName))&&(Checks.checkCatalogId(sAttValue)>0)) {
	        // sName is reused here; it is recomputed from the store path at the top of each
	        // document, so the file name is not affected.
	        sName = this.m_ctx.getCatalogMgr().getCatalogNameById(Checks.checkCatalogId(sAttValue));
	        if (sName!=null) {
	          sAttName = DocDownloader.ATTRIB_CATALOG_NAME;
	          sAttValue = sName;
	        }
	      }
	      
      	// If a document carries both CATALOG_ID and CATALOG_NAME, whichever is put later in
      	// iteration order wins the CATALOG_NAME key.
      	hDocAtt2.put(sAttName, sAttValue);

      }
      hFileEntry.put(XPATH_DOC_ATTRIB, hDocAtt2);
      m_alDocs.add(hFileEntry);
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Downloads the documents under the given subtree and writes the XML list.
   */
  // -------------------------------------------------------------------------
  private final void writeXML(
      String sLocalRootPath, String sXMLPath, String sSubTreePath)
      throws Exception {
    // Resolves the subtree to its store paths and hands them to the array overload, so every
    // document under the subtree is downloaded and listed.
    writeXML(
        sLocalRootPath, sXMLPath, 
        m_ctx.getDocStoreMgr().getSubTree(sSubTreePath));
  }

  // -------------------------------------------------------------------------
  /**
   * Downloads the specified documents.
   * @param sLstStorePaths : an Array of Store paths
   */
  // -------------------------------------------------------------------------
  public void writeXML(
      String sLocalRootPath, String sXMLPath, String [] sLstStorePaths)
      throws Exception {
    // The XML file's parent directories are created first so FileWriter can open the file in a new
    // location.
    String parent = StringUtils.getParentPath(sXMLPath);
    if(!StringUtils.isEmpty(parent)){
      (new File(parent)).mkdirs();      
    }
    BufferedWriter bw = new BufferedWriter(new FileWriter(new File(sXMLPath)));
    bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    bw.write("<DocListXML>\n");
    String sName, sFileName, sFilePathFrom,
    	sFilePathTo;
    for (int i=0;i<sLstStorePaths.length;i++) {
      // The store path is flattened into one file name: "/" becomes "__" and spaces become "_", so
      // "/lookups/My Table" turns into "__lookups__My_Table". The same name is the LocalPath in
      // the XML and the file under sLocalRootPath.
      sName = StringUtils.replaceString(
          sLstStorePaths[i], "/", "__");
      sName = StringUtils.replaceString(
          sName, " ", "_");
      sFileName = sName;
      sFilePathFrom = StringUtils.concatPath(sLocalRootPath,sFileName);
      sFilePathTo = sFileName;      
      // The lookup sits outside the try, so an exception from get ends the method; failures inside
      // the try only skip this document.
      IDoc iDoc = m_ctx.getDocStoreMgr().get(sLstStorePaths[i]);
      try{
	      // The download runs before any output for this document, so a failed download leaves no
	      // Doc element for it.
	      m_ctx.getDocStoreMgr().download(iDoc,sFilePathFrom);
	      
	      // Every element in this route gets TYPE_ANY_ENUM's db value as its type, whatever the
	      // document is.
	      bw.write("\t<" + XPATH_DOC + " " + XPATH_DOC_TYPE + "=\"" + 
	          DocLoaderTypesEnum.TYPE_ANY_ENUM.db + "\"" + ">\n");
	      bw.write("\t\t<" + XPATH_DOC_LOCALPATH + ">" +
	          sFilePathTo +
	          "</" + XPATH_DOC_LOCALPATH + ">\n");
	      bw.write("\t\t<" + XPATH_DOC_STOREPATH + ">" + 
	          sLstStorePaths[i] +
	          "</" + XPATH_DOC_STOREPATH + ">\n");
	      bw.write("\t\t<" + XPATH_DOC_ATTRIBS + ">\n");
	      writeDocAttributes(sLstStorePaths[i], bw, iDoc.getAttributes());
	      bw.write("\t\t</" + XPATH_DOC_ATTRIBS + ">\n");
	      bw.write("\t</" + XPATH_DOC + ">\n");
	      System.out.println("+++ downloaded doc to "+sFilePathFrom);
      }catch(Exception e){
      	e.printStackTrace();
      	System.out.println("FAILED to download doc to "+sFilePathFrom);
      }
    }
    bw.write("</DocListXML>\n");
    bw.flush();
    bw.close();
  }

  // -------------------------------------------------------------------------
  /**
   * Returns an array of Strings, each the path to a document stored in the 
   * DocStore that is under the specified Path in the DocStore
   */
  // -------------------------------------------------------------------------
  public String [] getFileListUnderSubTree(String sSubTreePath)
      throws Exception {
    // Returns the same store paths the subtree overload of writeXML would process, without
    // downloading anything.
    return m_ctx.getDocStoreMgr().getSubTree(sSubTreePath);
  }

  // -------------------------------------------------------------------------
  /**
   * Writes the attributes of a document, replacing ids by names where known.
   */
  // -------------------------------------------------------------------------
  private final void writeDocAttributes(String sStorePath, Writer w, HashMap hDocAtt)
      throws Exception {
    // Each attribute is looked up in DocAttrsEnum by its db name. Names found there may be renamed
    // and their values resolved from ids; setting sName to null drops the attribute. Names not in
    // the enum are written unchanged.
    Set set = hDocAtt.entrySet();
    Iterator iterator = set.iterator();
    Entry entry;
    DocAttrsEnum attrEnum;
    String sName, sValue;
    while (iterator.hasNext()) {
      entry = (Entry) iterator.next();
      sName = (String)entry.getKey();
      sValue = (String)entry.getValue();
      attrEnum = DocAttrsEnum.getEnumFromDbName(sName);
      try {
        if (attrEnum!=null) {
          // The switch uses the enum's num; for instance an attribute with num 21 and value "7" is
          // written under CATALOG_NAME_ENUM's db name with the name of catalog 7, or "**All
          // Objects**" for "-2".
          switch (attrEnum.num) {
            case 5:
              sName = DocAttrsEnum.ATTR_LOOKUP_NAME_ENUM.db;
              // Integer.parseInt throws NumberFormatException on a non-numeric value; the catch
              // below then drops the attribute.
              sValue = getLookupNameById(Integer.parseInt(sValue));
              break;

            case 7:
             // Attributes with num 7, 14 or 18 are left out of the output entirely.
             sName = null;
              break;

            case 12:
              sName = DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db;
              sValue = getSpecNameById(Integer.parseInt(sValue));
              // if getSpecNameById() returns null, then it means the
              // SpecId does not exist, and there is no need to preserve it
              if (sValue==null){
                sName = null;
              }
              break;

            case 14:
             sName = null;
              break;

            case 18:
              sName = null;
              break;

            case 21:
              sName = DocAttrsEnum.CATALOG_NAME_ENUM.db;
              sValue = getCatalogNameById(Integer.parseInt(sValue));
              break;

            case 23:
              sName = DocAttrsEnum.CATEGORY_TREE_NAME_ENUM.db;
              sValue = getCategoryTreeNameById(Integer.parseInt(sValue));
              break;

            case 28:
              sName = DocAttrsEnum.DATA_SOURCE_NAME_ENUM.db;
              sValue = getDataSourceNameById(Integer.parseInt(sValue));
              break;

            case 34:
              sName = DocAttrsEnum.FEED_NAME_ENUM.db;
              sValue = getFeedNameById(Integer.parseInt(sValue));
              break;

            case 45:
              sName = DocAttrsEnum.SPEC_NAME_ENUM.db;
              sValue = getSpecNameById(Integer.parseInt(sValue));
              break;

            case 47:
              sName = DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME_ENUM.db;
              sValue = getCatalogNameById(Integer.parseInt(sValue));
              break;

            case 49:
              sName = DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME_ENUM.db;
              sValue = getCatalogNameById(Integer.parseInt(sValue));
              break;

            case 51:
              sName = DocAttrsEnum.CONTAINER_NAME_ENUM.db;
              // The container type is read from the same document's unmodified attribute map, so
              // the container name depends on that document's CONTAINER_TYPE attribute.
              sValue = getContainerNameById(Integer.parseInt(sValue),
                  (String)hDocAtt.get(
                      DocAttrsEnum.CONTAINER_TYPE_ENUM.db));

           default:
              break;
          }
        }
      } catch (Throwable e) {
        /* an id that cannot be resolved is reported and the attribute
         * is not exported
         */
          System.err.println(
              "--- Skipping attribute <" + sName + 
              "> for <" + sStorePath + '>');
          e.printStackTrace(System.err);
          // Any Throwable, including parse failures and lookup exceptions, drops the attribute;
          // the message shows sName after any renaming that happened before the failure.
          sName = null;
      }
      // A null name marks the attribute as dropped, either by the switch or by the catch.
      if (sName!=null) {
        w.write("\t\t\t<" + XPATH_DOC_ATTRIB + " " + XPATH_DOC_ATTRIB_NAME + "=\"" +
        		sName + "\" ");
        // The literal "value" is the same text as XPATH_DOC_ATTRIB_VALUE; a null value goes
        // through StringUtils.checkString with "" as its default.
        w.write("value=\"" + StringUtils.checkString(sValue, "") + "\"" + "/>\n");
      }
    }
  }
  
  // -------------------------------------------------------------------------
  private final String getCatalogNameById(int iCatId) throws Exception {
    // -2 stands for all objects
    if (iCatId==-2) {
      // The id -2 maps to the fixed text "**All Objects**" without asking the catalog manager.
      return "**All Objects**";
    } else {
    	return m_ctx.getCatalogMgr().getCatalogNameById(iCatId);
    }
  }

  // -------------------------------------------------------------------------
  private final String getCategoryTreeNameById(int iCatTreeId) throws Exception {
    // -2 stands for all objects
    if (iCatTreeId==-2) {
      return "**All Objects**";
    } else {
    	return m_ctx.getCatalogMgr().getCategoryTreeNameById(iCatTreeId);
    }
  }

  // -------------------------------------------------------------------------
  private final String getLookupNameById(int iLookupId) throws Exception {
    // Lookup ids are resolved through the catalog manager's catalog-name query, the same call used
    // for catalog ids.
    return m_ctx.getCatalogMgr().getCatalogNameById(iLookupId);
  }

  // -------------------------------------------------------------------------
  private final String getMsgNameById(int iMsgId) {
    // TODO: look up name in MSG based on id
    return null;
  }

  // -------------------------------------------------------------------------
  private final String getDataSourceNameById(int iDataSourceId) {
    // TODO: look up name in data source based on id
    return null;
  }

  // -------------------------------------------------------------------------
  private final String getFeedNameById(int iFeedId) {
    // TODO: look up name in feed based on id
    return null;
  }

  // -------------------------------------------------------------------------
  private final String getSpecNameById(int iSpecId) throws Exception {
    return m_ctx.getCatalogMgr().getSpecNameById(iSpecId);
  }

  // -------------------------------------------------------------------------
  private final String getContainerNameById(
      int iContainerId, String sDbType) throws Exception {
    // -2 stands for all objects
    if (iContainerId==-2) {
      return "**All Objects**";
    }
    // The container's db type picks the lookup: catalog or category tree; any other type, or a db
    // name the enum does not know, gives null.
    ContainerTypeEnum containerType = ContainerTypeEnum.getEnumFromDbName(sDbType);
    if (containerType==ContainerTypeEnum.CATALOG_ENUM) {
    	return m_ctx.getCatalogMgr().getCatalogNameById(iContainerId);
    } else if (containerType==ContainerTypeEnum.CATEGORY_TREE_ENUM) {
    	return m_ctx.getCatalogMgr().getCategoryTreeNameById(iContainerId);
    }
    
    return null;
  }
  
  // -------------------------------------------------------------------------

  public static void main(String[] args){
  	// arguments variable declaration
  	String sCompanyCode;
  	String sType;
  	String sXMLPath;
  	String sSubTreePath;
  	String sLocalRootPath;
		
   	AustinContext austinCtx = null;
   	
  	// With no arguments args[0] throws ArrayIndexOutOfBoundsException; "--help" prints usage and
  	// exits with status 0 through printUsage.
  	if("--help".equals(args[0])){
  		DocDownloader.printUsage(0);
  	}
		
  	// Parameters arrive in the --name=value form shown by printUsage; absent ones come back as
  	// null from the map.
  	HashMap hParams = TestUtils.parseInputParameters(args);
  	sCompanyCode = (String)hParams.get("companycode");
  	sType = (String)hParams.get("type");
  	sXMLPath = (String)hParams.get("xmlfile");
  	sSubTreePath = (String)hParams.get("subtree");
  	sLocalRootPath = (String)hParams.get("rootlocalpath");
   	
   	try{
    	austinCtx = AustinContext.getInitializedContext("trigo","Admin");
    	
  		// The transaction opened here is committed at the end of the try, including when the
  		// company code is unknown.
  		austinCtx.getDBContext().useTransaction();
   		
  		// set the effective company from the company code
   		if(!austinCtx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)){     	
     		System.err.println("--- Unknown company code <" + sCompanyCode + '>');
   		}else{
   			if(sType!=null){
   				if(sType.equalsIgnoreCase(TYPE_SCRIPT)){
   					
   					
   				}else if(sType.equalsIgnoreCase(TYPE_LKP)){
   					
   				}else{
     					System.err.println("--- Unknown document type <" + sType + '>');
   				}        
   			}else{	
					// normalize the root local path
					if(!sLocalRootPath.endsWith("/"))
						sLocalRootPath = sLocalRootPath+'/';
					// The root path is normalized to start and end with "/", so "lkp" becomes
					// "/lkp/"; a missing rootlocalpath makes endsWith throw NullPointerException,
					// which the catch below prints.
					if (!sLocalRootPath.startsWith("/"))
						sLocalRootPath='/'+sLocalRootPath;
						
			    DocDownloader docDownloader = new DocDownloader(austinCtx);
 	    	if(sType!=null){
	     		docDownloader.download(sType,sSubTreePath,sLocalRootPath);
	    		docDownloader.writeXML(sXMLPath);
 				}else{
 					// This call downloads the whole subtree and writes the XML list in one pass.
 					docDownloader.writeXML(sLocalRootPath, sXMLPath, sSubTreePath);
 				} 
   			}
   		}
   		
   		austinCtx.getDBContext().commit();  		

   	}catch(Exception e){
  		// Exceptions are only printed; the finally block then cleans up the database context and
  		// exits with status 0, so the process status is 0 on failure as well.
  		e.printStackTrace();
   	}finally{
  		// clean up all resources
  		austinCtx.getDBContext().cleanUp();
  		// exit the VM  		  		
  		System.exit(0);  		
  	}

	}
	
  // -------------------------------------------------------------------------
  /**
   * print usage;
   */
  // -------------------------------------------------------------------------
	  
	public static void printUsage(int iExit){
  	StringBuffer sbText = new StringBuffer();
  	sbText.append("Usage:\n");  	
  	sbText.append("--companycode=yyy --type=xxx --subtree=zzz --xmlfile=aaa --rootlocalpath=bbb\n");
  	sbText.append("--help");
  	System.out.println(sbText.toString());
  	// Exits the VM with the given status, so main continues past printUsage only if it returns.
  	System.exit(iExit);
	} 	 
  
  // -------------------------------------------------------------------------
  private final void this_() {
    // Puts the export/import fields in their off state; toggleExportImport is the only method that
    // turns them on.
    m_bImportExport = false;
    expimpLogger = null;
  }

  // -------------------------------------------------------------------------
  public DocDownloader(AustinContext austinContext) {
    // m_alDocs starts empty, so writeXML(String) called before download() writes a list with no
    // Doc elements.
    this_();
    m_ctx = austinContext;
    m_alDocs = new ArrayList();
  }

	
}
