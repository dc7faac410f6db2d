package elderix.common;

/**
 * Holds the file path and the object name of a pending import from an XML file.
 */
class PendingImportObjInfo {
    public String sFilePath;
    public String sObjName;

    public PendingImportObjInfo(String aFile, String aName) {
        init();
        sFilePath = aFile;
        sObjName = aName;
    }

    public String toString() {
        return sObjName;
    }

    private final void init() {
        sFilePath = null;
        sObjName = null;
    }
}//end of class PendingImportObjInfo
