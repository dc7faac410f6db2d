/*
 * Holds the chosen diff category options as display names and ids; invalidate, which the
 * constructor calls, resets both to "All", and isValid always returns true.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class DiffCatItemsBean implements INamed
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/DiffCatItemsBean.java#9 $";
   private static final String cvsTagName = "$Name:  $";

   public String diff_option_names;

   public String diff_option_ids;


   public String  getType()   { return "diff cat items"; }


   public String getName()   { return diff_option_names; }

   public boolean isValid()   { return true; }

   public void invalidate()
   {
      diff_option_names = "All";
      diff_option_ids   = "All";
   }


   public DiffCatItemsBean()
   {
      this.invalidate();
   }

}
