/*
 * Defines integer event type codes from 0 to 5, plus a parallel array of display labels.
 * events[code] gives the label for a code; for example, events[CATALOG_UPLOAD] is events[3], which
 * is "Catalog upload".
 */
package austin.util;

public class EventType {

    // CVS tag and header keywords: -->
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/EventType.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    // <-- CVS tag and header keywords.

  public static final int MULTI                = 0;
  public static final int GENERIC              = 1;
  public static final int FILE_UPLOAD          = 2;
  public static final int CATALOG_UPLOAD       = 3;
  public static final int CATALOG_DISTRIBUTION = 4;
  public static final int CATALOG_CREATION     = 5;

  /**
   * The order must match the constant values above, so a new code needs its label appended at the
   * same index.
   */
  public static final String[] events = {"Multiple", "Generic", "File upload", "Catalog upload", "Catalog distribution", "Catalog creation"};

  /** Constructor. */
  public EventType()
  {
  }
}
