/*
 * Picks an inner input control for one spec node and delegates to it. The constructor chooses a
 * relationship control for relationship attributes, else the widget HTMLWidget gives for the type,
 * with the node's possible values as options, falling back to a plain text control. Value,
 * properties, form, parameter names, JS names, disabled state and text all go to the inner
 * control, while init, setValue and setProperty also update this wrapper so its own validators see
 * the value.
 */
package alsanor.controls;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.error.AustinException;
import austin.util.Const;
import austin.view.HTMLWidget;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.TextInputCtrl;
import austin.web.webobjects.validators.RequiredValidator;

import java.util.HashSet;
import java.util.Set;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.validators.PossibleValueValidator;

/**
 * The input control of one attribute (spec node) of an entry: wraps the control that
 * {@link HTMLWidget#getInputWidget} gives for the attribute's type (a relationship control for
 * relationships) and forwards values, properties and rendering to it. It is bound to an entry
 * node to show that node's value.
 */
public class AttrCtrl extends InputCtrl
{
   private INode _node;
   private IContainer _container;
   private InputCtrl _inputCtrl;

   public AttrCtrl(AustinContext ctx, Form form, String name, INode node, boolean required,
                   int viewType, IContainer container) throws AustinException
   {
      // The attribute type is taken from the node itself.
      this(ctx, form, name, node, required, viewType, node.getAttrType(), container);
   }

   public AttrCtrl(AustinContext ctx, Form form, String name, INode node, boolean required,
                   int viewType, BasicTypeEnum attrType, IContainer container) throws AustinException
   {
      // Builds a control for editing, not for searching.
      this(ctx, form, name, node, required, viewType, attrType, container, false);
   }

   /**
    * @param forSearch the control takes a search value: built as for the search view, with an
    *        empty choice in lists and no required check
    */
   public AttrCtrl(AustinContext ctx, Form form, String name, INode node, boolean required,
                   int viewType, BasicTypeEnum attrType, IContainer container, boolean forSearch)
      throws AustinException
   {
      super(ctx, name);
      setForm(form);
      _node = node;
      _container = container;

      // The node's length sets the display size; zero or negative falls back to 20.
      int size = node.getLength();
      if (size <= 0)
         size = 20;
      // A null form gives the widget a null form name.
      String formName = (form != null) ? form.getName() : null;

      if (attrType == BasicTypeEnum.RELATIONSHIP_ENUM)
      {
         // The relationship control works in the container's version and starts with one empty
         // value.
         RelationshipCtrl rc = new RelationshipCtrl(ctx, name, container.getVersionId());
         rc.init(new String[] {""}, container, "");
         _inputCtrl = rc;
      }
      else
      {
         String[] options = null;
         String lookupTable = null;
         if (attrType == BasicTypeEnum.STRING_ENUMERATION_ENUM
             || attrType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM
             || attrType == BasicTypeEnum.LOOKUP_TABLE_ENUM)
         {
            // Any Throwable from the lookup, including errors, leaves the set empty and adds one
            // marker option, so the control is still built.
            Set values = new HashSet();
            try
            {
               values = PossibleValueValidator.getPossibleValuesAsString(ctx, node, null);
            }
            catch (Throwable t)
            {
               values.add("** Enumeration Rule Error **");
            }
            options = (String[]) values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            // The lookup table's name is read from the node attribute keyed by the lookup type's
            // db value.
            if (attrType == BasicTypeEnum.LOOKUP_TABLE_ENUM)
               lookupTable = node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
         }
         // A search control is built with the search view, whatever viewType was given.
         _inputCtrl = HTMLWidget.getInputWidget(ctx, attrType, formName, name, "", size, options,
               forSearch ? HTMLWidget.AGG_SEARCH_VIEW : viewType, DirectoriesEnum.CATALOG_DIR_ENUM,
               lookupTable, node.getMaxLength());
         // A type with no widget gets a text input.
         if (_inputCtrl == null)
            _inputCtrl = new TextInputCtrl(ctx, name, "", size);
         // The empty choice is shown when searching or when the field is optional: required and
         // not for search gives no empty choice, for search always gives one.
         if (_inputCtrl instanceof SelectInputCtrl)
            ((SelectInputCtrl) _inputCtrl).setNoneOptionIncluded(forSearch || !required);
      }
      // The form set above reached only the wrapper, since the inner control did not exist yet.
      _inputCtrl.setForm(form);
      // The validator sits on the wrapper; search controls never get it.
      if (required && !forSearch)
         addValidator(new RequiredValidator(this, "Field '" + node.getName() + "' is required."));
   }

   public INode getNode()
   {
      return _node;
   }

   /** Shows the value of the given entry node (empty when it has none). */
   public void bind(EntryNode entryNode)
   {
      AttrValue value = (entryNode != null) ? entryNode.getValue() : null;
      // A null entry node or a null value shows as an empty field.
      init(new String[] {(value != null && !value.isNull()) ? value.toString() : ""});
   }

   public void init(String[] values)
   {
      // The wrapper and the inner control are both initialized; a relationship control also needs
      // the container.
      defaultInit(values);
      if (_inputCtrl instanceof RelationshipCtrl)
         ((RelationshipCtrl) _inputCtrl).init(values, _container, "");
      else
         _inputCtrl.init(values);
   }

   public void init(String name, String[] values)
   {
      // The wrapper's value changes only for its own name, taking the first value or ""; the inner
      // control always gets the call.
      if (getName() != null && getName().equals(name))
         _value = (values != null && values.length > 0) ? values[0] : "";
      _inputCtrl.init(name, values);
   }

   /**
    * The names come from the inner control, since that is the one rendered.
    */
   public String[] getParameterNames()
   {
      return _inputCtrl.getParameterNames();
   }

   public String getValue()
   {
      // The value is read from the inner control, not from the wrapper's own field.
      return _inputCtrl.getValue();
   }

   public void setValue(String value)
   {
      super.setValue(value);
      // Setting both keeps the wrapper and the rendered control in agreement.
      _inputCtrl.setValue(value);
   }

   public void setProperty(String key, Object value)
   {
      super.setProperty(key, value);
      _inputCtrl.setProperty(key, value);
   }

   public void setForm(Form form)
   {
      super.setForm(form);
      // The constructor calls setForm before the inner control exists, hence the null check.
      if (_inputCtrl != null)
         _inputCtrl.setForm(form);
   }

   public String getJSName()
   {
      // Scripts address the rendered inner control, so its JS name and handle are returned.
      return _inputCtrl.getJSName();
   }

   public String getJSHandle()
   {
      return _inputCtrl.getJSHandle();
   }

   public boolean isDisabled()
   {
      return _inputCtrl.isDisabled();
   }

   public String toString()
   {
      return _inputCtrl.toString();
   }
}
