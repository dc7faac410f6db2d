package qualerix.interfaces;

import austin.error.AustinException;
import austin.util.IProgress;

import selnovel.interfaces.IDoc;

/** Object via which properties of reports can be obtained and modified.
  */
public interface IReport
{
    /** Obtain the ID number of this report.
      * @return the report ID value
      */
    int getId();
    
    /** Obtain the identifier of the report specifier associated with this
      * report.
      * @return the specifier ID value
      */
    int getSpecId();
    
    /** Obtain this report's job ID.
      * @return the job ID value
      */
    int getJobId();
    
    /** Obtain the identifier of the report destination associated with this
     * report.
      * @return the destination ID value
      */
    int getDestinationId();
    
    /** Obtain the path of the generation script.
      * @return the script file-system path
      */
    String getScriptPath();
    
    /** Obtain the path of the parameter file.
      * @return the parameters file-system path
      */
    String getParamsPath();
    
    /** Obtain the type name of this report.
      * @return the name of the type of report
      */
    String getType();
    
    /** Obtain the name of this report. 
      * @return mnemonic report name
      */
    String getName();
    
    /** Obtain the name of the destination that will be used for this 
     * report
     * @return the name of the destination
     */
    String getDestinationName();
    
    /**
     * Removes this report; failures surface as AustinException.
     */
    void delete() throws AustinException;
    
    /**
     * Stores this report; failures surface as AustinException.
     */
    void insert() throws AustinException;
    
    /**
     * Schedules this report to run at once and returns an int result; failures surface as
     * AustinException.
     */
    int scheduleNow() throws AustinException;
    
    /**
     * Generates the report's documents, reporting through the given progress object; declares no
     * checked exception.
     */
    IDoc[] generate(IProgress progress);
}
