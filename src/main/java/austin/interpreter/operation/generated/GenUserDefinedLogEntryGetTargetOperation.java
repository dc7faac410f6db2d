/*
 * Resolves a user log entry to the object it refers to. The operand yields a
 * GenCtgUleUserLogEntry, and its container type, container id and entry id are looked up through
 * the catalog manager of the AustinContext stored in the script context under the db key. A
 * catalog container gives an item from that catalog; any other container type gives a category
 * from a category tree.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgUleUserLogEntry;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogEntryGetTargetOperation extends COperation

/**
 * 
 *  User Defined Log Entry Get Target Operation Class.
 */
{
	protected IOperation m_iopUdle;

	protected void _init(ArrayList arg) throws AustinException
	{
		m_iopUdle = (IOperation) arg.get(0);
	}

	protected Object _invoke(HashMap context_hm) throws AustinException
	{

		AustinContext db;
		GenCtgUleUserLogEntry udle;
		ContainerTypeEnum container_type;

		db = (AustinContext) getVariable(context_hm, ScriptContextEnum.CTX_ENUM.db);
		udle = (m_iopUdle != null ? (GenCtgUleUserLogEntry) m_iopUdle.invoke(context_hm) : null);

		// The entry stores its container type as a database name, so it is mapped to the enum
		// before the comparison.
		container_type = ContainerTypeEnum.getEnumFromDbName(udle.getContainerType());
		// container type 0 is a catalog, anything else a category tree
		if (container_type.num == ContainerTypeEnum.CATALOG_ENUM.num) return (Object) db.getCatalogMgr().getCatalogById(udle.getContainerId()).getItemById(udle.getEntryId());
		else return (Object) db.getCatalogMgr().getCategoryTreeById(udle.getContainerId()).getCategory(udle.getEntryId());
	}

	private void resetFields()
	{
		m_iopUdle = null;
	}

	public GenUserDefinedLogEntryGetTargetOperation()
	{
		resetFields();
	}
}
