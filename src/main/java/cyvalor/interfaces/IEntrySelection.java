/*
 * Declares a stored, named selection of entries tied to a container, version and company. It can
 * be turned into entry ids, an IEntrySet, or SQL as a string or as a SelectFromWhere query. It can
 * also be validated, saved with toDB and deleted.
 */
package cyvalor.interfaces;

import austin.context.AustinContext;
import austin.db.SelectFromWhere;
import austin.error.AustinException;

public interface IEntrySelection {
	public int[] getEntryIds() throws AustinException;
	/**
	 * The flag tells whether the selection filter is left out of the SQL string.
	 */
	public String toSql(boolean ignoreSelectionFilter) throws AustinException;
	public SelectFromWhere toSqlQuery() throws AustinException;
	public IEntrySet getEntrySet() throws AustinException;
	public String getType();
	public int getId();
	public String getName();
	public String getHiddenFlag();
	public IContainer getContainer();
	public int getContainerId();
	public int getVersionId();
	public int getCompanyId();
	public void setId(int id);
	public void setName(String name);
	public int delete() throws AustinException;
	public int delete(boolean deleteEntries) throws AustinException;
	public int validate() throws AustinException;
	public void toDB() throws AustinException;
	public IEntryIdSource getEntryIdSource();
	public AustinContext getContext();
}
