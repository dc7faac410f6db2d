package austin.util.common;

import austin.util.Separator;
import austin.util.StringUtils;
import austin.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * class that holds arbitrary attributes, and can flatten them.
 * The value lists are shared with callers, not copied.
 */

 public class Attributes implements IAttributes {

  private static final String cvsHeader =
  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/common/Attributes.java#9 $";
  private static final String cvsTagName = "$Name:  $";


   private static final char cDELIM = '|';

   private static final char cINNER_DELIM = ':';

   private static final String sDELIM = "||"; //attribute name/value pairs delim

   private static final String sINNER_DELIM = "::";

   Object m_holder; // points to a 'parent' object

   HashMap m_hmAttribs; // attribute name to list of values


   /**
    * set the object for which this object holds the attributes
    */

   public void setHolder(Object holder) {
       m_holder=holder;
   }

   /**
    * return the object for which this object holds the attributes
    */

   public Object getHolder() {
       return m_holder;
   }

  /**
   * set a value for the attribute. If duplicate, then the LAST value will be used
   */
   public void setValue (String name, String value) {
      if (name == null || value == null) {
          return;
      }
      ArrayList array = new ArrayList();
      array.add(value);
      m_hmAttribs.put(name, array);
   }
/**
 *
 * add to the valueS, because multivalue
 *
 */
public void addToValues (String name, int value) {

	addToValues(name,new StringBuffer().append(value).toString());

}

   public void addToValues (String name, String value) {
      if (name == null || value == null) {
          return;
      }
      ArrayList array = (ArrayList) m_hmAttribs.get(name);
	  if (array == null) {
	  	setValue(name,value);
	  } else if (array.contains(value)) {
	  	return;
	  } else {
      	array.add(value);
      	// The list is changed in place, so this put only stores the same list again.
      	setValues(name,array);
	  }
   }
   /**
    * set the values for the attribute. If duplicate, then the LAST values will be used.
    * still 'references' the ArrayList, doesn't make a clone of it. So changing it in the
    * caller's code will also change it here
    */
   public void setValues (String name, ArrayList values) {
      if (name == null || values == null) {
          return;
      }
      // A list holding nulls is copied without them, so the caller's list is no longer shared; a
      // list without nulls is stored as is.
      if (values.contains(null)) { // remove all the nulls 
          ArrayList a2 = new ArrayList(values.size());
          String v=null;
          for (int i = 0; i < values.size(); i++) {
            v = (String) values.get(i);
            if(v != null) {
              a2.add(v);
            }
          }
          m_hmAttribs.put(name, a2);
      } else {
      	m_hmAttribs.put(name, values);
      }
   }

   /**
    * clear all the values for a name.
    * @return null if name was null, or else the ArrayList which corresponds to name
    */
   public ArrayList deleteAttribute(String name) {
      if (name == null) {
          return null;
      }
      return ((ArrayList)m_hmAttribs.remove(name)); // wipe out elements
   }



   /**
    * wipe out and set all the attributes by passing in a hashmap.
    * shares the hashmap
    */
   public void setAll(HashMap hm) {
      m_hmAttribs = hm;
   }

   public HashMap getAll() {
	   return m_hmAttribs;
   }
   /**
    * return all the attribute names
    */

   public Set getAllNames() {
      return m_hmAttribs.keySet();
   }

   /**
    * return the attribute VALUE corresponding to "name" or null if not found.
    * if the ArrayList of values is empty then return empty string
    * if the ArrayList of values is null then return null
    */
   public String getValue (String name) {
      // Only the first value is returned for a multi-valued attribute.
      ArrayList array = getValues(name);
      if (array == null) {
          return null;
      }
      else if (array.size() <= 0) {
          return "";
      } else {
          return (String)array.get(0);
      }
   }


   /**
    * return all the attribute VALUES corresponding to "name" or null if not found
    */

   public ArrayList getValues(String name) {
      if (name == null) {
          return null;
      }
      return (ArrayList) m_hmAttribs.get(name);
   }



   public String toString() {
       StringBuffer sb = new StringBuffer(5000);
       ArrayList a;
       String name, val;
       int i;

       sb.append("<== attributes");
       if (m_holder != null) {
           sb.append(new StringBuffer(" for '").append(m_holder.toString()).append('\''));
       }
       sb.append("\n");
       Iterator keys = m_hmAttribs.keySet().iterator();
       while (keys.hasNext()) {// loop through attributes
           name = (String)keys.next();
           sb.append(new StringBuffer("\"").append(name).append("\" -> {"));
           a= (ArrayList)m_hmAttribs.get(name);
           if (a == null) {
               sb.append("null");
           } else {
               final int size = a.size();
               if (size == 0) {
                   sb.append("empty");
               } else {
                   for (i=0; i<size; i++) {// loop through values
                       val = (String)a.get(i);
                       if (i != 0) {
                           sb.append(", ");
                       }
                       if (val == null) {
                           sb.append("null");
                       } else {
                           sb.append(new StringBuffer("\"").append(val).append('"'));
                       }
                   }
               }
           }
           sb.append("}\n");
       }
       sb.append("==>\n");

       return sb.toString();

   }

  /**
   * flatten the name/value pairs into a single string; attributes with a
   * null value list are skipped.
   */

   public String flatten( ) {
      // Output form is name::v1::v2||name2::v3, with the delimiter characters in names and values
      // escaped by a backslash. An empty value list gives just the name.
      final StringBuffer sb = new StringBuffer(1000);
      String key, value;
      boolean first = true;

      Iterator keys = m_hmAttribs.keySet().iterator();
      while (keys.hasNext()) {
          key= (String)keys.next();
          ArrayList values = (ArrayList) m_hmAttribs.get(key);
		  if (values == null) continue;
          if (!first) {
              sb.append(sDELIM);
          }
          sb.append(encodeTxt(key));
          first = false;
          final int size = values.size();
          for (int i=0; i<size; i++) {
              value= (String)values.get(i);
              sb.append(sINNER_DELIM); // seperator between nvp and values
              sb.append(encodeTxt(value));
          }
      }
      return sb.toString();
  }

  static public IAttributes unflatten(String list) {
	  IAttributes nvps= new Attributes();
	  String key;
	  ArrayList atts;
      int n;
	  if (list == null) {
		  return nvps;
      }
      // Each "||" piece becomes one attribute; an empty list string still yields one piece whose
      // name decodes to "".
      ArrayList name_atts=Separator.split(list,  sDELIM);
      for (int i=0; i<name_atts.size();i++) { //foreach name::v1::v2
		  atts=Separator.split((String)name_atts.get(i),  sINNER_DELIM);
          // The first piece is the name and the rest are values, so a lone name gets an empty
          // value list.
          key=decodeTxt((String)atts.get(0));//get first element
          n=atts.size();
          ArrayList values=new ArrayList(n);
		  for (int j=1; j<n; j++) {
			  values.add(decodeTxt((String)atts.get(j)));
		  }
		  nvps.setValues(key,values);
	  }
	  return nvps;
  }

  /* utilities to protect names for hashtable from characters that would mess up parsing */

  private static final String encodeTxt(String s) {
    // Backslashes are doubled first so the backslashes added for delimiters can be told apart;
    // "a|b" becomes "a\|b".
    if (s == null || s.length() == 0) return ""; // avoid messing w/empty string ... not a big deal to do this gratuitously
    String s2=StringUtils.replaceString(s,"\\","\\\\");//replace \ by \\ avoids collisions
    //Cheat for speed and assume that sINNER_DELIM will also be protected
    s2=StringUtils.replaceString(s2,new StringBuffer().append(cDELIM).toString(),"\\"+cDELIM);
    s2=StringUtils.replaceString(s2,new StringBuffer().append(cINNER_DELIM).toString(),"\\"+cINNER_DELIM);
    return s2;
  }

  /**
   * Undoes encodeTxt in reverse order, unescaping delimiters before backslashes.
   */
  private static final String decodeTxt(String s) {
    if (s == null || s.length() == 0) return ""; //avoid messing w/null string ... not a big deal to do this gratuitously
    String s2=StringUtils.replaceString(s,"\\"+cINNER_DELIM,new StringBuffer().append(cINNER_DELIM).toString());
	s2=StringUtils.replaceString(s2,"\\"+cDELIM,new StringBuffer().append(cDELIM).toString());
    s2=StringUtils.replaceString(s2,"\\\\","\\");
    return s2;
  }


   public static void main (String args[]) {
       IAttributes atts = new Attributes();
       atts.setHolder("my object");
       atts.setValue ("name", "alex");
       atts.addToValues("name","hacker|");
       ArrayList titles = new ArrayList();
       titles.add("me:|::||");
       titles.add("myself");
       titles.add("and robin");
       titles.add(null);
       atts.setValues("titles", titles );
       atts.setValues("address", null);
       atts.setValue("address2", null);
       ArrayList r = new ArrayList();
       r.add(null);
       r.add(null);
       r.add(null);
       atts.setValues("roomates", r);
       ArrayList r2 = new ArrayList();
       atts.setValues("cars", r2);
       atts.setValue ("bik::||e","");
       System.out.println(atts.toString());

       String nvp = atts.flatten();
       System.out.println(nvp);

       IAttributes atts2 = Attributes.unflatten(nvp);
       System.out.println(atts2.toString());
   }

   private final void init() {
       m_holder=null;
       m_hmAttribs = new HashMap();
   }

   public Attributes() {
   	this(null);
   }
   public Attributes(Object o) {
       init();
       setHolder(o);
   }
}
