package welvelix.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.FileEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgFi2File;
import austin.gendb.GenCtgFi2FileTable;
import austin.gendb.GenCtgFiaFileAttribute;
import austin.gendb.GenCtgFiaFileAttributeTable;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * This class represents a file entry into the system
 */

public class FileEntry
{
    /**
     * $Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/FileEntry.java#9 $
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/FileEntry.java#9 $";

    /**
     * $Name:  $
     */
    private static final String cvsTagName = "$Name:  $";

	/**
	 * Creates a file entry in the system and returns its id on success.
	 * @param context The austin context.
	 * @param mAtts The file's attributes.
	 * @return The id of the created file.
	 * @throws AustinException Thrown when a problem occurs within the db.
	 */
	public static int create(AustinContext context, HashMap mAtts) throws AustinException
	{
		Checks.checkFileId(null);
		
		// The type is removed from the map before the attributes are written. It is therefore
		// stored only on the file row and never as an attribute. The caller's map is changed by
		// this.
		String fileType = (String)mAtts.get(FileEnum.ATTR_TYPE_ENUM.db);
		mAtts.remove(FileEnum.ATTR_TYPE_ENUM.db);
		
		if (fileType == null) {
			throw new AustinException(context.getMessage(ResourceList.FILE_ERROR_TYPE_NOT_DEFINED, null));
		}
		
		// Creates white file
		int fileId = GenCtgFi2FileTable.getSequence(context);
		// The id is taken from the sequence before the insert, so the same id keys both the file
		// row and its attribute rows.
		GenCtgFi2FileTable.insertAll(context, new GenCtgFi2File(fileId, context.getCompanyId(), new Date(), fileType));
		
		// Creates attributes
		Object[] keys = mAtts.keySet().toArray();
		for (int i=0; i<keys.length; i++)
		{
			String aN = (String)keys[i];
			// Each key becomes one attribute row. Values are cast to String, so a value of any
			// other type throws ClassCastException.
			GenCtgFiaFileAttributeTable.insert(context, new GenCtgFiaFileAttribute(fileId, context.getCompanyId(), aN, (String)mAtts.get(aN)));
		}
		
		// Returns the id of the created file
		return fileId;
	}

/**
 * Performs required operations on file's DB attributes 
 * @param context The austin context.
 * @param fileId The file to be used.
 * @param mAtts The map containing the file's attributes.
 * @throws AustinException Thrown when a problem occurs within the db.
 */
	public static void update(AustinContext context, int fileId, HashMap mAtts) throws AustinException
	{
		GenCtgFi2File fi = GenCtgFi2FileTable.getById(context, fileId, context.getCompanyId());
		if (fi == null)
			throw new AustinException(context.getMessage(ResourceList.FILE_ERROR_NOT_FOUND, new Object[]{""+fileId}));
		
		// Deletes old attributes and adds if any new
		GenCtgFiaFileAttributeTable.delByFile(context, fileId, context.getCompanyId());
		// The attributes are replaced as a whole, because all old rows were deleted just above.
		// Keys missing from mAtts are dropped, and values are stored as text, so a null value
		// becomes "null".
		Object[] keys = mAtts.keySet().toArray();
		for (int i=0; i<keys.length; i++)
			GenCtgFiaFileAttributeTable.insert(context, new GenCtgFiaFileAttribute(fileId, context.getCompanyId(), (String)keys[i], mAtts.get(keys[i])+""));

	}


    /**
     * Gets the attributes of a file entry.
     * @param context The austin context.
     * @param fileId The file to be used.
     * @return The map of the file's attributes.
     * @throws AustinException Thrown when the file is not found or a problem occurs within the db.
     */
	public static HashMap get(AustinContext context, int fileId) throws AustinException
	{
		HashMap mAtts = new HashMap();
		GenCtgFi2File fi = GenCtgFi2FileTable.getById(context, fileId, context.getCompanyId());
		if (fi == null)
			throw new AustinException(context.getMessage(ResourceList.FILE_ERROR_NOT_FOUND, new Object[]{""+fileId}));
			
		GenCtgFiaFileAttribute[] as = GenCtgFiaFileAttributeTable.getByFile(context, fileId, context.getCompanyId());
	
		// The fixed entries are put first and the attribute rows after them, so an attribute with
		// the same name overwrites a fixed entry.
		mAtts.put(FileEnum.ATTR_COMPANY_ID_ENUM.db, ""+context.getCompanyId());
		mAtts.put(FileEnum.ATTR_DATE_CREATED_ENUM.db, fi.getDateCreated());
		mAtts.put(FileEnum.ATTR_TYPE_ENUM.db, fi.getType());
		
		for (int i=0; i<as.length; i++)
			mAtts.put(as[i].getAttributeName(), as[i].getAttributeValue());
			
		return mAtts;
	}

/**
 * Delete a file entry from db
 * @param context The austin context.
 * @param fileId The file to be deleted.
 * @return The total number of deleted entries.
 * @throws AustinException Thrown when a problem occurs within the db.
 */
	public static int delete(AustinContext context, int fileId) throws AustinException
	{
		// Only the result of deleting the file row is returned. The attribute rows are also
		// deleted, but they are not counted.
		int tmp = GenCtgFi2FileTable.delById(context, fileId, context.getCompanyId());
		GenCtgFiaFileAttributeTable.delByFile(context, fileId, context.getCompanyId());
		return tmp;
	}

	/**
	 * Load all file from db apply filters.
	 * @param context The austin context.
	 * @return The list of attribute maps of the matching file entries.
	 * @throws AustinException Thrown when a problem occurs within the db.
	 */
		public static ArrayList getEntries(AustinContext context, int entryId, String type, String startDate, String endDate) throws AustinException
		{
			ArrayList fileEntries = new ArrayList();
			// An empty type turns off type filtering, and an entryId of -1 turns off the id
			// filter. Each flag is passed as the string "true" or "false". Column 1 of each
			// returned row holds the file id.
			String[][] data = QueryExec.listFiles(context, context.getCompanyId(), "".equals(type)?"false":"true", type, startDate, endDate, entryId==-1?"false":"true", entryId );
			
			if (data != null)
			{
				for (int i=0; i<data.length; i++)
				{
					// A row whose id does not parse, or whose lookup fails, is silently left out,
					// so the list can be shorter than data.
					try { fileEntries.add(FileEntry.get(context, Integer.parseInt(data[i][1]))); } catch (Exception ignore) { }
				}
				return fileEntries;
			}
			else
				return fileEntries;
		}

		
/**
 * Returns the timestamp of the last file of the given type, or the epoch if there is none.
 * @param context The austin context.
 * @param type The file type.
 * @param startDate The start of the period.
 * @param endDate The end of the period.
 * @return The timestamp of the last file.
 * @throws AustinException Thrown when a problem occurs within the db.
 */
	public static Date getLastFileOfTypeTimestamp(AustinContext context, String type, String startDate, String endDate) throws AustinException
	{
		String[][] data = QueryExec.getLastFileOfTypeTimestamp(context, context.getCompanyId(), context.getCompanyId(), type, startDate, endDate);
		// Only the first cell of the first row is used. When there are no rows, the result is new
		// Date(0), the epoch.
		return data.length > 0 ? context.getDateContext().dateFromDB(data[0][0]) : new Date(0);
	}

	
	/**
	 * For testing purpose only
	 * @param args
	 */
		public static void main(String[] args)
		{
			int fileId=0;
			
			// printUsage calls System.exit, so it never returns. Running with no arguments stops
			// here.
			if (args.length == 0) { printUsage(0); }
			HashMap parameters = TestUtils.parseInputParameters(args);
			
			// Test context
			AustinContext context = new AustinContext();
			
			// Every action runs in one transaction. Paths through printUsage exit the JVM without
			// commit, rollback or cleanUp, because System.exit skips the finally block.
			context.getDBContext().useTransaction();
			try
			{
				HashMap atts = new HashMap();
				
				// Obtain basic facts to be used
				String action = (String)parameters.get("action");
				int companyId = Integer.parseInt((String)parameters.get("company_id"));

				fileId = Checks.checkFileId((String)parameters.get("file_id"));
				String type = (String)parameters.get("type");
				String startDate = (String)parameters.get("sDateFrom");
				String endDate = (String)parameters.get("sDateTo");

				// Remove basic facts and parameters
				parameters.remove("action");
				parameters.remove("company_id");
				parameters.remove("file_id");
				
				// Every parameter not removed above, including type and the date arguments, is
				// passed on as an attribute. create takes the type back out of the map.
				context.getSecurityContext().setCompanyId(companyId);

				// Anything else that was passed is expected to be attributes
				atts = parameters;
				
				// Get an existing file
				if ("get".equals(action))
				{
					if (!Checks.isFileIdValid(fileId)) { printUsage(0); }
					atts = get(context, fileId);
					System.out.println("Attributes for file entry id [" + fileId + "]: " + atts);
				}

				// Update / create / delete an existing file
				else
					if ("update".equals(action))
					{
						if (!Checks.isFileIdValid(fileId)) { printUsage(0); }
						update(context, fileId, atts);
						System.out.println("Updated attributes for file entry id [" + fileId + "] with: " + atts);
					}

					else
						if ("create".equals(action))
						{
							printUsage(0);
							fileId = create(context, atts);
							System.out.println("Created file entry id [" + fileId + "] with: " + atts);
						}

						else
							if ("delete".equals(action))
							{
								if (!Checks.isFileIdValid(fileId)) { printUsage(0); }
								delete(context, fileId);
								System.out.println("Deleted file entry id [" + fileId + "]");
							}

							else
								if ("getEntries".equals(action))
								{
									type = StringUtils.checkString(type, "");
									startDate = StringUtils.checkString(startDate, "");
									endDate = StringUtils.checkString(endDate, "");
									
									System.out.println("Files\n" + getEntries(context, -1, type, startDate, endDate));
								}

								// Catch all
								else
									printUsage(0);
	
				// Commit all operations
								context.getDBContext().commit();
			}
			catch (Exception e)
			{
				// Roolback everything that has been made
				context.getDBContext().rollback();
				e.printStackTrace(System.out);
			}
			finally
			{
				context.getDBContext().cleanUp();
			}
			// The exit code is 0 even after an exception has been printed.
			System.exit(0);
		}


		/**
		 * For testing purpose only
		 */

		public static void printUsage(int exitCode)
		{
			String usage = "Usage:\n\tFileEntry -action=get    -company_id=xx -file_id=yy\n" +
							 "\tFileEntry -action=update -company_id=xx -file_id=yy -name_a=value_a -name_b=value_b etc\n" +
							 "\tFileEntry -action=create -company_id=xx -type=yy    -name_a=value_a -name_b=value_b etc\n" +
							 "\tFileEntry -action=delete -company_id=xx -file_id=yy\n" +
							 "\tFileEntry -action=getEntries -company_id=xx -type=yy -date_from=zz -date_to=aa";
						
			System.out.println(usage);
			// This ends the JVM, so callers never continue past this call.
			System.exit(exitCode);
		}
		
}
