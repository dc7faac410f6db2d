/*
 * Offers a main method that does nothing except end the virtual machine at once with exit status
 * zero.
 */
package alsanor.common;

public class TestLookupTable 

{

     private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/TestLookupTable.java#9 $"; //$NON-NLS-1$
	 /** The CVS Tag name */
	 private static final String      cvsTagName              = "$Name:  $";

   public static void main(String[] args)
   {
      System.exit(0);
   }
}
