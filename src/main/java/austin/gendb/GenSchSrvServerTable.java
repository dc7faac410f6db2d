/*
 * Maps the tsch_srv_server table, a number port and a varchar2(100) server name, to
 * GenSchSrvServer objects. Like GenSchScsSchedulestatusTable, it builds static column and SQL
 * metadata at class load and sends queries through the context's DB context with QueryXML keys.
 * The shared inst() processor turns each ResultSet into a GenSchSrvServer[] through process and
 * processRecord. get returns null, the single row, or throws when the table holds more than one
 * row.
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
import java.util.HashMap;

public class GenSchSrvServerTable implements IRsProcessor, IGenDBTable {

    // this class, resolved as the component type of its array class
    static Class tableClass = (GenSchSrvServerTable.tableClass != null ? GenSchSrvServerTable.tableClass : GenSchSrvServerTable.loadClass("[Laustin.gendb.GenSchSrvServerTable;", false));

    /**
     * Requires tableClass to be set first, because static fields initialise in text order.
     */
    private static Logger logger = Logger.getLogger(tableClass.getName());

    public String getTableName() { return "tsch_srv_server"; }
    public java.util.ArrayList getColumns() { return tableColumns; }
    public java.util.HashMap getIndexes() { return indexes; }
    public java.util.ArrayList getIndexList() { return indexList; }

    public String getIndexType(String indexName) {
        String ret = null;
        HashMap info = (HashMap)indexInfo.get(indexName);
        if (info != null) {
            ret = (String)info.get("TYPE");
        }
        return ret;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; an unknown index name has a null type and
     * gives false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        boolean ret = false;
        if ("UNIQUE_INDEX".equals(type)
            || "UNIQUE_KEY".equals(type)) {
            ret = true;
        }
        return ret;
    }

    public java.util.ArrayList getIndexColumns(String indexName) {
        return (java.util.ArrayList)getIndexes().get(indexName); }

    public String getDropSql() {
        String ret = null;
        if (tableInfo != null) {
            ret = (String)tableInfo.get("DROP_STMT");
        }
        return ret;
    }

    public String getCreateSql() {
        String ret = null;
        if (tableInfo != null) {
            ret = (String)tableInfo.get("CREATE_STMT");
        }
        return ret;
    }

    public String getSynonymSql() {
        String ret = null;
        if (tableInfo != null) {
            ret = (String)tableInfo.get("SYNONYM_STMT");
        }
        return ret;
    }

    /**
     * Get a drop statement for the input index.
     */
    public String getIndexDropSql(String indexName) {
        HashMap info = (HashMap)indexInfo.get(indexName);
        String ret = null;
        if (info != null) {
            ret = (String)info.get("DROP_STMT");
        }
        return ret;
    }

    /**
     * Get a create statement for the input index.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap info = (HashMap)indexInfo.get(indexName);
        String ret = null;
        if (info != null) {
            ret = (String)info.get("CREATE_STMT");
        }
        return ret;
    }

    private static GenSchSrvServerTable _inst = new GenSchSrvServerTable();

    public static java.util.HashMap indexes = new HashMap();
    public static java.util.ArrayList indexList = new ArrayList();
    public static java.util.ArrayList tableColumns = new ArrayList();
    public static java.util.HashMap tableInfo = new HashMap();
    public static java.util.HashMap indexInfo = new HashMap();

    static {
        // Adds the column maps in table order. The server entry carries LENGTH 100 to match
        // varchar2(100), while the number port has an empty LENGTH.
        java.util.HashMap tmpCol;
        tmpCol = new HashMap();
        tmpCol.put("NAME", "srv_port");
        tmpCol.put("TYPE", "number");
        tmpCol.put("LENGTH", "");
        GenSchSrvServerTable.tableColumns.add(tmpCol);
        tmpCol = new HashMap();
        tmpCol.put("NAME", "srv_server");
        tmpCol.put("TYPE", "varchar2");
        tmpCol.put("LENGTH", "100");
        GenSchSrvServerTable.tableColumns.add(tmpCol);
        // put table info
        tableInfo.put("DROP_STMT",
                      new StringBuffer().append("\n")
                      .append(" drop table tsch_srv_server cascade constraints;").toString());
        tableInfo.put("CREATE_STMT",
                      new StringBuffer().append("\n")
                      .append(" create table tsch_srv_server\n")
                      .append(" ( \n     srv_port                      number,\n")
                      .append("     srv_server                    varchar2(100)\n")
                      .append(" ) {0}\n ;\n ").toString());
        // Drops the synonym srv and then recreates it for tsch_srv_server, giving two statements
        // in one string.
        tableInfo.put("SYNONYM_STMT",
                      new StringBuffer().append("\n")
                      .append(" drop synonym srv;\n")
                      .append(" create synonym srv for tsch_srv_server;\n \n ").toString());
    }

    /**
     * Typed empty array passed to toArray, so process returns a GenSchSrvServer[] that the query
     * methods can cast.
     */
    private Object[] _arrayTypeObj = GenSchSrvServer.EMPTY_ARRAY;

    public GenSchSrvServerTable() {}
    public static IRsProcessor inst() { return _inst; }

    /**
     * Stored when a column is SQL NULL; they match the -1 and empty string set by
     * GenSchSrvServer.initFields.
     */
    public static int PORT_DEFAULT_VALUE = -1;
    public static String SERVER_DEFAULT_VALUE = "";

    /**
     * Builds one record per row in ResultSet order. An empty result gives a zero-length array, not
     * null.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
        ArrayList array = new ArrayList();
        int recCounter = 0;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            recCounter++;
            GenSchSrvServer record = processRecord(context, rs);
            if (record != null) {
                array.add(record);
            }
        }
        Object retObj = array.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return retObj;
    }

    /**
     * Column 1 is the port and column 2 the server name. Because getInt gives 0 for NULL, wasNull
     * is checked only on 0: a stored 8080 gives 8080, a stored 0 gives 0 and NULL gives -1. A NULL
     * server gives the empty string.
     */
    public GenSchSrvServer processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
        int theInt;
        int retPort = 0;
        if ((theInt = rs.getInt(1)) != 0) {
            retPort = theInt;
        } else if (rs.wasNull()) {
            retPort = PORT_DEFAULT_VALUE;
        }
        String retServer = null;
        if ((retServer = rs.getString(2)) == null) {
            retServer = SERVER_DEFAULT_VALUE;
        }
        // Ctor
        return new GenSchSrvServer(retPort,
                                   retServer);
    }

    /**
     * Runs the SQL text as given; its first two columns must be the port and the server name for
     * processRecord to read them.
     */
    public static GenSchSrvServer[] execDynQuery(AustinContext context, String sql) throws AustinException {
        return (GenSchSrvServer[])
            context.getDBContext().newQuery(sql).execute(inst());
    }

    /**
     * Sends the port as the only int value and the server name as the only string value. If no row
     * is inserted, it throws AustinException with ERR_MSG.
     */
    public static int insert(AustinContext context,
                             GenSchSrvServer genObj) throws AustinException {
        final String ERR_MSG = "Failed to insert 'GenSchSrvServer' object.";
        int[] iValues = new int[] {
            genObj.getPort()
        };
        String[] sValues = new String[] {
            genObj.getServer()
        };
        int ret = 0;
        ret = context.getDBContext().executeUpdate(QueryXML.GEN_SCH_SRV_SERVER_INSERT,
                                                   iValues,
                                                   sValues,
                                                   ERR_MSG);
        if (ret == 0) {
            throw new AustinException(ERR_MSG);
        }
        return ret;
    }

    /**
     * Binds the port as an int and the server name as a string, and returns the affected row
     * count; 0 is returned, not thrown.
     */
    public static int del(AustinContext context,
                          int port,
                          String server) throws AustinException {
        final String ERR_MSG = "Failed to execute 'del' on 'GenSchSrvServer'.";
        int[] iValues = new int[] {
            port
        };
        String[] sValues = new String[] {
            server
        };
        return context.getDBContext().executeUpdate(QueryXML.GEN_SCH_SRV_SERVER_DEL,
                                                    iValues,
                                                    sValues,
                                                    ERR_MSG);
    }

    /**
     * Takes no parameters and returns null for an empty result or the one row found. It throws
     * AustinException when more than one row comes back.
     */
    public static GenSchSrvServer get(AustinContext context) throws AustinException {
        int[] iValues = null;
        String[] sValues = null;
        final String ERR_MSG = "Failed to execute 'get' on 'GenSchSrvServer'.";
        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_SCH_SRV_SERVER_GET,
                                                   iValues,
                                                   sValues);
        q.setErrMsg(ERR_MSG);
        GenSchSrvServer[] tmp = (GenSchSrvServer[]) q.execute(inst());
        GenSchSrvServer ret = null;
        if (tmp.length > 1) {
            throw new AustinException("Too many values returned by GenSchSrvServer.get(...).");
        } else if (tmp.length == 1) {
            ret = tmp[0];
        }
        return ret;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class fails static
     * initialisation instead of surfacing as a checked exception. With keepArray false the array's
     * component type is returned.
     */
    static Class loadClass(String className, boolean keepArray) {
        Class dummy = null;
        try {
             dummy = Class.forName(className);
        } catch (ClassNotFoundException e) {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
        // With keepArray false and an array class name, this returns the component type, here this
        // class; a name that is not an array class gives null.
        return (keepArray ? dummy : dummy.getComponentType());
    }
}
