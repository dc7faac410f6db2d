/*
 * Moves scheduled jobs between the database and XML through the base class's _export and _import
 * hooks. Export reads the current company's jobs and keeps those whose description is requested,
 * or all of them when the item list holds "*". Each kept job is written with its parameters, its
 * schedules and their completed runs via writeToXML and exportSchedulesForThisJob. Import walks
 * the job nodes and rebuilds each one in buildSchedulesFromXML: the job row first, then its
 * schedules, then each schedule's completed runs, so each later row can take the id of the one
 * inserted before it. expimpLogger is set at the start of both directions and all the helpers log
 * through it, while iTotalCount carries the export total to the progress messages.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.ScheduleStatusEnum;
import austin.error.AustinException;
import austin.gendb.GenSchSccCompletedschedules;
import austin.gendb.GenSchSccCompletedschedulesTable;
import austin.gendb.GenSchSchSchedule;
import austin.gendb.GenSchSchScheduleTable;
import austin.gendb.GenSchScjJob;
import austin.gendb.GenSchScjJobTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.StringUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.io.StringWriter;
import java.io.Writer;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import elderix.utils.ExportImportLogger;

import ralsanix.common.Job;
import ralsanix.common.Schedule;
import ralsanix.common.ScheduleStatus;

public class JobsExporterImporter extends AbstractExporterImporter {
static private Logger logger=Logger.getLogger(JobsExporterImporter.class.getName());
  private static final String XML_TYPES = "Jobs";
  /**
   * The per-job element name comes from the JOBS export-type enum's db value rather than a
   * literal, so export and import both depend on that enum value.
   */
  private static final String XML_TYPE = ExportTypeEnum.JOBS_ENUM.db;
//Schedule
  private static final String XML_NEXTRUNTIME = "NextRunningTime";
  private static final String XML_DESC = "Description";
  private static final String XML_RUNTIME = "TimeWhenRan";
  /**
   * Written for each schedule on export, but the importer does not read it; imported schedules
   * take the job's CreatedBy user instead.
   */
  private static final String XML_USER = "User";
  private static final String XML_CREATEDBY = "CreatedBy";
  private static final String XML_SCHTYPE = "ScheduleType";
  private static final String XML_SCHEDULESLIST = "SchedulesList";
  private static final String XML_SCHEDULE = "Schedule";
  private static final String XML_ENABLED = "Enabled";
  private static final String XML_JOBDESC ="JobName";
  private static final String XML_JOBEXE = "Executable";
  private static final String XML_PARAM = "SchParameters";
  private static final String XML_PARAMNAME = "Name";
  private static final String XML_PARAMVALUE = "Value";
  private static final String XML_JOBPARAMS = "JobParameters";
  private static final String XML_JOBPARAM = "Param";
  private static final String XML_JOBPARAMNAME = "Name";
  private static final String XML_JOBPARAMVALUE = "Value";
  private static final String XML_EXPIREDSCH = "ExpiredSchedules";
  private static final String XML_EXPIREDSTATUS = "Status";
  private static final String XML_STARTTIME = "StartTime";
  private static final String XML_ENDTIME = "CompletionTime";
  private static final String XML_RETURNVALUE = "ReturnValue";
  private static final String XML_ISJOBRECURRING = "Recurring";
  private static final String XML_SCHENABLED = "Enabled";
  /**
   * Set by _import and _export before any helper runs; the private helpers log through it, so they
   * must only be called from within one of those entry points.
   */
  private ExportImportLogger expimpLogger;
  /**
   * Denominator for export progress messages: the job count when exporting all, otherwise the
   * number of requested names; reset to 0 by init.
   */
  private int iTotalCount;
  
  
  
  

  protected String getExportImportType() {
    return XML_TYPES;
  }

  protected String getEntityType() {
    return XML_TYPE;
  }

  /**
   * One failing job does not stop the others from being tried, and each failing job is logged as
   * an import error.
   */
  protected void _import(AustinContext ctxt, AustinNode xml, ExportImportLogger logger) throws AustinException {
    expimpLogger = logger;
    try {
        AustinNode[] jobs = xml.getNodes(XML_TYPE);
        for (int i = 0; i < jobs.length; i++) {
          try {
          // Progress is reported as i + 1 of jobs.length only when buildSchedulesFromXML returns
          // true; a missing user returns false and is logged there instead, so that job gets no
          // success message.
          if (buildSchedulesFromXML(jobs[i],ctxt)) {
            expimpLogger.logMessage(ctxt,"imported [" + StringUtils.removeHTML(jobs[i].getValue(XML_DESC)) + "]", i + 1, jobs.length);
          }
          }
          catch (Exception ex) {
            expimpLogger.logError(ctxt, "importing Job [" + jobs[i].getValue(XML_DESC,false) + "]");
            ex.printStackTrace();
          }
        }
      }
      catch (Exception ex) {
        // Reached only when reading the job nodes themselves fails; the error is printed and not
        // rethrown, so the caller of _import sees no exception.
        ex.printStackTrace();
      }
    }
    /**
     * Returns true once the job, its schedules and their runs are inserted, and false only when
     * the creating user cannot be found; any other failure is thrown up to _import.
     */
    private final boolean buildSchedulesFromXML(AustinNode xml,AustinContext ctxt) throws Exception {
          int k =-99;
          Job job = null;
          String jobdesc = xml.getValue(XML_DESC,false);
          AustinNode[] schedulesNodes = null;
          String user = xml.getValue(XML_CREATEDBY,false);
          GenSecScuUser usr = null;
          // Users are looked up by name in the current company, except for one fixed user name,
          // which is looked up in company 1.
          if(!user.equals("trigo_root"))
          usr=GenSecScuUserTable.getByUserCompany(ctxt,user,ctxt.getCompanyId());
          else
          usr=GenSecScuUserTable.getByUserCompany(ctxt,user,1);

          if(usr==null)
          {
          expimpLogger.logError(ctxt, "importing Job [" + jobdesc + "]. user [" + user+"] does not exist");
          return false;
          }
          
          //read the jobparameters
          IAttributes jobparams = new Attributes();
          HashMap paramshash = new HashMap();
          // Each Param node gives one parameter: its name attribute is the key, and every non-null
          // Value child is collected in order into the list stored under it, so a Param with no
          // values still sets an empty list.
          AustinNode[] n_params = xml.getNodes(XML_JOBPARAMS + "/" + XML_JOBPARAM,false);
          for (int j = 0; n_params != null && j < n_params.length; j++) {
            String param = n_params[j].getValue("@name");
            ArrayList paramsList = new ArrayList();
            AustinNode[]paramsvalue = n_params[j].getNodes(XML_JOBPARAMVALUE,false);
            for (int k1 = 0; paramsvalue != null && k1 < paramsvalue.length; k1++) {
            String paramvalue = paramsvalue[k1].getValue();
            if(paramvalue!=null)
                paramsList.add(paramvalue);
              
            }
            jobparams.setValues(param,paramsList);
          }
            // The job is owned by the looked-up user and the current company; Recurring and the
            // schedule Enabled flag are single characters, so only the first character of each
            // exported value is used, and an empty value throws from charAt(0).
            job = new Job(ctxt,ExecutableEnum.getEnumFromDbName(xml.getValue(XML_JOBEXE)),jobdesc,usr.getUserId(),ctxt.getCompanyId(),jobparams,xml.getValue(XML_ISJOBRECURRING).charAt(0));
            // Inserted before the schedules are read so that job.getJobId() can be given to each
            // schedule row.
            job.insertToDb();
            schedulesNodes = xml.getNodes(XML_SCHEDULESLIST,false);
            if(schedulesNodes!=null) {
              // Only the first SchedulesList node is read; each of its Schedule children becomes
              // one schedule row.
              AustinNode[] scheduleNodes = schedulesNodes[0].getNodes(XML_SCHEDULE,false);
                for(int i=0;scheduleNodes !=null&&i<scheduleNodes.length;i++) {
                  // The pattern is the Date.toString() layout, fixed to English so day and month
                  // names parse whatever the default locale is; with a ParsePosition, parse
                  // returns null instead of throwing on text it cannot read.
                  SimpleDateFormat sdFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
                  Date nextries = null;
                  Date timeinfo = null;
                  nextries = sdFormat.parse(scheduleNodes[i].getValue(XML_NEXTRUNTIME),new ParsePosition(0));
                  timeinfo = sdFormat.parse(scheduleNodes[i].getValue(XML_RUNTIME),new ParsePosition(0));
                  // The id argument is -1 here, and the real id is read back from sch after
                  // insertToDb, which the completed runs below need.
                  GenSchSchSchedule dataObject = new GenSchSchSchedule(-1,nextries,scheduleNodes[i].getValue(XML_DESC),scheduleNodes[i].getValue(XML_SCHTYPE),job.getJobId(),timeinfo,ctxt.getCompanyId(),usr.getUserId(),scheduleNodes[i].getValue(XML_SCHENABLED).charAt(0));
                  Schedule sch = new Schedule(ctxt,dataObject);
                  sch.insertToDb();
                  AustinNode[] expiredNodes = scheduleNodes[i].getNodes(XML_EXPIREDSCH,false);
                  if(expiredNodes!=null) {
                     for(int p=0;p<expiredNodes.length;p++) {
                       Date endtime =  sdFormat.parse(expiredNodes[p].getValue(XML_ENDTIME),new ParsePosition(0));
                       Date startTime = sdFormat.parse(expiredNodes[p].getValue(XML_STARTTIME),new ParsePosition(0));
                       // Each completed run is attached to the newly inserted schedule's id, with
                       // its status rebuilt from the exported Status text through
                       // ScheduleStatusEnum.
                       ScheduleStatus obj =new ScheduleStatus(ctxt,sch.getScheduleId(),-1,expiredNodes[p].getValue(XML_RETURNVALUE),ScheduleStatusEnum.getEnumFromDbName(expiredNodes[p].getValue(XML_EXPIREDSTATUS)),startTime,endtime,ctxt.getCompanyId(),usr.getUserId());
                      obj.insertToDb();
                    }
                  }
                }
            }
            return true;
        }         

    /**
     * abortXML starts true and is cleared as soon as any job is written successfully, so it stays
     * true when nothing was exported.
     */
    protected void _export(AustinContext ctxt, Writer out, Collection items, ExportImportLogger expLogger) throws AustinException {
        this.expimpLogger = expLogger;
        this.abortXML = true;
        GenSchScjJob[] schedulesObjects = null;
        int k = 0;
      try {
            boolean all = items.contains("*");
            schedulesObjects = GenSchScjJobTable.getByCmpId(ctxt,ctxt.getCompanyId());
            int pos = 1;
            // Example: items {"A","C"} with jobs A, B and C gives a total of 2; && skips
            // writeToXML for B, so pos advances only for selected jobs and A is reported 1 of 2, C
            // 2 of 2, and pos advances even when a write fails.
            iTotalCount = (all) ? schedulesObjects.length : items.size();
            if(schedulesObjects.length != 0 && schedulesObjects !=null)
              {
                for (k = 0; k < schedulesObjects.length; k++) {
                    // Requested names are matched against the description with HTML removed, the
                    // same form used in the log messages.
                    if ((all || items.contains(StringUtils.removeHTML(schedulesObjects[k].getDescription()))) && writeToXML(ctxt, out, schedulesObjects[k], pos++)) {
                        this.abortXML = false;
                    }                 
                }
              }else
                expimpLogger.logInfo(ctxt, "No scheduled Jobs");
        }
        catch (Exception ex) {
            // writeToXML catches its own errors, so this catch sees failures from reading the job
            // table or from the selection test; k still holds the index of the job being
            // processed.
            expimpLogger.logError(ctxt, "exporting Job with Description [" + StringUtils.removeHTML(schedulesObjects[k].getDescription()) + ']');
            logger.error("Error exporting [" + StringUtils.removeHTML(schedulesObjects[k].getDescription()) + ']', ex);
        }
    }
    /**
     * Builds the whole job element in a StringWriter and copies it to the real writer only after
     * every part has succeeded, so a job that fails midway leaves nothing in the output; returns
     * true only after that copy.
     */
    private final boolean writeToXML(AustinContext ctxt, Writer out, GenSchScjJob object, int pos) {
        String jobdesc = object.getDescription();
        Writer target = out;
        out = new StringWriter();
        try {
            writeGroupHeader(out, XML_TYPE);
            writeEntityAttributeWithCDATA(out, XML_DESC, jobdesc);
            writeEntityAttribute(out, XML_JOBEXE, object.getExecutable());
            writeEntityAttribute(out, XML_ISJOBRECURRING, String.valueOf(object.getRecurring()));
            GenSecScuUser user = GenSecScuUserTable.getById(ctxt,object.getUserId());
            writeEntityAttribute(out, XML_CREATEDBY, user.getUsername());
             //Export the Job parameters
             Job job = null;
             job = Job.getById(ctxt, object.getJobId());
            // get jobs parameters
            IAttributes jobparams = job.getParams();
            if(jobparams != null) {
                HashMap paramshash = jobparams.getAll();
                writeGroupHeader(out,XML_JOBPARAMS);
                for(String key : (Set<String>) paramshash.keySet()) {
                    writeGroupHeader(out,XML_JOBPARAM,key);
                    ArrayList values = (ArrayList)paramshash.get(key);
                    for(int i=0;i< values.size() ;i++) {
                        writeEntityAttribute(out,XML_JOBPARAMVALUE,(String)values.get(i));
                    }
                    writeGroupFooter(out,XML_JOBPARAM);
                }
                writeGroupFooter(out,XML_JOBPARAMS);
            }
            // The SchedulesList group is written only when the job has at least one schedule; an
            // exception from exportSchedulesForThisJob lands in the catch below and drops the
            // whole job.
            GenSchSchSchedule[] schSchedules = GenSchSchScheduleTable.getByJobId(ctxt,object.getJobId());
            if(schSchedules != null && schSchedules.length >= 1) {
                writeGroupHeader(out,XML_SCHEDULESLIST);
                for(int j=0;j<schSchedules.length;j++) {
                    exportSchedulesForThisJob(ctxt,out, schSchedules[j],StringUtils.removeHTML(jobdesc));
                }
                writeGroupFooter(out,XML_SCHEDULESLIST);
            }
          writeGroupFooter(out, XML_TYPE);
          target.write(out.toString());
          expimpLogger.logMessage(ctxt, "exported [" + StringUtils.removeHTML(jobdesc) + "]", pos, iTotalCount );
          return true;
        }
        catch (Exception ex) {
          expimpLogger.logError(ctxt, "exporting [" + StringUtils.removeHTML(jobdesc) + "]");
          logger.error("Error exporting [" +  StringUtils.removeHTML(jobdesc) + "]", ex);
          return false;
        }
    }
    
    /**
     * Header errors and completed-run errors are logged separately and then rethrown, so the whole
     * job is reported as failed.
     */
    private final void exportSchedulesForThisJob(AustinContext ctxt,Writer out, GenSchSchSchedule object,String jobdesc) throws Exception {
        String desc = null;
        Date timeinfo = null;
        try {
          writeGroupHeader(out,XML_SCHEDULE);        
          timeinfo = object.getTimeInfo();
          desc = object.getDescription();
          writeEntityAttribute(out,XML_DESC, desc);
          writeEntityAttribute(out, XML_SCHTYPE, object.getSchType());        
          // Dates are written with Date.toString(), which is the format the importer parses. A
          // missing date is written empty, which the importer reads back as no date.
          writeEntityAttribute(out, XML_NEXTRUNTIME, object.getNextRunningTime().toString());
          writeEntityAttribute(out, XML_RUNTIME, timeinfo == null ? "" : timeinfo.toString());
          writeEntityAttribute(out, XML_SCHENABLED, "" + object.getEnabled());          
          GenSecScuUser user = GenSecScuUserTable.getById(ctxt, object.getUserId());
          writeEntityAttribute(out, XML_USER, user.getUsername());
      }
      catch (Exception ex) {
        expimpLogger.logError(ctxt,"exporting Schedule with Desc ["+ desc +"]"+"for Job with Description ["+jobdesc+']');
        logger.error("Error exporting Schedule [" + desc + ']', ex);
        throw ex;
      }
      //Export the completed runs of this schedule
      try {
          
        // Only the runs returned by getByScheduleIdLatest are exported, each as an
        // ExpiredSchedules group nested inside the still-open Schedule group; a missing completion
        // time is written empty.
        GenSchSccCompletedschedules[] expiredObjects= GenSchSccCompletedschedulesTable.getByScheduleIdLatest(ctxt,object.getScheduleId());
            for(int i=0;i<expiredObjects.length ;i++) {
                  writeGroupHeader(out, XML_EXPIREDSCH);
                  writeEntityAttributeWithCDATA(out,XML_RETURNVALUE,expiredObjects[i].getReturnValue()); 
                  writeEntityAttribute(out,XML_STARTTIME,expiredObjects[i].getStartTime().toString());
                  writeEntityAttribute(out,XML_ENDTIME,expiredObjects[i].getCompletionTime() == null ? "" : expiredObjects[i].getCompletionTime().toString());
                  writeEntityAttribute(out,XML_EXPIREDSTATUS,String.valueOf(expiredObjects[i].getStatus()));
                  writeGroupFooter(out, XML_EXPIREDSCH);
            }
          // The Schedule footer is written only by this second block, so an exception while
          // writing runs fails the whole job.
          writeGroupFooter(out,XML_SCHEDULE);
      }
      catch(Exception e){
        expimpLogger.logError(ctxt,"exporting Expired Schedule"+" for Job with Description ["+jobdesc+']');
        logger.error("Error exporting Expired Schedule" + " for Job with Description [" + jobdesc + ']', e);
        throw e;
      }
    }

  /**
   * Resets the export total; called from the constructor.
   */
  private final void init() {
    iTotalCount = 0;
  }

  public JobsExporterImporter() {
    init();
  }


  
}
