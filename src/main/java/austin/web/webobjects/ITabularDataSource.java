package austin.web.webobjects;

import austin.error.AustinException;

/**
 * Tabular data source access interface for our Input and Output cntrls.
 */
public interface ITabularDataSource {

  /**
   * How many rows does this data source have?.
   *
   * @return int with number or rows (must be > 0)
   * @exception AustinException when an underlying error avoids computation of count value.
   */
  int getRowCount() throws AustinException;

  /**
   * How many columns does this data source have?.
   *
   * @return int with number or columns within each row (must be > 0)
   * @exception AustinException when an underlying error avoids computation of count value.
   */
  int getColumnCount() throws AustinException;

  /**
   * Does this data source have a subheader string for logical column columnIndex?.
   *
   * @param columnIndex int with logical column to inspect for optional name.
   * @return String which is a column NAME or null if none exist.
   * @exception AustinException when an underlying error avoids computation of name.
   */
  String getColumnName(int columnIndex) throws AustinException;

  /**
   * Get data associated with cell colIdx rowIdx. Notice data is returned as reference to an unknown
   * object instead of as a String as a possible participant of UI control needs the object
   * reference anyway to be able to format it in a specific way for that particular control.
   *
   * @param rowIdx int idx (0 based) within vertical column
   * @param colIdx int idx (0 based) within horizontal
   * @return Object reference to data at rowIdx and colIdx
   * @exception AustinException when an underlying error avoids get of data.
   */
  Object getItemAt(int rowIdx, int colIdx) throws AustinException;

} // end of interface ITabularDataSource
