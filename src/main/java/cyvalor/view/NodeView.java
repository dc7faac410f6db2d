/*
 * Renders and edits one node of a spec tree for the web pages. It builds the tree entry with its
 * action buttons, the detail table with attribute controls and flag checkboxes, and the add-node
 * form, and it applies the actions those pages post back. processRequest reads the doit parameter
 * and hands off to mutating helpers, each of which returns an HTML message built with UtilBean.
 * All changes go through the wrapped IMutableNode and its owning IMutableSpec; workflow and
 * hierarchy tables are touched only for removal, reference lookup and the new-node check. The
 * node's processed mark is shared across calls: processRequest clears it, getNodeDetail sets it,
 * and toString bolds the name once and then clears it.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecFileTypeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.gendb.GenWflSptStepPath;
import austin.gendb.GenWflSptStepPathTable;
import austin.gendb.GenWflStdStepDefTable;
import austin.gendb.GenWflStnStepNodeId;
import austin.gendb.GenWflStnStepNodeIdTable;
import austin.gendb.GenWflWfdWorkflowDef;
import austin.gendb.GenWflWfdWorkflowDefTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.AustinMessage;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.LocaleUtils;
import austin.util.StringUtils;
import austin.web.webactions.gen.EditNodeTabularForTabWA;
import austin.web.webactions.gen.EditNodeViewAssociationsWA;
import austin.web.webactions.gen.EditObjRolePrivForNodeWA;
import austin.web.webactions.gen.EditSubNodeSpecAssociationsWA;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.PopUpInputCtrl;
import austin.web.webobjects.controls.SelectCountryCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.SelectLanguageCtrl;
import austin.web.webobjects.controls.TextInputCtrl;
import austin.web.webobjects.validators.RequiredValidator;
import austin.web.webobjects.validators.StringValidator;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import alsanor.controls.NodeAttrCtrl;

import cyvalor.common.Node;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.INodeView;
import cyvalor.interfaces.ISpecView;

/**
 * $Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/NodeView.java#9 $
 * $Name:  $
 *
 * Base file to deal with Node detail view and operations on the node
 */
public class NodeView implements INodeView{

    private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/NodeView.java#9 $";
    private final static String cvsTagName = "$Name:  $";
    /**
     * Only isReferencedBySteps writes to this logger, when its workflow lookups throw.
     */
    private static Logger logger = Logger.getLogger(NodeView.class.getName());
    /**
     * Set to true when processRequest catches an AustinException; no shown method resets it, so
     * once set it stays set for the life of the view.
     */
    boolean errorOccurred;
    protected AustinContext m_ctx;
    protected IMutableNode m_node;
    /**
     * Created empty by the constructor; none of the methods shown here add to it.
     */
    protected ArrayList m_children;
    protected ArrayList m_parents;
    /**
     * Starts true through this_; the expand and collapse actions in processRequest change it.
     */
    protected boolean m_expanded;
    /**
     * Page id taken from the local context in the constructor and passed to every TableBean this
     * view builds.
     */
    protected int subMenu;
    /**
     * Resource id set to the plain leaf image by this_ and replaced by setImage; getImage builds
     * its HTML from node flags and does not read this field.
     */
    protected int IMAGE;
    /**
     * Seeded from the constructor's specReadOnly argument and forced on by setReadOnly; it
     * disables checkboxes, hides add, remove and move buttons, and switches the localization table
     * to its read-only layout.
     */
    protected boolean m_readOnly;
    /**
     * Maps String.valueOf of an image resource id to ready-made button image HTML. It stays null
     * until populateImages runs, and toString, getNodeDetail and getAddNode call get on it, so it
     * must be set before any of them.
     */
    protected Map hmNodeActionImages;
    /**
     * Read only by canAddAdjacent. Only setSpecReadOnly changes it; the constructor's specReadOnly
     * argument goes to m_readOnly instead.
     */
    private boolean isSpecReadOnly;

    /**
     * Overriden in child classes, used to indicate if node has Primary Key
     * functionality
     */
    public boolean hasPrimaryKey() {
        // Because this returns false, isPrimary is always false in this class; a subclass must
        // return true before the primary-key icon, checkbox state or delete guard can take effect.
        return false;
    }

    /**
     * Returns true if node is marked as read only
     *
     * @return true if node is marked as read only
     */
    public boolean isReadOnly() {
        return m_readOnly;
    }

    /**
     * Indicates if node is shared (foreign) node for this spec
     *
     * @return true if node is shared (foreign) node for this spec
     */
    public boolean isSharedNode() {
        return getINode().isSharedNode();
    }

    /**
     * Allows to set node to read only status
     */
    public void setReadOnly() {
        m_readOnly = true;
    }

    /**
     * Returns Node path for this Node
     */
    public String getPath() {
        return getINode().getPath();
    }

    /**
     * Returns Node name
     */
    public String getName() {
        return getINode().getName();
    }

    /**
     * Returns Image string for AttrType corresponding to the node
     */
    public static String getAttrTypeImg(AustinContext m_ctx, INode m_node)
            throws AustinException {
        // Picks the icon for the node's basic type by comparing the type's db string against each
        // BasicTypeEnum in turn. The first match wins, and all icons are requested at default size
        // with absmiddle alignment.
        String temp = "";
        if (m_node.getAttrType().db.equals(BasicTypeEnum.BINARY_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_BINARY, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.CATEGORY_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_CATEGORY, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.CURRENCY_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_CURRENCY, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.DATE_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_DATE, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.NUMBER_ENUMERATION_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_ENUM_NUMBERS, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.STRING_ENUMERATION_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_ENUM_STRING, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.FLAG_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_FLAG, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.GROUPING_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_GROUP, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.IMAGE_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_IMAGE, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.IMAGE_URL_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_IMAGE_URL, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.INTEGER_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_INTEGER, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.LOOKUP_TABLE_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_LOOKUP, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.NUMBER_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_NUMBERS, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.PASSWORD_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_PASSWORD, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.PERIOD_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_PERIOD, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.RELATIONSHIP_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_RELATIONSHIP, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.SEQUENCE_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_SEQUENCE, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.STRING_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_STRING, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_THUMBNAIL, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_THUMBNAIL_URL, -1, -1, "absmiddle");
        } else if (m_node.getAttrType().db.equals(BasicTypeEnum.URL_ENUM.db)) {
            temp = m_ctx.getImageString(ResourceList.SPECS_IMAGE_BASICTYPE_URL, -1, -1, "absmiddle");
        }
        // A type that matches none of the branches yields an empty string, so getImage then adds
        // no type icon and no spacing.
        return temp;
    }

    /**
     * Returns appropriate Image string for this Node View
     */
    public String getImage() {
        // nIdx is a bit sum: primary adds 1, unique adds 2, validated adds 4 and calculated adds
        // 8. The switch below maps each sum to one combined leaf icon.
        int nIdx = 0;
        // The plain leaf icon is the fallback when the fancy setting is off or the node has no
        // flags.
        String sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF, -1, -1, "absmiddle");
        String typeImg = "";

        try {
            // The type icon appears only when the user's SPEC_DISPLAY_TYPE setting for
            // DEFAULT_INSTANCE is exactly "true". A missing setting becomes "" through checkString
            // and counts as off.
            if (StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SPEC_DISPLAY_TYPE_ENUM.db, "DEFAULT_INSTANCE"), "").equals("true")) {
                typeImg = getAttrTypeImg(m_ctx, m_node);
            }

            if (StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SPEC_DISPLAY_FANCY_ENUM.db, "DEFAULT_INSTANCE"), "").equals("true")) {
                // Primary and unique are tested with else-if, so at most one of 1 or 2 is added.
                // Sums such as 3, 7, 11 and 15 cannot occur.
                if (isPrimary()) {
                    nIdx += 1;
                } else if (m_node.isUnique()) {
                    nIdx += 2;
                }
                if (m_node.isValidated()) {
                    nIdx += 4;
                }
                if (m_node.isCalculated()) {
                    nIdx += 8;
                }
                // Example: a unique, validated, calculated node sums to 2 + 4 + 8 = 14 and gets
                // the unique-valid-value icon. A primary, validated node sums to 1 + 4 = 5 and
                // gets the primary-valid icon.
                switch (nIdx) {
                    case 1:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY, -1, -1, "absmiddle");
                        break;
                    case 2:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_UNIQUE, -1, -1, "absmiddle");
                        break;
                    case 4:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_VALID, -1, -1, "absmiddle");
                        break;
                    case 5:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY_VALID, -1, -1, "absmiddle");
                        break;
                    case 6:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_UNIQUE_VALID, -1, -1, "absmiddle");
                        break;
                    case 8:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_VALUE, -1, -1, "absmiddle");
                        break;
                    case 9:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY_VALUE, -1, -1, "absmiddle");
                        break;
                    case 10:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_UNIQUE_VALUE, -1, -1, "absmiddle");
                        break;
                    case 12:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_VALID_VALUE, -1, -1, "absmiddle");
                        break;
                    case 13:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY_VALID_VALUE, -1, -1, "absmiddle");
                        break;
                    case 14:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_UNIQUE_VALID_VALUE, -1, -1, "absmiddle");
                        break;
                    // Only a sum of 0 reaches this branch, because every other reachable sum has
                    // its own case.
                    default:
                        sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF, -1, -1, "absmiddle");
                        break;
                }

            } else if (isPrimary()) {
                sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_PRIMARY, -1, -1, "absmiddle");
            }
        }
        catch (AustinException e) {
            ;
        }
        // A shared node always shows the shared icon. This replaces any flag icon, because the
        // check runs after the try block.
        if (getINode().isSharedNode()) {
            sNodeImg = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF_SHARED, -1, -1, "absmiddle");
        }
        // With a type icon the result is typeImg, two non-breaking spaces, then the leaf icon.
        // Without one, only the leaf icon is returned.
        return typeImg + (!typeImg.equals("") ? "&nbsp;&nbsp;" : "") + sNodeImg;

    }

    public void setImage(int img) {
        IMAGE = img;
    }

    public int getId() {
        return getINode().getId();
    }

    /**
     * Returns internal Node Model Node
     *
     * @return internal Node Model Node
     */
    public IMutableNode getINode() {
        return m_node;
    }

    /**
     * Returns true if Node is of Primary type
     */
    public boolean isPrimary() {
        // Asks the node only when the subclass enables primary keys. A lookup failure is treated
        // as not primary, so callers never see the exception.
        if (hasPrimaryKey()) {
            try {
                return getINode().isPrimaryKey();
            }
            catch (AustinException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns true if Node is Root Node
     */
    public boolean isRoot() {
        return getINode().isRoot();
    }

    public boolean isExpanded() {
        return m_expanded;
    }

    public void setExpanded(boolean n_expanded) {
        m_expanded = n_expanded;
    }

    /**
     * This method is used to process each type of request. Some objects will
     * override this to process certain requests. We assume a parameter doit
     * will contain the necessary action
     *
     * @param parent  Spec view containing this node
     * @param request Contains request to be processed
     */
    public String processRequest(ISpecView parent, HttpServletRequest request) {
        // Clears the processed mark before handling the action, so only a later getNodeDetail in
        // the same request can make toString show this node in bold.
        m_node.setProcessed(false);
        String sResult = "";
        try {
            // A missing doit becomes "" and matches no branch, so the method returns an empty
            // string with nothing changed.
            String doit = StringUtils.checkString(request.getParameter("doit"), "");

            if ("expand".equals(doit)) {
                setExpanded(true);
                sResult += UtilBean.showResult(m_ctx, "Expanded<br>");
            } else if ("collapse".equals(doit)) {
                setExpanded(false);
                sResult += UtilBean.showResult(m_ctx, "Collapsed<br>");
            } else if ("add_attr".equals(doit)) {
                sResult += addNodeAttribute(request);
            } else if ("rem_attr".equals(doit)) {
                String sNodeAttr = StringUtils.checkString(request.getParameter("node_attr_name"), "");

                // The attribute name comes from the node_attr_name parameter. It is HTML-escaped
                // in the message, but the node path is not.
                getINode().deleteAttribute(sNodeAttr);
                sResult += UtilBean.showResult(m_ctx, "Attribute " + StringUtils.escapeWithEntities(sNodeAttr) + " removed for " + getPath() + "<br>");
            } else if ("_editable".equals(doit)) {
                getINode().setEditable(true);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to Editable" + "<br>");
            } else if ("unset_editable".equals(doit)) {
                getINode().setEditable(false);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to NOT Editable <br>");
            } else if ("_set_hidden".equals(doit)) {
                getINode().setHidden(true);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to Hidden" + "<br>");
            } else if ("_unset_hidden".equals(doit)) {
                getINode().setHidden(false);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to NOT Hidden <br>");
            } else if ("_set_non_persisted".equals(doit)) {
                // Turning on non-persisted also clears editable. getExtraDetailRow disables the
                // Editable checkbox for non-persisted nodes, so the two states stay consistent.
                getINode().setNonPersisted(true);
                getINode().setEditable(false);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to Non-Persisted" + "<br>");
            } else if ("_unset_non_persisted".equals(doit)) {
                getINode().setNonPersisted(false);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to NOT Non-Persisted <br>");
            } else if ("_set_localized".equals(doit)) {
                getINode().setLocalized(true);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to Localized <br>");
            } else if ("_unset_localized".equals(doit)) {
                getINode().setLocalized(false);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to NOT Localized <br>");
            } else if ("set_link".equals(doit)) {
                getINode().setLink(true);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to Link <br>");
            } else if ("unset_link".equals(doit)) {
                getINode().setLink(false);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to NOT Link <br>");
            } else if ("_unique".equals(doit)) {
                getINode().setUnique(true);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to Unique <br>");
            } else if ("unset_unique".equals(doit)) {
                getINode().setUnique(false);
                sResult += UtilBean.showResult(m_ctx, getPath() + " set to NOT Unique" + "<br>");
            } else if ("_primary".equals(doit)) {
                // Makes this node's path the spec-wide primary key attribute path; the spec holds
                // only one path, so any earlier primary key is replaced.
                getSpec().setPrimaryKeyAttributePath(getPath());
                sResult += UtilBean.showResult(m_ctx, "Primary key set to " + getPath() + "<br>");
            } else if ("add_node".equals(doit)) {
                // Both add_node and add_adjacent_node only render the input form. getAddNode reads
                // doit again to decide which variant to build.
                sResult += getAddNode(request);
            } else if ("add_adjacent_node".equals(doit)) {
                sResult += getAddNode(request);
            } else if ("rem_node".equals(doit)) {
                // Removes this view's own node through removeNode, which also deletes the node's
                // workflow step associations.
                sResult += removeNode(getINode());
            } else if (doit.equals("new_node")) {
                // new_node and new_adjacent_node are the requests that actually create nodes,
                // using the name typed into the getAddNode form.
                sResult += addChildNode(request);
            } else if (doit.equals("new_adjacent_node")) {
                sResult += addAdjacentNode(request);
            } else if ("downnode".equals(doit)) {
                // The doit names are crossed: "downnode" calls moveNodeUp and "upnode" calls
                // moveNodeDown. toString's move-up image posts "downnode", so the button and the
                // action match.
                sResult += moveNodeUp();
            } else if ("upnode".equals(doit)) {
                sResult += moveNodeDown();
            }
        }
        catch (AustinException e) {
            // The flag is set and an error block is appended to any result text already gathered,
            // so a partial result can come back together with the error.
            errorOccurred = true;
            sResult += UtilBean.showError(m_ctx, "Error retrieving result", e);
        }

        return sResult;

    }

    /**
     * Method to add Attribute adjacent to this node
     *
     * @param request Parameters from the request for adding the new attribute
     */
    private final String addAdjacentNode(HttpServletRequest request)
            throws AustinException {
        // node_attr_value holds the new attribute's name and node_path the path of the node it
        // should follow. Missing parameters become "".
        String sNewAttrName = StringUtils.checkString(request.getParameter("node_attr_value"), "");
        String sNodePath = StringUtils.checkString(request.getParameter("node_path"), "");

        IMutableSpec spec = getSpec();
        IMutableNode newNode = null;
        // The existing node is looked up before sNodePath is rewritten below, because moveAfter
        // needs the original sibling.
        INode existingNode = spec.getINode(sNodePath);
        int startPos = 0;

        // The parent path is the text before the last slash. Example: node_path "Shoes/Size/Width"
        // with name "Depth" gives parent "Shoes/Size" and new path "Shoes/Size/Depth". A path with
        // no slash, or one only at index 0, gives parent "" and new path "/Depth".
        if (sNodePath.lastIndexOf("/") > 0) {
            startPos = sNodePath.lastIndexOf("/");
        }
        String sNodeParent = sNodePath.substring(0, startPos);
        sNodePath = sNodeParent + '/' + sNewAttrName;
        // The duplicate check runs before the name check, so a taken name reports the duplicate
        // error even if the name is also invalid.
        if (spec.getINode(sNodePath) != null) {
            return UtilBean.showError(m_ctx, "Cannot create node with duplicate name at a given level");
        }
        // Node.isNameValid returns null for an acceptable name. Otherwise its message is shown and
        // nothing is created.
        AustinMessage m = Node.isNameValid(m_ctx, sNewAttrName);
        if (m != null) {
            return UtilBean.showError(m_ctx, m.toString());
        }
        newNode = spec.newNode(sNodePath);
        // Positions the new node right after the node the user clicked, instead of at the end of
        // the parent.
        newNode.moveAfter(existingNode);
        // An id of -1 marks the node as not yet stored. getNodeDetail checks for -1 and then
        // offers no privilege or association actions.
        newNode.setId(-1);
        newNode.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        return UtilBean.showResult(m_ctx, "New node <b>" + StringUtils.escapeWithEntities(sNewAttrName) + "</b> added to " + StringUtils.escapeWithEntities(sNodeParent) + "<br>");

    }


    public String moveNodeUp() {
        // Only the node's order among its siblings changes. The message shows the node path, which
        // does not change.
        getINode().moveUp();
        return UtilBean.showResult(m_ctx, "Moved node " + getPath() + " up");
    }

    public String moveNodeDown() {
        getINode().moveDown();
        return UtilBean.showResult(m_ctx, "Moved node " + getPath() + " down");
    }

    /**
     * Adds one node copied from another spec, then recurses through addSubSpec into its children.
     * The result is a depth-first copy that collects one message line per node.
     */
    private final String addSubNode(IMutableNode node) throws AustinException {
        String message = "";
        IMutableSpec spec = getSpec();
        IMutableNode nn = null;
        // A null return from addSubNode means the spec refused the node; only an error line is
        // added and its children are skipped.
        nn = spec.addSubNode(node);
        if (nn != null) {
            // A returned node with no path is checked against the spec name plus its relative
            // path. A node found there with a different id is a duplicate, and its subtree is not
            // copied.
            if (nn.getPath() == null) {
                IMutableNode node1 = (IMutableNode) spec.getINode(spec.getName() + '/' + nn.getRelativePath());
                if (node1 != null && node1.getId() != node.getId()) {
                    message += "<font color=red> Duplicate NODE exits for  " + node.getRelativePath() + ". Not added to the spec </font> <br>";
                } else {
                    message += addSubSpec(node);
                }
            } else {
                message += "Added " + nn.getPath() + " to the spec <br>";
                message += addSubSpec(node);

            }
        } else {
            message += "Error Adding " + node.getPath() + " to the spec <br>";
        }
        return message;
    }

    private final String addSubSpec(IMutableNode node)
            throws AustinException {
        String message = "";
        ArrayList childrenList;
        // Loops over the children of the given node and hands each one to addSubNode. A node with
        // a null children list adds nothing and returns "".
        childrenList = node.getChildrenList();
        if (childrenList != null) {
            int len = childrenList.size();
            for (int i = 0; i < len; i++) {
                IMutableNode childNode = (IMutableNode) childrenList.get(i);
                message += addSubNode(childNode);
            }
        } else {
            return message;
        }
        return message;
    }


    /**
     * Method to add a child node at this node
     *
     * @param request Parameters from the request for adding the new attribute
     */
    public String addChildNode(HttpServletRequest request) throws AustinException {
        // node_attr_value is the new child's name and node_path the parent's path. The new path
        // joins them with a slash, for example "Shoes" and "Color" give "Shoes/Color".
        String sAttrName = StringUtils.checkString(request.getParameter("node_attr_value"), "");
        String sNodePath = StringUtils.checkString(request.getParameter("node_path"), "");
        String sNewNodePath = sNodePath + '/' + sAttrName;
        // sub_spec_id defaults to -1. Any other value switches to copying a whole subspec instead
        // of creating one named node.
        int subSpecId = StringUtils.checkInt(request.getParameter("sub_spec_id"), -1);
        IMutableSpec spec = getSpec();

        if (subSpecId != -1) {
            //add a subspec (copy and paste)
            IMutableSpec subSpec = null;
            String message = "";
            try {
                subSpec = m_ctx.getCatalogMgr().getMutableSpecById(subSpecId);
                //Prevent cross lingual subspecs
                if (!(spec.getLocales(m_ctx)).containsAll(subSpec.getLocales(m_ctx))) {
                    return UtilBean.showError(m_ctx, "Cannot add subspec localization information does not match");
                }
                // The subspec's root node is passed in, so only its descendants are copied; the
                // root itself is not added.
                message = addSubSpec((IMutableNode) subSpec.getRootNode());
            }
            catch (AustinException e) {
                // A failed lookup or copy adds an error line, but the text is still returned
                // through showResult, together with any lines added before the failure.
                message += "Error adding nodes to the spec <br>";
            }
            return UtilBean.showResult(m_ctx, message);

        } else if (spec.getINode(sNewNodePath) != null) {
            return UtilBean.showError(m_ctx, "Cannot create node with duplicate name at a given level");
        }
        AustinMessage m = Node.isNameValid(m_ctx, sAttrName);
        if (m != null) {
            return UtilBean.showError(m_ctx, m.toString());
        }

        IMutableNode newNode = null;
        newNode = spec.newNode(sNewNodePath);
        newNode.setId(-1);
        newNode.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        // Giving this node a child turns it into a group. A non-root node becomes TYPE, and every
        // node, including the root, gets the GROUPING basic type in its type facet.
        if (!getINode().isRoot()) {
            getINode().setNodeType(NodeTypeEnum.TYPE_ENUM);
        }
        getINode().addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.GROUPING_ENUM.db);
        return UtilBean.showResult(m_ctx, "New node <b>" + StringUtils.escapeWithEntities(sAttrName) + "</b> added to " + StringUtils.escapeWithEntities(sNodePath) + "<br>");
    }

    /**
     * Method to add Node Attribute to this node
     *
     * @param request Parameters from the request for adding the new attribute
     */
    public String addNodeAttribute(HttpServletRequest request) {
        // The attribute name comes from the node_attr_name dropdown built by getNodeDetail, whose
        // values come from getValidNodeAttrValues.
        String sAttrName = StringUtils.checkString(request.getParameter("node_attr_name"),
                "");
        getINode().resetAttribute(sAttrName);
        return UtilBean.showResult(m_ctx, "Attribute " + StringUtils.escapeWithEntities(sAttrName) + " Added to "
                + getPath() + "<br>");
    }

    public String handleSpecAttributes(HttpServletRequest request)
            throws AustinException {
        String rv = "";
        IMutableSpec spec = getSpec();
        // LocaleUtils applies the posted locale selection first. The default locale is stored
        // afterwards, only when the request carries a default_locale field.
        LocaleUtils.handleLocalesForSpec(request, spec);
        String defaultLocale = request.getParameter("default_locale");

        if (defaultLocale != null) {
            spec.setAttributeValue(SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db, defaultLocale);
        }

        String fileType = request.getParameter("file_type");
        String oldFileType = null;

        if (fileType != null) {
            // The old file type is read before the new one is stored, so the message can show
            // both. Nothing is reported when the value did not change.
            oldFileType = spec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
            spec.setAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db, fileType);
            if (!fileType.equals(oldFileType)) {
                rv += "Attribute " + SpecAttributeEnum.FILE_TYPE_ENUM.toString(m_ctx) + " modified to [" + SpecFileTypeEnum.getEnumFromDbName(fileType).toString(m_ctx) + "] from [" + SpecFileTypeEnum.getEnumFromDbName(oldFileType).toString(m_ctx) + "] for " + getPath() + "<br>";
            }
        }
        String ignoreHeader = request.getParameter("ignore_header");
        String oldIgnoreHeader = null;

        if (ignoreHeader != null) {
            oldIgnoreHeader = spec.getAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db);
            spec.setAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db, ignoreHeader);
            // The new ignore_header text is normalized with checkInt, using 0 as the fallback,
            // before it is compared. For example, posting "02" over a stored "2" reports no change
            // even though "02" is what gets stored.
            if (!(StringUtils.checkInt(ignoreHeader, 0) + "").equals(oldIgnoreHeader)) {
                rv += "Attribute " + SpecAttributeEnum.IGNORE_HEADER_ENUM.toString(m_ctx) + " modified to [" + StringUtils.escapeForHTML(ignoreHeader) + "] from [" + StringUtils.escapeForHTML(String.valueOf(oldIgnoreHeader)) + "] for " + getPath() + "<br>";
            }
        }
        return rv;
    }

    /**
     * Return the Spec associated with this object
     */
    private final IMutableSpec getSpec() {
        // Cast to the mutable spec interface so that callers can add, remove and reorder nodes
        // through it.
        return (IMutableSpec) getINode().getSpec();
    }

    /* Stores or resets the localized display names of this node from the request */
    public String handleNodeLocalizationInformation(HttpServletRequest request)
            throws AustinException {

        // For each of the node's locales it reads the "<locale>_display_name" field. These are the
        // same field names that displayNodeLocalizationDetail creates.
        INode node = getINode();
        Set nodeLocales = node.getLocales(m_ctx);
        String displayName = null;
        if (nodeLocales != null) {
            for (Iterator i = nodeLocales.iterator(); i.hasNext();) {
                Locale locale = (Locale) i.next();
                if (locale != null) {
                    displayName = request.getParameter(locale.toString() + "_display_name");
                    // A field that is missing from the request leaves that locale's display name
                    // as it is. A field posted empty resets the attribute instead of storing "".
                    if (displayName != null) {
                        if (StringUtils.isEmpty(displayName)) {
                            getINode().resetAttribute(locale.toString() + "_display_name");
                        } else {
                            getINode().addToAttributeValues(locale.toString() + "_display_name", displayName);
                        }
                    }
                }
            }
            // Both branches return null, so updateAttributes adds no message for display-name
            // changes.
            return null;
        } else {
            return null;
        }
    }

    /**
     * Method to update the Node Attributes
     *
     * @param request Request parameters used to retrieve new updated node
     *                attributes
     */
    public String updateAttributes(HttpServletRequest request)
            throws AustinException {
        // doit is read so that a rem_node submission can be told apart from an ordinary attribute
        // update.
        String doit = StringUtils.checkString(request.getParameter("doit"), "");
        String rv = "";

        // Spec-level settings are edited only from the root node's detail form, so they are
        // applied only when this view is the root.
        if (isRoot()) {
            rv += handleSpecAttributes(request);
        }
        HashMap nodeAttributes = getINode().getAttributes();
        String[] nodeAttr = null;
        Set keys = nodeAttributes.keySet();
        String key = "";
        boolean typeChanged = false;

        // Keys are copied into an array first, so writes to the node's attributes inside the loop
        // do not disturb the iteration.
        nodeAttr = (String[]) keys.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        for (int i = 0; i < nodeAttr.length; i++) {
            key = nodeAttr[i];
            String message = "";
            String attrDispName = null;
            SchemaFacetEnum schemaFacet = SchemaFacetEnum.getEnumFromDbName(key);

            if (StringUtils.isEmpty(key)) {
                message = "";
            } else {
                if (schemaFacet != null) {
                    attrDispName = schemaFacet.toString(m_ctx);
                } else {
                    attrDispName = key;
                }
            }
            String attrValue = "";
            // Each attribute is read from the "_FIELD_<key>" field, the same name getNodeDetail
            // gives to its NodeAttrCtrl.
            String value = request.getParameter(new StringBuffer("_FIELD_").append(key).toString());

            // An empty or absent field means the attribute was not on the form, so it is skipped.
            // Occurrence ordering is the exception: it is applied even when empty, so it can be
            // cleared.
            if (StringUtils.isEmpty(value) && SchemaFacetEnum.OCCURRENCE_ORDERING_NODE_ENUM != schemaFacet) {
                //Attribute not defined in the form.
                continue;
            }
            // During a rem_node submission, a type field posting GROUPING is skipped, so the
            // posted type does not overwrite the node's stored type.
            if (("rem_node".equals(doit)) &&
                    (SchemaFacetEnum.TYPE_ENUM.db.equals(key)) &&
                    (BasicTypeEnum.GROUPING_ENUM.db.equals(value))) {
                continue;
            }
            attrValue = getINode().getAttributeValue(key);
            if (("rem_node".equals(doit)) &&
                    (SchemaFacetEnum.TYPE_ENUM.db.equals(key)) &&
                    (BasicTypeEnum.GROUPING_ENUM.db.equals(value)) &&
                    (BasicTypeEnum.STRING_ENUM.db.equals(attrValue))) {
                continue;
            }
            // When addToAttributeValues reports false, the key is skipped without a message and
            // does not count toward typeChanged.
            boolean addedValue = getINode().addToAttributeValues(key, value);

            if (addedValue == false) {
                continue;
            }
            if (SchemaFacetEnum.TYPE_ENUM.db.equals(key)) {
                // attrValue still holds the type from before the change, so this message appears
                // only when a PERIOD node is switched to another type.
                if (BasicTypeEnum.PERIOD_ENUM.db.equals(attrValue)) {
                    message += "Removing START_DATE / END_DATE from " + getPath() + "<br>";
                }
            }
            if (SchemaFacetEnum.TYPE_ENUM.db.equals(key)) {
                // For the type facet the message shows the type's localized name instead of its db
                // value.
                BasicTypeEnum basicEnum = BasicTypeEnum.getEnumFromDbName(value);

                value = basicEnum.toString(m_ctx);
            }
            message += "Attribute " + attrDispName + " modified to [" + StringUtils.escapeForHTML(String.valueOf(value)) + "] from [" + StringUtils.escapeForHTML(String.valueOf(attrValue)) + "] for " + getPath() + "<br>";
            rv += message;
            if (SchemaFacetEnum.TYPE_ENUM.db.equals(key)) {
                typeChanged = true;
            }
        }
        // After a type change, these lines report the follow-up attributes the new type needs.
        // Enumerations are mentioned only when they have no values yet, and lookup tables only
        // when none is set.
        if (typeChanged == true) {
            if (BasicTypeEnum.NUMBER_ENUMERATION_ENUM.db.equals(getINode().getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db)) && (getINode().getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db).size() == 0)) {
                rv += "Adding " + BasicTypeEnum.NUMBER_ENUMERATION_ENUM.toString(m_ctx) + " attribute to " + getPath() + "<br>";
            }
            if (BasicTypeEnum.STRING_ENUMERATION_ENUM.db.equals(getINode().getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db)) && (getINode().getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db).size() == 0)) {
                rv += "Adding " + BasicTypeEnum.STRING_ENUMERATION_ENUM.toString(m_ctx) + " attribute to " + getPath() + "<br>";
            }
            if (BasicTypeEnum.LOOKUP_TABLE_ENUM.db.equals(getINode().getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db)) && (getINode().getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db) == null)) {
                rv += "Adding " + BasicTypeEnum.LOOKUP_TABLE_ENUM.toString(m_ctx) + " attribute to " + getPath() + "<br>";
            }
            if (BasicTypeEnum.PERIOD_ENUM.db.equals(getINode().getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db))) {
                rv += "Adding START_DATE / END_DATE to " + getPath() + "<br>";
            }
        }
        // Per-locale display names are applied only when the spec itself is localized.
        if (getINode().getSpec().isLocalized()) {
            handleNodeLocalizationInformation(request);
        }
        // The method returns "" when nothing changed. Otherwise all the change lines are wrapped
        // in one result block.
        if (StringUtils.isEmpty(rv)) {
            rv = "";
        } else {
            rv = UtilBean.showResult(m_ctx, rv);
        }
        return rv;
    }


    /* Method to handle each deletion of a node along with undoing all the associations*/
    public String removeNode(IMutableNode node)
            throws AustinException {
        // Wraps the removal message in one result block; an empty message from a null node still
        // goes through showResult.
        return UtilBean.showResult(m_ctx, _removeNode(node));
    }

    /* Method to handle each deletion of a node along with undoing all the associations*/
    protected String _removeNode(IMutableNode node)
            throws AustinException {
        String returnMessage = "";

        // A null node removes nothing and yields an empty message.
        if (node == null) {
            return returnMessage;
        }
        // The ids are read before removal. Step-node associations are deleted by node and owning
        // spec id first, then the node is removed from its spec by path.
        int nodeId = node.getId();
        int specId = node.getOwningSpecId();
        int companyId = m_ctx.getCompanyId();

        //Removing associations for deleted node
        GenWflStnStepNodeIdTable.delByNodeIdSpecId(m_ctx, companyId, nodeId, specId);

        //Removing the node
        ((IMutableSpec) node.getSpec()).removeNode(node.getPath());
        // The message reads node.getPath() after the node has been removed, so it relies on the
        // node object still reporting its path.
        returnMessage = "Removed the node with path " + node.getPath() + "<br>" + returnMessage;
        return returnMessage;
    }


    /**
     * Returns the form for adding a node to, or adjacent to, this node.
     *
     * @param request
     * @return
     */
    public String getAddNode(HttpServletRequest request) {
        // row holds two cells: the name input, and the submit button, to which the subspec picker
        // may be added. It is rendered as one TableBean row.
        String[] row = {" Name ", " Action "};
        TableBean tb;
        String title = "";
        // With no doit the form defaults to the child variant; only "add_adjacent_node" selects
        // the sibling variant.
        String doit = StringUtils.checkString(request.getParameter("doit"), "add_node");
        InputCtrl value;

        // The adjacent title names the parent, since the new attribute becomes a sibling of this
        // node.
        if (doit.equals("add_adjacent_node")) {
            title = "Add Attribute to " + getINode().getParent().getName() + " adjacent to " + getINode().getName();
        } else {
            title = "Add Attribute to " + getINode().getName();
        }
        tb = new TableBean(request, this.m_ctx, this.subMenu, title, row.length, null, null, null);
        Form form = new Form(m_ctx, "node_action_form");

        // The name field is node_attr_value, which is what addChildNode and addAdjacentNode read
        // back.
        value = new TextInputCtrl(m_ctx, "node_attr_value", "", 50);
        form.addCtrl(value);
        value.addValidator(new RequiredValidator(value, "This field must have a value"));
        // The StringValidator rejects names containing any of the listed special characters. Its
        // message shows the same set, except for the doubled backslash escape.
        value.addValidator(new StringValidator(value, m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[]{"node", "[]{}:\\/\"'#@<>,*|"}), "[]{}:\\/\"'#@<>,*|\\\\"));
        // The popup receives this node's path, entity-escaped and then URL-encoded, as its
        // nodepath query parameter.
        PopUpInputCtrl specValue = new PopUpInputCtrl(m_ctx, "?nodepath=" + URLEncoder.encode(StringUtils.escapeWithEntities(getPath())), "x", ResourceList.PAGE_OBJ_SUB_SPEC_POPUP);

        specValue.setSizes(400, 400, 50, 50, true, true);
        form.addCtrl(specValue);
        row[0] = new StringBuffer("<input type=hidden name'node_attr_name' " + "value='new_node_name'>\n")
                .append(value.toString())
                .toString();

        SpecTypeEnum specType = getINode().getSpec().getSpecType();

        // In the child variant the button calls add_new_node, and in the adjacent variant
        // add_new_adjacent_node. Both receive the node path and run only after the form's JS check
        // passes.
        if (!doit.equals("add_adjacent_node")) {
            row[1] = UtilBean.getSubmitButtonJS(m_ctx, (String) hmNodeActionImages.get(String.valueOf(ResourceList.SPECS_IMAGE_ADD_SPEC_NODE)), "onclick='if (" + form.getJSCheckFunction() + ") { " + "add_new_node(\"" + getPath() + "\") }; return false;'", false);
            //Subspecs should be enabled except for keytype specs
            if (SpecTypeEnum.SUB_SPEC_ENUM != specType &&
                    SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM != specType &&
                    SpecTypeEnum.ORG_SPEC_ENUM != specType &&
                    SpecTypeEnum.LKP_SPEC_ENUM != specType &&
                    SpecTypeEnum.MKT_SPEC_ENUM != specType &&
                    SpecTypeEnum.FILE_SPEC_ENUM != specType
               ) {
                // The subspec picker is added only when the enable_subspecs setting is exactly
                // "yes" and the spec type is not in the list excluded above.
                if ("yes".equals(Configuration.getValue("enable_subspecs"))) {
                    String addSubSpecNode = m_ctx.getImage(ResourceList.SPECS_IMAGE_ADD_SUBSPEC_NODE).toString(-1, -1, "absmiddle") + "&nbsp;";

                    row[1] += specValue.toString(
                            addSubSpecNode
                    );
                }
            }
        } else {
            row[1] = UtilBean.getSubmitButtonJS(m_ctx, (String) hmNodeActionImages.get(String.valueOf(ResourceList.SPECS_IMAGE_ADD_SPEC_NODE)), "onclick='if (" + form.getJSCheckFunction() + ") { " + "add_new_adjacent_node(\"" + getPath() + "\") }; return false;'", false);

        }
        tb.addRow(row);
        //Adding the javascript code for form validation generation
        StringBuffer script = new StringBuffer();

        script.append("<script language=\"JavaScript\">\n");
        script.append(form.getJSValidationCode());
        script.append("</script>\n");
        // The validation script goes right after the table. The hidden fields carry an empty
        // sub_spec_id plus this node's id and path, so the follow-up request knows where to add.
        return tb.displayTable()
                + script.toString()
                + "\n"
                + "<input type=hidden name='sub_spec_id' value=''>\n"
                + "<input type=hidden name='detail_node_id' value='" + getId() + "'>\n"
                + "<input type=hidden name='detail_node_path' value='" + getPath() + "'>";
    }

    public TableBean displayLocalizationTable(HttpServletRequest req, Form form)
            throws AustinException {
        // Builds the spec-level locale chooser. The node's locales become the options of the
        // "Selected" list, and their codes are joined into the hidden selected_locales field.
        Set nodeLocales = getINode().getLocales(m_ctx);
        String localeAttrs = "";
        String[] displayNames = new String[nodeLocales.size()];
        String[] defaultValues = new String[nodeLocales.size()];
        int i = 0;
        if (nodeLocales != null) {
            for (Iterator iterator = nodeLocales.iterator(); iterator.hasNext();) {
                Locale locale = (Locale) iterator.next();
                if (locale != null) {
                    // Example: a locale en_US shows as "English - United States (en_US)" and uses
                    // "en_US" as its option value.
                    displayNames[i] = locale.getDisplayLanguage() + " - " + locale.getDisplayCountry() + " (" + locale.toString() + ')';
                    defaultValues[i] = locale.toString();
                    // localeAttrs becomes a comma list such as "en_US,fr_FR", matching what the
                    // page's flatten script writes back on each change.
                    localeAttrs += (StringUtils.isEmpty(localeAttrs) ? "" : ",") + locale.toString();
                    i++;
                }
            }
        }
        TableBean tb = new TableBean(req, m_ctx, this.subMenu, "", 1, null, null, "width=100%");
        tb.setType(1);
        String row[] = new String[1];

        String displayLocalizationTable = "";
        if (isReadOnly()) {
            // In the read-only layout {0} is the only placeholder, and the disabled
            // selected-locales list is the only control added below.
            displayLocalizationTable =
                    "\n" +
                    "<table width='100%'>\n" +
                    "   <tr>\n" +
                    "       <td>\n" +
                    "           <table width='100%'>\n" +
                    "              <tr>\n" +
                    "                  <td><b>Selected</b></td>\n" +
                    "              </tr>\n" +
                    "              <tr>\n" +
                    "                  <td>{0}</td>\n" +
                    "              </tr>\n" +
                    "           </table>\n" +
                    "      </td>\n" +
                    "   </tr>\n" +
                    "</table>";

        } else {
            // In the editable layout the placeholders follow the order in which controls are added
            // below: {0} languages, {1} countries, {2} remove, {3} add, {4} set default, {5}
            // selected list, {6} default locale display, {7} hidden fields.
            displayLocalizationTable =
                    "\n" +
                    "<table width='100%'>\n" +
                    "   <tr>\n" +
                    "       <td valign=top>\n" +
                    "           <table width='100%'>\n" +
                    "              <tr>\n" +
                    "                  <td><b>Languages</b></td>\n" +
                    "                  <td><b>Countries</b></td>\n" +
                    "              </tr>\n" +
                    "              <tr>\n" +
                    "                  <td>{0}</td>\n" +
                    "                  <td>{1}</td>\n" +
                    "              </tr>\n" +
                    "           </table>\n" +
                    "       </td>\n" +
                    "       <td><center>{2}</center><br><center>{3}</center><br><center>{4}</center></td>\n" +
                    "       <td valign=top>\n" +
                    "           <table width='100%' border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "              <tr>\n" +
                    "                  <td><b>Selected</b></td>\n" +
                    "              </tr>\n" +
                    "              <tr>\n" +
                    "                  <td><center>{5}</center><br><b>Default Locale:</b><br>{6}<br><center>{7}</center></td>\n" +
                    "              </tr>\n" +
                    "           </table>\n" +
                    "      </td>\n" +
                    "   </tr>\n" +
                    "</table>";
        }

        // The list collects the MessageFormat arguments; its order must match the placeholder
        // numbers in the template chosen above.
        ArrayList al = new ArrayList(8);
        SelectInputCtrl languages = new SelectLanguageCtrl(m_ctx, "languages");

        languages.setStyle(2);
        languages.setSorted(false);
        languages.setSize(10);
        languages.setWidth("200 px");
        // The language and country pickers exist only to feed the add and set-default buttons, so
        // read-only mode leaves them out.
        if (!isReadOnly()) {
            al.add(languages);
        }

        SelectInputCtrl countries = new SelectCountryCtrl(m_ctx, "countries");

        countries.setStyle(2);
        countries.setSorted(false);
        countries.setSize(10);
        countries.setWidth("200 px");
        if (!isReadOnly()) {
            al.add(countries);
        }
        if (!isReadOnly()) {
            // The remove button clears the default locale fields when a removed option is the
            // current default, then removes the selected options and re-flattens selected_locales.
            al.add(UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getMap(ResourceList.PER_MAP_REMOVE),
                    "onclick='  if (anyOptionsSelected(document." + form.getName() +
                    ".locale_selection))  {    if (valueSelected(document." + form.getName() +
                    ".locale_selection,                       document." + form.getName() +
                    ".default_locale.value))     {       document." + form.getName() +
                    ".default_locale_display.value = \"\";        document." + form.getName() +
                    ".default_locale.value = \"\";     }    removeMultipleSelectedOption(document." + form.getName() +
                    ".locale_selection);  } document." + form.getName() +
                    ".selected_locales.value =     flatten(document." + form.getName() +
                    ".locale_selection, \",\");  return false' ", false));
        }
        if (!isReadOnly()) {
            al.add(UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getMap(ResourceList.PER_MAP_ADD),
                    "onclick='  copyOptionHorizLocalization(      document." + form.getName() +
                    ".languages,      document." + form.getName() +
                    ".countries,      document." + form.getName() +
                    ".locale_selection);  document." + form.getName() +
                    ".selected_locales.value =     flatten(document." + form.getName() +
                    ".locale_selection, \",\");  return false' ", false));
        }

        if (!isReadOnly()) {
            // The set-default button first adds the picked language and country, then copies the
            // selected option's text and value into the default locale fields.
            al.add(UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getMap(ResourceList.ELEMENT_MAP_SET_DEFAULT),
                    "onclick='  copyOptionHorizLocalization(      document." + form.getName() +
                    ".languages,      document." + form.getName() +
                    ".countries,      document." + form.getName() +
                    ".locale_selection);  document." + form.getName() +
                    ".default_locale_display.value =      document." + form.getName() +
                    ".locale_selection.options[document." + form.getName() +
                    ".locale_selection.selectedIndex].text; document." + form.getName() +
                    ".default_locale.value =      document." + form.getName() +
                    ".locale_selection.options[document." + form.getName() +
                    ".locale_selection.selectedIndex].value; document." + form.getName() +
                    ".selected_locales.value =     flatten(document." + form.getName() +
                    ".locale_selection, \",\");  return false' ", false));

        }

        // The selected list is always added, but it is disabled in read-only mode. It fills {5}
        // when editable and {0} when read-only.
        SelectInputCtrl selected = new SelectInputCtrl(m_ctx, "locale_selection", displayNames, defaultValues);

        selected.setDisplayNoOptionsMessage(false);
        selected.setStyle(2);
        selected.setSorted(false);
        selected.setSize(8);
        selected.setWidth("100%");
        selected.setDisabled(isReadOnly());
        al.add(selected);

        // The stored default locale is read from the spec attribute. A missing value leaves the
        // display field empty.
        String lastDefaultLocale = StringUtils.checkString(getINode().getSpec().getAttributeValue(SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db), null);
        Locale lastDefaultLocaleObject = null;

        if (lastDefaultLocale != null) {
            lastDefaultLocaleObject = LocaleUtils.getLocaleFromLocaleString(lastDefaultLocale);
        }

        // The visible field shows the language and country names only. The raw locale string
        // travels in the hidden default_locale field built below.
        TextInputCtrl defaultLocale = new TextInputCtrl(m_ctx, "default_locale_display", (lastDefaultLocaleObject != null ? lastDefaultLocaleObject.getDisplayLanguage() + " - " + lastDefaultLocaleObject.getDisplayCountry() : ""), 40);

        defaultLocale.setMaxLength(100);
        defaultLocale.setEditable(false);
        form.addCtrl(defaultLocale);
        defaultLocale.addValidator(new RequiredValidator(defaultLocale, "This field must have a value"));
        defaultLocale.addValidator(new StringValidator(defaultLocale, m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[]{"Default Locale", "[]{}:\\/\"'#@<>,*|"}), "[]{}:\\/\"'#@<>,*|"));
        if (!isReadOnly()) {
            al.add(defaultLocale);
        }
        // default_locale is what handleSpecAttributes reads back, and selected_locales starts as
        // the comma list built above.
        String lastDefaultLocaleString = "\n" +
                "<input name=\"default_locale\" type=\"hidden\" value=\"" + StringUtils.escapeForHTML(String.valueOf(lastDefaultLocale)) + "\">\n" +
                "<input name=\"selected_locales\" type=\"hidden\" value=\"" + localeAttrs + "\">";

        if (!isReadOnly()) {
            al.add(lastDefaultLocaleString);
        }

        // MessageFormat fills the placeholders with each control's string form, and the whole
        // chooser becomes the single cell of a one-column table.
        row[0] = MessageFormat.format(displayLocalizationTable, al.toArray(new Object[0]));
        tb.addRow(row);
        return tb;

    }

    public TableBean displayNodeLocalizationDetail(HttpServletRequest req,
                                                   Form form) {
        // One row per node locale: the locale's display name, then a text field named
        // "<locale>_display_name" holding the stored value.
        TableBean tb = new TableBean(req, m_ctx, this.subMenu, "", 2, new String[]{"Locale", "Display Name"}, null, "width=100%");
        String row[] = new String[2];
        TextInputCtrl displayName;

        try {
            Set nodeLocales = getINode().getLocales(m_ctx);

            if (nodeLocales != null) {
                for (Iterator iterator = nodeLocales.iterator(); iterator.hasNext();) {
                    Locale locale = (Locale) iterator.next();

                    if (locale != null) {
                        String localeName = StringUtils.checkString(getINode().getAttributeValue(locale.toString() + "_display_name"), "");

                        displayName =
                                new TextInputCtrl(m_ctx, locale.toString() + "_display_name", localeName);
                        // The field is made non-editable when the view is read-only, and it is
                        // also disabled for shared nodes.
                        displayName.setEditable(!isReadOnly());
                        displayName.setLength(50);
                        form.addCtrl(displayName);
                        displayName.addValidator(new RequiredValidator(displayName, "This field must have a value"));
                        displayName.addValidator(new StringValidator(displayName, m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[]{"Display Name", "[]{}:\\/\"'#@<>,*|"}), "[]{}:\\/\"'#@<>,*|"));
                        if (getINode().isSharedNode()) {
                            displayName.setDisabled(true);
                        }
                        row[0] = locale.getDisplayName();
                        row[1] = displayName.toString();
                        tb.addRow(row);
                    }
                }
                return tb;
            }
        }
        catch (Exception ae) {
            ;
        }
        return tb;
    }


    /**
     * Hook for subclasses to add rows to the spec details table.
     */
    public void _getSpecDetails(TableBean tb, HttpServletRequest request) {

    }

    /**
     * Builds the root node's detail table: the spec type, then the Localized checkbox when the
     * spec can be localized, then subclass rows, then the locale chooser when the spec is
     * localized.
     */
    public TableBean getSpecDetails(Form form, HttpServletRequest request) {
        try {
            String title = "Details for " + getINode().getSpec().getName();
            String[] specDetailsRow = {"", ""};
            String disabled = (isReadOnly() ? " disabled " : " ");

            TableBean tb = new TableBean(request, this.m_ctx, this.subMenu, title, specDetailsRow.length, null, null, null);
            SpecTypeEnum allowedTypes = getINode().getSpec().getSpecType();

            specDetailsRow[0] = "Spec Type";
            specDetailsRow[1] = allowedTypes.toString(m_ctx);
            tb.addRow(specDetailsRow);
            if (getINode().getSpec().isLocalizeable()) {
                specDetailsRow[0] = "Localized";
                // The checkbox posts the opposite of the current state, _unset_localized when
                // checked and _set_localized otherwise, and returns false so the browser does not
                // toggle it locally.
                specDetailsRow[1] = "<input type=checkbox name=\"localized_" + getName() +
                        '"' +
                        (getINode().getSpec().isLocalized() ? " checked " : " ") +
                        disabled + " onclick='perform_node_action(\"" +
                        (getINode().getSpec().isLocalized() ? "_unset_localized" :
                                "_set_localized") + "\", \"" + escapeJs(String.valueOf(getPath())) +
                        "\"); return false;'>";
                tb.addRow(specDetailsRow);
            }
            // Subclass rows land between the Localized checkbox and the localization information
            // row.
            this._getSpecDetails(tb, request);

            if (getINode().getSpec().isLocalized()) {
                specDetailsRow[0] = "Localization Information";
                if (isReadOnly()) {
                    specDetailsRow[1] = LocaleUtils.viewLocalesForSpec(m_ctx, getINode().getSpec());
                } else {
                    specDetailsRow[1] = LocaleUtils.selectLocalesForSpec(m_ctx, form.getName(), getINode().getSpec());
                }
                tb.addRow(specDetailsRow);
            }

            return tb;
        } catch (AustinException e) {
            // On an AustinException the whole table is dropped and null is returned.
            return null;
        }
    }

    /**
     * Method to create the Detail View for this node
     *
     * @param request Parameters from the request of type of detail view
     */
    public String getNodeDetail(HttpServletRequest request, boolean dim)
            throws AustinException {
        // Setting the processed mark here makes the next toString render this node's name in bold.
        m_node.setProcessed(true);
        String title = "";
        TableBean tb;
        Form form = new Form(m_ctx, "node_action_form");

        // Non-root nodes get an attribute table; the root gets getSpecDetails instead.
        if (!isRoot()) {
            String[] detailsRow = new String[]{" Type ", " Value ", " Action "};
            title = "Details for " + getINode().getName();
            tb = new TableBean(request, this.m_ctx, this.subMenu, title, detailsRow.length, null, null, null);
            if (getINode().isSharedNode()) {
                // A shared node first shows the name of the spec that owns it, looked up by the
                // owning spec id.
                int ownerSpecId = getINode().getOwningSpecId();
                String specName = m_ctx.getCatalogMgr().getSpecNameById(ownerSpecId);

                detailsRow[0] = "Owning Spec";
                detailsRow[1] = "<b>" + specName + "</b>";
                detailsRow[2] = "";
                tb.addRow(detailsRow);
            }
            HashMap nodeAttributes = getINode().getAttributes();
            String[] nodeAttr = null;
            Set keys = nodeAttributes.keySet();
            String key = "";

            nodeAttr = (String[]) keys.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            // Keys are sorted so attribute rows always appear in a stable alphabetical order of
            // their db names.
            Arrays.sort(nodeAttr);
            for (int i = 0; i < nodeAttr.length; i++) {
                key = nodeAttr[i];
                Collection attrVal = (Collection) nodeAttributes.get(key);
                // making a copy of the returned value, because we are planning to modify it
                HashSet rvs;

                if (attrVal != null) {
                    rvs = new HashSet(attrVal);
                } else {
                    rvs = new HashSet();
                }
                String attrDispName = null;
                SchemaFacetEnum schemaFacet = SchemaFacetEnum.getEnumFromDbName(key);

                if (!StringUtils.isEmpty(key)) {
                    if (schemaFacet != null) {
                        attrDispName = schemaFacet.toString(m_ctx);
                    } else {
                        attrDispName = key;
                    }
                }
                // Only known facets pass isAttributeVisible. Each one gets a NodeAttrCtrl named
                // "_FIELD_<key>", which updateAttributes reads back.
                if (isAttributeVisible(key)) {
                    detailsRow[0] = attrDispName;
                    String fieldName = new StringBuffer("_FIELD_").append(key).toString();
                    NodeAttrCtrl comp = new NodeAttrCtrl(m_ctx, form, fieldName,
                            this, schemaFacet, rvs);

                    detailsRow[1] = comp.toString();
                    // The remove button is left out for read-only views, shared nodes and required
                    // facets such as type or max occurrence.
                    detailsRow[2] = (isReadOnly() || isSharedNode() || isRequired(key)) ? "" :
                            UtilBean.getSubmitButtonJS(m_ctx, (String) hmNodeActionImages.get(String.valueOf(ResourceList.SPECS_IMAGE_REMOVE_SPEC_NODE)), "onclick='rem_node_detail(\"" + getPath() + "\", \"" + key + "\"); return false;'", false);

                    // With a localized spec the display-name facet is hidden, because the
                    // per-locale editor below replaces it. Enumeration and lookup facets are
                    // hidden on localized nodes.
                    if (!(getINode().getSpec().isLocalized() && (SchemaFacetEnum.DISPLAY_NAME_ENUM == schemaFacet))) {
                        if (!((SchemaFacetEnum.STRING_ENUMERATION_ENUM == schemaFacet ||
                                SchemaFacetEnum.NUMBER_ENUMERATION_ENUM == schemaFacet ||
                                SchemaFacetEnum.LOOKUP_TABLE_ENUM == schemaFacet) &&
                                getINode().isLocalized())) {
                            tb.addRow(detailsRow);
                        }
                    }
                }
            }
            // A localized spec adds a Display Name row for every node except locale nodes.
            if (getINode().getSpec().isLocalized() && !getINode().isLocaleNode()) {
                detailsRow[0] = "Display Name";
                if (!getINode().getSpec().isLocalized() ||
                        (getINode().isLeaf() && getINode().getParent().isLocalized())) {
                    // A leaf under a localized parent shows its display name as plain text; every
                    // other node gets the per-locale editor.
                    detailsRow[1] = getINode().getDisplayName();
                } else {
                    detailsRow[1] = displayNodeLocalizationDetail(request, form).displayTable();
                }
                detailsRow[2] = "";
            tb.addRow(detailsRow);
            }

            if (!isReadOnly() && !isSharedNode()) {
                // Add Node Attributes combo and button
                String[] nodeAttrs = {"", ""};
                // The dropdown's values are facet db names and its labels are their localized
                // names, so node_attr_name posts the db name to addNodeAttribute.
                nodeAttrs[0] = UtilBean.dropDown(m_ctx,
                        "node_attr_name",
                        getValidNodeAttrValues(),
                        getValidNodeAttrNames(),
                        "",
                        "");
                nodeAttrs[1] = UtilBean.getSubmitButtonJS(m_ctx, (String) hmNodeActionImages.get(String.valueOf(ResourceList.SPECS_IMAGE_ADD_SPEC_NODE)), "onclick='add_node_detail(\"" + getPath() + "\"); return false;'", false);
                int[] colspans = {2, 1};

                tb.addRow(nodeAttrs, colspans);
            }

            IMutableNode node = getINode();
            // Action links need a stored node id. An unsaved node (-1), or a shared node not yet
            // in this spec's current hierarchy, gets none.
            int nodeId = node.getId();

            // skip shared nodes that have not been stored in the spec yet
            if (   (-1 != nodeId)
                && !((node.isSharedNode()) && (isNewSubNode(m_ctx, node.getSpec().getId(), nodeId))))
            {
                IMutableSpec spec = (IMutableSpec) node.getSpec();
                int specId = spec.getId();
                SpecTypeEnum specType = spec.getSpecType();
                int specTypeNum = specType.num;

                // The spec type's numeric code chooses the actions. Codes 1, 2 and 7 give
                // attributes privilege and view-association links and give groups tabular
                // settings; code 8 gives spec associations.
                switch (specTypeNum) {
                    case 1:
                    case 2:
                    case 7:
                        if (node.getAttrType() != BasicTypeEnum.GROUPING_ENUM) {
                            int[] cols = {2,1};
                            tb.addRow(new String[] { "Object Privileges", new EditObjRolePrivForNodeWA(m_ctx, specId, nodeId).getSubmit(true) }, cols);
                            tb.addRow(new String[] { "View Associations", new EditNodeViewAssociationsWA(m_ctx, specId, nodeId).getSubmit(true) }, cols);
                            // This break leaves the switch for non-group attributes, so the
                            // tabular-settings check below runs only for GROUPING nodes.
                            break;
                        }
                        if (node.getAttrType() == BasicTypeEnum.GROUPING_ENUM) {
                            tb.addRow(new String[] {"Edit Tabular Settings for Views ", new EditNodeTabularForTabWA(m_ctx, nodeId, specId).getSubmit(true)}, new int[] { 2, 1 });
                        }
                        break;
                    case 8:
                        tb.addRow(new String[] { "Spec Associations", new EditSubNodeSpecAssociationsWA(m_ctx, specId, nodeId).getSubmit(true) }, new int[] { 2, 1 });
                        break;
                    default:
                        break;
                }
            }

            // The flag checkbox row is added last, under all attribute and action rows.
            getExtraDetailRow(tb);
        } else {
            tb = getSpecDetails(form, request);
        }
        StringBuffer script = new StringBuffer();

        script.append("<script language=\"JavaScript\">\n");
        script.append(form.getJSValidationCode());
        script.append("</script>\n");
        // The validation script and the hidden detail_node_id and detail_node_path fields follow
        // the table, so the page knows which node was shown.
        return tb.displayTable()
                + script.toString()
                + "\n"
                + "<input type=hidden name='detail_node_id' value='" + getId() + "'>\n"
                + "<input type=hidden name='detail_node_path' value='" + getPath() + "'>";
    }

    private final static boolean isNewSubNode(AustinContext c, int specId, int nodeId) throws AustinException {
       // Counts the rows of noh for this spec and child node that fall within the fixed version
       // bounds. The ids are ints concatenated into the SQL text.
       IQuery q = c.getDBContext().newQuery(
                      "select count(1) from noh " +
                        "where noh_spec_id = " + specId + " and noh_child_node_id = " + nodeId + " and noh_next_version_id >= 999999999 and noh_version_id <= 999999999"
                  );
       // no current hierarchy row means the node is new
       boolean res = false;
       // Int1DProcessor yields one int per row; the single count sits at index 0, and a count of
       // zero makes the result true.
       if( 0 == ((int[]) q.execute(Int1DProcessor.inst()))[ 0 ])
         res = true;

       return res;
    }

    /**
     * Decides whether a facet gets a row in the detail table. Unknown keys are hidden, and the
     * flag facets handled by getExtraDetailRow's checkboxes are hidden too.
     */
    public boolean isAttributeVisible(String key) {
        try {
            SchemaFacetEnum schemaFacet = SchemaFacetEnum.getEnumFromDbName(key);

            if (schemaFacet == null) {
                return false;
            }
            if (SchemaFacetEnum.UNIQUE_ENUM == schemaFacet ||
                    SchemaFacetEnum.EDITABLE_ENUM == schemaFacet ||
                    SchemaFacetEnum.LINK_TO_CATALOG_ENUM == schemaFacet ||
                    SchemaFacetEnum.COUNTRY_CODE_ENUM == schemaFacet ||
                    SchemaFacetEnum.LANGUAGE_CODE_ENUM == schemaFacet ||
                    SchemaFacetEnum.LOCALIZED_ENUM == schemaFacet ||
                    SchemaFacetEnum.HIDDEN_ENUM == schemaFacet ||
                    SchemaFacetEnum.NON_PERSISTED_ENUM == schemaFacet) {
                return false;
            }
            // remove maxlength for group nodes
            if (SchemaFacetEnum.MAXLENGTH_ENUM == schemaFacet) {
                // Group nodes never show max length, because they hold no text value of their own.
                if (BasicTypeEnum.GROUPING_ENUM == getINode().getAttrType()) {
                    return false;
                }
            }
            // remove minlength,maxlength,minoccurence, maxoccurence, 
            // occurencestodisplay and type attributes for locale nodes.
            if (getINode().isLocaleNode() &&
                    (SchemaFacetEnum.MAXLENGTH_ENUM == schemaFacet ||
                            SchemaFacetEnum.MINLENGTH_ENUM == schemaFacet ||
                            SchemaFacetEnum.MAX_OCCURRENCE_ENUM == schemaFacet ||
                            SchemaFacetEnum.MIN_OCCURRENCE_ENUM == schemaFacet ||
                            SchemaFacetEnum.TYPE_ENUM == schemaFacet ||
                            SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM == schemaFacet)
                    ) {
                return false;
            }

            return true;
        }
        catch (AustinException e) {
            // If reading the node's type or locale state fails, the facet stays visible rather
            // than hidden.
            return true;
        }
    }

    /**
     * Checks if the node is referenced by steps
     *
     * @return A string msg if there is a step using this node OTHERWISE null
     */
    public String isReferencedBySteps() {
        // Looks up workflow steps that use this node by node id and owning spec id. It returns a
        // multi-line message, or null when there are none or a lookup fails.
        IMutableNode node = getINode();
        int nodeId = node.getId();
        int specId = node.getOwningSpecId();
        int companyId = m_ctx.getCompanyId();

        try {
            // The "\\n" sequences give a literal backslash-n, which becomes a line break once the
            // text is placed inside a JavaScript string.
            String rv = "Node is referenced in these workflow steps:\\n";
            GenWflStnStepNodeId[] recs = GenWflStnStepNodeIdTable.getByNodeIdSpecId(m_ctx, companyId, nodeId, specId);

            if (recs != null && recs.length > 0) {
                for (int i = 0; i < recs.length; i++) {
                    int stepId = recs[i].getStepId();

                    //Fetching the step def
                    int wflId = GenWflStdStepDefTable.getById(m_ctx, companyId, stepId).getWflId();
                    // the step path table holds the full text path of the step
                    GenWflSptStepPath spt = GenWflSptStepPathTable.getByRootWflIdParentStepIdLeafStepId(m_ctx, companyId,
                                    wflId, Checks.STEP_ID_DEFAULT_VALUE, stepId);
                    GenWflWfdWorkflowDef wd = GenWflWfdWorkflowDefTable.getById(m_ctx, companyId, wflId);

                    // Each matching step adds a line such as "Step <text path> of workflow
                    // <name>".
                    rv = rv + "\\nStep " + spt.getLeafStepTextPath() + " of workflow " + wd.getName();
                }
            } else {
                return null;
            }
            return rv;
        }
        catch (AustinException e) {
            logger.error("Got exception in GenWflStnStepNodeIdTable.getByNodeIdSpecId, e=" + e);
            return null;
        }
    }

    /**
     * Returns if node can be removed or not.
     */
    public boolean canDelete() {
        // Deletion is blocked for read-only views, the root, locale nodes, children of a non-root
        // PERIOD node and the primary key node.
        boolean deletable = true;

        if (isReadOnly() || isRoot() || getINode().isLocaleNode()) {
            return false;
        }

        IMutableNode parent = (IMutableNode) getINode().getParent();

        try {
            // Example: a child of a non-root PERIOD group cannot be removed, because its parent's
            // type number equals PERIOD's.
            if (!isRoot() &&
                    parent != null &&
                    !parent.isRoot() &&
                    (BasicTypeEnum.PERIOD_ENUM.num == parent.getAttrType().num)) {
                return false;
            }
        }
        catch (AustinException e) {
            // If reading the parent's type fails, the stack trace is printed and the node stays
            // deletable unless it is primary.
            e.printStackTrace();
            deletable = true;
        }
        if (isPrimary()) {
            return false;
        }

        return deletable;
    }

    /**
     * Returns if an attribute can be added to this node. An attribute can be added ONLY to the root node.
     */
    public boolean canAdd() {
        // Only the root offers the add-child button. A read-only, locale or localized root does
        // not offer it either.
        try {
            if (isReadOnly() || !isRoot() || getINode().isLocaleNode() || getINode().isLocalized()) {
                return false;
            }

        }
        catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns if an attribute can be added adjacent to this node.
     */
    public boolean canAddAdjacent() {
        try {
            // The adjacent-add button is refused when the spec is marked read-only through
            // setSpecReadOnly, for the root, for shared nodes below the top level, and under
            // locale or localized parents.
            INode iParent = getINode().getParent();

            // a "shared" node was added from another spec; attributes can only be added next to it at the top level
            if (this.isSpecReadOnly || isRoot() || (getINode().isSharedNode() && !iParent.isRoot()) || iParent.isLocaleNode() || iParent.isLocalized()) {
                return false;
            }
        }
        catch (Exception e) {
            // Any exception, including a missing parent, hides the button.
            return false;
        }

        return true;
    }

    /**
     * Returns if node is required or not based on the name passed
     *
     * @param key Node key that signifies if the node is required or not
     */
    public boolean isRequired(String key) {
        // Required facets are the ones whose remove button getNodeDetail hides. Any other key,
        // including an unknown one, counts as not required.
        SchemaFacetEnum schemaFacet = SchemaFacetEnum.getEnumFromDbName(key);

        if (SchemaFacetEnum.MIN_OCCURRENCE_ENUM == schemaFacet ||
                SchemaFacetEnum.MAXLENGTH_ENUM == schemaFacet ||
                SchemaFacetEnum.MAX_OCCURRENCE_ENUM == schemaFacet ||
                SchemaFacetEnum.TYPE_ENUM == schemaFacet ||
                SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM == schemaFacet)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns valid attributes that can be applied to this node.
     */
    public SchemaFacetEnum[] getValidNodeAttr() {
        // The facets offered in the add-attribute dropdown, in display order. The name and value
        // arrays below are built from this list, index by index.
        return new SchemaFacetEnum[]{SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
                                     SchemaFacetEnum.DEFAULT_VALUE_ENUM,
                                     SchemaFacetEnum.MINLENGTH_ENUM,
                                     SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
                                     SchemaFacetEnum.PATTERN_ENUM,
                                     SchemaFacetEnum.STRING_ENUMERATION_ENUM,
                                     SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
                                     SchemaFacetEnum.OCCURRENCE_ORDERING_NODE_ENUM
        };
    }

    /**
     * Returns names for Valid Node Attributes
     */
    public String[] getValidNodeAttrNames() {
        SchemaFacetEnum[] validAttr = getValidNodeAttr();
        String[] s = new String[validAttr.length];

        for (int i = 0; i < validAttr.length; i++) {
            // Labels are localized through the context, in the same order as
            // getValidNodeAttrValues.
            s[i] = (validAttr[i].toString(m_ctx));
        }
        return s;
    }

    /**
     * Returns values for Valid Node Attributes
     */
    public String[] getValidNodeAttrValues() {
        SchemaFacetEnum[] validAttr = getValidNodeAttr();
        String[] s = new String[validAttr.length];

        for (int i = 0; i < validAttr.length; i++) {
            // The db names posted by the dropdown and read by addNodeAttribute.
            s[i] = (validAttr[i].db);
        }
        return s;
    }

    /**
     * Returns valid BasicType values for Node View
     */
    public BasicTypeEnum[] getValidNodeAttrType() {
        // Returns eight basic types in a fixed order. The list is rebuilt on every call.
        ArrayList al = new ArrayList();

        al.add(BasicTypeEnum.CURRENCY_ENUM);
        al.add(BasicTypeEnum.DATE_ENUM);
        al.add(BasicTypeEnum.FLAG_ENUM);
        al.add(BasicTypeEnum.IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.INTEGER_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUM);
        al.add(BasicTypeEnum.STRING_ENUM);
        al.add(BasicTypeEnum.URL_ENUM);
        return (BasicTypeEnum[]) al.toArray(new BasicTypeEnum[0]);
    }

    /**
     * Adds a row with the flag checkboxes (editable, unique, link, hidden, ...) of this node
     */
    public void getExtraDetailRow(TableBean tb) {
        String[] flagsRow = new String[1];

        try {
            // Builds a single-row inner table with one cell per checkbox, and places it in the
            // detail table across all three columns.
            flagsRow[0] = "<table cellpadding='3' cellSpacing='1' bgcolor='#74747'><tr bgcolor=#d0d6ba>";
            // Read-only views and shared nodes get disabled checkboxes. Editable is also disabled
            // for non-persisted nodes.
            String checkDisabled = (!isReadOnly() && !getINode().isSharedNode()) ? " " : " disabled ";
            if (getINode().allowsEditability()) {
                // Each checkbox posts the opposite action through perform_node_action and returns
                // false, so the box changes only after the server applies the action and the page
                // reloads.
                flagsRow[0] += "<td>Editable <input type=checkbox name=\"editable_" +
                        getName() + '"' +
                        (getINode().isEditable() ? " checked " : " ") +
                        ((isReadOnly() || getINode().isNonPersisted() ||
                                getINode().isSharedNode()) ?
                                " disabled " : " ") +
                        " onclick='perform_node_action(\"" +
                        (getINode().isEditable() ? "unset_editable" : "_editable") +
                        "\", \"" + escapeJs(String.valueOf(getPath())) + "\"); return false;'></td>";
            }
            // Group nodes skip the Unique, Link and Hidden boxes here, and the Localized box
            // below.
            if (!getINode().getAttrType().db.equals(BasicTypeEnum.GROUPING_ENUM.db)) {
                // The link action is chosen from the stored link-to-catalog value being exactly
                // "yes", while the checked state comes from isLink.
                boolean isLinkedToCatalog = "yes".equals(m_node.getAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db));

                if (getINode().allowsUniqueness()) {
                    flagsRow[0] += "<td>Unique " +
                            "  <input type=checkbox name=\"unique_" + getName() + '"' +
                            (getINode().isUnique() ? " checked " : " ") + checkDisabled +
                            " onclick='perform_node_action(\"" +
                            (getINode().isUnique() ? "unset_unique" : "_unique") + "\", \"" + escapeJs(String.valueOf(getPath())) + "\"); return false;'></td>";
                }
                if (getINode().isLinkable()) {
                    flagsRow[0] += "<td>Link " +
                            "  <input type=checkbox name=\"link_to_" + getName() + '"' +
                            (getINode().isLink() ? " checked " : " ") + checkDisabled +
                            " onclick='perform_node_action(\"" +
                            ((isLinkedToCatalog) ? "unset_link" : "set_link") + "\", \"" + escapeJs(String.valueOf(getPath())) + "\"); return false;'></td>";
                }
                if (getINode().allowsHidden()) {
                    flagsRow[0] += "<td>Hidden " +
                            "  <input type=checkbox name=\"hidden_" + getName() + '"' +
                            (getINode().isHidden() ? " checked " : " ") + checkDisabled +
                            " onclick='perform_node_action(\"" +
                            (getINode().isHidden() ? "_unset_hidden" : "_set_hidden") + "\", \"" + escapeJs(String.valueOf(getPath())) + "\"); return false;'></td>";
                }
            }
            // Non-persistent is offered to group and non-group nodes alike, whenever the node
            // allows it.
            if (getINode().allowsNonPersisted()) {
                flagsRow[0] += "<td>Non-Persistent " +
                        "  <input type=checkbox name=\"non_persisted_" + getName() + '"' +
                        (getINode().isNonPersisted() ? " checked " : " ") + checkDisabled +
                        " onclick='perform_node_action(\"" +
                        (getINode().isNonPersisted() ? "_unset_non_persisted" : "_set_non_persisted") + "\", \"" + escapeJs(String.valueOf(getPath())) + "\"); return false;'></td>";
            }
            if (!getINode().getAttrType().db.equals(BasicTypeEnum.GROUPING_ENUM.db)) {
                if (getINode().isLocalizeable()) {
                    flagsRow[0] += "<td>Localized " +
                            "  <input type=checkbox name=\"localized_" + getName() + '"' +
                            (getINode().isLocalized() ? " checked " : " ") + checkDisabled +
                            " onclick='perform_node_action(\"" +
                            (getINode().isLocalized() ? "_unset_localized" : "_set_localized") + "\", \"" + escapeJs(String.valueOf(getPath())) + "\"); return false;'></td>";
                }
            }

            flagsRow[0] += "</tr></table>";
            // If any node query throws, the row is not added at all; the catch leaves the table
            // without flag checkboxes.
            tb.addRow(flagsRow, new String[]{"colspan=3"});
        }
        catch (AustinException e) {
            ;
        }
    }

    /**
     * Returns string format for this object
     */
    public String toString() {
        // Builds the node's entry in the spec tree: optional move buttons, the clickable name,
        // then add, add-adjacent and remove buttons as the can* checks allow.
        String rv = "";
        // first add the move up and move down buttons if appropriate
        if (!isRoot() && !isReadOnly() && !getINode().isLocaleNode()) {
            // The move-up image posts "downnode" and the move-down image "upnode"; processRequest
            // maps them to moveNodeUp and moveNodeDown.
            rv += UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_MOVEUP), "", -1, -1, "absmiddle", "onclick='perform_node_action(\"downnode\", \"" + escapeJs(String.valueOf(getPath())) + "\"); return false;'", false) + "\n";
            rv += UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_MOVEDOWN), "", -1, -1, "absmiddle", "onclick='perform_node_action(\"upnode\", \"" + escapeJs(String.valueOf(getPath())) + "\"); return false;'", false) + "\n";
        }

        // now create the clickable link with node name as the title
        rv += "<a href='' onclick='perform_node_action(\"detail\", \"" +
                (escapeJs(String.valueOf(getPath()))) + "\"); return false'> ";
        String newname = getName();

        if (getINode().isLocaleNode()) {
            // for a locale node show the Locale's display name (country, language included)
            newname = getINode().getLocale().getDisplayName();
        }
        // Bold marks the node whose details were just rendered by getNodeDetail; the mark is
        // cleared right after, so later renderings show it plain.
        if (m_node.getProcessed()) {
            rv += "<b>" + newname + "</b></a> ";
        } else {
            rv += newname + "</a> ";
        }
        // reset mark after it is been consumed
        m_node.setProcessed(false);
        // The add and remove buttons embed getPath() in the onclick without escapeJs, unlike the
        // move and detail links.
        if (canAdd()) {
            rv += UtilBean.getSubmitButtonJS(m_ctx, (String) hmNodeActionImages.get(String.valueOf(ResourceList.SPECS_IMAGE_ADD_SPEC_NODE)), "onclick='perform_node_action(\"add_node\", \"" + getPath() + "\"); return false;'", false) + "\n";
        }
        if (canAddAdjacent()) {
            rv += UtilBean.getSubmitButtonJS(m_ctx, (String) hmNodeActionImages.get(String.valueOf(ResourceList.SPECS_IMAGE_ADD_ADJACENT_SPEC_NODE)), "onclick='perform_node_action(\"add_adjacent_node\", \"" + getPath() + "\"); return false;'", false) + "\n";
        }
        if (canDelete()) {
            String isReferenced = null;

            if (isReferenced == null) {
                // The remove button posts rem_node, which processRequest routes to removeNode for
                // this view's node.
                rv += UtilBean.getSubmitButtonJS(m_ctx, (String) hmNodeActionImages.get(String.valueOf(ResourceList.SPECS_IMAGE_REMOVE_SPEC_NODE)), "onclick='perform_node_action(\"rem_node\", \"" + getPath() + "\"); return false;'", false) + "\n";
            } else {
                rv += UtilBean.getSubmitButtonJS(m_ctx, (String) hmNodeActionImages.get(String.valueOf(ResourceList.SPECS_IMAGE_REMOVE_SPEC_NODE)), "onclick='confirm_node_delete(\"rem_node\", \"" + getPath() + "\", \"" + isReferenced + "\"); return false;'", false) + "\n";

            }
        }
        return rv;
    }

    public String extraString() {
        String s = "";

        // The primary-key checkbox appears only for candidate nodes in an editable view, and only
        // while Checks.isSpecIdValid rejects the spec's id.
        if (getINode().isPrimaryKeyCandidate() && !isReadOnly() && !Checks.isSpecIdValid(getINode().getSpec().getId())) {
            // Clicking the checkbox posts _primary, which makes this node's path the spec's
            // primary key path.
            s = "<input type=checkbox name=\"pri_" + getName() + "\"  " + (isPrimary() ? "checked " : " ") + " onclick='perform_node_action(\"_primary\", \"" + getPath() + "\"); return false;' >\n";
        }
        return s;
    }

    public String getExpandedJS() {
        // Returns no script; getCollapsedJS and getFormJS also return empty strings.
        return "";
    }

    public String getCollapsedJS() {
        return "";
    }

    public String getFormJS(HttpServletRequest req, int p, String functionName) {
        // The buffer is never appended to, so the method returns "".
        StringBuffer sb = new StringBuffer(100);

        return sb.toString();
    }

    public void populateImages(Map hm) {
        // Stores the caller's map as given. Button rendering looks up images by String.valueOf of
        // a resource id.
        hmNodeActionImages = hm;
    }

    public void setSpecReadOnly(boolean newIsSpecReadOnly) {
        this.isSpecReadOnly = newIsSpecReadOnly;
    }

    private final void this_() {
        // Defaults: expanded, plain leaf image id, not read-only, no images, spec not read-only.
        // The constructor then overwrites m_readOnly.
        m_expanded = true;
        IMAGE = ResourceList.SPECS_IMAGE_IMG_LEAF;
        m_readOnly = false;
        hmNodeActionImages = null;
        isSpecReadOnly = false;
    }

    public NodeView(AustinContext c, IMutableNode n, boolean specReadOnly) {
        // this_ runs first, so the constructor's assignments below win over its defaults.
        this_();
        m_node = n;
        m_ctx = c;
        // The page id from the local context becomes the sub-menu for every table this view
        // builds.
        this.subMenu = c.getLocalContext().getPage();
        m_children = new ArrayList();
        m_parents = new ArrayList();
        // The specReadOnly argument sets m_readOnly, not isSpecReadOnly. canAddAdjacent still
        // needs setSpecReadOnly to be called.
        m_readOnly = specReadOnly;
    }

    /**
     * Escape a value for a double-quoted JavaScript string inside a quoted HTML attribute.
     */
    protected static String escapeJs(String s) {
        // JS escaping runs first and HTML escaping second, because the browser HTML-decodes the
        // attribute before the script parses the string. Reversing the order would let decoded
        // quotes end the JS string.
        return StringUtils.escapeForHTML(StringUtils.escapeForJS(s));
    }
}
