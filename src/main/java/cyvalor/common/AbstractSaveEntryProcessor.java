/*
 * Saves the marked work entries in the range from _start to _end one at a time, keeping saves of
 * the same entity from running at once across threads. processEntries passes each marked entry to
 * saveEntry and reports the outcome back to the entry and to the optional logger. saveEntry takes
 * a shared per-key monitor from getLock, optionally wraps the subclass's _saveEntry in a
 * transaction, and then releases the key with dropLock. The lock map is static, so every instance
 * shares it, and two processors saving entries with the same lock id wait on each other.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.DatabaseActionEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgEprEntryProcessorRun;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IWorkEntry;
import cyvalor.interfaces.IWorkEntryList;

import calrenor.interfaces.IStepAtPath;

public abstract class AbstractSaveEntryProcessor
    extends AbstractEntryProcessor{
    private static Logger logger = Logger.getLogger(
        AbstractEntryProcessor.class.getName());

    /**
     * Map of lock objects keyed by unique id - these prevent two workentries for same entity
     * from being processed concurrently.
     */
    private static Map m_hmLocks = Collections.synchronizedMap(new HashMap());
    
    /** Optional workflow step at path */
    protected IStepAtPath _wflStepAtPath;

    /** Optional comment for the save */
    protected String m_comment;


    public AbstractSaveEntryProcessor(AustinContext ctx, IWorkEntryList list,
                                      int start, int end, DatabaseActionEnum action, IStepAtPath wflStepAtPath, String comment)
        throws AustinException
    {
        super(ctx, list, start, end, action);
        _wflStepAtPath = wflStepAtPath;
        m_comment = comment;
    }

    public String getComment(){
      return m_comment;
    }

    public void setComment(String comment){
      m_comment = comment;
    }


    /**
     * Subclasses perform the actual save here and report problems either by adding to errors or by
     * throwing AustinException; saveEntry treats a non-empty list as not saved.
     */
    protected abstract void _saveEntry(IEntry entry, List errors)
        throws AustinException;

    public boolean saveEntry(IEntry entry, List errors, boolean b_UseTransaction)
        throws AustinException
    {
        boolean saved = false;
        String uniqueId = getUniqueIdForLock(entry);
        // The monitor comes from the static map, so any thread saving an entry with the same lock
        // id blocks here until the other save leaves the block.
        Object lock = getLock(uniqueId);
        synchronized(lock){
            if (b_UseTransaction){
                _ctx.getDBContext().useTransaction();
            }

            try{
                _saveEntry(entry,errors);
                // Saved means no errors were collected; the transaction below is still committed
                // when errors were reported without an exception.
                if (errors.size() == 0){
                    saved = true;
                }

                if (b_UseTransaction){
                    _ctx.getDBContext().commit();
                }
            }
            catch(AustinException e){
                if (b_UseTransaction){
                    _ctx.getDBContext().rollback();
                }
                entryProcessingFailed(entry);
            }
        }
        dropLock(uniqueId);
        return saved;
     }

    /**
    * Returns the id used to lock the entry while it is saved.
    */
    protected abstract String getUniqueIdForLock(IEntry entry);


    /**
     * A per-key holder count array serves as the monitor. It stays in the map until the last
     * holder calls dropLock, so concurrent callers get the same object.
     */
    private static final Object getLock(String key){
        int[] lock;
        synchronized(m_hmLocks){
            lock = (int[])m_hmLocks.get(key);
            if (lock == null){
                // Example: two threads ask for key A; the first creates the array and raises the
                // count to 1, the second finds it and raises it to 2, so both lock the same
                // object.
                lock = new int[1];
                m_hmLocks.put(key,lock);
            }
            lock[0]++;
        }
        return lock;
    }

    private static final void dropLock(String key){
        synchronized(m_hmLocks){
            int[] lock = (int[])m_hmLocks.get(key);
            // Continuing the example, the first drop lowers the count to 1 and keeps the entry,
            // and the second lowers it to 0 and removes it, so a later caller gets a fresh array.
            if (lock != null && --lock[0] == 0){
                m_hmLocks.remove(key);
            }
        }
    }

   /**
    * Processes the entries (saves them if marked).
    */
   public boolean processEntries(EntryProcessingLogger elh,
        GenCtgEprEntryProcessorRun run,
        boolean b_UseTransaction){

        boolean allSaved = true;

        try{
           // set the total entries in the run status info
           if (run != null){
                _ctx.getEntryProcessorStatusMgr().setTotalEntries(
                        run.getRunId(), countMarked());
           }

           ArrayList fullySavedEntries = new ArrayList(_end-_start);
           int entry2process = 0;
           boolean previousSaveFailed = false;
           ValidationError previousSaveFailedError = new ValidationError(_ctx, "Error in another entry prevented save. Fix any other errors.");

           for(int i=_start; i<_end; i++){
               IWorkEntry we = _workEntryList.shallowGet(i);
               if (we.isMarked()){
                   IEntry entry = _workEntryList.get(i).getEntry();
                   // Without a transaction, once one save fails the remaining marked entries are
                   // not saved; each is notified as unsaved and, if it validates cleanly, gets the
                   // shared error saying another entry blocked it.
                   if(!b_UseTransaction && previousSaveFailed){
                       entry.notifySaved(false);
                       ArrayList errors = new ArrayList();
                       if (entry.validate(errors)){
                           errors.add(previousSaveFailedError);
                       }
                       entry.notifyValidated(errors);
                   }
                   else
                   {
                       // update the current entry in the run status info
                       if (run != null)
                           _ctx.getEntryProcessorStatusMgr().setCurrentEntry(
                              run.getRunId(), entry2process);

                       boolean saved = true;
                       List errors = new ArrayList();

                       saved = saveEntry(entry, errors, b_UseTransaction);
                       // In transactional mode a failure never sets this flag, so each marked
                       // entry is still attempted on its own.
                       if (!saved && !b_UseTransaction){
                           previousSaveFailed = true;
                       }

                       entry.notifySaved(saved);
                       if (!saved){
                          if( errors.size()>0 ){
                             if (elh != null)
                                elh.log(entry, errors);
                             entry.notifyValidated(errors);
                          }
                          _failedValidation++;
                          allSaved = false;
                       }
                       else{
                           fullySavedEntries.add(we);
                       }
                       // Only attempted saves advance this counter, so the status manager's
                       // current-entry index skips entries blocked by an earlier failure.
                       entry2process++;
                       
                       _processed++;
                   }
               }
           }

           // Entries saved before the failure are marked again and reported as unsaved with the
           // shared error; for example, with entries 1, 2 and 3 marked and 2 failing, 3 is skipped
           // and 1 is reported as failed too.
           if (previousSaveFailed){
               ArrayList errors = new ArrayList();
               errors.add(previousSaveFailedError);
               for(Iterator it = fullySavedEntries.iterator();it.hasNext();){
                   IWorkEntry we = (IWorkEntry)it.next();
                   IEntry entry = we.getEntry();
                   we.setMarked(true);
                   entry.notifySaved(false);
                   entry.notifyValidated(errors);
               }
           }

           //now remove the status info on the run
           if (run != null)
               _ctx.getEntryProcessorStatusMgr().removeStatus(run.getRunId());


        }catch(Exception e){
           //unexpected error. not concerned with this exception further up call stack
           //so log error, and catch at this point.
           _lastRunSuccessful = false;
           logger.error("Error occured in entryprocessor run",e);
           // Any unexpected exception marks the run unsuccessful and calls notifySaved with false
           // over the whole range, and the method returns false instead of rethrowing.
           notifySaved(_workEntryList,_start, _end,false);
           allSaved = false;
        }finally{
           if (elh != null)
              elh.close();
        }

        return allSaved;
    }

}
