package welvelix.mq;

import austin.error.AustinException;
import austin.util.Configuration;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

/**
 * TrigoMQ
 * <p>
 * This class represents a MQ connecition and has
 * methods for sending and receiving messages.
 */
public class TrigoMQ {
    
	// Public constants
	public static final int INITIALIZE_CONNECTION = 1;
	public static final int CLOSE_CONNECTION = 2;
	/**
	 * Not used by the methods shown here.
	 */
	public static final int MAX_MSG_LENGTH = 100000;
	
	// Private - IBM WebSphere MQ
	private static String s_mqQueueManagerName = null;
	private static String s_mqHostName = null;
	private static String s_mqChannel = null;
	private static int s_mqPort = 1414;
	
	// Private - inbound/outbound queues
	private static String s_mqInboundQueue = Configuration.getValue("mq_inbound_queue", "TRIGO.INBOUND.QUEUE");
	private static String s_mqOutboundQueue = Configuration.getValue("mq_outbound_queue", "TRIGO.OUTBOUND.QUEUE");
	
	// The MQ queue manager
	private static boolean s_queueManagerInitialized = false;
	private static MQQueueManager s_queueMgr = null;
    
	/** 
	 * manageConnection
	 *
	 * This method is used to intialize or close the queue manager
	 * @param actionCode The method of operation. One of TrigoMQ.INITIALIZE_CONNECTION
	 *                   or TrigoMQ.CLOSE_CONNECTION.
	 * @return 1 if initialization was successful. -1 if there was an error.
	 */
	public static synchronized int manageConnection(int actionCode) {

		// As in TrigoJMS, every failure becomes -1 and is only printed.
		try {
	        
			// Do what we did to initilize the session
			if (INITIALIZE_CONNECTION == actionCode) {
		        
				// Find out if we're done already
				if (!s_queueManagerInitialized || !s_queueMgr.isConnected()) {
				
					// Get the MQ server details
					s_mqHostName = Configuration.getValue("mq_hostname", "");
					s_mqChannel = Configuration.getValue("mq_channel", "");
					s_mqPort = Integer.parseInt(Configuration.getValue("mq_port", "1414"));

					// Get the name of the queue manager
					s_mqQueueManagerName = Configuration.getValue("mq_queuemanager", "");
					
					// Initalize the host name
					MQEnvironment.hostname = s_mqHostName;
					MQEnvironment.channel = s_mqChannel;
					MQEnvironment.port = s_mqPort;
					// Set before the queue manager is built, because the constructor reads the
					// environment at connect time.
					MQEnvironment.properties.put("transport", "MQSeries");
					
					// Initialize the queue manager
	        		s_queueMgr = new MQQueueManager(s_mqQueueManagerName);

					// Check for errors
					if (s_queueMgr == null) {
						throw new AustinException("Unable to initialze MQ queue manager");
					}
                
					// Declare that we've initalized
					s_queueManagerInitialized = true;
				}       
			}

			// Closing down ?
			else if (CLOSE_CONNECTION == actionCode) {
			
				// Close the connection
				s_queueMgr.disconnect();
				// Close does not check the flag, so closing a never-opened manager ends in a null
				// dereference and returns -1.
				s_queueMgr = null;
				
				// Declare that we're no longer initialized
				s_queueManagerInitialized = false;
			}
			
			// Return success
			return 1;
		}

		catch (Exception e) {
			
			System.out.println("Exception in TrigoMQ.manageConnection() :" + e);
			return -1;
		}		
	}
    
    /**
     * sendTextMsg
     * <p>
     * Send a message to the queue
     * @param queueName The name of the queue to send the message to. default if null.
	 * @param message The message to send
	 * @return "SUCCESS: " followed by the message id if sent, else an error description
     */
    public static String sendTextMsg(String message, String queueName, String openOptions, String putOptionsSetting) {
        
        // Variables
        String l_returnValue = "ERROR: Generic";
        boolean l_queueOpen = false;
        MQQueue l_queue = null;
                
        // Queue to send to
        if (queueName == null || "".equals(queueName)) queueName = s_mqOutboundQueue;
                    
        // Each send opens the queue and closes it again; only the queue manager is kept between
        // calls.
        try {
            
            // Open a connection to the queue
    		if (manageConnection(TrigoMQ.INITIALIZE_CONNECTION) != 1) {
                System.out.println("MQ sendTextMsg: init connection failed");
                return "ERROR: Connection could not be initialized";
            }

			// Find out if a open configuration set is to be used
			// If the local user has a value specified than that is used.
			// Default 16: open for output
			int optionValue = 16;
			
			// Else if the value is specified in the config then that is used
			if (openOptions != null && !"".equals(openOptions)) {
				 optionValue = Integer.parseInt(openOptions);
			}
			else {
				String value = Configuration.getValue("mq_queue_put_open_options", null);
				if (value != null && !"".equals(value)) optionValue = Integer.parseInt(value);
			}
        
            // Access the queue
            l_queue = s_queueMgr.accessQueue(queueName, optionValue, null, null, null);
            if (l_queue != null) {
                
                // Bingo
                l_queueOpen = true;
                            
                // Create the message as a string-format message
                MQMessage l_mqMessage = new MQMessage();
                // The format name is padded with spaces to the fixed eight-character MQ format
                // field.
                l_mqMessage.format = "MQSTR   ";
                
                String charsetValue = Configuration.getValue("mq_charset", null);
                if (charsetValue == null)
                	l_mqMessage.writeString(message);
                else {
                    // Only code page 1208 may use writeUTF, and only when mq_use_utf is "true";
                    // writeUTF puts a length prefix before the text.
                    if (charsetValue.equals("1208")) {
                    	l_mqMessage.characterSet = 1208;
                    	
						if ("true".equals(Configuration.getValue("mq_use_utf", "false"))) {
                    		l_mqMessage.writeUTF(message);
                    	}
						else {
                            l_mqMessage.writeString(message);
                    	}
					}
               		else if (charsetValue != null) {
                    	// Any other configured code page must be numeric or the send fails with an
                    	// error string.
                    	l_mqMessage.characterSet = Integer.parseInt(charsetValue);
                    	l_mqMessage.writeString(message);
                	}
                }
                
                // With no caller or configured value the default put options are used; either
                // value must parse as an int.
                MQPutMessageOptions pmo = new MQPutMessageOptions();
                if (putOptionsSetting != null && !"".equals(putOptionsSetting)) {
                	pmo.options = Integer.parseInt(putOptionsSetting);
                }
                else {
                	String putOptions = Configuration.getValue("mq_message_put_options", null);
                	if (putOptions != null && !"".equals(putOptions)) pmo.options = Integer.parseInt(putOptions);
                }   
                
                // Send the message
                l_queue.put(l_mqMessage, pmo);
                    
                // Close the queue
                l_queue.close();
                l_queueOpen = false;            
        
                // Success
				l_returnValue = "SUCCESS: " + l_mqMessage.messageId;
            }
            else {
            	System.out.println("sendTxtMsg: queue could not be accessed");
            	l_returnValue = "ERROR: Queue could not be accessed";
            }
        }
        
        catch (Exception e) {
            
            System.out.println("sendTextMsg::Exception: " + e);
        	// Unlike the other failures, this prefix is "Error", not "ERROR".
        	l_returnValue = "Error: Exception occured" + e;
        	
        	try {
        		if (l_queueOpen) l_queue.close();
	    	}
	    	catch (Exception e2) { 
                
                System.out.println("sendTextMsg::Exception closing queue: " + e2);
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
    public static String receiveTextMsg(String queueName, String openOptions, String getOptions) {
        
        // Variables
        boolean l_queueOpen = false;
        MQQueue l_queue = null;
        String messageTxt = null;
        
        // Queue to receive from
        if (queueName == null || "".equals(queueName)) queueName = s_mqInboundQueue;
                    
        try {
            
    		// Open a connection to the queue
    		if (manageConnection(TrigoMQ.INITIALIZE_CONNECTION) != 1) {
                // With no connection the method returns null and accesses nothing.
                System.out.println("MQ receiveTextMsg: init connection failed");
            }
			else {
	        	
	        	// Find out if a open configuration set is to be used
				// If the local user has a value specified than that is used.
				// Default 1: open for input as defined by the queue
				int optionValue = 1;
	        	
	        	// Else if the value is specified in the config then that is used
				if (openOptions != null && !"".equals(openOptions)) {
					 optionValue = Integer.parseInt(openOptions);
				}
				else {
					String value = Configuration.getValue("mq_queue_get_open_options", null);
					if (value != null && !"".equals(value)) optionValue = Integer.parseInt(value);
				}
	        	
                // Access the queue
                l_queue = s_queueMgr.accessQueue(queueName, optionValue, null, null, null);
	            if (l_queue != null) {
            
                
	                // Bingo
	                l_queueOpen = true;
                
	                // Get the message options
	                MQGetMessageOptions gmo = new MQGetMessageOptions();
	                if (getOptions != null && !"".equals(getOptions)) {
	                	gmo.options = Integer.parseInt(getOptions);
	                }
	                else {
	                	String getOptionsFromConfig = Configuration.getValue("mq_message_get_options", null);
	                	if (getOptionsFromConfig != null && !"".equals(getOptionsFromConfig)) 
	                		gmo.options = Integer.parseInt(getOptionsFromConfig);
	                }
    		
	                // Retrieve the message
	    			MQMessage l_message = new MQMessage();					
	                // With default get options, an empty queue throws, and the catch block turns
	                // that into a null result.
	                l_queue.get(l_message, gmo);

	                String text = null;
	                // Both ends must use the same mq_use_utf setting, because readUTF expects the
	                // length prefix that writeUTF adds.
	                if ("true".equals(Configuration.getValue("mq_use_utf", "false"))) {
	        			text = l_message.readUTF();
	        		}
	                else {
	                    int messageLength = l_message.getMessageLength();
	                    System.out.println("About to read message with length: " + messageLength);
	                	// Reads the whole message body as one string in the message's character
	                	// set.
	                	text = l_message.readString(messageLength);
	                }
                	messageTxt = text;
    					               						                    					
                    // Close the queue
                    l_queue.close();
                    l_queueOpen = false;            
                }
				else {
					System.out.println("receiveTxtMsg: queue could not be accessed");
				}
			}
        }
        catch (Exception e) {
            System.out.println("receiveTextMsg::Exception: " + e);
        	try {			
                if (l_queueOpen) l_queue.close();
	    	}
	    	catch (Exception e2) { 
	    		System.out.println("receiveTextMsg::Exception closing queue: " + e2); 
			}
        }
		// Null covers a failed connection, a missing queue, an empty queue and any read error.
		return messageTxt;
    }   
       
       
// Testing
public static void main(String[] args) {
 
	// Initialize
	if (manageConnection(TrigoMQ.INITIALIZE_CONNECTION) == 1) {
		
		System.out.println("Initialize");
		
		// Send a message
		if (args[0].equals("SEND")) {
			String result = TrigoMQ.sendTextMsg(args[1], null, null, null);
			// Always a valid check, because every result string is longer than seven characters.
			if (result.substring(0, 7).equals("SUCCESS"))
				 System.out.println("Message sent successfully: " + args[1]);
			else System.out.println("Could not send message: " + args[1] + ". Result: " + result);
		}
		else if (args[0].equals("RECV")) {
			String messageText = TrigoMQ.receiveTextMsg(null, null, null);
			if (messageText != null)
				 System.out.println("Message received successfully: " + messageText);
			else System.out.println("Could not receive message");
		}
	}
	else System.out.println("TrigoMQ: Could not initialize");
	
	// Close down
	if (manageConnection(TrigoMQ.CLOSE_CONNECTION) != 1) 
		System.out.println("TrigoMQ: Could not close connection");
	System.out.println("TrigoMQ: Closed down");
	
	// Finish
	System.exit(0);
	
}


}
