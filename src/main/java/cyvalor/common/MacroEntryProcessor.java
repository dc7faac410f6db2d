/*
 * Runs a script, loaded from a path, once for each marked entry between start (inclusive) and end
 * (exclusive) of a work entry list, all inside one database transaction. Each entry may also be
 * saved on its own after its run. processEntries gives each entry a fresh script context built
 * from the shared base map. It reports progress to the status manager when a run record is passed,
 * and it stops early after 50 failed saves. Any exception rolls the transaction back, marks every
 * entry in the range done and leaves a message for getLastError.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.EntryProcessorTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgEprEntryProcessorRun;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CategorySaveEntryProcessor;
import alsanor.common.ItemSaveEntryProcessor;
import alsanor.common.ItemWorkEntryList;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.IItem;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IWorkEntryList;

/**
 * Applies a macro to the list of entries passed in constructor 
 */
public class MacroEntryProcessor extends AbstractEntryProcessor {
    
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/MacroEntryProcessor.java#9 $";
    
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger =
        Logger.getLogger(MacroEntryProcessor.class.getName());
    
	protected String m_sScriptPath;
	protected HashMap m_hmContext;
	protected String m_sLastError;

    /**
     * The current time in milliseconds is appended, so names built for separate runs differ by
     * their timestamp.
     */
    public String getRunnableName() {
        return new StringBuffer("MacroEntryProcessor for [")
            .append(_workEntryList.getContainer().getName())
            .append("] @ ")
            .append(System.currentTimeMillis())
            .toString();
    }

    public String getType() {
        return EntryProcessorTypeEnum.ITEM_MACRO_ENUM.db;
    }
	
    /**
     * The logger parameter hides the static logger field, which is why the error path names
     * MacroEntryProcessor.logger explicitly. The parameter is closed in finally whether the run
     * succeeds or fails, and only the exception path here changes _lastRunSuccessful.
     */
    public boolean processEntries(
        EntryProcessingLogger logger,
        GenCtgEprEntryProcessorRun run,
        boolean sync) {

        try {
        		// Cleared first so a message left by an earlier call does not survive a later
        		// successful one.
        		m_sLastError = null;
            // The script is resolved before any entry is touched, so a bad path fails straight
            // into the catch block.
            Script macroScript = ScriptUtils.getScript(_ctx, m_sScriptPath);

            _ctx.getDBContext().useTransaction();
            
            // The number of marked entries becomes the run's total and also goes to saveEntries,
            // which decides whether each entry is saved after its script runs.
            int count = countMarked();
            if( run != null )
                _ctx.getEntryProcessorStatusMgr().setTotalEntries(run.getRunId(), count);
            // done is the zero-based index reported as the current entry before each script run;
            // for example, the third marked entry reports 2.
            int done = 0;
            boolean saveActuallyNeeded = saveEntries(count);
            int savedOk = 0; int savedNok = 0;
            int j = _start;
            for (int i = _start; i < _end; i++) {
                if (_workEntryList.shallowGet(i).isMarked()) {
                    IEntry co = _workEntryList.get(i).getEntry();
                    if(run != null) {
                        _ctx.getEntryProcessorStatusMgr().setCurrentEntry(run.getRunId(), done);
                    }

					// A new map per entry stops a key such as CURRENT_ITEM, set for an item, from
					// staying in the context when the next entry is a category. The shared base
					// map itself is never handed to the script.
					HashMap hmContext = new HashMap();
            			hmContext.putAll( m_hmContext );
            			if( co instanceof IItem ) {
            				hmContext.put(ScriptContextEnum.CURRENT_ITEM_ENUM.db, co );
            			}
            			if( co instanceof ICategory ) {
            				hmContext.put(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db, co );
            			}
            			hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, co );
            			macroScript.run( _ctx, hmContext );
                    
                    if( saveActuallyNeeded ) {
             			// Each entry gets its own save processor over the one-slot range [i, i+1)
             			// with an aggregate update, and the save result is passed back to the
             			// entry through notifySaved.
             			boolean saved = buildSaveProcessor(_workEntryList, i, i+1).saveEntry(co, new ArrayList(), true);
             			co.notifySaved( saved );
                    	
             			if( !saved ) {
                            savedNok ++;
                        }
                    	// Stop after too many failed saves
                    	if( 50 <= savedNok  ) {
            					// Once 50 saves have failed, positions i+1 up to _end are marked
            					// done without running the script, and the loop ends; the work
            					// already done is still committed below. Example: if the 50th
            					// failure is at i = 120 and _end = 200, positions 121 to 199 are
            					// skipped.
            					notifyDoneProcessing( _workEntryList, i+1, _end, true);
            					break;
            			}
                    }
                   
                    // Entries that were saved were already told through notifySaved, so only
                    // unsaved runs are marked done here.
                    if (!saveActuallyNeeded) co.notifyDoneProcessing();
                    done++;
                    _processed++;
                }
            }
            
            
            // The single commit after the loop covers every script run and save made above.
            _ctx.getDBContext().commit();

        } catch (Exception e) {
            _lastRunSuccessful = false;
            MacroEntryProcessor.logger.error("Error occured in entryprocessor run", e);
            // The rollback undoes every entry's changes from this run, including saves that
            // reported success.
            _ctx.getDBContext().rollback();

            // Status of entries is not necessarily truly known after an error
            notifyDoneProcessing(_workEntryList,_start,_end,true);
            // If the exception has no message, StringBuffer appends the text "null".
            m_sLastError = new StringBuffer ("Macro failed: ").append(e.getMessage()).toString();
        } finally {
            if (logger != null)
                logger.close();
        }
        return _lastRunSuccessful;
    }

	
	public String getLastError(){
		return m_sLastError;
	}
	
    /**
     * An ItemWorkEntryList gets an item save processor, and any other list type falls through to a
     * category save processor.
     */
    protected AbstractSaveEntryProcessor buildSaveProcessor(
        IWorkEntryList list,
        int start,
        int end)
        throws AustinException {
        if (list instanceof ItemWorkEntryList) {
            return new ItemSaveEntryProcessor(
                _ctx,
                list,
                start,
                end,
                DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
                null,
                null);
        }
        return new CategorySaveEntryProcessor(
            _ctx,
            list,
            start,
            end,
            DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
            null,
            null);
    }
    
    /**
     * The constructor calls this after super and then overwrites the script path and context, so
     * only m_sLastError keeps the null set here.
     */
    private final void initFields(){
		m_sScriptPath = null;
		m_hmContext = null;
		m_sLastError = null;
	}
	
    /**
     * @param start inclusive 
     * @param end exclusive
     */
    public MacroEntryProcessor(
        AustinContext ctx,
        IWorkEntryList list,
        int start,
        int end,
        String sScriptPath,
        HashMap hmContext)
        throws AustinException {
        // The list and range go to the superclass, which holds the _workEntryList, _start and _end
        // fields the loop reads.
        super(ctx, list, start, end, null);
        initFields();
        m_sScriptPath = sScriptPath;
        m_hmContext = hmContext;
    }
}
