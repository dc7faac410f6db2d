/*
 * Handles an incoming RMI call for a RemoteTomcat object. It works out which operation is wanted,
 * either from a method hash or from an operation number checked against the interface hash. It
 * then reads any argument from the call, invokes the matching RemoteTomcat method and writes the
 * result back. The operations array lists the five signatures in the same order as the case
 * numbers used in dispatch, so the two must be kept aligned.
 */
package austin.appsvr.current.admin;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/** 
 * Skeleton class for remote object austin.appsvr.current.admin.RemoteTomcat
 */
public final class RemoteTomcat_Skel implements Skeleton {
    
    // Constructor
    public RemoteTomcat_Skel() {}
    
    // List of method signatures corresponding to operations in remote interface
    private static final Operation[] operations = {
                                                      new Operation("java.lang.String getSvcFullName()"),
                                                      new Operation("java.lang.String getSvcStatus()"),
                                                      new Operation("int getSvcType()"),
                                                      new Operation("void heartBeat()"),
                                                      new Operation("java.lang.String stopSvc(int)")
                                                  };
                                                  
    /**
     * Callers that send a non-negative operation number must also send this exact hash; any other
     * value means stub and skeleton disagree about the interface.
     */
    private static final long interfaceHash = -6827517750958921512L;
    
    /**
     * obj must be a RemoteTomcat, otherwise the cast below throws ClassCastException before any
     * method runs.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
    throws Exception {
        // A negative opnum means the hash alone names the method and is mapped to a case number.
        // For example, opnum -1 with the first hash constant becomes 0, which is getSvcFullName.
        // An unknown hash raises UnmarshalException.
        if ( opnum < 0 ) {
            if (hash == 6370588115186006811L)
                opnum = 0;
            else if (hash == -4118975457993685009L)
                opnum = 1;
            else if (hash == 7583552709494675988L)
                opnum = 2;
            else if (hash == -532352307178427674L)
                opnum = 3;
            else if (hash == -1456108963551397890L)
                opnum = 4;
            else
                throw new UnmarshalException("invalid method hash");
        } else {
            // A non-negative opnum is used as is, but only after the interface hash matches.
            if (hash != interfaceHash)
                throw new SkeletonMismatchException("interface hash mismatch");
        }
        RemoteTomcat server_instance = (RemoteTomcat)obj;
        switch (opnum) {
        // getSvcFullName takes no arguments, so the input stream is released before the call.
        case 0 : {
            call.releaseInputStream();
            String s = server_instance.getSvcFullName();
            try {
                // Passing true marks the reply as a normal return rather than an exception.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(s);
            }
            catch (java.io.IOException e) {
                // At this point the method has already run, so its effects stay even though the
                // caller sees a marshalling error.
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 1 : {
            call.releaseInputStream();
            String s = server_instance.getSvcStatus();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(s);
            }
            catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 2 : {
            call.releaseInputStream();
            int i = server_instance.getSvcType();
            try {
                ObjectOutput out = call.getResultStream(true);
                // The int result is written as a primitive, not as an object.
                out.writeInt(i);
            }
            catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 3 : {
            call.releaseInputStream();
            server_instance.heartBeat();
            try {
                // heartBeat returns nothing, but the result stream is still opened so the caller
                // receives an empty normal return.
                ObjectOutput out = call.getResultStream(true);
            }
            catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 4 : {
            // stopSvc is the only operation with an argument: one int read from the call.
            int i;
            try {
                ObjectInput in = call.getInputStream();
                i = in.readInt();
            }
            catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally {
                // The finally block releases the input stream whether or not the int could be
                // read.
                call.releaseInputStream();
            }
            String s = server_instance.stopSvc(i);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(s);
            }
            catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // Any opnum of 5 or more ends here.
        default :
            throw new UnmarshalException("invalid method number");
        }
    }
    
    public Operation[] getOperations() {
        // Returns a copy of the array so callers cannot replace or reorder the entries that the
        // case numbering depends on; the Operation objects themselves are shared.
        return operations.clone();
    }
}
