package alsanor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptStats;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;
import alsanor.interfaces.ILookupTable;
import alsanor.interfaces.IMutableLookupTable;

import selnovel.interfaces.IDoc;

import cyvalor.common.AttrValue;

/**
 * A lookup table whose rows can be added, deleted and updated
 * in the working version (999999999).
 */
public class MutableLookupTable
  extends LookupTable
  implements IMutableLookupTable {

  private static Logger logger = Logger.getLogger(MutableLookupTable.class.getName());

  private AustinContext m_ctx;
  /**
   *
   * @param ctx context used for all database access
   * @param catalog catalog backing this lookup table
   */
  public MutableLookupTable(AustinContext ctx, ICatalog catalog) throws AustinException {
    super(ctx, catalog);
    m_ctx = ctx;
  }
  /**
   * <code>addRowByOrder</code> sets one column of a row, addressed by column index.
   *
   * @param rowid KeyAttribute of the row
   * @param rowvalue Value for the row that has to be added
   * @param columnid column id for the row to be added
   * @param commit_changes ignored
   * @exception AustinException if an error occurs
   */
    public List addRowByOrder (String rowid, String rowvalue, int columnid, boolean commit_changes)
      throws AustinException {
          // Keeps the other columns of an existing row and replaces only one. columnid must be
          // below getColumnCount, or the array store throws.
          String[] rowdata = this.lookup(rowid);
          if (rowdata == null || rowdata.length == 0) {
              rowdata = new String[this.getColumnCount()];
          }
          rowdata[columnid]=rowvalue;
          return addRow(rowid,rowdata, commit_changes);
    }

   /**
    * Same as addRowByOrder, but the column comes from the node id.
    */
   public List addRow (String rowid, String rowvalue, int nodeid, boolean commit_changes)
     throws AustinException {
           String[] rowdata = this.lookup(rowid);
           if (rowdata == null || rowdata.length == 0) {
              rowdata = new String[this.getColumnCount()];
           }
           rowdata[getColumnForNodeId(nodeid)]=rowvalue;
           return addRow(rowid,rowdata, commit_changes);
   }
  /**
   * <code>addRow</code> inserts or updates a whole row.
   *
   * @param rowid KeyAttribute of the row
   * @param rowdata Value for the row that has to be added(String[])
   * @param commit_changes ignored
   * @return the list of errors from the database write, or null on failure
   * @exception AustinException if an error occurs
   */
  public List addRow (String rowid, String[] rowdata, boolean commit_changes)
      throws AustinException {
      List returnErrorList=null;
      // Only the working version may be changed. Any other version throws before the database is
      // touched.
      if (m_versionId != 999999999) {
        throw new AustinException("CANNOT MODIFY OLD VERSION");
      }
     try {
      ICatalog catS = m_ctx.getCatalogMgr().getCatalogByIdVersion(m_ctgId, m_versionId);
      IItem item = catS.getItemByPrimaryKey(rowid);
      boolean isnew = false ;
      // An unknown key creates a new item. This choice also selects the insert or update mode of
      // the write below.
      if (item == null) {
            item = catS.newItem();
            isnew = true;
      }
      item.setPrimaryKey(rowid);
      // Every column is written, including null entries of a freshly allocated row.
      for (int i=0; i < rowdata.length; i++) {
         String value = rowdata[i];
         int nodeid = m_colToNodeMap.get(i);
         BasicTypeEnum type = m_spec.getINode(nodeid).getAttrType();
         AttrValue av = new AttrValue(value,type);
         item.setAttributeValue(nodeid,av);
      }
     returnErrorList = new LinkedList();
     // 2 updates an existing item, 0 inserts a new one
     if (isnew == false)
      item.toDB(2,returnErrorList);
     else
      {
       item.toDB(0,returnErrorList);
      }
      // The in-memory map and the timestamp change only when the write reported no errors. A
      // non-empty list leaves both as they were.
      if (returnErrorList.size() == 0)
       {
        addItemToMap(item);
        updateLkpTimestamp(this.m_ctx, this.getId() );
      }

     }
    catch(AustinException ae)
    {
      ae.printStackTrace();
      // A null return means the write failed with an exception. An empty list means success.
      returnErrorList = null;
    }
    return returnErrorList;
  }

  /**
   *
   * @param ctx context used for database access
   * @param ctgid id of the lookup catalog
   * @return the last modification timestamp of the lookup
   * @throws AustinException
   */
  public static long getLkpTimestamp( AustinContext ctx, int ctgid )
  throws AustinException {
    // Returns the last-modified value of the working version. If no row exists yet, one is created
    // on first read.
    String[][] row = QueryExec.getLkpTimestamp( ctx, CatalogAttributeEnum.LAST_MODIFIED_ENUM.db, ctgid, 999999999 );
    if ( 0 == row.length ) {
      insertLkpTimestamp( ctx, ctgid );
      row = QueryExec.getLkpTimestamp( ctx, CatalogAttributeEnum.LAST_MODIFIED_ENUM.db, ctgid, 999999999 );
    }
    // Assumes the query returns at least one row and that the first column holds a number.
    return Long.parseLong(row[0][0]);
  }
  /**
   *
   * @param ctx context used for database access
   * @param ctgid id of the lookup catalog
   * @throws AustinException
   */
  public static void insertLkpTimestamp(AustinContext ctx, int ctgid)
  throws AustinException
  {
    String sql =
     "insert into tctg_caa_catalog_attributes values (" +
      ctx.getCompanyId() + ", " + ctgid + ", '" +
      CatalogAttributeEnum.LAST_MODIFIED_ENUM.db + "', qctg_lkp_updates.nextval, 0, " +
      999999999 + ")";

    // Throws when no row was inserted, so callers never go on without a timestamp row.
    if ( 0 == ctx.getDBContext().executeUpdate(sql)) {
      throw new AustinException( "Failed to insert lkp timestamp for lkp ["+ctgid+']');
    }
  }
  /**
   *
   * @param ctx context used for database access
   * @param ctgid id of the lookup catalog
   * @throws AustinException
   */
  public static void updateLkpTimestamp(AustinContext ctx, int ctgid)
  throws AustinException
  {
    // If no row was updated, the timestamp has not been created yet, so it is inserted instead.
    if ( 0 == QueryExec.updateLkpTimestamp(ctx, CatalogAttributeEnum.LAST_MODIFIED_ENUM.db, ctgid, 999999999)) {
        insertLkpTimestamp( ctx, ctgid );
    }
  }
  /**
   * <code>deleteRow</code> removes a row from the lookup.
   *
   * @param rowid KeyAttribute of the row
   * @exception AustinException if an error occurs
   */
  public void deleteRow (String rowid) throws AustinException {
      ICatalog catS = null;
      if (m_versionId != 999999999) {
        throw new AustinException("CANNOT MODIFY OLD VERSION");
      }
      // A null key, or a key not in the map, returns silently without touching the database.
      if ((null != rowid) && (null != (ILookupTable.LkpValues)(_map.get(rowid)))){
          catS = m_ctx.getCatalogMgr().getCatalogByIdVersion(m_ctgId, m_versionId);
          IItem item = catS.getItemByPrimaryKey(rowid);
          if (item != null) {
              // 1 deletes; a result of 1 means success
              if ( 1 == item.toDB(1)) {
                _map.remove(rowid);
                updateLkpTimestamp(m_ctx, this.getId() );
              }
          }
      }
  }

  /** <code>update</code> runs a script over an input document to fill the lookup.
   *
   * @param script  String that contains the script used to fill catalog
   * @param input   String that is used as input to that script
   * @param params  Params required by script
   * @exception AustinException if an error occurs
   */
  public ScriptStats update (String script, String input,
                                String params)
      throws AustinException
  {
      // Entries from the params document come first. The fixed keys put below replace any params
      // of the same name.
      HashMap prms = new HashMap();
      ScriptUtils.readParamsDoc(m_ctx, params, prms);
      prms.put("lkpTable", this);
      ScriptStats ss = new ScriptStats();
      IDoc scriptdoc = m_ctx.getDocStoreMgr().get(script);
      boolean jsplike =  "true".equals( scriptdoc.getAttribute( DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(m_ctx)));
      Script scr =null;
        scr = Script.getScript(m_ctx, scriptdoc.getContentReader(), jsplike );
      int rowcount = 0;
      IDoc data_doc = m_ctx.getDocStoreMgr().get(input);
      BufferedReader in =
                new BufferedReader(data_doc.getContentReader() );
       prms.put(ScriptContextEnum.IN_ENUM.db, in);
       // The script starts with a row number of 0.
       prms.put(ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, new Integer(rowcount));
       // Script output goes to System.out.
       PrintWriter out = new PrintWriter( System.out );
       prms.put(ScriptContextEnum.OUT_ENUM.db, out);

       prms.put(ScriptContextEnum.CTX_ENUM.db, m_ctx);
         try {
          scr.run(m_ctx, script, prms );
          // The timestamp is bumped only when the script returns normally.
          updateLkpTimestamp(m_ctx, this.getId() );
         Integer intev = (Integer)prms.get("validEntries");
         Integer intei = (Integer)prms.get("invalidEntries");
         // The script reports its counts through these keys. A missing key counts as -1, e.g. 40
         // valid and 2 invalid give 42 processed, while both missing give -2.
         int  ie = (intei==null) ? -1 : intei.intValue();
         int  ev = (intev==null) ? -1 : intev.intValue();
         ss.setErrorCnt(ie);
         ss.setItemsProcessedCnt(ev+ie);
        } catch (Exception e) {
        System.err.println( e.toString() );
        e.printStackTrace();
        throw new AustinException(e);
       } finally {
        try {
         if (prms != null) {
          // The reader is fetched from prms, so whatever the script left under that key is the one
          // closed. Close failures are ignored.
          BufferedReader reader = (BufferedReader)prms.get(ScriptContextEnum.IN_ENUM.db);
          if (reader !=null) {
            reader.close();
          }
         }
        } catch ( Exception e1) {}
      }
      return ss;
    }

}
