/*
 * Holds the select, from and where parts of a statement and joins them into query text, one clause
 * per line.
 */
package austin.db;

import austin.util.StringUtils;

public class SelectFromWhere {

    public String getSelect() {
	return _select;
    }

    public String getFrom() {
	return _from;
    }

    public String getWhere() {
	return _where;
    }

    /**
     * The WHERE line is added only when the where part is not empty, so an empty filter counts
     * every row of the from part.
     */
    public String getCountQuery() {
	return new StringBuffer().
	    append("\n SELECT COUNT(1) \n").
	    append((!StringUtils.isEmpty(_from) ? new StringBuffer().append("   FROM ").append(_from).toString() : null)).append('\n').
	    append((!StringUtils.isEmpty(_where) ? new StringBuffer().append("  WHERE ").append(_where).toString() : "")).toString();
    }

    /**
     * Same layout as the count query, with the stored select list in place of COUNT(1).
     */
    public String getQuery() {
	return new StringBuffer().
	    append('\n').append((!StringUtils.isEmpty(_select) ? new StringBuffer().append(" SELECT ").append(_select).toString() : null)).append('\n').
	    append((!StringUtils.isEmpty(_from) ? new StringBuffer().append("   FROM ").append(_from).toString() : null)).append('\n').
	    append((!StringUtils.isEmpty(_where) ? new StringBuffer().append("  WHERE ").append(_where).toString() : "")).toString();
    }

    private String _select;
    private String _from;
    private String _where;

    public SelectFromWhere(String select, String from, String where) {
	this._select = select;
	this._from = from;
	this._where = where;
    }
}
