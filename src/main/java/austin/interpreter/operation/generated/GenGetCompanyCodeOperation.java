/*
 * Returns the effective company code from the security context of the AustinContext stored in the
 * run map under ScriptContextEnum.CTX_ENUM.db; it takes no operands, so _init does nothing.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCompanyCodeOperation extends COperation {
    public GenGetCompanyCodeOperation() {}
protected void _init(ArrayList _operations) throws AustinException {};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
return ((AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db)).getSecurityContext().getEffCmpCode();
}
}
