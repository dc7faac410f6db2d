/*
 * Holds the chosen diff types as display names and ids; invalidate, run by the constructor, resets
 * both to "All", and isValid always returns true.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class DiffTypeBean implements INamed
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/DiffTypeBean.java#9 $";
   private static final String cvsTagName = "$Name:  $";

   public String diff_type_names;

   public String diff_type_ids;

   public String  getType()   { return "diff type"; }


   public String getName()   { return diff_type_names; }


   public boolean isValid()   { return true; }


   public void invalidate()
   {
      diff_type_names = "All";
      diff_type_ids   = "All";
   }


   public DiffTypeBean()
   {
      this.invalidate();
   }

}
