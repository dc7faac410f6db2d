package norvano.interfaces;

import austin.context.AustinContext;

/** Implementors of this interface will lock (synchronize) basic entities in the system. A basic 
    entity is how we identify something like a Station or a Shift.
*/
public interface IEntityLocker 
{
	/** 
	Attempt to lock the entity of the given basicEntityType. 
	If lock attempt timed out, return false. Else return true.
	*/
	boolean lockEntity(AustinContext context, int basicEntityType);
}
