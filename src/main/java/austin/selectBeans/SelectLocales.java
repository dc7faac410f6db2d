/*
 * Lets a user choose display locales from those valid for the current user and stores the
 * selection as the name of a StringBean. getCurrent renders a locale selection form, doSelect
 * reads the chosen locales back through LocaleUtils, and getAfter displays the stored selection or
 * a fallback line.
 */
package austin.selectBeans;

import austin.austinBeans.StringBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.LocaleUtils;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 *  Select bean for choosing display locales.
 */
public class SelectLocales extends ISelectBeanAdapter
{
    // CVS:
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectLocales.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Passed by the two-argument constructor and stored in m_useUserLocales.
     */
    public static final boolean USE_USER_LOCALES = true;
    public static final boolean USE_COMPANY_LOCALES = false;

	private StringBean m_locales;
    private boolean m_useUserLocales;

	public StringBuffer getBefore()
	{
		StringBuffer output = new StringBuffer("\n<table> <tr>\n");

		output.append("<td>Select Locales</td>\n");

		output.append("</tr></table>\n");

		return output;
	}

	public StringBuffer getAfter()
	{
		StringBuffer output = new StringBuffer("\n<table> <tr>\n");

		output.append("<td>No Locales Selected</td>\n");

		output.append("</tr></table>\n");

        try
        {
            // A null m_locales throws here, and the catch below returns the default text.
            m_locales.getName();

            // Only a stored name longer than one character replaces the default message with the
            // locale display control.
            if (m_locales != null && m_locales.getName() != null && m_locales.getName().length() > 1)
            {
                output = new StringBuffer(LocaleUtils.getLocaleDisplayControl(ctx, m_locales.getName()));
            }
        }
        catch (Exception e)
        {
            return output;
        }

		return output;
	}

	public StringBuffer getCurrent(HttpServletRequest req) throws AustinException
	{
		String formName = "select_locale_form";

		StringBuffer buf = new StringBuffer();

        Set validLocalesForUser = ctx.getSecurityContext().getValidLocalesForUser();

		// The form has no action or method, so under HTML rules it submits by GET to the current
		// page.
		buf.append(new StringBuffer("<form name='").append(formName).append("'>").toString());
		buf.append(new StringBuffer("<input type=hidden name=doit value='").append(getSelectBeanString()).append("'>").toString());
		// The sequence field is one past the current sequence, computed here rather than taken
		// from nextSequence.
		buf.append(new StringBuffer("<input type=hidden name=sequence value='").append(sequence + 1).append("'>").toString());

		buf.append(currentBackLinks.getIntoForm());

		buf.append("<table>");

        // The selection control lists only the locales valid for the current user.
        buf.append(new StringBuffer("<tr><td>").append(
                LocaleUtils.getLocaleSelectionControl(ctx, validLocalesForUser, null, formName)).append("</td></tr>").toString());

		// The button submits the form through script and returns false, so the click itself
		// triggers nothing further.
		buf.append(new StringBuffer("<tr><td><center>").append(UtilBean.getSubmitButtonJS(ctx,
							ctx.getImage(ResourceList.COMMON_IMAGE_SELECT_BUTTON),
							"", "onclick='document."+formName+".submit(); return false;'", true)).append("</center></td></tr>\n").toString());

		buf.append("</table>");
		buf.append("</form>");

		return buf;
	}

	public void doSelect(HttpServletRequest req) throws AustinException
	{
		// Process the doSelect normally
		String result = LocaleUtils.getSelectedLocales(req);

		m_locales.setName(result);

		setRequest(req);
	}

	/**
	 *  Constructor:
	 */
	public SelectLocales(AustinContext context, StringBean locales)
	{
        // Defaults to USE_USER_LOCALES, which is true.
        this(context, locales, USE_USER_LOCALES);
	}

    /**
	 *  Constructor:
	 */
	public SelectLocales(AustinContext context, StringBean locales, boolean useUserLocales)
	{
		setAustinContext(context);

		m_locales = locales;

		prefix = "display_locales";

        m_useUserLocales = useUserLocales;
	}
}
