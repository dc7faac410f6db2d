package cyvalor.interfaces;

import java.util.List;

/**
 * Allows a type of entry processor functionality which needs formatter
 */






public interface IEntryProcessingFormatter
{
   /**
    * Provides possibility for preparation of entries for given processor functionality and distribution medium
    * It allowes multi-way formatters, which are semi-neutral of the processors and clients and finally
    * it can be implementation specific.
    * @param a_iEntry The entry
    * @param a_emptyAttrList The list of empty attributes
    * @return The entry formatted according to this formatter needs
    */
   String format(IEntry a_iEntry, List a_emptyAttrList);

   /**
    * Header and footer methods provide the formatter the chance to format entries to files
    * without loading the whole entry collection into memory at once.
    *
    * @return Header of all entries to output
    */
   String header();

   /**
    * Header and footer methods provide the formatter the chance to format entries to files
    * without loading the whole entry collection into memory at once.
    *
    * @return Footer of all entries to output
    */
   String footer();
}
