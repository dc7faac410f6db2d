/*
 * Loads audit log rows for one company from the taud_alo_audit_log table and turns each row into
 * an AuditLog holding id, company, user, event name, timestamp and description. getAuditLogs
 * builds one SQL SELECT from its filters, runs it through the context's database context and fills
 * a new AuditLog per returned row with the setters. The getters and setters only hold those
 * values.
 */
package austin.audit;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Checks;

public class AuditLog {
	private static final String cvsHeader= "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/audit/AuditLog.java#9 $";
	private static final String cvsTagName="$Name:  $";


	private int id;	
	private int company_id;
	private int user_id;
	private String event_name;
	private String timestamp;
	private String description;

	public int getId() {
		return id;
	}
	public int getCompanyId() {
		return company_id;
	}
	public int getUserId() {
		return user_id;
	}
	public String getEventName() {
		return event_name;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getDescription() {
		return description;
	}

	public void setId(int id) {
		this.id= id;
	}
	public void setCompanyId(int company_id) {
		this.company_id= company_id;
	}
	public void setUserId(int user_id) {
		this.user_id= user_id;
	}
	public void setEventName(String event_name) {
		this.event_name = event_name;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setDescription(String description) {
		this.description= description;
	}

	// doubles single quotes so values cannot break out of SQL string literals
	private static String escapeSql(String value) {
		return (value == null) ? null : value.replace("'", "''");
	}

	/**
	 * The company filter is always applied; each other filter is added only when its argument is
	 * given, and rows come back oldest first by alo_timestamp.
	 */
	public static AuditLog[] getAuditLogs(AustinContext context, int companyId, int userId, 
		String[] eventNames, String startDate, String endDate){

		StringBuffer sb = new StringBuffer(300);

	    sb.append("SELECT * FROM taud_alo_audit_log");
	    sb.append(new StringBuffer(" WHERE alo_company_id = ").append(companyId).toString());
				
		// A null array adds no event filter; for {"a", "b"} the clause becomes " AND
		// alo_event_name in ('a', 'b')", with each name passed through escapeSql.
		if(eventNames!=null) {
			sb.append(" AND alo_event_name in ");
			String s= "(";
			for (int i= 0; i<eventNames.length; i++)
				s= s + ((i==0) ? ("'"): ", '") + escapeSql(eventNames[i]) + '\'';
			s+= ')';
			sb.append(s);
		}
		// The user filter is added only when Checks.isUserIdValid accepts userId; otherwise rows
		// for all users of the company are returned.
		if (Checks.isUserIdValid(userId))
			sb.append(new StringBuffer(" AND alo_user_id = '").append(userId).append('\'').toString());

		// An empty string skips this bound. The comparison is on text formatted as 'YYYY-MM-DD
		// HH24:MI:SS', so the bound must use that fixed-width layout for text order to match time
		// order.
		if (!"".equals(startDate))
			sb.append(new StringBuffer(" AND to_char(alo_timestamp, 'YYYY-MM-DD HH24:MI:SS') >= '").append(escapeSql(startDate)).append('\'').toString());
		if (!"".equals(endDate))
			sb.append(new StringBuffer(" AND to_char(alo_timestamp, 'YYYY-MM-DD HH24:MI:SS') <= '").append(escapeSql(endDate)).append('\'').toString());
		sb.append(" ORDER BY alo_timestamp ");

		try {
			// Each row is read by position: 0 id, 1 company id, 2 event name, 3 timestamp, 4 user
			// id, 5 description, so this depends on the column order that SELECT * returns.
			String[][] x= context.getDBContext().executeQuery(sb.toString());
			AuditLog[] auditLogs = new AuditLog[x.length];

			for (int i=0; i < x.length; i++) {
				auditLogs[i] = new AuditLog();
				auditLogs[i].setId(Integer.parseInt(x[i][0]));
				auditLogs[i].setCompanyId(Integer.parseInt(x[i][1]));
				auditLogs[i].setEventName(x[i][2]);
				auditLogs[i].setTimestamp(x[i][3]);
				auditLogs[i].setUserId(Checks.checkUserId(x[i][4]));
				auditLogs[i].setDescription(x[i][5]); 
			}
			return auditLogs;
		} catch (AustinException e) {
		}
		// Reached only when the query throws AustinException; a query with no matching rows
		// instead returns a zero-length array.
		return null;
	}
}
