/*
 * Holds one thread pool, shared by the whole process, that runs entry processors. Its size and job
 * limit are read once from configuration when the class is loaded, 2 threads and 32 jobs unless
 * configured. run only hands a processor to that pool and returns the pool's answer.
 */
package cyvalor.common;

import austin.logger.Logger;
import austin.thread.AustinThreadPool;
import austin.util.Configuration;

import cyvalor.interfaces.IEntryProcessor;

public class EntryProcessorEngine
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/EntryProcessorEngine.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger;

    private static final int MAX_THREADS =
        Integer.parseInt(
            Configuration.getValue("max_threads_entry_processor", "2"));

    private static final int MAX_JOBS =
        Integer.parseInt(
            Configuration.getValue("max_jobs_entry_processor", "32"));

    private static final String POOL_NAME = "entry processor pool";

    private static AustinThreadPool _threadPool;
    private static int run;

    /**
     * Cached Class object for EntryProcessorEngine, filled in by the static initializer and used
     * only to name the logger.
     */
    static Class entryProcessorEngineClass;

    static
    {
        Class cls = entryProcessorEngineClass;
        if (cls == null)
        {
            // Loading the array type by name and taking its component type yields
            // EntryProcessorEngine itself.
            cls = 
                loadClass("[Lcyvalor.common.EntryProcessorEngine;", false);

            entryProcessorEngineClass = cls;
        }

        logger = Logger.getLogger(cls.getName());

        // Created once at class load; every call to run shares this pool.
        _threadPool = new AustinThreadPool(
            MAX_THREADS, MAX_JOBS, POOL_NAME);

        run = 0;
    }

    public static boolean run(IEntryProcessor processor)
    {
        // Returns whatever the pool reports for the submission; the processor runs on a pool
        // thread, not the caller's.
        return _threadPool.run(processor);
    }
    
    // Loads the named class; unless keepArray is set, returns its component type
    static Class loadClass(String className, boolean keepArray)
    {
        Class cls;
        try
        {
            // A missing class is rethrown as NoClassDefFoundError, so a failure here during static
            // initialization stops this class from loading.
            cls = Class.forName(className);
            if (!keepArray)
                cls = cls.getComponentType();
            return cls;
        }
        catch (ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
}
