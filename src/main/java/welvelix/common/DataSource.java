package welvelix.common;

import austin.enum_.gen.DataSourceTypeEnum;

/**
 * <p>Description:
 * Helpers for the data source types associated
 * with a data source.
 *
 */

public class DataSource {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/DataSource.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Only the PUSH_WWW type is not scheduleable; every other string is. A null type throws
   * NullPointerException.
   */
  public static boolean isTypeScheduleable(String type) {
    if (type.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db)) {
      return false;
    }
    return true;
  }
}
