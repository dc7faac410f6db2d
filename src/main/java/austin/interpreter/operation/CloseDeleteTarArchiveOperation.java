package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.logger.Logger;
import austin.util.AustinTarArchive;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class CloseDeleteTarArchiveOperation extends COperation 
{
    private static final String cvsHeader =
	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CloseDeleteTarArchiveOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger =
        Logger.getLogger(CloseDeleteTarArchiveOperation.class.getName());

    protected IOperation m_iopTarArchive;
    protected IOperation m_iopDeleteAfterSend;

    protected void _init(ArrayList alParams) throws AustinException
    {
        // Parameter 0 is the open archive. The delete-after-send flag is read only when exactly
        // two parameters are given.
        m_iopTarArchive = (IOperation)alParams.get(0);
        if (alParams.size() == 2)
            m_iopDeleteAfterSend = (IOperation)alParams.get(1);
    }

    protected Object _invoke(HashMap hmInstance) throws AustinException
    {
        //
        // Get access to the TarArchive object that is open for this
        // instance
        //
        AustinTarArchive atar = (AustinTarArchive)m_iopTarArchive.invoke(hmInstance);

	AustinContext ctx = 
	    (AustinContext)getVariable(hmInstance, ScriptContextEnum.CTX_ENUM.db);

        // The archive is closed before its file is registered in the doc store.
        atar.closeArchive(ctx);

        // by default delete after sending unless the TRUE/FALSE
        // argument is set ...
        boolean dasb = true;
        if (m_iopDeleteAfterSend != null)
            dasb = ((Boolean)m_iopDeleteAfterSend.invoke(hmInstance)).booleanValue();

        // Create the output in the doc store.
        String destDir = "/public_html/tmp_files/";
        // The doc is created under the tmp_files folder using the archive's own file name.
        IDoc doc = ctx.getDocStoreMgr().create(destDir+atar.getArchiveFileName(), false);
        
        //
	// In order for this to be distributable, we need to set the attributes...
	//
        doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, "bin");
        
        // Delete the archive once it has been distributed
        if (dasb)
           doc.setAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");

	// Add this to the list of files for distribution
	ArrayList spOuts = (ArrayList)
	    getVariable(hmInstance, ScriptContextEnum.SPECIAL_OUTS_ENUM.db);
        // The special-outputs list is created on first use. Each call appends one doc, so repeated
        // closes add repeated entries.
        if (spOuts == null) {
	    spOuts = new ArrayList();
	    createVariable(hmInstance, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, spOuts);
        }
	spOuts.add(doc);
        setVariable(hmInstance, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, spOuts);

	return null;
    }

    private void this_()
    {
        m_iopTarArchive = null;
        m_iopDeleteAfterSend = null;
    }

    public CloseDeleteTarArchiveOperation() {
        this_();
    }
}
