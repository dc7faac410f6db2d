/*
 * Runs one stored order import as a scheduled executable, starting from its order_import_id
 * parameter. It loads the import, requires its location to be an incoming FTP distribution, and
 * fetches the file named by that location's path into a working directory named after the current
 * date and time. The import type chooses the request and response directories; purchase order
 * imports nest them under the marketplace company code read from the script document. The fetched
 * document is tagged, imported through the PO manager, committed and announced on the event queue.
 * The result or failure text is kept for getReturnValue.
 */
package daldelia.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.LocModeEnum;
import austin.enum_.gen.OrderImportTypeEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.FTPBean;
import austin.util.FileUtils;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.SynchProgress;

import java.util.HashMap;

import welvelix.common.Distribution;

import selnovel.interfaces.IDoc;

public class OrderImportExe implements IExecutable
{   
    //********************************************************************
    // cvs version
    private static final String cvsHeader 
        = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/daldelia/common/OrderImportExe.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /** the logger */
    private static Logger logger = 
        Logger.getLogger( OrderImportExe.class.getName() );
    
    //********************************************************************
    // public methods
    public int getProgress() 
    {
        // Reports 0 until execute has created the progress tracker; the read is synchronized on
        // the tracker itself.
        if ( m_progress == null ) 
            return 0;

        int iPercentCompleted = 0;

        synchronized ( m_progress )
        {
            iPercentCompleted = m_progress.getPercentCompleted();
        }
        
        return iPercentCompleted;
    }

    /**
    * Kill the executable.
    */
    public boolean _kill() {
        return false;
    }
    
    public String[] getRequiredParams() {
        // The single key that OrderImport.createOrderImportJob stores in the job's attributes.
        return new String[]{ "order_import_id" };
    }
    
    public String[] getAddedParams() {
        return new String[] { };
    }
    
    public String getDescription()
    {
        return "Purchase Order and Order Status Imports";
    }

    public boolean execute( AustinContext ctx, HashMap oParams ) 
        throws AustinException
    {
        // A parameter map without exactly one entry is refused before the transaction starts, so
        // this exception reaches the caller instead of becoming the return value.
        if ( oParams.size() != 1 ) 
        {
            throw new AustinException( "Not enough parameters received by the"
                + " OrderImportExe executable" );
        }

        //-----------------------------------------------------------------------
        // recover the parameters
        //////////////////////////////  
        
        m_progress = new SynchProgress( ctx );
        
        // the Order import id
        int iOrderImportId = 
            Checks.checkPoId( (String)oParams.get( "order_import_id" ) );

        // Everything from loading the import to the commit runs in one transaction. An
        // AustinException inside rolls it back and becomes the failure text; any other exception
        // passes through after cleanup.
        ctx.getDBContext().useTransaction();
        
        try 
        {
            OrderImport oOrderImport 
                = OrderImport.getById( ctx, iOrderImportId );
            
            if ( oOrderImport == null ) 
            {
                throw new AustinException( ctx.getMessage( ResourceList
                    .PO_ERROR_ORDER_IMPORT_ERROR, new String[]{              
                        "Invalid Order Import ID:" + iOrderImportId } ) );  
            }

            String sScriptPath = oOrderImport.getScriptPath();

            // The timestamp string names a fresh working directory for each run and is used in
            // both the request target and the responses directory.
            String sWorkingDir 
                = ctx.getDateContext().getCurrentDateTimeWithSeconds();
        
            // locations
            Distribution oDistribution 
                = Distribution.getById( ctx,
                oOrderImport.getLocationId() );
            
            // Only incoming FTP distributions can be fetched from; any other type fails the run.
            if ( !oDistribution.getDistributionType().equals( 
                LocModeEnum.INCOMING_FTP_ENUM.db ) ) {
                throw new AustinException( ctx.getMessage( ResourceList
                    .PO_ERROR_ORDER_IMPORT_ERROR, new String[]{              
                        "Invalid Location Type:" 
                            + oDistribution.getDistributionType()
                        } ) );  
                
            }
            
            String sPath = oDistribution.getPath();
            
            // The distribution path is split into the remote directory and the file name, each
            // defaulting to an empty string.
            String sFtpDir
                = StringUtils.checkString( 
                    StringUtils.getParentPath( sPath ), "" );
            
            String sFtpFile
                = StringUtils.checkString( 
                    StringUtils.getNameFromPath( sPath ), "" );
            
            String sFtpTarget = null;
            
            String sPoResponsesDir = null;
            
            OrderImportTypeEnum oType 
                = OrderImportTypeEnum.getEnumFromDbName( 
                    oOrderImport.getOrderImportType() );

            // 0: purchase order import, 1: order status update
            if ( oType.num == 0 )      
            {    
                // For a purchase order import, the marketplace id comes from an attribute of the
                // script document. A missing or non-numeric value makes parseInt throw
                // NumberFormatException, which the AustinException handler does not catch.
                int iMarketId = 
                    Integer.parseInt( 
                        ctx.getDocStoreMgr().get( sScriptPath ).
                            getAttribute( DocAttrsEnum.
                                ATTR_MARKETPLACE_ID_ENUM.toString( ctx ) ) );
                
                GenSecCmpCompany oMarketplace 
                    = GenSecCmpCompanyTable.getById( ctx, iMarketId );
            
                if ( oMarketplace == null )
                    throw new AustinException( ctx.getMessage( ResourceList
                        .PO_ERROR_IMPORT_GENERIC_ERROR, new String[]{
                            "Unknown company id:" + iMarketId } ) );
                
                String sMarketplaceCompany = oMarketplace.getCompanyCode(); 
                
                // With marketplace code M and working directory W, the request target is the PO
                // requests base followed by M/W, and the responses directory is the responses base
                // followed by M/W/.
                sFtpTarget = DirectoriesEnum.PO_REQUESTS_DIR_ENUM.str + 
                    sMarketplaceCompany + '/' + sWorkingDir;
                sPoResponsesDir = DirectoriesEnum.PO_RESPONSES_DIR_ENUM.str + 
                    sMarketplaceCompany + '/' + sWorkingDir + '/'; 
            } 
            else if ( oType.num == 1 )  
            {
                // Status updates use directories keyed only by the working directory, with no
                // company level.
                sFtpTarget = DirectoriesEnum.PO_STATUS_UPDATE_REQUESTS_DIR_ENUM.str 
                    + sWorkingDir;
                sPoResponsesDir = DirectoriesEnum.PO_STATUS_UPDATE_RESPONSES_DIR_ENUM.str
                    + sWorkingDir + '/';
            }
            else
            {
                throw new AustinException( "Invalid type of import" );
            }
            
            // Connects to the distribution's host on port 21 on behalf of the effective company.
            FTPBean oFTPBean = new FTPBean( ctx.getSecurityContext().getEffCmpId(),
                oDistribution.getHostname(), "21" );
            
            FileUtils.getDirOffSupplierBase( ctx, 
                ctx.getCompanyId(), DirectoriesEnum.PO_DIR_ENUM.str );
            
            // Fetches the remote file in binary mode into sFtpTarget using the distribution's
            // credentials; a failed transfer logs the FTP message and aborts the run.
            if ( !oFTPBean.getFile(ctx, oDistribution.getUserid(), 
                oDistribution.getPassword(), "BINARY", 
                sFtpDir, sFtpFile, sFtpTarget, true ) ) 
            {
                logger.warn( "Ftp error info:\n" + oFTPBean.getMessage() );
                throw new AustinException( "Unable to fetch file via ftp"
                    + oFTPBean.getMessage() );
            }
            
            // The fetched document gets the script path and the full remote path as attributes
            // before the PO manager imports it.
            IDoc oDoc = ctx.getDocStoreMgr().get( sFtpTarget ); 
            oDoc.setAttribute( DocAttrsEnum.ATTR_SCRIPT_ENUM.db, 
                sScriptPath );
            oDoc.setAttribute( DocAttrsEnum.FILE_NAME_ENUM.db, 
                sPath );
        
            String sResult = ctx.getPOMgr().importPOs( sScriptPath,
                    sFtpTarget, sPoResponsesDir );
            
            // The commit comes before the queue notification, so the imported data is already
            // stored when enqueueing runs.
            ctx.getDBContext().commit();
            
            m_sReturnValue = sResult;
            
            Enqueue.enQueuePoImport( ctx, m_sReturnValue, 
                StringUtils.getNameFromPath(sScriptPath), sFtpTarget );
        } catch (AustinException e) {
            ctx.getDBContext().rollback();
            
            m_sReturnValue = "The Order Import Failed: " + e.getMessage();
        } finally {
            ctx.getDBContext().cleanUp();
        }
        
        return true;
    }
    
    public String getReturnValue() 
    {
        // Shows processing... until execute has stored a result or a failure message.
        return (( m_sReturnValue == null ) ? "processing..." : m_sReturnValue);
    }
    
    
    //********************************************************************
    // constructors/destructors
    private final void initFields()
    {
        // Resets the result and progress so getReturnValue and getProgress report their
        // not-started values until execute runs.
        m_sReturnValue = null;
        m_progress = null;
    }

    public OrderImportExe()
    {
        initFields();
    }

    /** the return value */
    protected String m_sReturnValue;
    
    /** to report on how the script is running */
    protected IProgress m_progress;  

    /** the order import id */
    protected int m_sOrderImportId;
}
