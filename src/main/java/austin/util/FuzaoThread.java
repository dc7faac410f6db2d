/*
 * Names threads and registers them by name with the pool manager from DBManagerInstance, cleaning
 * up each thread's resources when it is unregistered. A subclass supplies fuzaoRun, and its
 * constructor wraps it in a FuzaoRunnableAdapter, so run registers the thread under m_name, calls
 * fuzaoRun, then unregisters it. Static helpers do the same for any thread, for JSPs and for
 * classes, building unique names from counters. Registration and unregistration are keyed by
 * thread name, so a thread must keep the same name between them.
 */
package austin.util;

import austin.context.ThreadResource;
import austin.db.DBManagerInstance;
import austin.logger.Logger;

public abstract class FuzaoThread  extends java.lang.Thread implements IFuzaoRunnable
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/FuzaoThread.java#9 $";
	private static final String cvsTagName = "$Name:  $";


	public static String getCurrentThreadName()
    {
        return getCurrentThreadName(null);
    }
    public static String getCurrentThreadName(String s)
    {
        return getThreadName(Thread.currentThread(), s);
    }
    /**
     * A non-null name renames the thread to it. With null, the current name is kept, and only a
     * null current name is replaced by a generated one such as "unknown_0".
     */
    private static final String getThreadName(Thread thread, String s)
    {
        String s1;
        if(s != null)
        {
            s1 = s;
            thread.setName(s);
        } else
        {
            s1 = thread.getName();
            if(s1 == null)
            {
                s1 = new StringBuffer("unknown_").append(getUniqThreadId()
                ).toString();
                thread.setName(s1);
            }
        }
        return s1;
    }
    /**
     * Synchronized so concurrent callers never get the same number. The counter is shared with
     * registerClass.
     */
    private static final synchronized int getUniqThreadId()
    {
        return iUniqThreadId++;
    }
    public void run()
    {
        m_fuzaoRunnable.run();
    }
    public String getRunnableName()
    {
        return m_name;
    }
    public FuzaoThread(String s, String poolName, boolean bBlock)
    {
        m_name = s;
        m_fuzaoRunnable = new FuzaoRunnableAdapter(this, poolName, bBlock);
    }
    public static void registerThreadWithPool(String name, String poolName, boolean bBlock)
    {
        registerThreadWithPool(Thread.currentThread(), name, poolName, bBlock);
    }
    public static void registerThreadWithPool(Thread t, String s, String poolName, boolean bBlock)
    {
        String s1 = getThreadName(t, s);
        // A name that is already registered is unregistered first, which also cleans its thread
        // resources, so registering again replaces the earlier pool binding.
        if(DBManagerInstance.getInstance().isThreadRegistered(s1))
        {
        	logger.debug(new StringBuffer("thread ").append(s1).append(" already registered. Unregistering first...").toString());
        	unregisterThread(s1);
        }
        DBManagerInstance.getInstance().registerThreadWithPool(s1, poolName, bBlock);
    }
    public static void unregisterThread(Thread t)
    {
        unregisterThread(t.getName());
        // The rename comes after unregistering because unregisterThread(String) looks up the name
        // the thread had while it was registered.
        t.setName(new StringBuffer("unregistered (formely: ").append(t.getName()).append(')').toString());
    }
    public static void unregisterThread(String s)
    {
        // A null name is ignored. Otherwise the thread's resources are cleaned before its pool
        // registration is removed.
        if(s != null)
        {
            ThreadResource.cleanUpResourcesForThread(s);
            DBManagerInstance.getInstance().unregisterThreadWithPool(s);
        }
    }
    public void cleanUpResourcesForThread()
    {
        cleanUpResourcesForThread(this);
    }
    public static void cleanUpResourcesForThread(Thread t)
    {
        cleanUpResourcesForThread(t.getName());
    }
    public static void cleanUpResourcesForThread(String name)
    {
        if(name != null)
            ThreadResource.cleanUpResourcesForThread(name);
    }
    private static final synchronized int getUniqJSPId()
    {
        return iUniqJSPId++;
    }
    public static void registerJSP(String s)
    {
        // JSP names use their own counter, e.g. "jsp_0: page", and register with the default pool
        // and bBlock false, whereas registerClass passes true.
        registerThreadWithPool(new StringBuffer("jsp_").append(getUniqJSPId()
        ).append(": ").append(s).toString(), "default", false);
    }
    public static void registerClass(String s)
    {
        registerThreadWithPool(new StringBuffer("class_").append(getUniqThreadId()
        ).append(": ").append(s).toString(), "default", true);
    }
    public static void unregisterThread()
    {
        unregisterThread(Thread.currentThread());
    }
    private FuzaoRunnableAdapter m_fuzaoRunnable;
    private String m_name;
    private static int iUniqJSPId = 0;
    private static int iUniqThreadId = 0;
    private static final String UNKNOWN_THREAD_NAME = "unknown";
	static java.lang.Class dbManagerClass;
	private static Logger logger;
	
	static 
	{
		// Takes the component type of the array class "[Laustin.db.DBManager;" to get the
		// DBManager class, caches it in dbManagerClass, and names the logger after it.
		java.lang.Class class1 = dbManagerClass;
		if(class1 == null)
		{
			class1 = classForName("[Laustin.db.DBManager;", false);
			dbManagerClass = class1;
		}
		logger = Logger.getLogger(class1.getName());
	}
	
	/**
	 * With flag false, the component type of the array class is returned. A missing class becomes
	 * a NoClassDefFoundError, which stops class initialization when thrown from the static block.
	 */
	static java.lang.Class classForName(String s, boolean flag)
	{
		java.lang.Class class1;
		try
		{
			class1 = java.lang.Class.forName(s);
			if(!flag)
				class1 = class1.getComponentType();
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			String s1 = classnotfoundexception.getMessage();
			throw new NoClassDefFoundError(s1);
		}
		return class1;
	}
	
}
