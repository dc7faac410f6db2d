package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.EntryProcessorTypeEnum;
import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgEprEntryProcessorRun;
import austin.logger.Logger;
import austin.thread.AustinThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import junit.framework.TestCase;

import alsanor.common.ItemSet;
import alsanor.common.ItemWorkEntryList;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IWorkEntryList;

import calrenor.common.events.CheckoutEvent;
import calrenor.common.steps.InitialStep;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;

/**
 * Title:		CheckOutEntryProcessor.java<p>
 *
 * Description:		This entry processor will run checkout events.
 */
public class CheckOutEntryProcessor extends AbstractEntryProcessor {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/CheckOutEntryProcessor.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger logger;
	private ICollaborationArea _colArea;
	private IEntrySet _entrySet;

	/**
	 * Default constructor
	 *
	 * @param		ctx				- AustinContext to be used
	 * @param		workEntryList			- an IWorkEntryList of entries to be processed
	 * @param		start				- an integer representing the start index of the work entry list to be processed
	 * @param		end				- an integer representing the end index of the work entry list to be processed
	 * @param		entrySet			- an IEntrySet of entries to be checked out
	 * @param		colArea				- an ICollaborationArea working on
	 *
	 * @exception		AustinException			- on errors
	 */
	public CheckOutEntryProcessor(AustinContext ctx, IWorkEntryList workEntryList, int start, int end, IEntrySet entrySet, ICollaborationArea colArea) throws AustinException {
		// The last superclass argument is always null for this processor; the entries to check out
		// come from entrySet instead.
		super(ctx, workEntryList, start, end, null);
		_colArea = colArea;
		_entrySet = entrySet;
	}

	/**
	 * Returns a DB string representation of this EntryProcessorTypeEnum
	 *
	 * @return			String
	 */
	public String getType() {
		return EntryProcessorTypeEnum.CHECK_OUT_ENUM.db;
	}

	/**
	 * Returns a String name for this Runnable task
	 *
	 * @return			String
	 */
	public String getRunnableName() {
		// The current time is part of the name, so two runs against the same collaboration area
		// get different names.
		return new StringBuffer("CheckOutEntryProcessor to [").append(_colArea.getName()).append("] @  ").append(System.currentTimeMillis()).toString();
	}

	/**
	 * This is the main business method for the entry processor.<br>
	 *
	 * @param		epLogger				- an EntryProcessingLogger
	 * @param		gentIn					- an input GenCtgEprEntryProcessorRun
	 * @param		forceRun				- a flag indicating if the entry processor should always run
	 *
	 * @return		boolean					- true if run was successful, false if not.
	 */
	public boolean processEntries(EntryProcessingLogger epLogger, GenCtgEprEntryProcessorRun gentIn, boolean forceRun) {
		try {
			// Everything from the checkout event to the per-entry notifications runs in one
			// transaction, so a failure at any step rolls back all of it.
			_ctx.getDBContext().useTransaction();
			ICollaborationArea colArea = _colArea;

			// get the checkout step
			InitialStep initialStep = colArea.getWorkflow().getInitialStep();

			// setup the CheckoutEvent and fire it
			StepAtPath atPath = new StepAtPath(_ctx, StepAtPath.getChildPath(_ctx, "/", initialStep), initialStep);
			CheckoutEvent co = new CheckoutEvent(_ctx, _colArea, _entrySet, atPath);
			HashMap results = null;
			// Any Throwable from the event handler, errors included, is wrapped in an
			// AustinException so the outer catch rolls back and reports the failure.
			try {
				results = CheckoutEvent.staticEventHandler(co);
			} catch (Throwable e) {
				throw new AustinException(e);
			}

			// execute side-effect processing
			_processed = _entrySet.getSize();
			Iterator iter = _entrySet.getIterator();
			IEntry entry = null;

			while (iter.hasNext()) {
				entry = (IEntry) iter.next();
				// The results map is keyed by entry primary key. A missing key makes the cast
				// value null and throws NullPointerException, which the AustinException catch
				// below does not handle.
				if (((String) results.get(entry.getPrimaryKey())).equals(WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM.db)) {
					entry.notifyCheckedOut(true);
				} else {
					entry.notifyCheckedOut(false);
				}
			}

			// Commit only after every entry has been notified, so the stored state and the
			// notifications agree.
			_ctx.getDBContext().commit();

		} catch (AustinException e) {
			// On failure every entry in the work-entry range from _start to _end is told its
			// checkout failed, not only the entries in the event set.
			_lastRunSuccessful = false;
			logger.error("Error occured in entryprocessor run", e);
			_ctx.getDBContext().rollback();
			notifyCheckedOut(_workEntryList, _start, _end, false);
		} finally {
			// The DB context is cleaned up and the logger closed on every path, including
			// unchecked exceptions that escape the catch.
			_ctx.getDBContext().cleanUp();
			if (epLogger != null) epLogger.close();
		}

		// This flag is changed only on the error path; on success the value already in the
		// superclass field is returned.
		return _lastRunSuccessful;
	}

	/**
	 * Unit test for the checkout entry processor
	 *
	 */
	public static class UnitTest01 extends TestCase {
		private AustinContext _ctx;

		/**
		 * unit testing constructor
		 */
		public UnitTest01(String name) {
			super(name);
		}

		/**
		 * unit testing initialization routine
		 */
		protected void setUp() {
			_ctx = new AustinContext();
			_ctx.getSecurityContext().validate("Admin", "<password>", "acme");
		}

		/**
		 * unit testing cleanup routine
		 */
		protected void tearDown() {
		}

		/**
		 * unit test
		 */
		public void testCheckout() {
			try {
				ICatalog ctg = _ctx.getCatalogMgr().getCatalogByName("5strings");
				IEntrySet itemSet = _ctx.getCatalogMgr().getItemSet(ctg, false);
				Iterator iter = itemSet.getIterator();
				int processed = 0;

				// just pull back all of the items
				ArrayList items = new ArrayList();

				while (iter.hasNext()) {
					items.add(iter.next());
					processed++;
				}

				// A second item set is built from the items collected above. Its contents are only
				// counted, and the processor below is given an empty set.
				itemSet = _ctx.getCatalogMgr().getItemSet(ctg, (IItem[]) items.toArray(new IItem[0]), false);
				System.err.println(new StringBuffer("will process... [").append(items.size()).append("] items").toString());

				// get the collab area
				ICollaborationArea colArea = _ctx.getWorkflowMgr().getCollaborationAreaByName("mycollab7");

				if (colArea == null) throw new AustinException("colarea is null");

				// The pool is built with a size of 10 and 10.
				AustinThreadPool pool = new AustinThreadPool(10, 10, "testpool");
				IWorkEntryList workEntryList = new ItemWorkEntryList(_ctx, ctg);

				IEntrySet emptyIEntrySet = new ItemSet(_ctx, ctg, false);
				// The work-entry range covers the whole list, from 0 to its size.
				CheckOutEntryProcessor cep = new CheckOutEntryProcessor(_ctx, workEntryList, 0, workEntryList.size(), emptyIEntrySet, colArea);
				pool.run(cep);
				System.err.println("done");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs the CheckOutEntryProcessor
	 *
	 * @param		args			- a String array of arguments passed in to the process
	 *
	 * @throws		AustinException		given underlying system error
	 */
	public static void main(String args[])
			throws AustinException {
		AustinContext austinCtx = AustinContext.getInitializedContext("trigo", "Admin");
		try {
			ICatalog ctg = austinCtx.getCatalogMgr().getCatalogByName("master ctg");
			if (ctg == null) {
				System.out.println("catalog not found...exiting");
				System.exit(0);
			}
			String[] itemIds = { "3240" };

			ICollaborationArea colArea = austinCtx.getWorkflowMgr().getCollaborationAreaByName("my ctg");
			if (colArea == null) {
				System.out.println("collaboration area not found...exiting");
				System.exit(0);
			}
			IWorkEntryList _workEntryList = new ItemWorkEntryList(austinCtx, ctg);

			IEntrySet emptyIEntrySet = new ItemSet(austinCtx, ctg, false);

			AbstractEntryProcessor p = new CheckOutEntryProcessor(austinCtx, _workEntryList, 0, _workEntryList.size(), emptyIEntrySet, colArea);
			System.out.println("Running CheckOutEntryProcessor...");
			// fuzaoRun runs in the calling thread; the unit test hands the processor to a thread
			// pool instead.
			p.fuzaoRun();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The JVM exits whether the run succeeded or threw, since the catch only prints the stack
		// trace.
		System.exit(0);

	}

	// logger
	static {
		Class class$;

		// The class is looked up once through its array type name and cached in
		// entryProcessorClass. classForName with false returns the component type, so the logger
		// name is this class's own name.
		if ((class$ = CheckOutEntryProcessor.entryProcessorClass) == null) {
			class$ = CheckOutEntryProcessor.entryProcessorClass = classForName("[Lcyvalor.common.CheckOutEntryProcessor;", false);
		}

		logger = Logger.getLogger(class$.getName());
	}

	static Class entryProcessorClass;

	static Class classForName(String s, boolean flag) {
		try {
			// A true flag returns the loaded class itself; false returns its component type, which
			// is null unless s names an array class.
			Class class1 = Class.forName(s);
			return flag ? class1 : class1.getComponentType();
		} catch (ClassNotFoundException classnotfoundexception) {
			// A failed lookup becomes an Error, so it propagates out of the static initializer.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
