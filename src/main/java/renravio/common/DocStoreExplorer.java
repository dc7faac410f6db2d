/*
 * Serves an XML listing of one document-store directory over HTTP, and GET is handled the same as
 * POST. doPost writes the XML prolog and a docStoreService root, then picks an action from the
 * "method" parameter. For the listing action, list fills a buffer that doPost then prints inside
 * the root. Failures and unknown actions go to reportError, which writes an error element straight
 * to the response writer, so the closing root tag is emitted on every path. The thread is
 * registered before the work and unregistered in a finally block.
 */
package renravio.common;

import austin.appsvr.current.context.FuzaoRequest;
import austin.context.AustinContext;
import austin.enum_.gen.DocStoreExplorerEnum;
import austin.error.AustinException;
import austin.util.FuzaoThread;
import austin.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import selnovel.interfaces.IDocStoreMgr;

public class DocStoreExplorer extends HttpServlet {

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
    throws IOException {
      // GET requests are answered exactly as POST ones.
      doPost(req, resp);
    }

    public void doPost(HttpServletRequest curr_req, HttpServletResponse resp)
    throws IOException {

      PrintWriter writer;
      HttpServletRequest req = curr_req;
      // The content type is set before getWriter so that the UTF-8 charset applies to the writer.
      resp.setContentType("text/xml;charset=UTF-8");
      writer = resp.getWriter();
      writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      writer.println("<docStoreService>");

      try {
        FuzaoThread.registerJSP("DocStoreExplorer");
        req = new FuzaoRequest(curr_req);

        DocStoreExplorerEnum method = DocStoreExplorerEnum.getEnumFromDbName(req.getParameter("method"));

        StringBuffer retBuf = new StringBuffer();
        // Only num 0 selects the listing; any other value falls to the default and is reported as
        // "Unknown Method".
        switch(method.num) {
          case 0: {
            list(req, resp, retBuf);
            writer.println(retBuf.toString());
            break;
          }
          default: {
            reportError(req, resp, "Unknown Method");
          }  
        }
      } catch(Exception e) {
        e.printStackTrace();
        reportError(req, resp, "Exception Occurred");
      } finally {
        // Runs whether or not the action failed, pairing with the registration above.
        FuzaoThread.unregisterThread();
      }

      writer.println("</docStoreService>");

    }

    
    private static final void reportError(HttpServletRequest request,
                                          HttpServletResponse response,
                                          String str) throws IOException {
      // Writes to the same writer doPost uses, so the error element lands inside the
      // docStoreService root.
      response.getWriter().println(new StringBuffer().append("  <error str=\"").append(str).append("\"/>").toString());
    }

    private static final void list(HttpServletRequest request, HttpServletResponse response, StringBuffer buf)
    throws AustinException, IOException {

      // The path parameter is required; without it an AustinException is thrown, and doPost
      // reports it as "Exception Occurred".
      String path = request.getParameter("path");
      if (path == null) {
        throw new AustinException();
      }

      // Depends on an AustinContext stored in the session under "ctx" to reach the document-store
      // manager.
      AustinContext ctx = (AustinContext)request.getSession().getAttribute("ctx");
      IDocStoreMgr mgr = ctx.getDocStoreMgr();
      response.getWriter();

      buf.append("  <list>\n");

      String[] dirs = mgr.getDirsInDir(path);
      if (dirs != null) {
        for (int i=0; i<dirs.length; ++i) {
          String dir = dirs[i];
          if (dir == null) {
            continue;
          }
          // One trailing slash is stripped so the text after the last slash names the directory
          // itself: "a/b/" becomes "a/b" and yields "b".
          if (dir.endsWith("/")) {
            dir = dir.substring(0, dir.length() - 1);
          }
          int lastDividerPos = dir.lastIndexOf('/');
          String dirName = dir.substring(lastDividerPos + 1);
          buf.append(new StringBuffer().append("    <entry type=\"d\" ").append("name=\"").append(StringUtils.escapeForHTML(dirName)).append("\"/>\n").toString());
        }
      }

      // File entries follow the directory entries. Each file entry nests one attrib element per
      // attribute, with key and value passed through String.valueOf and HTML escaping.
      String[] files = mgr.getFilesInDir(path);
      for (int i=0; i<files.length; ++i) {
        String file = files[i];
        // For "a/b/c.txt" the name is "c.txt"; a path with no slash gives lastIndexOf -1 and so
        // keeps the whole string.
        int lastDividerPos = file.lastIndexOf('/');
        String fileName = file.substring(lastDividerPos + 1);
        HashMap attributes = mgr.get(file).getAttributes();
        buf.append(new StringBuffer().append("    <entry type=\"f\" ").append("name=\"").append(StringUtils.escapeForHTML(fileName)).append("\">\n").toString());
        Set entrySet = attributes.entrySet();
        for (Iterator it=entrySet.iterator(); it.hasNext();) {
            Map.Entry elt = (Map.Entry)it.next();
            buf.append(new StringBuffer().append("     <attrib ").append("name=\"").append(StringUtils.escapeForHTML(String.valueOf(elt.getKey()))).append("\" ").append("value=\"").append(StringUtils.escapeForHTML(String.valueOf(elt.getValue()))).append("\"/>\n").toString());
        }
        buf.append("    </entry>\n");
      }

      buf.append("  </list>\n");
    }



}
