package austin.event;

import java.util.Date;
import java.util.HashMap;

/**
 * This class is just a class to hold the structure of the austin Event.
 *
 */
public class Event 
{
	private final static String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/Event.java#9 $";
	private final static String cvsTagName = "$Name:  $";
	//The database ID for this Event
	public int _db_id;
	//The type of the event
	public int id;
	//The message associated with the event
	public String message;
	//The User responsible for the event.  If -1, then the Event was system wide
	public int userId; //the user who triggered the event
	//The Company Id that the event occured Under.  If this is -1, then this is a system-wide event
	public int cmpId;
	//The time that the event occured at
	public Date timeStamp; //the time the event occured
	//A list of the parameters used by this event, keyed by name.  
	//This should be used as:  fooParams.put("foo", new EventParams(...))
	public HashMap vars;

	/**Returns a copy of this Event with copies of all of its parameters.
	 * 
	 * @return the copy
	 */
	public Event copy(){

		// The copy keeps the same timeStamp Date object rather than a new Date.
		Event e = new Event(this._db_id, this.id, this.message, this.userId, this.cmpId, this.timeStamp);
		// Keys are read from the key set and then fetched again as String, so every key must be a
		// String.
		Object[] o = this.vars.keySet().toArray();
		for(int i=0;i<o.length;i++){
			EventParams ep = (EventParams)this.vars.get(o[i]+"");
			// view is turned back into "true" or "false" because the EventParams constructor only
			// accepts a String flag.
			e.addParam(o[i]+"", ep.type, ep.value, ep.view==true?"true":"false");
		}

		return e;
	}

	/**
	 * This object holds the meta-information about an Event.
	 * @attribute type  This holds the type of the parameter
	 * @attribute value This is the value of the parameter
	 * @attribute view  This boolean tells us if the value is visible to the customer or not.
	 * 		True -> user can see the value of the parameter.
	 * 		False -> the value is hidden.  This is something like a password
	 */
	public class EventParams
	{
		public String type;
		public String value;
		public boolean view;	//true == viewable by customer
		public EventParams(String type, String value, String view){
			this.type = type;
			this.value = value;
			// Only the exact lower-case "true" makes a parameter viewable, and a null view throws
			// NullPointerException.
			if(view.equals("true")){
				this.view = true;
			}
			else{
				this.view = false;
			}
		}
	}

	/**
	 * Get an array of the Names
	 */
	public String[] getParamNames()
	{
		Object[] o = vars.keySet().toArray();
		String[] sa = new String[o.length];
		for(int i=0;i<o.length;i++)
			sa[i] = (String)o[i];
		return sa;
	}
	
	/**
	 * Returns the parameters as a '|'-separated list of alternating names and values.
	 */
	public String getNameValueString()
	{
		Object[] o = vars.keySet().toArray();
		String s = "";
		for(int i=0;i<o.length;i++)
		{
			// Names and values are joined with the same separator, so {a=1,b=2} becomes "a|1|b|2"
			// in HashMap order, and a "|" inside a value makes the result ambiguous.
			s += i>0?"|":"";
			s += (String)o[i] + '|' + ((EventParams)vars.get(o[i])).value;
		}
			
		return s;
	}
	
	/**Does this HashMap contain a particular param name
	 */
	public boolean containsName(String c){
		return vars.containsKey(c);
	}

	/**This allows the populating of a Parameter*/
	public void addParam(String name, String type, String value, String view){
		vars.put(name, new EventParams(type, value, view));
	}

	/**This returns the value of the Parameter with the String name*/
	public String getParamValue(String s){
		Object o = vars.get(s);
		// An absent name gives "", the same as a parameter whose value is the empty string.
		return o==null?"":((EventParams)o).value;
	}

	/**This returns the type of the Parameter with the String name*/
	public String getParamType(String s){
		Object o = vars.get(s);
		return o==null?"":((EventParams)o).type;
	}

	/**This returns the whether the parameter is seen by the customer*/
	public boolean isParamViewable(String s){
		Object o = vars.get(s);
		return o==null?false:((EventParams)o).view;
	}

	/**This sets up the relevant fields.
	 */
	public Event(int _db_id, int id, String message, int userId, int cmpId, Date timeStamp){
		this._db_id = _db_id;
		this.id = id; 
		this.message = message; 
		this.userId = userId; 
		this.cmpId = cmpId; 
		this.timeStamp = timeStamp;
		vars = new HashMap();
	}
	
	/**This class is used for testing by its main method*/
	public static class UnitTest01 {
		public static void main(String[] args) {
			int count = 10;
			System.out.println("Starting");
			Event e = new Event(1, 1, "This is just a friendly (userfriendly.org) test", 2220011, 2220001, new java.util.Date());
			for(int i=0;i<count;i++){
				e.addParam("foo"+i,"int",i+"", "true");
			}
			for(int i=0;i<count;i++){
				e.addParam("bar"+i,"string","number"+i, "true");
			}
			
			Event eCopy = e.copy();
			
			System.out.println(eCopy.message+' '+eCopy.timeStamp+' '+eCopy.userId+' '+eCopy.cmpId);
			String[] s = eCopy.getParamNames();
			for(int i=0;i<s.length;i++){
				System.out.println(s[i]+' '+eCopy.getParamType(s[i])+' '+eCopy.getParamValue(s[i]));
			}
			// The process exits with status 1 even after a run that succeeds.
			System.exit(1);
		}
	}

}
