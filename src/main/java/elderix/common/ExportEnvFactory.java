/*
 * Chooses the exporter for an object type name. The name is resolved to an ExportTypeEnum through
 * its database name, and the enum's num selects a new exporter instance. Several numbers share one
 * exporter class. A null or unrecognised name, or a number with no case, gives null, which
 * startExport logs as a missing exporter. Any exception raised while resolving the name or
 * building the exporter is rethrown as an AustinException that names the type.
 */
package elderix.common;

import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;

import elderix.interfaces.IEnvExporter;

/**
 * This is the factory class for environment exporter.
 *
 */
public class ExportEnvFactory 
{
    public static IEnvExporter getEnvExporter(String objectType) throws AustinException
    {
        try
        {
        	IEnvExporter boolObj = null;
        	ExportTypeEnum exportObj;
        	
        	// A null type returns null before the enum lookup is attempted.
        	if(objectType == null)
        	{
        		return boolObj;
        	}
        	
            exportObj = ExportTypeEnum.getEnumFromDbName(objectType);

            // A name with no matching enum returns null instead of throwing.
            if(exportObj==null)
            {
            	
            	return null;
            }

            // Each call creates a new exporter, so no state carries over from one object type to
            // the next.
            switch(exportObj.num)
            {
            case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
            {
            	return (IEnvExporter)(new SpecsExporter());
            }
            
            case 4:
            {
            	// CatalogsExporterImporter is also returned for case 17 below.
            	return (IEnvExporter)(new CatalogsExporterImporter());
            }
            
            case 18:
            {
            	return (IEnvExporter)(new CAPExporterImporter());
            }
            
            case 22:
            {
            	return (IEnvExporter)(new MapsExporter());
            }
            
            case 16:
            {
            	return (IEnvExporter)(new HierarchiesExporterImporter());
            }

            case 13:
            {
            	return (IEnvExporter)(new RolesExporterImporter());
            }
            
			case 14:
			{
				return (IEnvExporter)(new UsersExporterImporter());
			}
            
            case 20:
            {
            	return (IEnvExporter)(new WorkflowsExporterImporter());
            }            
            
			case 26:
			case 27:
			case 28:
			case 30:
			case 31:
			{
				// All five of these numbers share one ContentExporter.
				return (IEnvExporter)(new ContentExporter());
			}
			case 0:
				return new CmpAttrExporterImporter();
			case 29:
				return (IEnvExporter)(new HierarchyMapsExporterImporter());
			case 24:
				return (IEnvExporter)(new FeedsExporterImporter());
			case 25:
				return (IEnvExporter)(new InheritanceRuleExporterImporter());
			case 17:
				return  (IEnvExporter)(new CatalogsExporterImporter());			
			case 23:
				return (IEnvExporter)(new SourcesExporterImporter());
			case 32:
				return (IEnvExporter)(new JobsExporterImporter());		
			case 21:
				return (IEnvExporter)(new CollabAreaExporterImporter());					
			case 33:
				return  (IEnvExporter)(new DistributionsExporterImporter());
            case 34:
            	return (IEnvExporter)(new SyndicationExporterImporter());
			case 19:
                return (IEnvExporter)(new DocStoreExporter());
			case 35:
				return (IEnvExporter)(new ReportsExporterImporter());                                                  
			case 12:
                return (IEnvExporter)(new ACGExporterImporter());          
			case 36:
			case 37:
				return (IEnvExporter)(new ContainerViewExporterImporter());
			case 41:
			return (IEnvExporter)(new DistributionGroupExporterImporter());      
			case 38:	
				return (IEnvExporter)(new UserSettingsExporterImporter());    
            // Numbers with no case above also return null.
            default:
            	return boolObj;
            }
        }
        catch (Exception e)
        {
            // The original exception's text is appended to the message, and the exception itself
            // is not attached as a cause.
            throw new AustinException("Invalid object type " + objectType+"\n"+e);
        }
    }
    
}
