/*
 * Script operation with no arguments that switches flattening on in the context's inheritance
 * rules manager and then reflattens every path, returning null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

// Generated class - do not modify

public class GenReflattenAllInheritanceRulesOperation extends COperation {

    
    /**
     * Takes no arguments, so whatever list is passed is ignored.
     */
    protected void _init(ArrayList parms) throws AustinException {
        
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(localmem, ScriptContextEnum.CTX_ENUM.db);
        
        // Set the flatten directive and reflatten the rules
        ctx.getInheritanceRulesMgr().setFlatten(true);
        // Order matters: flattening is enabled before the reflatten call runs.
        ctx.getInheritanceRulesMgr().reflattenAllPaths();
        
        // The only effect is on the manager held by the context.
        return null;
    }


    //////////////////////////////////////////////////
    // Constructors

    public GenReflattenAllInheritanceRulesOperation() {
        super();
    }
}
