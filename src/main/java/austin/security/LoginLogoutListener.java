/*
 * Records login and logout for a web session by being bound as an HTTP session attribute.
 * valueBound takes a new sequence number as the session id, inserts a login row for the context's
 * user and effective company, and queues a login event. valueUnbound updates the row with that
 * session id with the logout time and method, queues a logout event, deletes the session's temp
 * files and cleans up the context. iSessionId links the two calls and names the temp files.
 */
package austin.security;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenSecLotLoginTimes;
import austin.gendb.GenSecLotLoginTimesTable;
import austin.logger.Logger;
import austin.util.FileUtils;
import austin.util.FuzaoThread;

import java.io.File;
import java.util.Date;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class LoginLogoutListener implements HttpSessionBindingListener
{ 
    private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/LoginLogoutListener.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    public static final String NAME = "LoginLogoutListener";
    private AustinContext m_ctx;
    /**
     * This stays 0 if getSequence fails in valueBound; the unbind update and the temp file prefix
     * then use 0.
     */
    private int iSessionId;
    /**
     * Decides the logout method stored on unbind: U when set to true before unbinding, T
     * otherwise.
     */
    private boolean bUserLoggedOutManually;
    
    private final void initDefaults()
    {
		bUserLoggedOutManually = false;
    }
    
	public void setUserLoggedOutManually(boolean f)	{ this.bUserLoggedOutManually = f; }
	public int getSessionId() { return iSessionId; }
	
	public LoginLogoutListener(AustinContext ctx)
	{
	    initDefaults();
	    this.m_ctx = ctx;
	}
	
	public void valueBound(HttpSessionBindingEvent event)
	{
	    // Any AustinException while recording the login is swallowed, so binding the listener
	    // never reports a failure.
	    try
	    {
			Date d = new Date();
			iSessionId = GenSecLotLoginTimesTable.getSequence(m_ctx);
			GenSecLotLoginTimes lt = new GenSecLotLoginTimes(iSessionId, m_ctx.getSecurityContext().getUserId(), m_ctx.getSecurityContext().getEffCmpId(), d, null, null);
			GenSecLotLoginTimesTable.insertAll(m_ctx, lt);
			String userName = new StringBuffer().append(m_ctx.getSecurityContext().getFirstName()).append(' ').append(m_ctx.getSecurityContext().getLastName()).toString();
			//User (John Doe) successfully logged in
			String message = new StringBuffer("User (").append(userName).append(") successfully logged in.").toString();
			Enqueue.enQueueUserLogin(m_ctx, message, userName);
	    }
	    catch(AustinException ex)
	    {

	    }
	}
	
	public void valueUnbound(HttpSessionBindingEvent event)
	{
	    try
	    {
	        // Register this thread for the logout
	        FuzaoThread.registerJSP("logoutListener");
			GenSecLotLoginTimes lt = new GenSecLotLoginTimes();
			lt.setSessionId(iSessionId);
			lt.setLogoutTime(new Date());
			String logoutMethod = null;
			if (bUserLoggedOutManually)
				logoutMethod = "U";
			else
				logoutMethod = "T";
			lt.setLogoutMethod(logoutMethod);
			GenSecLotLoginTimesTable.updateLogout(m_ctx, lt);
			String userName = new StringBuffer().append(m_ctx.getSecurityContext().getFirstName()).append(' ').append(m_ctx.getSecurityContext().getLastName()).toString();
			//User 'Admin' (John Doe) from 'Default Company' logged out at <date>
			String message = new StringBuffer("User '").append(m_ctx.getSecurityContext().getUsername()).append("' (").append(userName).append(") from '").append(m_ctx.getSecurityContext().getCompanyName()).append("' logged out at ").append(new Date()).toString();
			Enqueue.enQueueUserLogout(m_ctx, message, userName);
			Logger loginLogger = Logger.getLogger("jsp.signout");
			loginLogger.error(message);
			// Delete all the temp files created for the session.
			int cmpId = m_ctx.getCompanyId();
			String dirBase = FileUtils.getDirOffSupplierBase(m_ctx, cmpId, DirectoriesEnum.TMP_DIR_ENUM.str);
			File dirHandle = new File(dirBase);
			// list returns null when the directory is missing; the loop then throws, the outer
			// catch swallows it, and the finally block still cleans up.
			String [] flist = dirHandle.list();
			// Only files carrying this session's prefix are deleted; a failed delete of one file
			// does not stop the others.
			String tmpFileNamePrefix = getBaseNameForTmpFile();
			for (int i=0; i<flist.length; ++i)
			{
			    if (flist[i].startsWith(tmpFileNamePrefix))
			    {
			        try
			        {
						File tmpFile = new File(dirHandle, flist[i]);
						tmpFile.delete();
			        }
			        catch(Exception ex) {}
			    } // if
			} // for
	    }
	    catch(Throwable ex)
	    {
	    }
	    finally
	    {
	        // Context cleanup runs whether or not the logout recording failed. The inner finally
	        // unregisters the thread registered above even if cleanup throws.
	        try
	        {
		        if (m_ctx!=null)
					m_ctx.cleanUpContextForLogout();
	        }
	        catch(Throwable ex2)
	        {
	            ex2.printStackTrace();
	        }
	        finally
	        {
				FuzaoThread.unregisterThread();
	        }
	    }
	}

    // these files are deleted upon logout
	public String getBaseNameForTmpFile()
	{
	    // For session id 42 the prefix is tmp_42_; the trailing underscore keeps it from matching
	    // the tmp_420_ files of session 420.
	    return new StringBuffer("tmp_").append(iSessionId).append('_').toString();
	}
}
