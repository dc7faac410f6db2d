/*
 * Holds one event condition string, which getById stores as given and getName returns unchanged.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

/**
* Holds the conditions of an event.
*/
public class EventConditionsBean implements INamed
{
 private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/EventConditionsBean.java#9 $";
 private static final String cvsTagName = "$Name:  $";

   
   public String  cond;

   public String getType()          { return "event conditions";  }
   public String getName()          { return cond;  }
   
   public void getById(String cond) { this.cond = cond; }
}
