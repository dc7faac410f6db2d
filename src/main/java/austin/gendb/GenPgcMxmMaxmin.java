/*
 * Holds one row of the maxmin table as four int fields with plain getters and setters, plus a
 * debug string form and a shallow clone.
 */
package austin.gendb;

public class GenPgcMxmMaxmin implements Cloneable
{

        /**
         * Shared zero-length array that GenPgcMxmMaxminTable passes to toArray to get a typed
         * result.
         */
        public static final GenPgcMxmMaxmin[] EMPTY_ARRAY = new GenPgcMxmMaxmin[ 0 ];





    public int getCompanyId()
        {
        return m_companyId;
    }

    public void setCompanyId( int param )
        {
        m_companyId = param;
    }


    public int getUserId()
        {
        return m_userId;
    }

    public void setUserId( int param )
        {
        m_userId = param;
    }


    public int getInstanceId()
        {
        return m_instanceId;
    }

    public void setInstanceId( int param )
        {
        m_instanceId = param;
    }


    public int getMaximized()
        {
        return m_maximized;
    }

    public void setMaximized( int param )
        {
        m_maximized = param;
    }



    // table column members.

    protected int m_companyId;

    protected int m_userId;

    protected int m_instanceId;

    protected int m_maximized;




    public String toString()
        {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenPgcMxmMaxmin'\n");
            sb.append("    m_companyId = '").append(m_companyId).append("'\n");
            sb.append("    m_userId = '").append(m_userId).append("'\n");
            sb.append("    m_instanceId = '").append(m_instanceId).append("'\n");
            sb.append("    m_maximized = '").append(m_maximized).append("'\n");
        sb.append( "==>\n");
        return sb.toString();
    }

/**
 * Object.clone copies the four int fields, so the copy changes independently of the original.
 */
public Object clone() throws CloneNotSupportedException
    {
    Object temp;

    temp = super.clone();

return temp;
}

    /**
* Initializes each of the member fields to their default
* values.
*/
private final void initFields()
{

    // Every field starts at -1, the same value the table class substitutes for SQL NULL.
    m_companyId = -1;

    m_userId = -1;

    m_instanceId = -1;

    m_maximized = -1;



}

public GenPgcMxmMaxmin()
    {
    initFields();
    }



/**
 * Parameters go company id, user id, instance id, maximized, the order in which processRecord
 * passes them.
 */
public GenPgcMxmMaxmin( int param1, int param2, int param3, int param4 )
    {
    initFields();

    m_companyId = param1;
    m_userId = param2;
    m_instanceId = param3;
    m_maximized = param4;
}


}
