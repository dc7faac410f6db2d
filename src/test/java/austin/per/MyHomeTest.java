/*
 * Creates My Home pages for the current user through SaveCustomize.makePageChanges and checks that
 * MyHome.getUserPages lists them. It renders a page's modules against a stub HttpServletRequest
 * built with java.lang.reflect.Proxy. It also deletes a page and checks that MyPagesNavBean shows
 * a page name containing angle brackets as escaped text.
 */
package austin.per;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.jspTools.MyPagesNavBean;
import austin.locale.ResourceList;

import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import bravivel.common.MyHome;
import bravivel.common.SaveCustomize;

/**
 * A user's My Home page made of the shipped modules (seed rows 1, 2 and 5) renders each module
 * under its title, in the Home menu's color scheme.
 */
public class MyHomeTest {

    @Test
    public void userPageRendersItsModules() throws Exception {
        String name = "home" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        int user = ctx.getSecurityContext().getUserId();
        // Page id 0 creates a new page; the call returns that page's id, which the listing below
        // must contain.
        int page = SaveCustomize.makePageChanges(ctx, user, ctx.getCompanyId(), 0, name, "-1", "-1", "1,1,2,2,5,3", "0");
        boolean listed = false;
        for (String[] p : MyHome.getUserPages(ctx, user))
            listed |= p[0].equals("" + page) && p[1].equals(name);
        assertTrue(listed);

        // The proxy returns an empty enumeration for getParameterNames and null for every other
        // method, so the renderer sees a request with no parameters.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { HttpServletRequest.class },
            (proxy, method, args) -> method.getName().equals("getParameterNames") ? Collections.emptyEnumeration() : null);
        String html = MyHome.getModulesHTML(request, ctx, page, ResourceList.PAGE_OBJ_MY_HOME, ctx.getCompanyId(), user);
        assertTrue(html, html.contains("<b>Common Instruction</b>"));
        assertTrue(html, html.contains("<b>" + ctx.getMessage(ResourceList.ADMIN_INFO_ALERTS_MODULE_TXT, null) + "</b>"));
        assertTrue(html, html.contains("<b>Sample Module One prints: </b>"));
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of module cells of either width; here that is 3.
        assertEquals(3, html.split("<td colspan='2' width='100%'>|<td width='50%'>", -1).length - 1);
    }

    @Test
    public void deletedPageLeavesTheUsersPages() throws Exception {
        String name = "home" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        int user = ctx.getSecurityContext().getUserId();
        // The module list "-1" creates a page with no modules.
        int page = SaveCustomize.makePageChanges(ctx, user, ctx.getCompanyId(), 0, name, "-1", "-1", "-1", "0");
        // "Delete this page" on a page without modules: no instances to remove ("-1")
        assertEquals(0, SaveCustomize.makePageChanges(ctx, user, ctx.getCompanyId(), page, name, "-1", "-1", "-1", "1"));
        // The deleted page's id must not appear among the user's pages.
        for (String[] p : MyHome.getUserPages(ctx, user))
            assertFalse(name, p[0].equals("" + page));
    }

    @Test
    public void myPagesNavigationShowsThePageNameAsText() throws Exception {
        // The name contains " <new>", so the navigation must escape the brackets.
        String name = "home" + System.currentTimeMillis() + " <new>";
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        int user = ctx.getSecurityContext().getUserId();
        SaveCustomize.makePageChanges(ctx, user, ctx.getCompanyId(), 0, name, "-1", "-1", "1,1", "0");

        // This proxy returns null for every call, including getParameterNames.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { HttpServletRequest.class }, (proxy, method, args) -> null);
        MyPagesNavBean nav = new MyPagesNavBean(ctx);
        nav.set(request, ResourceList.PAGE_OBJ_MY_HOME);
        String html = nav.display();
        // The expected text is the name with < and > replaced by &lt; and &gt;.
        assertTrue(html, html.contains("<b>" + name.replace("<", "&lt;").replace(">", "&gt;") + "</b>"));
    }
}
