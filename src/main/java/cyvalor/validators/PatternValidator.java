/*
 * Matches the string form of an entry node's value against the regular expression stored on its
 * schema node, using the Apache regexp RE class. On a mismatch it keeps a PATTERN error for
 * getValidationError. Nodes without a pattern, and empty or missing values, pass.
 */
package cyvalor.validators;

import austin.context.AustinContext;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.util.StringUtils;

import org.apache.regexp.RE;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntryValidator;
import cyvalor.interfaces.INode;

  public class PatternValidator
    implements IEntryValidator
  {
    
    public boolean isValid(EntryNode enode) 
    {
      this.m_validErr = null;
     
      //first get the pattern
      INode node = enode.getNode();
      
      try {
        if (!node.hasPattern() ) return true;
          
        //get the pattern string
        String pat = node.getPattern();
        
        //now get the attr value
        AttrValue attrValue = enode.getValue();
        
        // A null value becomes the empty string, which passes below without any matching.
        String sVal = StringUtils.checkString(attrValue!=null?attrValue.toString():null,"");
        
        // The expression is compiled on every call from the node's own pattern, not from the
        // string given to the constructor.
        RE pattern = new RE(pat);
        
        // RE.match searches anywhere in the text, so a pattern without anchors passes any value
        // that merely contains a match.
        if (("".equals(sVal)) || ( pattern.match(sVal) )) 
          return true;
        
        this.m_validErr = new ValidationError(this.m_ctx, 
                                              NodeValidationErrEnum.PATTERN_ENUM, 
                                              enode);
        return false;
      } catch (Exception e) {
        this.m_validErr = new ValidationError(this.m_ctx, 
                                              NodeValidationErrEnum.PATTERN_ENUM, 
                                              enode);
        return false;
      }
    }
      
    
    public ValidationError getValidationError() 
    {
      return this.m_validErr;
    }
    
          
    
    String m_sPattern;
    ValidationError m_validErr; 
    private AustinContext m_ctx;
    
    public PatternValidator (AustinContext ctx,String Pattern)
    {
      this.m_ctx = ctx;
      this.m_sPattern = Pattern;
    }
    
    
  }
