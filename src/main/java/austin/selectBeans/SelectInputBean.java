/*
 * Renders an InputBean as one HTML form: getBefore and getAfter wrap the bean's before and after
 * strings in tables, and getCurrent emits a validation script followed by the form itself. The
 * bean's JavaScript body is spliced into a check function and must leave a message in s to block
 * submission. The request's doit2 value is echoed back, escaped, into a hidden field.
 */
package austin.selectBeans;

import austin.austinBeans.InputBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 *  Select bean that shows a single input form.
 */
public class SelectInputBean extends ISelectBeanAdapter
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectInputBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * This bean is the source of all rendered texts; it is null until a constructor or subclass
	 * assigns it, and every render method dereferences it.
	 */
	protected InputBean bean;

	public StringBuffer getBefore()
	{
		return new StringBuffer(new StringBuffer("<table><tr><td>")
				.append(bean.getBeforeString()).append("</td></tr></table>\n").toString());
	}

	public StringBuffer getAfter()
	{
		return new StringBuffer(new StringBuffer("<table><tr><td>")
				.append(bean.getAfterString()).append("</td></tr></table>\n").toString());
	}

	public StringBuffer getCurrent(HttpServletRequest req) throws AustinException
	{
		String formName = bean.getFormName();
		String url = bean.getActionURL();
		String doit = bean.getDoitValue();
		String input = bean.getInputField();
		String js = bean.getJavaScriptBody();
		MessageBundle.Map buttonText = bean.getButtonText();
		BackLink backlinks = bean.getCurrentBackLinks();

		// A null request gives an empty doit2 instead of failing.
		String doit2 = "";
		if(req != null)
		{
			doit2 = StringUtils.checkString(req.getParameter("doit2"), "");
		}

		StringBuffer output = new StringBuffer(5000);
		StringBuffer functions = new StringBuffer(5000);
		functions.append("<script language=\"JavaScript\">\n");
		// The function name is check_ plus the form name, which the form's onsubmit below calls;
		// for a form named f1 it becomes check_f1.
		functions.append(new StringBuffer("function check_").append(formName).append("() {\n").toString());
		functions.append(new StringBuffer(" var f = document.").append(formName).append(";\n").toString());
		functions.append(" var s = \"\";\n");
		// The bean's script runs with f bound to the form and s empty; any text it leaves in s is
		// shown by showFormError and stops the submit.
		functions.append(StringUtils.checkString(js, ""));
		functions.append("    if (s == \"\")\n");
		functions.append("       return true;\n");
		functions.append("\t showFormError(s);\n");
		functions.append("\t return false;\n");
		functions.append("}\n");
		functions.append("</script>\n\n");

		// Begin construction of table
		output.append("<table border=0><tr>\n");

		output.append(new StringBuffer("<form method=post name=\"").append(formName).append("\" action=\"")
									.append(url).append("\" onsubmit='return check_").append(formName).append("()'>\n")
									.toString());

		output.append(backlinks.getIntoForm());

		output.append(new StringBuffer("<input type=hidden name=doit value=\"").append(doit).append("\">\n").toString());

		// Set hidden doit2 value
		output.append(new StringBuffer("<input type=hidden name=\"doit2\" value=\"").append(escapeAttribute(doit2)).append("\">\n").toString());

		// The sequence field carries nextSequence unquoted, as a plain number.
		output.append(new StringBuffer("<input type=hidden name=sequence value=").append(nextSequence).append(">\n").toString());

		output.append(new StringBuffer("<td>").append(input).append("</td>").toString());

		// Add a button
		output.append("<td nowrap>\n");
		output.append(new StringBuffer().append(UtilBean.getSubmitButton(ctx, buttonText, formName, true)).append("</td>\n").toString());

		output.append("</form>\n");

		output.append("</tr>\n</table>\n\n");

		// The script is returned first and the form after it, so the check_ function is defined
		// before the form that calls it.
		functions.append(output);

		return functions;
	}

	/**
	 * Escapes the five HTML special characters so a value cannot end a quoted attribute; for
	 * example, a"b becomes a&quot;b. The value must not be null.
	 */
	private static String escapeAttribute(String value)
	{
		// Capacity starts at the input length, the smallest possible result size, since each
		// character maps to one or more characters.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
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

	private final void initialize()
	{
		bean = null;
	}

	/**
	 *  Constructor:
	 */
	protected SelectInputBean()
	{
		initialize();
	}

	/**
	 * Constructor.
	 */
	public SelectInputBean(AustinContext context, InputBean inputBean)
	{
		// The public constructor sets the context and the bean, while the protected one leaves
		// both unset for subclasses to fill.
		initialize();

		setAustinContext(context);

		bean = inputBean;
	}
}
