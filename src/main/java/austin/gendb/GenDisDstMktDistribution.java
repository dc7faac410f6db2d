/*
 * Holds one row of distribution settings as a mutable value object whose two ids start at -1 and
 * whose twelve strings start empty until set. The full constructor routes each string through
 * StringUtils.checkString with an empty default and then checkStringLength with that field's limit
 * (1, 100 or 500), while the setters apply only the length check. toString lists every field but
 * prints the password as "****", and clone gives a field-by-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenDisDstMktDistribution
    implements Cloneable
{

    /**
     * Leaves every field at its initialize default, ids at -1 and strings at "".
     */
    public GenDisDstMktDistribution()
    {
        initialize();
    }

    public GenDisDstMktDistribution(int _companyId, int _distributionId, String _distributionName, String _destination, String _type, String _email, 
            String _hostname, String _userid, String _password, String _path, String _from, String _to, 
            String _sub, String _localpath)
    {
        // Runs initialize first so that no field is left unset, then overwrites each field from
        // the arguments.
        initialize();
        m_companyId = _companyId;
        m_distributionId = _distributionId;
        m_distributionName = StringUtils.checkStringLength(StringUtils.checkString(_distributionName, ""), 100);
        // Destination and type are limited to length 1, the smallest limit among these fields.
        m_destination = StringUtils.checkStringLength(StringUtils.checkString(_destination, ""), 1);
        m_type = StringUtils.checkStringLength(StringUtils.checkString(_type, ""), 1);
        m_email = StringUtils.checkStringLength(StringUtils.checkString(_email, ""), 100);
        m_hostname = StringUtils.checkStringLength(StringUtils.checkString(_hostname, ""), 100);
        m_userid = StringUtils.checkStringLength(StringUtils.checkString(_userid, ""), 100);
        m_password = StringUtils.checkStringLength(StringUtils.checkString(_password, ""), 100);
        m_path = StringUtils.checkStringLength(StringUtils.checkString(_path, ""), 500);
        m_from = StringUtils.checkStringLength(StringUtils.checkString(_from, ""), 100);
        m_to = StringUtils.checkStringLength(StringUtils.checkString(_to, ""), 100);
        m_sub = StringUtils.checkStringLength(StringUtils.checkString(_sub, ""), 100);
        m_localpath = StringUtils.checkStringLength(StringUtils.checkString(_localpath, ""), 500);
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getDistributionId()
    {
        return m_distributionId;
    }

    public void setDistributionId(int distributionId)
    {
        m_distributionId = distributionId;
    }

    public String getDistributionName()
    {
        return m_distributionName;
    }

    public void setDistributionName(String distributionName)
    {
        // Setters skip checkString, so the value passed here is not replaced with "" the way the
        // constructor does.
        m_distributionName = StringUtils.checkStringLength(distributionName, 100);
    }

    public String getDestination()
    {
        return m_destination;
    }

    public void setDestination(String destination)
    {
        m_destination = StringUtils.checkStringLength(destination, 1);
    }

    public String getType()
    {
        return m_type;
    }

    public void setType(String type)
    {
        m_type = StringUtils.checkStringLength(type, 1);
    }

    public String getEmail()
    {
        return m_email;
    }

    public void setEmail(String email)
    {
        m_email = StringUtils.checkStringLength(email, 100);
    }

    public String getHostname()
    {
        return m_hostname;
    }

    public void setHostname(String hostname)
    {
        m_hostname = StringUtils.checkStringLength(hostname, 100);
    }

    public String getUserid()
    {
        return m_userid;
    }

    public void setUserid(String userid)
    {
        m_userid = StringUtils.checkStringLength(userid, 100);
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = StringUtils.checkStringLength(password, 100);
    }

    public String getPath()
    {
        return m_path;
    }

    public void setPath(String path)
    {
        m_path = StringUtils.checkStringLength(path, 500);
    }

    public String getFrom()
    {
        return m_from;
    }

    public void setFrom(String from)
    {
        m_from = StringUtils.checkStringLength(from, 100);
    }

    public String getTo()
    {
        return m_to;
    }

    public void setTo(String to)
    {
        m_to = StringUtils.checkStringLength(to, 100);
    }

    public String getSub()
    {
        return m_sub;
    }

    public void setSub(String sub)
    {
        m_sub = StringUtils.checkStringLength(sub, 100);
    }

    public String getLocalpath()
    {
        return m_localpath;
    }

    public void setLocalpath(String localpath)
    {
        m_localpath = StringUtils.checkStringLength(localpath, 500);
    }

    public String toString()
    {
        // The password is never appended; "****" is printed in its place, so this text can go into
        // logs without the stored password.
        return (new StringBuffer("<== object 'GenDisDstMktDistribution'\n    m_companyId = '")).append(m_companyId).append("'\n    m_distributionId = '").append(m_distributionId).append("'\n    m_distributionName = '").append(m_distributionName).append("'\n    m_destination = '").append(m_destination).append("'\n    m_type = '").append(m_type).append("'\n    m_email = '").append(m_email).append("'\n    m_hostname = '").append(m_hostname).append("'\n    m_userid = '").append(m_userid).append("'\n    m_password = '").append("****").append("'\n    m_path = '").append(m_path).append("'\n    m_from = '").append(m_from).append("'\n    m_to = '").append(m_to).append("'\n    m_sub = '").append(m_sub).append("'\n    m_localpath = '").append(m_localpath).append("'\n==>\n").toString();
    }

    /**
     * Object.clone copies each field, so the copy shares the String objects, which cannot be
     * changed, and later setter calls on either object do not affect the other.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    private final void initialize()
    {
        m_companyId = -1;
        m_distributionId = -1;
        m_distributionName = "";
        m_destination = "";
        m_type = "";
        m_email = "";
        m_hostname = "";
        m_userid = "";
        m_password = "";
        m_path = "";
        m_from = "";
        m_to = "";
        m_sub = "";
        m_localpath = "";
    }

    /**
     * A shared zero-length array, usable as a typed argument to toArray when a
     * GenDisDstMktDistribution[] is needed.
     */
    public static final GenDisDstMktDistribution EMPTY_ARRAY[] = new GenDisDstMktDistribution[0];
    /**
     * The two ids stay at -1 unless set, so -1 marks an id that was never assigned.
     */
    protected int m_companyId;
    protected int m_distributionId;
    protected String m_distributionName;
    protected String m_destination;
    protected String m_type;
    protected String m_email;
    protected String m_hostname;
    protected String m_userid;
    protected String m_password;
    protected String m_path;
    protected String m_from;
    protected String m_to;
    protected String m_sub;
    protected String m_localpath;

}
