/*
 * Script operation with no operands that closes the message-queue connection through
 * TrigoMQ.manageConnection and maps the status code to the string "SUCCESS" or "ERROR" for
 * scripts.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.mq.TrigoMQ;

/**
 * Close an MQ connection.
 */
public class GenMqCloseConnectionOperation extends COperation
{

    /* (non-Javadoc)
     * @see austin.interpreter.operation.COperation#_init(java.util.ArrayList)
     */
    protected void _init(ArrayList opList) throws AustinException 
    {
        // no parameters
    }
    
    /* (non-Javadoc)
     * @see austin.interpreter.operation.COperation#_invoke(java.util.HashMap)
     */
    protected Object _invoke(HashMap varContext) throws AustinException 
    {
        AustinContext austinContext = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);

        // action 2 closes the connection; a status of 1 means success
        int status = TrigoMQ.manageConnection(2);
        
        // Any status other than 1, not one specific failure code, yields "ERROR"; the code itself
        // is not returned, so scripts cannot tell failures apart.
        if (status == 1)
        {
            return "SUCCESS";
        }
        else
        {
            return "ERROR";
        }
    }
    
}
