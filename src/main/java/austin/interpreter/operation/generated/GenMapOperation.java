package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.IMutableSpec;

/**
 * Script operation that adds a node mapping to a spec map, resolving both paths against the specs
 * named by their first segment.
 */
public class GenMapOperation extends COperation
{
	protected IOperation m_iopMap	;
	protected IOperation m_iopSSrcPath	;
	protected IOperation m_iopSDstPath	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopMap = (IOperation)opList.get(0);
		m_iopSSrcPath = (IOperation)opList.get(1);
		m_iopSDstPath = (IOperation)opList.get(2);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		AustinContext austinContext = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);
		ISpecMap map = null;
		map = m_iopMap != null ? (ISpecMap)m_iopMap.invoke(varContext) : null	;
		String sSrcPath = null;
		sSrcPath = m_iopSSrcPath != null ? (String)m_iopSSrcPath.invoke(varContext) : null	;
		String sDstPath = null;
		sDstPath = m_iopSDstPath != null ? (String)m_iopSDstPath.invoke(varContext) : null	;
		
		// The catalog name is the text before the first "/", so "Books/Title" gives "Books"; a
		// path with no "/" makes indexOf return -1 and substring throw.
		String srcCatalogName = sSrcPath.substring(0,sSrcPath.indexOf("/"));
		String dstCatalogName = sDstPath.substring(0,sDstPath.indexOf("/"));
		
		IMutableSpec srcSpec = austinContext.getCatalogMgr().getMutableSpecByName(srcCatalogName,austinContext.getCompanyId());
		IMutableSpec dstSpec = austinContext.getCatalogMgr().getMutableSpecByName(dstCatalogName,austinContext.getCompanyId());
		
		// These IDs come from the specs named in the paths; the branches below may replace them
		// with the map's own source or destination object IDs.
		int srcSpecId = srcSpec.getId();
		int dstSpecId = dstSpec.getId();
		
		// Node IDs always come from the path specs, even when the spec IDs are overridden below.
		int srcNodeInstId = srcSpec.getNodeIdFromPath(sSrcPath);
		int dstNodeInstId = dstSpec.getNodeIdFromPath(sDstPath);
	
		// Any other map type keeps both spec IDs taken from the paths.
		if (map.getType()==SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db)
		{
			/* mapping a file to a specification : the src object is the file so we need to set the dst object */
			dstSpecId = map.getDstObject().getId();
		}
		else  if (map.getType()==SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db)
		{
			/* mapping a local specification to one from market: the dst object is the external specification so we need to set the src object */
			srcSpecId = map.getSrcObject().getId();
		}
		else  if (map.getType()==SpecMapType.CATALOG_CATALOG_MAP_ENUM.db)
		{
			/* mapping a local specification to another local specification: both objects are set */
			srcSpecId = map.getSrcObject().getId();
			dstSpecId = map.getDstObject().getId();
		}
		
		map.addMapping(srcSpecId, srcNodeInstId,dstSpecId,dstNodeInstId);
		
		return null;
	}

	private final void this_()
	{
		m_iopMap	= null;
		m_iopSSrcPath	= null;
		m_iopSDstPath	= null;

	}

	public GenMapOperation()
	{
		super();
		this_();
	}
}
