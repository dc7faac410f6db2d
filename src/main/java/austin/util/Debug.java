/*
 * Debug turns values into readable text and prints it to standard error, optionally prefixed with
 * the milliseconds elapsed since the class was loaded. toStr(Object) checks the runtime type and
 * hands off to the typed overloads. Those overloads pass each element, key and value back through
 * toStr(Object), so nested maps, collections and arrays are expanded at every level. getTime reads
 * static state shared by every caller: the start time m_lStart and the flag m_bDisplayTime. Every
 * print overload joins getTime with a toStr result and writes one line.
 */
package austin.util;

import java.util.Iterator;

public class Debug {

  // time in MilliSeconds when this class was loaded
  public static long m_lStart = System.currentTimeMillis();
  static boolean m_bDisplayTime = true;

  /**
   * Turn the time prefix (in milliseconds) of debug prints on or off
   */
  public void displayTime(boolean a_bDisplayTime) {
    m_bDisplayTime = a_bDisplayTime;
  }

  /**
   * Return time in milliseconds of difference between now and when the
   * class was loaded, or an empty string if time display is off
   */
  public static String getTime() {
    if (m_bDisplayTime) {
      long lEnd = System.currentTimeMillis();
      // Math.abs keeps the count non-negative if the clock goes backward or m_lStart is set ahead;
      // e.g. loaded at 1000 and now 1250 gives "[250 ms] ".
      return "[" + Math.abs(lEnd - m_lStart) + " ms] ";
    }
    return "";
  }

  /**
   * Concatenating with "" gives the plain text form; for the char overload this means the
   * character itself, not its numeric code.
   */
  public final static String toStr(int intValue) {
    return "" + intValue;
  }
  public final static String toStr(char charValue) {
    return "" + charValue;
  }
  public final static String toStr(boolean boolValue) {
    return "" + boolValue;
  }
  public final static String toStr(long l) {
    return l + "";
  }
  public final static String toStr(double d) {
    return d + "";
  }
  public final static String toStr(float f) {
    return f + "";
  }


  public final static String toStr(Object a_obj) {
    if (a_obj == null)
      return "<null>";

    // Order matters: Map is tested before Collection, and each primitive array is tested before
    // Object[], since a primitive array is not an Object[]. String[] must come before Object[]
    // because a String[] is also an Object[]. Any other type falls through to toString().
    if (a_obj instanceof java.util.Map) {
      return toStr((java.util.Map) a_obj);
    } else if (a_obj instanceof java.util.Collection) {
      return toStr((java.util.Collection) a_obj);
    } else if (a_obj instanceof int[]) {
      return toStr((int[]) a_obj);
    } else if (a_obj instanceof char[]) {
      return toStr((char[]) a_obj);
    } else if (a_obj instanceof boolean[]) {
      return toStr((boolean[]) a_obj);
    } else if (a_obj instanceof long[]) {
      return toStr((long[]) a_obj);
    } else if (a_obj instanceof double[]) {
      return toStr((double[]) a_obj);
    } else if (a_obj instanceof float[]) {
      return toStr((float[]) a_obj);
    } else if (a_obj instanceof String[]) {
      return toStr((String[]) a_obj);
    } else if (a_obj instanceof Object[]) {
      return toStr((Object[]) a_obj);
    }
    return a_obj.toString();
  }


  public final static String toStr(java.util.Map a_map) {
    if (a_map == null)
      return "<null>";
    else {
      StringBuffer sb = new StringBuffer(1000);
      // The header lists key and value counts, then one entry per line.
      sb.append("[{key size: " + a_map.keySet().size() + ", value size: " + a_map.values().size() + "}\n");
      Iterator oIter = a_map.entrySet().iterator();
      while(oIter.hasNext()) {
        java.util.Map.Entry oEntry = (java.util.Map.Entry) oIter.next();
        Object oKey = oEntry.getKey();
        Object oValue = oEntry.getValue();

        // Keys and values go through toStr(Object), so nested structures expand; e.g. a map {a=1}
        // renders as "[{key size: 1, value size: 1}\n  [a] -> [1]\n]".
        sb.append("  [" + toStr(oKey) + "] -> [" + toStr(oValue) + "]\n");
      }
      sb.append("]");
      return sb.toString();
    }
  }

  public final static String toStr(java.util.Collection a_coll) {
    if (a_coll == null)
      return "<null>";
    else {
      StringBuffer sb = new StringBuffer(1000);
      sb.append("[{size: " + a_coll.size() + "} ");
      // bFirst puts ", " only between elements; e.g. a list of 1 and 2 gives "[{size: 2} 1, 2]",
      // and an empty one gives "[{size: 0} ]".
      boolean bFirst = true;
      Iterator oIter = a_coll.iterator();
      while(oIter.hasNext()) {
        if (!bFirst)
          sb.append(", ");
        bFirst = false;

        Object oValue = oIter.next();
        sb.append(toStr(oValue));
      }
      sb.append("]");
      return sb.toString();
    }
  }


  public final static String toStr(int[] a_values) {
    if (a_values == null)
      return "<null>";
    else {
      StringBuffer sb = new StringBuffer(1000);
      // Arrays use the same size header and ", " separators as collections; the i != 0 test skips
      // the separator before the first element.
      sb.append("[{size: " + a_values.length + "} ");
      for (int i = 0; i < a_values.length; i++) {
        if (i != 0)
          sb.append(", ");
        sb.append(toStr(a_values[i]));
      }
      sb.append("]");
      return sb.toString();
    }
  }


  public final static String toStr(char[] a_values) {
    if (a_values == null)
      return "<null>";
    else {
      StringBuffer sb = new StringBuffer(1000);
      sb.append("[{size: " + a_values.length + "} ");
      for (int i = 0; i < a_values.length; i++) {
        if (i != 0)
          sb.append(", ");
        sb.append(toStr(a_values[i]));
      }
      sb.append("]");
      return sb.toString();
    }
  }


  public final static String toStr(boolean[] a_values) {
    if (a_values == null)
      return "<null>";
    else {
      StringBuffer sb = new StringBuffer(1000);
      sb.append("[{size: " + a_values.length + "} ");
      for (int i = 0; i < a_values.length; i++) {
        if (i != 0)
          sb.append(", ");
        sb.append(toStr(a_values[i]));
      }
      sb.append("]");
      return sb.toString();
    }
  }


  public final static String toStr(long[] a_values) {
    if (a_values == null)
      return "<null>";
    else {
      StringBuffer sb = new StringBuffer(1000);
      sb.append("[{size: " + a_values.length + "} ");
      for (int i = 0; i < a_values.length; i++) {
        if (i != 0)
          sb.append(", ");
        sb.append(toStr(a_values[i]));
      }
      sb.append("]");
      return sb.toString();
    }
  }


  public final static String toStr(double[] a_values) {
    if (a_values == null)
      return "<null>";
    else {
      StringBuffer sb = new StringBuffer(1000);
      sb.append("[{size: " + a_values.length + "} ");
      for (int i = 0; i < a_values.length; i++) {
        if (i != 0)
          sb.append(", ");

        sb.append(toStr(a_values[i]));
      }
      sb.append("]");
      return sb.toString();
    }
  }


  public final static String toStr(float[] a_values) {
    if (a_values == null)
      return "<null>";
    else {
      StringBuffer sb = new StringBuffer(1000);
      sb.append("[{size: " + a_values.length + "} ");
      for (int i = 0; i < a_values.length; i++) {
        if (i != 0)
          sb.append(", ");
        sb.append(toStr(a_values[i]));
      }
      sb.append("]");
      return sb.toString();
    }
  }


  public final static String toStr(String[] a_values) {
    if (a_values == null)
      return "<null>";
    else {
      StringBuffer sb = new StringBuffer(1000);
      sb.append("[{size: " + a_values.length + "} ");
      for (int i = 0; i < a_values.length; i++) {
        if (i != 0)
          sb.append(", ");
        // Each element goes through toStr(Object), so a null entry prints as "<null>" rather than
        // "null".
        sb.append(toStr(a_values[i]));
      }
      sb.append("]");
      return sb.toString();
    }
  }


  public final static String toStr(Object[] a_values) {
    if (a_values == null)
      return "<null>";
    else {
      // check if string
      if (a_values instanceof String[]) {
        // Reached when a String[] is passed with static type Object[]; both overloads produce the
        // same text.
        return (toStr((String[]) a_values));
      }

      StringBuffer sb = new StringBuffer(1000);
      sb.append("[{size: " + a_values.length + "} ");
      for (int i = 0; i < a_values.length; i++) {
        if (i != 0)
          sb.append(", ");
        // Elements that are themselves arrays, maps or collections are expanded recursively
        // through the type dispatch.
        sb.append(toStr(a_values[i]));
      }
      sb.append("]");
      return sb.toString();
    }
  }


  public final static void print(String a_sName, int a_value) {
    // Output form is name, " is ", then the value in brackets; e.g. with time on, print("count",
    // 3) gives "[12 ms] count is [3]".
    System.err.println(getTime() + a_sName + " is [" + toStr(a_value) + ']');
  }
  public final static void print(String a_sName, boolean a_value) {
    System.err.println(getTime() + a_sName + " is [" + toStr(a_value) + ']');
  }
  public final static void print(String a_sName, Object a_value) {
    // The value goes through the runtime-type dispatch, so a map or array passed as Object is
    // still expanded.
    System.err.println(getTime() + a_sName + " is [" + toStr(a_value) + ']');
  }

  public final static void print(int a_i) {
    System.err.println(getTime() + toStr(a_i));
  }
  public final static void print(char a_i) {
    System.err.println(getTime() + toStr(a_i));
  }
  public final static void print(boolean a_i) {
    System.err.println(getTime() + toStr(a_i));
  }
  public final static void print(long a_i) {
    System.err.println(getTime() + toStr(a_i));
  }
  public final static void print(double a_i) {
    System.err.println(getTime() + toStr(a_i));
  }
  public final static void print(float a_i) {
    System.err.println(getTime() + toStr(a_i));
  }

  public final static void print(Object a_obj) {
    System.err.println(getTime() + toStr(a_obj));
  }
  /**
   * The compiler picks this overload over print(Object) when the argument's static type is an
   * array of objects; both end in the same formatting.
   */
  public final static void print(Object[] a_obj) {
    System.err.println(getTime() + toStr(a_obj));
  }
}
