/*
 * Returns the name of the lookup table tied to a node whose attribute type is LOOKUP_TABLE_ENUM,
 * or null for any other type or when no table is found. The table id is read from the node's
 * LOOKUP_TABLE_ENUM facet attribute, converted with StringUtils.checkInt and resolved through the
 * lookup manager of the AustinContext taken from the script context map.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ILookupTable;

import cyvalor.interfaces.INode;

public class GenGetNodeLookupTableNameOperation extends COperation {

	protected IOperation m_iopNode = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopNode = (IOperation)p_iopParams.get(0);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Get db from ctx
		AustinContext ctx = (AustinContext)getVariable(p_ctx, ScriptContextEnum.CTX_ENUM.db);

		// Eval the different inner funcs
		Object nodeObj = null;
		INode node = null;

		nodeObj = m_iopNode!=null?m_iopNode.invoke(p_ctx):null;
		node = (INode)(nodeObj);
		BasicTypeEnum basicTypeEnum = node.getAttrType();
		String returnVal = null;
		if(BasicTypeEnum.LOOKUP_TABLE_ENUM == basicTypeEnum){
			String lkpIdStr = node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
			// checkInt receives -1 as its second argument; whatever id it produces goes to
			// getById, and a null table leaves returnVal null.
			int lkpValuesId = StringUtils.checkInt(lkpIdStr,-1);
			ILookupTable lkp = ctx.getLkpMgr().getById(lkpValuesId,999999999);
			if(lkp!=null){
				returnVal = lkp.getName();
			}
		}
		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		String res = returnVal;

		// Check type and return
		resultObj = (Object)res;

		return resultObj;
	}

	private final void clearFields() {
		m_iopNode = null;
	}

	public GenGetNodeLookupTableNameOperation() {
		clearFields();
	}
}
