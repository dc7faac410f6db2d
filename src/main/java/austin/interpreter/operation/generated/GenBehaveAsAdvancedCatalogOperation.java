/*
 * Turns Java merge on for the script's catalog, which is read from the variable map under the
 * catalog key, by calling enableJavaMerge; the operation returns null.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

;
public class GenBehaveAsAdvancedCatalogOperation
extends COperation
{
    
    
    /**
     * This operation takes no operands, so the argument list is ignored.
     */
    protected void _init(ArrayList p_al) throws AustinException
    {
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        ICatalog catalog = (ICatalog)getVariable(p_hmContext , ScriptContextEnum.CTG_ENUM.db);
        
        
        catalog.enableJavaMerge();
        return(null);
        
    }
    
}
