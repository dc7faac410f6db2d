/*
 * Records one script error as a description with a line and begin and end offsets, all public
 * fields. toString renders "desc at [line:begin:end]", and the one-argument constructor sets all
 * three positions to -1, giving for example "x at [-1:-1:-1]".
 */
package austin.interpreter.engine;

public class ScriptError {

    public String toString() {
        return (new StringBuffer()).append(m_sDesc).append(" at [").append(m_nLine).append(':').append(m_nBeginOffset).append(':').append(m_nEndOffset).append(']').toString();
    }

    public ScriptError(String sDesc) {
        this(sDesc, -1, -1, -1);
    }

    public ScriptError(String sDesc, int nLine, int nBeginOffset, int nEndOffset) {
        m_sDesc = sDesc;
        m_nLine = nLine;
        m_nBeginOffset = nBeginOffset;
        m_nEndOffset = nEndOffset;
    }
    public String m_sDesc;
    public int m_nLine;
    public int m_nBeginOffset;
    public int m_nEndOffset;
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/engine/ScriptError.java#9 $";
    private static final String cvsTagName = "$Name:  $";
}
