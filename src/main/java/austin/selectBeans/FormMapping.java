/*
 * Describes one HTML form and produces both its markup and its client-side check function.
 * getHTMLFrom writes a post form to url that carries the bean's string as doit, doit2 copied from
 * the request, an optional sequence, and one empty hidden field per mapping name. getJS writes
 * check_<form name>(), which the form's onsubmit calls. It splits the chosen option's text and
 * value on "|" and fills those hidden fields by index. Both methods must get the same form name
 * for the two to connect.
 */
package austin.selectBeans;

import javax.servlet.http.HttpServletRequest;

/**
 * this is a container for the definition of an html form which can be convieniently
 * created
 *
 **/
public class FormMapping {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/FormMapping.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	String url;
	String selectBeanString;
	String mapping[];
	int nextSequence;
	/**
	 * HTML appended after the button, inside the form.
	 */
	String sExtraHTML;

	/**
	* extra hidden variables, as name/value pairs
	*/
	String sExtraVars[];
	/**
	 * Tells getHTMLFrom to write the sExtraVars pairs.
	 */
	boolean extraflag;      // true if sExtraVars is set
	/**
	 * The array alternates name and value, read at i and i+1, so it must have an even length.
	 */
	public void setExtraJS(String sExtraVars[]){
		extraflag=true;
		this.sExtraVars=sExtraVars;
	}




	/**
	 * Optional; without a request the doit2 field gets an empty value.
	 */
	HttpServletRequest request;
	public void setRequest(HttpServletRequest request){
		this.request=request;
	}





	/**
	* construction of the <form></form> code
	*/
	public StringBuffer getHTMLFrom(String formName, String buttonOrHTML) {
		// Order of output: form tag, doit, doit2, sequence, mapped fields, extra pairs, button
		// HTML, sExtraHTML, closing tag.
		StringBuffer sb = new StringBuffer(
				new StringBuffer()
				.append("<form method=post name=").append(formName).append(" action='").append(url)
				.append("' onsubmit='return check_").append(formName).append("()'>\n")
				.append("<input type=hidden name=doit value=").append(selectBeanString).append(">\n")
				.toString());

		//pass the doit2 parameter along

		String sDoit2="";
		if(request!=null)
					sDoit2=request.getParameter("doit2");
        sb.append(new StringBuffer()
                .append("<input type=hidden name=\"doit2\" value=\"").append(BackLink.escapeHtml(sDoit2)).append("\">\n")
                .toString());

		// -1 means no sequence, and then no sequence field is written.
		if(-1 != nextSequence)
			sb.append(new StringBuffer().append("<input type=hidden name=sequence value=").append(nextSequence).append(">\n").toString());
		// Mapped fields are written without a value; the check function fills them before submit.
		// Null or empty entries are skipped.
		if (mapping != null) {
			for (int i = 0; i < mapping.length; i++) {
				if (mapping[i] != null && !"".equals(mapping[i]))
					sb.append(new StringBuffer().append("<input type=hidden name=").append(mapping[i]).append(">\n").toString());
			}
		}
		if(extraflag){
			for (int i = 0; i < sExtraVars.length; i+=2) {
				sb.append(new StringBuffer().append("<input type=hidden name=").append(sExtraVars[i]).append(" value=").append(sExtraVars[i+1]).append(">\n").toString());
			}
		}

		if(null!=buttonOrHTML && !"".equals(buttonOrHTML)) sb.append(buttonOrHTML);
		if(null!=sExtraHTML && !"".equals(sExtraHTML)) sb.append(sExtraHTML);
		sb.append("</form>\n");
		return sb;
	}
	/**
	* construction of the JavaScript "check_<form name>()" function
	*/
	public StringBuffer getJS(String thisFormName, String selectFormName) {
		// Works with getHTMLFrom: the onsubmit there calls the function built here.
		StringBuffer function = new StringBuffer(5000);

		function.append(new StringBuffer().append("function check_").append(thisFormName).append("() {\n").toString());
		// Without mapping the function only returns true and reads no select form.
		if (mapping != null) {
			function.append(new StringBuffer()
					.append("  var fSelect = document.").append(selectFormName).append(";\n")
					.append("  var fThis = document.").append(thisFormName).append(";\n")
					.append("  var selectValue = getSelectedValue(fSelect.dd_sel).value")
					.append(";\n")
					.append("  var selectTxt = getSelectedValue(fSelect.dd_sel).text")
					.append(";\n")
					.append("  var selectValues = (selectTxt + '|' + selectValue).split('|');\n")
					.toString());
			// Index i matches position i of the split. For option text "Acme", value "12|3" and
			// mapping {"name","id",""}, name gets "Acme", id gets "12" and part "3" is skipped
			// because the entry is empty.
			for (int i = 0; i < mapping.length; i++) {
				if (mapping[i] != null && !"".equals(mapping[i]))
					function.append(new StringBuffer().append("  fThis.").append(mapping[i]).append(".value = selectValues[").append(i).append("];\n").toString());
			}
		}
		// Always true, so the check never blocks the submit.
		function.append("  return true;\n}\n");
		return function;
	}

	private final void this_()
	{
		extraflag       =false;
		// Without setRequest the form carries an empty doit2.
		request=null;
	}
	public FormMapping(String url, String selectBeanString, int nextSequence, String mapping[]) {
		// Same as the five-argument form with no extra HTML.
		this(url, selectBeanString, nextSequence, mapping, null);
	}
	public FormMapping(String url, String selectBeanString, int nextSequence, String mapping[], String sExtraHTML) {
		this_();
		this.url = url;
		this.selectBeanString = selectBeanString;
		this.nextSequence = nextSequence;
		this.mapping = mapping;
		this.sExtraHTML = sExtraHTML;
	}
}
