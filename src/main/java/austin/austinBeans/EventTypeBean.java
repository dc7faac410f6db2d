/*
 * Exposes an event type as an INamed whose display name is looked up by numeric id in
 * EventXML.eventDesc; getName returns null until getById has run.
 */
package austin.austinBeans;

import austin.event.EventXML;

import cyvalor.interfaces.INamed;

public class EventTypeBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/EventTypeBean.java#9 $"; //$NON-NLS-1$
		
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
																								
	/*----- End of CVS Version -----*/

	public String eventTypeId;
	public String eventName;

	public String getType() {
		return "event type";
	}

	public String getName() {
		return eventName;
	}

	public void getById(String eventTypeId) {
		this.eventTypeId = eventTypeId;
		// A non-numeric id makes parseInt throw, and an out-of-range one throws on the array
		// lookup, in both cases after eventTypeId has already been updated.
		eventName = EventXML.eventDesc[Integer.parseInt(eventTypeId)];
	}
}
