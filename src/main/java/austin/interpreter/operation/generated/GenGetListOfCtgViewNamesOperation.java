/*
 * Lists the view names defined for a catalog as a map keyed by position strings. It loads the
 * catalog's view rows for the context's company through GenSecCviCtgViewTable.getByCmpObject. A
 * fixed default label is placed at key "0" ahead of those rows.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetListOfCtgViewNamesOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopCtg;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopCtg = (IOperation) args.get(0);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		AustinContext __ctx;
		alsanor.interfaces.ICatalog ctg = null;
		
		__ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
		
		ctg = m_iopCtg == null ? null : (alsanor.interfaces.ICatalog) m_iopCtg.invoke(vars);		
		
		
		// The lookup is keyed by the company id from the context, the catalog's id and the
		// CTG_ENUM db value of SessionBeanEnum.
		austin.gendb.GenSecCviCtgView[] ctgViews = austin.gendb.GenSecCviCtgViewTable.getByCmpObject(__ctx, __ctx.getCompanyId(), ctg.getId(),
				SessionBeanEnum.CTG_ENUM.db);
		
		HashMap retvalue = new HashMap();
		
		// The default label always occupies "0", so the result is never empty, even when the
		// catalog has no views.
		retvalue.put("0", "[System Default]");
		
		if(ctgViews == null || ctgViews.length == 0) {
			return retvalue;
		}
		
		for (int i = 0; i < ctgViews.length; i++) {
			austin.gendb.GenSecCviCtgView genSecCviCtgView = ctgViews[i];
			// Views are shifted up by one to leave room for the default, so ctgViews[0] lands
			// under "1" and ctgViews[1] under "2".
			retvalue.put((i + 1) + "", genSecCviCtgView.getViewName());
		}

		return retvalue;
	}
	
	private final void clearFields(){
		m_iopCtg = null;
		
	}
	
	public GenGetListOfCtgViewNamesOperation(){
		clearFields();
		
	}
}
