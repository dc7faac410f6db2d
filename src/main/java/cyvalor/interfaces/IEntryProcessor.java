package cyvalor.interfaces;

import austin.gendb.GenCtgEprEntryProcessorRun;
import austin.util.IFuzaoRunnable;
import austin.util.IProgress;

import cyvalor.common.EntryProcessingLogger;

/**
 * Entry processor interface
 */

public interface IEntryProcessor
   extends IProgress, IFuzaoRunnable
{
   /**
    * Starts process of entry processing
    *
    * @param processingLogger The processing logger
    * @param runId The processor run
    * @param partialRun defines if it should be done for whole container or for not processed entries
    */
   public boolean processEntries(EntryProcessingLogger processingLogger, GenCtgEprEntryProcessorRun runId,
                              boolean partialRun);

   /**
    * Returns type of object which should be processed by this processor
    *
    * @return String describing which objects it processes. Exact strings are defined by implementing classes.
    */
   public String getType();

   /**
    * Sets listener for this processor
    */
   public void setListener(IEntryProcessorListener listener);

   /**
    * Gets listener for this processor
    */
   public IEntryProcessorListener getListener();

   /**
    * Counts the marked entries
    */
   public int countMarked();

}
