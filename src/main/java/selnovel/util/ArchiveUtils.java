/*
 * Moves directory trees of the document store into and out of ZIP archives that are themselves
 * stored as documents. Both directions stage the archive in a local temp file from FileUtils.
 * Unzip copies the stored archive out before reading its entries, and zip builds the whole archive
 * locally before storing it as one document. Paths are normalized before any checks, and the temp
 * file is deleted in a finally block on success or failure.
 */
package selnovel.util;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import junit.framework.Assert;
import junit.framework.TestCase;

import selnovel.interfaces.IDoc;
import selnovel.interfaces.IDocStoreMgr;

/**
 * Provides utility functions over zip archives
 */
public class ArchiveUtils
{

  /**
   * Skips directory entries, so empty folders are not recreated. Each file entry becomes a
   * document at destDirPath plus the entry name. Any exception raised inside the try block,
   * including the per-entry checks, is rethrown wrapped in a new AustinException.
   */
  public static void unzip(AustinContext ctx, String zipFilePath, String destDirPath) throws AustinException
  {
    if (ctx==null || zipFilePath==null || destDirPath==null)
      throw new IllegalArgumentException();
    if (zipFilePath.endsWith("/"))
      throw new AustinException ("filename path can't end with a /");
    zipFilePath= normalizePath(zipFilePath);
    destDirPath= normalizePath(destDirPath);

    if (destDirPath.startsWith(zipFilePath))
        throw new AustinException ("filename path can't end with a /");

    File tmpZipFile=null;
    ZipInputStream zis=null;
    OutputStream os=null;
    ZipEntry zipe=null;
    try
    {
      // get the zipfile doc
      IDoc zipFile = ctx.getDocStoreMgr().get(zipFilePath);
      // copy zip content to writable file
      tmpZipFile = FileUtils.newTempFile(ctx);
      // The stored content is copied to a local file first so that ZipInputStream reads a plain
      // file. os is set to null after closing so the finally block does not close it a second
      // time.
      os = new FileOutputStream (tmpZipFile);
      zipFile.getContent(os);
      os.close(); os=null;

      zis = new ZipInputStream (new FileInputStream(tmpZipFile));
      while ((zipe=zis.getNextEntry())!=null)
      {
        // directory entries are skipped, empty folders are not supported
        if (zipe.isDirectory()) continue;
        String suffixPath= zipe.getName();
        // Rejects any entry containing a .. segment before a path is built, so a name like
        // spell/../../x cannot place a document outside destDirPath.
        if (leavesDir(suffixPath))
           throw new AustinException("zip file entry points outside the destination directory");
        String newDocPath= destDirPath + '/' + suffixPath;
        // Example: unpacking /testdir/testfile.zip into /testdir, an entry named testfile.zip maps
        // onto the archive's own path and is refused.
        if (newDocPath.equals(zipFilePath) )
           throw new AustinException("zip file entry clashes with zipfile");
        IDoc newFile= ctx.getDocStoreMgr().create(newDocPath,false);
        // ZipInputStream yields only the current entry's bytes until that entry ends, so each loop
        // pass stores exactly one file.
        newFile.setContent(zis);
      }

      zis.close();

    }
    catch(Exception e)
    {
      throw new AustinException(e);
    }
    finally
    {
      try
      {
        if (zis!=null) zis.close();
        if (os!=null) os.close();
        if (tmpZipFile!=null) tmpZipFile.delete();
      }
      catch(Exception xe){}
    }



  }


  public static void zip(AustinContext ctx, String dirPath, String zipFilePath) throws AustinException
  {
    if (ctx==null || dirPath==null || zipFilePath==null)
      throw new IllegalArgumentException();
    if (zipFilePath.endsWith("/"))
      throw new AustinException ("filename path can't end with a /");
    dirPath= normalizePath(dirPath);
    zipFilePath= normalizePath(zipFilePath);
    // An existing document at the archive path inside the zipped tree would be listed by
    // getSubTree and packed into itself, so the call is refused. For this reason testZipRoot
    // deletes any old root.zip first.
    if (zipFilePath.startsWith(dirPath))
    {
      IDoc zFile = ctx.getDocStoreMgr().get(zipFilePath, false);
      if (zFile!=null)
        throw new AustinException ("can't create a zipfile having the same path as a file to be included in the zipfile!");
    }

    ZipOutputStream zos=null;
    File tmpZipFile=null;
    InputStream is=null;
    int dirPrefixSize=-1;
    try
    {
      IDocStoreMgr srv = ctx.getDocStoreMgr();
      String[] docPaths = srv.getSubTree(dirPath);

      // create tmp file
      tmpZipFile = FileUtils.newTempFile(ctx);
      // create zipfile to write to
      zos= new ZipOutputStream(new FileOutputStream (tmpZipFile));
      // find out dirprefix
      dirPrefixSize= dirPath.lastIndexOf('/');

      IDoc doc=null; ZipEntry zipe=null;
      for (int i=0; i < docPaths.length; i++)
      {
         doc = srv.get(docPaths[i]);
         // dirPrefixSize is the index of the last slash in dirPath, so entry names keep the zipped
         // directory's own name. Zipping /testdir/spell gives 8, and /testdir/spell/a.txt becomes
         // spell/a.txt. Zipping / gives 0, so only the leading slash is dropped.
         String suffixPath= docPaths[i].substring(dirPrefixSize+1);
         zipe = new ZipEntry(suffixPath);
         zos.putNextEntry(zipe);
         // set content in zip
         doc.getContent(zos);
       }
       zos.closeEntry();
       // If getSubTree returned no paths, the stream has no entries and ZipOutputStream refuses to
       // finish it, so the call fails.
       zos.close(); zos=null;

       // create final zipfile in docstore
       is= new FileInputStream(tmpZipFile);
       // The archive document is created only after the temp file is complete, so a failure while
       // packing leaves no partial archive in the store.
       IDoc targetZipFile = srv.create(zipFilePath, false);
       targetZipFile.setContent(is);
       is.close(); is=null;

    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new AustinException(e);

    }
    finally
    {
      try
      {
        if (zos!=null) zos.close();
        if (is!=null) is.close();
        if (tmpZipFile!=null)  tmpZipFile.delete();
      }
      catch(Exception xe){}
    }
  }

  private static boolean leavesDir(String entryName)
  {
    // Backslashes also count as separators, and only a whole .. segment matches: a\..\b is caught,
    // while ..b is not.
    String[] segments = entryName.replace('\\', '/').split("/");
    for (int i=0; i < segments.length; i++)
    {
      if ("..".equals(segments[i]))
        return true;
    }
    return false;
  }

  private static final String normalizePath(String path)
  {
    // testdir/ becomes /testdir, and / is kept. Only one trailing slash is removed. An empty
    // string fails at charAt(0) with StringIndexOutOfBoundsException.
    if (path.charAt(0)!='/')
      path = new StringBuffer ("/").append(path).toString();
    // strip a trailing slash unless the path is only the root
    if (path.endsWith("/") && path.length()>1)
      path = path.substring(0,path.length()-1);
    return path;

  }
  /**
   * The constructor fills the paths through initFields. Before each test, setUp uploads the local
   * archive to /testdir/testfile.zip and fails the test if the upload throws.
   */
  public static class UnitTest01 extends TestCase
    {
      private AustinContext m_ctx;
      private String testZipFileLocalPath;
      private String testDocstoreDir;


      public void setUp()
      {
        try
        {
          m_ctx= new AustinContext();
          m_ctx.getDocStoreMgr().upload
            (testZipFileLocalPath, new StringBuffer().append(testDocstoreDir).append("/testfile.zip").toString());
        }
        catch(AustinException ae)
        {
          fail();
        }
      }
      /**
       * Try to unzip the testfile to docstore, and then create a dup of the zipfile
       * compare the dup with the original to see if there are any differences
       *
       * */
      public void testFullCircle ()
      {
        String dupeZipFileLocalPath = new StringBuffer().append(testZipFileLocalPath).append('2').toString();

        try
        {
          // extract the contents of original zipfile and unpack into docstore /testdir
          ArchiveUtils.unzip(m_ctx,
              new StringBuffer().append(testDocstoreDir).append("/testfile.zip").toString(),
              testDocstoreDir);
          // create a zipfile out of the contents of /testdir/spell
          ArchiveUtils.zip(m_ctx,
            new StringBuffer().append(testDocstoreDir).append("/spell").toString(),
            new StringBuffer().append(testDocstoreDir).append("/testfile2.zip").toString());

          // download its content to the local path
          IDoc dupFile = m_ctx.getDocStoreMgr().get(new StringBuffer().append(testDocstoreDir).append("/testfile2.zip").toString());
          m_ctx.getDocStoreMgr().download(dupFile, dupeZipFileLocalPath);

          // delete zipfile from docstore
          m_ctx.getDocStoreMgr().delete(new StringBuffer().append(testDocstoreDir).append("/testfile2.zip").toString());


          // compare original zip with duplicate
          File ora = new File(testZipFileLocalPath);
          File dup = new File(dupeZipFileLocalPath);
          // Only the byte lengths of the original and rebuilt archives are compared, not their
          // contents.
          Assert.assertEquals("Length of duplicated zipfile is different from original", ora.length(), dup.length());

        }
        catch(Exception e)
        {
          fail();
        }
      }

      /**
       * Tries to zip the root
       */
      public void testZipRoot ()
      {
        try
        {
          if (m_ctx.getDocStoreMgr().get(new StringBuffer().append(testDocstoreDir).append("/root.zip").toString(), false) != null)
             m_ctx.getDocStoreMgr().delete(new StringBuffer().append(testDocstoreDir).append("/root.zip").toString());
          ArchiveUtils.zip(
              m_ctx, "/", new StringBuffer().append(testDocstoreDir).append("/root.zip").toString());
        }
        catch(Exception e)
        {
          e.printStackTrace();
          fail();
        }

      }
      /* should detect it */
      public void testZipRootFileClash ()
      {
        // Any thrown Exception lets this test pass. fail raises an AssertionFailedError, which is
        // not an Exception, so a zip call that succeeds still fails the test.
        try
        {
          // create zip file and zip the root
          m_ctx.getDocStoreMgr().create("/root.zip",false);
          ArchiveUtils.zip(
              m_ctx, "/", new StringBuffer().append(testDocstoreDir).append("/root.zip").toString());
          fail("managed to created a zip file having the same path of one of the files included in it.");
        }
        catch(Exception e) {}
      }
      private final void initFields()
      {
        // TOP is read as a system property. If it is unset, StringBuffer.append writes null, and
        // the path starts with null/src.
        testZipFileLocalPath = new StringBuffer()
          .append(System.getProperty("TOP"))
          .append("/src/java/selnovel/util/test/testfile.zip").toString();
        testDocstoreDir = "/testdir";
      }

      public UnitTest01(String name)
      {
        super(name);
        initFields();
      }
    }
}
