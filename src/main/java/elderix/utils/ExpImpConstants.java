/*
 * Holds the string keys for the object types the export/import module handles, along with two
 * tables. One table is a map that numbers thirty of the keys from 1 to 30, and the other is a
 * fixed import sequence. The static initializer fills both tables once, when the class loads, so
 * they are complete before any caller reads them. The map numbers do not follow the import
 * sequence: company attributes are numbered 7 yet come first in the sequence.
 */
package elderix.utils;

import java.util.HashMap;

/** This class is just a simple place-holder to place constants required in the export
 *  import module ..
 */

public class ExpImpConstants
{

  // all keys associated with making a specification and associated objects ..
  public static final String SPEC = "SPEC";
  /**
   * Comes first in orderOfImport, ahead of every spec kind.
   */
  public static final String COMPANYATTR ="COMPANY_ATTRIBUTES";
  /**
   * These six spec kinds appear only in orderOfImport and have no number in hmExpImpKeys, while
   * SPEC itself has a number but no place in the sequence.
   */
  public static final String SUBSPEC="SUB_SPEC";
  public static final String PRIMARYSPEC="PRIMARY_SPEC";
  public static final String DESTINATIONSPEC="DESTINATION_SPEC";
  public static final String FILESPEC="FILE_SPEC";
  public static final String SECONDARYSPEC="SECONDARY_SPEC";
  public static final String LOOKUPTBLSPEC="LOOKUP_TABLE_SPEC";
  public static final String SCRIPTINPUTSPEC="SCRIPT_INPUT_SPEC";
  public static final String LOOKUPTABLE = "LOOKUP_TABLE";
  public static final String USERS="USERS";
  public static final String ACG="ACG";
  public static final String ROLES="ROLES";
  public static final String ATTR_COLS="ATTRIBUTE_COLS";
  public static final String HIERARCHY = "HIERARCHY";
  public static final String CATALOG = "CATALOG";
  public static final String CONTAINERACCESSPRV = "CONTAINER_ACCESSPRV";
  public static final String DOCSTORE = "DOC_STORE";
  public static final String WORKFLOW = "WORKFLOW";
  public static final String COLLABAREA = "COLLABORATION_AREA";
  public static final String SPECSPECMAP = "SPEC_SPEC_MAP";
  public static final String FEEDS = "FEEDS";
  public static final String CATCATMAP = "CATALOG_CATALOG_MAP";
  public static final String CATINHERITANCERULES = "CATALOG_INHERITANCE_RULES";
  public static final String HIERINHERTRULES="HIERARCHY_INHERITANCE_RULES";

  // all keys associated with Data ..
  public static final String LKPTBLCONTENT="LOOKUP_TABLE_CONTENT";
  public static final String HIERCONTENT = "HIERARCHY_CONTENT";
  public static final String CATCONTENT = "CATALOG_CONTENT";

  public static final String SCHEDULES = "SCHEDULES";
  public static final String DISTRIB = "DISTRIBUTION";
  public static final String EXPORTS = "EXPORTS";
  public static final String REPORTS = "REPORTS";

  public static final String CTGHIERSCRIPTMAP = "CTG_HIER_SCRIPT_MAP";

  public static final String HIERVIEW = "HIERARCHY_VIEW";
  public static final String CATALOGVIEW = "CATALOG_VIEW";

  public static final String MYSETTINGS = "MY_SETTINGS";

  /**
   * Numbered 19 in hmExpImpKeys but absent from orderOfImport.
   */
  public static final String DATASOURCE = "DATASOURCE";
  /**
   * Raw map from key string to Integer, so a key not put here yields null from get.
   */
  public static final HashMap hmExpImpKeys = new HashMap();
  /**
   * Sized for 35 entries, but the static block fills indexes 0 to 33, so index 34 stays null and a
   * loop over the full length meets it.
   */
  public final static String[] orderOfImport = new String[35];
  
  static
  {
    // keys of the object types known to export/import ..
    
    // the key for specification .. 
    hmExpImpKeys.put(SPEC , new Integer(1));
    // SPEC_SPEC_MAP is numbered 2 here but imported at position 18, after the workflow and
    // collaboration area keys.
    hmExpImpKeys.put(SPECSPECMAP,new Integer(2));
    
    
    hmExpImpKeys.put(CATCATMAP,new Integer(3));
    hmExpImpKeys.put(USERS,new Integer(4));
    hmExpImpKeys.put(ACG,new Integer(5));
    hmExpImpKeys.put(ROLES,new Integer(6));
    hmExpImpKeys.put(COMPANYATTR,new Integer(7));
    hmExpImpKeys.put(ATTR_COLS,new Integer(8));
    hmExpImpKeys.put(HIERARCHY,new Integer(9));
    hmExpImpKeys.put(LOOKUPTABLE,new Integer(10));
    hmExpImpKeys.put(CATALOG,new Integer(11));
    hmExpImpKeys.put(CATALOGVIEW,new Integer(12));
    hmExpImpKeys.put(HIERVIEW,new Integer(13));
    hmExpImpKeys.put(CONTAINERACCESSPRV,new Integer(14));
  	hmExpImpKeys.put(CATINHERITANCERULES, new Integer(15));
  	hmExpImpKeys.put(HIERINHERTRULES,new Integer(16));
  	hmExpImpKeys.put(WORKFLOW , new Integer(17));
  	hmExpImpKeys.put(COLLABAREA , new Integer(18));
  	hmExpImpKeys.put(DATASOURCE , new Integer(19));
  	hmExpImpKeys.put(FEEDS , new Integer(20));
  	hmExpImpKeys.put(EXPORTS , new Integer(21));
  	hmExpImpKeys.put(REPORTS , new Integer(22));
  	hmExpImpKeys.put(DISTRIB , new Integer(23));
  	hmExpImpKeys.put(SCHEDULES , new Integer(24));
  	
  	hmExpImpKeys.put(DOCSTORE , new Integer(25));
  	hmExpImpKeys.put(LKPTBLCONTENT , new Integer(26));
  	hmExpImpKeys.put(CATCONTENT , new Integer(27));
  	hmExpImpKeys.put(HIERCONTENT ,new Integer(28));
  	hmExpImpKeys.put(MYSETTINGS ,new Integer(29));
  	
  	hmExpImpKeys.put(CTGHIERSCRIPTMAP ,new Integer(30));
  	// The sequence puts company attributes, the spec kinds, lookup tables and users before
  	// hierarchies and catalogs, and leaves schedules, exports, reports, views and settings for
  	// last.
  	orderOfImport[0] = COMPANYATTR;
  	orderOfImport[1] = SUBSPEC;
  	orderOfImport[2] = PRIMARYSPEC;
  	orderOfImport[3] = DESTINATIONSPEC;
  	orderOfImport[4] = FILESPEC;
  	orderOfImport[5] = SECONDARYSPEC;
  	orderOfImport[6] = LOOKUPTBLSPEC;
  	orderOfImport[7] = LOOKUPTABLE;
  	orderOfImport[8] = USERS;
  	orderOfImport[9] = ACG;
  	orderOfImport[10] = ROLES;
  	orderOfImport[11] = ATTR_COLS;
  	orderOfImport[12] = HIERARCHY;
  	orderOfImport[13] = CATALOG;
  	orderOfImport[14] = CONTAINERACCESSPRV;
  	orderOfImport[15] = DOCSTORE;
  	orderOfImport[16] = WORKFLOW;
  	orderOfImport[17] = COLLABAREA;
  	orderOfImport[18] = SPECSPECMAP;
  	orderOfImport[19] = FEEDS;
  	orderOfImport[20] = CATCATMAP;
  	orderOfImport[21] = CATINHERITANCERULES;
  	orderOfImport[22] = HIERINHERTRULES;
  	orderOfImport[23] = CTGHIERSCRIPTMAP;
  	orderOfImport[24] = LKPTBLCONTENT;
  	orderOfImport[25] = HIERCONTENT;
  	orderOfImport[26] = CATCONTENT;
  	orderOfImport[27] = SCHEDULES;
  	orderOfImport[28] = DISTRIB;
  	orderOfImport[29] = EXPORTS;
  	orderOfImport[30] = REPORTS;
  	orderOfImport[31] = HIERVIEW;
  	orderOfImport[32] = CATALOGVIEW;
  	// Last filled slot, so MY_SETTINGS is imported after every other key.
  	orderOfImport[33] = MYSETTINGS;
  }
   
}
