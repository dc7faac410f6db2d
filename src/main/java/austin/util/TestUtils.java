/*
 * Parses command-line style arguments into a map of names to values, with a small main that prints
 * the result.
 */
package austin.util;

import java.util.HashMap;

public class TestUtils {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/TestUtils.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	public static HashMap parseInputParameters(String args[]) {
		int position, eqPosition, hyphenCount;
		HashMap parms = new HashMap();

		for (int i = 0; i < args.length; i++) {
			hyphenCount = 0;
			// Splitting happens at the first '=', so "--a=b=c" gives a→"b=c", "-v" gives v→null
			// and "x=" gives x→""; with no '=' the split point is taken as one past the end.
			position = args[i].indexOf("=");
			if (position < 0) {
				position = args[i].length();
			}
			eqPosition = position;
			// skip the leading hyphens of the parameter name
			while (Character.compare(args[i].charAt(hyphenCount), '-') == 0) {
				hyphenCount++;
			}
			if (eqPosition == args[i].length()) {
				parms.put(args[i].substring(hyphenCount), null);
			}
			else {
				String value = args[i].substring(eqPosition + 1);
				String ky = args[i].substring(hyphenCount, eqPosition);
				parms.put(ky, value); // allow empty values
			}
		}

		return (parms);
	}

	/**
	 * Prints the message framed by dashes and ends the JVM with status 1.
	 */
	public static void leave(String errMsg) {
		System.out.println(" -- " + errMsg + " -- ");
		System.exit(1);
	}

	public static void main(String[] args) {
		System.out.println(TestUtils.parseInputParameters(args));
	}

}
