/*
 * Searches document-store scripts for a string or regular expression and, unless only finding,
 * writes the changed content back, with one transaction per document. main reads the command-line
 * options, sets the effective company and calls replaceString. replaceString expands a path to its
 * subtree and runs replaceStringInScript on each entry. A document is committed when a match is
 * found and rolled back otherwise, and its path is printed as "Modified:" or "Found:".
 */
package austin.interpreter.util;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;

import org.apache.regexp.RE;

import selnovel.interfaces.IDoc;

public class ScriptReplaceString
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/util/ScriptReplaceString.java#9 $";
  private static final String cvsTagName="$Name:  $";
 //*********************************************************************************************************************************************************
 public static void replaceStringInScript(AustinContext context, final String sScriptPath, final String sFromString, final String sToString, final boolean bFromStringIsRE) throws AustinException 
 {
  // Delegates with bFindOnly false, so any match found is written back to the document.
  replaceStringInScript(context, sScriptPath, sFromString, sToString, bFromStringIsRE, false);
 }
 //*********************************************************************************************************************************************************
 public static void replaceStringInScript(AustinContext context, final String sScriptPath, final String sFromString, final String sToString, final boolean bFromStringIsRE, final boolean bFindOnly) throws AustinException 
 {
  // Failures inside this block are caught here, rolled back and printed rather than rethrown, so
  // in a subtree run the next document is still tried. This includes a pattern that the
  // regular-expression library rejects.
  try 
  {
   // Opens the transaction that the commit or rollback below ends.
   context.getDBContext().useTransaction();
   IDoc oDoc = context.getDocStoreMgr().get(sScriptPath);
   if (oDoc != null) 
   {
     boolean bJSPLike = "true".equals(oDoc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(context)));
     String sScriptContent = oDoc.getContent();
     boolean bMatchFound = false;
     String sNewScriptContent = "";
     if (bFromStringIsRE) 
     {
       // RE.match reports a match anywhere in the content and subst replaces every match, so a
       // single occurrence is enough to rewrite all of them.
       RE regularExpr = new RE(sFromString);
       if (regularExpr.match(sScriptContent)) 
       {
         sNewScriptContent = regularExpr.subst(sScriptContent, sToString);
         bMatchFound = true;
       }
     } 
     else 
     {
       // Plain mode first tests for the literal text, so the content is only rebuilt when the
       // search text actually occurs.
       if (sScriptContent.indexOf(sFromString) != -1) 
       {
        sNewScriptContent = StringUtils.replaceString(sScriptContent, sFromString, sToString);
        bMatchFound = true;
       }
     }
     if (bMatchFound) 
     {
      if(!bFindOnly)
      {
       oDoc.setContent(sNewScriptContent);
       System.out.println("Modified:" + sScriptPath);
      }
      else
      {
       System.out.println("Found:" + sScriptPath);
      }
      // The commit also runs in find-only mode, where the content was left unchanged.
      context.getDBContext().commit();
     } 
     else 
     {
      context.getDBContext().rollback();
     }
   } 
   else 
   {
    System.err.println("Error: Document NOT found: " + sScriptPath);
   }
  } 
  catch (Exception e) 
  {
   context.getDBContext().rollback();
   e.printStackTrace();
  }
 }
 //*********************************************************************************************************************************************************
 public static void replaceString(AustinContext context, final String sScriptPath, final String sFromString, final String sToString, final boolean bFromStringIsRE, final boolean bFindOnly) throws AustinException
 {
  // Subtree paths are handled in the returned order. A failure in one document is dealt with
  // inside replaceStringInScript and does not stop the loop.
  String []arrayOfPaths = context.getDocStoreMgr().getSubTree(sScriptPath);
  int nLen = arrayOfPaths.length;
  for(int nCounter=0; nCounter<nLen; nCounter++)
  {
   String path = arrayOfPaths[nCounter];
   replaceStringInScript(context, path, sFromString, sToString, bFromStringIsRE, bFindOnly);
  }
 }
 //*********************************************************************************************************************************************************
 public static void main(String []args) 
 {
  // printUsage exits the process, so execution never continues past this point with no arguments.
  if (args.length < 1 || "--help".equals(args[0])) 
  {
    printUsage(0);
  }
  HashMap arg_map = TestUtils.parseInputParameters(args);
  String sScriptsDirPath = (String) arg_map.get("scriptsDirPath");
  String sFromString  = (String) arg_map.get("searchString");
  String sToString = (String) arg_map.get("replaceString");
  boolean bFromStringIsRE = false;
  boolean bFindOnly = "true".equalsIgnoreCase((String) arg_map.get("bFindOnly"));
  // In find-only mode the search text doubles as the replacement, so no separate replaceString
  // value is needed.
  if(bFindOnly)
   sToString = sFromString;

  AustinContext context = new AustinContext();
  context.getSecurityContext().setCompanyId(1);
  try 
  {
   context.getSecurityContext().setEffCmpUsingCode((String)arg_map.get("company_code"));
   replaceString(context, sScriptsDirPath, sFromString, sToString, bFromStringIsRE, bFindOnly);
  } 
  catch (Exception e) 
  {
   context.getDBContext().rollback();
   e.printStackTrace();
  } 
  finally 
  {
    // cleanUp runs and the process exits with status 0 whether or not an exception was printed.
    context.getDBContext().cleanUp();
    System.exit(0);
  }
 }
 //*********************************************************************************************************************************************************
 public static void printUsage(int exitValue) 
 {
   String usageStr = "Usage:\n" +
       "-company_code=company_code -scriptsDirPath=scriptsDirectory -searchString=string_to_be_replace -replaceString=replace_with_string -bFromStringIsRE=true/false -bFindOnly=true/false\n" +
       "--help";
   System.out.println(usageStr);
   System.exit(exitValue);
 }
}
