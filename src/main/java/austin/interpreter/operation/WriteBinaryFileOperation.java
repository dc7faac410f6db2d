/*
 * Copies a document from the document store to a new path in the original document folder. The
 * copy is marked as binary and to be deleted after distribution, then added to the script's list
 * of special outputs. _init must run first, taking the destination name operation at index 0 and
 * the source path operation at index 1.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

/**
 * Copies a stored document into the original document folder as a binary
 * special output.
 */
public class WriteBinaryFileOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WriteBinaryFileOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    //
    // PROTECTED MEMBERS
    //
    protected IOperation	m_iopDestFileName;
    protected IOperation	m_iopOrigFilePath;

    //
    // COperation METHODS
    //
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopDestFileName = (IOperation) alParams.get(0);
        m_iopOrigFilePath = (IOperation) alParams.get(1);
    }  // end _init

    protected Object _invoke(HashMap oVars) throws AustinException
    {
        // The destination name is evaluated before the source path, and both results are cast to
        // String outside the try block.
        String dest = (String) m_iopDestFileName.invoke(oVars);
        String orig = (String) m_iopOrigFilePath.invoke(oVars);
        AustinContext ctx = (AustinContext) getVariable(oVars, ScriptContextEnum.CTX_ENUM.db);
        String path = (String)getVariable(oVars, ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db);
        try {
            IDoc origDoc = ctx.getDocStoreMgr().get(orig);
            // The new path is plain concatenation with no separator added, e.g. folder "out/" and
            // name "a.bin" give "out/a.bin".
            IDoc newDoc = ctx.getDocStoreMgr().copy (origDoc, path+dest);
            newDoc.setAttribute (DocAttrsEnum.CHARSET_ENUM.db, "bin");
            newDoc.setAttribute (DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");
            ArrayList<IDoc> alSpecOuts = (ArrayList<IDoc>)getVariable(oVars, ScriptContextEnum.SPECIAL_OUTS_ENUM.db);
            // On first use the list is created and put straight into oVars, so later writes in the
            // same run append to it.
            if (alSpecOuts == null)
                oVars.put (ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecOuts = new ArrayList<IDoc>());
            alSpecOuts.add(newDoc);
            setVariable(oVars, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecOuts);
        }
        catch (Exception e) {
            // Failures in the store lookup, copy or attribute setting are wrapped in an
            // AustinException, and the document is added to the list only after all of them
            // succeed.
            throw new AustinException(e);
        }

        return null;
    } // end _invoke

    
    public WriteBinaryFileOperation()
    {
        super();
    }

}  // end WriteBinaryFileOperation
