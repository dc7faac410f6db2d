/*
 * Makes a remote procedure call with the Apache SOAP RPC client and returns the result's value.
 * _init takes the URL, target object URI, method name and a value map, plus an optional name map
 * as a fifth parameter. _invoke turns both maps into lists with ScriptUtils and builds one
 * Parameter per value. It sends the call to the URL and turns transport errors and SOAP faults
 * into AustinException.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.apache.soap.Fault;
import org.apache.soap.rpc.Parameter;

public class GenInvokeSoapServerOperation extends COperation
{
    protected IOperation m_iopSURL;
    protected IOperation m_iopSTargetObjectURI;
    protected IOperation m_iopSMethodName;
    protected IOperation m_iopAParamValues;
    protected IOperation m_iopAParamNames;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopSURL = (IOperation)alParams.get(0);
        m_iopSTargetObjectURI = (IOperation)alParams.get(1);
        m_iopSMethodName = (IOperation)alParams.get(2);
        m_iopAParamValues = (IOperation)alParams.get(3);
        // The name map is optional; with only four parameters m_iopAParamNames stays null and the
        // arguments are named by position.
        if (alParams.size()>4) 
        {
          m_iopAParamNames = (IOperation)alParams.get(4);
        }
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        austin.context.AustinContext oContext =
                (austin.context.AustinContext)getVariable(hmEnv,ScriptContextEnum.CTX_ENUM.db);

        String sURL = (m_iopSURL != null ? (String)m_iopSURL.invoke(hmEnv) : null);
        String sTargetObjectURI = (m_iopSTargetObjectURI != null ? (String)m_iopSTargetObjectURI.invoke(hmEnv) : null);
        String sMethodName = (m_iopSMethodName != null ? (String)m_iopSMethodName.invoke(hmEnv) : null);
        HashMap hmParamValues = (m_iopAParamValues != null ? (HashMap)m_iopAParamValues.invoke(hmEnv) : null);
        HashMap hmParamNames = (m_iopAParamNames != null ? (HashMap)m_iopAParamNames.invoke(hmEnv) : null);
       
        org.apache.soap.rpc.Call oCall = new org.apache.soap.rpc.Call();
        oCall.setTargetObjectURI(sTargetObjectURI);
        oCall.setMethodName(sMethodName);
        // Every call uses the SOAP encoding style given by Constants.NS_URI_SOAP_ENC.
        oCall.setEncodingStyleURI(org.apache.soap.Constants.NS_URI_SOAP_ENC);
       
        ArrayList alParamNames = null; 
        if (hmParamNames!=null)
        {
          alParamNames = ScriptUtils.buildArrayListFromHashMap(hmParamNames);
        }
        ArrayList alParamValues = ScriptUtils.buildArrayListFromHashMap(hmParamValues);
       
        Vector vParams = new Vector();
        for (int i=0; i<alParamValues.size(); i++) 
        {
          // Without a name map, names follow position, so values at 0, 1 and 2 become arg0, arg1
          // and arg2. With a name map, the name at the same index is used, so that list needs at
          // least as many entries as the value list.
          String sParamName = (alParamNames==null ? "arg"+i : (String)alParamNames.get(i));
          // Each value must be a String; the Parameter is typed by the value's own class and gets
          // null as its own encoding style.
          String sValue = (String)alParamValues.get(i);
          vParams.addElement(new org.apache.soap.rpc.Parameter(sParamName, sValue.getClass(), sValue, null));
        }
        
        oCall.setParams(vParams);
        org.apache.soap.rpc.Response oResponse = null;
        Object ooRetVal = null;
        
        try 
        {
          // Any exception from building the URL or sending the call is rethrown as an
          // AustinException that wraps the original.
          oResponse = oCall.invoke(new java.net.URL(sURL), "");
        }
        catch (Exception e)
        {
          throw new AustinException(e);
        }
        
        Fault oFault = null;
        
        // A SOAP fault becomes an AustinException whose message carries the fault code and the
        // fault string.
        if (oResponse.generatedFault()) 
        {
          oFault = oResponse.getFault();
          throw new AustinException(
            "Generated fault:   Fault Code   = " + oFault.getFaultCode() + 
            "  Fault String = " + oFault.getFaultString());
        } 
        else 
        {
          Parameter oResult = oResponse.getReturnValue();
          // A response without a return value gives the script null.
          ooRetVal = (oResult != null ? oResult.getValue() : null);
        }
       
        return ooRetVal;
    }

    private final void this_() 
    {
       m_iopSURL = null;
       m_iopSTargetObjectURI = null;
       m_iopSMethodName = null;
       m_iopAParamValues = null;
       m_iopAParamNames = null;
    }

   public GenInvokeSoapServerOperation() 
   {
      this_();
   }

}
