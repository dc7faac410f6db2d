/*
 * The order is created through the context's PO manager and stored in the set held in the script
 * context under the orders key, so that set must exist there. The caller and the set hold the same
 * object, and its marketplace id and name come from context variables.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.PoEnum;
import austin.enum_.gen.PoStatusEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;

import java.util.HashMap;
import java.util.HashSet;

import daldelia.interfaces.IPO;

// This class builds a new purchase order object, sets its attributes and returns it to the caller
public class BuildPOOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildPOOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        HashSet pos = (HashSet)getVariable(hmContext,ScriptContextEnum.POS_ENUM.db);
        String mktId = (String)getVariable(hmContext,ScriptContextEnum.MKT_ID_ENUM.db);
        String mktName = (String)getVariable(hmContext,ScriptContextEnum.MKT_NAME_ENUM.db);
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        IPO pe = ctx.getPOMgr().buildPO();
        pe.setAttribute(PoEnum.MARKETPLACE_ID_ENUM.db,mktId);
        pe.setAttribute(PoEnum.MARKETPLACE_NAME_ENUM.db,mktName);
        pe.setAttribute(PoEnum.PO_STATUS_ENUM.db,PoStatusEnum.NEW_ORDER_ENUM.db);
        pos.add(pe);
        return pe;
    }
}
