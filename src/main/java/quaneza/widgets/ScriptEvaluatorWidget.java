/*
 * Builds a small script console from five child widgets: a source box, an eval button, a result
 * box, an output box and an apply button, with the result and output boxes disabled. Clicking eval
 * runs the source text as a Script, passing a copy of the initial context map plus an output
 * writer. What the script writes goes to the output box, and a value from a return statement goes
 * to the result box and to PROPERTY_VALUE and enables apply. Clicking apply sets PROPERTY_DONE
 * with FORCE and invalidates. Both buttons deliver clicks through async listeners that arrive in
 * _onchange, and _render lays the children out in a table, hiding apply and the result box when
 * only-show-eval is set.
 */
package quaneza.widgets;

import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.engine.Script;
import austin.logger.Logger;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class ScriptEvaluatorWidget extends AbstractWidget
{
    private static Logger logger = Logger
            .getLogger(ScriptEvaluatorWidget.class.getName());

    public ScriptEvaluatorWidget()
    {
        this_();
    }

    public static final IPropertyName PROPERTY_INITIAL_CONTEXT = new PropertyName(
            "hmContext" );

    public static final IPropertyName PROPERTY_VALUE = new PropertyName(
            "value" );

    public static final IPropertyName PROPERTY_DONE = new PropertyName(
            "done" );

    public static final IPropertyName PROPERTY_ONLY_SHOW_EVAL = new PropertyName(
            "bOnlyShowEval" );

    /**
     * buildWidget in _init creates each child from these names, and the result is cast to
     * TextButtonWidget or TextBoxWidget, so each cast must match what buildWidget returns for that
     * name.
     */
    public static final IWidgetName WIDGET_WEVALBTN = new WidgetName(
            "wEvalBtn", "ELB", "rendering/TextButtonWidget" );

    public static final IWidgetName WIDGET_WSRCBOX = new WidgetName(
            "wSrcBox", "RCB", "rendering/TextBoxWidget" );

    public static final IWidgetName WIDGET_WRESULTBOX = new WidgetName(
            "wResultBox", "RSB", "rendering/TextBoxWidget" );

    public static final IWidgetName WIDGET_WOUTBOX = new WidgetName(
            "wOutBox", "OTB", "rendering/TextBoxWidget" );

    public static final IWidgetName WIDGET_WAPPLYBTN = new WidgetName(
            "wApplyBtn", "APB", "rendering/TextButtonWidget" );

    protected void _init()throws Exception
    {
        wEvalBtn = (TextButtonWidget) buildWidget( WIDGET_WEVALBTN );
        wEvalBtn.setProperty( TextButtonWidget.PROPERTY_LABEL, "EVAL" );
        wEvalBtn.setProperty( TextButtonWidget.PROPERTY_TOOLTIP, "Eval" );
        // Registers this widget as the listener, so eval clicks reach _onchange as a changed field
        // name.
        wEvalBtn.addAsyncListenerForProperty( this,
                IActionWidget.PROPERTY_CLICKED );

        wSrcBox = (TextBoxWidget) buildWidget( WIDGET_WSRCBOX );
        wSrcBox.setProperty( TextBoxWidget.PROPERTY_VALUE, "" );
        wSrcBox.setProperty( TextBoxWidget.PROPERTY_SIZE, "600" );
        wSrcBox.setProperty( TextBoxWidget.PROPERTY_EXTRA,
                "style='width=100%'" );

        wResultBox = (TextBoxWidget) buildWidget( WIDGET_WRESULTBOX );
        wResultBox.setProperty( TextBoxWidget.PROPERTY_VALUE, "" );
        wResultBox.setProperty( TextBoxWidget.PROPERTY_SIZE, "30" );
        wResultBox.setProperty( TextBoxWidget.PROPERTY_ENABLED, false );

        wOutBox = (TextBoxWidget) buildWidget( WIDGET_WOUTBOX );
        wOutBox.setProperty( TextBoxWidget.PROPERTY_ENABLED, false);
        wOutBox.setProperty( TextBoxWidget.PROPERTY_VALUE, "" );
        wOutBox.setProperty( TextBoxWidget.PROPERTY_SIZE, "600" );
        wOutBox.setProperty( TextBoxWidget.PROPERTY_EXTRA,
                "style='width=100%; height=100%'" );

        wApplyBtn = (TextButtonWidget) buildWidget( WIDGET_WAPPLYBTN );
        wApplyBtn.setProperty( TextButtonWidget.PROPERTY_LABEL, "APPLY" );
        wApplyBtn.setProperty( TextButtonWidget.PROPERTY_TOOLTIP, "Apply" );
        // Apply starts disabled; only an eval that ends in a return statement enables it.
        wApplyBtn.setProperty( IActionWidget.PROPERTY_ENABLED, false );
        wApplyBtn.addAsyncListenerForProperty( this,
                IActionWidget.PROPERTY_CLICKED );

        // The default context is an empty HashMap; _onchange casts it to HashMap inside the try,
        // so any other type ends as a SCRIPT FAILED result.
        setProperty( PROPERTY_INITIAL_CONTEXT, new HashMap() );
        setProperty( PROPERTY_VALUE, "" );
        setProperty( PROPERTY_DONE, "", IWidget.CANCEL );
        // This overrides the false set in the constructor, because _setProperty copies it into
        // m_bOnlyShowEval.
        setProperty( PROPERTY_ONLY_SHOW_EVAL, true );
    }

    protected void _setProperty( IPropertyName name, Object value,
            ISetPropertyFlag flag )throws Exception
    {
        // Only the only-show-eval flag is cached in a field; other properties are stored without
        // any action here.
        if (name.equals( PROPERTY_ONLY_SHOW_EVAL ))
        {
            m_bOnlyShowEval = extractBoolean( value );
        }
    }

    protected void _onchange( String sFieldName )throws Exception
    {
        // The field name is first resolved relative to the eval button; if it is not eval's
        // clicked property, the else branch tries the apply button.
        IPropertyName absName = wEvalBtn.computeRelativePath( sFieldName );

        if (absName.equals( wEvalBtn.PROPERTY_CLICKED ))
        {
            Object result = null;
            StringWriter out = new StringWriter();
            HashMap hm = new HashMap();
            // Disabled at the start of every eval, so apply is enabled only when the latest eval
            // returned a value.
            wApplyBtn.setProperty( IActionWidget.PROPERTY_ENABLED, false );
            try
            {
                // Copies into a fresh map so the script's puts never reach the initial context map
                // itself; the output writer is added under the OUT_ENUM key.
                hm.putAll( (HashMap) getProperty( PROPERTY_INITIAL_CONTEXT ) );
                hm.put( ScriptContextEnum.OUT_ENUM.db, out );
                Script.getScript(
                        m_ctx,
                        new StringReader(
                                wSrcBox.getPropertyAsString( wSrcBox.PROPERTY_VALUE ) ) )
                        .run( m_ctx, hm );
        } //in case of a return, we want to capture the returned value,
                //which is signalled through an exception and not by simple return
        //since the Script thingie allow return statement anywhere
            catch (ReturnBreakContinueException x)
            {
                // A break or continue escaping the script, like a normal finish, leaves result
                // null, and null is then written to the result box and PROPERTY_VALUE.
                if (x.isReturn())
                {
                    try
                    {
                        result = x.getReturnValue();// only in case of "return" instruction
                        wApplyBtn.setProperty( IActionWidget.PROPERTY_ENABLED, true );

                    }
                    catch (Throwable x1)
                    {
                        // Covers a failure either in reading the return value or in enabling
                        // apply.
                        result ="SCRIPT FAILED: "+x1;

                    }
                }
            }
            catch (Throwable x)
            {
                // Any other failure becomes text, for example "SCRIPT FAILED:
                // java.lang.ArithmeticException: / by zero", and apply stays disabled.
                result ="SCRIPT FAILED: "+x;
            }
            finally
            {
                // Runs in every case, so output written before a failure still reaches the output
                // box.
                wOutBox.setProperty( wOutBox.PROPERTY_VALUE, out.toString() );
            }
            wResultBox.setProperty( wResultBox.PROPERTY_VALUE, result );
            // PROPERTY_VALUE mirrors whatever the result box was given, including null or a
            // failure message.
            setProperty( PROPERTY_VALUE, result);
        }
        else
        {
            IPropertyName sFName = wApplyBtn.computeRelativePath( sFieldName );
            if (sFName.equals( wApplyBtn.PROPERTY_CLICKED ))
            {
                // the result is in the box wResultBox (property value)
                setProperty( PROPERTY_DONE, "", IWidget.FORCE );
                // Re-renders after signalling done; the applied value is the PROPERTY_VALUE set by
                // the last eval.
                invalidate();
            }
        }
    }

    protected void _render( Writer writer )throws Exception
    {
        // Rows are, from top to bottom: the source box, the buttons, an optional result box and
        // the output box.
        writer.write( "<table border=0 width='100%' height='100%' bgColor='#c4c4c4' >" );
        // src module
        {
            writer.write( "<tr>" );
            writer.write( "<td valign=center align=center>" );
            wSrcBox.render( writer, this );
            writer.write( "</td>" );
            writer.write( "</tr>" );
        }

        writer.write( "<tr>" );
        writer.write( "<td valign=center align=center>" );
        writer.write( "<table border=0 width='100%'>" );
        writer.write( "<tr>" );

        writer.write( "<td valign=center>" );
        wEvalBtn.render( writer, this );
        writer.write( "</td>" );
        // Apply and the result row are shown only when only-show-eval is off.
        if (!m_bOnlyShowEval)
        {
            writer.write( "<td valign=center align=left>" );
            wApplyBtn.render( writer, this );
            writer.write( "</td>" );
        }
        writer.write( "</tr>" );
        writer.write( "</table>" );
        writer.write( "</td>" );
        writer.write( "</tr>" );

        // exit
        if (!m_bOnlyShowEval)
        {
            writer.write( "<tr>" );
            writer.write( "<td valign=center align=center>" );
            wResultBox.render( writer, this );
            writer.write( "</td>" );
            writer.write( "</tr>" );
        }
        writer.write( "<tr style='height=200'>" );
        writer.write( "<td valign=center align=center>" );
        wOutBox.render( writer, this );
        writer.write( "</td>" );
        writer.write( "</tr>" );

        writer.write( "<tr>" );
        writer.write( "</tr>" );
        writer.write( "</table>" );
    }

    private final void this_()
    {
        m_bRefreshMain = false;
        // Starts false here, but _init sets the property to true, which replaces this value
        // through _setProperty.
        m_bOnlyShowEval = false;
    }

    protected TextBoxWidget wSrcBox;

    protected TextBoxWidget wResultBox;

    protected TextBoxWidget wOutBox;

    protected TextButtonWidget wEvalBtn;

    protected TextButtonWidget wApplyBtn;

    protected boolean m_bRefreshMain;

    protected boolean m_bOnlyShowEval;
}
