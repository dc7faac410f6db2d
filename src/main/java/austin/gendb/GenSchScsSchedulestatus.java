/*
 * Holds one row of the tsch_scs_schedulestatus table in memory: a schedule id, percent done, user
 * and company ids, and start and update times. GenSchScsSchedulestatusTable.processRecord builds
 * instances from query rows, and its insert and update methods read them back through the getters.
 * Int fields start at -1 and dates start at null until they are set.
 */
package austin.gendb;

public class GenSchScsSchedulestatus implements Cloneable {
	public static final GenSchScsSchedulestatus[] EMPTY_ARRAY = new GenSchScsSchedulestatus[0];
	protected int m_scheduleId;
	protected int m_percentDone;
	protected int m_userId;
	protected int m_companyId;
	protected java.util.Date m_startTime;
	protected java.util.Date m_updateTime;

	public int getScheduleId() {
		return m_scheduleId;
	}
	public void setScheduleId(int v) {
		m_scheduleId = v;
	}
	public int getPercentDone() {
		return m_percentDone;
	}
	public void setPercentDone(int v) {
		m_percentDone = v;
	}
	public int getUserId() {
		return m_userId;
	}
	public void setUserId(int v) {
		m_userId = v;
	}
	public int getCompanyId() {
		return m_companyId;
	}
	public void setCompanyId(int v) {
		m_companyId = v;
	}
	public java.util.Date getStartTime() {
		return m_startTime;
	}
	public void setStartTime(java.util.Date v) {
		m_startTime = v;
	}
	public java.util.Date getUpdateTime() {
		return m_updateTime;
	}
	public void setUpdateTime(java.util.Date v) {
		m_updateTime = v;
	}
	/**
	 * Prints each field on its own line between the "<== object" and "==>" markers, with the value
	 * in single quotes; a null date prints as 'null'.
	 */
	public String toString() {
		return new StringBuffer().append("<== object 'GenSchScsSchedulestatus'\n")
			.append("    m_scheduleId = '").append(m_scheduleId).append("'\n")
			.append("    m_percentDone = '").append(m_percentDone).append("'\n")
			.append("    m_userId = '").append(m_userId).append("'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_startTime = '").append(m_startTime).append("'\n")
			.append("    m_updateTime = '").append(m_updateTime).append("'\n")
			.append("==>\n").toString();
	}
	/**
	 * Object.clone makes a shallow copy, so the clone shares the same Date objects as the
	 * original, and changing a Date in place affects both.
	 */
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * Sets all four int fields to -1, the same value GenSchScsSchedulestatusTable stores for an
	 * SQL NULL column, so an unset field and a NULL column cannot be told apart.
	 */
	private final void initFields() {
		m_scheduleId = -1;
		m_percentDone = -1;
		m_userId = -1;
		m_companyId = -1;
	}
	public GenSchScsSchedulestatus() {
		initFields();
	}
	public GenSchScsSchedulestatus(int scheduleId,
	                               int percentDone,
	                               int userId,
	                               int companyId,
	                               java.util.Date startTime,
	                               java.util.Date updateTime) {
		// Runs initFields first even though every field is assigned afterwards, so both
		// constructors start from the same defaults.
		initFields();
		this.m_scheduleId = scheduleId;
		this.m_percentDone = percentDone;
		this.m_userId = userId;
		this.m_companyId = companyId;
		this.m_startTime = startTime;
		this.m_updateTime = updateTime;
	}
}
