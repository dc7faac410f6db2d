/*
 * Declares one export operation over an AustinContext, an EnvObjectContainer and an
 * ExportImportLogger, plus a shared asterisk constant.
 */
package elderix.interfaces;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.List;

import elderix.common.EnvObjectContainer;
import elderix.utils.ExportImportLogger;

/** Interface that specifies the skeleton of exporting env objects ..
 */

public interface IEnvExporter
{

  /**
   * The raw List return type fixes no element type, so callers must cast each entry they read.
   */
  public List exportEnv(AustinContext pAusCtx,
                        EnvObjectContainer pObjContainer,
						String pDBIDSStoExport,
                        ExportImportLogger pLogger) throws AustinException;

  public static final String ALL = "*";  
    
}
