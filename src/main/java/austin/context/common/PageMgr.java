/*
 * Creates page layouts bound to the stored AustinContext, either by looking one up by name through
 * PageLayout.getByName or by building a new one. initContext must be called first, because both
 * methods pass m_ctx on.
 */
package austin.context.common;

import austin.context.AustinContext;
import austin.context.interfaces.IPageMgr;
import austin.error.AustinException;
import austin.page.common.PageLayout;
import austin.page.interfaces.IPageLayout;

public class PageMgr implements IPageMgr {
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/context/common/PageMgr.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    private AustinContext m_ctx;

    /*
     * (non-Javadoc)
     * @see austin.context.interfaces.IPageMgr#initContext(austin.context.AustinContext)
     */
    public void initContext(AustinContext austinContext) {
        m_ctx = austinContext;
    }

    /*
     * (non-Javadoc)
     * @see austin.context.interfaces.IPageMgr#getPageLayoutByName(java.lang.String)
     */
    public IPageLayout getPageLayoutByName(String name) throws AustinException {
        // Lookup failures reach the caller as AustinException.
        return PageLayout.getByName(m_ctx, name);
    }

    /*
     * (non-Javadoc)
     * @see austin.context.interfaces.IPageMgr#newPageLayout()
     */
    public IPageLayout newPageLayout() {
        return new PageLayout(m_ctx);
    }

}
