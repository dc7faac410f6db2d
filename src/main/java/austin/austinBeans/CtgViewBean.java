/*
 * Holds a catalog view's name and numeric id as an INamed of type "Catalog View", starting with an
 * empty name and id -1 until the setters fill them.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class CtgViewBean implements INamed {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/CtgViewBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private String m_sCtgViewName;
    private int m_iCtgViewId;
	
    public String getType()		{ return ("Catalog View"); }
    public String getName()		{ return (m_sCtgViewName); }
	
    public String getCtgViewName()		{ return (m_sCtgViewName); }
    public void setCtgViewName(String s)		{ m_sCtgViewName = s; }

    public int getCtgViewId()		{ return (m_iCtgViewId); }
    public void setCtgViewId(int i)		{ m_iCtgViewId = i; }

    private void initFields () {
    	m_sCtgViewName = "";
   		m_iCtgViewId = -1;
    }
	
    public CtgViewBean () { initFields(); }
}
