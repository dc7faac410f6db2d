/*
 * Describes a task run with a context and a parameter map, which declares the parameters it needs
 * and adds and reports its progress and return value.
 */
package austin.util;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.HashMap;

public interface IExecutable {
    
    public   String[]  getAddedParams();
    public   String[]  getRequiredParams();
    public   String    getDescription();
    public   boolean   execute(AustinContext ctx, HashMap params) throws AustinException;
    public   String    getReturnValue();
    public   int       getProgress();
    public   boolean   _kill();
}
