/*
 * Describes the tctg_ftf_fetched_files table and maps its rows to GenCtgFtfFetchedFiles objects. A
 * static initializer fills shared maps with column metadata, DDL text and three non-unique index
 * definitions, which the IGenDBTable getters hand out by name. The static query methods bind int
 * and String parameter arrays to named QueryXML statements and run them through the context's DB
 * layer. Reads pass the shared singleton from inst() as the result-set processor, whose process
 * method turns each row into an object through processRecord. A second static block, which relies
 * on loadClass, names the logger after this class.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenCtgFtfFetchedFilesTable implements IRsProcessor, IGenDBTable {
/**
 * Set only in the second static block, after loadClass has resolved this class.
 */
private static Logger logger;
/**
 * Metadata shared by every instance and filled once by the static block below. indexes maps an
 * index name to its upper-case column list, indexList keeps index names in the order they were
 * added, tableColumns holds one NAME/TYPE/LENGTH map per column, and tableInfo and indexInfo hold
 * the DDL strings. The getters return these same objects, so a change made through one caller is
 * seen by all.
 */
public static HashMap indexes;
public static ArrayList indexList;
public static ArrayList tableColumns;
public static HashMap tableInfo;
public static HashMap indexInfo;
//Singleton Instance of table
private static GenCtgFtfFetchedFilesTable _inst =
        new GenCtgFtfFetchedFilesTable();

//Default Values for columns
public static int COMPANY_ID_DEFAULT_VALUE = -1;
/**
 * processRecord reads these fields on each row, so reassigning one changes what a NULL column maps
 * to. For the two ids a NULL becomes -1, which stays distinct from a stored 0.
 */
public static int FEED_ID_DEFAULT_VALUE = -1;
public static String FILENAME_DEFAULT_VALUE = "";
public static String DOC_STORE_PATH_DEFAULT_VALUE = "";
public static Date DATE_FETCHED_DEFAULT_VALUE =  null ;
static
{
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        //column information
          HashMap cinfo;

          // Columns are added in select order: company id, feed id, filename, doc store path, date
          // fetched. processRecord reads result-set positions 1 to 5 in this same order. LENGTH is
          // kept as text and is empty for the date column.
          cinfo = new HashMap();
          cinfo.put("NAME","ftf_company_id");
          cinfo.put("TYPE","number");
          cinfo.put("LENGTH","9");
          tableColumns.add(cinfo);
          cinfo = new HashMap();
          cinfo.put("NAME","ftf_feed_id");
          cinfo.put("TYPE","number");
          cinfo.put("LENGTH","9");
          tableColumns.add(cinfo);
          cinfo = new HashMap();
          cinfo.put("NAME","ftf_filename");
          cinfo.put("TYPE","varchar2");
          cinfo.put("LENGTH","1000");
          tableColumns.add(cinfo);
          cinfo = new HashMap();
          cinfo.put("NAME","ftf_doc_store_path");
          cinfo.put("TYPE","varchar2");
          cinfo.put("LENGTH","3000");
          tableColumns.add(cinfo);
          cinfo = new HashMap();
          cinfo.put("NAME","ftf_date_fetched");
          cinfo.put("TYPE","date");
          cinfo.put("LENGTH","");
          tableColumns.add(cinfo);


        //Table information
        tableInfo.put("DROP_STMT","\n drop table tctg_ftf_fetched_files cascade constraints;");
        // The create statement has a {0} marker after its column list, and getCreateSql returns
        // the text with the marker unchanged.
        tableInfo.put("CREATE_STMT","\n create table tctg_ftf_fetched_files\n ( \n     ftf_company_id                number(9),\n     ftf_feed_id                   number(9),\n     ftf_filename                  varchar2(1000),\n     ftf_doc_store_path            varchar2(3000),\n     ftf_date_fetched              date\n ) {0}\n ;\n ");
        // One string holds two statements: a drop of the ftf synonym, then its create.
        tableInfo.put("SYNONYM_STMT","\n drop synonym ftf;\n create synonym ftf for tctg_ftf_fetched_files;\n \n ");

        //Index information
        ArrayList idxColumns;

        HashMap idxInfo;
            // Each index block allocates a fresh list and a fresh map, because the previous ones
            // are already stored under the prior index name. Reusing them would make all three
            // entries share the last index's data.
            idxColumns = new ArrayList();
            idxInfo = new HashMap();
            idxColumns.add("FTF_FEED_ID");
            idxColumns.add("FTF_COMPANY_ID");
            indexes.put("ICTG_FTF_0",idxColumns);
            indexList.add("ICTG_FTF_0");
            idxInfo.put("TYPE","NON_UNIQUE_INDEX");
            idxInfo.put("DROP_STMT","drop index ictg_ftf_0;");
            idxInfo.put("CREATE_STMT","create index ictg_ftf_0 on tctg_ftf_fetched_files (\n         ftf_feed_id,\n         ftf_company_id\n )\n {0};");
            indexInfo.put("ICTG_FTF_0",idxInfo);
            idxColumns = new ArrayList();
            idxInfo = new HashMap();
            idxColumns.add("FTF_FILENAME");
            indexes.put("ICTG_FTF_1",idxColumns);
            indexList.add("ICTG_FTF_1");
            idxInfo.put("TYPE","NON_UNIQUE_INDEX");
            idxInfo.put("DROP_STMT","drop index ictg_ftf_1;");
            idxInfo.put("CREATE_STMT","create index ictg_ftf_1 on tctg_ftf_fetched_files (\n         ftf_filename\n )\n {0};");
            indexInfo.put("ICTG_FTF_1",idxInfo);
            idxColumns = new ArrayList();
            idxInfo = new HashMap();
            idxColumns.add("FTF_DOC_STORE_PATH");
            indexes.put("ICTG_FTF_2",idxColumns);
            indexList.add("ICTG_FTF_2");
            idxInfo.put("TYPE","NON_UNIQUE_INDEX");
            idxInfo.put("DROP_STMT","drop index ictg_ftf_2;");
            idxInfo.put("CREATE_STMT","create index ictg_ftf_2 on tctg_ftf_fetched_files (\n         ftf_doc_store_path\n )\n {0};");
            indexInfo.put("ICTG_FTF_2",idxInfo);
}

 public String getTableName(){
        return "tctg_ftf_fetched_files";
    }
 public ArrayList getColumns(){
        return tableColumns;
    }
 public HashMap getIndexes(){
        return indexes;
    }
 public ArrayList getIndexList(){
        return indexList;
    }
 /**
  * Returns null when idxName is not a key of indexInfo. Names match exactly, so the upper-case
  * ICTG_FTF_0 is found but ictg_ftf_0 is not.
  */
 public String getIndexType( String idxName){
        String indexType =  null ;
        HashMap currentIndex = (HashMap) indexInfo.get(idxName);
        if (currentIndex != null) {
                indexType = (String) currentIndex.get("TYPE");
          }
        return indexType;
    }
 /**
  * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique, and an unknown name yields a null
  * type and therefore false. All three indexes defined here are NON_UNIQUE_INDEX, so each returns
  * false.
  */
 public boolean isIndexUnique( String idxName){
        String indexType = getIndexType(idxName);
        boolean result = false;
        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
                result = true;
           }
        return result;
    }
 /**
  * Returns the stored column list itself, or null for an unknown name. For ICTG_FTF_0 the list is
  * [FTF_FEED_ID, FTF_COMPANY_ID].
  */
 public ArrayList getIndexColumns( String idxName){
        return (ArrayList) getIndexes().get(idxName);
    }
 public String getDropSql(){
        if (tableInfo != null) {
                return (String) tableInfo.get("DROP_STMT");
           }
        return  null ;
    }
 public String getCreateSql(){
        if (tableInfo != null) {
                return (String) tableInfo.get("CREATE_STMT");
           }
        return  null ;
    }
 public String getSynonymSql(){
        if (tableInfo != null) {
                return (String) tableInfo.get("SYNONYM_STMT");
           }
        return  null ;
    }
 public String getIndexDropSql( String idxName){
        HashMap currentIdx = (HashMap) indexInfo.get(idxName);
        if (currentIdx != null) {
                return (String) currentIdx.get("DROP_STMT");
           }
        return  null ;
    }
 public String getIndexCreateSql( String idxName){
        HashMap currentIdx = (HashMap) indexInfo.get(idxName);
        if (currentIdx != null) {
                return (String) currentIdx.get("CREATE_STMT");
           }
        return  null ;
    }
    /**
     * Returns the one instance built during class initialization. Every read method passes this
     * shared object as the processor, and it keeps no per-query state, only the template array
     * used by process.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every row of rs in order and skips any row for which processRecord returns null. The
     * whole read is bracketed by a perf-log iteration named for the result-set read.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException,
            SQLException
    {
        ArrayList list = new ArrayList();
        int count = 0;
        GenCtgFtfFetchedFiles tmp;

        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
            ++count;
            tmp = processRecord(ctx, rs);
            if (tmp != null)
            {
                list.add(tmp);
            }
        }
        // toArray returns an array whose runtime type is that of _arrayTypeObj, which is what lets
        // callers cast the Object result to GenCtgFtfFetchedFiles[].
        Object retval = list.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return retval;
    }

    /**
     * Builds one object from the current row without advancing rs. The select must return the five
     * columns in the order listed in tableColumns.
     */
    public GenCtgFtfFetchedFiles processRecord(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException
    {
        int buf_ftf_company_id;
        int buf_ftf_feed_id;
        String buf_ftf_filename;
        String buf_ftf_doc_store_path;
        String buf_ftf_date_fetched;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL
        // company id becomes -1, while a real 0 stays 0. A NULL string maps to the empty default.
        // The date is read as text and converted by the date context's dateFromDB, and a NULL date
        // gives a null Date.
        return new GenCtgFtfFetchedFiles(
         (buf_ftf_company_id = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : buf_ftf_company_id : buf_ftf_company_id
       , (buf_ftf_feed_id = rs.getInt(2)) == 0 ? rs.wasNull() ? FEED_ID_DEFAULT_VALUE : buf_ftf_feed_id : buf_ftf_feed_id
       , (buf_ftf_filename = rs.getString(3)) == null ? FILENAME_DEFAULT_VALUE : buf_ftf_filename
       , (buf_ftf_doc_store_path = rs.getString(4)) == null ? DOC_STORE_PATH_DEFAULT_VALUE : buf_ftf_doc_store_path
       ,(( buf_ftf_date_fetched = rs.getString(5)) == null ? DATE_FETCHED_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(new StringBuffer().append( buf_ftf_date_fetched).toString()))
);
    }

    /**
     * Runs caller-supplied SQL text with the shared processor. The query must select the same five
     * columns in table order for the mapping and the array cast to hold.
     */
    public static GenCtgFtfFetchedFiles[] execDynQuery(AustinContext ctx, String qry)
            throws AustinException
    {
        GenCtgFtfFetchedFiles[] retval;

        retval = (GenCtgFtfFetchedFiles[]) ctx.getDBContext().newQuery(qry).execute(inst());
        return retval;
    }

    /**
     * Resolves a class by its binary name and, when flag is false, returns that class's element
     * type instead. Given the array descriptor [Laustin.gendb.GenCtgFtfFetchedFilesTable; the
     * element type is this class. A missing class is rethrown as NoClassDefFoundError carrying the
     * original message.
     */
    static Class loadClass(String name, boolean flag)
    {
        Class retval;

        try
        {
            retval = Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            String msg = ex.getMessage();

            throw new NoClassDefFoundError(msg);
        }
        if (!flag)
        {
            return retval.getComponentType();
        }
        else
        {
            return retval;
        }
    }    
    /**
     * Binds company id and feed id as int parameters, and filename, path and the formatted date as
     * String parameters, in that order. A zero row count is treated as failure and raised with
     * errCd.
     */
    public static int insert(
                                        AustinContext ctx,
                                        GenCtgFtfFetchedFiles d)
    throws AustinException {
         String errCd = "Failed to insert 'GenCtgFtfFetchedFiles' object.";
         
         int[] qryInt = new int[] { 
                  d.getCompanyId()           
                , d.getFeedId()              
            };
         String[] qryStr = new String[] { 
                  d.getFilename()            
                , d.getDocStorePath()        
                , ctx.getDateContext().formatJava4DBDateTime(d.getDateFetched())
            };         
         int retval =0;
          retval = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_INSERT    
             , qryInt
             , qryStr
             , errCd);
         if (retval == 0)
         {
             throw new AustinException(errCd);
         }
         return retval;
     }    
     /**
      * Deletes by company id and filename and returns the number of affected rows. Unlike insert
      * and update, zero rows is not an error.
      */
     public static int delByFilename(
                                        AustinContext ctx,
                                        int companyId                ,
                                        String filename              )
    throws AustinException {
         String errCd = "Failed to execute 'delByFilename' on 'GenCtgFtfFetchedFiles'.";
         
         int[] qryInt = new int[] { 
                  companyId                
            };
         
         String[] qryStr = new String[] { 
                  filename                 
            };
         int retval =0;
         retval = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_DELBYFILENAME    
             , qryInt
             , qryStr
             , errCd);
         return retval;
     }    
     /**
      * Follows the same pattern as delByFilename, keyed on company id and doc store path, and also
      * allows zero rows.
      */
     public static int delByDocStorePath(
                                        AustinContext ctx,
                                        int companyId                ,
                                        String docStorePath          )
    throws AustinException {
         String errCd = "Failed to execute 'delByDocStorePath' on 'GenCtgFtfFetchedFiles'.";
         
         int[] qryInt = new int[] { 
                  companyId                
            };
         
         String[] qryStr = new String[] { 
                  docStorePath             
            };
         int retval =0;
         retval = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_DELBYDOCSTOREPATH    
             , qryInt
             , qryStr
             , errCd);
         return retval;
     }    
     /**
      * Both keys are ints, so the String parameter array is passed as null.
      */
     public static int delByFeedId(
                                        AustinContext ctx,
                                        int companyId                ,
                                        int feedId                   )
    throws AustinException {
         String errCd = "Failed to execute 'delByFeedId' on 'GenCtgFtfFetchedFiles'.";
         
         int[] qryInt = new int[] { 
                  companyId                
                , feedId                   
            };
         
         int retval =0;
         retval = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_DELBYFEEDID    
             , qryInt
             , null
             , errCd);
         return retval;
     }    
     /**
      * Returns every matching row as an array, which may be empty. errCd is attached to the query
      * so that a failure carries it.
      */
     public static GenCtgFtfFetchedFiles[] getByFeedId(
                                        AustinContext ctx,
                                        int companyId                ,
                                        int feedId                   )
    throws AustinException {
         GenCtgFtfFetchedFiles[] buf_retval;
         String errCd = "Failed to execute 'getByFeedId' on 'GenCtgFtfFetchedFiles'.";
         
         int[] qryInt = new int[] { 
                  companyId                
                , feedId                   
            };
         
         String[] qryStr = null;
         IQuery qry = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FTF_FETCHED_FILES_GETBYFEEDID    
             , qryInt
             , qryStr);
         qry.setErrMsg(errCd);
         buf_retval = (GenCtgFtfFetchedFiles[]) qry.execute(inst());
         return buf_retval;
     }    
     /**
      * Expects at most one row: no rows gives null, one row gives that object, and two or more
      * raise AustinException instead of picking one.
      */
     public static GenCtgFtfFetchedFiles getByFilename(
                                        AustinContext ctx,
                                        int companyId                ,
                                        String filename              )
    throws AustinException {
         GenCtgFtfFetchedFiles[] buf_retval;
         
         GenCtgFtfFetchedFiles retval = null;

         String errCd = "Failed to execute 'getByFilename' on 'GenCtgFtfFetchedFiles'.";
         
         int[] qryInt = new int[] { 
                  companyId                
            };
         
         String[] qryStr = new String[] { 
                  filename                 
            };
         IQuery qry = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FTF_FETCHED_FILES_GETBYFILENAME    
             , qryInt
             , qryStr);
         qry.setErrMsg(errCd);
         buf_retval = (GenCtgFtfFetchedFiles[]) qry.execute(inst());
         if (buf_retval.length > 1)
         {
             throw new AustinException("Too many values returned by GenCtgFtfFetchedFiles.getByFilename(...).");
         }
         else if (buf_retval.length == 1)
         {
             retval = buf_retval[0];
         }
         return retval;
     }    
     /**
      * The String array order here is path, date, filename, unlike insert's filename, path, date,
      * and it must follow the update statement's placeholders. A zero row count raises errCd, so
      * updating a row that does not exist fails.
      */
     public static int update(
                                        AustinContext ctx,
                                        GenCtgFtfFetchedFiles d)
    throws AustinException {
         String errCd = "Failed to execute 'update' on 'GenCtgFtfFetchedFiles'.";
         
         int[] qryInt = new int[] { 
                  d.getCompanyId()           
                , d.getFeedId()              
            };
         
         String[] qryStr = new String[] { 
                  d.getDocStorePath()        
                , ctx.getDateContext().formatJava4DBDateTime(d.getDateFetched())
                , d.getFilename()            
            };
         int retval =0;
         retval = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_UPDATE    
             , qryInt
             , qryStr
             , errCd);
         if (retval == 0)
         {
             throw new AustinException(errCd);
         }
         return retval;
     }    
     /**
      * Uses the same single-row contract as getByFilename, run with the latest-file statement on
      * company id and filename. An empty result gives null, and more than one row throws.
      */
     public static GenCtgFtfFetchedFiles getLatestFile(
                                        AustinContext ctx,
                                        int companyId                ,
                                        String filename              )
    throws AustinException {
         GenCtgFtfFetchedFiles[] buf_retval;
         
         GenCtgFtfFetchedFiles retval = null;

         String errCd = "Failed to execute 'getLatestFile' on 'GenCtgFtfFetchedFiles'.";
         
         int[] qryInt = new int[] { 
                  companyId                
            };
         
         String[] qryStr = new String[] { 
                  filename                 
            };
         IQuery qry = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FTF_FETCHED_FILES_GETLATESTFILE    
             , qryInt
             , qryStr);
         qry.setErrMsg(errCd);
         buf_retval = (GenCtgFtfFetchedFiles[]) qry.execute(inst());
         if (buf_retval.length > 1)
         {
             throw new AustinException("Too many values returned by GenCtgFtfFetchedFiles.getLatestFile(...).");
         }
         else if (buf_retval.length == 1)
         {
             retval = buf_retval[0];
         }
         return retval;
     }    


private final void initFields() {
}

public GenCtgFtfFetchedFilesTable() {
initFields();
     }


//Class used to name the logger
static Class tableClass;
static {
// tableClass has no initializer, so it is null here and is always loaded. This block runs after
// the first static block and after _inst is built, so logger is still null for anything that runs
// earlier in class initialization.
if (tableClass == null) {
         tableClass = loadClass("[Laustin.gendb.GenCtgFtfFetchedFilesTable;",
                 false);
         }
logger = Logger.getLogger(tableClass.getName());
}


 
 /**
  * Template passed to toArray in process. As an instance field it is set while the singleton is
  * constructed, which happens before any call can reach process.
  */
 private Object[] _arrayTypeObj = GenCtgFtfFetchedFiles.EMPTY_ARRAY;

}
