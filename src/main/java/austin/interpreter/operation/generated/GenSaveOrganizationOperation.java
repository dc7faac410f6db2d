/*
 * Saves an organization with toDB(0) and returns TRUE on success or FALSE when any exception is
 * thrown, including for a null operand value. The exception is dropped without logging.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

public class GenSaveOrganizationOperation extends COperation {

	protected	IOperation		m_iopOrg;

	/**
	 * The operand list must hold at least one entry, and index 0 yields the organization.
	 */
	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopOrg			=	(IOperation) aOp.get( 0);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		IOrganization o_orgOrg			=	m_iopOrg!=null?(welrefen.interfaces.IOrganization) m_iopOrg.invoke(args):null;
		try {
			o_orgOrg.toDB(0);
			return new Boolean(true);
		}
		catch (Exception e) {
			return Boolean.FALSE;
		}
	}

	private	final void			this_() {
		m_iopOrg			=	null;

	}

	public	GenSaveOrganizationOperation()
	{
		this_();
	}
}
