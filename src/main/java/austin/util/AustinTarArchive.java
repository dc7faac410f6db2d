package austin.util;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;

import com.ice.tar.TarArchive;
import com.ice.tar.TarEntry;

import java.io.File;
import java.io.FileOutputStream;

/**
 * <p>Title: AustinTarArchive</p>
 * <p>Description: Class used to create Tar archives</p>
 */
public class AustinTarArchive
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/AustinTarArchive.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /** Tar archive */
  protected TarArchive m_tarArchive;

  /** Archive file */
  protected File m_archiveFile;

  /**
   * Accessor for the Tar Archive
   * @return TarArchive m_tarArchive
   */
  public TarArchive getTarArchive() {
    return m_tarArchive;
  }

  /**
   * Retrieve the <code>File</code> object used by this instance.
   * @return <code>File</code> object
   */
  public File getArchiveFile() {
    return m_archiveFile;
  }

  /**
   * Retrieve the file path of the archive used by this instance.
   * @return <code>String</code> representing the absolute path of the
   *   archive.
   */
  public String getArchiveFilePath() {
    return m_archiveFile.getAbsolutePath();
  }

  /**
   * Retrieve the file name of the archive used by this instance.
   * @return <code>String</code> representing the file name of the archive.
   */
  public String getArchiveFileName() {
    return m_archiveFile.getName();
  }

  /**
   * Adds a file to the archive under its bare file name.
   * @return true if the file existed and was added, false if it does not exist
   */
public boolean addFileToTarArchive(AustinContext argContext,
  String argFilePath, boolean toUpperCase) throws AustinException
{
  // create a File instance based on the file path given
  File file = new File(argFilePath);
  // The return value is discarded, so this call has no effect.
  file.getParent();
  String sFileName = file.getName();

  // A missing file gives false and nothing is added to the archive.
  if (file.exists()){
    try {
      // create new tar entry using new file
      TarEntry tarEntry = new TarEntry(file);
      // Entries are stored under the bare file name, optionally upper-cased, so two files with the
      // same name in different directories produce duplicate entry names.
      if (toUpperCase)
        tarEntry.setName(sFileName.toUpperCase());
      else
        tarEntry.setName(sFileName);
      // write the entry to the tar archive, set preservePath to false
      this.getTarArchive().writeEntry(tarEntry, false);
    }
    catch(Exception e){
      // Any failure while writing is wrapped with the generic I/O error message from the context.
      throw new AustinException(argContext.getMessage(
      ResourceList.SYSTEM_ERROR_GENERIC_IO_ERROR, null),e);
    }
    return true;
  }
  else {
    return false;
  }
}

public void closeArchive(AustinContext argContext) throws AustinException
{
  try {
    // Must be called to finish the archive; the file is incomplete until then.
    this.getTarArchive().closeArchive();
  }
  catch(Exception e){
    throw new AustinException(argContext.getMessage(
      ResourceList.SYSTEM_ERROR_GENERIC_IO_ERROR, null),e);
  }
}

  /**
   * Deletes the archive file.
   * @return true if the file was deleted
   */
  public boolean deleteArchiveFile(){
    // Only meaningful after closeArchive; the file may still be open before that.
    return getArchiveFile().delete();
  }

  //============================================================================
  // Class constructors
  //============================================================================

  /**
   * Customizable method used to initialize the fields of this class. It allows
   * subclasses to define their own field values.
   */
  private final void initFields() {
    m_tarArchive = null;
    m_archiveFile = null;
  }

  /**
   * Initializes a new <code>AustinTarArchive</code> object.
   *
   * @param argContext <code>AustinContext</code> object
   * @param argFilePath file path to the tar archive to create
   * @throws AustinException if an error occured while writing to file
   */
  public AustinTarArchive(AustinContext argContext, String argFilePath)
    throws AustinException {
    super();
    initFields();
    // The output file is created or truncated immediately, even if nothing is ever added.
    m_archiveFile = new File(argFilePath);
    FileOutputStream outStream;
    try {
      outStream = new FileOutputStream(getArchiveFile());
    }
    catch(Exception e) {
      throw new AustinException(argContext.getMessage(
        ResourceList.SYSTEM_ERROR_GENERIC_IO_ERROR, null),e);
    }
    // The archive takes over the stream and closes it through closeArchive.
    m_tarArchive = new TarArchive(outStream);
  }
}
