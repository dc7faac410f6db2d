/*
 * A command-line administration tool that turns -cmd, -host, -svc, -type and -thread arguments
 * into operations on RMI-bound services and prints the resulting RemoteValue to standard error.
 * main checks the arguments, then either calls a helper directly or goes through execCmdOnSvc,
 * which picks a helper by the command's number. Stop, status and check resolve the short service
 * name to its full bound name and call the service itself. Start and abort instead call the admin
 * agent registered on the target host. Each helper first checks the reached object with
 * RMIUtils.checkSvc and reports failures as RemoteValue results instead of throwing.
 */
package sollaro.common;

import austin.enum_.gen.AdminCheckEnum;
import austin.enum_.gen.AdminCmdEnum;
import austin.enum_.gen.AdminSvcTypeEnum;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

import sollaro.interfaces.IRemoteAdmin;
import sollaro.interfaces.IRemoteSvc;
import sollaro.util.RMIUtils;
import sollaro.util.RemoteValue;
import sollaro.util.SvcProxy;

/**
 * <code>RootAdmin</code> provides control over the application at the server level by
 * connecting to the right admin agents.
 */


public class RootAdmin
{
    /**
     * cvsTagName/cvsHeader is used to store file version
     */
    private final static String      cvsHeader = "$Header: //depot/dev/release/4_1_0/product/src/java/sollaro/common/RootAdmin.java#9 $";
    private final static String      cvsTagName = "$Name:  $";
    /**
     * Read once when the class loads. It is printed in front of ADMIN_PROPERTIES to show the
     * config path, so an unset property shows up in the usage text as "null".
     */
    private static final String      TOP = System.getProperty("TOP");
    private static final String      ADMIN_PROPERTIES = Const.FILE_ADMIN_PROPERTIES;
    private static final String      ROOT_HOST = "_ROOT_";

    /**
     * Print usage information for this class
     * @param exitCode
     */
    public static void printUsage(int exitCode) {
        // number of the current usage entry
        int currArg = 1;

        // The text is built in two parts around the host list, because the hosts are known only at
        // run time. currArg numbers each entry as it is appended, so the entries read 1/, 2/, and
        // so on.
        System.err.print(
            new StringBuffer("Usage: RootAdmin -cmd=<cmd>")
                .append(" [-host=<host>]")
                .append(" [-svc=<svc name>]")
                .append(" [-type=<type>]\n")
                .append("See config file: ")
                    .append(TOP)
                    .append(ADMIN_PROPERTIES)
                    .append('\n')

                .append(currArg++)
                .append("/ to start a service: -cmd=")
                    .append(AdminCmdEnum.START_ENUM.getNonLocalizedString())
                    .append(" -host=<host> -svc=<svc name>")
                    .append(" -type=<svc type>")
                    .append("\n   where <svc type> is:")
                    .append("\n\t -")
                    .append(AdminSvcTypeEnum.SCHEDULER_ENUM.getNonLocalizedString())
                    .append("\n\t -")
                    .append(AdminSvcTypeEnum.EVENTPROCESSOR_ENUM.getNonLocalizedString())
                    .append("\n\t -")
                    .append(AdminSvcTypeEnum.WORKFLOW_ENUM.getNonLocalizedString())
                    .append("\n\t -")
                    .append(AdminSvcTypeEnum.QUEUEMANAGER_ENUM.getNonLocalizedString())
                    .append("\n\t -")
                    .append(AdminSvcTypeEnum.APPSVR_ENUM.getNonLocalizedString())
                    .append("\n   and <host> is:")
                    .toString()
        );

        // print the list of hosts
        String[] list = RMIUtils.getListOfHosts();
        // When no host list is available the loop is skipped and nothing is printed after "and
        // <host> is:".
        for (int index = 0; list != null && index<list.length; index++) {
            System.err.print(
                new StringBuffer("\n\t -")
                    .append(list[index])
                    .toString()
            );
        }
        System.err.println(
            new StringBuffer("\n")
                .append(currArg++)
                .append("/ to stop a service: -cmd=")
                    .append(AdminCmdEnum.STOP_ENUM.getNonLocalizedString())
                    .append(" -svc=<svc name>")
                    .append('\n')

                .append(currArg++)
                .append("/ to stop a thread: -cmd=")
                    .append(AdminCmdEnum.STOP_THREAD_ENUM.getNonLocalizedString())
                    .append(" -svc=<svc name>")
                    .append(" -thread=<thread number>")
                    .append('\n')

                .append(currArg++)
                .append("/ to abort a service: -cmd=")
                    .append(AdminCmdEnum.ABORT_ENUM.getNonLocalizedString())
                    .append(" -svc=<svc name>")
                    .append('\n')

                .append(currArg++)
                .append("/ to check a service: -cmd=")
                    .append(AdminCmdEnum.CHECK_ENUM.getNonLocalizedString())
                    .append(" -svc=<svc name>")
                    .append('\n')

                .append(currArg++)
                .append("/ to get the status of a service: -cmd=")
                    .append(AdminCmdEnum.STATUS_ENUM.getNonLocalizedString())
                    .append(" -svc=<svc name>")
                    .append('\n')

                .append(currArg++)
                .append("/ to get the list of services: -cmd=")
                    .append(AdminCmdEnum.RMI_STATUS_ENUM.getNonLocalizedString())
                    .append('\n')

                .append(currArg++)
                .append("/ to unbind a service: -cmd=")
                    .append(AdminCmdEnum.UNBIND_ENUM.getNonLocalizedString())
                    .append(" -svc=<svc name>")
                    .append('\n')

                .append(currArg++)
                .append("/ to stop all local services: -cmd=")
                    .append(AdminCmdEnum.STOP_LOCAL_ENUM.getNonLocalizedString())
                    .toString()
        );

        // printUsage never returns. main relies on this: code after each printUsage(0) call
        // assumes the missing argument was supplied. Every usage error exits with code 0.
        System.exit(exitCode);
    }

    /**
     * Builds a newline-terminated listing of every bound full name. For example, names "a" and "b"
     * give "a\nb\n". A null or empty list gives "no objects bound". The result is always flagged
     * as successful.
     */
    public static RemoteValue getRMIStatus() {
        String title = "rmistatus";

        // get the list of bounded objects
        ArrayList tmp = RMIUtils.findSvcFullNames();

        // get the string status
        String status = "";
        if ( tmp != null && tmp.size() != 0) {
            for (int index=0; index<tmp.size(); index++) {
                String line = (String)tmp.get(index);
                status = new StringBuffer()
                    .append(status)
                    .append(line)
                    .append('\n')
                    .toString();
            }
        } else {
            status = "no objects bound";
        }

        return new RemoteValue(title, true, status, null);
    }

    /**
     * The outcome is reported as successful as soon as RMIUtils.unbindLocalSvc returns. There is
     * no catch here, so an unchecked exception from the unbind reaches the caller instead of
     * becoming a RemoteValue.
     */
    public static RemoteValue unbindLocalSvc(String svc) {
        String title = new StringBuffer("unbind local service '")
            .append(svc)
            .append('\'')
            .toString();

        // unbind the service
        RMIUtils.unbindLocalSvc(svc);

        return new RemoteValue(title,
            true,
            new StringBuffer("local service '")
                .append(svc)
                .append("' unbound")
                .toString()
        );
    }

    /**
     * The short name is resolved to a full name, the stub is fetched and checked, and the remote
     * status is asked for only when the check says RUNNING. Any other state gives a failed result
     * such as "service 'x' is <state>". An exception gives a result that carries the exception.
     */
    public static RemoteValue getSvcStatus(String svc) {

        String title = new StringBuffer("status on '")
            .append(svc)
            .append('\'')
            .toString();

        try {
            // get the remote status of the services
            IRemoteSvc remote
                = RMIUtils.getSvc(RMIUtils.findSvcFullName(svc));
            AdminCheckEnum status = RMIUtils.checkSvc(remote);

            if (status == AdminCheckEnum.RUNNING_ENUM) {
                return new RemoteValue(
                    title,
                    true,
                    remote.getSvcStatus()
                );
            }

            return new RemoteValue(
                title,
                false,
                new StringBuffer("service '")
                    .append(svc)
                    .append("' is ")
                    .append(status.getNonLocalizedString()).toString()
            );
        } catch (Exception e) {
            return new RemoteValue(title, e);
        }
    }

    /**
     * Resolves the short name to its full bound name and delegates. A thread of -1 targets the
     * whole service rather than one thread.
     */
    public static RemoteValue stopSvc(String svc,
                                      int thread) {
        return stopSvc(svc, RMIUtils.findSvcFullName(svc), thread);
    }

    /**
     * Takes the full name explicitly so stopLocal can stop the exact entry it enumerated, without
     * resolving the short name again.
     */
    private static RemoteValue stopSvc(String svc, String fullSvcName,
                                      int thread) {

        // define the command understudy
        String cmd = new StringBuffer("stop ")
            .append((-1 != thread)
                ? new StringBuffer("thread ")
                    .append(thread)
                    .append(" on")
                    .toString()
                : "service"
            ).toString();

        // The title depends on the thread: thread 3 on "svc" gives "stop thread 3 on 'svc'", while
        // -1 gives "stop service 'svc'". The thread value, -1 included, is passed unchanged to
        // remote.stopSvc.
        String title = new StringBuffer(cmd)
            .append(" '")
            .append(svc)
            .append('\'')
            .toString();

        try {
            // get the remote service and check it
            IRemoteSvc remote
                = RMIUtils.getSvc(fullSvcName);
            AdminCheckEnum status = RMIUtils.checkSvc(remote);

            // if service is running
            if (status == AdminCheckEnum.RUNNING_ENUM) {

                // we'll apply the command on it
                return new RemoteValue(
                    title,
                    true,
                    remote.stopSvc(thread)
                );
            }

            return new RemoteValue(
                title,
                false,
                new StringBuffer("service '")
                    .append(svc)
                    .append("' is ")
                    .append(status.getNonLocalizedString()).toString()
            );
        } catch (Exception e) {
            return new RemoteValue(title, e);
        }
    }

    /**
     * Success is true for every state the check returns, because the state itself is the answer.
     * Only an exception during lookup or check produces a failed result.
     */
    public static RemoteValue checkSvc(String svc) {
        String title = new StringBuffer("check on '")
            .append(svc)
            .append('\'')
            .toString();

        // check the status of the service
        try {
            AdminCheckEnum status
                = RMIUtils.checkSvc(RMIUtils.getSvc(RMIUtils.findSvcFullName(svc)));

            return new RemoteValue(
                title,
                true,
                new StringBuffer("service '")
                    .append(svc)
                    .append("' is ")
                    .append(status.getNonLocalizedString())
                    .toString()
            );
        } catch (Exception e) {
            return new RemoteValue(title, e);
        }
    }

    /**
     * Unlike stop, abort goes through the admin agent on the service's host. The host comes from
     * the full bound name via SvcProxy, and the agent's short name comes from
     * RMIUtils.getAdminShortNameOnHost. A full name that cannot be found fails before any remote
     * call.
     */
    public static RemoteValue abortSvc(String svc) {
        String title = new StringBuffer("abort '")
            .append(svc)
            .append('\'')
            .toString();

        // get the complete name of the service
        String fullSvcName = RMIUtils.findSvcFullName(svc);

        // we may not locate the service
        if (null == fullSvcName) {
            return new RemoteValue(
                title, false,
                "can not locate service"
            );
        }

        try {
            // get the full host name
            String fullHostName
                = (new SvcProxy(fullSvcName)).getHost();

            // get the local admin agent on the host
            String adminName = RMIUtils.getAdminShortNameOnHost(fullHostName);

            // abort the service through the remote admin
            IRemoteSvc admin = RMIUtils.getSvc(
                fullHostName,
                adminName,
                0
            );
            // The agent must be RUNNING before it is cast to IRemoteAdmin and asked to abort. A
            // failed cast raises an exception, which is caught below and reported. The agent
            // receives the short name, not the full one.
            AdminCheckEnum status = RMIUtils.checkSvc(admin);

            // if admin is not available
            if (status != AdminCheckEnum.RUNNING_ENUM) {
                return new RemoteValue(
                    title,
                    false,
                    new StringBuffer("admin '")
                        .append(adminName)
                        .append("' is ")
                        .append(status.getNonLocalizedString())
                        .toString()
                );
            }

            // we'll apply the command on it
            return ((IRemoteAdmin) admin).abortSvc(svc);
        } catch (Exception e) {
            return new RemoteValue(title, e);
        }
    }

    /**
     * Checks run in order: a null type, then a missing host list, then an invalid host. Each
     * returns a failed result before any remote call is made.
     */
    public static RemoteValue startSvc(String svc,
                                       String host,
                                       AdminSvcTypeEnum type) {
        String title = new StringBuffer("starting '")
            .append(svc)
            .append('\'')
            .toString();

        // check the type of the service
        if (null == type) {
            return new RemoteValue(
                title, false, "invalid service type"
            );
        }

        // check the list of hosts
        if (null == RMIUtils.getListOfHosts()) {
            return new RemoteValue(
                title,
                false,
                "can not find list of hosts"
            );
        }

        // check the host name
        try {
            // The return value is ignored here: the call serves only to throw on a bad host. Any
            // exception in this block, including one from getAppSvrShortNameOnHost, is reported as
            // "invalid host name".
            RMIUtils.checkValidHostName(host);

            // if the service is an AppSvr
            if (type == AdminSvcTypeEnum.APPSVR_ENUM) {
                // get the short service name
                svc = RMIUtils.getAppSvrShortNameOnHost(host);
                // For an application server, the name given by the caller is replaced by the app
                // server's short name on that host. The title is rebuilt so messages show the name
                // actually started.
                title = new StringBuffer("starting '")
                    .append(svc)
                    .append('\'')
                    .toString();
            }
        } catch (Exception e) {
            return new RemoteValue(
                title, false, "invalid host name"
            );
        }

        try {
            // get the local admin agent on the host
            String adminName
                = RMIUtils.getAdminShortNameOnHost(host);
            IRemoteSvc admin = RMIUtils.getSvc(
                host,
                adminName,
                0
            );
            AdminCheckEnum status = RMIUtils.checkSvc(admin);

            // if admin is not available
            if (status != AdminCheckEnum.RUNNING_ENUM) {
                return new RemoteValue(
                    title,
                    false,
                    new StringBuffer("admin '")
                        .append(adminName)
                        .append("' is ")
                        .append(status.getNonLocalizedString())
                        .toString()
                );
            }

            // we'll apply the command on it
            return ((IRemoteAdmin) admin).startSvc(svc, type.num);
        } catch (Exception e) {
            return new RemoteValue(title, e);
        }
    }

    public static RemoteValue execCmdOnSvc(String svc,
                                           AdminCmdEnum cmd) {
        // Host and type are null and thread is -1, so a start command sent through this overload
        // fails with "invalid service type".
        return RootAdmin.execCmdOnSvc(svc,cmd,null, null, -1);
    }

    /**
     * Dispatches on cmd.num: 0 start, 1 stop the whole service, 2 stop one thread, 3 abort, 4
     * status, 5 check. Host, type and thread are used only by the commands that need them.
     */
    public static RemoteValue execCmdOnSvc(String svc,
                                           AdminCmdEnum cmd,
                                           String host,
                                           AdminSvcTypeEnum svcType,
                                           int thread) {
        RemoteValue result = null;

        // check the incoming command
        if (null == cmd) {
            return new RemoteValue(
                "invalid command", false, "invalid command"
            );
        }

        // according to the command, we take some action
        switch (cmd.num) {

            // we start a service
            case 0:
                result = RootAdmin.startSvc(svc, host, svcType);
                break;

            // we stop a service
            case 1:
                result = RootAdmin.stopSvc(svc, -1);
                break;

            // we stop a thread
            case 2:
                result = RootAdmin.stopSvc(svc, thread);
                break;

            // we abort a service
            case 3:
                result = RootAdmin.abortSvc(svc);
                break;

            // we get the status of a service
            case 4:
                result = RootAdmin.getSvcStatus(svc);
                break;

            // we check a service
            case 5:
                result = RootAdmin.checkSvc(svc);
                break;

            // Codes not handled here, such as unbind and list, are answered with a failed result
            // rather than an exception.
            default:
                result = new RemoteValue(
                    cmd.getNonLocalizedString(),
                    false,
                    "command not supported"
                );
                break;
        }

        return result;
    }

    /**
     * Stops every bound service whose host matches the local host. Each result is printed as it
     * comes, and nothing is returned, so main has nothing further to print for this command.
     */
    public static void stopLocal() {

        // set the result
        RemoteValue result = null;

        // check the host name
        String host = null;
        try {
            // The normalized name returned here is the comparison key. Each service's host is
            // passed through the same function before the equals test, so differently written
            // names of the same host still match.
            host = RMIUtils.checkValidHostName(
                "localhost"
            );
        } catch (Exception e) {
            System.err.println("invalid host name");
            return;
        }

        // for all the registered services
        ArrayList tmp = RMIUtils.findSvcFullNames();
        if ( tmp != null ) {
            for (int index=0; index<tmp.size(); index++) {
                // get the prx'ed svc name
                String svc = (String)tmp.get(index);
                SvcProxy proxy = new SvcProxy(svc);

                try {
                    // we check that the host is the local host
                    if( host.equals(
                        RMIUtils.checkValidHostName(proxy.getHost())
                    )) {
                        // Each stop uses the full bound name, so only the local entry is stopped
                        // even when its short name is also bound on another host.
                        result = stopSvc(proxy.getShortName(), svc, -1);
                        if (result != null) System.err.println(result);
                    }
                } catch (Exception e) {
                    // A failure on one entry, such as an unresolvable host, skips only that entry
                    // and does not stop the loop.
                    continue; // skip services that can not be checked
                }
            }
        }
    }

    /**
    * Main method.
    * @param argv Array of arguments
    */
    public static void main(String argv[]) {
        // store the parameters
        HashMap env = TestUtils.parseInputParameters(argv);

        // set the value to the checked parameters
        String cmd  = StringUtils.checkString(
            (String)env.get("cmd"), null);
        String host = StringUtils.checkString(
            (String)env.get("host"), null);
        String type = StringUtils.checkString(
            (String)env.get("type"), null);
        String svc  = StringUtils.checkString(
            (String)env.get("svc"), null);
        // -2 marks a missing thread number. It is distinct from -1, which stopSvc treats as the
        // whole service.
        int thread = StringUtils.checkInt(
            (String)env.get("thread"), -2);
        // With no command, the usage text is printed and the JVM exits.
        if (null == cmd) printUsage(0);

        AdminSvcTypeEnum svcType = AdminSvcTypeEnum.getEnumFromStrValue(type);
        AdminCmdEnum command = AdminCmdEnum.getEnumFromStrValue(cmd);
        // An unknown command also exits through printUsage, so command is never null once the
        // switch is reached.
        if (null == command) {
            System.err.println("Unknown command '"+cmd+'\'');
            printUsage(0);
        }

        // set the result
        RemoteValue result = null;

        // according to the command, we take some action
        switch (command.num) {

            // commands requiring a service name
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Commands 0 to 5 all need a service name. The checks run one after another and
                // each may exit, so by the execCmdOnSvc call every argument its command needs is
                // present.
                if (null == svc) {
                    System.err.println("Need a service for this command");
                    printUsage(0);
                }
                // Start additionally needs a host and a recognized service type.
                if (
                    command.num == 0
                    && (null == host || null == svcType)
                ) {
                    System.err.println(
                        "Need a hostname and a valid service type"
                        + " for this command"
                    );
                    printUsage(0);
                }
                // Stopping a thread needs an explicit -thread value. Without one, the -2 default
                // would remain.
                if (
                    command.num == 2
                    && -2 == thread
                ) {
                    System.err.println(
                        "Need a thread number for this command"
                    );
                    printUsage(0);
                }
                // Host, type and thread are passed for every command in this group. execCmdOnSvc
                // uses only the ones the chosen command needs.
                result = RootAdmin.execCmdOnSvc(svc, command, host,
                        svcType, thread);
                break;

            // unbind a local service
            case 6:
                if (null == svc) {
                    System.err.println("Need a service for this command");
                    printUsage(0);
                }
                result = RootAdmin.unbindLocalSvc(svc);
                break;

            // list the bound services
            case 7:
                result = RootAdmin.getRMIStatus();
                break;

            // stop all local services
            case 9:
                // stopLocal prints its own results, so result stays null and nothing more is
                // printed.
                RootAdmin.stopLocal();
                break;

            // Any other command number, such as 8, is answered with "command not supported".
            default:
                result = new RemoteValue(
                    command.getNonLocalizedString(),
                    false,
                    "command not supported"
                );
                break;
        }

        if (result != null) System.err.println(result);

        // The exit code is 0 whether or not the printed result reports success.
        System.exit(0); // success
    }
}
