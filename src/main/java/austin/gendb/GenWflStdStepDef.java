package austin.gendb;

import austin.util.StringUtils;

/**
 * Value object for one row of twfl_std_step_def. Each field maps to the std_ column named in its
 * getter and setter. The string length limits match the column sizes declared in
 * GenWflStdStepDefTable.
 */
public class GenWflStdStepDef implements java.lang.Cloneable {

    // construct an zero length array of GenWflStdStepDef.
    public static final GenWflStdStepDef[] EMPTY_ARRAY = new GenWflStdStepDef[0];

    // does initialization of the fields with their default values.
    private final void this_() {
        // -1 is also the value GenWflStdStepDefTable uses when these columns read back as SQL
        // NULL.
        m_cmpId = -1;
        m_wflId = -1;
        m_id = -1;
        m_name = "";
        m_desc = "";
        m_type = "";
        m_scriptPath = "";
        m_deadlineDuration = -1;
        m_entryNotification = "";
        m_deadlineNotification = "";
        // char 0 is the same value the table class uses for a NULL flag column. Written back, it
        // becomes a one-character string holding U+0000, not an empty string.
        m_allowAddEntries = (char) 0;
        m_recategorize = (char) 0;
    }


    // initialize the object with the default field values.
    public GenWflStdStepDef() {
        // A no-argument instance carries only the values set in this_(). No length checks run
        // until a setter is called.
        this_();
    }


     // initialize the object with the following values, making
    // sure that they don't exceed any storage limitations.
    public GenWflStdStepDef(int cmpId, int wflId, int id, String name, String desc, String type, String scriptPath, java.util.Date deadlineDate, long deadlineDuration, String entryNotification, String deadlineNotification, char allowAddEntries, char recategorize) {
        // this_() runs first so that a field not assigned below still holds its default. In
        // practice every field is assigned after it.
        this_();
        m_cmpId = cmpId;
        m_wflId = wflId;
        m_id = id;
        // The constructor passes each string through checkString with "" before checkStringLength.
        // The setters call only checkStringLength, so the two paths can store different results
        // for a null argument.
        m_name = StringUtils.checkString(name, "");
        // 200 matches varchar2(200) for std_name.
        m_name = StringUtils.checkStringLength(m_name, 200);
        m_desc = StringUtils.checkString(desc, "");
        // 3000 matches varchar2(3000) for std_desc. The two notification fields below use the same
        // limit.
        m_desc = StringUtils.checkStringLength(m_desc, 3000);
        m_type = StringUtils.checkString(type, "");
        // 100 matches varchar2(100) for std_type.
        m_type = StringUtils.checkStringLength(m_type, 100);
        m_scriptPath = StringUtils.checkString(scriptPath, "");
        // 1000 matches varchar2(1000) for std_script_path.
        m_scriptPath = StringUtils.checkStringLength(m_scriptPath, 1000);
        // The Date reference is stored as given, so the caller and this object share one mutable
        // instance. Null is kept and means no deadline date.
        m_deadlineDate = deadlineDate;
        // There is no length check here. The column is number(13,0), so it holds at most 13
        // digits, such as 9999999999999.
        m_deadlineDuration = deadlineDuration;
        m_entryNotification = StringUtils.checkString(entryNotification, "");
        m_entryNotification = StringUtils.checkStringLength(m_entryNotification, 3000);
        m_deadlineNotification = StringUtils.checkString(deadlineNotification, "");
        m_deadlineNotification = StringUtils.checkStringLength(m_deadlineNotification, 3000);
        m_allowAddEntries = allowAddEntries;
        m_recategorize = recategorize;
    }


    /**
    * Get method for field m_cmpId.
    *
    * @return  cmpId in column std_cmp_id.
    **/
    public int getCmpId() {
        return m_cmpId;
    }


    /**
    * Set method for field m_cmpId.
    *
    * @param   cmpId in column std_cmp_id.
    **/
    public void setCmpId(int cmpId) {
        m_cmpId = cmpId;
    }


    /**
    * Get method for field m_wflId.
    *
    * @return  wflId in column std_wfl_id.
    **/
    public int getWflId() {
        return m_wflId;
    }


    /**
    * Set method for field m_wflId.
    *
    * @param   wflId in column std_wfl_id.
    **/
    public void setWflId(int wflId) {
        m_wflId = wflId;
    }


    /**
    * Get method for field m_id.
    *
    * @return  id in column std_id.
    **/
    public int getId() {
        return m_id;
    }


    /**
    * Set method for field m_id.
    *
    * @param   id in column std_id.
    **/
    public void setId(int id) {
        m_id = id;
    }


    /**
    * Get method for field m_name.
    *
    * @return  name in column std_name.
    **/
    public String getName() {
        return m_name;
    }


    /**
    * Set method for field m_name.
    *
    * @param   name in column std_name.
    **/
    public void setName(String name) {
        // Only the length limit is applied here. Unlike the constructor, there is no null-to-empty
        // substitution.
        m_name = StringUtils.checkStringLength(name, 200);
    }


    /**
    * Get method for field m_desc.
    *
    * @return  desc in column std_desc.
    **/
    public String getDesc() {
        return m_desc;
    }


    /**
    * Set method for field m_desc.
    *
    * @param   desc in column std_desc.
    **/
    public void setDesc(String desc) {
        m_desc = StringUtils.checkStringLength(desc, 3000);
    }


    /**
    * Get method for field m_type.
    *
    * @return  type in column std_type.
    **/
    public String getType() {
        return m_type;
    }


    /**
    * Set method for field m_type.
    *
    * @param   type in column std_type.
    **/
    public void setType(String type) {
        m_type = StringUtils.checkStringLength(type, 100);
    }


    /**
    * Get method for field m_scriptPath.
    *
    * @return  scriptPath in column std_script_path.
    **/
    public String getScriptPath() {
        return m_scriptPath;
    }


    /**
    * Set method for field m_scriptPath.
    *
    * @param   scriptPath in column std_script_path.
    **/
    public void setScriptPath(String scriptPath) {
        m_scriptPath = StringUtils.checkStringLength(scriptPath, 1000);
    }


    /**
    * Get method for field m_deadlineDate.
    *
    * @return  deadlineDate in column std_deadline_date.
    **/
    public java.util.Date getDeadlineDate() {
        return m_deadlineDate;
    }


    /**
    * Set method for field m_deadlineDate.
    *
    * @param   deadlineDate in column std_deadline_date.
    **/
    public void setDeadlineDate(java.util.Date deadlineDate) {
        // Stores the caller's Date instance itself. Later changes to that Date show through this
        // getter.
        m_deadlineDate = deadlineDate;
    }


    /**
    * Get method for field m_deadlineDuration.
    *
    * @return  deadlineDuration in column std_deadline_duration.
    **/
    public long getDeadlineDuration() {
        return m_deadlineDuration;
    }


    /**
    * Set method for field m_deadlineDuration.
    *
    * @param   deadlineDuration in column std_deadline_duration.
    **/
    public void setDeadlineDuration(long deadlineDuration) {
        // insert() writes Long.MIN_VALUE as SQL NULL. Any other value, including the default -1,
        // is written as its decimal text.
        m_deadlineDuration = deadlineDuration;
    }


    /**
    * Get method for field m_entryNotification.
    *
    * @return  entryNotification in column std_entry_notification.
    **/
    public String getEntryNotification() {
        return m_entryNotification;
    }


    /**
    * Set method for field m_entryNotification.
    *
    * @param   entryNotification in column std_entry_notification.
    **/
    public void setEntryNotification(String entryNotification) {
        m_entryNotification = StringUtils.checkStringLength(entryNotification, 3000);
    }


    /**
    * Get method for field m_deadlineNotification.
    *
    * @return  deadlineNotification in column std_deadline_notification.
    **/
    public String getDeadlineNotification() {
        return m_deadlineNotification;
    }


    /**
    * Set method for field m_deadlineNotification.
    *
    * @param   deadlineNotification in column std_deadline_notification.
    **/
    public void setDeadlineNotification(String deadlineNotification) {
        m_deadlineNotification = StringUtils.checkStringLength(deadlineNotification, 3000);
    }


    /**
    * Get method for field m_allowAddEntries.
    *
    * @return  allowAddEntries in column std_allow_add_entries.
    **/
    public char getAllowAddEntries() {
        return m_allowAddEntries;
    }


    /**
    * Set method for field m_allowAddEntries.
    *
    * @param   allowAddEntries in column std_allow_add_entries.
    **/
    public void setAllowAddEntries(char allowAddEntries) {
        m_allowAddEntries = allowAddEntries;
    }


    /**
    * Get method for field m_recategorize.
    *
    * @return  recategorize in column std_recategorize.
    **/
    public char getRecategorize() {
        return m_recategorize;
    }


    /**
    * Set method for field m_recategorize.
    *
    * @param   recategorize in column std_recategorize.
    **/
    public void setRecategorize(char recategorize) {
        m_recategorize = recategorize;
    }


    /**
    * Get a string description of the fields in this object.
    *
    * @return  description of the contents of this object.
    **/
    public String toString() {
        // A null m_deadlineDate prints as 'null'. A char 0 flag prints as an invisible NUL between
        // the quotes.
        StringBuffer retBuf = new StringBuffer();
        retBuf.append("<== object 'GenWflStdStepDef'\n");
        retBuf.append("    m_cmpId = '").append(m_cmpId).append("'\n");
        retBuf.append("    m_wflId = '").append(m_wflId).append("'\n");
        retBuf.append("    m_id = '").append(m_id).append("'\n");
        retBuf.append("    m_name = '").append(m_name).append("'\n");
        retBuf.append("    m_desc = '").append(m_desc).append("'\n");
        retBuf.append("    m_type = '").append(m_type).append("'\n");
        retBuf.append("    m_scriptPath = '").append(m_scriptPath).append("'\n");
        retBuf.append("    m_deadlineDate = '").append(m_deadlineDate).append("'\n");
        retBuf.append("    m_deadlineDuration = '").append(m_deadlineDuration).append("'\n");
        retBuf.append("    m_entryNotification = '").append(m_entryNotification).append("'\n");
        retBuf.append("    m_deadlineNotification = '").append(m_deadlineNotification).append("'\n");
        retBuf.append("    m_allowAddEntries = '").append(m_allowAddEntries).append("'\n");
        retBuf.append("    m_recategorize = '").append(m_recategorize).append("'\n");
        retBuf.append("==>\n");
        return retBuf.toString();
    }


    /**
    * Make a copy of this object, so that changes to one instance
    * of this class do not affect another instance of the class.
    *
    * @return  a clone of this instance.
    **/
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy. Primitives and immutable Strings are independent, but
        // m_deadlineDate still points to the same Date object in both copies.
        return super.clone();
    }



    // list of internal fields that map to columns in the database
    protected int m_cmpId;
    protected int m_wflId;
    protected int m_id;
    protected String m_name;
    protected String m_desc;
    protected String m_type;
    protected String m_scriptPath;
    protected java.util.Date m_deadlineDate;
    protected long m_deadlineDuration;
    protected String m_entryNotification;
    protected String m_deadlineNotification;
    protected char m_allowAddEntries;
    protected char m_recategorize;
}
