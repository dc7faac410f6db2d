/*
 * Gathers attribute search constraints for one container and turns them into a selection. Each
 * added constraint is stamped with the builder's container. Both build methods then let a Search
 * translate the whole constraint list into an SQL condition and wrap it in a dynamic selection
 * named "Search By Example". buildSelection produces a catalog-level ISelection, while
 * buildEntrySelection picks an item or category entry selection by the container's type.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.screen.AttributeSearchParameters;
import austin.screen.Search;

import java.util.ArrayList;
import java.util.List;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISelection;

import cyvalor.common.DynamicEntrySelection;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntrySelection;

public class SearchByExampleBuilder {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/alsanor/common/SearchByExampleBuilder.java#9 $" ;
  private static final String cvsTagName = "$Name:  $" ;

  private static Logger logger = Logger.getLogger(SearchByExampleBuilder.class.getName());

  private AustinContext _ctx ;
  private IContainer _container ;
  /**
   * Raw list of AttributeSearchParameters in the order added; nothing removes entries, so each
   * build uses every constraint added so far.
   */
  private List _constraints ;

  public int countConstraints() {
    return _constraints.size() ;
  }// countConstraints

  public void addSearchConstraint( AttributeSearchParameters asp ) {
    // Binds the constraint to this builder's container before storing it, so every stored
    // constraint carries the same container, whatever it held before.
    asp.getCsa().setContainer(_container) ;
    _constraints.add( asp ) ;    
  }// addSearchConstraint

  public ISelection buildSelection() throws AustinException {
    Search search = new Search() ;
    search.buildSelectQuery(_ctx, _constraints) ;
    String sqlCondition = search.getTranslatedRule() ;
        
    System.err.println(sqlCondition) ;
    
    // The container is cast to ICatalog, so this method only works for builders created with a
    // catalog; any other container raises ClassCastException.
    ISelection sel = _ctx.getCatalogMgr().buildDynamicSelection(_ctx, 
        (ICatalog) _container, "Search By Example", sqlCondition ) ;
    
    return sel ;
  }// buildSelection

  public IEntrySelection buildEntrySelection() throws AustinException {
    Search search = new Search() ;
    search.buildSelectQuery(_ctx, _constraints) ;
    String sqlCondition = search.getTranslatedRule() ;
        
    System.err.println(sqlCondition) ;
    
    DynamicEntrySelection dynEntrySel = null ;
        
    // Catalogs yield an item selection; any other container is cast to ICategoryTree and yields a
    // category selection.
    if( _container instanceof ICatalog )
      dynEntrySel =  new DynamicItemSelection(_ctx,
        (ICatalog) _container, "Search By Example", sqlCondition ) ;    
    else 
      dynEntrySel = new DynamicCategorySelection(_ctx,
          (ICategoryTree)_container, "Search By Example", sqlCondition ) ;
        
    System.out.println("dynEntrySel is ["+dynEntrySel.toSql(false)+']') ;
    
    return dynEntrySel ;
  }// buildEntrySelection



  public SearchByExampleBuilder(AustinContext _ctx, IContainer _ctg) {
    super();
    this._ctx = _ctx;
    this._container = _ctg ;
    this._constraints = new ArrayList() ;
  }// Constructor

  
}// SearchByExampleBuilder
