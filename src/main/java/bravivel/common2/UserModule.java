package bravivel.common2;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Contract for page modules, which are loaded by class name and created through a no-argument
 * constructor.
 */
public interface UserModule {

    public String getModuleHTML (HttpServletRequest request, AustinContext context, 
        HashMap hashMap) throws AustinException;
     
    public String getParamFormHTML (AustinContext context, String formName, HashMap hashMap) 
        throws AustinException;
     
    public String getModuleName (HashMap hashMap) throws AustinException;

    //the following method is used to clean up any instance related data the module being cleaned up might keep in some other custom table
    public void cleanUpInstance (HashMap hashMap) throws AustinException;


}
