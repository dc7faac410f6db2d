package alsanor.interfaces;

import austin.error.AustinException;

import java.util.Iterator;

import cyvalor.interfaces.IEntryIdSource;

/**
 * <b>ICategoryIdSource</b>
 *
 * This will always return an itemid array.
 * It is guaranteed not to fetch the main
 * high allocation use case
 * such as the huge SQL "content" query column set.
 * The Item Bean will provide versions of this
 * interface that only contain the data (SQL query)
 * needed to generate these primary key ids
 * list.
 *
 */

public interface ICategoryIdSource
    extends IEntryIdSource
{
/**
 * <b>getCategoryTree</b>
 */
  public ICategoryTree getCategoryTree();

/**
 * <b>getCategoryIterator</b>
 */
  public Iterator getCategoryIterator( int maxDepth, int cataId )
      throws AustinException;

}
