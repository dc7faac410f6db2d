/*
 * Wraps an entry in a new WorkEntry. The first operand supplies the entry. An optional second
 * Boolean operand, when present and non-null, goes to the two-argument constructor as the
 * mark-as-new flag; otherwise the one-argument constructor is used and its own default applies.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.WorkEntry;
import cyvalor.interfaces.IEntry;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenNewWorkEntryOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopEntry;
    protected IOperation m_iopMarkAsNew;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopEntry = (IOperation) a_list.get(0);
        if( a_list.size() > 1 )
        {
            m_iopMarkAsNew = (IOperation) a_list.get(1);
        }
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        IEntry entry = null;
        
        entry =
            ( m_iopEntry != null ? (IEntry) m_iopEntry.invoke( a_map ) : null );
            
        Boolean markAsNew = null;
         
        markAsNew = (
            m_iopMarkAsNew != null ? (Boolean) m_iopMarkAsNew.invoke( a_map ) : null );
        
        // A missing second operand and one that evaluates to null take the same path, so the
        // one-argument constructor is chosen in both cases.
        if( markAsNew != null )
        {
            return new WorkEntry(entry, markAsNew.booleanValue());    
        }
        else
        {
            return new WorkEntry(entry);
        }
		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopEntry = null;
        m_iopMarkAsNew = null;
		//austin-clear:end

	}

	public GenNewWorkEntryOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
