/*
 * Runs a compiled validation script against an entry node's value and treats a true result as
 * valid. The constructor compiles the source once. For each node, isValid builds a fresh variable
 * map exposing the entry, the node, the value and an error writer, runs the script, and reads back
 * a Boolean result. The script's error output is captured in a buffer. That buffer becomes the
 * error text on failure and is appended to the entry's script results on success. Nodes whose
 * value is missing or null pass without running the script.
 */
package cyvalor.validators;

import austin.context.AustinContext;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptUtils;
import austin.util.Const;

import java.io.StringReader;
import java.util.HashMap;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntryValidator;

   public class ScriptValidator
     implements IEntryValidator
   {
     
     
     public boolean isValid(EntryNode enode) 
     {
       
       this.m_validErr = null;
       
       // A compile failure fails only nodes that carry a non-null value, and the compile message
       // becomes the error text.
       if (this.m_sc == null && this.m_compileErr != null
           && enode.getValue() != null && !enode.getValue().isNull())
       {
         this.m_validErr = new ValidationError(this.m_ctx, 
                                              NodeValidationErrEnum.VALIDATION_RULE_ENUM, 
                                              enode, this.m_compileErr);
         return false;
       }
       
       try
       {
         HashMap hsh = new HashMap();
         StringBuffer buff = new StringBuffer();
         // Only error output is captured for the error text; normal and warning output go to the
         // shared standard-error writer.
         hsh.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(buff, "NONE" , "VALIDATION RULE"));
         hsh.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
         hsh.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
         
         //the type context
         hsh.put(enode.getEntry().getScriptContextType().db, enode.getEntry());
         hsh.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, enode.getEntry());
         hsh.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, enode);
         
         AttrValue attrValue = enode.getValue();
         
         // If there is no script, or the value is null, the node passes without running
         // anything.
         if (this.m_sc != null )
         {
           if (attrValue != null  && !attrValue.isNull() )
           {
             hsh.put(ScriptContextEnum.RULE_VALUE_ENUM.db,attrValue.getValue());
            
              //run the script
             this.m_sc.run(this.m_ctx, "VALIDATION RULE []", hsh);
           
            //get the result
             Boolean res = (Boolean)hsh.get(ScriptContextEnum.RULE_RESULT_ENUM.db);
             // A script that never sets a result counts as false, so the node fails.
             if (res == null ) res = Boolean.FALSE;
             
             if (!res.booleanValue())
             {
                this.m_validErr = new ValidationError(this.m_ctx, 
                                                     NodeValidationErrEnum.VALIDATION_RULE_ENUM, 
                                                     enode, buff.toString());              
                return false;
             }
           }
         }
         // Every passing path, including a skipped run, appends the captured error output to the
         // entry's script results under a header naming the node's path.
         StringBuffer buff2 = enode.getEntry().getScriptResults();
         buff2.append(
                      new StringBuffer()
                            .append("\n\n Script output for VALIDATION RULE defined by : ")
                            .append(enode.getNode().getPath())
                            .append(" \n")
                            .toString());
         buff2.append("----------------------------------------------------------\n");
         buff2.append(buff.toString());
         return true;
       }
       catch (AustinException e)
       {
       //get the error as string
       String msg = new StringBuffer()
         .append("\n Exception Evaualting Script ")
         .append(e)
         .append(" \n")
         .toString();
       
       // An exception while running the script becomes the error text of a validation-rule
       // failure.
       this.m_validErr = new ValidationError(this.m_ctx, 
                                            NodeValidationErrEnum.VALIDATION_RULE_ENUM, 
                                            enode,msg);
              
       return false;
      }
    }
    public ValidationError getValidationError() 
    {
      return this.m_validErr;
    }  
    Script m_sc; //the compiled script
    AustinContext m_ctx;
    ValidationError m_validErr;
    String m_compileErr; //the compile error, if any
    public ScriptValidator(AustinContext ctx, String fScriptSource)
    {
      this.m_ctx = ctx;
      
      try
      {
        StringReader fSource = new StringReader(fScriptSource);
        // Compiling here means each isValid call only runs the script.
        this.m_sc = Script.getScript(this.m_ctx, fSource , false);
      } 
      catch (AustinException e)
      {
        // A compile error leaves m_sc null and is kept, so every node with a value then fails with it.
        this.m_sc = null;
        this.m_compileErr = new StringBuffer()
          .append("\n Exception Compiling Script ")
          .append(e)
          .append(" \n")
          .toString();
      }
    }
  }
