package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.engine.Script;
import austin.interpreter.util.OperationInfo;
import austin.screen.Search;
import austin.web.webactions.Exp;
import austin.web.webobjects.Form;
import austin.web.webobjects.JSEventHandler;

import java.text.MessageFormat;

/**
 * Composite control: a category list drives a dynamic list of values, with read-only prototype and
 * description labels showing details of a chosen script operation.
 */
public class ExpressionBuilderCtrl extends InputCtrl
{
    // divider for Select lists.
    private static final String SEARCH_CONSTANTS   =  "Search Constants";
    /**
     * These labels are both the category list entries and the keys of the dynamic value lists, and
     * SCRIPT_OPERATIONS is also compared against in generated JS, so changing a label changes all
     * three.
     */
    private static final String SEARCH_OPERATORS   =  "Search Operators";
    private static final String SCRIPT_CONSTANTS  =   "Script Constants";
    private static final String SCRIPT_IMPLICIT_VARIABLES   = "Script Implicit Variables";
    private static final String SCRIPT_OPERATIONS  =   "Script Operations";
    private static final String SCRIPT_OPERATORS   =   "Script Operators";

    // static variables for populating some lists
    private static final String[] script_implicit_variables = new String[]{ 
        ScriptContextEnum.CURRENT_ITEM_ENUM.db,
        ScriptContextEnum.ERR_ENUM.db,
        ScriptContextEnum.RULE_VALUE_ENUM.db,
        ScriptContextEnum.RULE_RESULT_ENUM.db,
        ScriptContextEnum.CURRENT_CATEGORY_ENUM.db};

    /**
     * Category labels in display order; filled by this_() before the select control is built from
     * it.
     */
    private String[] buildingBlocks;
    SelectInputCtrl buildingBlocksCtrl;
    DynamicSelectInputCtrl buildingBlockValuesCtrl;
    LabelCtrl prototypeCtrl;
    LabelCtrl descriptionCtrl;

    /**
    * Simple init function, just attempts to set one value - Displayed text
    * @param args String array of values to be set - first value is Display Text
    */
    public void init(String[] args)
    {
        defaultInit(args);
    }


    /**
    * Retrieves the Java Script Name for this control. This will be the control name
    * used in the JS library file.
    * @return The Java Script name for this control (static)
    * @see InputCtrl
    */
    public String getJSName()
    {
       return "script_builder_ctrl";
    }

    /**
    * Adds Javascript Event Handler to the script
    *
    * @param handler The event key that is associated with this tag
    * @param js A single Java post rocessing routine to be placed in the named javascript tag
    */
    public void addJSEventHandler(int handler, JSEventHandler js)
    {
        // only event 2 is forwarded, as event 1 of the values list
        if (handler == 2)
        {
            // Only key 2 is forwarded, remapped to key 1 on the values list; all other keys are
            // dropped, and nothing is ever registered on this control itself.
            buildingBlockValuesCtrl.addJSEventHandler( 1, js);
        }
    }

    /**
     * 
     * @return an Exp that represents the javascript parsing required to format the value correctly
     * {@link austin.interpreter.util.OperationInfo}
     */
    public austin.web.webactions.Exp getValueExp()
    {
        // the control holds an arbitrary string - if it's an operation, the parsePrototype javascript used with ms_objectInfoJavascriptMap
        // turns it into something usable. It's value requires the arguments and the pattern is preset in a javascript array
        return new Exp( "(" + buildingBlocksCtrl.getJSHandle() + ".value == \'" + 
                SCRIPT_OPERATIONS + "\' ? parsedPrototypes[" + buildingBlockValuesCtrl.getJSHandle() + ".value] : " + buildingBlockValuesCtrl.getJSHandle( ) +  ".value)");
    }

    /**
     * Sets the form that this control is connected to. Needed when running javascript
     * 
     * @param frm form that this control is assigned to
     */
    public void setForm(Form frm)
    {
        super.setForm( frm);
        // Sub-controls are added to the form so they get names and handles; this relies on
        // super.setForm having set the form first.
        getForm().addCtrl( buildingBlockValuesCtrl);
        getForm().addCtrl( buildingBlocksCtrl);
        getForm().addCtrl( prototypeCtrl);
        getForm().addCtrl( descriptionCtrl);
    }
    
    /**
     * Add the new entries to a dynamic select list for a different building block type
     */
    private class SetUpDynamicListJSEventHandler extends JSEventHandler
    {
        public SetUpDynamicListJSEventHandler()
        {
        }

        /** Fill in the DynamicSelect list when an event is triggered on the static select list
         * 
         * @param buffer StringBuffer to which the rendering should occur
         * 
         */
        public final void render (StringBuffer buffer)
        {
            // Calls the values list's populate function with the chosen category, swapping in the
            // entries registered with staticPopulate.
            buffer.append( (new StringBuffer( buildingBlockValuesCtrl.getStaticPopulateJsName()).append( "(this.value);")).toString() );
        }

    }

    /**
    * Clears the description and prototype controls
    */
    private class SetUpDescriptionJSEventHandler extends JSEventHandler
    {
        public SetUpDescriptionJSEventHandler()
        {
        }

        /**
        * Renders JavaScript into a buffer.
        * @param buffer stream into which to render the output
        */
        public final void render (StringBuffer buffer)
        {
            // Clears both labels so details of a previous operation do not stay shown after the
            // category changes.
            buffer.append( (new StringBuffer() )
                .append(descriptionCtrl.getJSHandle()).append(".value='';")
                .append(prototypeCtrl.getJSHandle()).append(".value='';" ).toString()); 
        }
    }

    /**
    * Shows the prototype and description of a selected script operation
    */
    private class SetUpPrototypeDescrpJSEventHandler extends JSEventHandler
    {
        public SetUpPrototypeDescrpJSEventHandler()
        {
        }

        /**
        * Renders JavaScript into a buffer.
        * @param buffer stream into which to render the output
        */
        public final void render (StringBuffer buffer)
        {
            // Only for script operations: shows the selected value as the prototype and looks up
            // its description in the JS array 'mapper'.
            buffer.append( (new StringBuffer()).append( "if(" ).append(buildingBlocksCtrl.getJSHandle()).append( ".value == \'" ).
                    append( SCRIPT_OPERATIONS ).append( "\'){").
                    append(prototypeCtrl.getJSHandle()).append(".value=this.value;").
                    append(descriptionCtrl.getJSHandle()).append(".value=mapper[this.value];" ).
                    append("}").toString());
        }
    }
        

    /**
    * Generates an string (HTML) representation of this object
    * @return a new String() instance - the generated HTML
    */
    public String toString()
    {
        // {0} heading, {1} category list, {2} value list, {3} prototype label, {4} description
        // label.
        String template =
        "\n<table width='100%'>" +
        "\n    <tr><td colspan=2><b>{0}:</b></td></tr>" +
        "\n    <tr>" +
        "\n        <td colspan=2>" +
        "\n            <table cellpadding=0 cellspacing=0>" +
        "\n              <tr>" +
        "\n                  <td>{1}</td>" +
        "\n                  <td>{2}</td>" +
        "\n              </tr>" +
        "\n            </table>" +
        "\n        </td>" +
        "\n    </tr>" +
        "\n    <tr>" +
        "\n        <td width='*'><b>Prototype:</b><br>{3}</td>" +
        "\n        <td width='*'><b>Description:</b><br>{4}</td>" +
        "\n    </tr>" +
        "\n</table>";

        // The operation info JS map is emitted before the markup, because the generated handlers
        // and getValueExp refer to its arrays (parsedPrototypes, mapper).
        return (new StringBuffer()).append(
            OperationInfo.getMs_objectInfoJavascriptMap()).append(
            MessageFormat.format(
                    template, 
                    new Object[]{
                            "Expression Builder", 
                            buildingBlocksCtrl, 
                            buildingBlockValuesCtrl,
                            prototypeCtrl, 
                            descriptionCtrl })).toString();
    }


    /*
    / Sets the default field values
    */
    private final void this_()
    {
        // Order here is the display order of the category list.
        buildingBlocks = new String[]{
                                    SCRIPT_CONSTANTS, 
                                    SCRIPT_IMPLICIT_VARIABLES, 
                                    SCRIPT_OPERATIONS, 
                                    SCRIPT_OPERATORS, 
                                    SEARCH_CONSTANTS, 
                                    SEARCH_OPERATORS};
    }


    /**
    * Constructor: Creates an expression builder control
    * @param ctx an environment parameter object
    * @param name name for this object
    * @param value rule  to set in the editor pane 
    */
    public ExpressionBuilderCtrl(AustinContext ctx, String name, String value)
    {
        // this_() must run before the select control is created, since buildingBlocks is null
        // until then.
        super( ctx, name);
        this_();
        setValue(value);

        // Child control names are fixed, so two builders on one form would share field names.
        buildingBlocksCtrl = new SelectInputCtrl( ctx, "NAME", buildingBlocks, buildingBlocks, false, false);
        buildingBlockValuesCtrl = new DynamicSelectInputCtrl( ctx, "NAME2");

        buildingBlockValuesCtrl.staticPopulate( SCRIPT_CONSTANTS, Script.CONSTANTS, Script.CONSTANTS);
        buildingBlockValuesCtrl.staticPopulate( SCRIPT_IMPLICIT_VARIABLES, script_implicit_variables, script_implicit_variables);
        buildingBlockValuesCtrl.staticPopulate( SCRIPT_OPERATORS, Script.OPERATORS, Script.OPERATORS);
        buildingBlockValuesCtrl.staticPopulate( SEARCH_CONSTANTS, Search.CONSTANTS, Search.CONSTANTS);
        buildingBlockValuesCtrl.staticPopulate( SEARCH_OPERATORS, Search.OPERATORS, Search.OPERATORS);
        // For operations, the shown names and submitted values come from separate arrays, so the
        // list value differs from its label.
        buildingBlockValuesCtrl.staticPopulate( SCRIPT_OPERATIONS, OperationInfo.getScriptOperationNames(), OperationInfo.getScriptOperationValues());

        buildingBlockValuesCtrl.setDropDown( false);

        buildingBlocksCtrl.setWidth( "200 px ");
        buildingBlockValuesCtrl.setWidth("275 px ");
        // Both lists show six rows.
        buildingBlocksCtrl.setSize( 3 * 2);
        buildingBlockValuesCtrl.setSize( 3 * 2);

        prototypeCtrl = new LabelCtrl( ctx, "prototype", "prototype");
        prototypeCtrl.setSpan( "100%");

        descriptionCtrl = new LabelCtrl( ctx, "description", "description");
        descriptionCtrl.setSpan( "100%");

        // Both handlers go under key 0 of the category list and run in order: clear the labels,
        // then repopulate the values.
        buildingBlocksCtrl.addJSEventHandler( 0, new SetUpDescriptionJSEventHandler());
        buildingBlocksCtrl.addJSEventHandler( 0, new SetUpDynamicListJSEventHandler());
        // Handlers are wired to children in the constructor; the children join the form only in
        // setForm, which must be called before rendering for the JS handles to resolve.
        buildingBlockValuesCtrl.addJSEventHandler( 0, new SetUpPrototypeDescrpJSEventHandler());
        
    }


}
