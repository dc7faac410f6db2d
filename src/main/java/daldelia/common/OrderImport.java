/*
 * Wraps one stored order-import console record together with the scheduler job that runs it.
 * insert persists a new record: it takes a sequence id, builds a job whose attributes carry that
 * id, stores the job, and then stores the record with the job's id. runNow later attaches an
 * immediate schedule to that job. The static finders rebuild instances from stored rows, and
 * getByCompany keeps only the rows the caller may list; delById removes the job before the record.
 * A command-line main creates one import for a named company, user and distribution, optionally
 * scheduling it from an XML string, all inside one transaction.
 */
package daldelia.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.OrderImportTypeEnum;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenDisDstMktDistribution;
import austin.gendb.GenDisDstMktDistributionTable;
import austin.gendb.GenPorOicOrderImpConsole;
import austin.gendb.GenPorOicOrderImpConsoleTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.locale.ResourceList;
import austin.migration.from220.ImportUtils;
import austin.security.ObjectActionInfo;
import austin.util.AustinNode;
import austin.util.Checks;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;
import austin.util.common.Attributes;

import java.io.StringReader;
import java.util.HashMap;

import org.w3c.dom.Document;

import cyvalor.interfaces.INamed;

import ralsanix.common.Job;
import ralsanix.common.Schedule;

public class OrderImport implements INamed
{   
    //********************************************************************
    // cvs version
    private static final String cvsHeader 
        = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/daldelia/common/OrderImport.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    //********************************************************************
    // public methods
    /**
    * Get the type. 
    * @return the type.
    */
    public String getType() {
        // Also used as the label of the immediate schedule that runNow creates.
        return "Order Import";
    }
    
    public String getId() {
        return String.valueOf(m_oDetails.getId());
    }

    public String getName() {
        return m_oDetails.getName();
    }

    public String getOrderImportType() {
        // An empty stored type is reported as an order status update, so an unset type falls back
        // to that enum value instead of passing the empty string to callers such as
        // createOrderImportJob.
        String sValue = m_oDetails.getType();
        if ( "".equals(sValue) ) {
            sValue = OrderImportTypeEnum.ORDER_STATUS_UPDATE_ENUM.db;
        }
        return sValue;
    }

    public int getLocationId() {
        return m_oDetails.getLocationId();
    }

    public String getScriptPath() {
        return m_oDetails.getScriptPath();
    }

    public int getJobId() {
        return m_oDetails.getJobId();
    }

    public int getObjectGroupId() {
        return m_oDetails.getObjectGroupId();
    }

    public String getLocationName() {
        // Only set by the three-argument constructor or setLocationName; getByCompany fills it
        // from the query row, while getById leaves it null.
        return m_sLocationName;
    }

    public Job getJob()
    {
        return m_oJob;
    }

    public void setName( String sName ) {
        m_oDetails.setName( sName );
    }

    public void setOrderImportType( String sOrderImportType ) {
        m_oDetails.setType( sOrderImportType );
    }
        
    public void setLocationId( int iLocationId ) {
        m_oDetails.setLocationId( iLocationId );
    }
        
    public void setScriptPath( String sScriptPath ) {
        m_oDetails.setScriptPath( sScriptPath );
    }
    
    public void setJobId( int iJobId ) {
        m_oDetails.setJobId( iJobId );
    }
    
    public void setLocationName( String sLocationName )
    {
        m_sLocationName = sLocationName;
    }
    
    public void setJob( Job oJob )
    {
        m_oJob = oJob;
    }

    public void setObjectGroupId( int iObjectGroupId )
    {
        m_oDetails.setObjectGroupId(iObjectGroupId);
    }

    public void insert() throws AustinException {
        // Order matters here. The id must be set before createOrderImportJob, which writes it into
        // the job's order_import_id attribute. The job must then be inserted before its id is
        // copied into the record, which is stored last. The instance needs a context, which the
        // no-argument constructor does not provide.
        m_oDetails.setId( GenPorOicOrderImpConsoleTable.getSequence( m_ctx ) );
        m_oJob = createOrderImportJob();
        m_oJob.insertToDb();
        m_oDetails.setJobId( m_oJob.getJobId() );
        GenPorOicOrderImpConsoleTable.insertAll( m_ctx, m_oDetails );
    }
    
    public int runNow() throws AustinException {
        // Loads the job by its stored id only when this instance did not already get one from
        // getById, insert or setJob.
        if ( m_oJob == null ) {
            m_oJob = Job.getById( m_ctx, getJobId() );
        }

        // The id -1 and the type label are passed to the schedule, which is added to the job, and
        // the job is saved again before the schedule's id is read and returned.
        Schedule oSchedule = new Schedule( m_ctx, -1, getType(),
            ScheduleTypeEnum.IMMEDIATE_ENUM );
        
        m_oJob.addSchedule( oSchedule );
        m_oJob.insertToDb();

        return oSchedule.getScheduleId();
    }
    
    //-----------------------------------------------------------------------
    //
    // helper methods
    //
    
    protected Job createOrderImportJob() throws AustinException {
        // Builds the job that runs the order import executable. The only parameter is the console
        // record's id under order_import_id, which OrderImportExe requires. The description is
        // HTML with the name, the localized type and the script's file name in bold, and the job
        // belongs to the context's current user and company.
        Attributes oAttrs = new Attributes();
        oAttrs.addToValues( "order_import_id", m_oDetails.getId() + "" );
        return new Job( m_ctx, ExecutableEnum.ORDERIMPORTEXE_ENUM, 
            "Order Import (<b>"
            + getName() 
            + "</b>) of type (<b>"
            + OrderImportTypeEnum.getEnumFromDbName( getOrderImportType()).toString( m_ctx ) 
            + "</b>) using"
            + " script : <b>"
            + StringUtils.getNameFromPath( getScriptPath() ) 
            + "</b>", 
            m_ctx.getSecurityContext().getUserId(), 
            m_ctx.getCompanyId(),
            oAttrs,
            'R' );
    }
    
    public static OrderImport getById( AustinContext ctx, int iOrderImportId )
        throws AustinException
    {
        // Returns null when no record with this id exists in the context's company; otherwise the
        // instance comes with its job already loaded, so runNow need not fetch it.
        OrderImport oOrderImport = null;
        
        GenPorOicOrderImpConsole oDetails = GenPorOicOrderImpConsoleTable.getById( 
            ctx, ctx.getCompanyId(), iOrderImportId );
        if ( oDetails != null )
        {
            oOrderImport = new OrderImport( ctx, oDetails );
            oOrderImport.setJob( Job.getById(ctx, oDetails.getJobId()) );
        }
        
        return oOrderImport;
    }

    public static OrderImport[] getByCompany( AustinContext ctx )
        throws AustinException
    {
        OrderImport[] aoOrderImports = null;

        // Admin users pass the marker string "isAdmin" to the query; everyone else passes an empty
        // string.
        boolean bIsGQListAdmin = ctx.getSecurityContext().isAdmin();
        
        String sIsAdmin = "";
        
        if( bIsGQListAdmin )
        {
            sIsAdmin = "isAdmin";
        }

        // By the way the rows are consumed below, the columns are: id, name, type, location id,
        // script path, job id, location name and object group id. The company id is passed twice.
        String[][] as = QueryExec.getOrderImportsObjectGroup( ctx, 
            ctx.getCompanyId(), 
            ctx.getSecurityContext().getUserId(), 
            ctx.getCompanyId(), sIsAdmin );

        int iLength = as.length;
        // Keyed by id, so a row returned more than once keeps only its last copy; the resulting
        // order follows the HashMap, not the query.
        HashMap mapTemp = new HashMap();
        
        for ( int i = 0; i < iLength; ++i )
        {
            String sId = as[i][0];
            int iObjectGroupId = 
                Checks.checkObjectGroupId( as[i][7] );
            // check if i have access
            
            if ( ctx.getSecurityContext().hasAccess( 
                ObjectActionInfo.PurchaseOrderImport__list, iObjectGroupId ) )
            {
                mapTemp.put( sId, as[i] );
            }
        }

        as = (String[][])mapTemp.values().toArray( 
            Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D );
        
        // The array holds only the accessible unique rows, so a caller with no visible imports
        // gets an empty array rather than null.
        aoOrderImports = new OrderImport[as.length];
        
        for ( int i = 0; i < as.length; ++i )
        {
            // Integer.parseInt on the id and location id columns throws NumberFormatException for
            // non-numeric text, while the job id and object group id columns go through the Checks
            // helpers.
            GenPorOicOrderImpConsole oDetails = new GenPorOicOrderImpConsole(
                ctx.getCompanyId(), Integer.parseInt(as[i][0]), 
                as[i][1], as[i][2], Integer.parseInt(as[i][3]), 
                as[i][4], Checks.checkJobId(as[i][5]),
                Checks.checkObjectGroupId( as[i][7] ) );
            
            aoOrderImports[i] = new OrderImport( ctx, oDetails, as[i][6] );
        }
        
        return aoOrderImports;
    }
    
    public static void delById( AustinContext ctx, int iOrderImportId ) 
        throws AustinException
    {
        // Deletes the job first and then the console record, both within the context's company.
        GenPorOicOrderImpConsole oDetails = GenPorOicOrderImpConsoleTable.getById( 
            ctx, ctx.getCompanyId(), iOrderImportId );
        
        Job.delById( ctx, oDetails.getJobId() );
        GenPorOicOrderImpConsoleTable.delById( ctx, ctx.getCompanyId(), iOrderImportId );
    }

    
    
    //-----------------------------------------------------------------------
    //
    //  Import Poimport from test-util.
    //
    /////////////////////////////////////////////////////////////////////////
    public static void main( String[] args ) 
    {
        // printUsage exits the JVM, so running with no arguments or with a lone --help ends the
        // program with status 0 before any database work.
        AustinContext ctx = new AustinContext();
            
        // usage
        if ( args.length == 0 || ( args.length == 1 && "--help".equals(args[0]) ) ) {
            printUsage( 0 );
        }
        
        // All writes below share this transaction: it is committed only after the import and its
        // optional schedule are both written, and it is rolled back on any exception.
        ctx.getDBContext().useTransaction();
        
        try {

            //
            // initialize input paramaters
            //
                
            HashMap map = TestUtils.parseInputParameters( args );

            // The company code and user name fall back to defaults when not given; the schedule
            // stays null when absent, which skips scheduling.
            String sCompCode = StringUtils.checkString( (String)map.get( "company_code"), "trigo" );
            String sUserName = StringUtils.checkString( (String)map.get( "username" ), "trigo" );
            String sSchedule = StringUtils.checkString( (String)map.get( "schedule"), null );
            
            //
            // company/user check
            //
            
            boolean bCompanyOk = false;
            
            // Looks up the company by code and the user within it, then loads that user's security
            // data into the context so later calls act as that user. Any AustinException here is
            // swallowed and reported below as an unknown company or user.
            try {
                GenSecCmpCompany oComp 
                    = GenSecCmpCompanyTable.getByCode( ctx, sCompCode );
                
                if ( oComp == null )
                    throw new AustinException( 
                        ctx.getMessage( ResourceList
                            .SECURITY_ERROR_INVALID_COMPANY, 
                            new Object[]{sCompCode} ) );
        
                GenSecScuUser oUser 
                    = GenSecScuUserTable.getByUserCompany( ctx, sUserName,
                        oComp.getCompanyId() );
                
                if ( oUser == null )
                    throw new AustinException( ctx.getMessage( ResourceList
                        .SECURITY_ERROR_INVALID_USER, new Object[]{sUserName} ) );
                
                ctx.getSecurityContext().getUserData( oUser.getUserId(), 
                    oUser.getCompanyId() );

                bCompanyOk = true;
            } catch (AustinException e) {}
            
            if ( !bCompanyOk ) {
                System.err.println( "--- Unknown company code/user na,e <"
                    + sCompCode + " / " + sUserName +  " >" );
            } else {

                //
                // initialize Order Import request
                //
                
                String sDistributionName = StringUtils.checkString( 
                    (String)map.get("source_name"), "" );
    
                System.out.println("sDistributionName is ["  + sDistributionName + ']');

                // The source_name argument selects the distribution by name within the context's
                // company; when it is absent the empty string is looked up like any other name.
                GenDisDstMktDistribution oDistribution 
                    = GenDisDstMktDistributionTable.getByName( ctx, 
                        ctx.getCompanyId(), sDistributionName );
                
                if ( oDistribution == null ) 
                {
                    System.err.println( "--- Unknown distribution <" 
                        + sDistributionName + '>' );
                } 
                else 
                {
                    String sName = StringUtils.checkString( 
                        (String)map.get("name"), "" );

                    // Uses the constructor that takes the user's default object group. An unset
                    // name, type or script path becomes an empty string, and getOrderImportType
                    // then reads an empty type as an order status update.
                    OrderImport oOrderImport = new OrderImport( ctx, sName,
                        StringUtils.checkString( (String)map.get("import_type"), 
                            ""), oDistribution.getDistributionId(),
                        StringUtils.checkString( (String)map.get("script_path"), 
                            "" ) );
                    oOrderImport.insert();
                    
                    // schedule import
                    if ( sSchedule != null ) {
                        // insert has already run, so getJob returns the stored job whose id the
                        // parsed schedule is attached to.
                        Document oDoc = XMLUtils.read( new StringReader( 
                            sSchedule ), false );
                        ImportUtils.initSchedule( ctx, 
                            new AustinNode(oDoc), oOrderImport.getJob().getJobId(), 
                            sCompCode );
                    }
                    
                    System.out.println( "+++ Created PO Import <" + sName + '>' );
                }
            } 

            ctx.getDBContext().commit();

        } catch (Exception e) {
            ctx.getDBContext().rollback();
            e.printStackTrace();
        } finally {
            ctx.getDBContext().cleanUp();
        }
        
        // Exits with status 0 whether the run committed or rolled back, so outcomes show only in
        // the printed messages and stack trace.
        System.exit( 0 );
    }

    public static void printUsage( int iStatus )
    {
        // Terminates the JVM with the given status after printing, so a call never returns to its
        // caller.
        System.out.println(
            "Usage:\n"
            + "-source_name=xxx -import_type=yyy -script_path=xxx\n"
            + "--help" );
        
        System.exit( iStatus );
    }


    
    
    //********************************************************************
    // constructors/destructors
    private final void initFields()
    {
        // Each constructor calls this first and then sets the fields it owns.
        m_ctx = null;
        m_oDetails = null;
        m_sLocationName = null;
        m_oJob = null;
    }
    
    public OrderImport()
    {
        // Leaves the context null, so insert, runNow and createOrderImportJob cannot be used on
        // this instance.
        initFields();
        m_oDetails = new GenPorOicOrderImpConsole();
    }

    public OrderImport( AustinContext ctx, GenPorOicOrderImpConsole oDetails )
    {
        initFields();
        m_ctx = ctx;
        m_oDetails = oDetails;
    }

    public OrderImport( AustinContext ctx, GenPorOicOrderImpConsole oDetails,
        String sLocationName )
    {
        initFields();
        m_ctx = ctx;
        m_oDetails = oDetails;
        m_sLocationName = sLocationName;
    }
    
    public OrderImport( AustinContext ctx, String sName, String sType,
        int iLocationId, String sScriptPath ) {
        // Delegates with the current user's default object group.
        this( ctx, sName, sType, iLocationId, sScriptPath, 
            ctx.getSecurityContext().getDefaultObjectGroupId() );
    }
    
    public OrderImport( AustinContext ctx, String sName, String sType,
        int iLocationId, String sScriptPath, int iObjectGroupId ) {
        initFields();
        m_ctx = ctx;
        // An id of -1 marks a record that has not been stored yet; insert replaces it with a
        // sequence value and sets the real job id.
        m_oDetails = new GenPorOicOrderImpConsole( ctx.getCompanyId(), -1, 
            sName, sType, iLocationId, sScriptPath, Checks.checkJobId(null), 
            iObjectGroupId );
        m_oJob = null;
    }
    
    
    
    /** the context */
    protected AustinContext m_ctx;

    /** the details */
    protected GenPorOicOrderImpConsole m_oDetails;
    
    /** ftp location name */
    protected String m_sLocationName;
    
    /** the job this order import belong to */
    protected Job m_oJob;
}
