package welvelix.queuemgr;

import austin.context.AustinContext;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.FuzaoThread;
import austin.util.Queue;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

/**
 * Hands the entries of the queue to a pool of worker threads (a.k.a distributors). Each
 * distributor loads the documents of its entry and distributes them.
 */

public class QueMgrDaemon extends FuzaoThread {
    private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/queuemgr/QueMgrDaemon.java#9 $" ;

    private static final String cvsTagName = "$Name:  $" ;

    private static Logger logger = Logger.getLogger(QueMgrDaemon.class.getName());

    public static final String sDIST_IDS = "_dist_ids";
    public static final String sDIST_GROUP_IDS = "_dist_group_ids";
    public static final String sDYN_MESSAGE = "_message_content";
    public static final String sIDOCS = "_idocs";
    /**
     * Read once when the class loads; a value that is not a number makes loading this class fail.
     */
    public static final int numOfDist =
        Integer.parseInt(Configuration.getValue("queue_manager_threads", "3"));

    private Queue que;

    private Queue distributorPool;

    /**
     * The run loop of the daemon. Waits for an idle distributor and the next queue entry and
     * hands the entry to the distributor.
     */
    public void fuzaoRun() {
        while (true) {
            try {
                // An idle worker is taken first, so a queue entry is removed only when a worker is
                // ready to take it.
                DistributorThread dt = (DistributorThread)distributorPool.pull();
                QueueEntry entry = (QueueEntry)que.pull();
                // make sure the init_thread cals notifyAll so the Daemon can run its course.
                synchronized (dt) {
                    dt.init_thread(entry);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                logger.warn("Error running the distributor", ex);
            }
        }
    }

    /**
     * Constructor of QueMgrDaemon.
     * @param queue the queue where the daemon should pull entries.
     */
    public QueMgrDaemon(Queue queue) {
        super("qmgr_deamon", "system", true);
        que = queue;
        distributorPool = new Queue();
        // Each worker is started before it is put into the pool.
        for (int i = 0; i < numOfDist; i++) {
            DistributorThread dt = new DistributorThread(distributorPool, i);
            dt.start();
            distributorPool.put(dt);
        }
    }

    /**
     * Worker thread that distributes one queue entry at a time.
     */
    public class DistributorThread extends FuzaoThread {
        private Queue m_que;

        private QueueEntry entry;

        private int m_index;

        private Object monitor;

        /**
         * Just prints out a message.
         * @param message The printout message
         */
        public void showMesg(String message) {
            System.out.println(
                new StringBuffer()
                    .append(m_que.size())
                    .append("DISTRIBUTOR [")
                    .append(m_index)
                    .append("] ")
                    .append(message)
                .toString());
        }

        /**
         * Sets the entry to work on and wakes the thread up.
         * @param entry a QueueEntry already feteched from the queue
         */
        public void init_thread(QueueEntry entry) {
            synchronized (monitor) {
                // The entry is the flag: a worker not yet waiting sees it and does not wait.
                this.entry = entry;
                monitor.notifyAll();
            }
        }

        /**
         * The run loop of the daemon. Waits for the entry, gets all the relevant documents from
         * the docStore based on the entry and calls the distributor on the entry.
         */
        public void fuzaoRun() {
            while (true) {
                try {
                    synchronized (monitor) {
                        /*
                         * blocks the thread until init has been called
                         */
                        while (entry == null) {
                            monitor.wait();
                        }
                    }
                } catch (InterruptedException ex) {
                    logger.error(
                        new StringBuffer("Wait disturbed for DISTRIBUTOR Thread ")
                        .append(ex)
                        .toString());
                }
                AustinContext context = null;
                try {
                    HashMap distRequest = new HashMap();
                    // create a new context for this distribution
                    context = new AustinContext();

                    // Use same user and company as in the queued entry
                    context.getSecurityContext().getUserData(entry.userId, entry.effCmpId);
                    String[] storePaths = entry.m_aDocStorePaths;
                    if (storePaths != null) {
                        ArrayList idocList = new ArrayList();
                        for (int i = 0; i < storePaths.length; i++) {
                            try {
                                IDoc doc = context.getDocStoreMgr().get(storePaths[i]);
                                if (doc != null) {
                                    idocList.add(doc);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                // Cleaned after each document load, so one failed path does not
                                // leave database state behind for the next.
                                context.getDBContext().cleanUp();
                            }
                        }
                        // When every path fails or none are given, no document array is passed,
                        // and Distributor then treats the entry as message-only.
                        if (idocList.size() != 0) {
                            distRequest.put(
                                sIDOCS,
                                idocList.toArray(new IDoc[] {}));
                        }
                    }
                    distRequest.put(sDIST_IDS, entry.dist);
                    distRequest.put(sDIST_GROUP_IDS, entry.distGrp);
                    distRequest.put(sDYN_MESSAGE, entry.message);
                    // Loaded again, because the database cleanups after each document load come
                    // after the first call.
                    context.getSecurityContext().getUserData(entry.userId, entry.effCmpId);
                    (new Distributor()).execute(context, distRequest);

                } catch (Exception ex) {
                    logger.fatal("Could not distribute ", ex);
                    ex.printStackTrace();
                } finally {
                    if (context != null) context.cleanUp();
                }
                // Runs after success or failure, so the worker always goes back into the pool.
                _cleanUp();
            }
        }

        /**
         * Cleanup after doing all of the actual work.
         */
        public void _cleanUp() {
            entry = null;
            // Putting itself back into the pool is what lets the daemon hand this worker its next
            // entry.
            m_que.put(this);
        }

        /**
         * Constructor
         * @param que The qeueu that is being worked on.
         * @param workerId The id of the thread for debugging purposes
         */
        public DistributorThread(Queue que, int workerId) {
            super("dst_worker_" + workerId, "default", true);
            this.m_que = que;
            this.m_index = workerId;
            monitor = new Object();
        }
    }
}
