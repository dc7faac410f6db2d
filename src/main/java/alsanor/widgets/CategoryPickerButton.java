/*
 * Lets the user map categories onto the marked items of a work list by cutting (replacing) or
 * copying (adding) mappings. A drop-down lists the category trees reachable from the container,
 * and a popup holds a category picker together with an image button. Clicking the button prepares
 * the picker for the tree chosen in the drop-down. When the picker reports done, the choice goes
 * to the work list holder, and any rejected categories become a one-time error message. _init must
 * build the child widgets before _setProperty or _onchange touch them, and the work list holder
 * must be set before any click or done event arrives.
 */
package alsanor.widgets;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.logger.Logger;
import austin.util.Checks;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IClosableWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.DropDownWidget;
import quaneza.widgets.ImageButtonWidget;
import quaneza.widgets.PopupWidget;

public class CategoryPickerButton extends AbstractWidget
{
   static private Logger logger = Logger.getLogger(CategoryPickerButton.class.getName());

   //////////////////////////////////////////////////////////////////////////////
   // Properties:
   //////////////////////////////////////////////////////////////////////////////

   public final static IPropertyName PROPERTY_ENABLED = 
         new PropertyName("enabled");
   public final static IPropertyName PROPERTY_CONTAINER = 
         new PropertyName("container");
   /**
    * Holds the WorkListHolder whose marked items receive the category changes and whose container
    * feeds PROPERTY_CONTAINER.
    */
   public final static IPropertyName PROPERTY_WORKLIST_HOLDER = 
         new PropertyName("workListHolder");

   //////////////////////////////////////////////////////////////////////////////
   // Internal Widgets:
   //////////////////////////////////////////////////////////////////////////////

   public static final IWidgetName WIDGET_WCTRDROPDOWN = 
         new WidgetName("wCtrDropDown", "CDD", "rendering/DropDownWidget");
   public final static IWidgetName WIDGET_WCATEGORYPICKER = 
         new WidgetName("wCategoryPicker", "CPK", "content/CategoryPickerWidget");
   public final static IWidgetName WIDGET_WPOPUP =
         new WidgetName("wPopup", "POP", "rendering/PopupWidget");
   public final static IWidgetName WIDGET_WBUTTON = 
         new WidgetName("wButton", "BUT", "rendering/ImageButtonWidget");

   //////////////////////////////////////////////////////////////////////////////
   // ATTRIBUTES:
   //////////////////////////////////////////////////////////////////////////////
   
   private WorkListHolder             m_wWorkListHolder;
   /**
    * Either a catalog or a category tree; assigning it through _setProperty rebuilds the drop-down
    * options.
    */
   private IContainer                 m_container;
   /**
    * Assigned only in _onchange when the drop-down's selected value changes; both the click and
    * done handlers read it.
    */
   private ICategoryTree              m_ctrSelected;

   private DropDownWidget             wCtrDropDown;
   private CategoryPickerWidget       wCategoryPicker;
   private ImageButtonWidget          wButton;
   private PopupWidget                wPopup;
   
   /**
    * Pending error text, written by the next render and then cleared so it appears only once.
    */
   private String                     m_sError;

   public CategoryPickerButton()
   {
      super();
      initFields();
   }

   protected void _init() throws Exception
   {
      this.wCtrDropDown = (DropDownWidget)buildWidget(WIDGET_WCTRDROPDOWN);
      this.wCtrDropDown.addAsyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

      this.wCategoryPicker = (CategoryPickerWidget)buildWidget(WIDGET_WCATEGORYPICKER);
      this.wCategoryPicker.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);

      this.wButton = (ImageButtonWidget)buildWidget(WIDGET_WBUTTON);
      // The underlined letter in the label matches the access key T set just below.
      this.wButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, "Ca<u>t</u>egories");
      this.wButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "Add/Replace Ca[T]egory Mappings");
      this.wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "T");
      this.wButton.setProperty( ImageButtonWidget.PROPERTY_FONTSIZE, "8pt" );
      this.wButton.setProperty( ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc" );
      this.wButton.setProperty( ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc" );
      this.wButton.setProperty( ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "b1bbcc" );
      this.wButton.setProperty( ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc" );
      this.wButton.setProperty( ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc" );
      this.wButton.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );
      
      // The keys are the strings "true" and "false", so the chosen option reads back as a boolean
      // through PROPERTY_SELECTED_VALUE: true means cut (replace), false means copy (add).
      java.util.HashMap hmCutCopyOptions = new java.util.HashMap();
      hmCutCopyOptions.put( "true", "Cut (replace category mappings)" );
      hmCutCopyOptions.put( "false", "Copy (add category mappings)" );
      this.wButton.setProperty( IActionWidget.PROPERTY_OPTIONS, hmCutCopyOptions );

      this.wPopup = (PopupWidget)buildWidget(WIDGET_WPOPUP);
      this.wPopup.setContent(" Categories", this.wCategoryPicker, this.wButton);
      this.wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
      this.wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
      // Goes through _setProperty, which forwards the flag to wPopup, so the popup must already be
      // built at this point.
      this.setProperty(PROPERTY_ENABLED, true);

      // Keeps PROPERTY_CONTAINER in step with the container property of the widget held in
      // PROPERTY_WORKLIST_HOLDER, so the drop-down follows the work list's container.
      this.pullPropertyFromWidget(PROPERTY_CONTAINER,
                                  PROPERTY_WORKLIST_HOLDER,
                                  WorkListHolder.PROPERTY_CONTAINER);
   }

   protected void _setProperty(IPropertyName property, Object propValue,
                               ISetPropertyFlag flag)
         throws Exception
   {
      if (property.equals(PROPERTY_ENABLED))
      {
         this.wPopup.setProperty(PopupWidget.PROPERTY_ENABLED, propValue);
      }
      else if (property.equals(PROPERTY_CONTAINER))
      {
         m_container = (IContainer)propValue;
         // Any change of container rebuilds the drop-down; a null container leaves the old options
         // in place.
         buildDropDown();
      }
      else if (property.equals(PROPERTY_WORKLIST_HOLDER))
      {
         m_wWorkListHolder = (WorkListHolder)propValue;
      }
   }

   protected void _onchange(String sPath) throws AustinException
   {
      // Dispatches by asking each child in turn (picker, then drop-down, then button) whether the
      // changed path is one of its properties.
      IPropertyName prop = this.wCategoryPicker.computeRelativePath(sPath);

      if (prop.equals(IClosableWidget.PROPERTY_DONE))
      {
         // Reads the cut/copy option at done time, so switching the option after opening the popup
         // still takes effect.
         boolean bSelectedValue = this.wButton.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);
         ArrayList selectedCategories = this.wCategoryPicker.getSelectedCategoriesIds();
         // The returned set holds the ICategory objects that could not be applied; an empty set
         // means every mapping succeeded.
         HashSet invalidCategories = m_wWorkListHolder.cutCopyCategoriesForMarked(m_ctrSelected, selectedCategories,
                                                                                  bSelectedValue);
         if (invalidCategories.size() > 0)
         {
            String sPreamble = (bSelectedValue) ? "Cut" : "Copy";
            sPreamble += " cancelled to the following ";
            // For example, a cut with two rejected categories gives the preamble "Cut cancelled to
            // the following categories: ".
            sPreamble += (invalidCategories.size()>1) ? "categories" : "category";
            sPreamble += ": ";
            m_sError = buildErrorMsgForInvalidCategories(m_ctx, sPreamble, invalidCategories);
            // Forces a re-render so that _render prints the message stored in m_sError.
            this.invalidate();
         }
      }
      else
      {
         prop = this.wCtrDropDown.computeRelativePath(sPath);  
         
         if (prop.equals(DropDownWidget.PROPERTY_SELECTED_VALUE))
         {
            // The selected value is the tree id as a string, as stored by buildDropDown; it is
            // checked and then resolved through the catalog manager.
            m_ctrSelected = m_ctx.getCatalogMgr().getCategoryTreeById(
                  Checks.checkCategoryTreeId(this.wCtrDropDown.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE)));
         }
         else
         {
            prop = this.wButton.computeRelativePath( sPath );
            if ( prop.equals( IActionWidget.PROPERTY_CLICKED ) )
            {
               boolean bSelectedValue = this.wButton.getPropertyAsBoolean( IActionWidget.PROPERTY_SELECTED_VALUE );

               // An empty selection is allowed only when the chosen tree's id differs from the id
               // of the work list's container.
               this.wCategoryPicker.setProperty(CategoryPickerWidget.PROPERTY_ALLOW_EMPTY_SELECTION,
                     (m_ctrSelected.getId() != m_wWorkListHolder.getContainer().getId()));
               this.wCategoryPicker.setProperty(CategoryPickerWidget.PROPERTY_CATEGORYTREE, m_ctrSelected);
               // Clears whatever was picked last time so each popup opening starts fresh.
               this.wCategoryPicker.clear();

               int marked = m_wWorkListHolder.countMarked();
               // With no marked items, the button shows an alert and the popup is cancelled
               // instead of opening.
               if ( marked == 0 )
               {
                  this.wButton.setProperty(IActionWidget.PROPERTY_ALERT,
                                           "You must select at least one Item/Category.");
                  this.wPopup.setProperty(PopupWidget.PROPERTY_CANCEL_POPUP, true);
               }
               else if ( bSelectedValue && marked == 1 )
               {
                  // A cut with exactly one marked item hands the picker the entry at the work
                  // list's active index; copies and multi-item cuts get no preselected entry.
                  WorkEntryHolder workEntryHolder = m_wWorkListHolder.getWorkEntryHolder(m_wWorkListHolder.getActiveIndex());
                  if ( workEntryHolder != null )
                  {
                     this.wCategoryPicker.setProperty(CategoryPickerWidget.PROPERTY_SELECTED_ENTRY, workEntryHolder.getEntry());
                  }                  
               }
            }
         }
      }
   }

   protected void _render(Writer w) throws Exception
   {
      // Lays out the drop-down, a spacer cell and the popup side by side in a one-row table.
      w.write("<table cellspacing=0 cellpadding=0 border=0>");
      w.write("<tr>");
      w.write("<td>");
      wCtrDropDown.render(w, this);
      w.write("</td>");
      w.write("<td>");
      w.write("&nbsp;");
      w.write("</td>");
      w.write("<td>");
      wPopup.render(w, this);
      w.write("</td>");
      w.write("</tr>");
      w.write("</table>");

      
      if (m_sError != null)
      {
         w.write("<span refresh=true>");
         w.write(UtilBean.showError(m_ctx, m_sError));
         w.write("</span>");
         // Cleared after writing so that a later re-render does not show the same error again.
         m_sError = null;
      }
   }
   
   //////////////////////////////////////////////////////////////////////////////
   // PRIVATE METHODS:
   //////////////////////////////////////////////////////////////////////////////

   private final void buildDropDown() throws AustinException
   {
      // Without a container there are no trees to list, and the existing options stay as they are.
      if (m_container == null)
      {
         return;
      }

      java.util.HashMap hmOptions = new java.util.HashMap();

      /*
       * The container may be either a catalog or a category tree.
       */
      ArrayList<ICategoryTree> lCtr = new ArrayList<ICategoryTree>();

      // A catalog contributes all its category trees; a category tree contributes itself first,
      // followed by its mapped trees.
      if (m_container instanceof ICatalog)
      {
         lCtr = ((ICatalog) m_container).getCategoryTreeList();
      }
      else if (m_container instanceof ICategoryTree)
      {
         lCtr.add((ICategoryTree) m_container);
         lCtr.addAll(((ICategoryTree) m_container).getMappedCategoryTreeList());
      }

      for (int i = 0; i < lCtr.size(); i++)
      {
         ICategoryTree ctr = lCtr.get(i);
         // Option keys are tree ids as strings and values are tree names; trees with the same id
         // share one key, and the last one wins.
         hmOptions.put("" + ctr.getId(), ctr.getName());
      }

      this.wCtrDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
      // Preselects the first tree in the list; an empty list leaves the drop-down's selected value
      // untouched.
      if (lCtr.size() > 0)
      {
         this.wCtrDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE,
                                       "" + lCtr.get(0).getId());
      }
   }
   
   /**
    * Resets the holder and any pending error; m_container and m_ctrSelected keep their default
    * null.
    */
   private final void initFields()
   {
      m_wWorkListHolder = null;
      m_sError = null;
   }
   
   //////////////////////////////////////////////////////////////////////////////
   // UTIL METHODS:
   //////////////////////////////////////////////////////////////////////////////

   public static String buildErrorMsgForInvalidCategories(AustinContext ctx,
         String sPreamble, HashSet invalidCategories)
         throws AustinException
   {
      // Stays null when the set is empty, so callers get null rather than a bare preamble.
      String sError = null;

      if (invalidCategories.size() > 0)
      {
         sError = sPreamble;

         int count = 0;

         for (Iterator i = invalidCategories.iterator(); i.hasNext();)
         {
            ICategory cited = (ICategory) i.next();

            // The display locale is looked up for each category; when none is set, the locale-free
            // full paths are used instead.
            Locale locale = UtilBean.getEntryDisplayLocale(ctx);
            ArrayList paths = null;
            if (locale == null)
            {
               paths = cited.getFullPaths("/", false, true);
            }
            else
            {
               paths = cited.getFullPathsForLocale(locale, "/", false, true);
            }
            // Sorting makes the shown path deterministic: of the paths "B/x" and "A/y", "[A/y]" is
            // chosen.
            Collections.sort(paths);

            // The first entry gets no separator, so two categories read "...: [A/y], [C/z]"; their
            // order follows the HashSet's iteration order.
            sError += (((count++ > 0) ? ", " : "") + "[" + paths.get(0) + "]");
         }

      }

      return sError;
   }
}
