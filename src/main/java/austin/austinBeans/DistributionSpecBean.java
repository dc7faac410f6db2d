/*
 * Wraps a Distribution that init builds from a company id, name and type, and renders a drop-down
 * of all distributions of a company. getList reads the company's distributions once and returns
 * their ids and names as two parallel rows, which getDistDropDown passes as stored and shown
 * values.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;

import welvelix.common.Distribution;

/* 
* A distribution spec bean.  This is NOT an element-based class.
*/
public class DistributionSpecBean
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/DistributionSpecBean.java#9 $";
   private static final String cvsTagName = "$Name:  $";


   private boolean      isValid = false;
   private Distribution thisDist;
  
   public void init(int          companyId, 
                    String       oidName,
                    String       type) 
   {
      this.thisDist = new Distribution();
      
      this.thisDist.setCompanyId(companyId);
      this.thisDist.setName(oidName);
      this.thisDist.setType(type);

      this.isValid = true;

   }

   // returns a two-row array
   // the first row is the id's
   // the second row is the names
   // @param AustinContext
   // @return String[2][num_distributions]
   // each row, respectively, is oid, name
   private final String[][] getList(AustinContext ctx, 
                                    int           companyId)
           throws AustinException
   {
      Distribution[]     each;
      String[]           ids, names;

      // Example: a company with 3 distributions gives a 2 by 3 array, row 0 the ids as decimal
      // strings such as "17", row 1 the matching names.
      each  = Distribution.getByCompany(ctx, companyId);
      names = new String[each.length];
      ids   = new String[each.length];

      for (int i = 0; i < each.length; i++) {
         names[i] = new String( each[i].getName() );
         ids[i]   = Integer.toString( each[i].getDistributionId() );
      }

      return (new String [][] {ids, names} );
   }

   public String getDistDropDown(AustinContext ctx,
                                 int           companyId,
                                 String        name,
                                 String        chosenDistNew)
           throws AustinException
   {
      String[][]    managed = getList(ctx, companyId);
      // Row 0 becomes the stored values and row 1 the shown labels, with chosenDistNew passed as
      // the selected value.
      return UtilBean.dropDown(ctx, name, managed[0], managed[1], chosenDistNew, null);
   }
}
