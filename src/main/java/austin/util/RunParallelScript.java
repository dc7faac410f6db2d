/*
 * Runs one script on many threads at once to load the script engine. startTest parses the
 * -name=value arguments, checks the company code, builds every DBRunner, starts them with an
 * optional delay between starts, then joins them all and exits. Each DBRunner constructor loads
 * and parses the script from the document store and fills a context map. run then executes the
 * parsed script a set number of times, one database transaction per iteration, and ends with
 * cleanup and an optional performance dump.
 */
package austin.util;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.engine.Script;
import austin.interpreter.operation.ConstantStringOperation;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

/**
 * This class runs a script in parallel. This class is used for stressing
 * the script engine.
 *
 */

public class RunParallelScript
{

    /**
     * Worker thread; all setup happens in the constructor, so run only repeats the already-parsed
     * script.
     */
    public static class DBRunner extends Thread
    {
        AustinContext m_ctx;
        String m_name;
        HashMap hmParameters;
        String sUserName;
        String sDumpTree;
        String sDumpPerf;
        String sJspLike;
        String sScriptPath;
        HashMap hmContext;
        Script sc;
        int m_iterations;

        public void run()
        {
            System.err.println("Starting thread '" + m_name + '\'');
            int i = 0;

            try
            {
                for (i = 1; i <= m_iterations; i++)
                {
                    // Each iteration gets its own transaction, so a failure rolls back only that
                    // iteration's work and the loop goes on to the next.
                    m_ctx.getDBContext().useTransaction();

                    try
                    {

                        // Iterations count from 1, so with iter=3 the script sees counter as the
                        // strings "1", "2" and "3".
                        hmContext.put("counter", i + "");

                        // A script that defines main is entered through that function with one
                        // constant string argument; otherwise the whole script body runs.
                        if (sc.hasFunction("main"))
                        {
                            ArrayList args = new ArrayList();
                            args.add(new ConstantStringOperation("hello"));
                            sc.runFunction(m_ctx, hmContext, "main", args);
                        }
                        else
                        {
                            sc.run(m_ctx, hmContext);
                        }

                        m_ctx.getDBContext().commit();
                    }
                    catch (Throwable e)
                    {
                        // Throwable is caught so that errors, not only exceptions, still end in a
                        // rollback.
                        e.printStackTrace();
                        m_ctx.getDBContext().rollback();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (m_ctx != null)
                {
                    // Cleanup and the optional performance dump run once per thread after the
                    // loop, even if the loop throws.
                    m_ctx.getDBContext().cleanUp();

                    // Boolean.valueOf yields true only for "true" in any letter case, so "false"
                    // or any other text skips the dump; end closes the span begun in the
                    // constructor.
                    if (Boolean.valueOf(sDumpPerf).booleanValue())
                    {
                        // Log the end of the script
                        m_ctx.getPerfLog().end("TestScript::" + sScriptPath);

                        // Dump the log
                        m_ctx.getPerfLog().dump(new PrintWriter(System.out));
                    }
                }
            }
        }

        private final void initFields()
        {
            this.hmContext = new HashMap();
        }

        // Constructor for Test Script
        public DBRunner(String aName, HashMap hm)
            throws Exception
        {
            this.initFields();
            m_name = aName;
            hmParameters = hm;
            FuzaoThread.registerThreadWithPool(m_name, "default", true);
            m_iterations = StringUtils.checkInt((String) hmParameters.get("iter"), 1);
            sUserName = StringUtils.checkString((String) hmParameters.get("username"), "Admin");
            sDumpTree = StringUtils.checkString((String) hmParameters.get("dumptree"), "false");
            sDumpPerf = StringUtils.checkString((String) hmParameters.get("dumpperf"), "false");
            sJspLike = StringUtils.checkString((String) hmParameters.get("jsplike"), "false");
            sScriptPath = (String) hmParameters.get("scriptpath");

            // scriptpath is required; without it usage is printed and the process exits with
            // status 0.
            if (sScriptPath == null)
            {
                printUsage(0);
            }

            String sCompanyCode = StringUtils.checkString((String) hmParameters.get("companycode"), "trigo");
            // The context is fetched for two fixed names; only the effective company follows
            // companycode.
            m_ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
            m_ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            // Resetting and beginning the perf log here makes the timed span include script
            // loading and parsing.
            m_ctx.getPerfLog().reset();
            m_ctx.getPerfLog().begin("TestScript::" + sScriptPath);

            IDoc aRoot = m_ctx.getDocStoreMgr().get(sScriptPath);
            boolean bJspLike = Boolean.valueOf(sJspLike).booleanValue();
            // The script is read and parsed once here; every iteration of run reuses this Script
            // object.
            sc = Script.getScript(m_ctx, aRoot.getContentReader(), bJspLike);

            if (Boolean.valueOf(sDumpTree).booleanValue())
            {
                sc.dumpTree(new PrintWriter(System.out));
            }

            // A command-line option with the same key as any entry set here replaces it in the
            // loop below.
            hmContext.put("threadName", m_name);

            hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out));
            hmContext.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(System.err));
            hmContext.put(ScriptContextEnum.IN_ENUM.db, new AustinReader(System.in));

            // Put all of the parameters into the context
            for (Object key : hmParameters.keySet())
            {
                // Every option becomes a script variable, for example -iter=5 puts the string "5"
                // under "iter".
                hmContext.put(key, hmParameters.get(key));
            }

            System.err.println("Thread '" + m_name + "' Initialized");
        }
    }

    /**
     * Main method
     * @param args String array containing all the command line args.
     **/
    public static void main(String[] args)
        throws Exception
    {

        // Make sure the required parms are presents or display usage
        if ((args.length < 1) || ("--help".equals(args[0])))
        {
            printUsage(0);
        }

        startTest(args);
    }

    public static void startTest(String[] args)
        throws Exception
    {
        Thread[] aThreads = null;
        int nThreads = 0;

        try
        {
            HashMap hmParams = TestUtils.parseInputParameters(args);

            // Check and set company
            String sCompanyCode = StringUtils.checkString((String) hmParams.get("companycode"), "trigo");
            // An unknown company code ends the program before any thread is built.
            boolean bCompanySet = AustinContext.getInitializedContext("trigo", "trigo_root").getSecurityContext().setEffCmpUsingCode(sCompanyCode);

            if (!bCompanySet)
            {
                System.err.println("FAILED Unknown company code <" + sCompanyCode + '>');
                System.exit(0);
            }

            // Init Number of Threads
            nThreads = StringUtils.checkInt((String) hmParams.get("threads"), 10);
            System.out.println(" -- Creating " + nThreads + " Threads-- ");
            aThreads = new Thread[nThreads];

            // Init the threads
            for (int i = 0; i < nThreads; i++)
            {
                // All threads are constructed, and so all scripts parsed, before any is started;
                // they share one parameter map, which they only read.
                aThreads[i] = new DBRunner("Thread_" + i + "", hmParams);
            }

            // Initialize the stagger time
            int nStaggerMillis = StringUtils.checkInt((String) hmParams.get("stagger"), 0);

            System.out.println(" -- Starting -- ");

            // Start the threads
            for (int i = 0; i < nThreads; i++)
            {
                aThreads[i].start();
                // With stagger=500 and 4 threads, starts are about 500 ms apart and the loop also
                // sleeps after the last start; stagger=0 starts them back to back.
                Thread.sleep(nStaggerMillis);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (aThreads != null)
            {
                for (int i = 0; i < nThreads; i++)
                {
                    // Joining every thread before System.exit keeps exit from cutting off scripts
                    // still running.
                    aThreads[i].join();
                }
            }

            System.exit(0);
        }
    }

    /**
     * Display use information and exit
     */
    public static void printUsage(int aCode)
    {

        System.out.println("Usage:\n-scriptpath=xxx " + "[-threads=n -iter=m -stagger=x(ms) -companycode=xxx -username=yyy -dumptree=false|true " + "-dumpperf=false|true -jsplike=false|true]\n" + "--help");
        System.exit(aCode);
    }
}
