package austin.selectBeans;

import austin.austinBeans.SearchParametersBean;
import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.SearchTypeEnum;
import austin.error.AustinException;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop-down of the search parameters that belong to the bean's catalog, optionally narrowed by
 * attribute values set through filterByAttributes.
 */
public class SelectSearchParameters extends DropDownSelectBean {

    public static final String SEARCH_TYPE = "search_type";

    protected String[] asAttrNames;
    protected String[] asAttrValues;

    // =======================================================================
    // get bean
    public SearchParametersBean getBean() {
        return (SearchParametersBean) bean;
    }

    // -----------------------------------------------------------------------
    // getters
    private final int getCatalogId() throws AustinException {
        return getBean().getCatalogId();
    }

    // =======================================================================
    // restricts the search parameters list to the given attribute values
    public void filterByAttributes(String[] asAttrNames, String[] asAttrValues) {
        // The filter only takes effect when both arrays are non-null; if either is null,
        // getSearchParametersList falls back to all search parameter paths.
        this.asAttrNames = asAttrNames;
        this.asAttrValues = asAttrValues;
    }

    // =======================================================================
    // overidden methods
    // -----------------------------------------------------------------------
    /**
     * this method overrides the getCurrent method in DropDownSelectBean
     * and fills the drop-down with the search parameters of the current catalog.
     *
     * @param request HTTP Request from jsp page
     * @return StringBuffer for html code to be written to page
     * @throws AustinException
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

        // set the intial value to selected item
        initialValue = StringUtils.checkString(getBean().getName(), "");

        // The select posts its choice as "sel_search_name", the same parameter doSelect reads
        // back.
        fmSelect =
                new FormMapping(url,
                getSelectBeanString(),
                nextSequence,
                new String[]{"", "sel_search_name"});
        
        StringBuffer extra = new StringBuffer()
                .append("<input type=hidden name=")
                .append(SEARCH_TYPE)
                .append(" value='")
                .append(getBean().getSearchType())
                .append("'>");

        extra = new StringBuffer()
                .append("<input type=hidden name=")
                .append(SEARCH_TYPE)
                .append(" value='")
                .append(getBean().getSearchType())
                .append("'>");
        fmView = null;
        fmEdit = null;

        //creates a new -- used when adding a new element to the selectBeans
        fmNew = null;

        String[] as = getSearchParametersList();

        // The sub dirs of the Dir of searchParametersList, restricted by filterByAttributes if set
        ArrayList alResult = new ArrayList();
        String[] subDirs = as;
        ArrayList alDirsInCatalog = new ArrayList();
        if ((subDirs != null) && (subDirs.length != 0)) {
            for (int i = 0; i < subDirs.length; i++) {
                // Each path is looked up in the doc store. Entries without a catalog id attribute
                // are skipped, and a non-numeric id makes Integer.parseInt throw
                // NumberFormatException. Only the short name of a matching entry is kept, not its
                // full path.
                String catalogId = ctx.getDocStoreMgr().get(subDirs[i], true).getAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db);
                if (catalogId != null) {
                    if (Integer.parseInt(catalogId) == this.getCatalogId()) {
                        alDirsInCatalog.add(StringUtils.getNameFromPath(subDirs[i]));

                    }
                }
            }
        }
        String aAttrsInCatalog[] = (String[]) alDirsInCatalog.toArray(
                Const.JAVA_LANG_STRING_EMPTY_ARRAY);



        // " --NONE--", with its leading space, is always the first option. The check below keeps a
        // stored entry with the same text from appearing a second time. getAfter shows the same
        // text for an empty name.
        alResult.add(" --NONE--");

        if ((aAttrsInCatalog == null)
                || (aAttrsInCatalog.length == 0)) {
        } else {
            for (int i = 0; i < aAttrsInCatalog.length; i++) {

                String s1 = StringUtils.getNameFromPath(aAttrsInCatalog[i]);


                //check if the List has "--NONE--"
                if (!s1.equals(" --NONE--")) {
                    alResult.add(s1);
                }
            }

        }


        //copy the search parameters attributes names to the select box values array
        String asAttrsValues[] = new String[alResult.size()];
        String asAttrs[] = new String[alResult.size()];
        for (int i = 0; i < asAttrsValues.length; i++) {
            asAttrsValues[i] = (String) alResult.get(i);
            asAttrs[i] = (String) alResult.get(i);
        }

        // Texts and values are the same strings, so the submitted value is the displayed name.
        selectTxts = asAttrs;
        selectValues = asAttrsValues;

        return super.getCurrent(request);
    }

    /**
     * Gets the list of Search Parameters beans
     *
     * @return String[] array of parameter values
     * @throws AustinException
     */
    public String[] getSearchParametersList() throws AustinException {
        String[] as = null;
        if (null != asAttrNames && null != asAttrValues) {
            as = getBean().getSearchParametersWithAttributes(ctx, asAttrNames, asAttrValues);
        } else {
            as = getBean().getSearchParametersPaths(ctx);
        }
        return as;
    }

    /**
     * returns the summary of the selected search parameters
     *
     * @return StringBuffer text with summary of the selection
     */
    public StringBuffer getAfter() {
        String displayPname = "";

        // A name of "-1" means nothing has been selected yet.
        if ("-1".equals(getBean().getName())) {
            return new StringBuffer(new StringBuffer().
                    append("No ").append(getBean().getType()).
                    append(" selected").toString());
        } else {
            displayPname = getBean().getName();

            // Show "--None--" if empty name
            if (displayPname == null || "".equals(displayPname.trim())) {
                displayPname = " --NONE--";
            }
            return new StringBuffer(new StringBuffer()
                    .append("Selected ")
                    .append(getBean().getType())
                    .append(": <b>")
                    .append(displayPname).toString());
        }
    }

    // =======================================================================
    // other methods
    // -----------------------------------------------------------------------
    /**
     * this method overrids the doSelect method in DropDownSelectBean
     * uses the request object from jsp to get the name of the Search selected
     *
     * @param request HTTP request from jsp
     * @throws AustinException
     */
    public void doSelect(HttpServletRequest request) throws AustinException {

        // A missing parameter becomes "". The name must be set before fromDb, because fromDb loads
        // by the name just stored.
        setRequest(request);
        //get the search parameters name
        String selected = StringUtils.checkString(request.getParameter("sel_search_name"), "");
        getBean().setName(selected);
        getBean().fromDb(ctx);
    }

    // =======================================================================
    // setup and construction
    // -----------------------------------------------------------------------
    private final void this_() {
        asAttrNames = null;
        asAttrValues = null;
    }

    /**
     * getSearchType() is used as an index into the enum's db names, so it must be a valid index or
     * the array access throws.
     */
    public SelectSearchParameters(AustinContext austinCtx, SearchParametersBean searchParams) throws AustinException {
        super(austinCtx, searchParams);
        this_();
        // Set prefix for Options page
        prefix = SearchTypeEnum.getDbNames()[searchParams.getSearchType()];
    }
}
