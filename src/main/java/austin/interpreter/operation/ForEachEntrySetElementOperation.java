/*
 * Runs a script body once for each element of an IEntrySet and binds each element to the loop
 * variable named by the second argument. The set expression is evaluated once per invocation and a
 * stack frame is pushed before looping. When the body throws ReturnBreakContinueException, a
 * return propagates, a break ends the loop, and any other signal moves to the next element.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import cyvalor.interfaces.IEntrySet;

public class ForEachEntrySetElementOperation extends COperation
{
    IOperation m_iopEntrySetObj;
    IOperation m_iopEntryObj;
    IOperation m_iop;
 

    protected void _init(ArrayList al)
        throws AustinException
    {
        m_iopEntrySetObj = (IOperation)al.get(0);
        m_iopEntryObj = (IOperation)al.get(1);
        m_iop = (IOperation)al.get(2);
    }
    
    protected Object _invoke(HashMap _var_hash_map)
	throws AustinException
    {
	// Get the script context.
	AustinContext _context = (AustinContext) getVariable(_var_hash_map, ScriptContextEnum.CTX_ENUM.db);
	
	IEntrySet eSetObject = (IEntrySet)m_iopEntrySetObj.invoke(_var_hash_map);
	// The loop variable operation must be a GetOperation; its name, not its value, is what
	// receives each element.
	String sEntryObject = ((GetOperation) m_iopEntryObj).getObjName();
	Iterator iter = eSetObject.getIterator();
	int iCount = 0;
	int iTotalCount =  eSetObject.getSize();
	pushStackFrame(_var_hash_map);
	while (true)
	{
		 _context.getPerfLog().beginIteration("Script::run::ForEachEntrySetElementOperation");

	        // An empty set breaks out on the first pass, so the body never runs.
	        if (!iter.hasNext()) break;
	        iCount++;
		setVariable(_var_hash_map, sEntryObject, iter.next());
		try
		{
		    m_iop.invoke(_var_hash_map);
		}
		catch (ReturnBreakContinueException ex)
		{
		    if (ex.isReturn())
		    {
			throw ex;
		    }
		    else if (ex.isBreak())
		    {
			break;   // break this for
		    }
		    else
		    {
			continue; // go on to next iteration
		    }
		}

	      _context.getPerfLog().endIteration("Script::run::ForEachEntrySetElementOperation");

	}
	return null;
	
    }
    
    
    private final void this_()
    {
	m_iopEntrySetObj = null;
	m_iopEntryObj = null;
	m_iop = null;
    }

    public ForEachEntrySetElementOperation()
    {
        super();
	this_();
    }
  

	
}
