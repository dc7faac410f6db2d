/*
 * Maps each script type to the document-store directory that holds its scripts, and lists the
 * scripts stored there. The static getScriptDirectoryByType holds the one mapping that both
 * instance listings and getScriptPath use. The listings then query the context's document store
 * manager for that directory and trim the returned paths down to bare names. An instance needs
 * only the context given to its constructor.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.util.Const;
import austin.util.StringUtils;

public class ScriptManager {

  /**
   * Context whose document store manager answers both listing queries; set once by the
   * constructor.
   */
  private AustinContext _ctx;

  /* this method returns an array of script names without their paths
     for a particular script type. A script type determines where a script
     is stored. */
  public String[] getScriptNames(ScriptTypeEnum scriptType) throws AustinException {
	  String scriptDirectory = getScriptDirectoryByType(scriptType);
    String[] tree = _ctx.getDocStoreMgr().getSubTree(scriptDirectory);
    if( null != tree ) {
      // Each entry of the returned subtree is rewritten in place to its bare name through
      // StringUtils.getNameFromPath, so the array returned is the same one the store handed back.
      for (int elem = 0 ; elem < tree.length ; elem++) {
        tree[elem] = StringUtils.getNameFromPath( tree[elem] );
      }// for
      return tree;
    }// if
    // A null subtree yields the shared empty-array constant rather than null, so callers can loop
    // over the result without a null check.
    return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
  }// getScriptNames


  /* this method returns a 2D array of script names and their attribute values
     for a particular script type. A script type determines where a script
     is stored. */
  public String[][] getScriptNamesWithAttrib(ScriptTypeEnum scriptType, DocAttrsEnum attrib) throws AustinException {
    String directoryName = getScriptDirectoryByType(scriptType);
    String[][] tree = _ctx.getDocStoreMgr().getSubTreeWithAttribute(directoryName, attrib);
    if( null != tree ) {
      // Each first column holds a path that starts with the directory name plus one separator
      // character, so cutting length+1 characters leaves the name. For example, directory "imp"
      // (length 3) and path "imp/load" give substring(4) = "load". The attribute value in the
      // second column is left untouched.
      int length = directoryName.length();
      for (int elem = 0 ; elem < tree.length ; elem++) {
        tree[elem][0] = tree[elem][0].substring(length+1);
      }// for
      return tree;
    }// if
    // As in getScriptNames, a null result becomes a shared empty constant, here the
    // two-dimensional one.
    return Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;
  }// getScriptNamesWithAttrib

  public ScriptManager(AustinContext ctx) {
    super();
    this._ctx = ctx;
  }// Constructor

  // STATIC

  public static String getScriptPath( ScriptTypeEnum scriptType, String scriptName)
    throws AustinException { 
    // Joins directory and name directly, with no separator added, so any separator has to come
    // from the directory string itself.
    return getScriptDirectoryByType(scriptType) + scriptName;
  }// getScriptPath

  public static String getScriptDirectoryByType(ScriptTypeEnum scriptType) throws AustinException {
	  String scriptDir = null;
    // Dispatches on the enum's numeric code, not its identity: codes 0 to 22 each pick one
    // DirectoriesEnum entry, so a new script type needs a case here or it reaches the default
    // branch.
    switch ( scriptType.num ) {
    case 0:
      scriptDir = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str;
      break;
    case 1:
      scriptDir = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str;
      break;
    case 2:
      scriptDir =
        DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
      break;
    case 3:
      scriptDir = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str;
      break;
    case 4:
      scriptDir = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str;
      break;
    case 5:
			scriptDir = DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str;
			break;
    case 6:
			scriptDir = DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM.str;
			break;
    case 7:
      scriptDir = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str;
      break;
    case 8:
      scriptDir = DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str;
      break;
    case 9:
			scriptDir = DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM.str;
			break;
    case 10:
			scriptDir = DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
    case 11:
			scriptDir = DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM.str;
			break;
    case 12:
			scriptDir = DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
    case 13:
			scriptDir = DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
    case 14:
      scriptDir = DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str;
      break;
    case 15:
      scriptDir = DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str;
      break;
    case 16:
      scriptDir = DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str;
      break;
    case 17:
      scriptDir = DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str;
      break;
    case 18:
      scriptDir = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str;
      break;
    case 19:
			scriptDir = DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str;
			break;
    case 20:
			scriptDir = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str;
			break;
    case 21:
			scriptDir = DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.str;
			break;
    case 22:
			scriptDir = DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM.str;
			break;
    // Unmapped codes are reported through Assertion.fellThroughSwitch; if that call returns,
    // scriptDir is still null and null is returned.
    default:
      Assertion.fellThroughSwitch(scriptType.num);
    }// switch
    
    return scriptDir;
  }// getScriptDirectoryByType

}// ScriptManager
