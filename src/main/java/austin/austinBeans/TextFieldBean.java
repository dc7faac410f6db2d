package austin.austinBeans;

/**
 * This connects to a form textfield.
 * This is used to populate and create search textfields
 */

public class TextFieldBean {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/TextFieldBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	public String elementName;		//must match html page
	public String elementValue;		//user entered value
	public String displayString;	//for display
	public String formName;			//html page form name
	public String url;				//html page that it returns to
	public String doit;				//html page doit value -- typically "ok"
	
	public String getDisplayString() { 
		// Null or whitespace-only display strings show as "textfield", so callers always get a
		// label.
		if (displayString == null || displayString.trim().equals("") ) // if it's null or blank, change to the generic 'textfield'
			return "textfield";
		else
			return displayString;
	}

	public String getElementValue() { return this.elementValue; }
	public String getElementName() { return this.elementName; }
	public String getFormName() { return this.formName; }
	public String getActionURL() { return this.url; }
	public String getDoitValue() { return this.doit; }

	/**
	 * Resets every field to an empty string rather than null, so getters return "" afterwards.
	 */
	public void invalidate() {
		elementName = "";
		elementValue = "";
		formName = "";
		displayString = "";
		url = "";
		doit = "";
	}
	
	// valid when a non-blank value was entered
	public boolean isValid() {
		boolean b = false;
		// Whitespace-only input counts as not entered; a value of "  " is invalid.
		if (elementValue != null && !elementValue.trim().equals("")) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Utility for field type
	 */
	public TextFieldBean(String e, String f, String u, String ds, String d) {
		// Fields are cleared first so the element value, which has no parameter here, starts as ""
		// rather than null.
		invalidate();
		this.elementName = e;
		this.formName = f;
		this.displayString = ds;
		this.url = u;
		this.doit = d ;
	}
}
