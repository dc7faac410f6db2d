/*
 * Mutable holder pairing an object action id with an object group id; toString prints action 3 and
 * group 7 as oac_id = 3, obg_id = 7.
 */
package austin.security;

public class ObjectTypeSecurityEntity
{
    private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/ObjectTypeSecurityEntity.java#9 $";

    private static final String cvsTagName = "$Name$";

    /**
     * These fields are package-private, so other classes in austin.security can set them directly.
     */
    int objectActionId;
    int objectGroupId;
    
    public int getObjectActionId()	{ return objectActionId; }
	public int getObjectGroupId()	{ return objectGroupId; }
	public void setObjectActionId(int val) { objectActionId = val; }
	public void setObjectGroupId(int val) { objectGroupId = val; }
    public String toString() { return new StringBuffer("oac_id = ").append(objectActionId).append(", obg_id = ").append(objectGroupId).toString(); }
}
