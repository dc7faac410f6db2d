package welvelix.queuemgr;

/**
* This Class Represents a QueueEntry in the QueueTable
*/

public class QueueEntry
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/queuemgr/QueueEntry.java#9 $";
    private static final String cvsTagName= "$Name:  $";


    // userid of the user who sent the document
    public int userId;
    // Company Id to which the user belongs
    public int effCmpId;
    // Distribution ids which should get this document
    public String dist;
    // Distribution Group that should get this document
    public String distGrp;
    // Message that was sent by the user to the group
    public String message;
    // List of attachments that were associated with this message 
    public String[] m_aDocStorePaths;

    /**
     * The constructor keeps the references it is handed, so the docPaths array is shared with the
     * caller rather than copied. Every field is public and mutable after construction.
     */
    public QueueEntry(int user,
                      int effcmp,
                      String distribution,
                      String distGroup,
                      String msg,
                      String[] docPaths) 
    {
        userId = user;
        effCmpId = effcmp;
        dist = distribution;
        distGrp = distGroup;
        message = msg;
        // The docPaths array may be null when the document came in with no attachments, so readers
        // must check before iterating.
        m_aDocStorePaths = docPaths;
    }

}
