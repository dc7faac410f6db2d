package austin.web.webobjects;

import austin.error.AustinException;

/**
 * Implementation of ITabularDataSource. Our tabular data is read-only, there is no reason for Output
 * cntrls to modify data values.
 */
public class TabularData implements ITabularDataSource {

  /**
   * CVS header information.
   *
   * @see #cvsTagName
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/web/webobjects/TabularData.java#9 $";

  /**
   * CVS tagname information.
   *
   * @see #cvsHeader
   */
  private static final String cvsTagName = "$Name:  $";

  /** Possible data values for cells in tabular data form.*/
  private Object[][] _tabularSrc;

  /**
   * Alternative most generic data model is an array of objects supporting linear serial access
   * Either tabularSrc or linearSrc must have a non-null reference.
   */
  private ILinearDataSource[] _linearSrc;

  /** Number of rows in the tabular data. */
  private int _rowCount;

  /**
   * Number of columns in the tabular data this the number or columns in every row.
   */
  private int _colCount;

  /** Array of column names or null if this table does not have column names. */
  private String[] _columnNames;

  /**
   * Optional name of column subheader an array of strings or null.
   *
   * @param columnNames
   */
  private final void setColNames(String[] columnNames) throws AustinException
  {
    // Null means no column names; otherwise there must be exactly one name per column, for example
    // 3 names for 3 columns.
    if (columnNames != null && columnNames.length != _colCount)
    {
      throw new AustinException(new StringBuffer()
                                .append("colnames doesn't have same size as colCount: ")
                                   .append("got ").append(columnNames.length)
                                   .append(", expected ").append(_colCount)
                                .toString())
          ;
    }
    _columnNames = columnNames;
  }

  /**
   * Are the row and colIdx within the bounds of the table.
   *
   * @param rowIdx int rowIdx must be at least 0 and less than _rowCount
   * @param colIdx int colIdx must be at least 0 and less than _colCount
   * @exception AustinException when either index is not within bounds.
   */
  public void checkBounds(int rowIdx, int colIdx) throws AustinException
  {
    // Bounds are valid from 0 to count - 1; with 2 rows and 3 columns, [2,0] and [0,3] both throw.
    if ((rowIdx < 0) || (colIdx < 0) || (rowIdx >= _rowCount) || (colIdx >= _colCount))
    {
      throw new AustinException(new StringBuffer()
                                .append("Tabular data access out of bounds: [")
                                .append(rowIdx).append(',').append(colIdx)
                                .append("].")
                                .toString())
          ;
    }
  }

  public int getRowCount()
  {
    return _rowCount;
  }

  public int getColumnCount()
  {
    return _colCount;
  }

  public String getColumnName(int colIdx) throws AustinException
  {
    if (_columnNames != null)
    {
      // Row 0 always exists because empty sources are rejected, so this checks only the column
      // index.
      checkBounds(0, colIdx);
      return _columnNames[colIdx];
    }
    return null;
  }

  public Object getItemAt(int rowIdx, int colIdx) throws AustinException
  {
    checkBounds(rowIdx, colIdx);
    // Exactly one source is non-null after construction; the tabular array is checked first.
    if (_tabularSrc != null)
    {
      return _tabularSrc[rowIdx][colIdx];
    }
    else
    {
      // The column index is the position within the row's linear source.
      return _linearSrc[rowIdx].get(colIdx);
    }
  }

  /**
   * Create an in memory Implementation of ITabularDataSource. Empty data sources not allowed.
   *
   * @param tabularSrc Object[][] MUST not be NULL nor empty
   * @param columnNames String[] optional column names, normally a column header.
   * @exception AustinException Must have the same number of columns in every row. columnNames must
   * also have the same number of elements. This AustinException is used to indicate that the object
   * array of objects cannot map a tabular structure because data has different number of columns
   * depending on row.
   */
  public TabularData(Object[][] tabularSrc, String columnNames[]) throws AustinException
  {
    // validate that this is really a tabular series, to do this we support three validation checks:
    //   (1) That tabularSrc is larger than zero rows.
    //   (2) That all rows have tabularSrc[0].length columns.
    //   (3) If columnNames is not null it has exactly that many elements.
    if (tabularSrc != null && (_rowCount = tabularSrc.length) != 0)
    {
      // how many columns do we have
      _colCount = tabularSrc[0].length;
      // The loop starts at 1 because row 0 defines the expected width; a row of 2 after a row 0 of
      // 3 throws.
      for (int i = 1; i < tabularSrc.length; i++)
      {
        if (tabularSrc[i] == null)
        {
          throw new AustinException(new StringBuffer()
                                    .append("Row ").append(i)
                                    .append(" in Object[][] is null.")
                                    .toString());
        }
        if (tabularSrc[i].length != _colCount)
        {
          throw new AustinException(new StringBuffer()
                                    .append("Object[][] is not tabular")
                                    .append(" row 0 has: ").append(_colCount)
                                    .append(" columns and row ").append(i)
                                    .append(" has ").append(tabularSrc[i].length)
                                    .append(" columns.")
                                    .toString());
        }
      }

      // Column names are checked only after _colCount is known.
      setColNames(columnNames);
      _tabularSrc = tabularSrc;
    }
    else
    {
      throw new AustinException(new StringBuffer()
                                .append("data source cannot be empty: got ")
                                .append(tabularSrc == null ? "null array." : "array w/ size 0.")
                                .toString())
          ;
    }
  }

  /**
   * Constructor when column names null.
   * @param tabularSrc Object[][]
   * @throws AustinException
   */
  public TabularData(Object[][] tabularSrc) throws AustinException
  {
    this(tabularSrc, null /*no column names*/);
  }

  /**
   * Linear data source based TabularData Implementation of ITabularDataSource. Empty data sources
   * not allowed.
   *
   * @param linearSrc ILinearDataSource[] src where each entry of linearSrc implements a linear
   * sequence of objects
   * @param columnNames String[] optional column names, normally a column header.
   * @exception AustinException Each row must reference something implementing ILinearDataSource
   * which has the same number of elements. columnNames must also have the same number of elements.
   * This AustinException is used to indicate that the object array of objects cannot map a tabular
   * structure because each row is not really always the same or is null (undefined).
   */
  public TabularData(ILinearDataSource[] linearSrc, String columnNames[]) throws AustinException
  {
    // validate that this is really a tabular series, to do this we support three validation checks:
    //   (1) That linearSrc is larger than zero rows.
    //   (2) That all rows have linearSrc[0].size() columns.
    //   (3) If columnNames is not null it has exactly that many elements.
    if (linearSrc != null && (_rowCount = linearSrc.length) != 0)
    {
      // how many columns do we have
      _colCount = linearSrc[0].size();
      for (int i = 1; i < linearSrc.length; i++)
      {
        if (linearSrc[i] == null)
        {
          throw new AustinException(new StringBuffer()
                                    .append("Row ").append(i)
                                    .append(" in ILinearDataSource[] is null.")
                                    .toString());
        }
        if (linearSrc[i].size() != _colCount)
        {
          throw new AustinException(new StringBuffer()
                                    .append("ILinearDataSource[] is not tabular")
                                    .append(" row 0 has: ").append(_colCount)
                                    .append(" columns and row ").append(i)
                                    .append(" has ").append(linearSrc[i].size())
                                    .append(" columns.")
                                    .toString());
        }
      }

      setColNames(columnNames);
      _linearSrc = linearSrc;
    }
    else
    {
      throw new AustinException(new StringBuffer()
                                .append("data source cannot be empty: got ")
                                .append(linearSrc == null ? "null array." : "array w/ size 0.")
                                .toString())
          ;
    }
  }

  /**
   * Constructor when column names null.
   * @param linearSrc ILinearDataSource[]
   * @throws AustinException
   */
  public TabularData(ILinearDataSource[] linearSrc) throws AustinException
  {
    this(linearSrc, null /*no column names*/);
  }
}
