package ixvitor.common;

import austin.context.AustinContext;
import austin.gendb.GenPfmPpiProfileInfo;
import austin.gendb.GenPfmPpiProfileInfoTable;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import ixvitor.interfaces.IPerfLog;
import ixvitor.interfaces.ISchedulePerfLog;

/**
 * The PerfLog class keeps track of performance logging inside AUSTIN.
 * The class is NOT thread safe.
 *
 * It operates with 3 array lists internally to maintain the state
 * of the current logging operation.
 * - m_alOngoingEvents contains event that have been started but not finished yet.
 * - m_alOpenEvents contain the hierachy of open events that have been started
 * and not necessarily updated but not completed yet.
 * - m_alClosedEvents contain the previous hierarchy of events that have been closed
 * (finished).
 *
 * So, when the log is dumped, it switches all the entries that haven't ended to ended
 * and dumps them.
 *
 * We also need to record a timestamp for the current event that was finished.
 */
public final class PerfLog implements IPerfLog, Cloneable {
	/**
	 * CVS information
	 */
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/clientbranch/src/java/ixvitor/common/PerfLog.java#9 $";
	/**
	 * Name of tag
	 */
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Define the maximum depth this profiler is going to record events into at.
	 * Read from the configuration value "profiling_info_collection_depth".
	 * Defaults to -1, in which case no event is recorded.
	 */
	private static final int PROFILING_INFO_COLLECTION_DEPTH =
		StringUtils.checkInt(Configuration.getValue("profiling_info_collection_depth"), -1);

	/**
	 * Supplies the company id to dumpInProgress and the company and user ids to the database dump.
	 * It stays null when the no-argument constructor is used, so those paths then need a context
	 * set some other way.
	 */
	protected AustinContext m_ctx;

	/**
	 * Name of the profile, taken from the first event begun
	 */
	protected String m_sProfileName;
	/**
	 * Keeps track of the last tracked event
	 */
	protected long m_lLastUpdated;
	/**
	 * Keeps track of currently open events
	 */
	protected ArrayList m_alOpenEvents;
	/**
	 * Keeps track of closed events
	 */
	protected ArrayList m_alClosedEvents;
	/**
	 * Keeps track of events that have been started but not ended yet
	 */
	protected ArrayList m_alOngoingEvents;
	/**
	 * If true, no dump is done
	 */
	protected boolean m_dontDump;
	/**
	 * Log schedule beginning/ending
	 */
	protected ISchedulePerfLog m_schPerf; // Schedule Perf Log

	public final void doNotDump() {
		m_dontDump = true;
	}

	/**
	 * Timestamp of the last tracked event
	 * @return
	 */
	public final long getLastUpdated() {
		return m_lLastUpdated;
	}

	/**
	 * Begin an event
	 * @param sEvtName
	 */
	public final void begin(String sEvtName) {
		//check the depth
		if (m_alOpenEvents.size() <= PROFILING_INFO_COLLECTION_DEPTH) {
			if (m_sProfileName == null) {
				m_sProfileName = sEvtName;
			}
			// The depth recorded is the number of open events, so a top-level event gets depth 0.
			// That depth is later used as the index into m_alOpenEvents when the event is ended.
			PerfLogEntry ent = new PerfLogEntry(m_alOpenEvents.size(), sEvtName);
			//Need to add to both open and ongoing
			m_alOpenEvents.add(ent);
			m_alOngoingEvents.add(ent);
			m_lLastUpdated = ent.getLastUpdated();
		}
	}

	/**
	 * Begin a new iteration of an event
	 * @param sEvtName
	 */
	public final void beginIteration(String sEvtName) {
		//check the depth
		if (m_alOpenEvents.size() <= PROFILING_INFO_COLLECTION_DEPTH) {
			if (m_sProfileName == null) {
				m_sProfileName = sEvtName;
			}
			//set the parent to be the last entry in the stack
			PerfLogEntry parentEntry = null;
			if (m_alOpenEvents.size() > 0) {
				parentEntry = (PerfLogEntry)m_alOpenEvents.get(m_alOpenEvents.size() - 1);
			}
			//get an existing guy in the ongoing table
			PerfLogEntry ent = getOngoingEntry(sEvtName, parentEntry);
			//no ongoing entry found, create one
			if (ent == null) {
				ent = new PerfLogEntry(m_alOpenEvents.size(), sEvtName, parentEntry);
				//Need to add to both open and ongoing
				m_alOpenEvents.add(ent);
				m_alOngoingEvents.add(ent);
			}
			else {
				//got an ongoing entry, add it to open and update iteration
				m_alOpenEvents.add(ent);
				ent.beginIteration();
			}
			//update the last updated marker
			m_lLastUpdated = ent.getLastUpdated();
		}
	}

	/**
	 * Look in the ongoing events for an entry with the given name and parent
	 * @param sEvtName	is the event name to look for
	 * @param parentEntry	is the parent the entry must have
	 * @return	the entry if found
	 */
	protected final PerfLogEntry getOngoingEntry(
		String sEvtName,
		PerfLogEntry parentEntry) {
		PerfLogEntry returnValue = null;
		//get the depth from the current guy and add 1
		int depth = 0;
		if (parentEntry != null) {
			depth = parentEntry.getDepth() + 1;
		}
		//now look for a matching entry under the same parent,
		//stopping at the parent itself
		PerfLogEntry candidate = null;
		if (m_alOngoingEvents.size() > 0) {
			// The search runs backwards from the newest entry. Once the parent itself is reached,
			// no later sibling can exist, so the search stops there.
			for (int i = m_alOngoingEvents.size() - 1; i >= 0; i--) {
				candidate = (PerfLogEntry)m_alOngoingEvents.get(i);
				int iCandidateParentIndex = -1;
				if( candidate.getParentEntry() != null )
					iCandidateParentIndex = candidate.getParentEntry().getIndex();

				int iParentIndex = -1;
				if( parentEntry != null )
					iParentIndex = parentEntry.getIndex();

				//is it a match??
				if (candidate.getName().equals(sEvtName)
					&& iCandidateParentIndex == iParentIndex) {
					returnValue = candidate;
					// Setting i to -1 ends the loop. The candidate keeps its value, so the
					// assignment after the loop returns it.
					i = -1;
				}
				else {
					//we are over
					if (candidate == parentEntry) {
						i = -1;
					}
					// Clearing candidate on each miss makes the result null when the loop ends
					// without a match.
					candidate = null;
				}
			}
			returnValue = candidate;
		}
		else {
			returnValue = null;
		}
		return returnValue;
	}

	/**
	 * Find the open entry for the given name, starting from the end of the array.
	 * @param str	name of the event being closed
	 * @return	the entry if found
	 */
	protected final PerfLogEntry getOpenEntry(String str) {
		PerfLogEntry returnValue = null;
		PerfLogEntry tmp = null;
		String evName;
		if (m_alOpenEvents.size() > 0) {
			// The search runs from the innermost open event outward, so with duplicate names the
			// deepest one is the one closed.
			for (int i = m_alOpenEvents.size() - 1; i >= 0; i--) {
				tmp = (PerfLogEntry)m_alOpenEvents.get(i);
				//check if we have the right guy
				if (tmp != null) {
					evName = tmp.getName();
					if (evName != null && evName.equals(str)) {
						returnValue = tmp;
						i = -1;
					}
					else {
						tmp = null;
					}
				}
				else {
					tmp = null;
				}
			}
			returnValue = tmp;
		}
		else {
			returnValue = null;
		}
		return returnValue;
	}

	/**
	 * End an event
	 * @param sEvtName	name of the event that should be ended
	 */
	public final void end(String sEvtName) {
		//get the location of the end
		PerfLogEntry endEntry = getOpenEntry(sEvtName);
		// A null name closes everything; dump and dumpInProgress rely on this. An unknown non-null
		// name is ignored, and the log is left unchanged.
		if (endEntry != null || sEvtName == null) {
			if (m_alOngoingEvents.size() > 0) {
				//close ongoing entries from the end, up to and including endEntry
				PerfLogEntry ent;
				// Ongoing entries are closed newest first up to and including endEntry, so
				// children started inside it are closed with it. Entries in m_alClosedEvents
				// therefore end up in closing order, not start order.
				for (int i = m_alOngoingEvents.size() - 1; i >= 0; i--) {
					ent = (PerfLogEntry)m_alOngoingEvents.remove(i);
					ent.end();
					m_alClosedEvents.add(ent);
					//break if we have removed our corresponding close
					if (endEntry == ent) {
						i = -1;
					}
				}
			}
			//before we quit update the timestamp
			if (endEntry != null) {
				m_lLastUpdated = endEntry.getLastUpdated();
			}
			//then remove all open from the depth of endEntry (included) and up.
			//Without endEntry, everything is removed
			if (m_alOpenEvents.size() > 0) {
				// Removal from endEntry's depth upward relies on each entry's depth equalling its
				// position in m_alOpenEvents.
				for (int j = m_alOpenEvents.size() - 1; j >= (endEntry == null ? 0 : endEntry.getDepth());
					j--) {
					m_alOpenEvents.remove(j);
				}
			}
		}
	}

	/**
	 * End ineration for the given event
	 * @param sEvtName	name of the event that should be ended
	 */
	public final void endIteration(String sEvtName) {
		//get the location of the end
		PerfLogEntry endEntry = getOpenEntry(sEvtName);
		if (endEntry != null || sEvtName == null) {
			if (m_alOpenEvents.size() > 0) {
				PerfLogEntry ent = null;
				//end the iteration of all open entries down to endEntry (included)
				for (int j = m_alOpenEvents.size() - 1; j >= (endEntry == null ? 0 : endEntry.getDepth());
					j--) {
					ent = (PerfLogEntry)m_alOpenEvents.remove(j);
					ent.endIteration();
				}
				//update the timestamp with the older entry
				if (ent != null) {
					m_lLastUpdated = ent.getLastUpdated();
				}
			}
		}
	}

	/**
	 * Reset the perflog
	 */
	public final void reset() {
		// Fresh lists are created here rather than cleared, so a clone or a caller holding the old
		// lists is not affected.
		m_alOpenEvents = new ArrayList();
		m_alClosedEvents = new ArrayList();
		m_alOngoingEvents = new ArrayList();
		m_schPerf = null;
		m_lLastUpdated = 0;
		m_sProfileName = null;
	}

	/**
	 * Dump current configuration of the perflog
	 * @param writer	output writer
	 */
	public final void dump(Writer writer) {
		//close everything
		end(null);
		try {
			//sort in increasing order according to the index
			//then output the results
			PerfLogEntry[] array = (PerfLogEntry[])m_alClosedEvents.toArray(new PerfLogEntry[0]);
			Arrays.sort(array, new Comparator() {
				public final int compare(Object o1, Object o2) {
					// The index gives the order in which entries were created, so sorting by it
					// turns closing order back into start order.
					return ((PerfLogEntry)o1).getIndex() - ((PerfLogEntry)o2).getIndex();
				}
			});
			PerfLogEntry tmp;
			for (int i = 0; i < array.length; i++) {
				tmp = array[i];
				writer.write(tmp + "\n");
			}
			writer.flush();
		}
		catch (Exception ex) {
			//do nothing really
		}
	}

	/**
	 * Dump the entire profiling log as indented text
	 * @param writer output writer
	 */
	public final void dumpHtml(Writer writer) {
		//close everything
		end(null);
		try {
			//sort in increasing order according to the index
			//then output the results
			PerfLogEntry[] array = (PerfLogEntry[])m_alClosedEvents.toArray(new PerfLogEntry[0]);
			Arrays.sort(array, new Comparator() {
				public final int compare(Object o1, Object o2) {
					return ((PerfLogEntry)o1).getIndex() - ((PerfLogEntry)o2).getIndex();
				}
			});
			PerfLogEntry tmp;
			long startTime, elapsedTime, iterations;
			double averageIter;
			int depth;
			for (int i = 0; i < array.length; i++) {
				tmp = array[i];
				startTime = tmp.getStartTime();
				depth = tmp.getDepth();
				elapsedTime = tmp.getElapsedTime();
				averageIter = tmp.getAverageIteration();
				iterations = tmp.getIterationCount();
				writer.write(
					StringUtils.padLeft("", depth, '\t')
						+ tmp.getName()
						+ " \t Avg:"
						+ averageIter
						+ " Count:"
						+ iterations
						+ " Elp:"
						+ elapsedTime
						+ "\n");
			}
			writer.flush();
		}
		catch (Exception ex) {
			//do nothing really
		}
	}

	/**
	 * Clone the data structures, so we can process them safely.
	 * Also note that it clones the PerfLogEntries too
	 * @return	a clone of this object
	 */
	protected final Object clone() {
		// The clone's lists are filled with entry clones. The parent references inside those
		// entries are not remapped here.
		PerfLog clone = new PerfLog();
		//clone the open events
		for (int i = 0; i < m_alOpenEvents.size(); i++) {
			clone.m_alOpenEvents.add(((PerfLogEntry)m_alOpenEvents.get(i)).clone());
		}
		//clone the closed events
		for (int i = 0; i < m_alClosedEvents.size(); i++) {
			clone.m_alClosedEvents.add(((PerfLogEntry)m_alClosedEvents.get(i)).clone());
		}
		//clone the ongoing events
		for (int i = 0; i < m_alOngoingEvents.size(); i++) {
			clone.m_alOngoingEvents.add(((PerfLogEntry)m_alOngoingEvents.get(i)).clone());
		}
		// do not clone m_sProfileName
		//clone the timestamp
		clone.m_lLastUpdated = m_lLastUpdated;
		return clone;
	}

	/**
	 * Retrieve the current events as rows of 13 columns, sorted by index.
	 * Works on a clone, so this log stays open.
	 */
	public final String[][] dumpInProgress() {
		//clone this object first and use it
		PerfLog cloned = (PerfLog)this.clone();
		//close everything
		cloned.end(null);
		String array[][] = new String[cloned.m_alClosedEvents.size()][13];
		//start building
		PerfLogEntry entry;
		for (int i = 0; i < array.length; i++) {
			entry = (PerfLogEntry)cloned.m_alClosedEvents.get(i);
			array[i][0] = (m_ctx.getCompanyId() + "");
			array[i][1] = "";
			array[i][2] = entry.getStartTime() + "";
			array[i][3] = entry.getDepth() + "";
			array[i][4] = (entry.getName() + "");
			array[i][5] = (entry.getElapsedTime() + "");
			array[i][6] = entry.getIterations() + "";
			array[i][7] = Math.round(entry.getAverageIteration()) + "";
			array[i][8] = entry.getMinIteration() + "";
			array[i][9] = entry.getMaxIteration() + "";
			array[i][10] = (entry.getLastUpdated() + "");
			array[i][11] = null;
			array[i][12] = entry.getIndex() + "";
			// Column 11 is null for every row except the one whose timestamp matches the most
			// recently updated event, which gets an empty string as a marker.
			if (entry.getLastUpdated() == cloned.getLastUpdated()) {
				//means we have found the entry that was updated last
				array[i][11] = "";
			}
		}
		Comparator comp = new Comparator() {
			public final int compare(Object obj1, Object obj2) {
				String array1[] = (String[])obj1;
				String array2[] = (String[])obj2;
				// Index strings that fail to parse sort as 0.
				return StringUtils.checkInt(array1[12], 0) - StringUtils.checkInt(array2[12], 0);
			}
		};
		Arrays.sort(array, comp);
		return array;
	}

	/**
	 * Performs any initialization needed in order to log schedule execution.
	 * Uses a dummy instance if scheduler logging is not activated.
	 *
	 */
	public final void initSchedulePerfLogging() {
		// A dummy instance is used when scheduled-job profiling is off, so callers of
		// getSchedulePerfLog never receive null.
		if (ISchedulePerfLog.PROFILE_SCHEDULED_JOBS) {
			//log only if required
			m_schPerf = new SchedulePerfLog();
		}
		else {
			m_schPerf = DummySchedulePerfLog.getInstance();
		}
	}

	/**
	 * Get the instance used for schedule performance logging.
	 * Calls initSchedulePerfLogging if the instance has not yet been intialized.
	 * @return An instance of ISchedulePerfLog
	 * @see #initSchedulePerfLogging
	 */
	public final ISchedulePerfLog getSchedulePerfLog() {
		if (m_schPerf == null) {
			initSchedulePerfLogging();
		}
		return m_schPerf;
	}

	/**
	 * Default dump with no schedule index
	 *
	 */
	public final void dump() {
		dump(Checks.checkScheduleIndex(null));
	}

	/**
	 * Dump log to DB.
	 *
	 * @param nScheduleIndex Index of the schedule being run.
	 */
	public final void dump(int nScheduleIndex) {
		dump(nScheduleIndex, null, null);
	}

	public final void dump(int nScheduleIndex, String sScheduleName, String sScheduleParam) {
		//close everything
		end(null);
		if (m_dontDump) {
			return;
		}
		try {

			int iSequence;
			//check if we have stuff to dump at all
			if (m_alClosedEvents.size() > 0) {
				//get the company id
				int iCompanyId = m_ctx.getCompanyId();
				//get the user id
				int iUserId = m_ctx.getSecurityContext().getUserId();
				//get a new sequence value for this
				iSequence = GenPfmPpiProfileInfoTable.getSequence(m_ctx);
				//create an entry with the start time of the last closed entry
				long lStartTime = ((PerfLogEntry)m_alClosedEvents.get(m_alClosedEvents.size() - 1)).getStartTime();
				GenPfmPpiProfileInfo ppi =
					new GenPfmPpiProfileInfo(iCompanyId,
				                                                   iUserId,
				                                                   iSequence,
				                                                   m_sProfileName, //profile name
				                                                   lStartTime);
				GenPfmPpiProfileInfoTable.insertAll(m_ctx,
					ppi);
				//now write the records out to the database
				PerfLogEntry pre;
				for (int i = 0; i < m_alClosedEvents.size(); i++) {
					pre = (PerfLogEntry)m_alClosedEvents.get(i);
					//add to the table
					pre.toDB(m_ctx, iSequence);
				}
				// Schedule data is written only after the profile rows exist, and only under the
				// same sequence number.
				if (m_schPerf != null && Checks.isScheduleIndexValid(nScheduleIndex)) {
					//log only if enabled and scheduleIndex is valid
					m_schPerf.dump(m_ctx, iSequence, nScheduleIndex, sScheduleName, sScheduleParam);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Main function
	 * @param args	program arguments
	 */
	public static final void main(String args[]) {
		PerfLog perfLog = new PerfLog();
		try {
			//test nested iterations
			for (int i = 0; i < 4; i++) {
				perfLog.beginIteration("a");
				perfLog.beginIteration("b");
				Thread.sleep(20);
				perfLog.endIteration("b");
				perfLog.endIteration("a");
				perfLog.beginIteration("c");
				perfLog.beginIteration("b");
				Thread.sleep(20);
				perfLog.endIteration("b");
				perfLog.endIteration("c");
			}
			//test the end(null)
			perfLog.dump(new PrintWriter(System.out));
		}
		catch (Exception ex) {
		}
	}

	/**
	 * Initialize everything that is not null's
	 */
	private final void this_() {
		m_sProfileName = null;
		m_dontDump = false;
	}

	/**
	 * Constructor for PerfLog.
	 */
	public PerfLog() {
		super();
		this_();
		reset();
	}

	public PerfLog(AustinContext ctx) {
		super();
		this_();
		m_ctx = ctx;
		reset();
	}

}
// PerfLog
