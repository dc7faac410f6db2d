/*
 * Reports a versioned object as the latest only when its version id equals the fixed value
 * 999999999; any other id returns false.
 */
package cyvalor.common;

import cyvalor.interfaces.IVersioned;

public abstract class AbstractVersioned implements IVersioned
{
 private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/custbranch/src/java/cyvalor/common/AbstractVersioned.java#9 $";
 private static final String cvsTagName="$Name:  $";
 
   public boolean isLatest()
   {
      boolean ret = false;
      if (this.getVersionId() == 999999999)
         ret = true;
      return ret;
   }
}
