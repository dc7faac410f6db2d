package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum for the executables.
 * 
 */
public final class ExecutableEnum extends NonLocalizedEnum{

	//****************************************************************************************
	// CLASS
	//****************************************************************************************
	
	// Helper method to display the enum as dropdown

	/**
	 * Creates a combobox with enum values.
	 * @param context austin context
	 * @param name name of combobox
	 * @return combobox displaying enum values
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name){
	    // Delegates with no selection, so the dropdown keeps the control's default value.
	    return newDropDown(context, name, null);
	}
	
	/**
	 * Creates a combobox with all enum values.
	 * @param context austin context
	 * @param name name of combobox
	 * @param selection the value which will be selected
	 * @return combobox displaying enum values
	 */
	public static final SelectInputCtrl newDropDown(AustinContext context, String name, String selection){
	    // The dropdown shows nonLocalizedStrValues and uses dbNames alongside them, so the two
	    // arrays must stay the same length and in the same order for each shown entry to pair with
	    // its own db name.
	    SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
	    // Without a selection the control keeps whatever default SelectInputCtrl sets; the
	    // selection must be one of the values the control was built with to take effect.
	    if(null != selection) ctrl.setValue(selection);
	    return ctrl;
	}
	
	/**
	 * Array of available enum constants.
	 * @return array of enum constants.
	 */
	public static final ExecutableEnum[] getEnums(){
		// Hands out the internal array itself; writing into it changes what every caller sees and
		// what the *_ENUM constants no longer match.
		return enums;
	}

	
// -Start-Enum
		
	/** All names for enumerated values as constants in the database. */
	public static final String[] dbNames = new String[]{
			"AGGREGATEUPDATEITEMS",
			"CTGTODB",
			"DBTOMKT",
			"DOCSTORECOPY",
			"FETCHDBFILE",
			"FETCHDOCSTORE",
			"FETCHFTPFILE",
			"IMGTOFS",
			"ORDERIMPORTEXE",
			"POEXPORTEXE",
			"ROLLBACK",
			"CATALOG_DELETE",
			"CTR_ROLLBACK",
			"CTR_DELETE",
            "CCMUPDATEITEMS",
            "REPORTEXE",
            "CATALOGTOCATALOGEXPORT",
            "IMPORTCOMPANYENV"
	};


	/**
	 * All values of this enum in dbNames as string.
	 * @return values of this enum in dbNames as string
	 */
	public static final String[] getDbNames(){
		// Returns the shared array, not a copy; changing an element breaks the pairing with the
		// lookup maps built at class load.
		return dbNames;
	}

	/** All values of the enumerated values as constants in the database. */
	public static final String[] nonLocalizedStrValues = new String[]{
			"alsanor.common.AggregateUpdateItems",
			"welvelix.common.CtgToDb",
			"welvelix.common.DbToMkt",
			"selnovel.common.DocStoreCopy",
			"welvelix.common.FetchDbFile",
			"selnovel.common.FetchDocStore",
			"welvelix.common.FetchFtpFile",
			"welvelix.common.ImgToFs",
			"daldelia.common.OrderImportExe",
			"daldelia.common.POExportExe",
			"alsanor.common.Rollback",
			"alsanor.common.CatalogDelete",
			"alsanor.common.RollbackCtr",
			"alsanor.common.DeleteCtr",
			"alsanor.common.CcmUpdateItems",
            "qualerix.common.ReportExe",
            "alsanor.common.CatalogToCatalogExport",
            "elderix.common.EnvironmentImporter"
	};

		
	/**
	 * All values of this enum as string
	 * @return values of this enum as string
	 */
	public static final String[] getStrValues(){
		// Returns the shared array; the lookup map keeps the strings that were present at class
		// load, so later writes here are not seen by getEnumFromStrValue.
		return nonLocalizedStrValues;
	}
		
	/**
	 * Filled only in the static block and never changed afterwards.
	 */
	private static Map strValueToEnum;

	/**
	 * Gets the object representation of the actual implementing class corresponding to value.
	 * @param value value of enum
	 * @return object representation of the actual implementing class
	 *         corresponding to value
	 */
	public static final ExecutableEnum getEnumFromStrValue(String value){
		// Returns null when value is not one of nonLocalizedStrValues, including when value is
		// null.
		return (ExecutableEnum)strValueToEnum.get(value);
	}
		
		
	/** All values of the enumerated values as constants in the implementing class. */
	public static final int[] intValues = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17};
		

	/**
	 * All values of this enum as integer.
	 * @return values of this enum as integer
	 */
	public static final int[] getIntValues(){
		// Returns the shared array; its entries equal their own indexes, 0 through 17.
		return intValues;
	}
		
	/**
	 * Keys are the decimal strings of the int values, not Integer objects.
	 */
	private static Map intValueToEnum;

	/**
	 * Gets the object representation of the actual implementing class corresponding to value.
	 * @param value value of enum
	 * @return object representation of the actual implementing class
	 *         corresponding to value
	 */
	public static final ExecutableEnum getEnumFromIntValue(int value){
		// The map is keyed by strings, so the int is turned into its decimal text to match the
		// keys built in the static block; a value outside 0..17 returns null.
		return (ExecutableEnum)intValueToEnum.get(String.valueOf(value));
	}


		
	/**
	 * Filled in the static block together with intValueToEnum in one loop.
	 */
	private static Map dbNameToEnum;

	/**
	 * Gets the object representation of the actual implementing class corresponding to value.
	 * @param value value of enum
	 * @return object representation of the actual implementing class
	 *         corresponding to value
	 */
	public static final ExecutableEnum getEnumFromDbName(String value){
		// Returns null for an unknown or null db name; callers must check before use.
		return (ExecutableEnum)dbNameToEnum.get(value);
	}

	/** Array of enum constants. */
	private static final ExecutableEnum[] enums;

	/** Integer value AGGREGATEUPDATEITEMS generated by the enumerated type. */
	public static final int AGGREGATEUPDATEITEMS = 0;
	/** Integer value CTGTODB generated by the enumerated type. */
	public static final int CTGTODB = 1;
	/** Integer value DBTOMKT generated by the enumerated type. */
	public static final int DBTOMKT = 2;
	/** Integer value DOCSTORECOPY generated by the enumerated type. */
	public static final int DOCSTORECOPY = 3;
	/** Integer value FETCHDBFILE generated by the enumerated type. */
	public static final int FETCHDBFILE = 4;
	/** Integer value FETCHDOCSTORE generated by the enumerated type. */
	public static final int FETCHDOCSTORE = 5;
	/** Integer value FETCHFTPFILE generated by the enumerated type. */
	public static final int FETCHFTPFILE = 6;
	/** Integer value IMGTOFS generated by the enumerated type. */
	public static final int IMGTOFS = 7;
	/** Integer value ORDERIMPORTEXE generated by the enumerated type. */
	public static final int ORDERIMPORTEXE = 8;
	/** Integer value POEXPORTEXE generated by the enumerated type. */
	public static final int POEXPORTEXE = 9;
	/** Integer value ROLLBACK generated by the enumerated type. */
	public static final int ROLLBACK = 10;
	/** Integer value CATALOG_DELETE generated by the enumerated type. */
	public static final int CATALOG_DELETE = 11;
	/** Integer value CTR_ROLLBACK generated by the enumerated type. */
	public static final int CTR_ROLLBACK = 12;
	/** Integer value CTR_DELETE generated by the enumerated type. */
	public static final int CTR_DELETE = 13;
    /** Integer value CCMUPDATEITEMS generated by the enumerated type. */
    public static final int CCMUPDATEITEMS = 14;
    /** Integer value REPORTEXE generated by the enumerated type. */
    public static final int REPORTEXE = 15;
    /** Integer value CATALOGTOCATALOGEXPORT generated by the enumerated type. */
    public static final int CATALOGTOCATALOGEXPORT = 16;
    /** Integer value IMPORTCOMPANYENV generated by the enumerated type. */
    public static final int IMPORTCOMPANYENV = 17;


	/** Enum constant representing the enumerated value (AGGREGATEUPDATEITEMS) generated by the enumerated type. */
	public static final ExecutableEnum AGGREGATEUPDATEITEMS_ENUM; 
	/** Enum constant representing the enumerated value (CTGTODB) generated by the enumerated type. */
	public static final ExecutableEnum CTGTODB_ENUM; 
	/** Enum constant representing the enumerated value (DBTOMKT) generated by the enumerated type. */
	public static final ExecutableEnum DBTOMKT_ENUM; 
	/** Enum constant representing the enumerated value (DOCSTORECOPY) generated by the enumerated type. */
	public static final ExecutableEnum DOCSTORECOPY_ENUM; 
	/** Enum constant representing the enumerated value (FETCHDBFILE) generated by the enumerated type. */
	public static final ExecutableEnum FETCHDBFILE_ENUM; 
	/** Enum constant representing the enumerated value (FETCHDOCSTORE) generated by the enumerated type. */
	public static final ExecutableEnum FETCHDOCSTORE_ENUM; 
	/** Enum constant representing the enumerated value (FETCHFTPFILE) generated by the enumerated type. */
	public static final ExecutableEnum FETCHFTPFILE_ENUM; 
	/** Enum constant representing the enumerated value (IMGTOFS) generated by the enumerated type. */
	public static final ExecutableEnum IMGTOFS_ENUM; 
	/** Enum constant representing the enumerated value (ORDERIMPORTEXE) generated by the enumerated type. */
	public static final ExecutableEnum ORDERIMPORTEXE_ENUM; 
	/** Enum constant representing the enumerated value (POEXPORTEXE) generated by the enumerated type. */
	public static final ExecutableEnum POEXPORTEXE_ENUM; 
	/** Enum constant representing the enumerated value (ROLLBACK) generated by the enumerated type. */
	public static final ExecutableEnum ROLLBACK_ENUM; 
	/** Enum constant representing the enumerated value (CATALOG_DELETE) generated by the enumerated type. */
	public static final ExecutableEnum CATALOG_DELETE_ENUM; 
	/** Enum constant representing the enumerated value (CTR_ROLLBACK) generated by the enumerated type. */
	public static final ExecutableEnum CTR_ROLLBACK_ENUM; 
	/** Enum constant representing the enumerated value (CTR_DELETE) generated by the enumerated type. */
	public static final ExecutableEnum CTR_DELETE_ENUM; 
    /** Enum constant representing the enumerated value (CCMUPDATEITEMS) generated by the enumerated type. */
    public static final ExecutableEnum CCMUPDATEITEMS_ENUM; 
    /** Enum constant representing the enumerated value (REPORTEXE) generated by the enumerated type. */
    public static final ExecutableEnum REPORTEXE_ENUM; 
    /** Enum constant representing the enumerated value (CATALOGTOCATALOGEXPORT) generated by the enumerated type. */
    public static final ExecutableEnum CATALOGTOCATALOGEXPORT_ENUM; 
    /** Enum constant representing the enumerated value (IMPORTCOMPANYENV) generated by the enumerated type. */
    public static final ExecutableEnum IMPORTCOMPANYENV_ENUM; 

		
	static{
		// The three parallel arrays are indexed by the int constants, so element i of dbNames,
		// nonLocalizedStrValues and intValues must describe the same value; adding an entry means
		// appending to all three arrays and adding a constant equal to the new index. Inserting in
		// the middle shifts every later index and pairs names with the wrong strings. The static
		// fields declared above are initialized before this block runs, so the arrays are already
		// filled here.
		enums = new ExecutableEnum[]{
				new ExecutableEnum(dbNames[AGGREGATEUPDATEITEMS], nonLocalizedStrValues[AGGREGATEUPDATEITEMS], intValues[AGGREGATEUPDATEITEMS]),
				new ExecutableEnum(dbNames[CTGTODB], nonLocalizedStrValues[CTGTODB], intValues[CTGTODB]),
				new ExecutableEnum(dbNames[DBTOMKT], nonLocalizedStrValues[DBTOMKT], intValues[DBTOMKT]),
				new ExecutableEnum(dbNames[DOCSTORECOPY], nonLocalizedStrValues[DOCSTORECOPY], intValues[DOCSTORECOPY]),
				new ExecutableEnum(dbNames[FETCHDBFILE], nonLocalizedStrValues[FETCHDBFILE], intValues[FETCHDBFILE]),
				new ExecutableEnum(dbNames[FETCHDOCSTORE], nonLocalizedStrValues[FETCHDOCSTORE], intValues[FETCHDOCSTORE]),
				new ExecutableEnum(dbNames[FETCHFTPFILE], nonLocalizedStrValues[FETCHFTPFILE], intValues[FETCHFTPFILE]),
				new ExecutableEnum(dbNames[IMGTOFS], nonLocalizedStrValues[IMGTOFS], intValues[IMGTOFS]),
				new ExecutableEnum(dbNames[ORDERIMPORTEXE], nonLocalizedStrValues[ORDERIMPORTEXE], intValues[ORDERIMPORTEXE]),
				new ExecutableEnum(dbNames[POEXPORTEXE], nonLocalizedStrValues[POEXPORTEXE], intValues[POEXPORTEXE]),
				new ExecutableEnum(dbNames[ROLLBACK], nonLocalizedStrValues[ROLLBACK], intValues[ROLLBACK]),
				new ExecutableEnum(dbNames[CATALOG_DELETE], nonLocalizedStrValues[CATALOG_DELETE], intValues[CATALOG_DELETE]),
				new ExecutableEnum(dbNames[CTR_ROLLBACK], nonLocalizedStrValues[CTR_ROLLBACK], intValues[CTR_ROLLBACK]),
				new ExecutableEnum(dbNames[CTR_DELETE], nonLocalizedStrValues[CTR_DELETE], intValues[CTR_DELETE]),
                new ExecutableEnum(dbNames[CCMUPDATEITEMS], nonLocalizedStrValues[CCMUPDATEITEMS], intValues[CCMUPDATEITEMS]),
                new ExecutableEnum(dbNames[REPORTEXE], nonLocalizedStrValues[REPORTEXE], intValues[REPORTEXE]),
                new ExecutableEnum(dbNames[CATALOGTOCATALOGEXPORT], nonLocalizedStrValues[CATALOGTOCATALOGEXPORT], intValues[CATALOGTOCATALOGEXPORT]),
                new ExecutableEnum(dbNames[IMPORTCOMPANYENV], nonLocalizedStrValues[IMPORTCOMPANYENV], intValues[IMPORTCOMPANYENV])
		};
			
		// Each named constant takes the instance at its own index, so it is the same object found
		// through the lookup maps and can be compared with ==.
		AGGREGATEUPDATEITEMS_ENUM = enums[AGGREGATEUPDATEITEMS];
		CTGTODB_ENUM = enums[CTGTODB];
		DBTOMKT_ENUM = enums[DBTOMKT];
		DOCSTORECOPY_ENUM = enums[DOCSTORECOPY];
		FETCHDBFILE_ENUM = enums[FETCHDBFILE];
		FETCHDOCSTORE_ENUM = enums[FETCHDOCSTORE];
		FETCHFTPFILE_ENUM = enums[FETCHFTPFILE];
		IMGTOFS_ENUM = enums[IMGTOFS];
		ORDERIMPORTEXE_ENUM = enums[ORDERIMPORTEXE];
		POEXPORTEXE_ENUM = enums[POEXPORTEXE];
		ROLLBACK_ENUM = enums[ROLLBACK];
		CATALOG_DELETE_ENUM = enums[CATALOG_DELETE];
		CTR_ROLLBACK_ENUM = enums[CTR_ROLLBACK];
		CTR_DELETE_ENUM = enums[CTR_DELETE];
		CCMUPDATEITEMS_ENUM = enums[CCMUPDATEITEMS];
		REPORTEXE_ENUM = enums[REPORTEXE];
		CATALOGTOCATALOGEXPORT_ENUM = enums[CATALOGTOCATALOGEXPORT];
		IMPORTCOMPANYENV_ENUM = enums[IMPORTCOMPANYENV];
		
		
		// initialize helper maps
		ExecutableEnum.dbNameToEnum = new HashMap();
		ExecutableEnum.intValueToEnum = new HashMap();
		// Both loops run over dbNames.length, so enums, intValues and nonLocalizedStrValues must
		// be at least as long, or initialization fails with an index error; a longer array leaves
		// its extra entries out of the maps.
		for(int i = 0; i < ExecutableEnum.dbNames.length; i++ ){
			// A duplicate db name would overwrite the earlier entry, so the map would hold fewer
			// values than the array and that earlier value could no longer be found by name.
			ExecutableEnum.dbNameToEnum.put(ExecutableEnum.dbNames[i], enums[i]);
			// Keys are the decimal text of the int value, e.g. 17 becomes "17", so the lookup must
			// convert its int argument to the same text form; an Integer key would never match.
			ExecutableEnum.intValueToEnum.put(new StringBuffer().append(ExecutableEnum.intValues[i]).toString(), enums[i]);
		}
		ExecutableEnum.strValueToEnum = new HashMap();
		for(int i = 0; i < ExecutableEnum.dbNames.length; i++){
			// Every entry in nonLocalizedStrValues must be unique for the same reason; the map key
			// is the full string, and lookups match case and text exactly.
			ExecutableEnum.strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

// -End-Enum
	
	private ExecutableEnum(String name, String strValue, int intValue) {
		// Private, so the only instances are the ones made in the static block.
		super(name, strValue, intValue);
	}	

}
