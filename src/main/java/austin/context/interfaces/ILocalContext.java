/*
 * Declares page-scoped state: a page number, a string-keyed object store, and cleanUpPage.
 */
package austin.context.interfaces;

public interface ILocalContext extends IManager
{
	public abstract void setPage(int value);
	public abstract int getPage();
	
	public abstract Object get(String key);
	public abstract void put(String key, Object value);
    
    public abstract void cleanUpPage();
}
