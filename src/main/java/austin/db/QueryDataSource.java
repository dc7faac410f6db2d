/*
 * Serves rows of an IQuery one position at a time while holding only one page of rows in memory.
 * get() first looks in the cached page and, on a miss, fetch() builds a range query for the page
 * that holds the position, wrapped in an order-by query when a sort column is set, and runs it
 * through the record processor. orderBy() clears the page so the next get() reloads in the new
 * order, and size() runs a separate count query on each call.
 */
package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;

import junit.framework.TestCase;

public class QueryDataSource implements IRowDataSource {

    private static final int INVALID_SORT_COLUMN = -1;
    private int m_startAt;
    private Object[] m_rows;
    private IQuery m_query;
    private int m_fetchSize;
    private IRsProcessor m_rsProcessor;
    private int m_sortColumn;
    private boolean m_sortOrder;

    public void setRsProcessor(IRsProcessor rp) {
	m_rsProcessor = rp;
    }

    /**
      * @return null if beyond last Object
      */
    public Object[] get(int pos) throws AustinException {
	// Returns null when the position lies past the last row, because _get() still finds nothing
	// after the refetch.
	Object[] ret = null;

	// No page is loaded yet before the first get() or after orderBy(), so the lookup must be
	// skipped.
	if (m_rows != null) {
	    ret = _get(pos);
	}

	if (ret == null) {

	    // fetch first!
	    fetch(pos);
	    ret = _get(pos);
	}
	return ret;
    }

    public void orderBy(int columnPos, boolean ascending) {
	if (columnPos < 0) {
	    throw new IllegalArgumentException(
		new StringBuffer().append("got non-positive int as column to sort on [").
		    append(columnPos).append(']').toString());
	}
	m_sortColumn = columnPos;
	m_sortOrder = ascending;
	// Dropping the cached page forces the next get() to refetch with the new ordering.
	m_rows = null;
    }

    public int size() throws AustinException {
	// The count query yields a single row, so the first element of the int array is the total row
	// count.
	int[] result = (int[])m_query.getCountQuery().execute(Int1DProcessor.inst());
	return result[0];
    }

    public void setFetchSize(int size) {
	m_fetchSize = size;
    }

    private final void fetch(int startAt) throws AustinException {
	// Aligns the page start down to a multiple of the fetch size: with size 20, position 45 gives
	// 45 - 5 = 40, so rows 40 to 60 are requested.
	m_startAt = startAt - (startAt % m_fetchSize);

	IQuery query = m_query;
	if (m_sortColumn != INVALID_SORT_COLUMN) {
	    query = m_query.getOrderByQuery(m_sortColumn, m_sortOrder);
	}
	IQuery rq = query.getRangeQuery(m_startAt, m_startAt + m_fetchSize);
	m_rows = (Object[])rq.execute(m_rsProcessor);
    }

    private final Object[] _get(int pos) {
	Object[] ret = null;

	// Positions before the page start, or at or past its end, return null so that get() knows to
	// fetch.
	if (pos >= m_startAt) {
	    int x = pos - m_startAt;

	    if (x < m_rows.length) {
		ret = (Object[])m_rows[x];
	    }
	}
	return ret;
    }

    private final void initDefaults() {

	// %%%%% init defaults %%%%%
	m_rsProcessor = String2DProcessor.inst();
	// A page holds 20 rows by default, and no sort column is set.
	m_fetchSize = Integer.parseInt("20");
	m_sortColumn = INVALID_SORT_COLUMN;
    }

    public QueryDataSource(IQuery query) {

	initDefaults();

	//%%%%%%%%%%%%%%% populate req fields %%%%%%%%%%%%%%%%%
	m_query = query;
    }

    /**
     * Reads every position up to the counted size, then expects null one past the end.
     */
    public static class UnitTest01 extends TestCase {
      public void testQuery() {
	try {
	  IQuery countQ = AustinContext.getInitializedContext("acme", "Admin").getDBContext().newQuery(
	      "select * from ctg");
	  IRowDataSource rds = new QueryDataSource(countQ);

	  int size = rds.size();
	  int pos = 0;
	  for (pos = 0; pos < size; pos++) {
	    rds.get(pos);
	  }
	  assertNull("got more results than expected", rds.get(pos));
	} catch (AustinException e) {
	  e.printStackTrace();
	  fail("");
	}
      }

      public UnitTest01(String name) {
	super(name);
      }
    }

}
