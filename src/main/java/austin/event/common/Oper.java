/*
 * Evaluates one comparison between two strings, picked by an operator code: codes 0 to 3 parse
 * both sides as doubles and compare them as numbers, code 4 tests whether the first contains the
 * second, and code 5 tests exact equality. A parse failure, a null argument or an unknown code
 * gives false instead of an exception.
 */
package austin.event.common;

public class Oper {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/common/Oper.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Labels are indexed by the same codes as the constants below, so "Equal to" is code 2.
	 */
	public static String[] Operations = { "Greater than", "Less than",
			"Equal to", "Not Equal To", "Contains", "Equals" };

	public static int[] IntOper = { 0, 1, 2, 3 };

	public static int[] StringOper = { 4, 5 };

	public static int INT_GREATER_THAN = 0;

	public static int INT_LESS_THAN = 1;

	public static int INT_EQUAL_TO = 2;

	public static int INT_NOT_EQUAL_TO = 3;

	public static int STR_CONTAINS = 4;

	public static int STR_EQUALS = 5;

	public static void main(String[] args) {
		Oper op = new Oper();

		// Prints true, since 149.99 parses as greater than 2.
		System.out.println(op.check("149.99", Oper.INT_GREATER_THAN, "2"));
	}

	// Make sure to send formatted strings
	public boolean check(String param1, int operator, String param2) {
		boolean retVal = false;
		// Any code outside 0 to 5 matches no case and returns false.
		switch (operator) {
		case 0:

			try {
				double D1 = Double.parseDouble(param1);
				double D2 = Double.parseDouble(param2);
				if (D1 > D2) {
					retVal = true;
				}
			} catch (Exception e) {
				retVal = false;
			}
			break;
		case 1:
			try {
				double D1 = Double.parseDouble(param1);
				double D2 = Double.parseDouble(param2);
				if (D1 < D2) {
					retVal = true;
				}
			} catch (Exception e) {
				retVal = false;
			}
			break;
		case 2:
			try {
				double D1 = Double.parseDouble(param1);
				double D2 = Double.parseDouble(param2);
				// "2" and "2.0" both parse to 2.0, so they compare equal.
				if (D1 == D2)
					retVal = true;
			} catch (Exception e) {
				retVal = false;
			}
			break;
		case 3:
			try {
				double D1 = Double.parseDouble(param1);
				double D2 = Double.parseDouble(param2);
				if (D1 != D2)
					retVal = true;
			} catch (Exception e) {
				retVal = false;
			}
			break;
		case 4:
			try {
				// An empty param2 matches any non-null param1, because indexOf of an empty string
				// returns 0.
				int test = param1.indexOf(param2);
				if (test >= 0) {
					retVal = true;
				}
			} catch (Exception e) {
				retVal = false;
			}
			break;
		case 5:

			try {
				// A null param1 throws, which is caught and gives false.
				retVal = param1.equals(param2);
			} catch (Exception e) {
				retVal = false;
			}
			break;
		}
		return retVal;
	}
}
