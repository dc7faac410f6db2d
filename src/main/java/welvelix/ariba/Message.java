/*
 * Holds a payload ID and an empty DOM document that is created by the constructor. createMessage
 * returns that same document object unchanged, and innerNode stays null.
 */
package welvelix.ariba;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Message {
		String payloadID;
        Document xmlDoc;
		Node innerNode;
        private     static final String cvsHeader =  "$Header: //depot/dev/release/4_1_0/custbranch/src/java/welvelix/ariba/Message.java#9 $";
        private     static final String cvsTagName = "$Name:  $";

		public Document createMessage(){
				return xmlDoc;
		}

		 // init local fields in object
   private final void initFields() {
    // objects
	 innerNode = null;
	 xmlDoc = null;
	}
	// ctor
     public Message(String mPID)
    {
        super();
	initFields();
	payloadID = mPID;
	// Replaces the null that initFields just set.
	xmlDoc = new DocumentImpl();
	}
}
