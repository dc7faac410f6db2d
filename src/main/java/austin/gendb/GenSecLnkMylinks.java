/*
 * Holds one row of company id, user id, link text and creation date. The no-argument constructor
 * starts with -1, -1, "" and a null date. Both setLink and the full constructor pass the link
 * through StringUtils.checkStringLength with a limit of 200.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenSecLnkMylinks implements Cloneable {

    /**
     * Shared zero-length array, usable as a toArray type argument.
     */
    public static final GenSecLnkMylinks[] EMPTY_ARRAY = new GenSecLnkMylinks[0];


    protected int m_companyId;

    protected int m_userId;

    protected String m_link;

    protected Date m_creationDate;


    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int val) {
        m_companyId = val;
    }

    public int getUserId() {
        return m_userId;
    }

    public void setUserId(int val) {
        m_userId = val;
    }

    public String getLink() {
        return m_link;
    }

    public void setLink(String val) {
        val = StringUtils.checkStringLength(val, 200);
        m_link = val;
    }

    public Date getCreationDate() {
        return m_creationDate;
    }

    public void setCreationDate(Date val) {
        m_creationDate = val;
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenSecLnkMylinks'\n");
        sb.append("    m_companyId = '").append(m_companyId).append("'\n");
        sb.append("    m_userId = '").append(m_userId).append("'\n");
        sb.append("    m_link = '").append(m_link).append("'\n");
        sb.append("    m_creationDate = '").append(m_creationDate).append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }

    /**
     * Object.clone copies the fields shallowly, so a clone shares the same Date instance as the
     * original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The creation date is left null.
     */
    private void initFields() {
        m_companyId = -1;
        m_userId = -1;
        m_link = "";
    }

    public GenSecLnkMylinks() {
        initFields();
    }

    public GenSecLnkMylinks(
            int val_companyId,
            int val_userId,
            String val_link,
            Date val_creationDate
    ) {
        initFields();

        m_companyId = val_companyId;
        m_userId = val_userId;
        // Unlike setLink, the constructor first passes the link through StringUtils.checkString
        // with "" before the length check.
        val_link = StringUtils.checkString(val_link, "");
        val_link = StringUtils.checkStringLength(val_link, 200);
        m_link = val_link;
        m_creationDate = val_creationDate;
    }
}
