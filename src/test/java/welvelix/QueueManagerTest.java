package welvelix;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.LocModeEnum;
import austin.gendb.GenQmgMquQueueDefinition;
import austin.gendb.GenQmgMquQueueDefinitionTable;
import austin.util.Configuration;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.ftpserver.FtpServer;
import org.junit.BeforeClass;
import org.junit.Test;

import sollaro.ServiceHarness;

import welvelix.common.Distribution;
import welvelix.queuemgr2.QueueManager;

/**
 * The queue manager's loop (what main runs after the licence check) sends a queued email task to
 * a loopback SMTP server (smtp_address, port 25) and marks the task done.
 */
public class QueueManagerTest {

    @BeforeClass
    public static void registry() throws Exception {
        ServiceHarness.startRegistry();
    }

    @Test
    public void sendsQueuedEmailAndMarksTaskDone() throws Exception {
        ServiceHarness.remoteDelivery(true);
        String name = "qmgr" + System.currentTimeMillis();
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
        smtp.start();
        try {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
            Distribution dist = emailDistribution(ctx, name);
            assertEquals("done", queueAndPoll(ctx, dist, "Subject=queued " + name + "|Message=the weekly prices", name + ".txt", "queued document".getBytes()));
            MimeMessage[] got = smtp.getReceivedMessages();
            assertEquals(1, got.length);
            assertEquals("queued " + name, got[0].getSubject());
            assertEquals(name + "@localhost", got[0].getAllRecipients()[0].toString());
            assertEquals("the weekly prices", ((MimeMultipart) got[0].getContent()).getBodyPart(0).getContent());
        } finally {
            smtp.stop();
            ServiceHarness.remoteDelivery(false);
        }
    }

    /** An email task that fails before it is sent (here on a bad company id) marks its own job failed. */
    @Test
    public void marksEmailTaskFailedOnBadCompanyId() throws Exception {
        String name = "qbad" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        Distribution dist = emailDistribution(ctx, name);
        assertEquals("failed", queueAndPoll(ctx, dist, "Cmp_Id=trigo", name + ".txt", "queued document".getBytes()));
    }

    /**
     * A queue parameter without '=' does not stop the poll, and an FTP distribution gets a binary
     * document (line-end bytes included) byte for byte.
     */
    @Test
    public void sendsBinaryDocumentByFtpPastParameterWithoutEquals() throws Exception {
        ServiceHarness.remoteDelivery(true);
        String name = "qftp" + System.currentTimeMillis();
        File home = new File(Configuration.getValue("tmp_dir"), name);
        home.mkdirs();
        FtpServer ftp = QueueMgrTest.ftpServer(name, home);
        try {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
            Distribution dist = new Distribution();
            dist.setCompanyId(ctx.getCompanyId());
            dist.setName(name);
            dist.setType(LocModeEnum.FTP_ENUM.db);
            dist.setHostname("localhost");
            dist.setUserid(name);
            dist.setPassword("pw");
            dist.setPath("/");
            dist.commitToDb(ctx);
            byte[] png = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, '\r' };
            assertEquals("done", queueAndPoll(ctx, dist, "RetryCount=2|passive", name + ".png", png));
            assertArrayEquals(png, Files.readAllBytes(new File(home, name + ".png").toPath()));
            // the copy downloaded for the upload is removed when the task ends
            File local = new File(System.getProperty("TOP"), "public_html/created_files/distributor");
            for (int i = 0; i < 50 && QueueMgrTest.localCopies(local, name + ".png") > 0; i++)
                Thread.sleep(200);
            assertEquals(0, QueueMgrTest.localCopies(local, name + ".png"));
        } finally {
            ftp.stop();
            ServiceHarness.remoteDelivery(false);
        }
    }

    /** an email distribution of the given name, to name@localhost */
    private static Distribution emailDistribution(AustinContext ctx, String name) throws Exception {
        Distribution dist = new Distribution();
        dist.setCompanyId(ctx.getCompanyId());
        dist.setName(name);
        dist.setType(LocModeEnum.EMAIL_ENUM.db);
        dist.setEmail(name + "@localhost");
        dist.commitToDb(ctx);
        return dist;
    }

    /**
     * Gives the distribution an outbound queue with these parameters, queues a new document under
     * /public_html/, runs the queue manager's loop until the task ends and returns its status.
     */
    private static String queueAndPoll(AustinContext ctx, Distribution dist, String params, String docName,
                                       byte[] content) throws Exception {
        ctx.getDBContext().useTransaction();
        int queue = GenQmgMquQueueDefinitionTable.getSequence(ctx);
        GenQmgMquQueueDefinitionTable.insertAll(ctx, new GenQmgMquQueueDefinition(queue, ctx.getCompanyId(),
            dist.getName(), "", "", "O", params, dist.getDistributionId(), "Y"));
        ctx.getDocStoreMgr().create("/public_html/" + docName).setContent(new ByteArrayInputStream(content));
        QueueManager.send(ctx, "/public_html/" + docName, dist.getDistributionId());
        ctx.getDBContext().commit();

        QueueManager qmgr = new QueueManager(dist.getName(), 0);
        Thread loop = ServiceHarness.runLoop(qmgr, "pollForTasks");
        String[][] state = null;
        try {
            for (int i = 0; i < 100; i++) {
                Thread.sleep(200);
                state = ctx.getDBContext().executeQuery(
                    "SELECT oqu_status FROM tqmg_oqu_out_queue WHERE oqu_q_id = " + queue);
                if ("done".equals(state[0][0]) || "failed".equals(state[0][0])) break;
            }
        } finally {
            ServiceHarness.stop(qmgr, loop);
        }
        return state[0][0];
    }
}
