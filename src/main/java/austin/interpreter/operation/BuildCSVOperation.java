package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *   Builds a CSV line from the values of the children
 */
public class BuildCSVOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildCSVOperation.java#9 $"; //NOI18N

	private static final String cvsTagName = "$Name:  $"; //NOI18N

	/**
	 * @param alChildren arraylist of Operation(IOperation)
	 */
	protected void _init(
		ArrayList alChildren
	)
		throws AustinException
	{
		m_alChildren = alChildren;
	}

	/**
	 */
	protected Object _invoke(
		HashMap p_hmContextVars
	)
		throws AustinException
	{
		// ---
		StringBuffer sbRes = new StringBuffer();
		// ---
		for (int i = 0; i < m_alChildren.size(); i++)
		{
			// String.valueOf turns a null result into the text "null".
			String szElt =
				String.valueOf(((IOperation) m_alChildren.get(i)).
					invoke(p_hmContextVars));
			// Add separator
			if (i > 0)
			{
				sbRes.append(","); //NOI18N
			}
			// Quote the element if needed
			if ((szElt.indexOf(",") >= 0) || //NOI18N
				(szElt.indexOf("\n") >= 0) || //NOI18N
				(szElt.indexOf("\r") >= 0) || //NOI18N
				(szElt.indexOf("\"") >= 0)) //NOI18N
			{
				sbRes.append("\""); //NOI18N
				sbRes.append(StringUtils.replaceString(szElt, "\"", "\"\""));//NOI18N
				sbRes.append("\""); //NOI18N
			}
			else
			{
				sbRes.append(szElt);
			}
		}
		// ---
		return (sbRes.toString());
	}
}
