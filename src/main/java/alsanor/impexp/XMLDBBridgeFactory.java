/*
 * Builds the IBridge that imports or exports one object, and offers helpers for Attrib name and
 * value nodes. The file overloads of getBridge all end in the six-argument one, which reads the
 * encoding with getXMLFileEncoding, parses the file, and picks SpecBridge, SpecMapBridge or
 * InheritanceRuleBridge from the root element and Header/Type. The INamed overload wraps a spec
 * for export. The attribute helpers turn Attrib nodes into a map from name to values, and write
 * such a map back.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.enum_.gen.BridgeTypeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.AustinTokenizer;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INamed;
import cyvalor.interfaces.ISpec;

public class XMLDBBridgeFactory {
   private static final String cvsHeader = 
      "$Header: //depot/dev/release/4_1_0/custbranch/src/java/alsanor/impexp/XMLDBBridgeFactory.java#9 $";
   private static final String cvsTagName = "$Name:  $";
   
   public static final String SIMPLE_FILE = "SimpleFile";
   /**
    * Root element name that marks an importable file and that toXML writers give their documents.
    */
   public static final String TRIGO_XML = "TrigoXML";
   
   public static IBridge getBridge(AustinContext ctx, String filename)
      throws AustinException {
      return getBridge(ctx, filename, false, null);
   }
   
   public static IBridge getBridge(AustinContext ctx, String filename, boolean bTranslate)
      throws AustinException {
      return getBridge(ctx, filename, bTranslate, null);
   }
   
   /**
    * Reads the encoding from the first non-blank line, which is normally the XML declaration. If
    * no encoding attribute is found, the default charset is used. A file that is empty or holds
    * only blank lines also gives the default charset.
    */
   public static String getXMLFileEncoding(String filename) throws Exception {
      String encoding = Const.CHARSET_VALUE;
      AustinReader in = new AustinReader(filename);
      String encodingTag = "encoding";
      String line = in.readLine();
      while (line != null && line.trim().equals("")) { // Skip blank lines
         line = in.readLine();
      }
      // Example: for <?xml version="1.0" encoding="UTF-8"?> the text after "encoding" is
      // ="UTF-8"?>, which splits on quotes into three tokens, and the middle one, UTF-8, is
      // returned; a match at index 0 is not taken.
      int start = line == null ? -1 : line.indexOf(encodingTag);
      if (start > 0) {
          String subline = line.substring(start + encodingTag.length(), line.length());
          AustinTokenizer st = new AustinTokenizer(subline, "\"");
          if (st.countTokens() >= 3 ) {
              st.nextToken(); // skip text before the opening quote
              encoding = st.nextToken();
              st.nextToken(); // skip text after the closing quote
          }
      }
      return encoding;
   }
   
   public static IBridge getBridge(AustinContext ctx, String filename, boolean bTranslate, HashMap attribHash)
   throws AustinException {
      return getBridge(ctx, filename, bTranslate, attribHash,false, false);
   }
   
   /**
    * Returns null when the root element is not TrigoXML or the type number has no bridge here;
    * parse failures are rethrown with the file name in the message.
    */
   public static IBridge getBridge(AustinContext ctx, String filename, boolean bTranslate, HashMap attribHash, boolean bIgnoreCmp, boolean bUpdate)
      throws AustinException {
      Document doc = null;

      String sType;

      try {
         // An empty encoding result falls back to the default charset before the file is opened
         // with it.
         String sEncoding = StringUtils.checkString(getXMLFileEncoding(filename), Const.CHARSET_VALUE);
         AustinReader reader = new AustinReader(filename, sEncoding);
         doc = XMLUtils.read(reader, false);
      }
      catch (Exception exc) {
         exc.printStackTrace();
         Object[] rgsArgv = new Object[]{ filename };
         throw new AustinException(ctx.getMessage(ResourceList.IMPEXP_ERROR_PARSING_FILE, rgsArgv), exc);
      }
        
      AustinNode anRoot = new AustinNode(doc);
      // Name of the root element
      String sNodeName = doc.getFirstChild().getNodeName();
      sType = anRoot.getValue("Header/Type");

      if (bTranslate) {
         // Overwriting Action here makes SpecMapBridge.toDB load the named map and apply the
         // file's entries without saving.
         anRoot.setValue("Header/Action", "Translate");
      }
   
      if (TRIGO_XML.equals(sNodeName)) {
         // Verify Type of XML needed.
         BridgeTypeEnum btType = BridgeTypeEnum.getEnumFromDbName(sType.toUpperCase());
         Object[] rgsArgv = new Object[]{ sType };
         if (btType == null) {
            throw new AustinException(ctx.getMessage(ResourceList.IMPEXP_ERROR_UNSUPPORTED_IMPORT_TYPE, rgsArgv));
         }
         // Number 0 gives a spec bridge, 1 to 5 a spec map bridge in the new layout, 9 an
         // inheritance rule bridge; 6 to 8 and others fall through to null.
         switch (btType.num) {
            case 0:
               return new SpecBridge(ctx, anRoot, bIgnoreCmp, bUpdate);
            case 1:
               return new SpecMapBridge(ctx, anRoot, false, bIgnoreCmp, bUpdate);
            case 2:
            case 3:
            case 4:
            case 5:
               return new SpecMapBridge(ctx, anRoot, false, bIgnoreCmp, bUpdate);
            case 9:
               return new InheritanceRuleBridge(ctx, anRoot, attribHash, bIgnoreCmp);
            default:
               break;
         }
       }
       return null;
   }
   
   public static IBridge getBridge(AustinContext ctx, INamed imsElem)
   throws AustinException {
      // Only specs can be exported this way; the element is then handed over as an IMutableSpec.
      if (!(imsElem instanceof ISpec)) {
         Object[]    rgsArgv     = new Object[]{imsElem.getType()};
         throw new AustinException(ctx.getMessage(ResourceList.IMPEXP_ERROR_UNSUPPORTED_IMPORT_TYPE, rgsArgv));
      }
   
      return new SpecBridge( ctx, (IMutableSpec)imsElem);
   }
     
     
   /**
    * Groups the Attrib nodes directly under anRoot by Name into lists that keep order and
    * duplicates; for example two Attrib nodes of color red give color mapped to [red, red].
    * Returns null, not an empty map, when there are none.
    */
   public static HashMap getAttribsFromXML(AustinNode anRoot) 
     throws AustinException {
     
     if (anRoot == null) return null;
   
     // Get all attributes.
     String sAttribName;
     String sAttribVal;
     HashMap hmAttribs = new HashMap(); 
   
     AustinNode anAttribs[] = anRoot.getNodes("Attrib", false);
   
     if(anAttribs == null || anAttribs.length == 0) return null;
   
     for (int z = 0; z < anAttribs.length; z++) {
        AustinNode anAttrib = anAttribs[z];
        sAttribName = anAttrib.getValue("Name");
        sAttribVal  = anAttrib.getValue("Value");
        ArrayList alAttribVals = (ArrayList)hmAttribs.get(sAttribName);
        if(alAttribVals == null) {
           alAttribVals = new ArrayList();
           hmAttribs.put(sAttribName, alAttribVals);
        }
        alAttribVals.add(sAttribVal);
     }
     return hmAttribs;
   }
   
   /**
    * Same as getAttribsFromXML but collects values in HashSets, so color red twice gives color
    * mapped to {red}; this is the form setAttribsToXML expects.
    */
   public static HashMap getSetAttribsFromXML(AustinNode anRoot) 
     throws AustinException {
     
     if (anRoot == null) return null;
   
     // Get all attributes.
     String sAttribName;
     String sAttribVal;
     HashMap hmAttribs = new HashMap(); 
   
     AustinNode anAttribs[] = anRoot.getNodes("Attrib", false);
   
     if(anAttribs == null || anAttribs.length == 0) return null;
   
     for (int z = 0; z < anAttribs.length; z++) {
        AustinNode anAttrib = anAttribs[z];
        sAttribName = anAttrib.getValue("Name");
        sAttribVal  = anAttrib.getValue("Value");
        HashSet alAttribVals = (HashSet)hmAttribs.get(sAttribName);
        if(alAttribVals == null) {
           alAttribVals = new HashSet();
           hmAttribs.put(sAttribName, alAttribVals);
        }
        alAttribVals.add(sAttribVal);
     }
     return hmAttribs;
   }
   
   /**
    * Each value in hmAttribs must be a Set, as getSetAttribsFromXML builds; the lists from
    * getAttribsFromXML are not Sets and fail the cast.
    */
   public static void setAttribsToXML(AustinNode anRoot, HashMap hmAttribs) 
     throws AustinException {
     if(hmAttribs == null) return;
     Set keys = hmAttribs.keySet();
     Iterator its = keys.iterator();
     while(its.hasNext()) {
        String sAttribName = (String)its.next();
        Set hsAttribs = (Set)hmAttribs.get(sAttribName);
        Iterator itv = hsAttribs.iterator();
        while(itv.hasNext()) {
           String sAttribVal = (String)itv.next();         
           // Nodes go under Attribs/Attrib, while the readers look for Attrib directly under the
           // node they get, so reading them back means passing the Attribs node.
           AustinNode anAttribs = anRoot.setValue("Attribs/Attrib#+");
           anAttribs.setValue("Name", sAttribName);
           anAttribs.setValue("Value", sAttribVal);
        }
     }
   }
}
