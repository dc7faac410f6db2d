package austin.util;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import selnovel.interfaces.IDoc;

public class PersistUtils
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/util/PersistUtils.java#9 $";

    private static final String cvsTagName = "$Name:  $";

// Get parameter from request, session or repository.  The order of
// preference is:
//    Request
//    Session
//    Repository
//
// @param 	aRequest  The request (Null is valid).
// @param 	aContext  The initilized austin context.
// @param	aDocPath  The path into the repository.
// @param	aKey      The parameter key.
// @return		  The parameter value (Null if it is not found).
// @exception 	None.
    public static String getParameter(HttpServletRequest aRequest, AustinContext aContext, String aDocPath, String aKey)
    {
        Object aParm = null;

        //Check for aRequest-scoped parms, e.g. passed in the URL.
        if (aRequest != null)
        {
            aParm = aRequest.getParameter(aKey);
        }

        //Check for session-scoped parms.
        if (aParm == null)
        {
            // The session key is the document path, a slash and the key; a null path gives
            // "null/key", so such values are shared by every caller that passes a null path.
            aParm = aContext.getSessionContext().getFromSession(aDocPath + '/' + aKey);
        }

        //Check for persistent parms.
        if ((aParm == null) && (aDocPath != null))
        {
            IDoc aDoc;

            try
            {
                aDoc = aContext.getDocStoreMgr().get(aDocPath, false);
                if (aDoc != null)
                {
                    aParm = aDoc.getAttributes().get(aKey);

                    //Store persistent parms in session (so they take precedence over
                    //other sources).
                    aContext.getSessionContext().saveIntoSession(aDocPath + '/' + aKey,
                                                                 aParm);
                }
            }
            catch (AustinException e)

                // Handle not finding the document like not finding the parameter; both
                // return NULL.
                {}
        }

        if (aParm != null)
        {
            // Concatenation turns any stored object into its string form, so a value saved as an
            // Integer comes back as for example "42".
            return aParm + "";
        }
        return null;
    }

// Saves a parameter into the repository (if the document path is specified)
// and into the session.
//
// @param 	aPC       The initilized austin context.
// @param	aDocPath  The path into the repository.
// @param	aKey      The parameter key.
// @param	aValue    The parameter value.
// @exception 	AustinException
    public static void saveParameter(AustinContext aPC, String aDocPath, String aKey, Object aValue)
        throws AustinException
    {
        // A null value is ignored entirely, so this method can't clear a parameter.
        if (aValue != null)
        {
            //Store the parms into the repository.
            if (aDocPath != null)
            {
                IDoc aRoot;

                //Create the document, if it doesn't exist.
                aRoot = aPC.getDocStoreMgr().create(aDocPath, false);
                // The attribute map is changed and then handed back, so other keys already on the
                // document are kept.
                HashMap aMap = aRoot.getAttributes();
                aMap.put(aKey, aValue);

                //Update the root document.
                aRoot.setAttributes(aMap);
            }

            //Store the parameter in the session
            aPC.getSessionContext().saveIntoSession(aDocPath + '/' + aKey, aValue);
        }
    }

// Saves a collection of parameters into the repository (if the document
// path is specified) and into the session.
//
// @param 	aPC       The initilized austin context.
// @param	aDocPath  The path into the repository.
// @param	aMap      The parameter values (Null is valid).
// @exception 	AustinException
    public static void saveParameters(AustinContext aPC, String aDocPath, HashMap aMap)
        throws AustinException
    {

        if (aMap != null)
        {
            //Store the parms into the repository.
            if (aDocPath != null)
            {
                IDoc aRoot;

                //Create the document, if it doesn't exist.
                aRoot = aPC.getDocStoreMgr().create(aDocPath, false);
                // The whole attribute map is replaced, so keys on the document that are absent
                // from aMap are dropped from the repository, yet they stay in the session.
                aRoot.setAttributes(aMap);
            }

            //Store the parameters in the session
            Object[] aKeys = aMap.keySet().toArray();

            for (int i = 0; i < aKeys.length; i++)
            {
                aPC.getSessionContext().saveIntoSession(aDocPath + '/' + aKeys[i], aMap.get(aKeys[i]));
            }
        }
    }

}
