package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DataSourceTypeEnum;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.RequestStatusEnum;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenAppReqRequest;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenCtgFtfFetchedFiles;
import austin.gendb.GenCtgFtfFetchedFilesTable;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.Date;

import ralsanix.common.Job;
import ralsanix.common.Schedule;

public class Aggregation
{ 
	private static final String cvsHeader	= "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/Aggregation.java#9 $";
	private static final String cvsTagName	= "$Name:  $";

//doc_store_path is the path of the file to load
	public static String loadProcess(AustinContext context, int jobId, String doc_store_path, String params) throws AustinException
	{
		//schedule the job to run immediately on the given file
		String message = "";
		try
		{
			// The job change and its new immediate schedule are committed together, and any
			// exception rolls both back.
			context.getDBContext().useTransaction();
			Job job = Job.getById(context, jobId);
			Schedule schd = new Schedule(context, -1, "Loading Process", ScheduleTypeEnum.IMMEDIATE_ENUM);
			// The file path is stored as a job parameter, so the job picks up this one file when
			// the immediate schedule runs.
			job.setParam("doc_store_path_one_time_temp", doc_store_path);
			job.addSchedule(schd);
			job.insertToDb();

			Object[] args = {StringUtils.getNameFromPath(doc_store_path), Tools.getURL(context, ResourceList.PAGE_OBJ_SCHEDULE_POPUP) + "?sch_id=" + schd.getScheduleId()};
			message = context.getMessage(ResourceList.AGGREGATION_INFO_FILE_UPLOAD_SCHEDULED, args);
			context.getDBContext().commit();
		}
		catch (Exception e)
		{
			context.getDBContext().rollback();
			// This fixed English text replaces the localized message on any failure, and the
			// exception itself is not kept.
			message = "Unable to create a new schedule for this job to run";
		}
		finally
		{
			// cleanUp runs whether the commit succeeded or the rollback ran.
			context.getDBContext().cleanUp();
		}
		return message;
	}


//doc_store_path is the path of the file to load
//params is the path of the serialized params
	public static String delayLoadForApproval(AustinContext context, int jobId, String doc_store_path, String params, int request_id) throws AustinException
	{
		String message = "";
		// The transaction is opened before the try, so a failure in useTransaction itself is not
		// caught or rolled back here.
		context.getDBContext().useTransaction();
		try
		{
			//we add the received params to the request object, in its params set
			//and we enqueue an approval request for the specific file being uploaded
			String requestTxt = "";
			GenAppReqRequest req = GenAppReqRequestTable.getById(context, request_id, context.getCompanyId());

			// New keys are merged into the params already on the request, overwriting any earlier
			// docStorePath, paramsPath and job_id.
			IAttributes attribs = Attributes.unflatten(StringUtils.checkString(req.getParams(), ""));
			attribs.setValue("docStorePath", doc_store_path);
			attribs.setValue("paramsPath", params);
			attribs.setValue("job_id", jobId + ""); //convert to string

			req.setParams(attribs.flatten());
			req.setRequestDate(new java.util.Date());
			req.setRequesterId(context.getSecurityContext().getUserId());
			req.setCmpId(context.getCompanyId());
			req.setStatus(RequestStatusEnum.PENDING_ENUM.db);

			Object[] args = {StringUtils.getNameFromPath(doc_store_path), UtilBean.displayUser(context, context.getSecurityContext().getUserId())};
			requestTxt = context.getMessage(ResourceList.AGGREGATION_INFO_REQUEST_UPLOAD_APPROVAL, args);

			req.setRequestTxt(requestTxt);
			GenAppReqRequestTable.updateInfo(context, req);
			// The commit comes before the enqueue call. If enqueueing then throws an
			// AustinException, the rollback cannot undo the request update that is already saved.
			context.getDBContext().commit();

			//we queue an approval process with base txt requestTxt and customized approver

			Enqueue.enQueueApprovalRequest(context,
									requestTxt,
									context.getCompanyId() + "",
									req.getApproverId() + "");

			Object[] args2 = {doc_store_path, Tools.getURL(context, ResourceList.PAGE_OBJ_REQUEST_DETAIL) + "?doit=get_by_id&request_id=" + request_id };
			message = context.getMessage(ResourceList.AGGREGATION_INFO_PENDING_APPROVAL, args2);
		}
		catch (AustinException e)
		{
			context.getDBContext().rollback();
			Object[] args3 = {doc_store_path};
			message = context.getMessage(ResourceList.AGGREGATION_ERROR_APPROVAL_REQUEST, args3);
		}
		return message;
	}

//request is the request object from the approvals process
	public static String completeLoad(AustinContext context, GenAppReqRequest request) throws AustinException
	{
		//we extract the stored job id and paths from the request params and run the load
		IAttributes attribs = Attributes.unflatten(request.getParams());
		// These keys must match the ones written in delayLoadForApproval. The stored paramsPath is
		// forwarded, although loadProcess does not read it.
		int job_id = Checks.checkJobId(attribs.getValue("job_id"));
		String docStorePath 	= attribs.getValue("docStorePath");
		String paramsPath		= attribs.getValue("paramsPath");
		return loadProcess(context, job_id, docStorePath, paramsPath);
	}

//this is the list of datasources which support uploading and serve the feed types which are file-based
	public static String[] getDSTypesForFeedType(String feedType)
	{
		// Feed types outside the listed ones return null, and a null feedType throws a
		// NullPointerException.
		String[] dsTypes = null;
		if (feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)
				|| feedType.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)
					|| feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db))
		{
			String[] ds_types = {DataSourceTypeEnum.PULL_FTP_ENUM.db, DataSourceTypeEnum.PULL_DB_ENUM.db, DataSourceTypeEnum.PUSH_WWW_ENUM.db, DataSourceTypeEnum.DOC_STORE_ENUM.db};
			dsTypes = ds_types;
		}
		else if (feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db))
		{
			String[] ds_types = {DataSourceTypeEnum.PULL_FTP_ENUM.db, DataSourceTypeEnum.DOC_STORE_ENUM.db};
			dsTypes = ds_types;
		}
		return dsTypes;
	}

//get the latest file name for a given feed_id, or return null if none exists
	public static String getLatestFileForFeed(AustinContext context, int feed_id) throws AustinException
	{
		GenCtgFtfFetchedFiles[] ftfs = GenCtgFtfFetchedFilesTable.getByFeedId(context, context.getCompanyId(), feed_id);

		if(ftfs == null  || ftfs.length <= 0)
    		return null;
		else
			return ftfs[0].getDocStorePath(); 
	}

//we add to the table the latest file pulled for this feed_id
	public static void storeFtfForFeed(AustinContext context, int feed_id, String filename, String docStorePath) throws AustinException
	{
		GenCtgFtfFetchedFiles ftf = new GenCtgFtfFetchedFiles();
		// The company comes from the effective company id, while getLatestFileForFeed reads by
		// context.getCompanyId(). These can differ.
		ftf.setCompanyId(context.getSecurityContext().getEffCmpId());
		ftf.setFeedId(feed_id);
		ftf.setFilename(filename);
		ftf.setDocStorePath(docStorePath);
		ftf.setDateFetched(new java.util.Date());
		GenCtgFtfFetchedFilesTable.insert(context, ftf);
	}

}
