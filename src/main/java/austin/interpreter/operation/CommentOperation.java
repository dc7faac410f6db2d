/*
 * Holds comment text collected for a script in a growing buffer; appendComment adds text with no
 * separator and getComment returns everything appended so far, which is empty before any call.
 */
package austin.interpreter.operation;

public class CommentOperation extends COperation 
{
    private static final String cvsHeader=
	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CommentOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected StringBuffer m_sbComment;

    public void appendComment(String s) {
        m_sbComment.append(s);
    }

    public String getComment() {
        return m_sbComment.toString();
    }

    private void this_()
    {
        m_sbComment=new StringBuffer();
    }

    public CommentOperation() {
        this_();
    }
}
