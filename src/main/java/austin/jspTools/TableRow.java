package austin.jspTools;

/**
 * TableRow class encapsulates a row and some other attributes
 */
class TableRow
{
  String    extra_data_before;      /* any extra data to be displayed before this record in the table */
  String    extra_data_after;       /* any extra data to be displayed after this record in the table */

  String[]  columns;                /* all columns of the current row */
  String[]  args;                   /* arguments to use in onClick, if any */
  int       headerNum;              /* header_num for onClickAction for the current record */

  public int getHeaderNum() {
    return headerNum;
  }

  public String[] getColumns() {
    return columns;
  }

  public String[] getArgs() {
    return args;
  }

  public String getExtraDataBefore() {
    return extra_data_before;
  }

  public String getExtraDataAfter() {
    return extra_data_after;
  }

  /**
   * Arrays are stored as passed, not copied, so later changes by the caller show through the
   * getters.
   */
  public TableRow( String[] columns, String[] args, int headerNum, String extra_data_before, String extra_data_after) {
      super();
      this.columns = columns;
      this.args = args;
      this.headerNum = headerNum;
      this.extra_data_before = extra_data_before;
      this.extra_data_after = extra_data_after;
  }
}
