/*
 * Carries a script-level return, break or continue as an exception, with a value for the return
 * case. The type codes are RETURN, BREAK and CONTINUE. The public constructors create either a
 * return that holds a value or a bare signal of a given type, and the is* methods and toString
 * branch on that code.
 */
package austin.interpreter.engine;

import austin.error.AustinException;
import austin.util.StringUtils;

public class ReturnBreakContinueException extends AustinException {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/engine/ReturnBreakContinueException.java#9 $";
    private static final String cvsTagName = "$Name$";
    public static final int RETURN = 0;
    public static final int BREAK = 1;
    public static final int CONTINUE = 2;
    /**
     * Set only through the constructors; it is null for break and continue.
     */
    Object m_returnValue;
    int m_nType;

    public Object getReturnValue() {
        return m_returnValue;
    }

    /**
     * 0 is the RETURN code; the other two tests use BREAK (1) and CONTINUE (2).
     */
    public boolean isReturn() {
        boolean result = false;
        if (m_nType == 0) {
            result = true;
        }
        return result;
    }

    public boolean isBreak() {
        boolean result = false;
        if (m_nType == 1) {
            result = true;
        }
        return result;
    }

    public boolean isContinue() {
        boolean result = false;
        if (m_nType == 2) {
            result = true;
        }
        return result;
    }

    /**
     * A return prints its value, with "null" as the fallback text passed to checkString. A type
     * code outside 0 to 2 matches no case, and the result is then null.
     */
    public String toString() {
        String result = null;
        switch (m_nType) {
            case 0:
                result = (new StringBuffer("ReturnBreakContinueException around [")).append(StringUtils.checkString(m_returnValue, "null")).append(']').toString();
                break;

            case 2:
                result = "ReturnBreakContinueException around [continue]";
                break;

            case 1:
                result = "ReturnBreakContinueException around [break]";
                break;
        }
        return result;
    }
    private final void initFields() {
        m_returnValue = null;
    }


    /**
     * The value is null here, so passing RETURN gives a return with no value.
     */
    public ReturnBreakContinueException(int nType) {
        this(((Object) (null)), nType);
    }

    public ReturnBreakContinueException(Object returnValue) {
        this(returnValue, 0);
    }

    protected ReturnBreakContinueException(Object returnValue, int nType) {
        super(((String) (null)), ((Throwable) (null)), false);
        // initFields runs before the assignments below, so the constructor arguments are what
        // remain.
        initFields();
        m_returnValue = returnValue;
        m_nType = nType;
    }
}
