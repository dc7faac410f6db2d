/*
 * Holds one report instance record: a company id, a report instance id, a type, a name, a
 * destination id and a job id. Both constructors start from initFields defaults of -1 for ids and
 * "" for strings. Strings are passed through StringUtils.checkStringLength with a limit of 80 on
 * every write path.
 */
package austin.gendb;

import austin.util.StringUtils;

/*
 * Data object for a report instance record
 */
public class GenRptRpiReportInstance implements Cloneable
{
   /**
    * A shared zero-length array, handy as a typed argument for toArray or as an empty result.
    */
   public static final GenRptRpiReportInstance[] EMPTY_ARRAY =
      new GenRptRpiReportInstance[0];

   public int getCompanyId() { return(m_companyId); }
   public void setCompanyId( int pi_companyId )
   { m_companyId = pi_companyId; }


   public int getReportInstanceId() { return(m_reportInstanceId); }
   public void setReportInstanceId( int pi_reportInstanceId )
   { m_reportInstanceId = pi_reportInstanceId; }


   public String getType() { return(m_type); }
   /**
    * Unlike the constructor, this setter does not run StringUtils.checkString first, so the value
    * goes straight to the length check.
    */
   public void setType( String ps_type )
   {
      m_type = StringUtils.checkStringLength( ps_type, 80 );
   }


   public String getName() { return(m_name); }
   public void setName( String ps_name )
   {
      m_name = StringUtils.checkStringLength( ps_name, 80 );
   }


   public int getDestinationId() { return(m_destinationId); }
   public void setDestinationId( int pi_destinationId )
   { m_destinationId = pi_destinationId; }


   public int getJobId() { return(m_jobId); }
   public void setJobId( int pi_jobId ) { m_jobId = pi_jobId; }


   /**
    * Produces a multi-line dump with one quoted line per field, framed by "<==" and "==>" markers.
    */
   public String toString()
   {
      StringBuffer s = new StringBuffer();
      s.append( "<== object 'GenRptRpiReportInstance'\n" )
         .append( "    m_companyId = '" )
            .append( m_companyId )
            .append( "'\n" )
         .append( "    m_reportInstanceId = '" )
            .append( m_reportInstanceId )
            .append( "'\n" )
         .append( "    m_type = '" )
            .append( m_type )
            .append( "'\n" )
         .append( "    m_name = '" )
            .append( m_name )
            .append( "'\n" )
         .append( "    m_destinationId = '" )
            .append( m_destinationId )
            .append( "'\n" )
         .append( "    m_jobId = '" )
            .append( m_jobId )
            .append( "'\n" )
         .append( "==>\n" );
      return(s.toString());
   }

   /**
    * Object.clone copies fields shallowly. Here that is enough, since every field is an int or an
    * immutable String.
    */
   public Object clone() throws java.lang.CloneNotSupportedException
   {
      return super.clone();
   }

   protected int m_companyId;
   protected int m_reportInstanceId;
   protected String m_type;
   protected String m_name;
   protected int m_destinationId;
   protected int m_jobId;

   /**
    * Gives the defaults of -1 for ids and "" for strings that the no-argument constructor leaves
    * in place.
    */
   private final void initFields()
   {
      m_companyId = -1;
      m_reportInstanceId = -1;
      m_type = "";
      m_name = "";
      m_destinationId = -1;
      m_jobId = -1;
   }

   public GenRptRpiReportInstance()
   {
      super();
      initFields();
   }

   public GenRptRpiReportInstance(
                  int pi_companyId,
                  int pi_reportInstanceId,
                  String ps_type,
                  String ps_name,
                  int pi_destinationId,
                  int pi_jobId
    )
      {
      super();
      initFields();
      m_companyId = pi_companyId;
      m_reportInstanceId = pi_reportInstanceId;
      // checkString(ps_type, "") runs before the length check, with "" as its fallback value, so
      // the limit of 80 is applied to the result.
      m_type = StringUtils.checkStringLength(
                  StringUtils.checkString(ps_type, ""), 80 );

      m_name = StringUtils.checkStringLength(
                  StringUtils.checkString(ps_name, ""), 80 );

      m_destinationId = pi_destinationId;
      m_jobId = pi_jobId;
   }

}
