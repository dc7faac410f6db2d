package austin.appsvr.current.admin;

import austin.context.AustinContext;
import austin.util.TimerThread;
import austin.util.interfaces.ICallBack;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import sollaro.interfaces.IRemoteAppSvr;
import sollaro.interfaces.IRemoteSvc;
import sollaro.util.RMIUtils;

/**
 *@see     austin.appsvr.current.admin.RemoteTomcat_Skel
 */

public class RemoteTomcat 
    extends     UnicastRemoteObject 
    implements  IRemoteAppSvr, IRemoteSvc, ICallBack

{ 
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/appsvr/tomcat33/admin/RemoteTomcat.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    /**
     * This is static, so every instance shares it and the last one constructed sets the name that
     * getSvcFullName reports.
     */
    private static String m_sRmiName = null;
    AustinContextInterceptor m_ctxInterceptor;


    /**
     *  unbinds this service from the registry
     */
    public void unbind() {
	System.out.println("unbinding");
	// This can be reached from both callBack and engineShutDown, so it may run more than once
	// during a single stop.
	RMIUtils.unbindSvc(this);
    }


    /**
     *  returns a nice full name of the service
     */
    public String getSvcFullName() 
	throws
	    RemoteException
    {
	return m_sRmiName;
    }


    /*  heartbeat, does nothing
     */
    public void heartBeat() 
	throws 
	    RemoteException
    {
    }

    /**
     *  returns a status of the tomcat service
     */
    public String getSvcStatus() 
	throws
	    RemoteException
    {
	return AustinContext.getDBStatus();
    }

    
    /**
     *  gives the type of service
     */
    public int getSvcType() 
	throws
	    RemoteException
    {

	return 4;
    }

    
    /**
     * Stops the appsvr.
     *
     * @param    stopType        type of stop. 
     *
     * @return                 a message telling when tomcat will stop
     * @exception  RemoteException
     */
    public String stopSvc(int stopType) 
	throws
	    RemoteException
    {
        //start up a thread containing a timer with a few seconds to finish.  Then, call back
	TimerThread tt = new TimerThread(this, "tomcat_timer", 5000);    
	// The timer runs on its own thread, so the remote caller gets its reply before the stop
	// begins.
	tt.start();
	// This text must be kept in step with the 5000 ms delay passed to the timer above.
	return "tomcat will stop in 5 seconds";
    }

    /**
     * This is the callback handed to the TimerThread in stopSvc.
     */
    public void callBack() 
    {
        String err="";
        if(m_ctxInterceptor!= null) {
            try {
		    //unbind first, stopping tomcat may leave no chance
		    //to call unbind afterwards
		    unbind(); 
		    System.out.println("trigo: stopping tomcat");
		    m_ctxInterceptor.stopTomcat();
            } catch(Exception e) {
                err = err + e;
                System.out.println(err);
		    e.printStackTrace();
            }
        } else {
            System.out.println("can not stop service");
        }
    }
  private final   void initFields()
  {
    m_ctxInterceptor = null;
  }
  
  public RemoteTomcat( String sShortName, int nPort, AustinContextInterceptor ctxInterceptor ) 
      throws  
	  Exception
    {
	// The object is exported on nPort before it is bound, because the registry needs an exported
	// object.
	super(nPort);
	initFields();
	m_ctxInterceptor = ctxInterceptor;
	// Binding comes last, so a remote caller can never reach an instance whose interceptor is
	// still unset.
	m_sRmiName = RMIUtils.bindLocalSvc(sShortName, nPort, this);
    }
}
