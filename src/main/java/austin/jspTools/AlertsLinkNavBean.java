/*
 * Builds the alerts side-panel, a table of new-alert counts per event group and alert level, whose
 * HTML goes in m_asRows[0]. set seeds a zero count for every group and level, overwrites the
 * seeded counts with the rows from the new-user-alerts query, then renders one linked row per
 * group. If the query throws AustinException, the table is replaced by a plain link to the alerts
 * display page. In either case the open and closed images and the request's doit value go on to
 * LinksNavBean.set, and display later passes the rows to the superclass.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.LookEnum;
import austin.error.AustinException;
import austin.event.EventXML;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class AlertsLinkNavBean extends LinksNavBean
{
	// Version control strings
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/AlertsLinkNavBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";	
	
	/**
	 * Prefix of the request parameter read in set, giving "alerts_display_doit".
	 */
	protected static final String TYPE_ALERT_LINKS = "alerts_display";
	/**
	 * A single-element array whose slot 0 holds the whole panel HTML.
	 */
	protected String [] m_asRows;
	

	/**
	 * The alerts are fetched for the security context's user, while nuser_id is only passed on to
	 * the superclass.
	 */
	public void set(AustinContext acontext, HttpServletRequest request, int nuser_id)
	{

		int 				acompanyId = acontext.getCompanyId();
		int 				auserId = -1;
		String				adoit = null;
		HashMap 			ahmap = null;
		
		// Get logged in users user id
		
		auserId = acontext.getSecurityContext().getUserId();
		
		// set the top [0] row doit
		
		adoit = StringUtils.checkString(request.getParameter(TYPE_ALERT_LINKS+"_doit"),"");
		
		try
		{
			
			// Create the data objects: per group, a zero count for each alert level
			
			ahmap = new HashMap(EventXML.groups.length);
			// Pre-seeding "0" for every level means groups with no new alerts still render blank
			// cells, and displayAlertGroup always finds all four keys to parse.
			for(int i=0; i < EventXML.groups.length; i++)
			{
				HashMap ahmLevels = new HashMap(4);
				ahmLevels.put( "ERR", "0" );
				ahmLevels.put( "INF", "0" );
				ahmLevels.put( "SYS", "0" );
				ahmLevels.put( "WAR", "0" );
				ahmap.put( EventXML.groups[i], ahmLevels );
			}
			
			// 1st get new user alerts, and set the counts
			String[][] as2dNewAlerts = QueryExec.evtGetNewUserAlerts(acontext,acompanyId,auserId);				
			
			// Each result row is read as group, level, count. The group must be one of
			// EventXML.groups or get returns null and the put throws a NullPointerException, which
			// the AustinException handler does not catch.
			for(int i=0; i < as2dNewAlerts.length; i++)
			{
				((HashMap)ahmap.get(as2dNewAlerts[i][0])).put( as2dNewAlerts[i][1], as2dNewAlerts[i][2] );
			}		
					
			
			// Now create the head line row
			m_asRows[0]="";
			
			// The icon columns run error, info, system, warning, the same order in which
			// displayAlertGroup emits the ERR, INF, SYS and WAR cells.
			m_asRows[0] = ( m_asRows[0] + 
					"<table width='100%' border=0 bgcolor='"+acontext.getGUIContext().getLook().getTableBackGroundColor()+"' cellpadding=0 cellSpacing=1>"+
					"<tr bgcolor='#a4a4a4'>"+
					"<td> <font color='#000000' size='1'><b>"+" Group "+"</b></font></td>"+
					"<td align=center>"+" "+acontext.getImageString(ResourceList.ALERTS_IMAGE_ALERT_ERROR_LEFTBAR_ICON, -1, -1, "center")+" "+"</td>"+
					"<td align=center>"+" "+acontext.getImageString(ResourceList.ALERTS_IMAGE_ALERT_INFO_LEFTBAR_ICON, -1, -1, "center")+" "+"</td>"+
					"<td align=center>"+" "+acontext.getImageString(ResourceList.ALERTS_IMAGE_ALERT_SYSTEM_LEFTBAR_ICON, -1, -1, "center")+" "+"</td>"+
					"<td align=center>"+" "+acontext.getImageString(ResourceList.ALERTS_IMAGE_ALERT_WARNING_LEFTBAR_ICON, -1, -1, "center")+" "+"</td>"+
					"</tr>" )	 ;
			
			// Now display the link table rows
		
			for(int i=0; i< EventXML.groups.length; i++)
				m_asRows[0] = ( m_asRows[0] + "<tr>" + displayAlertGroup(acontext,(HashMap)ahmap.get(EventXML.groups[i]),EventXML.groups[i],EventXML.groupsAbbr[i]) + "</tr>" );
			
			// Groups are rendered in EventXML.groups order, paired by index with
			// EventXML.groupsAbbr, so those two arrays must line up.
			m_asRows[0] = ( m_asRows[0] + "</table>" );
		
		}
		catch(AustinException ae)
		{
			// Replaces any partly built table, so a failed query shows only the link.
			m_asRows[0]=Tools.displayLink(acontext,ResourceList.PAGE_OBJ_ALERTS_DISPLAY);
		}
		
		// Pick the open/closed images for the current look
		    
		int nOpenImage = ResourceList.NEWLOOK_IMAGE_ALERTS_DISPLAY_OPEN;
		// Only the open image changes for the professional look; the closed image is the same for
		// every look.
		int nClosedImage = ResourceList.NEWLOOK_IMAGE_ALERTS_DISPLAY_CLOSED;
		
		if (acontext.getGUIContext().getLook().getName().equals(LookEnum.PROF_LOOK_ENUM.toString(acontext)) )
		{
		   	nOpenImage = ResourceList.NEWLOOK_IMAGE_ALERTS_DISPLAY_OPEN_PROF;
		}
		    
		// Runs after both the normal and the fallback path, so the panel state is always handed
		// on.
		super.set(acontext,nuser_id,nOpenImage,nClosedImage,adoit);
	}

	
	/**
	 * Returns the cells of one table row: a label cell followed by one cell per level. When
	 * agroupAbbr matches none of the branches, the label cell is empty.
	 */
	private static final String displayAlertGroup(AustinContext acontext, HashMap map,String agroup, String agroupAbbr)
	{
		String adoit=null;
		String agroupuse="";
		if(agroupAbbr == "IMP")
			agroupuse = "IMPORT";
		else if(agroupAbbr == "PRO")
			agroupuse = "CATALOG";
		else if(agroupAbbr == "EXP")
			agroupuse = "EXPORT";
		else if(agroupAbbr == "GAT")
			agroupuse = "GATEWAY";
		else if(agroupAbbr == "UTI")
			agroupuse = "UTILITIES";
		else if(agroupAbbr == "WOR")
			agroupuse = "WORKFLOW";
		
		String adisp="<td bgcolor='#b4b4b4'><font color='#000000' size='1'><b>"+agroupuse+"</b></font></td>";
		
		int nerr=0;
		int ninf=0;
		int nsys=0;
		int nwar=0;
		
		// Each stored count must parse as an integer, or NumberFormatException escapes set.
		nerr = Integer.parseInt(map.get("ERR").toString());
		ninf = Integer.parseInt(map.get("INF").toString());
		nsys = Integer.parseInt(map.get("SYS").toString());
		nwar = Integer.parseInt(map.get("WAR").toString());
		
		
		adoit=adisp;
		
		// A count above zero becomes a link to the alerts display page filtered by level and
		// group, and zero gives a blank cell. Background colours alternate across the four cells.
		if(nerr > 0)
			adoit=(adoit+"<td bgcolor='#d4d4d4' align=center><a href='"+Tools.getURL(acontext, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"?doit=display&alert_level=ERR&alert_group_id="+agroup+"'> "+nerr+" </a>"+"</td>");
		else
			adoit=(adoit+"<td bgcolor='#d4d4d4' align=center> &nbsp; "+"</td>");
		
		 
		if(ninf > 0)
			adoit=(adoit+"<td bgcolor='#c4c4c4' align=center><a href='"+Tools.getURL(acontext, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"?doit=display&alert_level=INF&alert_group_id="+agroup+"'> "+ninf+" </a>"+"</td>");
		else
			adoit=(adoit+"<td bgcolor='#c4c4c4' align=center> &nbsp; "+"</td>");
		

		if(nsys > 0)
			adoit=(adoit+"<td bgcolor='#d4d4d4' align=center><a href='"+Tools.getURL(acontext, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"?doit=display&alert_level=SYS&alert_group_id="+agroup+"'> "+nsys+" </a>"+"</td>");
		else 
			adoit=(adoit+"<td bgcolor='#d4d4d4' align=center> &nbsp; "+"</td>");
			
		
		if(nwar > 0)
			adoit=(adoit+"<td bgcolor='#c4c4c4' align=center><a href='"+Tools.getURL(acontext, ResourceList.PAGE_OBJ_ALERTS_DISPLAY)+"?doit=display&alert_level=WAR&alert_group_id="+agroup+"'> "+nwar+" </a>"+"</td>");
		else 
			adoit=(adoit+"<td bgcolor='#c4c4c4' align=center> &nbsp; "+"</td>");		

		
		return adoit;		
	}
	
	public String display()
	{
		return super.display(m_asRows);
	}

	public AlertsLinkNavBean()
	{
		// With no regular links and a placeholder row, display shows "Alerts" until set fills in
		// the table.
		m_asLinks = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		m_asRows = new String[1];
		m_asRows[0] = "Alerts <br>";
	}
}
