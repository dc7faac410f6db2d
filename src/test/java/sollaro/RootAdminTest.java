/*
 * Binds an EventProcessor under a time-based name in the loopback registry, then drives RootAdmin
 * against it: the list must show it, and check, status and stop must report it running and then
 * stopped. After unbinding, check must report it not found and stop must return a false status.
 */
package sollaro;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.event.EventProcessor;

import org.junit.BeforeClass;
import org.junit.Test;

import sollaro.common.RootAdmin;
import sollaro.util.RemoteValue;

/** RootAdmin on a service bound in a loopback registry: list, check, status, stop, unbind. */
public class RootAdminTest {

    @BeforeClass
    public static void registry() throws Exception {
        ServiceHarness.startRegistry();
    }

    @Test
    public void listsChecksAndStopsBoundService() throws Exception {
        String name = "evp" + System.currentTimeMillis();
        // Constructing the processor binds it, which is how the listing below finds
        // "/eventprocessor/<name>".
        EventProcessor svc = new EventProcessor(name, 0, new AustinContext());

        RemoteValue list = RootAdmin.getRMIStatus();
        assertTrue(list.getStringStatus(), list.getStringStatus().contains("/eventprocessor/" + name));
        assertEquals("service '" + name + "' is running", RootAdmin.checkSvc(name).getStringStatus());
        RemoteValue status = RootAdmin.getSvcStatus(name);
        assertTrue(status.toString(), status.getStatus());
        RemoteValue stop = RootAdmin.stopSvc(name, -1);
        assertEquals("event processor stopped", stop.getStringStatus());

        RootAdmin.unbindLocalSvc(name);
        assertEquals("service '" + name + "' is not found", RootAdmin.checkSvc(name).getStringStatus());
        // Once the name is unbound, stopSvc has nothing to reach and returns a false status.
        assertFalse(RootAdmin.stopSvc(name, -1).getStatus());
    }
}
