/*
 * Copies the text already written through a source temporary file writer into a destination
 * temporary file writer. It reads the source's backing file with the source's own encoding. _init
 * takes the destination operation at index 0 and the source at index 1. Any failure is printed and
 * rethrown wrapped in AustinException, and the operation returns null.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.TmpFileWriter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Copies the file behind one temporary file writer into another writer.
 */
public class WriteFileUsingOutOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WriteFileUsingOutOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";
    //
    // PROTECTED MEMBERS
    //
    /**    An operation that selects the writer object to write to */
    protected IOperation    m_iopOutDstWriter;
    protected IOperation    m_iopOutSrcWriter;
    
	//
	// COperation METHODS
	//
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopOutDstWriter = (IOperation)alParams.get(0);
        m_iopOutSrcWriter = (IOperation)alParams.get(1);
    } // end _init

    protected Object _invoke(HashMap oVars) throws AustinException
    {
		AustinContext ctx = (AustinContext) getVariable(oVars, ScriptContextEnum.CTX_ENUM.db);
        try 
		{
            TmpFileWriter outdst =(TmpFileWriter) m_iopOutDstWriter.invoke(oVars);
		    TmpFileWriter outsrc = (TmpFileWriter) m_iopOutSrcWriter.invoke(oVars);
			String inpath = outsrc.getPath();
			String inenc = outsrc.getEncoding();
			// The source is flushed before its file is opened, so characters still buffered in the
			// writer reach the file and are included in the copy.
			outsrc.flush();
            char[] buffer = new char[1024];            
            int c = -1;            
            FileInputStream fr = new FileInputStream(inpath);            
            InputStreamReader in = new InputStreamReader(fr,inenc);
            BufferedReader br = new BufferedReader(in);            
            // read returns how many chars it filled, which can be under 1024 on the last chunk, so
            // only c chars are written: 2500 chars go out as 1024, 1024 and 452.
            while((c = br.read(buffer)) != -1)
            {                  
			    outdst.write(buffer,0,c);                                
            }                
            // Closing the BufferedReader also closes the wrapped InputStreamReader and
            // FileInputStream; the destination writer is neither flushed nor closed here.
            br.close();            
        }
        catch (Exception e) 
		{
			e.printStackTrace();
			throw new AustinException(e);
		}

		return null;
    } // end _invoke

    public WriteFileUsingOutOperation ()
    {
        super();
    }
    
    
} // end WriteFileUsingOutOperation
