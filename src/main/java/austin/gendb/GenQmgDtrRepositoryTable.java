/*
 * Maps rows of the table tqmg_dtr_repository to GenQmgDtrRepository objects and reports that
 * table's schema and DDL text. A static initializer fills static maps and lists with column, index
 * and statement data, and the metadata getters read from them. The static query methods build int
 * and String parameter arrays, run a named statement through ctx.getDBContext(), and pass the
 * singleton from inst() as the row processor. That processor's process loops over the result set
 * and calls processRecord once per row. The insert and update helpers throw AustinException when
 * no row is affected.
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
 * Acts both as the IRsProcessor handed to IQuery.execute and as the IGenDBTable metadata source;
 * the metadata sits in static fields, so every instance reports the same values.
 */
public class GenQmgDtrRepositoryTable implements IRsProcessor, IGenDBTable {

    //-------------------------------------------------------------------------
    // - Sec I -- Table Info

    public String getTableName() {  
        return "tqmg_dtr_repository"; 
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

    public String getIndexType(String indexName) {
        // Index entries are keyed by upper-case names such as "DTR_0_PK"; an unknown name gives
        // null instead of throwing.
        HashMap index = (HashMap) indexInfo.get(indexName);
        if (index != null) {
            return (String)index.get("TYPE");
        }
        return null;
    }
    
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // The constant-first equals makes an unknown index (null type) return false; the only
        // registered index has type "PRIMARY_KEY", so "DTR_0_PK" also yields false.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    
    public ArrayList getIndexColumns(String indexName) {
        // Returns the column-name list for the index, e.g. ["DTR_ID"] for "DTR_0_PK", or null for
        // an unknown name.
        return (ArrayList) getIndexes().get(indexName);
    }
      
    public String getDropSql() {
        if (tableInfo != null) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        // The stored CREATE_STMT contains a {0} placeholder after the closing parenthesis, which
        // the caller has to replace before running the text.
        if (tableInfo != null) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (tableInfo != null) {
            // The returned text holds two statements: it drops the synonym dtr and then creates it
            // again for this table.
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    
    
    public String getIndexDropSql(String indexName) {
        HashMap index = (HashMap) indexInfo.get(indexName);
        if (index != null) {
            return (String)index.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap index = (HashMap) indexInfo.get(indexName);
        if (index != null) {
            return (String)index.get("CREATE_STMT");
        }
        return null;
    }

    //-------------------------------------------------------------------------
    // - Sec II -- Processor

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Each row becomes one object through processRecord, and null results are skipped. An empty
     * result set gives an empty array rather than null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        ArrayList objs = new ArrayList();
        GenQmgDtrRepository obj = null;
        int counter = 0;
        while (rs.next()) {
            counter++;            
            obj = processRecord(ctx, rs);
            if (obj != null) {
               objs.add(obj);
            }
        }
        // Because _arrayTypeObj has length zero, toArray allocates a new array of its runtime type
        // sized to the list, so the cast to GenQmgDtrRepository[] holds.
        GenQmgDtrRepository[] result = (GenQmgDtrRepository[])objs.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }
    
    public GenQmgDtrRepository processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
            // Columns are read by position (1 id, 2 cmp id, 3 name, 4 desc, 5 protocol, 6 param),
            // so every query passed through this processor must select them in that order.
            int id = rs.getInt(1);
            // getInt returns 0 for SQL NULL, so wasNull separates the two cases: a stored 0 stays
            // 0, while NULL becomes ID_DEFAULT_VALUE (-1).
            id = (id == 0)? (rs.wasNull())? ID_DEFAULT_VALUE : id : id;
            int cmpId = rs.getInt(2);
            cmpId = (cmpId == 0)? (rs.wasNull())? CMP_ID_DEFAULT_VALUE : cmpId : cmpId;
            String name = rs.getString(3);
            // NULL strings become the default, which is "" unless the public default field has
            // been changed.
            name = (name == null)? NAME_DEFAULT_VALUE : name;
            String desc = rs.getString(4);
            desc = (desc == null)? DESC_DEFAULT_VALUE : desc;
            String protocol = rs.getString(5);
            protocol = (protocol == null)? PROTOCOL_DEFAULT_VALUE : protocol;
            String param = rs.getString(6);
            param = (param == null)? PARAM_DEFAULT_VALUE : param;

            return new GenQmgDtrRepository(id, cmpId, name, desc, protocol, param);
    }

    /**
     * Runs caller-supplied SQL text as given; its select list must match the six positions that
     * processRecord reads.
     */
    public static GenQmgDtrRepository[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        IQuery q = ctx.getDBContext().newQuery(query);
        return (GenQmgDtrRepository[])q.execute(inst());
    }

    public static int insert(AustinContext ctx, GenQmgDtrRepository obj) throws AustinException {
        String errMsg = "Failed to insert 'GenQmgDtrRepository' object.";
        // The only int bound is the company id, and the object's id is not sent, unlike insertAll;
        // the strings follow in the order name, desc, protocol, param.
        int[] iParams = new int[]        {
              obj.getCmpId()
         };
        String[] sParams = new String[] {
             obj.getName(), obj.getDesc(), obj.getProtocol(), obj.getParam()
         };
        int[] colTypes = null;
        int ins = ctx.getDBContext().executeUpdate(QueryXML.GEN_QMG_DTR_REPOSITORY_INSERT, iParams, sParams, errMsg);
        // Zero affected rows is treated as failure and raises the same message passed to
        // executeUpdate.
        if(ins==0)
            throw new AustinException(errMsg);
        return ins;
    }

    public static int insertAll(AustinContext ctx, GenQmgDtrRepository obj) throws AustinException {
        String errMsg = "Failed to insert 'GenQmgDtrRepository' object using insertAll().";
        int[] iParams = new int[]        {
            obj.getId(), obj.getCmpId()
         };
        String[] sParams = new String[] {
            obj.getName(), obj.getDesc(), obj.getProtocol(), obj.getParam()
         };
        int[] colTypes = null;
        int ins = ctx.getDBContext().executeUpdate(QueryXML.GEN_QMG_DTR_REPOSITORY_INSERTALL, iParams, sParams, errMsg);
        if(ins==0)
            throw new AustinException(errMsg);
        return ins;
    }


    public static int getSequence(AustinContext ctx) throws AustinException {
        String errMsg = "Failed to get sequence for 'GenQmgDtrRepository'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QMG_DTR_REPOSITORY_GETSEQUENCE, null, null);
        q.setErrMsg(errMsg);        
        int[] ids = (int[]) q.execute(Int1DProcessor.inst());
        
        // Exactly one value is expected; an empty or multi-row result raises AustinException.
        if(ids.length!=1)
            throw new AustinException(errMsg);
        
        return ids[0];
    }

    public static GenQmgDtrRepository[] getByCompany(AustinContext ctx, int cmpId) throws AustinException {
        int[] iParams = new int[]        {
            cmpId
        };
        String[] sParams = null;
        String errMsg = "Failed to execute 'getByCompany' on 'GenQmgDtrRepository'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QMG_DTR_REPOSITORY_GETBYCOMPANY, iParams, sParams);
        q.setErrMsg(errMsg);
        // No match gives an empty array.
        return (GenQmgDtrRepository[])q.execute(inst());
    }

    public static GenQmgDtrRepository[] getByProtocol(AustinContext ctx, String protocol) throws AustinException {
        int[] iParams = null;
        String[] sParams = new String[] {
            protocol
        };
        String errMsg = "Failed to execute 'getByProtocol' on 'GenQmgDtrRepository'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QMG_DTR_REPOSITORY_GETBYPROTOCOL, iParams, sParams);
        q.setErrMsg(errMsg);
        return (GenQmgDtrRepository[])q.execute(inst());
    }

    public static GenQmgDtrRepository getById(AustinContext ctx, int id) throws AustinException {
        int[] iParams = new int[]        {
            id
        };
        String[] sParams = null;
        String errMsg = "Failed to execute 'getById' on 'GenQmgDtrRepository'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QMG_DTR_REPOSITORY_GETBYID, iParams, sParams);
        q.setErrMsg(errMsg);
        GenQmgDtrRepository[] objs = (GenQmgDtrRepository[]) q.execute(inst());
        // One row returns the object, no row returns null, and more than one row throws.
        if (objs.length > 1) {
            throw new AustinException("Too many values returned by GenQmgDtrRepository.getById(...).");
        } else if (objs.length == 1) {
            return objs[0];
        }
        return null;
    }

    public static int updById(AustinContext ctx, GenQmgDtrRepository obj) throws AustinException {
        int[] iParams = new int[]        {
              obj.getCmpId(), obj.getId() 
         };
        String[] sParams = new String[] {
              obj.getName(), obj.getDesc(), obj.getProtocol(), obj.getParam()
         };
        int[] colTypes = null;
        String errMsg = "Failed to execute 'updById' on 'GenQmgDtrRepository'.";
        int ins = ctx.getDBContext().executeUpdate(QueryXML.GEN_QMG_DTR_REPOSITORY_UPDBYID, iParams, sParams, errMsg);
        if(ins==0)            throw new AustinException(errMsg);
        return ins;
    }

    /**
     * These public mutable statics are shared by all instances and filled once, in the static
     * initializer below.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
                
    //-------------------------------------------------------------------------
    // - Class Initializer Block -----

    static {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        
        // -- Table Columns Info -----

        /* Add Column # 1: id */
        HashMap _colId = new HashMap();
        _colId.put("NAME",   "dtr_id");
        _colId.put("TYPE",   "number");
        // The empty LENGTH matches the unsized number type of dtr_id in the CREATE_STMT.
        _colId.put("LENGTH", "");
        tableColumns.add(_colId);

        /* Add Column # 2: cmp_id */
        HashMap _colCmpId = new HashMap();
        _colCmpId.put("NAME",   "dtr_cmp_id");
        _colCmpId.put("TYPE",   "number");
        // LENGTH holds the text that appears inside the DDL parentheses, e.g. "9, 0" for number(9,
        // 0).
        _colCmpId.put("LENGTH", "9, 0");
        tableColumns.add(_colCmpId);

        /* Add Column # 3: name */
        HashMap _colName = new HashMap();
        _colName.put("NAME",   "dtr_name");
        _colName.put("TYPE",   "varchar2");
        _colName.put("LENGTH", "100");
        tableColumns.add(_colName);

        /* Add Column # 4: desc */
        HashMap _colDesc = new HashMap();
        _colDesc.put("NAME",   "dtr_desc");
        _colDesc.put("TYPE",   "varchar2");
        _colDesc.put("LENGTH", "100");
        tableColumns.add(_colDesc);

        /* Add Column # 5: protocol */
        HashMap _colProtocol = new HashMap();
        _colProtocol.put("NAME",   "dtr_protocol");
        _colProtocol.put("TYPE",   "varchar2");
        _colProtocol.put("LENGTH", "300");
        tableColumns.add(_colProtocol);

        /* Add Column # 6: param */
        HashMap _colParam = new HashMap();
        _colParam.put("NAME",   "dtr_param");
        _colParam.put("TYPE",   "varchar2");
        _colParam.put("LENGTH", "200");
        tableColumns.add(_colParam);


        // -- Index Info -----

        /* Add Index # 1: pk */
        HashMap _idxPk = new HashMap();
        _idxPk.put("TYPE", "PRIMARY_KEY");
        _idxPk.put("DROP_STMT", "alter table tqmg_dtr_repository drop \n     constraint dtr_0_pk;");
        _idxPk.put("CREATE_STMT", "alter table tqmg_dtr_repository add \n     constraint dtr_0_pk\n         primary key (dtr_id);");
        // The key is upper case while the DDL uses dtr_0_pk; HashMap lookups are case-sensitive,
        // so callers must pass "DTR_0_PK".
        indexInfo.put("DTR_0_PK",_idxPk);

        // -- Table Info -----
        
        tableInfo.put("DROP_STMT",    "\n drop table tqmg_dtr_repository cascade constraints;");
        tableInfo.put("CREATE_STMT",  "\n create table tqmg_dtr_repository\n ( \n     dtr_id                        number,\n     dtr_cmp_id                    number(9, 0),\n     dtr_name                      varchar2(100),\n     dtr_desc                      varchar2(100),\n     dtr_protocol                  varchar2(300),\n     dtr_param                     varchar2(200),\n     constraint dtr_0_pk\n         primary key (dtr_id)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym dtr;\n create synonym dtr for tqmg_dtr_repository;\n \n ");

        // -- Table Indexes -----

        /* Populate index: pk */
        ArrayList _idxPkColumns = new ArrayList();
        // Index columns are stored in upper case, whereas tableColumns uses the lower-case
        // "dtr_id".
        _idxPkColumns.add("DTR_ID");
        indexes.put("DTR_0_PK", _idxPkColumns);

        // -- Index List -----
        
        indexList.add("DTR_0_PK");

    }

    /**
     * processRecord substitutes these values for SQL NULLs; they are public and not final, so any
     * change affects every later read.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String DESC_DEFAULT_VALUE = "";
    public static String PROTOCOL_DEFAULT_VALUE = "";
    public static String PARAM_DEFAULT_VALUE = "";


    // -- Members Block -----
        
    private static Logger logger = Logger.getLogger(GenQmgDtrRepositoryTable.class.getName());
    /**
     * The single processor returned by inst(). Its only instance field is set once in init, so
     * process keeps no per-call state in fields.
     */
    private static GenQmgDtrRepositoryTable _inst = new GenQmgDtrRepositoryTable();
    
    private Object[] _arrayTypeObj;
    /**
     * Supplies the typed empty array that process needs for toArray.
     */
    private final void init() {
        _arrayTypeObj = GenQmgDtrRepository.EMPTY_ARRAY;   
    }

    public GenQmgDtrRepositoryTable() {
        init();
    }
}
