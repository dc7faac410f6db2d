package austin.generate;

import austin.util.StringUtils;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  This class is used by GenLocale to produce a privileges file corresponding
 *  to the tree in the construct file.
 */
public class PrivilegeGenerator {

 private static final String cvsHeader =
  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/PrivilegeGenerator.java#9 $";
 private static final String cvsTagName =
  "$Name:  $";

/**
 * Generates the privilege entry for a layout tab, followed by the entries
 * for the layout pages below it.
 */
  public final static String processLayouts(Node node, int n, Hashtable hMainPagesIn) throws Exception {
		String privilege_prefix = "";

		Element emtab = (Element)node;
                String objname = "DEFAULT_LAYOUT_" + emtab.getAttribute("id");

		String title = emtab.getAttribute("name");
		String mainpage = emtab.getAttribute("mainpage");

		String appSureLabel = (new StringBuffer("n")).append(n).toString();
		String priv_str = (new StringBuffer(""+privilege_prefix)).append((new StringBuffer("<object_type name=\"")).append(GenLocale.formatName("page_obj",objname)).append("\" default=\"yes\">\n").append("  <desc><![CDATA[\n    ").append ((new StringBuffer("'")).append(title).append("' tab").toString()).append("\n  ]]>\n").append("  </desc>\n").append("  <action name=\"view\">\n").append("    <desc><![CDATA[\n      View ").append ((new StringBuffer("'")).append(title).append("' tab.\n").toString()).append("    ]]>\n").append("    </desc>\n").append("  </action>\n").append("</object_type>\n\n").toString()).toString();
		
		priv_str += generatePrivilegeXMLSubTree(node, 1, objname, hMainPagesIn);
		return priv_str;
	}

        public static final String generatePrivilegeXMLSubTree(Node parent, int parentDepth, String name, Hashtable hMainPagesIn) throws Exception {
		String priv_str = "";
		String tabs = "";
                String tab2 = "";
		ArrayList aDone = new ArrayList();

		NodeList nl = parent.getChildNodes();
		for(int i=0; i<parentDepth-1; i++) {
			tab2 = tabs;
			tabs = (new StringBuffer(""+tabs)).append("    ").toString();
		}

		for(int i=0; i<nl.getLength(); i++) {
			Node n = nl.item(i);
			// Going through all the layout pages.
			if(n instanceof Element && ((Element)n).getNodeName().equals("layout_page")) {
				Element emtab = (Element)hMainPagesIn.get(((Element)n).getAttribute("id"));
				String objname = emtab.getAttribute("id");
				objname = "" + GenLocale.formatName("page_obj",objname);
				GenLocale.formatName("page_obj",emtab.getAttribute("id"));
				String title = StringUtils.checkString(emtab.getAttribute("name"), emtab.getAttribute("title"));
				String s2 = emtab.getAttribute("austin_only");
				boolean bAustinOnly = false;
				if(s2!=null && s2.equals("yes")) bAustinOnly = true;

				title = (new StringBuffer("'")).append(title).append("' screen").toString();

				if(bAustinOnly) {
				priv_str = (new StringBuffer(""+priv_str)).append("\n").append("<object_type name=\"").append(objname).append("\" default=\"yes\" company_type=\"T\">\n").toString();
				} else {
				priv_str = (new StringBuffer(""+priv_str)).append("\n").append("<object_type name=\"").append(objname).append("\" default=\"yes\">\n").toString();
				}
				priv_str = (new StringBuffer(""+priv_str)).append("<desc><![CDATA[\n").toString();
				priv_str = (new StringBuffer(""+priv_str)).append("  ").append(title).append('\n').toString();
				priv_str = (new StringBuffer(""+priv_str)).append("]]>\n").toString();
				priv_str = (new StringBuffer(""+priv_str)).append("</desc>\n").toString();
				if(bAustinOnly) {
				priv_str = (new StringBuffer(""+priv_str)).append("  <action name=\"view\" company_type=\"T\">\n").toString();
				} else {
				priv_str = (new StringBuffer(""+priv_str)).append("  <action name=\"view\">\n").toString();
				}
				priv_str = (new StringBuffer(""+priv_str)).append("  <desc><![CDATA[\n").toString();
				priv_str = (new StringBuffer(""+priv_str)).append("    View ").append(title).append(" .\n").toString();
				priv_str = (new StringBuffer(""+priv_str)).append("  ]]>\n").toString();
				priv_str = (new StringBuffer(""+priv_str)).append("  </desc>\n").toString();
				priv_str = (new StringBuffer(""+priv_str)).append("  </action>\n").toString();
				priv_str = (new StringBuffer(""+priv_str)).append("</object_type>\n").toString();
				priv_str = (new StringBuffer(""+priv_str)).append(generatePrivilegeXMLSubTree(n, parentDepth+1, name, hMainPagesIn)).toString();
			}
		}
		return priv_str;
	}

	/**
	 * Appends an object_type entry for a page that is not reachable from the
	 * layout tree.
	 */
	private final static void addNewNonVisiblePrivilege(String id, String title, boolean bAustinOnly, StringBuffer noPriv_str) {
		String newobjname = GenLocale.formatName("page_obj",id);
		if(bAustinOnly) {
			noPriv_str.append(new StringBuffer("\n<object_type name=\"").append(newobjname).append("\" default=\"yes\" company_type=\"T\">\n").toString());
		} else {
			noPriv_str.append(new StringBuffer("\n<object_type name=\"").append(newobjname).append("\" default=\"yes\">\n").toString());
		}
		noPriv_str.append(new StringBuffer("<desc><![CDATA[\n  ").append(title).append("\n]]>\n").append("</desc>\n").toString());
		if(bAustinOnly) {
			noPriv_str.append("  <action name=\"view\" company_type=\"T\">\n");
		} else {
			noPriv_str.append("  <action name=\"view\">\n");
		}
		noPriv_str.append(new StringBuffer("  <desc><![CDATA[\n    View ").append(title).append(" .\n").append("  ]]>\n").append("  </desc>\n").append("  </action>\n").append("</object_type>\n").toString());
	}

        private final static void findNonVisiblePages(Hashtable hmPages, Node parent) throws Exception {
		ArrayList aDone = new ArrayList();
		// Every page reached from the tree is visible, so drop it from the table.
		hmPages.remove(((Element)parent).getAttribute("id"));
		NodeList nl = parent.getChildNodes();
		for(int i=0; i<nl.getLength(); i++) {
			Node n = nl.item(i);
			// Going through all the layout pages and top layout pages.
			if(n instanceof Element && (((Element)n).getNodeName().equals("layout_page") || ((Element)n).getNodeName().equals("top_layout_page"))) {
				findNonVisiblePages(hmPages, n);
			}
		}		
	}

	private final static void processNonVisiblePages(Hashtable hmPages, StringBuffer noPriv_str) {
		Enumeration eRemainingPages = hmPages.keys();
		while(eRemainingPages.hasMoreElements()) {
			String sKey = (String)eRemainingPages.nextElement();
			Element emtab = (Element)hmPages.get(sKey);
			String name = StringUtils.checkString(emtab.getAttribute("name"), emtab.getAttribute("desc"));
			if(name == null || name.equals("")) name = sKey;
			String title = (new StringBuffer("'")).append(name).append("' screen").toString();

			String austinOnly = emtab.getAttribute("austin_only");
			boolean bAustinOnly = false;
			if(austinOnly != null && austinOnly.equals("yes")) {
				bAustinOnly = true;
			}	
			addNewNonVisiblePrivilege(sKey, title, bAustinOnly, noPriv_str);
		}
	}

        public static final String privilegePrefix() {
		String privileges = "";
		privileges = "<!-- ===================================================== -->\n";
		privileges += "<!--  This file is generated by GenLocale!! DO NOT EDIT!!! -->\n";
		privileges += "<!--  This file is generated by GenLocale!! DO NOT EDIT!!! -->\n";
		privileges += "<!-- ===================================================== -->\n";
		privileges += "\n";
	
		return privileges;
		}
	
	/**  Writes the privilege file, adding entries for the pages that are not
	 * reachable from the layout tree.  The privileges output file resides in the
	 * source tree under the $TOP/src/main/java/austin/security/object_types directory.
	 */
	public final static void writePrivileges(Node retNode, Hashtable hmPages, StringBuffer noPriv_str) throws Exception {
		String privilegePrefix = "";

		String srTab = (new StringBuffer(""+GenLocale.TOP)).append("/src/main/java/austin/security/object_types/screens.xml").toString();

		// Remove the pages reachable from the tree; the rest get their own
		// privilege entries.
		findNonVisiblePages(hmPages, retNode);
		// This method appends to "noPriv_str", so no return value needed.
		processNonVisiblePages(hmPages, noPriv_str);

		System.out.println((new StringBuffer("generating ")).append(StringUtils.escapeTop(srTab)).toString());

		PrintStream outtab = new PrintStream(new FileOutputStream(srTab));
		outtab.print(noPriv_str);
	}
}
