/*
 * Holds one schedule-detail record as a plain mutable object of four int fields, with getters,
 * setters, a debug dump and a shallow clone. Both constructors start from this_(), which sets
 * every field to -1 before any given values are applied.
 */
package austin.gendb;

/**
 * object gendb model --> austin object model
 * class GenPfmPsdScheduleDetail
 */
public class GenPfmPsdScheduleDetail implements Cloneable {

	/**
	 * Shared zero-length array that can serve as the type argument for ArrayList.toArray, giving a
	 * GenPfmPsdScheduleDetail[] result.
	 */
	static public final GenPfmPsdScheduleDetail [] EMPTY_ARRAY = new GenPfmPsdScheduleDetail[0];

	protected int m_companyId;
	protected int m_scheduleIndex;
	protected int m_percentComplete;
	protected int m_elapsedTime;

	public int getCompanyId() {
		return m_companyId;
	}
	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	public int getScheduleIndex() {
		return m_scheduleIndex;
	}
	public void setScheduleIndex(int scheduleIndex) {
		m_scheduleIndex = scheduleIndex;
	}

	public int getPercentComplete() {
		return m_percentComplete;
	}
	public void setPercentComplete(int percentComplete) {
		m_percentComplete = percentComplete;
	}

	public int getElapsedTime() {
		return m_elapsedTime;
	}
	public void setElapsedTime(int elapsedTime) {
		m_elapsedTime = elapsedTime;
	}

	public String toString() {
		return new StringBuffer()
			.append ("<== object 'GenPfmPsdScheduleDetail'\n")
			.append ("    m_companyId = '").append(m_companyId).append("'\n")
			.append ("    m_scheduleIndex = '").append(m_scheduleIndex).append("'\n")
			.append ("    m_percentComplete = '").append(m_percentComplete).append("'\n")
			.append ("    m_elapsedTime = '").append(m_elapsedTime).append("'\n")
			.append ("==>\n")
			.toString();
	}

	/**
	 * Every field is a primitive, so the copy from Object.clone is fully independent of the
	 * original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Uses -1 to mark each field as unset, the same sentinel GenPfmPprProfile uses for its numeric
	 * fields.
	 */
	private final void this_() {
		m_companyId = -1;
		m_scheduleIndex = -1;
		m_percentComplete = -1;
		m_elapsedTime = -1;
	}

	public GenPfmPsdScheduleDetail() { this_(); }

	public GenPfmPsdScheduleDetail(
		 int companyId
		,int scheduleIndex
		,int percentComplete
		,int elapsedTime
		)
	{
		this_();
		m_companyId = companyId;
		m_scheduleIndex = scheduleIndex;
		m_percentComplete = percentComplete;
		m_elapsedTime = elapsedTime;
	}


}
