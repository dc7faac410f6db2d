package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *	Represents all statements within a UseTransaction block.
 *	A rollback is done if there is an exception or an explicit return
 *	within the UseTransaction block. Commit is done at the end of the block.
 */
public class UseTransactionOperationNew extends COperation 
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/perf/src/java/austin/interpreter/operation/UseTransactionOperation.java#2 $";
	private static final String cvsTagName = "$Name:  $";

	//
	//	MEMBERS
	//
	/**	An operations for the set of statements in the UseTransaction block */
	IOperation m_iopStmts;

	//
	//	COperation METHODS
	//
	/**	Takes the operation for the statements of the block from the parameters */
	protected void _init(ArrayList alParams) throws AustinException 
	{
		// The first parameter is the statement block. The list must hold at least one element.
		m_iopStmts = (IOperation)alParams.get(0);
	}//end _init(ArrayList)

	/**
	 *	@semantics
	 *		Executes the statements contained in the UseTransaction block.
	 *		If no exception is thrown and no explicit return is in the
	 *		block, then commit().
	 *		If an exception is thrown or an explicit return occurs, then 
	 *		rollback and throw the exception if there is one.
	 *	@exception
	 *		Whatever exception is thrown, wrapped in an AustinException.
	 */
	protected Object _invoke(HashMap oVars) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable(oVars, ScriptContextEnum.CTX_ENUM.db);
		try 
		{
            // Unlike UseTransactionOperation, this uses the two-argument useTransaction(true,
            // true).
            ctx.getDBContext().useTransaction(true, true);
			m_iopStmts.invoke(oVars); // do any statements inside the usetransaction block
			ctx.getDBContext().commit(); // commit the connection
			return null;
		} 
		catch (Throwable t) 
		{
			t.printStackTrace();
			// Throwable is caught, so errors and control-flow exceptions thrown by the block also
			// roll back and are rethrown wrapped.
			ctx.getDBContext().rollback(); // rollback if there's an exception/explicit return
			throw new AustinException(t);
		}
	}//end _invoke(HashMap)

}//end UseTransactionOperationNew
