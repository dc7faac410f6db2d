/*
 * Base type for schema objects such as sequences that can be created and dropped through a
 * context.
 */
package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;

/**
  * basic elements common to Object models of all ddl statements
  * like tables,  sequences and procedures
  */
public abstract class SqlEntity {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/db/SqlEntity.java#9 $";
	private static final String cvsTagName = "$Name:  $";

    /**
     * Named true values that read clearly when passed as the flag to create(boolean) or
     * drop(boolean).
     */
    public static final boolean CREATE_OR_REPLACE = true;

    public static final boolean DROP_IF_EXISTS = true;

    /**
     * Plain create passes false, so an existing object is not replaced.
     */
    public void create() throws AustinException {
	this.create(false);
    }

    public abstract void create(boolean createOrReplace) throws AustinException;

    /**
     * Plain drop passes false, so a failed drop is not treated as tolerable.
     */
    public boolean drop() throws AustinException {
	return this.drop(false);
    }

    public abstract boolean drop(boolean dropIfExists) throws AustinException;

    public abstract AustinContext getContext();

    public abstract String getName();
}
