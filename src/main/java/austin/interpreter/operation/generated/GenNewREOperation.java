/*
 * Builds an org.apache.regexp RE object for a script. _init stores the operand operations, and
 * each _invoke evaluates them against the variable map and compiles the pattern, passing match
 * flags when a second operand was given. A pattern that fails to compile becomes an
 * AustinException that carries the context's localized invalid-regexp message and keeps the syntax
 * error as its cause.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

//austin-imports:start:_austin.engine

//austin-imports:end

public class GenNewREOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopPattern;
    /**
     * Optional second operand: it stays null when the operand list holds only the pattern, and
     * then the single-argument RE constructor is used.
     */
    protected IOperation m_iopMatchFlags;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopPattern = (IOperation) a_list.get(0);
        if( a_list.size() > 1 )
        {
            m_iopMatchFlags = (IOperation) a_list.get(1);
        }
		//austin-init:end

	}

    /**
     * The pattern and flags are evaluated again on every call, so each invocation compiles and
     * returns a new RE.
     */
    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
        String pattern = null;
        
        pattern =
            ( m_iopPattern != null ? (String) m_iopPattern.invoke( a_map ) : null );
            
        Integer matchFlags = null;
        matchFlags = ( m_iopMatchFlags != null ?
            (Integer) m_iopMatchFlags.invoke( a_map ) : null );
        
        try
        {
            RE re;
            
            if( matchFlags != null )
            {
                re = new RE(pattern, matchFlags.intValue() );
            }
            else
            {
                re = new RE(pattern);
            }
            
            return re;
        }
        catch( RESyntaxException rese )
        {
            // The context fetched at the top is used only here, to look up the localized error
            // text.
            throw new AustinException(context.getMessage(
                ResourceList.RE_ERROR_INVALID_REGEXP, null), rese);
        }
		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopPattern = null;
        m_iopMatchFlags = null;
		//austin-clear:end

	}

	public GenNewREOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine

//austin-import:end
