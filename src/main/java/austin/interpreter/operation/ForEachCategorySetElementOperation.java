/*
 * Runs a script body once for each element of a CategorySet and binds each element to a loop
 * variable. _init takes the set expression, the loop variable and the body in that order. _invoke
 * evaluates the set, pushes a stack frame, then assigns each element to the variable and invokes
 * the body, following the return, break and continue signals carried by
 * ReturnBreakContinueException.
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

import alsanor.common.CategorySet;

public class ForEachCategorySetElementOperation extends COperation
{
    private static final String cvsHeader;
    private static final String cvsTagName;
  
    IOperation m_iopCategorySetObj;
    IOperation m_iopCategoryObj;
    IOperation m_iop;
   
    protected void _init(ArrayList al)
            throws AustinException
    {
	m_iopCategorySetObj = (IOperation) al.get(0);
	// The loop variable must be a GetOperation, because _invoke casts it and uses only its name.
	m_iopCategoryObj = (IOperation) al.get(1);
	m_iop = (IOperation) al.get(2);
    }
    
    protected Object _invoke(HashMap _var_hash_map)
	throws AustinException
    {
	// Get the script context.
	AustinContext _context = (AustinContext) getVariable(_var_hash_map, ScriptContextEnum.CTX_ENUM.db);
	
	CategorySet cSetObject = (CategorySet)m_iopCategorySetObj.invoke(_var_hash_map);
	String sCategoryObject = ((GetOperation) m_iopCategoryObj).getObjName();
	Iterator iter = cSetObject.getIterator();
	int iCount = 0;
	int iTotalCount =  cSetObject.getSize();
	// The frame is pushed once before the loop, not once per element.
	pushStackFrame(_var_hash_map);
	while (true)
	{
		 _context.getPerfLog().beginIteration("Script::run::ForEachCategorySetElementOperation");

	        if (!iter.hasNext()) break;
	        iCount++;
		setVariable(_var_hash_map, sCategoryObject, iter.next());
		try
		{
		    m_iop.invoke(_var_hash_map);
		}
		catch (ReturnBreakContinueException ex)
		{
		    // A return must escape the loop, so it is rethrown to the enclosing operation; a break
		    // ends the loop, and any other signal moves on to the next element.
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

	      _context.getPerfLog().endIteration("Script::run::ForEachCategorySetElementOperation");

	}
	return null;
	
    }
    
    
    private final void this_()
    {
	m_iopCategorySetObj = null;
	m_iopCategoryObj = null;
	m_iop = null;
    }

    public ForEachCategorySetElementOperation()
    {
        super();
	this_();
    }
    
    static
    {
        cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForEachCategorySetElementOperation.java#9 $";
        cvsTagName = "$Name:  $";
    }
}
