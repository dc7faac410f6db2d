/*
 * Returns the destination catalog stored in the script's variable map; the operation reads no
 * operands, so _init is empty.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetDestinationCatalogOperation extends COperation {

protected void _init (ArrayList cl) throws AustinException{        
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    // The value is looked up under the DESTINATION_CATALOG_ENUM key and cast to ICatalog without
    // being checked.
    return (ICatalog) getVariable(vm, ScriptContextEnum.DESTINATION_CATALOG_ENUM.db);
}
}
