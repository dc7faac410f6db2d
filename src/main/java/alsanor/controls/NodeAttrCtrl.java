/*
 * Wraps a single input control chosen by the schema facet type of a node attribute, and hands init
 * and rendering to it. The constructor stores the context, form, field name, node view, facet and
 * values, then calls buildInputCtrl. buildInputCtrl switches on the facet's number to build a
 * plain text box, a numeric text box, a popup, a date input or a select list, adds it to the form
 * and attaches validators. Read-only or shared node views get disabled text boxes, or a non-edit
 * popup mode. If building throws, the wrapped control stays null and toString returns a
 * placeholder text.
 */
package alsanor.controls;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.locale.ResourceList;
import austin.util.StringUtils;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.DateInputCtrl;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.PopUpInputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.TextInputCtrl;
import austin.web.webobjects.validators.RequiredValidator;
import austin.web.webobjects.validators.TypeValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.INodeView;

public class NodeAttrCtrl extends InputCtrl
{
   // CVS Version Info
   private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/controls/NodeAttrCtrl.java#9 $";
   private final static String cvsTagName = "$Name:  $";

   // Class members
   private String _fieldName;
   /**
    * The control that buildInputCtrl creates and that init and toString delegate to; null when
    * building threw.
    */
   private InputCtrl _inputCtrl;
   private INodeView _nodeView;
   /**
    * Its num field picks the branch in buildInputCtrl, and its db name goes into the popup URLs.
    */
   private SchemaFacetEnum _type;
   /**
    * Only the first element is read, as the initial value; the constructor replaces null with an
    * empty list.
    */
   private Collection _values;
   private AustinContext _ctx;

   /**
    * Java matches case labels by value, not by position, so the default branch sitting in the
    * middle of the switch still only handles numbers not listed in any case. Each branch assigns
    * _inputCtrl and, in most branches, registers it on the form.
    */
   private final void buildInputCtrl()
   {
      try
      {
         // Example: values ["12", "7"] give firstValue "12". An element that is not a String
         // throws ClassCastException, which the catch below turns into a null control.
         String firstValue = "";
         if (_values != null && _values.size() > 0)
         {
            Iterator it = _values.iterator();
            firstValue = (String)it.next();
         }
         _type.toString(_ctx);
         // Width passed to every text box built here, including the disabled ones that show a
         // label.
         int suggestedSize = 20;
         switch (_type.num)
         {
            // Plain text facet: a required text box, disabled for read-only or shared views.
            case 1:
            {
               // build the textbox
               _inputCtrl = new TextInputCtrl(_ctx, _fieldName, firstValue, suggestedSize);
               if (_nodeView.isReadOnly() || _nodeView.isSharedNode())
               {
                  ((TextInputCtrl)_inputCtrl).setDisabled(true);
               }
               getForm().addCtrl(_inputCtrl);
               // The required check is attached even when the box is disabled.
               _inputCtrl.addValidator(
                  new RequiredValidator(_inputCtrl, "This field must have a value"));
            }
            break;

            // Numeric facets get a number type check but no required check.
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 43:
            {
               // numeric facet
               _inputCtrl = new TextInputCtrl(_ctx, _fieldName, firstValue, suggestedSize);
               getForm().addCtrl(_inputCtrl);

               // Determine if field should be disabled

               //minOccurs and maxOccurs are fixed for primary nodes;
               //maxOccurs is also fixed for lookup specifications.
               String specType = _nodeView.getINode().getSpec().getType();
               SpecTypeEnum.getEnumFromDbName(specType);
               boolean disableField = false;
               // Minimum and maximum occurrence are locked on primary nodes.
               if (_nodeView.isPrimary() &&
                  (SchemaFacetEnum.MIN_OCCURRENCE_ENUM == _type ||
                  SchemaFacetEnum.MAX_OCCURRENCE_ENUM == _type))
               {
                  disableField = true;
               }
               // Maximum occurrence is also locked when the node's spec is a lookup spec, whether
               // or not the node is primary.
               if (SchemaFacetEnum.MAX_OCCURRENCE_ENUM == _type &&
                  SpecTypeEnum.LKP_SPEC_ENUM == _nodeView.getINode().getSpec().getSpecType())
               {
                  disableField = true;
               }
               // Example: an editable, non-shared primary node with the MIN_OCCURRENCE facet still
               // ends up disabled through disableField.
               if (_nodeView.isReadOnly() || _nodeView.isSharedNode() || disableField)
               {
                  ((TextInputCtrl)_inputCtrl).setDisabled(true);
               }

               // only numbers are allowed
               _inputCtrl.addValidator(new TypeValidator(_inputCtrl,
                                                         BasicTypeEnum.NUMBER_ENUM,
                                                         "Only a number is allowed for this type."));
            }
            break;

            // Any other facet number: a required free-text box, handled the same way as case 1.
            default:
            {
               // default to allowing all characters
               _inputCtrl = new TextInputCtrl(_ctx, _fieldName, firstValue, suggestedSize);
               getForm().addCtrl(_inputCtrl);
               if (_nodeView.isReadOnly() || _nodeView.isSharedNode())
               {
                  ((TextInputCtrl)_inputCtrl).setDisabled(true);
               }
               _inputCtrl.addValidator(
                  new RequiredValidator(_inputCtrl, "This field must have a value"));
            }
            break;

            // The popup URL carries the mode ("edit" only when the view is neither read-only nor
            // shared, else "readonly"), the node path and the facet's db name. Each value is
            // entity-escaped and then URL-encoded, so a path such as "a b" is sent as "a+b".
            case 14:
            case 19:
            {
               // build the popup
               _inputCtrl = new PopUpInputCtrl(  _ctx,
                                                "?doit=" + (!_nodeView.isReadOnly() && !_nodeView.isSharedNode() ? "edit" : "readonly") +
                                                "&nodepath=" + java.net.URLEncoder.encode(StringUtils.escapeWithEntities(_nodeView.getPath())) +
                                                "&type="     + java.net.URLEncoder.encode(StringUtils.escapeWithEntities(_type.db)),
                                                _fieldName,
                                                ResourceList.PAGE_OBJ_SPEC_ENUM_POPUP
                                          );
               _form.addCtrl(_inputCtrl);
               ((PopUpInputCtrl)_inputCtrl).setSizes(400, 300, 50, 50, true, true);
            }
            break;

            // The date control is created empty and then filled through init with a one-element
            // array that holds the first value.
            case 16:
            {
               // build the date input
               _inputCtrl = new DateInputCtrl(_ctx, _fieldName, null);
               _form.addCtrl(_inputCtrl);
               _inputCtrl.init(new String[]{firstValue});
            }
            break;

            // Attribute-type facet. A read-only or shared view, or a current value equal to the
            // grouping type's db name, shows the value as fixed text instead of a choice.
            case 20:
            {
               // build the pulldown
               String valueStr = "";
               if (_values != null && _values.size() > 0)
               {
                  Iterator it = _values.iterator();
                  valueStr = (String)it.next();
               }

               // if mode != edit, build a disabled textbox with the node
               //      datatype instead
               if (_nodeView.isReadOnly() || _nodeView.isSharedNode() || BasicTypeEnum.GROUPING_ENUM.db.equals(valueStr))
               {
                  _inputCtrl = new TextInputCtrl(_ctx, _fieldName, valueStr, suggestedSize);
                  getForm().addCtrl(_inputCtrl);
                  ((TextInputCtrl)_inputCtrl).setDisabled(true);
               }
               else
               {
                  // Labels come from each valid type's localized text and option values from its
                  // db name. No empty option is offered, and setValue preselects the current type.
                  BasicTypeEnum[] types = _nodeView.getValidNodeAttrType();
                  String[] opts = new String[types.length];
                  String[] vals = new String[types.length];
                  for (int j=0; j < types.length; j++)
                  {
                     opts[j] = types[j].toString(_ctx);
                     vals[j] = types[j].db;
                  }
                  _inputCtrl = new SelectInputCtrl(_ctx, _fieldName, opts, vals);
                  _form.addCtrl(_inputCtrl);
                  ((SelectInputCtrl)_inputCtrl).setNoneOptionIncluded(false);
                  _inputCtrl.setValue(valueStr);
               }
            }
            break;

            // These facets open the validation rule editor popup; the non-edit mode here is
            // "view".
            case 22:
            case 23:
            case 24:
            case 25:
            {
               // build the popup
               _inputCtrl = new PopUpInputCtrl(  _ctx,
                                                "?doit=" + (!_nodeView.isReadOnly() && !_nodeView.isSharedNode() ? "edit" : "view") +
                                                "&nodepath=" + java.net.URLEncoder.encode(StringUtils.escapeWithEntities(_nodeView.getPath())) +
                                                "&type="     + java.net.URLEncoder.encode(StringUtils.escapeWithEntities(_type.db)),
                                                _fieldName,
                                                ResourceList.PAGE_OBJ_VALIDATION_RULE_EDITOR
                                          );
               ((PopUpInputCtrl)_inputCtrl).setSizes(850, 700, 50, 50, true, true);
               getForm().addCtrl(_inputCtrl);
            }
            break;

            // Lookup facet: each row from the company's lookups is read as [label, value]. In a
            // read-only or shared view, the select list is used only to find the label of the
            // current value, and that label is shown in a disabled text box with a number check.
            case 28:
            {
               String valueStr = "";
               if (_values != null && _values.size() > 0)
               {
                  Iterator it = _values.iterator();
                  valueStr = (String)it.next();
               }
               String[][] lookups = QueryExec.getLookupsByCompany(_ctx, _ctx.getCompanyId());
               String[] opts = new String[lookups.length];
               String[] vals = new String[lookups.length];
               for (int j=0; j < lookups.length; j++)
               {
                  opts[j] = lookups[j][0];
                  vals[j] = lookups[j][1];
               }
               _inputCtrl = new SelectInputCtrl(_ctx, _fieldName, opts, vals);
               ((SelectInputCtrl)_inputCtrl).setNoneOptionIncluded(false);
               _inputCtrl.setValue(valueStr);

               if (_nodeView.isReadOnly() || _nodeView.isSharedNode())
               {
                  _inputCtrl = new TextInputCtrl(_ctx, _fieldName, ((SelectInputCtrl)_inputCtrl).getSelectedLabel(), suggestedSize);
                  getForm().addCtrl(_inputCtrl);
                  ((TextInputCtrl)_inputCtrl).setDisabled(true);
                  _inputCtrl.addValidator(
                     new TypeValidator(_inputCtrl, BasicTypeEnum.NUMBER_ENUM, "Only a number is allowed for this type."));
               }
            }
            break;

            // Facet whose choices are the names of the node's numeric children; the empty option
            // is included so no child has to be chosen.
            case 44:
            {
               // build the pulldown
               String valueStr = "";
               if (_values != null && _values.size() > 0)
               {
                  Iterator it = _values.iterator();
                  valueStr = (String)it.next();
               }

               ArrayList nodeChildren = _nodeView.getINode().getChildrenList();
               int nChildren = nodeChildren.size();

               // collect the children of integer, number or number enumeration type
               ArrayList numberEnumerations = new ArrayList();

               // Example: children A (INTEGER), B (STRING) and C (NUMBER_ENUMERATION) give the
               // choices A and C.
               for (int i=0; i < nChildren; i++)
               {
                  INode child = (INode)nodeChildren.get(i);
                  BasicTypeEnum thisType = child.getAttrType();
                  if (thisType == BasicTypeEnum.INTEGER_ENUM ||
                      thisType == BasicTypeEnum.NUMBER_ENUM ||
                      thisType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
                  {
                     numberEnumerations.add(child);
                  }
               }

               int maxEnums = numberEnumerations.size();
               String[] opts = new String[maxEnums];
               String[] vals = new String[maxEnums];
               for (int i=0; i < maxEnums; i++)
               {
                  INode enum1 = (INode)numberEnumerations.get(i);
                  opts[i] = "" + enum1.getName();
                  vals[i] = enum1.getName();
               }
               _inputCtrl = new SelectInputCtrl(_ctx, _fieldName, vals, opts);
               ((SelectInputCtrl)_inputCtrl).setNoneOptionIncluded(true);
               _inputCtrl.setValue(valueStr);

               // As in case 28, a read-only or shared view keeps only the selected label, in a
               // disabled text box.
               if (_nodeView.isReadOnly() || _nodeView.isSharedNode())
               {
                  _inputCtrl = new TextInputCtrl(_ctx, _fieldName, ((SelectInputCtrl)_inputCtrl).getSelectedLabel(), suggestedSize);
                  getForm().addCtrl(_inputCtrl);
                  ((TextInputCtrl)_inputCtrl).setDisabled(true);
               }
            }
            break;
         }
         // Applies to every branch that ends with a text box, disabled label boxes included.
         if (_inputCtrl instanceof TextInputCtrl)
         {
            ((TextInputCtrl)_inputCtrl).setTextAreaAllowed(false);
         }
      }
      catch (Exception e)
      {
         // Any failure, such as a lookup query error or a bad cast, leaves the wrapper without a
         // control.
         e.printStackTrace();
         _inputCtrl = null;
      }
   }

   /**
    * Override the InputCtrl init method and simply call the init method of the enclosed InputCtrl...
    * @param values String[]
    */
   public void init(String[] values) {
      // When building failed, init does nothing.
      if (_inputCtrl != null) {
         _inputCtrl.init(values);
      }
   }

   public String getJSName() {
      return "node_attr_input_ctrl";
   }

   /**
    * Renders the wrapped control, or a fixed marker text when building failed.
    */
   public String toString() {
      if (_inputCtrl != null) {
         return _inputCtrl.toString();
      } else {
         return "NULL INPUT CONTROL";
      }
   }

   /**
    * The form is set before buildInputCtrl runs because every branch registers its control through
    * getForm() or _form. All fields are assigned first, since the build reads each of them.
    */
   public NodeAttrCtrl(AustinContext ctx, Form form, String fieldName, INodeView view, SchemaFacetEnum type, Collection values)
   {
      super(ctx, fieldName);
      _ctx = ctx;
      super.setForm(form);
      _fieldName = fieldName;
      _type = type;
      _values = values;
      _nodeView = view;
      if (_values == null)
      {
         _values = new ArrayList();
      }
      buildInputCtrl();
   }
}
