package austin.web.webobjects;

import austin.error.AustinException;

/**
 * Interface for a data source that is a linear sequence.
 * <p>
 * Allows implementer to return data on demand, instead of storing data always in memory.
 */
public interface ILinearDataSource {

  /** Zero length array instance of class ILinearDataSource to avoid object creation. */
  public static final ILinearDataSource[] EMPTY_ARRAY = new ILinearDataSource[0];

  /**
   * How many items exist in the linear data ?.
   *
   * @return int with number of objects linear data source has.
   * @exception AustinException when count has invalid value.
   */
  public int size() throws AustinException;

  /**
   * Get the ith element of the linear data .
   *
   * @param index int of element to get.
   * @return Object at index position or null.
   * @exception AustinException when index has invalid value.
   */
  public Object get(int index) throws AustinException;

  /**
   * Get linear data as an array of Objects .
   *
   * @return Object[] with all items in this linear data source.
   * @exception AustinException when size or get information is invalid.
   */
  public Object[] toArray() throws AustinException;

} // end of interface ILinearDataSource
