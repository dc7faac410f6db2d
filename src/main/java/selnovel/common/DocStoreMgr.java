/*
 * Implements the document-store manager. Each path-based operation first normalizes the path so it
 * starts with a slash, then hands off to Doc or to QueryExec queries scoped to the context's
 * company id. Copy, move and upload are built from simpler calls: copy downloads the source into a
 * local temp file and uploads it to the target, and move is a copy followed by a delete. The
 * AustinContext set through initContext supplies the company id, the default object group and
 * database access, so it must be set before any instance method runs. A main method runs one
 * chosen operation from the command line inside a single transaction.
 */
package selnovel.common;

import austin.db.QueryExec;
import austin.db.IQuery;
import austin.db.String1DProcessor;
import austin.db.String2DProcessor;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.DocAuditTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.TmpFileWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

import selnovel.interfaces.IDoc;
import selnovel.interfaces.IDocStoreMgr;
import selnovel.util.DocStoreAudit;

public class DocStoreMgr implements IDocStoreMgr 
{
    /**
     * Runs once when the class is loaded, before any instance or the main method can use the
     * store.
     */
    static
    {
        MountMgr.init();
    }

    /**
     * Context shared by every instance method. It is null until initContext is called, and any
     * method that dereferences it before then throws a NullPointerException.
     */
    protected austin.context.AustinContext m_ctx;

    /**
     * Sets the context used by this manager.
     */
    public void initContext(austin.context.AustinContext ctx)
    {
        m_ctx = ctx;
    }

    /**
     * see IDocStoreMgr.get(String)
     */
    public IDoc get(String sDocPath) throws AustinException
    {
        return get(sDocPath, true);
    }

    /**
     * see IDocStoreMgr.get(String, boolean)
     */
    public IDoc get(String sDocPath, boolean bThrowException)
        throws AustinException
    {
        // Normalizing first means "a/b" and "/a/b" address the same document.
        sDocPath = validatePath(sDocPath);
        return Doc.get(m_ctx, sDocPath, bThrowException);
    }

    /**
     * see IDocStoreMgr.create(String)
     */
    public IDoc create(String sDocPath) throws AustinException
    {
        return create(sDocPath, true);
    }

    /**
     * see IDocStoreMgr.create(String, boolean, boolean)
     */
    public IDoc create(String sDocPath, boolean bOverwrite, boolean bCreateIntermediateDirs)
        throws AustinException
    {
        // The group id comes from the caller's security context, so documents created through this
        // overload get the default object group.
        return create(sDocPath, bOverwrite, m_ctx.getSecurityContext().
            getDefaultObjectGroupId(), bCreateIntermediateDirs);
    }


    /**
     * see IDocStoreMgr.create(String, boolean)
     */
    public IDoc create(String sDocPath, boolean bOverwrite)
        throws AustinException
    {
        // Same default group lookup as the overload above, without the intermediate-directory
        // flag.
        return create(sDocPath, bOverwrite, m_ctx.getSecurityContext().
            getDefaultObjectGroupId());
    }

    /**
     * see IDocStoreMgr.create(String, boolean, int, boolean)
     */
    public IDoc create(String sDocPath, boolean bOverwrite, int iGroupId,
        boolean bCreateIntermediateDirs) throws AustinException
    {
        sDocPath = validatePath(sDocPath);
        return Doc.create(m_ctx, sDocPath, bOverwrite, iGroupId,
            bCreateIntermediateDirs);
    }

    /**
     * see IDocStoreMgr.create(String, boolean, int)
     */
    public IDoc create(String sDocPath, boolean bOverwrite, int iGroupId)
        throws AustinException
    {
        sDocPath = validatePath(sDocPath);
        return Doc.create(m_ctx, sDocPath, bOverwrite, iGroupId);
    }

    /**
     * see IDocStoreMgr.copy
     */
     public IDoc copy(IDoc fromDoc, String sToPath) throws AustinException
     {
        // if sToPath is just a path, rather than a file pathname,
        // append the file name of fromDoc
        if (sToPath.endsWith("/"))
        {
            // Example: copying "/in/report.txt" to "/out/" targets "/out/report.txt".
            String sFileName =
                StringUtils.getNameFromPath(fromDoc.getPath());
            sToPath = sToPath + sFileName;
        }
        /**
         * Just do a file-level copy through a local tmp file.
         */
        TmpFileWriter tmpWriter = null;
        try
        {
            // TmpFileWriter takes charset
            String content_type = fromDoc.getAttribute(DocAttrsEnum.CHARSET_ENUM.db);
            // A missing or empty charset attribute falls back to the default charset, but only for
            // the temp file. The raw attribute is still passed to upload below, and upload then
            // leaves the new doc's charset unset.
            if(content_type == null || "".equals(content_type))
            {
                content_type = Const.CHARSET_VALUE;
            }
            tmpWriter = new TmpFileWriter(content_type);
            // download it to the local tmp file system
            download(fromDoc, tmpWriter.getPath());
            // Download must finish writing the temp file before upload reads it back from the same
            // local path.
            return upload(tmpWriter.getPath(), sToPath, fromDoc.getAttribute(DocAttrsEnum.CHARSET_ENUM.db));
        }
        catch (Exception e)
        {
            // Any failure, including temp-file I/O, is wrapped so callers only ever see
            // AustinException.
            throw new AustinException(e);
        }
        finally
        {
            // clean up tmp files
            if (tmpWriter != null)
            {
                // Close and delete are guarded separately, so a failure closing the writer still
                // lets the temp file be removed. Neither cleanup error replaces the result or
                // exception of the try block.
                try
                {
                    tmpWriter.close();
                }
                catch (Exception e) {}
                try
                {
                    tmpWriter.delete();
                }
                catch (Exception e) {}
            }
        }
     }

    /**
     * see IDocStoreMgr.delete(String)
     */
    public void delete(String sDocPath) throws AustinException 
    {
        delete(sDocPath, false);
    }

    /**
     * see IDocStoreMgr.delete(String, boolean)
     */
    public void delete (String sDocPath, boolean bLogicalDelete)
        throws AustinException 
    {
        sDocPath = validatePath(sDocPath);
        // bLogicalDelete is forwarded unchanged; the one-argument delete passes false.
        Doc.delete(m_ctx, sDocPath, bLogicalDelete);
    }

    /**
     * see IDocStoreMgr.move
     */
    public IDoc move(IDoc fromDoc, String sToPath)
        throws AustinException
    {
        if (sToPath.endsWith("/"))
        {
            // if sToPath is just a path, rather than a file pathname,
            // append the file name of fromDoc
            String sFileName =
                austin.util.StringUtils.getNameFromPath(fromDoc.getPath());
            sToPath = sToPath + sFileName;
        }

        // When the target equals the source path, nothing is copied or deleted and the same doc
        // object is returned.
        if (sToPath != null && !sToPath.equals(fromDoc.getPath()))
        {
            // Copy runs before delete, so a failed copy throws before the source is removed.
            copy(fromDoc, sToPath);
            delete(fromDoc.getPath());
            // switch to the new doc
            fromDoc = get(sToPath);
        }

        return fromDoc;
    }


    /**
     * see IDocStoreMgr.upload(String, String, String, int)
     */
    public IDoc upload(String sLocalFilePath, String sDocFilePath,
        String charset, int group_id) throws AustinException
    {
        IDoc tmpDoc = null;

        try
        {
            // The target is created with bOverwrite false and the given group before any content
            // is written.
            tmpDoc = create(sDocFilePath, false, group_id);
            InputStream iStream = new FileInputStream(sLocalFilePath);
            // The local file's bytes become the doc's content; the stream is closed after
            // setContent returns.
            tmpDoc.setContent(iStream);
            iStream.close();
            // A null or empty charset leaves the doc's charset attribute untouched, which is
            // always the case for the two-argument upload.
            if(charset != null && !("".equals(charset)))
                tmpDoc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, charset);
        }
        catch (Exception e)
        {
            // The stack trace is printed here as well as being wrapped and rethrown.
            e.printStackTrace();
            throw new AustinException(e);
        }
        return tmpDoc;
    }

    /**
     * see IDocStoreMgr.upload(String, String, String)
     */
    public IDoc upload(String sLocalFilePath, String sDocFilePath, String charset) throws
        AustinException
    {
        // Uses the default object group from the caller's security context.
        return upload(sLocalFilePath, sDocFilePath, charset,
            m_ctx.getSecurityContext().getDefaultObjectGroupId());
    }

    /**
     * see IDocStoreMgr.upload(String, String)
     */
    public IDoc upload(String sLocalFilePath, String sDocFilePath)
        throws AustinException
    {
        // Passing a null charset means no charset attribute is set on the new doc.
        return upload(sLocalFilePath, sDocFilePath, null);
    }

    /**
     * see IDocStoreMgr.download
     */
    public void download(IDoc docDoc, String sLocalFilePath)
        throws AustinException
    {
        try
        {
            //make sure dir is created before outputstream is open.
            File f = new File(sLocalFilePath);
            // Missing parent directories are created first so FileOutputStream does not fail on a
            // new local path. A bare file name has no parent and skips this step.
            File parent = f.getParentFile();
            if (parent != null)
                parent.mkdirs();

            OutputStream oStream = new FileOutputStream(sLocalFilePath);
            docDoc.getContent(oStream);
            oStream.close();
        }
        catch (Exception e)
        {
            throw new AustinException(e);
        }
    }

    /**
     * see IDocStoreMgr.getSubTree
     */
    public String[] getSubTree(String sParentDocPath)
        throws AustinException
    {
        return getSubTree(sParentDocPath, null);
    }

    /**
     * see IDocStoreMgr.getSubTree
     */
    public String[] getSubTree(String sParentDocPath, String sRelPathIn)
        throws AustinException
    {
        String sRelPath = null;
        // Example: "docs" becomes "/docs", then "/docs/", then the pattern "/docs/%". The added
        // slash keeps a sibling such as "/docs2" from sharing the prefix.
        sParentDocPath = validatePath(sParentDocPath);
        if (!sParentDocPath.endsWith("/"))
            sParentDocPath = sParentDocPath + '/';

        sRelPath = sParentDocPath + '%';
        try
        {
            // Results are limited to the context's company and read into a one-dimensional string
            // array.
            IQuery pstmt = QueryExec.getDocStoreSubtreeQ(m_ctx,
                m_ctx.getCompanyId(), sRelPath);
            return (String[])pstmt.execute(String1DProcessor.inst());
        }
        catch (Exception e)
        {
            throw new AustinException(e);
        }
    }

    /**
     * see IDocStoreMgr.getFilesInDir
     */
    public String[] getFilesInDir(String sParentDocPath) throws AustinException
    {
        String sRelPath = null;
        // Same normalization and pattern as getSubTree.
        sParentDocPath = validatePath(sParentDocPath);
        if (!sParentDocPath.endsWith("/"))
            sParentDocPath = sParentDocPath + '/';

        sRelPath = sParentDocPath + '%';

        try
        {
            // Both the wildcard pattern and the bare slash-terminated parent are passed, whereas
            // getSubTree passes only the pattern.
            IQuery pstmt = QueryExec.getDocStoreFilesInDirQ(m_ctx,
                m_ctx.getCompanyId(), sRelPath, sParentDocPath);
            return (String[])pstmt.execute(String1DProcessor.inst());
        }
        catch (Exception e)
        {
            throw new AustinException(e);
        }
    }

    /**
     * see IDocStoreMgr.getFilesInDirWithPriv
     */
    public String[][] getFilesInDirWithPriv(String sParentDocPath) throws AustinException
    {
        String sRelPath = null;
        sParentDocPath = validatePath(sParentDocPath);
        if (!sParentDocPath.endsWith("/"))
            sParentDocPath = sParentDocPath + '/';

        sRelPath = sParentDocPath + '%';

        try
        {
            // Returns the two-dimensional string array straight from QueryExec instead of running
            // an IQuery here.
            return QueryExec.getDocStoreFilesInDirWithPriv(m_ctx,
                    m_ctx.getCompanyId(), sRelPath, sParentDocPath);
        }
        catch (Exception e)
        {
            throw new AustinException(e);
        }
    }

    /**
     * see IDocStoreMgr.getDirsInDir
     */
    public String[] getDirsInDir(String sParentDocPath) throws AustinException
    {
        sParentDocPath = validatePath(sParentDocPath);
        if (!sParentDocPath.endsWith("/"))
            sParentDocPath = sParentDocPath + '/';

        String sRelPath = sParentDocPath + '%';

        try
        {
            // Note the argument order: the parent path comes before the company id for this query
            // helper.
            IQuery pstmt = QueryExec.getDocStoreDirsInDirQ(m_ctx,
                sParentDocPath, m_ctx.getCompanyId(), sRelPath);
            return (String[])pstmt.execute(String1DProcessor.inst());
        }
        catch (Exception e)
        {
            throw new AustinException(e);
        }
    }

    /**
     * see IDocStoreMgr.getSubTreeWithAttribute
     */
    public String[][] getSubTreeWithAttribute(String sParentDocPath,
        DocAttrsEnum attr) throws AustinException
    {
        String sRelPath = null;
        sParentDocPath = validatePath(sParentDocPath);
        // Reading the last character needs a non-empty path, which validatePath guarantees by
        // returning at least "/".
        if ('/' != sParentDocPath.charAt(sParentDocPath.length() - 1))
            sParentDocPath = sParentDocPath + '/';

        sRelPath = sParentDocPath + '%';

        try
        {
            // The company id is passed twice, once alongside the pattern and once alongside the
            // attribute name attr.db.
            IQuery pstmt = QueryExec.getDocStoreSubtreeWithAttribQ(m_ctx,
                m_ctx.getCompanyId(), sRelPath, m_ctx.getCompanyId(), attr.db);
            // Rows are read through String2DProcessor into a two-dimensional string array.
            String docPathsAndValues[][] = (String[][])pstmt.execute(String2DProcessor.inst());
            return docPathsAndValues;
        }
        catch (Exception e)
        {
            throw new AustinException(e);
        }
    }

    /**
     * see IDocStoreMgr.getDocsWithAttributes(String, HashMap)
     */
    public String[] getDocsWithAttributes(String sParentDocPath,
        HashMap attrToValueMap) throws AustinException
    {
        // Keys and values are cast to String, so the map must hold only strings. Both arrays are
        // filled in the map's iteration order, which keeps each name at the same index as its
        // value.
        String [] attribTypes = new String[attrToValueMap.size()];
        String [] attribValues = new String[attribTypes.length];
        int ix = 0;
        for (Iterator iterator=attrToValueMap.keySet().iterator(); iterator.hasNext(); )
        {
            attribTypes[ix] = (String)iterator.next();
            attribValues[ix] = (String)attrToValueMap.get(attribTypes[ix]);
            ix++;
        }

        // A null flags array means every pair must match.
        return getDocsWithAttributes(sParentDocPath, attribTypes, attribValues, null);
    }

    /** see interface for API specification */
    public String [] getDocsWithAttributes(String sParentDocPath,
        String [] attribTypes, String [] attribValues) throws AustinException
    {
        return getDocsWithAttributes(sParentDocPath, attribTypes, attribValues, null);
    }

    /** see interface for API specification */
    public String [] getDocsWithAttributes(String sParentDocPath,
        String [] attribTypes, String [] attribValues, boolean [] bMatchAttribValue)
        throws AustinException
    {
        sParentDocPath = validatePath(sParentDocPath);

        // The arrays are parallel: index ix of each describes one attribute condition, so their
        // lengths must agree. A null flags array is allowed.
        Assertion.failIfNot(attribTypes.length == attribValues.length);
        Assertion.failIfNot(bMatchAttribValue == null || attribTypes.length
            == bMatchAttribValue.length);

        // Same trailing-slash rule as the listing methods, so the prefix test below stays within
        // the directory.
        if ('/' != sParentDocPath.charAt(sParentDocPath.length() - 1))
            sParentDocPath = sParentDocPath + '/';

        try
        {
            StringBuffer strQuery = new StringBuffer();

            // DISTINCT collapses repeated paths that the attribute joins can produce.
            strQuery.append("SELECT DISTINCT dhi_doc_path from tdoc_dhi_doc_hierarchy");
            // Each attribute that must match gets its own alias (t0, t1, and so on), so several
            // attributes can be required of one document at once.
            for (int ix = 0; ix < attribTypes.length; ix++)
            {
                if(bMatchAttribValue == null || bMatchAttribValue[ix])
                    strQuery.append(", tdoc_doa_doc_attributes t" + ix);
            }

            // The substr test compares as many leading characters of dhi_doc_path as the parent
            // path has against the parent path itself, keeping only documents beneath it.
            strQuery.append(" WHERE dhi_cmp_id="+ m_ctx.getCompanyId()
                    + " and substr(dhi_doc_path, 0, " + sParentDocPath.length() + ") = '"
                    + escapeSql(sParentDocPath) + "'");

            for (int ix = 0; ix < attribTypes.length; ix++)
            {
                if (bMatchAttribValue == null || bMatchAttribValue[ix])
                {
                    // Each alias is tied to the same document and company before its name and
                    // value are compared.
                    strQuery.append(" AND t" + ix + ".doa_cmp_id = " + m_ctx.getCompanyId());
                    strQuery.append(" AND t" + ix + ".doa_doc_id = dhi_doc_id");
                    strQuery.append(" AND t" + ix + ".doa_name = '" + escapeSql(attribTypes[ix]) + "'");
                    strQuery.append(" AND t" + ix + ".doa_value = '" + escapeSql(attribValues[ix]) + "'");
                }
                else
                {
                    // A false flag turns the pair into an exclusion. Example: names {status,
                    // lang}, values {done, en} and flags {true, false} keep documents under the
                    // parent whose status is done and that have no lang attribute equal to en.
                    strQuery.append(" AND not exists");
                    strQuery.append(" (select 1 from tdoc_doa_doc_attributes");
                    strQuery.append(" WHERE doa_doc_id = dhi_doc_id");
                    strQuery.append(" AND doa_name = '" + escapeSql(attribTypes[ix]) + "'");
                    strQuery.append(" AND doa_value = '"+ escapeSql(attribValues[ix]) + "')");
                }
            }

            IQuery pstmt = m_ctx.getDBContext().newQuery(strQuery.toString());
            // The query runs on the context's database connection and yields one path per row.
            Object result[] = (Object[])pstmt.execute(String1DProcessor.inst());

            return (String [])result;
        }
        catch (Exception e)
        {
            throw new AustinException(e);
        }
    }

    /**
     * Doubles single quotes so the value can be embedded in a SQL string literal.
     */
    private static String escapeSql(String value)
    {
        // Example: O'Neil becomes O''Neil, so a quote in a path or attribute value cannot end the
        // SQL literal early. Null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * If sPath is not properly formatted, rebuild it.
     */
    protected String validatePath(String sPath) throws AustinException
    {
        // A null path fails the assertion. An empty path becomes "/" and "a/b" becomes "/a/b",
        // while "/a/b" is returned unchanged.
        Assertion.failIfNot(sPath != null);
        if (sPath.length() == 0 || sPath.charAt(0) != '/')
            sPath = "/" + sPath;
        return sPath;
    }

    /**
     * testing routine
     */
    public static void main(String[] args)
    {
        // With no arguments or with --help, the usage text is printed and the process exits with
        // status 0.
        if (args.length < 1 || "--help".equals(args[0]))
        {
            printUsage(0);
        }

        // Arguments are read as named parameters such as -op=copy -path1=/a -path2=/b, matching
        // printUsage.
        HashMap hash = TestUtils.parseInputParameters(args);
        austin.context.AustinContext ctx = new austin.context.AustinContext();

        // set company id to one just to satisfy getCompanyId requirement
        ctx.getSecurityContext().setCompanyId(1);
        // Every store operation below shares one transaction, which is committed only after the
        // chosen operation succeeds.
        ctx.getDBContext().useTransaction();

        String sCompanyCode = null;
        String sUserName = null;
        String sPath1 = null;
        String sPath2 = null;
        String sAttrName = null;
        String sAttrValue = null;
        String sOp = null;
        String sCharSet = null;
        try
        {
            // Unset parameters fall back to the defaults shown here. Only charset has no default
            // and stays null.
            sCompanyCode = StringUtils.checkString((String)hash.get("company_code"), "trigo");
            sUserName    = StringUtils.checkString((String)hash.get("username"), "trigo");
            sPath1       = StringUtils.checkString((String)hash.get("path1"), "/");
            sPath2       = StringUtils.checkString((String)hash.get("path2"), "/");
            sAttrName    = StringUtils.checkString((String)hash.get("attr_name"), "");
            sAttrValue   = StringUtils.checkString((String)hash.get("attr_value"), "");
            sOp          = StringUtils.checkString((String)hash.get("op"), "get");
            sCharSet     = ((String)hash.get("charset"));

            boolean bFail = false;
            try
            {
                // The company and user are looked up, and getUserData is called with the found
                // user, before any doc-store call.
                austin.gendb.GenSecCmpCompany co =
                    austin.gendb.GenSecCmpCompanyTable.getByCode(ctx, sCompanyCode);
                if (co == null)
                {
                    throw new AustinException(
                        ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_COMPANY,
                            new Object[] {sCompanyCode}));
                }

                austin.gendb.GenSecScuUser userInputRow =
                    austin.gendb.GenSecScuUserTable.getByUserCompany(ctx,
                        sUserName, co.getCompanyId());
                if (userInputRow == null)
                {
                    throw new AustinException(ctx.getMessage(
                        ResourceList.SECURITY_ERROR_INVALID_USER, new Object[] {sUserName}));
                }

                ctx.getSecurityContext().getUserData(
                    userInputRow.getUserId(), userInputRow.getCompanyId());

            }
            catch (AustinException e)
            {
                // A failed company lookup and a failed user lookup both set this flag.
                bFail = true;
            }
            if (bFail)
            {
                System.err.println("--- Unknown company code <" + sCompanyCode + '>');
                // System.exit halts the JVM here, so the finally block below does not run on this
                // path, and the exit status is 1.
                System.exit(1);
            }

            // Exactly one branch runs per -op value; an unrecognized value throws and leads to a
            // rollback.
            if ("create".equals(sOp))
            {
                System.out.println(new StringBuffer("Created [").
                    append(ctx.getDocStoreMgr().create(sPath1)).append(']'));
            }
            else if ("get".equals(sOp))
            {
                System.out.println(new StringBuffer(" [").
                    append(ctx.getDocStoreMgr().get(sPath1)).append(']'));
            }
            else if ("copy".equals(sOp))
            {
                IDoc fromDoc = ctx.getDocStoreMgr().get(sPath1);
                ctx.getDocStoreMgr().copy(fromDoc, sPath2);
                System.out.println(new StringBuffer("Copied [").append(sPath1).
                    append("] -> [").append(sPath2).append(']'));
            }
            else if ("delete".equals(sOp))
            {
                ctx.getDocStoreMgr().delete(sPath1);
                System.out.println(new StringBuffer("Deleted [").
                    append(sPath1).append(']'));
            }
            else if ("upload".equals(sOp))
            {
                // Without a charset parameter the two-argument upload is used, so no charset
                // attribute is set.
                if (sCharSet != null)
                    ctx.getDocStoreMgr().upload(sPath1, sPath2, sCharSet);
                else
                    ctx.getDocStoreMgr().upload(sPath1, sPath2);
                System.out.println(new StringBuffer("Uploaded [").append(sPath1).
                    append("] -> [").append(sPath2).append(']'));
            }
            else if ("download".equals(sOp))
            {
                IDoc doc = ctx.getDocStoreMgr().get(sPath1);
                ctx.getDocStoreMgr().download(doc, sPath2);
                System.out.println(new StringBuffer("Downloaded [").append(sPath1).
                    append("] -> [").append(sPath2).append(']'));
            }
            else if ("getsubtree".equals(sOp))
            {
                System.out.println(new StringBuffer("sPath1 is [").append(sPath1).append(']'));
                System.out.println(new StringBuffer("sPath2 is [").append(sPath2).append(']'));

                // sPath2 is passed as the second getSubTree argument.
                String subtree[] = ctx.getDocStoreMgr().getSubTree(sPath1, sPath2);
                System.out.println("Docs  -> [");
                if (subtree != null)
                {
                    for (int ix = 0; ix < subtree.length; ix++)
                    {
                        System.out.println(subtree[ix]);
                    }
                }
                System.out.println("]");
            }
            else if ("get_docs_with_attribute".equals(sOp))
            {
                // No flags array is passed, so only documents whose attribute equals the given
                // value are listed.
                String paths[] = ctx.getDocStoreMgr().getDocsWithAttributes(sPath1,
                    new String []{ sAttrName }, new String []{ sAttrValue });

                System.out.println(new StringBuffer("Docs under  [").
                    append(sPath1).append("] with [").append(sAttrName).
                    append("]=[").append(sAttrValue).append("] -> ["));
                for (int ix=0; ix < paths.length; ix++)
                    System.out.println(paths[ix]);
                System.out.println("]");
            }
            else
                throw new AustinException();

            // Reached only when the chosen operation completed without an exception.
            ctx.getDBContext().commit();
        }
        catch (Exception e)
        {
            // Any failure rolls back this run's work and prints the trace. The process still exits
            // with status 0 from the finally block.
            ctx.getDBContext().rollback();
            e.printStackTrace();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
            System.exit(0);
        }
    }

    /**
     * see IDocStoreMgr.auditEvent
     */
    public boolean auditEvent(IDoc doc, DocAuditTypeEnum alt)
    {
        // Delegates to DocStoreAudit with this manager's context.
        return DocStoreAudit.auditEvent(m_ctx, doc, alt);
    }

    /**
     * Prints the accepted parameters and ends the process with iExitCode.
     */
    public static void printUsage(int iExitCode)
    {
        System.out.println("Usage:\n-company_code=zzz "
            + "\n-op=create|delete|download|get|copy|upload|getsubtree|get_docs_with_attribute "
            + "\n-path1=ppp -path2=qqq -attr_name=rrr -attr_value=sss "
            + "\n--help");
        System.exit(iExitCode);
    }

    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/selnovel/common/DocStoreMgr.java#9 $";
    private static final String cvsTagName = "$Name:  $";

}
