package alsanor.interfaces;

import austin.error.AustinException;

import java.util.HashMap;

/**
 * Provides services for comparing 2 version
 * of a category content delivery symbols.
 */

public interface ICategoryDifferences
{

  /**
   * Returns the differences between the two versions being compared, keyed in a map.
   */
  public HashMap getDifferences()
    throws AustinException;

}
