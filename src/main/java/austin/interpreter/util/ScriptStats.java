/*
 * Holds the running counters of a script run and turns some of them into localized summary
 * messages. The counters cover processed lines and items, database inserts, deletes and updates,
 * warnings, errors, and lookup or check-out outcomes. Each int counter has the same accessors: a
 * getter, a setter that overwrites, and two increment forms that add one or a given amount. The
 * warning, error and error-line message builders read their counter and link to a CSV file named
 * under a caller-supplied output path. A sum past Integer.MAX_VALUE wraps to a negative value.
 */
package austin.interpreter.util;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.menu.Tools;

public class ScriptStats
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/util/ScriptStats.java#9 $";
  private static final String cvsTagName="$Name:  $";
  
  private int _linesProcessedCnt; // Number of lines processed
  private int _itemsProcessedCnt; // Number of items processed
  private int _itemsAddedCnt; // Number of items inserted to the db
  private int _itemsDeletedCnt; // Number of items deleted from the db
  private int _itemsModifiedCnt; // Number of items modified in the db 
  private int _warningCnt;           // Number of warnings encountered
  private int _errorCnt;            // Number of errors encountered
  private int _errorLineCnt;        // Number of lines in the script which have errors
  private int _failedValidationCnt; // Number of items that failed validation
  private int _icmsAddedCnt;
  private int _itemsNotFoundCnt; // Number of items not found
  private int _dupItemsFoundCnt;
  private int _itemsCheckedOut;
  private int _itemsAlreadyCheckedOut;
  
  // METHODS
  public int getLinesProcessedCnt() 
  {
   return _linesProcessedCnt;
  }
  /**
   * Overwrites the count outright with no range check, so a caller can reset it to zero or seed it
   * from an earlier run.
   */
  public void setLinesProcessedCnt(int nLineProcessedCnt) 
  {
   this._linesProcessedCnt = nLineProcessedCnt;
  }
  public void incrLinesProcessedCnt() 
  {
   this._linesProcessedCnt++;
  }
  /**
   * Adds the given amount in one step. A negative amount lowers the count: for example, 10 plus -3
   * leaves 7.
   */
  public void incrLinesProcessedCnt(int nLineProcessedCnt) 
  {
   this._linesProcessedCnt = this._linesProcessedCnt + nLineProcessedCnt;
  }
  public int getItemsProcessedCnt() 
  {
   return _itemsProcessedCnt;
  }
  public void setItemsProcessedCnt(int nItemsProcessedCnt) 
  {
   this._itemsProcessedCnt = nItemsProcessedCnt;
  }
  public void incrItemsProcessedCnt() 
  {
   this._itemsProcessedCnt++;
  } 
  public void incrItemsProcessedCnt(int nItemsProcessedCnt) 
  {
   this._itemsProcessedCnt = this._itemsProcessedCnt + nItemsProcessedCnt;
  }    
  
  public int getItemsModifiedCnt() 
  {
   return _itemsModifiedCnt;
  }
  public void setItemsModifiedCnt(int nItemsModifiedCnt) 
  {
   this._itemsModifiedCnt = nItemsModifiedCnt;
  }
  public void incrItemsModifiedCnt() 
  {
   this._itemsModifiedCnt++;
  } 
  /**
   * Uses the same bulk-add pattern as the other counters: reporting 5 modified items in one call
   * turns a count of 2 into 7.
   */
  public void incrItemsModifiedCnt(int nItemsModifiedCnt) 
  {
   this._itemsModifiedCnt = this._itemsModifiedCnt + nItemsModifiedCnt;
  }
  
  public int getItemsAddedCnt() 
  {
   return _itemsAddedCnt;
  }
  public void setItemsAddedCnt(int nItemsAddedCnt) 
  {
   this._itemsAddedCnt = nItemsAddedCnt;
  }
  public void incrItemsAddedCnt() 
  {
   this._itemsAddedCnt++;
  } 
  /**
   * Adding 0 leaves the count unchanged, so callers can pass a per-batch total without checking it
   * first.
   */
  public void incrItemsAddedCnt(int nItemsAddedCnt) 
  {
   this._itemsAddedCnt = this._itemsAddedCnt + nItemsAddedCnt;
  }
  
  public int getItemsDeletedCnt() 
  {
   return _itemsDeletedCnt;
  }
  public void setItemsDeletedCnt(int nItemsDeletedCnt) 
  {
   this._itemsDeletedCnt = nItemsDeletedCnt;
  }
  public void incrItemsDeletedCnt() 
  {
   this._itemsDeletedCnt++;
  } 
  /**
   * Handles deletions reported in bulk: a count of 4 plus 6 gives 10.
   */
  public void incrItemsDeletedCnt(int nItemsDeletedCnt) 
  {
   this._itemsDeletedCnt = this._itemsDeletedCnt + nItemsDeletedCnt;
  }
  
  public int getErrorCnt() 
  {
   return _errorCnt;
  }
  /**
   * Setting the error count to 0 makes getErrorMsg return the no-errors message instead of the
   * count and link.
   */
  public void setErrorCnt(int nErrorCnt) 
  {
   this._errorCnt = nErrorCnt;
  }
  public void incrErrorCnt() 
  {
   this._errorCnt++;
  } 
  public void incrErrorCnt(int nErrorCnt) 
  {
   this._errorCnt = this._errorCnt + nErrorCnt;
  }    
  
  public int getWarningCnt() 
  {
   return _warningCnt;
  }
  /**
   * Setting the warning count to 0 switches getWarningMsg to the no-warnings message.
   */
  public void setWarningCnt(int nWarningCnt) 
  {
   this._warningCnt = nWarningCnt;
  }
  public void incrWarningCnt() 
  {
   this._warningCnt++;
  } 
  public void incrWarningCnt(int nWarningCnt) 
  {
   this._warningCnt = this._warningCnt + nWarningCnt;
  }

  /**
   * Kept apart from the error count and reported by getErrorLineMsg with its own CSV link.
   */
  public int getErrorLineCnt() 
  {
   return _errorLineCnt;
  }
    
  public void setErrorLineCnt(int nErrorLineCnt) 
  {
   this._errorLineCnt = nErrorLineCnt;
  }
    
  public void incrErrorLineCnt() 
  {
   this._errorLineCnt++;
  }
    
  /**
   * Bulk form for error lines: with 1 recorded and 2 added, the next getErrorLineMsg shows 3.
   */
  public void incrErrorLineCnt(int nErrorLineCnt) 
  {
   this._errorLineCnt = this._errorLineCnt + nErrorLineCnt;
  }
  
  public int getFailedValidationCnt() 
  {
   return _failedValidationCnt;
  }
  public void setFailedValidationCnt(int nFailedValidationCnt) 
  {
   this._failedValidationCnt = nFailedValidationCnt;
  }  
  public void incrFailedValidationCnt() 
  {
   this._failedValidationCnt++;
  }    
  public void incrFailedValidationCnt(int nFailedValidatioCnt) 
  {
   this._failedValidationCnt = this._failedValidationCnt + nFailedValidatioCnt;
  }  
  
  public int getIcmsAddedCnt() 
  {
   return _icmsAddedCnt;
  }
  public void setIcmsAddedCnt(int nIcmsAddedCnt) 
  {
   this._icmsAddedCnt = nIcmsAddedCnt;
  }  
  public void incrIcmsAddedCnt() 
  {
   this._icmsAddedCnt++;
  }    
  public void incrIcmsAddedCnt(int nIcmsAddedCnt) 
  {
   this._icmsAddedCnt = this._icmsAddedCnt + nIcmsAddedCnt;
  }  

  public int getItemsNotFoundCnt() 
  {
   return _itemsNotFoundCnt;
  }
  public void setItemsNotFoundCnt(int nItemsNotFoundCnt) 
  {
   this._itemsNotFoundCnt = nItemsNotFoundCnt;
  }  
  public void incrItemsNotFoundCnt() 
  {
   this._itemsNotFoundCnt++;
  }    
  public void incrItemsNotFoundCnt(int nItemsNotFoundCnt) 
  {
   this._itemsNotFoundCnt = this._itemsNotFoundCnt + nItemsNotFoundCnt;
  }

  public int getDupItemsFoundCnt() 
  {
   return _dupItemsFoundCnt;
  }
  public void setDupItemsFoundCnt(int nDupItemsFoundCnt) 
  {
   this._dupItemsFoundCnt = nDupItemsFoundCnt;
  }  
  public void incrDupItemsFoundCnt() 
  {
   this._dupItemsFoundCnt++;
  }    
  public void incrDupItemsFoundCnt(int nDupItemsFoundCnt) 
  {
   this._dupItemsFoundCnt = this._dupItemsFoundCnt + nDupItemsFoundCnt;
  }
  
  /**
   * The check-out counters follow the same accessor pattern but are not read by any of the message
   * builders or by toString.
   */
  public int getItemsCheckedOut() 
  {
   return _itemsCheckedOut;
  }
  public void setItemsCheckedOut(int nItemsCheckedOut) 
  {
   this._itemsCheckedOut = nItemsCheckedOut;
  }  
  public void incrItemsCheckedOut() 
  {
   this._itemsCheckedOut++;
  }    
  public void incrItemsCheckedOut(int nItemsCheckedOut) 
  {
   this._itemsCheckedOut = this._itemsCheckedOut + nItemsCheckedOut;
  }
  
  public int getItemsAlreadyCheckedOut() 
  {
   return _itemsAlreadyCheckedOut;
  }
  public void setItemsAlreadyCheckedOut(int nItemsAlreadyCheckedOut) 
  {
   this._itemsAlreadyCheckedOut = nItemsAlreadyCheckedOut;
  }  
  public void incrItemsAlreadyCheckedOut() 
  {
   this._itemsAlreadyCheckedOut++;
  }    
  public void incrItemsAlreadyCheckedOut(int nItemsAlreadyCheckedOut) 
  {
   this._itemsAlreadyCheckedOut = this._itemsAlreadyCheckedOut + nItemsAlreadyCheckedOut;
  }
  
  /**
   * With zero warnings this returns the no-warnings catalog message. Otherwise it passes the count
   * as text and a document URL for the warnings file as the two message arguments. sOutputPath is
   * joined to the file name with no separator added, so it must end with one: for example, 3
   * warnings under "out/" link to "out/warnings.csv".
   */
  public String getWarningMsg(AustinContext context, String sOutputPath)
  {
   String sMsg = "";
   int nWarningCnt = this.getWarningCnt();
   String sWarningsURL =  Tools.getDocURL(context, sOutputPath + "warnings.csv");
   if(nWarningCnt == 0)
   {
    sMsg = context.getMessage(ResourceList.CATALOG_INFO_NO_WARNINGS_LOGGED, null);    
   }
   else
   {
    String[] args = {"" + nWarningCnt, sWarningsURL};
    sMsg = context.getMessage(ResourceList.CATALOG_INFO_WARNINGS_LOGGED, args);
   }
   return sMsg;
  }
    
  /**
   * Same shape as getWarningMsg, applied to the error count and linking to errors.csv under the
   * same output-path rule.
   */
  public String getErrorMsg(AustinContext context, String sOutputPath)
  {
   String sMsg = "";
   int nErrorCnt = this.getErrorCnt();
   String sErrorsURL = Tools.getDocURL(context, sOutputPath + "errors.csv");
   if(nErrorCnt == 0)
   {
    sMsg = context.getMessage(ResourceList.CATALOG_INFO_NO_ERRORS_LOGGED, null);
   }
   else
   {
    String[] msgArgs = {"" + nErrorCnt, sErrorsURL};
    sMsg = context.getMessage(ResourceList.CATALOG_INFO_ERRORS_LOGGED, msgArgs);
   }
   return sMsg;
  }

  /**
   * Same shape again for the error-line count, linking to error_lines.csv: with 2 error lines the
   * message receives "2" and that file's URL.
   */
  public String getErrorLineMsg(AustinContext context, String sOutputPath)
  {
   String sMsg = "";
   int nErrorLineCnt = this.getErrorLineCnt();
   String sErrorLineURL = Tools.getDocURL(context, sOutputPath + "error_lines.csv");
   if(nErrorLineCnt == 0)
   {
    sMsg = context.getMessage(ResourceList.CATALOG_INFO_NO_ERROR_LINES_LOGGED, null);
   }
   else
   {
    String[] msgArgs = {"" + nErrorLineCnt, sErrorLineURL};
    sMsg = context.getMessage(ResourceList.CATALOG_INFO_ERROR_LINES_LOGGED, msgArgs);
   }
   return sMsg;
  }  
      
 /**
  * Prints ten of the fourteen counters, one per line inside "ScriptStats [ ]". The
  * lines-processed, duplicate-items and both check-out counters are left out.
  */
 public String toString() 
 {
  StringBuffer buffer = new StringBuffer();
  buffer.append( "ScriptStats [\n" );
  buffer.append( "  itemsProcessedCnt: " ).append( this._itemsProcessedCnt ).append( "\n" );
  buffer.append( "  itemsAddedCnt: " ).append( this._itemsAddedCnt ).append( "\n" );
  buffer.append( "  itemsDeletedCnt: " ).append( this._itemsDeletedCnt ).append( "\n" );
  buffer.append( "  itemsModifiedCnt: " ).append( this._itemsModifiedCnt ).append( "\n" );
  buffer.append( "  warningCnt: " ).append( this._warningCnt ).append( "\n" );
  buffer.append( "  errorCnt: " ).append( this._errorCnt ).append( "\n" );
  buffer.append( "  errorLineCnt: " ).append( this._errorLineCnt ).append( "\n" );
  buffer.append( "  failedValidationCnt: " ).append( this._failedValidationCnt ).append( "\n" );
  buffer.append( "  icmsAddedCnt: " ).append( this._icmsAddedCnt ).append( "\n" );
  buffer.append( "  itemsNotFoundCnt: " ).append( this._itemsNotFoundCnt ).append( "\n" );
  buffer.append( "]\n" );
  return buffer.toString();
 }
    
 /**
  * Zeroes every counter. Java already starts int fields at 0, so this makes the starting state
  * explicit, and since it is private only the constructor calls it.
  */
 private final void initFields() 
 {
  this._linesProcessedCnt = 0;
  this._itemsProcessedCnt = 0;
  this._itemsAddedCnt = 0;
  this._itemsDeletedCnt = 0;
  this._itemsModifiedCnt = 0;
  this._warningCnt = 0;
  this._errorCnt = 0;
  this._errorLineCnt = 0;
  this._failedValidationCnt = 0;
  this._icmsAddedCnt = 0;
  this._itemsNotFoundCnt = 0;
  this._dupItemsFoundCnt = 0;
  this._itemsCheckedOut = 0;
  this._itemsAlreadyCheckedOut = 0;
 }
  
 // CONSTRUCTORS
 public ScriptStats() 
 {
  this.initFields();
 }
}
