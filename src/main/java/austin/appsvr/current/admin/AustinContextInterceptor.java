package austin.appsvr.current.admin;

import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.StringUtils;
import austin.util.TrigoModule;

import org.apache.tomcat.core.BaseInterceptor;
import org.apache.tomcat.core.ContextManager;
import org.apache.tomcat.core.TomcatException;
import org.apache.tomcat.startup.Main;

import sollaro.util.RMIUtils;

/**
 *  This class implements an interceptor for tomcat that is used
 *  for controlling shutdown of the appsvr as well as
 *  initial setup
 *
 */
public class AustinContextInterceptor extends BaseInterceptor 
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/appsvr/tomcat33/admin/AustinContextInterceptor.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    RemoteTomcat m_remoteTomcat;



    /**
     * Called when the engine is being initialized. Since we tie into the "engineInit"
     * event, it is at that time that we will create a remoteTomcat object and bind it.
     * @param    ctx                 the ContextManager reference is passed
     *
     * @exception   TomcatException     declared by the interceptor contract
     */
    public void engineInit( ContextManager ctx ) 
        throws TomcatException 
    {

        try {
	    //SetUp the TrigoModule so we can access config properties
	    TrigoModule.setModule("appsvr");
            
            // Configured logger using the logger file indentified by the TOP system property.
            String strTop = System.getProperty("TOP");
            // If TOP is not set, strTop is null and the concatenation yields the path
            // "null/etc/logs/appsvr.log.xml".
            Logger.configureUsingFile( strTop + "/etc/logs/appsvr.log.xml");

            //create a remote tomcat object which will bind itself to
            //the registry on the configured rmi port
            String     machineName = RMIUtils.getAppSvrShortNameOnHost("localhost");
	    // If the port resolves to 0, the UnicastRemoteObject constructor exports the object on an
	    // anonymous port.
	    int portNo = StringUtils.checkInt(Configuration.getValue(machineName+"_rmi_port"),0);

            // The constructor binds the object in the registry, so a bind failure lands in the
            // catch below.
            m_remoteTomcat=new RemoteTomcat(machineName, portNo, this);


        } catch( Exception e ) {
            // Any startup failure here ends the whole JVM, and the exit status passed is 0.
            System.out.println("Error trying to create a remotetomcat");
            System.out.println(e);
            System.exit(0);
        }
    } // end init method



    public void engineShutDown( ContextManager ctx )
	throws TomcatException 
    {
	// The field stays null when engineInit never finished creating the remote object.
	if (m_remoteTomcat != null) {
	    m_remoteTomcat.unbind();
	}  
    } //exit method


    /**
     *  This method actually shuts down Tomcat java 
     *
     * @exception   TomcatException             wraps any error raised while stopping
     */
    public void stopTomcat()
        throws
	    TomcatException
    {
	try {
	    String strTop = System.getProperty( "TOP" );
	    String     machineName = RMIUtils.getAjp12NameOnHost("localhost");
	    // The stop command is pointed at the ajpid file under TOP/logs/tomcat, named by this
	    // host's Ajp12 name.
	    java.lang.String[] args = new java.lang.String[] { "stop", "-ajp12", "-ajpid", strTop+"/logs/tomcat/"+machineName };


        Main.main(args);
	} catch (Exception e) {
	    // Every failure, checked or not, reaches the caller as a TomcatException.
	    throw new TomcatException(e);
	}

    } // end



    private final void initFields()
    {
	m_remoteTomcat = null;
    }


    public AustinContextInterceptor()
    {
	initFields();
    }
}
