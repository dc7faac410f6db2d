package sollaro;

import austin.context.ThreadResource;
import austin.util.Configuration;
import austin.util.FuzaoThread;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.security.Permission;

import ralsanix.common.Scheduler;
import sollaro.interfaces.IRemoteSvc;
import welvelix.queuemgr2.QueueManager;

/**
 * Test helper (not a test): an RMI registry on a free loopback port, set as rmi_port before
 * sollaro.util.RMIUtils reads it, and a service's loop run on its own thread the way main runs
 * it after the licence check, with the loop's final System.exit refused.
 */
public final class ServiceHarness {
    private static int port;
    private static Registry registry;

    /** Starts the loopback registry once; it ends with the test JVM. */
    public static synchronized void startRegistry() throws Exception {
        final InetAddress lo = InetAddress.getLoopbackAddress();
        // A zero port means the registry has not started yet; later calls return at once, since
        // the socket factory can be set only once per JVM.
        if (port == 0) {
            RMISocketFactory.setSocketFactory(new RMISocketFactory() {
                public Socket createSocket(String host, int p) throws IOException {
                    return new Socket(host, p);
                }
                public ServerSocket createServerSocket(int p) throws IOException {
                    // Server sockets listen on loopback only, with a backlog of 50.
                    return new ServerSocket(p, 50, lo);
                }
            });
            // Port 0 lets the system pick a free port, and the socket is closed at once so the
            // registry can take that port.
            ServerSocket s = new ServerSocket(0, 1, lo);
            port = s.getLocalPort();
            s.close();
            Configuration.props.setProperty("rmi_port", String.valueOf(port));
            registry = LocateRegistry.createRegistry(port);
        }
    }

    /**
     * Runs the service's private loop method on a new thread registered like main's thread. main
     * runs the loop once in a fresh JVM, where the static run flags of the scheduler and the queue
     * manager start true; stopSvc clears them for good, so an earlier test's stop is undone here.
     */
    public static Thread runLoop(final Object svc, final String loop, final Object... args) throws Exception {
        if (svc instanceof Scheduler) Scheduler.schedulerRunning = true;
        if (svc instanceof QueueManager) QueueManager.qmgrRunning = true;
        final Method m = findMethod(svc.getClass(), loop);
        // The loop methods are private.
        m.setAccessible(true);
        // Every permission is granted except exit, so the loop's System.exit throws
        // SecurityException and ends the invoke.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int status) { throw new SecurityException("exit refused in test"); }
        });
        Thread t = new Thread(loop) {
            public void run() {
                // The thread is registered the way main's thread is before the loop runs.
                FuzaoThread.registerThreadWithPool(loop, "system", true);
                try {
                    m.invoke(svc, args);
                } catch (Exception endsWithRefusedExit) {
                } finally {
                    // main's JVM ends here; in the test JVM the loop's transaction (the event
                    // processor leaves one open) must give its pooled connection back
                    ThreadResource.cleanUpResourcesForThread(FuzaoThread.getCurrentThreadName());
                }
            }
        };
        // Daemon, so a loop that never ends cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Stops the service as RootAdmin does (stopSvc(-1)) and waits for its loop to end. */
    public static void stop(IRemoteSvc svc, Thread loop) throws Exception {
        svc.stopSvc(-1);
        // This waits at most 30 seconds; the security manager is removed even if the loop is still
        // running.
        loop.join(30000);
        System.setSecurityManager(null);
    }

    /**
     * Sets remote_message_delivery, and the copies that EmailBean, FTPBean and Distributor took of
     * it when they loaded (an earlier test may have loaded them with the setting off).
     */
    public static void remoteDelivery(boolean on) throws Exception {
        Configuration.props.setProperty("remote_message_delivery", on ? "on" : "off");
        String[] holders = { "austin.util.EmailBean", "austin.util.FTPBean", "welvelix.queuemgr.Distributor" };
        for (String h : holders) {
            // The fields are static, hence the null target below.
            Field f = Class.forName(h).getDeclaredField("m_bRemoteMessageDelivery");
            f.setAccessible(true);
            f.setBoolean(null, on);
        }
    }

    /**
     * Returns the first declared method with that name; overloads are not told apart, and
     * superclasses are not searched.
     */
    private static Method findMethod(Class c, String name) {
        for (Method m : c.getDeclaredMethods())
            if (m.getName().equals(name)) return m;
        throw new IllegalArgumentException(name);
    }
}
