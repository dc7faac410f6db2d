package austin.gendb;

import austin.util.StringUtils;

/**
 * Value object holding a company id, a step id and an exit value text of up to 200 characters.
 */
public class GenWflSteStepExitValue implements java.lang.Cloneable {

    // construct an zero length array of GenWflSteStepExitValue.
    public static final GenWflSteStepExitValue[] EMPTY_ARRAY = new GenWflSteStepExitValue[0];

    // does initialization of the fields with their default values.
    private final void this_() {
        // -1 and "" mark fields that have not been set.
        m_cmpId = -1;
        m_stepId = -1;
        m_exitValue = "";
    }


    // initialize the object with the default field values.
    public GenWflSteStepExitValue() {
        this_();
    }


    // initialize the object with the following values, making
    // sure that they don't exceed any storage limitations.
    public GenWflSteStepExitValue(int cmpId, int stepId, String exitValue) {
        this_();
        m_cmpId = cmpId;
        m_stepId = stepId;
        // A null exitValue goes through checkString with "" first. The length is then limited to
        // 200.
        m_exitValue = StringUtils.checkString(exitValue, "");
        m_exitValue = StringUtils.checkStringLength(m_exitValue, 200);
    }


    /**
    * Get method for field m_cmpId.
    *
    * @return  cmpId.
    **/
    public int getCmpId() {
        return m_cmpId;
    }


    /**
    * Set method for field m_cmpId.
    *
    * @param   cmpId.
    **/
    public void setCmpId(int cmpId) {
        m_cmpId = cmpId;
    }


    /**
    * Get method for field m_stepId.
    *
    * @return  stepId.
    **/
    public int getStepId() {
        return m_stepId;
    }


    /**
    * Set method for field m_stepId.
    *
    * @param   stepId.
    **/
    public void setStepId(int stepId) {
        m_stepId = stepId;
    }


    /**
    * Get method for field m_exitValue.
    *
    * @return  exitValue.
    **/
    public String getExitValue() {
        return m_exitValue;
    }


    /**
    * Set method for field m_exitValue.
    *
    * @param   exitValue.
    **/
    public void setExitValue(String exitValue) {
        // Only the 200 limit applies here. Unlike the constructor, there is no null-to-empty step.
        m_exitValue = StringUtils.checkStringLength(exitValue, 200);
    }


    /**
    * Get a string description of the fields in this object.
    *
    * @return  description of the contents of this object.
    **/
    public String toString() {
        StringBuffer retBuf = new StringBuffer();
        retBuf.append("<== object 'GenWflSteStepExitValue'\n");
        retBuf.append("    m_cmpId = '").append(m_cmpId).append("'\n");
        retBuf.append("    m_stepId = '").append(m_stepId).append("'\n");
        retBuf.append("    m_exitValue = '").append(m_exitValue).append("'\n");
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
        // A shallow copy. All fields are primitives or immutable Strings, so the two copies do not
        // share mutable state.
        return super.clone();
    }



    // list of internal fields that map to columns in the database
    protected int m_cmpId;
    protected int m_stepId;
    protected String m_exitValue;
}
