package alsanor.interfaces;

import cyvalor.interfaces.IEntrySet;

/**
 * Captures the fundamental differences
 * between and entry set is that it
 * must point to its parent category tree.
 * This is the only way we can provide
 * access to the roots.
 * <p>
 * Entries are assumed to be
 * either all roots, or
 * where entries are dependent
 * no dependent entries, or
 * where entries ARE dependent all
 * dependencies point to
 * entries within this same set.
 **/

public interface ICategorySet
    extends IEntrySet
{

/**
 * <b>getCategoryTree</b>
 */
  public ICategoryTree getCategoryTree();
}
