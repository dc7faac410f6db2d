/*
 * Turns an object type's database name into a new importer for that type. The name is looked up in
 * ExportTypeEnum, and the enum's num selects the class in a switch. A null name, a name with no
 * enum, or a num with no case gives null, so callers must check the result. Any exception raised
 * during the lookup or a constructor is rethrown as an AustinException that carries the type name.
 * Each call builds a fresh instance, so no importer state carries over between calls.
 */
package elderix.common;

import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;

import elderix.interfaces.IEnvImporter;

public class ImportEnvFactory {

	public static IEnvImporter getEnvImporter(String sObjType) throws AustinException{

		IEnvImporter envImporter = null;

        try {
            // A null type returns null before the enum lookup is tried.
            if (sObjType == null) {
                return envImporter;
            }

            ExportTypeEnum etype = ExportTypeEnum.getEnumFromDbName(sObjType);
            if (etype != null) {
    
                // Several nums share one class: 1 to 3 and 5 to 9 all give SpecsImporter, and 4
                // and 17 both give CatalogsExporterImporter. Nums with no case, such as 10 or 11,
                // leave the result null.
                switch (etype.num) {
                    case 38:
                        envImporter = new UserSettingsExporterImporter();
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        envImporter = new SpecsImporter();
                        break;
                    case 26:
                    case 27:
                    case 28:
                    case 30:
                    case 31:
                        envImporter = new ContentImporter();
                        break;
                    case 29:
                        // The hierarchy-map importer starts with no pending list, so it imports
                        // every map in a file until its retry path sets one.
                        envImporter = new HierarchyMapsExporterImporter();
                        break;
                    case 4:
                        envImporter = new CatalogsExporterImporter();
                        break;
                    case 0:
                        envImporter = new CmpAttrExporterImporter();
                        break;
                    case 24:
                        envImporter = new FeedsExporterImporter();
                        break;
                    case 23:
                        envImporter = new SourcesExporterImporter();
                        break;
                    case 34:
                        envImporter = new SyndicationExporterImporter();
                        break;
                    case 41: 
                        envImporter = new DistributionGroupExporterImporter();
                        break;
                    case 33:
                        envImporter = new DistributionsExporterImporter();
                        break;
                    case 32:
                        envImporter = new JobsExporterImporter();
                        break;
                    case 22:
                        envImporter = new MapsImporter();
                        break;
                    case 12:
                        envImporter = new ACGExporterImporter();
                        break;
                    case 36:
                    case 37:
                        envImporter = new ContainerViewExporterImporter();
                        break;
        			case 18:
                        envImporter = new CAPExporterImporter();
        				break;
						case 16:
                        envImporter = new HierarchiesExporterImporter();
        				break;	
					case 21:
						envImporter = new CollabAreaExporterImporter();
						break;
                    case 20:
                         envImporter = new WorkflowsExporterImporter();
                         break;
                    case 35:
                            envImporter = new ReportsExporterImporter();
                            break;
                    case 14:
                            envImporter = new UsersExporterImporter();
                            break;
                    case 13:
                            envImporter = new RolesExporterImporter();
                            break;
                    case 25:
                            envImporter = new InheritanceRuleExporterImporter();
                            break;
                    case 19:
                            envImporter = new DocStoreImporter();
                            break;
                    case 17:
                            envImporter = new CatalogsExporterImporter();
                        break;
    				}
            }
		} catch (Exception e) {
			throw new AustinException("Invalid object type " + sObjType + '\n' + e);
		}
		return envImporter;
	}
}
