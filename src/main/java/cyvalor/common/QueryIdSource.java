/*
 * Supplies integer ids from an IQuery: size runs its count query and getIds runs its range query,
 * reading each result as an int array through Int1DProcessor.
 */
package cyvalor.common;

import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.error.AustinException;

import cyvalor.interfaces.IIdSource;

public class QueryIdSource implements IIdSource {

	public int size() throws AustinException
	{
		// The count query yields a one-element array whose first entry is the total.
		int size[] = (int[])m_query.getCountQuery().execute(Int1DProcessor.inst());
		return size[0];
	}

	/**
	 * returns an array of the ids in the range from start to end
	 * @return array of ids
	 * @throws AustinException
	 */
	public int[] getIds(int start, int end) throws AustinException
	{
		if (start < 0) {
			throw new IndexOutOfBoundsException("[start: " + start + " end: " + end + ']');
		}
		if (end < start) {
			throw new IllegalArgumentException(
					"end must be >= start [start: " + start + " end:" + end + ']');
		}
		// Bounds are checked here only for sign and order, so start equal to end is accepted.
		return (int[])m_query.getRangeQuery(start, end).execute(Int1DProcessor.inst());
	}

	public int[] getIds() throws AustinException
	{
		// Requests the range 0 to size(), so the count query runs before the range query.
		return getIds(0, size());
	}

	/**
	 * A null query is rejected at construction rather than at first use.
	 */
	public QueryIdSource(IQuery query) {
		if (query == null) {
			throw new IllegalArgumentException("query cannot be null");
		}
		m_query = query;
	}
	private IQuery m_query;
}
