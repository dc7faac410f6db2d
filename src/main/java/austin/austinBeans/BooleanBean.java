/*
 * Holds a named boolean value for the INamed interface, exposed both as a boolean and as the text
 * "true" or "false". An optional tag in whichBean is appended to the type and turned into an
 * underscore suffix by getWhichString.
 */
package austin.austinBeans;

import austin.util.StringUtils;

import cyvalor.interfaces.INamed;

public class BooleanBean implements INamed
{
   private static final String cvsHeader= "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/BooleanBean.java#9 $";
   private static final String cvsTagName="$Name:  $";

   String type;
   boolean bName;
   String whichBean;

	public void init ()
	{
		type = "boolean";
		bName = false;
	}

	public String getType () {
		if(whichBean==null)
			return (type);
		else
			return(type+" "+whichBean);
	}

	public void setType (String tmp) {
		type = tmp;
	}

	/**
	 * Prints the flag as text, giving "true" or "false".
	 */
	public String getName () {
		return ( ""+bName);
	}

	public boolean getBooleanName () { 
		return bName;
	}
	/**
	 * Boolean.valueOf yields true only for "true" in any letter case, so null or any other text
	 * sets the flag to false.
	 */
	public void setName (String tmp) {
		bName = Boolean.valueOf(tmp).booleanValue();
	}

	public void setBooleanName (boolean b) {
		bName = b;
	}

	/**
	 * An empty result from checkString leaves any earlier tag in place, so a set tag cannot be
	 * cleared here.
	 */
	public void setWhichString(String s) {
		if (!StringUtils.checkString(s,"").equals(""))
			whichBean=s;

	}

	public String getWhichString() {
		if(whichBean!= null)
			return "_"+whichBean;
		else
			return "";
	}

	private void initFields () {
		whichBean = null;
	}

	public BooleanBean (String type, boolean bName)
	{
		initFields();
		this.type = type;
		this.bName = bName;
	}

	/**
	 * The no-arg form gets type "boolean" and false from init; the two-argument form takes both
	 * values as given.
	 */
	public BooleanBean ()
	{
		initFields();
	   init ();
	}
}
