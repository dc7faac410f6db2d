/*
 * Describes one database table of workflow graph edges, where each row links a source step and an
 * exit value to a destination step within a workflow and cmp id, and maps its rows to
 * GenWflWfgWorkflowGraph objects. The static initializer fills the column, table and index
 * metadata maps that the IGenDBTable getters read back. Each finder and delete method binds int
 * and string parameters to a named query from QueryXML. Finders pass the shared singleton as the
 * result-set processor; its process method walks the ResultSet and calls processRecord once per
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

public class GenWflWfgWorkflowGraphTable  implements IRsProcessor , IGenDBTable
{
   private static Logger         logger             = Logger.getLogger(GenWflWfgWorkflowGraphTable.class.getName());
   /**
    * Single shared processor returned by inst(). Its constructor only sets arrayTypeObj, so
    * building it before the static maps and default values below are initialized is harmless.
    */
   private static GenWflWfgWorkflowGraphTable instance = new GenWflWfgWorkflowGraphTable();

   /**
    * Keys are upper-case index names such as "IWFL_WFG_0", matching the keys of indexInfo.
    */
   public  static HashMap        indexes             = new HashMap();                //HashMap<String,ArrayList<String>>
   /**
    * Records the order in which indexes were registered, which the HashMap keys do not keep.
    */
   public  static ArrayList      indexList           = new ArrayList();              //order of index list
   public  static ArrayList      tableColumns        = new ArrayList();              //HashMap<String,String>
   public  static HashMap        tableInfo           = new HashMap();                //HashMap<String,String>
   public  static HashMap        indexInfo           = new HashMap();                //HashMap<String,HashMap<String,String>>

   public String getTableName(){return "twfl_wfg_workflow_graph";}
   public ArrayList getColumns(){return tableColumns;}
   public HashMap getIndexes(){return indexes;}
   public ArrayList getIndexList(){return indexList;}
   /**
    * Returns null for an unknown index name. All three indexes registered below are
    * NON_UNIQUE_INDEX, so isIndexUnique is false for each of them.
    */
   public String getIndexType(String indexName) { HashMap indexMap = (HashMap)indexInfo.get(indexName); return (indexMap!=null)?(String)indexMap.get("TYPE"):null;}
   public boolean isIndexUnique(String indexName){ String indexType=getIndexType(indexName); return ("UNIQUE_INDEX".equals(indexType)||"UNIQUE_KEY".equals(indexType));}
   /**
    * Returns the registered list itself, or null when the name is not an index of this table.
    */
   public ArrayList getIndexColumns(String indexName){return (ArrayList)getIndexes().get(indexName);}

   /**
    * Returns raw statement text. The create statements keep a literal {0} placeholder that the
    * caller substitutes.
    */
   public String getDropSql(){ return (tableInfo!=null)?(String)tableInfo.get("DROP_STMT"):null;}
   public String getCreateSql() { return (tableInfo!=null)?(String)tableInfo.get("CREATE_STMT"):null;}
   /**
    * The synonym script holds two statements: it drops synonym wfg, then recreates it for the
    * table.
    */
   public String getSynonymSql() { return (tableInfo!=null)?(String)tableInfo.get("SYNONYM_STMT"):null;}
   public String getIndexDropSql(String indexName) { HashMap indexMap = (HashMap)indexInfo.get(indexName); return (indexMap!=null)?(String)indexMap.get("DROP_STMT"):null;}
   public String getIndexCreateSql(String indexName) { HashMap indexMap = (HashMap)indexInfo.get(indexName); return (indexMap!=null)?(String)indexMap.get("CREATE_STMT"):null;}
   public static IRsProcessor inst() {return instance;}

   static
   {
       // Each column map holds NAME in lower case, TYPE as an Oracle type name, and LENGTH as
       // either "precision,scale" ("9,0") or a character length ("200"). The entries are added in
       // the same order as the columns of the create statement.
       HashMap column = null;
       column = new HashMap();   column.put("NAME","wfg_cmp_id");       column.put("TYPE","number");     column.put("LENGTH","9,0");
       tableColumns.add(column);
       column = new HashMap();   column.put("NAME","wfg_wfl_id");       column.put("TYPE","number");     column.put("LENGTH","9,0");
       tableColumns.add(column);
       column = new HashMap();   column.put("NAME","wfg_src_step_id");       column.put("TYPE","number");     column.put("LENGTH","9,0");
       tableColumns.add(column);
       column = new HashMap();   column.put("NAME","wfg_exit_value");       column.put("TYPE","varchar2");     column.put("LENGTH","200");
       tableColumns.add(column);
       column = new HashMap();   column.put("NAME","wfg_dst_step_id");       column.put("TYPE","number");     column.put("LENGTH","9,0");
       tableColumns.add(column);

       // "cascade constraints" lets the drop succeed even when constraints in other tables
       // reference this one.
       tableInfo.put("DROP_STMT",
           "\n drop table twfl_wfg_workflow_graph cascade constraints;");

       tableInfo.put("CREATE_STMT",
           "\n create table twfl_wfg_workflow_graph\n "+
           "( \n "+
           "    wfg_cmp_id                    number(9,0),\n "+
           "    wfg_wfl_id                    number(9,0),\n "+
           "    wfg_src_step_id               number(9,0),\n "+
           "    wfg_exit_value                varchar2(200),\n "+
           "    wfg_dst_step_id               number(9,0)\n "+
           ") {0}\n ;\n ");
       tableInfo.put("SYNONYM_STMT",
          "\n drop synonym wfg;"+
          "\n create synonym wfg for twfl_wfg_workflow_graph;\n \n ");

       // Index column lists use upper-case names while the DDL uses lower case. The same name is
       // used as the key in indexes and indexInfo and as the entry in indexList.
       ArrayList index0Columns = new ArrayList();
       HashMap   index0Info = new HashMap();

       index0Columns.add("WFG_CMP_ID");   index0Columns.add("WFG_WFL_ID");
       indexes.put("IWFL_WFG_0",index0Columns);   indexList.add("IWFL_WFG_0");
       index0Info.put("TYPE","NON_UNIQUE_INDEX"); index0Info.put("DROP_STMT", "drop index iwfl_wfg_0;");
       index0Info.put("CREATE_STMT",
                     "create index iwfl_wfg_0 on twfl_wfg_workflow_graph (\n "+
                     "        wfg_cmp_id,\n "+
                     "        wfg_wfl_id\n "+
                     ")\n {0};");
       indexInfo.put("IWFL_WFG_0",index0Info);



       // This index covers the lookups by source step plus exit value, in the same column order as
       // getBySrcStepIdExitValue filters.
       ArrayList index1Columns = new ArrayList();
       HashMap   index1Info = new HashMap();

       index1Columns.add("WFG_CMP_ID");   index1Columns.add("WFG_SRC_STEP_ID");   index1Columns.add("WFG_EXIT_VALUE");
       indexes.put("IWFL_WFG_1",index1Columns);   indexList.add("IWFL_WFG_1");
       index1Info.put("TYPE","NON_UNIQUE_INDEX"); index1Info.put("DROP_STMT", "drop index iwfl_wfg_1;");
       index1Info.put("CREATE_STMT",
                     "create index iwfl_wfg_1 on twfl_wfg_workflow_graph (\n "+
                     "        wfg_cmp_id,\n "+
                     "        wfg_src_step_id,\n "+
                     "        wfg_exit_value\n "+
                     ")\n {0};");
       indexInfo.put("IWFL_WFG_1",index1Info);


       // This index covers the lookups by destination step within a cmp id.
       ArrayList index2Columns = new ArrayList();
       HashMap   index2Info = new HashMap();

       index2Columns.add("WFG_CMP_ID");   index2Columns.add("WFG_DST_STEP_ID");
       indexes.put("IWFL_WFG_2",index2Columns);   indexList.add("IWFL_WFG_2");
       index2Info.put("TYPE","NON_UNIQUE_INDEX"); index2Info.put("DROP_STMT", "drop index iwfl_wfg_2;");
       index2Info.put("CREATE_STMT",
                     "create index iwfl_wfg_2 on twfl_wfg_workflow_graph (\n "+
                     "        wfg_cmp_id,\n "+
                     "        wfg_dst_step_id\n "+
                     ")\n {0};");
       indexInfo.put("IWFL_WFG_2",index2Info);

   }
   /**
    * These values replace SQL NULL in processRecord: -1 for each id column and "" for the exit
    * value. They are public and not final, so reassigning one changes how every later row is
    * mapped.
    */
   public static int        CMP_ID_DEFAULT_VALUE         = -1;
   public static int        WFL_ID_DEFAULT_VALUE         = -1;
   public static int        SRC_STEP_ID_DEFAULT_VALUE    = -1;
   public static String     EXIT_VALUE_DEFAULT_VALUE     = "";
   public static int        DST_STEP_ID_DEFAULT_VALUE    = -1;
   /**
    * Typed empty array handed to toArray, so that the result's runtime element type is the one
    * callers cast to.
    */
   private Object[] arrayTypeObj = null;

   public GenWflWfgWorkflowGraphTable(){
     initArrayTypeObj();
   }

   /**
    * Builds the result list in ResultSet order. For example, three fetched rows give an array of
    * length three, and no rows give an empty typed array. The perf log iteration brackets only the
    * row-reading loop.
    */
   public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
   {
       int recCnt = 0;
       ArrayList result = new ArrayList();
       GenWflWfgWorkflowGraph obj = null;
       context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
       while ( rs.next() )
       {
           recCnt++;
           obj = processRecord(context, rs);
           if ( obj != null )
           {
               result.add(obj);
           }
       }
       // Callers cast the returned Object to GenWflWfgWorkflowGraph[]. That cast relies on toArray
       // taking its element type from arrayTypeObj.
       Object[] arrayToReturn = result.toArray(arrayTypeObj);
       context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
       return arrayToReturn;
   }

    /**
     * Reads columns by position, so any query given to this processor must select cmp id, workflow
     * id, source step, exit value and destination step in that order. getInt returns 0 for SQL
     * NULL, so wasNull is checked only when the value is 0. A real 0 is kept, while a NULL
     * destination step becomes -1.
     */
    public GenWflWfgWorkflowGraph processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException{
        int cmpId = rs.getInt(1); if( (0 == cmpId) && rs.wasNull()) cmpId = CMP_ID_DEFAULT_VALUE;
        int wflId = rs.getInt(2); if( (0 == wflId) && rs.wasNull()) wflId = WFL_ID_DEFAULT_VALUE;
        int srcStepId = rs.getInt(3); if( (0 == srcStepId) && rs.wasNull()) srcStepId = SRC_STEP_ID_DEFAULT_VALUE;
        String exitValue = rs.getString(4); if(null == exitValue) exitValue = EXIT_VALUE_DEFAULT_VALUE;
        int dstStepId = rs.getInt(5); if( (0 == dstStepId) && rs.wasNull()) dstStepId = DST_STEP_ID_DEFAULT_VALUE;
        return new GenWflWfgWorkflowGraph (cmpId,wflId,srcStepId,exitValue,dstStepId);
     }

     /**
      * Runs a caller-built SQL string through the same processor. Its select list must follow the
      * five-column order that processRecord expects.
      */
     public static GenWflWfgWorkflowGraph[] execDynQuery(AustinContext context, String dynSql) throws AustinException{
         return (GenWflWfgWorkflowGraph[]) context.getDBContext().newQuery(dynSql).execute(GenWflWfgWorkflowGraphTable.inst());
     }

    /**
     * The four ids go into the int array and the exit value goes alone into the string array. How
     * they are interleaved into the statement is decided by the named insert query. An update
     * count of 0 is turned into an AustinException with the same message.
     */
    public static int insert(AustinContext context, GenWflWfgWorkflowGraph obj) throws AustinException{
        String errMsg = "Failed to insert 'GenWflWfgWorkflowGraph' object.";
        int[] intParams = {obj.getCmpId(),obj.getWflId(),obj.getSrcStepId(),obj.getDstStepId()};
        String[] strParams = {obj.getExitValue()};
        int rowCnt = context.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_INSERT, intParams, strParams, errMsg);
        if( 0 == rowCnt ) throw new AustinException(errMsg);
        return rowCnt;
    }

    /**
     * Parameters are bound as workflow id first, then cmp id, which is the reverse of the table's
     * column order. When no row matches, process yields an empty array.
     */
    public static GenWflWfgWorkflowGraph[] getByWflId(AustinContext context, int WflId,int CmpId) throws AustinException{
        int[] intParams = {WflId,CmpId};
        String errMsg = "Failed to execute 'getByWflId' on 'GenWflWfgWorkflowGraph'.";
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYWFLID, intParams, null);
        query.setErrMsg(errMsg); return (GenWflWfgWorkflowGraph[]) query.execute(GenWflWfgWorkflowGraphTable.inst());
    }
    /**
     * Returns the number of deleted rows. Unlike insert, deleting nothing is not treated as an
     * error.
     */
    public static int delByWflId(AustinContext context, int WflId,int CmpId) throws AustinException{
        int[] intParams = {WflId,CmpId};
        return context.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYWFLID, intParams,
                          null, "Failed to execute 'delByWflId' on 'GenWflWfgWorkflowGraph'.");
    }


    /**
     * Returns every edge leaving the given source step, whatever its exit value.
     */
    public static GenWflWfgWorkflowGraph[] getBySrcStepId(AustinContext context, int SrcStepId,int CmpId) throws AustinException{
        int[] intParams = {SrcStepId,CmpId};
        String errMsg = "Failed to execute 'getBySrcStepId' on 'GenWflWfgWorkflowGraph'.";
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYSRCSTEPID, intParams, null);
        query.setErrMsg(errMsg); return (GenWflWfgWorkflowGraph[]) query.execute(GenWflWfgWorkflowGraphTable.inst());
    }
    /**
     * Deletes every edge leaving the given source step, whatever its exit value.
     */
    public static int delBySrcStepId(AustinContext context, int SrcStepId,int CmpId) throws AustinException{
        int[] intParams = {SrcStepId,CmpId};
        return context.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYSRCSTEPID, intParams,
                          null, "Failed to execute 'delBySrcStepId' on 'GenWflWfgWorkflowGraph'.");
    }


    /**
     * Returns every edge that points to the given step as its destination.
     */
    public static GenWflWfgWorkflowGraph[] getByDstStepId(AustinContext context, int DstStepId,int CmpId) throws AustinException{
        int[] intParams = {DstStepId,CmpId};
        String errMsg = "Failed to execute 'getByDstStepId' on 'GenWflWfgWorkflowGraph'.";
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYDSTSTEPID, intParams, null);
        query.setErrMsg(errMsg); return (GenWflWfgWorkflowGraph[]) query.execute(GenWflWfgWorkflowGraphTable.inst());
    }
    /**
     * Deletes every edge that points to the given destination step and returns the number of rows
     * removed.
     */
    public static int delByDstStepId(AustinContext context, int DstStepId,int CmpId) throws AustinException{
        int[] intParams = {DstStepId,CmpId};
        return context.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYDSTSTEPID, intParams,
                          null, "Failed to execute 'delByDstStepId' on 'GenWflWfgWorkflowGraph'.");
    }


    /**
     * Narrows the source-step lookup to one exit value, passed as the only string parameter. Rows
     * stored with NULL exit values come back as "" once read.
     */
    public static GenWflWfgWorkflowGraph[] getBySrcStepIdExitValue(AustinContext context, int SrcStepId,int CmpId,String ExitValue) throws AustinException{
        int[] intParams = {SrcStepId,CmpId};
        String[] strParams = {ExitValue}; String errMsg = "Failed to execute 'getBySrcStepIdExitValue' on 'GenWflWfgWorkflowGraph'.";
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYSRCSTEPIDEXITVALUE, intParams, strParams);
        query.setErrMsg(errMsg); return (GenWflWfgWorkflowGraph[]) query.execute(GenWflWfgWorkflowGraphTable.inst());
    }
    /**
     * Removes only the edges of this source step that carry the given exit value, and returns the
     * number of rows deleted.
     */
    public static int delBySrcStepIdExitValue(AustinContext context, int SrcStepId,int CmpId,String ExitValue) throws AustinException{
        int[] intParams = {SrcStepId,CmpId};
        String[] strParams = {ExitValue};
        return context.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYSRCSTEPIDEXITVALUE, intParams,
                          strParams, "Failed to execute 'delBySrcStepIdExitValue' on 'GenWflWfgWorkflowGraph'.");
    }

   /**
    * Called only from the constructor, so arrayTypeObj is set before process can run on this
    * instance.
    */
   private final void initArrayTypeObj()
     {
         arrayTypeObj = GenWflWfgWorkflowGraph.EMPTY_ARRAY;
     }

}
