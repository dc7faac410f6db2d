/*
 * Finishes with a temporary output file written by a script: _invoke evaluates the writer operand,
 * finds the data feed out definition registered for that writer in the script's OUTS variable, and
 * then either saves the file to the doc store under the given path or deletes it. Saving needs
 * both the optional second parameter and a "$name" entry in that definition; otherwise the file is
 * deleted and null is returned.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptFileTools;
import austin.util.TmpFileWriter;

import java.util.ArrayList;
import java.util.HashMap;

public class CloseDeleteWriterOperation extends COperation 
{
    private static final String cvsHeader =
	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CloseDeleteWriterOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected IOperation m_iopOut;
    protected IOperation m_iopDocStorePath;

    protected void _init(ArrayList alParams) throws AustinException
    {
	m_iopOut=(IOperation)alParams.get(0);
        // The doc store path is optional; with a single parameter the file is always deleted.
        if (alParams.size() > 1)
            m_iopDocStorePath=(IOperation)alParams.get(1);
    }

    protected Object _invoke(HashMap hmInstance) throws AustinException
    {
	TmpFileWriter tfwOut=(TmpFileWriter)m_iopOut.invoke(hmInstance);
        // Only whether the path operand exists is checked here; it is evaluated later, and only
        // when a feed name is found.
        boolean docStore = (m_iopDocStorePath != null);
        AustinContext ctx = 
	    (AustinContext)getVariable(hmInstance, ScriptContextEnum.CTX_ENUM.db);

        // This is the Data Feed Out object that points to this tmp file
        HashMap dataFeedOutDef = (HashMap)((HashMap)getVariable(hmInstance, 
                                                                 ScriptContextEnum.OUTS_ENUM.db)).get(tfwOut);
        
        // Get the name of the Data Feed Out that points to this tmp file.
        String name = dataFeedOutDef != null ? (String)dataFeedOutDef.get("$name") : null;
 
        try {
            if (docStore && name != null) {
                String outputPath = (String)m_iopDocStorePath.invoke(hmInstance);

                return ScriptFileTools.saveFileToDocStore(ctx, hmInstance, outputPath, tfwOut, name, dataFeedOutDef);
            } else {
                ScriptFileTools.deleteScriptFile(hmInstance, tfwOut);
                // The file is deleted, return null.
                return null;
            }
        } catch (Exception e) {
            // Failures from saving or deleting, including evaluating the path operand, reach the
            // script wrapped in AustinException.
            throw new AustinException(e);
        }
    }

    private void this_()
    {
	m_iopOut=null;
        m_iopDocStorePath=null;
    }

    public CloseDeleteWriterOperation() {
        this_();
    }

}
