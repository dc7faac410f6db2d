/*
 * Keeps a chain of "back" links in one string and renders the HTML that lets a page go one step
 * back along it. Each link is three encoded fields (URL, button label, extra form HTML), and links
 * are joined with the newest first. addNewLink returns a new instance with a link pushed on the
 * front, and UrlMsgHtmlRest parses the front link. getBackButtonForm renders a form that posts to
 * that URL with the remaining chain as sBackLink, so the target page, built through the request
 * constructor, holds the chain minus one link. The static helpers copy request parameters into
 * hidden fields, and FormMapping also uses escapeHtml.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.util.Separator;
import austin.util.StringUtils;

import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * this class manages the "back" button <br>
 * a backlinks chain is made by a list of back links separated by sDELIM <br>
 * in each back link, we have 3 fields separated by sINNER_DELIM <br>
 * the URL of the previous page, the message of the button and the HTML put into the back form <br>
 * the rest of the chain is posted along as the "sBackLink" parameter.
 *
 **/
public class BackLink {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/BackLink.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /** name of the backlink parameter <br> */
    public static final String sBL_NAME = "sBackLink";
    /**
     * Static counter that gives each instance its own form name: form0, form1 and so on in
     * construction order.
     */
    private static int seq = 0;

    /**
     * escapes a text so that it can be put into an html attribute value
     */
    static String escapeHtml(String s)
    {
        // A null input returns null rather than an empty string.
        if(s==null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Only these five characters change, so "a<b" becomes "a&lt;b" and all other text
            // passes through as is.
            switch(c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * returns hidden input tags for the parameters of a ServletRequest
     */
    public static String makeHiddenOutOfRequestParameters(ServletRequest sr)
    {
        StringBuffer sb = new StringBuffer();
        // Writes one hidden input per value, so a parameter posted three times gives three inputs
        // with the same name.
        for (Enumeration enum1 = sr.getParameterNames(); enum1.hasMoreElements();) {
            String s = (String)enum1.nextElement();
            String s2[] = sr.getParameterValues(s);
            if(s2 != null)
            {
                for(int i = 0; i < s2.length; i++)
                {
                    sb.append(new StringBuffer("<input type=\"hidden\" name=\"").append(escapeHtml(s)).append("\" value=\"").append(escapeHtml(s2[i])).append("\">").toString());
                }

            }
        }

        return sb.toString();
    }

    /**
     * same as makeHiddenOutOfRequestParameters, without the sBackLink parameter
     */
    public static String makeHiddenOutOfRequestParameters2(ServletRequest sr)
    {
        StringBuffer sb = new StringBuffer();
        for (Enumeration enum1 = sr.getParameterNames(); enum1.hasMoreElements();) {
            String s = (String)enum1.nextElement();
            String s2[] = sr.getParameterValues(s);
            // Also drops parameters with no values, so the page can write its own chain without a
            // second sBackLink field.
            if(s2 == null || "sBackLink".equals(s))
                continue;
            for(int i = 0; i < s2.length; i++)
            {
                sb.append(new StringBuffer("<input type=\"hidden\" name=\"").append(escapeHtml(s)).append("\" value=\"").append(escapeHtml(s2[i])).append("\">").toString());
            }

        }

        return sb.toString();
    }


    private static final char cDELIM = 36;
    private static final char cINNER_DELIM = 124;
    private static final String sDELIM = "$$";
    private static final String sINNER_DELIM = "||";
    /**
     * The whole chain, newest link first; an empty string means there is nothing to go back to.
     */
    private String sLink;
    private String sFormName;

    /**
     * Inner class, so it parses the outer instance's sLink as it is at construction time.
     */
    public class UrlMsgHtmlRest
    {
        public String sUrl;
        public String sMsg;
        public String sHtml;
        public String sRest;

        private final void this_()
        {
            sUrl = null;
            sMsg = null;
            sHtml = null;
            sRest = null;
        }

        public UrlMsgHtmlRest()
        {
            this_();
            // Separator's sBefore is taken as the front link and sAfter as the rest of the chain.
            // The rest stays encoded because it is posted back as a chain. For "a||b||c$$x" this
            // gives url "a", msg "b", html "c" and rest "x".
            Separator restSep = new Separator(sLink,"$$");
            String sFirst = restSep.sBefore;
            sRest = restSep.sAfter;
            Separator urlSep = new Separator(sFirst,"||");
            sUrl = decodeTxt(urlSep.sBefore);
            // The second "||" split separates the message from the HTML, so each field must not
            // hold a bare "||". encodeTxt ensures this by escaping "|".
            Separator sep= new Separator(urlSep.sAfter,"||");
            sMsg = decodeTxt(sep.sBefore);
            sHtml = decodeTxt(sep.sAfter);
        }
    }

    public String getCurrent()
    {
        return sLink;
    }

    /**
     * Returns a new BackLink and leaves this one unchanged. With chain "x",
     * addNewLink("a","b","c") gives "a||b||c$$x".
     */
    public BackLink addNewLink(String sUrl,String sMsg,String HTML)
    {
        String s = new StringBuffer().append(encodeTxt(sUrl)).append("||").append(encodeTxt(sMsg)).append("||").append(encodeTxt(HTML)).toString();
        // On an empty chain the new link stands alone, so the chain never ends in a dangling "$$".
        if(sLink.equals(""))
            return new BackLink(s);
        else
            return new BackLink(new StringBuffer().append(s).append("$$").append(sLink).toString());
    }
    public String displayBackButton(AustinContext ctx){
        // An empty chain renders nothing, so the page shows no back button and no form.
        if(sLink.equals("")) return "";
        UrlMsgHtmlRest tmp= getFirstLink();
        return new StringBuffer().append(getBackButtonForm()).append("<td>").append(getBackButtonWithoutFormWithoutTable(ctx)).append("</td>").toString();
    }
    public String getBackButtonWithoutFormWithoutTable(AustinContext ctx){
        // The button is bound to sFormName, the name getBackButtonForm gives its form, so both
        // must be written into the same page.
        return UtilBean.getBackLinkButton(ctx, getFirstLink().sMsg, sFormName);
    }
    public String getBackButtonFormName(){
        return sFormName;
    }

    public String getBackButtonForm(){
        UrlMsgHtmlRest tmp= getFirstLink();
        // The front link's HTML is inserted raw inside the form, and the rest of the chain rides
        // along as sBackLink, so the page that receives the form sees the chain one link shorter.
        return "<form method=post name='"+sFormName+"' action='"+escapeHtml(tmp.sUrl)+"' onsubmit='return true'>\n"+tmp.sHtml+"\n"
                +"<input type=hidden name="+sBL_NAME+" value=\""+tmp.sRest+"\">\n"
                +"</form>\n";
    }

    public String getIntoForm(){
        // Puts the whole current chain into a form, so submitting it keeps the chain as it is.
        return "<input type=hidden name="+sBL_NAME+" value=\""+sLink+"\">";
    }

    public String displayBackTable( AustinContext ctx)
    {
        return new StringBuffer().append("<table border=0 ")
            .append("cellspacing=0 cellpadding=0><tr>")
            .append(displayBackButton( ctx))
            .append("</tr></table>")
            .toString();
    }


    private static final String encodeTxt(String s)
    {
        if(s==null ||s.length()==0) return "";
        String s2=s;
        // The backslash is doubled first, so the backslashes added for "$", "|" and "'" are not
        // doubled again.
        s2 = StringUtils.replaceString(s2,"\\","\\\\");
        s2 = StringUtils.replaceString(s2,"$","\\$");
        s2 = StringUtils.replaceString(s2,"|","\\|");
        // A double quote becomes &quot;, so an encoded field can sit inside a double-quoted
        // attribute.
        s2 = StringUtils.replaceString(s2,"\"","&quot;");
        s2 = StringUtils.replaceString(s2,"'","\\'");
        return s2;
    }

    private static final String decodeTxt(String s)
    {
        if(s==null ||s.length()==0) return "";
        String s2=s;
        // Undoes encodeTxt in reverse order, and the backslash comes last. For example "\\$" stays
        // one literal backslash and does not decode as "\$".
        s2 = StringUtils.replaceString(s2,"\\'","'");
        s2 = StringUtils.replaceString(s2,"&quot;","\"");
        s2 = StringUtils.replaceString(s2,"\\|","|");
        s2 = StringUtils.replaceString(s2,"\\$","$");
        s2 = StringUtils.replaceString(s2,"\\\\","\\");
        return s2;
    }

    public UrlMsgHtmlRest getFirstLink() {
        // Parses the chain again on each call, so each call returns a fresh object.
        return new UrlMsgHtmlRest();
    }

/**
 * constructor of backlink <br>
 * orig is the backlinks chain (null is taken as empty)
 */
    public BackLink(String orig)
    {
        // A null chain becomes empty. Literal quotes become &quot; because getIntoForm and
        // getBackButtonForm place the chain inside value="...".
        this.sLink = StringUtils.replaceString(  StringUtils.checkString( orig,""),"\"","&quot;");
        // The name is fixed at construction, so the button and the form built from one instance
        // always agree.
        sFormName = new StringBuffer().append("form").append(seq++).toString();
    }

 /**
 * constructor of backlink <br>
 * the chain is read from the sBackLink request parameter
 */
    public BackLink(HttpServletRequest request)
   {
       // Reads the chain that a back form or getIntoForm posted under sBL_NAME.
       this( request.getParameter(sBL_NAME));
   }

    //------------------------------------------------------------------------------------ For testing purposes

    public static void main(String[] args) {
        try {
            // Builds a three-link chain whose fields contain the delimiters, quotes and
            // backslashes, and prints the encoded result.
            BackLink b = new BackLink("").addNewLink("a","b","<input onsubmit='$$hello||world'>").addNewLink("d","e","f").addNewLink("g","h","onsubmit=\"i='$i'; b=\\\"didier $$ prophete ||\\\"\"");
            System.out.println(b.sLink);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.exit(0);
    }
}
