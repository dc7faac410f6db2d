/*
 * Renders an alert's stored condition string as an HTML table and counts the alerts the current
 * user has on an event, returning HTML or a number. displayCondition splits conditions on '&' into
 * clauses and each clause on '|' into field, operator index and value, escaping text through
 * escapeHtml. checkAlert builds a COUNT query in which every name|value pair must occur as a whole
 * '|'-bounded segment of atb_values. It returns an icon link with the count, or a centered dash.
 * prepAlert and checkAlertForDescriptionID read alert rows or counts through generated-table and
 * QueryExec helpers, logging failures and returning null or -1.
 */
package austin.event;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.event.common.Oper;
import austin.gendb.GenEvtAtbAlertsTable;
import austin.gendb.GenEvtAtbAlertsTableTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.StringUtils;

import java.util.HashMap;
import java.util.StringTokenizer;

public class Alerts {
  /**
   * Holds the current version control data for this program.
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/Alerts.java#9 $";
  /**
   * Holds the current version control tag data for this program.
   */
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(Alerts.class.getName());

  /**
   * Example: "a|0|x&b|2|y" gives two rows, the second starting with the localized "and" text, each
   * row showing the escaped field, the name at Oper.Operations[operator index] and the escaped
   * value.
   */
  public static StringBuffer displayCondition(AustinContext ctx, String valueStrings) {
    int counter = 0;
    StringTokenizer st = new StringTokenizer(valueStrings, "&");
    String[] values = new String [st.countTokens()];

    if (st.countTokens() > 0) {
      while (st.hasMoreTokens()) {
        values [counter++] = st.nextToken();
      }
    }

    StringBuffer buffer = new StringBuffer (100);

    if (values.length > 0) {
      buffer.append("<table border=0 cellpadding=1 cellspacing=1>");

      for (int i = 0; i < values.length; i++) {
        buffer.append("<tr> <td> ");
        // The first clause gets an empty connector cell so that the "and" text appears only
        // between clauses.
        buffer.append((i == 0)?"":ctx.getMessage(ResourceList.ALERTS_INFO_AND, null));
        buffer.append("</td>");

        StringTokenizer st1 = new StringTokenizer(values[i], "|");

        // A non-numeric or out-of-range operator index, or a triple missing tokens, ends that
        // clause at the exception; the cells already appended stay in the buffer.
        try {

          while (st1.hasMoreTokens()) {
            buffer.append("<td>"+escapeHtml(st1.nextToken())+"</td>");
            buffer.append("<td><b>"+Oper.Operations[Integer.parseInt(st1.nextToken())]+"</b></td>");
            buffer.append("<td><b>"+escapeHtml(st1.nextToken())+"</b></td>");
          }
        } catch(Exception e) {}
      }

      buffer.append("</table>");
    }

    StringBuffer outbuf = new StringBuffer("<table><tr>\n");

    outbuf.append("<td valign=top> " + ctx.getMessage(ResourceList.ALERTS_INFO_CHOSEN,null) + "</td>\n");
    // The buffer stays empty only when the input holds no '&'-separated tokens, and then the "no
    // condition set" message is shown instead.
    outbuf.append("<td><b>" + (buffer.toString().equals("") ? ctx.getMessage(ResourceList.ALERTS_INFO_NO_CONDITION_SET, null) : buffer.toString()) + "</b></td>\n");
    outbuf.append("</tr></table>\n");
	  return outbuf;
  }

  /**
   * Maps the five characters below to entities, for example a<b becomes a&lt;b; all other
   * characters are copied unchanged; value must not be null.
   */
  private static String escapeHtml(String value) {
    StringBuffer out = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * Returns false at the first fieldNames[i] whose map value differs from fieldValues[i]; a
   * missing key yields null, which equals treats as a mismatch. Empty arrays give true.
   */
  private static final boolean verifyConditions(HashMap eventValues, String[] fieldNames, String[] fieldValues) {
		for (int i=0; i<fieldNames.length; i++) 
			if (!fieldValues[i].equals((String) eventValues.get(fieldNames[i])) ) 
				return false;
		return true;
  }

  public static Object[] prepAlert(AustinContext ctx, String eventXMLMapIndex) {
    // The index is parsed outside the try, so a non-numeric argument throws to the caller instead
    // of returning null.
    int xmlIndex = Integer.parseInt(eventXMLMapIndex);
	  GenEvtAtbAlertsTable[] alertsTable = null;
	  try {
      alertsTable = GenEvtAtbAlertsTableTable.getByUserCmpEvent(
              ctx,
		          ctx.getSecurityContext().getUserId(),
		          ctx.getSecurityContext().getEffCmpId(),
		          EventXML.eventName[xmlIndex]);
	  }
	  catch (Exception e) {
		  // A failed lookup is logged at debug level and the method returns null.
		  logger.debug("Error checking alert status", e);
	  }
	  return alertsTable;
  }

/**
 * Checks if there was an alert selected for this event
 *
 *
 */
public static String checkAlert(AustinContext ctx, String eventName, String fieldName, String fieldValue) {
	// Wraps the single pair into one-element arrays for the array overload.
	String[] fieldNames = {fieldName};
	String[] fieldValues = {fieldValue};
  	return checkAlert(ctx, eventName, fieldNames, fieldValues);
}

/**
 * Checks if there was an alert selected for this event
 *
 *
 */
public static String checkAlert(AustinContext ctx, String eventName, String[] fieldNames, String[] fieldValues) {
	// Returned unchanged when the count is zero or the query fails.
	String alertHTML = "<center> - </center>";
	try {
		StringBuffer numSql = new StringBuffer();
		numSql.append("SELECT COUNT(*) FROM tevt_atb_alerts_table where ");
		numSql.append("atb_event_name = '"+escapeSql(eventName)+"' AND ");
		numSql.append("atb_user_id = '"+escapeSql(ctx.getSecurityContext().getUserId())+"' AND ");
		numSql.append("atb_cmp_id  = '"+escapeSql(ctx.getCompanyId())+"' ");
		// Every name|value pair must appear whole in atb_values, which joins names and values
		// with '|' (Event.getNameValueString).
		for (int i=0; i<fieldNames.length;i++) {
			// Example: "synid|12" matches atb_values equal to it, starting with "synid|12|",
			// ending with "|synid|12" or containing "|synid|12|", so "synid|123" does not match.
			String pair = fieldNames[i]+'|'+fieldValues[i];
			// '%' and '_' in the pair are escaped with '!' so they match literally in the LIKE
			// branches.
			String likePair = StringUtils.escapeSqlLike(pair, '!');
			numSql.append("AND (atb_values = '"+escapeSql(pair)+"'");
			numSql.append(" OR atb_values like '"+likePair+"|%' ESCAPE '!'");
			numSql.append(" OR atb_values like '%|"+likePair+"' ESCAPE '!'");
			numSql.append(" OR atb_values like '%|"+likePair+"|%' ESCAPE '!') ");
		}
		String numAlerts[][] = ctx.getDBContext().executeQuery(numSql.toString(), "Could not get the right CHECKALERT");
		// Only the first column of the first row is read; any value other than "0" produces the
		// icon link followed by that count.
		if (numAlerts != null && numAlerts.length > 0 && !"0".equals(numAlerts[0][0])) {
			alertHTML = "<center><a href='"+Tools.getURL(ctx, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"'>"+
					ctx.getImageString(ResourceList.COMMON_IMAGE_ALERT_ICON, -1, -1, "absmiddle")+
					"</a>&nbsp;"+numAlerts[0][0]+"</center>";
		}
	}
	catch (Exception e) {
		logger.warn("Error checking alert status", e);
	}
	return alertHTML;
}

// doubles single quotes so a value cannot break out of its SQL string literal
private static String escapeSql(Object value) {
	// String.valueOf turns a null into "null" before quoting, for example O'Brien becomes
	// O''Brien.
	return String.valueOf(value).replace("'", "''");
}

/**
 * Returns the number of alerts for the given table description, or -1 if there are none
 *
 * @param tableDescId - table desc id from where the change happened
 */
public static int checkAlertForDescriptionID(AustinContext ctx, int tableDescId) 
{
	String icon = "";
	try 
	{
		// Counts are scoped to the current user and effective company.
		String[][] numfound = QueryExec.countAlertsForDescId(ctx, tableDescId, 
			ctx.getSecurityContext().getUserId(), ctx.getSecurityContext().getEffCmpId());
			
		if (numfound != null && numfound.length > 0 && !"0".equals(numfound[0][0])) 
		{
			// A non-numeric count becomes -1 through the checkInt default, and a zero count also
			// falls through to -1.
			return (StringUtils.checkInt(numfound[0][0], -1));
		}
	}
	catch (Exception e) 
	{
		logger.warn("Error checking alert status", e);
	}
	
	return -1;
}

  /**
   * Runs checkAlert once and prints the HTML; exits with status 1.
   */
  public static void main(String[] args) throws AustinException {

    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().validate("sampleuser", "PASSWORD_PLACEHOLDER", "acme");

    System.out.println(checkAlert(ctx, EventXML.DB_TO_MKT + "", "synid", "12"));

    System.exit(1);
  }
}
