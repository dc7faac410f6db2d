/*
 * Holds one request row as a mutable bean: ids of the company, requester and approver, request and
 * response dates and texts, a status, a type and a parameter string. Both constructors start from
 * initFields, which sets every int id to -1 and every string to empty, leaving the dates null.
 * String values are bounded by StringUtils.checkStringLength with limits of 4000 for the texts, 1
 * for status, 100 for type and 1000 for params, both in the setters and in the full constructor.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenAppReqRequest implements Cloneable {

    protected int m_id;

    protected int m_cmpId;

    protected int m_requesterId;

    protected int m_approverId;

    protected Date m_requestDate;

    protected Date m_responseDate;

    protected String m_requestTxt;

    protected String m_responseTxt;

    protected String m_status;

    protected String m_type;

    protected String m_params;

    /**
     * A shared zero-length array, so callers returning no requests need not allocate one.
     */
    public static final GenAppReqRequest[] EMPTY_ARRAY = new GenAppReqRequest[0];

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        m_id = id;
    }

    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(int cmpId) {
        m_cmpId = cmpId;
    }

    public int getRequesterId() {
        return m_requesterId;
    }

    public void setRequesterId(int requesterId) {
        m_requesterId = requesterId;
    }

    public int getApproverId() {
        return m_approverId;
    }

    public void setApproverId(int aprovoverId) {
        m_approverId = aprovoverId;
    }

    public Date getRequestDate() {
        return m_requestDate;
    }

    public void setRequestDate(Date requestDate) {
        m_requestDate = requestDate;
    }

    public Date getResponseDate() {
        return m_responseDate;
    }

    public void setResponseDate(Date responseDate) {
        m_responseDate = responseDate;
    }

    public String getRequestTxt() {
        return m_requestTxt;
    }

    public void setRequestTxt(String requestTxt) {
        m_requestTxt = StringUtils.checkStringLength(requestTxt, 4000);
    }

    public String getResponseTxt() {
        return m_responseTxt;
    }

    public void setResponseTxt(String responseTxt) {
        m_responseTxt = StringUtils.checkStringLength(responseTxt, 4000);
    }

    public String getStatus() {
        return m_status;
    }

    public void setStatus(String status) {
        m_status = StringUtils.checkStringLength(status, 1);
    }

    public String getType() {
        return m_type;
    }

    public void setType(String type) {
        m_type = StringUtils.checkStringLength(type, 100);
    }

    public String getParams() {
        return m_params;
    }

    public void setParams(String params) {
        m_params = StringUtils.checkStringLength(params, 1000);
    }

    /**
     * Builds a multi-line dump with each field name and its value in quotes; null dates appear as
     * the text null because StringBuffer appends null objects that way.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("<== object 'GenAppReqRequest'\n    m_id = '").append(m_id)
                .append("'\n    m_cmpId = '").append(m_cmpId).append("'\n    m_requesterId = '")
                .append(m_requesterId).append("'\n    m_approverId = '").append(m_approverId)
                .append("'\n    m_requestDate = '").append(m_requestDate)
                .append("'\n    m_responseDate = '").append(m_responseDate)
                .append("'\n    m_requestTxt = '").append(m_requestTxt)
                .append("'\n    m_responseTxt = '").append(m_responseTxt)
                .append("'\n    m_status = '").append(m_status).append("'\n    m_type = '")
                .append(m_type).append("'\n    m_params = '").append(m_params).append(
                        "'\n==>\n");

        return sb.toString();
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the same Date objects as the
     * original, and changing a date in place affects both.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Runs at the start of both constructors, so the no-argument form yields ids of -1, empty
     * strings and null dates.
     */
    private final void initFields() {
        m_id = -1;

        m_cmpId = -1;

        m_requesterId = -1;

        m_approverId = -1;

        m_requestTxt = "";

        m_responseTxt = "";

        m_status = "";

        m_type = "";

        m_params = "";

    }

    public GenAppReqRequest() {
        initFields();
    }

    public GenAppReqRequest(int id, int cmpId, int requesterId, int approverId, Date requestDate,
            Date responseDate, String requestTxt, String responseTxt, String status, String type,
            String params) {
        initFields();

        m_id = id;

        m_cmpId = cmpId;

        m_requesterId = requesterId;

        m_approverId = approverId;

        m_requestDate = requestDate;

        m_responseDate = responseDate;

        // The constructor first passes each string through checkString with an empty default and
        // then bounds its length; the setters skip the checkString step and bound the given value
        // directly.
        m_requestTxt = StringUtils.checkStringLength(StringUtils.checkString(requestTxt, ""), 4000);

        m_responseTxt = StringUtils.checkStringLength(StringUtils.checkString(responseTxt, ""), 4000);

        m_status = StringUtils.checkStringLength(StringUtils.checkString(status, ""), 1);

        m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);

        m_params = StringUtils.checkStringLength(StringUtils.checkString(params, ""), 1000);

    }

}

// eof "GenAppReqRequest.java"
