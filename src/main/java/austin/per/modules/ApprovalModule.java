/*
 * Renders an HTML panel of approval requests for the current user and company: those waiting on
 * this user's decision and those this user submitted. Both lists are loaded up front. An empty
 * list yields a short notice, and the non-empty lists share one table with a header row per
 * section. Each row's status button posts the request id through a hidden form to the request
 * detail page, carrying a back link to this module.
 */
package austin.per.modules;

import austin.context.AustinContext;
import austin.enum_.gen.RequestStatusEnum;
import austin.gendb.GenAppReqRequest;
import austin.gendb.GenAppReqRequestTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.selectBeans.BackLink;
import austin.util.Checks;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import bravivel.common.ModuleTools;
import bravivel.common.UserModule;

public class ApprovalModule implements UserModule
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/per/modules/ApprovalModule.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	public String getParamFormHTML(AustinContext c, String paramName, HashMap paramsToParentModule)
	{
		return "";
	}

	public String getModuleHTML(HttpServletRequest request, AustinContext c, HashMap paramsToParentModule)
	{
		int row;
		StringBuffer otext = new StringBuffer(5000);
		boolean pendingReqsForApproval;
		boolean pendingReqsSubmitted;

		otext.append("");
		try
		{
			// Any exception from reading these parameters lands in the catch at the end and is
			// shown as the error message.
			int subMenu = Integer.parseInt(ModuleTools.getParamVal(paramsToParentModule, "__subMenu__", "1"));
			int user_id = Checks.checkUserId(ModuleTools.getParamVal(paramsToParentModule, "__user_id__", "default"));
			int cmp_id = Checks.checkCompanyId(ModuleTools.getParamVal(paramsToParentModule, "__effCmpId__", "default"));

			// The first list holds requests awaiting this user's approval; the second holds
			// requests this user made.
			GenAppReqRequest[] ggrrs = GenAppReqRequestTable.getByApprover(c, user_id, cmp_id);

			GenAppReqRequest[] asker_grrs = GenAppReqRequestTable.getByRequester(c, user_id, cmp_id);

			pendingReqsForApproval = (ggrrs.length != 0);
			pendingReqsSubmitted = (asker_grrs.length != 0);

			// Each empty list gets its notice first. When both are empty, only the two notices are
			// printed, and no table or form follows.
			if (pendingReqsForApproval == false || pendingReqsSubmitted
					== false)
			{
				if (pendingReqsForApproval == false)
				{
					otext.append("&nbsp;&nbsp; No requests waiting for your approval.<br>");
				}
				if (pendingReqsSubmitted == false)
				{
					otext.append("&nbsp;&nbsp; No submitted requests.<br>");
				}
			}

			if (pendingReqsForApproval == true || pendingReqsSubmitted
					== true)
			{
				// The back link points to this module's sub menu and is written into the edit form
				// below.
				BackLink bl = new BackLink(request)
						.addNewLink(Tools.getURL(c, subMenu), " Approval Module", "");

				// script
				otext.append("<script language='JavaScript'>\n"
						+ "function submitEditRequestForm(request_id)\n"
						+ "{\n"
						+ "    var f = document.edit_request_form;\n"
						+ "    f.request_id.value = request_id;\n"
						+ "    f.submit();\n"
						+ "    return true;\n"
						+ "}\n"
						+ "</script>\n");

				// build the table
				String[] cols = new String[4 /* 1 + 1 + 1 + 1 status */];

				// No column headers are passed here; each section adds its own header row through
				// addHeader after startTable.
				TableBean table = new TableBean(request, c, subMenu, null, cols.length,
						null, null);

				table.startTable(false);
				if (pendingReqsForApproval == true)
				{
					String[] table_headers1 =
					{
						"Requests waiting for your approval",
						"Requester", "Submitted on", "Status"};
					table.addHeader(table_headers1);

					// fill in the page
					for (row = 0; row < ggrrs.length; row++)
					{
						GenAppReqRequest grr = ggrrs[row];

						cols[0] = htmlEncode(grr.getRequestTxt());
						cols[1] = UtilBean.displayUser(c, grr.getRequesterId());
						// A request without a date shows N/A.
						if (grr.getRequestDate() != null)
						{
							cols[2] = c.getDateContext().
								formatJava4HtmlDate(grr.getRequestDate());
						}
						else
						{
							cols[2] = "N/A";
						}
						// The button fills request_id and submits edit_request_form, returning
						// false so the click does nothing else.
						String onclick = "onclick='submitEditRequestForm(" + grr.getId() + "); return false'";
						cols[3] = UtilBean.getSubmitButtonJS(c,
								getStatusImage(c, RequestStatusEnum.getEnumFromDbName(
										grr.getStatus())), onclick, true);
						table.addRow(cols);
					}
				}

				if (pendingReqsSubmitted == true)
				{
					// The second header is added only before the first row shown. If every
					// submitted request is a self-request, there is no header and no row, and
					// since the list was non-empty, no notice either.
					boolean insert_headers = true;
					for (row = 0; row < asker_grrs.length; row++)
					{
						GenAppReqRequest grr = asker_grrs[row];

						// Requests whose approver and requester are the same user are left out of
						// this section.
						if (grr.getApproverId() == grr.getRequesterId())
						{   // skip self-requests
							continue;
						}

						if (insert_headers == true)
						{
							String[] table_headers2 =
							{
								"Submitted Requests",
								"Approver", "Submitted on", "Status"};
							table.addHeader(table_headers2);
							insert_headers = false;
						}

						cols[0] = htmlEncode(grr.getRequestTxt());
						cols[1] = UtilBean.displayUser(c, grr.getApproverId());
						if (grr.getRequestDate() != null)
						{
							cols[2] = c.getDateContext().
								formatJava4HtmlDate(grr.getRequestDate());
						}
						else
						{
							cols[2] = "N/A";
						}
						String onclick = "onclick='submitEditRequestForm(" + grr.getId() + "); return false'";
						cols[3] = UtilBean.getSubmitButtonJS(c,
								getStatusImage(c, RequestStatusEnum.getEnumFromDbName(
										grr.getStatus())), onclick, true);
						table.addRow(cols);
					}
				}

				otext.append(table.displayTable());

				// Posts request_id with doit=get_by_id to the request detail page, together with
				// the back link's form content.
				otext.append("<form method=post name=edit_request_form "
						+ "action='" + Tools.getURL(c, ResourceList.PAGE_OBJ_REQUEST_DETAIL) + "'>\n"
						+ bl.getIntoForm()
						+ "\n<input type=hidden name=request_id>"
						+ "\n<input type=hidden name=doit value=get_by_id>\n"
						+ "</form>\n");
			}
		}
		catch (Exception ex)
		{
			otext.append(UtilBean.showError(c, "There was an error retrieving your requests for approval", ex));
		}
		return otext.toString();
	}

	public String getModuleName(AustinContext c, HashMap paramsToParentModule)
	{
		return "Approval Module";
	}

	public void cleanUpInstance(HashMap paramsToParentModule)
	{
	}

	/**
	 * Turns the five markup characters into entities; null stays null.
	 */
	private static String htmlEncode(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			switch (ch)
			{
				case '<' : sb.append("&lt;"); break;
				case '>' : sb.append("&gt;"); break;
				case '&' : sb.append("&amp;"); break;
				case '"' : sb.append("&quot;"); break;
				case '\'' : sb.append("&#39;"); break;
				default : sb.append(ch); break;
			}
		}
		return sb.toString();
	}

	/**
	 * Maps the status number to an icon. 0, 4 and 5 share the pending image, 3 gets the cancelled
	 * image and 2 the accept image. 1 and any unknown number get the reject image, so a status
	 * number of 7 shows as rejected.
	 */
	public static MessageBundle.Image getStatusImage(AustinContext c, RequestStatusEnum status)
	{
		MessageBundle.Image res;
		switch(status.num)
		{
			case 1 : // Rejected
				res = c.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_REJECT);
				break;
			case 2 : // Accepted
				res = c.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_ACCEPT);
				break;
			case 0 : // Pending
			case 4 : // Cancel Pending
			case 5 : // Delete Pending
				res = c.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_PENDING);
				break;
			case 3 : // Cancelled
				res = c.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_CANCELLED);
				break;
			default :
				res = c.getImage(ResourceList.CATALOG_IMAGE_WORKFLOW_REJECT);
				break;
		}
		return res;
	}
}
