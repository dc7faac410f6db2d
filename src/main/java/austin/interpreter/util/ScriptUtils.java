/*
 * Static helpers used around script execution. readParamsDoc copies a parameters document's
 * spec-prefixed attributes into a context map, and getScript loads a script document and parses it
 * into a Script. Other helpers resolve constants or enums through reflection, convert between
 * collections and maps keyed "0", "1" and so on, and give a PrintWriter that appends to a
 * StringBuffer. main runs readParamsDoc from the command line.
 */
package austin.interpreter.util;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import selnovel.interfaces.IDoc;

public class ScriptUtils {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/util/ScriptUtils.java#9 $";
    private static final String cvsTagName="$Name:  $";
    
    public static void readParamsDoc(AustinContext context, final String sParamsDocPath, final HashMap hmContext) throws AustinException
    {
     // A null or empty path is not an error: the context map is left untouched.
     if(sParamsDocPath == null || "".equals(sParamsDocPath))
      return;
     
     IDoc oParamsDoc = context.getDocStoreMgr().get(sParamsDocPath, false);
     if(oParamsDoc != null)
     {
      String sSpecId = oParamsDoc.getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db);

      int nSpecId = StringUtils.checkInt(sSpecId, Checks.SPEC_ID_DEFAULT_VALUE);
      // When the parsed spec id equals SPEC_ID_DEFAULT_VALUE, no inputs map is added to the
      // context at all.
      if(nSpecId != Checks.SPEC_ID_DEFAULT_VALUE)
      {
       String sSpecName = context.getCatalogMgr().getSpecNameById(nSpecId);
       HashMap hmAttr = oParamsDoc.getAttributes();
       HashMap hmInputs = new HashMap();
       Set keySet = hmAttr.keySet();
       Iterator iter = keySet.iterator();
       while(iter.hasNext())
       {
        String sKey = (String) iter.next();
        // Only attributes whose key begins with the spec name are taken. substring skips the name
        // plus one separator character, so with spec name "Order" the key "Order.qty" is stored as
        // "qty".
        int nPos = sKey.indexOf(sSpecName);
        if(nPos == 0)
        {
         String sTypeName = sKey.substring(sSpecName.length()+1);
         String sValue = (String)hmAttr.get(sKey);
         hmInputs.put(sTypeName, sValue);
        }
       }  
       // The inputs map is stored under the INPUTS_ENUM key, replacing any earlier value there,
       // even when no attribute matched and the map is empty.
       hmContext.put(ScriptContextEnum.INPUTS_ENUM.db,hmInputs);
      }
     }
    }
    
    public static Script getScript(AustinContext context, final String scriptPath) throws AustinException {
        String perfKey = "ScriptUtils::getScript";
        // The perf log iteration brackets both the document lookup and the parsing.
        context.getPerfLog().beginIteration(perfKey);
        
        IDoc doc = context.getDocStoreMgr().get(scriptPath);
        // The JSP-like flag is on only when the attribute is exactly "true", compared
        // case-sensitively, and it is passed to Script.getScript along with the content reader.
        boolean jsplike = "true".equals(doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(context)));
        Script script = Script.getScript(context, doc.getContentReader(false), jsplike);
        
        context.getPerfLog().endIteration(perfKey);
        return script;
    }
    
    public static void main(final String []args) {
        if (args.length < 1 || "--help".equals(args[0])) {
            printUsage(0);
        }
        
        HashMap arg_map = TestUtils.parseInputParameters(args);
        
        String sCompanyCode = StringUtils.checkString((String) arg_map.get("company_code"), "trigo");
        String sParamsDocPath = (String)arg_map.get("params_doc_path");
        String sOp = (String)arg_map.get("op");
        
        AustinContext context = new AustinContext();
        context.getSecurityContext().setCompanyId(1);
        context.getDBContext().useTransaction();
        
        try 
        {
         // The op runs and the transaction commits only when the company code is recognised. Any
         // op value other than readParamsDoc does nothing but commit.
         if(!context.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
         {
          System.err.println("--- Unknown company code <" + sCompanyCode + '>');
         }
         else
         {
          if("readParamsDoc".equals(sOp))
          {
           HashMap hmContext = new HashMap();
           System.out.println("sParamsDocPath is [" + sParamsDocPath + ']');
           ScriptUtils.readParamsDoc(context, sParamsDocPath, hmContext);
           System.out.println("hmContext is [" + hmContext + ']');
          }
          
          context.getDBContext().commit();
         }
        } catch (Exception e) {
            // Errors are only printed; finally still cleans up, and the exit status is 0 either
            // way.
            e.printStackTrace();
        } finally {
            context.getDBContext().cleanUp();
            System.exit(0);
        }
    }
    //==================================================================
    public static String getStringValueForClassMember(String sClassName, String sMemberName) throws Exception
    {
     Class oClass = null;
     // Member names ending in _ENUM resolve through getEnumFromStringName and return the enum's db
     // string. Other names are read as a public static field of the fully qualified class and
     // turned into text by concatenation, so a null field yields "null".
     if(sMemberName.endsWith("_ENUM"))
     {
      return getEnumFromStringName(sClassName, sMemberName).db;
     }
     else
     {
      oClass = Class.forName(sClassName);
      Field oField = oClass.getField(sMemberName);
      return "" + oField.get(oClass);
     }
    }
    //==================================================================
    public static austin.enum_.Enum getEnumFromStringName(String sClassName, String sEnumName) throws Exception
    {
     String sFullClassName = sClassName;
     // A bare class name is qualified with the austin.enum_.gen package, so ("DocAttrsEnum",
     // "ATTR_JSPLIKE_ENUM") and the fully qualified form find the same field.
     if(!sClassName.startsWith("austin.enum_.gen."))
     {
      sFullClassName = "austin.enum_.gen." + sFullClassName;
     }
     Class oClass = Class.forName(sFullClassName);
     Field oField = oClass.getField(sEnumName);
     // Throws ClassNotFoundException or NoSuchFieldException for unknown names, and
     // ClassCastException if the field is not an austin.enum_.Enum.
     return (austin.enum_.Enum) oField.get(oClass);
    }
    //==================================================================
    public static HashMap buildHashMapFromSet(Set hsItems)
    {
     HashMap hmResult = new HashMap();
     if(hsItems != null)
     {
      int nIndex = 0;
      // Keys follow the set's own iteration order, so the index an item gets depends on the set
      // implementation. A null input gives an empty map.
      for(Iterator iter = hsItems.iterator(); iter.hasNext(); )
      {
       Object oItem = iter.next();
       hmResult.put("" + nIndex++, oItem);
      }
     }
     return hmResult;
    }
    //==================================================================
    public static HashMap buildHashMapFromCollection(Collection hsItems)
    {
     HashMap hmResult = new HashMap();
     if(hsItems != null)
     {
      int nIndex = 0;
      for(Iterator iter = hsItems.iterator(); iter.hasNext(); )
      {
       Object oItem = iter.next();
       hmResult.put("" + nIndex++, oItem);
      }
     }
     return hmResult;
    } 
    //==================================================================
    public static HashMap buildHashMapFromArray(ArrayList aItems)
    {
     HashMap hmResult = new HashMap();
     if(aItems != null)
     {
      // List positions map directly to keys, so element 0 is stored under "0". Null elements are
      // kept as null values.
      for(int nIndex=0; nIndex<aItems.size(); nIndex++)
      {
       hmResult.put("" + nIndex, aItems.get(nIndex));
      }
     }   
     return hmResult;
    }
    //==================================================================
    public static HashMap buildHashMapFromArray(Object [] aItems)
    {
     HashMap hmResult = new HashMap();
     if(aItems != null)
     {
      for(int nIndex=0; nIndex<aItems.length; nIndex++)
      {
       hmResult.put("" + nIndex, aItems[nIndex]);
      }
     }
     return hmResult;
    }
    //==================================================================
    public static Object[] buildArrayFromHashMap(HashMap hmParams)
    {
     // Reads keys "0" to size-1 back into an array. A key outside that run is skipped and a gap
     // yields null: for example, {"0":a, "2":b} gives [a, null]. A null map returns null, whereas
     // the list builders return an empty list.
     Object aResult[] = null;
     if(hmParams != null)
     {
      int nSize = hmParams.size();
      aResult = new Object[nSize];
      for(int nIndex=0; nIndex<aResult.length; nIndex++)
      {
       aResult[nIndex] = hmParams.get("" + nIndex);
      }
     }
     return aResult;
    }
    //==================================================================
    public static ArrayList buildArrayListFromHashMap(HashMap hmParams)
    {
     ArrayList aResult = new ArrayList();
     if(hmParams != null)
     {
      int nSize = hmParams.size();
      for(int nIndex=0; nIndex<nSize; nIndex++)
      {
       aResult.add(hmParams.get("" + nIndex));
      }
     }
     return aResult;
    }
    //==================================================================
    public static ArrayList buildArrayListFromArray(Object[] aParams)
    {
     ArrayList aResult = new ArrayList();
     if(aParams != null)
     {
      for(int nIndex=0; nIndex<aParams.length; nIndex++)
      {
       aResult.add(aParams[nIndex]);
      }
     }
     return aResult;
    }
    //==================================================================
    public static ArrayList buildStringArrayListFromHashMap(HashMap hmParams)
    {
     ArrayList aResult = new ArrayList();
     if(hmParams != null)
     {
      int nSize = hmParams.size();
      for(int nIndex=0; nIndex<nSize; nIndex++)
      {
       Object oParam = hmParams.get("" + nIndex);
       // Each value is converted by concatenation, so a null or missing entry becomes the string
       // "null".
       aResult.add("" + oParam);
      }
     }
     return aResult;
    }
    //==================================================================
    public static Double getDouble(Object oParam) throws AustinException
    {
     Double dResult = null;
     // Only Integer and Double are accepted. Long, Float, String or null fall through to the
     // exception, since null is not an instance of either type.
     if(oParam instanceof Integer)
     {
      dResult = new Double(((Integer)oParam).intValue());
     }
     else if(oParam instanceof Double)
     {
      dResult = (Double)oParam;
     }
     else
     {
      throw new AustinException("Invalid object type: '" + oParam + "' can not be converted to a double");
     }
     return dResult;
    }
    //==================================================================
    public static PrintWriter getPrintWriter(final StringBuffer buffer, String sDocName, String sDocPath)
    {
     buffer.append("\n\n Script output for " + sDocName + " <b>[" + sDocPath + "]</b> \n");
     buffer.append("----------------------------------------------------------\n");
     
     // The header is appended before the writer exists, so it appears even if nothing is written.
     // The anonymous Writer appends characters straight into the caller's buffer; flush and close
     // do nothing, and autoflush is on.
     return new PrintWriter(new Writer() 
     {
      public final void close() throws IOException {}
      public final void flush() throws IOException {}

      public final void write(char[] cbuf) throws IOException 
      {
        write(cbuf, 0, cbuf.length);
      }

      public final void write(char[] cbuf, int off, int len) throws IOException 
      {
        // Copies at most len characters starting at off, also stopping at the array end: with off
        // 2 and len 3 on a 10-character array, indices 2 to 4 are appended.
        for (int i = off; i < cbuf.length && i-off < len; i++) 
        {
          char ch = cbuf[i];
          buffer.append(ch);
        }
      }
     }, true);
    }
    //==================================================================
    public static void printUsage(int exit_value) {
        String usageStr =
            "Usage:\n" +
            "-op=readParamsDoc -params_doc_path=xxx -company_code=yyy\n" +
            "--help";
        System.out.println(usageStr);
        // Exits the JVM with the given status, so callers never return from here.
        System.exit(exit_value);

    }   
}
