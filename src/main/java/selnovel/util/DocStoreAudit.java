/*
 * Records one document store audit row: auditEvent builds a GenDocDadDocstoreAudit from the
 * context's company, user and organization ids, the document's path, the audit type's db value and
 * the current time, then inserts it through GenDocDadDocstoreAuditTable. It returns true only when
 * the insert completes without an exception.
 */
package selnovel.util;

import austin.context.AustinContext;
import austin.enum_.gen.DocAuditTypeEnum;
import austin.gendb.GenDocDadDocstoreAudit;
import austin.gendb.GenDocDadDocstoreAuditTable;

import java.util.Date;

import selnovel.interfaces.IDoc;

public class DocStoreAudit  {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/selnovel/util/DocStoreAudit.java#9 $";
  private static final String cvsTagName = "$Name:  $";


  public static boolean auditEvent(
      AustinContext austinCtx,
      IDoc iDoc,
      DocAuditTypeEnum auditEnum) {

    boolean ret = false;

    // A null document or audit type returns false before anything is built.
    if ((iDoc==null) || (auditEnum==null) )
      return ret;

    GenDocDadDocstoreAudit genDocDadDocstoreAudit;
    try {
      genDocDadDocstoreAudit = new GenDocDadDocstoreAudit(
          austinCtx.getCompanyId(),
          austinCtx.getSecurityContext().getUserId(),
          austinCtx.getSecurityContext().getOrganizationId(),
          iDoc.getPath(),
          auditEnum.db,
          new Date()
          );
      GenDocDadDocstoreAuditTable.insert(austinCtx, genDocDadDocstoreAudit);
      ret = true;
    } catch (Exception e) {
    }

    return ret;
  }

	
}
