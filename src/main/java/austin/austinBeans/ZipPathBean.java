package austin.austinBeans;

import cyvalor.interfaces.INamed;

/**
 * This class wraps model element zip file path (destination) info. It is simply
 * a String, but providing this class keeps us from having to set session
 * arrays to 'null' in situations where we only one one element type.
 *  
 */

public class ZipPathBean implements INamed {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/ZipPathBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private String m_sDocStorePath;
	private boolean m_bKeepPath;

	/* INamed implementation */	
	public String getType(){ return "zip path"; } 
	
	public String getName(){ 
		String sRet = "Keep Path: " + m_bKeepPath;
		
		sRet = sRet + ", DocStorePath: " + m_sDocStorePath;
		
		return sRet;
	} 

	public String getDocStorePath() { return m_sDocStorePath; }
	public void setDocStorePath(String sPath) { 
		// Null is treated as an empty path.
		if (sPath == null) {
			sPath = "";
		}
		
		// Leading and trailing slashes are stripped, then one trailing slash added, so "//a/b//"
		// becomes "a/b/" and an all-slash path becomes "".
		while (sPath.startsWith("/")) {
			sPath = sPath.substring(1);
		}
		
		while (sPath.endsWith("/")) {
			sPath = sPath.substring(0, sPath.length()-1);
		}
		
		// An empty path stays empty, with no lone "/", so it can be used as a prefix directly.
		if (!sPath.equals("")) {
			sPath = sPath + "/";
		}
		
		m_sDocStorePath = sPath; 
	}	
	
	public boolean getKeepPath() { return m_bKeepPath; }
	public void setKeepPath(boolean b) { m_bKeepPath = b; }

	private final void initFields() 
	{
		m_sDocStorePath = "";
		m_bKeepPath = false;
	}
	
	public ZipPathBean() {
		initFields();
	}
	
}
