/*
 * Keeps, for each thread, one set of resources (database context, date context, perf log) per
 * AustinContext, stored in a thread-local HashMap keyed by the context.
 * getResourceForCurrentThread creates the entry on first use, first registering the thread with
 * the default pool if it is not registered yet. If the thread is interrupted, it invalidates the
 * context and swaps in dummy database and perf-log objects. cleanUpResourcesForCtx drops one
 * context's entry for the calling thread. cleanUpResourcesForThread empties the calling thread's
 * map and frees the connections registered under the given name.
 */
package austin.context;

import austin.context.common.DBContext;
import austin.context.common.DateContext;
import austin.context.dummy.DummyDBContext;
import austin.context.interfaces.IDBContext;
import austin.context.interfaces.IDateContext;
import austin.db.DBManager;
import austin.db.DBManagerInstance;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.FuzaoThread;
import austin.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ixvitor.common.DummyPerfLog;
import ixvitor.common.PerfLog;
import ixvitor.interfaces.IPerfLog;

public class ThreadResource {
	private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/context/ThreadResource.java#10 $";
	private static final String cvsTagName="$Name:  $"; 

	private static Logger logger = Logger.getLogger(DBManager.class.getName());
	/**
	 * Fixed once in the static block from profiling_info_collection_depth; when false, every
	 * resource shares the DummyPerfLog instance instead of a new PerfLog.
	 */
	private static final boolean COLLECT_PROFILING_INFO;
	/**
	 * initialValue gives each thread its own HashMap, so entries are never shared across threads
	 * and persist until removed.
	 */
	private static ThreadLocal m_hmCtxToResources;
	
	private IDBContext m_dbContext;
	private IDateContext m_dateContext;
	private IPerfLog m_perfLog;

	/**
	 * Releases the database context and resets the perf log, but keeps m_dateContext, which is
	 * only set in the constructor.
	 */
	public void cleanUp() {
		if (m_dbContext != null) {
			m_dbContext.cleanUp();
		}
		
		if (m_perfLog != null) {
			m_perfLog.reset();
		}

		m_dbContext = null;
		m_perfLog = null;
	}

	public static ThreadResource getResourceForCurrentThread(AustinContext ctx) {
		String sThreadName = FuzaoThread.getCurrentThreadName();
		if (!DBManagerInstance.getInstance().isThreadRegistered(sThreadName)) {
			logger.error("thread '"+Thread.currentThread().getName()+"' not registered. Registering under '"+sThreadName+"'");
			FuzaoThread.registerThreadWithPool(sThreadName, "default", false);
		}

		Map hmCtxToResources = (Map) m_hmCtxToResources.get();
		ThreadResource res = (ThreadResource) hmCtxToResources.get(ctx);
		
		if (res == null) {
			res = new ThreadResource(ctx);
			hmCtxToResources.put(ctx, res);
		}

		// Testing ctx.isInterrupted() makes the switch happen once per context; later calls return
		// the resource already holding the dummies.
		if (Thread.currentThread().isInterrupted() && !ctx.isInterrupted()) {
			// invalidate the context and switch to dummy resources
			ctx.setValid(false);
			ctx.setInterrupted(true);
			
			// The real database context is cleaned up before its reference is replaced, so it is
			// not dropped while still open.
			res.cleanUp();
			res.m_perfLog = DummyPerfLog.getInstance();
			res.m_dbContext = DummyDBContext.getInstance();
		}

		return res;
	}

	public IDBContext getDBContext() {
		return m_dbContext;
	}

	public IDateContext getDateContext() {
		return m_dateContext;
	}

	public IPerfLog getPerfLog() {
		return m_perfLog;
	}

	public static void cleanUpResourcesForCtx(AustinContext ctx) {
		Map hmCtxToResources = (Map) m_hmCtxToResources.get();
		ThreadResource res = (ThreadResource) hmCtxToResources.get(ctx);
		if (res != null) {
			res.cleanUp();
			res = null;
		}

		// Runs even when no entry existed, leaving the map without this key either way.
		hmCtxToResources.remove(ctx);
	}
	
	public static void cleanUpResourcesForThread(String sThreadName) {
		Map m = (Map) m_hmCtxToResources.get();
		for (Iterator it = m.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			AustinContext ctx = (AustinContext) e.getKey();
			ThreadResource res = (ThreadResource) e.getValue();
			
			if (ctx != null) {
				// Passing false stops the context from calling cleanUpResourcesForCtx, which would
				// remove from this map during iteration and break the iterator.
				ctx.cleanUp(false);
				ctx = null;
			}

			if (res != null) {
				res.cleanUp();
				res = null;
			}

			it.remove();
		}
		DBManagerInstance.getInstance().freeAllConnectionsForThread(sThreadName);
	}

	public static void debugInfo(String sMessage) {
		if (sMessage != null) {
			System.err.println("--ThreadResource [" + Thread.currentThread().getName() + "] " + sMessage);
		}
		// A collection is requested first, so the used figure leans toward live objects only.
		System.gc();
		System.err.println(
				"**TheadResource ["
					+ Thread.currentThread().getName()
					+ "] used: "
					+ (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000)
					+ ", free: "
					+ (int) (Runtime.getRuntime().freeMemory() / 1000)
					+ ", total: "
					+ (int) (Runtime.getRuntime().totalMemory() / 1000)
					+ " ("
					+ new Date()
					+ ")");
	}
	
	private final void this_() {
		m_dbContext = null;
		m_dateContext = null;
		m_perfLog = null;
	}

	static {
		boolean prof = false;
		if(StringUtils.checkInt(Configuration.getValue("profiling_info_collection_depth"),-1)>=0) {
			prof = true;
		}
		COLLECT_PROFILING_INFO = prof;
		m_hmCtxToResources = new ThreadLocal() {
			protected final Object initialValue() {
				return new HashMap();
			}
		};
	}

	public ThreadResource(AustinContext ctx) {
		this_();
		m_dateContext = new DateContext();
		m_dateContext.initContext(ctx);
		// Each thread gets its own DBContext for this context, built together with its date
		// context.
		m_dbContext = new DBContext(ctx);
		if(COLLECT_PROFILING_INFO) {
			m_perfLog = new PerfLog(ctx);
		} else {
			m_perfLog = (DummyPerfLog.getInstance());
		}
	}
}
