/*
 * Provides a first-letter filter for a form: an A–Z picker plus "All" and "Other", and a wrapper
 * that narrows a SQL query to that letter. The constructor reads the current choice from the
 * request's alpha parameter, falling back to "All". toString emits a script and a hidden alpha
 * field. Clicking an entry only sets that field in the named form and does not submit it, and the
 * current choice is shown in red. wrapQuery wraps the caller's query in an outer SELECT whose
 * WHERE clause uses getName as the column name.
 */
package austin.jspTools;

import austin.error.AustinException;
import austin.util.StringUtils;
import austin.web.webobjects.Form;

import javax.servlet.http.HttpServletRequest;

public class AlphaFilterModule implements IFilterModule
{
	// Version control strings
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/AlphaFilterModule.java#9 $";
	private static final String  cvsTagName = "$Name:  $";
	private static final char[] alphabet = { 'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z' }; 
	/**
	 * Also used by wrapQuery as the column name, so the wrapped query must expose a column called
	 * FILTER_ALPHA.
	 */
	private static final String _name = "FILTER_ALPHA";
	
	private HttpServletRequest _request;
	private Form _form;
	/**
	 * Compared against each entry in toString, where the letter loop calls _alpha.equals, so it
	 * must be non-null by then.
	 */
	private String _alpha;
	
 	public String toString()
 	{
 		// The script addresses document.<form name>.alpha, so this output must be placed inside
 		// the form passed to the constructor.
 		String html =       " <script>\n"
						  + "   function selectAlpha(select_alpha)\n"
						  + "   {\n"
						  + "      document."+_form.getName()+".alpha.value=select_alpha;\n"
						  + "   }\n"
						  + " </script>\n"
						  + " <input type=hidden name=alpha>\n"
						  + " <table width='100%' border='0' cellspacing='0' cellpadding='1'>\n"
						  + "   <tr> \n"
						  + "     <td> \n"
						  + "       <table width='100%' border='0' cellspacing='0' cellpadding='0' height='20'>\n"
						  + "         <tr>\n"
						  + "           <td rowspan='5' width=20><img src='/locales/en_US/images/nav/type_picker_ABC_left_cap.gif' height=20 width=20 border=0></td>\n"
						  + "           <td height='1' bgcolor='e4e4e4'><img src='/locales/en_US/images/newlook/spacer.gif' width='1' height='1'></td>\n"
						  + "           <td rowspan='5' width=20><img src='/locales/en_US/images/nav/type_picker_ABC_right_cap.gif' height=20 width=20 border=0></td>\n"
						  + "         </tr>\n"
						  + "         <tr>\n"
						  + "           <td height='1' bgcolor='d4d4d4'><img src='/locales/en_US/images/newlook/spacer.gif' width='1' height='1'></td>\n"
						  + "         </tr>\n"
						  + "         <tr>\n"
						  + "           <td height='16' bgcolor='c4c4c4' nowrap valign='middle' align='center'><font color='#000000' face='Arial, Helvetica, sans-serif' size='1'>\n"
						  + "<b>"
						  + ".&nbsp;<a href='#' onclick='selectAlpha(\"All\"); return false;'>"
						  + ("All".equals(_alpha)? "<font color=#FF0000>" : "")
						  + ("All")
						  + ("All".equals(_alpha)? "</font>" : "")
						  + "</a>\n"						 
						  ;
		
		for(int i=0; i<alphabet.length; i++)
 		{
 			// Converts the char to a one-character String so it can be compared with _alpha.
 			String alpha_string = new StringBuffer().append(alphabet[i]).toString();
 			
 			html += "&nbsp;.&nbsp;<a href='#' onclick='selectAlpha(\"" + alpha_string + "\"); return false;'>"	
 				 +  ( _alpha.equals(alpha_string)? "<font color=#FF0000>" : "" )
 				 +  alphabet[i]
	             +  ( _alpha.equals(alpha_string)? "</font>" : "" )
 				 + "</a>\n";
 		}

 		// "Other" is offered as a choice, but wrapQuery treats it like any other prefix.
 		html += "&nbsp;.&nbsp;<a href='#' onclick='selectAlpha(\"Other\"); return false;'>"
 				+  ( "Other".equals(_alpha)? "<font color=#FF0000>" : "")
 				+  ("Other")
 				+  ("Other".equals(_alpha)? "</font>" : "")
 				+ "</a>\n";
 		
 		html += ".</b>";
		
 		html +=  "           </font></td>\n"
 				+ "         </tr>\n"
 				+ "         <tr>\n"
 				+ "           <td height='1' bgcolor='949494'><img src='/locales/en_US/images/newlook/spacer.gif' width='1' height='1'></td>\n"
 				+ "         </tr>\n"
 				+ "         <tr>\n"
 				+ "           <td height='1' bgcolor='545454'><img src='/locales/en_US/images/newlook/spacer.gif' width='1' height='1'></td>\n"
 				+ "         </tr>\n"
 				+ "       </table>\n"
 				+ "     </td>\n"
 				+ "   </tr>\n"
 				+ " </table>\n";
		 
		return html;
 	}
	
	/**
	 * For example, with _alpha "B" the result is SELECT * from (query) WHERE FILTER_ALPHA LIKE
	 * 'B%', and O'B becomes LIKE 'O''B%'. No special case is made here for "All" or "Other". If
	 * _alpha were null, StringBuffer would append the text "null".
	 */
	public String wrapQuery(String query) throws AustinException
	{
		// the filter value comes from the request, so quotes in it are escaped
		return (new StringBuffer().append("SELECT * from (")
								  .append(query)
								  .append(") WHERE ")
								  .append(this.getName())
								  .append(" LIKE '")
								  .append(_alpha == null ? null : _alpha.replace("'", "''"))
								  .append("%'")
								  .toString());
	}
	
	public String getName() throws AustinException
	{
		return _name;
	}
	
	public AlphaFilterModule(HttpServletRequest request, Form form)
	{
		_request = request;
		_form = form;
		// The "All" default passed here is what the All entry is compared against when
		// highlighting in toString.
		_alpha = StringUtils.checkString(_request.getParameter("alpha"),"All");
	}

}
