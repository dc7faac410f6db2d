package austin.util;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * This is utility class that facilitates (large) file transfers from the browser
 * to the server.<br>
 * Once created, call 
 * <ul>
 * <li>getFileName to receive the uploaded file and get its path
 * <li>getBackLinks to get the value of the sBackLink parameter
 * </ul>
 */
public class ImportHelper {
    
    	

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/ImportHelper.java#9 $";
	private static final String cvsTagName = "$Name:  $";

     protected static final String TMP_DIR = "/tmp";
     protected static final String HEADER_TYPE = "Type";
     
     protected int m_sCmpId;
     protected String m_sBackLinks;
     protected MultipartRequest m_multi;

     
    private AustinContext m_ctx;

	/**
	 * Saves the upload under TMP_DIR and returns that path. Only the first file field is used; a
	 * request with no files throws NoSuchElementException.
	 */
	public String getFileName(HttpServletRequest req) throws AustinException {
        try {
            String finalPath = null;
            
            String sNameImport = TMP_DIR;

            m_multi = new MultipartRequest(req,
                                           m_ctx,
                                           sNameImport,
                                           true);
            
            // name of the first uploaded file field
            String fsFileName = (String) m_multi.getFileNames().nextElement();

            // The name on disk can differ from the field name when a file with that name already
            // exists.
            fsFileName = m_multi.getFilesystemName(fsFileName);
            finalPath = sNameImport + '/' + fsFileName;

            // Set only after getFileName, as are getParameter and getMulti; before that m_multi is
            // null.
            m_sBackLinks = m_multi.getParameter("sBackLink");

            return finalPath;
        } catch (IOException e) {
            throw new AustinException(e);
        }
		

	} // end method getFileName


    public String getBackLinks() {
        return m_sBackLinks;
    } // end method getBackLinks

    public String getParameter(String strParam) {
        return m_multi.getParameter(strParam);
    } // end method getParameter

        public MultipartRequest getMulti() {
        return m_multi;
    } // end method getMulti

	public ImportHelper(AustinContext ctx,int cmpId) {
      m_sCmpId = cmpId;
      m_ctx = ctx;
   }




} // end class ImportHelper
