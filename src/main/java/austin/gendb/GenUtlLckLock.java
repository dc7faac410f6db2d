/*
 * Holds one row of the lock table as four fields, with ints defaulting to -1 and strings to empty,
 * and can be copied with clone.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenUtlLckLock implements Cloneable
{

   protected int m_objectId;
   protected String m_objectType;
   protected String m_type;
   protected int m_readCounter;
   public int getObjectId() { return m_objectId; }
   public void setObjectId( int objectId) { this.m_objectId= objectId; }
   public String getObjectType() { return m_objectType; }
   /**
    * The limits 50 and 1 passed to checkStringLength match the varchar2(50) and char columns in
    * the table definition.
    */
   public void setObjectType( String objectType) { this.m_objectType= StringUtils.checkStringLength(objectType, 50); }
   public String getType() { return m_type; }
   public void setType( String type) { this.m_type= StringUtils.checkStringLength(type, 1); }
   public int getReadCounter() { return m_readCounter; }
   public void setReadCounter( int readCounter) { this.m_readCounter= readCounter; }
   /**
    * A zero-length array that the table class uses as the type token for toArray.
    */
   public static final GenUtlLckLock[] EMPTY_ARRAY = new GenUtlLckLock[0];

   // constructor
   public GenUtlLckLock() {initDefaults();}

   // constructor
   public GenUtlLckLock(int objectId, String objectType, String type, int readCounter) {
      initDefaults();
      this.m_objectId =  objectId;
      // Both string arguments go through checkString with an empty default before the length
      // check, the same pair of limits the setters use.
      this.m_objectType =  StringUtils.checkStringLength( StringUtils.checkString(objectType,""), 50);
      this.m_type =  StringUtils.checkStringLength( StringUtils.checkString(type,""), 1);
      this.m_readCounter =  readCounter;
   }

   public String toString() {
      return new StringBuffer("<== object 'GenUtlLckLock'")
         .append("\n    m_objectId = '").append( m_objectId ).append("'" )
         .append("\n    m_objectType = '").append( m_objectType ).append("'" )
         .append("\n    m_type = '").append( m_type ).append("'" )
         .append("\n    m_readCounter = '").append( m_readCounter ).append("'" )
         .append("\n==>\n" ).toString();
   }

   /**
    * Object.clone copies the fields one for one; the two strings are shared with the original, not
    * duplicated.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();

   }

   private final void initDefaults() {
   m_objectId  = -1;
   m_objectType  = "";
   m_type  = "";
   m_readCounter  = -1;   }


}
