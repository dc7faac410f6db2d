package cyvalor.interfaces;

/**
 * Listener interface for entry processors
 */

public interface IEntryProcessorListener
{
   /**
    * Called when processing of an entry failed
    *
    * @param entry The entry that failed
    */
   public void onEntryProcessingFailed(IEntry entry);
}
