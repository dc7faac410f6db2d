package welrefen.common;

import austin.error.AustinException;
import austin.gendb.GenOrgOgtOrganizationType;
import austin.gendb.GenOrgOrgOrganization;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.locale.ResourceList;
import austin.util.StringUtils;

public class  OrgTreeNode
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welrefen/common/OrgTreeNode.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    
    // What type of node is this
    public static final int ROOT_NODE = 0; // One of these per tree
    public static final int OGT_NODE  = 1; // Organization Type
    public static final int ORG_NODE  = 2; // Organization
    public static final int ATTRIB_NODE = 3; // content of non node (list of attribute, not yet in use)
    public static final int USER_NODE = 4; // user node object
    
    protected OrganizationTree tree;
    private String IMG_HORI;
    private String IMG_VERT;
    private String IMG_CROSS;
    private String IMG_EMPTY;
    private String IMG_EMPTY13;
    private String IMG_FOLDER;
    private String IMG_FOLDER_OPEN;
    private String IMG_FOLDER_OPEN_LAST;
    private String IMG_LAST;
    private String TREE_PLUS;
    private String TREE_MINUS;
    private String TREE_LINE;
    private String IMG_ITEM;
    private String IMG_USER_ITEM;
    private String EDIT_NODE;
    private String DELETE_NODE;
    private String ADD_USER;
    private String ADD_ORG;

    // Variables at this level
    protected OrgTreeNode parent;
    protected OrgTreeNode[] children;
    protected Object value;
    protected String id;
    protected int type;
    protected int lastChild;
    protected int totalChildren;
    protected boolean expanded;
    protected boolean focus;
    protected boolean isLastUser;
    protected int iNbSubOrg;
    protected int iNbUsers;
    protected int i;

        
    //=================================================================
    //
    // Add a children to a node, from scratch, or results of a drilldown
    // expansion (on onclick image)
    //
    public void  addChild( OrgTreeNode child )
    {
        // Children are stored in arrival order with no sorting, so callers must add them in the
        // order they should be displayed. The array must already be allocated with at least one
        // slot, because a null or zero-length array fails on this write before any growth can
        // happen.
        children[lastChild++] = child;  // don't give a rats ass about order, ogt/org are in proper order

        // Placeholder children with a null value still go into the array, but they do not count as
        // sub-organizations or users, so the delete prompt and the "(n ...)" suffix count real
        // entries only.
        if ( ( child.type == ORG_NODE ) && ( child.value != null ) )
            iNbSubOrg++;
            
        if ( ( child.type == USER_NODE ) && ( child.value != null ) )
            iNbUsers++;
		// Also want to make sure that all OrganizationType nodes is set up (!)
			if( child.type == OGT_NODE || child.type == ORG_NODE )
			{
				// Only OGT and ORG children are counted; user and attribute children are left out
				// of totalChildren.
				totalChildren++;
                // If this is an organization, update the total number of children of OrgType
                // if this is not the first org (e.g. not ALL orgs are child from OGT)
                if ( type == ORG_NODE )
                    parent.incrementChildrenRecursive();
			}

        // Growth happens after the write, when the array has just become full, so the next
        // addChild always has a free slot. For example, a 4-slot array is doubled to 8 right after
        // the fourth child is stored.
        if ( lastChild == children.length )
            dumpChildrenArray();
    }


    public void  setParent( OrgTreeNode p )
    { this.parent = p; }

    public void  setExpanded( boolean b )
    { expanded = b; }

    public void  setFocus( boolean b )
    { focus = b; }

    public void  setLastUser( boolean b )
    { isLastUser = b; }

    public boolean  hasChildren()
    {
        if ( ( children == null ) || ( lastChild == 0 ) )
            return false;
        else
            return true;
    }

    // OK, this is hairy recursive search for a node, we are focusing
    // on a given id

    protected void  focusByIdRecursive( String idToFocus )
    {
        // id must be non-null on every visited node, or the search throws. The search goes on into
        // sibling subtrees after a match, so every node with the same id gets focus, but it does
        // not go below a matching node.
        if ( id.equals( idToFocus ) )
        {
            setFocus( true );   // Found the proper node, focus on it
        }
        else if ( hasChildren() )
        {
            for ( int i=0; i<lastChild; i++ )
                children[i].focusByIdRecursive( idToFocus );
        }
    }

    
    // OK, this is hairy recursive search for a node, we are expanding
    // this one only
    protected void  expandByIdRecursive( String idToExp )
    {
        // Same rules as the focus search: every matching node is expanded, but the search does not
        // descend into a match, so its descendants stay as they are.
        if ( id.equals( idToExp ) )
        {
            setExpanded( true );   // Found the proper node, expand on it
        }
        else if ( hasChildren() )
        {
            for ( int i=0; i<lastChild; i++ )
                children[i].expandByIdRecursive( idToExp );
        }
    }
    
	private final void initFields()
	{
		iNbSubOrg = 0;
		iNbUsers = 0;
		i = 0;
	}
	
    /**
     * Escapes text for HTML content and for quoted attribute values. A null argument becomes the
     * text "null" through String.valueOf.
     */
    private static String escapeHtml( Object o )
    {
        String s = String.valueOf( o );
        StringBuffer sb = new StringBuffer( s.length() + 16 );
        for ( int k = 0; k < s.length(); k++ )
        {
            char c = s.charAt( k );
            switch ( c )
            {
                case '&':  sb.append( "&amp;" ); break;
                case '<':  sb.append( "&lt;" ); break;
                case '>':  sb.append( "&gt;" ); break;
                case '"':  sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default:   sb.append( c );
            }
        }
        return sb.toString();
    }

    private static String escapeJs( Object o )
    {
        String s = String.valueOf( o );
        StringBuffer sb = new StringBuffer( s.length() + 16 );
        for ( int k = 0; k < s.length(); k++ )
        {
            char c = s.charAt( k );
            switch ( c )
            {
                case '\\': sb.append( "\\\\" ); break;
                case '"':  sb.append( "\\\"" ); break;
                case '\'': sb.append( "\\'" ); break;
                case '\n': sb.append( "\\n" ); break;
                case '\r': sb.append( "\\r" ); break;
                case '<':  sb.append( "\\u003C" ); break;
                case '>':  sb.append( "\\u003E" ); break;
                default:   sb.append( c );
            }
        }
        return sb.toString();
    }

    /**
     * Climbs the ancestors while they are ORG nodes, adding one to each. The climb stops at the
     * first non-ORG ancestor, such as an OGT node or the root, and that node is left unchanged. So
     * an org three levels deep adds one to each org above it, but nothing to its organization
     * type.
     */
    protected void  incrementChildrenRecursive()
    {
        // We also want to add it to OrgType if this is an organization
        if ( type == ORG_NODE )
        {
            totalChildren++;   // increase the number of children for current parent
            // Also increase the parent if necessary accordingly
            if ( parent != null )
                parent.incrementChildrenRecursive();
        }
    }

    //=================================================================
    //
    // Usefull method to increase number of children everytime we reach
    // the limit
    //
    protected void  dumpChildrenArray()
    {
        // Create a bigger array, and copy children in it
        OrgTreeNode[] childTmp = new OrgTreeNode[2 * children.length];

        // Copy the contents of the initial array
        for ( int i=0; i<children.length; i++ )
            childTmp[i] = children[i];

        children = childTmp;
    }

    /**
     * Builds the table row for this node and, if it is expanded, the rows of all its descendants.
     * prefix holds the connector images inherited from the ancestors. startRow is true only for
     * the top call: that call opens the first row itself and closes the final row. Nested calls
     * close the previous row and open their own.
     */
    protected String  displayDrillDownNode( String prefix, boolean isLast, boolean startRow )
    {
        // a) Row opening, based on if this is the last one in the list or not..
        //    (refresh on drilldown is great here to keep prefix easy):
        String row;
        String nowrap = "nowrap";
        if ( startRow == true )
        {
            row = "<tr><td " + nowrap + ">";
        }
        else
        {
            // A nested row first closes the row left open by the previous node, so rows never nest
            // however deep the recursion goes.
            row = "</td></tr>\n" + "<tr><td " + nowrap + ">";
        }

        // b) Left side of the tree drill down, +, -, last, by having some link, or just folder
        //    description:

        String thisRowDescription = "";
        String leftSide;
        // hasChildren and lastChild == 0 test the same thing here, so a node with children always
        // gets the expand link in leftSide, but leftSide is used only in the childless branch.
        if ( hasChildren() )
        {
            leftSide =
                "<a href=\'\' " +
                    "onclick=\'refocus_this_node(\"" + id + "\"); return false;\'>" +
                        TREE_PLUS +
                "</a>" +
                IMG_FOLDER;
        }
        else if ( type == ATTRIB_NODE )
            leftSide = TREE_LINE + IMG_ITEM;
        else if ( type == USER_NODE )
            leftSide = TREE_LINE + IMG_USER_ITEM;
        else
            leftSide = TREE_LINE + IMG_FOLDER;
            
        // c) Now start to populate the drilldown :
        String list = "";
        if ( lastChild == 0 )
        {
            // No more children, we are at last of the list or + more possibilities to expand later...
            if ( isLast )
                list = row + prefix + IMG_LAST + IMG_HORI + leftSide + toString();
            else
                list = row + prefix + IMG_CROSS + IMG_HORI + leftSide + toString();
        }
        else if ( expanded )
        {
            // Get current rows of children
            String childrenDescription = "";
            String newPrefix = "";

            if (startRow == true)
            {
                list = row + IMG_FOLDER_OPEN + toString();
                // starting a new row..
            }
            else if ( isLast )
            {
                // Below a last child no vertical line carries on, so the descendants get blank
                // spacers. The 13-wide spacer matches the 13-wide plus and minus images.
                newPrefix = IMG_EMPTY + IMG_EMPTY + IMG_EMPTY13;
                list =
                    row + prefix +
                    IMG_LAST + IMG_HORI +
                    "<a href=\'\' " +
                        "onclick=\'refocus_this_node(\"" + id + "\"); return false;\'>" +
                        TREE_MINUS +
                    "</a>" +
                    IMG_FOLDER_OPEN + toString();
            }
            else
            {
                // Siblings follow this node, so its descendants keep a vertical line in this
                // column.
                newPrefix = IMG_VERT + IMG_EMPTY + IMG_EMPTY13;
                list =
                    row + prefix +
                    IMG_CROSS + IMG_HORI +
                    "<a href=\'\' " +
                        "onclick=\'refocus_this_node(\"" + id + "\"); return false;\'>" +
                        TREE_MINUS +
                    "</a>" +
                    IMG_FOLDER_OPEN + toString();
            }

            // c') Add the rows of the children of this node
            for ( int i=0; i<lastChild; i++ )
            {
                OrgTreeNode child = children[i];
                // Only the final child is drawn with the "last" connector, which ends the vertical
                // line of this branch.
                if ( i == (lastChild - 1) )
                {
                    list += child.displayDrillDownNode( prefix + newPrefix, true, false );
                }
                else
                {
                    list += child.displayDrillDownNode( prefix + newPrefix, false, false );
                }
            }
        }
        else
        {
            String newPrefix = "";
            // get current row but no children
            if (startRow == true)
            {
                list = row + IMG_FOLDER + toString();
                // starting a new row..
            }
            else if ( isLast )
            {
                // newPrefix is set but never read in the collapsed branch, because children are
                // not drawn.
                newPrefix = IMG_EMPTY + IMG_EMPTY + IMG_EMPTY13;
                list =
                    row + prefix +
                    IMG_LAST + IMG_HORI +
                    "<a href=\'\' " +
                        "onclick=\'refocus_this_node(\"" + id + "\"); return false;\'>" +
                        TREE_PLUS +
                    "</a>" +
                    IMG_FOLDER + toString();
            }
            else
            {
                newPrefix = IMG_VERT + IMG_EMPTY + IMG_EMPTY13;
                list =
                    row + prefix +
                    IMG_CROSS + IMG_HORI +
                    "<a href=\'\' " +
                        "onclick=\'refocus_this_node(\"" + id + "\"); return false;\'>" +
                        TREE_PLUS +
                    "</a>" +
                    IMG_FOLDER + toString();
            }
        }

        // Flush off the row last row..
        // (make sure not to close the row if we are in sub call, to avoid insert recursive
        // nasty tags):
        if ( startRow == true )
            list += "</td></tr>";

        return list;
    }

    public String  toString()
    {
        // nofocus_icon is always empty, so appending it adds nothing.
        StringBuffer result = new StringBuffer( 5000 );
        String nofocus_icon = "";
        result.append( nofocus_icon );
        switch ( type )
        {
            case ROOT_NODE:
            {
                // Display the company, just to put it there in the organization tree
                try
                {
                    result.append(
                                     "&nbsp;" +
                                    "<a href=\'\' onclick=\'org_type(); return false;\'>" +
                                        escapeHtml( GenSecCmpCompanyTable.getById( tree.ctx, tree.ctx.getCompanyId() ).getCompanyName() ) +
                                    "'s Organizations</a>&nbsp; (" +
                                        StringUtils.oneOrMore( totalChildren, "organization type" ) +
                                    ")\n"
                                 );
                }
                catch( AustinException ae )
                {
                    System.out.println( "blah blah blah... " + ae );
                }
                break;
            }
            case OGT_NODE:
            {
                GenOrgOgtOrganizationType a = (GenOrgOgtOrganizationType)value;
                result.append(
                                 "&nbsp;" +
                                "<a href=\'\' onclick=\'view_ogt(\"" +
                                    a.getOrgTypeId() +
                                "\"); return false;\'>" +
                                    escapeHtml( a.getName() ) +
                                "</a>"
                             );

                // Optional button next to names (if has send point.. Works for now (need security right)
                // 1- edit    : Anyone can open/view/edit propertie of organization types
                // 2- add_org : At least organization level with "access right to add child organization"
                result.append( "&nbsp;<a href=\'\' onclick=\'edit_ogt(\"" + a.getOrgTypeId() + "\"); return false;\'>" + tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_EDIT ).toString( "edit organization type", 20, 25, "absmiddle" ) + "</a>") ;
                result.append( "&nbsp;<a href=\'\' onclick=\'add_org(\"" + a.getOrgTypeId() + "\"); return false;\'>" + ADD_ORG + "</a>" );

                // Add number of children (level 2)
                result.append( "&nbsp; (" + StringUtils.oneOrMore( totalChildren, "top level organization" ) + ")\n" );
                    
                if ( focus )
                    result.append( "<a name=refocus_node></a>" );

                break;
            }
            case ORG_NODE:
            {
                GenOrgOrgOrganization a = (GenOrgOrgOrganization)value;
                try
                {
                    // If this lookup throws, the output for this org stops at whatever text was
                    // added before the failure.
                    GenOrgOgtOrganizationType o = tree.getOrgTypeFromCache( a.getOrgTypeId() );
            
                    result.append(
                                     "&nbsp;" +
                                    "<a href=\'\' " +
                                        "onclick=\'view_org(\"" +
                                            a.getOrganizationId() + "\", \"" +
                                            o.getPageId() +
                                        "\"); return false;\'>" +
                                        escapeHtml( a.getName() ) +
                                    "</a>\n"
                                 );

                    // Organization reference id
                    result.append( "&nbsp; [&nbsp;id:&nbsp;" + escapeHtml( a.getReferenceId() ) + "&nbsp;]" );

                    // Organization type
                    result.append( "&nbsp; [&nbsp;type:&nbsp;<a href=\'\' " +
                                   "onclick=\'view_ogt(\"" +
                                            a.getOrgTypeId() + "\"); return false\'"+
                                   ">" + escapeHtml( o.getName() ) + "</a>&nbsp;]" );
                    
                    // Optional button next to names (if has send point.. Works for now (need security right)
                    // 1- edit           : org admin level at least
                    // 2- delete/move    : org admin
                    // 3- add user       : Must have add user on particular org
                    // 4- add attribute  : will be available at later time (not first pass)
                    result.append( "&nbsp;<a href=\'\' onclick=\'edit_org(\"" + a.getOrganizationId() + "\"); return false;\'>" + tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_EDIT ).toString( "edit organization", 20, 25, "absmiddle" ) + "</a>" );
                    // The name is escaped for JavaScript first and then for HTML, because it sits
                    // in a JS string inside an onclick attribute. The browser undoes the HTML
                    // escaping before it runs the script. Swapping the order would give the wrong
                    // text inside the script.
                    result.append( "&nbsp;<a href=\'\' onclick=\'delete_org(\"" + a.getOrganizationId() + "\",\""+ escapeHtml( escapeJs( a.getName() ) ) +"\",\""+ iNbSubOrg +"\",\""+ iNbUsers +"\"); return false;\'>" + DELETE_NODE + "</a>" );

                    // Add nb of children (if any)
                    if ( (iNbSubOrg !=0)||(iNbUsers != 0) )
                    {
                        result.append("&nbsp;(");
                        if (iNbSubOrg != 0)
                        {
                            result.append( StringUtils.oneOrMore( iNbSubOrg, "sub-organization" ) );
                        }
                        if (iNbUsers != 0)
                        {
                            if (iNbSubOrg != 0)
                                result.append(",&nbsp;");
                            result.append( StringUtils.oneOrMore( iNbUsers, "user" ) );
                        }
                        result.append(")");
                        }

                    if ( focus )
                        result.append( "<a name=refocus_node></a>" );

                }
                catch ( AustinException e )
                {
                    System.out.println( "Error display org tree" );
                }

                break;
            }
            case ATTRIB_NODE:
            {
                // Only content in the list of attribute (don't bother with attribute right now)
                result.append(  (String)value );
                break;
            }
            case USER_NODE:
            {
                GenSecScuUser user = null;
                // With no user value, add_user gets the parent organization's id, or -1 if there is none.
                int organizationId = -1;
                
                if ( value == null )
                {
                    if ( ( parent != null ) && ( parent.type == ORG_NODE ) && ( parent.value != null ) )
                        organizationId = ((GenOrgOrgOrganization)parent.value).getOrganizationId();
                    result.append("User: None");
                }
                else
                {
                    user = (GenSecScuUser)value;
                    organizationId = user.getOrganizationId();
                    result.append( "User: <a href=\'\' onclick='view_user(\"" + user.getUserId() + "\"); return false;'>" +
                                escapeHtml( user.getLastName() ) + ", " + escapeHtml( user.getFirstName() ) + "</a>" );
                }
                // Only the node flagged as the last user of its org shows the add-user button, so
                // it appears once per list.
                if (isLastUser)
                {
                    result.append( "&nbsp;<a href=\'\' onclick='add_user(\"" + organizationId + "\"); return false;'>" + ADD_USER + "</a>" );
                }
                break;
            }
            default:
            {
                System.out.println( "How in the world did you get HERE ?" );
                break;
            }
        }

        return result.toString();
    }


    //=================================================================
    //
    // For this present moment, we are parent of someone, so we have
    // to deal with a n-ary tree...
    //
    protected OrgTreeNode(  OrganizationTree ot, OrgTreeNode parent, OrgTreeNode[] children, Object value, int type, String id )
    {
		initFields();
		
        this.tree = ot;
        
        // The root is built with a null parent. addChild on an ORG node relies on that node having
        // a parent.
        this.parent = parent;    // Every one has a parent (even root==null)
        this.children = children;
        this.value = value;
        this.type = type;
        this.lastChild = 0;
        // Counts only the OGT and ORG children added, plus the nested orgs pushed up through
        // incrementChildrenRecursive. It is shown as the "(n ...)" suffix for the root and for OGT
        // nodes.
        this.totalChildren = 0;    // Helps when we have to draw group of things on the screen (columns thing)
        this.id = id;
        expanded = false;        // don't want to spend ALL day to open up all hierarchy
        focus = false;

        isLastUser = false;
        
        //=================================================================
        //
        // Init for IMAGES that will be used
        //
        // real tags:
        IMG_HORI = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_HORIZONTAL ).toString( 20, 25, "absmiddle" );
        IMG_VERT = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_VERTICAL ).toString( 20, 25, "absmiddle" );
        IMG_CROSS = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_CROSS ).toString( 20, 25, "absmiddle" );

		// Applying Alignment to Tree Widget
        IMG_EMPTY = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_EMPTY ).toString( 20, 25, "absmiddle" );
        // HACK - Applying Alignment to Tree Widget
		IMG_EMPTY13 = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_EMPTY ).toString( 13, 25, "absmiddle" );

        IMG_FOLDER = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_CLOSED ).toString( 20, 25, "absmiddle" );
        IMG_FOLDER_OPEN = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_OPEN ).toString( 20, 25, "absmiddle" );
        // IMG_FOLDER_OPEN_LAST is built from the same image and size as IMG_FOLDER_OPEN.
        IMG_FOLDER_OPEN_LAST = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_OPEN ).toString( 20, 25, "absmiddle" );
        IMG_LAST = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_LAST ).toString( 20, 25, "absmiddle" );

		// HACK - Applying Alignment to Tree Widget
        TREE_PLUS = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_PLUS ).toString( 13, 25, "absmiddle" );
        TREE_MINUS = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_MINUS ).toString( 13, 25, "absmiddle" );
        TREE_LINE = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_HORIZONTAL ).toString( 13, 25, "absmiddle" );
        
        IMG_ITEM = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_LEAF ).toString( 20, 25, "absmiddle" );
        IMG_USER_ITEM = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_USER_LEAF ).toString( 20, 25, "absmiddle" );

        // Optional buttons next to names (if has send point.. Works for now (need security right)
        // 1- edit           : org admin level at least
        // 2- delete/move    : org admin
        // 3- add user       : Must have add user on particular org
        // 4- add attribute  : will be available at later time (not first pass)
        EDIT_NODE = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_EDIT ).toString( 20, 25, "absmiddle" );
        DELETE_NODE = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_DELETE ).toString( 20, 25, "absmiddle" );
        ADD_USER = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_ADD_USER ).toString( 20, 25, "absmiddle" );

        ADD_ORG = tree.ctx.getImage( ResourceList.ORGANIZATION_IMAGE_ORG_TREE_ADD_ORG ).toString( "add organization", 20, 25, "absmiddle" );
    }
}
