/*
 * Script operation with no operands that returns the display locale UtilBean.getEntryDisplayLocale
 * derives from the AustinContext stored in the script context.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;
import austin.jspTools.UtilBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Permet de récupérer la locale d'un utilisateur
 */
public class GenGetUserLocaleOperation extends COperation
{

    /**
     * Takes no arguments, so any list passed in is ignored.
     */
    protected void _init(ArrayList args) throws AustinException
    {
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        return UtilBean.getEntryDisplayLocale(ctx);
    }
}
