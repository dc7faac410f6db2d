package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * addToCompanyLocales(locales): adds the locales of the array (new Locale(...) values) to the
 * locales of the script's company, as the exported locale scripts write it, and saves them as the
 * company's localization page does.
 */
public class AddToCompanyLocalesOperation extends COperation
{
    protected IOperation m_iopLocales;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopLocales = (IOperation) alParams.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // Starts from the company's current locales, so nothing already set is removed, and the
        // Set drops duplicates.
        Set locales = LocaleUtils.getCompanyLocales(ctx);
        // The script array argument arrives as a HashMap and is turned into a list first.
        locales.addAll(ScriptUtils.buildArrayListFromHashMap((HashMap) m_iopLocales.invoke(hmContext)));
        LocaleUtils.handleLocalizationTable(ctx, LocaleUtils.getCSVLocaleStringForLocales(locales));
        return null;
    }
}
