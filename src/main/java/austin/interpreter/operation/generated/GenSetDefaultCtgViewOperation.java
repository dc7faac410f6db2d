/*
 * Evaluates a catalog and a view from its two sub-operations and records the view as that
 * catalog's default through the view manager of the database context. _invoke always returns null,
 * so the operation is used only for its effect.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICtgView;

/**
*
* Operation that sets the default view of a catalog.
*
*/

public class GenSetDefaultCtgViewOperation extends COperation {

  //accepts 2 operation parameters
  protected IOperation		m_iopCtg; //0
  protected IOperation		m_iopCtgView; //1

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopCtg = (IOperation) ialLParameters.get(i++);
			m_iopCtgView = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		// The context is read through getVariable from the results map under the db key of the
		// script context, and its view manager does the actual write.
		AustinContext actx = (AustinContext) getVariable(hmpResultsData, ScriptContextEnum.CTX_ENUM.db);
		ICatalog cEntity=null;
		if(m_iopCtg != null)
			cEntity = (ICatalog) m_iopCtg.invoke(hmpResultsData);

		ICtgView cview=null;
		if(m_iopCtgView != null)
			cview = (ICtgView) m_iopCtgView.invoke(hmpResultsData);
		// Either argument stays null when its sub-operation is absent and is passed on as null.
		actx.getCtgViewMgr().setDefault(cEntity, cview);
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopCtg = null;
    m_iopCtgView = null;
	} //clearFields

	public GenSetDefaultCtgViewOperation () {
		super();
		clearFields();
	} //GenSetDefaultCtgViewOperation
} //GenSetDefaultCtgViewOperation
