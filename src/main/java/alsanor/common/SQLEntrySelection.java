package alsanor.common;

import austin.context.AustinContext;
import austin.db.SelectFromWhere;
import austin.error.AustinException;

import alsanor.interfaces.ICatalog;

import cyvalor.common.AbstractEntrySelection;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySet;

/**
 * Entry selection defined by a plain SQL statement.
 */
public class SQLEntrySelection extends AbstractEntrySelection {

  // PRIVATE VARS
  private String m_sSQL ;

  // PUBLIC METHODS

  public IEntrySet getEntrySet() throws AustinException {
    throw new RuntimeException("not yet implemented") ;
  }// getEntrySet

  /**
   * For Entry-containers (CategoryTree or Catalog) we generate the appropriate 
   * {@link IEntryIdSource}: item ids for a catalog, category ids otherwise.
   */
  public IEntryIdSource getEntryIdSource() {
    // Only a catalog gets item ids; any other container, including a null one, gets category ids.
    if( m_container instanceof ICatalog) {
      return new ItemSelectionIdSource(m_ctx, this) ;
    } else {
      return new CategorySelectionIdSource(m_ctx, this) ;
    }// if
  }// getEntryIdSource
  
  public SelectFromWhere toSqlQuery() throws AustinException {
    return null ;
  }// toSqlQuery

  /**
   * With the flag set the statement is wrapped as a row count, so a statement S becomes "SELECT
   * COUNT(1) FROM ( S )" and yields one number instead of rows; without it S is returned
   * unchanged.
   */
  public String toSql(boolean bSqlSubQuery) throws AustinException {
    return ( ( bSqlSubQuery ? "\n SELECT COUNT(1) FROM ( " : "" ) +
             m_sSQL +
             ( bSqlSubQuery ? "\n ) " : "" ) ) ;
  }// toSql

  /** not supported */
  @Override
  public void toDB() throws AustinException {
    throw new RuntimeException("not yet implemented") ;
  }// toDB

  // PRIVATE METHODS

  private final void initFields() {
    m_sSQL = null ;
  }// initFields

  // CONSTRUCTOR
  public SQLEntrySelection(AustinContext ctx, IContainer ctr, String sSQL) {
    // Resets the fields first, so the assignments below are the last word on the field values.
    initFields() ;
    this.m_ctx = ctx ;
    this.m_container = ctr ;
    this.m_sSQL = sSQL ;
  }// Constructor
  
}// SQLEntrySelection
