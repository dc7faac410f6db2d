/*
 * Evaluates a document, an attribute name and a value, and writes the value to the document under
 * that name. Each argument stays null when its sub-operation is absent, and _invoke always returns
 * null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

/**
*
* Operation that sets an attribute of a document.
*
*/

public class GenSetDocAttributeOperation extends COperation {

  //accepts 3 operation parameters
  protected IOperation		m_iopDoc; //0
  protected IOperation		m_iopSAttributeName; //1
  protected IOperation		m_iopSAttributeValue; //2

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopDoc = (IOperation) ialLParameters.get(i++);
			m_iopSAttributeName = (IOperation) ialLParameters.get(i++);
			m_iopSAttributeValue = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		IDoc idDoc=null;
		if(m_iopDoc != null)
			idDoc = (IDoc) m_iopDoc.invoke(hmpResultsData);

		String strSAttributeName=null;
		if(m_iopSAttributeName != null)
			strSAttributeName = (String) m_iopSAttributeName.invoke(hmpResultsData);

		String strSAttributeValue=null;
		if(m_iopSAttributeValue != null)
			strSAttributeValue = (String) m_iopSAttributeValue.invoke(hmpResultsData);
		// The document must be non-null because setAttribute is called on it; a null name or value
		// is handed to setAttribute as is.
		idDoc.setAttribute(strSAttributeName, strSAttributeValue);
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopDoc = null;
    m_iopSAttributeName = null;
    m_iopSAttributeValue = null;
	} //clearFields

	public GenSetDocAttributeOperation () {
		super();
		clearFields();
	} //GenSetDocAttributeOperation
} //GenSetDocAttributeOperation
