/*
 * Writes the string form of any value to an entry attribute addressed by a path and returns that
 * string. The value sub-operation may yield any object, and toString turns it into text, so an
 * Integer 42 is stored as "42".
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

/**
*
* Operation that sets an entry attribute, given by path, to the string form of a value.
*
*/

public class GenSetEntryAttribOperation extends COperation {

  //accepts 3 operation parameters
  protected IOperation		m_iopEntry; //0
  protected IOperation		m_iopSEntryAttribPath; //1
  protected IOperation		m_iopValue; //2

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopEntry = (IOperation) ialLParameters.get(i++);
			m_iopSEntryAttribPath = (IOperation) ialLParameters.get(i++);
			m_iopValue = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		AustinContext actx = (AustinContext) getVariable(hmpResultsData, ScriptContextEnum.CTX_ENUM.db);
		IEntry cen=null;
		if(m_iopEntry != null)
			cen = (IEntry) m_iopEntry.invoke(hmpResultsData);

		String strSEntryAttribPath=null;
		if(m_iopSEntryAttribPath != null)
			strSEntryAttribPath = (String) m_iopSEntryAttribPath.invoke(hmpResultsData);

		Object oValuetoset=null;
		if(m_iopValue != null)
			oValuetoset = m_iopValue.invoke(hmpResultsData);
		String strValue = null;
           // A null value stays null rather than becoming the text "null", and null is then both
           // written and returned.
           if(oValuetoset!=null)
               strValue = oValuetoset.toString();
		cen.setAttributeValueUsingPath(strSEntryAttribPath, strValue, false);
	  // The result is the stored string, not the original object, so a caller gets "42" rather
	  // than the Integer.
	  return strValue;
	} //_invoke

	private final void clearFields ()
	{
    m_iopEntry = null;
    m_iopSEntryAttribPath = null;
    m_iopValue = null;
	} //clearFields

	public GenSetEntryAttribOperation () {
		super();
		clearFields();
	} //GenSetEntryAttribOperation
} //GenSetEntryAttribOperation
