/*
 * Script operation that writes a list of attribute values onto a container. _init binds three
 * operand operations by position (container, attribute name, value map). _invoke evaluates them
 * against the context, turns the value map into a string list and passes it to setAttributeValues,
 * but only when the container is a catalog or a category tree. Any other container type, a null
 * value map or a null container leaves everything untouched, and the operation returns null
 * whenever it returns.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

/**
 *  GenSetContainerAttributeOperation.java - Automatically generated class for setcontainerattribute
 */
public class GenSetContainerAttributeOperation extends COperation {
	protected IOperation m_iopContainer;
	protected IOperation m_iopSAttribName;
	protected IOperation m_iopSAttribValues;

	/**
	 * Operand order is fixed: index 0 is the container, 1 the attribute name, 2 the values; a list
	 * shorter than three throws IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList alOperators) throws AustinException {
		m_iopContainer = (IOperation) alOperators.get(0);
		m_iopSAttribName = (IOperation) alOperators.get(1);
		m_iopSAttribValues = (IOperation) alOperators.get(2);
	}

	protected Object _invoke(HashMap hmpContext) throws AustinException {
		IContainer containerParam = (m_iopContainer != null) ? (IContainer)m_iopContainer.invoke(hmpContext) : null;
		String szAttribNameParam = (m_iopSAttribName != null) ? (String)m_iopSAttribName.invoke(hmpContext) : null;

		HashMap hmValueListInput = (m_iopSAttribValues != null) ? (HashMap)m_iopSAttribValues.invoke(hmpContext) : null;
		if(hmValueListInput!=null){
			if(containerParam==null){
				return null;
			}
			ArrayList<String> alStringValueList = ScriptUtils.buildArrayListFromHashMap( hmValueListInput );
			if(containerParam instanceof ICatalog){
				((ICatalog)containerParam).setAttributeValues(szAttribNameParam, alStringValueList);
			}
			else if(containerParam instanceof ICategoryTree){
				((ICategoryTree)containerParam).setAttributeValues(szAttribNameParam, alStringValueList);
			}
		}
		return null;
	}

	/**
	 * clear fields
	 */
	private final void clearFields() {
		m_iopContainer = null;
		m_iopSAttribName = null;
		m_iopSAttribValues = null;
	}

	/**
	 * Constructor
	 */
	public GenSetContainerAttributeOperation() {
		super();
		clearFields();
	}
}
