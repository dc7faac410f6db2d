/*
 * Evaluates the five name arguments and then the optional map, in that order. It resolves the
 * syndication type from the map and, for a diff export only, the diff type, then passes everything
 * to the SyndicationCreator constructor. Any exception from the type lookup or the creation is
 * caught, printed to standard error and returned as a string, so the script keeps running. An
 * AustinException from evaluating the arguments, which happens before the try block, propagates to
 * the caller.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.DiffTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.setup.SyndicationCreator;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * createExport(marketSpecName, catalogName, specMapName, exportScriptName, exportName[,
 * optionalArgs]): creates an export (syndication) with SyndicationCreator, as the exported export
 * scripts write it. optionalArgs may hold "approverUserName", "charsetName", "distributionName",
 * "selectionName", "synType", "diffType" and "sParamsDocPath", with the defaults of
 * SyndicationCreator's command line. Returns "Done", or "Error :" and the exception, as createFeed.
 */
public class CreateExportOperation extends COperation
{
    protected IOperation m_iopSMarketSpecName;
    protected IOperation m_iopSCatalogName;
    protected IOperation m_iopSSpecMapName;
    protected IOperation m_iopSScriptName;
    protected IOperation m_iopSExportName;
    protected IOperation m_iopOptionalArgs;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSMarketSpecName = (IOperation) alParams.get(0);
        m_iopSCatalogName = (IOperation) alParams.get(1);
        m_iopSSpecMapName = (IOperation) alParams.get(2);
        m_iopSScriptName = (IOperation) alParams.get(3);
        m_iopSExportName = (IOperation) alParams.get(4);
        // When the sixth argument is absent, the field stays null and _invoke uses an empty map,
        // so every optional lookup gets its fallback.
        if (alParams.size() > 5)
            m_iopOptionalArgs = (IOperation) alParams.get(5);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sMarketSpecName = (String) m_iopSMarketSpecName.invoke(hmContext);
        String sCatalogName = (String) m_iopSCatalogName.invoke(hmContext);
        String sSpecMapName = (String) m_iopSSpecMapName.invoke(hmContext);
        String sScriptName = (String) m_iopSScriptName.invoke(hmContext);
        String sExportName = (String) m_iopSExportName.invoke(hmContext);
        HashMap optionalArgs = (m_iopOptionalArgs != null) ? (HashMap) m_iopOptionalArgs.invoke(hmContext) : new HashMap();

        try {
            // CONTENT_ALL_ENUM's db name is the fallback passed to checkString when the map has no
            // "synType".
            SyndicationTypeEnum ste = SyndicationTypeEnum.getEnumFromDbName(
                StringUtils.checkString(optionalArgs.get("synType"), SyndicationTypeEnum.CONTENT_ALL_ENUM.db));
            // Stays null for every type except CONTENT_DIFF_SYND_ENUM.
            DiffTypeEnum dte = null;
            // as on SyndicationCreator's command line, only a diff export reads its diff type
            if (ste == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM)
                dte = DiffTypeEnum.getEnumFromDbName(StringUtils.checkString(optionalArgs.get("diffType"), DiffTypeEnum.ALL_ENUM.db));
            // approverUserName, distributionName and selectionName are passed as they come from
            // the map, so any of them may be null. charsetName falls back to
            // Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE.
            new SyndicationCreator(ctx, sMarketSpecName, sCatalogName, sSpecMapName, sScriptName,
                (String) optionalArgs.get("approverUserName"),
                StringUtils.checkString(optionalArgs.get("charsetName"), Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE),
                StringUtils.checkString(optionalArgs.get("sParamsDocPath"), ""), sExportName,
                (String) optionalArgs.get("distributionName"), (String) optionalArgs.get("selectionName"), ste, dte);
            return "Done";
        } catch (Exception e) {
            e.printStackTrace(System.err);
            // The result is "Error :" followed by the exception's toString, e.g. its class name
            // and message.
            return "Error :" + e;
        }
    }
}
