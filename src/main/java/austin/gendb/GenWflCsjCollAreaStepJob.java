/*
 * Holds one row of the twfl_csj_coll_area_step_job table as nine mutable fields.
 * GenWflCsjCollAreaStepJobTable builds these objects in processRecord through the full
 * constructor, and reads them back through the getters for insert. The no-argument constructor
 * fills in placeholder defaults, after which callers set the fields one by one. Job name and job
 * type are both capped at 200 characters, matching their varchar2(200) columns.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenWflCsjCollAreaStepJob
   implements Cloneable
{
   /**
    * Shared zero-length array that the table class passes to ArrayList.toArray, so query results
    * come back typed as GenWflCsjCollAreaStepJob[] and callers can cast them.
    */
   public static final GenWflCsjCollAreaStepJob[] EMPTY_ARRAY = new GenWflCsjCollAreaStepJob[ 0 ];
   
   /**
    * Each int id starts at -1 through initFields. That matches the table class's *_DEFAULT_VALUE
    * constants, which are used when a column is SQL NULL.
    */
   protected int m_cmpId;
   protected int m_caId;
   protected int m_entryId;
   protected int m_stepPathId;
   protected int m_jobId;
   protected String m_jobName;
   protected String m_jobType;
   protected Date m_jobDate;
   protected int m_scheduleId;
   
   /**
    * Get 'cmpId' field.
    */
   public int getCmpId()
   {
      return m_cmpId;
   }
   
   /**
    * Set 'cmpId' field.
    */
   public void setCmpId( int val )
   {
      m_cmpId = val;
   }
   
   /**
    * Get 'caId' field.
    */
   public int getCaId()
   {
      return m_caId;
   }
   
   /**
    * Set 'caId' field.
    */
   public void setCaId( int val )
   {
      m_caId = val;
   }
   
   /**
    * Get 'entryId' field.
    */
   public int getEntryId()
   {
      return m_entryId;
   }
   
   /**
    * Set 'entryId' field.
    */
   public void setEntryId( int val )
   {
      m_entryId = val;
   }
   
   /**
    * Get 'stepPathId' field.
    */
   public int getStepPathId()
   {
      return m_stepPathId;
   }
   
   /**
    * Set 'stepPathId' field.
    */
   public void setStepPathId( int val )
   {
      m_stepPathId = val;
   }
   
   /**
    * Get 'jobId' field.
    */
   public int getJobId()
   {
      return m_jobId;
   }
   
   /**
    * Set 'jobId' field.
    */
   public void setJobId( int val )
   {
      m_jobId = val;
   }
   
   /**
    * Get 'jobName' field.
    */
   public String getJobName()
   {
      return m_jobName;
   }
   
   /**
    * Set 'jobName' field.
    */
   public void setJobName( String val )
   {
      // Unlike the constructor, this setter passes val straight to the 200-character check,
      // without the checkString fallback.
      m_jobName = StringUtils.checkStringLength( val , 200 );
   }
   
   /**
    * Get 'jobType' field.
    */
   public String getJobType()
   {
      return m_jobType;
   }
   
   /**
    * Set 'jobType' field.
    */
   public void setJobType( String val )
   {
      m_jobType = StringUtils.checkStringLength( val , 200 );
   }
   
   /**
    * Get 'jobDate' field.
    */
   public Date getJobDate()
   {
      return m_jobDate;
   }
   
   /**
    * Set 'jobDate' field.
    */
   public void setJobDate( Date val )
   {
      // The Date is stored by reference and may be null; insert hands it to formatJava4DBDateTime
      // as is.
      m_jobDate = val;
   }
   
   /**
    * Get 'scheduleId' field.
    */
   public int getScheduleId()
   {
      return m_scheduleId;
   }
   
   /**
    * Set 'scheduleId' field.
    */
   public void setScheduleId( int val )
   {
      m_scheduleId = val;
   }
   
   public String toString()
   {
      // A null jobName, jobType or jobDate is appended as the text "null".
      StringBuffer retBuf = new StringBuffer( "<== object 'GenWflCsjCollAreaStepJob'\n" );
      retBuf.append( "    m_cmpId = '" ).append( m_cmpId ).append( "'\n" );
      retBuf.append( "    m_caId = '" ).append( m_caId ).append( "'\n" );
      retBuf.append( "    m_entryId = '" ).append( m_entryId ).append( "'\n" );
      retBuf.append( "    m_stepPathId = '" ).append( m_stepPathId ).append( "'\n" );
      retBuf.append( "    m_jobId = '" ).append( m_jobId ).append( "'\n" );
      retBuf.append( "    m_jobName = '" ).append( m_jobName ).append( "'\n" );
      retBuf.append( "    m_jobType = '" ).append( m_jobType ).append( "'\n" );
      retBuf.append( "    m_jobDate = '" ).append( m_jobDate ).append( "'\n" );
      retBuf.append( "    m_scheduleId = '" ).append( m_scheduleId ).append( "'\n" );
      retBuf.append( "==>\n" );
      return retBuf.toString();
   }
   
   /**
    * A cloneable object based on Object.clone.
    */
   public Object clone()
      throws CloneNotSupportedException
   {
      // Object.clone copies the fields shallowly, so a clone and its original share the same
      // mutable jobDate object.
      return super.clone();
   }
   
   /**
    * Initialize default values of fields.
    */
   private final void initFields()
   {
      // jobDate is not set here, so it keeps Java's default of null, the same as
      // JOB_DATE_DEFAULT_VALUE.
      m_cmpId = -1;
      m_caId = -1;
      m_entryId = -1;
      m_stepPathId = -1;
      m_jobId = -1;
      m_jobName = "";
      m_jobType = "";
      m_scheduleId = -1;
   }
   
   public GenWflCsjCollAreaStepJob()
   {
      initFields();
      
      // Nothing else beyond field initialization
   }
   
   public GenWflCsjCollAreaStepJob(int cmpId,
                                   int caId,
                                   int entryId,
                                   int stepPathId,
                                   int jobId,
                                   String jobName,
                                   String jobType,
                                   Date jobDate,
                                   int scheduleId)
   {
      // Every field is overwritten just below, so these defaults do not survive this constructor.
      initFields();
      
      m_cmpId = cmpId;
      m_caId = caId;
      m_entryId = entryId;
      m_stepPathId = stepPathId;
      m_jobId = jobId;
      // processRecord has already replaced a NULL column with "", and here checkString with a ""
      // fallback runs before the 200-character limit.
      m_jobName = StringUtils.checkStringLength( StringUtils.checkString( jobName , "" ) , 200 );
      m_jobType = StringUtils.checkStringLength( StringUtils.checkString( jobType , "" ) , 200 );
      m_jobDate = jobDate;
      m_scheduleId = scheduleId;
   }
} // ********************************** END CLASS **********************************
