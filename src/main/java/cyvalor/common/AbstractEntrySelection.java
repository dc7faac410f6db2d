package cyvalor.common;

import austin.context.AustinContext;
import austin.db.SelectFromWhere;
import austin.error.AustinException;
import austin.gendb.GenCtgSelSelection;
import austin.logger.Logger;
import austin.util.StringUtils;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntrySelection;

/**
* abstract base IEntrySelection class that implements trivial methods.
* This class provides behavior that is common to all IEntrySelection implementations.
**/
public abstract class AbstractEntrySelection implements IEntrySelection{


	private static Logger logger = 
			Logger.getLogger(
			AbstractEntrySelection.class.getName() );


	public void setObjectGroupId( int objectGroupId ){
		// -1 means uninitialized
		if( -1 != objectGroupId ){
			m_object_group_id = objectGroupId;
		}
	}
	
	
	public int getObjectGroupId() throws AustinException{
		return m_object_group_id;
	}
	
	
	public String getType(){
		// Gives "" when no db object has been set, while the other accessors of m_db_sel need it
		// to be non-null.
		return m_db_sel == null ? "" : m_db_sel.getSelectionType();
	}
	
	
	public void setType( String type ){
		m_db_sel.setSelectionType( type );
	}
	
	
	public int getId(){
		return m_db_sel.getSelectionId();
	}
	
	
	public void setId( int selId ){
		m_db_sel.setSelectionId( selId );
	}
	
	
	public String getName(){
		return m_db_sel.getSelectionName();
	}

	
	public void setName( String name ){
		m_db_sel.setSelectionName( name );
	}
	
	
	public String getHiddenFlag(){
		return m_db_sel.getHiddenFlag();
	}
	
	
	public void setHiddenFlag( String isHidden ){
		m_db_sel.setHiddenFlag( isHidden );
	}
	
	
	public IContainer getContainer(){
		return m_container;
	}

	
	public void setDBObj( GenCtgSelSelection dbobj ){
		m_db_sel = dbobj;
	}
	

	public GenCtgSelSelection getDBObj(){
		return m_db_sel;
	}
	
	
	public void setContainer( IContainer container ){
		m_container = container;
	}

	
	public int getContainerId(){
		// Needs a container set first; there is no null guard.
		return getContainer().getId();
	}
	

	/**
	* convenience method to get the container version id
	**/
	public int getVersionId(){
		return getContainer().getVersionId();
	}
	
	
	/**
	* return the company id associated with this object, should be equal to "this" user context's 
	**/
	public int getCompanyId(){
		return getContext().getCompanyId();
	}
	
	
	public AustinContext getContext(){
		return m_ctx;
	}

	
	public int[] getEntryIds() throws AustinException{
		return getEntrySet().getIdSource().getIds();
	}
	
	
	/** trivial implementation */
	public int delete( boolean fireEvents ) throws AustinException{
		throw new RuntimeException( "not yet implemented" );
	}
	
	
	/**
	* trivial implementation of IEntrySelection::delete()
	**/
	public int delete() throws AustinException{
		// Passes fireEvents as true to delete(boolean).
		return delete( true );
	}
	
	
	/**
	* trivial implementation of IEntrySelection::validate()
	**/
	public int validate() throws AustinException{
		// Runs the count form of the query; the result counts as valid only when exactly one row
		// comes back.
		String sql = toSql( true );
		logger.debug( new StringBuffer("AbstractEntrySelection::validate() sql is [")
				.append(sql).append(']' ).toString() );
		String[][] raw_res = m_ctx.getDBContext().executeQuery( sql,
				"Failed to validate this selection" );
		if( raw_res != null && raw_res.length == 1 ){
			// A value in the first cell that is not a number becomes -1, the same result as no row
			// at all.
			int id = StringUtils.checkInt( raw_res[0][0], -1 );
			// can be valid id or -1
			return id;
		}
		return -1;
	}
	
	
	/**
	* trivial implementation
	* @param is_count_query flag to say gen count sql only, or full sql
	* @return the sql representation of this selection
	**/
	public String toSql( boolean is_count_query ) throws AustinException{
		String sql = null;
		// toSqlQuery() can return null, and then toSql() returns null too.
		SelectFromWhere sfw = toSqlQuery();
		if( sfw != null ){
			if( is_count_query ){
				sql = sfw.getCountQuery();
			}
			else{
				sql = sfw.getQuery();
			}			
		}
		return sql;
	}
	
	
	/** account, group, etc */
	public AustinContext m_ctx;
	/** name, comment, type, id, etc */
	public GenCtgSelSelection m_db_sel;
	public IContainer m_container;
	public int m_object_group_id;
}
