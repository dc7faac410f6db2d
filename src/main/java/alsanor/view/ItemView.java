package alsanor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.StringUtils;
import austin.view.HTMLWidget;
import austin.web.webactions.gen.EditSpecWA;
import austin.web.webactions.gen.ModifyItemWA;
import austin.web.webobjects.Form;
import austin.web.webobjects.validators.TypeValidator;

import java.util.ArrayList;
import java.util.Iterator;

import alsanor.controls.AttrCtrl;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;
import cyvalor.view.AttrView;

/**
 * Displays the edition Interface for an item. This includes
 * Catalog specs, parent spec to the item and child specs.
 */
public class ItemView
{
    // cvs information
    private final static String cvsHeader  = "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/alsanor/view/ItemView.java#9 $";
    private final static String cvsTagName = "$Name:  $";

    // Logger
    private static Logger s_cat = Logger.getLogger(ItemView.class.getName());    

    /**
     * Add a prefix to every input field related to an extra attribute.
     * This prefix is used to differentiate these extra attribute with
     * the other attributes (such as the name and type of the item)
     */
    public static final String INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE = "ita";
    
    // members
    private StringBuffer  m_sbJSCheck;    /** JS check. DO NOT CHANGE THIS VISIBILITY */
    private StringBuffer  m_sbFormHidden; /** HTML form hidden elements. DO NOT CHANGE THIS VISIBILITY */
    private String        m_sPrefix;      /** Appended to attribute names */
    private ArrayList     m_alItemAttribs;/** Item attributes ordered */
    private IItem         m_item;         /** Main item */
    private AustinContext m_ctx;          /** Context */
    private boolean       m_bClone;       /** Display a clone item */
    // The type of view. Constants are located in HTMLWidget (see EDIT_VIEW, ADD_VIEW, etc.)
    private int           m_iViewType;    
    private Form          m_form;        /** the form in which this form belongs to - will need this to add AttrCtrl (if any) to the main form */

    // ------------------------------------------------------------------------
    /**
     * get the JS check
     * @return String
     */
    public String getJSCheck()
    {
        return m_sbJSCheck.toString();
    }

    // ------------------------------------------------------------------------
    /**
     * get the form hidden
     * @return String
     */
    public String getFormHidden()
    {
        // Hidden inputs pile up over every getEditWidget call on this instance, so this should be
        // read after the widgets have been rendered.
        return m_sbFormHidden.toString();
    }

    // ------------------------------------------------------------------------
    /**
     * Display editable properties in human readable form and gather the JS
     * Validation at the same time. New item
     * @param table
     * @param mainForm the form in which this form belongs to - need to pass the form down so that AttrCtrl (if any) are added to the main form
     * @throws AustinException
     */
    public void displayHierarchalAddModTable(TableBean table, Form mainForm) throws AustinException {
      m_form = mainForm;

      // Check what nodes have already been displayed
      ArrayList alAlreadyDisplayed = new ArrayList();

      ArrayList orderedAttributeNodeList = m_alItemAttribs;
      for(Iterator it = orderedAttributeNodeList.iterator();it.hasNext();){
        // the only time when we deal with the childs of the root node of a specification
        // is the time when these childs are groupings
        // the reason is, we do not want to present the real root node to the user
        INode currentNode = (INode)it.next();
        ISpec currentNodeSpec = currentNode.getSpec();
        // Only direct children of the spec root are rendered from here, so the real root never
        // shows as a row. Ids are kept as strings in alAlreadyDisplayed so each top-level subtree
        // is drawn once, in the order its first attribute appears in the list, however many of its
        // attributes the list holds.
        if ((currentNode.getParent() == currentNodeSpec.getRootNode()) &&
            (!alAlreadyDisplayed.contains(new StringBuffer(10).append(currentNode.getId()).toString()))){
         alAlreadyDisplayed.add(new StringBuffer(10).append(currentNode.getId()).toString());
         displayHierarchalAddModTable(currentNode,table);
        }
       else{
         // the parent of the current node is NOT the real root node of the specification
         // so we need to get the child of the real root node of the specification and
         // then do something with that child node
         INode grandParent= _getRootParent(currentNode);
         if (!alAlreadyDisplayed.contains(new StringBuffer(10).append(grandParent.getId()).toString())){
           alAlreadyDisplayed.add(new StringBuffer(10).append(grandParent.getId()).toString());
           displayHierarchalAddModTable(grandParent,table);
         }
       }
     }
    }
    
    /** Get the child node of the real root node of a specification */
    private final INode _getRootParent(INode child) throws AustinException
    {
      INode parent = child.getParent();
      ISpec childSpec = child.getSpec();

      // Climbs until it finds the ancestor whose own parent is the spec root. The caller only
      // passes nodes whose parent is not the root. A direct child of the root would climb past it
      // here.
      if (childSpec.getRootNode() == parent.getParent())
      {
          return parent;
      }
      else
      {
          return _getRootParent (parent);
      }
    }

    //
    // Display a hierarchal add/mod table
    //
    private final void displayHierarchalAddModTable(INode parentNode, TableBean parentTable) throws AustinException{
      String[] sRow = new String[3];
      INode[] children = parentNode.getChildren();
      // A node with children becomes a two-cell header row whose second cell spans two columns and
      // holds a nested three-column table. A leaf becomes a three-cell row of description, type
      // and widget. A null row means the node is hidden and adds nothing.
      if (children.length > 0){
        TableBean currTable = new TableBean(null, m_ctx, m_ctx.getLocalContext().getPage(), null, 3, null, null, "");
        for (int i=0; i<children.length; i++){
          displayHierarchalAddModTable(children[i],currTable);
        }
        String[] sHeader = new String[2];
        sHeader[0] = getDisplayName(parentNode,"",false);
        sHeader[1] = currTable.displayTable();
        parentTable.addRow(sHeader, new String[]{"","colspan=2"});
      }
      else{
        sRow = getEditWidget(parentNode,false);
        //Add the row to the parent table
        if (sRow != null)
         parentTable.addRow(sRow);
      }
    }//END: Display a hierarchal add/mod table

    // ------------------------------------------------------------------------
    /**
     * Get languagized Node name
     * @param node INode
     * @param prefix String
     * @param limit boolean
     * @return String
     */
    public String getDisplayName(INode node, String prefix, boolean limit) throws AustinException
    {
        String name;
        String icon="";

        // get the spec
        ISpec spec = node.getSpec();

        // Prefix the name with the item prefix if any
        if (!m_sPrefix.equals(""))
            name = "Item "+m_sPrefix + ", " + node.getName();
        else

            name = node.getName();

        // If this is a top node, make it a link to Modify the Specification
        if (node != null && spec != null)
        {
            // The prefixed path built here only survives for top-level nodes. Deeper nodes return
            // their plain name just below, with no icon or attribute HTML.
            if (!m_sPrefix.equals(""))
                name = "Item "+m_sPrefix + ", " + node.getPath();
            else
                name = node.getPath();
            // do not display links for non top node entity
            if (node.getParent() != spec.getRootNode())
            {
                return node.getName();
            }

            // Check if this is optional or required
            boolean bIsRequired = node.isRequired();
            SpecTypeEnum eSpecType = spec.getSpecType();
            // Top-level nodes get an edit-spec submit link whose icon shows whether the spec is a
            // category spec or the catalog spec.
            EditSpecWA editSpecWa = new EditSpecWA(m_ctx, spec.getId(), eSpecType.db);

            MessageBundle.Image iIcon;
            // Display icon
            if (eSpecType == SpecTypeEnum.CTG_SPEC_ENUM)
                iIcon = MessageBundle.dup(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_SPEC_ICON), -1, -1, "absmiddle");
            else
                iIcon = MessageBundle.dup(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_MAIN_CATALOG_ICON), -1, -1, "absmiddle");

            editSpecWa.setIcon(iIcon);
            icon = icon + " " +   editSpecWa.getSubmit(true) + "&nbsp;";
        }

        // Add icon to name
        name = icon + name;

        // Finally add the HTML to display the attributes for the node
        name = name + node.getHTMLForAttributes(m_ctx);

        return name;
    }//END: Get languagized Node name

    // ------------------------------------------------------------------------
    /**
     * get the hierarchal view for an item
     * @param node the node at which to start getting the hierarchal view
     * @param dotPathOnly whether multi is passed on to the attribute views
     * @param multi this is just another way to support single (multi=-1) or multi (multi>0)
     * @return String
     * @throws AustinException
     */
    public String getHierarchalView(INode node, boolean dotPathOnly, int multi) throws AustinException
    {
        ISpec currSpec = node.getSpec();
        if (currSpec == null)
        {
            return "n/a";
        }

        String sAttrValue = "";

        // check if it's at the end of the spec view
        if (node.getChildren().length > 0)
        {
            INode[] children = node.getChildren();
            // addd the table for this new set of attributes
            sAttrValue = "<table cellspacing=2 cellborder=2 border=1>";

            for (int i=0;i<children.length; i++)
            {
                // display the table for the sub node
                sAttrValue += "<tr><td><b>"+children[i].getName()+ "</b></td></tr><tr><td>";
                sAttrValue += getHierarchalView(children[i],dotPathOnly,multi);
                sAttrValue += "</td></tr>";
            }

            sAttrValue += "</table>";
        }
        else
        {
            // we reached the end for a particular spec

            // check if we have multiple occurrence of this attribute
            ArrayList alValue = m_item.getAttributeValues(node.getId());

            // Several values become a table of numbered rows, so three values give rows #1 to #3.
            // A single value or none falls back to one AttrView. The multi argument only reaches
            // AttrView when dotPathOnly is true, and -1 is used otherwise.
            if ((alValue != null) && (alValue.size() > 1))
            {
                // for each attribute value, add a row for it
                sAttrValue = "<table cellspacing=2 cellborder=2 border=1>";

                AttrValue attrValue;
                AttrView  attrView;
                for (int i=0; i<alValue.size(); i++)
                {
                    attrValue = (AttrValue)alValue.get(i);
                    attrView = new AttrView(m_ctx, m_item, node.getId(), (dotPathOnly ? multi : -1), attrValue, node.getAttrType());
                    sAttrValue += "<tr><td><b>#"+(i+1)+"</b></td><td>";
                    sAttrValue += attrView.toString(false);
                    sAttrValue += "</td></tr>";
                }

                sAttrValue += "</table>";
            }
            else
                sAttrValue += (dotPathOnly ? (new AttrView(m_ctx, m_item, node.getId(), multi)).toString(false) :
                                             (new AttrView(m_ctx, m_item, node.getId())).toString(false) );
        }

        return sAttrValue;
    }//END: get the hierarchal view for an item

    // ------------------------------------------------------------------------
    /**
     * Display hierarchal view where it gets an array of the child nodes and for each table
     * display it first followed by its child nodes which are traversed recursively
     * @param node the node at which to start getting the hierarchal view
     * @param mainForm the form in which this form belongs to - need to pass the form down so that AttrCtrl (if any) are added to the main form
     * @param dummy read-only widgets; editable ones then get an apply-to-all button
     * @return String
     * @throws AustinException
     */
    public String getHierarchalRowEditWidget(INode node, Form mainForm, boolean dummy) throws AustinException
    {
        // Each call replaces the stored form, and the recursion passes it down so every nested
        // control joins the same form.
        m_form = mainForm;

        ISpec currSpec = node.getSpec();
        if (currSpec == null)
        {
            return null;
        }

        String sWidget = "";

        // we just hit a particular attribute - it could have 1 to N numbers of occurrence so we just need to get
        // its count first - then display it accordingly
        if (node.getAttrType() != BasicTypeEnum.GROUPING_ENUM)
        {
            // A non-grouping attribute that may repeat and holds more than one stored value is
            // shown read-only through getHierarchalView, so no edit control is built for any of
            // its values.
            if (node.getMaxOccurrence()>1)
            {
                ArrayList alTest = m_item.getAttributeValues(node.getId());
                if ((alTest != null) && (alTest.size()>1))
                    return getHierarchalView(node,false,-1);
            }
        }

        // check if it's at the end of the spec view
        if (node.getChildren().length > 0)
        {
            INode[] children = node.getChildren();
            // addd the table for this new set of attributes
            sWidget = "<table cellspacing=2 cellborder=2 border=1>";

            for (int i=0;i<children.length; i++)
            {
                // display the table for the sub node
                sWidget += "<tr><td><b>"+children[i].getName()+ "</b></td></tr><tr><td>";
                sWidget += getHierarchalRowEditWidget(children[i],m_form,dummy);
                sWidget += "</td></tr>";
            }

            sWidget += "</table>";
        }
        else
        {
            // hidden nodes have no edit widget
            String[] editWidget = getEditWidget(node,dummy);
            // A null array means the node is hidden (min and max occurrence both 0). Its hidden
            // input is already in m_sbFormHidden, so only an empty cell is returned.
            sWidget = (editWidget != null) ? editWidget[2] : null;
            if (sWidget != null)
            {
                // In dummy mode an editable attribute is wrapped with an apply-below button that
                // passes the node id to set_value_for_all. A non-editable one renders as an empty
                // cell.
                if (dummy)
                {
                    if (node.isEditable() )
                    {
                        BasicTypeEnum attrType = node.getAttrType();
                        if ( attrType.num != 15 )
                        {
                            StringBuffer buff = new StringBuffer();
                            buff.append("<table border=0 cellspacing=0 cellborder=0><tr><td nowrap>").append(sWidget).append("</td><td>");

                            MessageBundle.Image imgApply = m_ctx.getImage(ResourceList.CATALOG_IMAGE_APPLY_BELOW);
                            buff.append(UtilBean.getSubmitButtonJS(m_ctx, imgApply,"onClick='set_value_for_all("+node.getId()+", "+(attrType.num==3 ? true : false)+", "+(attrType.num==4 ? true : false)+", "+(attrType.num == 14 ? true : false)+"); return false'",true)).append("</td></tr></table>");
                            return buff.toString();
                        }
                    }
                    else
                        return "";
                }
            }
            else
            {
                // return empty cell
                return "";
            }

        }

        return sWidget;
    }//END: get the hiarerchal edit widget for a node

    // ------------------------------------------------------------------------
    /**
     *  return an array of string in the following sequence: Desc, Type, WidgetKey
     * @param   node      the node for which we are getting the edit widget
     * @param   readOnly  set the flag to true if you want the widget to be just view
     * @throws AustinException
     */
    private final String[] getEditWidget(INode node, boolean readOnly) throws AustinException
    {
        String[] sWidget = new String[3];

        // An occurrence of -1 means unset, which falls back to min 0 and max 1 and so stays
        // visible. For example, min -1 and max -1 give 0 and 1, while min 0 and max 0 hide the
        // field.
        int iMin = 0;
        int iMax = 1;

        if (node.getMinOccurrence() != -1)
            iMin = node.getMinOccurrence();

        if (node.getMaxOccurrence() != -1)
            iMax = node.getMaxOccurrence();


        // create input element name
        String sEltName = INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE + m_sPrefix + '_' + node.getId();
        BasicTypeEnum pt  = node.getAttrType();

        // get the attribute value for the node if any
        String sAttrValue = new StringBuffer(10).append(m_item.getAttributeValue(node.getId())).toString();

        // get the node spec
        ISpec spec = node.getSpec();

        // in read-only mode, type 15 gets an empty widget
        if (((readOnly) && (15 == pt.num)))
        {
          sWidget = new String[3];
          return sWidget;
        }

        // display only non invisible node
        if ( (iMin == 0) && (iMax == 0) )
        {
            // attribute that cannot be modified, just hidden
            m_sbFormHidden.append(new StringBuffer(100).append("<input type=hidden name=").append(sEltName).append(" value='").append(escapeHtmlAttribute(sAttrValue)).append("'>\n").toString());
            // The caller takes null as "no visible row". The value still travels with the form
            // through the hidden input appended above.
            return null;
        }

        // Attribute Description
        sWidget[0] = getDisplayName(node, "", false);
        String attrName = node.getName();

        // check if this attribute is editable
        boolean bEditable = (node.isEditable() && !(node.isCalculated()))? true:false;

        // Attribute Type
        sWidget[1] = pt.toString(m_ctx);

        if (bEditable)
        {
            // Attribute Control (Attribute Value)
            // get attribute value
            // XXX Treatment for multiple attributes (max attribute > 1)
            AttrCtrl ac = new AttrCtrl(m_ctx, m_form, sEltName, node, node.isRequired(), m_iViewType, m_item.getContainer());
            // Only the first entry (index 0) of the attribute is bound to the control.
            ac.bind(m_item.getEntryNode(node.getId(), 0));

            // Validation Rule (if any)
            String rule = (node != null) ? node.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db) : null;

            // Validation Logic
            if (pt == BasicTypeEnum.NUMBER_ENUM)
                ac.addValidator(new TypeValidator(ac, BasicTypeEnum.NUMBER_ENUM,
                                "Invalid value specified for field '"+attrName+"'."));
            // A read-only control starts empty and drops every validator, including the number
            // check just added. When cloning, only the primary key attribute is blanked, so the
            // copy does not carry over the key.
            if ( readOnly )
            {
              ac.init( new String[]{""} );
              ac.clearValidator();
            }
            else if ( (m_bClone) && (spec.getPrimaryKeyAttribute() == node.getId()) )
            {
              ac.init( new String[]{""} );
            }

            // The control only joins the form when one was given by a public entry method.
            // Otherwise it is rendered but not registered.
            if (m_form != null)
                m_form.addCtrl(ac);

            sWidget[2] = "\n" + ac.toString() + displayLinkedItemsListForNode(node);

            // Validation Rule Icon (if any)
            if (rule != null)
              sWidget[2] += "&nbsp;&nbsp;<map title='"+escapeHtmlAttribute(rule)+"'><font size=+1>V</font></map>";
        }
        else if ( (m_bClone) && (node.getAttrType() == BasicTypeEnum.SEQUENCE_ENUM) )
        {
          sWidget[2] = "";
        }
        else
        {
          // The hidden input submits the current value unchanged next to the read-only display.
          // The value is escaped because it sits inside single quotes.
          sWidget[2] = "<input type=hidden name=" + sEltName +" value='"+escapeHtmlAttribute(sAttrValue)+"'>";
          sWidget[2] += HTMLWidget.getViewWidget(m_ctx, pt, sAttrValue, "", DirectoriesEnum.CATALOG_DIR_ENUM);
        }

        return sWidget;
    }//END: get the edit widget

    /** Encodes text for use inside a quoted HTML attribute value */
    private static String escapeHtmlAttribute(String s)
    {
        if (s == null)
            return "";
        // Escaping is done in a single pass over the original characters, so entities already
        // produced are never escaped again. For example, "a'b&" becomes "a&#39;b&amp;". A null
        // input gives an empty string.
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------------
    /**
     * return the view buffer table header
     * @param alNode ArrayList
     * @throws AustinException
     */
    public String[] getTableHeader(java.util.ArrayList alNode) throws AustinException
    {
        // There is one header cell per node, in list order, so an empty list gives an empty array.
        String[] sHeader = new String[alNode.size()];

        for (int i=0; i<alNode.size(); i++)
        {
            INode node = (INode)alNode.get(i);
            sHeader[i]  = node.getName();
        }

        return sHeader;
    }//END: return the view buffer table header

    // ------------------------------------------------------------------------
    /**
     * Display hierarchal view where it gets an array of the root nodes for a spec and for each table
     * display it first followed by its child nodes which are traversed recursively
     * @param table the table
     * @throws AustinException
     */
    public void displayHierarchalView(TableBean table) throws AustinException
    {
        // we retrieve not only the catalog spec but also cat spec if any were availble
        ArrayList alSpecs = new ArrayList();

        // get the spec for the item parent
        alSpecs.add(m_item.getCatalog().getSpec());
        // The catalog spec comes first, followed by each category spec in the order the item
        // returns them.
        alSpecs.addAll(m_item.getCategorySpecs());

        for (int cat=0; cat<alSpecs.size(); cat++)
        {
            ISpec spec = (ISpec)alSpecs.get(cat);
            INode rootNode = spec.getRootNode();
            displayHierarchalView(table,rootNode);
        }
    }//END: Display hierarchal view

    // ------------------------------------------------------------------------
    /**
     * @param table
     * @param currNode
     * @throws AustinException
     */
    public void displayHierarchalView(TableBean table, INode currNode) throws AustinException
    {
        // we have last node
        String[] sRow = new String[3];

        // check if the node has children for looping around
        INode[] children = currNode.getChildren();
        for (int i=0; i<children.length; i++)
        {
            if (children[i].getChildren().length > 0)
            {
                // only add the header table if the grouping has some occurrences
                if ((children[i].getMinOccurrence() != 0) ||
                    (children[i].getMaxOccurrence() != 0))
                {
                    TableBean currTable = new TableBean(null, m_ctx, m_ctx.getLocalContext().getPage(), null, 3, null, null, "");
                    displayHierarchalView(currTable,children[i]);
                    String[] sHeader = new String[2];
                    sHeader[0] = getDisplayName(children[i],"",false);
                    sHeader[1] = currTable.displayTable();
                    table.addRow(sHeader, new String[]{"","colspan=2"});
                }
            }
            else
            {
                //
                // we reached the end for a particular spec
                //

                // only add the child to the table if it has some occurrences so we do not display something that
                // is prohibited (minOccurrence = 0, maxOccurrence = 0
                if ((children[i].getMinOccurrence() != 0) ||
                (children[i].getMaxOccurrence() != 0))
                {
                    // create an AttrView for this attribute
                    AttrView attrView = new AttrView(m_ctx, m_item, children[i].getId());
                    // Attribute Description
                    sRow[0] = getDisplayName(children[i], "", false);
                    // Attribute Type
                    sRow[1] = attrView.renderType();
                    // Attribute Value
                    sRow[2] = attrView.toString(false)+displayLinkedItemsListForNode(children[i]);
                    // add the row to the table
                    table.addRow(sRow);
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    /**
     * Add a table row to the bean
     * @param table the table
     * @throws AustinException
     */
    public void displayViewTable(TableBean table) throws AustinException
    {
        String[] sRow = new String[3];
        AttrView pView = null;

        // Fill in the table with ordered attributes
        ArrayList orderedAttributeNodeList = m_item.getOrderedAttributeNodeList();
        for(Iterator it = orderedAttributeNodeList.iterator();it.hasNext();){
            INode currentNode = (INode)it.next();

            ISpec currSpec = currentNode.getSpec();

            // display only non invisible node
            if ((currentNode.getMinOccurrence() == 0) && (currentNode.getMaxOccurrence() == 0))
                continue;

            // create an AttrView for this attribute
            pView = new AttrView(m_ctx, m_item, currentNode.getId());

            // Attribute Description
            sRow[0] = getDisplayName(currentNode, "", false);
            // Attribute Type
            sRow[1] = pView.renderType();
            // Attribute Value
            sRow[2] = pView.toString(false)+displayLinkedItemsListForNode(currentNode);
            // add the row to the table
            table.addRow(sRow);
        }
    }//END: Display hierarchal view


    public String displayLinkedItemsListForNode(INode node) throws AustinException
    {
        // Clones never show a link to a linked item, and neither does a node with no linked item.
        // Otherwise the result is a one-cell table whose submit link is labelled with the linked
        // item's catalog name.
        if ((node == null) || m_bClone)
            return "";

        IItem linkedItem = this.m_item.getLinkedItemForNode(node.getId());
        if (linkedItem == null)
            return "";
        else
        {
           StringBuffer anchor = new StringBuffer();

           anchor.append("<table border=0 cellspacing=0 cellborder=0 width=100% height=100%>");
           anchor.append(new StringBuffer("<tr><td nowrap>").append(new ModifyItemWA(m_ctx, linkedItem.getCatalogId(), linkedItem.getId(), linkedItem.getVersionId(), -3, 0).getSubmit(linkedItem.getCatalog().getName())).append("</td></tr>").toString());
           anchor.append("</table>");

           return anchor.toString();
         }//END: if (linkedItem == null)
    }

    // ------------------------------------------------------------------------
    /**
     * retrieve non-native classes
     * @param c String
     * @param isScalar boolean
     * @return Class
     */
    static Class loadClass(String c, boolean isScalar)
    {
        try {
            Class cx = Class.forName(c);
            // With isScalar false, the name must be an array class name, and its element type is
            // returned. For example, "[Ljava.lang.String;" gives String. A non-array class yields
            // null here.
            return isScalar ? cx : cx.getComponentType();
        }
        catch(ClassNotFoundException cnfe)
        {
            String s = cnfe.getMessage();
            // The checked exception is turned into an unchecked Error with the same message, so
            // callers do not have to declare it.
            throw new NoClassDefFoundError(s);
        }
    }//END: retrieve non- native classes

    // ------------------------------------------------------------------------
    /** initializes the string buffers */
    private final void initBuffers()
    {
        m_sbJSCheck    = new StringBuffer(5000);
        m_sbFormHidden = new StringBuffer(5000);
    }//END: initializes the string buffers

    // constructors ----------------------------------------------------------
    /**
    * (Item View) Constructor
     * @param ctx AustinContext
     * @param view ICtgView
     * @param item Iitem
     * @throws AustinException
     */
    public ItemView(AustinContext ctx, ICtgView view, IItem item) throws AustinException
    {
      // Defaults to the item's ordered attribute list, no prefix, the edit view, and no clone.
      this(ctx, view, item, item.getOrderedAttributeNodeList(), "", HTMLWidget.EDIT_VIEW, false);
    }//END: (Item View) Constructor

    // ------------------------------------------------------------------------
    /**
     * (Item View) Constructor
     * @param ctx AustinContext
     * @param view ICtgView
     * @param item IItem
     * @param alItemAttribs ArrayList
     * @param prefix String
     * @param iViewType int
     * @param bClone boolean
     * @throws AustinException
     */
    public ItemView(AustinContext  ctx,
                    ICtgView       view,
                    IItem          item,
                    ArrayList      alItemAttribs,
                    String         prefix,
                    int            iViewType,
                    boolean        bClone) throws AustinException
    {
        // The buffers are created before anything else, so the getters never see null.
        initBuffers();
        m_ctx          = ctx;
        m_item         = item;
        m_alItemAttribs= alItemAttribs;
        m_sPrefix      = StringUtils.checkString(prefix, "");
        m_iViewType    = iViewType;
        m_bClone       = bClone;
    }//END: (Item View) Constructor

}
