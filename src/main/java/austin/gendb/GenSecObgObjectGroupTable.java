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
import java.util.HashMap;

/**
 * Access class for 'TSEC_OBG_OBJECT_GROUP'.
 *
 */
public class GenSecObgObjectGroupTable
    implements IRsProcessor, IGenDBTable
{
  static private Logger logger = Logger.getLogger(GenSecObgObjectGroupTable.class.getName());

  //---------------------------------------------------------
  //----- definition for getting table related information
  //---------------------------------------------------------
  public static HashMap indexes = null;
  public static ArrayList indexList = null;
  public static ArrayList tableColumns = null;
  public static HashMap tableInfo = null;
  public static HashMap indexInfo = null;

  /**
   * The shared instance is created before the static block that fills the column, index and table
   * maps runs, so its constructor must not read them; it only sets the empty array used to type
   * query results.
   */
  private static GenSecObgObjectGroupTable instance = new GenSecObgObjectGroupTable();

  static {
    // All five structures are public, mutable and shared by every caller; the getters hand them
    // out directly, so a change made through one caller is seen by all.
    indexes  = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();

    //----- 'tableColumns'
    HashMap tableColLine;
    // OBG_COMPANY_ID
    tableColLine = new HashMap();
    tableColLine.put ("NAME", "obg_company_id");
    tableColLine.put ("TYPE", "number");
    tableColLine.put ("LENGTH", "9, 0");
    tableColumns.add (tableColLine);

    // OBG_ID
    tableColLine = new HashMap();
    tableColLine.put ("NAME", "obg_id");
    tableColLine.put ("TYPE", "number");
    tableColLine.put ("LENGTH", "9, 0");
    tableColumns.add (tableColLine);

    // OBG_NAME
    tableColLine = new HashMap();
    tableColLine.put ("NAME", "obg_name");
    tableColLine.put ("TYPE", "varchar2");
    tableColLine.put ("LENGTH", "100");
    tableColumns.add (tableColLine);

    // OBG_DESCRIPTION
    tableColLine = new HashMap();
    tableColLine.put ("NAME", "obg_description");
    tableColLine.put ("TYPE", "varchar2");
    tableColLine.put ("LENGTH", "200");
    tableColumns.add (tableColLine);

    //----- 'indexInfo'
    HashMap indexLine;
    // - OBG
    indexLine = new HashMap();
    indexLine.put ("TYPE", "PRIMARY_KEY");
    // Each index entry keeps TYPE, DROP_STMT and CREATE_STMT under these exact keys, because
    // getIndexType, getIndexDropSql and getIndexCreateSql look them up by these strings.
    indexLine.put ("DROP_STMT", "alter table tsec_obg_object_group drop \n     constraint obg_0_pk;");
    indexLine.put ("CREATE_STMT", "alter table tsec_obg_object_group add \n     constraint obg_0_pk\n         primary key (obg_id);");
    indexInfo.put ("OBG_0_PK", indexLine);

    //----- 'tableInfo'
    tableInfo.put ("DROP_STMT", 
                   "\n drop table tsec_obg_object_group cascade constraints;");
    // The {0} placeholder is left in the statement for the caller to fill, for example with a
    // storage clause; the text is returned unformatted by getCreateSql.
    tableInfo.put ("CREATE_STMT", 
                   "\n create table tsec_obg_object_group\n ( \n     obg_company_id                number(9, 0),\n     obg_id                        number(9, 0),\n     obg_name                      varchar2(100),\n     obg_description               varchar2(200),\n     constraint obg_0_pk\n         primary key (obg_id)\n ) {0}\n ;\n ");
    // The synonym script drops the synonym before creating it, so running it again replaces the
    // synonym.
    tableInfo.put ("SYNONYM_STMT",
                   "\n drop synonym obg;\n create synonym obg for tsec_obg_object_group;\n \n ");

    //----- 'indexes'
    ArrayList indexColumns;
    // ISEC_OBG
    indexColumns = new ArrayList();
    // This map is filled and registered in indexInfo, while the primary key below gets only a
    // column list; its TYPE and statements come from the OBG_0_PK entry put in indexInfo earlier.
    indexLine = new HashMap();
    indexColumns.add ("OBG_NAME");
    indexes.put ("ISEC_OBG_0", indexColumns);
    indexList.add ("ISEC_OBG_0");
    indexLine.put ("TYPE", "NON_UNIQUE_INDEX");
    indexLine.put ("DROP_STMT", "drop index isec_obg_0;");
    indexLine.put ("CREATE_STMT", "create index isec_obg_0 on tsec_obg_object_group (\n         obg_name\n )\n {0};");
    indexInfo.put ("ISEC_OBG_0", indexLine);
    // primary key OBG_0
    indexColumns = new ArrayList();
    indexColumns.add ("OBG_ID");
    indexes.put ("OBG_0_PK", indexColumns);
    // indexList keeps the order in which indexes were added: the non-unique index first, then the
    // primary key.
    indexList.add ("OBG_0_PK");
  }

  /**
   *  Get the name of the table.
   */
  public String getTableName()
      { return "tsec_obg_object_group"; }

  /**
   *  Get the columns description of the table.
   */
  public ArrayList getColumns()
      { return tableColumns; }

  /**
   *  Get the indexes of the table.
   */
  public HashMap getIndexes()
      { return indexes; }

  /**
   *  Get the list of index names, without taking their
   *  type and their columns number ad positions into
   *  consideration.
   */
  public ArrayList getIndexList()
      { return indexList; }

  /**
   *  Get index type for the specified index.
   */
  public String getIndexType (String indexName)
      {
        String indexType = null;
        HashMap indexDesc = (HashMap) indexInfo.get (indexName);

        if (indexDesc != null)
          {
            indexType = (String) indexDesc.get ("TYPE");
          }
        return indexType;
      }

  /**
   *  Get index unicity for the specified index.
   */
  public boolean isIndexUnique (String indexName)
      {
        String indexType = getIndexType (indexName);
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so the PRIMARY_KEY entry and unknown
        // index names both give false.
        boolean indexUnique = "UNIQUE_INDEX".equals (indexType)  || 
                                   "UNIQUE_KEY".equals (indexType) ? 
                                   true : false;
        return indexUnique;
      }

  /**
   *  Get index columns for an index.
   */
  public ArrayList getIndexColumns (String indexName)
      { return (ArrayList) (getIndexes()).get (indexName); }

  /**
   *  Get drop sql for the table.
   */
  public String getDropSql()
      {
        String sql = null;

        if (tableInfo != null)
          {
            sql = (String) tableInfo.get ("DROP_STMT");
          }
        return sql;
      }

  /**
   *  Get create sql for the table.
   */
  public String getCreateSql()
      {
        String sql = null;

        if (tableInfo != null)
          {
            sql = (String) tableInfo.get ("CREATE_STMT");
          }
        return sql;
      }

  /**
   *  Get create sql for the synonym of the table.
   */
  public String getSynonymSql()
      {
        String sql = null;

        if (tableInfo != null)
          {
            sql = (String) tableInfo.get ("SYNONYM_STMT");
          }
        return sql;
      }

  /**
   *  Get drop sql for an index.
   */
  public String getIndexDropSql (String indexName)
      {
        String sql = null;
        HashMap indexDesc = (HashMap) indexInfo.get (indexName);

        if (indexDesc != null)
          {
            sql = (String) indexDesc.get ("DROP_STMT");
          }
        return sql;
      }

  /**
   *  Get create sql for an index.
   */
  public String getIndexCreateSql (String indexName)
      {
        String sql = null;
        HashMap indexDesc = (HashMap) indexInfo.get (indexName);

        if (indexDesc != null)
          {
            sql = (String) indexDesc.get ("CREATE_STMT");
          }
        return sql;
      }

  /**
   *  Get an instance of the 'IRsProcessor' class (used internally).
   */
  public static IRsProcessor inst()
  {
    return instance;
  }

  /**
   * Get an array of <code>GenSecObgObjectGroup</code>
   * objects corresponding to the records in the result
   * set passed as parameter.
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @param rs
   *        The result set
   * @return array of <code>GenSecObgObjectGroup</code> objects.
   *
   */
  public Object process (AustinContext context, ResultSet rs)
    throws AustinException, java.sql.SQLException
    {
      GenSecObgObjectGroup aTable;

      ArrayList myArray = new ArrayList();
      int count = 0;

      context.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet");
      // Rows are read until the result set is exhausted; processRecord never returns null, so
      // every row becomes one element.
      while( rs.next() )
        {
          count++;
          aTable = processRecord(context, rs);
          if( aTable != null )
            {
              myArray.add(aTable);
            }
        }
	
      // Passing the typed empty array makes toArray return a GenSecObgObjectGroup array, which the
      // callers' casts to GenSecObgObjectGroup[] depend on; a plain Object[] would make those
      // casts fail.
      Object[] results = myArray.toArray (arrayTypeObj); 
      context.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );
      return results;
    }

  /**
   * Get a <code>GenSecObgObjectGroup</code>.
   * object corresponding to the current record in the result
   * set passed as parameter.
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @param rs
   *        The result set
   * @return a <code>GenSecObgObjectGroup</code> object or null.
   *
   */
  public GenSecObgObjectGroup processRecord (AustinContext context, ResultSet rs)
    throws AustinException, java.sql.SQLException
    {
      GenSecObgObjectGroup result;

      int           l_company_id;
      int           l_id;
      String        l_name;
      String        l_description;


      {
        // Columns are read by position, so the query's select list must give company id, id, name
        // and description in that order.
        l_company_id = rs.getInt( 1 );
        if ( l_company_id == 0 )
          {
            // getInt returns 0 for SQL NULL, so wasNull tells a real 0 from NULL; only NULL
            // becomes the default, for example a NULL company id becomes -1 while a stored 0 stays
            // 0.
            if ( rs.wasNull() ) { l_company_id = COMPANY_ID_DEFAULT_VALUE; }
          }
        l_id = rs.getInt( 2 );
        if ( l_id == 0 )
          {
            if ( rs.wasNull() ) { l_id = ID_DEFAULT_VALUE; }
          }
        l_name = rs.getString( 3 );
        // A NULL name or description becomes the empty-string default, so the built object never
        // holds null there.
        if (l_name == null)
          {
            l_name = NAME_DEFAULT_VALUE;
          }
        
        
        l_description = rs.getString( 4 );
        if (l_description == null)
          {
            l_description = DESCRIPTION_DEFAULT_VALUE;
          }
      }
      result = new GenSecObgObjectGroup( l_company_id, l_id, l_name, l_description);

      return result;
    }

  /**
   * Execute a dynamic query.
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @param sql
   *        The SQL query text
   * @return array of <code>GenSecObgObjectGroup</code> objects.
   *
   */
  public static GenSecObgObjectGroup[] execDynQuery (AustinContext context, String sql)
    throws AustinException
    {
      IQuery q = context.getDBContext().newQuery (sql);
      return (GenSecObgObjectGroup[]) q.execute (GenSecObgObjectGroupTable.inst());
    }

  /**
   * Insert an <code>GenSecObgObjectGroup</code> object in the TSEC_OBG_OBJECT_GROUP table.
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @param aTable
   *        The table object to insert
   * @return num modified records
   *
   */
  public static int insert (AustinContext context, GenSecObgObjectGroup aTable)
    throws AustinException
    {
      String errMsg = "Failed to insert 'GenSecObgObjectGroup' object.";
      // The id is not passed here; the insert query is expected to produce it, while insertAll
      // below passes the id explicitly.
      int[] a = {
                  aTable.getCompanyId()
                  };
      String[] s = {
                  aTable.getName(),
                  aTable.getDescription()
                  };

      int nbMod = 0;
      int u = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_INSERT, a, s, errMsg );
      // No inserted row is treated as a failure and raised, so callers always get a positive count
      // back.
      if (u == 0)
        {
          throw new AustinException( errMsg );
        }
      return u;
    }

  /**
   * Insert an <code>GenSecObgObjectGroup</code> object in the TSEC_OBG_OBJECT_GROUP table.
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @param aTable
   *        The table object to insert
   * @return num modified records
   *
   */
  public static int insertAll (AustinContext context, GenSecObgObjectGroup aTable)
    throws AustinException
    {
      String errMsg = "Failed to insert 'GenSecObgObjectGroup' object using insertAll().";
      int[] a = {aTable.getCompanyId(),
                 aTable.getId()
                  };
      String[] s =   {
                      aTable.getName(),
                      aTable.getDescription()
                      };

      int nbMod = 0;
      int u = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_INSERTALL, a, s, errMsg );
      if (u == 0)
        {
          throw new AustinException( errMsg );
        }
      return u;
    }

  /**
   * Get a sequence number for the case of a 'primary key'. 
   * based 'unique' key.
   * 
   * @param context
   *        The current <code>AustinContext</code>
   * @return a new id
   *
   */
  public static int getSequence (AustinContext context)
    throws AustinException
    {
      String errMsg = "Failed to get sequence for 'GenSecObgObjectGroup'";
      int id;
      IQuery q = context.getDBContext().newQuery (
          QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETSEQUENCE, null, null );
      q.setErrMsg( errMsg );
      int[] ints = (int[])q.execute( Int1DProcessor.inst() );
      // Exactly one value must come back; zero or several rows raise the error instead of
      // returning an id.
      if (ints.length != 1)
        {
          throw new AustinException( errMsg );
        }
      id = ints[ 0 ];
      return id;
    }

  /**
   * This query returns all the object groups for a company
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @param companyId (input parameter)
   * @return array of <code>GenSecObgObjectGroup</code> objects.
   *
   */
  public static GenSecObgObjectGroup[] getAll (AustinContext context, int companyId)
    throws AustinException
    {
      int[] a = { companyId };
      String[] s = null;

      String errMsg = "Failed to execute 'getAll' on 'GenSecObgObjectGroup'.";
      IQuery q = context.getDBContext().newQuery (QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETALL, a, s);
      q.setErrMsg (errMsg);
      return (GenSecObgObjectGroup[]) q.execute (GenSecObgObjectGroupTable.inst());
    }

  /**
   * This query returns a single object group.
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @param objectGroupId (input parameter)
   * @return object extracted from the database
   *
   */
  public static GenSecObgObjectGroup getById (AustinContext context, int objectGroupId)
    throws AustinException
    {
      int[] a = { objectGroupId };
      String[] s = null;

      String errMsg = "Failed to execute 'getById' on 'GenSecObgObjectGroup'.";
      IQuery q = context.getDBContext().newQuery (QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETBYID, a, s);
      q.setErrMsg (errMsg);
      GenSecObgObjectGroup[] t = (GenSecObgObjectGroup[]) q.execute (GenSecObgObjectGroupTable.inst());

      // A lookup that should match at most one row raises when several match, and returns null,
      // not an exception, when none does.
      if ( t.length > 1 ) {
        throw new AustinException( "Too many values returned by GenSecObgObjectGroup.getById(...)." );
      } else if ( t.length == 1 ) {
        return t[0]; 
      } else {
        return null;
      }
    }

  /**
   * This query returns the object group with the given name for a company.
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @param queryName (input parameter)
   * @param companyId (input parameter)
   * @return object extracted from the database
   *
   */
  public static GenSecObgObjectGroup getByName (AustinContext context, String queryName, int companyId)
    throws AustinException
    {
      // The integer and string parameters travel in separate arrays, so the query binds the
      // company id and the name from their own lists.
      int[] a = { companyId };
      String[] s = { queryName };

      String errMsg = "Failed to execute 'getByName' on 'GenSecObgObjectGroup'.";
      IQuery q = context.getDBContext().newQuery (QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETBYNAME, a, s);
      q.setErrMsg (errMsg);
      GenSecObgObjectGroup[] t = (GenSecObgObjectGroup[]) q.execute (GenSecObgObjectGroupTable.inst());

      if ( t.length > 1 ) {
        throw new AustinException( "Too many values returned by GenSecObgObjectGroup.getByName(...)." );
      } else if ( t.length == 1 ) {
        return t[0]; 
      } else {
        return null;
      }
    }

  /**
   * This query updates a single object group.
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @return num modified records
   *
   */
  public static int updateObjectGroup (AustinContext context, GenSecObgObjectGroup aTable)
    throws AustinException
    {
      int[] a = { aTable.getCompanyId(), aTable.getId() };
      String[] s = { aTable.getName(), aTable.getDescription() };

      String errMsg = "Failed to execute 'updateObjectGroup' on 'GenSecObgObjectGroup'.";
      int nbMod = 0;
      int u;
      u = context.getDBContext().executeUpdate( QueryXML.GEN_SEC_OBG_OBJECT_GROUP_UPDATEOBJECTGROUP, a, s, errMsg );
      // Updating nothing, for example an id that does not exist, is raised as an error rather than
      // returned as 0.
      if (u == 0)
        {
          throw new AustinException( errMsg );
        }

      return u;
    }

  /**
   * This query deletes an object group.
   *
   * @param context
   *        The current <code>AustinContext</code>
   * @param objectGroupId (input parameter)
   * @return num modified records
   *
   */
  public static int delById (AustinContext context, int objectGroupId)
    throws AustinException
    {
      int[] a = { objectGroupId };
      String[] s = null;

      int u;
      // Unlike insert and update, deleting no rows is not an error; the count is returned as is,
      // and may be 0.
      u = context.getDBContext().executeUpdate( QueryXML.GEN_SEC_OBG_OBJECT_GROUP_DELBYID, a, s, "Failed to execute 'delById' on 'GenSecObgObjectGroup'." );

      return u;
    }

  private Object[] arrayTypeObj;
  private final void init() {
    arrayTypeObj = GenSecObgObjectGroup.EMPTY_ARRAY;
  }

  public static int COMPANY_ID_DEFAULT_VALUE;
  public static int ID_DEFAULT_VALUE;
  public static String NAME_DEFAULT_VALUE;
  public static String DESCRIPTION_DEFAULT_VALUE;

  static {
    // -1 marks an integer column that was NULL in the database, as distinct from a stored 0.
    COMPANY_ID_DEFAULT_VALUE = -1;
    ID_DEFAULT_VALUE = -1;
    NAME_DEFAULT_VALUE = "";
    DESCRIPTION_DEFAULT_VALUE = "";
  }

  public GenSecObgObjectGroupTable() {
    init();
  }
}
