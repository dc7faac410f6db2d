package austin.gendb;

import austin.util.StringUtils;

/**
 * Represents a row in the queue definition table.
 */

public class GenQmgMquQueueDefinition   implements Cloneable 
{
    /**
     * An empty, 1D array of GenQmgMquQueueDefinition.
     */

    public static final GenQmgMquQueueDefinition[] EMPTY_ARRAY = 
       { };

    /**
     * Integer fields start at -1 when no value is given.
     */
    protected int m_qId;
    /**
     * Gets the value of m_qId.
     */
    public int getQId()
    {
        return m_qId;
    }

    /**
     * Sets the value of m_qId.
     * 
     *  @param _qId Value to assign to m_qId.
     */
    public void setQId(int _qId)
    {
        m_qId = _qId;
         return;
    }

    protected int m_cmpId;
    /**
     * Gets the value of m_cmpId.
     */
    public int getCmpId()
    {
        return m_cmpId;
    }

    /**
     * Sets the value of m_cmpId.
     * 
     *  @param _cmpId Value to assign to m_cmpId.
     */
    public void setCmpId(int _cmpId)
    {
        m_cmpId = _cmpId;
         return;
    }

    protected String m_qName;
    /**
     * Gets the value of m_qName.
     */
    public String getQName()
    {
        return m_qName;
    }

    /**
     * Sets the value of m_qName.
     * 
     *  @param _qName Value to assign to m_qName.
     */
    public void setQName(String _qName)
    {
        // The setters cap the length through checkStringLength but, unlike the full constructor,
        // do not replace a null with the empty string.
        m_qName =
            StringUtils.checkStringLength(_qName, 4000);

        return;
    }

    protected String m_qDesc;
    /**
     * Gets the value of m_qDesc.
     */
    public String getQDesc()
    {
        return m_qDesc;
    }

    /**
     * Sets the value of m_qDesc.
     * 
     *  @param _qDesc Value to assign to m_qDesc.
     */
    public void setQDesc(String _qDesc)
    {
        m_qDesc =
            StringUtils.checkStringLength(_qDesc, 4000);

        return;
    }

    protected String m_scriptPath;
    /**
     * Gets the value of m_scriptPath.
     */
    public String getScriptPath()
    {
        return m_scriptPath;
    }

    /**
     * Sets the value of m_scriptPath.
     * 
     *  @param _scriptPath Value to assign to m_scriptPath.
     */
    public void setScriptPath(String _scriptPath)
    {
        m_scriptPath =
            StringUtils.checkStringLength(_scriptPath, 4000);

        return;
    }

    protected String m_direction;
    /**
     * Gets the value of m_direction.
     */
    public String getDirection()
    {
        return m_direction;
    }

    /**
     * Sets the value of m_direction.
     * 
     *  @param _direction Value to assign to m_direction.
     */
    public void setDirection(String _direction)
    {
        // Direction is limited to a single character.
        m_direction =
            StringUtils.checkStringLength(_direction, 1);

        return;
    }

    protected String m_param;
    /**
     * Gets the value of m_param.
     */
    public String getParam()
    {
        return m_param;
    }

    /**
     * Sets the value of m_param.
     * 
     *  @param _param Value to assign to m_param.
     */
    public void setParam(String _param)
    {
        m_param =
            StringUtils.checkStringLength(_param, 4000);

        return;
    }

    protected int m_dtrId;
    /**
     * Gets the value of m_dtrId.
     */
    public int getDtrId()
    {
        return m_dtrId;
    }

    /**
     * Sets the value of m_dtrId.
     * 
     *  @param _dtrId Value to assign to m_dtrId.
     */
    public void setDtrId(int _dtrId)
    {
        m_dtrId = _dtrId;
         return;
    }

    protected String m_active;
    /**
     * Gets the value of m_active.
     */
    public String getActive()
    {
        return m_active;
    }

    /**
     * Sets the value of m_active.
     * 
     *  @param _active Value to assign to m_active.
     */
    public void setActive(String _active)
    {
        // Active is limited to a single character.
        m_active =
            StringUtils.checkStringLength(_active, 1);

        return;
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer();

    str.append("<== object 'GenQmgMquQueueDefinition'\n")
       .append("    m_qId = '").append(m_qId).append("'\n")
       .append("    m_cmpId = '").append(m_cmpId).append("'\n")
       .append("    m_qName = '").append(m_qName).append("'\n")
       .append("    m_qDesc = '").append(m_qDesc).append("'\n")
       .append("    m_scriptPath = '").append(m_scriptPath).append("'\n")
       .append("    m_direction = '").append(m_direction).append("'\n")
       .append("    m_param = '").append(m_param).append("'\n")
       .append("    m_dtrId = '").append(m_dtrId).append("'\n")
       .append("    m_active = '").append(m_active).append("'\n")
       .append("==>\n");

        return(str.toString());
    }

    /**
     * A shallow copy. Every field is either a primitive or an immutable String, so the copy shares
     * no state that can be changed.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    private final void initFields()
    {
        m_qId = -1;
        m_cmpId = -1;
        m_qName = "";
        m_qDesc = "";
        m_scriptPath = "";
        m_direction = "";
        m_param = "";
        m_dtrId = -1;
        m_active = "";
    }

    public GenQmgMquQueueDefinition()
    {
        initFields();
    }


    public GenQmgMquQueueDefinition(

     int _qId
    ,  int _cmpId
    , String _qName
    , String _qDesc
    , String _scriptPath
    , String _direction
    , String _param
    ,  int _dtrId
    , String _active
    )
    {
        // Sets every field to its default first, then each assignment below overrides it.
        initFields();
    
        m_qId = _qId;
    
    
        m_cmpId = _cmpId;
    
    
        // A null argument is first replaced by the empty string, and then the length is capped at
        // 4000.
        m_qName =
            StringUtils.checkStringLength(
                StringUtils.checkString(_qName, ""),
                    4000);
    
    
        m_qDesc =
            StringUtils.checkStringLength(
                StringUtils.checkString(_qDesc, ""),
                    4000);
    
    
        m_scriptPath =
            StringUtils.checkStringLength(
                StringUtils.checkString(_scriptPath, ""),
                    4000);
    
    
        m_direction =
            StringUtils.checkStringLength(
                StringUtils.checkString(_direction, ""),
                    1);
    
    
        m_param =
            StringUtils.checkStringLength(
                StringUtils.checkString(_param, ""),
                    4000);
    
    
        m_dtrId = _dtrId;
    
    
        m_active =
            StringUtils.checkStringLength(
                StringUtils.checkString(_active, ""),
                    1);
    }


}
