package welvelix.c1;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Minimal logger for the Commerce One purchase-order forwarder, which runs inside the marketplace
 * component host rather than an austin service: each line (time, place, text or stack trace)
 * goes to standard error.
 */
public class SimpleLogger {

  public static synchronized void log( String where, String msg ) {
    // Synchronized so lines from different threads do not interleave. A new SimpleDateFormat is
    // made per call because instances are not thread-safe.
    System.err.println( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date() ) + " [" + where + "] " + msg );
  }

  public static synchronized void log( String where, Throwable t ) {
    log( where, t.toString() );
    // printStackTrace also writes to standard error, just below the summary line.
    t.printStackTrace();
  }
}
