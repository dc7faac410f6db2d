/*
 * Maps a category from its own category tree onto a destination tree and returns the matching
 * destination categories. It takes the source tree from the category and gets the tree map between
 * the two trees for the source tree's version. It then reads the destination category ids recorded
 * for the source category's id and resolves each id in the destination tree.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMappedCategoriesOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopSrcCateg;
	protected IOperation	m_iopDstCtr;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopSrcCateg = (IOperation) args.get(0);
		m_iopDstCtr = (IOperation) args.get(1);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		AustinContext __ctx;
		alsanor.interfaces.ICategory srcCat = null;
		alsanor.interfaces.ICategoryTree srcCatg = null;
		alsanor.interfaces.ICategoryTree dstCatg = null;
		
		__ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
		
		srcCat = m_iopSrcCateg == null ? null : (alsanor.interfaces.ICategory) m_iopSrcCateg.invoke(vars);		
		dstCatg = m_iopDstCtr == null ? null : (alsanor.interfaces.ICategoryTree) m_iopDstCtr.invoke(vars);		
		
		// The source tree is not an argument; it is always derived from the source category
		// itself.
		srcCatg = srcCat.getCategoryTree();
		
		MultiTypeList multiTypeList = srcCatg.getCategoryTreeMapByVersion(dstCatg, srcCatg.getVersionId())
				.getDstCategoryIdList(srcCat.getId());
		
		
		HashMap retvalue = new HashMap();

		for (int i = 0; i < multiTypeList.size(); i++) {

			// Each int id becomes a category object, so ids [12, 40] produce {"0": category 12,
			// "1": category 40}, and an empty id list returns an empty map.
			retvalue.put(i + "", dstCatg.getCategory(multiTypeList.getInt(i)));

		}

		return retvalue;
	}
	
	private final void clearFields(){
		m_iopSrcCateg = null;
		m_iopDstCtr = null;
		
	}
	
	public GenGetMappedCategoriesOperation(){
		clearFields();
		
	}
}
