/*
 * Maps document-store paths to real directories listed in a mounts XML file, and keeps the
 * document store in step with the files in those directories. init loads the mounts into m_tmMnts,
 * which maps doc path to real path, and into m_hsInboundPaths, then starts a single daemon thread
 * on the appsvr module. Every SLEEPING_TIME milliseconds the daemon acts as each company's Admin
 * user. It runs syncFiles, which walks each inbound mount and creates docs for files modified
 * since the last fully successful pass, and then syncDeletedFiles, which removes docs whose real
 * file is gone. The mount tables, last-check date and counters are static and shared; main runs
 * one sync for a single company.
 */
package selnovel.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.db.String2DProcessor;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.FileUtils;
import austin.util.FuzaoThread;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.TrigoModule;
import austin.util.XMLUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import selnovel.interfaces.IDoc;

class MountMgr
    extends FuzaoThread {

  // Set in order to turn on the mountmgr.
  private static final boolean ENABLE_MOUNTMGR =
      StringUtils.checkString(Configuration.getValue("enable_mountmgr"), "true").equals("true");
    
  private static final String cvsHeader =
	  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/selnovel/common/MountMgr.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(MountMgr.class.getName());
    
  ///////////////////////// Constants //////////////////////

  protected static final String ATTRIB_STR = "_xml_attr";
  /**
   * Poll interval in milliseconds, read from mountmgr_daemon_sleep_time and defaulting to 60 *
   * 1000 = 60000, that is one minute.
   */
  protected static final int SLEEPING_TIME = StringUtils.checkInt(
          Configuration.getValue("mountmgr_daemon_sleep_time"),
          60 * 1000);
	
  /**
   * With a size of 1, every check of count % COMMIT_SIZE == 0 is true, so a commit follows each
   * added or deleted file.
   */
  protected static final int COMMIT_SIZE = 1;

  ///////////////////////// Members //////////////////////

	
  protected static TreeMap  m_tmMnts;
  /**
   * Doc paths of mounts whose inbound attribute is "yes" or absent; only these mounts are scanned
   * by syncFiles.
   */
  protected static HashSet  m_hsInboundPaths;
  protected static MountMgr m_daemon = null;
  
  /**
   * Updated only after a pass in which no company threw; while it is null, every file counts as
   * new.
   */
  protected static Date m_dateLastCheck = null;
    
  /**
   * Incremented by each constructor call to number the thread names.
   */
  private static int m_nInitCount = 0;
  /**
   * Both counters are reset per company by the daemon and by main; they are static, so they are
   * shared between callers.
   */
  private static int m_nFilesAdded = 0;
  private static int m_nFilesDeleted = 0;
    
  //////////////////////// Methods /////////////////////

  /**
   * Initializes the document mounting table by reading its contents from
   * the mounts file.
   */
  public static void init() {
      
    // The tables are replaced on every call; if reading or parsing fails partway, the error is
    // logged and the mounts added before the failure remain.
    m_tmMnts = new TreeMap();
    m_hsInboundPaths = new HashSet();
    
    try {
        final String sFileName = Configuration.getValue("TOP") + 
                Const.FILE_MOUNT_PROPERTIES;
       
        final AustinReader reader = new AustinReader(sFileName);
        final Document document = XMLUtils.read( reader, false );
        final Element mntsTag = document.getDocumentElement();
        final AustinNode mntsNode = new AustinNode( mntsTag );
        final AustinNode mntNodes[] = mntsNode.getNodes("mnt");
        
        for(int i = 0; i < mntNodes.length; ++i) {
            final String sDocPath = mntNodes[i].getValue("@doc_path");
            final String sRealPath = mntNodes[i].getValue("@real_path");
            final String sInbound = StringUtils.checkString(mntNodes[i].getValue("@inbound", false), "yes");
            
            m_tmMnts.put(sDocPath, sRealPath);
            if (sInbound.equals("yes")) {
              m_hsInboundPaths.add(sDocPath);
            }
        }
    } catch(Exception e) {
      logger.error("Failed to read/parse mnts.xml", e);
    }
    
    // The daemon starts only when enable_mountmgr is "true" (the default) and the running module
    // is "appsvr", and only if no daemon exists yet.
    if (ENABLE_MOUNTMGR && "appsvr".equals(TrigoModule.getModule())) {
        if (m_daemon == null) {
          if (m_daemon == null) {
            logger.info("Starting mountmanager");
            (m_daemon = new MountMgr()).start();
          }
        }
    }
  }
    
  protected static String getRealPath(AustinContext ctx, String sDocPath)
      throws AustinException {

    // headMap holds the keys sorting strictly before sDocPath, and only the greatest of them is
    // tried, as long as it is a prefix. For example, with mount "/in/" → "/data/in/", the path
    // "/in/a/f.txt" maps to "/data/in/a/f.txt". A path exactly equal to a mount key is not in
    // headMap and yields "".
    SortedMap smPrevMnt = m_tmMnts.headMap(sDocPath);
    if ((smPrevMnt != null) && (smPrevMnt.size() > 0))  {
      String sPrevMntDocPath = (String) smPrevMnt.lastKey();
      // make sure the sPrevMntDocPath is at the beginning
      // of sDocPath
      int index = sDocPath.indexOf(sPrevMntDocPath);
      if ( index == 0 ) {
        // is a suitable mountpoint eg. /path/file.txt maps to
        // /realpath/file.txt where mnt = /path/ and
        // real path is /realpath/
        final String path = (String)smPrevMnt.get(sPrevMntDocPath) +
            sDocPath.substring(sPrevMntDocPath.length());
        return path;
      }
    }

    // not found so return a empty string
    return "";
  }

  public static String expandVariables(AustinContext ctx, String sInFtpDir)
		throws AustinException {


	// Replaces three placeholders: "$supplier_base_dir/" by the company's supplier base directory,
	// "$supplier_ftp_dir/" by ftp_root_dir + company code + '/', and "$company_code" by the code.
	// For example, with ftp_root_dir "/ftp/" and code "acme", "$supplier_ftp_dir/in/" becomes
	// "/ftp/acme/in/".
	sInFtpDir = StringUtils.replaceString(sInFtpDir , "$supplier_base_dir/",
		FileUtils.getDirOffSupplierBase(ctx,
			ctx.getSecurityContext().getEffCmpId(),
			null));

    sInFtpDir = StringUtils.replaceString(sInFtpDir, "$supplier_ftp_dir/",
	                               Configuration.getValue("ftp_root_dir") + ctx.getSecurityContext().getEffCmpCode() + '/');


	sInFtpDir = StringUtils.replaceString(sInFtpDir, "$company_code", ctx.getSecurityContext().getEffCmpCode());

	return sInFtpDir;
  }
    
  public void fuzaoRun() {

    // One context is reused for the whole life of the thread; the effective company is switched
    // per company inside the loop.
    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    
    try {
      int nSyncCount = 0;
        
      while (true) {
        try {
          ctx.getPerfLog().reset();
          ctx.getPerfLog().begin("MountMgr");
          
          GenSecCmpCompany[] allCmps = GenSecCmpCompanyTable.getAll(ctx);
          
          
          /*-[ Record the last date check ]----------------------
            * ------------------------------------------------------------*/
          Date currentDate = new Date();
          // currentDate is taken before any syncing, so a file modified during the pass is newer
          // than the saved date and is picked up again on the next pass.
          boolean bAllSynced = true;
          
          /*-[ Syncing for each company ]---------------------------------
           * ------------------------------------------------------------*/
          for (int i = 0; i < allCmps.length; ++i) {
            logger.info("[Sync #: " + nSyncCount + "] [" + allCmps[i].getCompanyCode() + "] [Starting Sync]");
            
            m_nFilesAdded = 0;
            m_nFilesDeleted = 0;
            
            ctx.getPerfLog().begin("MountMgr::"+allCmps[i].getCompanyCode());
            
            ctx.getDBContext().useTransaction();
            try {
              
              ctx.getSecurityContext().setEffCmpUsingCode(
                  allCmps[i].getCompanyCode());
              
              GenSecScuUser adminUser =
                  GenSecScuUserTable.getByUserCompany(ctx, "Admin",
                  allCmps[i].getCompanyId());
              
              // A company without an "Admin" user is skipped without an exception, so it does not
              // stop m_dateLastCheck from advancing.
              if (adminUser != null) {
                ctx.getSecurityContext().getUserData(
                    adminUser.getUserId(),
                    adminUser.getCompanyId());
                  
                // Additions are synced before deletions; both use this company's effective
                // settings to expand real paths.
                syncFiles(ctx);
                syncDeletedFiles(ctx);
                  
                ctx.getDBContext().commit();
              }
            } catch (Exception e) {
              // A failing company rolls back only its open transaction, since per-file commits
              // already stand, and keeps the old check date, so the next pass rescans files from
              // that earlier date.
              bAllSynced = false;
              ctx.getDBContext().rollback();
              e.printStackTrace();
            }
            finally {
              ctx.getPerfLog().end("MountMgr::"+allCmps[i].getCompanyCode());
              ctx.getDBContext().cleanUp();
            }
              
            logger.info("[Sync #: " + nSyncCount + "] [" + allCmps[i].getCompanyCode() + "] [# Files Added/Updated = " + m_nFilesAdded + ']');
            logger.info("[Sync #: " + nSyncCount + "] [" + allCmps[i].getCompanyCode() + "] [# Files Deleted       = " + m_nFilesDeleted + ']');
            logger.info("[Sync #: " + nSyncCount + "] [" + allCmps[i].getCompanyCode() + "] [Completing Sync]");
          }
          
          if (bAllSynced) {
            m_dateLastCheck = currentDate;
          }
        } catch (Exception e) {
          // ignored so the daemon keeps running
        }
        finally {
          ctx.getPerfLog().end("MountMgr");
        }
            
        // The sleep sits outside the inner try, so an interrupt leaves the loop and ends the
        // thread after logging a warning.
        Thread.sleep(SLEEPING_TIME);
        ++nSyncCount;
      }
    } catch (InterruptedException ie) {
      logger.warn("Poll time disturbed" + ie);
    }
  }

    
  //////////////////////// TEST ////////////////////////
  
  public static void main(String args[]) {
    // Called with no arguments or with --help, main prints the usage and exits with code 0.
    if ((args.length < 1) || ("--help".equals(args[0]))) {
      printUsage(0);
    }

    HashMap hmParams = TestUtils.parseInputParameters(args);
    
    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    
    ctx.getDBContext().useTransaction();
    try {
      // The company code defaults to "trigo" and the op to "sync"; any other op performs no sync
      // and just commits.
      String sCompanyCode = StringUtils.checkString(
          (String)hmParams.get("company_code"), "trigo");
      
      if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
        System.err.println("--- Unknown company code <"+sCompanyCode+'>');
      } else {
        final String sOp = StringUtils.checkString((String)hmParams.get("op"),
                                                   "sync");
        
        System.out.println(" -- Beginning Sync process for Company Code: " + sCompanyCode);
        if ("sync".equals(sOp)) {
          // init reloads the mounts and can also start the daemon thread when enabled on the
          // appsvr module; in a fresh JVM m_dateLastCheck is null, so every file is counted.
          init();
          m_nFilesAdded = 0;
          
          System.out.print(" -- Synching files for " + sCompanyCode + "...");
          syncFiles(ctx);
          System.out.println(" -- Complete  [" + m_nFilesAdded + ']');
          
          m_nFilesDeleted = 0;
          
          System.out.print(" -- Updatind deleted files for " + sCompanyCode + "...");
          syncDeletedFiles(ctx);
          System.out.println(" -- Complete [" + m_nFilesDeleted + ']');
        }
      }
      
      
      ctx.getDBContext().commit();
    } catch (Exception e) {
      ctx.getDBContext().rollback();
      e.printStackTrace();
    }
    finally {
      ctx.getDBContext().cleanUp();
      System.out.println(" -- Sync Complete --");
      // Exits from the finally block, so the process ends the same way on success or failure.
      System.exit(0);
    }
  }

  protected static void syncDeletedFiles(AustinContext ctx)
      throws AustinException {

    ctx.getPerfLog().begin("MountMgr::"+"syncDeletedFiles");
    
    // Each row holds the doc path at index 0 and a real path that may contain placeholders at
    // index 1, expanded for the current effective company.
    String[][] saaDocs = (String[][]) QueryExec.
        getDocStoreRealFilesQ(ctx, ctx.getCompanyId()).execute(
            String2DProcessor.inst());

    for (int i = 0; i < saaDocs.length; ++i) {
      try {
          final String sDocPath = saaDocs[i][0];
          final String sRealPath = expandVariables(ctx, saaDocs[i][1]);
          
          final File docFile = new File(sRealPath);

          // A doc is deleted only when its expanded real file no longer exists; an exception on
          // one row is swallowed so the remaining rows are still checked.
          if (!docFile.exists()) {
            ++m_nFilesDeleted;
            ctx.getDocStoreMgr().delete(sDocPath);
            if ((m_nFilesDeleted % COMMIT_SIZE) == 0) {
              ctx.getDBContext().commit();
              ctx.getDBContext().useTransaction();
            }
          }
      } catch(Exception e) {
        // do nothing, next
      }
    }
    ctx.getPerfLog().end("MountMgr::"+"syncDeletedFiles");
  }
    
  protected static void syncFiles(AustinContext ctx)
      throws AustinException {

    ctx.getPerfLog().begin("MountMgr::"+"syncFiles");
    
    Iterator docPathKeys = m_hsInboundPaths.iterator();
    
    while(docPathKeys.hasNext()) {
      final String sDocPath = (String) docPathKeys.next();
      final String sRealPath = expandVariables(ctx,
                                (String) m_tmMnts.get(sDocPath));
      
      _syncFiles(ctx, sDocPath, sRealPath, sRealPath);
    }

    ctx.getPerfLog().end("MountMgr::"+"syncFiles");
  }
  
  protected static void _syncFiles(AustinContext ctx, String sDocPath,
      String sRealPath, String sCurPath)
      throws AustinException {

    
    // File.list returns null for a path that is not a readable directory, which ends this branch.
    // Names are appended directly to sCurPath, so it must end with '/'; the recursive call adds
    // one.
    final String[] sFiles = (new File(sCurPath)).list();
    
    if (sFiles == null) {
      return;
    }
    
    for (int i = 0; i < sFiles.length; ++i) {
      final String sFullPath = sCurPath + sFiles[i];
      
      // skip the attribute files
      if (sFullPath.endsWith(ATTRIB_STR)) {
        
        continue;
      }
            
      if ((new File(sFullPath)).isDirectory()) {
        _syncFiles(ctx, sDocPath, sRealPath, sFullPath+'/');
      } else {
        final Date dateModified = new Date((new File(sFullPath)).lastModified());
        // A file is processed when it was modified after the last fully successful pass, or in
        // every case on the first pass.
        if ((m_dateLastCheck == null) || (dateModified.after(m_dateLastCheck))) {
          ++m_nFilesAdded;
          // Swaps the real root for the mount's doc path: with mount "/in/" at "/data/in/", the
          // file "/data/in/a/f.txt" becomes "/in/a/f.txt".
          final String sNewDocPath = sDocPath + sFullPath.substring(sRealPath.length());
          final IDoc doc = ctx.getDocStoreMgr().create(
            sNewDocPath, false);
          
          if (doc != null) {
            HashMap            hmAttribs = getFileAttributes(ctx, sFullPath);
            // Attributes already on the doc are added last, so they win over file-derived values
            // with the same key.
            hmAttribs.putAll(doc.getAttributes());
            doc.setAttributes(hmAttribs);
          }
          
          if ((m_nFilesAdded % COMMIT_SIZE) == 0) {
            ctx.getDBContext().commit();
            ctx.getDBContext().useTransaction();
            
            logger.info("Committing added files");
          }
        }
      }
    }
  }

  protected static HashMap getFileAttributes(AustinContext ctx,
                                             String sFileName) {
    final HashMap hmAttribs = new HashMap();
    // File.lastModified returns 0 for a missing file, which would give the epoch as the timestamp.
    final long    lModified = (new File(sFileName)).lastModified();
    
    hmAttribs.put(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM.db,
                  ctx.getDateContext().formatDateTimeWithSeconds(
                      new Date(lModified)));
    
    try {
      // A sidecar such as f.txt_xml_attr lists params/param elements, and each name/value pair
      // becomes an attribute. A parse error is swallowed and keeps the pairs read so far.
      final String sAttribFile = sFileName + ATTRIB_STR;
      if (new File(sAttribFile).exists()) {
        final AustinReader reader = new AustinReader(sAttribFile);
        final Document document = XMLUtils.read(reader, false);
        final Element attribsTag = document.getDocumentElement();
        final AustinNode attribsNode = new AustinNode(attribsTag);
        final AustinNode [] paramNodes =
            attribsNode.getNodes("params/param", false);
        if (paramNodes == null) {
          return hmAttribs;
        }

        for(int i=0; i< paramNodes.length ; ++i) {
          hmAttribs.put(paramNodes[i].getValue("@name"), paramNodes[i].getValue("@value"));
        }
      }
    } catch(Exception e) {
      // do nothing
    }
    
    return hmAttribs;
  }
  
  public static void printUsage(int iRetCode) {
    System.out.println("Usage:\n" +
                       "-op=sync -company_code=xyz\n" +
                       "--help");

    System.exit(iRetCode);
  }
    
  /** 
   * Creates a daemon thread with a numbered name.
   */
  protected MountMgr() {
    // The first instance is named "mountmgr_daemon1"; marking it a daemon lets the JVM exit
    // without waiting for the polling loop.
    super("mountmgr_daemon" + (++m_nInitCount), "system", true);
    setDaemon( true );
  }
}
