/*
 * Creates a tar archive in the company's temporary directory under a name given by a script. The
 * name is appended to the directory string, and the result is checked to lie inside that directory
 * by canonical path. Any existing file at that path is then deleted, and a new AustinTarArchive
 * for the path is returned.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.AustinTarArchive;
import austin.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

//
// Builds an AustinTarArchive
//
public class BuildTarArchiveOperation extends COperation {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildTarArchiveOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected IOperation m_iopFileName;

    protected void _init(ArrayList alChildren) throws AustinException {
        m_iopFileName = (IOperation)alChildren.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        String supDirBase = FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(),DirectoriesEnum.TMP_DIR_ENUM.str);
        String name = (String)m_iopFileName.invoke(hmContext);
        String filename = supDirBase + name;
        File f = new File(filename);
        try {
            // Names whose resolved path falls outside the base directory, such as ones climbing
            // out with "..", are rejected. An IOException from resolving the paths is reported the
            // same way.
            if (!isWithinDir(supDirBase, f)) {
                throw new AustinException("Invalid archive file name: " + name);
            }
        }
        catch (IOException e) {
            throw new AustinException("Invalid archive file name: " + name);
        }
        if(f.exists()){
            f.delete();
        }
        return new AustinTarArchive(ctx,filename);
    }

    /**
     * Chooses the containing directory from baseDir: an empty string means the current directory,
     * a trailing separator means baseDir itself, and otherwise its parent is used, because the
     * name is then appended to a partial file name. For base "/tmp/co/x" and name "a.tar", the
     * check is made against "/tmp/co/".
     */
    private static boolean isWithinDir(String baseDir, File file) throws IOException {
        File dir;
        if (baseDir.length() == 0) {
            dir = new File(".");
        }
        else if (baseDir.endsWith("/") || baseDir.endsWith(File.separator)) {
            dir = new File(baseDir);
        }
        else {
            File parent = new File(baseDir).getAbsoluteFile().getParentFile();
            dir = (parent != null) ? parent : new File(baseDir);
        }
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as "/tmp/cox" from passing the prefix check
        // against "/tmp/co".
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private final void initFields() {
        m_iopFileName = null;
    }

    public BuildTarArchiveOperation() {
        super();
        initFields();
    }
}
