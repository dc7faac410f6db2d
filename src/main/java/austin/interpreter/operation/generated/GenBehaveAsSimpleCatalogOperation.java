/*
 * Turns Java merge off for the script's catalog, which is read from the variable map under the
 * catalog key, by calling disableJavaMerge; the operation returns null.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

;
public class GenBehaveAsSimpleCatalogOperation
extends COperation
{
    
    
    /**
     * No operands are read, so the argument list passed in stays unused.
     */
    protected void _init(ArrayList p_al) throws AustinException
    {
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        ICatalog catalog = (ICatalog)getVariable(p_hmContext , ScriptContextEnum.CTG_ENUM.db);
        
        
        catalog.disableJavaMerge();
        return(null);
        
    }
    
}
