/*
 * Checks outbound delivery through the queuemgr classes against loopback servers. handleOutBound
 * sends a document to both an FTP and an email distribution. Distributor.execute handles a message
 * with no documents for a staging area and a catalog upload, and a catalog upload to an
 * unreachable URL must throw. Distributions come from distribution and are committed after their
 * type-specific fields are set. ftpServer starts an FtpServer with one writable user, localCopies
 * counts files of one name in a folder tree, and delivery tests switch remoteDelivery off again in
 * finally.
 */
package welvelix;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.enum_.gen.LocModeEnum;
import austin.util.Configuration;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import javax.mail.internet.MimeMessage;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

import selnovel.interfaces.IDoc;
import sollaro.ServiceHarness;
import welvelix.ariba.CatalogUploadRequest;
import welvelix.common.Distribution;
import welvelix.queuemgr.Distributor;
import welvelix.queuemgr.QueMgrDaemon;
import welvelix.queuemgr.QueueMgr;

/**
 * QueueMgr.handleOutBound delivers a document to an FTP distribution (loopback FTP server on
 * port 21, the port FTPBean uses) and to an email distribution (loopback SMTP server).
 */
public class QueueMgrTest {

    @Test
    public void deliversDocumentByFtpAndEmail() throws Exception {
        String name = "out" + System.currentTimeMillis();
        // A per-run folder under tmp_dir is the FTP user's home, so the uploaded file can be read
        // back from disk.
        File home = new File(Configuration.getValue("tmp_dir"), name);
        home.mkdirs();
        FtpServer ftp = ftpServer(name, home);
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
        smtp.start();
        ServiceHarness.remoteDelivery(true);
        try {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
            Distribution byFtp = distribution(ctx, name + "f", LocModeEnum.FTP_ENUM.db);
            byFtp.setHostname("localhost");
            byFtp.setUserid(name);
            byFtp.setPassword("pw");
            byFtp.setPath("/");
            byFtp.commitToDb(ctx);
            Distribution byMail = distribution(ctx, name + "m", LocModeEnum.EMAIL_ENUM.db);
            byMail.setEmail(name + "@localhost");
            byMail.commitToDb(ctx);
            ctx.getDBContext().useTransaction();
            IDoc doc = ctx.getDocStoreMgr().create("/public_html/" + name + ".csv");
            doc.setContent("a,b\n1,2\n");
            ctx.getDBContext().commit();

            // Both distribution ids are joined with | so that one call delivers to both.
            assertTrue(QueueMgr.handleOutBound(ctx, new IDoc[] { doc },
                byFtp.getDistributionId() + "|" + byMail.getDistributionId(), null, "here it is"));
            File sent = new File(home, name + ".csv");
            // Delivery can finish after handleOutBound returns, so this waits up to 100 times 200
            // ms, about 20 seconds, until the file has bytes and a message has arrived.
            for (int i = 0; i < 100 && !(sent.length() > 0 && smtp.getReceivedMessages().length > 0); i++)
                Thread.sleep(200);
            // ISO-8859-1 maps each byte to one char, so the comparison checks the bytes unchanged.
            assertEquals("a,b\n1,2\n", new String(Files.readAllBytes(sent.toPath()), "ISO-8859-1"));
            MimeMessage[] got = smtp.getReceivedMessages();
            assertEquals(1, got.length);
            assertEquals(name + "@localhost", got[0].getAllRecipients()[0].toString());
            assertTrue(got[0].getSubject(), got[0].getSubject().contains(name + ".csv"));
            // the copy downloaded for the FTP upload is removed afterwards
            File local = new File(System.getProperty("TOP"), "public_html/created_files/distributor");
            // Waits up to 50 times 200 ms, about 10 seconds, for the local copy to be removed.
            for (int i = 0; i < 50 && localCopies(local, name + ".csv") > 0; i++)
                Thread.sleep(200);
            assertEquals(0, localCopies(local, name + ".csv"));
        } finally {
            ServiceHarness.remoteDelivery(false);
            smtp.stop();
            ftp.stop();
        }
    }

    /** A message without documents to a staging area and a catalog upload goes through execute. */
    @Test
    public void distributesMessageWithoutDocuments() throws Exception {
        String name = "msg" + System.currentTimeMillis();
        ServiceHarness.remoteDelivery(true);
        try {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
            Distribution staging = distribution(ctx, name + "s", LocModeEnum.STAGING_AREA_ENUM.db);
            staging.setPath("/staging/" + name + "/");
            staging.commitToDb(ctx);
            Distribution upload = distribution(ctx, name + "a", LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM.db);
            upload.commitToDb(ctx);
            HashMap params = new HashMap();
            // Both ids go in one |-joined string under the distribution-ids key, with a message
            // text but no documents.
            params.put(QueMgrDaemon.sDIST_IDS, staging.getDistributionId() + "|" + upload.getDistributionId());
            params.put(QueMgrDaemon.sDYN_MESSAGE, "nothing attached");
            assertTrue(new Distributor().execute(ctx, params));
        } finally {
            ServiceHarness.remoteDelivery(false);
        }
    }

    /** A catalog upload whose URL cannot be reached fails instead of returning as a sent one does. */
    @Test
    public void catalogUploadToUnreachableUrlFails() throws Exception {
        // The static delivery flag is set through reflection and cleared in finally, so later
        // tests find it off.
        java.lang.reflect.Field on = CatalogUploadRequest.class.getDeclaredField("m_bRemoteMessageDelivery");
        on.setAccessible(true);
        on.setBoolean(null, true);
        File catalog = File.createTempFile("catalog", ".cif");
        try {
            CatalogUploadRequest cur = new CatalogUploadRequest();
            // Port 1 on the loopback address is expected to refuse the connection, so send has to
            // throw AustinException; returning normally reaches fail.
            cur.send(cur.buildRequest("c", "d", "NetworkID", "id", "secret", "new", "false"), catalog.getPath(), "http://127.0.0.1:1/");
            fail("the upload failure was not reported");
        } catch (AustinException expected) {
        } finally {
            on.setBoolean(null, false);
            catalog.delete();
        }
    }

    /**
     * Recurses into subfolders and counts each file whose name equals name exactly; a folder that
     * is missing or cannot be listed gives null from listFiles and counts zero.
     */
    static int localCopies(File dir, String name) {
        int n = 0;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            n += files[i].isDirectory() ? localCopies(files[i], name) : files[i].getName().equals(name) ? 1 : 0;
        return n;
    }

    /**
     * Sets only company, name and type; callers add the type-specific fields and commit.
     */
    private static Distribution distribution(AustinContext ctx, String name, String type) {
        Distribution d = new Distribution();
        d.setCompanyId(ctx.getCompanyId());
        d.setName(name);
        d.setType(type);
        return d;
    }

    static FtpServer ftpServer(String user, File home) throws Exception {
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        BaseUser u = new BaseUser();
        u.setName(user);
        u.setPassword("pw");
        u.setHomeDirectory(home.getPath());
        u.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(u);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }
}
