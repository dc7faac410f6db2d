/*
 * Holds one alert-subscription row as a mutable value object with two int identifiers and three
 * strings. Both constructors start with initDefaults, so the ints begin at -1 and the strings at
 * "". The five-argument constructor then overwrites every field, passing each string through
 * StringUtils.checkString with "" and then checkStringLength with a limit of 300.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenEvtAdsAlertSubscription implements Cloneable
{
	/**
	 * Shared zero-length array that the table class passes to toArray so that a result list
	 * becomes a GenEvtAdsAlertSubscription[].
	 */
	public static final GenEvtAdsAlertSubscription[] EMPTY_ARRAY = new GenEvtAdsAlertSubscription[0];
	
	protected int m_arlDescId;
	protected String m_userIdList;
	protected int m_cmpId;
	protected String m_distGrps;
	protected String m_dists;
	
	public int getArlDescId() {
		return m_arlDescId;
	}
	
	public void setArlDescId(int arlDescId)
	{
			this.m_arlDescId = arlDescId;
			
	}
	
	public String getUserIdList() {
		return m_userIdList;
	}
	
	public void setUserIdList(String userIdList)
	{
			// The setters call only checkStringLength with the 300 limit, while the constructor
			// runs checkString first. The 300 matches the varchar2(300) columns declared in the
			// table metadata.
			this.m_userIdList = austin.util.StringUtils.checkStringLength(userIdList, 300);
			
	}
	
	public int getCmpId() {
		return m_cmpId;
	}
	
	public void setCmpId(int cmpId)
	{
			this.m_cmpId = cmpId;
			
	}
	
	public String getDistGrps() {
		return m_distGrps;
	}
	
	public void setDistGrps(String distGrps)
	{
			this.m_distGrps = austin.util.StringUtils.checkStringLength(distGrps, 300);
			
	}
	
	public String getDists() {
		return m_dists;
	}
	
	public void setDists(String dists)
	{
			this.m_dists = austin.util.StringUtils.checkStringLength(dists, 300);
			
	}
	
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer
			.append("<== object 'GenEvtAdsAlertSubscription'")
			.append("\n    m_arlDescId = '").append(m_arlDescId)
			.append("'\n    m_userIdList = '").append(m_userIdList)
			.append("'\n    m_cmpId = '").append(m_cmpId)
			.append("'\n    m_distGrps = '").append(m_distGrps)
			.append("'\n    m_dists = '").append(m_dists)
			.append("'\n")
			.append("==>\n");
		
		return buffer.toString();
	}
	
	/**
	 * Object.clone makes a shallow copy; the fields are ints and immutable Strings, so the copy
	 * shares no mutable state.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	private final void initDefaults()
	{
		m_arlDescId = -1;
		m_userIdList = "";
		m_cmpId = -1;
		m_distGrps = "";
		m_dists = "";
	}
	
	public GenEvtAdsAlertSubscription()
	{
		initDefaults();
	}
	
	public GenEvtAdsAlertSubscription(int arlDescId, String userIdList, int cmpId, String distGrps, String dists)
	{
		initDefaults();
		
		m_arlDescId = arlDescId;
		m_userIdList = StringUtils.checkStringLength(StringUtils.checkString(userIdList, ""), 300);
		m_cmpId = cmpId;
		m_distGrps = StringUtils.checkStringLength(StringUtils.checkString(distGrps, ""), 300);
		m_dists = StringUtils.checkStringLength(StringUtils.checkString(dists, ""), 300);
	}
}
