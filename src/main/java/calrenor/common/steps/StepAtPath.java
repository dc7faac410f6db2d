package calrenor.common.steps;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenWflSptStepPath;
import austin.gendb.GenWflSptStepPathTable;
import austin.gendb.GenWflStdStepDef;
import austin.gendb.GenWflStdStepDefTable;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.StringTokenizer;

import calrenor.common.Workflow;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowStep;

/**
 * StepAtPath provides a lightweight mechanism to reference a step without necessarily retrieving the
 * its data from the db.  Assuming that A is a parent step of C, via nested workflow B, then the idPath
 * pointing to C has the form "/1.2/3.4" if A is in workflow 1 at position 2 within wfl 1, and
 * C is in workflow 3 at position 4 within wfl 3.  Note that B is not represented directly;
 * the presence of the "/3.4" component in a path indicates that wfl 3 is nested inside of wfl 1.
 */
public class StepAtPath implements IStepAtPath {
	
	protected AustinContext	m_ctx;
	private   String m_path;
	private   GenWflSptStepPath m_pathDb;
	private   IWorkflowStep m_step;

	
	/**
	 * Initialize the members variables to known values
	 */
	private final void initFields() {
		m_ctx		= null;
		m_path		= null;
		m_pathDb	= null;
		m_step		= null;
	}
	
	/**
	 * Uses the supplied AustinContext and textual path combination to retrieve
	 * the corresponding GenWflSptStepPath db entity and wraps it in a new instance.
	 * Returns null if no entity is found or the lookup fails.
	 */
	public static IStepAtPath getByTextPath( AustinContext ctx, int iRootWflId, String sTextPath ) {
		// Null is returned both when no row matches and when the lookup throws, so a caller cannot
		// tell a missing path from a failed query.
		IStepAtPath result = null;
		
		try {
			GenWflSptStepPath pathDb = GenWflSptStepPathTable.getByTextPath( ctx, ctx.getCompanyId(), iRootWflId, sTextPath );
			if( null == pathDb )
				result = null;
			else
				result = new StepAtPath( ctx, pathDb );
		} catch( AustinException te ) {
			te.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Id-path counterpart of getByTextPath: null when no row matches or the lookup throws; the
	 * exception is printed, not rethrown.
	 */
	public static IStepAtPath getByIdPath( AustinContext ctx, String sIdPath ) {
		IStepAtPath result = null;
		
		try {
			GenWflSptStepPath pathDb = GenWflSptStepPathTable.getByIdPath( ctx, ctx.getCompanyId(), sIdPath );
			if( null == pathDb )
				result = null;
			else
				result = new StepAtPath( ctx, pathDb );
		} catch( AustinException te ) {
			te.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Obtain the idPath from the pathDb database entity that corresponds to the textPath
	 * and supplied root workflow id
	 * @param sTextPath textual path
	 * @param iRootWflId id of the root workflow
	 * @throws AustinException
	 */
	private final void setTextPath( String sTextPath, int iRootWflId ) throws AustinException {
		// The text path is the only key besides the root id, so an empty one is rejected before
		// any db call.
		if( null == sTextPath || 0 == sTextPath.length() )
			throw new AustinException( "Workflow data integrity failure - setTextPath called with null or zero-length path" );

		m_pathDb = GenWflSptStepPathTable.getByTextPath( m_ctx, m_ctx.getCompanyId(), iRootWflId, sTextPath );
		if( null == m_pathDb )
			throw new AustinException( new StringBuffer( "Path not found: " ).append( sTextPath ).toString() );
		
		// m_path always holds the id path, never the text path; the text path is only used to find
		// the row.
		m_path = m_pathDb.getLeafStepPath();
	}
	
	/**
	 * No format check is made here; a malformed id path is accepted and only fails later when a
	 * chunk is parsed.
	 */
	private final void setIdPath( String sIdPath ) throws AustinException {
		m_path = sIdPath;
	}
	
	/**
	 * Only the exact string "/" counts as root; null and any other string, including "", give
	 * false.
	 */
	public static boolean isRootPath( String sPath ) {
		boolean result = false;
		
		if( null == sPath )
			result = false;
		else if( sPath.equals( "/" ) )
			result = true;
		
		return result;
	}
	
	/**
	 * @return the context that was supplied in this instance's constructor
	 */
	public AustinContext getContext() {	return m_ctx;	}
	
	/**
	 * The path is the id-nested path pointing to some step.  The root path is "/".
	 * @return the id path of this instance
	 */
	public String getPath() {	return m_path;	}
	
	/**
	 * Path, expressed as textual step names, to leaf step, as stored
	 * in this instance's pathDb entity.
	 * @return value retrieved from this instance's data object
	 */
	public String getPathAsText() throws AustinException {
		return getPathDb().getLeafStepTextPath();
	}
	public static String getPathAsText( AustinContext ctx, int iPathId ) throws AustinException {
		return GenWflSptStepPathTable.getById( ctx, ctx.getCompanyId(), iPathId ).getLeafStepTextPath();
	}
	
	/**
	 * Parent path, makes most sense if this.getRootWflId() != 0 (is nested)
	 * @return the parent id path, or "/" for a top-level step
	 */
	public String getParentPath() throws AustinException {
		// For "/1.2/3.4" this returns "/1.2"; for "/1.2" it returns "/".
		return getParentPath( m_path );
	}
	
	public IStepAtPath getParent() throws AustinException {
		// The parent is built from its id path alone, so its step and pathDb are loaded lazily on
		// first use.
		return new StepAtPath( getContext(), getParentPath() );
	}
	
	public int getId() throws AustinException {
		return getPathDb().getId();
	}
	
	/**
	 * The cached row is returned as is; it is not checked against m_path, so it must have been set
	 * from the same path.
	 */
	public GenWflSptStepPath getPathDb() throws AustinException {
		// Note that if pathDb exists it really should correspond to the current value of this.getPath()
		// (otherwise this should throw a data-mismatch exception but I haven't coded that yet so I'll
		// assume here it's okay)
		if( null != m_pathDb )
			return m_pathDb;
		
		try {
			// The row is keyed by root workflow, leaf parent step and leaf step ids; for
			// "/1.2/3.4" that is root 1, parent step 2, leaf step 4.
			m_pathDb = GenWflSptStepPathTable.getByRootWflIdParentStepIdLeafStepId( m_ctx, m_ctx.getCompanyId(), getRootWorkflowId(), getLeafParentStepId(), getStepId() );
		} catch( AustinException te ) {
			throw te;
		}
		
		if( null == m_pathDb )
			throw new AustinException( new StringBuffer( "Workflow data corruption - could not retrieve m_pathDb from m_path=" ).append( m_path ).toString() );
		
		return m_pathDb;
	}
	
	/**
	 * Returns the leaf step id, taken from the step, the pathDb or the path, in that order.
	 * @throws AustinException
	 */
	public int getStepId() throws AustinException {
		// The sources agree only if m_step, m_pathDb and m_path all describe the same step; the
		// constructors only check path against pathDb.
		if( null != m_step )
			return m_step.getId();
		
		if( null != m_pathDb )
			return m_pathDb.getLeafStepId();
		
		if( null == m_path || 0 == m_path.length() )
			throw new AustinException( "Workflow data integrity failure - null or zero length m_path in getRootWorkflowId()" );

		// For "/1.2/3.4" the leaf step id is 4.
		return getLeafStepIdFromPath( m_path );
	}
	
	public IWorkflowStep getStep() throws AustinException {
		if( null != m_step )
			return m_step;
		
		// The loaded step is cached, so later calls skip the workflow and step lookups.
		m_step = getLeafStepFromPath( m_ctx, m_path );
		return m_step;
	}
	
	public int getLeafParentStepId() throws AustinException {
		// A top-level step has no parent step, so the default id is returned instead of parsing
		// "/" for one.
		if( 1 == pathDepth() )
			return Checks.PATH_ID_DEFAULT_VALUE;
		// Note that if pathDb exists it really should correspond to the current value of this.getPath()
		// (otherwise this should throw a data-mismatch exception but I haven't coded that yet so I'll
		// assume here it's okay)
		if( null != m_pathDb )
			return m_pathDb.getLeafParentStepId();
		else if( null == m_path || 0 == m_path.length() )
			throw new AustinException( "Workflow data integrity failure - null or zero length m_path in getLeafParentStepId()" );

		// For "/1.2/3.4" the parent path is "/1.2", so the leaf parent step id is 2.
		return getLeafStepIdFromPath( getParentPath( m_path ) );
	}
	
	/**
	 * "/" has depth 0, "/1.2" depth 1, "/1.2/3.4" depth 2.
	 */
	public int pathDepth() throws AustinException {
		return pathDepth( m_path );
	}
	
	public boolean isNestedWorkflowStep() throws AustinException {
		IWorkflowStep step = getStep();
		if( null == step )
			throw new AustinException( "Workflow data corruption - isNestedWorkflowStep called with null step" );
		
		if( step instanceof NestedWorkflowStep )
			return true;
		return false;
	}

	public boolean isNestedSuccessStep() throws AustinException {
	    IWorkflowStep step = getStep();
	    if( null == step )
	        throw new AustinException( "Workflow data corruption - isNestedSuccessStep.getStep() returns null" );
	    // A SuccessStep at depth 1 ends the root workflow; only deeper ones end a nested workflow.
	    if( step instanceof SuccessStep
	        && this.pathDepth() > 1 )
	        return true;
	    return false;
	}

	public IStepAtPath getNestedWorkflowInitialStep() throws AustinException {
		if( !isNestedWorkflowStep() )
			throw new AustinException( new StringBuffer( "invalid argument (not a NestedWorkflowStep), arg=" ).append( this ).toString() );
		
		// The child path is this path plus the nested workflow's initial step, for example "/1.2"
		// becomes "/1.2/3.4".
		return getChild( ( ( NestedWorkflowStep ) getStep() ).getNestedWorkflow().getInitialStep() );
	}
	
	/**
	 * Builds the StepAtPath of requestedStep under this object's parent path
	 * @param requestedStep should be a valid instance within the this object's workflow
	 * @return a sibling of this object
	 * @throws AustinException if the sibling path cannot be built
	 */
	public IStepAtPath getSibling( IWorkflowStep requestedStep ) throws AustinException {
		// The path is built before requestedStep is checked, so a null step fails inside
		// getChildPath rather than with the message below.
		String sPath = getChildPath( getContext(), getParentPath(), requestedStep );

		String sMissingData = "";
		if( null == requestedStep )
			sMissingData = "Workflow data corruption - getSibling called with null ";
		if( null == sPath || 0 == sPath.length() ) {
			sMissingData += ( sMissingData.length() > 0? " and ":"" );
			throw new AustinException(  sMissingData + "Workflow data corruption - getSibling called with null or zero-length argument" );
		}
		
		return new StepAtPath( getContext(), sPath, requestedStep );
	}
	
	/**
	 * Builds the StepAtPath of requestedNestedStep nested within this object
	 * @param requestedNestedStep should be a valid instance within
	 * the object's nested workflow
	 * @return a descendant StepAtPath  of this object
	 * @throws AustinException if this is not a nested workflow step
	 */
	public IStepAtPath getChild( IWorkflowStep requestedNestedStep ) throws AustinException {
		if( !isNestedWorkflowStep() )
			throw new AustinException( new StringBuffer( "this is not a NestedWorkflowStep, this=" ).append( this ).toString() );
		
		IWorkflow nestedWfl = requestedNestedStep.getWorkflow();
		// The nested step's own workflow id is used, so the caller must pass a step from this
		// step's nested workflow; nothing here checks that.
		String sPath = new StringBuffer().append( getPath() ).append( '/' ).append( nestedWfl.getId() ).append( '.' ).append( requestedNestedStep.getId() ).toString();
		if( null == sPath || 0 == sPath.length() )
			throw new AustinException(  "Workflow data corruption - getParentPath called with null or zero-length argument" );
		return new StepAtPath( getContext(), sPath, requestedNestedStep );
	}
	
	/**
	 * Builds the StepAtPath of the given workflow/step ids nested within this object
	 * @param iReqNestedWflId id of the nested workflow
	 * @param iReqNestedStepId id of the step within the nested workflow
	 * @return a descendant StepAtPath  of this object
	 * @throws AustinException if this is not a nested workflow step
	 */
	public IStepAtPath getChild( int iReqNestedWflId, int iReqNestedStepId  ) throws AustinException {
		if( !isNestedWorkflowStep() )
			throw new AustinException( new StringBuffer( "this is not a NestedWorkflowStep, this=" ).append( this ).toString() );
		
		// The ids are appended unchecked and no step is loaded, so a bad pair only surfaces when
		// the child's step or row is read.
		String sPath = new StringBuffer().append( getPath() ).append( '/' ).append( iReqNestedWflId ).append( '.' ).append( iReqNestedStepId ).toString();
		return new StepAtPath( getContext(), sPath );
	}
	
	/**
	 * The root workflow is the first chunk's workflow id; for "/1.2/3.4" that is 1.
	 */
	public int getRootWorkflowId() throws AustinException {
		if( null != m_pathDb )
			return m_pathDb.getRootWflId();
		
		if( null == m_path || 0 == m_path.length() )
			throw new AustinException( "Workflow data integrity failure - null or zero length m_path in getRootWorkflowId()" );

		return getRootWflIdFromPath( m_path );
	}

	public int getWorkflowId() throws AustinException {
		if( null != m_step )
			return m_step.getWorkflow().getId();
		
		if( null != m_pathDb )
			return m_pathDb.getLeafWflId();
		
		// The leaf workflow is the last chunk's workflow id; for "/1.2/3.4" that is 3, and the
		// root path "/" throws.
		return getLeafWflIdFromPath( m_path );
	}
	
	public IWorkflow getWorkflow() throws AustinException {
		if( null != m_step )
			return m_step.getWorkflow();
		
		if( null != m_pathDb )
			return Workflow.getById( m_ctx, m_pathDb.getLeafWflId() );
		
		return Workflow.getById( m_ctx, getLeafWflIdFromPath( m_path ) );
	}
	
	public IStepAtPath getMyWorkflowSuccessStep() throws AustinException {
		// The terminal step is placed under the parent path so it sits in the same workflow
		// instance as this step.
		SuccessStep successStep = getWorkflow().getSuccessStep();
		String parentPath = getParentPath();
		return new StepAtPath( getContext(), getChildPath( getContext(), parentPath, successStep ), successStep );
	}

	public IStepAtPath getMyWorkflowFailureStep() throws AustinException {
		FailureStep failureStep = getWorkflow().getFailureStep();
		String parentPath = getParentPath();
		return new StepAtPath( getContext(), getChildPath( getContext(), parentPath, failureStep ), failureStep );
	}

	public IStepAtPath getMyWorkflowFixitStep() throws AustinException {
		FixitStep fixitStep = getWorkflow().getFixitStep();
		String parentPath = getParentPath();
		return new StepAtPath( getContext(), getChildPath( getContext(), parentPath, fixitStep ), fixitStep );
	}

	
	public String toString() {
		return toString( 0 );
	}
	/**
	 * offset adds three spaces per level; failures reading pathDb or step are printed in place of
	 * their values, so toString itself does not throw on them.
	 */
	public String toString( int offset ) {
		String path, pathDb = null, step = null, parent = null, parentPath = null;
		try {
			pathDb = getPathDb().toString();
		} catch (AustinException e) {
			pathDb = e.toString();
		}
		try {
			step = getStep().getName();
		} catch (AustinException e) {
			step = e.toString();
		}
		String offsetSpace = "";
		for( int i=0; i<offset; i++ )
			offsetSpace = new StringBuffer( offsetSpace ).append( "   " ).toString();
		return new StringBuffer( offsetSpace )
			.append( "<== object 'StepAtPath'\n" )
			.append( offsetSpace ).append( "  path=" ).append( offsetSpace ).append( getPath() ).append( '\n' )
			.append( offsetSpace ).append( "  pathDb=" ).append( offsetSpace ).append( pathDb ).append( '\n' )
			.append( offsetSpace ).append( "  step=" ).append( offsetSpace ).append( step ).append( '\n' )
			.append( offsetSpace ).append( "==>\n" )
		.toString();
	}
	
	/**
	 * Only step ids are used for the names; the workflow id in each chunk is parsed but does not
	 * affect the result. For "/" the result is "".
	 */
	public static String pathAsText( AustinContext ctx, String sIdPath ) throws AustinException {
		String sTextPath = "";

		if( isRootPath( sIdPath ) )
			return sTextPath;
		
		ArrayList pathChunks = getPathChunks( sIdPath );
		int wflId, stepId;
		GenWflStdStepDef stepDb;
		for( int i=0; i<pathChunks.size(); i++ ) {
			String chunk = ( String )pathChunks.get( i );
			wflId = getWorkflowIdFromPathChunk( chunk );
			stepId = getStepIdFromPathChunk( chunk );
			
			stepDb = GenWflStdStepDefTable.getById( ctx, ctx.getCompanyId(), stepId );
			if( i > 0 )
				sTextPath = new StringBuffer( sTextPath ).append( '/' ).toString();
			sTextPath = new StringBuffer( sTextPath ).append( stepDb.getName() ).toString();
		}
		
		return sTextPath;
	}

	public static IStepAtPath getWorkflowSuccessStep( AustinContext ctx, IWorkflow wfl ) throws AustinException {
		SuccessStep successStep = wfl.getSuccessStep();
		// Parent "/" makes the result a single top-level chunk, for example "/5.9" for workflow 5,
		// step 9.
		return new StepAtPath( ctx, getChildPath( ctx, "/", successStep ), successStep );
	}
	
	public static IStepAtPath getWorkflowFailureStep( AustinContext ctx, IWorkflow wfl ) throws AustinException {
		FailureStep failureStep = wfl.getFailureStep();
		return new StepAtPath( ctx, getChildPath( ctx, "/", failureStep ), failureStep );
	}
	
	public static IStepAtPath getWorkflowFixitStep( AustinContext ctx, IWorkflow wfl ) throws AustinException {
		FixitStep fixitStep = wfl.getFixitStep();
		if( null == fixitStep )
			throw new AustinException( new StringBuffer( "Workflow data corruption - could not get FixitStep for wfl=" ).append( wfl.getId() ).toString() );
		return new StepAtPath( ctx, getChildPath( ctx, "/", fixitStep ), fixitStep );
	}
	
	/**
	 * Appends the "wflId.stepId" chunk of the supplied IWorkflowStep
	 * to the supplied parent id path.
	 * @param ctx current context
	 * @param sParentPath parent id path
	 * @param step step to append
	 * @return new path value
	 * @throws AustinException
	 */
	public static String getChildPath( AustinContext ctx, String sParentPath, IWorkflowStep step ) throws AustinException {
		// For parent "/" no extra separator is added, so the result is "/1.2" and not "//1.2".
		String sResultPath = null;
		
		IWorkflow wfl = step.getWorkflow();
		
		if( sParentPath.equals( "/" ) )
			sResultPath = new StringBuffer( "/" ).append( wfl.getId() ).append( '.' ).append( step.getId() ).toString();
		else
			sResultPath = new StringBuffer( sParentPath ).append( '/' ).append( wfl.getId() ).append( '.' ).append( step.getId() ).toString();
		
		return sResultPath;
	}
	
	/**
	 * Appends the "wflId.stepId" chunk of the supplied wfl/step combination
	 * to the supplied parent id path.
	 * @param sParentPath
	 * @param iWflId
	 * @param iStepId
	 * @return new path value
	 * @throws AustinException
	 */
	public static String extendPathToChildPath( String sParentPath, int iWflId, int iStepId ) throws AustinException {
		// Same rule as getChildPath but from raw ids: ("/", 1, 2) gives "/1.2", ("/1.2", 3, 4)
		// gives "/1.2/3.4".
		String sResultPath = null;
		
		if( sParentPath.equals( "/" ) )
			sResultPath = new StringBuffer( "/" ).append( iWflId ).append( '.' ).append( iStepId ).toString();
		else
			sResultPath = new StringBuffer( sParentPath ).append( '/' ).append( iWflId ).append( '.' ).append( iStepId ).toString();
		
		return sResultPath;
	}
	
	/**
	 * Prefixes the supplied descendant path with the top-level
	 * "/wflId.stepId" chunk.
	 * @param iWflId
	 * @param iStepId
	 * @param sDescendantPath suffix to extend the top-level chunk
	 * @return new path value
	 * @throws AustinException
	 */
	public static String extendPathToDirectNestingPath( int iWflId, int iStepId, String sDescendantPath ) throws AustinException {
		// sDescendantPath must start with "/", for example (1, 2, "/3.4") gives "/1.2/3.4".
		return new StringBuffer( "/" ).append( iWflId ).append( '.' ).append( iStepId ).append( sDescendantPath ).toString();
	}
	
	/**
	 * Appends the supplied descendant path, which can be two or more
	 * levels below the supplied ancestor, to the parent path.
	 * @param sParentPath
	 * @param sDescendantPath suffix to extend parent path
	 * @return new path value
	 * @throws AustinException
	 */
	public static String extendPathToNestedPath( String sParentPath, String sDescendantPath ) throws AustinException {
		// Plain concatenation: sParentPath must not be "/" and sDescendantPath must start with
		// "/", otherwise the result has "//" or no separator.
		return new StringBuffer().append( sParentPath ).append( sDescendantPath ).toString();
	}
	
	public static boolean isProperAncestorPath( String sAncestorPath, String sPath ) throws AustinException {
		boolean result = false;
		
		if( null == sAncestorPath || null == sPath )
			return false;
		
		// A proper ancestor must be strictly shallower, so equal paths give false here; that also
		// keeps the loop below within pathChunks' bounds.
		if( pathDepth( sAncestorPath ) >= pathDepth( sPath ) )
			return false;
		
		ArrayList ancestorChunks = getPathChunks( sAncestorPath );
		ArrayList pathChunks     = getPathChunks( sPath );
		
		String sAnc, s;
		// Chunks are compared as whole strings, so "/1.2" is not an ancestor of "/1.20/3.4".
		for( int i=0; i<ancestorChunks.size(); i++ ) {
			sAnc = ( String )ancestorChunks.get( i );
			s    = ( String )    pathChunks.get( i );
			
			if( !sAnc.equals( s ) )
				return false;
		}
		result = true;
		
		return result;
	}
	
	public static boolean isAncestorPath( String sAncestorPath, String sPath ) throws AustinException {
		boolean result = false;
		
		// A path is its own ancestor; sAncestorPath must not be null here.
		if( sAncestorPath.equals( sPath ) )
			result = true;
		else if( isProperAncestorPath( sAncestorPath, sPath ) )
			result = true;

		return result;
	}
	
	public static ArrayList getPathChunks( String sIdPath ) throws AustinException {
		ArrayList result = new ArrayList();
		
		// StringTokenizer skips empty tokens, so "/" gives no chunks and repeated or trailing
		// slashes add none.
		StringTokenizer st = new StringTokenizer( sIdPath, "/" );
		while( st.hasMoreTokens() )
			result.add( st.nextToken() );
		
		return result;
	}
	
	public static int getWorkflowIdFromPathChunk( String sPathChunk ) throws AustinException {
		int result = Checks.WORKFLOW_ID_DEFAULT_VALUE;
		
		if( null == sPathChunk )
			throw new AustinException( "Null chunk" );
		
		StringTokenizer st = new StringTokenizer( sPathChunk, "." );
		// A chunk must be exactly "wflId.stepId"; a missing or extra part throws, and a
		// non-numeric part throws NumberFormatException.
		if( 2 != st.countTokens() )
			throw new AustinException( new StringBuffer( "Failed to get two tokens from chunk=" ).append( sPathChunk ).toString() );

		result = Integer.parseInt( st.nextToken() );
		
		return result;
	}
	
	public static int getStepIdFromPathChunk( String sPathChunk ) throws AustinException {
		int result = Checks.STEP_ID_DEFAULT_VALUE;
		
		if( null == sPathChunk )
			throw new AustinException( "Null chunk" );
		
		StringTokenizer st = new StringTokenizer( sPathChunk, "." );
		if( 2 != st.countTokens() )
			throw new AustinException( new StringBuffer( "Failed to get two tokens from chunk=" ).append( sPathChunk ).toString() );

		// The first token is the workflow id and is skipped.
		st.nextToken();
		result = Integer.parseInt( st.nextToken() );
		
		return result;
	}
	
	public static int pathDepth( String sIdPath ) throws AustinException {
		return getPathChunks( sIdPath ).size();
	}
	
	public static String getParentPath( String sIdPath ) throws AustinException {
		if( null == sIdPath || 0 == sIdPath.length() )
			throw new AustinException( "Workflow data corruption - getParentPath called with null or zero-length argument" );
		String sResultPath = null;
		
		String iPath = sIdPath;
		// Text after the last "/" is the leaf chunk; a slash at index 0 means the leaf is
		// top-level, so the parent is "/". For "/1.2/3.4" the result is "/1.2".
		int iLastSepIndex = iPath.lastIndexOf( "/" );
		String deepestStepChunk = iPath.substring( iLastSepIndex + 1 );
		if( iLastSepIndex > 0 )
			sResultPath = iPath.substring( 0, iLastSepIndex );
		else
			sResultPath = "/";
		
		return sResultPath;
	}
	
	public static int getLeafStepIdFromPath( String sIdPath ) throws AustinException {
		if( null == sIdPath || 0 == sIdPath.length() )
			throw new AustinException( "Workflow data corruption - getLeafStepIdFromPath called with null or zero-length path" );
		
		// The root path has no leaf step, so the default step id is returned instead of throwing.
		if( sIdPath.equals( "/" ) )
			return Checks.STEP_ID_DEFAULT_VALUE;
		
		int iLastSepIndex = sIdPath.lastIndexOf( "/" );
		String deepestStepChunk = sIdPath.substring( iLastSepIndex + 1 );
		
		int minorSepIndex = deepestStepChunk.indexOf( "." );
		if( minorSepIndex < 0 )
			throw new AustinException( new StringBuffer( "stepPath syntax error, deepestStepChunk=" ).append( deepestStepChunk ).append( ", minorSepIndex=" ).append( minorSepIndex ).toString() );
		
		String sDeepestWflId = deepestStepChunk.substring( 0, minorSepIndex );
		String sDeepestStepId = deepestStepChunk.substring( minorSepIndex + 1 );
		int iDeepestWflId = Integer.parseInt( sDeepestWflId );
		return Integer.parseInt( sDeepestStepId );
	}
	
	public static int getLeafWflIdFromPath( String sIdPath ) throws AustinException {
		// sIdPath must not be null; unlike the other parsers there is no null or empty check here.
		if( sIdPath.equals( "/" ) )
			throw new AustinException( "stepPath is root path" );
		String deepestStepChunk;

		int iLastSepIndex = sIdPath.lastIndexOf( "/" );
		int minorSepIndex;
		deepestStepChunk = sIdPath.substring( iLastSepIndex + 1 );
		minorSepIndex = deepestStepChunk.indexOf( "." );
		if( minorSepIndex < 0 )
			throw new AustinException( new StringBuffer( "stepPath syntax error, deepestStepChunk=" ).append( deepestStepChunk ).append( ", minorSepIndex=" ).append( minorSepIndex ).toString() );

		String sDeepestWflId = deepestStepChunk.substring( 0, minorSepIndex );
		return Integer.parseInt( sDeepestWflId );
	}
	
	public static int getRootWflIdFromPath( String sIdPath ) throws AustinException {
		if( null == sIdPath || 0 == sIdPath.length() )
			throw new AustinException( "Workflow data corruption - getRootWflIdFromPath called with null or zero-length stepPath" );
		
		if( sIdPath.equals( "/" ) )
			throw new AustinException( "stepPath is root path" );
		
		// Root workflow id lies between the first "/" and the first ".": "/1.2/3.4" gives 1.
		int wflIdStartIndex = sIdPath.indexOf( "/" ) + 1;
		int wflIdEndIndex = sIdPath.indexOf( "." );
		String sRootWflId = sIdPath.substring( wflIdStartIndex, wflIdEndIndex );
		return Integer.parseInt( sRootWflId );
	}
	
	public static IWorkflowStep getLeafStepFromPath( AustinContext ctx, String sIdPath ) throws AustinException {
		if( null == sIdPath || 0 == sIdPath.length() )
			throw new AustinException( "Workflow data corruption - getLeafStepFromPath called with null or zero-length argument" );
		
		int iLastSepIndex = sIdPath.lastIndexOf( "/" );
		String deepestStepChunk = sIdPath.substring( iLastSepIndex + 1 );
		
		int minorSepIndex = deepestStepChunk.indexOf( "." );
		if( minorSepIndex < 0 )
			throw new AustinException( new StringBuffer( "stepPath syntax error, deepestStepChunk=" ).append( deepestStepChunk ).append( ", minorSepIndex=" ).append( minorSepIndex ).toString() );
		
		String sDeepestWflId = deepestStepChunk.substring( 0, minorSepIndex );
		String sDeepestStepId = deepestStepChunk.substring( minorSepIndex + 1 );
		int iDeepestWflId = Integer.parseInt( sDeepestWflId );
		int iDeepestStepId = Integer.parseInt( sDeepestStepId );
		
		// The workflow is loaded first because the step lookup is scoped to it.
		IWorkflow wfl = Workflow.getById( ctx, iDeepestWflId );
		return AbstractStep.getById( ctx, ctx.getCompanyId(), wfl, iDeepestStepId );
	}
	
	public static IStepAtPath getById( AustinContext ctx, int iPathId ) throws AustinException {
		GenWflSptStepPath pathdb = GenWflSptStepPathTable.getById( ctx, ctx.getCompanyId(), iPathId );
		if( null == pathdb )
			throw new AustinException( new StringBuffer( "Workflow data corruption - could not get pathDb for iPathDbId=" ).append( iPathId ).toString() );
		// The path is taken from the row itself, so the constructor's path and row check always
		// passes.
		return new StepAtPath( ctx, pathdb.getLeafStepPath(), pathdb );
	}

	/**
	 * Prints the parsing results for one path; iRootStepId must be a step in the path's leaf
	 * workflow and is used to build a sibling. A value of 0 or less skips the sibling and the db
	 * id lookup.
	 */
	public static void testPath( AustinContext ctx, String sIdPath, int iRootStepId ) throws AustinException {
		System.out.println();
		System.out.println( new StringBuffer( "isRootPath(" ).append( sIdPath ).append( ")=" ).append( isRootPath( sIdPath ) ).toString() );
		System.out.println( new StringBuffer( "pathDepth(" ).append( sIdPath ).append( ")=" ).append( pathDepth( sIdPath ) ).toString() );
		System.out.println( new StringBuffer( "pathAsText(" ).append( sIdPath ).append( ")=" ).append( pathAsText( ctx, sIdPath ) ).toString() );
		IStepAtPath txtPathSap, stepAtPathSibling;
		int iPathId;
		try {
			txtPathSap = new StepAtPath( ctx, sIdPath );
			System.out.println( new StringBuffer( "sap(" ).append( sIdPath ).append( ")=" ).append( txtPathSap ).toString() );
			System.out.println( new StringBuffer( "getParentPath=" ).append( getParentPath( sIdPath ) ).toString() );
			System.out.println( new StringBuffer( "getLeafStepIdFromPath=" ).append( getLeafStepIdFromPath( sIdPath ) ).toString() );
			System.out.println( new StringBuffer( "getLeafWflIdFromPath=" ).append( getLeafWflIdFromPath( sIdPath ) ).toString() );
			System.out.println( new StringBuffer( "getRootWflIdFromPath=" ).append( getRootWflIdFromPath( sIdPath ) ).toString() );
		} catch( AustinException te ) {
			System.out.println( new StringBuffer( "StepAtPath(...) got AustinException=" ).append( te ).toString() );
			return;
		}

		if( iRootStepId <= 0 )
			return;
		
        IWorkflow rootWfl = txtPathSap.getWorkflow();
		IWorkflowStep rootStep = AbstractStep.getById( ctx, ctx.getCompanyId(), rootWfl, iRootStepId );
		stepAtPathSibling = txtPathSap.getSibling( rootStep );
		System.out.println( new StringBuffer( "sibling StepAtPath=" ).append( stepAtPathSibling ).toString() );

		iPathId = txtPathSap.getId();
		System.out.println( new StringBuffer( "id of original StepAtPath=" ).append( iPathId ).toString() );
		IStepAtPath sapRetrievedById = getById( ctx, iPathId );
		System.out.println( new StringBuffer( "Original sap retrieved by id from db=" ).append( sapRetrievedById ).toString() );
	}
	
	public static void main( String[] args ) throws AustinException {
        AustinContext	ctx = null;

        try {
            ctx = AustinContext.getInitializedContext( "acme", "Admin" );
        } catch( Exception ae ) {
            System.out.println( new StringBuffer( "getInitializedContext failed: " ).append( ae ).toString() );
            System.exit( 0 );
        }
		
		testPath( ctx, "/", 0 );
		testPath( ctx, "/2.6068", 30 );
		testPath( ctx, "/24.82938", 82940 );
	}
	
	/**
	 * Builds an instance from the supplied id path
	 * @throws AustinException if the path is null or empty
	 */
	public StepAtPath( AustinContext ctx, String sIdPath ) throws AustinException {
		// Fields are cleared first so every constructor starts from the same null state.
		initFields();
		if( null == sIdPath || 0 == sIdPath.length() )
			throw new AustinException( "Workflow data integrity failure - StepAtPath(ctx,path) called with null or zero-length path" );
		m_ctx = ctx;
		setIdPath( sIdPath );
	}
	
	/**
	 * Uses the supplied AustinContext and iRootWflId and textual path combination to retrieve
	 * the corresponding GenWflSptStepPath db entity.  Then initializes the m_path
	 * member variable with the value obtained from the db.
	 * <br />
	 * @param ctx current database context
	 * @param sTextPath path represented as a concatenation of step names
	 * @param iRootWflId id of the root wfl of the textual path
	 */
	public StepAtPath( AustinContext ctx, String sTextPath, int iRootWflId ) throws AustinException {
		initFields();
		String	sDebugWflId = "";
		// An invalid root id only adds detail to the message when the path is also empty; on its
		// own it does not stop construction.
		if( iRootWflId <= Checks.WORKFLOW_ID_DEFAULT_VALUE )
			sDebugWflId = new StringBuffer( " invalid workflow id=" ).append( iRootWflId ).append( " and " ).toString();
		if( null == sTextPath || 0 == sTextPath.length() )
			throw new AustinException( new StringBuffer( "Workflow data integrity failure - StepAtPath(ctx,path,wflId) called with" ).append( sDebugWflId ).append( " null or zero-length path" ).toString() );
		m_ctx = ctx;
		setTextPath( sTextPath, iRootWflId );
	}
	
	/**
	 * Initializes the m_path member variable with the supplied sIdPath and
	 * the m_step member variable with the supplied step, if not null
	 * <br />
	 * @param ctx current database context
	 * @param sIdPath id-path to the supplied step
	 * @param step instance corresponding to the supplied sIdPath
	 */
	public StepAtPath( AustinContext ctx, String sIdPath, IWorkflowStep step ) throws AustinException {
		// The step is kept as given; it is not checked against sIdPath.
		this( ctx, sIdPath );
		if( null == step )
			return;
		
		m_step = step;
	}
	
	/**
	 * Initializes the m_pathDb member variable with the supplied pathDb,
	 * the m_path member variable with the value from pathDb.getLeafStepPath
	 * <br>
	 * @param pathDb current database entity
	 */
	public StepAtPath( AustinContext ctx, GenWflSptStepPath pathDb ) throws AustinException {
		this( ctx, pathDb.getLeafStepPath(), pathDb );
	}
	
	/**
	 * Initializes the m_path member variable with the supplied sIdPath and
	 * the m_pathDb member variable with the supplied pathDb, if not null.
	 * <br>
	 * @param ctx current database connection context
	 * @param sIdPath id-path corresponding to pathDb
	 * @param pathDb current database entity
	 * @throws AustinException if sIdPath does not match pathDb's leaf step path
	 */
	public StepAtPath( AustinContext ctx, String sIdPath, GenWflSptStepPath pathDb ) throws AustinException {
		this( ctx, sIdPath );
		if( null == pathDb )
			return;
		
		// The row must describe exactly this path; a mismatch throws rather than caching a row for
		// another step.
		if( !sIdPath.equals( pathDb.getLeafStepPath() ) )
			throw new AustinException( new StringBuffer( "supplied path=" ).append( sIdPath ).append( " does not match supplied pathDb=" ).append( pathDb ).toString() );
		
		m_pathDb	= pathDb;
	}
	
	public StepAtPath( AustinContext ctx, String sIdPath, GenWflSptStepPath pathDb, IWorkflowStep step ) throws AustinException {
		// Path and row are checked against each other, but the step is not checked against either.
		this( ctx, sIdPath, pathDb );
		if( null == step )
			return;
		
		m_step		= step;
	}
	
}
