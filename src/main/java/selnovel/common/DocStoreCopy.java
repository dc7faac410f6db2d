package selnovel.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.SynchProgress;

import java.util.HashMap;

/**
 * This is a batch job that copies one docstore document to another docstore path.
 */
public class DocStoreCopy implements IExecutable {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/selnovel/common/DocStoreCopy.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	String returnValue;
	/**
	 * This method returns the list of required parameters to run the batch.
	 * @returns java.lang.String[] : The list of required parameters.
	 */
	public String[] getRequiredParams() {
		return new String[] {"source_path", "destination_path"};
	}

	/** This method returns the list of optional parameters for a batch.
	 *  Note that you should only return keys for which you have a default value
	 * @returns String[]  a list of optional parameters the batch accepts
	 */
	public String[] getAddedParams() {
		return new String[] {};
	}

	/**
	 * This method returns the percent complete
	 *		of the batch run, taken from the SynchProgress object.
	 * @return int : The percent complete.  0 if no data is available.
	 */
	public int getProgress() {
		if (null == m_progress) { 
			return 0; 
		}
		// The progress object is read under its own lock, because the batch thread may be updating
		// it.
		synchronized (m_progress) {
			return m_progress.getPercentCompleted();
		}
	}

	IProgress m_progress;

	/**
	* This method tells the batch run to die.  Not supported here.
	* @return bool : Whether the attempt to kill the batch was a success; always false.
	*/
	public boolean _kill() {
		return false;
	}

	public String getDescription() {
		return "Copy a file from the docstore to the docstore.";
	}

	/**
	 * This method executes the batch.
	 * @param ctx the AustinContext (provided by the data dictionary)
	 * @param params the data dictionary
	 * @return boolean : Whether the batch run was a success.
	 */
	public boolean execute(AustinContext ctx, HashMap params) throws AustinException {

		// The batch accepts exactly the two required parameters. Any extra or missing key is
		// rejected, because there are no optional parameters.
		if (params.size() != getRequiredParams().length) {
			throw new AustinException("Wrong number of parameters.");
		}

		// init progress object
		m_progress = new SynchProgress(ctx);
		String sSourcePath = (String) params.get("source_path");
		String sDestPath = (String) params.get("destination_path");

		// The source document is looked up before the copy, so a missing source path fails here.
		ctx.getDocStoreMgr().copy(ctx.getDocStoreMgr().get(sSourcePath), sDestPath);

		// The return value is set only after the copy call returns, so while the copy runs callers
		// see "processing...".
		returnValue = "Copy completed.";
		m_progress.setPercentCompleted(100);

		return true;
	}

	/**
	 * This method returns a string to describe the results of the
	 * batch run.  This can be useful for logging.
	 * @return java.lang.String : Any useful information about the results of the batch.
	 */
	public String getReturnValue() {
		if ( returnValue == null ) return "processing...\n";
		return returnValue;
	}

	/* PRIVATE STUFF */

	private final void initialize() {
		// Until execute runs, the progress object is null, so getProgress reports 0.
		returnValue = ("processing...\n");
		m_progress = null;
	}

	public DocStoreCopy() {
		initialize();	
	}
}
