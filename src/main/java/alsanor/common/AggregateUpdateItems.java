/*
 * Runs a script stored in the document store against every item of a catalog selection, as a job
 * that reports progress. execute checks the parameters, the catalog and the user's access, then
 * takes a read lock on the catalog. It records a version entry, loads the script with an item save
 * call appended, and hands the selection's items to updateCatalog. updateCatalog runs the script
 * once per item through an ItemMergeSet, saves logged errors and warnings, and builds an HTML
 * summary. Both methods commit or roll back in their finally blocks, and execute finally cleans up
 * the database context and releases the isolated locking context.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptFileTools;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.interpreter.util.ScriptUtils;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;

import selnovel.interfaces.IDoc;

import cyvalor.common.ProcessingOptions;

/**
 * runs a mass update script over a selection of catalog items
 *
 */
public  class AggregateUpdateItems implements IExecutable, IProgress
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/alsanor/common/AggregateUpdateItems.java#9 $";
private static final String cvsTagName = "$Name:  $";
	public static final String	PARAM_CATALOG_ID = "catalog_id";
	/**
	 * Passed as true both as the last argument of getReadLockForEntity and as the auto-flush flag
	 * of each PrintWriter over System.out.
	 */
	protected static final boolean B_AFTER  = true;
	/**
	 * Stays null until execute decides an outcome; getReturnValue reports "processing..." until
	 * then.
	 */
	protected String	m_sReturnValue;
	protected int 		updatedRows;
	/**
	 * Set at the start of execute and used as a suffix on the preview JavaScript function and form
	 * names, such as catPreviewForm12345, so that each run's names differ.
	 */
	protected long      startTime;
	protected int 		eff_comp_id;
	protected int		catalog_id;
	protected ICatalog		ctg;
	protected int 		sel_id;
	protected ISelection 	sel;
	protected int 		user_id;
	private AustinContext m_ctx;
	private int _progress; 
	/**
	 * Becomes true once every item has been processed, so that a failure after that point produces
	 * the warning about inconsistent entities.
	 */
	private boolean _inLateStage = false;

	public int getPercentCompleted()
	{
		return _progress; 
	}
	/**
	 * Also logs the value to the schedule performance log, so m_ctx must already be set by
	 * execute.
	 */
	public void setPercentCompleted(int progress)
	{
	   _progress = progress;
	   m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(_progress);
	}
	
	public int getProgress()
	{
	   return getPercentCompleted();
	}

	/**
	 * execute only compares the parameter map's size with this array's length, and does not check
	 * the keys. params_path is read but not counted here.
	 */
	public String [] getRequiredParams()
	{
		return new String [] {
				"eff_comp_id", "catalog_id", "sel_id", "scriptPath", "user_id"
			};
	}

	public boolean _kill()
	{
		return false;

	}
	public String [] getAddedParams()
	{
		return new String [] {
					};
	}

	public String getDescription()
	{
		return "Mass update for a selection of items in a catalog.";
	}
	protected String result="";
	
	/**
	 * @see austin.util.IExecutable#execute(austin.context.AustinContext, java.util.HashMap)
	 */
	public boolean execute(AustinContext ctx, HashMap aParams)
		throws AustinException
	{
		m_ctx = ctx;
		
		boolean bRes = true;
		// A map with too few entries is rejected before any work starts. A map of the right size
		// still fails in parseInt when eff_comp_id is absent, because Integer.parseInt throws on
		// null, and this happens outside the try.
		if( aParams.size() < getRequiredParams().length )
		{
			throw (new AustinException("Not enough parameters"));
		}
		startTime = System.currentTimeMillis();
		eff_comp_id = Integer.parseInt( (String)aParams.get("eff_comp_id") );
		catalog_id = Checks.checkCatalogId( (String)aParams.get("catalog_id") );
		sel_id = Checks.checkSelectionId( (String)aParams.get("sel_id") );
		String scriptPath = (String)aParams.get("scriptPath");
		scriptPath = StringUtils.checkString( scriptPath );
		user_id = Checks.checkUserId( (String)aParams.get("user_id") );
		String sParamsPath = (String)aParams.get("params_path");
		sParamsPath = StringUtils.checkString(sParamsPath);
		
		logger.info("eff_comp_id = " + eff_comp_id);
		logger.info("catalog_id = " + catalog_id);
		logger.info("scriptPath = " + scriptPath);
		logger.info("sel_id = " + sel_id);
		logger.info("user_id = " + user_id);
		logger.info("params_path = " + sParamsPath);
		
		// The company is set before the catalog lookup and the access check.
		m_ctx.getSecurityContext().setCompanyId(eff_comp_id);

		boolean	bCommit				    = false;
		ILockingContext lockingCxt = null;

		try
		{
			// Obtained inside the try so that the finally block always releases it.
			lockingCxt = m_ctx.getDBContext().getIsolatedLockingContext();
		    
			ctg = m_ctx.getCatalogMgr().getCatalogById(catalog_id);
			//null if the catalog does not exist
			if(ctg == null){
			     m_sReturnValue = "The mass update failed to run successfully. The catalog is invalid.";
				 logger.info(m_sReturnValue);
				 return false;
			}
			
			
			int groupId = ctg.getObjectGroupId();
           
			// Lacking modify rights stops the run only for an ordinary catalog, because a
			// collaboration area goes ahead without that permission.
			if (!m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items, groupId))
			{
				if ( ! ctg.isCollaborationArea())
				{
					m_sReturnValue ="The user does not have enough privileges to run mass update.";
					logger.info(m_sReturnValue);
			    	return false;
				}
			}
			// The transaction starts before the lock and the version insert, so they share the
			// commit or rollback decided in the finally block.
			m_ctx.getDBContext().useTransaction();
			// When the read lock is not granted, no version is written and the run returns false
			// with the in-use message.
			if ( lockingCxt.getReadLockForEntity(ctg.getId(), LockObjectEnum.CATALOG_ENUM, false, 0, B_AFTER))
			{				
    			//create a new version entry
    		    m_ctx.getCatalogMgr().insertNewVersion(ctg, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, m_ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG, null));
	
    			// Create a script
    			Script script = null;
    		    
    			try
    		    {
    		        IDoc docScript =  m_ctx.getDocStoreMgr().get(scriptPath, true);
    		        if ( docScript != null )
    		        {
    					// The appended call saves the item that updateCatalog places into the
    					// context under the key item after each script run.
    					script = Script.getScript ( m_ctx, new StringReader (docScript.getContent() + "item.saveCtgItem();"));
    	            }
    		    }
    		    catch (Exception e)
    		    {
    				throw new AustinException(
    				    "Failed to get the Mass Update Script for path: " + scriptPath, e);
    		    }
	
    			//get the selection and run the script over its items
			    sel = m_ctx.getCatalogMgr().getSelection(m_ctx, ctg, sel_id);
			    IItemSet item_set = sel.getItemSet(false);
				
				logger.info("Calling .updateCatalog() with: " + sParamsPath);
	
			    m_sReturnValue = updateCatalog(sParamsPath, item_set, 
				    ctg, script, lockingCxt);
			    logger.info("...DONE with .updateCatalog()");
				// Set directly to 100, bypassing setPercentCompleted and its performance log
				// entry.
				_progress = 100;
				// A second version entry marks the end of the mass update.
				m_ctx.getCatalogMgr().insertNewVersion(ctg, CtgVersionEnum.AGGREGATE_UPDATE_ENUM.db, "Mass update using script");				
				bCommit = true;
			}
			else
			{
				m_sReturnValue = "Catalog is currently in use";
				bRes = false;
			}
		}
		catch(Exception e)
		{
			bCommit = false;
			// The message depends on whether the item loop had finished before the failure.
			if(_inLateStage){
                 m_sReturnValue = "An error occured during the mass update at a late stage. Some entities may be in an inconsistent state. Please rollback the catalog " + 
                                  ctg.getName() +" and all other entities you saved during the script to a version tag before the import began";
			}else{
                 m_sReturnValue = "The mass update failed to execute successfully. Please make sure that your script is valid.";
			}
			logger.error("The mass update failed. " + e);
			bRes = false;
		}
		finally
		{
			// Errors from commit or rollback are discarded, and the inner finally still cleans up
			// and releases the locking context.
			try
			{
				if (bCommit)
				{
					m_ctx.getDBContext().commit();
				}
				else
				{
					m_ctx.getDBContext().rollback();
				}
			}
			catch(Exception e)
			{}
			finally
			{
				m_ctx.getDBContext().cleanUp();
				m_ctx.getDBContext().releaseIsolatedLockingContext(lockingCxt);
			}
		}
		return bRes;
	}

	public String getReturnValue()
	{
		return m_sReturnValue == null ? "processing..." : m_sReturnValue;
	}

	private final String saveErrorsAndWarnings(HashMap context)
		throws AustinException
	{
		// The folder is the uploaded directory, then catalog-update/, then the current date and
		// time to the second, then a slash. Two runs in the same second therefore write into the
		// same folder.
		String sPath = DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str+"catalog-update/"+m_ctx.getDateContext().getCurrentDateTimeWithSeconds()+'/';
		int grpId = ctg.getObjectGroupId();
		ScriptLog.saveErrAndWrn(m_ctx, context, sPath, grpId);
		ScriptFileTools.saveFilesToDocStore(m_ctx, context, sPath);
		return sPath;
	}

	private final String getResultStr(ScriptStats ss, String sPath)
	{
		// The three counts are processed, modified and failed validation, each with "No" given as
		// the alternative. The warning and error messages refer to the saved folder, and the text
		// ends with a closing </ul>.
		return new StringBuffer()
			.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_UPDATE_SCRIPT_OUTCOME_SUMMARY, new Object []{
				StringUtils.someOrNone(ss.getItemsProcessedCnt(), "No"),
				StringUtils.someOrNone(ss.getItemsModifiedCnt(), "No"),
				StringUtils.someOrNone(ss.getFailedValidationCnt(), "No")
			}))
			.append(ss.getWarningMsg(m_ctx, sPath))
			.append(ss.getErrorMsg(m_ctx, sPath))
			.append("</ul>").toString();
			
	}

	private final  HashMap buildCatalogScriptContext(String sParamsPath, ScriptStats ss)
		throws AustinException
	{
		// The params document is read first, so the fixed entries put afterwards replace any keys
		// of the same name from it.
		HashMap context = new HashMap();
		ScriptUtils.readParamsDoc(m_ctx, sParamsPath, context);
		context.put(ScriptContextEnum.PROGRESS_ENUM.db, this);
		context.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, ss);
		context.put(ScriptContextEnum.CTG_ENUM.db, this.ctg);
		context.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(6));
		ScriptLog.addErrAndWrn(m_ctx, context);
		context.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out, B_AFTER));
		return context;
	}
	
	private final String updateCatalog( String sParamsPath, IItemSet iItemSet, 
		ICatalog catalog, Script script, ILockingContext lockingContext )
		throws AustinException
	{
		// Commits or rolls back on its own, separately from execute. Any failure is logged and
		// rethrown as an AustinException, which execute then turns into its failure message.
		boolean bCommit	  = false;
		_inLateStage = false;
		try
		{
			String sPath = "";
			ScriptStats ss = new ScriptStats();
			HashMap oContext = null;
			Writer oOut = null;
			ItemMergeSet itemMergeSet = null;
			
			try
			{
			    oContext = buildCatalogScriptContext(sParamsPath, ss);
			    oOut = (Writer)oContext.get(ScriptContextEnum.ERR_ENUM.db);
				// The merge set writes to the same error writer that the script context holds.
				itemMergeSet = new ItemMergeSet(m_ctx, catalog, null, 
                    DatabaseActionEnum.AGGREGATE_UPDATE_ENUM.num, this, ss,
                    oOut, new PrintWriter(System.out, B_AFTER), lockingContext, -6);
					
	    		oContext.put(ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, itemMergeSet);
	    		if(catalog != null){
					// Unique validation is removed from the catalog's validate options before any
					// item runs.
					catalog.setValidateOptions(catalog.getValidateOptions().remove(ProcessingOptions.UNIQUE_VALIDATION));
			    }
			    IItem item = null;
			    int itemsCounter=0;
			    int total = iItemSet.getSize();
			    double percent_comp = 0;
			    System.err.println("will run mass update on : "+total+" items!!!!!!!!!!!");
			    
			    Iterator iter = iItemSet.getIterator();
				while(iter.hasNext()){
			        if(total>0){
			           // Loop progress spans 0 to 30 percent. For example, with 200 items and 100
			           // done, 30*100/200 gives 15. The first item gives 0, which is not reported
			           // because only values from 1 to 100 are passed on.
			           percent_comp = (double)(30)*
			                          (double)((itemsCounter))/(double)(total);
					   if((int)percent_comp>0&&(int)percent_comp<=100){
						   setPercentCompleted((int)percent_comp);
                       }    
		            }
				   
				    item = (IItem)iter.next();
				    oContext.put("item", item);
				    
					try
					{
						// A failing item is logged and counted in the stats, but the loop
						// continues with the next item. AustinException messages are kept, and any
						// other exception is written as a fatal error.
						script.run(m_ctx, "AggregateUpdate", oContext);
	
				     }
					 catch(AustinException e){
						 ScriptLog.writeError(ss, 
							 (Writer)COperation.getVariable(oContext, ScriptContextEnum.ERR_ENUM.db),
							 item.getPrimaryKey(), "Update Failed "+e.getMessage());
					 }
					 catch(Exception e){
						ScriptLog.writeError(ss, 
							(Writer)COperation.getVariable(oContext, ScriptContextEnum.ERR_ENUM.db),
							item.getPrimaryKey(), "Update Failed: FATAL ERROR");
					 }
				  logger.info("...DONE running script.");
				  itemsCounter++;
		        }
		        
			    // From here on, a failure gets the late-stage message in execute.
			    _inLateStage = true;
				// closeSet supplies the count of items actually modified, which replaces the count
				// in the script stats.
				ss.setItemsModifiedCnt(itemMergeSet.closeSet().getItemsModifiedCnt());
				sPath = saveErrorsAndWarnings(oContext);
			}
			catch(AustinException e)
			{
				logger.error(e);
				throw e;
			}
			finally
			{
				if(itemMergeSet != null){
				    // Released whether or not the loop or closeSet failed.
				    itemMergeSet.release();
				}
			}
			
			bCommit = true;

			return constructOutcomeString(m_ctx, ss, sPath);
		}
		catch (Exception e)
		{
			bCommit = false;
			logger.error( e );
			throw new AustinException( e );
		}
		finally
		{
			if ( bCommit )
			{
				m_ctx.getDBContext().commit();
			}
			else
			{
				m_ctx.getDBContext().rollback();
			}
		}
	}			


	private final String constructOutcomeString(AustinContext ctx, ScriptStats ss, 
	    String sPath) throws AustinException
	{
		UtilBean.getSubmitButtonJS(ctx,
				ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON),
				new StringBuffer("onclick=\"catPreviewForm").append(startTime).append("('")
					.append(sel.getId()).append("'); return false;\"").toString(), B_AFTER);
		
		// The preview function and hidden form are emitted only for a valid selection id;
		// otherwise the script block stays empty. Clicking the preview button submits the
		// selection id through the form that shares the startTime suffix.
		int preview_selection_id =  sel.getId();
		
		
		StringBuffer ret_val = new StringBuffer();
		
		ret_val.append("<table border=0><tr><td>");
		ret_val.append("Mass Update Script Results:");
		ret_val.append(getResultStr(ss, sPath)); 
		ret_val.append("</td></tr></table>");
		
		
		StringBuffer scripts = new StringBuffer("");
		
		scripts.append("<script language=\"JavaScript\">\n");
		if (Checks.isSelectionIdValid( preview_selection_id ))
		{
			scripts.append(new StringBuffer("function catPreviewForm")
				.append(startTime).append("(selectionId)\n {\n").toString());
	  		scripts.append(new StringBuffer("   var formObj = document.cat_preview_form").append(startTime).append(";\n").toString());
	  		scripts.append("   formObj.selection_id.value = selectionId;\n");
	      	scripts.append("   formObj.submit();\n");
	  		scripts.append("   return true;\n");
	  		scripts.append("}\n");
		}
		scripts.append("\n");
		scripts.append("\n");
		scripts.append("</script>\n\n");
		ret_val.append(scripts);
		
		ret_val.append("\n");
		
		if (Checks.isSelectionIdValid( preview_selection_id ))
		{
		
			ret_val.append(new StringBuffer()
				.append("<form method=\"post\" action=\"")
				.append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_PREVIEW_SELECT))
				.append("\" name=cat_preview_form")
				.append(startTime).append(" >\n").toString());
	
		   ret_val.append(new StringBuffer()
		   		.append("<input type=hidden name=selection_id value=\"")
				.append(sel.getId())
				.append("\">\n").toString());
			ret_val.append("</form>\n");
		
		}
		
		ret_val.append("\n");
		
		return ret_val.toString();		
	}
	
    public static void main(String[] args)
    {
		// With no arguments, or --help first, prints the usage and exits with status 0. Otherwise
		// it parses the parameters and creates a context.
		if(( 1 > args.length ) || ("--help".equals( args[0])) ){
		    printUsage( 0 );
		}
		
		TestUtils.parseInputParameters( args );
		new AustinContext();

		
		}

        public static void printUsage( int nApp )
		{
			// Ends the JVM with the given status after printing the usage.
			System.out.println( "Usage:\n-username=xxx -password=yyy -company_code=zzz\n-catalog_id=aaa  -script_path=ccc\n--help");
			System.exit( nApp );
		}

		private static Logger logger = Logger.getLogger(AggregateUpdateItems.class.getName());
}
