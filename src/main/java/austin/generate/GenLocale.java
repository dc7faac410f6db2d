package austin.generate;

import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* This class takes a single input file, and generates:
* 	1. $TOP/src/main/java/austin/locale/ResourceList.java,
*	2. en_US/lang.xml and en_US/layout.xml,
* 	3. the enum classes, site maps and privileges of the modules.
* The functionality of the nodes is described in austinMessages.dtd.
*/
public class GenLocale
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/generate/GenLocale.java#9 $";
	private static final String cvsTagName = "$Name:  $"; 
	private static final String bundleClassName = "MessageBundle";

	public static final String TOP = System.getProperty("TOP");
	public static final String PUBLIC_HTML = TOP + "/public_html";

  /**
   * Newline separator
   */
	public static final String newline = System.getProperty("line.separator");
	public static final String TAB = "  ";

	private static String sFinalOrNot = "true".equals(Configuration.getValue("production_code")) ? "final " : "";
  /** 
   * Path to the input messages file, our model file
   */
	private static final String messagesFile = TOP + Const.TMP_MESSAGE_XML;
	private static String sPrivilegeXMLPath = "";
  
	private static final String MODULE 		  = "module";
	private static final String MESSAGE 	  = "message";
	private static final String IMAGE 			= "image";
	private static final String MAP					= "map";
	private static final String PAGE				= "page";

	private static final String HELP_PAGE	  	= "help_page";
	private static final String HELP_LAYOUT_LIST 	= "help_layout_list";
	private static final String RELATED_LIST	= "related_list";

	public static final String LAYOUT			= "layout_page";
	public static final String TOP_LAYOUT 		= "top_layout_page";
	private static final String LAYOUT_TYPE 		= "layout";
	private static final String TEXT  			= "text";
	private static final String ALT   			= "alt";
	private static final String SRC				= "src";
	public static final String URL				= "url";
	public static final String TITLE	 		= "title";
	public static final String DESC				= "desc";
	public static final String ERROR  			= "error";
	public static final String ID_NUM           = "idnum";
	private static final String BASE  			= "base";
	private static final String SHORT_DESC  	= "short_desc";
	private static final String LONG_DESC  		= "long_desc";
	public static final String USER_VIEWABLE	= "userviewable";  
	private static final String HELP  			= "help";

	private static final String ENUM 	= "enum";
	public static final String ENTRY 	= "entry";
	public static final String ID		= "id";
	public static final String NAME		= "name";

	private static final String TYPE 	= "type";
	private static final String SHOW 	= "show";

	private static final String MESSAGE_DESCRIPTION  = "description";

	private static final String GENERIC_ERROR_MESSAGE       = "GENERIC_ERROR_MESSAGE";
	private static final String GENERIC_ERROR_MESSAGE_SHORT_DESC = "Error: ";
	private static final String GENERIC_ERROR_MESSAGE_LONG_DESC  = "An error has occurred in the application.";
	private static final String GENERIC_ERROR_MESSAGE_ID         = "00-001";

  /*
   * Variables for use in this class:
   */

	private final static StringBuffer superClass  = new StringBuffer(32768);
	private final static StringBuffer xmlOutput   = new StringBuffer(32768);
	private final static StringBuffer siteMapOutput   = new StringBuffer(32768);
	private final static StringBuffer privilegeOutput = new StringBuffer(32768);
	private final static StringBuffer pagesOutput = new StringBuffer(32768);
	
	private final static Hashtable m_htPages = new Hashtable();

  private static final void processModules(Node documentRoot)
  {
    Element moduleElement;
    Node moduleNode;
    Node nodeItem;
    NodeList childNodes;
    ArrayList moduleList;

    try
    {
      moduleList = XMLUtils.findNodes(documentRoot, MODULE);
    }
    catch (Exception e)
    {
      throw new RuntimeException("Error parsing XML...\n" + e);
    }

    for (int i = 0; i < moduleList.size(); i++)
    {
      moduleNode = (Node)moduleList.get(i);


      if ( !(moduleNode instanceof Element) || !moduleNode.getNodeName().equals(MODULE) )
      {
        continue;
      }

      moduleElement = (Element)moduleNode;

		/*
		 * We need to create a file for enum's
		 */
      if (moduleElement.getAttribute(TYPE).equals(ENUM))
      {			
			/*
			 * Find every enum node
			 */
        childNodes = moduleNode.getChildNodes();

			for (int j = 0; j < childNodes.getLength(); j++)
			{
				nodeItem = childNodes.item(j);

				if (nodeItem instanceof Element &&
					nodeItem.getNodeName().equals(ENUM)
					)
				{
					EnumGenerator.writeEnumClass(nodeItem);
				}
			}
		}
      else if (moduleElement.getAttribute(TYPE).equals(LAYOUT_TYPE))
		{
			/*
			* Write out header info to site map
			*/
			String siteMapFileLoc = PUBLIC_HTML + "/site_map_" + moduleElement.getAttribute(NAME) + ".jsp";
			
			siteMapOutput.setLength(0);
			siteMapOutput.append(PageGenerator.siteMapPrefix());
			privilegeOutput.append(PrivilegeGenerator.privilegePrefix());
			
			childNodes = moduleNode.getChildNodes();

			for (int j = 0; j < childNodes.getLength(); j++)
			{
				nodeItem = childNodes.item(j);
								
				if ((nodeItem instanceof Element) &&
					 nodeItem.getNodeName().equals(TOP_LAYOUT))
				{
					String strTopLayoutLabel = ((Element)nodeItem).getAttribute("id");
					
					siteMapOutput.append(PageGenerator.siteMapNode(nodeItem, j));
					
					try
					{
						PageGenerator.processTopLayoutPage(nodeItem, strTopLayoutLabel, m_htPages);
					} 
					catch (Exception e)
					{
						throw new RuntimeException("Error generating pages: " + e);
					}
										
					try
					{
						privilegeOutput.append(PrivilegeGenerator.processLayouts(nodeItem, j, m_htPages));
					} 
					catch (Exception e)
					{
						e.printStackTrace();
						throw new RuntimeException("Error generating privileges: " + e);
					}
				} // End if
			
			} // end for
			
			siteMapOutput.append(PageGenerator.siteMapSuffix());
			
			try
			{
				PrivilegeGenerator.writePrivileges(moduleNode, (Hashtable)m_htPages.clone(), privilegeOutput);
			} 
			catch (Exception e)
			{
				throw new RuntimeException("Error writing privileges: " + e);
			}
			
			try
			{
				System.out.println("generating " + StringUtils.escapeTop(siteMapFileLoc));
				
				PrintStream siteMapOut
						 = new PrintStream(new FileOutputStream(siteMapFileLoc));
				
				siteMapOut.print(siteMapOutput);
			}
			catch (Exception e)
			{
				throw new RuntimeException("Error writing site_map JSP...\n" + e);
			}

		} 
	} // End for loop
  }
  
  /**
   * Takes a messageBundle constant and a translation key name, and returns a static value
   * name.
   * @param constant the prepended string, usually file name to help keep uniqueness
   * @param name the translation key name
   * @return the formatted String to be used in JAVA code.
   */
  public static final String formatName(String constant, String name)
  {
    StringBuffer sb = new StringBuffer(constant.length() + name.length() + 1);
    sb.append(constant.toUpperCase());
    sb.append("_");
    name = name.toUpperCase();
    boolean prevSpace = false;
    boolean atBeg = true; 
    for (int i=0; i < name.length(); i++)
    {
      char thisChar = name.charAt(i);
      if (thisChar == ' ')
      {
        prevSpace = true;
      }
      else
      {
        if ( prevSpace && !atBeg )
        {
          sb.append('_');          
          prevSpace = false;
        }
        atBeg = false;
        sb.append(thisChar);
      }
    }

    return sb.toString();
  }

  /**
  * Collects information on the XML, and writes it to the xmlOutput stringbuffer.  This stringbuffer is
  * written out to the language XML file.  It also fills out m_htPages which
  * is used later when processing the layouts.
  */
  private final void genXML(Node documentRoot)
  {

    Element moduleElement;
    Element messageElement;
    Node moduleNode;
    Node nodeItem;
    NodeList childNodes;
    ArrayList moduleList;
    //the base for defining errors:
    String errorBase;
    //A message name:  This is used for public static field names.
    String messageName;
	//The id of the node.
	String id;
	//The name of the module.
	String moduleName;
	//The type of the module element.
	String moduleType;
	//The buffer for the string in the xml file.
	StringBuffer currXML = new StringBuffer(1024);

	StringBuffer placeHolderPageSeg = new StringBuffer(1024);

    //Append the generic error message to our results buffer
	currXML.append(makeErrorNodeRaw(GENERIC_ERROR_MESSAGE, GENERIC_ERROR_MESSAGE_SHORT_DESC, GENERIC_ERROR_MESSAGE_LONG_DESC, GENERIC_ERROR_MESSAGE_ID,"false"));

    try
    {
      moduleList = XMLUtils.findNodes(documentRoot, MODULE);
    }
    catch (Exception e)
    {
      throw new RuntimeException("Error parsing XML...\n" + e);
    }


    for (int i = 0; i < moduleList.size(); i++)
    {
      moduleNode = (Node)moduleList.get(i);
      if ( !(moduleNode instanceof Element) || !moduleNode.getNodeName().equals(MODULE) )
      {
        continue;
      }
      childNodes = moduleNode.getChildNodes();
      for (int j = 0; j < childNodes.getLength(); j++)
      {
        nodeItem = childNodes.item(j);
        if ( !(nodeItem instanceof Element) )
        {
          continue;
        }

        moduleElement = (Element)moduleNode;
        messageElement = (Element)nodeItem;
        // write the xml for this node according to its kind.
        moduleName = moduleElement.getAttribute(NAME);
		moduleType = moduleElement.getAttribute(TYPE);
		//Create id
		id = StringUtils.checkString(messageElement.getAttribute(ID),
									messageElement.getAttribute(NAME));
		messageName = formatName(moduleName + '_' + moduleType, id);

			if (nodeItem.getNodeName().equals(MESSAGE)) {
			currXML.append(makeMessageNodeFromNode(nodeItem, messageName));
		}
		else if (nodeItem.getNodeName().equals(ERROR)) {
			errorBase = moduleElement.getAttribute(BASE);
			currXML.append(makeErrorNodeFromNode(nodeItem, messageName, errorBase));
		}
		else if (nodeItem.getNodeName().equals(IMAGE)) {
			currXML.append(makeImageNodeFromNode(nodeItem, messageName));
		}
		else if (nodeItem.getNodeName().equals(MAP)) {
			currXML.append(makeMapNodeFromNode(nodeItem, messageName));
		}
		else if (nodeItem.getNodeName().equals(PAGE)) {
			m_htPages.put(messageElement.getAttribute(ID), nodeItem);
			pagesOutput.append(makePageNodeFromNode(nodeItem, messageName));
		}
       else if (nodeItem.getNodeName().equals(TOP_LAYOUT))
       {
        placeHolderPageSeg.append(beginTopLayoutNode(nodeItem, messageName));
        placeHolderPageSeg.append(genSubLayoutXML(nodeItem, "      "));
        placeHolderPageSeg.append(endTopLayoutNodeRaw());
       }
       else if(nodeItem.getNodeName().equals(HELP_PAGE))
       {
       	pagesOutput.append(HelpSystemGenerator.makeHelpPageNodeFromNode(nodeItem, messageName));
       }
       else if (nodeItem.getNodeName().equals(HELP_LAYOUT_LIST))  //process the help_layout_list elements.
       {
	pagesOutput.append(HelpSystemGenerator.processHelpLayout(nodeItem, "    "));
       }
       else if (nodeItem.getNodeName().equals(RELATED_LIST))  //process the related_list element.
       {
	pagesOutput.append(HelpSystemGenerator.processRelationList(nodeItem, "    "));
       }
      }
    }

    pagesOutput.append(placeHolderPageSeg);

    //Transfer all the xml over from currXML to the global xmlOutput
    xmlOutput.append(currXML);
  }


  /**
   * Recursively generates the layout_page XML nested below the given node.
   */
  private final String genSubLayoutXML(Node pageNode, String prevWhitespace)
  {
    StringBuffer sb = new StringBuffer();
    Element pageElement;
    Node childNode;
    NodeList childNodes;
    String constant;

    String msgKey;
    String autogen;
    String show;

    if (!(pageNode instanceof Element))
    {
      return sb.toString();
    }
    childNodes = pageNode.getChildNodes();
    for (int i = 0; i < childNodes.getLength(); i++)
    {
      childNode = childNodes.item(i);
      if ( !(childNode instanceof Element) || !childNode.getNodeName().equals(LAYOUT) )
      {
        continue;
      }

      pageElement = (Element)childNode;
      autogen =  StringUtils.checkString(pageElement.getAttribute("autogen"));
      msgKey  = StringUtils.checkString(pageElement.getAttribute(ID));
      show    = StringUtils.checkString(pageElement.getAttribute(SHOW));

      constant = formatName("page_obj",msgKey);

      if (childNode.getFirstChild() == null)
      {    
        sb.append(makeChildlessSubLayoutNodeRaw(prevWhitespace, constant, autogen, show));
      }
      else
      {
        sb.append(beginSubLayoutNodeRaw(prevWhitespace, constant, autogen, show));
        sb.append(genSubLayoutXML(childNode, prevWhitespace + TAB));
        sb.append(endSubLayoutNodeRaw(prevWhitespace));
      }

    }
    return sb.toString();

  }

  /**
   * Generates the constants, the name to id mappings and the static initialization
   * methods we will put into the generated ResourceList class.
   */
  private final void genSuperClass(Node documentRoot)
  {

    Element moduleElement;
    Element messageElement;
    Node moduleNode;
    Node messageNode;
    NodeList childNodes;
    StringBuffer staticClassesList = new StringBuffer(1024);
    StringBuffer staticAssignments = new StringBuffer(32768);
    StringBuffer staticMethods = new StringBuffer(32768);
    StringBuffer staticPageHashes = new StringBuffer(32768);
	
	//Keeps track of the unique constant names, so we can guarantee no name
	//conflicts:
	HashMap uniqueNames = new HashMap();
	HashMap uniquePageNames = new HashMap();
	int msgCount = 0;
	int pageCount = 0;

	//how many static initializers were generated:
	int numSIZ = 0;

	//the constant:
	String constant;

    // Register the generic error message first
	staticClassesList.append(makeNameIndex(GENERIC_ERROR_MESSAGE,0));

	uniqueNames.put(makeNameIndex(GENERIC_ERROR_MESSAGE,0), "");
	staticAssignments.append(makeHashRaw(GENERIC_ERROR_MESSAGE));

	msgCount++;

	boolean brokenOnce = false;

	childNodes = documentRoot.getChildNodes();
	
    for (int i = 0; i<childNodes.getLength(); i++)
    {

      moduleNode = childNodes.item(i);
      if ( !(moduleNode instanceof Element) || !moduleNode.getNodeName().equals(MODULE) )
      {
        continue;
      }

      NodeList children = moduleNode.getChildNodes();
      for (int j = 0; j < children.getLength(); j++)
      {
        messageNode = children.item(j);

        //Check to make this a real node
        if ( !(messageNode instanceof Element) )
        {
          continue;
        }

        moduleElement = (Element)moduleNode;
        messageElement = (Element)messageNode;

		//The constant is built from the module name and type plus the id,
		//or the name if there is no id.
        constant = formatName(moduleElement.getAttribute(NAME) + '_' + moduleElement.getAttribute(TYPE),
        		StringUtils.checkString(messageElement.getAttribute(ID), messageElement.getAttribute(NAME)));

		if (messageNode.getNodeName().equals(PAGE) || messageNode.getNodeName().equals(TOP_LAYOUT) || messageNode.getNodeName().equals(HELP_PAGE))
		{
			if (!uniquePageNames.containsKey(constant))
			{
				uniquePageNames.put(constant, "");
				staticPageHashes.append(makePageHashRaw(constant));
				staticClassesList.append(makeNameIndex(constant, pageCount++));
			}
		}
		else
		{
		if ( !uniqueNames.containsKey(constant) )
		{
			//Start a new static init method for every 500 messages
			if (!brokenOnce || msgCount %500 == 0)
			{
				if (brokenOnce)
				{
					staticMethods.append("  }");
					staticMethods.append("\n\n");
				}
				//Notify that we broke it once:
				brokenOnce = true;

				String currCall = "initMsg" + numSIZ++;
				staticAssignments.append("    " + currCall + "();\n");


				staticMethods.append("  private static final void " + currCall + "()");
				staticMethods.append("\n  {\n");

			}	

			uniqueNames.put(constant, "");
			staticMethods.append(makeHashRaw(constant));

			staticClassesList.append(makeNameIndex(constant,msgCount++));
		}
		}
      }
    }


    if (brokenOnce)
    {
      staticMethods.append("  }");
      staticMethods.append("\n\n");

    }
    //Append the String main declarations to our results buffer
    superClass.append(staticClassesList);


    superClass.append("  public static " + sFinalOrNot + "int LAST_MESSAGE = " + msgCount + ';' + newline );
    superClass.append("  public static " + sFinalOrNot + "int LAST_PAGE = " + pageCount + ';' + newline + newline);

    superClass.append("  private static final HashMap msgNameToIdMapping = new HashMap(" + msgCount + ");"+ newline);
    superClass.append(TAB + "static {" + newline);
    superClass.append(staticAssignments);
    superClass.append(TAB + "}" + newline + newline);

    superClass.append("  private static final HashMap pageNameToIdMapping = new HashMap(" + pageCount + ");"+ newline);
    superClass.append(TAB + "static {" + newline);
    superClass.append(staticPageHashes);
    superClass.append(TAB + "}" + newline + newline);


    //Append the static initializers for the join table
    superClass.append(staticMethods + "\n\n");
    superClass.append("  public static final int getId(String msgName) {" + newline );
    superClass.append("    Integer id = (Integer) msgNameToIdMapping.get(msgName);" + newline);
    superClass.append("    return id.intValue();" + newline);
    superClass.append("  }" + newline);

    superClass.append("  public static final int getPageId(String pageName) {" + newline );
    superClass.append("    Integer id = (Integer) pageNameToIdMapping.get(pageName);" + newline);
    superClass.append("    return id.intValue();" + newline);
    superClass.append("  }" + newline);
  }

  /**
   * Creates an embeddable public static int constant for identifying the message.
   * @param name the unique identifier for this message
   * @param id the value of the constant
   *
   * @return a String representing the embedded public static int declaration
   */
  private final String makeNameIndex(String name, int id)
  {
    return "  public static " + sFinalOrNot + "int " + name + " = " + id + ';' + newline;
  }

  /**
   * Creates the opening XML of a top layout page from its node.
   */
  private final String beginTopLayoutNode(Node item, String layoutName)
  {
	  Element itemElement = (Element)item;
	  String strName = StringUtils.checkString(itemElement.getAttribute(NAME));
	  String strColorScheme = StringUtils.checkString(itemElement.getAttribute("colorscheme"));
	  String strMainPage = StringUtils.checkString(itemElement.getAttribute("mainpage"));
	  
	  strMainPage = formatName("page_obj", strMainPage);

	  return beginTopLayoutNodeRaw(layoutName, strName, strColorScheme, strMainPage) ;
  }
  
  private final String makePageNodeFromNode(Node item, String messageName)
  {
	  Element itemElement = (Element)item;
	  String strURL = StringUtils.checkString(itemElement.getAttribute(URL));
	  String strName = StringUtils.checkString(itemElement.getAttribute(NAME));
	  String strTitle = StringUtils.checkString(itemElement.getAttribute(TITLE));
	  String strAdd = StringUtils.checkString(itemElement.getAttribute("add"), "yes");
	  String strExpandable = StringUtils.checkString(itemElement.getAttribute("expandable"), "yes");
	  String austinOnly = StringUtils.checkString(itemElement.getAttribute("austin_only"), "no");
	  String strDescription = "";
	  
	  NodeList childNodes = item.getChildNodes();
	  Node nodeItem;
	  
	  for (int j = 0; j < childNodes.getLength(); j++)
	  {
		  nodeItem = childNodes.item(j);
		  
		  if (nodeItem instanceof Element)
		  {
			CharacterData cd = (CharacterData)nodeItem.getFirstChild();
		  
			if ((cd != null) && nodeItem.getNodeName().equals(DESC))
				strDescription = cd.getData();
		  }
	  } // End for
  
	  return makePageNodeRaw(messageName, strName, strTitle, strURL, strDescription, strAdd, strExpandable,austinOnly ) ;
  }
  
  private final String makeMapNodeFromNode(Node item, String messageName)
  {
	  String strText = "";
	  String strAlt = "";
	  
	  NodeList childNodes = item.getChildNodes();
	  Node nodeItem;
	  
	  for (int j = 0; j < childNodes.getLength(); j++)
	  {
		  nodeItem = childNodes.item(j);
		  
		  if (nodeItem instanceof Element)
		  {
			CharacterData cd = (CharacterData)nodeItem.getFirstChild();

			if ((cd != null) && nodeItem.getNodeName().equals(TEXT))
				strText = cd.getData();
			else if ((cd != null) && nodeItem.getNodeName().equals(ALT))
				strAlt = cd.getData();
			}
		}
  
	  return makeMapNodeRaw(messageName, strText, strAlt) ;
  }

  private final String makeImageNodeFromNode(Node item, String messageName)
  {
	  String strSrc = "";
	  String strAlt = "";
	  
	  NodeList childNodes = item.getChildNodes();
	  Node nodeItem;
	  
	  for (int j = 0; j < childNodes.getLength(); j++)
	  {
		  nodeItem = childNodes.item(j);

		  if (nodeItem instanceof Element)
		  {
			CharacterData cd = (CharacterData)nodeItem.getFirstChild();
		  
			if ((cd != null) && nodeItem.getNodeName().equals(SRC))
				strSrc = cd.getData();
			else if ((cd != null) && nodeItem.getNodeName().equals(ALT))
				strAlt = cd.getData();
			}
		}
  
	  return makeImageNodeRaw(messageName, strSrc, strAlt) ;
  }
  
  private final String makeMessageNodeFromNode(Node item, String messageName)
  {
	  CharacterData cd = (CharacterData)item.getFirstChild();
	  return makeMessageNodeRaw(messageName, cd.getData());
  }
  
  private final String makeErrorNodeFromNode(Node item, String messageName, String errorBase)
  {
	  Element itemElement = (Element)item;
	  String strShortDesc = "";
	  String strLongDesc = "";
	  String strErrorIdNum       = errorBase + '-' + itemElement.getAttribute(ID_NUM);
	  String strUserViewable = StringUtils.checkString(itemElement.getAttribute(USER_VIEWABLE), "true");
	  
	  NodeList childNodes = item.getChildNodes();
	  Node nodeItem;
	  
	  for (int j = 0; j < childNodes.getLength(); j++)
	  {
		  nodeItem = childNodes.item(j);

		  if (nodeItem instanceof Element)
		  {
			CharacterData cd = (CharacterData)nodeItem.getFirstChild();
		  
			if ((cd != null) && nodeItem.getNodeName().equals(SHORT_DESC))
				strShortDesc = cd.getData();
			else if ((cd != null) && nodeItem.getNodeName().equals(LONG_DESC))
				strLongDesc = cd.getData();
			}
		}
  
	  return makeErrorNodeRaw(messageName, strShortDesc, strLongDesc, strErrorIdNum, strUserViewable) ;
  }
  
  private final String makePageHashRaw(String name)
  {
	return "    pageNameToIdMapping.put(\"" + name+ "\", new Integer (" + name + "));" + newline;
  }
  
  /**
   * Creates an embeddable hashtable call for hashing the message keys
   * 
   * @param name the unique identifier for this message
   *
   * @return a String representing the hash instruction
   */
  private final String makeHashRaw(String name)
  {
	return "    msgNameToIdMapping.put(\"" + name + "\", new Integer (" + name + "));" + newline;
  }
  
	public static final String makeEntryNodeRaw(String TAB, String id)
	{
		return TAB + '<' + ENTRY   + ' ' + ID     + "=\"" + id + "\"/>" + newline;
	}
  
	public static final String makeChildlessSubLayoutNodeRaw(String TAB, String id, String autogen)
	{
		return makeChildlessSubLayoutNodeRaw(TAB, id, autogen, "");
	}

	public static final String makeChildlessSubLayoutNodeRaw(String TAB, String id, String autogen, String show)
	{
		if (!autogen.equals(""))
		{
			autogen = " autogen=\"" + autogen + '\"';
		}
		if (!show.equals(""))
		{
			show = " show=\"" + show + '\"';
		}
		return TAB + '<' + LAYOUT  + ' ' + ID     + "=\"" + id + '\"' + autogen + show
		+ "/>" + newline;
	}

	public static final String beginSubLayoutNodeRaw(String TAB, String id, String autogen)
	{
		return beginSubLayoutNodeRaw(TAB, id, autogen, "");
	}
  
	public static final String beginSubLayoutNodeRaw(String TAB, String id, String autogen, String show)
	{
		if (!autogen.equals(""))
		{
			autogen = " autogen=\"" + autogen + '\"';
		}
		if (!show.equals(""))
		{
			show = " show=\"" + show + '\"';
		}
		return TAB + '<' + LAYOUT  + ' ' + ID     + "=\"" + id + '\"' + autogen + show + '>' + newline ;
	}
  
	public static final String endSubLayoutNodeRaw(String TAB)
	{
		return TAB + "</" + LAYOUT  + '>' + newline;
	}

  /**
   * Creates the opening XML of a top layout page.
   *
   * @param layoutName the unique identifier for this layout
   * @return a String with the opening XML
   */
  private final String beginTopLayoutNodeRaw(String layoutName, String name, String strColorScheme, String strMainPage)
  {
    return "    <" + TOP_LAYOUT + ' ' + 
				ID     + "=\"" + layoutName + "\" " +
				"colorscheme" + "=\"" + strColorScheme + "\" " +
				"mainpage" + "=\"" + strMainPage + "\">" +
				newline +
				"      <" + NAME   + "><![CDATA[" + name + "]]></" + NAME   + '>' + newline ;
  }

  private final String endTopLayoutNodeRaw()
  {
    return "    </" + TOP_LAYOUT + '>' + newline;
  }

  /**
   * Creates the XML of a top layout page without sub layouts.
   *
   * @param layoutName the unique identifier for this layout
   * @return a String with the XML
   */
  private final String makeLayoutNodeRaw(String layoutName, String name, String strColorScheme, String strMainPage)
  {
    return "    <" + TOP_LAYOUT + ' ' + 
				ID     + "=\"" + layoutName + "\" " +
				"colorscheme" + "=\"" + strColorScheme + "\" " +
				"mainpage" + "=\"" + strMainPage + "\">" +
				newline +
				"      <" + NAME   + "><![CDATA[" + name + "]]></" + NAME   + '>' + newline +
				"    </" + TOP_LAYOUT + '>' + newline;
  }

  /**
   * Creates the XML of a page entry.
   *
   * @param pageName the unique identifier for this page
   * @return a String with the XML
   */
  private final String makePageNodeRaw(String pageName, String name, String title, String url, String desc, String add, String expandable, String austinOnly)
  {
    return "    <" + PAGE + ' ' + 
				ID     + "=\"" + pageName + "\" " +
				"add" + "=\"" + add + "\" " +
				"expandable" + "=\"" + expandable + "\" " +
				"austin_only" + "=\"" + austinOnly + "\">" +
				newline +
				"      <" + NAME   + "><![CDATA[" + name + "]]></" + NAME   + '>' + newline +
				"      <" + TITLE   + "><![CDATA[" + title + "]]></" + TITLE   + '>' + newline +
				"      <" + URL   + "><![CDATA[" + url + "]]></" + URL   + '>' + newline +
				"      <" + DESC   + "><![CDATA[" + desc + "]]></" + DESC   + '>' + newline +
				"    </" + PAGE + '>' + newline;
  }

  /**
   * Creates the XML of a map entry.
   *
   * @param name the unique identifier for this map
   * @return a String with the XML
   */
  private final String makeMapNodeRaw(String name, String text, String alt)
  {
    return "    <" + MAP + " id=\"" + name + "\">" + newline +
				"      <" + TEXT   + "><![CDATA[" + text + "]]></" + TEXT  + '>' + newline +
				"      <" + ALT   + "><![CDATA[" + alt + "]]></" + ALT   + '>' + newline +
				"    </" + MAP + '>' + newline;
  }

  /**
   * Creates the XML of an image entry.
   *
   * @param name the unique identifier for this image
   * @return a String with the XML
   */
  private final String makeImageNodeRaw(String name, String src, String alt)
  {
    return "    <" + IMAGE    + ' ' + ID     + "=\"" + name + "\">" + newline +
				"      <" + SRC   + "><![CDATA[" + src + "]]></" + SRC   + '>' + newline +
				"      <" + ALT   + "><![CDATA[" + alt + "]]></" + ALT   + '>' + newline +
				"    </" + IMAGE   + '>' + newline;
  }

  /**
   * Creates the XML for adding a message
   *
   * @param name the unique identifier for this message
   * @param desc the content for this entry
   *
   * @return a String with the XML
   */
  private final String makeMessageNodeRaw(String name, String desc)
  {
    return "    <" + MESSAGE  + ' ' + ID     + "=\"" + name + "\"><![CDATA[" + desc + "]]></" + MESSAGE  + '>' + newline;
  }
  
  
  /**
   * Creates the XML for adding an error
   *
   * @param name the unique identifier for this error
   * @param shortDesc a short description of the error
   * @param longDesc a detailed description of the error
   *
   * @return a String with the XML
   */
  private final String makeErrorNodeRaw(String name, String shortDesc, String longDesc, String errorIdNumber, String userViewable)
  {
    return "    <" + ERROR    + ' ' + 
				ID     + "=\"" + name + "\" " +
				ID_NUM + "=\"" + errorIdNumber + "\" " + 
				USER_VIEWABLE + "=\"" + userViewable + "\">" +
				newline +
				"      <" + SHORT_DESC  + "><![CDATA[" + shortDesc + "]]></" + SHORT_DESC  + '>' + newline +
				"      <" + LONG_DESC   + "><![CDATA[" + longDesc + "]]></" + LONG_DESC   + '>' + newline +
				"    </" + ERROR   + '>' + newline;
  }
  
  /**
   *  This does all the main glue, it calls the parsing loops for generating
   *  the xml and java files.
   */
  private final void start() throws Exception
  {
    Element root;
    try
    {
      root = XMLUtils.read(new FileReader(messagesFile), false).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new RuntimeException("Error parsing XML file '" + messagesFile + "'\n" + e);
    }

    String moduleName = "ResourceList";
    String className = moduleName + ".java";

    //Write the java file
    String fileHeader = 
    			"//This file is generated by GenLocale!! DO NOT EDIT!!!" + newline +
                "//This file is generated by GenLocale!! DO NOT EDIT!!!" + newline +
				"package austin.locale;"+ newline + newline +
                "import java.util.HashMap;" + newline + newline +
    			"/** " + newline + 
                "*  This file is auto-generated by GenLocales. DO NOT EDIT!!!" + newline + 
                "*  " + newline + "*  " +
                "Generated at " + new Date() +  newline + "*/" + newline + newline;

    superClass.append(fileHeader + "public class " + moduleName + " {" + newline);

    this.genSuperClass(root);

    superClass.append( "}" + newline);

    FileWriter fout; 
    fout = new FileWriter(TOP + "/src/main/java/austin/locale/" + className);
    fout.write(superClass.toString());
    fout.close();

    pagesOutput.append("<?xml version=\"1.0\"?>" + newline);
    pagesOutput.append("<!-- Generated by GenLocale !!!  DO NOT MODIFY !!! -->" + newline);
    pagesOutput.append("<!-- Modify files in $TOP/src/main/java/austin/locales/modules/pages/ -->" + newline);
    pagesOutput.append("<trigoPages>" + newline);

    xmlOutput.append("<?xml version=\"1.0\"?>" + newline);
    xmlOutput.append("<!-- Generated by GenLocale !!!  DO NOT MODIFY !!! -->" + newline);
    xmlOutput.append("<!-- Modify files in $TOP/src/main/java/austin/locales/modules/ -->" + newline);
    xmlOutput.append("<trigoResources locale=\"en_US\" description=\"English (US)\" version=\"1.0\">" + newline);

    this.genXML(root);

    pagesOutput.append("</trigoPages>" + newline);
    xmlOutput.append("</trigoResources>" + newline);

    String langDir = Configuration.getValue("TOP") + Configuration.getValue("locale_xml_top");

    //Write the xml file
    FileWriter sfout; 
    sfout = new FileWriter(langDir + "/en_US/lang.xml");
    sfout.write(xmlOutput.toString());
    sfout.close();

	FileWriter lfout;
	lfout = new FileWriter(langDir + "/en_US/layout.xml");
	lfout.write(pagesOutput.toString());
	lfout.close();

	processModules(root);

	try
	{
		root = XMLUtils.read(new FileReader(langDir + "/en_US/lang.xml"), false).getDocumentElement();
	}
	catch (Exception e)
	{
		throw new RuntimeException("Error parsing XML (lang.xml)\n" + e);
	}

	HelpSystemGenerator.generateErrorReferences(root);
	}

  private static final void usage()
  {
    System.out.println( "Usage: GenLocale [INFILE]" + newline +
                        "INFILE: an input XML file conforming to austinMessages.dtd" + newline);

  }

  public static void main(String args[])
  {
		GenLocale myObj = new GenLocale();

    try
		{
      myObj.start();
    }
		catch (Exception e)
		{
      e.printStackTrace();
      System.exit(1);
    }
    System.exit(0);
  }
}
