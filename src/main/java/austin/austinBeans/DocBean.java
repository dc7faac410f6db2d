/*
 * Holds one document of the document store: its directory, name, content and attribute map, with
 * the store path made by joining directory and name. fromDb loads content and attributes from the
 * document at that path and falls back to empty values when there is none. toDB writes them to a
 * document created at the path, first adding a default charset when none is set. isEditable
 * combines a generated flag from the attributes with a security check.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.security.ObjectActionInfo;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.HashMap;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.INamed;

public class DocBean implements INamed
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/DocBean.java#9 $";
   private static final String cvsTagName = "$Name:  $";

   /**
    * Defaults to "/" and must end with a slash, since getPath appends the name without a
    * separator.
    */
   private String                m_sDir;
   private String                m_sName;
   /**
    * fromDb and setAttributes replace it wholesale; toDB may add a charset entry to it.
    */
   private HashMap               m_hmAttributes;
   private String                m_sContent;
   private String                m_sType;

   public void setType(String type) { m_sType = type;  }
   public String getType()          { return m_sType;  }   
   public String getName()          { return m_sName;  }
   public void setName(String name) { m_sName = name;  }


   public void fromDb(AustinContext ctx)
   throws AustinException
   {
      IDoc doc = ctx.getDocStoreMgr().get(getPath(), false);
      // Without a stored document the bean gets empty content and a new empty map, so no earlier
      // values remain.
      if (doc != null) {
         m_sContent = doc.getContent();
         m_hmAttributes = doc.getAttributes();
      } else {
         m_sContent = "";
         m_hmAttributes = new HashMap();
      }
   }

   public void toDB(AustinContext ctx)
   throws AustinException
   {
      IDoc doc = ctx.getDocStoreMgr().create(getPath(), false);
      // When create returns null, nothing is written and no error is raised.
      if (doc != null) {
         // Const.CHARSET_VALUE is added only when no charset is present, so an explicit charset is
         // kept.
         if (m_hmAttributes.get(DocAttrsEnum.CHARSET_ENUM.db) == null)
            m_hmAttributes.put(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
      
         doc.setAttributes(m_hmAttributes);
         doc.setContent(m_sContent);
      }
   }


   public void setDir(String m_sDir) { this.m_sDir = m_sDir;  }
   public String getDir()            { return m_sDir;         }

   /**
    * Example: dir "/scripts/" and name "run.js" give "/scripts/run.js".
    */
   public String getPath()           { return new StringBuffer().append(getDir()).append(getName()).toString(); }


   public String getHTMLSafeContent()
   {
      // Only "<" is given a replacement here; other characters are left as they are.
      return StringUtils.replaceString( m_sContent, "<", "&lt;" );
   }



   public String getContent()        { return m_sContent;  }
   public void setContent(String content) throws AustinException
   {
      m_sContent = content;
   }


   public HashMap getAttributes()    { return m_hmAttributes;  }


   public String getAttribute(String attrName, String default_value)
   {
      return StringUtils.checkString((String)m_hmAttributes.get(attrName), default_value);
   }


   public boolean isEditable(AustinContext ctx)
   {
      boolean  generated;
      boolean  hasAccess;
      // Only the exact value "yes" marks the document as generated; a missing attribute counts as
      // not generated.
      generated = "yes".equals(StringUtils.checkString((String)m_hmAttributes.get(DocAttrsEnum.GENERATED_ENUM.db), null));
      hasAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts);
      // any DOC object that is generated cannot and should not be edited.
      return !generated && hasAccess;
   }


   public void setAttribute(String keyName, String value)
   {
      m_hmAttributes.put(keyName, value);
   }

   public void setAttributes(HashMap hm)
   {
      // Keeps the caller's map itself, so later changes on either side are shared.
      m_hmAttributes = hm;     
   }

   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      buf.append("DocBean [\n");
      buf.append( new StringBuffer().append("m_sDir: ").append(m_sDir).append('\n').toString() );
      buf.append( new StringBuffer().append("m_sName: ").append(m_sName).append('\n').toString() );
      buf.append( new StringBuffer().append("m_sContent: ").append(m_sContent).append('\n').toString() );
      buf.append( new StringBuffer().append("m_hmAttributes: ").append(m_hmAttributes).append('\n').toString() );
      buf.append("]");
      return ( buf.toString() );
   }



   private final void initialize()
   {
      m_sDir         = "/";
      m_sName        = "";
      m_hmAttributes = new HashMap();
      m_sContent     = "";
      m_sType        = "document";
   }


   /**
    * Keeps the defaults from initialize: directory "/", empty name and content, type "document".
    */
   protected DocBean()
   {
      initialize();
   }

   /**
   * @param dir Should be of the form "/dir0/dir1/.../dirN/".
   */
   public DocBean(AustinContext ctx, String dir, String dsName)
   {
      initialize();

      // dsName becomes the type, replacing the "document" default; the name stays empty until
      // setName.
      m_sType   = dsName;
      m_sDir    = dir;
   }

}
