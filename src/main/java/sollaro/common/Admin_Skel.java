/*
 * Server-side RMI skeleton for Admin: it reads a call's arguments from the RemoteCall, invokes the
 * matching Admin method and writes the result back. dispatch first settles the method index. A
 * negative methodNumber means the caller sent a per-method hash, which is matched to an index into
 * operations. A non-negative number must arrive with the interface hash. Each case releases the
 * input stream before calling Admin, so exceptions thrown by Admin pass out of dispatch to the RMI
 * runtime.
 */
package sollaro.common;

public final class Admin_Skel implements java.rmi.server.Skeleton {
    /**
     * The position in this array is the index that dispatch switches on, from 0 for abortSvc to 6
     * for stopSvc.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("sollaro.util.RemoteValue abortSvc(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.String getSvcFullName()"),
	new java.rmi.server.Operation("java.lang.String getSvcStatus()"),
	new java.rmi.server.Operation("int getSvcType()"),
	new java.rmi.server.Operation("void heartBeat()"),
	new java.rmi.server.Operation("sollaro.util.RemoteValue startSvc(java.lang.String, int)"),
	new java.rmi.server.Operation("java.lang.String stopSvc(int)")
    };
    
    /**
     * Checked only when the caller sends a non-negative methodNumber.
     */
    private static final long interfaceHash = -254691027189169466L;
    
    public java.rmi.server.Operation[] getOperations() {
	try {
	    // Hands out a copy so callers cannot change the shared array.
	    return(operations.clone());
	} catch (Throwable t) {
	    throw rethrowUnchecked(t);
	}
    }
    
    public void dispatch(java.rmi.Remote remoteObject, java.rmi.server.RemoteCall remoteCall, int methodNumber, long hash)
	throws java.lang.Exception
    {
	if (methodNumber < 0) {
	    // Each known per-method hash selects the operations index of the same method.
	    if (hash == 1198082659978144946L) {
		methodNumber = 0;
	    } else if (hash == 6370588115186006811L) {
		methodNumber = 1;
	    } else if (hash == -4118975457993685009L) {
		methodNumber = 2;
	    } else if (hash == 7583552709494675988L) {
		methodNumber = 3;
	    } else if (hash == -532352307178427674L) {
		methodNumber = 4;
	    } else if (hash == -8655776092495064303L) {
		methodNumber = 5;
	    } else if (hash == -1456108963551397890L) {
		methodNumber = 6;
	    } else {
		// An unknown hash is reported as an unmarshalling failure and no method runs.
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // With an explicit index, a different interface hash means the caller was built against
	    // another interface.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// Throws ClassCastException if the exported object is not an Admin.
	sollaro.common.Admin server = (sollaro.common.Admin) remoteObject;
	switch (methodNumber) {
	case 0:
//// sollaro.util.RemoteValue abortSvc(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = remoteCall.getInputStream();
		// Arguments must be read in the same order the caller wrote them.
		$param_String_1 = (java.lang.String) in.readObject();
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally {
		// Released in finally so the input is freed even when reading fails, and always before
		// Admin is invoked.
		remoteCall.releaseInputStream();
	    }
	    sollaro.util.RemoteValue $result = server.abortSvc($param_String_1);
	    try {
		// Passing true marks a normal return rather than an exception result.
		java.io.ObjectOutput out = remoteCall.getResultStream(true);
		out.writeObject($result);
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1:
//// java.lang.String getSvcFullName()
	{
	    // Takes no arguments, so the input is released at once.
	    remoteCall.releaseInputStream();
	    java.lang.String $result = server.getSvcFullName();
	    try {
		java.io.ObjectOutput out = remoteCall.getResultStream(true);
		out.writeObject($result);
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 2:
//// java.lang.String getSvcStatus()
	{
	    remoteCall.releaseInputStream();
	    java.lang.String $result = server.getSvcStatus();
	    try {
		java.io.ObjectOutput out = remoteCall.getResultStream(true);
		out.writeObject($result);
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 3:
//// int getSvcType()
	{
	    remoteCall.releaseInputStream();
	    int $result = server.getSvcType();
	    try {
		java.io.ObjectOutput out = remoteCall.getResultStream(true);
		// The primitive result is written with writeInt, not as an object.
		out.writeInt($result);
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 4:
//// void heartBeat()
	{
	    remoteCall.releaseInputStream();
	    server.heartBeat();
	    try {
		// Nothing is written, but the result stream is still opened so the caller sees a normal
		// return.
		remoteCall.getResultStream(true);
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 5:
//// sollaro.util.RemoteValue startSvc(java.lang.String, int)
	{
	    java.lang.String $param_String_1;
	    int $param_int_2;
	    try {
		java.io.ObjectInput in = remoteCall.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		// The String is read before the int, matching the parameter order of startSvc.
		$param_int_2 = in.readInt();
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally {
		remoteCall.releaseInputStream();
	    }
	    sollaro.util.RemoteValue $result = server.startSvc($param_String_1, $param_int_2);
	    try {
		java.io.ObjectOutput out = remoteCall.getResultStream(true);
		out.writeObject($result);
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 6:
//// java.lang.String stopSvc(int)
	{
	    int $param_int_1;
	    try {
		java.io.ObjectInput in = remoteCall.getInputStream();
		$param_int_1 = in.readInt();
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally {
		remoteCall.releaseInputStream();
	    }
	    java.lang.String $result = server.stopSvc($param_int_1);
	    try {
		java.io.ObjectOutput out = remoteCall.getResultStream(true);
		out.writeObject($result);
	    }
	    catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    // Reached for a caller-supplied index above 6.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    private static <T extends Throwable>
	RuntimeException
	rethrowUnchecked(Throwable t)
	throws T
    {
	// The unchecked cast lets any Throwable, checked or not, leave undeclared; the
	// RuntimeException return type lets callers write throw so no return is needed after the call.
	throw (T) t;
    }
}
