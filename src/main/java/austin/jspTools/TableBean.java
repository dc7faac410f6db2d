/*
 * Builds HTML tables for JSP pages. Rows are collected first: while the header flag is set, addRow
 * stores them as header groups; rows marked as end rows go to a trailing list; all others become
 * body rows tagged with the latest header group. displayTable, or displayPartialTable for a row
 * data source, starts the table (sorting, title, first header), draws one page of body rows and
 * redraws a header whenever a row's group changes, then adds a pager row, the end rows and a
 * script. That script submits the reload_table_form written by the static displayForm methods,
 * which reads back the paging and sort request parameters that the constructor parses. A static
 * map shared by all instances keeps the request parameter names first seen for each table id.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.db.IRowDataSource;
import austin.enum_.gen.DirectoriesEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.menu.TopMenu2;
import austin.util.PersistUtils;
import austin.util.StringUtils;
import austin.web.webobjects.Form;
import austin.web.webobjects.ITabularDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class TableBean {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/TableBean.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(TableBean.class.getName());

    /**
     * Values for type: outer tables use the page colour scheme and get sort links and the look's
     * closing row, while inner tables use the look's inner-table colours.
     */
    public static final int TABLE_OUTER = 0;

    public static final int TABLE_INNER = 1;

    private static final int CELL_PADDING = 1;

    /**
     * Shared by every instance. Maps a key in text form to the list of request parameter names
     * seen on the first request for that key. The constructor keys it by tableId, which is still
     * the subMenu number at that point. displayForm looks it up by the reload page number.
     */
    private static HashMap formValList = new HashMap();

    /**
     * Rows added with the end flag, such as the pager row from setPicker; they are drawn after the
     * body rows.
     */
    ArrayList endRows;
    AustinContext ctx;

    boolean even;

    /**
     * True until displayRow draws its first row, and column widths are written only on that row.
     */
    boolean first;

    /**
     * Mode flag: while true, addRow stores into headerRows, and displayRow uses header colours and
     * leaves rowCount unchanged.
     */
    boolean header;

    boolean tailer;

    /**
     * Width attribute values indexed by column, taken from the constructor's classForAllCells
     * argument.
     */
    String[] columnSizes;

    String title;

    int type;

    /**
     * Column count, used for displaySpacer's empty cells and as the default colspan of the pager
     * row.
     */
    int nbColumns;

    int subMenu;

    /**
     * When true, cell colours alternate by column index; otherwise they alternate by rowCount, so
     * whole rows alternate.
     */
    boolean m_bVerticalAlt;

    /**
     * Index of the most recently added header row, or -1 when there is none. Each body row records
     * the value current when it was added, which ties it to that header group.
     */
    int headerNum;

    /**
     * Index of the header group currently drawn; displayTable compares each row's group with it to
     * decide when to redraw a header.
     */
    int displayingHeader;

    ArrayList headerRows;

    HttpServletRequest request;

    /**
     * Number of body rows drawn so far; even counts select the even colours.
     */
    int rowCount;

    /**
     * -1 means no paging; setPageSize only accepts values above 1.
     */
    int pageSize;

    int tableStartAtRow;

    /**
     * First row fetched from the row data source, read from the ds_table_start_at_row request
     * parameter.
     */
    int dsStartAtRow;

    /**
     * Sort direction: 0 is one direction and any other value the other; the header link for the
     * current sort column requests the opposite value.
     */
    int sortOrder;

    int sortColumn;

    int defaultSortColumn;

    /**
     * Window bounds for in-memory paging, set by setPageSize from tableStartAtRow and pageSize.
     */
    int minDisplayRow;

    int maxDisplayRow;

    /**
     * Colspan for the pager row; when -1, nbColumns is used instead.
     */
    int pickerSpan;

    int pagerSpan;

    ArrayList tableRows;

    /**
     * Set by addHeader; startTable sorts body rows in memory only when this is true.
     */
    boolean sort;

    boolean sortAble;

    /**
     * Set by dontSort and by setDataSource(IRowDataSource). It blocks the in-memory sort and the
     * sortable markers sent to the configure popup.
     */
    boolean sortableOveride;

    /**
     * Set when a sort link or sortable marker is written; it makes displayTable emit the reload
     * script.
     */
    boolean sorted;

    /**
     * Once true, setPageSize is ignored and startTable is not run again.
     */
    boolean tableStarted;

    /**
     * Receives all generated HTML; displayTable returns its contents and appends to it, so each
     * instance renders once.
     */
    StringBuffer tableBuffer;

    String m_sMsgIfEmpty;

    boolean isConfigurable;

    boolean noAlternation;

    boolean allHeaders;

    boolean showHeader;

    /**
     * Column indexes as decimal text, e.g. "2"; displayRow skips cells whose index text is in this
     * list.
     */
    public ArrayList hideCols;

    String tableId;

    /**
     * Attribute text placed inside the outermost table tag, e.g. "width=100%" from the shorter
     * constructor.
     */
    String outerTableInfo;

    String evenFontColor;

    String oddFontColor;

    String evenColor;

    String oddColor;

    String headerEvenColor;

    String headerOddColor;

    String headerFontColor;

    /**
     * Markup written right after the first "<tr><td>": the look's sub-table attributes plus '>'
     * for outer tables, or a complete table tag for inner tables.
     */
    String startTable;

    /**
     * HTML for the right-hand cell of the rounded title bar; displayTitle replaces it with a
     * configure button when the table is configurable.
     */
    String sRightCell;

    /**
     * Per-column sortable flags. setDefaultSortColumn and displayTitle treat null as every column
     * sortable, but displayHeader writes sort links only when this is non-null.
     */
    boolean[] sortCols;

    /**
     * Columns flagged here get a leading '*' in the header list passed to the configure popup.
     */
    boolean[] requiredColumns;

    private ITabularDataSource _dataSource;
    /**
     * Row data source; when set, only the current page is fetched into tableRows at display time.
     */
    private IRowDataSource _ds;

    public void setDataSource(IRowDataSource ds) {
        this._ds = ds;
        // setPageSize also pushes the fetch size, so the two calls can come in either order.
        if (pageSize > 0) {
            _ds.setFetchSize(pageSize);
        }
        // The data source orders itself through orderBy in displayPartialTable, so the in-memory
        // sort is switched off.
        dontSort();
    }

    public void setDataSource(ITabularDataSource ds) throws AustinException {
        if (ds != null) {
            // Copies every cell eagerly into string body rows; a null source adds nothing but is
            // still stored.
            for (int rows = 0; rows < ds.getRowCount(); rows++) {
                String data[] = new String[ds.getColumnCount()];
                for (int col = 0; col < ds.getColumnCount(); col++) {
                    Object item = ds.getItemAt(rows, col);
                    // Enum values are rendered through the context; other objects use toString,
                    // and null becomes an empty string, which checkEmpty later shows as &nbsp;.
                    if (item instanceof austin.enum_.Enum) {
                        data[col] = item == null ? ""
                                : ((austin.enum_.Enum) item).toString(ctx);
                    } else {
                        data[col] = item == null ? "" : item.toString();
                    }
                }
                addRow(data);
            }
        }
        this._dataSource = ds;
    }

    public int getDsStartAtRow() {
        return dsStartAtRow;
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setRightCell(String s) {
        sRightCell = s;
    }

    public void setSortColumn(int column) {
        sortColumn = column;
    }

    public void setDefaultSortColumn(int column) {
        // Accepted only once the table is sortable (after addHeader or setSortColumns) and the
        // column is allowed, so call it after those. startTable uses it only when no sort column
        // came from the request or the user's saved settings.
        if (sortAble && (sortCols == null
                || sortCols.length > column && sortCols[column])) {
            defaultSortColumn = column;
        }
    }

    public void setSortColumns(boolean[] aflag) {
        // Supplying per-column flags also marks the table sortable.
        sortCols = aflag;
        sortAble = true;
    }

    public void setRequiredColumns(boolean[] aflag) {
        requiredColumns = aflag;
    }

    public void dontSort() {
        // Header sort links still depend on sortCols; this only stops the in-memory sort and the
        // popup's sortable markers.
        sortableOveride = true;
    }

    public void noAlt() {
        // With alternation off, backgrounds always use the even colours; font colours still follow
        // the row or column alternation in displayRow.
        noAlternation = true;
    }

    public void verticalAltOverride() {
        // Forces row-based alternation even when the look asks for vertical alternation.
        m_bVerticalAlt = false;
    }

    public void allHeaders() {
        allHeaders = true;
    }

    // By default if no type is passed, the table is assumed to be the outer
    // table. Outer tables have different format than inner tables.
    public void setType(int i) {
        // Recomputes all colours for the new palette, which overwrites any earlier set...Color
        // calls, so call setType before those setters.
        type = i;
        initColor(true);
    }

    public void initColor(boolean first) {
        // Outer palette, one entry per parity: cell background, font colour, header background.
        String colors[][] = new String[][] {
            {
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC6(),
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC0(),
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC4()
            }, {
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC7(),
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC0(),
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC9()
            }
        };
        // Inner palette in the same layout, with backgrounds taken from the look's inner-table
        // colours.
        String innerColors[][] = new String[][] {
            {
                ctx.getGUIContext().getLook().getInnerTableOddColor(),
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC0(),
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC4()

            }, {
                ctx.getGUIContext().getLook().getInnerTableEvenColor(),
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC0(),
                ctx.getGUIContext().getColorScheme(
                        ctx.getPageColorScheme(subMenu)).getC8()
            }
        };
        // With first true, even gets index 1 and odd gets index 0. For an outer table that gives
        // evenColor C7, oddColor C6, headerEvenColor C9, headerOddColor C4, and C0 for both font
        // colours.
        int opposite = first ? 0 : 1;
        int mine = first ? 1 : 0;
        if (type == TABLE_OUTER) {
            oddColor = colors[opposite][0];
            evenColor = colors[mine][0];
            oddFontColor = colors[opposite][1];
            evenFontColor = colors[mine][1];
            headerOddColor = colors[opposite][2];
            headerEvenColor = colors[mine][2];
            headerFontColor = ctx.getGUIContext().getColorScheme(
                    ctx.getPageColorScheme(subMenu)).getC1();
            startTable = ctx.getGUIContext().getLook().getSubTableAttributes()
                    + '>';
        } else {
            oddColor = innerColors[opposite][0];
            evenColor = innerColors[mine][0];
            oddFontColor = innerColors[opposite][1];
            evenFontColor = innerColors[mine][1];
            headerOddColor = innerColors[opposite][2];
            headerEvenColor = innerColors[mine][2];
            headerFontColor = ctx.getGUIContext().getColorScheme(
                    ctx.getPageColorScheme(subMenu)).getC1();
            startTable = "<table "
                    + ctx.getGUIContext().getLook().getSubTableAttributes()
                    + '>';
        }
    }

    public void setTableId(String s) {
        // Prepends to the current id, which starts as the subMenu number: subMenu 5 and
        // setTableId("orders") give "orders5". Call it before setConfigurable, which uses the id
        // as its storage key.
        tableId = s + tableId;
    }

    public void setMsgIfEmpty(String s) {
        m_sMsgIfEmpty = s;
    }

    public void setConfigurable(boolean flag) {
        isConfigurable = flag;
        // Reads the user's saved settings stored under the user's directory, then "/tables/" and
        // the table id. When the flag is false or there is no context, hideCols stays null and
        // every column is drawn.
        if (ctx != null && isConfigurable) {
            String userTablePrefix = DirectoriesEnum.USERS_DIR_ENUM.str
                    + ctx.getSecurityContext().getUsername() + "/tables/";
            String userPrefix = userTablePrefix + tableId;
            String cols = StringUtils.checkString(PersistUtils.getParameter(
                    request, ctx, userPrefix, "hideCols"), "");
            // A sort column from the request wins; the saved one is used only when none was given.
            if (sortColumn == -1) {
                sortColumn = StringUtils.checkInt(PersistUtils.getParameter(
                        request, ctx, userPrefix, "sortCol"), -1);
            }
            // Saved hidden columns are "|"-separated indexes: "1|3" gives hideCols ["1", "3"], so
            // columns 1 and 3 are not drawn.
            StringTokenizer tokenizer = new StringTokenizer(cols, "|");
            hideCols = new ArrayList(tokenizer.countTokens());
            while (tokenizer.hasMoreTokens()) {
                hideCols.add(tokenizer.nextToken());
            }
        }
    }

    public void setPageSize(int i) {
        // Ignored once the table has started or for sizes of 1 or less, so -1 (no paging) cannot
        // be set back here.
        if (!tableStarted && i > 1) {
            pageSize = i;
            if (_ds != null) {
                _ds.setFetchSize(pageSize);
            }
            // Example: tableStartAtRow 20 and size 10 give minDisplayRow 20 and maxDisplayRow 30.
            minDisplayRow = tableStartAtRow;
            maxDisplayRow = pageSize + tableStartAtRow;
        }
    }

    public void addHeader(String[] values) {
        addHeader(values, null);
    }

    public void addHeader(String[] values, String[] att) {
        // Adding a header makes the table sortable and enables the in-memory sort in startTable.
        sortAble = true;
        sort = true;
        boolean b = false;
        // Given attributes get " nowrap" appended in place, changing the caller's array; att needs
        // at least values.length entries.
        if (att != null) {
            b = true;
        }
        if (!b) {
            att = new String[values.length];
        }
        for (int i = 0; i < values.length; i++) {
            if (b) {
                String s = att[i];
                att[i] = s + " nowrap";
            } else {
                att[i] = "nowrap";
            }
        }
        // Setting header around addRow stores this row in headerRows and increments headerNum, so
        // body rows added afterwards belong to this header group.
        header = true;
        addRow(values, att);
        header = false;
    }

    private final void startTable() {
        startTable(true);
    }

    public void startTable(boolean paramShowHeader) {
        // Order matters here: choose the sort column, sort the body rows, find the header group of
        // the first visible row, then write the outer table, the title, the inner table start and
        // that header.
        if (sortColumn < 0 && defaultSortColumn != -1) {
            sortColumn = defaultSortColumn;
        }
        if (sort && sortColumn >= 0 && !sortableOveride) {
            // The sort uses CompareRow with the current order and column over all body rows,
            // before the paging window is applied.
            Collections
                    .sort(tableRows, new CompareRow(sortOrder, sortColumn));
        }
        // The first visible row is the one at index minDisplayRow; its header group is drawn here,
        // so the display loop does not redraw it.
        if (headerNum != -1 && tableRows.size() > minDisplayRow) {
            displayingHeader = ((TableRow) tableRows.get(minDisplayRow))
                    .getHeaderNum();
        }
        tableStarted = true;
        tableBuffer.append("<table " + outerTableInfo + ' '
                + ctx.getGUIContext().getLook().getTableAttributes() + ">\n");
        if (title != null && !title.equals("")) {
            displayTitle();
        }
        tableBuffer.append("<tr><td>" + startTable);
        if (headerNum != -1 && displayingHeader != -1) {
            header = true;
            displayHeader((TableRow) headerRows.get(displayingHeader));
            header = false;
        }
        // Stored only after displayTitle has run, so it affects later displayTitle calls, not this
        // one.
        showHeader = paramShowHeader;
    }

    public void displayTitle() {
        // The configure button appears only with at least one header row and showHeader set;
        // otherwise configurability is switched off for this render.
        if (isConfigurable && headerRows.size() != 0 && showHeader) {
            StringBuffer s = new StringBuffer();
            // Builds the popup's query string. Column names are separated by " |", a leading '*'
            // marks a required column and a trailing '*' a sortable one. Example: "Name" required
            // and "Date" sortable gives *Name |Date* |.
            s.append("?headers=\\\"");
            String aobj[] = ((TableRow) headerRows.get(displayingHeader))
                    .getColumns();
            for (int i = 0; i < aobj.length; i++) {
                if (requiredColumns != null
                        && requiredColumns.length > i
                        && requiredColumns[i]) {
                    s.append("*");
                }
                s.append(aobj[i]);
                try {
                    if (sortAble
                            && (sortCols == null || sortCols.length > i
                                    && sortCols[i]) && !sortableOveride) {
                        s.append("*");
                        sorted = true;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    logger.error("Error displaying the title", e);
                }
                s.append(" |");
            }
            s.append("\\\"&tableId=" + tableId);
            s.append("&sortable=" + (sortAble && !sortableOveride ? "true"
                    : "false"));
            // The popup URL is fixed when the page is generated, and refresh() reloads the page.
            String script = "\n<script language=\"JavaScript\">\n" + "var win_dist = null;\n\n" + "function refresh()\n" + "{\n" + "    location.reload(true);\n" + "}\n\n" + "function openConfigTableWin()\n" + "{\n" + "    if(win_dist == null || win_dist.closed)\n" + "    {\n" + "        win_dist = openTrigoPopupWin('" + Tools.getURL(ctx,
                    ResourceList.PAGE_OBJ_CONFIGURE_TABLE) + s + "');\n" + "    }\n" + "}\n\n" + "</script>";
            tableBuffer.append(script);
            TopMenu2 topMenu2 = ctx.getMenu(subMenu).getTopSubMenu();
            String projButton = UtilBean.getSubmitButtonJS(ctx, ctx
                    .getImage(ResourceList.TABLE_IMAGE_TABLE_PROPERTIES_POPUP),
                    "onClick='openConfigTableWin(); return false'", false);
            // The right cell carries the configure button over the header image of the top
            // submenu's colour scheme.
            sRightCell = "<td align='right' background='"
                    + ctx.getGUIContext().getColorScheme(
                            topMenu2.getColorSchemeName()).getHeaderImgSrc(ctx)
                    + "\' noWrap width=200>" + projButton + "</td>";
        } else {
            isConfigurable = false;
        }
        tableBuffer.append("\n<tr>\n<td>\n"
                + ctx.getGUIContext().getLook().displayRounded(subMenu, title,
                        sRightCell) + "\n</td></tr>\n");
    }

    public void displayHeader(TableRow row) {
        String data[] = row.getColumns();
        String args[] = row.getArgs();
        header = true;
        for (int i = 0; i < data.length; i++) {
            int sortType = 0;
            String value = checkEmpty(data[i]);
            // The current sort column gets an arrow: the up arrow when sortOrder is non-zero, and
            // otherwise the down arrow, with the link set to request order 1. Other columns
            // request order 0.
            if (i == sortColumn) {
                if (sortOrder != 0) {
                    value += "&nbsp;"
                            + ctx
                                    .getImageString(ResourceList.TABLE_IMAGE_SORT_UP_ARROW);
                } else {
                    sortType = 1;
                    value += "&nbsp;"
                            + ctx
                                    .getImageString(ResourceList.TABLE_IMAGE_SORT_DOWN_ARROW);
                }
            }
            try {
                // The start row for the sort link comes from table_start_at_row, else
                // repaginate_start_at_row, else 0.
                String startRow = request != null ? request
                        .getParameter("table_start_at_row")
                        : null;
                if (startRow == null) {
                    startRow = request != null ? request
                            .getParameter("repaginate_start_at_row") : null;
                }
                // Sort links are written only for outer tables with a request, non-empty text and
                // the column flagged in sortCols.
                if (request != null && type == TABLE_OUTER
                        && !value.equals("&nbsp;") && sortCols != null
                        && sortCols.length > i && sortCols[i]) {
                    value = "<a href='' onClick='submit_reload_table_form("
                            + StringUtils.checkInt(startRow, 0) + ", "
                            + sortType + ", " + i + "); return false'>" + value
                            + "</a>";
                    sorted = true;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                logger.error("Error displaying the header", e);
            } catch (NullPointerException e) {
                logger.error("Error displaying the header", e);
            }
            boolean bodd = false;
            if (!noAlternation) {
                if (m_bVerticalAlt) {
                    bodd = false;
                    if ((i % 2) == 0) {
                        bodd = true;
                    }
                } else {
                    bodd = false;
                    if ((rowCount % 2) == 0) {
                        bodd = true;
                    }
                }
                value = "<b><font color=" + (bodd ? evenFontColor : oddFontColor)
                        + '>' + value + "</font><b>";
                // The styled text is written back into the stored header row's columns before the
                // row is drawn.
                row.columns[i] = value;
            } else {
                value = "<b><font color=" + evenFontColor + '>' + value
                        + "</font><b>";
                row.columns[i] = value;
            }
        }
        displayRow(row);
        header = false;
    }

    public void displaySpacer() {
        // Draws nbColumns empty cells, each shown as &nbsp;.
        displaySpacer(new String[nbColumns]);
    }

    public void displaySpacer(String[] args) {
        String temp_args[] = new String[args.length];
        // Because header is set while addRow runs, the spacer is stored as a new header group, not
        // as a body row; rows added after it belong to it, and displayTable draws it when that
        // group is reached.
        header = true;
        for (int i = 0; i < args.length; i++) {
            if (!noAlternation) {
                boolean bodd = false;
                if (m_bVerticalAlt) {
                    bodd = false;
                    if ((i % 2) == 0) {
                        bodd = true;
                    }
                } else {
                    bodd = false;
                    if ((rowCount % 2) == 0) {
                        bodd = true;
                    }
                }
                temp_args[i] = "<b><font color="
                        + (bodd ? evenFontColor : oddFontColor) + '>'
                        + checkEmpty(args[i]) + "</font><b>";
            } else {
                temp_args[i] = "<b><font color=" + evenFontColor + '>'
                        + checkEmpty(args[i]) + "</font><b>";
            }
        }
        addRow(temp_args);
        header = false;
    }

    public void addRow(String[] s) {
        addRow(s, (String[]) null);
    }

    public void addRow(Object data[], Form form_open) {
        if (data == null) {
            // A null array is passed on as a null row.
            addRow(null);
        } else {
            String[] stringItems = new String[data.length];
            for (int q = 0; q < data.length; q++) {
                stringItems[q] = data[q].toString();
            }
            // A form, when given, wraps the row as extra HTML before and after the <tr>, using the
            // form's name.
            addRow(stringItems, null, false, form_open == null ? ""
                    : "<form name=\"" + form_open.getName() + "\">",
                    form_open == null ? "" : "</form>");
        }
    }

    public void addRow(String[] data, int[] spans, boolean atEnd) {
        // -1 means no attribute; any other value becomes a colspan, e.g. {2, -1} gives
        // {"colspan=2", null}. displayRow indexes these by column, so the array must be as long as
        // the data.
        String valuesNew[] = new String[spans.length];
        for (int i = 0; i < spans.length; i++) {
            if (spans[i] == -1) {
                valuesNew[i] = null;
            } else {
                valuesNew[i] = "colspan=" + spans[i];
            }
        }
        addRow(data, valuesNew, atEnd);
    }

    public void addRow(String[] data, int colSpan[]) {
        addRow(data, colSpan, false);
    }

    public void addRow(String[] data, String args[]) {
        addRow(data, args, false);
    }

    public void addRow(String[] data, String args[], boolean atEnd) {
        addRow(data, args, atEnd, "", "");
    }

    public void addRow(String[] data, String args[], boolean end,
            String before, String after) {
        // The header flag is checked before the end flag. The data array is cloned, so later
        // changes by the caller do not reach the stored row, while args is kept as given.
        if (header) {
            headerNum++;
            headerRows.add(new TableRow(data.clone(), args, headerNum,
                    before, after));
        } else if (end) {
            endRows.add(new TableRow(data.clone(), args, headerNum,
                    before, after));
        } else {
            tableRows.add(new TableRow(data.clone(), args, headerNum,
                    before, after));
        }
    }

    private final void displayRow(TableRow tableRow) {
        String data[] = tableRow.getColumns();
        String args[] = tableRow.getArgs();
        // Starting lazily means the first drawn row always follows the outer table, title and
        // first header.
        if (!tableStarted) {
            startTable();
        }
        StringBuffer row = new StringBuffer(200);
        row.append("\n" + (tableRow.getExtraDataBefore() == null ? "" : tableRow.getExtraDataBefore()) + '\n');
        row.append("\n    <tr>\n");
        for (int i = 0; i < data.length; i++) {
            // Hidden columns are matched by their index as text, the same form setConfigurable
            // stores.
            if (hideCols == null
                    || !hideCols.contains(new StringBuffer().append(i).toString()))
            {
                row.append("      <td");
                boolean bodd = false;
                if (m_bVerticalAlt) {
                    bodd = false;
                    if ((i % 2) == 0) {
                        bodd = true;
                    }
                } else {
                    bodd = false;
                    if ((rowCount % 2) == 0) {
                        bodd = true;
                    }
                }
                // Per-cell attributes such as colspan or nowrap come before the bgcolor.
                if (args != null && args[i] != null) {
                    row.append(" " + args[i]);
                }
                // Header rows use the header palette and body rows the body palette; with
                // alternation off, both use the even colour.
                if (header && !noAlternation) {
                    row.append(" bgcolor="
                            + (bodd ? headerEvenColor : headerOddColor));
                } else if (!noAlternation) {
                    row.append(" bgcolor=" + (bodd ? evenColor : oddColor));
                } else if (header && noAlternation) {
                    row.append(" bgcolor=" + headerEvenColor);
                } else if (noAlternation) {
                    row.append(" bgcolor=" + evenColor);
                }
                // Widths go only on the first row drawn by this instance, usually the header row.
                if (first && columnSizes != null && columnSizes[i] != null
                        && !columnSizes[i].equals("")) {
                    row.append(" width=" + columnSizes[i]);
                }
                row.append("><font color="
                        + (bodd ? evenFontColor : oddFontColor) + '>'
                        + checkEmpty(data[i]) + "</font></td>\n");
            }
        }
        row.append("\n    </tr>\n");
        row.append("\n" + (tableRow.getExtraDataAfter() == null ? "" : tableRow.getExtraDataAfter()) + '\n');
        tableBuffer.append(row);
        // Header rows do not count, so a redrawn header does not shift the body row alternation.
        if (!header) {
            rowCount++;
        }
        first = false;
    }

    private final String displayEmpty() {
        // Renders a separate one-column table with the same title, type and right cell whose
        // single row holds the message; with no message set the result is empty.
        if (m_sMsgIfEmpty != null) {
            TableBean table = new TableBean(request, ctx, subMenu, title, 1,
                    null, null, outerTableInfo);
            table.setRightCell(sRightCell);
            table.setType(type);
            table.startTable(false);
            table.addRow(new String[] {
                "<b>" + m_sMsgIfEmpty + "<b>"
            });
            return table.displayTable();
        }
        return "";
    }

    public String displayTable() {
        // With a row data source, only the current page is fetched. Its header links use
        // submit_reload_table_form, which forwards to the pager variant with dsStartAtRow, so
        // re-sorting stays on the same page.
        if (_ds != null) {
            try {
                String reloadTableScript = "function submit_reload_table_form_from_pager("
                        + "startAt, order, column)\n"
                        + "{\n"
                        + "  var form = document.reload_table_form;\n"
                        + "  form.table_sort_order.value = order;\n"
                        + "  form.table_sort_column.value = column;\n"
                        + "  form.ds_table_start_at_row.value = startAt;\n"
                        + " form.submit();\n }\n"
                        + "function submit_reload_table_form(startAt, order, column)\n"
                        + "{\n" + "  submit_reload_table_form_from_pager("
                        + dsStartAtRow + ", order, column);\n" + "}\n";
                int size = _ds.size();
                if (size == 0) {
                    return displayEmpty();
                } else {
                    String baseTitle = title;
                    // Example: dsStartAtRow 20, pageSize 10 and 25 rows give " (Results 21-25 of
                    // 25)".
                    title = baseTitle + " (Results " + (dsStartAtRow + 1) + '-'
                            + Math.min(dsStartAtRow + pageSize, size) + " of "
                            + size + ')';
                    return displayPartialTable(size, dsStartAtRow,
                            "submit_reload_table_form_from_pager",
                            reloadTableScript);
                }
            } catch (AustinException e) {
                // The checked exception is rethrown unchecked, carrying only its text.
                throw new RuntimeException(new StringBuffer().append(e)
                        .toString());
            }
        }
        // Without a message, an empty table is still drawn with its header.
        if (tableRows.size() == 0 && m_sMsgIfEmpty != null) {
            return displayEmpty();
        }
        if (!tableStarted) {
            startTable();
        }
        int i = 0;
        for (Iterator iter = tableRows.iterator(); iter.hasNext();) {
            TableRow al = (TableRow) iter.next();
            i++;
            // i is 1-based and counted before this check. With start 0 and page size 10, positions
            // 1 to 10 are drawn, and the loop stops after the tenth.
            if (pageSize != -1 && i < minDisplayRow) {
                continue;
            }
            // A redraw happens only when a row's group differs from the one drawn last.
            if (al.getHeaderNum() != displayingHeader) {
                displayingHeader = al.getHeaderNum();
                if (headerNum != -1) {
                    header = true;
                    displayHeader((TableRow) headerRows.get(displayingHeader));
                    header = false;
                }
            }

            if (pageSize != -1 && i >= maxDisplayRow) {
                displayRow(al);
                break;
            }
            displayRow(al);
        }
        // The pager row is appended after any end rows the caller added, so it is drawn last.
        setPicker(tableRows.size(), pageSize, tableStartAtRow, sortOrder,
                sortColumn, "submit_reload_table_form");
        for (Iterator iter = endRows.iterator(); iter.hasNext();) {
            TableRow al = (TableRow) iter.next();
            displayRow(al);
        }
        String scriptBlock = "";
        // The reload function is emitted only when a sort link was written or paging is on, since
        // only those call it.
        if (sorted
                || (pageSize != -1)) {
            scriptBlock += "function submit_reload_table_form(start_at_row, order, column)\n"
                    + "{\n"
                    + "    var f = document.reload_table_form;\n"
                    + "    f.table_sort_order.value = order;\n"
                    + "    f.table_sort_column.value = column;\n"
                    + "    f.table_start_at_row.value = start_at_row;\n"
                    + "    f.submit();\n" + "}\n\n";
        }
        tableBuffer.append("</table></td></tr>");
        // Only titled outer tables get the look's closing row.
        if (type == TABLE_OUTER && title != null && !title.equals("")) {
            tableBuffer.append(ctx.getGUIContext().getLook()
                    .getTableClosingRow());
        }
        tableBuffer.append("</table>");
        String script = "\n<script language=\"JavaScript\">\n\n" + scriptBlock + "</script>\n";
        tableBuffer.append(script);
        return tableBuffer.toString();
    }

    public String displayPartialTable(int totalRows, int startAt,
            String javaScriptFunc, String scriptBlock) throws AustinException {
        if (_ds != null) {
            // The data source does the ordering; the boolean passed is true when sortOrder is 0.
            if (sortColumn != -1) {
                setSortColumn(sortColumn);
                this._ds.orderBy(sortColumn, sortOrder == 0 ? true : false);
            }
            // Example: startAt 20, pageSize 10 and 25 rows fetch rows 20 to 24 as body rows.
            int endRow = Math.min(startAt + pageSize, totalRows);
            for (int row = startAt; row < endRow; row++) {
                addRow(_ds.get(row), null);
            }
        }
        if (!tableStarted) {
            startTable();
        }
        int i = 0;
        TableRow al;
        for (Iterator iter = tableRows.iterator(); iter.hasNext();) {
            al = (TableRow) iter.next();
            i++;
            // Paging checks apply only without a data source, because then tableRows holds just
            // the fetched page.
            if (_ds == null && pageSize != -1 && i < minDisplayRow) {
                continue;
            }
            if (al.getHeaderNum() != displayingHeader) {
                displayingHeader = al.getHeaderNum();
                if (headerNum != -1) {
                    header = true;
                    // Later header groups are drawn with displayRow here, so they get no sort
                    // arrows or links.
                    displayRow((TableRow) headerRows.get(displayingHeader));
                    header = false;
                }
            }

            if (_ds == null && pageSize != -1 && i >= maxDisplayRow) {
                displayRow(al);
                break;
            }
            displayRow(al);
        }
        setPicker(totalRows, pageSize, startAt, sortOrder, sortColumn,
                javaScriptFunc);
        for (Iterator iter = endRows.iterator(); iter.hasNext();) {
            al = (TableRow) iter.next();
            displayRow(al);
        }
        tableBuffer.append("</table></td></tr></table></table>");
        String script = "\n<script language=\"JavaScript\">\n\n" + scriptBlock + "</script>\n";
        tableBuffer.append(script);
        return tableBuffer.toString();
    }

    public String checkEmpty(String s) {
        // Null, empty and whitespace-only text become &nbsp;, so the cell always has content.
        if (s == null || s.length() == 0 || s.trim().length() == 0) {
            return "&nbsp;";
        }
        return s;
    }

    public static String displayForm(AustinContext ctx, int reloadPage,
            String additionalParams) {
        StringBuffer reloadForm = new StringBuffer(1000);
        // The generated scripts reference document.reload_table_form, so this form must be on the
        // page; they fill the three hidden fields before submitting.
        reloadForm.append("<form method=post name=reload_table_form action='"
                + Tools.getURL(ctx, reloadPage) + "'>\n");
        reloadForm.append("<input type=hidden name='reload' value='true'>\n");
        reloadForm
                .append("<input type=hidden name='table_sort_order'>\n");
        reloadForm
                .append("<input type=hidden name='table_sort_column'>\n");
        reloadForm
                .append("<input type=hidden name='table_start_at_row'>\n");
        // Extra markup is inserted as given.
        reloadForm.append(additionalParams);
        reloadForm.append("</form>\n\n");
        return reloadForm.toString();
    }

    public static String displayForm(AustinContext ctx,
            HttpServletRequest request, int reloadPage) {
        return displayForm(ctx, request, reloadPage, false);
    }

    public static String displayForm(AustinContext ctx,
            HttpServletRequest request, int reloadPage, boolean forceRepaste) {
        StringBuffer buf = new StringBuffer(1000);
        // Echoes every parameter of the current request as hidden inputs; otherwise only the names
        // recorded in formValList for this page are echoed, with their values from the current
        // request.
        if (forceRepaste) {
            Enumeration paramEnum = request.getParameterNames();
            while (paramEnum.hasMoreElements()) {
                String paramName = (String) paramEnum.nextElement();
                addRequestParam(paramName, request
                        .getParameterValues(paramName), buf);
            }
        } else {
            ArrayList parameterNames;
            if ((parameterNames = (ArrayList) formValList.get(new StringBuffer()
                    .append(reloadPage).toString())) != null) {
                for (int i = 0; i < parameterNames.size(); i++) {
                    String paramName = (String) parameterNames.get(i);
                    addRequestParam(paramName, request
                            .getParameterValues(paramName), buf);
                }
            }
        }
        return displayForm(ctx, reloadPage, buf.toString());
    }

    public static String displayForm(AustinContext ctx, int reloadPage,
            HashMap paramMap) {
        StringBuffer buf = new StringBuffer(1000);
        // The map holds name to String[] values; a null map adds no extra inputs.
        if (paramMap != null) {
            Set keySet = paramMap.keySet();
            for (Iterator it = keySet.iterator(); it.hasNext();) {
                String key = (String) it.next();
                String[] values = (String[]) paramMap.get(key);
                addRequestParam(key, values, buf);
            }
        }
        return displayForm(ctx, reloadPage, buf.toString());
    }

    private static final void addRequestParam(String paramName,
            String[] paramValues, StringBuffer buf) {
        // The control fields are written by displayForm itself, so they are skipped here to avoid
        // duplicates.
        if ("table_sort_order".equals(paramName)
                || "table_sort_column".equals(paramName)
                || "table_start_at_row".equals(paramName)
                || "reload".equals(paramName)) {
            return;
        }
        if (paramValues == null) {
            return;
        }
        // One hidden input is written per value. Single quotes in the name and double quotes in
        // the value are replaced to match the attribute quoting; for example, a"b becomes
        // a&quot;b.
        for (int i = 0; i < paramValues.length; i++) {
            buf.append("<input type=hidden name='");
            buf.append(StringUtils.replaceString(paramName, "'", "&#39;"));
            buf.append("' value=\"");
            buf.append(StringUtils.replaceString(paramValues[i], "\"",
                    "&quot;"));
            buf.append("\">\n");
        }
    }

    private final void setPicker(int totalRows, int pageSize, int startAt,
            int sortOrder, int sortColumn, String javaScriptFunc) {
        // The parameters shadow the fields of the same name. A pager is added only when paging is
        // on and rows exceed one page: 25 rows with page size 10 add one, and 10 rows do not.
        if (pageSize > 1 && totalRows > pageSize) {
            BasicResultPager pager = new BasicResultPager(20, pageSize,
                    javaScriptFunc, startAt, totalRows, new String[] {
                            new StringBuffer().append(sortOrder).toString(),
                            new StringBuffer().append(sortColumn).toString()});
            tailer = true;
            if (pickerSpan != -1) {
                pagerSpan = pickerSpan;
            } else {
                pagerSpan = nbColumns;
            }
            // Stored as one end row whose single cell spans pagerSpan columns.
            addRow(new String[] {
                pager.render()
            }, new int[] {
                pagerSpan
            }, true);
            tailer = false;
        }
    }

    // setup methods
    public void setEvenFontColor(String evenFontColor) {
        // These setters overwrite colours chosen by initColor; setType recomputes them, so call
        // them after setType.
        this.evenFontColor = evenFontColor;
    }

    public void setOddFontColor(String oddFontColor) {
        this.oddFontColor = oddFontColor;
    }

    public void setEvenBgColor(String evenColor) {
        this.evenColor = evenColor;
    }

    public void setOddBgColor(String oddColor) {
        this.oddColor = oddColor;
    }

    public void setEvenHeaderColor(String headerEvenColor) {
        this.headerEvenColor = headerEvenColor;
    }

    public void setOddHeaderColor(String headerOddColor) {
        this.headerOddColor = headerOddColor;
    }

    public void setHeaderFontColor(String headerFontColor) {
        this.headerFontColor = headerFontColor;
    }

    public void setOuterTableInfo(String outerTableInfo) {
        this.outerTableInfo = outerTableInfo;
    }

    /**
     * This method will return the number of rows
     * @return the number of table rows, or 0 if there are none
     */
    public int getNumberOfRows() {
        // Counts stored body rows only, not header or end rows, and ignores paging.
        if (this.tableRows == null) {
            return 0;
        } else {
            return this.tableRows.size();
        }
    }

    static Class class$(String name, boolean notStripped) {
        try {
            // When notStripped is false, the component type is returned, which is null unless the
            // name denotes an array class. A missing class surfaces as NoClassDefFoundError.
            Class c = Class.forName(name);
            if (!notStripped) {
                return c.getComponentType();
            } else {
                return c;
            }
        } catch (ClassNotFoundException x) {
            String msg = x.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }

    /**
     * This Method will initialize the table with the default data *
     */
    private final void initDefaults() {
        // Runs first in the constructor. Lists other than endRows and the output buffer are
        // created by the constructor. -1 marks none for sortColumn, headerNum and pickerSpan, and
        // no paging for pageSize.
        this.endRows = new ArrayList();
        this.ctx = null;
        this.even = true;
        this.first = true;
        this.header = false;
        this.tailer = false;
        this.columnSizes = null;
        this.title = null;
        this.type = 0;
        this.headerNum = -1;
        this.displayingHeader = -1;
        this.rowCount = 0;
        this.pageSize = -1;
        this.tableStartAtRow = 0;
        this.dsStartAtRow = 0;
        this.sortOrder = 0;
        this.sortColumn = -1;
        this.defaultSortColumn = -1;
        this.pickerSpan = -1;
        this.sort = false;
        this.sortAble = false;
        this.sortableOveride = false;
        this.sorted = false;
        this.tableStarted = false;
        this.m_sMsgIfEmpty = null;
        this.isConfigurable = false;
        this.noAlternation = false;
        this.allHeaders = false;
        this.showHeader = true;
        this.sRightCell = null;
        this.sortCols = null;
        this.requiredColumns = null;
    }

    /*
     * Constructor
     */
    public TableBean(HttpServletRequest request, AustinContext ctx,
            int subMenu, String title, int nbColumns, String[] headers,
            String[] classForHeaderCells) {
        // Defaults to no column widths and "width=100%" on the outer table.
        this(request, ctx, subMenu, title, nbColumns, headers, null,
                classForHeaderCells, "width=100%");
    }

    public TableBean(HttpServletRequest request, AustinContext ctx,
            int subMenu, String title, int nbColumns, String[] headers,
            String[] classForHeaderCells, String tableOuterHtmlForOneRow) {
        this(request, ctx, subMenu, title, nbColumns, headers, null,
                classForHeaderCells, tableOuterHtmlForOneRow);
    }

    public TableBean(HttpServletRequest request, AustinContext ctx,
            int subMenu, String title, int nbColumns, String[] headers,
            String[] classForAllCells, String[] classForHeaderCells,
            String tableOuterHtmlForOneRow) {
        // Defaults are reset before any argument is stored, so arguments override them.
        initDefaults();
        outerTableInfo = tableOuterHtmlForOneRow;
        this.subMenu = subMenu;
        this.columnSizes = classForAllCells;
        this.title = title;
        this.nbColumns = nbColumns;
        this.request = request;
        tableId = subMenu + "";
        this.ctx = ctx;
        // ctx must not be null; it is dereferenced here and in initColor.
        this.m_bVerticalAlt = ctx.getGUIContext().getLook()
                .useVerticalAlternation();
        initColor(true);
        this.tableRows = new ArrayList();
        this.headerRows = new ArrayList();
        // Without a request, paging and sort stay at their defaults and formValList is untouched.
        if (request != null) {
            // Integer.parseInt throws NumberFormatException when a parameter is not numeric, such
            // as "abc".
            this.tableStartAtRow = Integer.parseInt(StringUtils.checkString(
                    request.getParameter("table_start_at_row"), "0"));
            this.sortOrder = Integer.parseInt(StringUtils.checkString(request
                    .getParameter("table_sort_order"), "0"));
            this.sortColumn = Integer.parseInt(StringUtils.checkString(request
                    .getParameter("table_sort_column"), "-1"));
            this.dsStartAtRow = Integer.parseInt(StringUtils.checkString(request
                    .getParameter("ds_table_start_at_row"), "0"));
            // fall back to a sort column passed as a request attribute
            if (sortColumn == -1) {
                String backSortCol = (String) request
                        .getAttribute("table_sort_column");
                this.sortColumn = Integer.parseInt(StringUtils.checkString(
                        backSortCol, "-1"));
            }
            // Only the first request for a table id records its parameter names. The check is
            // repeated under the lock so two concurrent first requests store one list, and later
            // requests never replace it.
            if (formValList.get(new StringBuffer().append(tableId).toString()) == null) {
                Enumeration pNames = request.getParameterNames();
                ArrayList plist = new ArrayList();
                while (pNames.hasMoreElements()) {
                    plist.add(pNames.nextElement());
                }
                synchronized (formValList) {
                    if (formValList.get(new StringBuffer().append(tableId)
                            .toString()) == null) {
                        formValList.put(new StringBuffer().append(tableId)
                                .toString(), plist);
                    }
                }
            }
        }
        // The header names are cloned, but classForHeaderCells is passed as is and gets " nowrap"
        // appended in place.
        if (headers != null) {
            if (classForHeaderCells == null) {
                this.addHeader(headers.clone());
            } else {
                this.addHeader(headers.clone(),
                        classForHeaderCells);
            }
        }
        // The buffer is created last because addHeader only stores rows and writes no HTML.
        this.tableBuffer = new StringBuffer(1000);
    }
}
