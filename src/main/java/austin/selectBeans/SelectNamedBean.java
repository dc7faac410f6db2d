/*
 * Supplies shared link alt texts and before and after summaries for select beans that wrap an
 * INamed, built from the bean's type and name. The getAlt methods build their default text from
 * the bean type on first call and cache it, except getAltSkip, which has no default. A setAlt call
 * made before the first get therefore replaces the default, while later bean changes do not alter
 * text already cached. Subclasses supply getCurrent.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

// contains functionality used by multiple bean classes.
public abstract class SelectNamedBean extends ISelectBeanAdapter {


    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectNamedBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    INamed bean;

    public String getAltEdit ()
    {
	// With type "spec" this gives "edit selected spec"; a null bean gives "edit selected [Nothing
	// selected]".
	if (m_altEdit ==  null)
	    m_altEdit = new StringBuffer("edit selected ").append((bean != null) ? bean.getType() : "[Nothing selected]").toString();
	return m_altEdit;
    }

    public String getAltNew ()
    {
	if (m_altNew == null)
	    m_altNew = new StringBuffer("create new ").append((bean != null) ? bean.getType() : "[None]").toString();
	return m_altNew;
    }

    public String getAltSelect()
    {
	if (m_altSelect == null)
	    m_altSelect = new StringBuffer("select ").append((bean != null) ? bean.getType() : "[None]").toString();
	return m_altSelect;
    }

    public String getAltSkip()
    {
	// The skip text has no default and stays null until setAltSkip is called.
	return m_altSkip;
    }

    public String getAltView()
    {
	if (m_altView == null)
	    m_altView = new StringBuffer("view selected ").append((bean != null) ? bean.getType() : "[None]").toString();
	return m_altView;
    }

     public abstract StringBuffer getCurrent (HttpServletRequest request) throws AustinException;

    public StringBuffer getBefore ()
    {
	return new StringBuffer(new StringBuffer("<table border=0><tr><td>Select ").append(bean.getType()).append("</td></tr></table>\n").toString());
    }

    public StringBuffer getAfter ()
    {
	// The no-argument form assumes a selection has been made.
	return getAfter(true);
    }

    public StringBuffer getAfter (boolean selectMade)
    {
	// String.valueOf makes a null name print as "null" before StringUtils.escapeForHTML escapes
	// it.
	if (selectMade)
	    return new StringBuffer(new StringBuffer("<table><tr><td>Selected ").append(bean.getType()).append(": <b>").append(StringUtils.escapeForHTML(String.valueOf(bean.getName()))).append("</b>.</td></tr></table>\n").toString());
	else
	    return new StringBuffer(new StringBuffer("<table><tr><td>Selected ").append(bean.getType()).append(": <b>None Selected</b>.</td></tr></table>\n").toString());
    }

    /**
     * Replacing the bean does not clear alt texts already cached from the previous one.
     */
    public void setBean (INamed bean){this.bean = bean;}
     public void setAltSelect(String altSelect){m_altSelect = altSelect;}
     public void setAltEdit(String altEdit){m_altEdit = altEdit;}
     public void setAltNew(String altNew){m_altNew = altNew;}
     public void setAltView(String altView){m_altView = altView;}
     public void setAltSkip(String altSkip){m_altSkip = altSkip;}
    private String m_altSelect, // alt text for select link
	m_altEdit,   // alt text for edit link
	m_altNew,    // alt text for new link
	m_altView,   // alt text for view link
	m_altSkip;   // alt text for skip link


    private final void initialize ()
    {
	bean = null;
	m_altSelect = m_altEdit = m_altNew = m_altView = m_altSkip = null;
    }
    public SelectNamedBean (AustinContext context, INamed bean)
    {
        // initialize clears every field before the constructor assigns the bean and context.
        initialize();
	this.bean = bean;
	setAustinContext(context);

    }

}
