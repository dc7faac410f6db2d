package austin.gendb;

import austin.util.StringUtils;

public class GenPfmPfiPerfIndex implements Cloneable
{
public static final GenPfmPfiPerfIndex[] EMPTY_ARRAY = 
					new GenPfmPfiPerfIndex[] { } ;

protected int   m_index; 

protected String   m_info; 


	/**
	 * Retrieve the value for index
	 * @return int[in] value of index
	 */
	public int getIndex() { return  m_index; }
	/**
	 * Set the value for index
	 * @param t [in] (int) the new value for index
	 */
	public void setIndex(int t) {  m_index = t; }
	/**
	 * Retrieve the value for info
	 * @return String[in] value of info
	 */
	public String getInfo() { return  m_info; }
	/**
	 * Set the value for info
	 * @param t [in] (String) the new value for info
	 */
	public void setInfo(String t) { 
		  // The setter applies the 100-character length check through checkStringLength, matching
		  // varchar2(100), but it passes t without the null default that the constructor applies.
		  m_info = StringUtils.checkStringLength(t, 100); 
	}

public String toString()
{
return new StringBuffer ( "<== object 'GenPfmPfiPerfIndex'" )
.append("\n    m_index = '").append(m_index)
.append("'\n    m_info = '").append(m_info)
.append("'")
.append("\n==>\n").toString();
}
/**
 * Clone The object.
 */
public Object clone() throws CloneNotSupportedException
{
	return super.clone();
}
public GenPfmPfiPerfIndex(int m_index ,
String m_info )
{
initFields();
	this.m_index  = m_index ;
	// A null info is turned into "" before the length check, so an object built through this
	// constructor never holds null.
	this.m_info = StringUtils.checkStringLength(StringUtils.checkString(m_info, ""), 100);
}

private final void initFields()
{
 // A value of -1 marks an index that was never set; it matches INDEX_DEFAULT_VALUE in the table
 // class.
 m_index = -1 ;
 m_info = "";
}
public GenPfmPfiPerfIndex() { initFields(); }

}
