package austin.page.interfaces;

import austin.error.AustinException;

import cyvalor.interfaces.IUnique;

/**
 * Layout used when postprocessing a page
 * 
 */
public interface IPageLayout extends IUnique
{
	/**
	 * Id of the corresponding page
	 * 
	 * @return int
	 */
	public abstract int getPageId();
	
    /**
     * The name set here is the layout's own label and is independent of getPageId.
     */
    public void setName(String name);
    
    public int toDB(int id_type) throws AustinException;
}
