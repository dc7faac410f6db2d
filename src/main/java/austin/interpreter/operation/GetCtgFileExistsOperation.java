/*
 * Checks whether a named file exists in the current company's catalog directory and returns the
 * answer as a Boolean. The single argument supplies the file name, which is appended as-is to the
 * directory that FileUtils returns, so the name can include subdirectory parts.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GetCtgFileExistsOperation extends COperation {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/operation/GetCtgFileExistsOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected IOperation m_iopCtgFileName;

	protected void _init(ArrayList arsParams) throws AustinException {
		m_iopCtgFileName = (IOperation) arsParams.get(0);
	}

	/**
	 * Tells whether the named file exists in the catalog directory.
	 *
	 * @param hmVariables HashMap
	 * @return Boolean
	 * @throws austin.error.AustinException
	 */
	protected Object _invoke(HashMap hmVariables) throws AustinException {
		String strFileName = (String) m_iopCtgFileName.invoke(hmVariables);

		AustinContext ctxObj = (AustinContext)getVariable(hmVariables, ScriptContextEnum.CTX_ENUM.db);

		String strCtlgPath = FileUtils.getDirOffSupplierBase(ctxObj, ctxObj.getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str);


		// No separator is inserted between directory and name, so one of them must supply it.
		String strFullPath = strCtlgPath + strFileName;

		File fleSrc = new File(strFullPath);

		// File.exists is true for a directory as well as for a regular file, so a directory name
		// also yields TRUE.
		return new Boolean(fleSrc.exists());
	}

	private final void this_() {
		m_iopCtgFileName = null;
	}

	public GetCtgFileExistsOperation() {
		super();
		this_();
	}

}
