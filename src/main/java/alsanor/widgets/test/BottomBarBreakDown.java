/*
 * Builds a test page that shows a work list holder and the bottom-bar action widgets one by one,
 * each paired with a WidgetIntrospector. _init creates every child through buildWidget from the
 * static name constants. It hands the single WorkListHolder to the viewer and to most action
 * widgets through their PROPERTY_WORKLIST_HOLDER, and points one introspector at each widget.
 * _render then writes the back button, the holder viewer and every introspector in a fixed order,
 * separated by raw HTML rules. _render dereferences fields that only _init assigns, so _init has
 * to run first.
 */
package alsanor.widgets.test;

import austin.logger.Logger;

import java.io.Writer;

import alsanor.widgets.BulkAddWidget;
import alsanor.widgets.CategoryPickerButton;
import alsanor.widgets.CloneWidget;
import alsanor.widgets.DeleteWidget;
import alsanor.widgets.DropWidget;
import alsanor.widgets.ExitWidget;
import alsanor.widgets.MacroButton;
import alsanor.widgets.PreviewButton;
import alsanor.widgets.RefreshWidget;
import alsanor.widgets.RevertWidget;
import alsanor.widgets.SaveWidget;
import alsanor.widgets.SpecPickerButton;
import alsanor.widgets.WorkListHolder;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.BackButtonWidget;
import quaneza.widgets.WidgetIntrospector;

/**
 * A solution to seeing a widget and its component sub-widgets separate.
 */
//----------------------------------------------------------------------------
public class BottomBarBreakDown
    extends AbstractWidget
{

    private static Logger logger=Logger.getLogger(BottomBarBreakDown.class.getName());
    /**
     * Each WidgetName holds three strings: a name equal to the matching field's name, a
     * three-letter code, and a path whose prefix is either rendering/ or content/. buildWidget in
     * _init receives these constants to create the children, and the results are cast to the field
     * types.
     */
    public static final IWidget.IWidgetName WIDGET_WBACKBUTTON=
        new IWidget.WidgetName(
            "wBackButton","BKB","rendering/BackButtonWidget"
            );
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER=
        new IWidget.WidgetName(
            "wWorkListHolder","WLH","content/WorkListHolder"
            );
    /**
     * Every introspector constant uses the same path, rendering/WidgetIntrospector. Only the name
     * and the three-letter code tell them apart, so any new introspector needs its own unique
     * pair.
     */
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR=
        new IWidget.WidgetName(
            "wWorkListHolderIntrospector","WHI","rendering/WidgetIntrospector"
            );
    /**
     * The path sits under content/test, and WorkListHolderViewer is not imported, so the type
     * resolves from this same package.
     */
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER=
        new IWidget.WidgetName(
            "wWorkListHolderViewer","WHV","content/test/WorkListHolderViewer"
            );
    public static final IWidget.IWidgetName WIDGET_WBULKADD=
        new IWidget.WidgetName(
            "wBulkAdd","BAD","content/BulkAddWidget"
            );
    public static final IWidget.IWidgetName WIDGET_WBULKADDINTROSPECTOR=
        new IWidget.WidgetName(
            "wBulkAddIntrospector","BAI","rendering/WidgetIntrospector"
            );
    public static final IWidget.IWidgetName WIDGET_WCLONE=
        new IWidget.WidgetName(
            "wClone","CLO","content/CloneWidget"
            );
    public static final IWidget.IWidgetName WIDGET_WCLONEINTROSPECTOR=
        new IWidget.WidgetName(
            "wCloneIntrospector","CLI","rendering/WidgetIntrospector"
            );
    public static final IWidget.IWidgetName WIDGET_WDROP=
        new IWidget.WidgetName(
            "wDrop","DRP","content/DropWidget"
            );
    public static final IWidget.IWidgetName WIDGET_WDROPINTROSPECTOR=
        new IWidget.WidgetName(
            "wDropIntrospector","DRI","rendering/WidgetIntrospector"
            );
    public static final IWidget.IWidgetName WIDGET_WDELETE=
        new IWidget.WidgetName(
            "wDelete","DEL","content/DeleteWidget"
            );
    public static final IWidget.IWidgetName WIDGET_WDELETEINTROSPECTOR=
        new IWidget.WidgetName(
            "wDeleteIntrospector","DLI","rendering/WidgetIntrospector"
            );
    public static final IWidget.IWidgetName WIDGET_WSAVE=
        new IWidget.WidgetName(
            "wSave","SAV","content/SaveWidget"
            );
    public static final IWidget.IWidgetName WIDGET_WSAVEINTROSPECTOR=
        new IWidget.WidgetName(
            "wSaveIntrospector","SVI","rendering/WidgetIntrospector"
            );
    public static final IWidget.IWidgetName WIDGET_WREFRESH=
        new IWidget.WidgetName(
            "wRefresh","RFR","content/RefreshWidget"
            );
    public static final IWidget.IWidgetName WIDGET_WREFRESHINTROSPECTOR=
        new IWidget.WidgetName(
            "wRefreshIntrospector","RFI","rendering/WidgetIntrospector"
            );
    public static final IWidget.IWidgetName WIDGET_WREVERT=
        new IWidget.WidgetName(
            "wRevert","RVT","content/RevertWidget"
            );
    public static final IWidget.IWidgetName WIDGET_WREVERTINTROSPECTOR=
        new IWidget.WidgetName(
            "wRevertIntrospector","RVI","rendering/WidgetIntrospector"
            );
    public static final IWidget.IWidgetName WIDGET_WEXIT=
        new IWidget.WidgetName(
            "wExit","EXT","content/ExitWidget"
            );
    public static final IWidget.IWidgetName WIDGET_WEXITINTROSPECTOR=
        new IWidget.WidgetName(
            "wExitIntrospector","EXI","rendering/WidgetIntrospector"
        );
    /**
     * The spec picker and category picker constants follow the same pattern as the others, but
     * _init never gives those two widgets the work list holder.
     */
    public static final IWidget.IWidgetName WIDGET_WSPECPICKERBUTTON=
        new IWidget.WidgetName(
            "wSpecPickerButton","SPK","content/SpecPickerButton"
        );
    public static final IWidget.IWidgetName WIDGET_WSPECPICKERBUTTONINTROSPECTOR=
        new IWidget.WidgetName(
            "wSpecPickerButtonIntrospector","SKI","rendering/WidgetIntrospector"
        );
    public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKERBUTTON=
        new IWidget.WidgetName(
            "wCategoryPickerButton","CPK","content/CategoryPickerButton"
        );
    public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKERBUTTONINTROSPECTOR=
        new IWidget.WidgetName(
            "wCategoryPickerButtonIntrospector","CBI","rendering/WidgetIntrospector"
        );
    public static final IWidget.IWidgetName WIDGET_WMACRO=
        new IWidget.WidgetName(
            "wMacro","MAC","content/MacroButton"
        );
    public static final IWidget.IWidgetName WIDGET_WMACROINTROSPECTOR=
        new IWidget.WidgetName(
            "wMacroIntrospector","MCI","rendering/WidgetIntrospector"
        );
    public static final IWidget.IWidgetName WIDGET_WPREVIEW=
        new IWidget.WidgetName(
            "wPreview","PRV","content/PreviewButton"
            );
    public static final IWidget.IWidgetName WIDGET_WPREVIEWINTROSPECTOR=
        new IWidget.WidgetName(
            "wPreviewIntrospector","PRI","rendering/WidgetIntrospector"
            );

    /**
     * All widget fields stay null until _init assigns them, and _render dereferences every one
     * except wWorkListHolder and the action widgets themselves.
     */
    private BackButtonWidget wBackButton;
    /**
     * This is the only protected widget field, so subclasses can reach the shared holder that
     * every wired widget points at.
     */
    protected WorkListHolder wWorkListHolder;
    private WidgetIntrospector wWorkListHolderIntrospector;
    private WorkListHolderViewer wWorkListHolderViewer;
    private BulkAddWidget wBulkAdd;
    private WidgetIntrospector wBulkAddIntrospector;
    private CloneWidget wClone;
    private WidgetIntrospector wCloneIntrospector;
    private DropWidget wDrop;
    private WidgetIntrospector wDropIntrospector;
    private DeleteWidget wDelete;
    private WidgetIntrospector wDeleteIntrospector;
    private SaveWidget wSave;
    private WidgetIntrospector wSaveIntrospector;
    private RefreshWidget wRefresh;
    private WidgetIntrospector wRefreshIntrospector;
    private RevertWidget wRevert;
    private WidgetIntrospector wRevertIntrospector;
    private ExitWidget wExit;
    private WidgetIntrospector wExitIntrospector;
    private SpecPickerButton wSpecPickerButton;
    private WidgetIntrospector wSpecPickerButtonIntrospector;
    private CategoryPickerButton wCategoryPickerButton;
    private WidgetIntrospector wCategoryPickerButtonIntrospector;
    private PreviewButton wPreview;
    private WidgetIntrospector wPreviewIntrospector;
    private MacroButton wMacro;
    private WidgetIntrospector wMacroIntrospector;

    //----------------------------------------------------------------------------
    protected void _init()
        throws Exception
        {
            // buildWidget returns a generic widget that is cast to the field's type. If the
            // constant's path yields a different class, the cast throws ClassCastException and
            // _init fails.
            wBackButton=(BackButtonWidget)this.buildWidget(
                WIDGET_WBACKBUTTON
                );

            //TEST: Work list holder
            wWorkListHolder=(WorkListHolder)this.buildWidget(
                WIDGET_WWORKLISTHOLDER
                );
            // The holder must be built before this introspector, because the next call hands the
            // holder instance to it as the introspected widget.
            wWorkListHolderIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WWORKLISTHOLDERINTROSPECTOR
                );
            // This binds the introspector to the holder object itself, not a copy of its name.
            // Whatever the introspector shows comes from the same instance the action widgets
            // change.
            wWorkListHolderIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,
                wWorkListHolder
                );

            // The viewer is drawn near the top of the page in _render, separately from the
            // holder's introspector.
            wWorkListHolderViewer=(WorkListHolderViewer)this.buildWidget(
                WIDGET_WWORKLISTHOLDERVIEWER
                );
            // The viewer reads from the same holder reference as the action widgets, so changes
            // made through them appear in the viewer.
            wWorkListHolderViewer.setProperty(
                WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER,
                wWorkListHolder
                );

            //TEST: WBulkAddWidget
            wBulkAdd=(BulkAddWidget)this.buildWidget(
                WIDGET_WBULKADD
                );
            // Each action widget from here through Exit, plus Preview and Macro, receives the one
            // holder built above. Reassigning wWorkListHolder after these calls would leave them
            // pointing at the old instance.
            wBulkAdd.setProperty(
                BulkAddWidget.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            // Every action widget follows the same three steps: build it, give it the holder, then
            // build an introspector and point it at the widget. The introspector step needs the
            // widget to exist already.
            wBulkAddIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WBULKADDINTROSPECTOR
                );
            wBulkAddIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wBulkAdd
                );

            // Clone gets the same holder wiring as the other action widgets.
            wClone=(CloneWidget)this.buildWidget(
                WIDGET_WCLONE
                );
            wClone.setProperty(
                CloneWidget.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            wCloneIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WCLONEINTROSPECTOR
                );
            wCloneIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wClone
                );

            // Drop gets the same holder wiring as the other action widgets.
            wDrop=(DropWidget)this.buildWidget(
                WIDGET_WDROP
                );
            wDrop.setProperty(
                DropWidget.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            wDropIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WDROPINTROSPECTOR
                );
            wDropIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wDrop
                );


            // Delete gets the same holder wiring as the other action widgets.
            wDelete=(DeleteWidget)this.buildWidget(
                WIDGET_WDELETE
                );
            wDelete.setProperty(
                DeleteWidget.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            wDeleteIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WDELETEINTROSPECTOR
                );
            wDeleteIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wDelete
                );


            // Save is built before Refresh, but _render writes Refresh's introspector first.
            // Construction order and display order are independent.
            wSave=(SaveWidget)this.buildWidget(
                WIDGET_WSAVE
                );
            wSave.setProperty(
                SaveWidget.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            wSaveIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WSAVEINTROSPECTOR
                );
            wSaveIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wSave
                );


            // Refresh gets the same holder wiring as the other action widgets.
            wRefresh=(RefreshWidget)this.buildWidget(
                WIDGET_WREFRESH
                );
            wRefresh.setProperty(
                RefreshWidget.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            wRefreshIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WREFRESHINTROSPECTOR
                );
            wRefreshIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wRefresh
                );


            // Revert gets the same holder wiring as the other action widgets.
            wRevert=(RevertWidget)this.buildWidget(
                WIDGET_WREVERT
                );
            wRevert.setProperty(
                RevertWidget.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            wRevertIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WREVERTINTROSPECTOR
                );
            wRevertIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wRevert
                );

            // Exit is the last widget wired in the first group. Preview and Macro receive the
            // holder further down.
            wExit=(ExitWidget)this.buildWidget(
                WIDGET_WEXIT
                );
            wExit.setProperty(
                ExitWidget.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            wExitIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WEXITINTROSPECTOR
                );
            wExitIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wExit
                );

            //TEST: Spec picker button
            wSpecPickerButton=(SpecPickerButton)this.buildWidget(
                WIDGET_WSPECPICKERBUTTON
                );
            // No PROPERTY_WORKLIST_HOLDER is set on the spec picker. Only its introspector is
            // wired.
            wSpecPickerButtonIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WSPECPICKERBUTTONINTROSPECTOR
                );
            wSpecPickerButtonIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wSpecPickerButton
                );

            //TEST: Category picker button
            wCategoryPickerButton=(CategoryPickerButton)this.buildWidget(
                WIDGET_WCATEGORYPICKERBUTTON
                );
            // Like the spec picker, the category picker is introspected but gets no holder.
            wCategoryPickerButtonIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WCATEGORYPICKERBUTTONINTROSPECTOR
                );
            wCategoryPickerButtonIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wCategoryPickerButton
                );
            // Preview Button
            wPreview=(PreviewButton)this.buildWidget(
                WIDGET_WPREVIEW
                );
            // Preview receives the holder in the same way as the earlier action widgets.
            wPreview.setProperty(
                PreviewButton.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            wPreviewIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WPREVIEWINTROSPECTOR
                );
            wPreviewIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wPreview
                );
            // Macro Button
            wMacro=(MacroButton)this.buildWidget(
                WIDGET_WMACRO
                );
            // Macro receives the holder in the same way as the earlier action widgets.
            wMacro.setProperty(
                MacroButton.PROPERTY_WORKLIST_HOLDER,wWorkListHolder
                );
            wMacroIntrospector=(WidgetIntrospector)this.buildWidget(
                WIDGET_WMACROINTROSPECTOR
                );
            wMacroIntrospector.setProperty(
                WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wMacro
                );


            // This call runs last. setSuggestions dereferences wWorkListHolderIntrospector, so
            // calling it before that field is assigned would throw NullPointerException.
            setSuggestions();
        }
    //----------------------------------------------------------------------------
    protected void _render( Writer writer )
        throws Exception
        {
            // Each child renders into the same writer and receives this page as the second
            // argument. The output appears in exactly the order of these calls.
            wBackButton.render(writer,this);
            // The separator is raw HTML written straight to the writer, so the page output is
            // expected to be HTML.
            writer.write("<hr>");
            // The viewer comes between the two separators, above all introspectors.
            wWorkListHolderViewer.render(writer,this);
            writer.write("<hr>");
            // The holder's introspector comes first so the script suggestion appears before the
            // action widgets.
            wWorkListHolderIntrospector.render(writer,this);
            wBulkAddIntrospector.render(writer,this);
            wCloneIntrospector.render(writer,this);
            wDropIntrospector.render(writer,this);
            wDeleteIntrospector.render(writer,this);
            // Refresh is written before Save here, and Preview and Macro come before Revert and
            // Exit. This does not follow the order in _init.
            wRefreshIntrospector.render(writer,this);
            wSaveIntrospector.render(writer,this);
            wPreviewIntrospector.render(writer,this);
            wMacroIntrospector.render(writer,this);
            wRevertIntrospector.render(writer,this);
            wExitIntrospector.render(writer,this);
            // The two pickers, which have no holder, are written last.
            wSpecPickerButtonIntrospector.render(writer,this);
            wCategoryPickerButtonIntrospector.render(writer,this);
        }

    /* Preloads a sample script into the work list holder introspector. */
    private final void setSuggestions()
        {
            // The script text mixes Java-style newlines with HTML line breaks, so it keeps one
            // statement per line both as plain text and when written into HTML. It looks up a
            // catalog by name, creates a work entry list for it, and adds entries for the items
            // keyed item_0, item_1 and item_2 at positions 0, 1 and 2. It then returns that list.
            wWorkListHolderIntrospector.setSuggestions(
                "ctg = getCtgByName(\"testCatalog001\");\n" +
                "<br>list = new WorkEntryList(ctg);\n" +
                "<br>list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));\n" +
                "<br>list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));\n" +
                "<br>list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));\n" +
                "<br>return list;\n\n<br><br>");
        }
}
