/*
 * Checks one parsed input row, a map from terminal-spec attribute path to raw value, against the
 * attribute definitions of the spec chosen through a spec map, and returns the values converted to
 * typed objects. validate stores the writers, row number, spec map and stats in fields, resolves
 * both specs and the item id, then passes each attribute through validateAttribs, which chains the
 * min occurrence, length, type and pattern checks. A failing check calls logError, which sets the
 * shared m_errItem flag; that flag skips the remaining checks, ends the attribute loop, writes the
 * original line to the error-lines writer and makes validate return null. Warnings only report,
 * though they may replace the value with a default or a truncated form. All per-item state lives
 * in instance fields set by validate, so an instance handles one item at a time.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.logger.Logger;
import austin.util.Separator;
import austin.util.StringUtils;
import austin.util.TwoWayMap;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.regexp.RE;

import alsanor.interfaces.ISpecMap;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;
import cyvalor.validators.PossibleValueValidator;

/**
 * Validate item values against their terminal spec attribute definitions
 *
 */
public class ValidateMappedAttribs { 

	/**
	 * Used only to record the stack trace of unexpected exceptions caught in validate.
	 */
	private final static Logger logger = Logger.getLogger(ValidateMappedAttribs.class.getName());

	/**
	 * m_err receives error messages, m_wrn warnings, and m_errLines the original input line of
	 * each failed item.
	 */
	Writer m_err;
	Writer m_wrn;
	Writer m_errLines;
	String m_sOriginalLine;
	/**
	 * Row number as text; "0" stands for no row number, and the log headers then leave out the row
	 * part.
	 */
	String m_sFileRowNo;
	ISpecMap m_spcmap;
	SpecMapType m_spcmapType;	
	ISpec m_trmSpec;
	ISpec m_ctgSpec;
	/**
	 * Set by logError and logErrorLine and reset by validate before the checks; while true,
	 * validateAttribs skips its remaining steps.
	 */
	boolean m_errItem;
	/**
	 * Entries pair keys of the form "objectId|attributeId", as built in getItemIdPathInTrmSpc.
	 */
	TwoWayMap m_hmAttrMap;
	ScriptStats m_stats;
	
	/**
	 * Placeholder used in log headers when the item id path cannot be resolved or the row holds no
	 * value for it.
	 */
	private static final String sNULL_ITEM_ID = "????";	
	String m_sItemId;

	/** Returns a map of the validated, typed attribute values, or null if the item failed validation */
	public Object validate(HashMap hm, AustinContext context,
			Writer err, Writer wrn, Writer errLines, String sOriginalLine,
			Integer iFileRowNo, ISpecMap spcmap, ScriptStats stats) throws AustinException {
		// hmRet collects validated strings, hmDbUpdates the typed values that are returned.
		HashMap hmRet = new HashMap();
		HashMap hmDbUpdates = new HashMap();
		
		m_err = err;
		m_wrn = wrn;
		m_errLines = errLines;
		m_sOriginalLine = sOriginalLine;
				
		// A null row number becomes "0"; for example, Integer 17 gives "17".
		m_sFileRowNo = new StringBuffer().append((iFileRowNo == null ? 0 : iFileRowNo.intValue())).toString();
		m_spcmap = spcmap;
		// The type must be resolved first, because both spec getters switch on it; type 4 leaves
		// both specs null.
		m_spcmapType = SpecMapType.getEnumFromDbName(m_spcmap.getType());		
		m_trmSpec = getTerminalSpecFromSpecMap();
		m_ctgSpec = getCatalogSpecFromSpecMap();
		// The catalog spec and attribute map must be set before getItemIdPathInTrmSpc runs, since
		// it reads both; that call sits outside the try below, so its exceptions leave validate.
		m_hmAttrMap = m_spcmap.getAttributeMap();
		m_stats = stats;
		
		// Extract ItemID
		String sAttrPath = getItemIdPathInTrmSpc();
		if (sAttrPath == null) {
			m_sItemId = sNULL_ITEM_ID;
		} else {
			// The item id is used only in log headers and is cast to String.
			m_sItemId = (String)hm.get(sAttrPath);
			m_sItemId = m_sItemId == null ? sNULL_ITEM_ID : m_sItemId;
		}

		// Reset so that a failure from an earlier item handled by this instance does not carry
		// over.
		m_errItem = false;
		try {
			
			// Get the attribute paths of the terminal spec in order
			ArrayList ls = m_trmSpec.getOrderedAttributePathList();
	        
	       	// Validate Attributes and put the validated value into hmRet

			for (int i=0 ; i < ls.size() && !m_errItem ; i++) {
				// Attributes are taken in the terminal spec's order, and the loop ends once an
				// attribute fails, so later attributes are neither checked nor stored.
				sAttrPath = (String)ls.get(i);
					
				Object oValue = hm.get(sAttrPath);
				// An attribute missing from the row is checked as an empty string, so the min
				// occurrence and default value rules still apply to it.
				String sValue = oValue != null ? new StringBuffer().append(oValue).toString() : "";
																		
				hmRet.put(sAttrPath, StringUtils.checkString(validateAttribs(
						context, m_trmSpec, sAttrPath, sValue), ""));	
				
			}
	

			// Convert validated attributes to typed values according to their attribute type
			hmDbUpdates = new HashMap(hmRet.size());
			// The conversion also runs after a failure, but its result is then discarded by the
			// return below.
			Set sMapEntry = hmRet.entrySet();
			Iterator itMapEntry = sMapEntry.iterator();
			while(itMapEntry.hasNext())
			{
				Map.Entry e = (Map.Entry)itMapEntry.next();
				String sAttribPath = (String)e.getKey();
				String sValue = (String)e.getValue();
				
				INode nd = m_trmSpec.getINode(sAttribPath);				
				
				BasicTypeEnum type = nd.getAttrType();
				// Each value is typed by its node's attribute type; a conversion exception lands
				// in the catch below and fails the item.
				AttrValue av = new AttrValue(sValue, type);
				
				hmDbUpdates.put(sAttribPath, av.getValue());				
			} 
						
		} catch (Exception e) {
			// Any exception from the lookups, checks or conversion becomes an item error through
			// logError, which sets m_errItem.
			logger.error("exception", e);
			logError(" An error occured when reading the data for that item. This item has been ignored and will not be processed.");
		} finally {				
			// Handles both check failures and exceptions, so a failed item writes its original
			// line once to the error-lines writer.
			if (m_errItem) {
				logErrorLine();
			}
		}
		
		// Null tells the caller the item failed; otherwise the map holds a typed value for each
		// attribute path that was checked.
		return m_errItem ? (Object)null : (Object)hmDbUpdates;
	}

	/** Returns the terminal spec from a specmap object */
	protected ISpec getTerminalSpecFromSpecMap() throws AustinException {
		ISpec trmSpec;
		
		// Types 0 and 2 take the terminal spec from the source side and types 1 and 3 from the
		// destination side; getCatalogSpecFromSpecMap uses the opposite side for each type.
		switch (m_spcmapType.num) {
		case 0 :
		case 2 :
			trmSpec = m_spcmap.getSrcObject().getSpec();
			break;
		case 1 :
		case 3 :
			trmSpec = m_spcmap.getDstObject().getSpec();
			break;
		case 4 :
			trmSpec = null; // No actual terminal spec for this type
			break;
		default :
			throw new AustinException ("Invalid specmap type");
		}
		
		return trmSpec;
	}

	/** Returns the catalog spec from a specmap object */
	protected ISpec getCatalogSpecFromSpecMap() throws AustinException {
		ISpec ctgSpec;
		
		switch (m_spcmapType.num) {
		case 0 :
		case 2 :
			ctgSpec = m_spcmap.getDstObject().getSpec();
			break;
		case 1 :
		case 3 :
			ctgSpec = m_spcmap.getSrcObject().getSpec();
			break;
		case 4 :
			ctgSpec = null; // No actual catalog spec for this type
			break;
		default :
			throw new AustinException ("Invalid specmap type");
		}
		
		return ctgSpec;
	}

	/** Returns the ItemID as an "AttrPath" of the terminal spec */
	protected String getItemIdPathInTrmSpc()  throws AustinException {
		Integer iItemIdAttrId;
		// Returns before the catalog spec is read, since it is null for type 4.
		if (m_spcmapType.num == 4) {
			return null; // No catalog spec, so no item id mapping for this type
		}
		// The catalog spec's primary key attribute is the one holding the item id.
		int iPrimaryKeyAttr = m_ctgSpec.getPrimaryKeyAttribute();		
		Object[] oKeys = null;
		String sKey = null;

		// Retrieve terminal spec ID for the attribute containing the Item's ID
		switch (m_spcmapType.num) {
		case 0 :
		case 2 :
			// For example, destination id 12 and primary key attribute 5 give the key "12|5"; the
			// map returns the paired terminal key, such as "7|33", and the part after the
			// separator, 33, is the terminal attribute id.
			sKey = new StringBuffer().append(m_spcmap.getDstObject().getId()).append('|').append(iPrimaryKeyAttr).toString();
			sKey = (String)m_hmAttrMap.get(sKey);	
			if (sKey != null) {
				// Both parts must parse as integers; a non-numeric part throws
				// NumberFormatException out of this method.
				Separator sep = new Separator(sKey, "|");
				// the part before the separator must be numeric as well
				new Integer(sep.sBefore);
				iItemIdAttrId = new Integer(sep.sAfter);
			} else {
				iItemIdAttrId = null;
			}
			break;
		case 1 :
		case 3 :
			// Here the catalog is the source, so the lookup runs in reverse: keys whose value is
			// "srcId|pk" are searched, and only the first match is used.
			oKeys = m_hmAttrMap.reverseGet(new StringBuffer().append(m_spcmap.getSrcObject().getId()).append('|').append(iPrimaryKeyAttr).toString());
			if (oKeys != null && oKeys.length > 0) {
				sKey = (String)oKeys[0];
				Separator sep = new Separator(sKey, "|");
				// the part before the separator must be numeric as well
				new Integer(sep.sBefore);
				iItemIdAttrId = new Integer(sep.sAfter);
			} else {
				iItemIdAttrId = null;
			}
			break;
		case 4 :
			iItemIdAttrId = null;
			break;
		default :
			throw new AustinException ("Invalid specmap type");
		}
				
		// Retrieve terminal spec AttrPath
		if (iItemIdAttrId == null) {
			return null;
		}
		// The terminal attribute id is resolved to a node whose path keys the row map; an unknown
		// id yields null and so the placeholder item id.
		INode nd = m_trmSpec.getINode(iItemIdAttrId.intValue());
		return nd != null ? nd.getPath() : null; 
	}

	/** Writes an error for the current item and marks it as failed */
	protected void logError(String sError) throws AustinException {
		String sHeader;
		// For example, item "A100" on row 17 gives the header "A100 (Row Number: 17)"; with row
		// "0" the header is just "A100".
		if (!m_sFileRowNo.equals("0")) {
			sHeader = new StringBuffer().append(StringUtils.checkString(m_sItemId)).append(" (Row Number: ").append(m_sFileRowNo).append(')').toString();
		} else {
			sHeader = StringUtils.checkString(m_sItemId);
		}
		ScriptLog.writeError(m_stats, m_err, sHeader, sError);
		// Setting the flag stops the remaining checks and makes validate return null.
		m_errItem = true;
	}

	/** Writes the original input line of the failed item and marks it as failed */
	protected void logErrorLine() throws AustinException {
		String sHeader;
		if (!m_sFileRowNo.equals("0")) {
			sHeader = new StringBuffer(" (Row Number: ").append(m_sFileRowNo).append(')').toString();
		} else {
			// Without a row number the item id is added so the line can still be matched to its
			// item, for example " (Row Number: 0), ItemId=A100" followed by a space and the
			// original line.
			sHeader = new StringBuffer(" (Row Number: 0), ItemId=").append(StringUtils.checkString(m_sItemId)).toString();
		}
		sHeader = new StringBuffer().append(sHeader).append(' ').append(m_sOriginalLine).toString();

		ScriptLog.writeErrorLine(m_stats, m_errLines, sHeader);
		m_errItem = true;	
	}

	/** Writes a warning for the current item */
	protected void logWarning(String sWarning) throws AustinException {
		String sHeader;
		if (!m_sFileRowNo.equals("0")) {
			sHeader = new StringBuffer().append(StringUtils.checkString(m_sItemId)).append(" (Row Number: ").append(m_sFileRowNo).append(')').toString();
		} else {
			sHeader = StringUtils.checkString(m_sItemId);
		}
		// Warnings leave m_errItem untouched, so the item is still processed.
		ScriptLog.writeWarning(m_stats, m_wrn, sHeader, sWarning);
	}

	/** Validates MinOccurrence and default value */
	protected String validateMinOccurence(ISpec spc, String sAttrPath, String sValue) throws AustinException {
		String sRet = sValue;
		INode dnd = spc.getINode(sAttrPath);
		int iMinOccurrance = 0;
		// A min occurrence of -1 means unset and is treated as 0, which makes the attribute
		// optional.
		iMinOccurrance = dnd.getMinOccurrence() == -1 ? 0 : dnd.getMinOccurrence();
		
		// Check default value
		String sDefaultValue = dnd.getDefaultValue();
					
		// testing for min occurrence
		if (BasicTypeEnum.SEQUENCE_ENUM != dnd.getAttrType() &&
			( null == sRet || sRet.equals("") ) &&
			( 0 < iMinOccurrance)) {
			
			// found min occurrence, however there is no value in the table, so we will use the default value, if there is one.
			if ( null != sDefaultValue && !sDefaultValue.equals("")) {
				logWarning(new StringBuffer().append(sAttrPath)
						.append(" has a MinOccurrence of ")
						.append(iMinOccurrance)
						.append(". However, an empty value was received for the attribute.  The attribute value has been set to the default value of '")
						.append(sDefaultValue).append("'.").toString());
				// For example, min occurrence 1, an empty value and default "N/A" return "N/A"
				// with a warning.
				sRet = sDefaultValue;
			} else {
				logError(new StringBuffer().append(sAttrPath)
						.append(" has a MinOccurrence of ")
						.append(iMinOccurrance)
						.append(". However, an empty value was received for the attribute, and the default value was empty as well.  This item has been ignored and will not be processed.").toString());
				// The null return comes with m_errItem set, so validateAttribs skips the later
				// checks.
				sRet = null;
			}			
		}

		return sRet;
	}   

	/** Validates minimum length and truncates values exceeding the maximum length */
	protected String validateLength(ISpec spc, String sAttrPath, String sValue) throws AustinException {
		String sRet = sValue;

		INode dnd = spc.getINode(sAttrPath);
		// A limit of -1 means none and maps to the extreme int value, so that comparison never
		// fires.
		int iMinLength = dnd.getMinLength() == -1 ? Integer.MIN_VALUE : dnd.getMinLength();
		int iMaxLength = dnd.getMaxLength() == -1 ? Integer.MAX_VALUE : dnd.getMaxLength();
		// sValue is not null here, because a null from validateMinOccurence always comes with
		// m_errItem set, which skips this call.
		int iLength = sValue.length();

		// Length limits only apply to attributes stored with db type 3
		if (AttrValue.getDbTypeFor(spc.getINode(sAttrPath).getAttrType()).num == 3) {
			if (iLength < iMinLength) {
				logError(new StringBuffer().append(sAttrPath)
						.append(" has a length of ")
						.append(iLength)
						.append(". However a minimum length of ")
						.append(iMinLength)
						.append(" was set in the spec as the minimum length of this attribute.  This item has been ignored and will not be processed.").toString());
				sRet = null;
			} else if (iLength > iMaxLength) {
				logWarning(new StringBuffer().append(sAttrPath)
						.append(" has a max length of ")
						.append(iMaxLength)
						.append(" as set in the spec. However, the length of the value received for this attribute was ")
						.append(iLength)
						.append(".  The attribute value has been truncated to the attribute length from the spec.").toString());
				// For example, max length 5 and value "ABCDEFG" (length 7) return "ABCDE" with a
				// warning.
				sRet = sRet.substring(0, iMaxLength);
			}
		}

		return sRet;
	}

	/** Validate RegExp pattern */
	protected void validatePattern(ISpec spc, String sAttrPath, String sValue) throws AustinException {
		// An attribute without a pattern facet is not checked.
		String sPattern = spc.getINode(sAttrPath).getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
		if (sPattern != null) {
			try {
				RE regexp = new RE(sPattern);
				if (!regexp.match(sValue)) {
					logError(new StringBuffer().append(sAttrPath).append(" has a pattern of [")
						.append(sPattern).append("]. However, the value received did not match the pattern that was set in the spec for this attribute.  This item has been ignored and will not be processed.").toString());
				}
			} catch (Exception e) {
				// An invalid pattern fails the item instead of being skipped.
				logError(new StringBuffer().append(sAttrPath).append(" has a pattern of [")
						.append(sPattern).append("]. However, the pattern string was not a legal regular expression.  This item has been ignored and will not be processed.").toString());
			}
		}
	}

	/** Validate attribute type */
	protected void validateType(AustinContext context, ISpec spc, String sAttrPath, String sValue) throws AustinException {
		BasicTypeEnum type = spc.getINode(sAttrPath).getAttrType();
		
		// An unknown type number throws, and the catch in validate turns that into an item error.
		switch (type.num) {
		case 2 :
			// Remove a leading $ character in a Number string, e.g.: $23.5
			String workString = sValue;
		    // validateAttribs calls this only with a non-empty value, so the first character
		    // always exists; "$23.5" is checked as "23.5".
		    if (workString.substring(0, 1).equals("$")) {
		        workString = workString.substring(1);
		    }
		    
			// Can it be parsed as a double?
			try {
				Double.parseDouble(workString);
			} catch(NumberFormatException e) {
				logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append('.').toString());						
			}
			break;
		case 10 :
			try {
				// Integer is tried first, then double, so both "42" and "4.2" pass.
				Integer.parseInt(sValue);
			} catch (NumberFormatException e) {
				try {
					Double.parseDouble(sValue);
				} catch (NumberFormatException e1) {
					logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append('.').toString());					
				}
			}
			break;
		case 8 :
			try {
				// Only whole numbers pass; "4.2" fails.
				Long.parseLong(sValue);
			} catch (NumberFormatException e) {
				logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append('.').toString());							
			}
			break;
		case 7 :
		case 19 :
		case 20 :		
			try {
				// Only the scheme prefix is checked; the rest of the value is not.
				if (!(sValue.startsWith("http://") ||
					sValue.startsWith("https://") ||
					sValue.startsWith("ftp://")
					)) {
					logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append('.').toString());
				}
			} catch (IndexOutOfBoundsException e) {
				logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append('.').toString());
			}
			break;
		case 6 :
		case 18 :
			try {
				// Values shorter than four characters make substring throw, and that path fails
				// the item too; "a.GIF" passes, "x.png" fails.
				String tail = sValue.substring(sValue.length() - 4);
				if (!(tail.equalsIgnoreCase(".JPG") || tail.equalsIgnoreCase(".GIF"))) {
					logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append(" (*.JPG, *.GIF - case insensitive).").toString());
				}
			} catch (IndexOutOfBoundsException e) {
				logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append(" (*.JPG, *.GIF - case insensitive).").toString());
			}
			break;
		case 4 :
			// Only "true" or "false" in any case pass; "1" or "yes" fail.
			if (!(sValue.equalsIgnoreCase("TRUE") || sValue.equalsIgnoreCase("FALSE"))) {
				logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append('.').toString());										
			}
			break;
		case 3 :
			try {
				// If parseDate throws, a plain date and then a date-time check are tried, and the
				// item fails only if all three reject the value.
				context.getDateContext().parseDate(sValue);
			} catch (Exception e) {
				Date dateCheck = context.getDateContext().checkDate(sValue, null);
				if (dateCheck == null) {
					dateCheck = context.getDateContext().checkDateTime(sValue, null);
				}
				if (dateCheck == null) {
					logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append('.').toString());							
				}
			}
			break;
		case 9 :
		case 17 :
			Collection pv = PossibleValueValidator.getPossibleValues(context, spc.getINode(sAttrPath), null);

			// Membership is an exact string match against the possible values.
			if (!pv.contains(sValue)) {
				logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append('.').toString());							
			}
			break;			 			 
		case 11 :
		    double lBD_value = StringUtils.checkDouble(sValue, Double.MIN_VALUE);
		    boolean blnFoundMatch = false;
	    
	        // When checkDouble returns its Double.MIN_VALUE default, no search is made and the
	        // item fails.
	        if (Double.MIN_VALUE != lBD_value) {
	  	    
	          Collection possibleValues = new HashSet();
	          
	          try {
	  			  // If the lookup throws, possibleValues stays the empty set, so nothing matches
	  			  // and the item fails.
	  			  possibleValues = PossibleValueValidator.getPossibleValuesAsString(context, spc.getINode(sAttrPath), null);
	          } catch (Throwable t) {
	        	  new AustinException("getPossibleValuesAsString failed", t);
	          }
	          
	          Iterator it = possibleValues.iterator();
	          double lPossibleValue = 0;
	  	    
			  while ((it.hasNext()) && !blnFoundMatch) {
		  			
	  			  // Values are compared as numbers, so a value "5" matches a possible value "5.0".
	  			  lPossibleValue = StringUtils.checkDouble((String)it.next(), Double.MIN_VALUE);
	  			  if (lPossibleValue == lBD_value) {
	  				  blnFoundMatch = true;		
	  			  }
			  }
	        }
	    
	        if (blnFoundMatch == false) {
	    	    logError(new StringBuffer().append(sAttrPath).append(" was not of type ").append(type.toString(context)).append('.').toString());
	        }	    
	        break;
		case 0 :
		case 1 :
		case 5 :
		case 12 :
		case 13 :
		case 15 :
		case 16 :
			// always prevents failing record, simply passes through
			break;
		default :
			throw new AustinException ("Invalid attribute type");
		}
	}
		
	/** Check attribute value for errors and return the validated value */
	protected String validateAttribs(AustinContext context, ISpec spc, String sAttrPath, String sValue) throws AustinException {
		String sRet = sValue;
		
		// Min occurrence runs first, so an empty value can be replaced by its default before
		// length, type and pattern see it; each step runs only if no earlier step failed.
		if (!m_errItem) sRet = validateMinOccurence(spc, sAttrPath, sRet);
		if (!m_errItem) sRet = validateLength(spc, sAttrPath, sRet);
		// Empty values skip the type and pattern checks, so an empty optional attribute passes.
		if (!m_errItem && sRet.length() > 0) validateType(context, spc, sAttrPath, sRet);
		if (!m_errItem && sRet.length() > 0) validatePattern(spc, sAttrPath, sRet);

		// The result may be the default value or a truncated value, and it is null after a min
		// occurrence or length failure.
		return sRet;	
	}	
}
