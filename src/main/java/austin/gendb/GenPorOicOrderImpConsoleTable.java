/*
 * Maps rows of the tpor_oic_order_imp_console table to GenPorOicOrderImpConsole objects and
 * exposes the table's schema text through IGenDBTable. Static finder and writer methods build a
 * query from a QueryXML key plus int and String bind arrays and run it through the AustinContext's
 * DB context. Any result set goes to the shared instance returned by inst(), whose process method
 * walks the rows, builds each object by reading columns by position, and returns a typed array.
 * Column, index and DDL metadata live in static maps that the last static initializer fills once,
 * when the class loads.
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
import java.util.HashMap;

public class GenPorOicOrderImpConsoleTable implements IRsProcessor , IGenDBTable
{

    // +==============================+
    // |    Class Logger Variable     |
    // +==============================+

    static Class cachedTableClass;

    /**
     * The name is a one-dimensional array descriptor and keepArrayClass is false, so classForName
     * returns its component type and the logger is named after GenPorOicOrderImpConsoleTable
     * itself; the loaded class is also stored in cachedTableClass.
     */
    private static Logger logger =
        Logger.getLogger(((cachedTableClass != null) ? cachedTableClass : (cachedTableClass = GenPorOicOrderImpConsoleTable.classForName("[Laustin.gendb.GenPorOicOrderImpConsoleTable;", false))).getName());

    //
    // end Class Logger Variable
    //

    // +=======================================================+
    // |    Table Constants, IGenDBTable Interface Methods     |
    // +=======================================================+

    public static HashMap indexes;

    /**
     * Index names in the order they were registered; the static block adds IPOR_OIC_0 first, then
     * OIC_0_PK.
     */
    public static ArrayList indexList;

    /**
     * One HashMap per column with NAME, TYPE and LENGTH string entries, listed in the same order
     * as the fields processRecord reads.
     */
    public static ArrayList tableColumns;

    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT text for the table.
     */
    public static HashMap tableInfo;

    /**
     * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT entries; the column
     * lists are kept separately in indexes.
     */
    public static HashMap indexInfo;

    /**
     * Created during class initialization, before the default-value and metadata blocks below run;
     * its constructor needs neither, since it only sets the array-type template.
     */
    private static GenPorOicOrderImpConsoleTable _inst = new GenPorOicOrderImpConsoleTable();

    public String getTableName()
    {
        // The same unqualified name appears in every DDL string stored in the static block.
        return "tpor_oic_order_imp_console";
    }

    /**
     * Returns the shared static list itself, so a caller's change to it is seen by every user of
     * this class.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    public HashMap getIndexes()
    {
        return indexes;
    }

    public ArrayList getIndexList()
    {
        return indexList;
    }

    public String getIndexType(String name)
    {
        // Returns null when no entry exists; HashMap keys are case-sensitive, and the registered
        // names are upper case, such as OIC_0_PK.
        HashMap map = (HashMap)indexInfo.get(name);
        return map != null
         ? (String)map.get("TYPE")
         : null;
    }

    public boolean isIndexUnique(String name)
    {
        String type = getIndexType(name);
        // Only the two UNIQUE_ types count, so OIC_0_PK, whose TYPE is PRIMARY_KEY, gives false,
        // as do IPOR_OIC_0 with NON_UNIQUE_INDEX and any unknown name, whose type is null.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String name)
    {
        // Reads indexes, not indexInfo, so the result is a list of upper-case column names, or
        // null for an unknown name; for example, IPOR_OIC_0 yields OIC_COMPANY_ID, OIC_ID.
        return (ArrayList)getIndexes().get(name);
    }

    public String getDropSql()
    {
        // tableInfo is filled in the static block, so the null guard only comes into play if the
        // public field is reassigned to null.
        return tableInfo != null
         ? (String)tableInfo.get("DROP_STMT")
         : null;
    }

    public String getCreateSql()
    {
        return tableInfo != null
         ? (String)tableInfo.get("CREATE_STMT")
         : null;
    }

    public String getSynonymSql()
    {
        return tableInfo != null
         ? (String)tableInfo.get("SYNONYM_STMT")
         : null;
    }

    public String getIndexDropSql(String name)
    {
        HashMap map = (HashMap)indexInfo.get(name);
        return map != null
         ? (String)map.get("DROP_STMT")
         : null;
    }

    public String getIndexCreateSql(String name)
    {
        // The stored statement for IPOR_OIC_0 holds a {0} placeholder, and it is returned
        // unfilled; the OIC_0_PK statement has none.
        HashMap map = (HashMap)indexInfo.get(name);
        return map != null
         ? (String)map.get("CREATE_STMT")
         : null;
    }

    public static IRsProcessor inst()
    {
        // Each call returns the same instance, so process and processRecord must hold no per-call
        // state beyond local variables.
        return _inst;
    }

    public Object process(AustinContext context, ResultSet rs)
        throws SQLException, AustinException
    {
        ArrayList returnObjects = new ArrayList();
        int rows;
        // beginIteration and endIteration bracket the whole read under one label; the end call
        // comes after the loop, so it runs only when reading and toArray finish without throwing.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        for(rows = 0; true; rows++)
        {
            // The loop stops at the first rs.next() that returns false; each row before that
            // becomes an object that is added unless processRecord returns null.
            if(!rs.next())
            {
                break;
            }
            austin.gendb.GenPorOicOrderImpConsole obj = processRecord(context, rs);
            if(obj != null)
            {
                returnObjects.add(obj);
            }
        }

        // Passing the zero-length GenPorOicOrderImpConsole array makes toArray return an array of
        // that element type, which lets callers cast the result to GenPorOicOrderImpConsole[];
        // with no rows, the empty template itself is returned.
        Object result[] = returnObjects.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ((Object) (result));
    }

    public austin.gendb.GenPorOicOrderImpConsole processRecord(AustinContext context, ResultSet rs)
        throws SQLException, AustinException
    {
        // Columns are read by position starting at 1, so any query given to this processor must
        // select its eight columns in this order: company id, id, name, type, location id, script
        // path, job id, object group id.
        int index = 1;
        int companyId = rs.getInt(index++);
        // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a NULL
        // company id becomes COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0.
        companyId = (companyId == 0 && rs.wasNull())
         ? COMPANY_ID_DEFAULT_VALUE
         : companyId;
        int id = rs.getInt(index++);
        id = (id == 0 && rs.wasNull())
         ? ID_DEFAULT_VALUE
         : id;
        String name = rs.getString(index++);
        // A NULL string column becomes the default "", the same value the no-argument constructor
        // starts from.
        name = name != null
         ? name
         : NAME_DEFAULT_VALUE;
        String type = rs.getString(index++);
        type = type != null
         ? type
         : TYPE_DEFAULT_VALUE;
        int locationId = rs.getInt(index++);
        locationId = (locationId == 0 && rs.wasNull())
         ? LOCATION_ID_DEFAULT_VALUE
         : locationId;
        String scriptPath = rs.getString(index++);
        scriptPath = scriptPath != null
         ? scriptPath
         : SCRIPT_PATH_DEFAULT_VALUE;
        int jobId = rs.getInt(index++);
        jobId = (jobId == 0 && rs.wasNull())
         ? JOB_ID_DEFAULT_VALUE
         : jobId;
        int objectGroupId = rs.getInt(index++);
        objectGroupId = (objectGroupId == 0 && rs.wasNull())
         ? OBJECT_GROUP_ID_DEFAULT_VALUE
         : objectGroupId;
        // The constructor also runs each string through checkString and checkStringLength with
        // limits of 100, 1 and 3000, so a read row gets the same handling as an object built in
        // code.
        return new austin.gendb.GenPorOicOrderImpConsole(companyId, id, name, type, locationId, scriptPath, jobId, objectGroupId);
    }

    //
    // end Table Constants, IGenDBTable Interface Methods
    //

    // +=========================+
    // |    Factory Constants    |
    // +=========================+

    /**
     * DB VALUE: <code>oic_company_id</code>  TYPE: number(9)     DEFAULT: NO DEFAULT
     */
    public static int COMPANY_ID_DEFAULT_VALUE;

    static
    {
        // processRecord uses this in place of a NULL column; the field is public and not final, so
        // reassigning it changes what every later read produces for NULLs.
        COMPANY_ID_DEFAULT_VALUE = -1;
    }
    /**
     * DB VALUE: <code>oic_id</code>  TYPE: number(9)     DEFAULT: NO DEFAULT
     */
    public static int ID_DEFAULT_VALUE;

    static
    {
        ID_DEFAULT_VALUE = -1;
    }
    /**
     * DB VALUE: <code>oic_name</code>  TYPE: varchar2(100)     DEFAULT: NO DEFAULT
     */
    public static String NAME_DEFAULT_VALUE;

    static
    {
        NAME_DEFAULT_VALUE = "";
    }
    /**
     * DB VALUE: <code>oic_type</code>  TYPE: char     DEFAULT: NO DEFAULT
     */
    public static String TYPE_DEFAULT_VALUE;

    static
    {
        TYPE_DEFAULT_VALUE = "";
    }
    /**
     * DB VALUE: <code>oic_location_id</code>  TYPE: number(9)     DEFAULT: NO DEFAULT
     */
    public static int LOCATION_ID_DEFAULT_VALUE;

    static
    {
        LOCATION_ID_DEFAULT_VALUE = -1;
    }
    /**
     * DB VALUE: <code>oic_script_path</code>  TYPE: varchar2(3000)     DEFAULT: NO DEFAULT
     */
    public static String SCRIPT_PATH_DEFAULT_VALUE;

    static
    {
        SCRIPT_PATH_DEFAULT_VALUE = "";
    }
    /**
     * DB VALUE: <code>oic_job_id</code>  TYPE: number(9)     DEFAULT: NO DEFAULT
     */
    public static int JOB_ID_DEFAULT_VALUE;

    static
    {
        JOB_ID_DEFAULT_VALUE = -1;
    }
    /**
     * DB VALUE: <code>oic_object_group_id</code>  TYPE: number(9, 0)     DEFAULT: NO DEFAULT
     */
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE;

    static
    {
        OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    }

    //
    // end Factory Constants
    //

    // +=======================================+
    // |           Implementation Area         |
    // +=======================================+

    public static austin.gendb.GenPorOicOrderImpConsole[] execDynQuery(AustinContext db, String sql)
        throws AustinException
    {
        // The caller's SQL must select columns in processRecord's order; the cast holds because
        // process returns a GenPorOicOrderImpConsole[].
        return (austin.gendb.GenPorOicOrderImpConsole[])db.getDBContext().newQuery(sql).execute(inst());
    }

    public static int insert(AustinContext db, austin.gendb.GenPorOicOrderImpConsole obj)
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenPorOicOrderImpConsole' object.";
        // insert binds four ints and leaves out getId, while insertAll also passes the id, placed
        // between company id and location id.
        int intAttrs[] = {
            obj.getCompanyId(), obj.getLocationId(), obj.getJobId(), obj.getObjectGroupId()
        };
        String stringAttrs[] = {
            obj.getName(), obj.getType(), obj.getScriptPath()
        };
        int updateCnt = db.getDBContext().executeUpdate(QueryXML.GEN_POR_OIC_ORDER_IMP_CONSOLE_INSERT, intAttrs, stringAttrs, errMsg);
        // A zero update count counts as failure and is reported with the same message that was
        // passed to executeUpdate.
        if(updateCnt == 0)
        {
            throw new AustinException(errMsg);
        } else
        {
            return updateCnt;
        }
    }

    public static int insertAll(AustinContext db, austin.gendb.GenPorOicOrderImpConsole obj)
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenPorOicOrderImpConsole' object using insertAll().";
        int intAttrs[] = {
            obj.getCompanyId(), obj.getId(), obj.getLocationId(), obj.getJobId(), obj.getObjectGroupId()
        };
        String stringAttrs[] = {
            obj.getName(), obj.getType(), obj.getScriptPath()
        };
        int updateCnt = db.getDBContext().executeUpdate(QueryXML.GEN_POR_OIC_ORDER_IMP_CONSOLE_INSERTALL, intAttrs, stringAttrs, errMsg);
        if(updateCnt == 0)
        {
            throw new AustinException(errMsg);
        } else
        {
            return updateCnt;
        }
    }

    public static int getSequence(AustinContext db)
        throws AustinException
    {
        String errMsg = "Failed to get sequence for 'GenPorOicOrderImpConsole'";
        // The sequence query takes no bind values, so both attribute arrays are null.
        IQuery q = db.getDBContext().newQuery(QueryXML.GEN_POR_OIC_ORDER_IMP_CONSOLE_GETSEQUENCE, null, null);
        q.setErrMsg(errMsg);
        // Int1DProcessor yields an int[]; exactly one value is required, so zero rows and several
        // rows both raise the error.
        int ret[] = (int[])q.execute(Int1DProcessor.inst());
        if(ret.length != 1)
        {
            throw new AustinException(errMsg);
        } else
        {
            return ret[0];
        }
    }

    public static int delById(AustinContext db, int COMPANY_ID, int ID)
        throws AustinException
    {
        int intAttrs[] = {
            COMPANY_ID, ID
        };
        // Returns the update count as it is; 0, when nothing matched, is not treated as an error
        // here, unlike in insert.
        return db.getDBContext().executeUpdate(QueryXML.GEN_POR_OIC_ORDER_IMP_CONSOLE_DELBYID, intAttrs, null, "Failed to execute 'delById' on 'GenPorOicOrderImpConsole'.");
    }

    public static austin.gendb.GenPorOicOrderImpConsole getById(AustinContext db, int COMPANY_ID, int ID)
        throws AustinException
    {
        int intAttrs[] = {
            COMPANY_ID, ID
        };
        String stringAttrs[] = null;
        String errMsg = "Failed to execute 'getById' on 'GenPorOicOrderImpConsole'.";
        IQuery q = db.getDBContext().newQuery(QueryXML.GEN_POR_OIC_ORDER_IMP_CONSOLE_GETBYID, intAttrs, stringAttrs);
        q.setErrMsg(errMsg);
        austin.gendb.GenPorOicOrderImpConsole ret[] = (austin.gendb.GenPorOicOrderImpConsole[])q.execute(inst());
        // Two or more matches throw, no match returns null, and exactly one match returns that
        // object.
        if(ret.length > 1)
        {
            throw new AustinException("Too many values returned by GenPorOicOrderImpConsole.getById(...).");
        }
        return ((ret.length != 1) ? null : ret[0]);
    }

    public static austin.gendb.GenPorOicOrderImpConsole[] getByCompany(AustinContext db, int COMPANY_ID)
        throws AustinException
    {
        int intAttrs[] = {
            COMPANY_ID
        };
        String stringAttrs[] = null;
        String errMsg = "Failed to execute 'getByCompany' on 'GenPorOicOrderImpConsole'.";
        IQuery q = db.getDBContext().newQuery(QueryXML.GEN_POR_OIC_ORDER_IMP_CONSOLE_GETBYCOMPANY, intAttrs, stringAttrs);
        q.setErrMsg(errMsg);
        // No count check is made here; process returns an empty array when the company has no
        // rows.
        austin.gendb.GenPorOicOrderImpConsole ret[] = (austin.gendb.GenPorOicOrderImpConsole[])q.execute(inst());
        return ret;
    }

    // Loads a class by name; for an array name, returns its element class unless keepArrayClass is set
    static Class classForName(String className, boolean keepArrayClass)
    {
        try
        {
            Class retClass = Class.forName(className);
            // For "[Lx;" with keepArrayClass false, getComponentType gives class x; for a name
            // that is not an array it gives null.
            retClass = keepArrayClass
             ? retClass
             : retClass.getComponentType();
            return retClass;
        }
        catch(ClassNotFoundException ex)
        {
            String message = ex.getMessage();
            // Rethrown as an Error so that static initializers calling this need no try block; the
            // original message is carried over.
            throw new NoClassDefFoundError(message);
        }
    }

    private final void initFields()
    {
        // EMPTY_ARRAY is the toArray template in process, and so fixes the element type of every
        // result array.
        _arrayTypeObj = austin.gendb.GenPorOicOrderImpConsole.EMPTY_ARRAY;
    }

    public GenPorOicOrderImpConsoleTable()
    {
        initFields();
    }

    private Object _arrayTypeObj[];

    static 
    {
        // Runs after the default-value blocks above, in textual order; LENGTH is stored as text,
        // and it is empty for oic_type.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap h = new HashMap();
        h.put("NAME", "oic_company_id");
        h.put("TYPE", "number");
        h.put("LENGTH", "9");
        tableColumns.add(h);
        h = new HashMap();
        h.put("NAME", "oic_id");
        h.put("TYPE", "number");
        h.put("LENGTH", "9");
        tableColumns.add(h);
        h = new HashMap();
        h.put("NAME", "oic_name");
        h.put("TYPE", "varchar2");
        h.put("LENGTH", "100");
        tableColumns.add(h);
        h = new HashMap();
        h.put("NAME", "oic_type");
        h.put("TYPE", "char_str");
        h.put("LENGTH", "");
        tableColumns.add(h);
        h = new HashMap();
        h.put("NAME", "oic_location_id");
        h.put("TYPE", "number");
        h.put("LENGTH", "9");
        tableColumns.add(h);
        h = new HashMap();
        h.put("NAME", "oic_script_path");
        h.put("TYPE", "varchar2");
        h.put("LENGTH", "3000");
        tableColumns.add(h);
        h = new HashMap();
        h.put("NAME", "oic_job_id");
        h.put("TYPE", "number");
        h.put("LENGTH", "9");
        tableColumns.add(h);
        h = new HashMap();
        h.put("NAME", "oic_object_group_id");
        h.put("TYPE", "number");
        h.put("LENGTH", "9, 0");
        tableColumns.add(h);
        // The primary key goes only into indexInfo here; its column list is added to indexes and
        // indexList at the end.
        h = new HashMap();
        h.put("TYPE", "PRIMARY_KEY");
        h.put("DROP_STMT", "alter table tpor_oic_order_imp_console drop \n     constraint oic_0_pk;");
        h.put("CREATE_STMT", "alter table tpor_oic_order_imp_console add \n     constraint oic_0_pk\n         primary key (oic_id);");
        indexInfo.put("OIC_0_PK", h);
        tableInfo.put("DROP_STMT", "\n drop table tpor_oic_order_imp_console cascade constraints;");
        // The {0} after the closing parenthesis is kept as a placeholder in the stored text.
        tableInfo.put("CREATE_STMT", "\n create table tpor_oic_order_imp_console\n ( \n     oic_company_id                number(9),\n     oic_id                        number(9),\n     oic_name                      varchar2(100),\n     oic_type                      char,\n     oic_location_id               number(9),\n     oic_script_path               varchar2(3000),\n     oic_job_id                    number(9),\n     oic_object_group_id           number(9, 0),\n     constraint oic_0_pk\n         primary key (oic_id)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym oic;\n create synonym oic for tpor_oic_order_imp_console;\n \n ");
        // IPOR_OIC_0 is registered in all three structures: its column list in indexes, its name
        // in indexList, and its TYPE and DDL in indexInfo.
        ArrayList columns = new ArrayList();
        HashMap index = new HashMap();
        columns.add("OIC_COMPANY_ID");
        columns.add("OIC_ID");
        indexes.put("IPOR_OIC_0", columns);
        indexList.add("IPOR_OIC_0");
        index.put("TYPE", "NON_UNIQUE_INDEX");
        index.put("DROP_STMT", "drop index ipor_oic_0;");
        index.put("CREATE_STMT", "create index ipor_oic_0 on tpor_oic_order_imp_console (\n         oic_company_id,\n         oic_id\n )\n {0};");
        indexInfo.put("IPOR_OIC_0", index);
        // A fresh list is needed because the previous one is now held by indexes under IPOR_OIC_0;
        // reusing it would add OIC_ID to that index a second time.
        columns = new ArrayList();
        columns.add("OIC_ID");
        indexes.put("OIC_0_PK", columns);
        indexList.add("OIC_0_PK");
    }
}
