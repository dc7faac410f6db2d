package alsanor.common;

import austin.enum_.gen.BasicTypeEnum;

public class Utils 
{

     private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/Utils.java#9 $"; //$NON-NLS-1$
	 /** The CVS Tag name */
	 private static final String      cvsTagName              = "$Name:  $";
	

  /**
   * Answers true if the basic type of the given db name is one of the
   * updateable types.
   */
  public static boolean containsInUpdateableType(String s) {
    // Updateable basic types are picked by enum number; any other number returns false.
    boolean retval = false;
    // basic type numbers of the updateable types
    switch (BasicTypeEnum.getEnumFromDbName(s).num) {
    case 2:
    case 4:
    case 8:
    case 10:
    case 11:
    case 16:
    case 17:

        retval = true;
      break;

    default:

    }
    return retval;
  }
}
