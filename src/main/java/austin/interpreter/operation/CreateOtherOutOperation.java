/*
 * Builds a script file from operands evaluated at run time: _init stores the name operation and an
 * optional charset operation, and _invoke evaluates them against the script variables before
 * handing name and charset to ScriptFileTools. The charset comes from the charset operand when
 * present, otherwise from the context's charset variable, with the download default given to
 * checkString as its fallback.
 */
package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptFileTools;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateOtherOutOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CreateOtherOutOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";
	protected	IOperation m_iopName;
	protected IOperation m_iopCharsetValue;
  protected void _init(ArrayList inoperands) throws AustinException{
		m_iopName= (IOperation) inoperands.get(0);
    // A charset operand is taken only when exactly two operands are given; with one,
    // m_iopCharsetValue stays null as the constructor left it.
    if( inoperands.size() ==2)
    	m_iopCharsetValue = (IOperation)inoperands.get(1);
  }

  /**
 * Creates the script file; the charset operand, when given, overrides the context charset
 */
	protected Object _invoke(HashMap variables) throws AustinException {
		String name =(String)m_iopName.invoke(variables);
		String charsetValue = (String) variables.get(ScriptContextEnum.CHARSET_ENUM.db);
		charsetValue = StringUtils.checkString(charsetValue, Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE );
		if (m_iopCharsetValue != null) charsetValue = (String)m_iopCharsetValue.invoke(variables);
		// The evaluated name is passed as both of the first two name arguments.
		return ScriptFileTools.newScriptFile(variables, name, name, null, charsetValue);
		}
	private final void this_(){
    m_iopName=null;//Operation object that computes file's name
    m_iopCharsetValue = null;//Operation object that computes file's charset name
	}
  /**
 * Creates a new CreateOtherOutOperation object.
 */
  public CreateOtherOutOperation() {
	this_();
  }
}
