/*
 * Script operation that tells an export object container to add all of its objects. The first
 * argument yields the container. An optional second argument yields an object type; when it is
 * present and non-null, it is set on the container before addAll is called.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

public class GenAddAllObjectsToExportOperation extends COperation {
	protected IOperation m_iopEnvObjectList;
	protected IOperation m_iopSObjectType;

	protected void _init(ArrayList args) throws AustinException {
		m_iopEnvObjectList = (IOperation) args.get(0);
		// The type argument is optional; with only one argument, m_iopSObjectType stays null from
		// the constructor.
		if (args.size() > 1)
			m_iopSObjectType = (IOperation) args.get(1);
	}

	protected Object _invoke(HashMap delta) throws AustinException {
		EnvObjectContainer envObjectList = null;
		String sObjectType = null;

		if (m_iopEnvObjectList != null) {
			Object o = m_iopEnvObjectList.invoke(delta);
			envObjectList = (EnvObjectContainer) o;
		}

		if (m_iopSObjectType != null) {
			Object o = m_iopSObjectType.invoke(delta);
			sObjectType = (String) o;
		}

		// Both branches call addAll; only the setType call depends on the type.
		if (sObjectType != null) {
			envObjectList.setType(sObjectType);
			envObjectList.addAll();
		} else {
			envObjectList.addAll();
		}

		return null;
	}

	private final void this_() {
		m_iopEnvObjectList = null;
		m_iopSObjectType = null;
	}

	public GenAddAllObjectsToExportOperation() {
		super();
		this_();
	}
}
