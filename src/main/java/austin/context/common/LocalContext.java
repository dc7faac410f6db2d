/*
 * Keeps a key-value map that belongs to one page at a time: setPage to a different page discards
 * all stored values, while repeating the current page keeps them. cleanUpPage clears the map and
 * resets the page to -1.
 */
package austin.context.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILocalContext;

import java.util.HashMap;

/**
 * <p>Description: Local Context implementation</p>
 *
 */

public class LocalContext implements ILocalContext {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/context/common/LocalContext.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected HashMap m_hm;
    protected int m_page;
    public void initContext ( AustinContext ctxt ) {}

    public void setPage ( int page ) {
        // Because the same page is a no-op, calling setPage(-1) on a fresh context keeps the map.
        if ( page == m_page ) {
            return;
        }
        m_hm.clear();
        m_page = page;
        return;
    }
    public int getPage () {
         return m_page;
    }
    public Object get ( String key ) {
        return m_hm.get(key);
    }
    public void put ( String key, Object obj ) {
        m_hm.put(key, obj);
    }

    public void cleanUpPage () {
      m_page = -1;
      m_hm.clear();
    }

    private final void initFields()
    {
        m_hm = new HashMap();
        m_page = -1;
    }

    public LocalContext()
    {
        initFields();
    }
}
