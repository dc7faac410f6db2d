/*
 * Starts the servlet host in-process on the configured app server port and binds a RemoteTomcat
 * under the host's RMI short name. It then asks RootAdmin to stop that name. The test waits until
 * HTTP requests to the host are refused and the name is gone from the registry. The remote object
 * is unexported at the end whatever the outcome.
 */
package renravio;

import static org.junit.Assert.*;

import austin.appsvr.current.admin.AustinContextInterceptor;
import austin.appsvr.current.admin.RemoteTomcat;
import austin.util.Configuration;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.server.UnicastRemoteObject;

import org.apache.tomcat.startup.Main;
import org.junit.Test;

import sollaro.ServiceHarness;
import sollaro.common.RootAdmin;
import sollaro.util.RMIUtils;

/**
 * The app server started by the servlet host's Main and stopped over RMI: RemoteTomcat, bound the
 * way AustinContextInterceptor.engineInit binds it after the licence check, stops the host.
 */
public class AppServerControlTest {

    private static int status(String url) throws IOException {
        // getResponseCode throws IOException once the host no longer accepts connections, which
        // the stop loop treats as stopped.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void rootAdminStopsTheAppServer() throws Exception {
        ServiceHarness.startRegistry();
        String port = Configuration.getValue("appsvr_port");
        String url = "http://localhost:" + port + "/servlet/SpellService?action=get_options";
        // The webapp directory comes from the TOP system property, and the port from the
        // appsvr_port setting that the URL above also uses.
        Main.main(new String[] { "start", "-port", port, "-webapp", System.getProperty("TOP") + "/etc/appsvr" });
        String name = RMIUtils.getAppSvrShortNameOnHost("localhost");
        RemoteTomcat rt = new RemoteTomcat(name, 0, new AustinContextInterceptor());
        try {
            assertEquals(200, status(url));
            assertEquals("tomcat will stop in 5 seconds", RootAdmin.stopSvc(name, -1).getStringStatus());
            // Polls every 500 ms for up to 30 s, until a request is refused.
            long end = System.currentTimeMillis() + 30000;
            boolean stopped = false;
            while (!stopped && System.currentTimeMillis() < end) {
                Thread.sleep(500);
                try {
                    status(url);
                } catch (IOException refused) {
                    stopped = true;
                }
            }
            assertTrue(stopped);
            assertNull(RMIUtils.findSvcFullName(name));
        } finally {
            // A forced unexport ends the remote object even if the stop did not happen.
            UnicastRemoteObject.unexportObject(rt, true);
        }
    }
}
