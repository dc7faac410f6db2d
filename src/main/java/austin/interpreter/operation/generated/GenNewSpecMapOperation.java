/*
 * Creates a spec map from four required operands: a name, a type name, and source and destination
 * spec-driven objects. The type name is checked against SpecMapType before the catalog manager is
 * used, so an unknown type fails early with an AustinException. The catalog manager then builds
 * the new map and names it. If a map with that name already exists, its id is copied onto the new
 * one, so the returned map carries the existing map's id.
 */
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

import cyvalor.interfaces.ISpecDriven;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenNewSpecMapOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopSMapName;
    protected IOperation m_iopSMapType;
    protected IOperation m_iopSrc;
    protected IOperation m_iopDst;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopSMapName = (IOperation) a_list.get(0);
        // All four operands are read by fixed position, so the list must hold at least four
        // entries or get throws IndexOutOfBoundsException.
        m_iopSMapType = (IOperation) a_list.get(1);
        m_iopSrc = (IOperation) a_list.get(2);
        m_iopDst = (IOperation) a_list.get(3);
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
        String specMapName = null;
        
        specMapName =
            ( m_iopSMapName != null ? (String) m_iopSMapName.invoke( a_map ) : null );
            
        String specMapType = null;
        
        specMapType =
            ( m_iopSMapType != null ? (String) m_iopSMapType.invoke( a_map ) : null );
            
        ISpecDriven objSrc = null;
        
        objSrc =
            ( m_iopSrc != null ? (ISpecDriven) m_iopSrc.invoke( a_map ) : null );
            
        ISpecDriven objDst = null;
        
        objDst =
            ( m_iopDst != null ? (ISpecDriven) m_iopDst.invoke( a_map ) : null );
        
        // A type name that getEnumFromDbName does not map to a SpecMapType value is rejected here,
        // and the offending name is echoed in the message.
        if( SpecMapType.getEnumFromDbName( specMapType ) == null )
        {
            throw new AustinException("Spec Map Type :[" + specMapType + "] is Invalid.");
        }
        
        // The existing map is looked up by name before the new one is built. When none exists, the
        // new map keeps whatever id newSpecMap gave it.
        ISpecMap origSpecMap = context.getCatalogMgr().getSpecMapByName(specMapName);
        ISpecMap newSpecMap = context.getCatalogMgr().newSpecMap(specMapType,
            objSrc, objDst);
        newSpecMap.setName(specMapName);
        if (origSpecMap != null)
        {
            newSpecMap.setId(origSpecMap.getId());
        }
        return newSpecMap;
		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopSMapName = null;
        m_iopSMapType = null;
        m_iopSrc = null;
        m_iopDst = null;
		//austin-clear:end

	}

	public GenNewSpecMapOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
