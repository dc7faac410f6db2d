package welvelix.common;

import austin.error.AustinException;
import austin.logger.Logger;

import java.util.HashMap;

/**
 * 
 * Calls any servlet or perl or java script at the specified URL through the HTTP protocol and returns
 * the reader on the response body.
 * <br>
 * Send Post Request as Raw Post - the Document specified as argument is uploaded 
 * to HTTP server via Raw Post ie. Document content is set as is in http-body.
 *
 */
public class GetHTTPResponseOperation  extends GetFullHTTPResponseOperation {

	private static Logger logger = Logger.getLogger(GetHTTPResponseOperation.class.getName());

	/**
	 * Same as the parent but returns only the response reader, which is null when reading was
	 * turned off or when a document is returned.
	 */
	protected Object _invoke(HashMap globalData) throws AustinException {
		Object result = super._invoke(globalData);
		if (!(result instanceof HashMap)) {
			return null;
		}
		HashMap res = (HashMap) result;
		return res.get("RESPONSE_READER");
	}
}
