/*
 * Rewrites whole words of a string through a lookup table, replacing each key found as a separate
 * word with the first value stored for it. The keys are sorted and applied from last to first, and
 * each pass works on the result of the one before.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import alsanor.interfaces.ILookupTable;

public class GenReplaceUsingLookupTableOperation extends COperation {

	protected	IOperation		m_iopS;

	protected	IOperation		m_iopLkp;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopS			=	(IOperation) aOp.get( 0);
		m_iopLkp			=	(IOperation) aOp.get( 1);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		String t_sReplaced;

		String t_sValue[];

		ILookupTable o_ltLookupTable;


		t_sReplaced			=	m_iopS!=null?(java.lang.String) m_iopS.invoke(args):null;
		o_ltLookupTable			=	m_iopLkp!=null?(alsanor.interfaces.ILookupTable) m_iopLkp.invoke(args):null;

		String[] lookupTableKeys	=	o_ltLookupTable.getKeys();
		java.util.Arrays.sort(lookupTableKeys);

		// walk the sorted keys from last to first, replacing whole words only
		for (int iGKeys	=	lookupTableKeys.length-1 ; iGKeys>=0 ; iGKeys--) {

			t_sValue=o_ltLookupTable.lookup(lookupTableKeys[iGKeys]);
			// Keys whose lookup yields null or an empty array are skipped, and only element 0 of
			// the value array is used.
			if ((t_sValue!=null)&&(t_sValue.length>0)) {
				t_sReplaced=StringUtils.replaceString(t_sReplaced," "+lookupTableKeys[iGKeys]+" "," "+t_sValue[0]+" ");
				// The space-padded replacement cannot match a key at the very start, at the very
				// end or as the whole string, so these three checks cover those cases; for example
				// "a b a" with a->x becomes "x b a" and then "x b x".
				if (t_sReplaced.startsWith(lookupTableKeys[iGKeys]+" ")) {
					t_sReplaced=t_sValue[0]+t_sReplaced.substring(lookupTableKeys[iGKeys].length());
				}
				if (t_sReplaced.endsWith(" "+lookupTableKeys[iGKeys])) {
					t_sReplaced=t_sReplaced.substring(0,t_sReplaced.length()-lookupTableKeys[iGKeys].length())+t_sValue[0];
				}
				if (t_sReplaced.equals(lookupTableKeys[iGKeys])) {
					t_sReplaced=t_sValue[0];
				}
			}
		}

		return	t_sReplaced;
	}

	private	final void			this_() {
		m_iopS			=	null;
		m_iopLkp			=	null;

	}

	public	GenReplaceUsingLookupTableOperation()
	{
		this_();
	}
}
