package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.AustinTarArchive;
import austin.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *   Add a file to a tar archive
 */
public class AddCtgFileToTarArchiveOperation
	extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/AddCtgFileToTarArchiveOperation.java#9 $"; //NOI18N

	private static final String cvsTagName = "$Name:  $"; //NOI18N

	/**
	 * tar archive
	 */
	protected IOperation m_iopTarArchive;

	/**
	 * File name
	 */
	protected IOperation m_iopFileName;

	/**
	 * True if the file name should be upper case
	 */
	protected IOperation m_iopUpperCaseName;

	/**
	 */
	protected void _init(
		ArrayList p_alOps
	)
		throws AustinException
	{
		// Requires at least two operands; a third, if present, gives the upper case flag.
		m_iopTarArchive = (IOperation) p_alOps.get(0);
		m_iopFileName = (IOperation) p_alOps.get(1);

		// We have the optional parameter "upper case file name"
		if (p_alOps.size() == 3)
		{
			m_iopUpperCaseName = (IOperation) p_alOps.get(2);
		}
	}

	/**
	 */
	protected Object _invoke(
		HashMap p_hmContextVars
	)
		throws AustinException
	{
		AustinTarArchive tarArchive = (AustinTarArchive) m_iopTarArchive.invoke(p_hmContextVars);
		AustinContext m_ctx =
			(AustinContext)getVariable(p_hmContextVars, ScriptContextEnum.CTX_ENUM.db);
		// The file name is appended to the company catalog directory, so it is relative to that
		// base.
		StringBuffer sbFilePath =
			new StringBuffer(FileUtils.getDirOffSupplierBase(m_ctx, m_ctx.getCompanyId(),
				DirectoriesEnum.CATALOG_DIR_ENUM.str));
		String szFileName = (String) m_iopFileName.invoke(p_hmContextVars);
		boolean bAddFileToTarArchive = false;

		boolean bUpperCaseName = false;

		// Get upper case name
		if (null != m_iopUpperCaseName)
		{
			// The third operand must return a Boolean, otherwise a ClassCastException is thrown.
			bUpperCaseName =
				((Boolean)m_iopUpperCaseName.invoke(p_hmContextVars)).
					booleanValue();
		}
		sbFilePath.append(szFileName);

		// Add to archives
		bAddFileToTarArchive =
			tarArchive.addFileToTarArchive(m_ctx, sbFilePath.toString(), bUpperCaseName);
		return new Boolean(bAddFileToTarArchive);
	}

	/**
	 * Initialize all member to nulls
	 */
	private final void this_()
	{
		m_iopTarArchive = null;
		m_iopFileName = null;
		m_iopUpperCaseName = null;
	}

	/**
	 */
	public AddCtgFileToTarArchiveOperation()
	{
		this_();
	}

}
