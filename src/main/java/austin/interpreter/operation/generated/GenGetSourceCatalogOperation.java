/*
 * Returns the value stored in the variable map under the source-catalog key, cast to ICatalog. The
 * operation takes no arguments, so _init ignores its list and keeps no state.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetSourceCatalogOperation extends COperation
{
    protected void _init(ArrayList list) throws AustinException
    {
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        return (ICatalog)this.getVariable(map, ScriptContextEnum.SOURCE_CATALOG_ENUM.db);
    }
}
