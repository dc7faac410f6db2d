/*
 * Detects repeated values in an int array and reports which values repeat. A nested JUnit case
 * checks null, empty, unique and duplicate inputs.
 */
package austin.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import junit.framework.Assert;
import junit.framework.TestCase;

public class CheckUtils {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/CheckUtils.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	/**
	 * Sorts a copy so equal values sit side by side, leaving the caller's array unchanged. A null
	 * array returns true and leaves s untouched, and s is only written when a duplicate exists.
	 */
	public static boolean checkUnique (int[] ia, Set s) {

		boolean result = true;

		if (ia != null) {

            int [] iac = new int[ia.length];
            System.arraycopy (ia, 0, iac, 0, ia.length);

            // having made a replica copy, sort it out ...
		    Arrays.sort(iac);

			int previous = 0;
			for (int i=0,j=(iac.length);i<j;i++) {

				int elem = iac[i];

				// The i != 0 guard keeps a leading 0 from matching the initial previous of 0. A
				// value seen three times is added twice, but the set keeps one entry. For
				// {55,2,0,22,55,0}, the sorted copy {0,0,2,22,55,55} yields s = {0, 55}.
				if (i != 0 && (elem == previous)) {

					// a duplicate found
					s.add(new Integer(elem));
					result = false;
				}
				previous = elem;
			}
		}
			
		return result;
    }
	//------------------------------------------------------
	public static class UnitTest01 extends TestCase {

		public UnitTest01 (String name) { super(name); }

		//------------
		public void testCheckUniqueIntArray () {

			// test 0
			Set s = new HashSet();
			Assert.assertTrue(CheckUtils.checkUnique(null,s));
			Assert.assertEquals(s.size(),0);
			s.clear();

			// test 1
			Assert.assertTrue(CheckUtils.checkUnique(new int[0],s));
			Assert.assertEquals(s.size(),0);
			s.clear();

			// test 2
			Assert.assertTrue(CheckUtils.checkUnique(new int[] {1,2,3,22,55},s));
			Assert.assertEquals(s.size(),0);
			s.clear();

			// test 3
			Assert.assertTrue(!CheckUtils.checkUnique(new int[] {55,2,3,22,55},s));
			Assert.assertEquals(s.size(),1);
			s.clear();

			// test 4
			Assert.assertTrue(!CheckUtils.checkUnique(new int[] {55,2,55,22,55},s));
			Assert.assertEquals(s.size(),1);
			s.clear();

			// test 5
			Assert.assertTrue(!CheckUtils.checkUnique(new int[] {55,2,0,22,55,0},s));
			Assert.assertEquals(s.size(),2);
			s.clear();

		}
		//------------
	}
	//------------------------------------------------------
}
