package austin.gendb;

import austin.util.StringUtils;

/**
 *
 * This class represents a relational database table.
 */

public class GenPorPexPoExport 
implements Cloneable
 {

public static final GenPorPexPoExport[] EMPTY_ARRAY = new GenPorPexPoExport[0]; 

protected int m_companyId;
protected int m_poExportId;
protected int m_destinationId;
protected String m_selectionPath;
protected String m_scriptPath;
protected String m_paramsDocPath;
protected int m_jobId;
protected int m_objectGroupId;

/**
* Getter and setter for m_companyId
*/

public int getCompanyId() {
    return m_companyId;
}



public void setCompanyId (int s) {
    m_companyId = s;
}

/**
* Getter and setter for m_poExportId
*/

public int getPoExportId() {
    return m_poExportId;
}



public void setPoExportId (int s) {
    m_poExportId = s;
}

/**
* Getter and setter for m_destinationId
*/

public int getDestinationId() {
    return m_destinationId;
}



public void setDestinationId (int s) {
    m_destinationId = s;
}

/**
* Getter and setter for m_selectionPath, limited to 3000 characters.
*/

public String getSelectionPath() {
    return m_selectionPath;
}



public void setSelectionPath (String s) {
    // Unlike the constructor, the setter does not replace null with the empty string, so a null
    // passed here is left to checkStringLength.
    m_selectionPath = StringUtils.checkStringLength( s, 3000 );
}

/**
* Getter and setter for m_scriptPath, limited to 3000 characters.
*/

public String getScriptPath() {
    return m_scriptPath;
}



public void setScriptPath (String s) {
    m_scriptPath = StringUtils.checkStringLength( s, 3000 );
}

/**
* Getter and setter for m_paramsDocPath, limited to 3000 characters.
*/

public String getParamsDocPath() {
    return m_paramsDocPath;
}



public void setParamsDocPath (String s) {
    m_paramsDocPath = StringUtils.checkStringLength( s, 3000 );
}

/**
* Getter and setter for m_jobId
*/

public int getJobId() {
    return m_jobId;
}



public void setJobId (int s) {
    m_jobId = s;
}

/**
* Getter and setter for m_objectGroupId
*/

public int getObjectGroupId() {
    return m_objectGroupId;
}



public void setObjectGroupId (int s) {
    m_objectGroupId = s;
}

/**
* Returns string representation of the object's data.
*/

public String toString() {
    
    StringBuffer buf = new StringBuffer();

    buf.append("<== object 'GenPorPexPoExport'\n");
    buf.append("    m_companyId = '").append(m_companyId).append("'\n");
    buf.append("    m_poExportId = '").append(m_poExportId).append("'\n");
    buf.append("    m_destinationId = '").append(m_destinationId).append("'\n");
    buf.append("    m_selectionPath = '").append(m_selectionPath).append("'\n");
    buf.append("    m_scriptPath = '").append(m_scriptPath).append("'\n");
    buf.append("    m_paramsDocPath = '").append(m_paramsDocPath).append("'\n");
    buf.append("    m_jobId = '").append(m_jobId).append("'\n");
    buf.append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n");
    buf.append("==>\n");
    return buf.toString();
}

/**
* Returns clone of object.
*/

public Object clone() throws CloneNotSupportedException {
    // The copy is shallow; the String fields are shared, which is harmless only because strings
    // are immutable.
    return super.clone();
}


/*
    Field defaults.
*/

private final void initFields() {
    // Numeric fields default to -1 and strings to the empty string, so a freshly built object
    // never holds null strings.
    m_companyId = -1;
    m_poExportId = -1;
    m_destinationId = -1;
    m_selectionPath = "";
    m_scriptPath = "";
    m_paramsDocPath = "";
    m_jobId = -1;
    m_objectGroupId = -1;
}

/**
* Empty/default constructor.
*/

public GenPorPexPoExport() {
    initFields();
}

/**
* Constructor with all fields supplied.
*/

public GenPorPexPoExport(int iCompanyId, int iPoExportId, int iDestinationId, String sSelectionPath, String sScriptPath, String sParamsDocPath, int iJobId, int iObjectGroupId) {
    initFields();
    m_companyId = iCompanyId;
    m_poExportId = iPoExportId;
    m_destinationId = iDestinationId;
    // Null arguments become the empty string before the 3000-character limit is applied, so the
    // stored paths are never null when built through this constructor.
    m_selectionPath = StringUtils.checkStringLength( StringUtils.checkString( sSelectionPath, "" ), 3000 );
    m_scriptPath = StringUtils.checkStringLength( StringUtils.checkString( sScriptPath, "" ), 3000 );
    m_paramsDocPath = StringUtils.checkStringLength( StringUtils.checkString( sParamsDocPath, "" ), 3000 );
    m_jobId = iJobId;
    m_objectGroupId = iObjectGroupId;
}

}
