/*
 * Character check that accepts code units below 0x100 and those from 0xFF60 to 0xFF9F, rejecting
 * all others; for example, 0xE9 passes and 0x3042 fails.
 */
package austin.util.common;

import austin.util.interfaces.ICharValidator;

/**
 * to validate single byte chars
 */

public class SingleByteCharValidator implements ICharValidator {
  private static final String cvsHeader =
  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/common/SingleByteCharValidator.java#9 $";
  private static final String cvsTagName = "$Name:  $";

	public boolean isValid(char uc) {
		boolean valid=false;
		if (uc < 0x100 || uc >= 0xFF60 && uc <= 0xFF9F) { // Latin-1 or half-width forms
			valid=true;
		}
		return valid;
	}

}
