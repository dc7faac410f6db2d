package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *	This represents a WriteXML C function primitive in the Austin language.
 */
public class WriteXMLOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WriteXMLOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";


	//
	//	PROTECTED MEMBERS
	//
	/**	An operation that selects the writer object to write to */
	protected IOperation	m_iopOut;
	/**	An operation that evaluates the name of the tag */
	protected IOperation	m_iopTagName;
	/**	An operation that evaluates the value for the opening and closing tags */
	protected IOperation	m_iopValue;
	/**	An operation that evaluates attributes for the opening tag */
	protected IOperation	m_iopAttrs;


	//
	//	COperation METHODS
	//
	/**	
	 *	Takes the writer, tag name, value and optional attributes operations from the parameters
	 */ 
	protected void _init(ArrayList alParams) throws AustinException
	{
		m_iopOut		= (IOperation)alParams.get(0);
		m_iopTagName	= (IOperation)alParams.get(1);
		m_iopValue		= (IOperation)alParams.get(2);
		// Attributes are read only when exactly four parameters are given.
		if (alParams.size() == 4)
			m_iopAttrs	= (IOperation)alParams.get(3);
	}//end _init(ArrayList)
	

	/**
	 *	@semantics
	 *		Values are evaluated
	 *		if there is a value (opening tag, value, closing tag) then:
	 *			write <tagname [attrs]>value</tagname>
	 *			flush the writer
	 *		else if there are attributes then:
	 *			write <tagname attrs/>
	 *			flush the writer
	 *		else
	 *			write <tagname/>
	 *			flush the writer
	 */
	protected Object _invoke(HashMap oVars)throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(oVars, ScriptContextEnum.CTX_ENUM.db);
		try 
		{
			Writer out =(Writer)m_iopOut.invoke(oVars);
			String sTagName	= (String)m_iopTagName.invoke(oVars);
			// A null value is treated as empty, which selects the self-closing forms below.
			String sValue	= StringUtils.checkString((String)m_iopValue.invoke(oVars), "");
			String sAttrs	= "";
			if (m_iopAttrs != null)
				sAttrs	= StringUtils.checkString((String)m_iopAttrs.invoke(oVars), "");
			// An empty value produces no element body, even when attributes are present.
			if (!"".equals(sValue))
			{
				out.write("<" + sTagName +
						  ("".equals(sAttrs) ? "" : " " + escapeForHTML(sAttrs)) +
						  '>' + StringUtils.escapeWithEntities(escapeForHTML(sValue)) + "</" + sTagName + '>');
				out.flush();
			}
			else if (!"".equals(sAttrs))
			{
				out.write("<" + sTagName + ' ' + escapeForHTML(sAttrs) + "/>");
				out.flush();
			}
			else
			{
				// With neither a value nor attributes, a space is written before "/>".
				out.write("<" + sTagName + " />");
				out.flush();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new AustinException(e);
		}
		
		return null;
	}//end _invoke(HashMap)


	/**	
	 *	@param	s
	 *		Performs escape mapping so that characters can be printed in XML properly 
		@return	A new string where the escape mappings are applied.
		
	 *	@semantics
	 * & is replaced first, so that the other replacements don't get replaced again.
	 * Only &, < and > are escaped.
	 */
	protected static String escapeForHTML(String s)
	{
		// "&" must be replaced first, or the "&" in "&lt;" and "&gt;" would itself be escaped
		// again, for example "<" would become "&amp;lt;".
		s = StringUtils.replaceString(s, "&", "&amp;");
		s = StringUtils.replaceString(s, "<", "&lt;");
		s = StringUtils.replaceString(s, ">", "&gt;");
		return s;
	}//end escapeForHTML(String)


}//end WriteXMLOperation
