/*
 * Returns a random whole number from the single operand's maximum: for a positive maximum the
 * value is at least 0 and below that maximum, wrapped in an Integer.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenRandOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopMax;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopMax = (IOperation) a_list.get(0);
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        Integer max = null;

        max =
            ( m_iopMax != null ? (Integer) m_iopMax.invoke( a_map ) : null );
        // Math.random() lies in [0,1), so with max 10 the product lies in [0,10) and floor gives 0
        // to 9. The float round only converts that whole value to an int. A max of 0 always yields
        // 0.
        return new Integer(Math.round((float)Math.floor(Math.random()*max.intValue())));
		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopMax = null;
		//austin-clear:end

	}

	public GenRandOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
