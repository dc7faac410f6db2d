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
import java.util.HashMap;

/*
*
* Handles database activities for the following table:
*
*   * TCTG_OMS_OBJECT_MAP_SCRIPTS
*
*       Columns:
*           * OMS_COMPANY_ID
*           * OMS_OBJECT_MAP_ID
*           * OMS_DST_OBJECT_ID
*           * OMS_DST_NODE_ID
*           * OMS_SCRIPT_PATH
*           * OMS_VERSION_ID
*           * OMS_NEXT_VERSION_ID
*
*/
 
public class GenCtgOmsObjectMapScriptsTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger( GenCtgOmsObjectMapScriptsTable.class.getName() );

    /** maps db index name to a collection of columns that compose the index */
    public static HashMap indexes = new HashMap();

    /** array of index names */
    public static ArrayList indexList = new ArrayList();

    /** array of all the columns contained in the table */
    public static ArrayList tableColumns = new ArrayList();

    /** table info objects */
    public static HashMap tableInfo = new HashMap();

    /** index info objects */
    public static HashMap indexInfo = new HashMap();

    /**
     * Single shared processor handed out by inst(); it is created after the static fields above it
     * are assigned, and its constructor only sets arrayType, so it does not depend on the schema
     * block below.
     */
    private static GenCtgOmsObjectMapScriptsTable instance = new GenCtgOmsObjectMapScriptsTable();

    static
    {
////////////////////////////////////////////////////////////////////////////////////////////////////////
// table schema
////////////////////////////////////////////////////////////////////////////////////////////////////

        HashMap column = null;
        HashMap index = null;
        ArrayList indexColumns = null;

////////////////////////////////////////////////////////////////////////////////////////////////////////
// table columns
////////////////////////////////////////////////////////////////////////////////////////////////////

        column = new HashMap();
        column.put( "NAME", "oms_company_id" );
        column.put( "TYPE", "number" );
        column.put( "LENGTH", "9, 0" );
        tableColumns.add( column );

        column = new HashMap();
        column.put( "NAME", "oms_object_map_id" );
        column.put( "TYPE", "number" );
        column.put( "LENGTH", "9, 0" );
        tableColumns.add( column );

        column = new HashMap();
        column.put( "NAME", "oms_dst_object_id" );
        column.put( "TYPE", "number" );
        column.put( "LENGTH", "9, 0" );
        tableColumns.add( column );

        column = new HashMap();
        column.put( "NAME", "oms_dst_node_id" );
        column.put( "TYPE", "number" );
        column.put( "LENGTH", "9, 0" );
        tableColumns.add( column );

        column = new HashMap();
        column.put( "NAME", "oms_script_path" );
        column.put( "TYPE", "varchar2" );
        column.put( "LENGTH", "4000" );
        tableColumns.add( column );

        column = new HashMap();
        column.put( "NAME", "oms_version_id" );
        column.put( "TYPE", "number" );
        column.put( "LENGTH", "9, 0" );
        tableColumns.add( column );

        column = new HashMap();
        column.put( "NAME", "oms_next_version_id" );
        column.put( "TYPE", "number" );
        column.put( "LENGTH", "9, 0" );
        tableColumns.add( column );

////////////////////////////////////////////////////////////////////////////////////////////////////////
// table info
////////////////////////////////////////////////////////////////////////////////////////////////////

        tableInfo.put("DROP_STMT","\n drop table tctg_oms_object_map_scripts cascade constraints;");
        // The {0} placeholder is left in the text for a caller to fill, for example with storage
        // clauses; the table has no key or not-null constraint.
        tableInfo.put("CREATE_STMT","\n create table tctg_oms_object_map_scripts\n ( \n     oms_company_id                number(9, 0),\n     oms_object_map_id             number(9, 0),\n     oms_dst_object_id             number(9, 0),\n     oms_dst_node_id               number(9, 0),\n     oms_script_path               varchar2(4000),\n     oms_version_id                number(9, 0),\n     oms_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
        // Drops the synonym before recreating it, so the script assumes a previous oms synonym may
        // exist.
        tableInfo.put("SYNONYM_STMT","\n drop synonym oms;\n create synonym oms for tctg_oms_object_map_scripts;\n \n ");

////////////////////////////////////////////////////////////////////////////////////////////////////////
// indexes
////////////////////////////////////////////////////////////////////////////////////////////////////////

        indexColumns = new ArrayList();
        index = new HashMap();

// Column order here mirrors the create statement for ictg_oms_0 below and is the order
// getIndexColumns returns.
indexColumns.add("OMS_OBJECT_MAP_ID");
        indexColumns.add("OMS_NEXT_VERSION_ID");
        indexColumns.add("OMS_VERSION_ID");
        indexColumns.add("OMS_COMPANY_ID");
        indexes.put("ICTG_OMS_0", indexColumns);
        indexList.add("ICTG_OMS_0");

        // NON_UNIQUE_INDEX is not one of the types isIndexUnique accepts, so this index reports
        // false.
        index.put( "TYPE", "NON_UNIQUE_INDEX" );
        index.put("DROP_STMT","drop index ictg_oms_0;" );
        index.put("CREATE_STMT","create index ictg_oms_0 on tctg_oms_object_map_scripts (\n         oms_object_map_id,\n         oms_next_version_id,\n         oms_version_id,\n         oms_company_id\n )\n {0};" );
        indexInfo.put( "ICTG_OMS_0", index );
}

   /**
    * The table name associated with this class
    */
   public String getTableName()
   {
       return "tctg_oms_object_map_scripts";
   }

   /**
    * Returns an arraylist of all columns contained in the table
    * @return
    */
   public ArrayList getColumns()
   {
       return tableColumns;
   }

   /**
    * Returns the map of indexes that contain the table.  The key is the index name, and the
    * value is an array list of the columns that are included in the index
    * @return
    */
   public HashMap getIndexes()
   {
       return indexes;
   }

   /**
    * Returns an array list of index names that are included in this table
    * @return
    */
   public ArrayList getIndexList()
   {
       return indexList;
   }

   /**
    * Returns the index type, based on predefined strings, for the specified 
    * index name
    * @param indexName
    * @return
    */
   public String getIndexType( String indexName )
   {
       String indexType = null;
       HashMap indexDetail = (HashMap) indexInfo.get( indexName );
       if ( indexDetail != null )
       {
           indexType = (String) indexDetail.get( "TYPE" );
       }

       // return the index type
       return indexType;
   }

   /**
    * Returns whether or not the specified index name is considterred to be unique
    * @param indexName
    * @return
    */
   public boolean isIndexUnique( String indexName )
   {
       String indexType = getIndexType( indexName );

       boolean isUnique = false;
       // Only these two type strings count as unique; a missing index name gives a null type and
       // therefore false.
       if ( "UNIQUE_INDEX".equals( indexType ) || "UNIQUE_KEY".equals( indexType ) )
       {
           isUnique = true;
       }

       return isUnique;
   }

   /**
    * Returns the columns that make up the specified index
    * @param indexName
    * @return
    */
   public ArrayList getIndexColumns( String indexName  )
   {
       // Returns null for an unknown index name; the list is the shared static one, so changes
       // made by a caller affect every user.
       return (ArrayList) getIndexes().get( indexName );
   }

   /**
    * Gets the drop sql for the table
    * @return
    */
   public String getDropSql()
   {
       if ( tableInfo != null )
       {
           return (String) tableInfo.get( "DROP_STMT" );
       }

       return null;
   }

   /**
    * Gets the create sql for the table
    * @return
    */
   public String getCreateSql()
   {
       if ( tableInfo != null )
       {
           return (String) tableInfo.get( "CREATE_STMT" );
       }

       return null;
   }

   /**
    * Gets the synonym sql for the table
    * @return
    */
   public String getSynonymSql()
   {
       if ( tableInfo != null )
       {
           return (String) tableInfo.get( "SYNONYM_STMT" );
       }

       return null;
   }

   /**
    * Get the index drop sql.  Retrieves the specified statement based on the specified index name
    * @param indexName
    * @return
    */
   public String getIndexDropSql( String indexName )
   {
       String dropStmt = null;
       HashMap indexDetail = (HashMap) indexInfo.get( indexName );
       if ( indexDetail != null )
       {
           dropStmt = (String) indexDetail.get( "DROP_STMT" );
       }

       // return the drop statement
       return dropStmt;
   }

   /**
    * Get the index create sql.  Retrieves the specified statement based on the specified index name
    * @param indexName
    * @return
    */
   public String getIndexCreateSql( String indexName )
   {
       String createStmt = null;
       HashMap indexDetail = (HashMap) indexInfo.get( indexName );
       if ( indexDetail != null )
       {
           createStmt = (String) indexDetail.get( "CREATE_STMT" );
       }

       // return the create statement
       return createStmt;
   }

    /**
     * Retrieve an instance of this class
     * @return
     */
    public static IRsProcessor inst()
    {
        return instance;
    }

    /**
     * Read item from a result set
     * @param context     The AustinContext context - context for the request
     * @param resultSet   result set to read from
     * @return Object    the type to read
     */
    public Object process(AustinContext context, ResultSet resultSet) throws AustinException, SQLException
    {
        ArrayList aList = new ArrayList();
        int count = 0;
        // beginIteration and endIteration bracket the read; if next() or processRecord throws,
        // endIteration is not reached.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(resultSet.next())
        {
            count++;
            GenCtgOmsObjectMapScripts genCtgOmsObjectMapScripts = processRecord(context, resultSet);
            if(genCtgOmsObjectMapScripts != null)
                aList.add(genCtgOmsObjectMapScripts);
        }

        // arrayType is an empty GenCtgOmsObjectMapScripts array, so toArray returns that runtime
        // type; this is what lets execDynQuery and getByObjectMapIdVersion cast the result to
        // GenCtgOmsObjectMapScripts[]. With no rows, a zero-length array of that type comes back
        // rather than null.
        Object[] results = aList.toArray(arrayType);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return (Object) results;
    }

    /**
     * Read item from a result set
     * @param context     The AustinContext context - context for the request
     * @param resultSet   result set to read from
     * @return GenCtgOmsObjectMapScripts    the type to read
     */
   public GenCtgOmsObjectMapScripts processRecord(AustinContext context, ResultSet resultSet) throws AustinException, SQLException
   {
        // each column is read once and checked with wasNull() right after the read
        int companyId = resultSet.getInt( COL_COMPANY_ID );
        // getInt returns 0 for SQL NULL, so wasNull() is checked only when 0 comes back; it must
        // follow this read and precede the next one, or it reports the wrong column. Example: a
        // NULL company id becomes -1, while a stored 0 stays 0.
        if ( companyId == 0 && resultSet.wasNull() ) companyId = COMPANY_ID_DEFAULT_VALUE;
        int objectMapId = resultSet.getInt( COL_OBJECT_MAP_ID );
        if ( objectMapId == 0 && resultSet.wasNull() ) objectMapId = OBJECT_MAP_ID_DEFAULT_VALUE;
        int dstObjectId = resultSet.getInt( COL_DST_OBJECT_ID );
        if ( dstObjectId == 0 && resultSet.wasNull() ) dstObjectId = DST_OBJECT_ID_DEFAULT_VALUE;
        int dstNodeId = resultSet.getInt( COL_DST_NODE_ID );
        if ( dstNodeId == 0 && resultSet.wasNull() ) dstNodeId = DST_NODE_ID_DEFAULT_VALUE;
        String scriptPath = resultSet.getString( COL_SCRIPT_PATH );
        // getString already yields null for SQL NULL, so no wasNull() call is needed here; a NULL
        // path becomes the empty string.
        if ( scriptPath == null ) scriptPath = SCRIPT_PATH_DEFAULT_VALUE;
        int versionId = resultSet.getInt( COL_VERSION_ID );
        if ( versionId == 0 && resultSet.wasNull() ) versionId = VERSION_ID_DEFAULT_VALUE;
        int nextVersionId = resultSet.getInt( COL_NEXT_VERSION_ID );
        if ( nextVersionId == 0 && resultSet.wasNull() ) nextVersionId = NEXT_VERSION_ID_DEFAULT_VALUE;

        GenCtgOmsObjectMapScripts obj = new GenCtgOmsObjectMapScripts(
            companyId,
            objectMapId,
            dstObjectId,
            dstNodeId,
            scriptPath,
            versionId,
            nextVersionId
        );
        return obj;
   }

    public static GenCtgOmsObjectMapScripts[] execDynQuery(AustinContext context, String query) throws AustinException
    {
        return (GenCtgOmsObjectMapScripts[]) context.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext context, GenCtgOmsObjectMapScripts genCtgOmsObjectMapScripts) throws AustinException
    {
        int iRet = 0;

        String err = "Failed to insert 'GenCtgOmsObjectMapScripts' object.";

        // The order of both parameter arrays must match the placeholders in the
        // GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_INSERT statement; the script path travels separately as
        // the only string parameter.
        int[] params = new int[] {
            genCtgOmsObjectMapScripts.getCompanyId(),
            genCtgOmsObjectMapScripts.getObjectMapId(),
            genCtgOmsObjectMapScripts.getDstObjectId(),
            genCtgOmsObjectMapScripts.getDstNodeId(),
            genCtgOmsObjectMapScripts.getVersionId(),
            genCtgOmsObjectMapScripts.getNextVersionId()
        };

        String[] param1 = new String[] {
            genCtgOmsObjectMapScripts.getScriptPath()
        };

        iRet = context.getDBContext().executeUpdate( QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_INSERT, params, param1, err );

        // Zero affected rows is treated as failure, so a successful call always returns a positive
        // count.
        if(iRet == 0)
        {
            throw new AustinException(err);
        }
        return iRet;
    }
    public static int delByObjectMapId(AustinContext context, int omsCompanyId, int omsObjectMapId) throws AustinException
    {
        int iRet = 0;

        int[] params = new int[] {
            omsCompanyId,
            omsObjectMapId
        };

        String errMsg = "Failed to execute 'delByObjectMapId' on 'GenCtgOmsObjectMapScripts'.";

        // Unlike insert, zero deleted rows is not an error here; the count is returned as is.
        iRet = context.getDBContext().executeUpdate( QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_DELBYOBJECTMAPID, params, null, errMsg );

        return iRet;
    }
    public static int delByObjectMapIdVersion(AustinContext context, int omsCompanyId, int omsObjectMapId, int omsVersionId, int omsNextVersionId) throws AustinException
    {
        int iRet = 0;

        // Parameter order is company, map, version, next version and must match the placeholder
        // order of the named statement.
        int[] params = new int[] {
            omsCompanyId,
            omsObjectMapId,
            omsVersionId,
            omsNextVersionId
        };

        String errMsg = "Failed to execute 'delByObjectMapIdVersion' on 'GenCtgOmsObjectMapScripts'.";

        iRet = context.getDBContext().executeUpdate( QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_DELBYOBJECTMAPIDVERSION, params, null, errMsg );

        return iRet;
    }
    public static GenCtgOmsObjectMapScripts[] getByObjectMapIdVersion(AustinContext context, int omsCompanyId, int omsObjectMapId, int omsVersionId, int omsNextVersionId) throws AustinException
    {
        GenCtgOmsObjectMapScripts[] aRet = null;

        int[] params = new int[] {
            omsCompanyId,
            omsObjectMapId,
            omsVersionId,
            omsNextVersionId
        };

        String[] param1 = null;

        String errMsg = "Failed to execute 'getByObjectMapIdVersion' on 'GenCtgOmsObjectMapScripts'.";

        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_GETBYOBJECTMAPIDVERSION, params, param1 );
        query.setErrMsg(errMsg);
        aRet = (GenCtgOmsObjectMapScripts[]) query.execute(inst());

        return aRet;
    }
    //////////////////////////////////////////////////////////////////////
    // column static definitions
    //////////////////////////////////////////////////////////////////////

    public static int COL_COMPANY_ID = 1;
    /**
     * Value stored for a NULL numeric column when reading; it matches the -1 that unset fields use
     * in the related data objects.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int COL_OBJECT_MAP_ID = 2;
    public static int OBJECT_MAP_ID_DEFAULT_VALUE = -1;
    public static int COL_DST_OBJECT_ID = 3;
    public static int DST_OBJECT_ID_DEFAULT_VALUE = -1;
    public static int COL_DST_NODE_ID = 4;
    public static int DST_NODE_ID_DEFAULT_VALUE = -1;
    public static int COL_SCRIPT_PATH = 5;
    public static String SCRIPT_PATH_DEFAULT_VALUE = "";
    public static int COL_VERSION_ID = 6;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int COL_NEXT_VERSION_ID = 7;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    private Object[] arrayType;
    private final void init()
    {
        this.arrayType = GenCtgOmsObjectMapScripts.EMPTY_ARRAY;
    }

    public GenCtgOmsObjectMapScriptsTable()
    {
        init();
    }

    /**
     * Maps a class name to its Class; when keepArray is false it returns the component type, which is
     * null for a non-array class. A missing class surfaces as NoClassDefFoundError.
     */
    static Class class$(String forClassName, boolean keepArray)
    {
        try
        {
            Class aClass =  Class.forName(forClassName);
            if(!keepArray)
                aClass = aClass.getComponentType();

            return aClass;
        } catch (ClassNotFoundException ex)
        {
            String msg = ex.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }
}
