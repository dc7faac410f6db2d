/*
 * A JSP tag handler that prints the fixed text Hello. in place of the tag, skips any tag body, and
 * then lets the rest of the page run.
 */
package alsanor.controls;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class SimpleTag extends TagSupport
{
    public int doStartTag() throws JspException {
        try {
            JspWriter out = pageContext.getOut();
            out.print("Hello.");
            return SKIP_BODY;
        } catch (Exception ex) {
            throw new JspTagException("SimpleTag: " + ex.getMessage());
        }
    }

    public int doEndTag() {
        return EVAL_PAGE;
    }
}
