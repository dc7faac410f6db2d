/*
 * Copies attribute values onto an item through a spec map and reports the ones that fail. The
 * source is either a map from attribute path to value, set path by path through the spec map, or
 * another item, whose values are copied by attribute id to the ordinals listed in the spec map's
 * attribute map. Failures are gathered and each is written as a warning keyed by the item's
 * primary key. If a spec map script variable is present, it then runs with a fresh map it can fill
 * with path-to-value pairs, and those are applied to the item afterwards.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.logger.Logger;
import austin.util.Separator;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import alsanor.interfaces.IItem;
import alsanor.interfaces.ISpecMap;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.INode;

public class SetCtgItemMappedAttribsOperation extends COperation
{
	private static final String		cvsHeader	= "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/interpreter/operation/SetCtgItemMappedAttribsOperation.java#9 $";
	private static final String cvsTagName  = "$Name:  $";
	
	// static Logger
  static Class loggerClass;
  private static Logger logger;

  /**
   * The logger is named after the component type of the loaded array class, because loadClass is
   * called with isArrayClass false.
   */
  static
  {
    Class type = loggerClass;
    if (type == null)
    {
      type = loadClass("[Laustin.interpreter.operation.SetCtgItemMappedAttribsOperation;", false);
      loggerClass = type;
    }
    logger = Logger.getLogger(type.getName());
  }
	
	IOperation m_iopItemObj;
	IOperation m_iopItemAttribs;
	IOperation m_iopSpecmap;
	
	protected void _init(ArrayList alParams) throws AustinException
	{
		m_iopItemObj = (IOperation)(alParams.get(0));
		m_iopItemAttribs = (IOperation)(alParams.get(1));
		// The third parameter is optional; without it the spec map is read from the script
		// variables instead.
		if (alParams.size()>2)
			m_iopSpecmap = (IOperation) (alParams.get(2));
	}
	
	protected Object _invoke(HashMap hmVariables) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmVariables, ScriptContextEnum.CTX_ENUM.db);
		String perflogOpName = "Script::run::SetCtgItemMappedAttribsOperation";
		ctx.getPerfLog().beginIteration(perflogOpName);
		
		ISpecMap specmap;
		
		if (m_iopSpecmap!=null)
			specmap=(ISpecMap)(m_iopSpecmap.invoke(hmVariables));
		else
		{
			specmap = (ISpecMap) getVariable(hmVariables, ScriptContextEnum.SPECMAP_ENUM.db);
		}
		
		IItem item = (IItem)(m_iopItemObj.invoke(hmVariables));
		
		Object objAttrs=(m_iopItemAttribs.invoke(hmVariables));
		HashMap dhmItemAttributes = null;
		IItem ctgItemAttributes = null;
		// A source that is neither an item nor a map leaves both holders null, so neither copy
		// loop runs and only the script step can set values.
		if (objAttrs instanceof IItem)
		{
		  ctgItemAttributes = (IItem) objAttrs;
		}
		else if (objAttrs instanceof HashMap)
		{
		  dhmItemAttributes=(HashMap)objAttrs;
		}
		
		Script scr = (Script)getVariable(hmVariables, ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db);
		Writer wrn = (Writer) getVariable(hmVariables, ScriptContextEnum.WRN_ENUM.db);
		ScriptStats scrstats = (ScriptStats) hmVariables.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
		
		// Failures are keyed by attribute path, or by node path in the item branch, and hold the
		// attempted value; a later failure at the same key replaces the earlier one.
		HashMap dhmFailedAttributes = new HashMap();
		
		//Set by dhmItemAttributes
		if (dhmItemAttributes!=null)
		{
			Iterator iterator;
			for (iterator=dhmItemAttributes.keySet().iterator();iterator.hasNext();)
			{
				String sAttrPath=(String)iterator.next();
				
				Object objAttrValue=dhmItemAttributes.get(sAttrPath);
				// A null value is sent as an empty string rather than skipped.
				String sAttrValue="";
				
				if (objAttrValue!=null)
					sAttrValue=objAttrValue.toString();
				
				// Each path is tried on its own, so one bad attribute does not stop the rest.
				try
				{
					item.setAttributeForMappedSpecAttributePath(specmap, sAttrPath, sAttrValue);
				}
				catch (Exception e)
				{
				  logger.debug("caught exception", e);
					dhmFailedAttributes.put(sAttrPath, sAttrValue);
				}
			}
		}
		
		// Set by ctgItemAttributes
		if (ctgItemAttributes!=null)
		{
			Iterator iterator;
			// Keys and values of the attribute map are split on "|". The text after the bar is
			// parsed with checkInt, with -1 as the default: in the key it is the item's attribute
			// ordinal, in the value the source attribute id. For example, a key ending "|4" with a
			// value ending "|17" copies the source's attribute 17 to ordinal 4.
			for (iterator=specmap.getAttributeMap().keySet().iterator();iterator.hasNext();)
			{
				new Hashtable();
				String sSpecAttrWithOrdinal=(String)iterator.next();
				
				String sAttrList = (String)specmap.getAttributeMap().get(sSpecAttrWithOrdinal);

				Separator specAttrWithOrdinal = new Separator(sSpecAttrWithOrdinal, "|");
				Separator attrList = new Separator(sAttrList, "|");
				
				// Entries whose mapped value is null are skipped.
				if (sAttrList != null)
				{
					StringUtils.checkInt(attrList.sBefore, -1);
				
					int nSpecAttrOrd = StringUtils.checkInt(specAttrWithOrdinal.sBefore, -1);

					// Ordinal can only appear after the '|' separator
					int nAId = StringUtils.checkInt(attrList.sAfter, -1);
					nSpecAttrOrd = StringUtils.checkInt(specAttrWithOrdinal.sAfter, -1);//To find the attribute Id in the spec map.
				
					AttrValue attributevalue = ctgItemAttributes.getAttributeValue(nAId);
					
					try
					{
					   item.setAttributeValue(nSpecAttrOrd, attributevalue);
					}
					catch (Exception e)
					{
					  logger.debug("caught exception", e);
						//Lookup node attribute to get path
						INode n = item.getNode(nSpecAttrOrd);
						String key = n == null ? "Undefined" : n.getPath();
						// Here the stored value is the AttrValue object itself; String.valueOf
						// turns it into text when the warnings are written.
						dhmFailedAttributes.put(key, attributevalue);
					}
				}
			}
		}
		
		String sKey = null;
		String sVal = null;
		for (Iterator i = dhmFailedAttributes.keySet().iterator(); i.hasNext();)
		{
			sKey = (String)i.next();
			sVal = String.valueOf(dhmFailedAttributes.get(sKey));
			String sIdCode = "";
			// A null primary key becomes an empty id code in the warning.
			sIdCode = StringUtils.checkString(item.getPrimaryKey(false), "");
			String sReason = "Failed to set [" + sKey + "] = [" + sVal+ "]";
			ScriptLog.writeWarning(scrstats, wrn, sIdCode, sReason);
		}
		
		// The script hands values back through the SPECMAP_SCRIPT_DEST_ATTRIB_ENUM variable. That
		// variable is bound to a new empty map before the run, and every entry the script puts
		// there is applied by path afterwards.
		if (scr != null)
		{
			HashMap dhmItemAttrs = new HashMap();
			hmVariables.put(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db, dhmItemAttrs);
			AustinContext actx = (AustinContext)(hmVariables.get(ScriptContextEnum.CTX_ENUM.db));
			scr.run(actx, hmVariables);
			String failAttr = null;
			String failValue = null;
			for (Iterator i = dhmItemAttrs.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry key_value = (Map.Entry)i.next();
				failAttr = (String)key_value.getKey();
				Object oFailAtrValue = key_value.getValue();
				// Null values stay null here, unlike the first loop, which sends an empty string.
				failValue = (oFailAtrValue != null ? oFailAtrValue.toString() : null);
				try
				{
					item.setAttributeValueUsingPath(failAttr, failValue);
				}
				catch (Exception e)
				{
				  // Failures in this step are warned at once instead of joining the failure map,
				  // so they are not merged by key.
				  logger.debug("caught exception", e);
					String sIdCode = "";
					sIdCode = StringUtils.checkString(item.getPrimaryKey(false), "");
					String sReason = "Failed to set [" + failAttr + "] = [" + failValue + "]";
					ScriptLog.writeWarning(scrstats, wrn, sIdCode, sReason);
				}
			}
		}
		
		ctx.getPerfLog().endIteration(perflogOpName);
		
		return null;
	}

  //added to implement static Logger declaration
  static Class loadClass(String className, boolean isArrayClass)
  {
    try
    {
      Class type = Class.forName(className);
      if (!isArrayClass)
        type = type.getComponentType();
      return type;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

	private final void resetFields()
	{
		m_iopItemObj = null;
		m_iopItemAttribs = null;
		m_iopSpecmap = null;
	}
	
	public SetCtgItemMappedAttribsOperation()
	{
		super();
		resetFields();
	}
}
