package elderix.utils;

import austin.context.AustinContext;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.SynchProgress;

import java.util.Date;

import ixvitor.common.AustinTimer;
import ixvitor.common.SchedulePerfLog;
import ixvitor.interfaces.ISchedulePerfLog;

/** This class logs error messages and the other messages either to the standard 
 *  message output i.e. the console or to the schedule log on execution of fs exp imp . 
 *  the schedule log is used unless the command line logs are switched on ..
 */

public class ExportImportLogger
{

  /**
   * True from the constructor on; switchOnCommandLineLogs is the only switch to standard output.
   */
  private boolean m_bUseSchedLog;
  private int totalObjTypes;
  private int expimpObjCount;
	/**
	 * Stays null with the no-argument constructor, so every progress update checks for null first.
	 */
	private IProgress progress;  
  private AustinTimer timer;
  
  public void switchOnCommandLineLogs()
  { 
    System.out.println("Switching on the Command line logs ..");
    m_bUseSchedLog = false;
  }
  
  public void setTotalObjType(int pCount)
  {
    totalObjTypes = pCount;
  }
  
  
  
  /**
   * Each line is prefixed with the current time, formatted by the context's date settings.
   */
  public void logMessage(AustinContext pAusCtx,String pMesg)
  {
    StringBuffer sb = new StringBuffer();
    
    sb.append(pAusCtx.getDateContext().formatJava4HtmlDateTime3(new Date()));
    sb.append("   ");
    sb.append(pMesg);
    if(m_bUseSchedLog)
    {
      ISchedulePerfLog slog = 
           pAusCtx.getPerfLog().getSchedulePerfLog();       
      // without scheduled-job profiling the log is DummySchedulePerfLog, which has no flag
      if (slog instanceof SchedulePerfLog)
	  ((SchedulePerfLog)slog).IMP_EXP_LOG_ENABLE = true;
      slog.logDebug(sb.toString());
    }
    else
      System.out.println(sb.toString());
  }
  
  /** This method logs a message together with a node counter and updates the
   *  progress for the current object type i.e. Catalog , Hierarchy etc 
   * @param pAusCtx AustinContext
   * @param pMesg message to log into the sched log i.e. scheduling log
   * @param pCount node counter for example cat node counter .. 
   * @param pNodeCnt total node count ..
   */
  public void logMessage(AustinContext pAusCtx,String pMesg,int pCount,int pNodeCnt)
  {
  	if(m_bUseSchedLog)
  	{
  		if(progress != null)
  		{
  			// set progress ..
  			int progVal = (int)( ( (pCount/(float)pNodeCnt)+ expimpObjCount)*100.0F/totalObjTypes);
  			if(progVal > 100)
  				progVal = 100;
  			progress.setPercentCompleted(progVal);
  		}
  	}
    logMessage(pAusCtx,StringUtils.padLeft(pCount+"",8,' ')+" of "+ StringUtils.padLeft(pNodeCnt+"",8,' ') + "     "+ pMesg );
  }
  
  /** Prior to starting an action when importing or exporting an object type
   *  invoke this .. works both for msg log i.e. schedlog or for system.out..
   * @param pAusCtx AustinContext
   * @param pMesg String to display to user
   */
  public void logStartAction(AustinContext pAusCtx, String pMesg)
  {
  	// Resets to 0 only before the first type, so later starts never move the bar back.
  	if(m_bUseSchedLog && expimpObjCount == 0)
  	{
  		// at the start set the progress to 0 .. 
  		if(progress != null)
  			progress.setPercentCompleted(0);
  	}
    logMessage(pAusCtx,"++++++++++ STARTED   "+pMesg);
    // The timer restarts per object type; logSuccessEndAction reports its elapsed time.
    timer.start();
    
  }
  
  /**
   * Method to be invoked when import / export of object type is completed 
   * successfully.
   * @param pAusCtx AustinContext
   * @param pMesg Object Type and other details 
   */
  public void logSuccessEndAction(AustinContext pAusCtx, String pMesg)
  {
  	// increase the counter of obj types done ..  
  	expimpObjCount++;
  	if(m_bUseSchedLog)
  	{
  		if(progress != null)
  		{
  			// set progress ..
  			int progVal = (int)(expimpObjCount/(float)totalObjTypes*100.0F);
  			if(progVal > 100)
  				progVal = 100;
  			progress.setPercentCompleted(progVal);
  		}
  	}
  	logMessage(pAusCtx,"++++++++++ COMPLETED "+pMesg +" IN "+
                 timer.stop() + " MILLISECONDS");
  }
  
  /** This method must be invoked in case the export or import fails .. 
   * @param pAusCtx context
   * @param pMesg Message as to what is going in 
   */
  public void logFailedEndAction(AustinContext pAusCtx, String pMesg)
  {
    logMessage(pAusCtx,"++++++++++ FAILED    "+ pMesg);
    // increase the counter .. 
    expimpObjCount++;
  }
  
  /** This is the method used to log errors being generated in the 
   * export import process. 
   * @param pAusCtx Context
   * @param pError Error message in String format. 
   */
  public void logError(AustinContext pAusCtx, String pError)
  {
    logMessage(pAusCtx,"ERROR "+ pError);
  }
  
  /** This is used for logging all informative messages .. 
   * @param pAusCtx context
   * @param pInfo information for the user
   */
  public void logInfo(AustinContext pAusCtx, String pInfo)
  {
    logMessage(pAusCtx,"INFO  "+pInfo);
  }
  
  /** initialize the timer  ..
   */
  private final void initTimer()
  {
    timer = new AustinTimer();
  }
  
   
  public ExportImportLogger()
  {
    initTimer();
    m_bUseSchedLog = true;
    totalObjTypes = 0;
    expimpObjCount = 0;
  }
  
  /** This constructor is used to create ExportImportLogger
   *  with a IProgress object, 
   *  @param prog - the progress object used to update
   *                the progress to the UI.
   */
  
  public ExportImportLogger(IProgress prog)
  {
  	// Chaining sets the timer, mode and counters before the progress object is stored.
  	this();
  	progress = prog;
  }


  /** Extension of the ExportImportLogger(IProgress) .. this is the constructor
   *  that creates the synch progress reporter 
   */
  public ExportImportLogger(AustinContext pContext)
  {
  	this(new SynchProgress(pContext));
  }
  
  
}
