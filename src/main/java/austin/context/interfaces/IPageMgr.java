/*
 * Declares page-layout access: getPageLayoutByName fetches a layout by name and may throw
 * AustinException, and newPageLayout creates one.
 */
package austin.context.interfaces;

import austin.error.AustinException;
import austin.page.interfaces.IPageLayout;

public interface IPageMgr extends IManager
{
    public abstract IPageLayout getPageLayoutByName(String s)
        throws AustinException;

    public abstract IPageLayout newPageLayout();
}
