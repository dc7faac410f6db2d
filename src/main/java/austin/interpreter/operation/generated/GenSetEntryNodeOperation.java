/*
 * Writes a null value at a path on the entry behind a given node, passing that node along, and
 * then returns the entry node found at the path. The write happens before the lookup, so
 * getEntryNode sees the entry as the write left it.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

/**
*
* Operation that creates the entry node at a path and returns it.
*
*/

public class GenSetEntryNodeOperation extends COperation {

  //accepts 2 operation parameters
  protected IOperation		m_iopEntryNode; //0
  protected IOperation		m_iopSPath; //1

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopEntryNode = (IOperation) ialLParameters.get(i++);
			m_iopSPath = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		EntryNode enEntryNode = null;
		if(m_iopEntryNode != null)
			enEntryNode = (EntryNode) m_iopEntryNode.invoke(hmpResultsData);
		String strSPath = null;
		if(m_iopSPath != null)
			strSPath = (String) m_iopSPath.invoke(hmpResultsData);
		// The entry node must be non-null; the path is used both for this write and for the lookup
		// on the next line.
		enEntryNode.getEntry().setAttributeValueUsingPath(strSPath, null, enEntryNode, false);
		oRet=enEntryNode.getEntryNode(strSPath);
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopEntryNode = null;
    m_iopSPath = null;
	} //clearFields

	public GenSetEntryNodeOperation () {
		super();
		clearFields();
	} //GenSetEntryNodeOperation
} //GenSetEntryNodeOperation
