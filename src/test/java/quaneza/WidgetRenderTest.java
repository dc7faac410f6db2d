/*
 * Drives widget rendering through small scripts and stand-alone screens, checking the HTML each
 * one produces. Most tests pass script text to render. It runs the text with a fresh StringWriter
 * bound as out and a parameterless proxy request, then returns what was written. The data-entry
 * tests instead plug an ItemDataEntryScreen widget directly, with requests that request builds
 * from a parameter map. Tests that create documents or catalogs use time-stamped names, and they
 * commit those writes before rendering reads them.
 */
package quaneza;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.engine.Script;
import austin.web.webobjects.ViewState;
import austin.web.webobjects.controls.TextInputCtrl;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** A widget tree built and rendered to HTML by the buildWidget and renderWidget script operations. */
public class WidgetRenderTest {

    @Test
    public void scriptedWidgetRendersANativeChildWidget() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // The millisecond suffix gives each run its own script path in the document store.
        String path = "/scripts/p3widget" + System.currentTimeMillis();
        ctx.getDBContext().useTransaction();
        // The stored script defines render(), which builds a LabelWidget child, sets its label and
        // writes it between <b> and </b>; the outer script builds a widget from this path through
        // the script: prefix.
        ctx.getDocStoreMgr().create(path).setContent("function render() {\n"
            + " l = buildWidget(\"rendering/LabelWidget\", \"label\");\n"
            + " setWidgetProperty(l, \"label\", \"Hello widgets\");\n"
            + " out.write(\"<b>\"); renderWidget(l, out); out.write(\"</b>\");\n}\n");
        // Committed before render runs, so the stored script is in the database when the outer
        // script asks for it.
        ctx.getDBContext().commit();

        String html = render(ctx, "w = buildWidget(\"script:" + path + "\", \"tree\");\nrenderWidget(w, out);\n");
        // (?s) lets the dots also match line ends, so the regex only requires the label text to
        // fall somewhere between an opening and a closing bold tag.
        assertTrue(html, html.matches("(?s).*<b>.*Hello widgets.*</b>.*"));
    }

    @Test
    public void gridColumnHeaderKeepsALabelWithAnApostropheInItsAttribute() throws Exception {
        String html = render(AustinContext.getInitializedContext("trigo", "trigo_root"), "c = buildWidget(\"content/GridColHeader\", \"col\");\n"
            + "setWidgetProperty(c, \"label\", \"Maker's code\");\nrenderWidget(c, out);\n");
        // The expected attribute is single-quoted, so the test needs the apostrophe in the label
        // written as the numeric entity &#39;, keeping the value inside its quotes.
        assertTrue(html, html.contains(" value='Maker&#39;s code' >"));
    }

    @Test
    public void gridRowHeaderOfAProcessingEntryRendersItsCheckBoxDisabled() throws Exception {
        String html = render(AustinContext.getInitializedContext("trigo", "trigo_root"), "r = buildWidget(\"content/GridRowHeader\", \"row\");\n"
            + "setWidgetProperty(r, \"workEntryState\", \"PROCESSING\");\nrenderWidget(r, out);\n");
        // The test expects a PROCESSING work-entry state to come out as a call passing 'disabled',
        // true for the row's check box.
        assertTrue(html, html.contains("'disabled', true)"));
    }

    @Test
    public void textAreaShowsItsValueAsContent() throws Exception {
        // The test expects textBoxOrTextArea set to 1 to give the textarea form, where the value
        // is element content ending in </textarea>.
        String html = render(AustinContext.getInitializedContext("trigo", "trigo_root"), "t = buildWidget(\"rendering/TextBoxWidget\", \"notes\");\n"
            + "setWidgetProperty(t, \"textBoxOrTextArea\", 1);\nsetWidgetProperty(t, \"value\", \"Ships in May\");\nrenderWidget(t, out);\n");
        assertTrue(html, html.contains(">Ships in May</textarea>"));
    }

    @Test
    public void inputParamsWidgetReportsNoCompletionBeforeAScriptPathIsGiven() throws Exception {
        String html = render(AustinContext.getInitializedContext("trigo", "trigo_root"), "p = buildWidget(\"content/InputParamsWidget\", \"params\");\n"
            + "out.write(\"done=\" + getWidgetProperty(p, \"done\"));\n"
            + "setWidgetProperty(p, \"scriptPath\", \"/scripts/no_params\");\nout.write(\",\" + getWidgetProperty(p, \"done\"));\n");
        // The property reads 0 before scriptPath is set and 1 after, and the script writes a comma
        // between them; the output must be exactly done=0,1, so any extra markup would fail.
        assertEquals("done=0,1", html);
    }

    @Test
    public void addingItemsUnderAMissingCategoryTreeShowsTheError() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        String name = "dataentry" + System.currentTimeMillis();
        // render runs buildCatalog inside useTransaction to create a catalog under the fresh name;
        // its output is not used.
        render(ctx, "useTransaction { buildCatalog(buildTestSpec(\"" + name + "\", \"CAT_SPEC\", 2), \"" + name + "\"); }\n");
        HashMap params = new HashMap();
        params.put("doit", "add_item");
        params.put("catalog_id", "" + ctx.getCatalogMgr().getCatalogByName(name).getId());
        // Both ids are expected to match nothing stored, so add_item has to report the missing
        // category tree.
        params.put("category_tree_id", "999999999");
        params.put("category_id", "999999999");
        StringWriter out = new StringWriter();
        // The screen is plugged straight with the parameter map instead of going through render,
        // so the request carries doit and the ids.
        ctx.getRenderingMgr().getNewStandAloneWidget(null, "content/ItemDataEntryScreen", "entry", 0).plug(request(params), out);
        assertTrue(out.toString(), out.toString().contains("category tree has been deleted or does not exist"));
    }

    @Test
    public void searchPredicateChosenAfterASecondDisplayIsKept() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        String name = "predsearch" + System.currentTimeMillis();
        render(ctx, "useTransaction { buildCatalog(buildTestSpec(\"" + name + "\", \"CAT_SPEC\", 2), \"" + name + "\"); }\n");
        HashMap params = new HashMap();
        params.put("doit", "search_catalog_in_data_entry");
        params.put("ctg_id", "" + ctx.getCatalogMgr().getCatalogByName(name).getId());
        // The same screen object is plugged three times, so whatever it keeps between requests
        // carries over: the search with the catalog id, a parameterless second display, then a
        // request holding only the predicate choice.
        quaneza.interfaces.IStandAloneWidget screen = ctx.getRenderingMgr().getNewStandAloneWidget(null, "content/ItemDataEntryScreen", "search", 0);
        screen.plug(request(params), new StringWriter());
        screen.plug(request(new HashMap()), new StringWriter());
        // The parameter name is the path of the first attribute's selected-value control under the
        // search widget, built from the catalog name.
        String predicate = "/search/IDW/RSR/RNW/ctrl_" + name + "/attr_1/selectedValue";
        params.clear();
        params.put(predicate, "Contains");
        StringWriter out = new StringWriter();
        screen.plug(request(params), out);
        // The regex requires that the select with this name lists Begins with and then Contains,
        // and that Contains carries selected with no space before it, so the choice posted after
        // the second display is the one shown.
        assertTrue(out.toString(), out.toString().matches("(?s).*name=\"" + predicate + "\"[^<]*<option value=\"Begins with\">[^<]*</option>\\s*<option value=\"Contains\"selected>.*"));
    }

    @Test
    public void viewStateSeesNoChangeInAnUnchangedValueWithACommaAndAnEqualsSign() {
        ViewState state = new ViewState();
        state.add(new TextInputCtrl(null, "notes", "Red, size=L"));
        String hidden = state.getHiddenInput();
        HashMap params = new HashMap();
        // The value is taken between value=' and the last '>; the + 7 skips the seven characters
        // of value=' itself.
        params.put("VIEWSTATE", hidden.substring(hidden.indexOf("value='") + 7, hidden.lastIndexOf("'>")));
        // The same text is posted back, comma and equals sign included, and the test expects it to
        // count as no changed attribute.
        params.put("notes", "Red, size=L");
        assertEquals(0, ViewState.getChangedAttributes(request(params)).size());
    }

    /** A request holding one value for each of the given parameters. */
    private static HttpServletRequest request(HashMap params) {
        // Answers only getParameterNames, getParameterValues and getParameter from the map; every
        // other method returns null, and getParameterValues always wraps the one mapped value, so
        // a missing key gives an array holding null.
        return (HttpServletRequest) Proxy.newProxyInstance(WidgetRenderTest.class.getClassLoader(),
            new Class[] { HttpServletRequest.class }, (p, m, a) -> "getParameterNames".equals(m.getName()) ? Collections.enumeration(params.keySet())
                : "getParameterValues".equals(m.getName()) ? new String[] { (String) params.get(a[0]) } : "getParameter".equals(m.getName()) ? params.get(a[0]) : null);
    }

    /** Runs the script with out and a request without parameters, as a page's first display sends it. */
    private static String render(AustinContext ctx, String script) throws Exception {
        // Parameter names come back as an empty enumeration, and every other request method
        // returns null.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(WidgetRenderTest.class.getClassLoader(),
            new Class[] { HttpServletRequest.class },
            (p, m, a) -> "getParameterNames".equals(m.getName()) ? Collections.emptyEnumeration() : null);
        HashMap vars = new HashMap();
        StringWriter sw = new StringWriter();
        // The PrintWriter over sw is bound under the out name, so whatever the script writes lands
        // in sw once it is flushed.
        vars.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(sw));
        vars.put(ScriptContextEnum.HTTP_REQUEST_ENUM.db, request);
        Script.getScript(ctx, new StringReader(script)).run(ctx, vars);
        ((PrintWriter) vars.get(ScriptContextEnum.OUT_ENUM.db)).flush();
        // Read only after the flush, so nothing buffered in the PrintWriter is lost.
        return sw.toString();
    }
}
