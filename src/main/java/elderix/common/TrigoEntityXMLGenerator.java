/*
 * Builds an in-memory DOM document whose TrigoEntityList root carries version and type attributes
 * and holds one TrigoEntity element for each addTrigoEntity call. The constructor creates the
 * document, so entities can be added at once. getXMLDocument returns that same document object, so
 * entities added later also appear in it.
 */
package elderix.common;

import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TrigoEntityXMLGenerator{

  private org.w3c.dom.Document m_docEntity;
  private Element m_anRoot;

  /** name of the version attribute */
  private String VERSION;

  private String TYPE = "type";
  private String ROOT ="TrigoEntityList";
  private String NODE ="TrigoEntity";
  private String ELEMENT ="Attrib";
  private String[] ATTRNAME = {"name"};

  /**
   * Adds a TrigoEntity element with name and useInheritance attributes, then one Attrib child per
   * map key, with the key as the child's name attribute and the mapped value as its content. Null
   * keys are skipped; attribs must not be null.
   */
  public void addTrigoEntity(  String name
                             , boolean useInheritance
                             , HashMap attribs ){

      String [] attrsNames_ = { "name", "useInheritance" };
      String [] attrsValues = { name, String.valueOf(useInheritance) };
      boolean [] attrsMandated = { true };

      Node entityNode = XMLUtils.addElement( m_anRoot
                                           , NODE
                                           , null
                                           , attrsNames_
                                           , attrsValues
                                           , attrsMandated );

      for( Iterator it = attribs.keySet().iterator(); it.hasNext(); ){
           String attrValue = (String)it.next();
           if( null == attrValue )
               continue;

           String [] pWords = { attrValue };

           // Add the attribute to elements
           XMLUtils.addElement( entityNode
                              , ELEMENT
                              , (String)attribs.get( attrValue )
                              , ATTRNAME
                              , pWords
                              , attrsMandated );
      }//for
  }


  /**
   * Get the xml document object tree
   *
   * @return Document
   */
  public Document getXMLDocument() {
    return m_docEntity;
  }

  /**
   * Assigns the tag and attribute names again, including VERSION, which has no initializer of its
   * own. The constructor calls this before VERSION is used.
   */
  private final void initFields(){
      VERSION = "version";
      TYPE = "type";
      ROOT = "TrigoEntityList";
      NODE = "TrigoEntity";
      ELEMENT = "Attrib";
      ATTRNAME = new String[1];
      ATTRNAME[0] = "name";
  }

  public TrigoEntityXMLGenerator( String type ){
      initFields();

      String sVersion = "4.1.0.12a#03 ";

      // Create Document with 'ROOT' as root element
      m_docEntity = XMLUtils.createDocument( ROOT );
      // Entities are appended under this root element; the version and type attributes set below
      // are passed through StringUtils.getRidOfLessThan first.
      m_anRoot = m_docEntity.getDocumentElement();

      // Add version to the root element
      m_anRoot.setAttribute( VERSION, StringUtils.getRidOfLessThan(sVersion) );
      // Add Type to the root element
      m_anRoot.setAttribute( TYPE, StringUtils.getRidOfLessThan( type ) );
  }
}
