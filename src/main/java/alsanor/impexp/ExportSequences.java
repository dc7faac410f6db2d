/*
 * Writes a script that restores sequence counters. main validates the arguments and the company,
 * opens a shared writer and passes every sequence from Sequence.getAllSequences to exportSequence.
 * That method writes one setSequenceValueForMigration call with the sequence name, the name and
 * type of the object it belongs to, and its current value. A failure on one sequence is logged and
 * the rest continue.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.AustinWriter;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.Sequence;
import cyvalor.interfaces.ISequence;
import cyvalor.interfaces.IUnique;

public class ExportSequences
{
    private static String m_scriptFullPath;
    /**
     * Opened by main before the loop and flushed and closed after it; exportSequence writes
     * through it.
     */
    private static AustinWriter m_scriptFileWriter;

    public static void printUsage()
    {
        System.out.println("Usage: $JAVA_RT alsanor.impexp.ExportSequences " +
                           "\n--company_code=yyy" +
                           "\n--output_file_path=zzz" +
                           "\n--help");
    }

    public static void main(String[] args) throws AustinException
    {
        HashMap parameters = TestUtils.parseInputParameters(args);
        String companyCode = StringUtils.checkString((String) parameters.get("company_code"), "");

        m_scriptFullPath = StringUtils.checkString((String) parameters.get("output_file_path"), "");
        if(StringUtils.isEmpty(m_scriptFullPath))
        {
            System.err.println("FAILED output file path not specified");
            printUsage();
            System.exit(0);
        }

        AustinContext context = AustinContext.getInitializedContext("trigo", "trigo_root");
        if(!context.getSecurityContext().setEffCmpUsingCode(companyCode))
        {
            System.err.println(new StringBuffer("FAILED Unknown company code <").append(companyCode).append('>').toString());
            System.exit(0);
        }

        String scriptDir = StringUtils.getParentPath(m_scriptFullPath);
        if(!StringUtils.isEmpty(scriptDir))
        {
            // If the output script file director(ies) does not exist then create it(them)
            new File(scriptDir).mkdirs();
        }

        try
        {
            m_scriptFileWriter = new AustinWriter(m_scriptFullPath);

            // A null list is accepted and yields a script with no sequence lines.
            ArrayList sequences = Sequence.getAllSequences(context);
            ISequence currentSequence;
            if (sequences != null)
                for(int i = 0; i < sequences.size(); i++)
                {
                    currentSequence = (ISequence) sequences.get(i);
                    exportSequence(context, currentSequence);
                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(0);
        }
        finally
        {
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();
        }

        System.out.println("Export of sequences completed");
        System.exit(1);
    }

    private final static void exportSequence(AustinContext context, ISequence sequence)
    {
        try
        {
            // The sequence's scope object supplies both a name and a type, so the script
            // identifies each sequence by three values.
            IUnique scope = sequence.getObject();
            // Name, scope name and scope type are written as quoted strings, while the current
            // value is written unquoted, so a value of 42 ends the call as , 42);.
            m_scriptFileWriter.write(new StringBuffer("\n")
                         .append("setSequenceValueForMigration(\"").append(sequence.getName()).append("\", \"").append(scope.getName()).append("\", \"").append(scope.getType()).append("\" , ").append(sequence.getCurrentValue()).append(");\n").toString());
            System.out.println(new StringBuffer("[").append(sequence.getName()).append("] exported").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // A failed sequence is logged and main continues with the next one.
            System.err.println(new StringBuffer("FAILED to export [").append(sequence.getName()).append(']').toString());
        }
    }
}
