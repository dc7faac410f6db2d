/*
 * Checks a category's name, and also its code when the category tree uses codes. Each is tested
 * for being empty or too long and for clashing with another category under the same parents, both
 * in the database and in the tree held in memory. isValid appends at most one name error and one
 * code error to the caller's list and returns true only when it added none. The duplicate helpers
 * answer true on any AustinException, so a failed lookup counts as a duplicate. Entries that are
 * not categories skip every check.
 */
package cyvalor.validators;

import austin.context.AustinContext;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.ValidationError;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;

 /** Validates NameCode pair. */

public class NameCodeValidator
{
    
    /**
     * Shared by all instances and used only to log exceptions from the duplicate lookups.
     */
    private static Logger logger;
  
    static 
    {
          logger = Logger.getLogger(NameCodeValidator.class.getName());
    }

    
    
    
    public boolean isValid(List errs)
    {
      // Comparing the final list size with this count lets the caller pass a list that already
      // holds errors from other checks.
      final int errCount = errs.size();
      if (m_category != null)
      {
        // Both checks run before the test, so the duplicate queries run even when the length is
        // already invalid. When both fail, the message names only the length problem.
        final boolean nameLengthInvalid = isNameLengthInvalid();
        final boolean nameDuplicate = isNameDuplicate();
        if (nameLengthInvalid || nameDuplicate)
        {
          errs.add(new ValidationError(this.m_ctx, 
                                       NodeValidationErrEnum.CATEGORY_NAME_ENUM, 
                               NodeValidationErrEnum.CATEGORY_NAME_ENUM.toString(m_ctx)+ ": " + m_category.getName() + ": " +
                               (nameLengthInvalid ? "Invalid category name length" : "Duplicate category name")
                               ));
        }
          
        final ICategoryTree catTree = m_category.getCategoryTree();
        // Codes are checked only when the tree reports that codes are used; otherwise the code is
        // ignored.
        if (catTree.useCodeForAggSyn())
        {
          final boolean codeLengthInvalid = isCodeLengthInvalid();
          // Because || short-circuits, the code duplicate lookup runs only when the code length is
          // valid.
          if (codeLengthInvalid || isCodeDuplicate())
          {
            errs.add(new ValidationError(this.m_ctx, 
                                         NodeValidationErrEnum.CATEGORY_CODE_ENUM, 
                                 NodeValidationErrEnum.CATEGORY_CODE_ENUM.toString(m_ctx)+ ": " + m_category.getCode() + ": " + 
                                 (codeLengthInvalid ? "Invalid category code length" : "Duplicate category code")));
          }
            
        }
      }
      return errs.size() == errCount;
    }
    
    /**
    * Determines whether the name length is invalid
    */
    final private boolean isNameLengthInvalid()
    {
      boolean val = false;
      
      try
      {
        final int len = m_category.getName().length();
        final int maxLen = m_category.getCategoryTree().getCategoryNameMaxLength();
        // An empty name always fails, and the maximum applies only when positive, so a limit of 0
        // means no limit. For example, length 40 with limit 32 fails.
        val = (len == 0) || (maxLen > 0 && len > maxLen);
      }
      catch (AustinException e)
      {
        // A failure reading the name or the limit counts as an invalid length.
        val = true;
      }
      
      return val;
    }
    
    /** returns if the code length is invalid */
    final private boolean isCodeLengthInvalid()
    {
      boolean val = false;
      // Codes are only checked for emptiness; no maximum length applies.
      if (m_category.getCode().length() == 0)
        val = true;
        
      return val;    
    }
    
    /**
    * Determines wether the name is duplicate
    */
    final private boolean isNameDuplicate()
    {
      final boolean inDB = isDuplicateInDB(false);
      // Both lookups run, even when the database has already found a clash.
      final boolean inMem = isDuplicateInMem(false);
      return (inDB || inMem);
    }
    
    /**
    * Determines wether the code is duplicate. 
    */
    final private boolean isCodeDuplicate()
    {
      boolean val = false;
      // The in-memory lookup runs only when the database reports no clash.
      if (isDuplicateInDB(true))
        val = true;
      else if (isDuplicateInMem(true))
        val = true;
        
      return val;
    }
    
    /** 
    * Check for duplication against the name/code in memory in the CategoryTree object
    * but not being saved. 
    */
    final private boolean isDuplicateInMem(boolean isCode)
    {
      boolean val = false;
      ICategoryTree categoryTree = m_category.getCategoryTree();
      try
      {
        // Asks the category for its full paths, by code or by name, and looks each one up in the
        // tree with the same string argument.
        ArrayList fullPaths = m_category.getFullPaths("\uf8ff", isCode, true);
        for ( int i = 0; i < fullPaths.size(); i ++ )
        {
          String fullPath = (String)fullPaths.get(i);
          //check everything in the cache only check for categories which are not part of this category
          ICategory cat = isCode ? categoryTree.getCategoryByCodePath(fullPath, "\uf8ff") : categoryTree.getCategoryByNamePath(fullPath, "\uf8ff");
        
          // A hit counts only when it is a different category, since this category can be found by
          // its own path.
          if ( cat != null && cat.getId() != m_category.getId())
          {
            return true;
          }
        }
      }
      catch (AustinException e )
      {
        logger.error(e);
        return true;
      }
      return val;
    }
    
    final private boolean isDuplicateInDB(boolean isCode)
    {
      boolean val = false;
      try
      {
        final java.util.ArrayList params = m_category.getParentIds();
        // Adds "-1" to the list of parent ids that fills the IN clause below.
        params.add("-1");
        // 999999999 marks the current version of a row
        final String sql_1 = "SELECT 1\nFROM tctg_cat_category, tctg_chi_category_hierarchy\n" +
          "WHERE chi_company_id = " + m_category.getCompanyId() + "\n" +
          "  AND chi_cat_tree_id = " + m_category.getCategoryTreeId() + "\n" +
          "  AND " + DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", params, false) + "\n" +
          "  AND chi_next_version_id = 999999999\n" +
          "  AND cat_id != " + m_category.getId() + "\n" +
          "  AND cat_company_id = " + m_category.getCompanyId() + "\n" +
          "  AND cat_cat_tree_id = " + m_category.getCategoryTreeId() + "\n" +
          "  AND cat_id = chi_child_id\n" +
          "  AND cat_next_version_id = 999999999";
          
        // Single quotes in the name are doubled to fit inside the quoted SQL literal; for example
        // O'Neil becomes O''Neil.
        final String sqlName = sql_1 + "\n  AND cat_display_name = '" +
          StringUtils.replaceString(m_category.getName(), "'", "''") + "'";
        
        // Only the query chosen by isCode is run, and any returned row counts as a clash.
        if ( isCode )
        {
          final String sqlCode =  sql_1 + "\n  AND cat_code = '" +
              StringUtils.replaceString(m_category.getCode(), "'", "''") +"'";
          
          if (m_ctx.getDBContext().executeQuery(sqlCode).length > 0)
            return true;
        }
        else 
        {
          if (m_ctx.getDBContext().executeQuery(sqlName).length > 0)
            return true;
        }
      }
      catch(AustinException e )
      {
        // A query failure is logged and counted as a duplicate.
        logger.error(e);
        return true;
      }
      
      return val;
    }
    protected AustinContext m_ctx;
    protected ICategory m_category;
    protected IContainer m_container;
    
    public NameCodeValidator(AustinContext ctx, IEntry entry)
    {
      m_ctx = ctx;
      // Non-category entries leave m_category null, which makes isValid skip every check and
      // return true.
      m_category = entry instanceof ICategory ?(ICategory)entry: null;
      m_container = entry.getContainer();
    }
  
}
