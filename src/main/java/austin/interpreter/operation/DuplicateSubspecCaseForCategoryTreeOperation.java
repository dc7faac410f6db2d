/*
 * Runs one of four duplicate-subspec checks for a category tree, chosen by a case number, and
 * returns the found rows as text lines packed into a map by ScriptUtils. _init stores two
 * operations; _invoke evaluates them into a case number and a tree id, checks the id, and
 * dispatches. Cases 2 and 4 call a QueryExec query directly. Cases 6 and 7 first copy filtered
 * csa, nod and noh rows (plus cta for 7) into fixed-name temp tables, then index and analyze them
 * through a connection and statement held in fields, release those, run the query, and drop the
 * tables. Each phase of cases 6 and 7 is timed with one shared AustinTimer and printed to standard
 * output.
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
 * Class DuplicateSubspecCaseForCategoryTreeOperation
 * Run a special case for Duplicate subspecs
 * 
 */

public class DuplicateSubspecCaseForCategoryTreeOperation extends COperation 
{
    // Constants

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/main_hp/src/java/austin/interpreter/operation/DuplicateSubspecCaseForCategoryTreeOperation.java#1 $";
    private static final String cvsTagName = "$Name:  $";

	/**
	 * Read once at class load with a default of "true", so tablespace clauses are on unless the
	 * configured value is something other than "true" in any letter case.
	 */
	private static boolean db_tablespaces = "true".equalsIgnoreCase( Configuration.getValue(Const.CONFIGURATION_USE_TABLESPACES_STRING , "true" ));

	/**
	 * The default name is padded with a space on each side so it can be spliced straight into SQL
	 * text.
	 */
	private static final String USER_TABLESPACE_NAME = 
			Configuration.getValue(Const.CONFIGURATION_DEFAULT_TABLE_TABLESPACE_STRING, new StringBuffer(" ").append(Const.DEFAULT_TABLE_TABLESPACE).append(' ').toString());
	
	private static final String INDEX_TABLESPACE_NAME = 
		Configuration.getValue(Const.CONFIGURATION_DEFAULT_INDEX_TABLESPACE_STRING, new StringBuffer(" ").append(Const.DEFAULT_INDEX_TABLESPACE).append(' ').toString());
	/**
	 * Yields "  TABLESPACE <name>  NOLOGGING " when db_tablespaces is true and just "  NOLOGGING "
	 * when it is false.
	 */
	private static final String _tablespaceAndLogging = new StringBuffer().append
		(db_tablespaces?      new StringBuffer("  TABLESPACE ").append(USER_TABLESPACE_NAME).toString(): "").append
		(                         "  NOLOGGING ").toString();

	/**
	 * Fixed storage clause appended to every CREATE INDEX in the index helpers; it is plain text,
	 * not taken from configuration.
	 */
	private static final String _indexTablespace = "TABLESPACE INDX PCTFREE 10  STORAGE(INITIAL 65536 )";
    // Members

    IOperation m_iopCaseNumber; 
    /**
     * Both operation fields are set by _init and evaluated again on every _invoke; each must yield
     * a Number, whose int value is used.
     */
    IOperation m_iopCategoryTreeId;
    /**
     * Temp table names are set once in initFields and reused by table creation, indexing, analysis
     * and dropping, so every step refers to the same tables.
     */
    private String _csaTempTableName;
    private String _ctaTempTableName;
    private String _nohTempTableName;
    private String _nodTempTableName;
    /**
     * Holds the tables built by the current case 6 or 7 run, so the drop loop after the query
     * reaches the same SqlTable objects that were created.
     */
    private SqlTable[] _tempTables;
    /**
     * One timer is reused across phases: each phase calls start, stop, then getDiff, so phases
     * must run one after another.
     */
    private AustinTimer _timer;
    /**
     * Connection and statement opened by cases 6 and 7 and read by the index and analyze helpers,
     * which assume _tempStmt is already open; both are closed and released before the query runs.
     */
    Connection m_con;
    private Statement _tempStmt;
    /**
     * Override init method
     * @override
     */
 
    protected void _init(ArrayList args) throws AustinException
    {
        // Expects args to hold at least two IOperation entries in this order: case number, then
        // category tree id; a shorter list throws from get and any other type fails the cast.
        m_iopCaseNumber = (IOperation) args.get(0); 
        m_iopCategoryTreeId = (IOperation) args.get(1);
    }
    
    /**
     * Override the invoke method
     */

    protected Object _invoke(HashMap hshVariables) throws AustinException
    {
        // get the context
        AustinContext ctx = (AustinContext) getVariable(hshVariables, ScriptContextEnum.CTX_ENUM.db);

        // Opens a timed perf-log iteration; endIteration is reached only when a case finishes
        // without throwing.
        ctx.getPerfLog().beginIteration("Script::run::DuplicateSubspecCaseForCategoryTreeOperation");
        
        // Evaluate the Case Number and the categoryId Parameter
        int nCaseNumber = ((Number) m_iopCaseNumber.invoke(hshVariables)).intValue();
        // Both values are cut to int by intValue, so for example a Number of 6.9 selects case 6.
        int categoryTreeId = ((Number) m_iopCategoryTreeId.invoke(hshVariables)).intValue();
        String[][] arrResults = null;
        ArrayList alReturn = null;
        HashMap hshReturn = null;
        // Only a valid tree id reaches the switch; otherwise the else branch throws with the id in
        // the message.
        boolean success = Checks.isCategoryTreeIdValid(categoryTreeId);
        if(success)
        {
        	// Phase durations in milliseconds for cases 6 and 7: tCsa holds table creation, tNoh
        	// index creation, tNod analysis, tQuery the query plus list building, and tDrop the
        	// drops.
        	long tCsa = 0;
        	long tCta = 0;
        	long tNoh = 0;
        	long tNod = 0;
        	long tQuery = 0;
        	long tDrop = 0;
            // Accepted case numbers are 2, 4, 6 and 7; any other value reaches default and throws.
            switch (nCaseNumber)
            {
                case 2:
         
                    // Get the Result Set
               
                    arrResults = QueryExec.duplicateSubspecCaseTwoForCategoryTree(ctx ,categoryTreeId , ctx.getCompanyId() );
                
                    // Build the HashMap
                
                    if (arrResults != null && arrResults.length > 0)
                    {
                        // Each row becomes one space-separated line after a single header line, so
                        // 3 rows give a list of 4 strings; with no rows alReturn stays null and
                        // the method returns null.
                        alReturn = new ArrayList(arrResults.length);
                
                        for (int i = 0; i < arrResults.length; ++i)
                        {
                            // The header is added only before the first row, so it appears once
                            // and only when at least one row came back.
                            if (i == 0)
                            {
                                alReturn.add("CASE 2 FOR CATEGORY_TREE: Category_Tree_Id  Child_Category_Id  First_Parent_Category_Id   Second_Parent_Category_Id   Category_Tree_Spec_Id   Subspec_Id");
                            }
                 
                
                            // Each case 2 row must have at least six columns; columns 0 to 5 are
                            // joined in order with single spaces.
                            alReturn.add
                            (
                                new StringBuffer()
                                .append(arrResults[i][0]).append(' ')
                                .append(arrResults[i][1]).append(' ')
                                .append(arrResults[i][2]).append(' ')
                                .append(arrResults[i][3]).append(' ')
                                .append(arrResults[i][4]).append(' ')
                                .append(arrResults[i][5])
                                .toString());
                        }
                    }

                    break;
                // Same flow as case 2, but with its own query and each row read as eight columns.
                case 4:
            
                    // Get the Result Set
               
                    arrResults = QueryExec.duplicateSubspecCaseFourForCategoryTree(ctx ,categoryTreeId , ctx.getCompanyId() );
                
                    // Build the HashMap
                
                    if (arrResults != null && arrResults.length > 0)
                    {
                        alReturn = new ArrayList(arrResults.length);
                
                        for (int i = 0; i < arrResults.length; ++i)
                        {
                            if (i == 0)
                            {
                                alReturn.add("CASE 4 FOR CATEGORY: Category_Tree_Id  First_Parent_Category_Id  Second_Parent_Category_Id  Child_Category_Id   First_Parent_Standalone_Spec_Id  Second_Parent_Standalone_Spec_id  Child_Standalone_Spec_Id  Subspec_Id");
                            }
            
                            alReturn.add
                            (
                                new StringBuffer()
                                .append(arrResults[i][0]).append(' ')
                                .append(arrResults[i][1]).append(' ')
                                .append(arrResults[i][2]).append(' ')
                                .append(arrResults[i][3]).append(' ')
                                .append(arrResults[i][4]).append(' ')
                                .append(arrResults[i][5]).append(' ')
                                .append(arrResults[i][6]).append(' ')
                                .append(arrResults[i][7])
                                .toString());
                        }
                    }
    
                    break;

                case 6:
    
        			// The steps in this try must keep their order: the statement must exist before
        			// the index helpers run, and the tables must exist before they are indexed and
        			// analyzed.
        			try
        			{
        				// Open the connection and the statement used for the temp tables
        				try
        				{				
							// Kept in fields rather than locals because createIndexesFor* and
							// analyzeTables read _tempStmt.
							this.m_con = ctx.getDBContext().getConnection();
							this._tempStmt = m_con.createStatement();
						} catch (SQLException e) {
							// This wrapper is caught again by the outer catch below, which rewraps
							// it with the case 6 prefix.
							throw new AustinException("error getting connection or creating temp statement for updating temp tables",e);
						}

	        			// Create the initial Temp tables
	        		   String csa = new StringBuffer
	        		     (" create table {0} as select * from csa where csa_company_id=")
						 .append(ctx.getCompanyId())
						 .append(" and csa_cat_tree_id =")
						 .append(categoryTreeId)
						 .append(" and csa_name = ''CATEGORY_SPEC_ID''")
						 .append(" and csa_next_version_id=999999999").toString();
	        		   
	        			// Only csa rows for this company and tree with csa_name CATEGORY_SPEC_ID
	        			// and csa_next_version_id 999999999 are copied; nod and noh are copied by
	        			// their next-version filter alone, with no company filter. The {0} in each
	        			// statement sits where the table name goes.
	        			_tempTables = new SqlTable[] {
	        					   new SqlTable(ctx , _csaTempTableName , csa),
	        					   new SqlTable(ctx , _nodTempTableName ,"create table {0} as select * from nod where nod_next_version_id=999999999"),
	        					   new SqlTable(ctx , _nohTempTableName ,"create table {0}  as select * from noh where noh_next_version_id=999999999")
	        			};
	        		 
	        			// Time the creation of the tables
	        			System.out.println("Creating temp tables...");
	        		    _timer.start();
	        		    for(int i=0; i < _tempTables.length; i++){
	        		    	// Tables are created in array order: csa, then nod, then noh.
	        		    	_tempTables[i].create(true);
	        		    }
	        		    _timer.stop();
	        		    tCsa = _timer.getDiff();
	        		    System.out.println(new StringBuffer("Done creating tables in ").append(tCsa).append(" ms").toString());
	        		 
	        		    //Create the Indexes
	        		    System.out.println("Creating indexes on the temp tables...");
	        		    _timer.start();
	        		    // No cta indexes are built here because case 6 creates no cta table.
	        		    createIndexesForCsaTable();
	        		    createIndexesForNodTable();
	        		    createIndexesForNohTable();
	        		    _timer.stop();
	        		    tNoh = _timer.getDiff();
	        		    System.out.println(new StringBuffer("Done creating indexes in ").append(tNoh).append(" ms").toString());
	                    
	        		    // Analyze the tables
	        		    System.out.println("Analyze Tables...");
	        		    _timer.start();
	        		    // Passing the case number makes analyzeTables skip the cta table, which
	        		    // case 6 never creates.
	        		    analyzeTables(nCaseNumber);
	        		    _timer.stop();
	        		    tNod = _timer.getDiff();
	        		    System.out.println(new StringBuffer("Done Analyse tables  in ").append(tNod).append(" ms").toString());
        			} catch (Exception e) {
        				// Any setup failure, including AustinExceptions from the helpers, is
        				// rethrown as a new AustinException carrying only the caught exception's
        				// text; the finally block runs before it propagates, and an SQLException
        				// thrown there would replace it.
        				throw new AustinException(new StringBuffer("Error Optimizing Case 6:").append(e).toString());
        			}
        		  //Finally, Close the statement and the connection.
        			finally{
        				// Closes the statement and releases the connection whether setup succeeded
        				// or failed; the release goes through the DB context of a newly built
        				// AustinContext.
        				final IDBContext dbCtx = new AustinContext().getDBContext();
						try {
							if(this._tempStmt != null){
								_tempStmt.close();
							}
							if(this.m_con != null) 
							{
							// Auto-commit is switched back on before the connection is handed
							// back.
							this.m_con.setAutoCommit(true); 
							dbCtx.releaseConnection(m_con);
							}
						} catch (SQLException e2) {
							throw new AustinException(e2);
						}
        			}
               
        		
                    // Run the Query
        		    System.out.println("Executing Query...");
        		    _timer.start();
                    // Reached only when setup succeeded, since every setup failure has already
                    // thrown out of the case.
                    arrResults = QueryExec.duplicateSubspecOptimizedCaseSixForCategoryTree(ctx ,categoryTreeId , ctx.getCompanyId() );
               
                    // Build the HashMap
                
                    if (arrResults != null && arrResults.length > 0)
                    {
                        // Case 6 rows are read as three columns.
                        alReturn = new ArrayList(arrResults.length);
                
                        for (int i = 0; i < arrResults.length; ++i)
                        {
                            if (i == 0)
                            {
                                alReturn.add("CASE 6 FOR CATEGORY_TREE: Category_Id   Standalone_Spec_Id   Subspec_Id");
                            }
                 
                
                            alReturn.add
                            (
                                new StringBuffer()
                                .append(arrResults[i][0]).append(' ')
                                .append(arrResults[i][1]).append(' ')
                                .append(arrResults[i][2])
                                .toString());
                        }
                    }
                    // Stopped after list building, so tQuery covers both the query and formatting
                    // its rows.
                    _timer.stop();
                    tQuery =_timer.getDiff();
        		    System.out.println(new StringBuffer("Query executed  in ").append(tQuery).append(" ms").toString());

                    // Drop the Temp Tables
        		    System.out.println("Dropping the temp tables...");
        		    _timer.start();
        		    // Drops run only on this success path; if the query or list building throws,
        		    // the temp tables stay in place.
        		    for(int i=0; i < _tempTables.length; i++)
        		    	_tempTables[i].drop(true);
        		    _timer.stop();
        		    tDrop = _timer.getDiff();
        		    System.out.println(new StringBuffer("Temp Tables Dropped in ").append(tDrop).append(" ms").toString());
        		    
        		    // Output the Total time for the Script execution
        		    System.out.println(new StringBuffer(" ResultSet Size:").append(arrResults == null ? 0 : arrResults.length).toString());
        		    // Sum of the five phase times, printed without a unit; for example 120 + 40 +
        		    // 30 + 500 + 10 prints 700.
        		    System.out.println(new StringBuffer("Total Script Execution Time:").append((tCsa+tNoh+tNod+tQuery+tDrop)).toString());
       		      
        		    
                    break;
                // Same sequence as case 6, with a fourth temp table copied from cta rows for this
                // company and tree where cta_name is SPEC_ID and cta_next_version_id is 999999999.
                case 7:
        			try
        			{
        				// Open the connection and the statement used for the temp tables
        				try
        				{				
	        				this.m_con = ctx.getDBContext().getConnection();
	        				this._tempStmt = m_con.createStatement();
						} catch (SQLException e) {
							throw new AustinException("error getting connection or creating temp statement for updating temp tables",e);
						}

	        			// Create the initial Temp tables
	        		   String csa1 = new StringBuffer
	        		     (" create table {0} as select * from csa where csa_company_id=")
						 .append(ctx.getCompanyId())
						 .append(" and csa_cat_tree_id =")
						 .append(categoryTreeId)
						 .append(" and csa_next_version_id=999999999")
						 .append(" and csa_name =''CATEGORY_SPEC_ID''").toString();
	        		   String cta = new StringBuffer
	        		   ("create table {0} as select * from cta where cta_company_id =")
					   .append(ctx.getCompanyId())
					   .append(" and cta_next_version_id=999999999")
					   .append(" and cta_cat_tree_id =")
					   .append(categoryTreeId)
					   .append(" and cta_name=''SPEC_ID''").toString();
	        		   String nod = 
	        		       "create table {0} as select * from nod where nod_next_version_id=999999999";
	        		   String noh =
	        		       "create table {0}  as select * from noh where noh_next_version_id=999999999";
	        		   System.out.println(csa1);
	        		   System.out.println(cta);
	        			// Array order sets the order of creation and of the later drops: csa, cta,
	        			// nod, noh.
	        			_tempTables = new SqlTable[] {
	        					   new SqlTable(ctx , _csaTempTableName , csa1),
	        					   new SqlTable(ctx , _ctaTempTableName , cta),
	        					   new SqlTable(ctx , _nodTempTableName , nod),
	        					   new SqlTable(ctx , _nohTempTableName , noh)
	        			};
	        		 
	        			// Time the creation of the tables
	        			System.out.println("Creating temp tables For Case 7...");
	        		    _timer.start();
	        		    for(int i=0; i < _tempTables.length; i++){
	        		    	_tempTables[i].create(true);
	        		    }
	        		    _timer.stop();
	        		    tCsa = _timer.getDiff();
	        		    System.out.println(new StringBuffer("Done creating tables in ").append(tCsa).append(" ms").toString());
	        		 
	        		    //Create the Indexes
	        		    System.out.println("Creating indexes on the temp tables for Case 7...");
	        		    _timer.start();
	        		    createIndexesForCsaTable();
	        		    // cta indexes are built only in this case, since only case 7 creates that
	        		    // table.
	        		    createIndexesForCtaTable();
	        		    createIndexesForNodTable();
	        		    createIndexesForNohTable();
	        		    _timer.stop();
	        		    tNoh = _timer.getDiff();
	        		    System.out.println(new StringBuffer("Done creating indexes in ").append(tNoh).append(" ms").toString());
	                    
	        		    // Analyze the tables
	        		    System.out.println("Analyze Tables For Case 7...");
	        		    _timer.start();
	        		    // With case number 7, analyzeTables also analyzes the cta temp table.
	        		    analyzeTables(nCaseNumber);
	        		    _timer.stop();
	        		    tNod = _timer.getDiff();
	        		    System.out.println(new StringBuffer("Done Analyse tables  in ").append(tNod).append(" ms").toString());
        			} catch (Exception e) {
        				throw new AustinException(new StringBuffer("Error Optimizing Case 7:").append(e).toString());
        			}
        		  //Finally, Close the statement and the connection.
        			finally{
        				// Same cleanup as case 6: statement closed, auto-commit restored,
        				// connection released, on success or failure.
        				final IDBContext dbCtx = new AustinContext().getDBContext();
						try {
							if(this._tempStmt != null){
								_tempStmt.close();
							}
							if(this.m_con != null) 
							{
							this.m_con.setAutoCommit(true); 
							dbCtx.releaseConnection(m_con);
							}
						} catch (SQLException e2) {							
							throw new AustinException(e2);
						}
        			}
               		      		
        		
                    // Run the Query
        		    System.out.println("Executing Query...");
        		    _timer.start();
                    // Case 7 rows are read as four columns.
                    arrResults = QueryExec.duplicateSubspecOptimizedCaseSevenForCategoryTree(ctx ,categoryTreeId , ctx.getCompanyId() );
                    
        		    // Build the HashMap
                
                    if (arrResults != null && arrResults.length > 0)
                    {
                        alReturn = new ArrayList(arrResults.length);
                
                        for (int i = 0; i < arrResults.length; ++i)
                        {
                            if (i == 0)
                            {
                                alReturn.add("CASE 7 FOR CATEGORY_TREE: Category_Id   Category_Tree_Spec_Id   Standalone_Spec_Id   Subspec_Id");
                            }
                 
                
                            alReturn.add
                            (
                                new StringBuffer()
                                .append(arrResults[i][0]).append(' ')
                                .append(arrResults[i][1]).append(' ')
                                .append(arrResults[i][2]).append(' ')
                                .append(arrResults[i][3])
                                .toString());
                        }
                    }
                    _timer.stop();
                    tQuery =_timer.getDiff();
        		    System.out.println(new StringBuffer("Query for Case 7 for Cat Tree:").append(categoryTreeId).append(" executed  in ").append(tQuery).append(" ms").toString());

        		    // Drop the Temp Tables
        		    System.out.println("Dropping the temp tables...");
        		    _timer.start();
        		    // Drops all four tables in array order, again only when the query and list
        		    // building did not throw.
        		    for(int i=0; i < _tempTables.length; i++)
        		    	_tempTables[i].drop(true);
        		    _timer.stop();
        		    tDrop = _timer.getDiff();
        		    System.out.println(new StringBuffer("Temp Tables Dropped in ").append(tDrop).append(" ms").toString());
                    
        		   // Output the Total time for the Script execution
        		    System.out.println(new StringBuffer(" ResultSet Size:").append(arrResults == null ? 0 : arrResults.length).toString());
        		    System.out.println(new StringBuffer("Total Script Execution Time For Case 7:").append((tCsa+tNoh+tNod+tQuery+tDrop)).toString());
        		    
                    break;
                    
                default:
                    // The message names the rejected value; for example a case number of 5 yields
                    // "Case number =5 is not one of the allowed values of 2,4,6, or 7".
                    throw new AustinException(new StringBuffer("Case number =").append(nCaseNumber).append(" is not one of the allowed values of 2,4,6, or 7").toString());
            }

            // The perf-log iteration is closed before the result is built, only for cases that
            // completed.
            ctx.getPerfLog().endIteration("Script::run::DuplicateSubspecCaseForCategoryTreeOperation");
            // Return the data
            if ( alReturn == null  ) return null;
            // Turns the header-plus-rows list into the map handed back to the script.
            return ScriptUtils.buildHashMapFromArray(alReturn);
        
        }
        else
        {
        	throw new AustinException(new StringBuffer("Invalid category tree id = ").append(categoryTreeId).append(" was given").toString());
        } // end if(success)
    }
    
    /**
     * Builds six single-column indexes on the csa temp table through the shared _tempStmt, which
     * must already be open; index names are fixed, so each run creates the same names.
     */
    protected void createIndexesForCsaTable() throws AustinException{
		String sql = ""; 
		try{
			// Each statement has the form CREATE INDEX <name> ON <table> (<column>) followed by
			// _indexTablespace; the first SQLException stops the remaining indexes and is rethrown
			// as AustinException with its text.
			sql = new StringBuffer(" CREATE INDEX ICTG_CSA_temp0 ON ").append(_csaTempTableName)
			.append(" (CSA_COMPANY_ID) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_CSA_temp1 ON ").append(_csaTempTableName)
			.append(" (csa_next_version_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_CSA_temp2 ON ").append(_csaTempTableName)
			.append(" (csa_category_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_CSA_temp3 ON ").append(_csaTempTableName)
			.append(" (csa_name) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_CSA_temp4 ON ").append(_csaTempTableName)
			.append(" (CSA_CAT_TREE_ID)  ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_CSA_temp5 ON ").append(_csaTempTableName)
			.append(" (csa_value) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			System.out.println(new StringBuffer("Indexes created for ").append(_csaTempTableName).toString());
		}catch(SQLException sqlE){
			throw new AustinException(new StringBuffer("Error creating indexes on csa_temp table:").append(sqlE).toString());
		}
	}
    /**
     * Builds four single-column indexes on the cta temp table, used only by case 7, with the same
     * statement form and error handling as the csa helper.
     */
    protected void createIndexesForCtaTable() throws AustinException{
		String sql = ""; 
		try{
			sql = new StringBuffer(" CREATE INDEX ICTG_CTA_temp0 ON ").append(_ctaTempTableName)
			.append(" (CTA_COMPANY_ID) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_CTA_temp1 ON ").append(_ctaTempTableName)
			.append(" (cta_next_version_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_CTA_temp2 ON ").append(_ctaTempTableName)
			.append(" (cta_cat_tree_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_CTA_temp3 ON ").append(_ctaTempTableName)
			.append(" (cta_name) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			System.out.println(new StringBuffer("Indexes created for ").append(_ctaTempTableName).toString());
		}catch(SQLException sqlE){
			throw new AustinException(new StringBuffer("Error creating indexes on cta_temp table:").append(sqlE).toString());
		}
	}
    /**
     * Builds three single-column indexes on the nod temp table: next version id, spec id and
     * company id.
     */
    protected void createIndexesForNodTable() throws AustinException{
		String sql = ""; 
		try{
			sql = new StringBuffer("CREATE INDEX ICTG_NOD_temp0 ON ").append(_nodTempTableName)
			.append(" (nod_next_version_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			
			sql = new StringBuffer("CREATE INDEX ICTG_NOD_temp1 ON ").append(_nodTempTableName)
			.append("(nod_spec_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
						
			sql = new StringBuffer("CREATE INDEX ICTG_NOD_temp2 ON ").append(_nodTempTableName)
			.append("(nod_company_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			System.out.println(new StringBuffer("Indexes created for ").append(_nodTempTableName).toString());
		}catch(SQLException sqlE){
			throw new AustinException(new StringBuffer("Error creating indexes on nod_temp table:").append(sqlE).toString());
		}
	}

    /**
     * Builds five single-column indexes on the noh temp table, covering both the parent and child
     * node id columns.
     */
    protected void createIndexesForNohTable() throws AustinException{
		String sql = ""; 
		try{
			sql = new StringBuffer(" CREATE INDEX ICTG_NOH_temp0 ON ").append(_nohTempTableName)
			.append("(noh_spec_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			
			sql = new StringBuffer(" CREATE INDEX ICTG_NOH_temp1 ON ").append(_nohTempTableName)
			.append("(noh_next_version_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_NOH_temp2 ON ").append(_nohTempTableName)
			.append("(noh_parent_node_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_NOH_temp3 ON ").append(_nohTempTableName)
			.append("(NOH_CHILD_NODE_ID) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			
			sql = new StringBuffer(" CREATE INDEX ICTG_NOH_temp4 ON ").append(_nohTempTableName)
			.append("(noh_company_id) ").append(_indexTablespace).toString();
			_tempStmt.executeUpdate(sql);
			System.out.println(new StringBuffer("Indexes created for ").append(_nohTempTableName).toString());
		}catch(SQLException sqlE){
			throw new AustinException(new StringBuffer("Error creating indexes on noh_temp table:").append(sqlE).toString());
		}
	}

    /**
     * Gathers optimizer statistics with ANALYZE TABLE ... COMPUTE STATISTICS for each temp table
     * the case built; the cta table is included only when nCaseNumber is 7, matching the only case
     * that creates it. The first failing statement stops the rest.
     */
    protected void analyzeTables(int nCaseNumber) throws AustinException{
    	try{
    		_tempStmt.executeUpdate(new StringBuffer("analyze table ").append(_csaTempTableName).append(" compute statistics").toString());
    		if(nCaseNumber == 7)
    			_tempStmt.executeUpdate(new StringBuffer("analyze table ").append(_ctaTempTableName).append(" compute statistics").toString());
    		_tempStmt.executeUpdate(new StringBuffer("analyze table ").append(_nohTempTableName).append(" compute statistics").toString());
    		_tempStmt.executeUpdate(new StringBuffer("analyze table ").append(_nodTempTableName).append(" compute statistics").toString());
    	}catch(SQLException sqlE){
    		throw new AustinException(new StringBuffer("Error Analyzing tables:").append(sqlE).toString());
    	}
    }
    /**
     * Helper method to init fields
     */

    private final void initFields()
    {
        // Called only from the constructor; it sets the temp table names and creates the timer, so
        // both are in place before _invoke can run.
        m_iopCaseNumber = null; 
        m_iopCategoryTreeId = null;  
        _csaTempTableName = "csa_temp";
        _ctaTempTableName = "cta_temp";
        _nohTempTableName = "noh_temp";
        _nodTempTableName = "nod_temp";
        _timer = new AustinTimer();
    }

    public DuplicateSubspecCaseForCategoryTreeOperation()
    {
        // The operation fields stay null until _init stores the script arguments.
        initFields();
    }
}
