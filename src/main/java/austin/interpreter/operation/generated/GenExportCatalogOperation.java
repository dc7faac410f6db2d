/*
 * Script operation that exports a whole catalog with a given export spec and spec map, and returns
 * null. _invoke evaluates the three arguments and generates a CSV content script from the spec. It
 * collects the catalog's primary category tree and full item set, and picks the output character
 * set. It hands all of this to the catalog generator obtained from the catalog manager. The work
 * is bracketed by begin and end calls on the performance log under one label.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.generation.GenerateExportScript;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.ISpec;

public class GenExportCatalogOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopCatalog = (IOperation) args.get(0);
		m_iopExportSpec = (IOperation) args.get(1);
		m_iopSpecMap = (IOperation) args.get(2);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		AustinContext context = (AustinContext) getVariable(currentContext, ScriptContextEnum.CTX_ENUM.db);

		ICatalog objCatalog = m_iopCatalog != null ? (ICatalog) m_iopCatalog.invoke(currentContext) : null;
		ISpec sExportSpec = m_iopExportSpec != null ? (ISpec) m_iopExportSpec.invoke(currentContext) : null;
		ISpecMap objSpecMap = m_iopSpecMap != null ? (ISpecMap) m_iopSpecMap.invoke(currentContext) : null;

		context.getPerfLog().begin("Script::run::exportCatalog");
		GenerateExportScript genScript = new GenerateExportScript(context, sExportSpec);
		String contentScriptCSV = genScript.generateContentScriptCSV(false);

		// no config script is generated
		String configScriptCSV = "";

		// Only the primary category tree is passed. The generator gets a one-element item set
		// array holding the full item set.
		ICategoryTree primaryCtgTree = objCatalog.getPrimaryCategoryTree();
		boolean fullCatalog = true;
		IItemSet[] itemSets = new IItemSet[] {
			objCatalog.getItemSet(fullCatalog) };

		// The charset comes from the CHARSET_ENUM script variable, resolved through checkString
		// against the default download charset constant.
		String encoding =
			StringUtils.checkString(
				(String) getVariable(currentContext, ScriptContextEnum.CHARSET_ENUM.db),
				Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);

		context.getCatalogMgr().getCatalogGenerator(objCatalog, primaryCtgTree, itemSets, sExportSpec, objSpecMap, contentScriptCSV, configScriptCSV, encoding, null, null, null).generate();
		// end runs only after generate returns normally.
		context.getPerfLog().end("Script::run::exportCatalog");

		return null;
	}

	private final void initFields()
	{
		m_iopCatalog = null;
		m_iopExportSpec = null;
		m_iopSpecMap = null;
	}

	protected IOperation m_iopCatalog;
	protected IOperation m_iopExportSpec;
	protected IOperation m_iopSpecMap;

	public GenExportCatalogOperation()
	{
		initFields();
	}
}
