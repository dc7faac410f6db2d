package austin.generate;

/**  A class for static string constants used for generating procedure headers,
 * as well as other snippets of code.
 */
public class ProcConstants {

    /**
     * Keyword text filled in by the version-control system on checkout. Nothing in this class
     * reads it.
     */
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/ProcConstants.java#9 $";
    /**
     * Tag keyword, also filled in by version control. Empty when the file is not checked out under
     * a tag.
     */
    private static final String cvsTagName =
            "$Name:  $";

    /**  The tab string used in readable generated
     * code.
     */
    public final static String TAB = "  ";

    //strings from the xml
    /**  The <code>PROC</code> string used in readable generated
     * code.
     */
    public final static String PROC = "procedure";

    /**  The <code>PROC_NAME</code> string used in readable generated
     * code.
     */
    public final static String PROC_NAME = "name";

    /**  The <code>PROC_PARAMS</code> string used in readable generated
     * code.
     */
    public final static String PROC_PARAMS = "params";

    /**  The <code>PROC_PARAM</code> string used in readable generated
     * code.
     */
    public final static String PROC_PARAM = "param";

    /**  The <code>PROC_QUERY</code> string used in readable generated
     * code.
     */
    public final static String PROC_QUERY = "query";

    /**  The <code>PARAM_TYPE</code> string used in readable generated
     * code.
     */
    public final static String PARAM_TYPE = "type";

    /**  The <code>PARAM_SEMANTICS</code> string used in readable generated
     * code.
     */
    public final static String PARAM_SEMANTICS = "semantics";

    /**  The <code>QUERY_PARAM</code> string used in readable generated
     * code.
     */
    public final static String QUERY_PARAM = "queryparam";

    /**  The <code>QUERY_REF</code> string used in readable generated
     * code.
     */
    public final static String QUERY_REF = "ref";

    //Semantics values

    /**  The <code>_IN</code> string used in readable generated
     * code.
     */
    public final static String _IN = "in";

    /**  The <code>_OUT</code> string used in readable generated
     * code.
     */
    public final static String _OUT = "out";

    /**  The <code>IN</code> int used in readable generated
     * code.
     */
    public final static int IN = 0;

    /**  The <code>OUT</code> int used in readable generated
     * code.
     */
    public final static int OUT = 1;
}
