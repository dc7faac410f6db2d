package austin.selectBeans;

import austin.context.AustinContext;
import austin.error.AustinException;

import javax.servlet.http.HttpServletRequest;

/**
 * there is a standard way of dealing with the consecution of select pages <br>
 * the general mechanism is : <br>
 * - generate the interface describing the selection <br>
 * - let the user choose <br>
 * - select from the table which has been chosen <br>
 * - recall the mechanism.
 */
public interface ISelectBean {
   /*************************************\
    * RETURNS
    \*************************************/
    /**
    * returns a StringBuffer containing the code necessary to display
    * the select.
    *
    * @param request current servlet request
    */
    public StringBuffer getCurrent(HttpServletRequest request)throws AustinException;

   /*************************************\
    * DOIT
    \*************************************/

    public StringBuffer getBefore();
    /**
     * ISelectBeanAdapter leaves getBefore and getAfter abstract, so every concrete bean has to
     * supply both.
     */
    public StringBuffer getAfter();


	/**
	* get the string that distinguishes it from other selectbeans
	*/
	public String getSelectBeanString();

	/**
	* handles what has been selected in the request
	*/
	public void doSelect(HttpServletRequest request)throws AustinException;

	/*************************************\
	* SET & GET
	* \*************************************/

	/**
	* set the current request... you MUST DO IT
	*/
	public void setRequest(HttpServletRequest request);
	/**
	* set the current austin context... you MUST DO IT
	*/
	public void setAustinContext( AustinContext ctx);

	/**
	* set to true when there is nothing to select
	*
	* @return false if the select cannot be skipped this way
	*/
	public boolean setNoSelect(boolean noSelect);
	/**
	* set the URL
	*/
	public void setURL(String url);
	/**
	* backlinks for current select
	*/
	public void setCurrentBackLinks(BackLink currentBackLinks);
	/**
	* backlinks for new (or skip)
	*/
	public void setNewBackLinks(BackLink newBackLinks );

	/**
	* set the sequence number of the next step
	*/
	public void setNextSequence(int nextSequence);
	/**
	* true if the bean takes part in a sequence
	*/
	public boolean hasToBeSequenced();

}
