/*
 * Holds one workflow definition row as a mutable, cloneable bean with company id, id, name,
 * description, container type, a one-character GUI flag and an object group id. Both constructors
 * run initFields first, so fields not passed in start as -1, empty strings or char 0. The full
 * constructor runs each string through StringUtils.checkString with an empty-string fallback and
 * then checkStringLength with a limit of 200, or 3000 for the description; the setters apply the
 * same limits without the checkString step.
 */
package austin.gendb;

import austin.util.StringUtils;

//===========================================================================
/**
 * Table class for 'GenWflWfdWorkflowDef' in database.
 * 
 */
//===========================================================================

public class GenWflWfdWorkflowDef
    implements Cloneable
{

    /**
     * Returns composed object values as String
     */
    public String toString() 
    {
        // The GUI flag is appended as a raw char, so its default of char 0 prints as an invisible
        // character between the quotes.
        return ("<== object 'GenWflWfdWorkflowDef'\n" +
            "    m_cmpId = '" + this.m_cmpId + "'\n" +
            "    m_id = '" + this.m_id + "'\n" +
            "    m_name = '" + this.m_name + "'\n" +
            "    m_desc = '" + this.m_desc + "'\n" +
            "    m_containerType = '" + this.m_containerType + "'\n" +
            "    m_guiAvailable = '" + this.m_guiAvailable + "'\n" +
            "    m_objectGroupId = '" + this.m_objectGroupId + "'\n" +
            "==>\n");
    }


    /**
     * Creares copy of this object
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // Object.clone copies field values; the copy shares the same String instances, which is
        // harmless since strings are immutable.
        return super.clone();
    }


    /**
     * Returns cmp_id;
     */
    public int getCmpId()
    {
        return m_cmpId;
    }

    /**
     * Sets cmp_id
     */
    public void setCmpId(int cmpId)
    {
        m_cmpId = cmpId;
    }


    /**
     * Returns id;
     */
    public int getId()
    {
        return m_id;
    }

    /**
     * Sets id
     */
    public void setId(int Id)
    {
        m_id = Id;
    }


    /**
     * Returns name;
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets name
     */
    public void setName(String name)
    {
        // Unlike the full constructor, the setters skip checkString, so a null name goes straight
        // to checkStringLength.
        m_name = StringUtils.checkStringLength(name, 200);
    }


    /**
     * Returns description;
     */
    public String getDesc()
    {
        return m_desc;
    }

    /**
     * Sets description
     */
    public void setDesc(String desc)
    {
        m_desc = StringUtils.checkStringLength(desc, 3000);
    }


    /**
     * Returns container_type;
     */
    public String getContainerType()
    {
        return m_containerType;
    }

    /**
     * Sets container_type
     */
    public void setContainerType(String containerType)
    {
        m_containerType = StringUtils.checkStringLength(containerType, 200);
    }


    /**
     * Returns gui_available;
     */
    public char getGuiAvailable()
    {
        return m_guiAvailable;
    }

    /**
     * Sets gui_available
     */
    public void setGuiAvailable(char guiAvailable)
    {
        m_guiAvailable = guiAvailable;
    }


    /**
     * Returns object_group_id;
     */
    public int getObjectGroupId()
    {
        return m_objectGroupId;
    }

    /**
     * Sets object_group_id
     */
    public void setObjectGroupId(int objectGroupId)
    {
        m_objectGroupId = objectGroupId;
    }


    /**
     * Default object constructor
     */
    public GenWflWfdWorkflowDef()
    {
        initFields();
    }

    /**
     * Object constructor
     */
    public GenWflWfdWorkflowDef(int cmpId,
        int id,
        String name,
        String description,
        String containerType,
        char guiAvailable,
        int objectGroupId)
    {
        initFields();
        // initFields runs first, but every field is then overwritten from the arguments, so its
        // defaults matter only for the no-argument constructor.
        m_cmpId = cmpId;
        m_id = id;
        m_name = StringUtils.checkStringLength(
            StringUtils.checkString(name, ""), 200);
        m_desc = StringUtils.checkStringLength(
            StringUtils.checkString(description, ""), 3000);
        m_containerType = StringUtils.checkStringLength(
            StringUtils.checkString(containerType, ""), 200);
        m_guiAvailable = guiAvailable;
        m_objectGroupId = objectGroupId;
    }

    /**
     * Class constant empty array
     */
    public static final GenWflWfdWorkflowDef EMPTY_ARRAY[] = 
        new GenWflWfdWorkflowDef[0];


    protected int m_cmpId;

    protected int m_id;

    protected String m_name;

    protected String m_desc;

    protected String m_containerType;

    protected char m_guiAvailable;

    protected int m_objectGroupId;

    private final void initFields()
    {
        // -1 marks an id as not set, the same value the table class uses for NULL numeric columns.
        m_cmpId = -1;
        m_id = -1;
        m_name = "";
        m_desc = "";
        m_containerType = "";
        // char 0 marks the GUI flag as not set, since a char field cannot be null.
        m_guiAvailable = (char)0;
        m_objectGroupId = -1;
    }

}
