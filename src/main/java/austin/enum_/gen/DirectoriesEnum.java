/*
 * Defines a closed set of sixty directory constants, each pairing an upper-case name, a relative
 * path string and an int code. The first static block fills three parallel arrays, builds one
 * instance per index from them, and binds each named _ENUM field to the instance at its int
 * constant. A second static block indexes the same instances in three hash maps, so a name, a path
 * string or an int can be turned back into the shared instance, with null for any unknown key.
 * newDropDown hands the path strings and the names to a select control for web forms. All of this
 * state is static and is built once, during class initialization.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Final, with only a private constructor, so the sixty instances built in the static block are the
 * only ones that exist. Each lookup method returns either one of those same objects or null, never
 * a new instance.
 */
public final class DirectoriesEnum extends NonLocalizedEnum
{
	/**
	 * One upper-case name per index, spelled the same as the matching int constant. These names
	 * are the keys of dbNameToEnum and one of the two arrays passed to the drop-down.
	 */
	public final static String [] dbNames;
	/**
	 * Relative path strings, one per index. Most end in a slash, but indices 1, 6, 31, 32 and 51
	 * do not, and index 21 is a lone slash. A caller joining one of these to a base path cannot
	 * assume a trailing separator.
	 */
	public final static String [] nonLocalizedStrValues;
	/**
	 * Holds each int constant at its own position, so intValues[i] equals i for every entry. That
	 * equality is what lets the static block and callers use a constant directly as an index into
	 * enums.
	 */
	public final static int [] intValues;
	
	/**
	 * Position i holds the instance built from position i of dbNames, nonLocalizedStrValues and
	 * intValues. It is private, but getEnums hands out the array itself.
	 */
	final private static DirectoriesEnum [] enums;

	/**
	 * The constants run from 0 to 59 with no gaps and double as indexes into every array in this
	 * class. A new directory must take the next free number and be added at that same position in
	 * all four arrays.
	 */
	public static final int ADVANCED_SEARCH_PARAMETERS_DIR             = 0;
	public static final int AGGREGATED_DIR                             = 1; 
	
	public static final int AGGREGATED_FILES_SUBDIR                    = 2;
	public static final int AGGREGATE_SEARCH_PARAMETERS_DIR            = 3;
	public static final int AGGREGATE_UPDATE_SCRIPTS_DIR               = 4;
	public static final int BASIC_SEARCH_PARAMETERS_DIR                = 5;
		
	public static final int CATALOG_DIR                                = 6;
	public static final int CTG_DIFF_EXPORT_SCRIPTS_DIR                = 7;
	public static final int CTG_EXPORT_SCRIPTS_DIR                     = 8;
	public static final int CTG_GENERATED_DIR                          = 9;
	
	public static final int CTG_IMPORT_SCRIPTS_DIR                     = 10;
	public static final int ENTRY_MACRO_SCRIPTS_DIR                    = 11;
	public static final int CTG_SCRIPTS_DIR                            = 12;
	public static final int ENTRY_PREVIEW_SCRIPTS_DIR                  = 13;
	
	public static final int CATALOG_PREVIEW_SCRIPTS_DIR                = 14;
	public static final int CTR_SCRIPTS_DIR                            = 15;
	public static final int CTG_UPLOADED_DIR                           = 16;
	public static final int CTLG_CTLG_EXPORT_SCRIPTS_DIR               = 17;
	
	public static final int CTR_IMPORT_SCRIPTS_DIR                     = 18;
	public static final int DISTRIBUTION_REPORTS_DIR                   = 19;
	public static final int DISTRIBUTION_SCRIPTS_DIR                   = 20;
	/**
	 * Its path string, at index 21 of nonLocalizedStrValues, is a lone slash rather than a named
	 * subdirectory.
	 */
	public static final int DOCSTORE_DIR                               = 21;
	
	public static final int ENTRY_BUILD_SCRIPTS_DIR                    = 22;
	public static final int FEED_DIR                                   = 23;
	public static final int FTP_DIR                                    = 24;
	public static final int IMG_DIFF_EXPORT_SCRIPTS_DIR                = 25;
	
	public static final int IMG_EXPORT_SCRIPTS_DIR                     = 26;
	public static final int INPUT_PARAMS_DIR                           = 27;
	public static final int LKP_IMPORT_SCRIPTS_DIR                     = 28;
	public static final int LKP_UPLOADED_DIR                           = 29;
	
	public static final int MULTIPART_DATA_SUBDIR                      = 30;
	public static final int ORG_DIR                                    = 31;
	public static final int PO_DIR                                     = 32;
	public static final int PO_EXPORTS_DIR                             = 33;
	
	public static final int PO_EXPORT_SCRIPTS_DIR                      = 34;
	public static final int PO_IMPORT_SCRIPTS_DIR                      = 35;
	public static final int PO_REQUESTS_DIR                            = 36;
	public static final int PO_RESPONSES_DIR                           = 37;
	public static final int PO_SELECTIONS_DIR                          = 38;
	public static final int PO_STATUS_REQUESTS_DIR                     = 39;
	public static final int PO_STATUS_REQUEST_SCRIPTS_DIR              = 40;
	public static final int PO_STATUS_RESPONSES_DIR                    = 41;
	
	public static final int PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR       = 42;
	public static final int PO_STATUS_UPDATE_REQUESTS_DIR              = 43;
	public static final int PO_STATUS_UPDATE_RESPONSES_DIR             = 44;
	public static final int PUBLIC_HTML_DIR                            = 45;
	public static final int REPORTS_DIR                                = 46;
	public static final int REPORT_SCRIPTS_DIR                         = 47;
	public static final int SCHEDULE_LOGS_DIR                          = 48;
	public static final int SPEC_MAP_SCRIPTS                           = 49;
	
	public static final int STAGING_AREA_DIR                           = 50;
	public static final int TMP_DIR                                    = 51;
	public static final int TRIGGER_SCRIPTS_DIR                        = 52;
	public static final int USERS_DIR                                  = 53;
	
	public static final int WIDGETS_SCRIPTS_DIR                        = 54;
	public static final int TRIGO_APP_SCRIPTS_DIR                      = 55;	
	
	public static final int UCC_NET_REQUESTS                           = 56;
	public static final int UCC_NET_RESPONSES                          = 57;
	
	public static final int WORKFLOW_GUI_DIR                           = 58;
	public static final int WORKFLOW_SCRIPTS_DIR                       = 59;
	

	/**
	 * These are blank finals, so the compiler requires each one to be assigned exactly once, which
	 * the end of the first static block does.
	 */
	public final static DirectoriesEnum ADVANCED_SEARCH_PARAMETERS_DIR_ENUM;
	public final static DirectoriesEnum AGGREGATED_DIR_ENUM;
	
	public final static DirectoriesEnum AGGREGATED_FILES_SUBDIR_ENUM;
	public final static DirectoriesEnum AGGREGATE_SEARCH_PARAMETERS_DIR_ENUM;
	public final static DirectoriesEnum AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum BASIC_SEARCH_PARAMETERS_DIR_ENUM;
	
	public final static DirectoriesEnum CATALOG_DIR_ENUM;
	public final static DirectoriesEnum CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum CTG_EXPORT_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum CTG_GENERATED_DIR_ENUM;
	
	public final static DirectoriesEnum CTG_IMPORT_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum ENTRY_MACRO_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum CTG_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum ENTRY_PREVIEW_SCRIPTS_DIR_ENUM; 

	public final static DirectoriesEnum CATALOG_PREVIEW_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum CTR_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum CTG_UPLOADED_DIR_ENUM;
	public final static DirectoriesEnum CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM;
	
	public final static DirectoriesEnum CTR_IMPORT_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum DISTRIBUTION_REPORTS_DIR_ENUM;
	public final static DirectoriesEnum DISTRIBUTION_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum DOCSTORE_DIR_ENUM;
	
	public final static DirectoriesEnum ENTRY_BUILD_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum FEED_DIR_ENUM;
	public final static DirectoriesEnum FTP_DIR_ENUM;
	public final static DirectoriesEnum IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM;
	
	public final static DirectoriesEnum IMG_EXPORT_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum INPUT_PARAMS_DIR_ENUM;
	public final static DirectoriesEnum LKP_IMPORT_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum LKP_UPLOADED_DIR_ENUM;
	
	public final static DirectoriesEnum MULTIPART_DATA_SUBDIR_ENUM;
	public final static DirectoriesEnum ORG_DIR_ENUM;
	public final static DirectoriesEnum PO_DIR_ENUM;
	public final static DirectoriesEnum PO_EXPORTS_DIR_ENUM;
	
	public final static DirectoriesEnum PO_EXPORT_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum PO_IMPORT_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum PO_REQUESTS_DIR_ENUM;
	public final static DirectoriesEnum PO_RESPONSES_DIR_ENUM;
	public final static DirectoriesEnum PO_SELECTIONS_DIR_ENUM;
	
	public final static DirectoriesEnum PO_STATUS_REQUESTS_DIR_ENUM;
	public final static DirectoriesEnum PO_STATUS_REQUEST_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum PO_STATUS_RESPONSES_DIR_ENUM;
	public final static DirectoriesEnum PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM;
	
	public final static DirectoriesEnum PO_STATUS_UPDATE_REQUESTS_DIR_ENUM;
	public final static DirectoriesEnum PO_STATUS_UPDATE_RESPONSES_DIR_ENUM;
	public final static DirectoriesEnum PUBLIC_HTML_DIR_ENUM;
	public final static DirectoriesEnum REPORTS_DIR_ENUM;
	public final static DirectoriesEnum REPORT_SCRIPTS_DIR_ENUM;
	
	public final static DirectoriesEnum SCHEDULE_LOGS_DIR_ENUM;
	public final static DirectoriesEnum SPEC_MAP_SCRIPTS_ENUM;
	public final static DirectoriesEnum STAGING_AREA_DIR_ENUM;
	public final static DirectoriesEnum TMP_DIR_ENUM;
	
	public final static DirectoriesEnum TRIGGER_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum USERS_DIR_ENUM;
	public final static DirectoriesEnum WIDGETS_SCRIPTS_DIR_ENUM;
	public final static DirectoriesEnum TRIGO_APP_SCRIPTS_DIR_ENUM;
	
	public final static DirectoriesEnum UCC_NET_REQUESTS_ENUM;
	public final static DirectoriesEnum UCC_NET_RESPONSES_ENUM;
	public final static DirectoriesEnum WORKFLOW_GUI_DIR_ENUM;
	public final static DirectoriesEnum WORKFLOW_SCRIPTS_DIR_ENUM;
	
	

	static {

		// Position matters more than spelling here: entry i must describe the same directory as
		// entry i of intValues and nonLocalizedStrValues. For example, dbNames[23] is "FEED_DIR",
		// which pairs with "feed_files/" and 23.
		dbNames =
				new String [] {
			       "ADVANCED_SEARCH_PARAMETERS_DIR",     // 0
			       "AGGREGATED_DIR",                     // 1
			       "AGGREGATED_FILES_SUBDIR",            // 2
			       "AGGREGATE_SEARCH_PARAMETERS_DIR",    // 3			
			       
			       "AGGREGATE_UPDATE_SCRIPTS_DIR",       // 4			       
			       "BASIC_SEARCH_PARAMETERS_DIR",        // 5
			       "CATALOG_DIR",                        // 6
			       "CTG_DIFF_EXPORT_SCRIPTS_DIR",        // 7
			       
			       "CTG_EXPORT_SCRIPTS_DIR",             // 8
			       "CTG_GENERATED_DIR",                  // 9
			       "CTG_IMPORT_SCRIPTS_DIR",             // 10 
			       "ENTRY_MACRO_SCRIPTS_DIR",            // 11
			       
			       "CTG_SCRIPTS_DIR",                    // 12
			       "ENTRY_PREVIEW_SCRIPTS_DIR",          // 13
			       "CATALOG_PREVIEW_SCRIPTS_DIR",        // 14
			       "CTR_SCRIPTS_DIR",                    // 15
			       
			       "CTG_UPLOADED_DIR",                   // 16			       
			       "CTLG_CTLG_EXPORT_SCRIPTS_DIR",       // 17  
			       "CTR_IMPORT_SCRIPTS_DIR",             // 18
			       "DISTRIBUTION_REPORTS_DIR",           // 19
			       
			       "DISTRIBUTION_SCRIPTS_DIR",           // 20
			       "DOCSTORE_DIR",                       // 21
			       "ENTRY_BUILD_SCRIPTS_DIR",            // 22
			       "FEED_DIR",                           // 23
			       
			       "FTP_DIR",                            // 24 
			       "IMG_DIFF_EXPORT_SCRIPTS_DIR",        // 25
			       "IMG_EXPORT_SCRIPTS_DIR",             // 26
			       "INPUT_PARAMS_DIR",                   // 27
			       
			       "LKP_IMPORT_SCRIPTS_DIR",             // 28 
			       "LKP_UPLOADED_DIR",                   // 29 
			       "MULTIPART_DATA_SUBDIR",              // 30  
			       "ORG_DIR",                            // 31			       
			       
			       "PO_DIR",                             // 32			    
			       "PO_EXPORTS_DIR",                     // 33
			       "PO_EXPORT_SCRIPTS_DIR",              // 34 
			       "PO_IMPORT_SCRIPTS_DIR",              // 35
			      	       
			       "PO_REQUESTS_DIR",                    // 36
			       "PO_RESPONSES_DIR",                   // 37
			       "PO_SELECTIONS_DIR",                  // 38
			       "PO_STATUS_REQUESTS_DIR",             // 39
			       
			       "PO_STATUS_REQUEST_SCRIPTS_DIR",      // 40
			       "PO_STATUS_RESPONSES_DIR",            // 41 
			       "PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR",// 42  
			       "PO_STATUS_UPDATE_REQUESTS_DIR",      // 43    
			       
			       "PO_STATUS_UPDATE_RESPONSES_DIR",     // 44
			       "PUBLIC_HTML_DIR",                    // 45  
			       "REPORTS_DIR",                        // 46
			       "REPORT_SCRIPTS_DIR",                 // 47
			       
			       "SCHEDULE_LOGS_DIR",                  // 48
			       "SPEC_MAP_SCRIPTS",                   // 49			       
			       "STAGING_AREA_DIR",                   // 50 			       
			       "TMP_DIR",                            // 51
			       
			       "TRIGGER_SCRIPTS_DIR",                // 52
			       "USERS_DIR",                          // 53 			       
			       "WIDGETS_SCRIPTS_DIR",                // 54
			       "TRIGO_APP_SCRIPTS_DIR",              // 55			          
			       
			       "UCC_NET_REQUESTS",                   // 56
			       "UCC_NET_RESPONSES",                  // 57
			       "WORKFLOW_GUI_DIR",                   // 58
			       "WORKFLOW_SCRIPTS_DIR"                // 59
				};


		
		 // Built from the constants themselves, so this array equals 0 through 59 in order only
		 // while each constant's value matches its position in this list. If the two drifted
		 // apart, enums[SOME_CONSTANT] and getEnumFromIntValue(SOME_CONSTANT) could return
		 // different instances.
		 intValues =
		 new int[] {
		         ADVANCED_SEARCH_PARAMETERS_DIR,  //  0
		         AGGREGATED_DIR,                  //  1
		         AGGREGATED_FILES_SUBDIR,         //  2
			 AGGREGATE_SEARCH_PARAMETERS_DIR, //  3
		 
			 AGGREGATE_UPDATE_SCRIPTS_DIR,    //  4
			 BASIC_SEARCH_PARAMETERS_DIR,     //  5
			 CATALOG_DIR,                     //  6
			 CTG_DIFF_EXPORT_SCRIPTS_DIR,     //  7
			     
			 CTG_EXPORT_SCRIPTS_DIR,          //  8
			 CTG_GENERATED_DIR,               // 9
			 CTG_IMPORT_SCRIPTS_DIR,          //10
			 ENTRY_MACRO_SCRIPTS_DIR,         //11
			     
			 CTG_SCRIPTS_DIR,                 // 12
			 ENTRY_PREVIEW_SCRIPTS_DIR,        //13			 
			 CATALOG_PREVIEW_SCRIPTS_DIR,      //14
			 CTR_SCRIPTS_DIR,                  //15
			     
			 CTG_UPLOADED_DIR,                 // 16
			 CTLG_CTLG_EXPORT_SCRIPTS_DIR,     // 17
			 CTR_IMPORT_SCRIPTS_DIR,           // 18
			 DISTRIBUTION_REPORTS_DIR,         // 19
			     
			 DISTRIBUTION_SCRIPTS_DIR,            // 20
			 DOCSTORE_DIR,                        // 21
			 ENTRY_BUILD_SCRIPTS_DIR,             // 22
			 FEED_DIR,                            // 23
			 
			 FTP_DIR,                             // 24
			 IMG_DIFF_EXPORT_SCRIPTS_DIR,         // 25
			 IMG_EXPORT_SCRIPTS_DIR,              // 26
			 INPUT_PARAMS_DIR,                    // 27
			 	    
			 LKP_IMPORT_SCRIPTS_DIR,              // 28
			 LKP_UPLOADED_DIR,                    // 29
			 MULTIPART_DATA_SUBDIR,               // 30
			 ORG_DIR,                             // 31
			 
			 PO_DIR,                              // 32
			 PO_EXPORTS_DIR,                      // 33
			 PO_EXPORT_SCRIPTS_DIR,               // 34
			 PO_IMPORT_SCRIPTS_DIR,               // 35
			     
			 PO_REQUESTS_DIR,                     // 36
			 PO_RESPONSES_DIR,                    // 37
			 PO_SELECTIONS_DIR,                   // 38
			 PO_STATUS_REQUESTS_DIR,              // 39
			     
			 PO_STATUS_REQUEST_SCRIPTS_DIR,       // 40
			 PO_STATUS_RESPONSES_DIR,             // 41 
			 PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR, // 42
			 PO_STATUS_UPDATE_REQUESTS_DIR,       // 43
			      
			 PO_STATUS_UPDATE_RESPONSES_DIR,      // 44
			 PUBLIC_HTML_DIR,                     // 45
			 REPORTS_DIR,                         // 46
			 REPORT_SCRIPTS_DIR,                  // 47
			     
			 SCHEDULE_LOGS_DIR,                   // 48
			 SPEC_MAP_SCRIPTS,                    // 49
			 STAGING_AREA_DIR,                    // 50
			 TMP_DIR,                             // 51
			     
			 TRIGGER_SCRIPTS_DIR,                 // 52 			     
			 USERS_DIR,                           // 53
			 WIDGETS_SCRIPTS_DIR,                 // 54
			 TRIGO_APP_SCRIPTS_DIR,               // 55
			    	    
			 UCC_NET_REQUESTS,                    // 56
			 UCC_NET_RESPONSES,                   // 57
			 WORKFLOW_GUI_DIR,                    // 58
			 WORKFLOW_SCRIPTS_DIR                 // 59
		};
		
		
		// These strings become the keys of strValueToEnum, where matching is exact. So
		// "aggregated_files" at index 1 and "aggregated_files/" at index 2 are separate keys that
		// reach separate instances.
		nonLocalizedStrValues =

		         new String [] {
			    "advanced_search_parameters/",
			    "aggregated_files",
			    "aggregated_files/",
			    
			    "aggregate_search_parameters/",
			    "scripts/aggregate_update/",	
			    "basic_search_parameters/",
			    "ctg_files",
			    
			    "scripts/export/ctg_diff/",
			    "scripts/export/ctg/",
			    "archives/ctg/generated/",
			    "scripts/import/ctg/",
			    
			    "scripts/entry_macro/",
			    "scripts/catalog/",
			    "scripts/entry_preview/",  // 13
			    
			    "scripts/catalog_preview/",// 14
			    "scripts/category_tree/",  // 15
			    "archives/ctg/uploaded/",  // 16			    
			    "scripts/export/ctg_to_ctg/",  // 17
			    "scripts/import/ctr/",  // 18
			    
			    "archives/dist/generated/",   // 19
			    "scripts/distribution/",      // 20
			    "/",  // 21			     
			    "scripts/entry_build/",    // 22 
			    
			    "feed_files/",             // 23
			    "ftp/",                    // 24
			    "scripts/export/img_diff/",  // 25
			    "scripts/export/img/",       // 26 
			    
			    "params/",                // 27
			    "scripts/import/lkp/",    // 28
			    "archives/lkp/uploaded/", // 29			     
			    "archives/multipart/uploaded/", //30
			    
			    "org_files",              //  31
			    "po_files",               // 32
			    "archives/po/exports/",                 // 33
			    "scripts/export/po/",           // 34
			    
			    "scripts/import/po/",         // 35 
			    "archives/po/requests/",                // 36
			    "archives/po/responses/",                // 37
			    "selections/po/",                        // 38
			    
			    "archives/po_status_request/requests/",              // 39
			    "scripts/import/po_status_request/",       // 40
			    "archives/po_status_request/responses/",            // 41
			    "scripts/import/po_status_update/",  // 42
			    
			    "archives/po_status_update/requests/",       // 43
			    "archives/po_status_update/responses/",   // 44			    
			    "public_html/",  // 45
			    "reports/",      // 46			    
			    "scripts/reports/",  // 47			    
			    "schedule_logs/",   // 48			    
			    "scripts/spec_maps/",   // 49
			    "staging_area/",    // 50			    
			    "tmp_files",        //51
			    "scripts/triggers/",    // 52			    			     				     
			    "users/",               // 53 
			    "scripts/widgets/",     // 54
			    "scripts/trigo_app/",   // 55
			    
			    "archives/ucc-net/requests/",
			    "archives/ucc-net/reponses/",
			    "workflow/gui/",
			    "scripts/workflow/"			    
		};
		
		// Written out by hand, one line per index, so the count must stay in step with the arrays
		// above. A missing line makes the named-field assignments or the map loops index past the
		// end. That ArrayIndexOutOfBoundsException aborts class initialization, so no member of
		// this class can be used afterwards.
		enums =
				new DirectoriesEnum [] {
			        new DirectoriesEnum (dbNames [0], nonLocalizedStrValues [0], intValues [0]),
			        new DirectoriesEnum (dbNames [1], nonLocalizedStrValues [1], intValues [1]),		 
			        new DirectoriesEnum (dbNames [2], nonLocalizedStrValues [2], intValues [2]),		 
			        new DirectoriesEnum (dbNames [3], nonLocalizedStrValues [3], intValues [3]),		 
			        
			        new DirectoriesEnum (dbNames [4], nonLocalizedStrValues [4], intValues [4]),
			        new DirectoriesEnum (dbNames [5], nonLocalizedStrValues [5], intValues [5]),		 
			        new DirectoriesEnum (dbNames [6], nonLocalizedStrValues [6], intValues [6]),		 
			        new DirectoriesEnum (dbNames [7], nonLocalizedStrValues [7], intValues [7]),		 
			        
			        new DirectoriesEnum (dbNames [8 ], nonLocalizedStrValues [8 ], intValues [8 ]),	
			        new DirectoriesEnum (dbNames [9], nonLocalizedStrValues [9], intValues [9]),
			        new DirectoriesEnum (dbNames [10], nonLocalizedStrValues [10], intValues [10]),
			        new DirectoriesEnum (dbNames [11], nonLocalizedStrValues [11], intValues [11]),
			        
			        new DirectoriesEnum (dbNames [12], nonLocalizedStrValues [12], intValues [12]),		 
			        new DirectoriesEnum (dbNames [13], nonLocalizedStrValues [13], intValues [13]),
			        new DirectoriesEnum (dbNames [14], nonLocalizedStrValues [14], intValues [14]),
			        new DirectoriesEnum (dbNames [15], nonLocalizedStrValues [15], intValues [15]),
			            
			        new DirectoriesEnum (dbNames [16], nonLocalizedStrValues [16], intValues [16]),
			        new DirectoriesEnum (dbNames [17], nonLocalizedStrValues [17], intValues [17]),
			        new DirectoriesEnum (dbNames [18], nonLocalizedStrValues [18], intValues [18]),
			        new DirectoriesEnum (dbNames [19], nonLocalizedStrValues [19], intValues [19]),
			        
			        new DirectoriesEnum (dbNames [20], nonLocalizedStrValues [20], intValues [20]),
			        new DirectoriesEnum (dbNames [21], nonLocalizedStrValues [21], intValues [21]),
			        new DirectoriesEnum (dbNames [22], nonLocalizedStrValues [22], intValues [22]),
			        new DirectoriesEnum (dbNames [23], nonLocalizedStrValues [23], intValues [23]),			
			       
			        new DirectoriesEnum (dbNames [24], nonLocalizedStrValues [24], intValues [24]),			
			        new DirectoriesEnum (dbNames [25], nonLocalizedStrValues [25], intValues [25]),	
			        new DirectoriesEnum (dbNames [26], nonLocalizedStrValues [26], intValues [26]),	
			        new DirectoriesEnum (dbNames [27], nonLocalizedStrValues [27], intValues [27]),	
			            
			        new DirectoriesEnum (dbNames [28], nonLocalizedStrValues [28], intValues [28]),			
			        new DirectoriesEnum (dbNames [29], nonLocalizedStrValues [29], intValues [29]),			
			        new DirectoriesEnum (dbNames [30], nonLocalizedStrValues [30], intValues [30]),			
			        new DirectoriesEnum (dbNames [31], nonLocalizedStrValues [31], intValues [31]),			
			            
			        new DirectoriesEnum (dbNames [32], nonLocalizedStrValues [32], intValues [32]),
			        new DirectoriesEnum (dbNames [33], nonLocalizedStrValues [33], intValues [33]),
			        new DirectoriesEnum (dbNames [34], nonLocalizedStrValues [34], intValues [34]),
			        new DirectoriesEnum (dbNames [35], nonLocalizedStrValues [35], intValues [35]),			
			        
			        new DirectoriesEnum (dbNames [36], nonLocalizedStrValues [36], intValues [36]),
			        new DirectoriesEnum (dbNames [37], nonLocalizedStrValues [37], intValues [37]),
			        new DirectoriesEnum (dbNames [38], nonLocalizedStrValues [38], intValues [38]),
			        new DirectoriesEnum (dbNames [39], nonLocalizedStrValues [39], intValues [39]),
			        
			        new DirectoriesEnum (dbNames [40], nonLocalizedStrValues [40], intValues [40]),
			        new DirectoriesEnum (dbNames [41], nonLocalizedStrValues [41], intValues [41]),
			        new DirectoriesEnum (dbNames [42], nonLocalizedStrValues [42], intValues [42]),
			        new DirectoriesEnum (dbNames [43], nonLocalizedStrValues [43], intValues [43]),		
			       
			        new DirectoriesEnum (dbNames [44], nonLocalizedStrValues [44], intValues [44]),
			        new DirectoriesEnum (dbNames [45], nonLocalizedStrValues [45], intValues [45]),
			        new DirectoriesEnum (dbNames [46], nonLocalizedStrValues [46], intValues [46]), 		
			        new DirectoriesEnum (dbNames [47], nonLocalizedStrValues [47], intValues [47]),		
		
			        new DirectoriesEnum (dbNames [48], nonLocalizedStrValues [48], intValues [48]),
			        new DirectoriesEnum (dbNames [49], nonLocalizedStrValues [49], intValues [49]),
			        new DirectoriesEnum (dbNames [50], nonLocalizedStrValues [50], intValues [50]),
			        new DirectoriesEnum (dbNames [51], nonLocalizedStrValues [51], intValues [51]),
			     
			        new DirectoriesEnum (dbNames [52], nonLocalizedStrValues [52], intValues [52]),
			        new DirectoriesEnum (dbNames [53], nonLocalizedStrValues [53], intValues [53]),
			        new DirectoriesEnum (dbNames [54], nonLocalizedStrValues [54], intValues [54]),
			        new DirectoriesEnum (dbNames [55], nonLocalizedStrValues [55], intValues [55]),
			         
			        new DirectoriesEnum (dbNames [56], nonLocalizedStrValues [56], intValues [56]),
			        new DirectoriesEnum (dbNames [57], nonLocalizedStrValues [57], intValues [57]),
			        new DirectoriesEnum (dbNames [58], nonLocalizedStrValues [58], intValues [58]),
			        new DirectoriesEnum (dbNames [59], nonLocalizedStrValues [59], intValues [59])
		};		

		
		// Each named field takes the instance at its int constant, which is correct only because
		// intValues[i] equals i. For example, FEED_DIR is 23, so FEED_DIR_ENUM is enums[23], the
		// instance built from "FEED_DIR", "feed_files/" and 23.
		ADVANCED_SEARCH_PARAMETERS_DIR_ENUM             = enums [ADVANCED_SEARCH_PARAMETERS_DIR]; 
		AGGREGATED_DIR_ENUM                             = enums [AGGREGATED_DIR];               
		     
		AGGREGATED_FILES_SUBDIR_ENUM                    = enums [AGGREGATED_FILES_SUBDIR];
		AGGREGATE_SEARCH_PARAMETERS_DIR_ENUM            = enums [AGGREGATE_SEARCH_PARAMETERS_DIR];
		AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM               = enums [AGGREGATE_UPDATE_SCRIPTS_DIR];
		BASIC_SEARCH_PARAMETERS_DIR_ENUM                = enums [BASIC_SEARCH_PARAMETERS_DIR];
		     
		CATALOG_DIR_ENUM                                = enums [CATALOG_DIR];
		CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM                = enums [CTG_DIFF_EXPORT_SCRIPTS_DIR];
		CTG_EXPORT_SCRIPTS_DIR_ENUM                     = enums [CTG_EXPORT_SCRIPTS_DIR];
		CTG_GENERATED_DIR_ENUM                          = enums [CTG_GENERATED_DIR];
		
		CTG_IMPORT_SCRIPTS_DIR_ENUM                     = enums [CTG_IMPORT_SCRIPTS_DIR];
		ENTRY_MACRO_SCRIPTS_DIR_ENUM                    = enums [ENTRY_MACRO_SCRIPTS_DIR];  
		CTG_SCRIPTS_DIR_ENUM                            = enums [CTG_SCRIPTS_DIR];          
		ENTRY_PREVIEW_SCRIPTS_DIR_ENUM                  = enums [ENTRY_PREVIEW_SCRIPTS_DIR];
		     
		CATALOG_PREVIEW_SCRIPTS_DIR_ENUM                = enums [CATALOG_PREVIEW_SCRIPTS_DIR];
		CTR_SCRIPTS_DIR_ENUM                            = enums [CTR_SCRIPTS_DIR];                    
		CTG_UPLOADED_DIR_ENUM                           = enums [CTG_UPLOADED_DIR];                   
		CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM               = enums [CTLG_CTLG_EXPORT_SCRIPTS_DIR];       
		    		      
		CTR_IMPORT_SCRIPTS_DIR_ENUM                     = enums [CTR_IMPORT_SCRIPTS_DIR];
		DISTRIBUTION_REPORTS_DIR_ENUM                   = enums [DISTRIBUTION_REPORTS_DIR];
		DISTRIBUTION_SCRIPTS_DIR_ENUM                   = enums [DISTRIBUTION_SCRIPTS_DIR];
		DOCSTORE_DIR_ENUM                               = enums [DOCSTORE_DIR];
		
		ENTRY_BUILD_SCRIPTS_DIR_ENUM                    = enums [ENTRY_BUILD_SCRIPTS_DIR];
		FEED_DIR_ENUM                                   = enums [FEED_DIR];
		FTP_DIR_ENUM                                    = enums [FTP_DIR];
		IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM                = enums [IMG_DIFF_EXPORT_SCRIPTS_DIR];
		
		IMG_EXPORT_SCRIPTS_DIR_ENUM                     = enums [IMG_EXPORT_SCRIPTS_DIR];
		INPUT_PARAMS_DIR_ENUM                           = enums [INPUT_PARAMS_DIR]; 
		LKP_IMPORT_SCRIPTS_DIR_ENUM                     = enums [LKP_IMPORT_SCRIPTS_DIR];
		LKP_UPLOADED_DIR_ENUM                           = enums [LKP_UPLOADED_DIR];
		
		
		MULTIPART_DATA_SUBDIR_ENUM                      = enums [MULTIPART_DATA_SUBDIR];
		ORG_DIR_ENUM                                    = enums [ORG_DIR];
		PO_DIR_ENUM                                     = enums [PO_DIR];
		PO_EXPORTS_DIR_ENUM                             = enums [PO_EXPORTS_DIR];
		
		PO_EXPORT_SCRIPTS_DIR_ENUM                      = enums [PO_EXPORT_SCRIPTS_DIR];
		PO_IMPORT_SCRIPTS_DIR_ENUM                      = enums [PO_IMPORT_SCRIPTS_DIR];
		PO_REQUESTS_DIR_ENUM                            = enums [PO_REQUESTS_DIR];
		PO_RESPONSES_DIR_ENUM                           = enums [PO_RESPONSES_DIR];
		PO_SELECTIONS_DIR_ENUM                          = enums [PO_SELECTIONS_DIR];
		
		PO_STATUS_REQUESTS_DIR_ENUM                     = enums [PO_STATUS_REQUESTS_DIR];
		PO_STATUS_REQUEST_SCRIPTS_DIR_ENUM              = enums [PO_STATUS_REQUEST_SCRIPTS_DIR];
		PO_STATUS_RESPONSES_DIR_ENUM                    = enums [PO_STATUS_RESPONSES_DIR];
		PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM        = enums [PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR];
		
		PO_STATUS_UPDATE_REQUESTS_DIR_ENUM              = enums [PO_STATUS_UPDATE_REQUESTS_DIR];
		PO_STATUS_UPDATE_RESPONSES_DIR_ENUM             = enums [PO_STATUS_UPDATE_RESPONSES_DIR];
		PUBLIC_HTML_DIR_ENUM                            = enums [PUBLIC_HTML_DIR];
		REPORTS_DIR_ENUM                                = enums [REPORTS_DIR];
		REPORT_SCRIPTS_DIR_ENUM                         = enums [REPORT_SCRIPTS_DIR];
		
		SCHEDULE_LOGS_DIR_ENUM                          = enums [SCHEDULE_LOGS_DIR];
		SPEC_MAP_SCRIPTS_ENUM                           = enums [SPEC_MAP_SCRIPTS];
		STAGING_AREA_DIR_ENUM                           = enums [STAGING_AREA_DIR];
		TMP_DIR_ENUM                                    = enums [TMP_DIR];
		
		TRIGGER_SCRIPTS_DIR_ENUM                        = enums [TRIGGER_SCRIPTS_DIR];
		USERS_DIR_ENUM                                  = enums [USERS_DIR];
		WIDGETS_SCRIPTS_DIR_ENUM                        = enums [WIDGETS_SCRIPTS_DIR];
		TRIGO_APP_SCRIPTS_DIR_ENUM                      = enums [TRIGO_APP_SCRIPTS_DIR];
		
		UCC_NET_REQUESTS_ENUM                           = enums [UCC_NET_REQUESTS];  
		UCC_NET_RESPONSES_ENUM                          = enums [UCC_NET_RESPONSES]; 
		WORKFLOW_GUI_DIR_ENUM                           = enums [WORKFLOW_GUI_DIR];  
		WORKFLOW_SCRIPTS_DIR_ENUM                       = enums [WORKFLOW_SCRIPTS_DIR];
	}

	
	/**
	 * Java runs static field initializers and static blocks in textual order. So these maps are
	 * created after the first block has filled the arrays and before the second block below fills
	 * the maps. They are raw maps, so every lookup casts the stored value back to DirectoriesEnum.
	 */
	final private static Map dbNameToEnum = new HashMap ();
	// int values are keyed by their string form
	final private static Map intValueToEnum = new HashMap ();
	/**
	 * Keyed by the path strings from nonLocalizedStrValues, using exact, case-sensitive String
	 * equality.
	 */
	final private static Map strValueToEnum = new HashMap ();

	static {
    
	    // The bound is dbNames.length, sixty, for all three arrays, so enums and intValues must be
	    // at least that long. The int key is built by string concatenation, for example 23 becomes
	    // "23", the same form getEnumFromIntValue builds for its lookup.
	    for (int i = 0; i < dbNames.length; i++) {
				dbNameToEnum.put (dbNames [i], enums [i]);
					intValueToEnum.put ("" + intValues [i], enums [i]);
			}
	    
	    // Uses the same index range as the loop above. If two path strings were ever equal,
	    // HashMap.put would keep only the instance with the higher index.
	    for (int i = 0; i < dbNames.length; i++)
    	    strValueToEnum.put (nonLocalizedStrValues [i], enums [i]);	    	    
	}

	
	/**
	 * Delegates with a null value, so the three-argument overload skips setValue and the control
	 * keeps whatever initial selection its constructor gives it.
	 */
	public static final SelectInputCtrl newDropDown (
	        AustinContext context, String id) {
	    	    
	    return newDropDown (context, id, null);
	}
	
	
	/**
	 * Builds a fresh control on every call; the instances and arrays it draws on are shared.
	 */
	public static final SelectInputCtrl newDropDown (
	        AustinContext context, String id, String value) {
	    
	    // Passes the path strings and the names as two arrays in the same index order, so position
	    // i of one pairs with position i of the other. These are the shared arrays themselves, not
	    // copies.
	    SelectInputCtrl ctrl =
	        new SelectInputCtrl (context, id, 
	                DirectoriesEnum.getStrValues (), 
	                DirectoriesEnum.getDbNames ());
	    
	    // A null value means no selection is set here. A non-null value is passed through
	    // unchanged, with no check that it matches any entry in either array.
	    if (value != null)
	        ctrl.setValue (value);

	    return ctrl;
	}	
	
	
	/**
	 * Returns the internal array, not a copy. Replacing an element would change what later callers
	 * of this method see, but the maps and the named _ENUM fields would still hold the original
	 * instances.
	 */
	public static final DirectoriesEnum [] getEnums () {

		return enums;
	}

	
	/**
	 * Returns the internal array, which is also what newDropDown passes to each new control.
	 * Writing into it would change later drop-downs but not the keys already stored in
	 * dbNameToEnum.
	 */
	public static final String [] getDbNames () {

		return dbNames;
	}


   /**
    * Returns the internal array, not a copy. Changing an entry here would not change the keys
    * intValueToEnum was built with.
    */
   public static final int [] getIntValues () {

   	return intValues;
   }

	
	/**
	 * The match is exact and case-sensitive: "FEED_DIR" returns the instance at index 23, while
	 * "feed_dir", an unknown name or null returns null.
	 */
	public static final DirectoriesEnum getEnumFromDbName (String dbName) {

		return (DirectoriesEnum) dbNameToEnum.get (dbName);
	}


	/**
	 * Turns the int into its decimal string, the same form the keys were stored in, so 23 looks up
	 * "23" and returns enums[23]. Any value outside 0 to 59, negatives included, returns null,
	 * whereas indexing enums directly would throw ArrayIndexOutOfBoundsException.
	 */
	public static final DirectoriesEnum getEnumFromIntValue (int intValue) {

		return (DirectoriesEnum) intValueToEnum.get (intValue + "");
	}

	
	/**
	 * Returns the internal array, which is the same one newDropDown passes to each new control.
	 * Writing into it would change later drop-downs but not the keys already stored in
	 * strValueToEnum.
	 */
	public static final String [] getStrValues () {
    	    
		return nonLocalizedStrValues;
	}

	
	/**
	 * The match is exact, with no trimming or slash handling. "feed_files/" returns the instance
	 * at index 23, but "feed_files" returns null. A lone "/" returns DOCSTORE_DIR_ENUM.
	 */
	public static final DirectoriesEnum getEnumFromStrValue (String strValue) {
    	    
		return (DirectoriesEnum) strValueToEnum.get (strValue);
	}
	
	
	/**
	 * Private, so only the static block can call it. It hands the name, path string and int code
	 * to the NonLocalizedEnum constructor unchanged.
	 */
	private DirectoriesEnum (String dbName, String strValue, int intValue) {

		super (dbName, strValue, intValue);
	}
}
