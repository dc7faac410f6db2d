package austin.jspTools;

import austin.util.StringUtils;

import java.util.Comparator;

/**
 * Orders table rows first by header number, then by the chosen column, case-insensitive; order 0
 * is ascending and any other value reverses it.
 */
class CompareRow implements Comparator {
    int order;
    int sortColumn;

    public boolean equals(Object a, Object b) {
        boolean res = false;
        if (compare(a, b) == 0) res = true;
        return res;
    }

    public int compare(Object a, Object b) {
        String sa;
        String sb;
        TableRow tra;
        TableRow trb;
        tra = (TableRow) a;
        trb = (TableRow) b;
        //rows with different header numbers are ordered by header number
        if (tra.getHeaderNum() != trb.getHeaderNum()) {
            return tra.getHeaderNum() - trb.getHeaderNum();
        } else {
            //check sort order
            if (order == 0) {
                sa = (tra.getColumns())[sortColumn].toLowerCase();
                sb = (trb.getColumns())[sortColumn].toLowerCase();
            } else {
                sa = (trb.getColumns())[sortColumn].toLowerCase();
                sb = (tra.getColumns())[sortColumn].toLowerCase();
            }
            //remove the html
            if(sa.indexOf("href") != -1) sa = StringUtils.removeHTML(sa);
            if(sb.indexOf("href") != -1) sb = StringUtils.removeHTML(sb);
            // Equal cells return 0, so equals above returns true for rows with the same header
            // number and equal text.
            if (sa.equals(sb)) {
                return 0;
            } else {
                return sa.compareTo(sb);
            }
        }
    }

    public CompareRow(int order, int sortColumn) {
        this.order = order;
        this.sortColumn = sortColumn;
    }
}
