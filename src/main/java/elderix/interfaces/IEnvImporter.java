/*
 * Declares one import operation that takes a raw ArrayList of objects along with the context,
 * container and logger the exporter also uses.
 */
package elderix.interfaces;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.ArrayList;

import elderix.common.EnvObjectContainer;
import elderix.utils.ExportImportLogger;

/** Interface that specifies the skeleton of importing env objects ..
 */

public interface IEnvImporter
{

  /**
   * Failures surface as AustinException, and the raw ArrayList fixes no element type.
   */
  public void importEnv(AustinContext pAusCtx,
                        ArrayList pObjList,
                        EnvObjectContainer pObjContainer,
                        ExportImportLogger pLogger) throws AustinException;


}
