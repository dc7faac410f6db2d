/*
 * Holds one event group's id and the name looked up for it by position in EventXML.groups.
 */
package austin.austinBeans;

import austin.event.EventXML;

import cyvalor.interfaces.INamed;

/**
* An <code>EventGroup</code> unit.
*/
public class EventGroupBean implements INamed
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/EventGroupBean.java#9 $";
   private static final String cvsTagName = "$Name:  $";

   public String groupId;
   public String groupName;

   public String getType()          { return "event group";  }
   public String getName()          { return groupName;  }

   public void getById(String id)
   {
      groupId   = id;
      // The id must be a decimal index within EventXML.groups; e.g. "2" gives groups[2], and a
      // non-number throws NumberFormatException.
      groupName = EventXML.groups[Integer.parseInt(id)];
   }

}
