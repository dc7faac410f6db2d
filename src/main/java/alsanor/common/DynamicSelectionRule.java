package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IDynamicSelection;
import alsanor.interfaces.ISelection;

/**
 * A dynamic item selection as a catalog selection ({@link ISelection}): a rule over the items
 * of a catalog, saved with the selections of the catalog; see {@link DynamicItemSelection}.
 */
public class DynamicSelectionRule extends DynamicItemSelection implements IDynamicSelection
{
  /**
   * Builds a new object on each call, read through the superclass constructor by the given id.
   */
  public static DynamicSelectionRule getById(AustinContext ctx, ICatalog catalog, int selectionId) throws AustinException
  {
    return new DynamicSelectionRule(ctx, catalog, selectionId);
  }

  public DynamicSelectionRule(AustinContext ctx, ICatalog catalog, int selectionId) throws AustinException
  {
    super(ctx, catalog, selectionId);
  }

  public DynamicSelectionRule(AustinContext ctx, ICatalog catalog, String name, String rule) throws AustinException
  {
    super(ctx, catalog, name, rule);
  }

  /** The query of the ids of the selected items. */
  public String toSql() throws AustinException
  {
    return toSql(false);
  }

  public ItemIdSource getItemIdSource()
  {
    // A new id source over this selection on each call.
    return new SelectionIdSource(m_ctx, this);
  }

  public ISelection getSelection()
  {
    // The rule is itself the catalog selection, so callers get this same object.
    return this;
  }
}
