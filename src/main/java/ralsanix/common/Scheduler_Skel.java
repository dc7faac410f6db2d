/*
 * Serves the remote Scheduler interface on the server side under the Java RMI skeleton protocol.
 * dispatch resolves an incoming call to one of seven operations and reads any int argument from
 * the call's input stream. It then invokes the matching method on the Scheduler object and writes
 * the return value to the call's result stream. A call names its method either by a negative opnum
 * plus a per-method hash, which is translated to a case index, or by a non-negative opnum that
 * must come with the interface hash. getOperations hands out the operation descriptors in the same
 * order as the dispatch cases.
 */
package ralsanix.common;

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

public final class Scheduler_Skel implements Skeleton {

    @SuppressWarnings("unchecked")
	@Override
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
        // A negative opnum means the caller names the method by its per-method hash. Each
        // recognised hash is mapped to the case index used by the switch below, and any other hash
        // is rejected before the target object is touched.
        if (opnum < 0) {
            if (hash == 7334508312619642979L) {
                opnum = 0;
            } else if (hash == -1901726301085846774L) {
                opnum = 1;
            } else if (hash == 6370588115186006811L) {
                opnum = 2;
            } else if (hash == -4118975457993685009L) {
                opnum = 3;
            } else if (hash == 7583552709494675988L) {
                opnum = 4;
            } else if (hash == -532352307178427674L) {
                opnum = 5;
            } else if (hash == -1456108963551397890L) {
                opnum = 6;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            // With an explicit opnum the caller must present the interface-wide hash, so a caller
            // built against a different Scheduler interface fails here rather than invoking the
            // wrong method.
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch"); }
        }

		// Nothing has been read from or written to the call yet, so a ClassCastException here
		// leaves the streams untouched.
		Scheduler server = (Scheduler) obj;
        switch (opnum) {
            case 0: // getRunningInfo()
            {
                // No-argument operations release the input stream before invoking the server. The
                // result stream is opened only after the method returns, so an exception from the
                // server method propagates out of dispatch instead of being written as a normal
                // return.
                call.releaseInputStream();
                RunningInfo $result[] = server.getRunningInfo();
                try {
                    // getResultStream(true) marks the reply as a normal return, and the whole
                    // array is written as a single object.
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 1: // getRunningInfoPlusByJobId(int)
            {
                // The argument is read inside try so that an IOException becomes an
                // UnmarshalException. The finally releases the input stream on both success and
                // failure, before the server method runs.
                int id;
                try {
                    ObjectInput in = call.getInputStream();
                    id = in.readInt(); 
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                RunningInfoPlus $result = server.getRunningInfoPlusByJobId(id);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 2: // getSvcFullName()
            {
                call.releaseInputStream();
                java.lang.String $result = server.getSvcFullName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 3: // getSvcStatus()
            {
                call.releaseInputStream();
                java.lang.String $result = server.getSvcStatus();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 4: // getSvcType()
            {
                call.releaseInputStream();
                int $result = server.getSvcType();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // The primitive result is written with writeInt rather than as an object, so
                    // the receiving side must read it with readInt.
                    out.writeInt($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 5: // heartBeat()
            {
                call.releaseInputStream();
                server.heartBeat();
                try {
                    // The method returns nothing, but the result stream is still opened so the
                    // caller receives a normal-return header with no payload.
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            
            case 6: // stopSvc(int)
            {
                int scheduleId;
                try {
                    ObjectInput in = call.getInputStream();
                    scheduleId = in.readInt(); 
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                java.lang.String $result = server.stopSvc(scheduleId);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // Reached when a non-negative opnum outside 0 to 6 arrives with a matching interface
            // hash.
            default:
                throw new UnmarshalException("invalid method number");
        }
    }

    @Override
    public Operation[] getOperations() {
        // Returns a copy, so callers cannot replace entries in the shared static array. Any
        // Throwable is passed through rethrow unchanged.
        try {
            return operations.clone();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // rethrows any Throwable without declaring it in the throws clause
        throw (T) t;
    }

    /**
     * Entry order matches the dispatch cases: index 0 is getRunningInfo, through index 6, which is
     * stopSvc.
     */
    private static final Operation[] operations = { 
        new Operation("ralsanix.common.RunningInfo getRunningInfo()[]"),
        new Operation("ralsanix.common.RunningInfoPlus getRunningInfoPlusByJobId(int)"),
        new Operation("java.lang.String getSvcFullName()"),
        new Operation("java.lang.String getSvcStatus()"),
        new Operation("int getSvcType()"),
        new Operation("void heartBeat()"),
        new Operation("java.lang.String stopSvc(int)")
    };

    /**
     * Compared against the hash sent with every call that uses an explicit opnum.
     */
    private static final long interfaceHash = -8910232938984650241L;
}
