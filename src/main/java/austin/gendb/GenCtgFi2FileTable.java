/*
 * Describes the tctg_fi2_file table and reads and writes its rows as GenCtgFi2File objects. A
 * static block fills shared maps with column definitions, table and index DDL text and index key
 * columns, which the getters then look up by key. The query methods build an IQuery or an update
 * from QueryXML constants through the context's DB context, and the row queries pass the singleton
 * from inst() as the result processor. Its process method walks the ResultSet, turns each row into
 * an object through processRecord, and returns a typed GenCtgFi2File array that callers cast.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.Int1DProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenCtgFi2FileTable implements IRsProcessor, IGenDBTable {

   // Logger for this class
   private static Logger logger = Logger.getLogger( GenCtgFi2FileTable.class.getName() );
   
   /** 
    * Singleton 
    */
    private static GenCtgFi2FileTable _inst = new GenCtgFi2FileTable();
    
    /**
     * Shared by every instance and returned directly by the getters, so any change a caller makes
     * to these collections alters the schema data seen everywhere. Keys of indexes and indexInfo
     * are upper-case names such as ICTG_FI2_0.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    
    public String getTableName() {
   	   return "tctg_fi2_file";
    }
    
    public ArrayList getColumns() {
   	   return tableColumns;
    }
    
    public HashMap getIndexes() {
   	   return indexes;
    }
    
    public ArrayList getIndexList() {
   	   return indexList;
    }
    
    /**
     * Returns the TYPE entry for the named index, or null when no index has that key; HashMap
     * lookup is case-sensitive, so lower-case ictg_fi2_0 gives null.
     */
    public String getIndexType( String indexName ) {
	  HashMap info = (HashMap) indexInfo.get( indexName );
	  if( info != null ) {
		return (String) info.get( "TYPE" );
	  } else {
		return null;
	  }
    }
    
    public boolean isIndexUnique( String indexName ) {
      boolean retval = false;
      String type = getIndexType( indexName );
      // Only the two unique types count; both indexes defined here are NON_UNIQUE_INDEX, so this
      // returns false for each of them and for unknown names.
      if( "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) ) {
         retval = true;
      }
      return retval;
    }
    
    public ArrayList getIndexColumns( String indexName ) {
      // Returns null for an index name that has no entry.
      return (ArrayList) getIndexes().get( indexName );
    }
    
    public String getDropSql() {
      if( tableInfo != null ) {
	     return (String) tableInfo.get( "DROP_STMT" );
	  } else {
	     return null;
	  }
    }
    
    public String getCreateSql() {
      if( tableInfo != null ) {
	     // The stored CREATE_STMT ends with a {0} placeholder that nothing in this class fills in.
	     return (String) tableInfo.get( "CREATE_STMT" );
	  } else {
	     return null;
	  }
    }
    
    public String getSynonymSql() {
      if( tableInfo != null ) {
	     // SYNONYM_STMT holds two statements in one string, a drop and then a create of the fi2
	     // synonym.
	     return (String) tableInfo.get( "SYNONYM_STMT" );
	  } else {
	     return null;
	  }
    }
    
    public String getIndexDropSql( String indexName ) {
	 HashMap info = (HashMap) indexInfo.get( indexName );
	 if( info != null ) {
		return (String) info.get( "DROP_STMT" ); 
	 } else {
		return null;
	 }
    }
    
    public String getIndexCreateSql( String indexName ) {
	 HashMap info = (HashMap) indexInfo.get( indexName );
	 if( info != null ) {
		return (String) info.get( "CREATE_STMT" ); 
	 } else {
		return null;
	 }
    }

    static {
       // Columns are added in the order fi2_file_id, fi2_company_id, fi2_date_created, fi2_type,
       // the same order processRecord reads result columns 1 to 4; each map carries NAME, TYPE and
       // LENGTH, with LENGTH empty for the date and char_str columns.
       HashMap map = null;
       // COLUMN fi2_file_id
       map =  new HashMap();
       map.put( "NAME", "fi2_file_id" );
       map.put( "TYPE", "number" );
       map.put( "LENGTH", "9, 0" );
       tableColumns.add(map);

       // COLUMN fi2_company_id
       map =  new HashMap();
       map.put( "NAME", "fi2_company_id" );
       map.put( "TYPE", "number" );
       map.put( "LENGTH", "9, 0" );
       tableColumns.add(map);

       // COLUMN fi2_date_created
       map =  new HashMap();
       map.put( "NAME", "fi2_date_created" );
       map.put( "TYPE", "date" );
       map.put( "LENGTH", "" );
       tableColumns.add(map);

       // COLUMN fi2_type
       map =  new HashMap();
       map.put( "NAME", "fi2_type" );
       map.put( "TYPE", "char_str" );
       map.put( "LENGTH", "" );
       tableColumns.add(map);

       tableInfo.put( "DROP_STMT", "\n drop table tctg_fi2_file cascade constraints;" );
       
       tableInfo.put( "CREATE_STMT",
	   "\n create table tctg_fi2_file\n ( \n     fi2_file_id                   number(9, 0),\n     fi2_company_id                number(9, 0),\n     fi2_date_created              date,\n     fi2_type                      char\n ) {0}\n ;\n "
	);
       
       tableInfo.put( "SYNONYM_STMT", "\n drop synonym fi2;\n create synonym fi2 for tctg_fi2_file;\n \n " );

       ArrayList cols = null;
       HashMap info = null;
       // INDEX ictg_fi2_0
       cols = new ArrayList();
       info = new HashMap();
       cols.add("FI2_FILE_ID");
       cols.add("FI2_COMPANY_ID");
       indexes.put("ICTG_FI2_0", cols);
       indexList.add( "ICTG_FI2_0" );
       info.put( "TYPE", "NON_UNIQUE_INDEX" );
       info.put( "DROP_STMT", "drop index ictg_fi2_0;" );
       // Index CREATE_STMT text also ends in a {0} placeholder, like the table's.
       info.put( "CREATE_STMT", "create index ictg_fi2_0 on tctg_fi2_file (\n         fi2_file_id,\n         fi2_company_id\n )\n {0};" );
       indexInfo.put( "ICTG_FI2_0", info );
       
       // INDEX ictg_fi2_1
       cols = new ArrayList();
       info = new HashMap();
       cols.add("FI2_COMPANY_ID");
       indexes.put("ICTG_FI2_1", cols);
       indexList.add( "ICTG_FI2_1" );
       info.put( "TYPE", "NON_UNIQUE_INDEX" );
       info.put( "DROP_STMT", "drop index ictg_fi2_1;" );
       info.put( "CREATE_STMT", "create index ictg_fi2_1 on tctg_fi2_file (\n         fi2_company_id\n )\n {0};" );
       indexInfo.put( "ICTG_FI2_1", info );
       
    }

    /**
     * <code>GenCtgFi2FileTable</code> default values for 'not null' fields, to be
     * used in case of returned 'null' value
     */
    public static int FILE_ID_DEFAULT_VALUE = -1;
    /**
     * These public static fields are not final, so reassigning one changes what processRecord
     * substitutes for NULL in every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static Date DATE_CREATED_DEFAULT_VALUE = null;
    public static String TYPE_DEFAULT_VALUE = "";

	
    /**
     * Instance of database table
     * @return singleton
     */
    public static IRsProcessor inst(){
        // The query methods below pass this shared instance to IQuery.execute as the row
        // processor.
        return (IRsProcessor) _inst;
    }
       
    /**
     * Process resultset and return an array of GenCtgFi2File objects.
     * @param context The context to use.
     * @param resultSet The sequencial resultset consisting of entries for the <code>GenCtgFi2File</code> object.
     * @return An array of GenCtgFi2File objects.
     * @exception SQLException Error retrieving data from resultset.
     */
    public Object process( AustinContext context, ResultSet resultSet ) throws AustinException, SQLException {
        
        // define a list to hold the results
        ArrayList list = new ArrayList();
        
        int counter = 0;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        // iterate through records
        while( resultSet.next() ) {
            counter++;
            // Each row becomes one element; with zero rows the list stays empty.
            GenCtgFi2File element = processRecord( context, resultSet );
            // add the element to the list
            if ( element != null ){
                list.add( element );
            }
        }

        // toArray with the typed GenCtgFi2File.EMPTY_ARRAY gives the result the runtime type
        // GenCtgFi2File[], which lets execDynQuery and the getters cast it; with no rows the
        // zero-length _arrayTypeObj itself is returned.
        Object[] array = list.toArray( _arrayTypeObj );
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return array;
    }
    
    /**
     * Process a single record of resultset and return an object.
     * @param context The context to use.
     * @param resultSet The sequencial resultset consisting of entries for the <code>GenCtgFi2File</code> object.
     * @return An instance of GenCtgFi2File object.
     * @exception SQLException Error retrieving data from resultset.
     */
    public GenCtgFi2File processRecord( final AustinContext context, final ResultSet resultSet )
            throws AustinException, SQLException {
    
        
        int col;
        String str;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL id
        // gives FILE_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. The date is read as a string
        // and converted by the context's date context, and a NULL date or type becomes null or an
        // empty string.
        return new GenCtgFi2File(
        		// fi2_file_id
                (( 0 == ( col = resultSet.getInt( 1 ) ) ) && resultSet.wasNull()) ? FILE_ID_DEFAULT_VALUE : col,
        		// fi2_company_id
                (( 0 == ( col = resultSet.getInt( 2 ) ) ) && resultSet.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : col,
        		// fi2_date_created
                (( str = resultSet.getString( 3 ) ) == null) ? DATE_CREATED_DEFAULT_VALUE : context.getDateContext().dateFromDB( str ),
        		// fi2_type
                (( str = resultSet.getString( 4 ) ) == null) ? TYPE_DEFAULT_VALUE : str
         );
    
    }
    
    /**
     * This method is used to dynamically execute queries against gen db version of the tables
     * @param context The context to use.
     * @param query The sql code to be executed
     * @return An array of GenCtgFi2File objects.
     */
    public static GenCtgFi2File[] execDynQuery( final AustinContext context, final String query ) throws AustinException {
    	 // The query text must return the four columns in the processRecord order, since rows are
    	 // read by position.
    	 return (GenCtgFi2File[]) context.getDBContext().newQuery( query ).execute( inst() );
   }
    
    public static int insert(AustinContext context, GenCtgFi2File value)
                throws AustinException {
        String sError =  "Failed to insert 'GenCtgFi2File' object.";
        // Only the company id, the formatted date and the type are bound; the file id is left out,
        // unlike insertAll, which binds it first.
        int[] paraInts = new int[] { value.getCompanyId() };
        String[] paraStrs = new String[] { 
                context.getDateContext().formatJava4DBDateTime(value.getDateCreated() ), 
                value.getType() };

        int rowNo = 0;
        rowNo = context.getDBContext().executeUpdate( QueryXML.GEN_CTG_FI2_FILE_INSERT, paraInts, paraStrs,
                 sError );
        // A zero row count counts as failure and is thrown with the same message passed to
        // executeUpdate.
        if (rowNo == 0) throw new AustinException( sError );
        return rowNo;
    }
    public static int insertAll(AustinContext context, GenCtgFi2File value)
                throws AustinException {
        String sError =  "Failed to insert 'GenCtgFi2File' object using insertAll().";
        int[] paraInts = new int[] { value.getFileId(), 
                value.getCompanyId() };
        String[] paraStrs = new String[] { 
                context.getDateContext().formatJava4DBDateTime(value.getDateCreated() ), 
                value.getType() };

        int rowNo = 0;
        rowNo = context.getDBContext().executeUpdate( QueryXML.GEN_CTG_FI2_FILE_INSERTALL, paraInts, paraStrs,
                 sError );
        if (rowNo == 0) throw new AustinException( sError );
        return rowNo;
    }
    public static int getSequence(AustinContext context)
                throws AustinException {
        String sError =  "Failed to get sequence for 'GenCtgFi2File'";
        int[] paraInts = null;
        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_CTG_FI2_FILE_GETSEQUENCE, paraInts, null );
        query.setErrMsg( sError );
        // Int1DProcessor yields an int array; anything other than exactly one value throws.
        int[] rows = (int[]) query.execute( Int1DProcessor.inst() );
        if (rows.length != 1) throw new AustinException( sError );
        return rows[0];
    }
    public static int delById(AustinContext context, int fi2_file_id, int fi2_company_id)
                throws AustinException {
        int[] paraInts = new int[] { fi2_file_id, fi2_company_id };
        String[] paraStrs = null;
        String sError =  "Failed to execute 'delById' on 'GenCtgFi2File'.";
        // Returns the number of rows deleted; unlike the insert methods, zero rows is not an
        // error.
        return context.getDBContext().executeUpdate( QueryXML.GEN_CTG_FI2_FILE_DELBYID, paraInts, paraStrs,
                sError );
    }
    public static GenCtgFi2File[] getByCompany(AustinContext context, int fi2_company_id)
                throws AustinException {
        int[] paraInts = new int[] { fi2_company_id };
        String[] paraStrs = null;
        String sError =  "Failed to execute 'getByCompany' on 'GenCtgFi2File'.";
        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_CTG_FI2_FILE_GETBYCOMPANY, paraInts, paraStrs );
        query.setErrMsg( sError );
        return (GenCtgFi2File[]) query.execute( inst() );
    }
    public static GenCtgFi2File getById(AustinContext context, int fi2_file_id, int fi2_company_id)
                throws AustinException {
        int[] paraInts = new int[] { fi2_file_id, fi2_company_id };
        String[] paraStrs = null;
        String sError =  "Failed to execute 'getById' on 'GenCtgFi2File'.";
        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_CTG_FI2_FILE_GETBYID, paraInts, paraStrs );
        query.setErrMsg( sError );
        GenCtgFi2File[] rows = (GenCtgFi2File[]) query.execute( inst() );
        // More than one match throws; no match returns null rather than throwing.
        if (rows.length > 1) throw new AustinException("Too many values returned by GenCtgFi2File.getById(...).");
        return rows.length == 1 ? rows[0] : null;
    }
    public static GenCtgFi2File[] getByType(AustinContext context, int fi2_company_id, String fi2_type)
                throws AustinException {
        int[] paraInts = new int[] { fi2_company_id };
        // The company id is bound as an int and the type as a string, in separate parameter
        // arrays.
        String[] paraStrs = new String[] { fi2_type };
        String sError =  "Failed to execute 'getByType' on 'GenCtgFi2File'.";
        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_CTG_FI2_FILE_GETBYTYPE, paraInts, paraStrs );
        query.setErrMsg( sError );
        return (GenCtgFi2File[]) query.execute( inst() );
    }
    
     /**
     * Array holding type of result set objects to avoid dynamic instantiation
     */
    private Object[] _arrayTypeObj; 
     
    /**
     * Init all the data items to proper default values.
     */
    private final void init()
    {
        // init all the fields
        _arrayTypeObj = GenCtgFi2File.EMPTY_ARRAY;
    }
    public GenCtgFi2FileTable() {
        init();
    }
}
