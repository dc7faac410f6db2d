package austin.util;

import austin.context.AustinContext;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads a multipart/form-data request (RFC 1867 file upload): the plain
 * fields become parameters and every uploaded file is saved in the given
 * directory, described by an UploadedFile (name on disk, name on the client,
 * content type). With unique names a file whose name is already taken in the
 * directory is saved under a numbered name ("a.txt" then "a_1.txt").
 */
public class MultipartRequest
{
    private final String m_sSaveDir;
    private final boolean m_bUniqueNames;
    private final String m_sEncoding;

    /** field name -> ArrayList of String values, in arrival order */
    private final HashMap m_hmParams = new HashMap();
    private final Vector m_vParamNames = new Vector();
    /** field name -> UploadedFile */
    private final HashMap m_hmFiles = new HashMap();
    private final Vector m_vFileNames = new Vector();

    /**
     * Reads the whole request now.
     * @param ctx the caller's context (the request is parsed the same for every context)
     * @param saveDir where the files are saved; created when missing
     * @param uniqueNames whether a taken file name gets a numbered one instead of being overwritten
     */
    public MultipartRequest(HttpServletRequest request, AustinContext ctx, String saveDir,
                            boolean uniqueNames)
        throws IOException
    {
        m_sSaveDir = saveDir;
        m_bUniqueNames = uniqueNames;
        // Headers and field values are decoded with the request charset, with ISO-8859-1 as the
        // fallback given here.
        m_sEncoding = StringUtils.checkString(request.getCharacterEncoding(), "ISO-8859-1");

        File dir = new File(saveDir);
        // mkdirs also creates missing parents. A path that exists as a plain file fails here.
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Not a directory: " + saveDir);
        if (!dir.canWrite())
            throw new IOException("Not writable: " + saveDir);

        String type = request.getContentType();
        // The comparison is in lower case, so "Multipart/Form-Data" also passes. Parameters such
        // as the boundary follow the type.
        if (type == null || !type.toLowerCase().startsWith("multipart/form-data"))
            throw new IOException("Posted content type isn't multipart/form-data: " + type);
        String boundary = extractBoundary(type);
        if (boundary == null)
            throw new IOException("Separation boundary was not specified");

        // The whole body is read here. By the time the constructor returns, the files are on disk
        // and the fields are in memory.
        parse(new BufferedInputStream(request.getInputStream(), 8192), boundary);
    }

    // ------------------------------------------------------------- accessors

    /** @return the names of the plain fields */
    public Enumeration getParameterNames()
    {
        return m_vParamNames.elements();
    }

    /** @return the names of the file fields that carried a file */
    public Enumeration getFileNames()
    {
        return m_vFileNames.elements();
    }

    /** @return the last value of the field, null when absent */
    public String getParameter(String name)
    {
        ArrayList values = (ArrayList) m_hmParams.get(name);
        return (values == null || values.isEmpty()) ? null : (String) values.get(values.size() - 1);
    }

    /** @return the name of the saved file within the save directory */
    public String getFilesystemName(String name)
    {
        UploadedFile file = (UploadedFile) m_hmFiles.get(name);
        return file == null ? null : file.getFilesystemName();
    }

    /** @return the file's name on the client, without its path */
    public String getDisplayFileName(String name)
    {
        UploadedFile file = (UploadedFile) m_hmFiles.get(name);
        return file == null ? null : file.getDisplayFileName();
    }

    public File getFile(String name)
    {
        UploadedFile file = (UploadedFile) m_hmFiles.get(name);
        return file == null ? null : file.getFile();
    }

    // ------------------------------------------------------------- parsing

    private static String extractBoundary(String contentType)
    {
        int i = contentType.toLowerCase().indexOf("boundary=");
        if (i < 0)
            return null;
        // 9 is the length of "boundary=".
        String b = contentType.substring(i + 9).trim();
        int semi = b.indexOf(';');
        if (semi >= 0)
            b = b.substring(0, semi).trim();
        // Quotes are stripped only when they enclose a value of at least two characters.
        if (b.length() > 1 && b.charAt(0) == '"' && b.charAt(b.length() - 1) == '"')
            b = b.substring(1, b.length() - 1);
        // Parts are separated by lines holding "--" plus the value. boundary=abc gives "--abc",
        // and the closing line is "--abc--".
        return "--" + b;
    }

    /**
     * Reads one line, including its CRLF; null at the end of the stream.
     */
    private static byte[] readLine(InputStream in) throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream(128);
        int c;
        while ((c = in.read()) != -1) {
            line.write(c);
            if (c == '\n')
                break;
        }
        // Never returns an empty array. Every line has at least one byte, and a last line without
        // '\n' is returned as it is.
        return (c == -1 && line.size() == 0) ? null : line.toByteArray();
    }

    private static String trimEol(String s)
    {
        int end = s.length();
        while (end > 0 && (s.charAt(end - 1) == '\n' || s.charAt(end - 1) == '\r'))
            end--;
        return s.substring(0, end);
    }

    private void parse(InputStream in, String boundary) throws IOException
    {
        // skip the preamble up to the first boundary
        byte[] line;
        // Boundary lines are decoded as ISO-8859-1, which maps each byte to one char, so the
        // request charset cannot affect the match.
        do {
            line = readLine(in);
            // A body with no boundary line yields no fields and no files, and raises no error.
            if (line == null)
                return;
        } while (!trimEol(new String(line, "ISO-8859-1")).equals(boundary));

        boolean more = true;
        while (more) {
            // part headers
            String disposition = null;
            String contentType = null;
            while ((line = readLine(in)) != null) {
                String header = trimEol(new String(line, m_sEncoding));
                // The blank line ends the headers, and the body starts on the next line.
                if (header.length() == 0)
                    break;
                String lower = header.toLowerCase();
                // 20 and 13 are the lengths of "content-disposition:" and "content-type:".
                if (lower.startsWith("content-disposition:"))
                    disposition = header.substring(20).trim();
                else if (lower.startsWith("content-type:"))
                    contentType = header.substring(13).trim();
            }
            // The stream ended inside the headers, so this part and any later ones are dropped.
            if (line == null)
                return;

            String name = dispositionValue(disposition, "name");
            String fileName = dispositionValue(disposition, "filename");

            OutputStream out;
            ByteArrayOutputStream value = null;
            File target = null;
            // Without a filename attribute the part is a plain field and is kept in memory. An
            // empty filename (a file input left blank) is still treated as a file part.
            if (fileName == null) {
                value = new ByteArrayOutputStream();
                out = value;
            } else {
                fileName = baseName(fileName);
                // A name that was only a path (for example "C:\") leaves an empty base name. Its
                // body is read and discarded.
                if (fileName.length() > 0) {
                    target = newTarget(fileName);
                    out = new BufferedOutputStream(new FileOutputStream(target), 8192);
                } else {
                    out = new ByteArrayOutputStream(); // file field left empty: drop its body
                }
            }

            // body: copy lines until the boundary; the CRLF before the boundary is not data
            boolean pendingEol = false;
            // Becomes true only when a plain boundary line ends the part. The closing "--" line or
            // the end of the stream stops the loop over parts.
            more = false;
            try {
                while ((line = readLine(in)) != null) {
                    // Only lines that fit the boundary plus "--" and a CRLF are decoded and
                    // compared. Longer lines are always data.
                    String text = (line.length <= boundary.length() + 4)
                        ? trimEol(new String(line, "ISO-8859-1")) : null;
                    if (boundary.equals(text)) {
                        more = true;
                        break;
                    }
                    if ((boundary + "--").equals(text))
                        break;
                    // A held-back CRLF is written only once another data line follows, so the CRLF
                    // just before the boundary is never stored. For example, "ab\r\n--abc" stores
                    // "ab".
                    if (pendingEol)
                        out.write('\r');
                    if (pendingEol)
                        out.write('\n');
                    int len = line.length;
                    pendingEol = false;
                    // Only a CRLF is held back. A line ending in a lone LF is written whole.
                    if (len >= 2 && line[len - 2] == '\r' && line[len - 1] == '\n') {
                        len -= 2;
                        pendingEol = true;
                    }
                    out.write(line, 0, len);
                }
            } finally {
                // Runs even when reading fails, so the file handle is released.
                out.close();
            }

            // A part without a name is read and dropped. If it was a file, the file stays in the
            // directory but is not listed.
            if (name == null)
                continue;
            if (fileName == null) {
                ArrayList values = (ArrayList) m_hmParams.get(name);
                // Every value of a repeated field is kept, and getParameter returns the last one.
                if (values == null) {
                    values = new ArrayList(1);
                    m_hmParams.put(name, values);
                    m_vParamNames.add(name);
                }
                values.add(new String(value.toByteArray(), m_sEncoding));
            } else if (target != null) {
                // A second file under the same field name replaces the first in the map, but both
                // files remain on disk.
                if (!m_hmFiles.containsKey(name))
                    m_vFileNames.add(name);
                m_hmFiles.put(name, new UploadedFile(m_sSaveDir, target.getName(), fileName,
                        StringUtils.checkString(contentType, "application/octet-stream")));
            }
        }
    }

    /** @return the value of key="..." in a Content-Disposition header, null when absent */
    private static String dispositionValue(String disposition, String key)
    {
        if (disposition == null)
            return null;
        String lower = disposition.toLowerCase();
        int from = 0;
        while (true) {
            // The key is searched in lower case so its match ignores case. The value is cut from
            // disposition and keeps its case.
            int i = lower.indexOf(key + "=", from);
            if (i < 0)
                return null;
            // a whole word: "filename=" must not match as "name="
            if (i > 0 && Character.isLetter(lower.charAt(i - 1))) {
                from = i + 1;
                continue;
            }
            int start = i + key.length() + 1;
            // A quoted value runs to the next quote, or to the end if the quote is never closed.
            // Escapes inside the quotes are not processed.
            if (start < disposition.length() && disposition.charAt(start) == '"') {
                int end = disposition.indexOf('"', start + 1);
                return disposition.substring(start + 1, end < 0 ? disposition.length() : end);
            }
            // An unquoted value runs up to the next ';' and is trimmed. "name=a; x=1" gives "a".
            int end = disposition.indexOf(';', start);
            return disposition.substring(start, end < 0 ? disposition.length() : end).trim();
        }
    }

    /** Browsers may send the full client path: keep the last element only. */
    private static String baseName(String path)
    {
        // Any of '/', '\' or ':' ends a path element, so "C:\dir\a.txt" gives "a.txt". With none
        // present, i is -1 and the whole name is kept.
        int i = Math.max(path.lastIndexOf('/'), Math.max(path.lastIndexOf('\\'), path.lastIndexOf(':')));
        return path.substring(i + 1);
    }

    private File newTarget(String fileName)
    {
        File f = new File(m_sSaveDir, fileName);
        if (!m_bUniqueNames)
            return f;
        // dot > 0 keeps a leading dot in the stem: ".profile" becomes ".profile_1", while "a.txt"
        // becomes "a_1.txt".
        int dot = fileName.lastIndexOf('.');
        String stem = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        // Counts up from 1 until the name is not taken.
        for (int n = 1; f.exists(); n++)
            f = new File(m_sSaveDir, stem + '_' + n + ext);
        return f;
    }
}
