/*
 * Evaluates a category tree and a view from its two sub-operations and records the view as that
 * tree's default through the view manager of the database context. _invoke always returns null, so
 * the operation is used only for its effect.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;

/**
*
* Operation that sets the default view of a category tree.
*
*/

public class GenSetDefaultCtrViewOperation extends COperation {

  //accepts 2 operation parameters
  protected IOperation		m_iopCtr; //0
  protected IOperation		m_iopCtrView; //1

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopCtr = (IOperation) ialLParameters.get(i++);
			m_iopCtrView = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		// The context comes from the results map under the db key, the same lookup the catalog
		// variant uses.
		AustinContext actx = (AustinContext) getVariable(hmpResultsData, ScriptContextEnum.CTX_ENUM.db);
		ICategoryTree cEntity=null;
		if(m_iopCtr != null)
			cEntity = (ICategoryTree) m_iopCtr.invoke(hmpResultsData);

		ICtgView cview=null;
		if(m_iopCtrView != null)
			cview = (ICtgView) m_iopCtrView.invoke(hmpResultsData);
		// The tree goes to a setDefault call on the same manager that the catalog variant uses; a
		// missing argument is passed as null.
		actx.getCtgViewMgr().setDefault(cEntity, cview);
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopCtr = null;
    m_iopCtrView = null;
	} //clearFields

	public GenSetDefaultCtrViewOperation () {
		super();
		clearFields();
	} //GenSetDefaultCtrViewOperation
} //GenSetDefaultCtrViewOperation
