package welvelix.interfaces;

import austin.error.AustinException;
import austin.interpreter.util.ScriptStats;
import austin.util.IProgress;

import selnovel.interfaces.IDoc;

/**
 * Implementations also report progress through IProgress, and getStats returns the statistics for
 * the nodes processed by generate.
 */
public interface ICatalogGenerator extends IProgress {

    /**
     *
     * @return the documents created by the generator
     * @throws AustinException
     */
    public IDoc[] generate() throws AustinException;
    
    /**
	 *
	 * @return the statisics for the nodes processed
	 */
	public ScriptStats getStats();

	/**
	 * 
	 * @return the path where the files will reside when generated, or have been generated
	 */
	public String getDirPath();
	
    /**
     * 
     * @return true if approval is to bypassed
     */
    public boolean getBypassApprovalWorkflow();
    
    /**
     * 
     * @param a_name the syndication name
     */
    public void setSyndicationName(String a_name);
}
