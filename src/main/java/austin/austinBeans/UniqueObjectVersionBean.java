package austin.austinBeans;

import austin.enum_.gen.ScriptContextEnum;
import austin.util.Checks;
import austin.util.StringUtils;

import cyvalor.interfaces.IUnique;

/**
 * This is a wrapper for version beans. In order of correct display
 * bean for version
 * type and whichBean is "version" 
 * bean for version_old
 * type and whichBean is "version" "_old"
*/
public class UniqueObjectVersionBean implements IUnique {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/UniqueObjectVersionBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	String version_name;
	int version_id;
	String whichBean;
	String type;
	
	public String getType() {
		String s = type;
		if (whichBean != null) {
			// With whichBean "old" this gives "version old"; without it just "version".
			s += " " + whichBean; }
		return s;
	}
	
	public String getWhichString() {
		String s = "";
		if (whichBean != null) {
			// Gives "_old" for whichBean "old", or "" when unset, ready to append to a field name.
			s += "_" + whichBean; }
		return s;
	}
	
	public String getName() { return version_name; }
	public void setName(String n) { this.version_name = n; }
	public int getId() { return version_id; }
	public void setId(int i) { version_id = i; }

	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.UNKNOWN_ENUM;
	}

	private final void initFields()
	{
		version_name = "";
		// The default id comes from Checks.checkVersionId with no value.
		version_id = Checks.checkVersionId(null);
		type = "version";
	}

	public UniqueObjectVersionBean() {
		initFields();
	}

	public UniqueObjectVersionBean(int v_id, String v_name) {
		initFields();
		version_id = v_id;
		this.version_name = v_name;
	}

	// Old Version
	public UniqueObjectVersionBean(String which) {
		initFields();
		// Null or empty input leaves whichBean null, so no suffix is added to the type or which
		// string.
		if (!StringUtils.checkString(which,"").equals("") ) {
			whichBean = which;
		}
	}
}
