/*
 * Caches parsed Scripts keyed by their full text. getScript reads the reader to the end, appends
 * the platform line separator if the text lacks one, and passes it to cache, which parses through
 * Script._getScript only when the text is not already in the map. The map is a synchronized
 * WeakHashMap. A ring of 256 strong references to recently added texts keeps those keys reachable,
 * so an entry can be dropped once it leaves the ring and nothing else holds its text.
 */
package austin.interpreter.engine;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import junit.framework.TestCase;

class ScriptCache {

    private static Logger logger = Logger.getLogger(ScriptCache.class.getName());

    /**
     * Synchronized on the class, so parsing on a miss runs under the lock and concurrent requests
     * for the same new text parse it once. A parse failure throws before the put, so nothing is
     * cached for it, while errors is filled by _getScript. A hit leaves errors untouched.
     */
    private final static synchronized Script cache(String sScript, boolean bMode, ArrayList errors, AustinContext austinContext) throws AustinException {
        Script result = (Script) m_cache.get(sScript);
        if (result == null) {
            result = Script._getScript(austinContext, new StringReader(sScript), bMode, errors);
            hardRefs[refIndex] = sScript;
            // After 256 insertions the index wraps to 0 and overwrites the oldest reference.
            refIndex = (refIndex + 1) % HARD_REFS_SIZE;
            m_cache.put(sScript, result);
        }
        return result;
    }

    public static Script getScript(AustinContext austinContext, Reader reader, boolean bMode, ArrayList errorsRet) throws AustinException {
        if (austinContext != null) {
            austinContext.getPerfLog().beginIteration("ScriptCache::getScript");
        }
        String sScript;
        StringWriter writer = new StringWriter();
        try {
            // Copies the input 1024 chars at a time; an exception while reading ends the copy, and
            // the text read so far is still used.
            char cCbuf[] = new char[1024];
            int nBytesRead = -1;
            BufferedReader reader1 = new BufferedReader(reader);
            while ((nBytesRead = reader1.read(cCbuf)) != -1) {
                writer.write(cCbuf, 0, nBytesRead);
            }
            reader1.close();
        } catch (Exception e) {
        }
        sScript = writer.toString();
        // With "\n" as the separator, "a=1;" and "a=1;\n" become the same key and share one
        // Script.
        if (!sScript.endsWith(System.getProperty("line.separator"))) {
            sScript = (new StringBuffer()).append(sScript).append(System.getProperty("line.separator")).toString();
        }
        Script retScript = cache(sScript, bMode, errorsRet, austinContext);
        if (austinContext != null) {
            austinContext.getPerfLog().endIteration("ScriptCache::getScript");
        }
        return retScript;
    }

    private static Map m_cache = Collections.synchronizedMap(new WeakHashMap());
    private final static int HARD_REFS_SIZE = 256;
    // Ring of strong references to recent script texts so the weak cache keeps them
    private static Object[] hardRefs = new Object[HARD_REFS_SIZE];
    private static int refIndex = 0;
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/engine/ScriptCache.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	/**
	 * Builds a new random one-line script, doubles it seven times into 128 copies, and submits
	 * each new text for 80 seconds so the cache keeps receiving keys. It passes if nothing throws.
	 */
	public static class UnitTest01 extends TestCase {
		public UnitTest01(String name) {
			super(name);
		}
		public void testGC () {
			String script = null;
			AustinContext austinContext = null;

			try {
				austinContext = new AustinContext();
				long startTime = System.currentTimeMillis();

				while(true) {
					script = "str = \"" + Math.random() + "\";\n";
					for(int i = 0; i < 7; i++) {
						script = script + script;
					}
					ScriptCache.getScript(austinContext, new StringReader(script), false, new ArrayList());
					if((System.currentTimeMillis() - startTime) > 80000) {
						break;		
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				fail(e + "");
			}
		}
	}
}
