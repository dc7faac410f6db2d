/*
 * Declares two difference queries, each driven by a context and a diff type: one counts the
 * matching items, the other returns them as a map.
 */
package alsanor.interfaces;

import austin.context.AustinContext;
import austin.enum_.gen.DiffTypeEnum;
import austin.error.AustinException;

import java.util.HashMap;

/**
 * Provides services for comparing 2 versions
 * of a catalog
 */

public interface ICatalogDifferences
{

  /**
   * Gives only the count for the given diff type.
   */
  public int getItemsCount( AustinContext context,
      DiffTypeEnum diffType )
    throws AustinException;

  public HashMap getItems( AustinContext context,
      DiffTypeEnum diffType )
    throws AustinException;

}
