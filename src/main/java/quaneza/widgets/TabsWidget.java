/*
 * Renders a row or grid of clickable tabs as HTML tables, driven by two widget properties: a map
 * of labels keyed by the tab index as a string, and the selected tab index. `_init` seeds both
 * properties, and every later property change invalidates the widget so it is redrawn. `_render`
 * draws one table when the tabs fit the user's tabs-per-row setting, and otherwise draws one table
 * per row. Clicking an unselected tab writes its index into a hidden input and submits the form,
 * which is how the selection reaches the server on the next request.
 */
package quaneza.widgets;

import austin.enum_.gen.UserSettingEnum;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

import quaneza.interfaces.IWidget;

public class TabsWidget extends AbstractWidget {
	private static Logger logger = Logger.getLogger(TabsWidget.class.getName());

	/**
	 * Permette di ricavare l'indice del tab selezionato
	 */
	public static final IPropertyName PROPERTY_SELECTED_TAB_INDEX = new PropertyName("selectedTabIndex");

	/**
	 * Permette di assegnare le etichette ai tab
	 */
	public static final IPropertyName PROPERTY_TABS_LABELS = new PropertyName("hmTabsLabels");

	/**
	 * Starts with index -1, which matches no loop index in `_render`, so no tab is drawn as
	 * selected. The label map starts empty, so nothing renders until labels are supplied.
	 */
	protected void _init() throws Exception {
		setProperty(PROPERTY_SELECTED_TAB_INDEX, "-1");
		setProperty(PROPERTY_TABS_LABELS, new HashMap());
	}

	/**
	 * Any property change, whatever its name or flag, marks the widget for re-rendering.
	 */
	protected void _setProperty(IPropertyName pn, Object val, ISetPropertyFlag flag) throws Exception {
		invalidate();
	}

	protected void _render(java.io.Writer writer) throws Exception {
		// The map size is taken as the tab count, and labels are later looked up with the keys "0"
		// to "n-1". Keys outside that range are never read.
		HashMap hmTabsLabels = (HashMap) getProperty(PROPERTY_TABS_LABELS);
		int nbTabs = 0;
		if (hmTabsLabels != null) {
			nbTabs = hmTabsLabels.size();
		}

		if (nbTabs == 0) {
			return;
		}
		// The selected index is read once here and compared with each loop index below.
		int nSelectedTabIndex = getPropertyAsInt(PROPERTY_SELECTED_TAB_INDEX);
		// Falls back to 7 tabs per row when the user setting cannot be read as an int.
		int nbTabsByRow = StringUtils.checkInt(this.m_ctx.getSecurityContext()
				.getUserSettingValue(UserSettingEnum.TABS_PER_ROW_ENUM.db, "DEFAULT_INSTANCE"), 7);

		// For example, with 7 per row, 1 to 7 tabs take this single-row branch and 8 or more take
		// the multi-row branch.
		if (nbTabs < (nbTabsByRow + 1)) {
			writer
					.write("<table width='100%' height='2' border='0' cellspacing='0' cellpadding='0' bgcolor='#ffffff'><tr><td>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='2' height='2'></td></tr></table>");
			writer
					.write("<table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'>");
			writer.write("<tr>");
			// Each tab writes a left separator cell, then a label cell, and the last tab also
			// writes a right cap cell.
			for (int i = 0; i < nbTabs; i++) {
				writer
						.write("<td rowspan='4' width='6' height='19' align='left'>");
				String sColorInfo = "";
				// The separator image depends on the neighbours. The first tab gets a left cap,
				// the selected tab gets the unselected-to-selected joint, and the tab right after
				// the selected one gets the selected-to-unselected joint. Joints are 10 px wide,
				// while plain separators are 7 px.
				if (nSelectedTabIndex == i) {
					sColorInfo = "bgcolor='#c1ccde' background='/locales/en_US/images/hpdemo/tab_selected_background.gif'";
					if (i == 0) {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_leftcap_selected.gif' width='6' height='19'>");
					} else {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_unselected_selected.gif' width='10' height='19'>");
					}
				} else {
					sColorInfo = "background='/locales/en_US/images/hpdemo/tab_unselected_background.gif'";
					if (i == 0) {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_leftcap_unselected.gif' width='6' height='19'>");
					} else {
						if (nSelectedTabIndex == (i - 1)) {
							writer
									.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_selected_unselected.gif' width='10' height='19'>");
						} else {
							writer
									.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_unselected_unselected.gif' width='7' height='19'>");
						}
					}
				}
				writer.write("</td>");
				// The string key must match how callers filled the map, for example tab 2 is read
				// from key "2".
				String sTabLabel = (String) hmTabsLabels.get(i + "");
				if (nSelectedTabIndex == i) {
					//This case is used for the selected tab
					writer
							.write("<td nowrap rowspan='4' height='19' align='left' " + sColorInfo
									+ ">&nbsp;");
					writer.write("<font color='#000000' size=2>");
				} else {
					//This case is used for an unselected tab: clicking it selects it and submits the form
					String sTarget = buildTopWidgetId();
					// The focus handler records this widget's top-level id in the client-side
					// renderer state before the click handler runs.
					String sOnFocus = " onfocus=\"g_rend.m_sBackupElementName = '"
							+ sTarget
							+ "'; g_rend.m_sActiveElementName = ' ' \"";
					writer
							.write("<td nowrap style='cursor:hand' onclick=\" setEltValue('"
									+ computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX)
									+ "', 'value', '"
									+ i
									+ "'); submitForm();\""
									+ sOnFocus
									+ " rowspan='4' height='19' align='left' " + sColorInfo + ">&nbsp;");
					writer.write("<font color='#ffffff' size=1>");
				}
				// Registers the label with a callback that does the same as clicking: it stores
				// index `i` in the hidden input and submits. The label is escaped for a JS string
				// literal, and it is HTML-escaped separately for display.
				writer.write("<script>" + "registerTab('"
						+ StringUtils.escapeForJS(sTabLabel)
						+ "',function() {setEltValue('"
						+ computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX) + "', 'value', '"
						+ i + "'); submitForm();    });</script>");
				writer.write("<b>");
				writer.write(escapeHtml(sTabLabel));
				writer.write("</b>");
				writer.write("</font>");
				writer.write("&nbsp;</td>");

				// Only the last tab closes the strip with a right cap, drawn in the selected style
				// when that tab is selected.
				if (i == (nbTabs - 1)) {
					writer
							.write("<td rowspan='4' width='6' height='19' align='left'>");
					if (nSelectedTabIndex == i) {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_rightcap_selected.gif' width='6' height='19'>");
					} else {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_rightcap_unselected.gif' width='6' height='19'>");
					}
					writer.write("</td>");
				}
			}
			// After the tabs, the subclass corner hook cell and a full-width filler cell take up
			// the rest of the row.
			writer
					.write("<td height='16' bgcolor='#ffffff'>");
			renderRightCorner(writer);
			writer.write("</td>");
			writer
					.write("<td height='16' bgcolor='#ffffff' width='100%'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='16'></td>");
			writer
					.write("<td rowspan='4' width='2' height='19' align='right'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_end.gif' width='2' height='19'></td>");
			writer.write("</tr>");
			// Three 1 px rows under the tabs form the bottom border; colspan 3 spans the corner,
			// filler and end cells.
			writer.write("<tr> ");
			writer
					.write("<td colspan='3' height='1' bgcolor='#7992B1'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
			writer.write("</tr>");
			writer.write("<tr> ");
			writer
					.write("<td colspan='3' height='1' bgcolor='#c1ccde'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
			writer.write("</tr>");
			writer.write("<tr> ");
			writer
					.write("<td colspan='3' height='1' bgcolor='#c1ccde'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
			writer.write("</tr>");
			writer.write("</table>");
		} else {
			// The multi-row branch uses the same outer frame, but it closes and reopens the tab
			// table at each row boundary.
			writer
					.write("<table width='100%' height='2' border='0' cellspacing='0' cellpadding='0' bgcolor='#ffffff'><tr><td>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='2' height='2'></td></tr></table>");
			writer
					.write("<table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'>");
			writer.write("<tr>");
			// Zero-based index of the last row, for example 10 tabs at 7 per row give (10-1)/7 =
			// 1, so tabs 0 to 6 go in row 0 and tabs 7 to 9 in row 1.
			int lastRow = (nbTabs - 1) / nbTabsByRow;
			int currentRow = 0;
			for (int i = 0; i < nbTabs; i++) {
				// The row counter advances on the first tab of each new row, for example i = 7 or
				// i = 14 with 7 per row.
				if (i != 0 && i % nbTabsByRow == 0) {
					currentRow++;
				}

				// These flags pick the image suffix and background variant for every cell in the
				// current row.
				boolean isLastRowCase = false;
				boolean isFirstRowCase = false;

				if (lastRow == currentRow) {
					isLastRowCase = true;
				}

				if (currentRow == 0) {
					isFirstRowCase = true;
				}

				// At a row boundary, the previous row is finished off and closed, and a fresh
				// table is opened for this row.
				if (i != 0 && i % nbTabsByRow == 0) {
					// The corner hook and the plain white filler are used only when closing the
					// first row. Later rows get the textured filler.
					if (currentRow == 1) {
						writer
								.write("<td height='16' bgcolor='#ffffff'>");
						renderRightCorner(writer);
						writer.write("</td>");
					}

					if (currentRow == 1) {
						writer
								.write("<td height='16' bgcolor='#ffffff' width='100%'>");
					} else {
						writer
								.write("<td height='16' width='100%' background='/locales/en_US/images/hpdemo/tab_end_back_2row.gif'>");
					}

					writer
							.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='16'></td>");
					writer
							.write("<td rowspan='4' width='2' height='19' align='right'>");
					// Picks the end image for the row being closed: tab_end_1row for the first
					// row, tab_end_2row for later ones.
					writer
							.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_end_"
									+ ((currentRow == 1) ? "1" : "2") + "row.gif' width='2' height='19'></td>");
					writer.write("</tr>");
					writer.write("<tr> ");
					writer.write("<td colspan='2' height='1' bgcolor='#627792'>");
					writer
							.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
					writer.write("</tr>");
					writer.write("<tr> ");
					writer.write("<td colspan='2' height='1' bgcolor='#4a627f'>");
					writer
							.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
					writer.write("</tr>");
					writer.write("<tr> ");
					writer.write("<td colspan='2' height='1' bgcolor='#3a5372'>");
					writer
							.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
					writer.write("</tr>");
					writer.write("</table>");
					writer
							.write("<table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'>");
					writer.write("<tr>");
				}

				writer
						.write("<td rowspan='4' width='6' height='19' align='left'>");

				String sColorInfo = "";
				String sImageInfo = null;
				// The suffix is "1" for the first row, "2" for the last row, and "m" for rows in
				// between. With exactly two rows the second row gets "2".
				if (isFirstRowCase) {
					sImageInfo = "1";
				} else {
					if (isLastRowCase) {
						sImageInfo = "2";
					} else {
						sImageInfo = "m";
					}
				}

				// The selected background uses the "1row" variant unless the tab is in the last
				// row, so middle rows share the first-row background.
				if (nSelectedTabIndex == i) {
					sColorInfo = "bgcolor='#c1ccde' background='/locales/en_US/images/hpdemo/tab_selected_background_"
							+ ((!isLastRowCase) ? "1" : "2") + "row.gif'";
					// A tab that starts a row gets a left cap instead of a joint, since it has no
					// left neighbour on the same row.
					if (((i == 0) || (i % nbTabsByRow == 0))) {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_leftcap_selected_"
										+ sImageInfo + "row.gif' width='6' height='19'>");
					} else {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_unselected_selected_"
										+ sImageInfo + "row.gif' width='10' height='19'>");
					}
				} else {
					sColorInfo = "background='/locales/en_US/images/hpdemo/tab_unselected_background_"
							+ sImageInfo
							+ "row.gif'";
					if (((i == 0) || (i % nbTabsByRow == 0))) {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_leftcap_unselected_"
										+ sImageInfo + "row.gif' width='6' height='19'>");
					} else {
						// A joint after a tab that starts a row is still chosen by comparing with
						// i-1, the last tab of the previous row.
						if (nSelectedTabIndex == (i - 1)) {
							writer
									.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_selected_unselected_"
											+ sImageInfo + "row.gif' width='10' height='19'>");
						} else {
							writer
									.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_unselected_unselected_"
											+ sImageInfo + "row.gif' width='7' height='19'>");
						}
					}
				}
				writer.write("</td>");
				// As in the single-row case, a missing key gives a null label.
				String sTabLabel = (String) hmTabsLabels.get(i + "");
				if (nSelectedTabIndex == i) {
					//This case is used for the selected tab
					writer
							.write("<td nowrap rowspan='4' height='19' align='left' " + sColorInfo
									+ ">&nbsp;");
					writer.write("<font color='#000000' size=2>");
				} else {
					//This case is used for an unselected tab: clicking it selects it and submits the form
					String sTarget = buildTopWidgetId();
					String sOnFocus = " onfocus=\"g_rend.m_sBackupElementName = '"
							+ sTarget
							+ "'; g_rend.m_sBackupElementName = ' '; g_rend.m_sActiveElementName = ' ' \"";
					// Same click contract as the single-row case: it sets the hidden input to `i`
					// and submits the form.
					writer
							.write("<td nowrap style='cursor:hand' onclick=\"  setEltValue('"
									+ computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX)
									+ "', 'value', '"
									+ i
									+ "'); submitForm();\""
									+ sOnFocus
									+ " rowspan='4' height='19' align='left' " + sColorInfo + ">&nbsp;");
					writer.write("<font color='#ffffff' size=1>");
				}
				writer.write("<script>" + "registerTab('"
						+ StringUtils.escapeForJS(sTabLabel)
						+ "',function() {setEltValue('"
						+ computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX) + "', 'value', '"
						+ i + "'); submitForm();    });</script>");
				writer.write("<b>");
				writer.write(escapeHtml(sTabLabel));
				writer.write("</b>");
				writer.write("</font>");
				writer.write("&nbsp;</td>");

				// right cap at the end of each row and after the last tab
				if ((((i % nbTabsByRow) == (nbTabsByRow - 1)) || (i == (nbTabs - 1)))) {
					// A right cap closes each full row (i % perRow == perRow-1) and also the
					// final, possibly partial, row.
					writer
							.write("<td rowspan='4' width='6' height='19' align='left'>");
					if (nSelectedTabIndex == i) {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_rightcap_selected_"
										+ sImageInfo + "row.gif' width='6' height='19'>");
					} else {
						writer
								.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_rightcap_unselected_"
										+ sImageInfo + "row.gif' width='6' height='19'>");
					}
					writer.write("</td>");
				}
			}
			// The final row always ends with the two-row filler and end images, because this
			// branch only runs with at least two rows.
			writer
					.write("<td height='16' width='100%' background='/locales/en_US/images/hpdemo/tab_end_back_2row.gif'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='16'></td>");
			writer
					.write("<td rowspan='4' width='2' height='19' align='right'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/tab_end_2row.gif' width='2' height='19'></td>");
			writer.write("</tr>");
			writer.write("<tr> ");
			writer.write("<td height='1' bgcolor='#7992b1'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
			writer.write("</tr>");
			writer.write("<tr> ");
			writer.write("<td height='1' bgcolor='#c1ccde'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
			writer.write("</tr>");
			writer.write("<tr> ");
			writer.write("<td height='1' bgcolor='#c1ccde'>");
			writer
					.write("<img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
			writer.write("</tr>");
			writer.write("</table>");
		}
		//Hidden input holding the selected tab index, sent with the form submission
		writer.write("<input type=\"hidden\" name=\"" + computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX) + "\" value=\"" + escapeHtml(getPropertyAsString(PROPERTY_SELECTED_TAB_INDEX)) + "\">");
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies the rest unchanged, for
	 * example `A&"B` becomes `A&amp;&quot;B`. Null comes back as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Hook for subclasses to draw content next to the first tab row. By default it writes nothing,
	 * so the cell stays empty.
	 */
	protected void renderRightCorner(Writer writer) throws Exception {
	}
}
