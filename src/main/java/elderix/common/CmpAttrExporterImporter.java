/*
 * Exports the company's locales as XML entities, each holding the locale code plus its display
 * language and country, and imports such entities back as one saved list of locales. Export walks
 * the sorted company locales and writes either all of them or only those whose code was requested,
 * logging progress and any requested names that matched nothing. Import reads only each entity's
 * Value, joins the values into one comma-delimited string, saves it once and commits inside a
 * database transaction. The logger passed to either entry point is stored in a field that the
 * private helpers use, so the entry point must set it before calling them.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.LocaleUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import elderix.utils.ExportImportLogger;

/**
 * Exporter and importer for the company attributes
 */
public class CmpAttrExporterImporter extends AbstractExporterImporter {
    private static final Logger          logger = Logger.getLogger(CmpAttrExporterImporter.class.getName());

    private static final String XML_CMPATTRS  = "CompanyAttributes";
    private static final String XML_CMPATTR   = ExportTypeEnum.COMPANYATTR_ENUM.db;
    private static final String XML_VALUE     = "Value";
    private static final String XML_LANGUAGE  = "Language";
    private static final String XML_COUNTRY   = "Country";
    
    /**
     * Set at the start of each import or export, because the private helpers log through it rather
     * than taking it as a parameter.
     */
    private ExportImportLogger expimpLogger;

    protected String getExportImportType() {
        return XML_CMPATTRS;
    }

    protected String getEntityType() {
        return XML_CMPATTR;
    }

    protected void _import(AustinContext context, AustinNode node, ExportImportLogger expimpLogger) throws AustinException {
        this.expimpLogger = expimpLogger;
        
        // build company attributes from the xml
        buildCmpAttrFromXML(context, node.getNodes(XML_CMPATTR));
    }

    protected void _export(AustinContext context, Writer writer, Collection names, ExportImportLogger expimpLogger) throws AustinException {
        this.expimpLogger = expimpLogger;
        
        boolean               ALL          = names.contains("*");      
        Locale[]              cmpLocales   = LocaleUtils.convertLocaleSetToSortedArray(LocaleUtils.getCompanyLocales(context));
        
       	// Progress denominator: the locale count when "*" was given, otherwise the number of
       	// requested names, so names {"en_US","xx_YY"} give a total of 2 even when only en_US
       	// exists.
       	int 				  total	       = ALL ? cmpLocales.length : names.size();    
        int                   idNbr        = 1;
		ArrayList			  matchedLocales  = new ArrayList();
        // Stays true unless at least one locale is written without error.
        abortXML = true;
        
        // no company attributes are defined
        if (cmpLocales.length == 0) {
            expimpLogger.logInfo(context, " No Company Attributes defined");
            return;
        }

        for (int i = 0; i < cmpLocales.length; i++)
        {
            // The match key is language, underscore, country, so Locale("en","US") becomes
            // "en_US", and requested names must use exactly this form.
            String locale = cmpLocales[i].getLanguage() + '_' + cmpLocales[i].getCountry();
            	  
			if (ALL || names.contains(locale))
			{
				if (!ALL) 
				{
					matchedLocales.add(locale);
				}
				context.getPerfLog().beginIteration ("CompanyAttribute Export: [" + locale + ']');
				
            	if (writeCmpAttrToXML(context, writer, cmpLocales[i]))
            	{
            	    expimpLogger.logMessage(context, "exported [" + locale + ']', idNbr++, total);
            	    abortXML = false;
            	}
				else
				{
					expimpLogger.logError(context, "exporting [" + locale + ']');
				}
				
				context.getPerfLog().endIteration ("CompanyAttribute Export: [" + locale + ']');
			}
        }
            	
        // invalid company attribute names
        if (!ALL)
        {	
        	// Runs only for a named request; each requested name that no company locale produced
        	// is reported as an error.
        	for (Iterator ix = names.iterator(); ix.hasNext(); )
        	{
        		String requestedName = (String)ix.next();
        		if (!matchedLocales.contains(requestedName))
        		{
        		    expimpLogger.logError(context, new StringBuffer("Invalid Company Attribute name [").append(requestedName).append(']').toString());
        		}
        	}
        }
    }

    /**
     * Returns false instead of throwing, so the caller logs the error and goes on to the next
     * locale; anything written before the failure stays in the writer.
     */
    private final boolean writeCmpAttrToXML(AustinContext context, Writer writer, Locale locale)
    {
        boolean				  hasNoException;	        
		
        try
        {
            String locName     = locale.getLanguage() + '_' + locale.getCountry();
            // The display names depend on the JVM default locale; import ignores them and keeps
            // only Value.
            String langName    = locale.getDisplayLanguage();
            String countryName = locale.getDisplayCountry();   

            //
            // write the node header
            //
            writeEntityHeader(writer);

            //
            // write locale
            //
            writeEntityAttribute(writer, XML_VALUE, locName);
            writeEntityAttribute(writer, XML_LANGUAGE, langName);
            writeEntityAttribute(writer, XML_COUNTRY, countryName);
        			
            //
            // write the node footer
            //
            writeEntityFooter(writer);
        
            hasNoException = true;
        }
        catch(Exception ex)
        {
            hasNoException = false;
        }
        return hasNoException;
    }
        
    private final void buildCmpAttrFromXML(AustinContext context, AustinNode[] nodes) {
        String  value          = null;
        String  langName       = null;
        String  countryName    = null;
        // The buffer starts with a comma and each value is followed by one, so entities en_US and
        // fr_FR build ",en_US,fr_FR,".
        StringBuffer buffLocales = new StringBuffer(",");
		int 	total 	  	   = 1;        

		// The transaction starts before the try so that the rollback in catch and the cleanUp in
		// finally cover it.
		context.getDBContext().useTransaction();  
                
        try {
			context.getPerfLog().beginIteration( "CompanyAttribute Import: ALL ");
			                    
            if (nodes != null && nodes.length != 0) {
                for(int i = 0; i < nodes.length; i++) {
                    value       = nodes[i].getValue(XML_VALUE);
                    langName    = nodes[i].getValue(XML_LANGUAGE);
                    countryName = nodes[i].getValue(XML_COUNTRY);

                    // build the string locales to save
                    buffLocales.append(new StringBuffer().append(value).append(',').toString());

                    expimpLogger.logMessage(context, "imported [" + value + ']', total++, nodes.length);
                }

                if (!buffLocales.toString().equals(",")) {
                    // All locales are saved in a single call and committed together, so no partial
                    // list is committed.
                    LocaleUtils.saveCompanyLocales(context, buffLocales.toString());
                    context.getDBContext().commit();
                }                
            }
			
			context.getPerfLog().endIteration( "CompanyAttribute Import: ALL ");
        } catch (Exception ex) {
            // Any exception undoes the whole import; in that case endIteration is skipped.
            context.getDBContext().rollback();
            expimpLogger.logError(context, " An error occured. Rollbacked all imported company attributes");
        } finally {
            // Runs after the commit, after the rollback, and when there were no nodes.
            context.getDBContext().cleanUp();
        }
    }
}
