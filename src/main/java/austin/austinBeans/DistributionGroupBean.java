/*
 * Keeps two selection strings, which updateData sets together and getDistsString and
 * getDistGrpsString read back, plus a separate names string; getName always returns
 * "Distribution".
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class DistributionGroupBean implements INamed
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/DistributionGroupBean.java#9 $";
   private static final String cvsTagName ="$Name:  $";

   private String    distGrpAll;
   private String    distAll;


   public String  getType()   { return "distribution group"; }


   public String getName()   { return "Distribution"; }


   public String getDistGrpsString()
   {
      return (distGrpAll);
   }


   public String getDistsString()
   {
      return (distAll);
   }

   /**
    * Takes distributions first and groups second, the reverse of the field declaration order.
    */
   public void updateData(String distAll, String distGrpAll)
   {
      this.distAll    = distAll;
      this.distGrpAll = distGrpAll;
   }

   private String _names;

   public String getNames()
   {
      return _names;
   }


   public void setNames(String names)
   {
      _names = names;
   }
}
