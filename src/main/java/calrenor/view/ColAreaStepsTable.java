/*
 * Renders the steps of one collection area as an HTML table of two columns, one step per cell,
 * showing the step's path and its item count. getView splits the step array into two halves and
 * pairs step i with step i+half in each row, calling getStepInfoColumn for every filled cell. Each
 * cell colours its count green or red depending on whether the current user performs that step or
 * the whole area. For performers, the count and the path become submit controls of an
 * EditColAreaItemsWA, but only when the step holds items or is flagged. Cell rendering reads the
 * username from the context given to the constructor.
 */
package calrenor.view;

import austin.context.AustinContext;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webactions.gen.EditColAreaItemsWA;

import calrenor.common.steps.AbstractStep;

public class ColAreaStepsTable
{
	protected int _colAreaId;
	protected boolean _isUserPerformerForColArea;
	protected AustinContext _ctx;
	
	/**
	 * Encodes the five HTML-special characters, so step text can sit in element bodies and in
	 * attributes quoted with either ' or ". A null input is returned as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;");  break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Expected layout of step: 0 id, 1 path, 2 passed to checkStepId, 3 type, 4 description (falls
	 * back to the path), 5 flag ("Y" means set), 6 item count (defaults to 0).
	 */
	private final String getStepInfoColumn(String[] step) {
		String stepId   = step[0];	
		String stepPath = step[1];
		String stepDescription = StringUtils.checkString(step[4], stepPath);
		int itemsInCurrentStep = StringUtils.checkInt(step[6], 0);
		
		Checks.checkStepId(step[2]);
		boolean stepFlag = step[5].equals("Y");
		int step_id = Checks.checkStepId(stepId);
		boolean stepIsDefault = false;
		
		// colorize the step based on whether you are the performer for 
		// a step or not 
		String oColor = "";
		String cColor = "";
		
		boolean turnColorOn = false;
			
		int userIsPerformer = 0;
		// If the performer lookup throws, the stack trace is printed and an empty string is
		// returned, so that row gets no cell at this position.
		try {	
			userIsPerformer = 
				(AbstractStep.isUserPerformer(_ctx, _ctx.getSecurityContext().getUsername(), step_id) || 
				 ( _isUserPerformerForColArea == true ))? 1 : 0 ;
		} 
		catch(Exception iex) { iex.printStackTrace(); return ""; }
					
		// Colour is applied only when the step has items or is flagged. For example, 0 items with
		// flag "N" gives plain uncoloured text.
		if ( (itemsInCurrentStep > 0) || stepFlag )
		{ 
			turnColorOn = true;
			oColor = (userIsPerformer == 1) 
				? "<font color=green>"
				: "<font color=red>";
		}
			
		cColor = turnColorOn ? "</font>" : "";
					
		EditColAreaItemsWA step_wa = new EditColAreaItemsWA(_ctx, this._colAreaId, step_id);
		
		String nItemsInStep = new StringBuffer().append(oColor).append(itemsInCurrentStep).append(cColor).toString();
		// The singular is chosen only for exactly one item: 0 gives "0 items", 1 gives "1 item", 2
		// gives "2 items".
		String nItemsInStepTitle = new StringBuffer().append(itemsInCurrentStep).append(' ').append(itemsInCurrentStep <= 1 && itemsInCurrentStep != 0 ? "item" : "items")
							.append(" in step '").append(escapeHtml(stepPath)).append('\'').toString();
		
		String stepPathCopy = escapeHtml(stepPath);
		// Wrapping happens only when colouring is on, because turnColorOn is already true whenever
		// stepFlag is.
		if ( userIsPerformer == 1 )				
		{	
			if ( turnColorOn || stepFlag )
			{
				nItemsInStep	= step_wa.getSubmit(nItemsInStep);
				stepPathCopy	= step_wa.getSubmit(stepPathCopy);
			}
		}
					
		nItemsInStep = new StringBuffer("<map title=\"").append(nItemsInStepTitle).append("\">")
			.append(nItemsInStep).append("</map>").toString();
		
		// The hint lines are separated by newlines and end up in a single-quoted attribute, which
		// escapeHtml keeps intact by encoding '.
		StringBuffer title = new StringBuffer("");
		title.append(new StringBuffer("Path: ").append(escapeHtml(step[1])).toString());

		title.append(new StringBuffer("\nDesc: ").append(escapeHtml(stepDescription)).toString() );		

		title.append(new StringBuffer("\nType: ").append(escapeHtml(step[3].toLowerCase())).toString());
		
		// Use map to display a hint with the relative info of each step

		stepPathCopy = new StringBuffer("<map title='").append(title.toString()).append("'>")
			.append(stepPathCopy).append("</map>").toString();
						
		String sTableColAreaHdr = "<table style='table-layout:fixed' border=0 cellpadding=2 cellspacing=0>";
		sTableColAreaHdr 	+= "<tr><td align='left' valign='top'>";
		String sTableColAreaHdr2 = "</td><td align='right' valign='top' nowrap>";
		String sTableColAreaHdr3 = "&nbsp;&nbsp;</td><tr></table>";			
		
		String step_info_html = sTableColAreaHdr +stepPathCopy+ sTableColAreaHdr2 +nItemsInStep+ sTableColAreaHdr3;
		
		return new StringBuffer("<td nowrap align=left style='border-right:1px solid #646464' width='50%'>").append(step_info_html)
					.append("</td>").toString();
	}

	private final String getEmptyStepInfoColumn()
	{
		return "<td nowrap align=middle style='width=50%'>-</td>";
	}
	
	/**
	 * 
	 * @param stepsForThisColArea - each element describes one step (id, path, type, description, item count, ...)
	 * @return the html table view of this array
	 */
	public String getView(final String[][] stepsForThisColArea) 
	{	
		// Null or empty input yields an empty string, not an empty table.
		if(stepsForThisColArea == null || stepsForThisColArea.length == 0)
			return "";
						
		// the HTML code
		String html = "";
		
		int len = stepsForThisColArea.length;								
		boolean evenLen = false;
		int itemsInHalfOfTableArea = 0;
		// With len=5, half=3 and the rows pair 0/3, 1/4 and 2/placeholder. With len=4, half=2 and
		// the rows pair 0/2 and 1/3.
		if ( len%2 == 0 )
		{
			itemsInHalfOfTableArea 	= len / 2;
			evenLen 			= true;
		}	
		else		
			itemsInHalfOfTableArea = len/2 + 1;	
														
		html = "<table style='table-layout:fixed; border:1px solid #646464;' border=0 cellpadding=0 cellspacing=0 width=300 bgcolor='f2f2f2'>"; 	
		for (int c_idx = 0; c_idx < itemsInHalfOfTableArea; c_idx++)
		{							
			String leftColumn = getStepInfoColumn(stepsForThisColArea[c_idx]);
			// Only the last row of an odd-length array takes the dash placeholder on the right.
			String rightColumn = ( c_idx == (itemsInHalfOfTableArea - 1) && 
				       (evenLen == false)) ? getEmptyStepInfoColumn() : 
									     getStepInfoColumn(stepsForThisColArea[c_idx + itemsInHalfOfTableArea]);
																		
			html = new StringBuffer().append(html).append("<tr>").append(leftColumn).append(rightColumn).append("</tr>").toString();
		}					
		html = new StringBuffer().append(html).append("</table>").toString();
    	html = new StringBuffer().append(html).append("</div>").toString();
		return html;
	}
	
	private final void initFields()
	{
		_colAreaId 			= -1;
		_isUserPerformerForColArea = false;
		_ctx 				= null;
	}
	
	/**
	 * The fields are reset first, then assigned. ctx must be non-null for getView, since each cell
	 * queries its security context.
	 */
	public ColAreaStepsTable(AustinContext ctx, int colAreaId,
							 boolean isUserPerformerForColArea)
	{
		initFields();
		_ctx				= ctx;
		_colAreaId 			= colAreaId;
		_isUserPerformerForColArea = isUserPerformerForColArea;
	}
}
