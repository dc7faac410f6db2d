/*
 * Limits an entry node's value to the allowed set for its type. That set is the listed values of a
 * string or number enumeration, or the keys of a lookup table; for string enumerations it can also
 * be the output of a rule script. isValid builds the enumeration or lookup set once per instance
 * and reuses it for later nodes, while rule values are computed again on each call. The static
 * getPossibleValues and getPossibleValuesAsString give other callers the same sets, falling back
 * to the rule when an enumeration lists nothing. A failure stores an INVALID_VALUE_FOR_TYPE error.
 */
package cyvalor.validators;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptUtils;
import austin.util.ArraySet;
import austin.util.StringUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import alsanor.interfaces.ILookupTable;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntryValidator;
import cyvalor.interfaces.INode;

  public class PossibleValueValidator
    implements IEntryValidator
  {
    
    public ValidationError getValidationError() 
    {
      return this.m_validErr;
    }
    
    public boolean isValid(EntryNode enode) 
    {
      this.m_validErr = null;
      
      try{
        // A node without a value passes before any set is built.
        if (!enode.hasValue() ) return true;
          
        INode node = enode.getNode();
        
        BasicTypeEnum type = node.getAttrType();
          
        // The first set built is cached and used for every later node. When the type is neither a
        // lookup table nor an enumeration, the cache stays null and is tried again on the next
        // call.
        if (this.m_cachedValues == null)
        {
          if (type == BasicTypeEnum.LOOKUP_TABLE_ENUM )
              this.m_cachedValues = getLookupValues(this.m_ctx, node);
            
          if (type == BasicTypeEnum.STRING_ENUMERATION_ENUM || type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
             this.m_cachedValues = getEnumerationValues(node);
        }
          //do the validation
        AttrValue attrValue = enode.getValue();
        
        // An empty allowed set places no limit, so an enumeration with no listed values accepts
        // anything here. contains compares the raw value object, so a number value must equal one
        // of the parsed Doubles.
        if (attrValue != null && ( this.m_cachedValues != null ) && 
          (this.m_cachedValues.size() != 0 ) && (!this.m_cachedValues.contains(attrValue.getValue())))
        {
          this.m_validErr = new ValidationError(this.m_ctx, 
                                              NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM, 
                                              enode);
          return false;
        }
        
        //if this is a string-enumeration type we may also have a string-enumeration-rule which 
        // serves as a dynamic way to set the values in the enumeration type.
        if (  attrValue != null  && BasicTypeEnum.STRING_ENUMERATION_ENUM == type &&
          node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) != null)
        {
          // The rule runs on every call in addition to the listed-values check, so a value must
          // satisfy both when both exist.
          Set rules = getStringEnumerationRuleValues(this.m_ctx, node, enode);
          if (!rules.contains(attrValue.getValue()) )
          {            
            this.m_validErr = new ValidationError(this.m_ctx, 
                                              NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM, 
                                              enode);
            return false;
          }
        }  
        
        return true;
      }
      catch (AustinException e)
      {
        // The stack trace goes to standard error, and the failure is reported as a disallowed
        // value.
        e.printStackTrace();
        this.m_validErr = new ValidationError(this.m_ctx, 
                                              NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM, 
                                              enode);
        return false;
       }
    }
    
    
    
    /**
    * Get the possible values of this
    * INode as a set of String objects
    * irrespective of type.
    * @return Set a Set of String
    */
    public static Set getPossibleValuesAsString(AustinContext ctx, INode node, EntryNode enode) 
      throws AustinException
    {
      // For number enumerations each Double becomes text through string concatenation, so 3 comes
      // out as "3.0". Other types return the set from getPossibleValues unchanged.
      Set first = new HashSet();
      Set second = getPossibleValues(ctx, node, enode);
      
      if  (node.getAttrType() == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) 
      {
        if (second.size() > 0)
        {
          Iterator it = second.iterator();
          while (it.hasNext())
          {
            first.add("" + it.next());
          }
        }
        else
          return first;
      }
      else
        return second;
      
      
      return first;
    }
    
    /**
    * Get the possible values of this
    * INode.
    * String-Enumeration:  get values  or use rule and get values
    * Number-Enumeration:  get values
    * Lookup-Table:        get values
    * All other types return empty set.
    * @return Set a Set (HashSet) of Object for Numeric or String
    */
    public static Set getPossibleValues(AustinContext ctx,INode node,EntryNode enode) 
      throws AustinException
    {
      BasicTypeEnum type = node.getAttrType();
      
      Set vals = new HashSet();
      
      if (type == BasicTypeEnum.STRING_ENUMERATION_ENUM ||  type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) 
      {
        // When no values are listed, the rule supplies them. For a number enumeration this yields
        // an empty set, because the rule helper only runs for string enumerations.
        vals = getEnumerationValues(node);
        
        if (vals.size() == 0)  //no values set use rule
          vals = getStringEnumerationRuleValues(ctx,node,enode);
      }
      if (BasicTypeEnum.LOOKUP_TABLE_ENUM == type)
      {
        vals = getLookupValues(ctx,node);
      }  
        
      return vals;
    }
    
    private static final Set getStringEnumerationRuleValues(AustinContext ctx,INode node,EntryNode enode) 
      throws AustinException
    {
      BasicTypeEnum type = node.getAttrType();
      // The rule text comes from the node's string-enumeration-rule facet. Without it, or for any
      // other type, an empty set is returned.
      String rule = node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
      Set vals = new HashSet(); //not realy important to conserve memory
                    
      if ((
          BasicTypeEnum.STRING_ENUMERATION_ENUM == type
                ) && rule != null  )
      {
        //execute the rule with the HashTable as the result
        Script sc = null;
        
        StringReader sr = new StringReader(rule);
        // The rule is compiled again from its text on every call.
        sc = Script.getScript(ctx, sr, false);
        
        HashMap hsh = new HashMap();
        
        // With a null entry node, the script sees only the result map.
        if ( enode != null )
        {
          // The entry is exposed under its own script-context name and under the current-entry
          // name, together with the entry node itself.
          hsh.put(enode.getEntry().getScriptContextType().db, enode.getEntry());
          hsh.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db,enode.getEntry());
          hsh.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db,enode);
        }
        
        HashMap results = new HashMap();
        hsh.put(ScriptContextEnum.RULE_RESULT_ENUM.db, results); // rule results
          
        sc.run(ctx, "STRING ENUMERATION RULE []", hsh);
        // After the run, the map the script filled is read back and converted into a list of
        // strings that forms the allowed set.
        ArrayList keys = ScriptUtils.buildStringArrayListFromHashMap((HashMap)hsh.get(ScriptContextEnum.RULE_RESULT_ENUM.db));
          
        vals = new ArraySet(keys);  //this one has a quick equals
      }
      
      return vals;
    }
    private static final Set getEnumerationValues(INode node) 
      throws AustinException
    {
      BasicTypeEnum type = node.getAttrType();
      Set vals = new HashSet();  // not realy important to conserve memory
      if (type == BasicTypeEnum.STRING_ENUMERATION_ENUM)
      {
        vals = new HashSet(node.getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db));
      }
      if (type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
      {
        // Listed values are parsed as doubles. Ones that fail to parse, such as "abc", are
        // skipped, and "1" and "1.0" collapse into the single value 1.0.
        Set tempVals = new HashSet(node.getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db));
        vals = new HashSet(tempVals.size());
        Iterator it = tempVals.iterator();
        while ( it.hasNext() )
        {
          try {
            double dVal = Double.parseDouble((String)it.next());
            vals.add(new Double(dVal));
          } catch(NumberFormatException nfe) {
            continue;
          }
        }
      }
      return vals;
    }
    private static final Set getLookupValues(AustinContext ctx,INode node) 
      throws AustinException
    {
      BasicTypeEnum type = node.getAttrType();
      Set vals = new HashSet(); // not realy important to conserve memory
      
      if (BasicTypeEnum.LOOKUP_TABLE_ENUM == type)
      {
        int lookUpTableId = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);
        //get the current version of the LookUpTable
        ILookupTable lkp = ctx.getLkpMgr().getById(lookUpTableId, 999999999);
        // An unknown table yields an empty set, which isValid treats as no limit.
        if (lkp != null)
        {
          String[] keys = lkp.getKeys();
          if (keys != null && keys.length > 0)
          {
            int i = 0;
            for (i = 0; i < keys.length; i++)
            {
              vals.add(keys[i]);
            }
          }
        }
      }
      return vals;
    }
    
    private ValidationError m_validErr;
    private Set m_cachedValues;
    private AustinContext m_ctx;
    
    public PossibleValueValidator (AustinContext ctx, INode node)
    {
      this.m_ctx = ctx;
      // The node argument is not kept; the cache is filled from the first node passed to isValid.
      this.m_cachedValues = null;  // none
    }
  }
