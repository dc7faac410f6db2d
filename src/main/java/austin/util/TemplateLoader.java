/*
 * Turns the template elements of an XML file into MessageFormat objects, keyed by each element's
 * name attribute, after converting their text with makeMessageFormatTemplate.
 */
package austin.util;

import java.text.MessageFormat;
import java.util.HashMap;

import org.w3c.dom.Document;

public class TemplateLoader {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/TemplateLoader.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	public static HashMap loadTemplates(String templateFile) throws Exception {
		HashMap templateMap = new HashMap();
		AustinReader rdr = new AustinReader(templateFile);
		Document doc = XMLUtils.read(rdr, false);
		AustinNode austinDoc = new AustinNode(doc.getDocumentElement());
		AustinNode[] currTemplates = austinDoc.getNodes("template");
		// A repeated name replaces the earlier template, and a file with no template elements
		// yields an empty map.
		for (int i = 0; i < currTemplates.length; i++) {
			templateMap.put(
				currTemplates[i].getValue("@name"),
				new MessageFormat(makeMessageFormatTemplate(currTemplates[i].getValue())));
		}
		return templateMap;

	} // end of method loadTemplates

	private static final String makeMessageFormatTemplate(String src) {
		// Order matters: literal braces are quoted before [[ and ]] become placeholder braces, so
		// "Hi [[0]] {x}" becomes "Hi {0} '{'x'}'"; the CDATA end marker is restored last so its ]]
		// is not turned into a brace.
		src =
			StringUtils.replaceString(
				StringUtils.replaceString(
					StringUtils.replaceString(
						StringUtils.replaceString(
							StringUtils.replaceString(
								StringUtils.replaceString(src, "{", "'{'"),
								"}",
								"'}'"),
							"[[",
							"{"),
						"]]",
						"}"),
					"___START___CDATA___",
					"<![CDATA["),
				"___END___CDATA___",
				"]]>");

		return src;

	} // end of method makeMessageFormatTemplate

} // end of class TemplateLoader
