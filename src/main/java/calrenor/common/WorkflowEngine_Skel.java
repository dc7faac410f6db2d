/*
 * Dispatches incoming remote calls to the workflow engine's five service methods. It resolves the
 * operation number, either from a per-method hash when the number is negative or by checking the
 * interface hash otherwise. It then reads any argument from the call's input stream, invokes the
 * engine and writes the result back.
 */
package calrenor.common;

public final class WorkflowEngine_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * The array order matches the case numbers 0 to 4 in dispatch.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("java.lang.String getSvcFullName()"),
	new java.rmi.server.Operation("java.lang.String getSvcStatus()"),
	new java.rmi.server.Operation("int getSvcType()"),
	new java.rmi.server.Operation("void heartBeat()"),
	new java.rmi.server.Operation("java.lang.String stopSvc(int)")
    };
    
    private static final long interfaceHash = -6827517750958921512L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy, so callers cannot alter the shared array.
	return operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative number means the caller names the method by hash; an unknown hash is rejected.
	if (opnum < 0) {
	    if (hash == 6370588115186006811L) {
		opnum = 0;
	    } else if (hash == -4118975457993685009L) {
		opnum = 1;
	    } else if (hash == 7583552709494675988L) {
		opnum = 2;
	    } else if (hash == -532352307178427674L) {
		opnum = 3;
	    } else if (hash == -1456108963551397890L) {
		opnum = 4;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // A non-negative number is accepted only when the interface hash matches.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	calrenor.common.WorkflowEngine server = (calrenor.common.WorkflowEngine) obj;
	switch (opnum) {
	case 0:
	{
	    // The input is released before invoking the engine, because this method takes no
	    // arguments.
	    call.releaseInputStream();
	    java.lang.String $result = server.getSvcFullName();
	    try {
	        call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException e) {
	        throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1:
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getSvcStatus();
	    try {
	        call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException e) {
	        throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 2:
	{
	    call.releaseInputStream();
	    int $result = server.getSvcType();
	    try {
	        call.getResultStream(true).writeInt($result);
	    } catch (java.io.IOException e) {
	        throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 3:
	{
	    call.releaseInputStream();
	    server.heartBeat();
	    try {
	        // A void method writes nothing, but the result stream is still opened to signal a
	        // normal return.
	        java.io.ObjectOutput $out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
	        throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 4:
	{
	    int $param_int_1;
	    try {
	        java.io.ObjectInput $in = call.getInputStream();
	        $param_int_1 = $in.readInt();
	    } catch (java.io.IOException e) {
	        throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
	        // The input is released even when reading the argument fails.
	        call.releaseInputStream();
	    }
	    java.lang.String $result = server.stopSvc($param_int_1);
	    try {
	        call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException e) {
	        throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
