package austin.gendb;

public class GenPfmPfmPerformance implements Cloneable
{
public static final GenPfmPfmPerformance[] EMPTY_ARRAY = 
					new GenPfmPfmPerformance[] { } ;

protected int   m_index; 

protected int   m_nref; 

protected int   m_max; 

protected int   m_min; 

protected int   m_count; 

protected int   m_total; 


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
	 * Retrieve the value for nref
	 * @return int[in] value of nref
	 */
	public int getNref() { return  m_nref; }
	/**
	 * Set the value for nref
	 * @param t [in] (int) the new value for nref
	 */
	public void setNref(int t) {  m_nref = t; }
	/**
	 * Retrieve the value for max
	 * @return int[in] value of max
	 */
	public int getMax() { return  m_max; }
	/**
	 * Set the value for max
	 * @param t [in] (int) the new value for max
	 */
	public void setMax(int t) {  m_max = t; }
	/**
	 * Retrieve the value for min
	 * @return int[in] value of min
	 */
	public int getMin() { return  m_min; }
	/**
	 * Set the value for min
	 * @param t [in] (int) the new value for min
	 */
	public void setMin(int t) {  m_min = t; }
	/**
	 * Retrieve the value for count
	 * @return int[in] value of count
	 */
	public int getCount() { return  m_count; }
	/**
	 * Set the value for count
	 * @param t [in] (int) the new value for count
	 */
	public void setCount(int t) {  m_count = t; }
	/**
	 * Retrieve the value for total
	 * @return int[in] value of total
	 */
	public int getTotal() { return  m_total; }
	/**
	 * Set the value for total
	 * @param t [in] (int) the new value for total
	 */
	public void setTotal(int t) {  m_total = t; }

public String toString()
{
return new StringBuffer ( "<== object 'GenPfmPfmPerformance'" )
.append("\n    m_index = '").append(m_index)
.append("'\n    m_nref = '").append(m_nref)
.append("'\n    m_max = '").append(m_max)
.append("'\n    m_min = '").append(m_min)
.append("'\n    m_count = '").append(m_count)
.append("'\n    m_total = '").append(m_total)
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
public GenPfmPfmPerformance(int m_index ,
int m_nref ,
int m_max ,
int m_min ,
int m_count ,
int m_total )
{
initFields();
	this.m_index  = m_index ;
	this.m_nref  = m_nref ;
	this.m_max  = m_max ;
	this.m_min  = m_min ;
	this.m_count  = m_count ;
	this.m_total  = m_total ;
}

private final void initFields()
{
 // Every field starts at -1, but the argument constructor overwrites all six, so the defaults
 // matter only for the no-argument constructor.
 m_index = -1 ;
 m_nref = -1 ;
 m_max = -1 ;
 m_min = -1 ;
 m_count = -1 ;
 m_total = -1 ;
}
public GenPfmPfmPerformance() { initFields(); }

}
