/*
 * Checks that an entry node's value fits the attribute type of its schema node. isValid returns
 * true or false and leaves the matching ValidationError in a field that getValidationError reads
 * afterwards. It first rejects values whose type conversion already failed. For children of a
 * period-typed node it then compares the sibling START_DATE and END_DATE values. Only after that
 * does it switch on the type's number to test the value's text, where missing or empty text
 * passes. Every isValid call clears the stored error and may replace it, so read
 * getValidationError after each call.
 */
package cyvalor.validators;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntryValidator;
import cyvalor.interfaces.INode;

  public class AttrTypeValidator 
    implements IEntryValidator
                                                   
  {
    /**
     * Returns the error left by the latest isValid call, or null when that call passed or none has
     * run yet.
     */
    public ValidationError getValidationError() 
    {
      return m_validErr;
    }
    private ValidationError m_validErr;
    
    public boolean isValid(EntryNode enode) 
    {
              
       // Clearing first keeps an error recorded for an earlier node from surviving a call that
       // passes.
       m_validErr = null;
      try
      {       
        // Any AustinException thrown while reading the node or the value is caught at the end and
        // reported as a type error.
        BasicTypeEnum attrType = enode.getNode().getAttrType();
        AttrValue attrValue = enode.getValue();
         //This covers the relationship case
        if (attrValue != null && attrValue.didTypeConversionFail())
        {
          // A failed conversion gets the relationship-specific error when the type number matches
          // the relationship type, and a plain type error otherwise; in both cases no later check
          // runs.
          if (attrType.num == BasicTypeEnum.RELATIONSHIP_ENUM.num)
            m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.RELATIONSHIP_ENUM, enode);
          else
            m_validErr = new ValidationError(this.m_ctx, NodeValidationErrEnum.TYPE_ENUM, enode);
          
          return false;
        }
        
        
        //if it is a period, make sure that the period end date is after the start date   
        INode node = enode.getNode();
            
        //if the node is a child 
        if ( node != null && node.getParent() != null  && node.getParent().getAttrType() != null )                       
        {
          // This check runs for each child of a period-typed node, so every child of one bad
          // period reports the failure. It comes before the empty-value test, so even an empty
          // child can fail here.
          if (node.getParent().getAttrType().num == BasicTypeEnum.PERIOD_ENUM.num)
          {    
            // Both dates are fetched as siblings through the entry's parent, not from this node's
            // own value.
            AttrValue startDateAttr = enode.getParent().getEntryNode("START_DATE").getValue();
            AttrValue endDateAttr = enode.getParent().getEntryNode("END_DATE").getValue();
            
            // When either date is missing, failed conversion, or has no date value, the comparison
            // is skipped and this step passes.
            if(startDateAttr != null && endDateAttr != null &&
              !startDateAttr.didTypeConversionFail() && !endDateAttr.didTypeConversionFail() &&
              endDateAttr.getValueDate() != null && startDateAttr.getValueDate() != null)
            {
              // Date.after is strict, so an end date equal to the start date fails just like one
              // before it.
              if(!(endDateAttr.getValueDate().after(startDateAttr.getValueDate())))
              {
                 m_validErr = new ValidationError(this.m_ctx, 
                                                  NodeValidationErrEnum.INVALID_PERIOD_ENUM, 
                                                  enode);
                
                 return false;
              }
            }
          }//End PeriodValidator
        }
       
        // All checks from here on work on the value's string form.
        String value = attrValue != null?attrValue.toString():null;
  
        // a missing or empty value is valid
        if ( value == null || StringUtils.isEmpty(value) )
          return true;
        
        // Cases are matched on the type's num code. The first group accepts any non-empty text,
        // and any code not listed falls to default and fails.
        switch ( attrType.num )
        {
          // always true
          case 0:
          case 1:
          case 2:
          case 3:
          case 5:
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
          case 17:
 
            return true;
    
          // must be TRUE or FALSE
          case 4:
            // The comparison ignores case, so "true" or "False" pass, but text with surrounding
            // spaces does not.
            if ((value.equalsIgnoreCase("TRUE") ) || (value.equalsIgnoreCase("FALSE") ))
              return true;
            else
            {
              m_validErr = new ValidationError(this.m_ctx, 
                                                NodeValidationErrEnum.TYPE_ENUM, 
                                                enode);
              return false;
            }
        
          // must end in .JPG or .GIF
          case 6: 
          case 18:
            try
            {
              // Takes the last four characters. Text shorter than four, such as "a.j", makes
              // substring throw, which is caught below as a type error.
              String str = value.substring(value.length()-4);
              // Case-insensitive, so "photo.JPG" passes while "photo.jpeg" or "photo.png" fail.
              if ( str.equalsIgnoreCase(".JPG") || str.equalsIgnoreCase(".GIF"))
                return true;
              else
              {
                m_validErr = new ValidationError(this.m_ctx, 
                                                NodeValidationErrEnum.TYPE_ENUM, 
                                                enode);
                return false;
              }
            }
            catch (IndexOutOfBoundsException e)
            {
              m_validErr = new ValidationError(this.m_ctx, 
                                                NodeValidationErrEnum.TYPE_ENUM, 
                                                enode);
              return false;
            }
        
          // must start with http://, https:// or ftp://
          case 7: 
          case 19: 
          case 20: {
            try
            {
               if (value.startsWith("http://") || value.startsWith("https://") || value.startsWith("ftp://"))
                return true;
              else
              {
                m_validErr = new ValidationError(this.m_ctx, 
                                                NodeValidationErrEnum.TYPE_ENUM, 
                                                enode);
                // break leaves the switch with the error already set and reaches the final return
                // false after the try block.
                break;
              }
            }
            catch (IndexOutOfBoundsException e)
            {
              m_validErr = new ValidationError(this.m_ctx, 
                                                NodeValidationErrEnum.TYPE_ENUM, 
                                                enode);
              return false;
            }
          }
       
          default:
            m_validErr = new ValidationError(this.m_ctx, 
                                             NodeValidationErrEnum.TYPE_ENUM, 
                                             enode);
            
            return false;
        }
       }
       catch (AustinException e)
       {
        // The stack trace goes to standard error, and the failure is reported as an ordinary type
        // error.
        e.printStackTrace();
        m_validErr = new ValidationError(this.m_ctx, 
                                         NodeValidationErrEnum.TYPE_ENUM, 
                                         enode);
        return false;
       }
  
      // Reached only through the break taken when the URL prefix test fails.
      return false;
    }
    
    public AttrTypeValidator(AustinContext ctx) 
    {
      // The context is handed to every ValidationError this validator builds.
      this.m_ctx = ctx;
    }
    private AustinContext m_ctx;    
  }
