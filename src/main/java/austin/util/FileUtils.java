package austin.util;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.DirectoriesEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.locale.ResourceList;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/FileUtils.java#9 $";
	private static final String cvsTagName = "$Name:  $";
		
	/**
	 * Shared by every caller of newTempFile; only read and bumped inside that synchronized method.
	 */
	private static long tempFileCounter = 0;
    private static final int BUFFER_SIZE = 512;

	/**
	 * This method returns a new non existing temp File.
	 */
	public static synchronized File newTempFile(AustinContext ctx) throws IOException, AustinException {
        
		
		// Temp files go under the tmp directory of the effective company, which
		// getDirOffSupplierBase creates if needed.
		String suppliersBaseDir = FileUtils.getDirOffSupplierBase(ctx,ctx.getSecurityContext().getEffCmpId(),DirectoriesEnum.TMP_DIR_ENUM.str); 
		File result  = null;
		// Keeps counting until createNewFile succeeds, so a name already on disk is skipped rather
		// than reused. The counter restarts at zero with each new JVM, so leftover files only cost
		// extra tries.
		do {
			String tempFileName = suppliersBaseDir + "/newTempFile-" + tempFileCounter++ + ".tmp";
			result = new File(tempFileName);
		} while ( !result.createNewFile() );
		
		return result;
	}


    /**
     * Each entry name is resolved against destPath and must stay inside it; one entry that points
     * outside aborts the whole unzip, with earlier entries already written.
     */
    public static void unzip(String strZipFile, String destPath)
        throws java.io.IOException, AustinException
    {
        ZipEntry entry;
        ZipInputStream zFile;
        byte[] buffer = new byte[BUFFER_SIZE];

        // Open the zip file
        zFile = new ZipInputStream(new BufferedInputStream(new FileInputStream(strZipFile)));

        //Go though each record in the zip file and extracting the files
        while ((entry = zFile.getNextEntry()) != null)
        {
            String fullOutputName = destPath + File.separatorChar + entry.getName();

            // Rejects names such as "../x" or absolute paths that would land outside destPath once
            // canonicalised.
            if (!isInsideDir(destPath, fullOutputName))
            {
                zFile.close();
                throw new java.io.IOException("Zip entry is outside of the target directory: " + entry.getName());
            }

            if (entry.isDirectory())
            {
                // Make sure the directory exists
                boolean successCreateDir = new File(fullOutputName).mkdirs();
                // mkdirs returns false when the directory already exists, so a false result is
                // only logged.
                if (!successCreateDir)
                {
                    System.out.println("Could not create directory " + fullOutputName + ": assuming it already exists.");
                }
                continue;
            }

            FileOutputStream fileOut = null;

            //Open the current record in the zip file for writting
            try
            {
                // Entries can list a file before its directory entry, so the parent is created
                // here as well.
                String parentPath = StringUtils.getParentPath(fullOutputName);
                if (!StringUtils.isEmpty(parentPath))
                {
                    // Make sure any subdirectories needed exist
                    new File(parentPath).mkdirs();
                }
                fileOut = new FileOutputStream(fullOutputName);
            }
            catch (java.io.IOException e)
            {
                // A failure to create the output file is wrapped, and the zip stream is left open
                // on this path.
                throw new AustinException(e);
            }

            int bytesRead = 0;
            //While there is information to be read from the zip record
            //read it to the byte array
            while ((bytesRead = zFile.read(buffer)) != -1)
            {
                //Write the information to the file
                fileOut.write(buffer, 0, bytesRead);
            }
            //Close the output stream
            fileOut.close();
        }

        //Close the zip file
        zFile.close();
    } //end method Unzip

    /**
     * The base gets a trailing separator before the prefix test so "/data/out2" does not count as
     * inside "/data/out". A path equal to the base itself also passes.
     */
    private static boolean isInsideDir(String baseDir, String path) throws java.io.IOException
    {
        String base = new File(baseDir + File.separatorChar).getCanonicalPath();
        if (!base.endsWith(File.separator))
        {
            base = base + File.separator;
        }
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base) || (target + File.separator).equals(base);
    }

    /**
     * Replaces each character before the last '.' with its hex code and keeps the extension, e.g.
     * "ab.cfg" gives "6162.cfg". A name with no '.' is encoded whole.
     */
    public static String getEncodedFileName(String fileName)
    {
        // Get just the extension part of the file name i.e. ".cfg"
        String extension = "";

        int pointPos = fileName.lastIndexOf('.');
        if (-1 != pointPos)
        {
            extension = fileName.substring(pointPos);
            fileName = fileName.substring(0, pointPos);
        }
        StringBuffer result = new StringBuffer(500);
        for (int i = 0; i < fileName.length(); i++)
        {
            // toHexString has no padding, so codes of different lengths run together and the
            // result cannot always be split back into characters.
            result.append(Integer.toHexString(fileName.charAt(i)));
        }

        return result.toString() + extension;
    }

    /**
     * Synchronized so one JVM asks for the next sequence value one call at a time. Returns -1 if
     * the value read is not an int.
     */
    public static synchronized int getUniqueNumber(AustinContext ctx) throws AustinException
    {
		String[][] next = QueryExec.getPoFileNextSeq(ctx);
		if ( next.length == 0 )
		{
			throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_UNIQUE_NUMBER_GEN,null));
		}
		return StringUtils.checkInt(next[0][0],-1);
    
    }

    public static String getUniqueFileName(AustinContext ctx, String defaultFileName) throws AustinException
    {
        return getUniqueFileName(ctx, "", defaultFileName);
    }

    /**
     * This method generates a file name that is guaranteed to be unique.  This is done
     * by searching for a substring in the defaultFileName where '${n}', where n is the serial
     * id from the po_file_next_seq sequence.  It replaces the '${n}'
     * with the serial and then returns the file name.  If there is no '${n}' substring in
     * the defaultFileName then the caller must make sure the name is unique.
     * 
     * To be evenly more precise, and allow a directory name to be passed in, this function
     * returns the filename portion that should be appended to the directory name.  This is to
     * allow the function to return a different file name based on the OS's specific path
     * separator.
     * 
     * Example:
     *    Return value is "12.pdf" if $n is at position 12 in the table.
     *    Return value as modified by passing in the dir name parameter: "/tmp/12.pdf" on Linux
     *    Return value as modified by passing in the dir name parameter: "C:\tmp\20.pdf" on NT (with "C:\tmp\" as the dir name)
     * 
     *
     * @param  defaultFileName  The name of the file that you want to use, if possible.
     * @return                  The name of the newly-generated file.
     */
    public static String getUniqueFileName(AustinContext ctx, String dirName, String defaultFileName) throws AustinException
    {
        try
        {
            int serial = getUniqueNumber(ctx);
            // Only "${n}" is replaced; a name without it comes back unchanged and the caller must
            // keep it unique.
            String fileName = StringUtils.replaceString(defaultFileName, "${n}", "" + serial);
        
            File tmpNew = new File(dirName + fileName);
            // Creates the parent directory of dirName + fileName; a name with no parent needs no
            // directory created.
            File parentDir = tmpNew.getParentFile();
            if (parentDir != null)
            {
                parentDir.mkdirs();
            }
            return fileName;

        }
        catch (Exception e)
			{
            throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_UNIQUE_FILE_NAME_CREATION,null),e);
            }
    } // end of getUniqueFileName


    /**
     * Zips only the direct entries of folderPath into a flat archive. Any IOException, e.g. for a
     * subfolder, is thrown to the caller.
     */
    public static void compressFiles(String folderPath, String zipFile) throws IOException {
        byte[] buffer = new byte[1024];
          
        try {
          File folder = new File(folderPath);
          // listFiles returns null when folderPath is not a readable directory.
          File[] filesToZip = folder.listFiles();
    
          ZipOutputStream zipOut;
          zipOut = new  ZipOutputStream(new FileOutputStream(zipFile));
          FileInputStream[] in = new FileInputStream[filesToZip.length];
          
          for ( int i=0; i<filesToZip.length;i++ ){
            in[i] = new FileInputStream(filesToZip[i]);
            zipOut.putNextEntry(new ZipEntry(filesToZip[i].getName()));
            int len;
           
            while ((len = in[i].read(buffer)) > 0) 
            {
              zipOut.write(buffer, 0, len);
            }
            in[i].close();
          } 
          // Only the last entry is closed explicitly; putNextEntry closes the previous one each
          // time.
          zipOut.closeEntry();
          zipOut.close();
        }catch(IOException ioe){ throw ioe; }
    
      }
	/**
	 * 
	 * Returns the path of the company directory relative to the supplier_base_dir configuration value.
	 * 
	 * @param ctx    the context
	 * @param cmpId  the company id
	 * @param dir    optional sub directory
	 * @return the web path
	 * @throws AustinException
	 */
    public static String getWebDirOffSupplierBase(AustinContext ctx, int cmpId, String dir ) throws AustinException {
				// Builds a web path of the form "/" + base + company dir + "/" + optional dir +
				// "/". An unknown company id falls back to the "errors" directory.
				GenSecCmpCompany cmp = null;
				
				String cmpDir = "errors";
				
				cmp = GenSecCmpCompanyTable.getById(ctx,cmpId);
				if ( cmp != null ) {
					cmpDir = cmp.getDirectory();
				}
				
				
				String basedir = StringUtils.getRidOfRootNameInPath(Configuration.getValue("supplier_base_dir"),"/");
				// The root name is stripped twice, once per call, so a value with two leading root
				// parts loses both.
				basedir = StringUtils.getRidOfRootNameInPath(basedir,"/");
				StringBuffer sb = new StringBuffer();
				sb.append('/').append(basedir).append(cmpDir);
				sb.append('/').append((dir!=null && !dir.equals(""))?dir+'/':"");
				
				return sb.toString();
		}
    
    


	/**
	 * 
	 * Gets the company directory below the configured supplier base directory and creates it if needed.
	 * 
	 * @param ctx    the context
	 * @param cmpId  the company id
	 * @param dir    optional sub directory
	 * @return the absolute directory path
	 * @throws AustinException
	 */
	public static String getDirOffSupplierBase(AustinContext ctx, int cmpId,String dir) throws AustinException {
		GenSecCmpCompany cmp = null;
		String cmpDir = "errors";
		

		
		// The ids held in the security context are used first, so the table is only read for other
		// companies.
		if ( cmpId == ctx.getSecurityContext().getEffCmpId() ) {
			cmpDir = ctx.getSecurityContext().getEffCompanyDir();
		} else if ( cmpId == ctx.getSecurityContext().getCompanyId() ){
			cmpDir = ctx.getSecurityContext().getCompanyDir();
		}
		else {
			cmp = GenSecCmpCompanyTable.getById(ctx,cmpId);
			if ( cmp != null ) {
				cmpDir = cmp.getDirectory();
			}
		}
        
        StringBuffer abspath = new StringBuffer();
        
        // The parts are joined with no separator added, so the "TOP" property and
        // "supplier_base_dir" must supply their own slashes. An unset "TOP" property is appended
        // as "null".
        abspath.append(System.getProperty("TOP")).append(Configuration.getValue("supplier_base_dir")).append(cmpDir).append('/').append((dir!=null && !dir.equals(""))?dir+'/':"");
        
        String path = abspath.toString();
        
        File fdir = new File(path);
        
        fdir.mkdirs();
        
        return path;
	}
        
        /**
         * Returns the size of the written file, or -1 when any IOException occurs. A partial file
         * may remain on disk after a failure.
         */
        public static long downloadFile(URL url,String destFilePath) throws AustinException {
            
            
            BufferedInputStream bufferedIn = null;
            OutputStream output=null;
            FileOutputStream out=null;
                File f=null;
            try {

                bufferedIn = new BufferedInputStream(   url.openStream());
                f = new File(destFilePath);
                out = new FileOutputStream(f);
                output = out;

                int srcInt = -1;


                //read from data stream and write to destination folder


                byte[] b = new byte[1024];

                while((srcInt = bufferedIn.read(b))!=-1) {

                    output.write(b,0,srcInt);

                }
                // The output stream is still open here; the finally block closes it after this
                // length is taken.
                return f.length();


            }catch(IOException ioe) {

                ioe.printStackTrace();

            } finally {

                if(output!=null) {


                    try {

                        output.close();

                    }catch(Exception e){ }



                }

                if (bufferedIn != null ) {
                    try {
                        bufferedIn.close();
                    }catch(Exception e) { }
                }

            } 
            return -1;
}
	
	/**
	 * Same contract as downloadFile: file size on success, -1 on IOException.
	 */
	public static long copyFile(String fromFilePath, String destFilePath) throws AustinException {
            
            FileInputStream bufferedIn = null;
            OutputStream output=null;
            FileOutputStream out=null;
            File f=null;
            try {

                bufferedIn = new FileInputStream(fromFilePath);
                f = new File(destFilePath);
                out = new FileOutputStream(f);
                output = out;

                int srcInt = -1;


                //read from data stream and write to destination folder


                byte[] b = new byte[1024];

                while((srcInt = bufferedIn.read(b))!=-1) {

                    output.write(b,0,srcInt);

                }
                return f.length();


            }catch(IOException ioe) {

                ioe.printStackTrace();

            } finally {

                if(output!=null) {


                    try {

                        output.close();

                    }catch(Exception e){ }



                }

                if (bufferedIn != null ) {
                    try {
                        bufferedIn.close();
                    }catch(Exception e) { }
                }

            }
            return -1;
}
	
	/**
	 * Returns the copied size only when the source was also deleted. An empty file copies as 0, so
	 * it is kept at the source and -1 is returned.
	 */
	public static long moveFile(String fromFilePath, String destFilePath) throws AustinException {
            
            
            long copied = copyFile(fromFilePath,destFilePath);
            boolean deleted=false;
            
            // only delete the source when something was actually copied
            if (copied > 0){
                File f1 = new File(fromFilePath);

                deleted = f1.delete();
            }
            
            if (deleted)
                return copied;
            else return -1;
            
}
        
        
    
	public static void main(String[] args) {
		try {
			downloadFile(new URL(args[0]),args[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
		
	}
        
} // end class FileUtils
