/*
 * Checks that the string form of an entry node's value has a length within an inclusive minimum
 * and maximum, keeping a LENGTH error for getValidationError on failure. A bound passed as -1
 * stays open at the int range limit.
 */
package cyvalor.validators;

import austin.context.AustinContext;
import austin.enum_.gen.NodeValidationErrEnum;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntryValidator;

  public class MinMaxLengthValidator
    implements IEntryValidator
  {
    
    public boolean isValid(EntryNode enode) 
    {
      
      this.m_validErr = null;
      
      //get the attrValue
      AttrValue attrValue = enode.getValue();
      
      String value = attrValue!=null?attrValue.toString():null;
      
      // A missing value gets length -1, so it passes only while the minimum is open or negative.
      // With a minimum of 0, a null value fails but an empty string passes.
      int length = value != null ?value.length() : -1;
      
      
      if ((length < this.m_min) || (length > this.m_max))
      {
        this.m_validErr = new ValidationError(this.m_ctx, 
                                         NodeValidationErrEnum.LENGTH_ENUM, 
                                         enode);
         
        return false;
      }
      return true;
    }
    
    public ValidationError getValidationError() 
    {
      return this.m_validErr;
    }
  
    private void initDefaults()
    {
      this.m_min = Integer.MIN_VALUE;
      this.m_max = Integer.MAX_VALUE;
    }
    int m_min, m_max;
    ValidationError m_validErr;  
    AustinContext m_ctx;
    
   /** Creates new MinMaxLengthValidator */
    public MinMaxLengthValidator (AustinContext ctx, int min,int max)
    {
      this.initDefaults();
      this.m_ctx = ctx;
      // -1 means no bound; for example (ctx, -1, 10) accepts any length up to 10.
      if ( min != -1 ) this.m_min = min;
      if ( max != -1 ) this.m_max = max;
    }
  
 }
