package austin.jspTools;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Const;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 *  The toolbar contains group of Filter Modules so it's really easy to
 *  manage them.
 */
public class FilterToolbar {
    /**
     * Version-control keyword strings, expanded on checkout and unused by code.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/FilterToolbar.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    private ArrayList    _modules;
    private String       _template;
    private HttpServletRequest _request;
    private AustinContext _ctx;

    private String _query;


    /**
     *  Set template of the toolbar view. Template is java.text.MessageFormat 
     *  view so modules and other parts can be mixed according to following 
     *  syntax: 
     *  <pre>
     *   &lt;table&gt;
     *     &lt;tr&gt;&lt;td&gt;{0}&lt;/td&gt;&lt;/tr&gt;
     *     &lt;tr&gt;&lt;td&gt;{1}&lt;/td&gt;&lt;/tr&gt;
     *   &lt;/table&gt;
     *  </pre>
     *  Toolbar allows set of own template for viewing, otherwise there is
     *  used default template.
     *
     */
    public void setTemplate(String t) throws AustinException {
        _template = t;
    }



    /**
     *  Add module into the toolbar. Modules are stored in the order they 
     *  are added. {0} means first IFilterModule, etc.
     */
    public void addModule(IFilterModule fm) throws AustinException {
        _modules.add(fm);
    }
    public void addAllModules(ArrayList l) throws AustinException {
        _modules.addAll(l);
    }

    /**
     *  Display the toolbar.
     */
    public String displayToolbar() throws AustinException {
        // With no template set, builds one row per module, e.g. 2 modules give
        // "<table><tr><td>{0}</td></tr><tr><td>{1}</td></tr></table>". It is cached, so modules
        // added later are not shown. MessageFormat treats single quotes and braces in a custom
        // template as syntax.
        if( _template==null ) {
            String date = "<table>";
            for( int i=0; i<_modules.size(); i++) {
                date = date + "<tr><td>{"+i+"}</td></tr>";
            }
            date = date + "</table>";

            _template = date;
        }

        return MessageFormat.format( _template, _modules.toArray( Const.JAVA_LANG_OBJECT_EMPTY_ARRAY ));
    }

    /**
     *  This call take all modules in the toolbar, contacts each of
     *  them with wrapQuery() method and executes query.
     */
    public String[][] process() throws AustinException {
        String processedQuery = _query;
        Iterator it = _modules.iterator();
        while( it.hasNext() ) {
            IFilterModule fm = (IFilterModule)it.next();
            processedQuery = fm.wrapQuery( processedQuery );
        }
        
        String[][] rs = _ctx.getDBContext().executeQuery( processedQuery );
        return rs==null ? new String[0][] : rs;
    }

    public static String unitTest() {
        return "test complete";
    }

    private final void initFields()
    {
    	_modules = new ArrayList();
        _template = null;
    }
     
    public FilterToolbar(AustinContext ctx, HttpServletRequest req, String query) {
        initFields();
        _ctx = ctx;
        _request = req;
        
        _query = query;
    }
}
