/*
 * Adapts the generic search holder to a catalog: the search entry is a new catalog item, work
 * lists are ItemWorkEntryLists over the container, the base selection is the entire catalog, and
 * the selection to save lists the work list's entry ids. Each method that uses catalog behaviour
 * casts the container to ICatalog, so it must be a catalog.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import alsanor.common.EntireCatalogEntrySelection;
import alsanor.common.ItemWorkEntryList;
import alsanor.common.StaticItemSelection;
import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IWorkEntryList;

public class SearchItemHolder extends SearchEntryHolder {

  // constants
  //
  private static Logger logger = Logger.getLogger( SearchItemHolder.class.getName() );


  //accessors
  //
  protected IEntry buildSearchEntry() throws AustinException {
    return ((ICatalog)getContainer()).newItem();
  }

  protected IWorkEntryList buildWorkList() {
    return new ItemWorkEntryList( m_ctx, getContainer() );
  }

  protected IWorkEntryList buildWorkList( IEntrySelection baseSelection, IEntryIdSource entryIdSource ) throws AustinException {
    return new ItemWorkEntryList( m_ctx, getContainer(), entryIdSource );
  }

  protected IEntrySelection buildSelectionToSave( IWorkEntryList workList ) throws AustinException {
    // The saved selection holds the ids in the work list at the moment this is called.
    StaticItemSelection selToSave = new StaticItemSelection( m_ctx, (ICatalog)getContainer() );
    selToSave.addItemIds( workList.getEntryIds() );
    return selToSave;
  }

  protected IEntrySelection buildBaseSelection() throws AustinException {
    return new EntireCatalogEntrySelection( m_ctx, (ICatalog)getContainer() );
  }
}
