/*
 * Exports the company's selections as two scripts: a definition script that creates each selection
 * and a content script that fills the static ones entry by entry. main checks both output paths
 * and the company, opens both shared writers and passes every selection of the company to
 * exportSelection. That method skips hidden selections, writes a BasicSelection with its hierarchy
 * for static ones and an AdvancedSelection with its rule for dynamic ones. Because the content
 * script finds each selection by name, it only works once the definition script has created and
 * saved them.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSelSelection;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.util.AustinWriter;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IDynamicSelection;
import alsanor.interfaces.IItem;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.IStaticSelection;

public class ExportSelections
{
    private static String m_scriptFullPath;
    /**
     * Second output path, for the content script; like the first it is required, and main exits if
     * either one is missing.
     */
    private static String m_contentScriptFullPath;
    private static AustinWriter m_scriptFileWriter;
    /**
     * Receives entry lists only for static selections; every other exported selection adds just a
     * line break to it.
     */
    private static AustinWriter m_contentScriptFileWriter;

    public static void printUsage()
    {
        System.out.println("Usage: $JAVA_RT alsanor.impexp.ExportSelections " +
                           "\n--company_code=yyy" +
                           "\n--output_file_path=zzz" +
                           "\n--content_output_file_path=zzz" +
                           "\n--help");
    }

    public static void main(String[] args) throws AustinException
    {
        HashMap parameters = TestUtils.parseInputParameters(args);
        String companyCode = StringUtils.checkString((String) parameters.get("company_code"), "");

        m_scriptFullPath = StringUtils.checkString((String) parameters.get("output_file_path"), "");
        if(StringUtils.isEmpty(m_scriptFullPath))
        {
            System.err.println("FAILED output file path not specified");
            printUsage();
            System.exit(0);
        }

        m_contentScriptFullPath = StringUtils.checkString((String) parameters.get("content_output_file_path"), "");
        if(StringUtils.isEmpty(m_contentScriptFullPath))
        {
            System.err.println("FAILED content output file path not specified");
            printUsage();
            System.exit(0);
        }

        AustinContext context = AustinContext.getInitializedContext("trigo", "trigo_root");
        if(!context.getSecurityContext().setEffCmpUsingCode(companyCode))
        {
            System.err.println(new StringBuffer("FAILED Unknown company code <").append(companyCode).append('>').toString());
            System.exit(0);
        }

        String scriptDir = StringUtils.getParentPath(m_scriptFullPath);
        if(!StringUtils.isEmpty(scriptDir))
        {
            // If the output script file director(ies) does not exist then create it(them)
            new File(scriptDir).mkdirs();
        }

        try
        {
            m_scriptFileWriter = new AustinWriter(m_scriptFullPath);
            m_contentScriptFileWriter = new AustinWriter(m_contentScriptFullPath);

            GenCtgSelSelection[] selections = GenCtgSelSelectionTable.getByCompany(context, context.getCompanyId());
            for(int i = 0; i < selections.length; i++)
            {
                // The table row supplies only the selection id; the catalog manager returns the
                // full selection object, and its type decides what is written.
                exportSelection(context, context.getCatalogMgr().getSelection(context, selections[i].getSelectionId()));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(0);
        }
        finally
        {
            // Both writers are flushed and closed together, after all selections have been
            // written.
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();
            m_contentScriptFileWriter.flush();
            m_contentScriptFileWriter.close();
        }

        System.out.println("Export of selections completed");
        System.exit(1);
    }

    private final static void exportSelection(AustinContext context, ISelection selection)
    {
        try
        {
            // Hidden selections end here, with no script text and no console message.
            SelectionTypeEnum selType = SelectionTypeEnum.getEnumFromDbName(selection.getType());
            if (selType == SelectionTypeEnum.HIDDENSELECTION_ENUM)
                return;
            // get object group name
            String objgroupname = GenSecObgObjectGroupTable.getById(context, selection.getObjectGroupId()).getName();
            ICatalog catalog = selection.getCatalog();

            if(selType == SelectionTypeEnum.STATICSELECTION_ENUM)
            {
                IStaticSelection staticSelection = (IStaticSelection)selection;
                // The ids are converted to int arrays because the catalog manager calls below take
                // arrays to rebuild the category and item sets.
                int[] cat_ids_current = staticSelection.getCategoryIds().toArrayInt();
                int[] item_ids_current = staticSelection.getItemIds().toArrayInt();
                ICategoryTree ctr = staticSelection.getCategoryTree();

                // create a basic selection
                m_scriptFileWriter.write(new StringBuffer("\n")
                         .append("ctg = getCtgByName(\"").append(catalog.getName()).append("\"); \n")
                         .append("ctr = getCategoryTreeByName(\"").append(ctr.getName()).append("\"); \n")
                         .append("sel = new BasicSelection(ctg, \"").append(selection.getName()).append("\"); \n")
                         .append("sel.setSelectionAccessControlGroupName(\"").append(objgroupname).append("\"); \n")
                         .append("sel.setSelectionHierarchy(ctr);\n")
                         .append("sel.saveSelection(); \n").toString());

                // The content block fetches the selection by name and reads its catalog and
                // hierarchy back from it, so it does not rely on variables set in the definition
                // script.
                m_contentScriptFileWriter.write(new StringBuffer("\n")
                         .append("sel = getSelectionByName(\"").append(selection.getName()).append("\"); \n")
                         .append("ctg = sel.getSelectionCatalog();\n")
                         .append("ctr = sel.getSelectionHierarchy();\n").toString());
                for (Iterator i = context.getCatalogMgr().getCategorySet(ctr, cat_ids_current).getIterator(); i.hasNext();)
                {
                    ICategory cat = (ICategory)i.next();
                    // Only the first full path of each category is used, and the same ~~~~~
                    // delimiter is passed to getCategoryByPath so the script splits the path at
                    // the same points it was joined.
                    String path = (String) cat.getFullPaths("~~~~~", ctr.useCodeForAggSyn(), false).get(0);
                    m_contentScriptFileWriter.write(new StringBuffer("\n")
                                                    .append("sel.addEntryToSelection(ctr.getCategoryByPath(\"").append(path).append("\", \"~~~~~\"));").toString());
                }
                // Items are written by primary key; null entries in the item set are skipped.
                for (Iterator i = context.getCatalogMgr().getItemSet(catalog, item_ids_current, true).getIterator(); i.hasNext();)
                {
                    IItem item = (IItem)i.next();
                    if (item != null)
                    {
                        m_contentScriptFileWriter.write(new StringBuffer("\n")
                                                        .append("sel.addEntryToSelection(ctg.getCtgItemByPrimaryKey(\"").append(item.getPrimaryKey()).append("\"));").toString());
                    }
                }
                // The save follows all the addEntryToSelection lines, so one save stores every
                // added entry.
                m_contentScriptFileWriter.write(new StringBuffer("\n\n").append("sel.saveSelection(); \n").toString());
            }
            // A separate if rather than else: a type that is neither static nor dynamic writes
            // nothing in either branch but still gets the line breaks and the exported message
            // below.
            if(selType == SelectionTypeEnum.DYNAMICSELECTION_ENUM)
            {
                // create an advanced selection
                String rule = ((IDynamicSelection)selection).getRule();
                // A dynamic selection is fully described by its rule, which is written as a quoted
                // string, its quotes and backslashes escaped.
                m_scriptFileWriter.write(new StringBuffer("\n")
                         .append("ctg = getCtgByName(\"").append(catalog.getName()).append("\"); \n")
                         .append("sel = new AdvancedSelection(ctg, \"").append(selection.getName()).append("\", \"").append(StringUtils.escapeForJS(rule)).append("\"); \n")
                         .append("sel.setSelectionAccessControlGroupName(\"").append(objgroupname).append("\"); \n")
                         .append("sel.saveSelection(); ").toString());
            }
            // Line breaks keep each selection's text apart in both scripts, including selections
            // that wrote nothing else to the content script.
            m_scriptFileWriter.write("\n");
            m_contentScriptFileWriter.write("\n");
            System.out.println(new StringBuffer("[").append(selection.getName()).append("] of type [").append(selection.getType()).append("] exported").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // A failing selection is logged and skipped; any lines already written for it stay in
            // the scripts.
            System.err.println(new StringBuffer("FAILED to export [").append(selection.getName()).append(']').toString());
        }
    }
}
