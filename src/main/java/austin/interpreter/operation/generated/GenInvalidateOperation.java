/*
 * Invalidates the widget bound under THIS in the environment map. It takes no parameters, so _init
 * stores nothing, and _invoke always returns null.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.operation.COperation;

import quaneza.interfaces.IWidget;

public class GenInvalidateOperation extends COperation
{

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        IWidget oWidget = (IWidget)getVariable(hmEnv,ScriptContextEnum.THIS_ENUM.db);
        
        oWidget.invalidate();
        
        Object ooRetVal = null;
        
        return ooRetVal;
    }

}
