/*
 * Command-line tool that reads a company's COMPANY_LOCALES attribute and writes it to a file as
 * script statements that build a locales array and pass it to addToCompanyLocales. main parses
 * options and selects the company by code. It then creates the output file's parent directories,
 * opens the shared static writer and calls exportLocalesScript, which needs that writer already
 * open. Unknown options, an unknown company code, a missing output path or any exception during
 * the export exit with status 1.
 */
package austin.security;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.AustinWriter;
import austin.util.Companies;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ExportLocales
{
   /**
    * Both fields are set by main and read by exportLocalesScript, so the writer must be assigned
    * before that method runs.
    */
   private static String m_scriptFullPath;
   private static AustinWriter m_scriptFileWriter;
   
   /**
    * Only prints usage; each caller chooses the exit status itself.
    */
   public static void printUsage() 
   {
  
      System.out.println("Usage: $JAVA_RT austin.security.ExportLocales "+
                         "\n--company_code=xxx"+
                         "\n--output_file_path=yyy"+
                         "\n--help");
   }   
   
   public static void exportLocalesScript(AustinContext ctx)
            throws  AustinException
   {
      
     String locales =  Companies.getCompanyAttribute(ctx, "COMPANY_LOCALES");
     // When the attribute is null or empty, nothing is written to the file.
     if(locales != null && !"".equals(locales)) {

       StringTokenizer st = new StringTokenizer(locales, ","); 
       m_scriptFileWriter.write(new StringBuffer().append("\n")
                                      .append("locales = [];").toString());


       int j;
       String localeString;
        // index advances only for non-empty locale entries; new Locale takes the country, then
        // the language
        for(j=0; st.hasMoreTokens(); ) {
          localeString = st.nextToken();    
          if(!"".equals(localeString)) {
            // For COMPANY_LOCALES en_US,fr_FR this writes locales[0] = new Locale("US", "en"); and
            // then locales[1] = new Locale("FR", "fr");. An entry shorter than five characters
            // makes substring throw, and main then reports the export as failed.
            m_scriptFileWriter.write(new StringBuffer().append("\n")
                                           .append("locales[").append(j).append("]")  
                                      .append(" ").append("=").append(" ").append("new").append(" ")
                                      .append("Locale(").append("\"")
                                      .append(localeString.substring(3,5)).append("\"")
                                      .append(",").append(" ").append("\"")
                                      .append(localeString.substring(0,2)).append("\"")
                                      .append(")").append(";").toString());
            j++;
          }
        }
       // The closing addToCompanyLocales call is written once, after all entries.
       m_scriptFileWriter.write(new StringBuffer().append("\n").append("addToCompanyLocales(locales);").toString());

     }
   }


   public static void main(String[] args) throws  AustinException
   {

      HashMap inputParams = TestUtils.parseInputParameters(args);
      // company to export company locales
      String company_code = null;


      // Running with no arguments at all shows usage and exits with status 0.
      if(args.length == 0) 
      {
        printUsage(); 
        System.exit(0);
      }
    
     // process input parameters & initialize security service;
      Iterator paramKeys = inputParams.keySet().iterator();
      while(paramKeys.hasNext()) 
      {
      
         String key = (String) paramKeys.next();
         String value = (String) inputParams.get(key);
      
         if(key.equals("company_code")) 
         {
            // The second argument is the value used when the option has no value.
            company_code = StringUtils.checkString(value, "");
         }
         else if(key.equals("output_file_path")) 
         {        
            m_scriptFullPath = StringUtils.checkString(value, "");                 
         }
         else if(key.equals("help")) 
         {
            printUsage();
            // Requesting help exits with status 0, while unknown options exit with 1.
            System.exit(0);
         }
         else 
         {
            System.err.println("FAILED unknown option specified");
            printUsage();
            System.exit(1);
         }            
      }

     
     AustinContext ctx = AustinContext.getInitializedContext("trigo",
                                                             "trigo_root");
      
     boolean isUser = ctx.getSecurityContext().setEffCmpUsingCode(company_code);
      if(!isUser)
      {
         System.err.println(new StringBuffer().append("FAILED Unknown company code <").append(company_code).append('>').toString());
         printUsage();
         System.exit(1);
      }

      // The output path is checked only after the company is selected, so a bad company code is
      // reported first.
      if(StringUtils.isEmpty(m_scriptFullPath))
      {
         System.err.println("FAILED output file path not specified");
         printUsage();
         System.exit(1);
      }

    try 
    {
        
      // create target dir  if it does not exist

      final String dirToCreatePath = StringUtils.getParentPath(m_scriptFullPath);
      // Parent directories are created only when the path yields a non-empty parent.
      if(!StringUtils.isEmpty(dirToCreatePath)) 
       {
         final File dirToCreate = new File(dirToCreatePath);
         dirToCreate.mkdirs();
      }
           
      // instantiate writer
      m_scriptFileWriter = new AustinWriter(m_scriptFullPath);
      exportLocalesScript(ctx);     
      // Flush and close run only on success; an exception skips them and goes to the catch.
      m_scriptFileWriter.flush();
      m_scriptFileWriter.close();
        
      System.out.println("Export of company locales completed");
      // Success exits with status 0 and the failure paths exit with 1.
      System.exit(0);
    }
    catch (Exception e)
    {
       System.out.println(new StringBuffer().append("FAILED to export company locales.").toString());
       e.printStackTrace();
       System.exit(1);
    }

   }
}
