package austin.locale;

import austin.context.AustinContext;
import austin.context.common.LocaleContext;
import austin.logger.Logger;
import austin.menu.SubMenu2;
import austin.menu.TopMenu2;
import austin.util.Configuration;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageBundle {

    // cvs stuff
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebranch/src/java/austin/locale/MessageBundle.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    // turns out this is global to all locales
    private static ArrayList localeList = null;

    // logging related
    private static Logger logger = Logger.getLogger(MessageBundle.class.getName());

    // xml tag definitions
    private static final String LANGUAGE_DESCRIPTION = "description";
    private static final String ID = "id";
    private static final String MESSAGE = "message";
    private static final String IMAGE = "image";
    private static final String MAP = "map";
    private static final String ENUM = "enum";
    private static final String PAGE = "page";
    private static final String HELP_PAGE = "help_page";
    private static final String GROUP = "group";
    private static final String ENTRY = "entry";
    private static final String HELP_LAYOUT = "help_layout_list";
    private static final String RELATION_LIST = "relation_list";
    private static final String LAYOUT = "layout_page";
    private static final String TOP_LAYOUT = "top_layout_page";
    private static final String SRC = "src";
    private static final String ALT = "alt";
    private static final String TEXT = "text";
    private static final String NAME = "name";
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String DESC = "desc";
    private static final String SHOW = "show";
    private static final String ADD = "add";
    private static final String EXPANDABLE = "expandable";
    private static final String AUSTIN_ONLY = "austin_only";
    private static final String MAINPAGE = "mainpage";
    private static final String COLORSCHEME = "colorscheme";
    private static final String AUTOGEN = "autogen";
    private static final String ROOT = "root";
    private static final String REF = "ref";
    private static final String ERROR = "error";
    private static final String ID_NUM = "idnum";
    private static final String SHORT_DESC = "short_desc";
    private static final String LONG_DESC = "long_desc";
    private static final String USER_VIEWABLE = "userviewable";
    private static final String VERSION = "version";

    private static final String LOCALE_XML_TOP = Configuration.getValue( "TOP" ) + Configuration.getValue( "locale_xml_top" );

    // member variables
    private Locale locale;
    private ArrayList messages;
    private ArrayList pages;
    private String localeString;
    private String localeDescription;
    private String version;
    private ArrayList topLayoutMenus;
    private HashMap menuMappings;
    private HashMap helpRelations;
    private int rootHelpRef;

    // **** PRIVATE HELPER FUNCTIONS **** //

    /**
     * this method will parse a part of the xml file that deals with
     * 'layout_page's
     * 
     * @param parent
     *      the parent of all the other sub-menus
     * @param node
     *      the node that is currently being parsed
     */
    private final void parseSubLayout( TopMenu2 parent, Node node )
    {
        // A layout_page found before the name element of its top_layout_page reaches here with a
        // null menu and aborts the whole parse. In the XML, name must come before any nested
        // layout_page.
        if( parent == null )
            throw new RuntimeException( "Error: Null parent menu received...\n" );

        Element subElement = (Element)node;
        String autogen = StringUtils.checkString( subElement.getAttribute( AUTOGEN ) );
        String id = StringUtils.checkString( subElement.getAttribute( ID ) );
	    // When the show attribute is missing or cannot be read, it defaults to true.
	    boolean show = StringUtils.checkBoolean(subElement.getAttribute( SHOW ), true);
        int index = -1;

        // Unlike the other lookups, this id is not uppercased before ResourceList.getPageId, so
        // the XML must already use the matching case.
        try { index = ResourceList.getPageId( id ); }
        catch(RuntimeException e ) 
        {
            // if it is not matched in our ids
            System.out.println(" -- " + id + "-- [SUB LAYOUT ID NOT FOUND ANYMORE]  " );
            // An unknown id skips this element and every layout_page nested inside it.
            return;
        }

        // set the autogen attribute that is specific
        // to some submenu items
        ((AustinPage)pages.get(index)).setAutoGen(autogen);

        AustinLayoutPage page = new AustinLayoutPage( 
            index, 
            id, 
            "", 
            parent.getColorSchemeName(), 
            id, 
            show );
        SubMenu2 menu = new SubMenu2( parent, page, index );

        // set the key to the menu mappings to the menu we just created
        menuMappings.put( index + "", menu );

        NodeList children = node.getChildNodes();

        for( int i = 0; i < children.getLength(); i++ )
        {
            Node child = children.item( i );

            // if this is another layout tag, then we
            // need to recursively parse the data under that
            // tag
            if( child instanceof Element )
            {
                if( child.getNodeName().equals( LAYOUT ))
                {
                    // Nested layout_page elements become submenus whose parent is this submenu, to
                    // any depth.
                    parseSubLayout( menu, child );
                }
            }
        }
    }

    /**
     * this function will define the values for the relations
     * between the various help pages
     * 
     * @param node
     *      the group node that was just encountered
     */
    private final void processHelpRelations( Node node )
    { 
        Element element = (Element)node;
        // The group id is stored as written, and the entry ids are not uppercased.
        String groupID = element.getAttribute( ID );
        ArrayList references = new ArrayList();
        NodeList child_nodes = node.getChildNodes();

        // iterate through this group to get all the references
        for( int i = 0; i < child_nodes.getLength(); i++ )
        {
            Node child = child_nodes.item( i );

            // collect each entry of this group
            if( child instanceof Element )
            {
                if( child.getNodeName().equals( ENTRY ))
                {
                    element = (Element)child;
                    String id = element.getAttribute( ID );
                    int index = -1;

                    try { index = ResourceList.getPageId( id ); }
                    catch(RuntimeException e ) 
                    {
                        // if it is not matched in our ids
                        System.out.println(" -- " + id + "-- [HELP RELATIONS ID NOT FOUND ANYMORE]  " );
                        // One unknown entry drops the whole group, because the method returns
                        // before helpRelations.put. A group defined earlier under the same id then
                        // keeps its old list.
                        return;
                    }

                    // This cast needs the slot to hold an AustinHelpPage. Help pages are set by
                    // parseHelpPagesXML in the same top-level loop, so a relation_list placed
                    // before its help_page elements, or with only a non-help page at that slot,
                    // throws here.
                    references.add( (AustinHelpPage)pages.get( index ));
                }
            }
        }

        // A later group with the same id replaces the earlier list.
        helpRelations.put( groupID, references );
    }

    /**
     * this function will define the parent of each help page
     * so that mapping is complete
     * 
     * @param node
     *      the node in the xml that was just found
     * @param parent
     *      the parent page
     */
    private final void processHelpHierarchy( Node node, AustinHelpPage parent )
    {
        Element element = (Element)node;
        String id = element.getAttribute( ID );
        int index = -1;

        try { index = ResourceList.getPageId( id ); }
        catch(RuntimeException e ) 
        {
            // if it is not matched in our ids
            System.out.println(" -- " + id + "-- [HELP HIERARCHY ID NOT FOUND ANYMORE]  " );
            return;
        }

        // This cast needs a help page at the index, so help_page elements must come before the
        // help_layout_list that refers to them.
        AustinHelpPage page = (AustinHelpPage)pages.get( index );

        // Top-level entries are passed a null parent and keep whatever parent they already had.
        if( parent != null )
            page.setParent( parent );

        NodeList children = node.getChildNodes();

        // go through the children nodes of this part that is being
        // parsed and find all the 'layout_page' tags
        for( int i = 0; i < children.getLength(); i++ )
        {
            Node child = children.item( i );

            // if this is another layout tag, then we
            // need to recursively parse the data under that
            // tag
            if( child instanceof Element )
            {
                // Children are linked to this page, which builds the tree by recursion.
                if( child.getNodeName().equals( LAYOUT ))
                    processHelpHierarchy( child, page );
            } 
        }
    }

    /**
     * this will parse a particular part of the xml file
     * when it come across HELP_PAGES tags
     * 
     * @param top
     *      the xml top level node that we start parsing at
     */
    private final void parseHelpPagesXML( Node top )
    {
        if( top instanceof Element )
        {
            // parse the top level tree of the XML document // 
            NodeList toplevel_children = top.getChildNodes();

            for( int i = 0; i < toplevel_children.getLength(); i++ )
            {
                Node child = toplevel_children.item( i );

                // if this node is a group of tags
                if( child instanceof Element )
                {
                    if( child.getNodeName().equals(HELP_PAGE) )
                    {
                        Element subElement = (Element)child;
                        // be sure to convert this id to upper case
                        String id = subElement.getAttribute( ID ).toUpperCase();
                        int index = -1;

                        try { index = ResourceList.getPageId( id ); }
                        catch(RuntimeException e ) 
                        {
                            // if it is not matched in our ids
                            System.out.println(" -- " + id + "-- [HELP PAGES ID NOT FOUND ANYMORE]  " );
                            continue;
                        }

                        NodeList help_children = child.getChildNodes();
                        String name = "", title = "", url = "", desc = "";
                        String helpRoot = StringUtils.checkString( subElement.getAttribute( ROOT ) );

                        // if this is, in fact, the root help page
                        if( helpRoot.equals( "yes" ) )
                            rootHelpRef = index;

                        // list of references to help pages
                        ArrayList refs = new ArrayList();

                        for( int j = 0; j < help_children.getLength(); j++ )
                        {
                            Node sub_child = help_children.item( j );
                            CharacterData text = null;

                            if( sub_child != null )
                                text = (CharacterData)sub_child.getFirstChild();

                            if( text != null && sub_child instanceof Element )
                            {
                                // get all the name values
                                if( sub_child.getNodeName().equals( NAME ) )
                                    name = text.getData();
                                else if( sub_child.getNodeName().equals( TITLE ))
                                    title = text.getData();
                                else if( sub_child.getNodeName().equals( URL ))
                                    url = text.getData();
                                else if( sub_child.getNodeName().equals( DESC ))
                                    desc = text.getData();
                            }
                            else if( sub_child instanceof Element )
                            {
                                // get all the references for pages
                                if( sub_child.getNodeName().equals( REF ))
                                    refs.add( ((Element)sub_child).getAttribute( ID ) );
                            }
                        }

                        // for each of the references in this help page
                        // set the help ref to this one
                        for( int k = 0; k < refs.size(); k++ )
                        {
                            int refIndex = -1;
                            String page_id = null;

                            try 
                            { 
                                page_id = (String)refs.get( k );
                                refIndex = ResourceList.getPageId( page_id );
                            }
                            catch(RuntimeException e ) 
                            {
                                // if it is not matched in our ids
                                System.out.println(" -- " + page_id + "-- [REFERENCE FOR HELP PAGE ID NOT FOUND ANYMORE]  " );
                                continue;
                            }

                            ((AustinPage)pages.get(refIndex)).setHelpRef(index);
                        }

                        AustinHelpPage helpPage = new AustinHelpPage( index,
                                                    id,
                                                    url,
                                                    name,
                                                    title,
                                                    desc,
                                                    helpRoot );

                        // The help page replaces any earlier entry at this index, including one
                        // created by a page element.
                        pages.set(index, helpPage);
                    }
                    else if( child instanceof Element && child.getNodeName().equals( HELP_LAYOUT ) )
                    {
                        // get the child nodes of this node
                        NodeList children = child.getChildNodes();

                        for( int k = 0; k < children.getLength(); k++ )
                        {
                            Node grand_child = children.item( k );

                            if( grand_child instanceof Element )
                            {
                                // we found a layout page so we should process it
                                if( grand_child.getNodeName().equals( LAYOUT ))
                                    processHelpHierarchy( grand_child, null );
                            }
                        }
                    }
                    else if( child instanceof Element && child.getNodeName().equals( RELATION_LIST ) )
                    {
                        // get the child nodes of this node
                        NodeList children = child.getChildNodes();

                        for( int k = 0; k < children.getLength(); k++ )
                        {
                            Node grand_child = children.item( k );

                            if( grand_child instanceof Element )
                            {
                                // get the group for this set of relations
                                // and process them 
                                if( grand_child.getNodeName().equals( GROUP ))
                                    processHelpRelations( grand_child );
                            }
                        }
                    }
                }
            }
        }
    } 

    /**
     * these are parse the page data
     * 
     * @param localeString
     *     the name of the locale to be used in this class
     */
    private final void parsePagesXML( String localeString )
    {
        InputStreamReader xml;

        try
        {
            logger.debug( "Opening XML file (" + LOCALE_XML_TOP + localeString + "/layout.xml)..." );
            xml = new InputStreamReader( new FileInputStream( LOCALE_XML_TOP + localeString + "/layout.xml" ), "UTF-8" );
        }
        catch( Exception e )
        {
            // Any failure to open the file becomes a RuntimeException, so a locale without
            // layout.xml cannot be constructed.
            throw new RuntimeException( "Unable to open file for specified locale (" +
                this.localeString + ")." + e);
        }

        try {

            // create the DOM Document representation of the XML file
            org.w3c.dom.Document document = 
                XMLUtils.read( xml, false );

            // get the top element node to start from
            Node top = document.getDocumentElement();

            if (top instanceof Element) {

                // parse the top level tree of the XML document // 
                NodeList toplevel_children = top.getChildNodes();

                for (int i = 0; i < toplevel_children.getLength(); i++) {

                    Node child = toplevel_children.item(i);

                    // if this node is a group of tags
                    if (child instanceof Element) {
                        if (child.getNodeName().equals(PAGE)) {

                            Element subElement = (Element)child;
                            String id = subElement.getAttribute( ID ).toUpperCase();
                            int index = -1;
                            try { index = ResourceList.getPageId( id ); }
                            catch(RuntimeException e )
                            {
                                // if it is not matched in our ids
                                System.out.println(" -- " + id + "-- [PARSE PAGES ID NOT FOUND ANYMORE]  " );
                                continue;
                            }
                            NodeList children = child.getChildNodes();
                            String name = "", title="", url="", desc="";
                            // add and expandable default to "yes" and austin_only defaults to "no"
                            // when the attribute is missing.
                            String add = StringUtils.checkString( subElement.getAttribute( ADD ), "yes");
                            String expand = StringUtils.checkString( subElement.getAttribute( EXPANDABLE ), "yes");
                            String austin = StringUtils.checkString( subElement.getAttribute( AUSTIN_ONLY ), "no");

                            for (int j = 0; j < children.getLength(); j++) {
                                Node child_of_tag = children.item(j);
                                CharacterData textNode = null;
                                if ( child_of_tag != null )
                                    textNode = (CharacterData)child_of_tag.getFirstChild();

                                if(  (textNode != null) && ( child_of_tag instanceof Element)) {
                                    if( child_of_tag.getNodeName().equals( NAME ))
                                        name = textNode.getData();
                                    else if( child_of_tag.getNodeName().equals( TITLE ))
                                        title = textNode.getData();
                                    else if( child_of_tag.getNodeName().equals( URL ))
                                        url = textNode.getData();
                                    else if( child_of_tag.getNodeName().equals( DESC ))
                                        desc = textNode.getData();
                                }
                            }

                            AustinPage austinPage = new AustinPage(
                                index,
                                id,
                                url,
                                name,
                                title,
                                desc,
                                add,
                                expand,
                                austin );

                            pages.set(index, austinPage);
                        }
                        else if (child.getNodeName().equals(TOP_LAYOUT)) {
                            Element subElement = (Element)child;
                            String id = subElement.getAttribute( ID ).toUpperCase();
                            int index = -1;
                            try { index = ResourceList.getPageId( id ); }
                            catch(RuntimeException e )
                            {
                                // if it is not matched in our ids
                                System.out.println(" -- " + id + "-- [TOP LAYOUT PAGE ID NOT FOUND ANYMORE]  " );
                                continue;
                            }
                            NodeList children = child.getChildNodes();
                            String name = "";
                            String colorScheme = StringUtils.checkString( subElement.getAttribute( COLORSCHEME ) );
                            String mainPage = StringUtils.checkString( subElement.getAttribute( MAINPAGE ) );
                            TopMenu2 menu = null;
                            AustinLayoutPage austinPage = null;

                            for (int j = 0; j < children.getLength(); j++) {
                                Node child_of_tag = children.item(j);
                                CharacterData textNode = null;

                                if( child_of_tag != null )
                                    textNode = (CharacterData)child_of_tag.getFirstChild();
                                if(  (textNode != null) && ( child_of_tag instanceof Element)
                                        && child_of_tag.getNodeName().equals( NAME )) 
                                {
                                    name = textNode.getData();
                                    // A new page and menu are built for each name element, so only
                                    // the last one is kept. A nested layout_page placed after a
                                    // later name is attached to a menu that is then thrown away.
                                    austinPage = new AustinLayoutPage( index, id, name, colorScheme, mainPage );
                                    menu = new TopMenu2( austinPage, index );
                                } else if( (child_of_tag instanceof Element) ) 
                                {
                                    if( child_of_tag.getNodeName().equals( LAYOUT ))
                                        parseSubLayout( menu, child_of_tag );
                                }
                            } 

                            // make the mapping between the menu and
                            // the ID of the item that it applies to
                            menuMappings.put( index + "", menu );

                            // order of the menus should probably
                            // be considered
                            int menu_idx = topLayoutMenus.indexOf( menu );
                            // need to add this
                            if( menu_idx == -1 )
                                topLayoutMenus.add( menu );
                            // this is the case when this item
                            // has already been defined... just need
                            // to replace it then
                            else
                                topLayoutMenus.set( menu_idx, menu );

                            // If the element has no name, both the page slot and the menu mapping
                            // are set to null.
                            pages.set(index, austinPage);
                        }
                    }
                }

            }

            // parse the help pages themselves here
            parseHelpPagesXML( top );

            logger.debug("Closing XML file...");

            // The reader is closed only on success. On a parse error it stays open.
            xml.close();

        } catch ( IOException ioe ) {
            ioe.printStackTrace();
            logger.error("parsePagesXML: Unable to open/close XML file..." + ioe);
            throw new RuntimeException( ioe.toString() );
        } catch( Exception e ) {

        // parsing related exceptions
            e.printStackTrace();
            logger.error("parsePagesXML: Unable to parse the XML file..." + e);
            throw new RuntimeException( e.toString() );

        }
    }

    /**
     * this function will parse the xml file with all the locale data
     * by setting up the static variables for the per-locale data
     */
    private final void parseXML()
    {
        InputStreamReader xml;

        try
        {
            logger.debug( "Opening XML file (" + LOCALE_XML_TOP + locale.toString() + "/lang.xml)..." );
            xml = new InputStreamReader( new FileInputStream( LOCALE_XML_TOP + locale.toString() + "/lang.xml" ), "UTF-8" );
        }
        catch( Exception e )
        {
            throw new RuntimeException( "Unable to open file for specified locale (" +
                locale.toString() + ")." + e);
        }

        try {

            // create the DOM Document representation of the XML file
            org.w3c.dom.Document document = 
                XMLUtils.read( xml, false );

            // get the top element node to start from
            Node top = document.getDocumentElement();

            if (top instanceof Element) {

                // parse the top level tree of the XML document // 
                version = ((Element)top).getAttribute(VERSION);
                localeDescription = ((Element)top).getAttribute(LANGUAGE_DESCRIPTION);

                NodeList toplevel_children = top.getChildNodes();

                for (int i = 0; i < toplevel_children.getLength(); i++) {

                    Node child = toplevel_children.item(i);

                    // if this node is a group of tags
                    if (child instanceof Element) {
                        if (child.getNodeName().equals(MESSAGE)) {

                            // be sure to convert this id received from
                            // the XML to uppercase
                            String id = ((Element)child).getAttribute( ID ).toUpperCase();
                            int index = -1;
                            // Messages, errors, images and maps all share the ResourceList.getId
                            // index space and the one messages list. Which getter can read an
                            // index depends on which element type last filled it.
                            try { index = ResourceList.getId( id ); }
                            catch(RuntimeException e )
                            {
                                // if it is not matched in our ids
                                System.out.println(" -- " + id + "-- [MESSAGE ID NOT FOUND ANYMORE]  " );
                                continue;
                            }
                            // A message element with no content, or whose first child is not text,
                            // throws here and fails the whole file.
                            String message = 
                                ((CharacterData)child.getFirstChild()).getData();

                            AustinMessage austinMessage = new AustinMessage(index, id, message);

                            messages.set(index, austinMessage);

                        }
                        else if (child.getNodeName().equals(ERROR)) {

                            Element subElement = (Element)child;
                            // be sure to convert this id received from
                            // the XML to uppercase
                            String id = subElement.getAttribute( ID ).toUpperCase();
                            int index = -1;
                            try { index = ResourceList.getId( id ); }
                            catch(RuntimeException e )
                            {
                                // if it is not matched in our ids
                                System.out.println(" -- " + id + "-- [ERROR MESSAGE ID NOT FOUND ANYMORE]  " );
                                continue;
                            }

                            NodeList children = child.getChildNodes();
                            String idNum = subElement.getAttribute( ID_NUM );
                            // userviewable defaults to false.
                            boolean viewable = StringUtils.checkBoolean( subElement.getAttribute( USER_VIEWABLE ), false );
                            String shortDesc = "";
                            String longDesc = "";

                            for (int j = 0; j < children.getLength(); j++) {
                                Node child_of_tag = children.item(j);

                                CharacterData textNode = null;

                                if( child_of_tag != null )
                                    textNode = (CharacterData)child_of_tag.getFirstChild();
                                if(  (textNode != null) && ( child_of_tag instanceof Element)){
                                    if( child_of_tag.getNodeName().equals( SHORT_DESC ))
                                            shortDesc = textNode.getData();
                                    else if( (textNode != null) && ( child_of_tag instanceof Element)) {
                                        if( child_of_tag.getNodeName().equals( LONG_DESC ))
                                            longDesc = textNode.getData();
                                    }
                                }

                            }

                            AustinErrorMessage errMsg = new AustinErrorMessage( 
                                index,
                                id,
                                shortDesc,
                                longDesc,
                                idNum, 
                                viewable );

                            messages.set( index, errMsg );

                        }
                        else if (child.getNodeName().equals(IMAGE)) {
                            // be sure to convert this id received from
                            // the XML to uppercase
                            String id = ((Element)child).getAttribute( ID ).toUpperCase();
                            int index = -1;
                            try { index = ResourceList.getId( id ); }
                            catch(RuntimeException e )
                            {
                                // if it is not matched in our ids
                                System.out.println(" -- " + id + "-- [IMAGE ID NOT FOUND ANYMORE]  " );
                                continue;
                            }
                            NodeList children = child.getChildNodes();
                            String src = "", alt="";

                            for (int j = 0; j < children.getLength(); j++) {

                                Node child_of_tag = children.item(j);

                                CharacterData textNode = null;

                                if( child_of_tag != null )
                                    textNode = (CharacterData)child_of_tag.getFirstChild();
                            
                                if(  (textNode != null) && ( child_of_tag instanceof Element)) {
                                    if( child_of_tag.getNodeName().equals( SRC ))
                                            src = textNode.getData();
                                    else if( (textNode != null) && ( child_of_tag instanceof Element)) {
                                        if( child_of_tag.getNodeName().equals( ALT ))
                                            alt = textNode.getData();
                                    }
                                }

                            }

                            // Here the src is prefixed with "/locales/" and this bundle's locale.
                            Image image = new Image(locale, src, alt);

                            messages.set(index, image);

                        }
                        else if (child.getNodeName().equals(MAP)) {
                            // be sure to convert this id received from
                            // the XML to uppercase
                            String id = ((Element)child).getAttribute( ID ).toUpperCase();
                            int index = -1;
                            try { index = ResourceList.getId( id ); }
                            catch(RuntimeException e )
                            {
                                // if it is not matched in our ids
                                System.out.println(" -- " + id + "-- [IMAGE MAP NOT FOUND ANYMORE]  " );
                                continue;
                            }
                            NodeList children = child.getChildNodes();
                            String text = "", alt="";

                            for (int j = 0; j < children.getLength(); j++) {
                                Node child_of_tag = children.item(j);
                                CharacterData textNode = null;
                                if( child_of_tag != null )
                                    textNode = (CharacterData)child_of_tag.getFirstChild();
                                if(  (textNode != null) && ( child_of_tag instanceof Element))
                                {
                                    if( child_of_tag.getNodeName().equals( TEXT ))
                                            text = textNode.getData();
                                    else if( (textNode != null) &&  ( child_of_tag instanceof Element)) {
                                        if( child_of_tag.getNodeName().equals( ALT ))
                                            alt = textNode.getData();
                                    }
                                }
                            }

                            Map map = new Map(text, alt);
                            messages.set(index, map);

                        }
                    }
                }

            }

            logger.debug("Closing XML file...");

            xml.close();

        } catch ( IOException ioe ) {
            logger.error("parseXML: Unable to open/close XML file..." + ioe);
            throw new RuntimeException( ioe.toString() );
        } catch( Exception e ) {

        // parsing related exceptions
            e.printStackTrace();
            logger.error("parseXML: Unable to parse the XML file..." + e);
            throw new RuntimeException( e.toString() );

        }
    }

    /**
     * this method will return an AustinMessage wrapped String found within
     * the locale matching the locale id specified at construction time
     * 
     * @param index
     *     the id of the message to get
     */

    public String getMessage(int index, Object[] params)
    {
        return ((AustinMessage)messages.get(index)).toString(params);
    }

    /**
     * this method will return an AustinMessage wrapped String found within
     * the locale matching the locale id specified at construction time
     * 
     * @param index
     *     the id of the message to get
     */

    public AustinMessage getMessage(int index)
    {
        return (AustinMessage)messages.get(index);
    }

    /**
     * this method will actually return the long description of a normal
     * message OR the long description of an error message
     * 
     * @param index
     *     the id of the message to get
     */

    public String getErrorMessageDescription(int index)
    {
        AustinMessage msg = getMessage( index );

        if( msg instanceof AustinErrorMessage )
        {
            AustinErrorMessage err = (AustinErrorMessage)msg;
            return StringUtils.checkString( err.getLongDescription(), "" );
        }
        else
            return msg.toString();
    }

    /**
     * this method will return the image object found within
     * the locale matching the locale id specified at construction time
     * 
     * @param index
     *      the id of the image to get
     */

    public Image getImage(int index)
    {
        return (Image)messages.get(index);
    }

    /**
     * this method will return the src string for the image specified
     * 
     * @param index
     *      the id of the image src to get
     */

    public String getImageSrc(int index)
    {
        return ( ((Image)messages.get(index)).getSrc() );
    }

    /**
     * this method will return the alt string for the image specified
     * 
     * @param index
     *      the id of the image alt to get
     */

    public String getImageAlt(int index)
    {
        return ( ((Image)messages.get(index)).getAlt() );
    }

    /**
     * this method will return the AustinImage wrapped String found within
     * the locale matching the locale id specified at construction time
     * 
     * @param index
     *      the id of the image to get
     */

    public String getImageString(int index)
    {
        return (((Image)messages.get(index)).toString());
    }

    /**
     * this method will return the AustinImage wrapped String found within
     * the locale matching the locale id specified at construction time
     * 
     * @param index
     *      the id of the image to get
     * @param altTags
     *      String containing the alt text to be associated with this image
     */

    public String getImageString(int index, String altTags)
    {
        return (((Image)messages.get(index)).toString(altTags));
    }

    /**
     * this method will return the AustinImage wrapped String found within
     * the locale matching the locale id specified at construction time
     * with the size and alignment of the image overridden
     * 
     * @param index
     *      the id of the image to get
     * @param width,height
     *      the width and height of the image
     * @param align
     *      the alignment of the image within a given page context
     */

    public String getImageString(int index, int width, int height, 
                  String align)
    {
        return (((Image)messages.get(index)).toString(width, height, align));
    }

    /**
     * this method will return the AustinImage wrapped String found within
     * the locale matching the locale id specified at construction time
     * such that each particular thing about the image can be overridden
     * 
     * @param index
     *      the id of the image to get
     * @param width,height
     *      the width and height of the image
     * @param align
     *      the alignment of the image within a given page context
     * @param name
     *      the name to be associated with the image
     */

    public String getImageString(int index, int width, int height, 
                  String align, String name)
    {
        return (((Image)messages.get(index)).toString(width, height, align, name));
    }

    /**
     * this method will return the AustinImage wrapped String found within
     * the locale matching the locale id specified at construction time
     * such that each particular thing about the image can be overridden
     * 
     * @param index
     *      the id of the image to get
     * @param altTags
     *      String containing the alt text to be associated with this image
     * @param width,height
     *      the width and height of the image
     * @param align
     *      the alignment of the image within a given page context
     * @param name
     *      the name to be associated with the image
     */

    public String getImageString(int index, String altTags, int width, int height, 
                  String align, String name)
    {
        return (((Image)messages.get(index)).toString(altTags, width, height, align, name));
    }

    /**
     * this method will return the AustinMap wrapped String found within
     * the locale matching the locale id specified at construction time
     * 
     * @param index
     *      the id of the map to get
     */

    public Map getMap(int index)
    {
        return (Map)messages.get(index);
    }

    /**
     * this method will return the text string for the map specified
     * 
     * @param index
     *      the id of the map text to get
     */

    public String getMapText(int index)
    {
        return ( ((Map)messages.get(index)).getText() );
    }

    /**
     * this method will return the alt string for the map specified
     * 
     * @param index
     *      the id of the map alt to get
     */

    public String getMapAlt(int index)
    {
        return ( ((Map)messages.get(index)).getAlt() );
    }

    /**
     * this method will return the AustinMap wrapped String found within
     * the locale matching the locale id specified at construction time
     * 
     * @param index
     *      the id of the map to get
     */

    public String getMapString(int index)
    {
        return (((Map)messages.get(index)).toString());
    }

    /**
     * this method will return the AustinPage object found within
     * the locale matching the locale id specified at construction time
     * 
     * @param index
     *      the id of the page to get
     */

    public AustinPage getPage(int index)
    {
        // This is the only getter that checks bounds and returns null. The other page getters
        // throw on a bad index or on a placeholder slot.
        if( index < 0 || index >= pages.size() )
            return null;

        return (AustinPage)pages.get(index);
    }

    /**
     * this method will return a page id of the AustinPage object found within
     * 
     * @param index
     *      the id of the message to get
     */

    public String getPageId(int index)
    {
        return ((AustinPage)pages.get(index)).getId();
    }

    /**
     * this method will return a page name of the AustinPage object found within
     * 
     * @param index
     *      the id of the message to get
     */

    public String getPageName(int index)
    {
        return ((AustinPage)pages.get(index)).getName();
    }

    /**
     * this method will return a page title of the AustinPage object found within
     * 
     * @param index
     *      the id of the message to get
     */

    public String getPageTitle(int index)
    {
        return ((AustinPage)pages.get(index)).getTitle();
    }

    /**
     * this method will return a page URL of the AustinPage object found within
     * 
     * @param index
     *      the id of the message to get
     */

    public String getPageURL(int index)
    {
        return ((AustinPage)pages.get(index)).getURL();
    }

    /**
     * this method will return a page Description of the AustinPage object found within,
     * or its title when no description is set
     * 
     * @param index
     *      the id of the message to get
     */

    public String getPageDescription(int index)
    {
        AustinPage page = (AustinPage)pages.get(index);
        // When a page has no description, the title is used in its place.
        if( page.getDescription() == null || "".equals( page.getDescription() ))
            return page.getTitle();
        else
            return page.getDescription();
    }

    /**
     * this method will return a page add_flag of the AustinPage object found within
     * 
     * @param index
     *      the id of the message to get
     */

    public boolean getPageAddFlag(int index)
    {
        return ((AustinPage)pages.get(index)).getAddFlag();
    }

    /**
     * @param index
     *      the id of the message to get
     */

    public boolean getPageExpandableFlag(int index)
    {
        return ((AustinPage)pages.get(index)).getExpandableFlag();
    }

    /**
     * @param index
     *      the id of the message to get
     */

    public boolean getPageAustinOnlyFlag(int index)
    {
        return ((AustinPage)pages.get(index)).getAustinOnlyFlag();
    }

    /**
     * @param index
     *      the id of the message to get
     */

    public int getPageHelpRef( int index )
    {
        return ((AustinPage)pages.get(index)).getHelpRef();
    }

    /**
     * @param index
     *      the ID of the top layout menu for which we are getting the colorscheme
     */

    public String getPageColorScheme(int index)
    {
        // This throws when the index has no menu mapping, or when the mapped object is not a
        // TopMenu2.
        return ((TopMenu2)menuMappings.get( index + "" )).getColorSchemeName();
    }

    /**
     * @param index
     *      the ID of the layout page for which we are getting the main page
     */

    public String getLayoutPageMainPage(int index)
    {
        return ((AustinLayoutPage)pages.get(index)).getMainPage();
    }

    /**
     * this method will return the AutoGen attribute for the page
     * if one was specified... this is used so we know when/how
     * to autogenerate list type menu items
     * 
     * @param index
     *      the id of the menu to get
     * @return
     *      the value of the autogen attribute for that menu item
     */

    public String getPageAutoGen(int index)
    {
        return ((AustinPage)pages.get(index)).getAutoGen();
    }

    /**
     * this method will return the id of the help page that
     * is associated with this menu item
     * 
     * @param index
     *      the id of the menu to get the help page id of
     * @return
     *      the value of the help page id this menu refers to
     */

    public int getHelpPageReference( int index )
    {
        return ((AustinPage)pages.get(index)).getHelpRef();
    }

    /**
     * this method will return the root help page value so
     * that the user can see all the help pages that are available
     */

    public AustinHelpPage getRootHelpPage()
    {
        // With no root help page marked, this reads slot 0 and throws unless that slot holds a
        // help page.
        return (AustinHelpPage)pages.get( rootHelpRef );
    }

    /**
     * this method will return a submenu item containing all the
     * information on a particular menu item
     * 
     * @param index
     *      the id of the menu to get
     * @return
     *      the menu information for that index
     */

    public SubMenu2 getMenu( int index )
    {
        // Top-level menus are stored as TopMenu2 under the same keys, so this cast works for them
        // only if TopMenu2 is a subtype of SubMenu2.
        return (SubMenu2)menuMappings.get( index + "" );
    }

    /**
     * this method will return the values for all the help page
     * relations
     */

    public HashMap getHelpRelations( )
    {
        // The live map is returned, and in a non-default bundle its values are the lists shared
        // with the default bundle.
        return helpRelations;
    }

    /**
     * this method will return all the top layout menu items
     * available within the language specified
     */

    public ArrayList getTopMenus()
    {
        return topLayoutMenus;
    }


    /**
     * this method will return the actual Locale associated with 
     * this object
     */

    public Locale getLocale()
    {
        return locale;
    }

    /**
     * this method will return the actual Locale description associated with 
     * this object
     */

    public String getLocaleDescription()
    {
        return localeDescription;
    }

    /**
     * this method will return the version associated with this object
     */

    public String getVersion()
    {
        return version;
    }

    /**
     * this method will return the list of all possible locales
     * within this austin.
     */

    public static synchronized ArrayList getLocales()
    {
        // The list is built once per JVM and cached for all bundles. Locale directories added
        // later are not seen, and callers receive the shared list itself.
        if( localeList != null )
            return localeList;

        localeList = new ArrayList();
        File top = new File( LOCALE_XML_TOP );

        // get the list of locale directories in top...
        // want only *directories* not files
        File dirs[] = top.listFiles();

        // variables used to build each locale
        String language = "", country = "", variant = "";

        // iterate through list of files and grab the directories only
        for( int i = 0; i < dirs.length; i++ )
        {
            File file = dirs[i];

            if( !file.isDirectory() )
                continue;
            else
            {
                // the name of each locale will be either lang (en)
                // or lang_country (en_US) or lang_country_variant
                // (en_US_JAVA_EURO) name of the (supposed) locale
                String name = file.getName();

                // parse to get lang, country (cc), and variant (vv)
                // strings to create locale with
                StringTokenizer parser = new StringTokenizer( name, "_" );
                language = "";
                country = "";
                variant = "";

                // start with lang - always present
                if( parser.hasMoreTokens() )
                    language = parser.nextToken();
                // next is country identification code
                if( parser.hasMoreTokens() )
                    country = parser.nextToken();
                // next is variant identification code
                if( parser.hasMoreTokens() )
                    variant = parser.nextToken();

                // build path to lang.xml file for each locale...
                String fileName = file.getPath() + "/lang.xml";
                String desc = "";
                boolean create = true;

                try
                {
                    logger.debug( "Opening lang.xml file (" + fileName + ")..." );
                    // this is only for reading, we don't need to write.
                    FileInputStream is = new FileInputStream( fileName );

                    // create the DOM Document representation of the XML file
                    org.w3c.dom.Document document =
                        XMLUtils.read( new InputStreamReader( is, "UTF-8" ), false );

                    // get the top element node to start from
                    Node top2 = document.getDocumentElement();
                    if (top2 instanceof Element) {

                        // parse the top level tree of the XML document // 
                        desc = ((Element)top2).getAttribute(LANGUAGE_DESCRIPTION);

                    }
                }
                catch( Exception e )
                {
                    // if for some reason we cannot find the top file
                    logger.warn( "Unable to open/process language file: (" + fileName + ")..." );
                    // A directory whose lang.xml is missing or fails to parse is left out of the
                    // list. The stream opened above is not closed on either path.
                    create = false;
                }

                // if the create flag is set, then that means we must have
                // gotten the description and/or opened the file
                if( create )
                {
                    AustinLocale toAdd = new AustinLocale( language, country, variant, desc );
                    localeList.add( toAdd );
                }
            }
        }

        return localeList;
    }

    /**
     * this method will reload all the data in the XML file
     * at the point in which it is being called
     */
    public void reload()
    {
        // The page file is parsed again over the existing lists and maps, not into fresh ones.
        // Entries the files no longer define keep their earlier values, and top menus are replaced
        // only when indexOf finds an equal menu, otherwise they are appended.
        parsePagesXML( localeString );
        parseXML();
    }

    /**
     * this method will create a new Map class object with the
     * text and alt tag data set according to the parameters...
     * this will allow for non-common imagemap links to be entered
     */

    public static Map newDynMap( String text, String alt )
    {
        return ( new Map( text, alt ) );
    }

    /**
     * this method will duplicate an existing Map object
     * and allow you to specify a new alt value for the map;
     * the existing alt is kept when the default alt is given
     */

    public static Map dup( Map map, String alt )
    {
        String altTag; 
        // This compares references, not string contents. Only a literal null, which DEFAULT_ALT
        // equals, keeps the existing alt. An empty string replaces it.
        altTag = ( alt != Map.DEFAULT_ALT ) ?
            alt : map.getAlt();

        return ( new Map( map.getText(), altTag ) );
    }

    /**
     * this method will create a new MessageBundle.Image class
     * object with the set values for all the possible display
     * options... the image path is taken from the locale of
     * the given context
     */

    public static Image newDynImage( AustinContext ctx, String src, String alt, int width, int height,
                    String align, String name )
    {
        return ( new Image( ctx.getLocaleContext().getLocale(), src, alt, width, height, align, name ) );

    }

    /**
     * this method will duplicate an existing Image object
     * while allowing for the new alt tag to be specified through parameters
     * it is used for duplicating existing images on the fly, using their
     * existing data (such as image source, size, alignment, etc)
     */

    public static Image dup( AustinContext ctx, Image image, String alt )
    {
        return dup( ctx, image, alt, image.getWidth(), image.getHeight(), image.getAlign(), image.getName() );
    }

    /**
     * this method will duplicate an existing Image object
     * while allowing for the new data to be specified through parameters
     * it is used for duplicating existing images on the fly, using their
     * existing data (such as image source)
     */

    public static Image dup( AustinContext ctx, Image image, int width, int height, String lineBreak )
    {
        // The lineBreak argument is passed on as the alignment value.
        return dup( ctx, image, image.getAlt(), width, height, lineBreak, image.getName() );
    }

    /**
     * this method will duplicate an existing Image object
     * while allowing for the new data to be specified through parameters
     * it is used for duplicating existing images on the fly, using their
     * existing data (such as image source)
     */

    public static Image dup( AustinContext ctx, Image image, int width, int height, String lineBreak, String name )
    {
        return dup( ctx, image, image.getAlt(), width, height, lineBreak, name );
    }

    /**
     * this method will duplicate an existing Image object
     * while allowing for the new data to be specified through parameters
     * it is used for duplicating existing images on the fly, using their
     * existing data (such as image source)
     */

    public static Image dup( AustinContext ctx, Image image, String alt, int width, int height, String lineBreak, String name )
    {
        String altTag;
        int realWidth;
        int realHeight;
        String realLineBreak;
        String realName;

        // Each field falls back to the source image's value only when the argument is the DEFAULT_
        // constant. For the strings that means a null reference, so an empty string is taken as
        // given. For width and height it means -1.
        altTag = ( alt != Image.DEFAULT_ALT ) ?
            alt : image.getAlt();

        realWidth = ( width != Image.DEFAULT_WIDTH ) ?
            width : image.getWidth();

        realHeight = ( height != Image.DEFAULT_HEIGHT ) ?
            height : image.getHeight();

        realLineBreak = ( lineBreak != Image.DEFAULT_ALIGN ) ?
            lineBreak : image.getAlign();

        realName = ( name != Image.DEFAULT_NAME ) ?
            name : image.getName();

        // The stored src already carries the "/locales/<locale>" prefix, and the Image constructor
        // adds it again. That prefix is stripped first. For example "/locales/en_US/img/a.gif"
        // becomes "/img/a.gif", and then "/locales/fr/img/a.gif" if the context locale is fr. The
        // prefix that is stripped is the context locale, not the source image's, so an image from
        // another locale keeps its old prefix and gets a second one.
        return ( new Image( ctx.getLocaleContext().getLocale(),
            StringUtils.replaceString( image.getSrc(), "/locales/" + ctx.getLocaleContext().getLocale().toString(), "" ), altTag,
            realWidth, realHeight, realLineBreak, realName ) );
    }


    // **** CONSTRUCTOR **** //

    // the set of Messages and Pages get initialized, and then replaced with
    // the items found in the locale-specific xml file.  Note that the default
    // locale is loaded first, and then the switch to the intended language
    // will override items if those exist.  Otherwise, the default locale's
    // items will show

    /**
     * the constructor for this class... this will create a class
     * object containing all items that belong to this locale id
     * 
     * @param locale
     *      the Locale object from which to construct the message bundle
     */
    public MessageBundle(Locale locale) 
    {
        MessageBundle englishMessages = null;

        this.locale = locale;
        // The constructor argument is only the initial capacity, so the list starts empty. The
        // size comes from the add loops below, and set(index, ...) needs every index below
        // LAST_MESSAGE or LAST_PAGE to exist already.
        messages = new ArrayList( ResourceList.LAST_MESSAGE );
        pages = new ArrayList( ResourceList.LAST_PAGE );
        topLayoutMenus = new ArrayList();
        menuMappings = new HashMap();
        helpRelations = new HashMap();

        // If this is NOT the default/base locale, put in the translations
        // that are there...  we want to allow partial translations to be 
        // put in each locale, with the default ones used for the
        // remaining items.
        if ( !locale.toString().equals( LocaleContext.getDefaultLocale().toString() ))
        {
            // For a non-default locale the default-locale bundle is built in full first, which
            // parses both of its XML files, and its entries seed this bundle. Entries the locale's
            // own files define replace them at the same index, so a partial translation falls back
            // to the default text. The default locale never takes this branch, so the recursion
            // stops after one level.
            englishMessages = new MessageBundle( LocaleContext.getDefaultLocale() );

            for (int i = 0; i < ResourceList.LAST_MESSAGE; i++ )
            {
                // Entries are shared by reference with the default bundle, not copied. A later
                // change to a shared entry, such as setAutoGen or setHelpRef on a page that was
                // never overridden, is seen through both bundles.
                this.messages.add( englishMessages.messages.get(i) );
            }

            for (int i = 0; i < ResourceList.LAST_PAGE; i++ )
            {
                this.pages.add( englishMessages.pages.get(i) );
            }

            for ( int i = 0; i < englishMessages.topLayoutMenus.size(); i++ )
            {
                this.topLayoutMenus.add( englishMessages.topLayoutMenus.get( i ) );
            }

            Iterator iter = englishMessages.menuMappings.keySet().iterator();

            // add them one by one to the menu mappings
            while( iter.hasNext() )
            {
                Object key = iter.next();
                Object value = englishMessages.menuMappings.get( key );

                this.menuMappings.put( key, value );
            }

            iter = englishMessages.helpRelations.keySet().iterator();
            // add them one by one to the list of relations
            while( iter.hasNext() )
            {
                Object key = iter.next();
                Object value = englishMessages.helpRelations.get( key );

                this.helpRelations.put( key, value );
            }
        }
        else
        {
            // Each slot is filled with an empty string so that messages.set and pages.set by index
            // work during parsing. A slot no file fills stays a String, and the casting getters
            // throw ClassCastException on it.
            for (int i = 0; i < ResourceList.LAST_MESSAGE; i++ )
                    this.messages.add( "" );

            for (int i = 0; i < ResourceList.LAST_PAGE; i++ )
                    this.pages.add( "" );
        }

        // This is set before parsing because the open error in parsePagesXML reports
        // this.localeString.
        localeString = locale.toString();

        // Now, the *real* data is loaded from XML...
        parsePagesXML( localeString );
        parseXML();
    }


    // **** DEFINITIONS OF THE IMAGE AND MAP OBJECTS //

    /**
     * this class will provide an AustinImage object
     * that can be used to set other developer-defined
     * attributes of the image string
     */

    public static class Image implements ImageMapLink, Cloneable
    {
        private String _src;
        private String _alt;
        private int _height;
        private int _width;
        private String _align;
        private String _name;

        public static final int DEFAULT_WIDTH = -1;
        public static final int DEFAULT_HEIGHT = -1;
        public static final String DEFAULT_ALIGN = null;
        public static final String DEFAULT_NAME = null;
        public static final String DEFAULT_ALT = null;

        /**
         * this function will convert the AustinImage into a String with new alt, 
         * width, height, alignment, and name tags
         */

        public String toString(String altTags, int width, int height,
                               String align, String name)
        {
            return (toString(_src, altTags, width, height, align, name));
        }

        /**
         * this function will convert the AustinImage into a String with new alt, 
         * width, height, and alignment tags
         */

        public String toString(String altTags, int width, int height,
                               String align)
        {
            return (toString(_src, altTags, width, height, align, _name));
        }

        /**
         * this function will convert the AustinImage into a String with new width, 
         * height, alignment, and name tags
         */

        public String toString(int width, int height,
                               String align, String name)
        {
            return (toString(_src, _alt, width, height, align, name));
        }

        /**
         * this function will convert the AustinImage into a String with new width, 
         * height, and alignment tags
         */

        public String toString(int width, int height,
                               String align)
        {
            return (toString(_src, _alt, width, height, align, _name));
        }

        /**
         * this function will convert the AustinImage into a String with new alt tags 
         */

        public String toString(String altTags)
        {
            return (toString(_src, altTags, _width, _height, _align, _name));
        }

        /**
         * this function will convert the AustinImage into a String
         */

        public String toString()
        {
            return toString(_alt);
        }

        /**
         * this function will convert the AustinImage into a String -- 
         * the largest of all the functions that actually does the work
         */

        private final String toString(String src, String alt, int width, int height,
                                      String align, String name)
        {
            String theString = "";
            String alt_ = "", height_ = "" , width_ = "", align_="", name_="";

            // alt and align are left out when they are the null default or empty. Values are
            // written without escaping, so a quote inside alt or name ends the attribute early.
            alt_ = ((alt == DEFAULT_ALT) || ("".equals(alt))) ? "" : 
                (new StringBuffer("alt='").append(alt).append('\'')).toString();	

            // A size of -1 means it is not set and leaves the attribute out. Any other number,
            // including 0 or a negative, is written.
            height_ = ((height == DEFAULT_HEIGHT) || (height == DEFAULT_HEIGHT)) ? "" :
                (new StringBuffer(" height=").append(height)).toString();

            width_ = ((width == DEFAULT_WIDTH) || (width == DEFAULT_WIDTH)) ? "" : 
                (new StringBuffer(" width=").append(width)).toString();

            align_ = ((align == DEFAULT_ALIGN) || ("".equals(align))) ? "" : 
                (new StringBuffer(" align=").append(align)).toString();

            name_ = ((name == DEFAULT_NAME) || ("".equals(name))) ? "" : 
                (new StringBuffer(" name='").append(name).append('\'')).toString();

            // Attributes are joined with single spaces even when empty. For example a bare image
            // gives "<img border=0 src=/locales/en/x.gif     >".
            theString += new StringBuffer("<img border=0 src=").append(src)
                .append(' ').append(alt_).append(' ').append(height_).append(' ')
                .append(width_).append(' ').append(align_).append(' ').append(name_)
                .append( '>' ).toString();

            return theString;
        }

        /**
         * this function will convert the AustinImage into a String with a
         * new CSS class for styles and a new Alternative names for
         * the image.
         */

        public String toString(String altTags, String cssClassName, String align)
        {
            String theString = "";

            String alt_ = ((altTags == DEFAULT_ALT) || ("".equals(altTags))) ? "" : 
                (new StringBuffer("alt='").append(altTags).append('\'')).toString();

            String align_ = ((align == DEFAULT_ALIGN) || ("".equals(align)))  ?
                "" : (new StringBuffer(" align=").append(align).toString());

            String name_="";
            name_ = ((_name == DEFAULT_NAME) || ("".equals(_name))) ? "" : 
                (new StringBuffer(" name='").append(_name).append('\'') ).toString();

            align_ =  align_ + ' ' + name_;        

            // A null cssClassName throws NullPointerException here. Unlike the other arguments it
            // has no default.
            String class_ = (cssClassName).equals("") ? "" :  
                (new StringBuffer("class='").append(cssClassName).append('\'')).toString();

            theString += new StringBuffer("<img src=").append(_src).append(' ').append(class_)
                .append(' ').append(alt_).append(' ').append(align_).append('>').toString();

            return theString;
        }

        /**
         * this function will return the image src, including
         * the locale path prefix
         */

        public String getSrc()
        {
            return _src;
        }

        /**
         * this function will return the image alt tag
         */

        public String getAlt()
        {
            return _alt;
        }

        /**
         * this function will return the image width
         */

        public int getWidth()
        {
            return _width;
        }

        /**
         * this function will return the image height
         */

        public int getHeight()
        {
            return _height;
        }

        /**
         * this function will return the image alignment
         */

        public String getAlign()
        {
            return _align;
        }

        /**
         * this function will set the image alignment
         */
        public void setAlign( String align )
        {
            _align = align;
        }

        /**
         * this function will return the image name
         */
        public String getName()
        {
            return _name;
        }


        /**
         * this function will clone a given Image object
         */
        public Image cloneImage()
        {
            try
            {
                // Image is Cloneable and its fields are strings and ints, so the copy shares
                // nothing that can change.
                return (Image)this.clone();
            } catch( CloneNotSupportedException cnse )
            {
                return null;
            }
        }

        private final void this_()
        {
            _height = DEFAULT_HEIGHT;
            _width = DEFAULT_WIDTH;
            _align = DEFAULT_ALIGN;
            _name = DEFAULT_NAME;
        }

        Image(Locale locale, String src, String alt)
        {
            this_();
            // The locale path is always put in front of the source. For example locale fr with
            // "/img/a.gif" gives "/locales/fr/img/a.gif", so src should start with "/".
            this._src = (new StringBuffer("/locales/")).append(locale.toString()).append(src).toString();
            this._alt = alt;
        }

        Image(Locale locale, String src, String alt,
              int width, int height,
              String align, String name)
        {
            this_();
            this._src = (new StringBuffer("/locales/")).append(locale.toString()).append(src).toString();
            this._alt = alt;
            this._width = width;
            this._height = height;
            this._align = align;
            this._name = name;
        }
    }

    /**
     * this class is a helper class that will be used by the 
     * MessageBundle to represent the map data within the
     * xml configuration files.  At the least, both the alt
     * and text fields must be filled in; however, due to the
     * overloaded methods the user may override any of the
     * properties of these attributes
     */

    public static class Map implements ImageMapLink
    {
        private String _text;
        private String _alt;

        public static final String DEFAULT_ALT = null;

        /**
         * this method will give an output such that
         * the following text can be inserted on the page:
         * <map desc>text</map>
         * 
         * @param text
         *      the text of the map tag
         * @param desc
         *      the description of the map tag
         */

        public String toString( String text, String desc )
        {
            // When desc is not the null default, an empty desc leaves out the title attribute. The
            // text and desc are written unescaped.
            String desc_ = (desc == DEFAULT_ALT) || (desc.equals("")) ?
                "" : (new StringBuffer("title=\"" ).append(desc).append('"')).toString();
            return (new StringBuffer( "<map " ).append(desc_).append('>').append(text)).append("</map>").toString();
        }

        /**
         * this method will give an output such that
         * the following text can be inserted on the page:
         * <map desc>text</map>
         * 
         * @param desc
         *      the description of the map tag
         */

        public String toString( String desc )
        {
            return toString( _text, desc );
        }

        /**
         * this method will give an output such that
         * the following text can be inserted on the page:
         * <map desc>text</map>
         */

        public String toString()
        {
            return toString( _text, _alt );
        }


        /**
         * this method will return the raw text data
         * as it was specified at construction time
         */

        public String getText()
        {
            return _text;
        }

        /**
         * this method will return the raw alt data
         * as it was specified at construction time
         */

        public String getAlt()
        {
            return _alt;
        }

        /**
         * this method will return a clone of this object
         */
        public Map cloneMap()
        {
            try
            {
                return (Map)this.clone();
            } catch( CloneNotSupportedException cnse )
            {
                return null;
            }
        }

        public Map( String text, String alt )
        {
            this._text = text;
            this._alt = alt;
        }
    }

    /**
     * this interface is used simply so that the users of
     * this class may specify which type of object they would
     * like to use when referring to either an image or a link
     */

    public interface ImageMapLink
    {
        String toString( String alt );
        String getAlt();
    }
}
