/*
 * Holds one row of the tpfm_ppr_profile table as a plain mutable object with getters, setters, a
 * debug dump and a shallow clone. Both constructors start from this_(), which sets every number to
 * -1 and the name to an empty string. These are the same values GenPfmPprProfileTable substitutes
 * for SQL NULL when it builds instances from a result set. The name goes through
 * StringUtils.checkStringLength with a limit of 128, the width the table class declares for the
 * ppr_name varchar2 column.
 */
package austin.gendb;

import austin.util.StringUtils;

/**
 * object gendb model --> austin object model
 * class GenPfmPprProfile
 */
public class GenPfmPprProfile implements Cloneable {

	/**
	 * Shared zero-length array that GenPfmPprProfileTable passes to ArrayList.toArray, so the
	 * result has the runtime type GenPfmPprProfile[] and callers can cast it back.
	 */
	static public final GenPfmPprProfile [] EMPTY_ARRAY = new GenPfmPprProfile[0];

	protected int m_companyId;
	protected int m_profileId;
	protected long m_index;
	protected long m_startTime;
	protected int m_depth;
	protected String m_name;
	protected int m_elapsedTime;
	protected int m_countIterations;
	protected int m_avgPerIteration;
	protected int m_minPerIteration;
	protected int m_maxPerIteration;

	public int getCompanyId() {
		return m_companyId;
	}
	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	public int getProfileId() {
		return m_profileId;
	}
	public void setProfileId(int profileId) {
		m_profileId = profileId;
	}

	public long getIndex() {
		return m_index;
	}
	public void setIndex(long index) {
		m_index = index;
	}

	public long getStartTime() {
		return m_startTime;
	}
	public void setStartTime(long startTime) {
		m_startTime = startTime;
	}

	public int getDepth() {
		return m_depth;
	}
	public void setDepth(int depth) {
		m_depth = depth;
	}

	public String getName() {
		return m_name;
	}
	public void setName(String name) {
		// Only the length check applies here. The full constructor first runs the value through
		// StringUtils.checkString with an empty-string argument, so the two paths do not treat the
		// name identically.
		m_name = StringUtils.checkStringLength(name, 128);
	}

	public int getElapsedTime() {
		return m_elapsedTime;
	}
	public void setElapsedTime(int elapsedTime) {
		m_elapsedTime = elapsedTime;
	}

	public int getCountIterations() {
		return m_countIterations;
	}
	public void setCountIterations(int countIterations) {
		m_countIterations = countIterations;
	}

	public int getAvgPerIteration() {
		return m_avgPerIteration;
	}
	public void setAvgPerIteration(int avgPerIteration) {
		m_avgPerIteration = avgPerIteration;
	}

	public int getMinPerIteration() {
		return m_minPerIteration;
	}
	public void setMinPerIteration(int minPerIteration) {
		m_minPerIteration = minPerIteration;
	}

	public int getMaxPerIteration() {
		return m_maxPerIteration;
	}
	public void setMaxPerIteration(int maxPerIteration) {
		m_maxPerIteration = maxPerIteration;
	}

	public String toString() {
		return new StringBuffer()
			.append ("<== object 'GenPfmPprProfile'\n")
			.append ("    m_companyId = '").append(m_companyId).append("'\n")
			.append ("    m_profileId = '").append(m_profileId).append("'\n")
			.append ("    m_index = '").append(m_index).append("'\n")
			.append ("    m_startTime = '").append(m_startTime).append("'\n")
			.append ("    m_depth = '").append(m_depth).append("'\n")
			.append ("    m_name = '").append(m_name).append("'\n")
			.append ("    m_elapsedTime = '").append(m_elapsedTime).append("'\n")
			.append ("    m_countIterations = '").append(m_countIterations).append("'\n")
			.append ("    m_avgPerIteration = '").append(m_avgPerIteration).append("'\n")
			.append ("    m_minPerIteration = '").append(m_minPerIteration).append("'\n")
			.append ("    m_maxPerIteration = '").append(m_maxPerIteration).append("'\n")
			.append ("==>\n")
			.toString();
	}

	/**
	 * Object.clone copies field by field, and every field is a primitive or an immutable String,
	 * so the copy shares no mutable state with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Sentinel state of -1 for each number and "" for the name, matching the *_DEFAULT_VALUE
	 * constants of the table class, so an unset field looks the same as a NULL column loaded from
	 * the database.
	 */
	private final void this_() {
		m_companyId = -1;
		m_profileId = -1;
		m_index = -1;
		m_startTime = -1;
		m_depth = -1;
		m_name = "";
		m_elapsedTime = -1;
		m_countIterations = -1;
		m_avgPerIteration = -1;
		m_minPerIteration = -1;
		m_maxPerIteration = -1;
	}

	public GenPfmPprProfile() { this_(); }

	public GenPfmPprProfile(
		 int companyId
		,int profileId
		,long index
		,long startTime
		,int depth
		,String name
		,int elapsedTime
		,int countIterations
		,int avgPerIteration
		,int minPerIteration
		,int maxPerIteration
		)
	{
		this_();
		m_companyId = companyId;
		m_profileId = profileId;
		m_index = index;
		m_startTime = startTime;
		m_depth = depth;
		m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 128);
		m_elapsedTime = elapsedTime;
		m_countIterations = countIterations;
		m_avgPerIteration = avgPerIteration;
		m_minPerIteration = minPerIteration;
		m_maxPerIteration = maxPerIteration;
	}


}
