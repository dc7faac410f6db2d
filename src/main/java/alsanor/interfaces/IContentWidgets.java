/*
 * Names user-interface content widgets as String constants, each value a slash-separated path that
 * starts with content/ and ends in a mixed-case widget name. The constants are grouped by area:
 * category and entry editing parts, grid headers, script runners, search parts, holders, top and
 * bottom bars, single-action widgets and buttons, whole edit panes, screens and test viewers. As
 * interface fields they are all implicitly public static final, so an implementing class can use
 * them unqualified.
 */
package alsanor.interfaces;

public interface IContentWidgets
{
	/**
	 * The segment after content/ normally repeats the constant name in mixed case, for example
	 * CONTENT_CATEGORYNAMEWIDGET gives content/CategoryNameWidget.
	 */
	public static final String CONTENT_CATEGORYCOMMONATTRIBUTES = "content/CategoryCommonAttributes";
	public static final String CONTENT_CATEGORYNAMEWIDGET = "content/CategoryNameWidget";
	public static final String CONTENT_CATEGORYMAPPINGSLIST = "content/CategoryMappingsList";
	public static final String CONTENT_CATEGORYMULTIEDITGRID = "content/CategoryMultiEditGrid";
	public static final String CONTENT_CATEGORYPICKERWIDGET = "content/CategoryPickerWidget";
	/**
	 * Entry-level parts; ENTRYSTATUSICON and LOCKSTATUSICON are the two constants ending in Icon.
	 */
	public static final String CONTENT_ENTRYNODEWIDGET = "content/EntryNodeWidget";
	public static final String CONTENT_ENTRYSTATUSICON = "content/EntryStatusIcon";
	public static final String CONTENT_ENTRYDETAILSWIDGET = "content/EntryDetailsWidget";
	public static final String CONTENT_LOCKSTATUSICON = "content/LockStatusIcon";
	/**
	 * Grid headers come as a pair, one for columns and one for rows.
	 */
	public static final String CONTENT_GRIDCOLHEADER = "content/GridColHeader";
	public static final String CONTENT_GRIDROWHEADER = "content/GridRowHeader";
	public static final String CONTENT_INHERITOVERRIDEBUTTON = "content/InheritOverrideButton";
	public static final String CONTENT_INPUTPARAMSWIDGET = "content/InputParamsWidget";
	public static final String CONTENT_ITEMCATEGORYSPECSLIST = "content/ItemCategorySpecsList";
	public static final String CONTENT_ITEMMULTIEDITGRID = "content/ItemMultiEditGrid";
	public static final String CONTENT_LINKEDITEMSLIST = "content/LinkedItemsList";
	/**
	 * MacroScriptRunner and PreviewScriptRunner share a suffix; the macro and preview buttons
	 * further down are separate constants with their own paths.
	 */
	public static final String CONTENT_MACROSCRIPTRUNNER = "content/MacroScriptRunner";
	public static final String CONTENT_PREVIEWSCRIPTRUNNER = "content/PreviewScriptRunner";
	public static final String CONTENT_RELATIONSHIPWIDGET = "content/RelationshipWidget";
	/**
	 * Search parts by category mapping, by spec, configuration, criteria, and a search form of the
	 * entry node widget.
	 */
	public static final String CONTENT_SEARCHBYCATEGORYMAPPING = "content/SearchByCategoryMapping";
	public static final String CONTENT_SEARCHBYSPEC = "content/SearchBySpec";
	public static final String CONTENT_SEARCHCONFIGURE = "content/SearchConfigure";
	public static final String CONTENT_SEARCHCRITERIAWIDGET = "content/SearchCriteriaWidget";
	public static final String CONTENT_SEARCHENTRYNODEWIDGET = "content/SearchEntryNodeWidget";
	public static final String CONTENT_SINGLEENTRYSTATEDISPLAY = "content/SingleEntryStateDisplay";
	public static final String CONTENT_SPECPICKERWIDGET = "content/SpecPickerWidget";
	public static final String CONTENT_STANDALONESPECSLIST = "content/StandAloneSpecsList";
	public static final String CONTENT_WORKLISTPAGER = "content/WorkListPager";
	/**
	 * Holder widgets; the workflow work list holder is a separate constant from the plain work
	 * list holder.
	 */
	public static final String CONTENT_SEARCHITEMHOLDER = "content/SearchItemHolder";
	public static final String CONTENT_SEARCHCATEGORYHOLDER = "content/SearchCategoryHolder";
	public static final String CONTENT_WORKENTRYHOLDER = "content/WorkEntryHolder";
	public static final String CONTENT_WORKFLOWWORKLISTHOLDER = "content/WorkflowWorkListHolder";
	public static final String CONTENT_WORKLISTHOLDER = "content/WorkListHolder";
	/**
	 * Bottom bars exist per context, for item and category data entry and for item and category
	 * workflow steps, while the top bars split into edit and search.
	 */
	public static final String CONTENT_CATEGORYDATAENTRYBOTTOMBAR = "content/CategoryDataEntryBottomBar";
	public static final String CONTENT_ITEMDATAENTRYBOTTOMBAR = "content/ItemDataEntryBottomBar";
	public static final String CONTENT_EDITTOPBAR = "content/EditTopBar";
	public static final String CONTENT_SEARCHTOPBAR = "content/SearchTopBar";
	public static final String CONTENT_WORKFLOWSTEPBOTTOMBAR = "content/WorkflowStepBottomBar";
	public static final String CONTENT_CATEGORYWORKFLOWSTEPBOTTOMBAR = "content/CategoryWorkflowStepBottomBar";
	/**
	 * Unlike its neighbours, CONTENT_TABSWIDGET does not repeat its own name: its path is
	 * content/EntryNodeTabsWidget, so search by the path text, not the constant name, when tracing
	 * it.
	 */
	public static final String CONTENT_TABSWIDGET = "content/EntryNodeTabsWidget";
	public static final String CONTENT_BULKADDWIDGET = "content/BulkAddWidget";
	public static final String CONTENT_CATEGORYBULKADDWIDGET = "content/CategoryBulkAddWidget";
	public static final String CONTENT_CATEGORYCLONEWIDGET = "content/CategoryCloneWidget";
	public static final String CONTENT_CATEGORYDELETEWIDGET = "content/CategoryDeleteWidget";
	public static final String CONTENT_CATEGORYPICKERBUTTON = "content/CategoryPickerButton";
	/**
	 * CONTENT_CHECKOUT also differs from its path, which ends in CheckoutWidget.
	 */
	public static final String CONTENT_CHECKOUT = "content/CheckoutWidget";
	public static final String CONTENT_CLONEWIDGET = "content/CloneWidget";
	public static final String CONTENT_DELETEWIDGET = "content/DeleteWidget";
	public static final String CONTENT_DROPWIDGET = "content/DropWidget";
	public static final String CONTENT_EXITWIDGET = "content/ExitWidget";
	public static final String CONTENT_MACROBUTTON = "content/MacroButton";
	public static final String CONTENT_PREVIEWBUTTON = "content/PreviewButton";
	public static final String CONTENT_REFRESHWIDGET = "content/RefreshWidget";
	public static final String CONTENT_REVERTWIDGET = "content/RevertWidget";
	public static final String CONTENT_SAVEWIDGET = "content/SaveWidget";
	public static final String CONTENT_SEARCHWIDGET = "content/SearchWidget";
	public static final String CONTENT_SELECTALL = "content/SelectAll";
	public static final String CONTENT_SELECTVIEW = "content/SelectView";
	public static final String CONTENT_SORTBYSTATE = "content/SortByState";
	public static final String CONTENT_SPECPICKERBUTTON = "content/SpecPickerButton";
	/**
	 * CONTENT_STEPSELECT maps to content/CollaborationAreaStepSelectWidget, the widest gap between
	 * a constant name and its path in this list.
	 */
	public static final String CONTENT_STEPSELECT = "content/CollaborationAreaStepSelectWidget";
	public static final String CONTENT_USERLOGSWIDGET = "content/UserLogsWidget";
	public static final String CONTENT_VERSIONSUMMARYWIDGET = "content/VersionSummaryWidget";
	public static final String CONTENT_WORKFLOWSTEPBULKADDWIDGET = "content/WorkflowStepBulkAddWidget";
	public static final String CONTENT_WORKFLOWSTEPEXITVALUE = "content/WorkflowStepExitValue";
	/**
	 * Whole editing panes for categories and items, covering multi edit, single edit and rich
	 * search, plus standalone edit forms for each.
	 */
	public static final String CONTENT_CATEGORYDATAENTRYWIDGET = "content/CategoryDataEntryWidget";
	public static final String CONTENT_CATEGORYMULTIEDIT = "content/CategoryMultiEdit";
	public static final String CONTENT_CATEGORYSINGLEEDIT = "content/CategorySingleEdit";
	public static final String CONTENT_CATEGORYRICHSEARCH = "content/CategoryRichSearch";
	public static final String CONTENT_ITEMDATAENTRYWIDGET = "content/ItemDataEntryWidget";
	public static final String CONTENT_ITEMMULTIEDIT = "content/ItemMultiEdit";
	public static final String CONTENT_ITEMRICHSEARCH = "content/ItemRichSearch";
	public static final String CONTENT_ITEMSINGLEEDIT = "content/ItemSingleEdit";
	public static final String CONTENT_STANDALONECATEGORYEDIT = "content/StandAloneCategoryEdit";
	public static final String CONTENT_STANDALONEITEMEDIT = "content/StandAloneItemEdit";
	/**
	 * Workflow step widgets come in item and category forms, like the bottom bars above.
	 */
	public static final String CONTENT_WORKFLOWSTEPWIDGET = "content/WorkflowStepWidget";
	public static final String CONTENT_CATEGORYWORKFLOWSTEPWIDGET = "content/CategoryWorkflowStepWidget";
	public static final String CONTENT_VALIDATIONERRORWIDGET = "content/ValidationErrorWidget";
	public static final String CONTENT_VIEWSEARCHWIDGET = "content/ViewSearchWidget";
	/**
	 * Screen-level entries carry the Screen suffix; ITEMWORKFLOWSTEPSCREEN has no category
	 * counterpart here.
	 */
	public static final String CONTENT_CATEGORYDATAENTRYSCREEN = "content/CategoryDataEntryScreen";
    public static final String CONTENT_ITEMDATAENTRYSCREEN = "content/ItemDataEntryScreen";
    public static final String CONTENT_ITEMWORKFLOWSTEPSCREEN = "content/ItemWorkflowStepScreen";

    /**
     * Test viewers sit one level deeper, under content/test/, keeping them in their own sub-path.
     */
    public static final String CONTENT_TEST_WORKENTRYHOLDERVIEWER = "content/test/WorkEntryHolderViewer";
    public static final String CONTENT_TEST_WORKLISTHOLDERVIEWER = "content/test/WorkListHolderViewer";
}
