package welvelix.jms;

import austin.error.AustinException;
import austin.util.Configuration;

import com.ibm.mq.jms.MQQueueConnectionFactory;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

/**
 * TrigoJMS
 * <p>
 * This class represents a JMS connecition and has
 * methods for sending and receiving messages
 */
public class TrigoJMS {
    
	// Public constants
	public static final int INITIALIZE_CONNECTION = 1;
	public static final int CLOSE_CONNECTION = 2;
	
	// Private - configuration
	private static String s_jmsProvider = Configuration.getValue("jms_provider", "IBM WebSphere MQ");
	/**
	 * Read once when the class loads, so a changed jms_receive_timeout needs a restart; a
	 * non-numeric value fails class initialization.
	 */
	private static int s_jmsReceiveTimeout = Integer.parseInt(Configuration.getValue("jms_receive_timeout", "1000"));
	
	// IBM WebSphere MQ
	private static boolean s_factoryInitialized = false;
	/**
	 * Built at most once per JVM; closing the connection keeps the factory, so a later initialize
	 * reuses it.
	 */
	private static QueueConnectionFactory s_factory = null;
	private static String s_mqQueueManager = null;
	private static String s_mqHostName = null;
	private static String s_mqChannel = null;
	private static int s_mqPort = 1414;
	
	// Private - inbound/outbound queues
	private static String s_jmsInboundQueue = Configuration.getValue("jms_inbound_queue", "TRIGO.INBOUND.QUEUE");
	private static String s_jmsOutboundQueue = Configuration.getValue("jms_outbound_queue", "TRIGO.OUTBOUND.QUEUE");
	
	// The JMS connection
	private static boolean s_connectionInitialized = false;
	/**
	 * Shared by every caller; a send or receive opens its own session on this one connection.
	 */
	private static QueueConnection s_queueConnection = null;
    
	/** 
	 * manageConnection
	 *
	 * This method is used to intialize or close the queue connection.
	 * @param actionCode The method of operation. One of TrigoJMS.INITIALIZE_CONNECTION
	 *                   or TrigoJMS.CLOSE_CONNECTION.
	 * @return 1 if initialization was successful. -1 if there was an error.
	 */
	public static synchronized int manageConnection(int actionCode) {

		// Errors are never thrown to the caller; every failure is printed and turned into -1.
		try {
	        
			// Do what we did to initilize the session
			if (INITIALIZE_CONNECTION == actionCode) {
		        
				// Find out if we're done already
				if (!s_connectionInitialized) {
				
					// Intiailize the factory
					if (!s_factoryInitialized) {
					
                        // Only this provider is supported; any other jms_provider value makes
                        // every initialize return -1.
                        if (!s_jmsProvider.equals("IBM WebSphere MQ"))
                             throw new AustinException("No valid JMS provider");   
                        // Sets s_factory and s_factoryInitialized or throws, so the factory is not
                        // null past this point.
                        TrigoJMS.getFactoryIBMWebSphereMQ();
					}
					                                	
					// Create the queue connection
	        		s_queueConnection = s_factory.createQueueConnection();

					// Check for errors
					if (s_queueConnection == null) {
						// Leaves s_connectionInitialized false, so the next initialize tries
						// again.
						throw new AustinException("Unable to get connection");
					}
                
					// Start the connection
					s_queueConnection.start();
	        
					// Declare that we've initalized
					s_connectionInitialized = true;
				}       
			}

			// Closing down ?
			else if (CLOSE_CONNECTION == actionCode) {
			
				// Close the connection
				s_queueConnection.close();
				// Called without the initialized flag checked, so a close with no open connection
				// hits a null reference and returns -1.
				s_queueConnection = null;
				
				// Declare that we're no longer initialized
				s_connectionInitialized = false;
			}
			
			// Return success
			return 1;
		}

		catch (Exception e) {
			
			System.out.println("Exception in TrigoJMS.initializeConnection() :" + e);
			return -1;
		}		
	}
    
    /**
     * getFactoryIBMWebSphereMQ
     * <p>
     * Get the factory
     * @throws austin.error.AustinException
     */
    private static final synchronized void getFactoryIBMWebSphereMQ() throws Exception {

		MQQueueConnectionFactory l_mqQueueConnectionFactory = new MQQueueConnectionFactory();
		
		// Get the MQ queue manager
		s_mqQueueManager = Configuration.getValue("mq_queuemanager", "");
		s_mqHostName = Configuration.getValue("mq_hostname", "");
		s_mqChannel = Configuration.getValue("mq_channel", "");
		// A missing mq_port falls back to 1414; a non-numeric value throws out to
		// manageConnection, which returns -1.
		s_mqPort = Integer.parseInt(Configuration.getValue("mq_port", "1414"));

		// Check all values are not null
		if (l_mqQueueConnectionFactory != null && s_mqQueueManager != null && 
		      s_mqHostName != null && s_mqChannel != null) {   
		    // Transport type 1: client over TCP/IP
		    l_mqQueueConnectionFactory.setTransportType(1);
		    // Missing settings arrive as empty strings, not null, so they pass the check above and
		    // reach the factory unchanged.
		    l_mqQueueConnectionFactory.setQueueManager(s_mqQueueManager);
		    l_mqQueueConnectionFactory.setHostName(s_mqHostName);
		    l_mqQueueConnectionFactory.setChannel(s_mqChannel);
		    l_mqQueueConnectionFactory.setPort(s_mqPort);   
			
			// Assign our black box
			s_factory = l_mqQueueConnectionFactory;
		
			// Flag that the connection factory is setup
			s_factoryInitialized = true;
            
            // Return nothing
            return;
		}
		
		// Something went wrong
        String l_error = "Error in getFactoryIBMWebSphereMQ(). "
                + "Could either not get the factory, or could not get the "
                + "required params from austin.properties";
		System.out.println(l_error);
		throw new AustinException(l_error);
    }
    

    /**
     * sendTextMsg
     * <p>
     * Send a message to the queue
     * @param queueName The name of the queue to send the message to. default if null.
	 * @param message The message to send
	 * @return if sent then 1 else -1 
     */
    public static int sendTextMsg(String message, String queueName) {
        
        // Variables
        int l_returnValue = -1;
        // These flags record what is open, so the catch block closes only objects that were
        // opened.
        boolean l_sessionOpen = false;
        boolean l_queueOpen = false;
        QueueSession l_queueSession = null;
        Queue l_queue = null;
        QueueSender l_queueSender = null;
                
        // Queue to send to
        if (queueName == null || "".equals(queueName)) queueName = s_jmsOutboundQueue;
                    
        // Any exception leaves the result at -1; the session is created new on each call and
        // closed before returning.
        try {
            
            // Open a connection to the queue
    		if (manageConnection(TrigoJMS.INITIALIZE_CONNECTION) != 1) {
                System.out.println("sendMsg: init connection failed");
                return -1;
            }
        
            // Create a session
            l_queueSession = s_queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            // A null session, queue or sender is skipped without an error, and the call still
            // returns -1.
            if (l_queueSession != null) {

                // Bingo
                l_sessionOpen = true;
                
                // Access the queue
                l_queue = l_queueSession.createQueue(queueName);
                if (l_queue != null) {
                
                    // Get the sender for the queue
                    l_queueSender = l_queueSession.createSender(l_queue);
                    if (l_queueSender != null) {
                    
                        // Flag that the queue sender is open
                        l_queueOpen = true;
                    
                        // Create the message
                        TextMessage l_textMessage = l_queueSession.createTextMessage();
                        l_textMessage.setText(message);
                    
                        // Send the message
                        l_queueSender.send(l_textMessage);
                            
                        // Close the sender
                        l_queueSender.close();
                        // Cleared right after close so a later failure does not close the sender a
                        // second time.
                        l_queueOpen = false;            

                        // Success
                    	l_returnValue = 1;
                    }
                }
        
                // Close the session
                l_queueSession.close();
                l_sessionOpen = false;
            }
        }
        catch (Exception e) {
            
            // The message may or may not have been sent; the -1 result does not say which.
            System.out.println("sendTextMsg::Exception: " + e);
        	
        	try {
			
        		if (l_queueOpen) l_queueSender.close();
	    	}
	    	catch (Exception e2) { 
                
                System.out.println("sendTextMsg::Exception closing queue sender: " + e2);
			}
		
        	try{
			
        		if (l_sessionOpen) l_queueSession.close();
	    	}
	    	catch (Exception e2) { 
                
                System.out.println("sendTextMsg::Exception closing session: " + e2);
			}
            
        }
        
        // Return the result
        return l_returnValue;
    }
    
    /**
     * receiveTextMsg
     * <p>
     * Receive a message from the queue
     * @param queueName The name of the queue to get the message from. Default if null.
	 * @return message as string
     */
    public static String receiveTextMsg(String queueName) {
        
        // Variables
        boolean l_sessionOpen = false;
        // Same cleanup flags as in sendTextMsg, here guarding the receiver and the session.
        boolean l_queueOpen = false;
        QueueSession l_queueSession = null;
        Queue l_queue = null;
        QueueReceiver l_queueReceiver = null;
        String messageTxt = null;
        
        // Queue to receive from
        if (queueName == null || "".equals(queueName)) queueName = s_jmsInboundQueue;
                    
        try {
            
    		// Open a connection to the queue
    		if (manageConnection(TrigoJMS.INITIALIZE_CONNECTION) != 1) {
                System.out.println("receiveTextMsg::init connection failed");
                return messageTxt;
            }
        
            // Create a session
            l_queueSession = s_queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            if (l_queueSession != null) {

                // Bingo
                l_sessionOpen = true;
            
                // Access the queue
                l_queue = l_queueSession.createQueue(queueName);
                if (l_queue != null) {
                
                    // Get the receiver for the queue
                    l_queueReceiver = l_queueSession.createReceiver(l_queue);
                    if (l_queueReceiver != null) {
                    
                        // Flag that the receiver is open
                        l_queueOpen = true;
                    
    					// Receive a message from the uqueue
    					Message l_message = l_queueReceiver.receive(s_jmsReceiveTimeout);
    					// Waits at most s_jmsReceiveTimeout milliseconds; a timeout returns null,
    					// the same as a failure.
    					if (l_message == null) {
    						System.out.println("Unable to receive message due to timeout");
    					}
    					else {
    						System.out.println("Got message: " + l_message);
    				
    						// Assume a text message
    						if (l_message instanceof TextMessage) {
    							// A message of any other type is still consumed under
    							// AUTO_ACKNOWLEDGE, yet the method returns null.
    							messageTxt = ((TextMessage)l_message).getText();
    						}
    					}   	
                    					
                        // Close the receiver
                        l_queueReceiver.close();
                        l_queueOpen = false;            
                    }
                }
        
                // Close the session
                l_queueSession.close();
                l_sessionOpen = false;
            }
        }
        catch (Exception e) {
            System.out.println("receiveTextMsg exception: " + e);
        	try {
			
                if (l_queueOpen) l_queueReceiver.close();
	    	}
	    	catch (Exception e2) { System.out.println("Exception closing queue sender: " + e2); }
		
        	try{
			
                if (l_sessionOpen) l_queueSession.close();
	    	}
	    	catch (Exception e2) { System.out.println("Exception closing session: " + e2); }

        }
		// Null means a failed connection, a timeout, an error or a message that is not text.
		return messageTxt;
    }   
       
       
// Testing
public static void main(String[] args) {
 
	// Initialize
	if (manageConnection(TrigoJMS.INITIALIZE_CONNECTION) == 1) {
		
		System.out.println("Initialize");
		
		// Send a message
		if (args[0].equals("SEND")) {
			// An empty or null queue name selects the configured outbound queue.
			if (TrigoJMS.sendTextMsg(args[1], null) == 1)
				 System.out.println("Message sent successfully");
			else System.out.println("Could not send message");
		}
		else if (args[0].equals("RECV")) {
			String messageText = TrigoJMS.receiveTextMsg(null);
			if (messageText != null)
				 System.out.println("Message received successfully: " + messageText);
			else System.out.println("Could not receive message");
		}
				
	}
	else System.out.println("Could not initialize");
	
	// Close down
	if (manageConnection(TrigoJMS.CLOSE_CONNECTION) != 1) 
		System.out.println("Could not close connection");
	System.out.println("Closed down");
	
	// Finish
	System.exit(0);
	
}


}
