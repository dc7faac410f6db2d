/*
 * Drop-down step for choosing an input parameters document for an InputParamsDocBean. getCurrent
 * lists the bean's document paths as option values and shows each by the name taken from its path.
 * It also adds edit and new links to the input-params edit page that carry the input spec id and,
 * for new, the bean's directory. doSelect turns the posted path back into a name on the bean.
 */
package austin.selectBeans;

import austin.austinBeans.InputParamsDocBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptInputParamsValues
        extends DropDownSelectBean {

    private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectScriptInputParamsValues.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public static final String PARAMS_DOC_PATH = "params_doc_path";
    public static final String INPUT_SPEC_ID = "input_spec_id";

    public static final String EDIT = "edit";
    public static final String NEW = "new";

    public InputParamsDocBean getBean() {
        return (InputParamsDocBean) bean;
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws
            AustinException {
        String inputParamsValUrl = Tools.getURL(ctx,
                ResourceList.PAGE_OBJ_EDIT_INPUT_PARAMS);

        // Preselects the bean's current path, or nothing when it has none.
        initialValue = StringUtils.checkString(getBean().getPath(), "");

        // Options stay in the order the bean returns them.
        sort = false;
        String[] columns = {"", PARAMS_DOC_PATH};
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
                columns);
        // Edit posts the selected path under params_doc_path with the spec id as a hidden field;
        // new posts no columns and carries the directory as params_doc_path instead.
        fmEdit = new FormMapping(inputParamsValUrl, EDIT, 2,
                columns,
                "<input type=hidden name=" + INPUT_SPEC_ID + " value='" +
                getBean().getInputSpecId() + "'>");
        fmNew = new FormMapping(inputParamsValUrl, NEW, 1,
                null,
                "<input type=hidden name=" + PARAMS_DOC_PATH + " value='" +
                getBean().getDir() + "'>" +
                "<input type=hidden name=" + INPUT_SPEC_ID + " value='" +
                getBean().getInputSpecId() + "'>");

        // Paths and names stay index-aligned, since each name is derived from the path at the same
        // index.
        String[] paths = getBean().getInputParamsDocPaths(ctx);
        String[] names = new String[paths.length];

        for (int i = 0; i < names.length; i++) {
            names[i] = StringUtils.getNameFromPath(paths[i]);
        }

        selectTxts = names;
        selectValues = paths;

        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // Only the name derived from the path is stored; the path itself is not set on the bean
        // here.
        String path = StringUtils.checkString(request.getParameter("params_doc_path"), "");
        String name = StringUtils.getNameFromPath(path);
        getBean().setName(name);
    }

    public SelectScriptInputParamsValues(AustinContext ctx,
                                         InputParamsDocBean params) {
        super(ctx, params);
        super.prefix = "script_input_params";
    }
}
