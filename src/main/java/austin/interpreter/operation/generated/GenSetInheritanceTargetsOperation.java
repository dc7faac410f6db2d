/*
 * Script operation that rebuilds an inheritance rule's target list from container descriptors.
 * _invoke evaluates the rule and a descriptor map and fails with an AustinException if either is
 * null. It then clears the old targets and resolves each descriptor by name through the catalog
 * manager of the context held in the variable map, adding each one with a mode flag.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.InheritanceRule;

/**
 * Sets the inheritance targets for rule
 *
 */
public class GenSetInheritanceTargetsOperation extends COperation {

	protected IOperation m_iopRule;
	protected IOperation m_iopContainers;

	protected void _init(ArrayList arrayList) throws AustinException {
		m_iopRule = (IOperation) arrayList.get(0);
		m_iopContainers = (IOperation) arrayList.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		AustinContext context = (AustinContext) getVariable(map, ScriptContextEnum.CTX_ENUM.db);
		InheritanceRule rule = (m_iopRule != null) ? (InheritanceRule) m_iopRule.invoke(map) : null;
		java.util.HashMap hmValuesContainers = (m_iopContainers != null) ? (java.util.HashMap) m_iopContainers
				.invoke(map) : null;
		if ((rule == null) || (hmValuesContainers == null)) {
			throw new AustinException("Rule / Container is null");
		}
		int intCount;
		int intSourceId;
		int intMode;
		intMode = -1;
		intSourceId = -1;
		java.util.HashMap hmValuesContainer;
		String sContainer;
		String sContainerType;
		// Clearing first makes the call a full replacement: targets from earlier calls are dropped
		// even if no descriptor resolves.
		rule.resetTarget();

		// containers are keyed "0", "1", ...; each holds the name under "0" and the type under "1"
		for (intCount = 0; intCount < hmValuesContainers.size(); intCount++) {
			hmValuesContainer = (java.util.HashMap) hmValuesContainers.get(intCount + "");
			sContainer = (String) hmValuesContainer.get("0");
			sContainerType = (String) hmValuesContainer.get("1");
			// A catalog type gives mode 0 with a catalog id; any other type, including null, is
			// looked up as a category tree with mode 1.
			if (ContainerTypeEnum.CATALOG_ENUM.db.equals(sContainerType)) {
				intSourceId = context.getCatalogMgr().getCatalogIdByName(sContainer);
				intMode = 0;
			} else {
				intSourceId = context.getCatalogMgr().getCategoryTreeIdByName(sContainer);
				intMode = 1;
			}
			// An entry whose lookup returns -1 is skipped rather than added, and the loop goes on
			// to the next key.
			if ((intSourceId == -1 || intMode == -1)) {
				continue;
			}
			rule.addTarget(intSourceId, intMode);
		}
		return null;
	}

	private final void initFields() {
		m_iopRule = null;
		m_iopContainers = null;
	}

	public GenSetInheritanceTargetsOperation() {
		super();
		initFields();
	}
}
