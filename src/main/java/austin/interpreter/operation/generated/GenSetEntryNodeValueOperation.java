/*
 * Writes a value into an entry node, converting it to the attribute type the node declares, and
 * returns the value as received. The write happens only when the node has an INode with a non-null
 * attribute type; otherwise nothing is written, but the value is still returned.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.interfaces.INode;

/**
*
* Operation that sets an entry node to a value typed by the node's attribute type.
*
*/

public class GenSetEntryNodeValueOperation extends COperation {

  //accepts 2 operation parameters
  protected IOperation		m_iopEntryNode; //0
  protected IOperation		m_iopValue; //1

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopEntryNode = (IOperation) ialLParameters.get(i++);
			m_iopValue = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		AustinContext actx = (AustinContext) getVariable(hmpResultsData, ScriptContextEnum.CTX_ENUM.db);
		EntryNode enCEN=null;
		if(m_iopEntryNode != null)
			enCEN = (EntryNode) m_iopEntryNode.invoke(hmpResultsData);

		Object oValuetoset=null;
		if(m_iopValue != null)
			oValuetoset = m_iopValue.invoke(hmpResultsData);
		AttrValue attrvalBeanJu = null;
		// The entry node itself must be non-null; only its INode and the attribute type are
		// checked for null.
		INode node = enCEN.getNode();
		if(node!=null) {
			if(node.getAttrType()!=null) {
				if(oValuetoset!=null) {
					// Conversion goes through text: an Integer 5 becomes "5" and is then typed by
					// the node's attribute type.
					attrvalBeanJu = new AttrValue(oValuetoset.toString(), node.getAttrType());
				} else {
					// no value given: use an empty value of the node's type
					attrvalBeanJu = AttrValue.getAttrValue(node.getAttrType(), true);
				}
				// Both branches reach this write, which targets the node's own exact path.
				enCEN.getEntry().setAttributeValueUsingPath(enCEN.getExactPath(), attrvalBeanJu, false);
			}
		}
		// The original object, not the typed AttrValue, is returned, so a null input returns null
		// even though an empty value was written.
		oRet = oValuetoset;
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopEntryNode = null;
    m_iopValue = null;
	} //clearFields

	public GenSetEntryNodeValueOperation () {
		super();
		clearFields();
	} //GenSetEntryNodeValueOperation
} //GenSetEntryNodeValueOperation
