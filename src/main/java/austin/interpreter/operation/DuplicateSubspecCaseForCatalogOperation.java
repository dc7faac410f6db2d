/*
 * Runs one of six duplicate-subspec reports for a catalog, chosen by a case number, and turns the
 * result rows into text lines. The script interpreter supplies two child operations, stored by
 * _init, whose values are read on each _invoke. The catalog id is checked, then the switch calls
 * the matching QueryExec method with the context's company id. Cases 1, 5, 10, 11 and 12 query
 * directly, while case 3 first copies six source tables into named temp tables, indexes and
 * analyzes them over a shared connection and statement, runs its query, then drops the tables.
 * Each non-empty result becomes a header line plus one space-joined line per row.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.context.interfaces.IDBContext;
import austin.db.QueryExec;
import austin.db.SqlTable;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.Const;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import ixvitor.common.AustinTimer;

/**
 * Reports the items of a catalog which have duplicate subspecs, for the given case number
 * (1, 3, 5, 10, 11 or 12).
 */
public class DuplicateSubspecCaseForCatalogOperation extends COperation {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/main_hp/src/java/austin/interpreter/operation/DuplicateSubspecCaseForCatalogOperation.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Child operation at position 0 of the operand list; its value picks the report case.
   */
  IOperation m_iopCaseNumber;
  /**
   * Child operation at position 1; its value is the catalog id, which is checked before any query.
   */
  IOperation m_iopCatalogId;

  /**
   * Names of the six temp tables that case 3 creates, indexes, analyzes and drops. initFields sets
   * them, and the index and analyze helpers splice them into their SQL, so changing a name here
   * changes every statement that uses it.
   */
  private String _csmTempTableName;
  private String _caaTempTableName;
  private String _nohTempTableName;
  private String _nodTempTableName;
  private String _itmTempTableName;
  private String _icmTempTableName;

  /**
   * The six tables built in case 3, held so that the drop loop after the query acts on the same
   * objects that were created.
   */
  private SqlTable[] _tempTables;

  /**
   * Times each phase of case 3. One instance is reused, so each start/stop pair must finish before
   * getDiff is read and the next phase starts.
   */
  private AustinTimer _timer;
  /**
   * Connection and statement opened in case 3 and shared with the index and analyze helpers, which
   * need both set before they are called. Both are closed or released in the finally block once
   * setup ends.
   */
  Connection m_con;
  private Statement _tempStmt;

  // init the parameters
  protected void _init(ArrayList childOps) throws AustinException {
    // Operand order is fixed: index 0 is the case number and index 1 the catalog id. A list with
    // fewer than two entries throws IndexOutOfBoundsException here.
    m_iopCaseNumber = (IOperation) childOps.get(0);
    m_iopCatalogId = (IOperation) childOps.get(1);
  }

  // runs the query for the given case and returns the formatted rows, or null when there are none
  protected Object _invoke(HashMap ctx) throws AustinException {
    // The database context comes from the script variables. Its perf log brackets the whole run,
    // and endIteration below is reached only when no exception escapes the switch.
    AustinContext austinCtx = (AustinContext) getVariable(ctx, ScriptContextEnum.CTX_ENUM.db);
    austinCtx.getPerfLog().beginIteration("Script::run::DuplicateSubspecCaseForCatalogOperation");

    // Both operands are evaluated against the same ctx on every call and narrowed with intValue,
    // so a value such as 3.9 becomes case 3. A result that is not a Number throws
    // ClassCastException.
    int caseNumber = ((Number) m_iopCaseNumber.invoke(ctx)).intValue();
    int catalogId = ((Number) m_iopCatalogId.invoke(ctx)).intValue();
    // Both stay null unless a case finds rows, and a null dataRows is what makes the method return
    // null.
    String[][] duplicateRows = null;
    // Sized to the row count, though it ends with one more entry for the header.
    ArrayList dataRows = null;

    // An invalid catalog id is rejected before any case runs, so no query or temp table is made
    // for it.
    if (Checks.isCatalogIdValid(catalogId) == false) {
      throw new AustinException("Invalid catalog id was given");
    }

    // Only 1, 3, 5, 10, 11 and 12 have branches; any other value reaches default and throws.
    switch (caseNumber) {

      case 1 :

        // Each row is expected to hold four columns, matching the header words. A shorter row
        // throws ArrayIndexOutOfBoundsException in the append chain.
        duplicateRows = QueryExec.duplicateSubspecCaseOneForCatalog(austinCtx,
          catalogId, austinCtx.getCompanyId());
        if (duplicateRows != null && duplicateRows.length > 0) {
          dataRows = new ArrayList(duplicateRows.length);
          for (int i = 0; i < duplicateRows.length; i++) {
            // The header is added once, before the first data row. Two rows therefore give three
            // entries: the header, then for example "101 7 9 55" and "102 7 9 56".
            if (i == 0) {
              dataRows.add(
                "CASE 1 FOR CATALOG: Item_id  First_Item_Category_Spec_id  Second_Item_Category_Spec_id  Subspec_id");
            }
            // Columns are joined with single spaces in index order, and StringBuffer appends a
            // null cell as the text null.
            dataRows.add(new StringBuffer()
              .append(duplicateRows[i][0])
              .append(' ')
              .append(duplicateRows[i][1])
              .append(' ')
              .append(duplicateRows[i][2])
              .append(' ')
              .append(duplicateRows[i][3])
              .toString());
          }
        }
        break;

      case 3 :
			{
				// Per-phase durations in the units getDiff returns; they are printed as ms and
				// summed for the total line.
				long createTime=0;
				long indexTime=0;
				long analyzeTime=0;
				long queryTime=0;
				long dropTime =0;
				// Setup runs inside this try so that the finally block closes the statement and
				// returns the connection whether setup succeeds or fails.
				try {
				 try {
          // Every createIndexes helper and analyzeTables use the statement made here, so it has to
          // exist before those calls.
          m_con = austinCtx.getDBContext().getConnection();
          _tempStmt = m_con.createStatement();
        }
        catch (SQLException e) {
          throw new AustinException("error getting connection or creating temp statement for updating temp tables", e);
        }

				// Each template keeps a {0} placeholder where the table name goes, and its quotes
				// are written doubled. The company id and catalog id are joined in as numbers. The
				// csm copy keeps only this company's rows whose csm_cat_tree_id is among the
				// caa_value entries named CATEGORY_TREE_ID for this catalog.
				String postSql_csm = "create table {0} as select * from csm where csm_company_id= "
						+austinCtx.getCompanyId()
						+" and csm_next_version_id=999999999 and csm_cat_tree_id in (select caa_value from caa where caa_catalog_id= "
						+catalogId+" and  caa_next_version_id=999999999 and caa_name=''CATEGORY_TREE_ID'')";
 				// The caa, nod and noh copies are not limited by catalog or company, while the icm
 				// and itm copies are limited by catalog id only.
 				String postSql_caa = "create table {0} as select * from caa where caa_name=''SPEC_ID''";
 				String postSql_nod = "create table {0} as select * from nod where nod_next_version_id=999999999";
 				String postSql_noh = "create table {0}  as select * from noh where noh_next_version_id=999999999";
 				String postSql_icm = "create table {0}  as select * from icm where icm_catalog_id="+catalogId;
				String postSql_itm = "create table {0}  as select * from itm where itm_catalog_id="+catalogId;

				System.out.println(postSql_csm);

				// Array order sets the order of creation and of dropping: csm, caa, nod, noh, icm,
				// itm.
				_tempTables=new SqlTable[]{new SqlTable(austinCtx,
							_csmTempTableName,postSql_csm)
                           ,new SqlTable(austinCtx,
							_caaTempTableName,postSql_caa)
                           ,new SqlTable(austinCtx,
							_nodTempTableName,postSql_nod)
                           ,new SqlTable(austinCtx,
							_nohTempTableName,postSql_noh)
							,new SqlTable(austinCtx,
							_icmTempTableName,postSql_icm)
							,new SqlTable(austinCtx,
							_itmTempTableName,postSql_itm)
							 };
				//Creating the temp tables
				System.out.println("Creating temp tables...");
				// Tables must exist before the index helpers run, and indexes before
				// analyzeTables, so these three phases stay in this order.
				_timer.start();
				// create(true) is called in array order. An exception from one table leaves the
				// later ones uncreated and goes to the catch below.
				for(int i=0;i<_tempTables.length;i++){
					_tempTables[i].create(true);
				}
				_timer.stop();
				createTime=_timer.getDiff();
				System.out.println(new StringBuffer("Done creating tables in ").append(createTime).append(" ms").toString());

				//adding indexes to temp tables
				System.out.println("Creating indexes on the temp tables...");
				_timer.start();
				createIndexesForCsmTable();
				createIndexesForCaaTable();
				createIndexesForNodTable();
				createIndexesForNohTable();
				createIndexesForIcmTable();
				createIndexesForItmTable();
				_timer.stop();
				indexTime=_timer.getDiff();
				System.out.println(new StringBuffer("Done creating indexes in ").append(indexTime).append(" ms").toString());

				//Analyzing the tables
				System.out.println("Analyze Tables...");
				_timer.start();
				analyzeTables();
				_timer.stop();
				analyzeTime=_timer.getDiff();
				System.out.println(new StringBuffer("Done Analyse tables  in ").append(analyzeTime).append(" ms").toString());
				}
				catch (Exception e) {
				// Any failure in setup, including an AustinException from a helper, is rethrown as
				// a new AustinException whose message carries the original exception's text.
				throw new AustinException(new StringBuffer("Error creating TEMP tables:")
					.append(e).toString());
				} finally {
				      // The connection is handed back through a DB context taken from a newly
				      // built AustinContext, not from austinCtx. Auto-commit is set back on before
				      // the release.
				      IDBContext ctx1 = new AustinContext().getDBContext();
				      try {
					// Either field may still be null if getConnection or createStatement threw,
					// hence the checks.
					if (_tempStmt != null) {
						_tempStmt.close();
					}
					if (m_con != null)
					{
						m_con.setAutoCommit(true);
						ctx1.releaseConnection(m_con);
				  	}
				} catch (SQLException ex) {
					throw new AustinException(ex);
				}
			      }
				//Running the query
				System.out.println("Executing Query...");
				// The query runs only after setup has succeeded and before the drop loop, so the
				// six temp tables exist for its whole run.
				_timer.start();
				duplicateRows = QueryExec.duplicateSubspecOptimizedCaseThreeForCatalog(
					austinCtx, catalogId, austinCtx.getCompanyId());
				_timer.stop();
				queryTime=_timer.getDiff();
				System.out.println(new StringBuffer("Query executed  in ").append(queryTime).append(" ms").toString());

				//Drop the tables
				System.out.println("Dropping the temp tables...");
				// Dropping uses the same SqlTable objects, in the same order as creation.
				_timer.start();
				for(int i=0;i<_tempTables.length;i++){
					_tempTables[i].drop(true);
				}
				_timer.stop();
				dropTime=_timer.getDiff();
				System.out.println(new StringBuffer("Temp Tables Dropped in ").append(dropTime).append(" ms").toString());
				//Print the ResultSet size and the total execution time
				System.out.println(new StringBuffer(" ResultSet Size:").append(duplicateRows == null ? 0 : duplicateRows.length).toString());
				// The total is the plain sum of the five phase times, for example 120 + 40 + 30 +
				// 500 + 20 = 710.
				System.out.println(new StringBuffer("Total Script Execution Time:").append(createTime+indexTime+analyzeTime+queryTime+dropTime).toString());
				// Same formatting as case 1: a header line, then four space-joined columns per
				// row.
				if (duplicateRows != null && duplicateRows.length > 0) {
					dataRows = new ArrayList(duplicateRows.length);
					for (int i = 0; i < duplicateRows.length; i++) {
						if (i == 0) {
							dataRows.add(
							"CASE 3 FOR CATALOG: Item_id  Catalog_Spec_id  Item_Category_Spec_id  Subspec_id");
						}
						dataRows.add(new StringBuffer()
							.append(duplicateRows[i][0])
							.append(' ')
							.append(duplicateRows[i][1])
							.append(' ')
							.append(duplicateRows[i][2])
							.append(' ')
							.append(duplicateRows[i][3])
							.toString());
					}
				}
				// The break sits inside the braces that scope case 3's timing locals, so those
				// names do not clash with other cases.
				break;
			}
      case 5 :

        // Case 5 rows carry six columns, joined in index order after their own header.
        duplicateRows = QueryExec.duplicateSubspecCaseFiveForCatalog(austinCtx,
          catalogId, austinCtx.getCompanyId());
        if (duplicateRows != null && duplicateRows.length > 0) {
          dataRows = new ArrayList(duplicateRows.length);
          for (int i = 0; i < duplicateRows.length; i++) {
            if (i == 0) {
              dataRows.add(
                "CASE 5 FOR CATALOG: Item_id  First_Category_Id  Second_Category_Id  Catalog_Spec_id  Category_Tree_Spec_id  Subspec_id");
            }
            dataRows.add(new StringBuffer()
              .append(duplicateRows[i][0])
              .append(' ')
              .append(duplicateRows[i][1])
              .append(' ')
              .append(duplicateRows[i][2])
              .append(' ')
              .append(duplicateRows[i][3])
              .append(' ')
              .append(duplicateRows[i][4])
              .append(' ')
              .append(duplicateRows[i][5])
              .toString());
          }
        }
        break;
      case 10 :
        // Case 10 rows carry seven columns, and the header names them in the same order as the
        // appended indexes 0 to 6.
        duplicateRows = QueryExec.duplicateSubspecCaseTenForCatalog(austinCtx,
          catalogId, austinCtx.getCompanyId());
        if (duplicateRows != null && duplicateRows.length > 0) {
          dataRows = new ArrayList(duplicateRows.length);
          for (int i = 0; i < duplicateRows.length; i++) {
            if (i == 0) {
              dataRows.add(
                "CASE 10 FOR CATALOG: Item_id  Catalog_Spec_Id  First_Category_Id  First_Item_Category_Spec_id  Second_Category_Id  Second_Item_Category_Spec_id  Subspec_id");
            }
            dataRows.add(new StringBuffer()
              .append(duplicateRows[i][0])
              .append(' ')
              .append(duplicateRows[i][1])
              .append(' ')
              .append(duplicateRows[i][2])
              .append(' ')
              .append(duplicateRows[i][3])
              .append(' ')
              .append(duplicateRows[i][4])
              .append(' ')
              .append(duplicateRows[i][5])
              .append(' ')
              .append(duplicateRows[i][6])
              .toString());
          }
        }
        break;
      case 11 :
        // Case 11 also has seven columns; it differs from case 10 only in the query called and the
        // second header word.
        duplicateRows = QueryExec.duplicateSubspecCaseElevenForCatalog(
          austinCtx, catalogId, austinCtx.getCompanyId());
        if (duplicateRows != null && duplicateRows.length > 0) {
          dataRows = new ArrayList(duplicateRows.length);
          for (int i = 0; i < duplicateRows.length; i++) {
            if (i == 0) {
              dataRows.add(
                "CASE 11 FOR CATALOG: Item_id  Item_Category_Spec_Id  First_Category_Id  First_Item_Category_Spec_id  Second_Category_Id  Second_Item_Category_Spec_id  Subspec_id");
            }
            dataRows.add(new StringBuffer()
              .append(duplicateRows[i][0])
              .append(' ')
              .append(duplicateRows[i][1])
              .append(' ')
              .append(duplicateRows[i][2])
              .append(' ')
              .append(duplicateRows[i][3])
              .append(' ')
              .append(duplicateRows[i][4])
              .append(' ')
              .append(duplicateRows[i][5])
              .append(' ')
              .append(duplicateRows[i][6])
              .toString());
          }
        }
        break;
      case 12 :
        // Case 12 rows carry nine columns, indexes 0 to 8.
        duplicateRows = QueryExec.duplicateSubspecCaseTwelveForCatalog(
          austinCtx, catalogId, austinCtx.getCompanyId());
        if (duplicateRows != null && duplicateRows.length > 0) {
          dataRows = new ArrayList(duplicateRows.length);
          for (int i = 0; i < duplicateRows.length; i++) {
            if (i == 0) {
              dataRows.add(
                "CASE 12 FOR CATALOG: Item_id  Item_Category_Spec_Id  First_Category_Id  First_Category_Tree_Id  First_Standalone_Spec_id  Second_Category_Id  Second_Category_Tree_Id  Second_Standalone_Spec_id  Subspec_id");
            }
            // Append order matches header order, from Item_id at index 0 through Subspec_id at
            // index 8.
            dataRows.add(new StringBuffer()
              .append(duplicateRows[i][0])
              .append(' ')
              .append(duplicateRows[i][1])
              .append(' ')
              .append(duplicateRows[i][2])
              .append(' ')
              .append(duplicateRows[i][3])
              .append(' ')
              .append(duplicateRows[i][4])
              .append(' ')
              .append(duplicateRows[i][5])
              .append(' ')
              .append(duplicateRows[i][6])
              .append(' ')
              .append(duplicateRows[i][7])
              .append(' ')
              .append(duplicateRows[i][8])
              .toString());
          }
        }
        break;

      default :
        // The message lists the allowed values. For example, case 4 gives "Case number =4 is not
        // one of the allowed  values of 1, 3, 5, 10, 11, or 12".
        throw new AustinException(
          new StringBuffer("Case number =")
            .append(caseNumber)
            .append(
            " is not one of the allowed  values of 1, 3, 5, 10, 11, or 12")
            .toString());
    }
    austinCtx.getPerfLog().endIteration("Script::run::DuplicateSubspecCaseForCatalogOperation");
    // With no rows the result is null rather than an empty map. Otherwise the header-first list
    // goes to ScriptUtils.buildHashMapFromArray.
    return dataRows == null ? null : ScriptUtils.buildHashMapFromArray(dataRows);
  }
  /**
   * Adds four indexes to the csm copy, on company id, next version id, category id and spec id,
   * each through the shared statement with the fixed index tablespace clause. It needs _tempStmt
   * open and the table created. An SQLException from any one stops the rest and is rethrown as an
   * AustinException.
   */
  protected void createIndexesForCsmTable()throws AustinException
	{
		String createIndexesQuery="";
			try{
				String createIndexSql="";
				// A built statement reads " CREATE INDEX ICTG_CSM_temp0 ON csm_temp
				// (CSM_COMPANY_ID) TABLESPACE INDX PCTFREE 10  STORAGE(INITIAL 65536 )". The index
				// names are fixed strings, not derived from the table-name field.
				createIndexSql = new StringBuffer(" CREATE INDEX ")
            .append("ICTG_CSM_temp0 ON ")
            .append(_csmTempTableName)
            .append(" (CSM_COMPANY_ID) ")
            .append(_indexTablespace)
            .toString();

      			_tempStmt.executeUpdate(createIndexSql);
				createIndexSql = new StringBuffer(" CREATE INDEX ")
            		.append("ICTG_CSM_temp1 ON ")
            		.append(_csmTempTableName)
	           		.append(" (csm_next_version_id) ")
            		.append(_indexTablespace)
	    		.toString();

				_tempStmt.executeUpdate(createIndexSql);
				createIndexSql = new StringBuffer(" CREATE INDEX ")
					  .append("ICTG_CSM_temp2 ON ")
            		    	  .append(_csmTempTableName)
			            	  .append("(csm_category_id) ")
            			    .append(_indexTablespace)
			    .toString();

				_tempStmt.executeUpdate(createIndexSql);
				createIndexSql = new StringBuffer(" CREATE INDEX ")
            		    .append("ICTG_CSM_temp3 ON ")
					.append(_csmTempTableName)
					.append(" (csm_spec_id) ")
		            	.append(_indexTablespace)
					.toString();
				_tempStmt.executeUpdate(createIndexSql);

				System.out.println(new StringBuffer("Indexes created for ").append(_csmTempTableName).toString());

			  } catch (SQLException ex) {
				throw new AustinException(new StringBuffer("Error creating indexes on csm_temp table:")
						.append(ex).toString());
		  	}
	}

	/**
	 * Indexes the caa copy on five columns: company id, next version id, catalog id, name and
	 * value. It has the same preconditions and error handling as the csm helper.
	 */
	protected void createIndexesForCaaTable()throws AustinException
	{
			String createIndexesQuery="";
			try{
				String createIndexSql="";
				createIndexSql=new StringBuffer("CREATE INDEX ")
						.append("ICTG_CAA_temp0 ON ")
						.append(_caaTempTableName)
						.append("(caa_company_id) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer("CREATE INDEX ")
						.append("ICTG_CAA_temp1 ON ")
						.append(_caaTempTableName)
						.append("(caa_next_version_id) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer("CREATE INDEX ")
						.append("ICTG_CAA_temp2 ON ")
						.append(_caaTempTableName)
						.append("(caa_catalog_id) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer("CREATE INDEX ")
						.append("ICTG_CAA_temp3 ON ")
						.append(_caaTempTableName)
						.append("(caa_name) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer("CREATE INDEX ")
						.append("ICTG_CAA_temp4 ON ")
						.append(_caaTempTableName)
						.append("(caa_value) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				System.out.println(new StringBuffer("Indexes created for ").append(_caaTempTableName).toString());
			}catch (SQLException ex) {
				throw new AustinException(new StringBuffer("Error creating indexes on caa_temp table:")
						.append(ex).toString());
			  }
	}

	/**
	 * Indexes the nod copy on next version id and spec id, through the shared statement.
	 */
	protected void createIndexesForNodTable()throws AustinException
	{
		String createIndexesQuery="";
		try{
				String createIndexSql="";
				createIndexSql=new StringBuffer("CREATE INDEX ")
						.append("ICTG_NOD_temp0 ON ")
						.append(_nodTempTableName)
						.append(" (nod_next_version_id) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer("CREATE INDEX ")
						.append("ICTG_NOD_temp1 ON ")
						.append(_nodTempTableName)
						.append("(nod_spec_id) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				System.out.println(new StringBuffer("Indexes created for ").append(_nodTempTableName).toString());

		}catch (SQLException ex) {
				throw new AustinException(new StringBuffer("Error creating indexes on nod_temp table:")
						.append(ex).toString());
		}
	}

	/**
	 * Indexes the noh copy on spec id, next version id, parent node id and child node id.
	 */
	protected void createIndexesForNohTable()throws AustinException
	{
		String createIndexesQuery="";
		try{
				String createIndexSql="";
				createIndexSql=new StringBuffer(" CREATE INDEX ")
						.append("ICTG_NOH_temp0 ON ")
						.append(_nohTempTableName)
						.append("(noh_spec_id) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer(" CREATE INDEX ")
						.append("ICTG_NOH_temp1 ON ")
						.append(_nohTempTableName)
						.append("(noh_next_version_id) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer(" CREATE INDEX ")
                            .append("ICTG_NOH_temp2 ON ")
                            .append(_nohTempTableName)
                            .append("(noh_parent_node_id) ")
                            .append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer(" CREATE INDEX ")
                            .append("ICTG_NOH_temp3 ON ")
                            .append(_nohTempTableName)
                            .append("(NOH_CHILD_NODE_ID) ")
                            .append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				System.out.println(new StringBuffer("Indexes created for ").append(_nohTempTableName).toString());

		}catch (SQLException ex) {
				throw new AustinException(new StringBuffer("Error creating indexes on noh_temp table:")
						.append(ex).toString());
		}
	}

	/**
	 * Indexes the icm copy on company id, item id, catalog id and category id.
	 */
	protected void createIndexesForIcmTable()throws AustinException
	{
		String createIndexesQuery="";
		try{
				String createIndexSql="";
				createIndexSql=new StringBuffer(" CREATE INDEX ")
						.append("ICTG_ICM_temp0 ON ")
						.append(_icmTempTableName)
						.append("(icm_company_id) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer(" CREATE INDEX ")
						.append("ICTG_ICM_temp1 ON ")
						.append(_icmTempTableName)
						.append("(icm_item_id) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);


				createIndexSql=new StringBuffer(" CREATE INDEX ")
						.append("ICTG_ICM_temp2 ON ")
						.append(_icmTempTableName)
						.append("(icm_catalog_id ) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer(" CREATE INDEX ")
					.append("ICTG_ICM_temp3 ON ")
					.append(_icmTempTableName)
					.append("(icm_category_id) ")
					.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				System.out.println(new StringBuffer("Indexes created for ").append(_icmTempTableName).toString());

		}catch (SQLException ex) {
				throw new AustinException(new StringBuffer("Error creating indexes on icm_temp table:")
						.append(ex).toString());
		}
	}

	/**
	 * Indexes the itm copy on catalog id, company id and item id.
	 */
	protected void createIndexesForItmTable()throws AustinException
	{
		String createIndexesQuery="";
		try{
				String createIndexSql="";
				createIndexSql=new StringBuffer(" CREATE INDEX ")
						.append("ICTG_ITM_temp0 ON ")
						.append(_itmTempTableName)
						.append("(ITM_CATALOG_ID) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer(" CREATE INDEX ")
						.append("ICTG_ITM_temp1 ON ")
						.append(_itmTempTableName)
						.append("(ITM_COMPANY_ID) ")
						.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);

				createIndexSql=new StringBuffer(" CREATE INDEX ")
					.append("ICTG_ITM_temp2 ON ")
					.append(_itmTempTableName)
					.append("(ITM_ID) ")
					.append(_indexTablespace)
				.toString();
				_tempStmt.executeUpdate(createIndexSql);


				System.out.println(new StringBuffer("Indexes created for ").append(_itmTempTableName).toString());

		}catch (SQLException ex) {
				throw new AustinException(new StringBuffer("Error creating indexes on itm_temp table:")
						.append(ex).toString());
		}
	}

	/**
	 * Gathers statistics on all six temp tables through the shared statement, after their indexes
	 * exist. The first SQLException stops the sequence and is rethrown with its text.
	 */
	protected void analyzeTables()throws AustinException
	{
		try{
				_tempStmt.executeUpdate(new StringBuffer("analyze table ")
							.append(_csmTempTableName)
							.append(" compute statistics").toString());
				_tempStmt.executeUpdate(new StringBuffer("analyze table ")
							.append(_caaTempTableName)
							.append(" compute statistics").toString());
				_tempStmt.executeUpdate(new StringBuffer("analyze table ")
							.append(_nohTempTableName)
							.append(" compute statistics").toString());
				_tempStmt.executeUpdate(new StringBuffer("analyze table ")
							.append(_nodTempTableName)
							.append(" compute statistics").toString());
				_tempStmt.executeUpdate(new StringBuffer("analyze table ")
							.append(_icmTempTableName)
							.append(" compute statistics").toString());
				_tempStmt.executeUpdate(new StringBuffer("analyze table ")
							.append(_itmTempTableName)
							.append(" compute statistics").toString());
		}catch (SQLException ex){
				throw new AustinException(new StringBuffer("Error Analyzing tables:").append(ex).toString());
		}
	}
  /**
   * Called from the constructor, so each instance starts with the fixed temp table names and its
   * own timer. The child operations stay null until _init runs.
   */
  private final void initFields() {
    m_iopCaseNumber = m_iopCatalogId = null;
	_csmTempTableName="csm_temp";
	 _caaTempTableName="caa_temp";
	_nohTempTableName="noh_temp";
	_nodTempTableName="nod_temp";
	_itmTempTableName="itm_temp";
	_icmTempTableName="icm_temp";
	_timer=new AustinTimer();
  }

  public DuplicateSubspecCaseForCatalogOperation() {
    super();
    initFields();
  }

  /**
   * Read once when the class loads. It is true unless the configured value, which defaults to
   * "true", differs from "true" ignoring case, so "TRUE" gives true and "yes" gives false.
   */
  private static boolean db_tablespaces =
    "true".equalsIgnoreCase(
      Configuration.getValue(
        Const.CONFIGURATION_USE_TABLESPACES_STRING,
        "true"));

  /**
   * The default names are padded with a space on each side so they can be spliced into SQL without
   * extra separators.
   */
  private static final String USER_TABLESPACE_NAME =
    Configuration.getValue(
      Const.CONFIGURATION_DEFAULT_TABLE_TABLESPACE_STRING,
      new StringBuffer(" ")
        .append(Const.DEFAULT_TABLE_TABLESPACE)
        .append(' ')
        .toString());

  private static final String INDEX_TABLESPACE_NAME =
    Configuration.getValue(
      Const.CONFIGURATION_DEFAULT_INDEX_TABLESPACE_STRING,
      new StringBuffer(" ")
        .append(Const.DEFAULT_INDEX_TABLESPACE)
        .append(' ')
        .toString());

  /**
   * Built once from the two values above. With tablespaces on and default name N this is "
   * TABLESPACE  N   NOLOGGING ", and with them off it is just "  NOLOGGING ".
   */
  private static final String _tablespaceAndLogging =
    new StringBuffer()
      .append(
        db_tablespaces
          ? (new StringBuffer(
            "  TABLESPACE ")
            .append(USER_TABLESPACE_NAME)
            .toString())
          : "")
      .append("  NOLOGGING ")
      .toString();

  /**
   * Appended to every CREATE INDEX built by the helpers. Unlike the configured names above, it is
   * a fixed string.
   */
  private static final String _indexTablespace =
    "TABLESPACE INDX PCTFREE 10  STORAGE(INITIAL 65536 )";
}
