/*
 * Represents the intersection of two item selections from one catalog as a single ISelection. Its
 * SQL wraps both selections' queries in an intersect. Catalog and version data come from the first
 * selection's catalog, the company id comes from the context, and the name is held locally.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;

/** a ISelection that is a combination of 2 selections */
public class CompositeSelection implements ISelection
{
  private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/samplefix/src/java/alsanor/common/CompositeSelection.java#9 $"; 
  private static final String cvsTagName="$Name:  $";

  /** the list of all items in this selection */
  public int[] getItemList() throws AustinException
  {
    throw new RuntimeException("not yet implemented");
  }

  /** the collection of all items in this selection */
  public IItemSet getItemSet(boolean version_aware) throws AustinException
  {
    throw new RuntimeException("not yet implemented");
  }

  /**
   * Builds a SelectionIdSource around this composite, using the context passed at construction.
   */
  public ItemIdSource getItemIdSource()
  { return new SelectionIdSource(_ctx, this); }

  /** returns this selection itself */
  public ISelection getSelection()
  {
    return this;
  }

  public String toSql() throws AustinException
  {
    // Example: if the two parts render as queries A and B, the result is select itm_id from (A)
    // intersect (B), so only items present in both remain.
    return "select itm_id from (" + _first.toSql() + ") intersect (" + _second.toSql() + ')';
  }

  public String getType()
  { return "COMPOSITE_SELECTION"; }

  public String getName()
  { return _name; }

  public String getHiddenFlag()
  {
    throw new RuntimeException("not yet implemented");
  }

  public ICatalog getCatalog()
  { return _ctg; }

  public int getCatalogId()
  { return _ctg.getId(); }

  public int getVersionId()
  { return _ctg.getVersionId(); }

  /**
   * Taken from the context, not from either part selection.
   */
  public int getCompanyId()
  { return _ctx.getCompanyId(); }

  public void setName(String name)
  { _name = name; }

  public void setObjectGroupId(int object_group_id)
  { /* ignored */ }

  /**
   * No object group is stored, so this returns -1 whatever setObjectGroupId was given.
   */
  public int getObjectGroupId() throws AustinException
  { return -1; }

  public int getId()
  {
    throw new RuntimeException("not yet implemented");
  }

  public void setId(int id)
  {
    throw new RuntimeException("not yet implemented");
  }

  public int delete(boolean version_aware) throws AustinException
  {
    throw new RuntimeException("not yet implemented");
  }

  public int delete() throws AustinException
  {
    throw new RuntimeException("not yet implemented");
  }

  public void toDB() throws AustinException
  {
    throw new RuntimeException("not yet implemented");
  }

  private ISelection _first, _second;
  private AustinContext _ctx;
  private ICatalog _ctg;
  private String _name;


  /** could be only used to initialize this with 2 selections of the same catalog */
  public CompositeSelection(AustinContext ctx, ISelection first, ISelection second)
  {
    _ctx = ctx;
    // The catalog comes from the first selection only; the second selection's catalog is not
    // compared with it.
    _ctg = first.getCatalog();
    _first = first;
    _second = second;
  }
}
