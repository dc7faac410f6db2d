/*
 * Keeps in-memory timing statistics for each page and for each database query run while a page is
 * current, and renders them as sortable HTML tables. The static initializer fills urlPerf with one
 * PageData per page index. update adds a page's request time, and updateDB adds a query's time
 * under the current sub menu's entry, both only when the profiling depth setting is at least 2.
 * displayDbPerf lists pages with optional per-query details, and displayQueryStatistics merges
 * each query's figures across all pages. All state is static and shared, and each PageData is
 * locked while it is updated.
 */
package ixvitor.common;

import austin.context.AustinContext;
import austin.db.QueryXML;
import austin.jspTools.TableBean;
import austin.locale.ResourceList;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

public class AustinPerformance {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ixvitor/common/AustinPerformance.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Upper bound on the hits counter; with the fallback of 1000, the 1001st recorded page update
     * calls flushToDb, which zeroes the counter.
     */
    private static int MAX_HITS =
            StringUtils.checkInt(Configuration.getValue("db_perf_dump"), 1000);

    //DO NOT MODIFY - This is read only, and can not be changed at runtime
    private static final boolean COLLECT_AUSTIN_PERF_INFO =
            (StringUtils.checkInt(Configuration.getValue("profiling_info_collection_depth"), -1) >= 2);

    /**
     * Indexed by page number from 0 to ResourceList.LAST_PAGE - 1; update and updateDB index it
     * directly, so a page number outside that range fails with an array index error.
     */
    public static PageData[] urlPerf;

    /**
     * Counts page updates recorded since the last flushToDb and is compared against MAX_HITS in
     * update.
     */
    public static int hits;
    /**
     * Per-page statistics: the PerfData totals for page requests plus dbData, which maps a query
     * id written as a decimal string, such as "42", to that query's DBData for this page.
     */
    public static class PageData extends PerfData {
        public HashMap dbData;
        /**
         * Equal to the entry's index in urlPerf; used to pick the expanded page and in the link
         * that expands it.
         */
        public int urlId;
    }

    /**
     * Replaces urlPerf with fresh, empty entries, so every collected count and query map is
     * discarded; the context supplies each page's name and title for labels of the form "name
     * (title)".
     */
    public static void reset(final AustinContext austinContext) {
        hits = 0;
        //Zero out all arrays
        urlPerf = new PageData[ResourceList.LAST_PAGE];
        //create hashmap for every page
        for (int i = 0; i < urlPerf.length; i++) {
            urlPerf[i] = new PageData();
            urlPerf[i].name = austinContext.getPageName(i) + " ("
                    + austinContext.getPageTitle(i) + ')';
            urlPerf[i].dbData = new HashMap();
            urlPerf[i].urlId = i;
        }

    }

    static {
        // A context is needed only to read page names and titles, so a temporary one is created
        // and cleaned up right after the entries are built.
        AustinContext austinContext = new AustinContext();
        reset(austinContext);
        austinContext.cleanUp();
        austinContext = null;
    }

    /**
     * Only zeroes the hits counter; the collected page and query statistics stay in urlPerf.
     */
    public static void flushToDb() {
        hits = 0;
    }

    /**
     * Adds one request time to a page's statistics, passing null arguments; does nothing unless
     * the profiling depth is at least 2.
     */
    public static void update(final int whichPage, final long time) {
        if (COLLECT_AUSTIN_PERF_INFO) {
            // Locking the page's own entry lets updates to different pages proceed at once while
            // keeping one page's fields consistent; updateDB takes the same lock.
            synchronized (urlPerf[whichPage]) {
                urlPerf[whichPage].update(time, null);
            }
            hits++;
            if (hits > MAX_HITS) {
                flushToDb();
            }
        }
    }

    /**
     * updateDB
     *
     * @param austinContext
     * @param id            int
     * @param args          String[]
     * @param time          long
     * @return int, 0 if there is no current sub menu, otherwise 1
     */
    public static int updateDB(final AustinContext austinContext, final int id, final String[] args, final long time) {
        // When collection is off nothing is recorded and 1 is returned; 0 comes only from the
        // negative sub menu case below.
        if (COLLECT_AUSTIN_PERF_INFO) {
            int sub;
            sub =
                    austinContext.getGUIContext().getCurrentSubMenu();

            // The current sub menu serves as the page index; a negative value means there is no
            // page to charge the query to.
            if (sub < 0) {
                return 0;
            }

            synchronized (urlPerf[sub]) {
                final HashMap curHashMap = urlPerf[sub].dbData;
                // The query time counts toward both the page's database total and the per-query
                // record, so dbTotal is the sum over all queries run on that page.
                urlPerf[sub].dbTotal += time;
                // Query ids are stored as decimal strings, so id 7 goes under key "7"; the first
                // call creates the record and later calls update it.
                if (!curHashMap.containsKey(id + "")) {
                    final DBData curData = new DBData();
                    curData.update(time, args);
                    curHashMap.put(id + "", curData);
                } else {
                    ((DBData) curHashMap.get(id + "")).update(time, args);
                }
            }
        }
        return 1;
    }

    /*
        Build a table for each page measuring:
        Total Time, avg. time, number of hits, time spent in db, avg db time, db/total
        Query count (distinct queries), # of queries
     */

    /**
     * displayDbPerf
     *
     * @param request       HttpServletRequest
     * @param austinContext AustinContext
     * @param type          int
     * @param whichKey      int
     * @param order         int
     * @param whichPage     Integer
     * @return String
     */
    public static String displayDbPerf(HttpServletRequest request, final AustinContext austinContext,
                                       final int type, final int whichKey, final int order, final Integer whichPage) {
        //Table of links
        final String[] curOrd = new String[]
                {"0", "0", "0", "0", "0", "0", "0", "0", "0"};
        // Links send 0 except the one for the column just sorted in order 0, which sends 1; for
        // example whichKey 3 with order 0 makes the Avg. Time link request order 1. whichKey must
        // be 0 to 8 to index this array.
        if (order == 0) {
            curOrd[whichKey] = "1";
        }
        final StringBuffer sb = new StringBuffer(200);
        //Are we expanded?  If so which pages are expanded
        //if === -1, then all are expanded and to make clickable we must send -2
        //otherwise, send -1 to expand all
        int toWhat = -1;
        // whichPage -1 means every page is expanded; the Queries header then sends -2, otherwise
        // it sends -1 to expand all pages.
        if (whichPage.intValue() == -1) {
            toWhat = -2;
        }
        // Each header's number is the ComparePerf key it sorts by, so Last uses 8 and the database
        // columns use 6 and 7; keys 4 and 5 are not offered here.
        final String stringTypes[] = new String[]
                {
                 ("<a href='' onclick='pageListSortForm(0," + curOrd[0] + "); return false'>Page</a>"),
                 ("<a href='' onclick='pageListSortForm(1," + curOrd[1] + "); return false'>Total Time</a>"),
                 ("<a href='' onclick='pageListSortForm(2," + curOrd[2] + "); return false'>Hits</a>"),
                 ("<a href='' onclick='pageListSortForm(3," + curOrd[3] + "); return false'>Avg. Time</a>"),
                 ("<a href='' onclick='pageListSortForm(8," + curOrd[8] + "); return false'>Last</a>"),
                 ("<a href='' onclick='pageListSortForm(6," + curOrd[6] + "); return false'>Avg DB Time</a>"),
                 ("<a href='' onclick='pageListSortForm(7," + curOrd[7] + "); return false'>% Time in DB</a>"),
                 ("<a href='' onclick='submitExpandDetail(" + toWhat + "); return false;'>Queries</a>")
        };

        final String vals[] = new String[stringTypes.length];
        TableBean curTable = new TableBean(
             null,
             austinContext,
             type,
             austinContext.getMessage(ResourceList.PERFORMANCE_INFO_CURRENT_RESULT, null),
             stringTypes.length, stringTypes, null);
        long tmpHits;
        //Table for each page
        final TreeSet cvs = new TreeSet(new ComparePerf(whichKey, order));
        // Only pages with at least one hit are sorted in. ComparePerf returns 1 on equal numeric
        // values, so pages with the same total or count are both kept rather than dropped as
        // duplicates, and order 0 swaps its operands to reverse the sort.
        for (int j = 0; j < urlPerf.length; j++) {
            if (urlPerf[j].count != 0) {
                cvs.add(urlPerf[j]);
            }
        }

        for (Iterator iter = cvs.iterator(); iter.hasNext(); ) {
            final PageData entry = (PageData) iter.next();
            tmpHits = entry.count;
            if (entry.count == 0) {
                continue;
            }
            vals[0] = ("  " + entry.name);
            vals[1] = ("" + entry.total);
            vals[2] = ("" + entry.count);
            // This average and the database average below divide by the hit count, which is
            // nonzero for every page in the set.
            vals[3] = ("" + (entry.total / entry.count));
            vals[4] = ("" + entry.last);
            vals[5] = ("" + (entry.dbTotal / entry.count));
            // Share of the page's time spent in queries; for example dbTotal 250 of total 1000
            // formats as 25% in the default locale.
            vals[6] = (NumberFormat.getPercentInstance().format((float) entry.dbTotal / (float) entry.total));
            // Set to 1 when every page is expanded (-1) or this page is the one asked for; only
            // then is the query table built.
            int tmp = 0;
            //print details if we're supposed to
            if (whichPage.intValue() == -1 || whichPage.intValue() == entry.urlId) {
                tmp = 1;
            }
            if (tmp != 0) {
                //Print form to get db info
                final HashMap curHash = entry.dbData;
                TableBean tempTable;
                // The Queries header here sends -2, the same value the page table's Queries header
                // sends while all pages are expanded.
                final String types[] =
                        {
                         ("<a href='' onclick='submitExpandDetail(\"-2\"); return false;'>"
                                 + austinContext.getMessage(ResourceList.PERFORMANCE_INFO_QUERIES, null) +
                                 "</a>"), austinContext.getMessage(ResourceList.PERFORMANCE_INFO_MAX, null), austinContext.getMessage(ResourceList.PERFORMANCE_INFO_MIN, null),
                         austinContext.getMessage(ResourceList.PERFORMANCE_INFO_AVG, null), austinContext.getMessage(ResourceList.PERFORMANCE_INFO_LAST, null), austinContext.getMessage(ResourceList.PERFORMANCE_INFO_VISITS, null)
                };
                tempTable =
                        new TableBean(request, austinContext, type, "", types.length, types, null);
                tempTable.setType(1);
                final String[] cur = new String[6];
                // One row per query recorded on this page; the key is parsed back to an int to
                // look up the query's name in QueryXML.QueryName and to pass its id to
                // queryDetailForm.
                for (Iterator iter2 = curHash.keySet().iterator(); iter2.hasNext(); ) {
                    final String cur2 = (String) iter2.next();
                    // Single quotes in the stored arguments become double quotes and are then
                    // escaped for JavaScript, because they are placed inside a single-quoted
                    // onclick attribute.
                    final DBData curDB = (DBData) curHash.get(cur2);
                    //convert to name for human readable
                    cur[0] = ("<a href='' onclick='queryDetailForm(\"" + Integer.parseInt(cur2) + "\", \""
                            + StringUtils.escapeForJS(StringUtils.replaceString(curDB.slowestArgs1, "'", "\"")) + "\", \""
                            + StringUtils.escapeForJS(StringUtils.replaceString(curDB.slowestArgs2, "'", "\"")) + "\", \""
                            + StringUtils.escapeForJS(StringUtils.replaceString(curDB.slowestArgs3, "'", "\"")) + "\"); return false'>"
                            + QueryXML.QueryName[Integer.parseInt(cur2)] + "</a>");
                    cur[1] = ("" + curDB.max);
                    cur[2] = ("" + curDB.min);
                    // Average time per call for this query on this page; count is at least 1
                    // because a record is only created together with its first update.
                    cur[3] = ("" + (curDB.total / curDB.count));
                    cur[4] = ("" + curDB.last);
                    cur[5] = ("" + curDB.count);
                    tempTable.addRow(cur);
                }
                //Display results
                vals[7] = (tempTable.displayTable());
            } else {
                // Collapsed pages get a link that expands just this page by its urlId.
                vals[7] = ("<a href='' onclick='submitExpandDetail(" + entry.urlId + "); return false;'>"
                        + austinContext.getMessage(ResourceList.PERFORMANCE_INFO_CLICK_TO_EXPAND, null) + "</a>");
            }
            tmpHits = entry.total;
            curTable.addRow(vals);
        }

        sb.append(curTable.displayTable());

        return sb.toString();
    }

    //get info about how many queries ran
    /**
     * displayQueryStatistics
     *
     * @param request       HttpServletRequest
     * @param austinContext AustinContext
     * @param whichPage     int
     * @param whichKey      int
     * @param order         int
     * @return
     */
    public static String displayQueryStatistics(HttpServletRequest request, final AustinContext austinContext,
                                                final int whichPage, final int whichKey, final int order) {

        final String[] curOrd = new String[]
                {"0", "0", "0", "0", "0", "0"};
        // Same toggle scheme as displayDbPerf; the six headers use keys 0 to 5, which ComparePerf
        // reads as name, total, count, average, max and min, so whichKey must be 0 to 5.
        if (order == 0) {
            curOrd[whichKey] = "1";
        }
        final StringBuffer sb = new StringBuffer(200);
        final String[] stringTypes = new String[]
                {
                 "<a href='' onclick='queryListSortForm(0," + curOrd[0] + "); return false'>"
                 + austinContext.getMessage(ResourceList.PERFORMANCE_INFO_QUERY, null) + "</a>",
                 "<a href='' onclick='queryListSortForm(1," + curOrd[1] + "); return false'>"
                 + austinContext.getMessage(ResourceList.PERFORMANCE_INFO_TOTAL_TIME, null) + "</a>",
                 "<a href='' onclick='queryListSortForm(2," + curOrd[2] + "); return false'>"
                 + austinContext.getMessage(ResourceList.PERFORMANCE_INFO_TIMES_EXECUTED, null) + "</a>",
                 "<a href='' onclick='queryListSortForm(3," + curOrd[3] + "); return false'>"
                 + austinContext.getMessage(ResourceList.PERFORMANCE_INFO_AVG, null) +
                 "</a>", "<a href='' onclick='queryListSortForm(4," + curOrd[4] + "); return false'>"
                 + austinContext.getMessage(ResourceList.PERFORMANCE_INFO_MAX, null) + "</a>", "<a href='' onclick='queryListSortForm(5," + curOrd[5]
                                                                                               + "); return false'>"
                 + austinContext.getMessage(ResourceList.PERFORMANCE_INFO_MIN, null) + "</a>"
        };
        final boolean[] numeric = new boolean[6];

        final String vals[] = new String[stringTypes.length];
        final TableBean curTable = new TableBean(
             null,
             austinContext,
             whichPage,
             austinContext.getMessage(ResourceList.PERFORMANCE_INFO_QUERY_STATS, null),
             stringTypes.length, stringTypes, null);

        // Maps each query name to one DBData merged over every page where the query ran; keys are
        // names, so different ids sharing a name merge as well.
        final HashMap cvs = new HashMap();
        long totalTime = 0;
        for (int j = 0; j < urlPerf.length; j++) {
            //ignore entries with 0 page views
            if (urlPerf[j].count != 0) {
                //iterate through dbData
                final HashMap tmp = urlPerf[j].dbData;
                //looking for matching queries to add
                for (Iterator intr = tmp.keySet().iterator(); intr.hasNext(); ) {
                    final String queryNum = (String) intr.next();
                    final String curByName = QueryXML.QueryName[Integer.parseInt(queryNum)];
                    final DBData src = (DBData) tmp.get(queryNum);
                    final DBData dest = (DBData) cvs.get(curByName);
                    DBData firstQ;
                    // The first page that ran a query starts a new record; later pages fold into
                    // the one already in the map.
                    if (dest == null) {
                        firstQ = new DBData();
                    } else {
                        firstQ = dest;
                    }
                    // The merged min and max keep the extremes over all pages.
                    if (firstQ.min > src.min) {
                        firstQ.min = src.min;
                    }
                    //keep top 3 slowest
                    if (firstQ.max < src.max) {
                        firstQ.max = src.max;
                        // When this page set a new maximum, its non-empty argument strings not
                        // already held are pushed to the front, dropping the oldest; for example
                        // held A, B, C and page slots X, "", A give X, A, B.
                        if (!"".equals(src.slowestArgs1) && !src.slowestArgs1.equals(firstQ.slowestArgs1) && !src.slowestArgs1.equals(firstQ.slowestArgs2) && !src.slowestArgs1.equals(firstQ.slowestArgs3)) {
                            //knock out the last one
                            firstQ.slowestArgs3 = firstQ.slowestArgs2;
                            firstQ.slowestArgs2 = firstQ.slowestArgs1;
                            firstQ.slowestArgs1 = src.slowestArgs1;
                        }
                        if (!"".equals(src.slowestArgs2) && !src.slowestArgs2.equals(firstQ.slowestArgs1) && !src.slowestArgs2.equals(firstQ.slowestArgs2) && !src.slowestArgs2.equals(firstQ.slowestArgs3)) {
                            firstQ.slowestArgs3 = firstQ.slowestArgs2;
                            firstQ.slowestArgs2 = firstQ.slowestArgs1;
                            firstQ.slowestArgs1 = src.slowestArgs2;
                        }
                        if (!"".equals(src.slowestArgs3) && !src.slowestArgs3.equals(firstQ.slowestArgs1) && !src.slowestArgs3.equals(firstQ.slowestArgs2) && !src.slowestArgs3.equals(firstQ.slowestArgs3)) {
                            firstQ.slowestArgs3 = firstQ.slowestArgs2;
                            firstQ.slowestArgs2 = firstQ.slowestArgs1;
                            firstQ.slowestArgs1 = src.slowestArgs3;
                        }
                    }
                    //Note: we have a different link from the table because of having to
                    //combine a query over multiple pages
                    firstQ.name = "<a href='' onclick='queryDetailForm(\"" + Integer.parseInt(queryNum) + "\", \""
                                  + StringUtils.escapeForJS(StringUtils.replaceString(firstQ.slowestArgs1, "'", "\"")) + "\", \""
                                  + StringUtils.escapeForJS(StringUtils.replaceString(firstQ.slowestArgs2, "'", "\"")) + "\", \""
                                  + StringUtils.escapeForJS(StringUtils.replaceString(firstQ.slowestArgs3, "'", "\"")) + "\"); return false'>"
                                  + curByName + "</a>";
                    //Update
                    firstQ.total += src.total;
                    // Totals and counts add up across pages, and the link in name is rebuilt on
                    // every merge so it carries the latest three argument strings.
                    firstQ.count += src.count;
                    //For Percentage info only...
                    totalTime += src.total;
                    //add new to cvs
                    cvs.put(curByName, firstQ);
                }
            }
        }

        DBData entry = null;
        String[] tmp;
        tmp = new String[stringTypes.length];
        //Just sort this way
        final StringBuffer str = new StringBuffer();
        // Sorts the merged records with the same comparator as the page table, so equal numeric
        // values still both stay in the set.
        final TreeSet cvs2 = new TreeSet(new ComparePerf(whichKey, order));
        for (final Iterator intr = cvs.keySet().iterator(); intr.hasNext(); ) {
            final String tmpKey = (String) intr.next();
            cvs2.add(cvs.get(tmpKey));
        }

        for (final Iterator intr = cvs2.iterator(); intr.hasNext(); ) {
            entry = (DBData) intr.next();

            tmp[0] = (entry.name);
            str.setLength(0);
            str.append(entry.total);
            str.append(" (");
            // Each query's share of all query time across pages; for example 300 out of 1200 shows
            // as "300 (25%)".
            str.append(NumberFormat.getPercentInstance().format((float) entry.total / (float) totalTime));
            str.append(')');
            tmp[1] = str.toString();
            tmp[2] = ("" + entry.count);
            // count is at least 1 because every merged record received at least one page's
            // recorded calls.
            tmp[3] = ("" + (entry.total / entry.count));
            tmp[4] = ("" + entry.max);
            tmp[5] = ("" + entry.min);
            curTable.addRow(tmp);
            str.setLength(0);
        }
        sb.append(curTable.displayTable() + "<P><P>");
        return sb.toString();
    }
}
