/*
 * Declares a view over an IMutableSpec. It renders HTML for a request with a ButtonList menu,
 * processes requests, finds node views by path and builds form JavaScript. The string constants
 * are action names for expanding, collapsing, adding, removing, updating, moving and saving nodes
 * and attributes.
 */
package cyvalor.interfaces;

import austin.error.AustinException;
import austin.util.ButtonList;

import javax.servlet.http.HttpServletRequest;

public interface ISpecView {

    public static final String _EXPAND = "expand";
    public static final String _COLLAPSE = "collapse";
    public static final String _DETAIL = "detail";

    public static final String _ADD_ATTR = "add_attr";
    public static final String _REM_ATTR = "rem_attr";

    public static final String _ADD_NODE = "add_node";		// new node child
    public static final String _ADD_ADJACENT_NODE = "add_adjacent_node";		// new sibling
    public static final String _REM_NODE = "rem_node";
    public static final String _NEW_NODE = "new_node";
    public static final String _NEW_ADJACENT_NODE = "new_adjacent_node";
    public static final String _UPD_ATTR = "upd_attr";
    /**
     * Note the values: _MOVE_NODE_DOWN holds "upnode" and _MOVE_NODE_UP holds "downnode", so
     * matching must go through the constants, not the words.
     */
    public static final String _MOVE_NODE_DOWN = "upnode";
    public static final String _MOVE_NODE_UP = "downnode";

    public static final String _SAVE_SPEC = "save_spec";

    public IMutableSpec getSpec();
    public void populateImages();

    public int getId();
    public boolean isReadOnly();
    public String getHTML(HttpServletRequest request, ButtonList specListMenu) throws AustinException;
    public String processRequest(HttpServletRequest request) throws AustinException;
    public INodeView getNodeViewByPath(String path) throws AustinException;
    public String getFormJS(HttpServletRequest request);

}
