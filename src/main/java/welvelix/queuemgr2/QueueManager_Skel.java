/*
 * Server-side dispatcher for Java RMI calls on a QueueManager. dispatch works out which remote
 * method is being called, reads any argument from the call's input stream, invokes that method on
 * the server object and writes the return value to the result stream. The five entries of
 * operations are listed in the order of the operation numbers used in the switch, and
 * getOperations hands out a copy of that array.
 */
package welvelix.queuemgr2;

public final class QueueManager_Skel
        implements java.rmi.server.Skeleton {

    private static final java.rmi.server.Operation[] operations = {new java.rmi.server.Operation("java.lang.String getSvcFullName()"), new java.rmi.server.Operation("java.lang.String getSvcStatus()"), new java.rmi.server.Operation("int getSvcType()"), new java.rmi.server.Operation("void heartBeat()"), new java.rmi.server.Operation("java.lang.String stopSvc(int)")};
    private static final long interfaceHash = -6827517750958921512L;

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
            throws java.lang.Exception {
        // A negative opnum means the caller named the method by its method hash, which is mapped
        // to the index of the matching entry in operations. Otherwise the number is used directly,
        // but only if the caller's interface hash equals this one.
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
            if (hash != interfaceHash)
                throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }

        // The cast assumes the exported object is a QueueManager; any other remote object raises a
        // ClassCastException here.
        welvelix.queuemgr2.QueueManager server = (welvelix.queuemgr2.QueueManager) obj;
        switch (opnum) {
            case 0:{
                    // Methods without arguments release the input stream before running the server
                    // method, freeing the call's input side before the result is written.
                    call.releaseInputStream();
                    String $result = server.getSvcFullName();
                    try {
                        java.io.ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (java.io.IOException e) {
                        throw new java.rmi.MarshalException("error marshalling return", e);
                    }
                    break;
                }

            case 1:{
                    call.releaseInputStream();
                    String $result = server.getSvcStatus();
                    try {
                        java.io.ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (java.io.IOException e) {
                        throw new java.rmi.MarshalException("error marshalling return", e);
                    }
                    break;
                }

            case 2:{
                    call.releaseInputStream();
                    int $result = server.getSvcType();
                    try {
                        java.io.ObjectOutput out = call.getResultStream(true);
                        out.writeInt($result);
                    } catch (java.io.IOException e) {
                        throw new java.rmi.MarshalException("error marshalling return", e);
                    }
                    break;
                }

            // heartBeat returns nothing, so only a result stream is opened, with nothing written,
            // to report a normal return.
            case 3:
                call.releaseInputStream();
                server.heartBeat();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
                break;

            case 4:{
                    int a0;
                    try {
                        java.io.ObjectInput in = call.getInputStream();
                        a0 = in.readInt();
                    } catch (java.io.IOException e) {
                        throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        // Released in finally so the input stream is freed even when reading the
                        // int argument fails.
                        call.releaseInputStream();
                    }
                    // stopSvc with -1 stops the queue manager; any other number goes to
                    // killThread.
                    String $result = server.stopSvc(a0);
                    try {
                        java.io.ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (java.io.IOException e) {
                        throw new java.rmi.MarshalException("error marshalling return", e);
                    }
                    break;
                }

            default:
                throw new java.rmi.UnmarshalException("invalid method number");
        }

    }

    public java.rmi.server.Operation[] getOperations() {
        // Cloning keeps callers from replacing entries of the shared static array; the Operation
        // objects themselves are still shared.
        return operations.clone();
    }

}
