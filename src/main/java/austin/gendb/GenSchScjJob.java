/*
 * Holds one job record as six plain fields: a job id, user id and company id, a description, an
 * executable and a recurring flag. The no-argument constructor fills each field with a default
 * through initFields. The six-argument constructor also starts from those defaults but then sets
 * every field from its arguments. The two string fields pass through StringUtils length checks on
 * the way in, capped at 1000 characters for the description and 100 for the executable.
 */
package austin.gendb;

import austin.util.StringUtils;

/**
 * Holder for a job record.
 **/
public class GenSchScjJob implements Cloneable
{

    /** job_id. */
    protected int m_jobId;

    /** description. */
    protected String m_description;

    /** user_id. */
    protected int m_userId;

    /** executable. */
    protected String m_executable;

    /** company_id. */
    protected int m_companyId;

    /** recurring. */
    protected char m_recurring;

    /** Empty array of this. */
    public static final GenSchScjJob[] EMPTY_ARRAY = new GenSchScjJob[ 0 ];


    public int getJobId() {
        return m_jobId;
    }

    public void setJobId ( int newJobId ) {
        m_jobId = newJobId;
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription ( String newDescription ) {
        // Unlike the constructor, this setter applies only the 1000-character length check, with
        // no checkString call before it, so its input goes straight to checkStringLength.
        m_description = StringUtils.checkStringLength( newDescription, 1000 );
    }

    public int getUserId() {
        return m_userId;
    }

    public void setUserId ( int newUserId ) {
        m_userId = newUserId;
    }

    public String getExecutable() {
        return m_executable;
    }

    public void setExecutable ( String newExecutable ) {
        // Same pattern as setDescription, with a 100-character limit.
        m_executable = StringUtils.checkStringLength( newExecutable, 100 );
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId ( int newCompanyId ) {
        m_companyId = newCompanyId;
    }

    public char getRecurring() {
        return m_recurring;
    }

    public void setRecurring ( char newRecurring ) {
        m_recurring = newRecurring;
    }

    public String
    toString() {
        StringBuffer result = new StringBuffer();

        result.append( "<== object 'GenSchScjJob'\n" );
        result.append( "    m_jobId = '" + m_jobId + "'\n" );
        result.append( "    m_description = '" + m_description + "'\n" );
        result.append( "    m_userId = '" + m_userId + "'\n" );
        result.append( "    m_executable = '" + m_executable + "'\n" );
        result.append( "    m_companyId = '" + m_companyId + "'\n" );
        result.append( "    m_recurring = '" + m_recurring + "'\n" );
        result.append( "==>\n" );

        return result.toString();
    }

    public Object
    clone()
        throws CloneNotSupportedException {
        // Because the class implements Cloneable, Object.clone returns a field-by-field copy
        // instead of throwing, and the String fields are shared between the two objects.
        return super.clone();
    }

    //
    // Construction logic.

    /** Initialize this object. */
    private final void initFields() {
        // Ids default to -1 and the recurring flag to char 0, so a default object holds no real id
        // or flag value.
        m_jobId = -1;
        m_description = "";
        m_userId = -1;
        m_executable = "";
        m_companyId = -1;
        m_recurring = (char)0;
    }

    /** Construct this object with default values. */
    public GenSchScjJob() {
        initFields();
    }

    /** Construct this object with given values. */
    public GenSchScjJob
    (
        int newJobId,
        String newDescription,
        int newUserId,
        String newExecutable,
        int newCompanyId,
        char newRecurring
    )
    {
        // Every field assigned by initFields is then overwritten below, so its defaults do not
        // survive this constructor.
        initFields();

        m_jobId = newJobId;
        // Description goes through checkString with an empty-string fallback and then a
        // 1000-character cap; the executable at 1034 follows the same steps with a 100-character
        // cap.
        m_description = StringUtils.checkStringLength(
        StringUtils.checkString( newDescription, "" ), 1000 );
        m_userId = newUserId;
        m_executable = StringUtils.checkStringLength(
        StringUtils.checkString( newExecutable, "" ), 100 );
        m_companyId = newCompanyId;
        m_recurring = newRecurring;
    }

}
