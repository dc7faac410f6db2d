/*
 * Runs a per-host RMI service that starts and aborts other services by running shell scripts under
 * the TOP directory, and that can shut itself down. main finds the admin short name for localhost
 * and reads its RMI port from configuration; the constructor then exports and binds the object and
 * keeps the bound name in a static field. Each remote request is logged through receivedCmd, runs
 * a script through execCmd, and passes its RemoteValue through sendRV before returning it. stopSvc
 * gives this object, as its ICallBack, to a TimerThread; callBack unbinds the service and ends the
 * JVM.
 */
package sollaro.common;

import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.StringUtils;
import austin.util.TimerThread;
import austin.util.TrigoModule;
import austin.util.interfaces.ICallBack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.StringTokenizer;

import sollaro.interfaces.IRemoteAdmin;
import sollaro.interfaces.IRemoteSvc;
import sollaro.util.RMIUtils;
import sollaro.util.RemoteValue;

/*****************************************************************************
 REMOTE ADMIN

 This is a remote object that accepts requests to perform local admin actions.
 ****************************************************************************/
public class Admin extends UnicastRemoteObject implements IRemoteAdmin, IRemoteSvc, ICallBack {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/sollaro/common/Admin.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(Admin.class.getName());

    //----------------------------------------------------------------------
    // MEMBERS
    //----------------------------------------------------------------------

    private static String m_sRmiName = null;
    /**
     * Read once at class load and substituted for the ${ADMIN_DIR} placeholder in execCmd; if TOP
     * is unset, string concatenation makes the value start with "null".
     */
    private static final String ADMIN_DIR =
            System.getProperty("TOP") + "/bin/go";
    /**
     * Optional command put in front of every script, separated by a space; the empty default means
     * scripts run directly.
     */
    private static final String EXEC_PREFIX =
            Configuration.getValue("exec_prefix", "");

    //----------------------------------------------------------------------
    // CONSTRUCTOR
    //----------------------------------------------------------------------

    /*****************************************************************************
     CONSTRUCTOR
     */
    public Admin (String shortName, int rmiPort) throws Exception {
        // Exports the object on rmiPort, where a port of 0 lets RMI choose any free port; export
        // comes before binding because bindLocalSvc is given this object.
        super (rmiPort);
        // The name is static, so a second Admin in the same JVM would overwrite it; getSvcFullName
        // returns it.
        m_sRmiName = RMIUtils.bindLocalSvc (shortName, rmiPort, this);
    }

    //----------------------------------------------------------------------
    // IRemoteSvc METHODS
    //----------------------------------------------------------------------

    /*****************************************************************************
     HEARTBEAT
     */
    public void heartBeat() throws RemoteException {
    }

    /*****************************************************************************
     GET SVC TYPE
     */
    public int getSvcType() throws RemoteException {
        // 0 is outside the type codes 1 to 5 that startSvc maps to scripts.
        return 0;
    }

    /*****************************************************************************
     GET FULL SVC NAME
     */
    public String getSvcFullName() throws RemoteException {
        return m_sRmiName;
    }

    /*****************************************************************************
     GET SVC STATUS
     */
    public String getSvcStatus() throws RemoteException {
        // Holds the calling RMI thread for about ten seconds before answering; an interrupt is
        // swallowed and the reply comes early.
        System.err.println ("sleeping for 10 seconds");
        try { 
            Thread.currentThread().sleep (10 * 1000);
        } catch (Exception ignore) {}
        System.err.println ("done sleeping");

        return "admin running";
    }

    /*****************************************************************************
     STOP
     */
    public String stopSvc (int options) throws RemoteException {
        receivedCmd ("stop");

        // The 5000 given here matches the five seconds promised in the reply below.
        new TimerThread (this, "admin_timer", 5000).start();

        return "admin will stop in 5 seconds";
    }

    //----------------------------------------------------------------------
    // METHODS
    //----------------------------------------------------------------------

    /*****************************************************************************
     CALL BACK
     */
    public void callBack() {
        System.out.println ("unbinding");
        // Unbinds before exiting so the name no longer resolves to this object.
        RMIUtils.unbindSvc (this);

        System.out.println ("stopping");
        System.exit (0);
    }

    /*****************************************************************************
     ABORT SVC
     */
    public RemoteValue abortSvc (String svc_name) throws RemoteException {
        // Label used in the console log and as the first field of each RemoteValue; for svc_name
        // sched1 it reads abort 'sched1'.
        final String rc = "abort '" + svc_name + '\'';

        receivedCmd (rc);

        try {
            // The service name goes in as a single argv element, so spaces in it do not split it.
            execCmd ("${ADMIN_DIR}/abort/abort_svc.sh",
                     "--svc_name=" + svc_name);

            return sendRV (new RemoteValue 
                           (rc, true, 
                            "service '" + svc_name + "' aborted"));
        }
        catch (Exception e) {
            // Exceptions from execCmd come back as a RemoteValue holding the exception instead of
            // being thrown to the caller.
            return sendRV (new RemoteValue (rc, e));
        }
    }

    /*****************************************************************************
     START SVC
     */
    public RemoteValue startSvc (String svc_name, 
                                 int    svc_type) throws RemoteException {
        final String rc = "start '" + svc_name + '\'';

        receivedCmd (rc);

        try {
            // check if it's already running

            String full_svc_name = RMIUtils.findSvcFullName (svc_name);
            // A non-null full name means an instance is already registered, so the start is
            // refused with false.
            if (full_svc_name != null)
                return sendRV (new RemoteValue 
                               (rc, false,
                                "service '" + full_svc_name + "' is already running"));

            // The result is discarded; only an exception matters here, and it ends the request as
            // a failed RemoteValue before any script runs.
            RMIUtils.getSvc (RMIUtils.resolveRMIName (svc_name, svc_type));
        }
        catch (Exception e) {
            return sendRV (new RemoteValue (rc, e));
        }

        String script = null;

        // Codes 1 to 5 each pick one start script; any other value leaves script null.
        switch (svc_type) {
        case 4: 
            script = "${ADMIN_DIR}/start/start_appsvr.sh";
            break;

        case 5: 
            script = "${ADMIN_DIR}/start/start_workflowengine.sh";
            break;

        case 1: 
            script = "${ADMIN_DIR}/start/start_eventprocessor.sh";
            break;

        case 2: 
            script = "${ADMIN_DIR}/start/start_queuemanager.sh";
            break;

        case 3: 
            script = "${ADMIN_DIR}/start/start_scheduler.sh";
            break;
        }

        // A null script means an unknown type; for example svc_type 7 returns false with invalid
        // service type '7'.
        if (script != null) {
            try {
                execCmd (script,
                         "--svc_name=" + svc_name);
                return sendRV (new RemoteValue (rc, true, 
                                                "service '" + svc_name + "' started"));
            }
            catch (Exception e) {
                return sendRV (new RemoteValue (rc, e));
            }
        }
        else
            return sendRV (new RemoteValue (rc, false, 
                                            "invalid service type '" + svc_type + '\''));
    }

    /*****************************************************************************
     EXEC CMD
     */
    public static void execCmd (String cmd) throws Exception {
        // The cast picks the two-argument overload with no extra argument, so only the tokens of
        // cmd are passed.
        execCmd (cmd, (String) null);
    }

    /*****************************************************************************
     EXEC CMD WITH A SINGLE ARGUMENT PASSED AS ONE TOKEN
     */
    private static void execCmd (String cmd, String arg) throws Exception {
        // Placeholder expansion happens before the prefix is added, so a prefix containing
        // ${ADMIN_DIR} is not expanded.
        cmd = StringUtils.replaceString (cmd, "${ADMIN_DIR}", ADMIN_DIR);
        if (EXEC_PREFIX != null && !"".equals (EXEC_PREFIX))
            cmd = EXEC_PREFIX + ' ' + cmd;

        // Splits on whitespace, so a script path with spaces would break apart; only arg stays
        // whole. Example: prefix nice, script ${ADMIN_DIR}/abort/abort_svc.sh and arg --svc_name=a
        // b give n = 2 and argv [nice, <dir>/abort/abort_svc.sh, --svc_name=a b].
        StringTokenizer st   = new StringTokenizer (cmd);
        int             n    = st.countTokens();
        String[]        argv = new String[arg != null ? n + 1 : n];
        for (int i = 0; i < n; i++)
            argv[i] = st.nextToken();
        if (arg != null) {
            argv[n] = arg;
            // cmd is extended only so the log header shows the full command line.
            cmd = cmd + ' ' + arg;
        }

        // No exit status is read; only exceptions from starting the process or reading its output
        // reach the caller.
        Process                  p      = Runtime.getRuntime().exec (argv);
        BufferedReader           is     = 
            new BufferedReader  (new InputStreamReader (p.getInputStream()));
        BufferedReader           errs   = 
            new BufferedReader  (new InputStreamReader (p.getErrorStream()));
        String                   line   = null;
        StringBuffer             buf    = new StringBuffer (10000);

        buf.append ("execution of " + cmd
                    + "\n\nstderr\n==========================\n\n");

        // All of stderr is read first; stdout is read only after stderr ends.
        while ((line = errs.readLine()) != null) {
            buf.append (line);
            buf.append ("\n");
        }

        buf.append ("\n\nstdout\n==========================\n\n");

        while ((line = is.readLine()) != null) {
            buf.append (line);
            buf.append ("\n");
        }

        is.close();
        errs.close();

        // The whole transcript is written as one info entry.
        logger.info (buf.toString());
    }

    /*****************************************************************************
     RECEIVED RESULT CODE
     */
    public void receivedCmd (String rc) {
        System.out.println ("== received " + rc);
    }

    /*****************************************************************************
     SEND REMOTE VALUE
     */
    public RemoteValue sendRV (RemoteValue rv) {
        System.out.println (rv);
        return rv;
    }

    /*****************************************************************************
     MAIN
     */
    public static void main (String args[]) {
        TrigoModule.setModule ("admin");

        try {
            String adminname = RMIUtils.getAdminShortNameOnHost ("localhost");
            // The port key is the short name plus _rmi_port; the 0 passed to checkInt is its
            // fallback.
            int    port      = StringUtils.checkInt (Configuration.getValue (adminname + "_rmi_port"), 0);
            // No reference is kept; the exported object goes on serving calls after main returns.
            new Admin (adminname, port);
        }
        catch (Exception e) {
            System.out.println ("Error binding Admin. Exiting.");
            System.out.println (e);
            // Exits with status 0 even when binding fails.
            System.exit (0);
        }
    }


}
