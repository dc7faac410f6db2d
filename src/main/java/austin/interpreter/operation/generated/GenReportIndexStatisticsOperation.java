/*
 * Returns the index statistics report of the SystemDB object yielded by the single operand,
 * passing the result through as is.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.SystemDB;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReportIndexStatisticsOperation extends COperation {

	protected	IOperation		m_iopSystemDBObj;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopSystemDBObj			=	(IOperation) aOp.get( 0);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		// The SystemDB object comes fresh from the operand on every call, so nothing is cached in
		// this operation.
		SystemDB o_sdbSystemDBObj			=	m_iopSystemDBObj!=null?(austin.util.SystemDB) m_iopSystemDBObj.invoke(args):null;

		return	o_sdbSystemDBObj.reportIndexStatistics();
	}

	private	final void			this_() {
		m_iopSystemDBObj			=	null;

	}

	public	GenReportIndexStatisticsOperation()
	{
		this_();
	}
}
