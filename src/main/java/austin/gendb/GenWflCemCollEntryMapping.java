/*
 * A mutable value object that holds the five int fields of one mapping row, with a getter and
 * setter for each. Both constructors first set every field to -1, so the no-arg constructor leaves
 * all five at -1.
 */
package austin.gendb;

public class GenWflCemCollEntryMapping implements Cloneable
{
   // CONSTANTS AND VARIABLES
	public static final GenWflCemCollEntryMapping[] EMPTY_ARRAY = {};

	// MEMBERS
	protected int m_cmpId;
	protected int m_caId;
	protected int m_caEntryId;
	protected int m_srcCtgId;
	protected int m_srcEntryId;

	public int getCmpId()
	{
		return m_cmpId;
	}

	public void setCmpId(int cmpId)
	{
		m_cmpId = cmpId;
	}

	public int getCaId()
	{
		return m_caId;
	}

	public void setCaId(int caId)
	{
		m_caId = caId;
	}

	public int getCaEntryId()
	{
		return m_caEntryId;
	}

	public void setCaEntryId(int caEntryId)
	{
		m_caEntryId = caEntryId;
	}

	public int getSrcCtgId()
	{
		return m_srcCtgId;
	}

	public void setSrcCtgId(int srcCtgId)
	{
		m_srcCtgId = srcCtgId;
	}

	public int getSrcEntryId()
	{
		return m_srcEntryId;
	}

	public void setSrcEntryId(int srcEntryId)
	{
		m_srcEntryId = srcEntryId;
	}

	// METHODS
	/** Returns a String which represents the state of this GenWflCemCollEntryMapping.
	*/
	public String toString()
	{
		// Builds a multi-line dump with one field per line and its value in single quotes, framed
		// by <== and ==> lines; for a new object one line reads "    m_caId = '-1'".
		StringBuffer result = new StringBuffer();

		result.append("<== object 'GenWflCemCollEntryMapping'\n");

		result.append("    m_cmpId = '").append(m_cmpId).append("'\n");

		result.append("    m_caId = '").append(m_caId).append("'\n");

		result.append("    m_caEntryId = '").append(m_caEntryId).append("'\n");

		result.append("    m_srcCtgId = '").append(m_srcCtgId).append("'\n");

		result.append("    m_srcEntryId = '").append(m_srcEntryId).append("'\n");


		result.append("==>\n");

		return result.toString();
	}

	/**
	 * super.clone() copies the five ints, so a clone's fields can change without touching the
	 * original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	private final void initFields()
	{
		m_cmpId = -1;
		m_caId = -1;
		m_caEntryId = -1;
		m_srcCtgId = -1;
		m_srcEntryId = -1;
	}

	// CONSTRUCTORS
	public GenWflCemCollEntryMapping()
	{
		this.initFields();
	}

	public GenWflCemCollEntryMapping(int cmpId, int caId, int caEntryId, int srcCtgId, int srcEntryId)
	{
		// Runs before the assignments below, which then overwrite every default it sets.
		this.initFields();

		m_cmpId = cmpId;
		m_caId = caId;
		m_caEntryId = caEntryId;
		m_srcCtgId = srcCtgId;
		m_srcEntryId = srcEntryId;
	}
}
