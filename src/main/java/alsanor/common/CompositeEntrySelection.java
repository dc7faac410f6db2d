/*
 * Combines two entry selections over the same container into one selection whose SQL is the
 * intersection of both queries. The container, taken from the first selection, decides whether
 * item or category ids are selected and which id source is returned.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.SelectFromWhere;
import austin.error.AustinException;

import alsanor.interfaces.ICatalog;

import cyvalor.common.AbstractEntrySelection;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IEntrySet;

/** an IEntrySelection that is a combination of selection(s) of the same type */
public class CompositeEntrySelection extends AbstractEntrySelection 
{

  public String toSql(boolean doQueryCount) throws AustinException
  {
    // Example: for a catalog container with doQueryCount true, the result counts rows of select
    // itm_id from (first) intersect (second); the inner selections are always rendered without
    // their own count wrapper.
    return (doQueryCount ? 
            "\n SELECT COUNT(1) FROM ( " : "") + // --- optionally embed the statement into "select count(1) ..."
           "select " 
           + ((m_container instanceof ICatalog)? "itm_id" : "cat_id") 
           + " from (" + _first.toSql(false) + ") intersect (" + _second.toSql(false) + ')'
           + (doQueryCount ? "\n ) " : "");
  }

  public SelectFromWhere toSqlQuery() throws AustinException
  { return null; }

  public IEntryIdSource getEntryIdSource()
  { 
    // Catalog containers yield item ids; every other container yields category ids.
    if(m_container instanceof ICatalog) 
      return  new ItemSelectionIdSource(m_ctx, this);
    else
      return  new CategorySelectionIdSource(m_ctx, this);
  }

  public IEntrySet getEntrySet() throws AustinException
  {
    throw new RuntimeException("not yet implemented");
  }

  public void toDB() throws AustinException
  {
    throw new RuntimeException("not yet implemented");
  }

  private IEntrySelection _first, _second;

  /** could be only used to initialize this with 2 typed selections */
  public CompositeEntrySelection(AustinContext ctx, IEntrySelection first, IEntrySelection second)
  {
    m_ctx = ctx;
    // Only the first selection's container is used; the second selection's container is not
    // compared with it.
    m_container = first.getContainer();
    _first = first;
    _second = second;
  }
}
