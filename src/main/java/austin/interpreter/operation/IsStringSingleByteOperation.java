package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.common.SingleByteCharValidator;
import austin.util.common.StringValidator;
import austin.util.interfaces.IStringValidator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * checks whether a string consists of single byte characters only
 */
public class IsStringSingleByteOperation extends COperation
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/IsStringSingleByteOperation.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    protected IOperation       m_iopString;

    private IStringValidator   stringValidator;

    /**
     * initialize the operation
     */
    @Override
    protected void _init(ArrayList al_children) throws AustinException
    {

        // The single child must evaluate to the String being checked.
        m_iopString = (IOperation) al_children.get(0);
    }

    /**
     * executes check on string
     * return true when string is single byte only, else false
     * 
     */
    @Override
    protected Object _invoke(HashMap hmRuntimeContext) throws AustinException
    {

        String sInput = (String) m_iopString.invoke(hmRuntimeContext);

        // The answer comes from the validator built in initialize, which checks each character as
        // single-byte.
        return new Boolean(stringValidator.isValid(sInput));
    }

    private void initialize()
    {

        m_iopString = null;

        // Built once per instance and reused on every invoke.
        stringValidator = new StringValidator(new SingleByteCharValidator());
    }

    /** construct this object */
    public IsStringSingleByteOperation()
    {

        initialize();
    }
}
