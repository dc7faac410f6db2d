/*
 * Command-line filter that reads an XML document from standard input, removes every element whose
 * name follows a -s argument, and writes the document to standard output. main walks the arguments
 * in pairs and calls remEleHavingName, which starts the recursive strip at the root element; usage
 * prints the help text to standard error.
 */
package austin.util;

import austin.error.AustinException;

import java.io.PrintWriter;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLFormater {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/XMLFormater.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Expects doc to come from STDIN<br> 
	 * return doc to stdout <br>
	 */
	public static void main(String args[]) throws AustinException {
		LinkedList elementNamesToRemove = new LinkedList();

		if (args.length % 2 != 0) {
			XMLFormater.usage();
		}

		try {
			Document doc = XMLUtils.read(new AustinReader(System.in), false);
			// Each -s consumes the next argument as the element name, so "-s a -s b" strips a and
			// then b; any other argument prints the usage text.
			for (int j = 0; j < args.length; ++j) {
				if (args[j].equals("-s")) {
					j++;
					XMLFormater.remEleHavingName(doc, args[j]);
				}
				else {
					XMLFormater.usage();
				}
			}
			XMLUtils.write(doc, new PrintWriter(System.out));
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		}
	} // end of method main

	/**
	 * Print usage information to stderr <br>
	 */
	public static void usage() {
		String nl = System.getProperty("line.separator");
		System.err.println(
			"Usage: java austin.util.XMLFormater [-s nameOfElementToStrip]*"
				+ nl
				+ "       -s: specify the name of an element to strip from the processed document"
				+ nl
				+ nl
				+ "Desc:  Simple XML document formatting utility. Formats the xml document received on STDIN "
				+ nl
				+ "       and outputs the result to STDOUT, striping specified elements from the document.");
	} // end of method usage

	/**
	 * Returns the number of elements removed; the root element itself is only searched, never
	 * removed.
	 */
	public static int remEleHavingName(final Document doc, final String elementName) {
		return (XMLFormater.strip(doc.getDocumentElement(), elementName));
	}

	private final static int strip(Element parent, final String elementName) {
		int hits = 0;
		NodeList childNodes = parent.getChildNodes();
		try {
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node nTest = childNodes.item(i);
				if (nTest instanceof Element) {
					// A matching element is removed along with its whole subtree and counts once;
					// only elements that do not match are searched further.
					if (nTest.getNodeName().equals(elementName)) {
						parent.removeChild(nTest);
						// the node list is live, so the next sibling now sits at index i
						i--;
						hits++;
					}
					else {
						hits += XMLFormater.strip((Element) nTest, elementName);
					}
				}
			}
			return hits;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException();
		}
	}
} // end of class XMLFormater
