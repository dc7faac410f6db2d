package qualerix.interfaces;

import austin.context.interfaces.IManager;
import austin.error.AustinException;
import austin.gendb.GenRptRpiReportInstance;

/** Central control of report management.
  *
  * Once reports are built and then retrieved, they can be further modified
  * via the result type IReport.
  */
public interface IReportMgr extends IManager
{
    /** Generate a report and store its properties in the database.
     *
     * @param record the log record containing details about the report
     * @return the result summarizing details of the report
     * @throws AustinException on illegal state, specifier failures, etc.
     */
    IReport buildReport(GenRptRpiReportInstance record) throws AustinException;
    
    /** Retrieve report summary by its unique identifier.
      * @param id the unique report identifier
      * @return the summary object
      * @throws AustinException on illegal state, database access, etc.
      */
    IReport getReportById(int id)
        throws AustinException;
    
    /** Delete report summary by its unique identifier.
      * @param id the unique report identifier
      * @throws AustinException on illegal state, database access, etc.
      */
    void delReportById(int id)
        throws AustinException;
    
    /** Retrieve all defined reports.
      * @return list of all report summaries
      * @throws AustinException on illegal state, database access, etc.
      */
    IReport[] getAllReports()
        throws AustinException;
    
    /** Retrieve reports defined by the given type.
     *
     * @param type the report type name
     * @return list of report summaries meeting type criteria
     * @throws AustinException on illegal state, database access, etc.
     */
    IReport[] getReportsByType(String type)
        throws AustinException;
    
    /** Retrieve report summary by its name.
     * @param name the report name
     * @return the summary object
     * @throws AustinException on illegal state, database access, etc.
     */
    IReport getReportByName(String name)
        throws AustinException;

    /** Generate a report and store its properties in the database.
     *
     * @param record the log record containing details about the report
     * @param summary summary text for the report being generated
     * @return the report summary or properties
     * @throws AustinException on illegal state, specifier failures, etc.
     */
    IReport buildReport(GenRptRpiReportInstance record, String summary)
        throws AustinException;
}
