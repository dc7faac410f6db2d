package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.Const;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *	This represents a Write C function primitive in the Austin language.
 *	Writes the evaluation of an object to a writer, and flushes the writer
 */
public class WriteOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WriteOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";


	//
	//	PROTECTED MEMBERS
	//
	/**	An operation that selects the writer object to write to */
	protected IOperation	m_iopOut;
	/**	An operation that evaluates the object to be written */
	protected IOperation	m_iop;
	/**	Text appended to the value before writing */
	protected String		m_sAppend;		


	//
	//	COperation METHODS
	//
	/**	
	 *	Takes the writer operation and the value operation from the parameters
	 */ 
	protected void _init(ArrayList alParams) throws AustinException
	{
		m_iopOut		= (IOperation)alParams.get(0);
		m_iop			= (IOperation)alParams.get(1);
	}//end _init(ArrayList)
	

	/**
	 *	@semantics
	 *		The appropriate writer is fetched from the given context variable and
	 *		the evaluted object written to it
	 */
	protected Object _invoke(HashMap oVars)throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(oVars, ScriptContextEnum.CTX_ENUM.db);
		try 
		{
			Writer out =(Writer)m_iopOut.invoke(oVars);
			Object oResult = m_iop.invoke(oVars);
			// Double formatted without scientific notation. For cases like _hml(""+5.67e-08)
			String result = (oResult instanceof Double) ? 
				Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format(((Double)oResult).doubleValue()) :
				oResult + "";
			// m_sAppend is always "" in the constructors shown.
			out.write(result + m_sAppend);
			out.flush();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new AustinException(e);
		}
		
		return null;
	}//end _invoke(HashMap)


	public WriteOperation()
	{
		super();
		// Starts empty so that the concatenation at write time never adds "null".
		m_sAppend = "";
	}//end WriteOperation()


	public WriteOperation(IOperation iopWriter, IOperation iopObject) throws AustinException
	{
		this();
		ArrayList al = new ArrayList();
		al.add(iopWriter);
		al.add(iopObject);
		init(al);
	}//end WriteOperation(IOperation, IOperation)

}//end WriteOperation
