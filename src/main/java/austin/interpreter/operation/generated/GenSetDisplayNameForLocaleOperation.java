/*
 * Evaluates a category, a locale and a name, then stores the name as the category's display name
 * for that locale. No database context is fetched, because the category object performs the update
 * itself, and _invoke always returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import alsanor.interfaces.ICategory;

/**
*
* Operation that sets the display name of a category for a locale.
*
*/

public class GenSetDisplayNameForLocaleOperation extends COperation {

  //accepts 3 operation parameters
  protected IOperation		m_iopCateg; //0
  protected IOperation		m_iopLoc; //1
  protected IOperation		m_iopDisplay_name; //2

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopCateg = (IOperation) ialLParameters.get(i++);
			m_iopLoc = (IOperation) ialLParameters.get(i++);
			m_iopDisplay_name = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		ICategory icatCateg = null;
		// The sub-operations run in parameter order, category, locale, name, so any side effects
		// they have occur in that order.
		if(m_iopCateg != null)
			icatCateg = (ICategory) m_iopCateg.invoke(hmpResultsData);

		Locale locLoc = null;
		if(m_iopLoc != null)
			locLoc = (Locale) m_iopLoc.invoke(hmpResultsData);

		String strDisplay_name = null;
		if(m_iopDisplay_name != null)
			strDisplay_name = (String) m_iopDisplay_name.invoke(hmpResultsData);

		// The category must be non-null here; a missing locale or name is passed through as null.
		icatCateg.setLocaleDisplayName(locLoc, strDisplay_name);
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopCateg = null;
    m_iopLoc = null;
    m_iopDisplay_name = null;
	} //clearFields

	public GenSetDisplayNameForLocaleOperation () {
		super();
		clearFields();
	} //GenSetDisplayNameForLocaleOperation
} //GenSetDisplayNameForLocaleOperation
