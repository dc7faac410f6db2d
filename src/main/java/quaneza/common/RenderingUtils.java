/*
 * Holds only two version-control marker strings and a logger set in a static block; it declares no
 * methods.
 */
package quaneza.common;

import austin.logger.Logger;

//---------------------------------------------------------------------------------------------------------------------

public class RenderingUtils
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebranch/src/java/quaneza/common/RenderingUtils.java#9 $";
   private static final String cvsTagName = "$Name:  $";
   
   private static Logger logger;
   
   static
   {
      logger = Logger.getLogger(RenderingUtils.class.getName());
   }
}
