/*
 * Keeps a chain of left-navigation windows per company and user in a table, and answers over HTTP
 * with XML inside a moduleStateServer root. doPost chooses an action from the "doit" parameter and
 * runs it in a database transaction, which is committed on success and rolled back on any
 * Throwable. It then prints either the action's buffered output or an error element carrying the
 * result code's db value. Windows are linked through previous and next window ids, with -1 marking
 * an end: add links a new row after the user's last window, and removeWindow unlinks a row by
 * rewiring its neighbours. windowState updates a window's saved parameters and maximized flag, and
 * refreshModuleList lists the module monikers.
 */
package renravio.common;

import austin.appsvr.current.context.FuzaoRequest;
import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.QueryExec;
import austin.enum_.gen.ModuleStateServerEnum;
import austin.enum_.gen.ModuleStateServerErrEnum;
import austin.error.AustinException;
import austin.gendb.GenPerLftLeftnav;
import austin.gendb.GenPerLftLeftnavTable;
import austin.logger.Logger;
import austin.util.FuzaoThread;
import austin.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import alsanor.controls.CatalogCtrls;

public class ModuleStateServer extends HttpServlet {
    /**
     * Created once in the static initializer and named after this class.
     */
    private static Logger logger;
    private static final int TIMEOUT = 3;
          static Class moduleStateServerClass;
    
    static {
      // With isarray false, loadClass resolves the array class named here and returns its
      // component type, which is ModuleStateServer itself; the result is cached in
      // moduleStateServerClass.
      Class current = moduleStateServerClass;
      if (current == null) {
        current = loadClass("[Lrenravio.common.ModuleStateServer;", false);
        moduleStateServerClass = current;
      }
      logger = Logger.getLogger(current.getName());
    }

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
    throws IOException {
      doPost(req, resp);
    } 
    
    public void doPost(HttpServletRequest curr_req, HttpServletResponse resp)
    throws IOException {
      
      FuzaoRequest req;
      AustinContext ctx;
      PrintWriter writer;
      String doit;

      resp.setContentType("text/xml;charset=UTF-8");
      writer = resp.getWriter();

      try {
        FuzaoThread.registerJSP("ModuleStateServer");
        req = new FuzaoRequest(curr_req);
        ctx = (AustinContext)req.getSession().getAttribute("ctx");
        // A missing doit parameter becomes the empty string rather than null.
        doit = StringUtils.checkString(req.getParameter("doit"), "");

        writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        writer.println("<moduleStateServer>\n");

        // Generate response into sBuf.
       StringBuffer sBuf = new StringBuffer();
       ModuleStateServerErrEnum result;
       try {
          // Every action runs inside this transaction, so an exception thrown in add or
          // removeWindow undoes all of that request's earlier inserts and updates together.
          ctx.getDBContext().useTransaction();

          // A null result means no matching action; that case and any num other than 0 to 3 both
          // give E_UNKNOWN_METHOD_ENUM.
          ModuleStateServerEnum method = ModuleStateServerEnum.getEnumFromDbName(doit);

          if (method != null) {
            switch(method.num) {
              case 0: { result = windowState(req, resp, sBuf, ctx); break; }
              case 1: { result = add(req, resp, sBuf, ctx); break; }
              case 2: { result = remove(req, resp, sBuf, ctx); break; }
              case 3: { result = refreshModuleList(req, resp, sBuf, ctx); break; }
              default: { result = ModuleStateServerErrEnum.E_UNKNOWN_METHOD_ENUM; }
            }
          } else {
            result = ModuleStateServerErrEnum.E_UNKNOWN_METHOD_ENUM;
          }

          ctx.getDBContext().commit();
        } catch (Throwable e) {
          try {
            // A failed rollback is only logged; the result is still set to E_GENERIC_ENUM below.
            ctx.getDBContext().rollback();
          } catch (Exception e2) {
            logger.error("failed to rollback");
          }
          // Catching Throwable also covers the NumberFormatException from a missing or non-numeric
          // windowId, which is then reported as E_GENERIC_ENUM.
          result = ModuleStateServerErrEnum.E_GENERIC_ENUM;
        }

      // The buffered output is printed only for E_OK_ENUM, so a failing action never emits partial
      // content.
      if (result != ModuleStateServerErrEnum.E_OK_ENUM) {
            writer.println(new StringBuffer().append("  <error id=\"").append(result.db).append("\"/>").toString());        
        } else {
            writer.println(sBuf);
        }
        writer.println("</moduleStateServer>");
        writer.close();
      } finally {
        // Unregisters even if writing the response throws, pairing with registerJSP above.
        FuzaoThread.unregisterThread();
      }
    }


    private static final ModuleStateServerErrEnum remove(HttpServletRequest request,
                                HttpServletResponse response,
                                StringBuffer buf,
                                AustinContext ctx) throws AustinException {
      // A windowId that matches no row is not an error; the response is still E_OK_ENUM with no
      // content.
      final int windowId = Integer.parseInt(request.getParameter("windowId"));
      GenPerLftLeftnav cur = GenPerLftLeftnavTable.getByWindowId(ctx, ctx.getCompanyId(), windowId);
      if (cur != null) {
        removeWindow(ctx, cur);
      }
      return ModuleStateServerErrEnum.E_OK_ENUM;
    }

    /**
     * Runs the caller's query against the window table and unlinks each returned row in turn
     * through removeWindow.
     */
    public static void removeWindows(AustinContext ctx, IQuery removeQuery, int userId)
    throws AustinException {
      GenPerLftLeftnav[] removals = (GenPerLftLeftnav[])
        removeQuery.execute(GenPerLftLeftnavTable.inst());
      for (int i=0; i<removals.length; ++i) {
        removeWindow(ctx, removals[i]);
      }
    }


    /**
     * Both neighbours are read before the delete so that their links can be rewired afterwards.
     * For example, with A, B and C linked in that order, removing B sets A's next to C and C's
     * prev to A; if B was last, A's next becomes -1. A delete or update count other than 1 throws,
     * and doPost turns that into a rollback.
     */
    private static final void removeWindow(AustinContext ctx, GenPerLftLeftnav removal)
    throws AustinException {
      if (removal != null) {
        GenPerLftLeftnav getPrev = null;
        final int removePrev = removal.getWindowPrev();
        if (removePrev != -1) {
          getPrev = GenPerLftLeftnavTable.getByWindowId(ctx, ctx.getCompanyId(),
                                                        removePrev);
        }
        GenPerLftLeftnav getNext = null;
        final int removeNext = removal.getWindowNext();
        if (removeNext != -1) {
          getNext = GenPerLftLeftnavTable.getByWindowId(ctx, ctx.getCompanyId(),
                                                        removeNext);
        }
        final int deleteCount =
          GenPerLftLeftnavTable.delByWindowId(ctx, ctx.getCompanyId(), removal.getWindowId());
        if (deleteCount != 1) {
          throw new AustinException(new StringBuffer().append("Got unexpected delete count [").append(deleteCount).append("] for ").append(removal).toString());
        }
        if (getPrev != null) {
          getPrev.setWindowNext(removeNext);
          int updateCount = GenPerLftLeftnavTable.updateWindowPrevNext(ctx, getPrev);
          if (updateCount != 1) {
            throw new AustinException(new StringBuffer().append("Got unexpected update count [").append(updateCount).append("] for ").append(getPrev).toString());
          }
        }
        if (getNext != null) {
          getNext.setWindowPrev(removePrev);
          int updateCount = GenPerLftLeftnavTable.updateWindowPrevNext(ctx, getNext);
          if (updateCount != 1) {
            throw new AustinException(new StringBuffer().append("Got unexpected update count [").append(updateCount).append("] for ").append(getNext).toString());
          }
        }
      }
    }

    private static final ModuleStateServerErrEnum add(HttpServletRequest curr_req,
                        HttpServletResponse resp,
                        StringBuffer sBuf,
                        AustinContext ctx) throws AustinException {

      final String moniker = StringUtils.checkString(curr_req.getParameter("moniker"), "");
      final String params = StringUtils.checkString(curr_req.getParameter("save_param"),"");

      int prevWindowId = -1;
      final int nextWindowId = -1;
      // The first row of this query, if any, becomes the new window's predecessor; with no rows,
      // the new window starts a chain with prev -1.
      IQuery uQ = QueryExec.leftNavGetLastWindowForUpdateQ(ctx, ctx.getCompanyId(),
                                                           ctx.getSecurityContext().getUserId());
      GenPerLftLeftnav prevWindow = null;
      GenPerLftLeftnav[] invalid = null;
      try {
        invalid = (GenPerLftLeftnav[])uQ.execute(GenPerLftLeftnavTable.inst());
      } catch (AustinException e) {
        // A failure of this query is reported to the client as a timeout rather than thrown.
        return ModuleStateServerErrEnum.E_TIMEOUT_ENUM;
      }
      if (invalid != null && invalid.length > 0) {
        prevWindow = invalid[0];
        prevWindowId = prevWindow.getWindowId();
      }

      // The new window takes the next sequence id, is stored with maximized "Y", and always ends
      // the chain with next -1.
      int windowId = GenPerLftLeftnavTable.getSequence(ctx);
      GenPerLftLeftnav result = new GenPerLftLeftnav(windowId, ctx.getCompanyId(),
                                                     ctx.getSecurityContext().getUserId(),
                                                     moniker, params, "Y",
                                                     prevWindowId, nextWindowId);
      int updateCount;
      if (prevWindow != null) {
        // The predecessor is relinked before the insert; if that update touches a row count other
        // than one, the exception rolls back the transaction and no window is added.
        prevWindow.setWindowNext(windowId);
        updateCount = GenPerLftLeftnavTable.updateWindowPrevNext(ctx, prevWindow);
        if (updateCount != 1) {
          throw new AustinException("concurrent delete");
        }
      }
      GenPerLftLeftnavTable.insertAll(ctx, result);

      // The client receives the new id, for example <windowId>42</windowId>, for use in later
      // windowState and remove calls.
      sBuf.append(new StringBuffer().append("<windowId>").append(windowId).append("</windowId>\n").toString());
      return ModuleStateServerErrEnum.E_OK_ENUM;
    }

    // Save the window's params and maximized state

    private static final ModuleStateServerErrEnum windowState(HttpServletRequest curr_req,
                        HttpServletResponse resp,
                        StringBuffer sBuf,
                        AustinContext ctx) throws AustinException {

      // windowId must be numeric, otherwise parseInt throws and the request fails with
      // E_GENERIC_ENUM.
      final int windowId = Integer.parseInt(curr_req.getParameter("windowId"));
      final String params = StringUtils.checkString(curr_req.getParameter("save_param"),"");
      String maximized;
      // Only a case-insensitive "true" gives "Y". "false", any other text and a missing value all
      // give "N", because the "Y" default does not equal "TRUE" after upper-casing.
      if (StringUtils.checkString(curr_req.getParameter("maximized"), "Y").toUpperCase().equals("TRUE")) {
        maximized = "Y";
      } else {
        maximized = "N";
      }

      GenPerLftLeftnavTable.updateMaximizedState(ctx,
        new GenPerLftLeftnav(windowId, ctx.getCompanyId(), ctx.getSecurityContext().getUserId(),
                             "", params, maximized, -1, -1));
      return ModuleStateServerErrEnum.E_OK_ENUM;
    }


    private static final ModuleStateServerErrEnum refreshModuleList(HttpServletRequest curr_req,
                        HttpServletResponse resp,
                        StringBuffer sBuf,
                        AustinContext ctx) throws AustinException {
      final String BOOKMARKS = "Bookmarks";
      final String LAST_VISITED = "Last Visited";
      final String SELECTIONS = "Selections";
      final String TRIGO_APPS = "Trigo Applications";
      final String ALERTS = "Alerts";
      final String CATALOG_EXPLORER = "CatalogExplorer";
      final String SEPARATOR = "::";

      // Five fixed modules come first in this order, followed by one "CatalogExplorer::" entry per
      // catalog option label; a catalog labelled "Parts" yields the moniker
      // "CatalogExplorer::Parts". Only the catalog labels are HTML-escaped, since the fixed names
      // are literals.
      sBuf.append(new StringBuffer().append("<module moniker=\"").append(ALERTS).append("\"/>\n").toString());
      sBuf.append(new StringBuffer().append("<module moniker=\"").append(BOOKMARKS).append("\"/>\n").toString());
      sBuf.append(new StringBuffer().append("<module moniker=\"").append(LAST_VISITED).append("\"/>\n").toString());
      sBuf.append(new StringBuffer().append("<module moniker=\"").append(SELECTIONS).append("\"/>\n").toString());
      sBuf.append(new StringBuffer().append("<module moniker=\"").append(TRIGO_APPS).append("\"/>\n").toString());

      String[] cats = CatalogCtrls.newDropDownCatalogs(ctx, "ctg_id").getOptionLabels();
      for (int i=0; i<cats.length; ++i) {
        sBuf.append(new StringBuffer().append("<module moniker=\"").append(CATALOG_EXPLORER).append(SEPARATOR).append(StringUtils.escapeForHTML(cats[i])).append("\"/>\n").toString());
      }
      return ModuleStateServerErrEnum.E_OK_ENUM;
    }


     /**
      * Resolves a class by its binary name. With isarray true it returns the class as named; with
      * false it returns the component type of the named array class. A missing class is rethrown
      * as NoClassDefFoundError with the same message.
      */
     static Class loadClass(String name, boolean isarray){
        try{
          Class returnValue;
          Class tempValue = Class.forName(name);

          if(isarray == true){
            returnValue = tempValue;
          }else{
            returnValue = tempValue.getComponentType();
          }
          return returnValue;
        }catch(java.lang.ClassNotFoundException e){
          String message = e.getMessage();
          throw new java.lang.NoClassDefFoundError(message);
        }
     }
}
