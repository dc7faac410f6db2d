package austin.thread;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import austin.logger.Logger;
import austin.util.FuzaoRunnableAdapter;
import austin.util.IFuzaoRunnable;

/**
 * Lightweight reusable thread pool.
 *
 */
public class AustinThreadPool
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/thread/AustinThreadPool.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(AustinThreadPool.class.getName());

    private PooledExecutor m_pool;
    private BoundedBuffer m_queue;

    /**
     * Run a IFuzaoRunnable.  queue it if there are no threads available.  If the queue is full, reject the job.
     * @param r the IFuzaoRunnable.
     * @return true if accepted into the queue, and false if rejected.
     */
    public boolean run(IFuzaoRunnable r)
    {
        // Never blocks the caller: abortWhenBlocked makes execute throw when all threads are busy
        // and the queue is full, and that is reported as false.
        try
        {
            m_pool.execute(new FuzaoRunnableAdapter(r, "default", true));
            return true;
        }
        catch (RuntimeException re)
        {
            //PooledExecutor might be stopped, destroyed, or might have a full queue.  We don't care about which,
            //we simply ignore the job.
            return false;
        }
        catch (InterruptedException ie)
        {
            logger.debug("got InterruptedException in while queueing job", ie);
            return false;
        }

    }

    /**
     * The number of queued jobs pending.
     * @return the number of pending jobs.
     */
    public int pendingJobs()
    {
        // Counts only jobs waiting in the buffer, not jobs already running on pool threads.
        return m_queue.size();
    }

    /**
     *
     * @param poolSize minimum and maximum number of threads in the pool.
     * @param queueSize - maximum number of jobs waiting in the queue (Executors use a bounded blocking queue for their job pool).
     * @param name not used.
     */
    public AustinThreadPool(int poolSize, int queueSize, String name)
    {
        // Jobs wait in this bounded buffer, and it is kept as a field so pendingJobs can read its
        // size.
        m_queue = new BoundedBuffer(queueSize);
        m_pool = new PooledExecutor(m_queue, poolSize);
        // Setting the minimum equal to the maximum keeps the pool at a fixed poolSize threads.
        m_pool.setMinimumPoolSize(poolSize);
        m_pool.abortWhenBlocked();
    }

}
