/*
 * Validates a whole string by running each of its chars through the supplied ICharValidator and
 * stopping at the first one it rejects.
 */
package austin.util.common;

import austin.util.interfaces.ICharValidator;
import austin.util.interfaces.IStringValidator;

/**
 * to validate ids, domains, etc.
 */

public class StringValidator implements IStringValidator {
  private static final String cvsHeader =
  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/common/StringValidator.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  protected ICharValidator m_charValidator; // checks each character

	public boolean isValid(String s) {
		// null is rejected, while the empty string passes because the loop never runs.
		if (s==null) {
            return false;
        } else {
            char[] chars = s.toCharArray();
            char c;
            int i;
            for (i=0;i<chars.length;i++) {
                c=chars[i];
                if (!m_charValidator.isValid(c)) {
                    return false;
                }
            }
            return true;
        }
    }


   private final void init() {
     m_charValidator=null;
   }

   public StringValidator(ICharValidator validator) {
     init();
     // The validator is kept as given, and isValid calls it once per char until one fails.
     m_charValidator=validator;
   }
}
