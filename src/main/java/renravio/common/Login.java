package renravio.common;

import austin.appsvr.current.context.FuzaoRequest;
import austin.context.AustinContext;
import austin.security.LoginLogoutListener;
import austin.util.FuzaoThread;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Logs a user in (username, password, company_code): the user's context goes in the session as
 * "ctx", where DocStoreExplorer and ModuleStateServer read it, and a LoginLogoutListener records
 * the login and, when the session ends, the logout. method=LOGOUT ends the session.
 */
public class Login extends HttpServlet {

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
    throws IOException {
      // A GET is handled exactly like a POST, so the login parameters may come from the query
      // string.
      doPost(req, resp);
    }

    public void doPost(HttpServletRequest curr_req, HttpServletResponse resp)
    throws IOException {

      // The XML prologue and the root element are written before any branch, so every answer that
      // does not throw is a login document.
      resp.setContentType("text/xml;charset=UTF-8");
      PrintWriter writer = resp.getWriter();
      writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      writer.println("<login>");

      HttpServletRequest req = new FuzaoRequest(curr_req);
      // Any method value other than LOGOUT, including none at all, is taken as a login attempt.
      if ("LOGOUT".equals(req.getParameter("method"))) {
        // the listener records the logout when the session ends
        HttpSession session = req.getSession(false);
        if (session != null) {
          LoginLogoutListener listener = (LoginLogoutListener)session.getAttribute(LoginLogoutListener.NAME);
          if (listener != null) {
            // The flag must be set before invalidate(), because the listener reads it when the
            // session ends.
            listener.setUserLoggedOutManually(true);
          }
          session.invalidate();
        }
        writer.println("  <logout/>");
      } else {
        try {
          // Always paired with unregisterThread in the finally block, so the thread is released
          // even when validate throws.
          FuzaoThread.registerJSP("Login");
          AustinContext ctx = new AustinContext();
          if (ctx.getSecurityContext().validate(req.getParameter("username"), req.getParameter("password"),
                                                req.getParameter("company_code"))) {
            // getSession() reuses an existing session, so a second login overwrites "ctx" and the
            // listener in place.
            HttpSession session = req.getSession();
            session.setAttribute("ctx", ctx);
            session.setAttribute(LoginLogoutListener.NAME, new LoginLogoutListener(ctx));
            writer.println("  <ok/>");
          } else {
            // A failed login leaves any existing session and its context as they were.
            writer.println("  <error str=\"Login failed\"/>");
          }
        } finally {
          FuzaoThread.unregisterThread();
        }
      }
      // Not reached when the login branch throws, so the document is then left unclosed.
      writer.println("</login>");
    }
}
