/*
 * Each row becomes one GenCtgSpcSpecification through a path of three calls: a static query method
 * builds an IQuery from a QueryXML key with int and string parameter arrays and executes it with
 * the shared instance from inst(), process walks the ResultSet, and processRecord maps each row by
 * column position. The DDL side is metadata only: the column list, the table statements and the
 * per-index maps are filled once by the static block and addIndex, and the getters hand back those
 * maps or the strings they hold. The index getters expect an index name exactly as registered,
 * such as "ICTG_SPC_0".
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

/**
 * Row mapper, queries and schema description for table tctg_spc_specification (the specs: id,
 * name and xml per company). It turns result-set rows into GenCtgSpcSpecification records and
 * holds the DDL and index metadata in static maps that the static block fills once.
 */
public class GenCtgSpcSpecificationTable implements IRsProcessor, IGenDBTable 
{

    private static Logger logger = Logger.getLogger( GenCtgSpcSpecificationTable.class.getName() );


    /**
     * The static block builds the shared instance with this constructor, and initFields gives it
     * the array prototype that process needs.
     */
    public GenCtgSpcSpecificationTable()
    {
        initFields();
    }

    public String getTableName()
    {
        return "tctg_spc_specification";
    }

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

    public String getIndexType(String indexName)
    {
        // An index name that was never registered has no info map, so the result is null.
        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
        {
            return (String) info.get("TYPE");
        }
        return null;
    }

    /**
     * Counts only UNIQUE_INDEX and UNIQUE_KEY as unique.
     */
    public boolean isIndexUnique(String indexName)
    {
        // All three registered indexes are NON_UNIQUE_INDEX, so this returns false for each of
        // them, and for an unknown name too, since a null type matches neither string.
        boolean indexIsUnique = false;
        String indexType = getIndexType(indexName);
        if ( "UNIQUE_INDEX".equals(indexType) ||
             "UNIQUE_KEY".equals(indexType) )
            indexIsUnique = true;
        return indexIsUnique;
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // The local name hides the static field but refers to the same map. For "ICTG_SPC_0" it
        // returns the upper-cased list ["SPC_ID", "SPC_COMPANY_ID"], and null for an unknown name.
        HashMap indexes = getIndexes();
        return (ArrayList) indexes.get(indexName);
    }

    public String getDropSql()
    {
        if (tableInfo != null)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if (tableInfo != null)
        {
            // The statement ends in a {0} placeholder, which the caller must replace before
            // running it.
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * This is two statements: it drops synonym spc, then creates it again for the table.
     */
    public String getSynonymSql()
    {
        if (tableInfo != null)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
        {
            return (String) info.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
        {
            return (String) info.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * All the static query methods pass this one instance, which is built in the static block, to
     * IQuery.execute.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every row through processRecord and returns an Object[] whose runtime type is
     * GenCtgSpcSpecification[]. That runtime type lets callers cast the query result
     * directly. A result with no rows gives an empty array, not null.
     */
    public Object process(AustinContext p_context, ResultSet p_rs)
        throws AustinException, SQLException
    {
        ArrayList records = new ArrayList();
        int count = 0;

        p_context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        while ( p_rs.next() )
        {
            GenCtgSpcSpecification result = null;
            count++;

            // A null record is skipped rather than added, so the array can hold fewer entries than
            // there were rows.
            result = processRecord(p_context, p_rs);
            if (result != null)
            {
                records.add(result);
            }
        }

        // The prototype has length zero, so List.toArray allocates a new GenCtgSpcSpecification[]
        // of the list's size. Three rows read give a new array of length 3.
        Object[] out = records.toArray(_arrayTypeObj);

        p_context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return out;
    }

    /**
     * Reads columns by position: company, id, name, xml (the table order, so "select *" works).
     */
    public GenCtgSpcSpecification processRecord(AustinContext p_context, ResultSet p_rs)
        throws AustinException, SQLException
    {
        // The positions 1 to 4 must match the column order of the query; a query that selects the
        // columns in another order fills the wrong fields.
        int idx = 1;

        int companyId = p_rs.getInt(idx++);
        // ResultSet.getInt returns 0 for SQL NULL, so wasNull tells the two apart: a NULL company
        // becomes -1, while a stored 0 stays 0.
        if ((companyId == 0) && p_rs.wasNull())
            companyId = COMPANY_ID_DEFAULT_VALUE;

        int id = p_rs.getInt(idx++);
        if ((id == 0) && p_rs.wasNull())
            id = ID_DEFAULT_VALUE;

        String name = p_rs.getString(idx++);
        // getString returns null for SQL NULL, which becomes "" here.
        if (name == null)
            name = NAME_DEFAULT_VALUE;

        String xml = p_rs.getString(idx++);
        if (xml == null)
            xml = XML_DEFAULT_VALUE;

        return new GenCtgSpcSpecification(companyId, id, name, xml);
    }

    public static GenCtgSpcSpecification [] execDynQuery(AustinContext p_context, String query)
        throws AustinException
    {
        // The cast works only because process returns an array whose runtime type is
        // GenCtgSpcSpecification[]. The query text must select the four columns in table order.
        return (GenCtgSpcSpecification[])
            p_context.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Inserts the record with the id it carries (e.g. one taken from getSequence).
     */
    public static int insertAll(AustinContext p_context,
                                GenCtgSpcSpecification p_record)
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgSpcSpecification' object using insertAll().";
        // The int values and the string values go in separate arrays, each in column order.
        int   [] i_params = { p_record.getCompanyId(), p_record.getId() };
        String[] s_params = { p_record.getName(), p_record.getXml() };
        int rows = p_context.getDBContext().
                    executeUpdate(QueryXML.GEN_CTG_SPC_SPECIFICATION_INSERTALL,
                                  i_params, s_params, errMsg);
        // A count of zero rows counts as a failure and throws with the same message that was
        // passed to executeUpdate.
        if (rows == 0)
            throw new AustinException(errMsg);

        return rows;
    }

    /**
     * @return the next value of the spec id sequence
     */
    public static int getSequence(AustinContext p_context)
        throws AustinException
    {
        String errMsg = "Failed to get sequence for 'GenCtgSpcSpecification'";
        IQuery query = p_context.getDBContext().newQuery(QueryXML.GEN_CTG_SPC_SPECIFICATION_GETSEQUENCE, null, null);
        query.setErrMsg(errMsg);
        int [] array = (int [])query.execute(Int1DProcessor.inst());
        // Anything other than exactly one value, including an empty result, throws.
        if (array.length != 1)
            throw new AustinException(errMsg);
        return array[0];
    }

    /**
     * @return the spec of that id, null when there is none
     */
    public static GenCtgSpcSpecification getById(AustinContext p_context, int id)
        throws AustinException
    {
        int   [] i_params = { id };
        String errMsg = "Failed to execute 'getById' on 'GenCtgSpcSpecification'.";
        IQuery query =
            p_context.getDBContext().newQuery(QueryXML.GEN_CTG_SPC_SPECIFICATION_GETBYID,
                                              i_params, null);
        query.setErrMsg(errMsg);
        GenCtgSpcSpecification[] results = (GenCtgSpcSpecification [])query.execute(inst());
        // More than one matching row is an error; no row gives null.
        if (results.length > 1)
            throw new AustinException("Too many values returned by GenCtgSpcSpecification.getById(...).");
        return results.length == 1 ? results[0] : null;
    }

    /**
     * @return the spec of that name in the company, null when there is none
     */
    public static GenCtgSpcSpecification getByName(AustinContext p_context, int companyId, String name)
        throws AustinException
    {
        int   [] i_params = { companyId };
        String[] s_params = { name };
        String errMsg = "Failed to execute 'getByName' on 'GenCtgSpcSpecification'.";
        IQuery query =
            p_context.getDBContext().newQuery(QueryXML.GEN_CTG_SPC_SPECIFICATION_GETBYNAME,
                                              i_params, s_params);
        query.setErrMsg(errMsg);
        GenCtgSpcSpecification[] results = (GenCtgSpcSpecification [])query.execute(inst());
        if (results.length > 1)
            throw new AustinException("Too many values returned by GenCtgSpcSpecification.getByName(...).");
        return results.length == 1 ? results[0] : null;
    }

    /**
     * @return all specs of the company
     */
    public static GenCtgSpcSpecification [] getByCompany(AustinContext p_context, int companyId)
        throws AustinException
    {
        int   [] i_params = { companyId };
        String errMsg = "Failed to execute 'getByCompany' on 'GenCtgSpcSpecification'.";
        IQuery query =
            p_context.getDBContext().newQuery(QueryXML.GEN_CTG_SPC_SPECIFICATION_GETBYCOMPANY,
                                              i_params, null);
        query.setErrMsg(errMsg);
        // A company with no specs gives an empty array, since process never returns null.
        return (GenCtgSpcSpecification [])query.execute(inst());
    }

    /**
     * Returns the number of rows deleted; zero is not an error.
     */
    public static int delById(AustinContext p_context, int id)
        throws AustinException
    {
        int [] i_params = { id };
        String errMsg = "Failed to execute 'delById' on 'GenCtgSpcSpecification'.";
        return p_context.getDBContext().
            executeUpdate(QueryXML.GEN_CTG_SPC_SPECIFICATION_DELBYID,
                          i_params, null, errMsg);
    }


    private final void initFields()
    {
        // Only the runtime type of this empty array matters; process passes it to toArray.
        _arrayTypeObj = GenCtgSpcSpecification.EMPTY_ARRAY;

    }

    private Object [] _arrayTypeObj;

    private static GenCtgSpcSpecificationTable _inst = null;

    /**
     * These maps are public, static and mutable, and every instance and getter shares them.
     */
    public static HashMap indexes = null;
    public static ArrayList indexList = null;
    public static ArrayList tableColumns = null;
    public static HashMap tableInfo = null;
    public static HashMap indexInfo = null;

    /**
     * These are substituted when a column is SQL NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * These are not final, so assigning them changes what processRecord substitutes for NULL from
     * then on.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String XML_DEFAULT_VALUE = "";

    /**
     * Static initialization runs in textual order, so the "= null" initializers above run before
     * this block. If the block were moved above them, those initializers would reset the filled
     * maps to null.
     */
    static
    {
        _inst = new GenCtgSpcSpecificationTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        indexInfo = new HashMap();
        {
            // The column maps are added in the order processRecord reads them by position, and the
            // same order appears in CREATE_STMT.
            HashMap map = new HashMap();
            map.put("NAME", "spc_company_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "spc_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "spc_name");
            map.put("TYPE", "varchar2");
            map.put("LENGTH", "100");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "spc_xml");
            map.put("TYPE", "varchar2");
            map.put("LENGTH", "3000");
            tableColumns.add(map);
        }

        tableInfo = new HashMap();
        tableInfo.put("DROP_STMT",
                        "\n drop table tctg_spc_specification cascade constraints;");
        // The {0} after the closing parenthesis is left for the caller to fill, as it is in the
        // index statements.
        tableInfo.put("CREATE_STMT", "\n create table tctg_spc_specification\n ( \n" +
                       "     spc_company_id                number(9, 0),\n" +
                       "     spc_id                        number(9, 0),\n" +
                       "     spc_name                      varchar2(100),\n" +
                       "     spc_xml                       varchar2(3000)\n" +
                       " ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym spc;\n" +
                       " create synonym spc for tctg_spc_specification;\n \n ");

        // The index names are kept in upper case as keys in all three maps. HashMap lookups are
        // case-sensitive, so getIndexType("ictg_spc_0") returns null.
        addIndex("ICTG_SPC_0", "NON_UNIQUE_INDEX", new String[] { "spc_id", "spc_company_id" });
        addIndex("ICTG_SPC_1", "NON_UNIQUE_INDEX", new String[] { "spc_name", "spc_company_id" });
        addIndex("ICTG_SPC_2", "NON_UNIQUE_INDEX", new String[] { "spc_company_id" });
    }

    /** Registers an index: its columns, type and DROP/CREATE statements ({0} is the tablespace). */
    private static void addIndex(String name, String type, String[] columns)
    {
        // For ICTG_SPC_0 this builds "create index ictg_spc_0 on tctg_spc_specification ("
        // followed by spc_id and spc_company_id, one per line, with a comma after every column
        // except the last. It then appends " )" and " {0};", while the column list stores SPC_ID
        // and SPC_COMPANY_ID.
        ArrayList columnList = new ArrayList();
        StringBuffer create = new StringBuffer("create index ").append(name.toLowerCase())
            .append(" on tctg_spc_specification (\n");
        for (int i = 0; i < columns.length; i++) {
            columnList.add(columns[i].toUpperCase());
            create.append("         ").append(columns[i]).append(i + 1 < columns.length ? ",\n" : "\n");
        }
        create.append(" )\n {0};");
        HashMap idxProperties = new HashMap();
        idxProperties.put("TYPE", type);
        // The statement uses the lower-case name, matching CREATE_STMT, while the map keys keep
        // the name as given.
        idxProperties.put("DROP_STMT", "drop index " + name.toLowerCase() + ";");
        idxProperties.put("CREATE_STMT", create.toString());
        indexes.put(name, columnList);
        // indexList keeps the registration order (0, 1, 2); the indexes HashMap has no order.
        indexList.add(name);
        indexInfo.put(name, idxProperties);
    }
}
