/*
 * Builds its own form, not a drop-down, to collect a spec file's layout, meaning its file type,
 * delimiter and number of header lines, and writes them to a SpecTypeBean. getCurrent emits a
 * client-side check function followed by a form of six file-type radios, a delimiter box and an
 * ignore-header box. On submit, that check copies the checked radio's value into the hidden
 * file_type field. doSelect then passes file_type, delimiter and ignore_header to the bean in one
 * setFileType call. getAfter echoes the chosen type from the bean, with the delimiter shown only
 * for the delimited type.
 */
package austin.selectBeans;

import austin.austinBeans.SpecTypeBean;
import austin.context.AustinContext;
import austin.enum_.gen.SpecFileTypeEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

public class SelectSpecTypeDetails extends ISelectBeanAdapter {

	////////////////////////////////////////////////////////////////
	// constants
	////////////////////////////////////////////////////////////////

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/austin/selectBeans/SelectSpecTypeDetails.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	////////////////////////////////////////////////////////////////
	// fields
	////////////////////////////////////////////////////////////////

	SpecTypeBean spcTypeBean;

	MessageBundle.Map buttonText;

	StringBuffer val;

	////////////////////////////////////////////////////////////////
	// methods
	////////////////////////////////////////////////////////////////

	public StringBuffer getBefore() {
		StringBuffer result = new StringBuffer("<table> <tr>\n");
		result.append("<td>Select Spec Details. </td>\n");
		result.append("</tr></table>\n");
		return result;
	}

	public StringBuffer getAfter() {
		StringBuffer res = new StringBuffer("<table> <tr>\n");
		// The localized file-type label is followed by the escaped delimiter in parentheses only
		// when fileType is the delimited type's database name. A delimited spec with ";" shows as
		// "<label> (;)", and any other type shows its label alone.
		res
				.append(new StringBuffer("<td>Selected :<b> ").append(
						SpecFileTypeEnum.getEnumFromDbName(spcTypeBean.fileType)
								.toString(ctx)).append(
						spcTypeBean.fileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db) ? new StringBuffer()
								.append(" (").append(escapeHtml(spcTypeBean.delim)).append(')')
								.toString() : "").append("</b> </td>\n")
						.toString());
		res.append("</tr></table>\n");
		return res;
	}

	public StringBuffer getCurrent(HttpServletRequest req)
			throws AustinException {
		// Two buffers are used: ret receives the script first and res the form. res is appended to
		// ret last, so checkDetail is defined before the form that calls it.
		StringBuffer res = new StringBuffer(5000);
		StringBuffer ret = new StringBuffer(5000);

		ret.append("\n<script language=\"JavaScript\">\n");
		// checkDetail sets file_type to -1, then copies the value of each checked element into it,
		// so an unchecked form keeps -1 and is rejected. It also rejects an empty ignore_header,
		// and an empty delimiter when the delimited type is chosen.
		ret
				.append(new StringBuffer()
						.append(
								"function checkDetail() {\n   var f = document.sel_spec_type_detail_form; \n   var el = f.elements; \n   f.file_type.value = \"-1\"\n   for (var i=0; i < el.length; i++) { \n     if (el[i].checked) {\n        f.file_type.value = el[i].value; }\n   }\n   if (f.file_type.value == \"-1\") { "
										+ "      alert (\"")
						.append("You must choose a type\"); \n       return false;\n       }\n   if (f.ignore_header.value == \"\") { "
										+ "      alert (\"")
						.append("You must specify how many lines constitute the header of the file\"); \n       return false;\n       }\n   if ( (f.file_type.value == \"")
						.append(SpecFileTypeEnum.DELIMITED_ENUM.db)
						.append("\") && (f.delimiter.value == '')){ \n       alert (\"")
						.append("You must choose a delimiter!\"); \n       return false;\n       }\n   return true; }\n</script>\n")
						.toString());
		// The form posts to this bean's url with doit set to the select bean string and the next
		// sequence number, plus the back-link fields from currentBackLinks.
		res
				.append(new StringBuffer()
						.append("<form method=post name=\"sel_spec_type_detail_form\" action=\"")
						.append(this.url).append("\" onsubmit='return checkDetail();'>\n")
						.append("<input type=hidden name=\"doit\" value=\"").append(
								getSelectBeanString()).append("\">\n").append(
								"<input type=hidden name=\"sequence\" value=\"").append(
								nextSequence).append("\">\n").append(
								this.currentBackLinks.getIntoForm()).append(
								"<input type=hidden name=\"file_type\" value=\"\">\n")
						.append("<table border=0>\n")
						.append(
								"<tr> <td> <input type=radio name=\"del\" value=\"").append(
								SpecFileTypeEnum.DELIMITED_ENUM.db).append("\"> </td> \n")
						.append("<td> ").append(
								SpecFileTypeEnum.DELIMITED_ENUM.toString(ctx))
						.append(" <input type=text name=\"delimiter\"> </td> </tr> \n")
						.append(
								"<tr> <td> <input type=radio name=\"del\" value=\"").append(
								SpecFileTypeEnum.TAB_DELIMITED_ENUM.db).append("\"> </td> \n")
						.append("<td> ").append(
								SpecFileTypeEnum.TAB_DELIMITED_ENUM.toString(ctx)).append(
								" </td> </tr> \n").append(
								"<tr> <td> <input type=radio name=\"del\" value=\"").append(
								SpecFileTypeEnum.CSV_ENUM.db).append("\" > </td> \n").append(
								"<td> ").append(SpecFileTypeEnum.CSV_ENUM.toString(ctx))
						.append(" </td> </tr> \n").append(
								"<tr> <td> <input type=radio name=\"del\" value=\"").append(
								SpecFileTypeEnum.FIXEDWIDTH_ENUM.db).append("\"> </td> \n")
						.append("<td> ").append(
								SpecFileTypeEnum.FIXEDWIDTH_ENUM.toString(ctx))
						.append(" </td> </tr> \n").append(
								"<tr> <td> <input type=radio name=\"del\" value=\"").append(
								SpecFileTypeEnum.XML_ENUM.db).append("\"> </td> \n")
						.append("<td> ").append(
								SpecFileTypeEnum.XML_ENUM.toString(ctx))
						.append(" </td> </tr> \n").append(
								"<tr> <td> <input type=radio name=\"del\" value=\"").append(
								SpecFileTypeEnum.EXCEL_ENUM.db).append("\"> </td> \n")
						.append("<td> ").append(
								SpecFileTypeEnum.EXCEL_ENUM.toString(ctx))
						.append(" </td> </tr> \n")
						.append("<tr> <td valign=bottom> Ignore Header: </td> \n")
						.append("<td valign=middle><input type=text name=\"ignore_header\" value=\"0\">&nbsp;&nbsp;line(s) at the top of the file.</td> </tr> \n")
						.append("<tr><td>").append(
								UtilBean.getSubmitButton(ctx, ctx
										.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), 
										"sel_spec_type_detail_form", true)).append(
								"</td><td> &nbsp; </td> </tr></form>\n").append(
								"</table>\n\n").toString());
		ret.append(new StringBuffer().append(res.toString()).toString());
		return ret;
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		// Each missing parameter becomes "" through checkString before the three values are passed
		// together to setFileType.
		String filetype = StringUtils.checkString(request.getParameter("file_type"), "");
		String delim = StringUtils.checkString(request.getParameter("delimiter"), "");
		String ignoreh = StringUtils.checkString(request.getParameter("ignore_header"), "");
		spcTypeBean.setFileType(filetype, delim, ignoreh);
		return;
	}

	private final void initFields() {
		spcTypeBean = null;
		buttonText = null;
	}

	private static String escapeHtml(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	////////////////////////////////////////////////////////////////
	// constructor
	////////////////////////////////////////////////////////////////

	public SelectSpecTypeDetails(AustinContext _ctx, INamed spcType) {
		// The context is set through setAustinContext instead of a superclass constructor.
		// spcTypeBean is assigned after initFields has nulled it.
		initFields();
		setAustinContext(_ctx);
		spcTypeBean = (SpecTypeBean) spcType;

		val = new StringBuffer();
		val.append("..");
    // Form fields of this bean are named under the spec_type_details prefix.
    prefix = "spec_type_details";
	}

}
