package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.LocModeEnum;
import austin.error.AustinException;
import austin.gendb.GenDisDglDistributionListTable;
import austin.gendb.GenDisDstMktDistribution;
import austin.gendb.GenDisDstMktDistributionTable;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;
import java.util.StringTokenizer;

import cyvalor.interfaces.INamed;

/**
 * Distribution is an object that contains information for routing and pickup of output files.
 *
 */
public class Distribution
   implements INamed {

   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/Distribution.java#9 $";
   private static final String cvsTagName = "$Name:  $";

   public GenDisDstMktDistribution thisDist;

   private boolean modified;

   /**
    * Sets this object to point to the same data store.
    *
    * @param inst - the Distribution to set this object to
    */
   public void set(Distribution inst) {
      // Shares the record rather than copying it, so later setters on either object change the
      // same data. The modified flag is not carried over.
      thisDist = inst.thisDist;
   }

   public String getType() { return "Distribution"; }

   /**
    * Determines whether this Distribution has a data record.
    */
   public boolean isValid() {
      boolean valid = true;
      if(this.thisDist == null)
         valid = false;
      return valid;
   }

   /**
    * Throws NullPointerException when no record is attached (see isValid).
    */
   public String getName() { return thisDist.getDistributionName(); }

   /** SET/GET Methods */
   public int     getCompanyId()         { return thisDist.getCompanyId(); }
   public int     getDistributionId()    { return thisDist.getDistributionId(); }
   public String  getDistributionName()  { return thisDist.getDistributionName(); }
   public String  getDestinationType()   { return thisDist.getDestination(); }
   public String  getDistributionType()  { return thisDist.getType(); }
   public String  getEmail()             { return thisDist.getEmail(); }
   public String  getHostname()          { return thisDist.getHostname(); }
   public String  getUserid()            { return thisDist.getUserid(); }
   public String  getPassword()          { return thisDist.getPassword(); }
   public String  getPath()              { return thisDist.getPath(); }
   public String  getLocalPath()         { return thisDist.getLocalpath(); }
   public String  getFrom()              { return thisDist.getFrom(); }
   public String  getTo()                { return thisDist.getTo(); }
   public String  getSub()               { return thisDist.getSub(); }

   /** The setX methods set the data store fields and set the modified flag to true **/
   public void setName(String name) {
      // Setters only mark the object modified when the value really changes, so commitToDb skips
      // the update for a no-op set. A null argument throws NullPointerException here because
      // equals is called on the argument.
      if (!name.equals(thisDist.getDistributionName())) {
         this.modified = true;
         thisDist.setDistributionName(name);
      }
   }

   public void setCompanyId(int companyId) {
      if(companyId != thisDist.getCompanyId()) {
         modified = true;
         thisDist.setCompanyId(companyId);
      }
   }

   public void setDistributionId(int distributionId) {
      if(distributionId != thisDist.getDistributionId()) {
         modified = true;
         thisDist.setDistributionId(distributionId);
      }
   }

   /**
    * Same field as setName. Either setter flags the record for update.
    */
   public void setDistributionName(String distributionName) {
      if(!distributionName.equals(thisDist.getDistributionName())) {
         modified = true;
         thisDist.setDistributionName(distributionName);
      }
   }

   public void setDestinationType(String destinationType) {
      if(!destinationType.equals(thisDist.getDestination())) {
         modified = true;
         thisDist.setDestination(destinationType);
      }
   }

   public void setType(String type) {
      if(!type.equals(thisDist.getType())) {
         modified = true;
         thisDist.setType(type);
      }
   }

   public void setEmail(String email) {
      if(!email.equals(thisDist.getEmail())) {
         modified = true;
         thisDist.setEmail(email);
      }
   }

   public void setHostname(String hostname) {
      if(!hostname.equals(thisDist.getHostname())) {
         modified = true;
         thisDist.setHostname(hostname);
      }
   }

   public void setUserid(String userid) {
      if(!userid.equals(thisDist.getUserid())) {
         modified = true;
         thisDist.setUserid(userid);
      }
   }

   /**
    * The value is stored as given, and getPassword returns it the same way.
    */
   public void setPassword(String password) {
      if(!password.equals(thisDist.getPassword())) {
         modified = true;
         thisDist.setPassword(password);
      }
   }

   public void setPath(String path) {
      if(!path.equals(thisDist.getPath())) {
         modified = true;
         thisDist.setPath(path);
      }
   }

   public void setLocalPath(String localPath) {
      if(!localPath.equals(thisDist.getLocalpath())) {
         modified = true;
         thisDist.setLocalpath(localPath);
      }
   }

   public void setFrom(String from) {
      if(!from.equals(thisDist.getFrom())) {
         modified = true;
         thisDist.setFrom(from);
      }
   }

   public void setTo(String to) {
      if(!to.equals(thisDist.getTo())) {
         modified = true;
         thisDist.setTo(to);
      }
   }

   public void setSub(String sub) {
      if(!sub.equals(thisDist.getSub())) {
         modified = true;
         thisDist.setSub(sub);
      }
   }

   /**
    * Invalidates the distribution object by replacing it with a new,
    * unsaved record.
    */
   public void invalidate() {
      // A fresh record has no valid distribution id, so commitToDb treats it as a new insert
      // rather than an update.
      this.thisDist = new GenDisDstMktDistribution();
      // New records default to the type whose database name is "E".
      this.thisDist.setType(LocModeEnum.getEnumFromDbName("E").db);
      // Cleared so a fresh record is not reported as changed before any setter runs.
      this.modified = false;
   }

   private final void init() {
      this.thisDist = null;
      this.modified = false;
   }

   public Distribution() {
      // init clears the fields first, then invalidate supplies an empty record, so a
      // default-constructed object is never left with a null record.
      init();
      this.invalidate();
   }

   public Distribution(GenDisDstMktDistribution Dist) {
      init();
      // The passed record is used directly and may be null. In that case isValid returns false and
      // most getters throw.
      this.thisDist = Dist;
   }

   /**
    * Gets a single Distribution object using the distribution_id.
    *
    * @param ctx - AustinContext to work with
    * @param distId - the distribution_id
    * @return a Distribution object
    */
   public static Distribution getById(AustinContext ctx, int distId)
      throws AustinException {

      // The lookup is scoped to the context's company id, so an id from another company yields
      // null.
      GenDisDstMktDistribution gD = GenDisDstMktDistributionTable.getById(ctx, ctx.getCompanyId(), distId);
      if(gD == null)
         return null;

      return new Distribution(gD);
   }

   /**
    * Returns a list of Distribution objects using the distribution_ids in the
    * delimiter separated list.
    *
    * @param ctx - AustinContext to work with
    * @param delimitedDistIdList - a delimiter separated list of integers
    * @return Distribution array containing all distributions that match the distribution_ids in the delimiter separated idList.
    */
   public static Distribution[] getByIdList(AustinContext ctx, String delimitedDistIdList)
      throws AustinException {

      // Null or empty input gives an empty array, never null.
      if (delimitedDistIdList == null || delimitedDistIdList.length() == 0)
         return new Distribution[0];

      // Use StringTokenizer to split the ids
      StringTokenizer st = new StringTokenizer(delimitedDistIdList, "|");

      // Sized from countTokens, so empty tokens from repeated "|" separators are skipped and do
      // not leave gaps. An id with no matching record leaves a null slot in the array.
      Distribution lst[] = new Distribution[st.countTokens()];
      int i=0;

      // Loop through the tokens and fill the array, one lookup per id.
      while (st.hasMoreTokens())
         lst[i++] = getById(ctx, Checks.checkDistId(st.nextToken()));

         return lst;
   }

   /**
    * Gets a single Distribution object using the distribution name.
    *
    * @param ctx - AustinContext to work with
    * @param distName - the distribution name
    * @return a Distribution object
    */
   public static Distribution getByName(AustinContext ctx, String distName)
      throws AustinException {

      GenDisDstMktDistribution gD = GenDisDstMktDistributionTable.getByName(ctx, ctx.getCompanyId(), distName);
      if(gD == null)
         return null;

      return new Distribution(gD);
   }

   /**
    * Gets an array of Distribution objects using the company id.
    *
    * @param ctx - AustinContext to work with
    * @param compId - the company id
    * @return an array of objects or null if none found
    */
   public static Distribution[] getByCompany(AustinContext ctx, int compId)
      throws AustinException {

      // Unlike getByIdList, this returns null rather than an empty array when nothing is found, so
      // callers must check for null.
      GenDisDstMktDistribution[] distArray = GenDisDstMktDistributionTable.getByCompany(ctx, compId);
      if(distArray==null || distArray.length==0)
         return null;
      Distribution[] objArray = new Distribution[distArray.length];
      for(int i=0;i<objArray.length;i++)
         objArray[i] = new Distribution(distArray[i]);
      return objArray;
   }

   /**
    * Delete a Distribution object using the distribution_id.
    *
    * @param ctx - AustinContext to work with
    * @param distId - the distribution_id
    */
   public static void deleteById(AustinContext ctx, int distId)
      throws AustinException {

      // Uses the effective company id from the security context, not ctx.getCompanyId() as the
      // lookups do.
      int CompID=ctx.getSecurityContext().getEffCmpId();

      // Both deletes share one transaction, so the distribution and its group memberships are
      // removed together or not at all.
      ctx.getDBContext().useTransaction();
      try {
         GenDisDstMktDistributionTable.delById(ctx, CompID, distId);
         GenDisDglDistributionListTable.delByDistributionId(ctx, CompID, distId);
      }
      catch (AustinException e) {
         ctx.getDBContext().rollback();
         throw e;
      }
      ctx.getDBContext().commit();
      return;
   }

   /**
    * Commits the in-memory object to the database.
    *
    * @param ctx - AustinContext to work with
    * @throws AustinException if the distribution record to be inserted is a duplicate
    */
   public void commitToDb(AustinContext ctx)
      throws AustinException {

      ctx.getDBContext().useTransaction();
      try {
         GenDisDstMktDistribution dupDist;
         // An invalid id marks a record that was never saved. Only those records are checked for a
         // duplicate name and given a new sequence id.
         if(!Checks.isDistIdValid(this.thisDist.getDistributionId())) {
            // The duplicate-name check runs inside the transaction, so the exception below also
            // triggers the rollback.
            dupDist = GenDisDstMktDistributionTable.getByName(ctx, ctx.getSecurityContext().getEffCmpId(), this.thisDist.getDistributionName());
            if(dupDist != null)
               throw new AustinException("Record by the name '" + thisDist.getDistributionName() + "' already exists!");

            int distId = GenDisDstMktDistributionTable.getSequence(ctx);
            int oldDistId = this.thisDist.getDistributionId();

            // The id is set on the shared record before the insert. If the insert fails, the
            // previous id is restored, so a retry takes the insert path again.
            this.thisDist.setDistributionId(distId);

            try {
               GenDisDstMktDistributionTable.insertAll(ctx, this.thisDist);
            } catch (AustinException e) {
               this.thisDist.setDistributionId(oldDistId);
               throw e;
            }
         } else {
            // Existing records are written only when a setter changed a value. The modified flag
            // is not reset after commit.
            if(this.modified == true)
               GenDisDstMktDistributionTable.update(ctx, this.thisDist);
         }

      } catch (AustinException e) {
         ctx.getDBContext().rollback();
         throw e;
      }
      ctx.getDBContext().commit();
   }

   /**
    * Returns an HTML formatted string containing a link to this distribution.
    * Also contains the distribution icon.
    *
    * @param OnClickJSFuncName the name of a javascript function to call when
    *                          the link is clicked
    */
   public String getHtmlDisplayString (String OnClickJSFuncName) {
      StringBuffer str = new StringBuffer();

      // Staging-area distributions are shown as plain text with no click link. All other types get
      // a link that calls the given function with the distribution id.
      if(LocModeEnum.STAGING_AREA_ENUM.db.equals(this.getDistributionType())) {
         str.append("<img src='/locales/en_US/images/newlook/distribution_single_icon.gif' border=0 align=center>");
         str.append(escapeHtml(getName()));
         str.append("<br>");
      } else {
         str.append("<img src='/locales/en_US/images/newlook/distribution_single_icon.gif' border=0 align=center>");
         str.append("<a href='' onClick='");
         // The function name is inserted unescaped into the onClick attribute.
         str.append(OnClickJSFuncName);
         str.append('(');
         str.append(getDistributionId());
         str.append("); return false'>");
         str.append(escapeHtml(getName()));
         str.append("</a><br>");
      }

      return str.toString();
   }

   /**
    * Escapes the five HTML-significant characters, e.g. "a<b&'c" becomes "a&lt;b&amp;&#39;c". Null
    * passes through, and StringBuffer appends it as "null".
    */
   private static String escapeHtml(String s) {
      if (s == null)
         return null;
      StringBuffer out = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            case '<':  out.append("&lt;"); break;
            case '>':  out.append("&gt;"); break;
            case '&':  out.append("&amp;"); break;
            case '"':  out.append("&quot;"); break;
            case '\'': out.append("&#39;"); break;
            default:   out.append(c);
         }
      }
      return out.toString();
   }

   /* Main for testing */
   public static void main(String args[]) {

      AustinContext ctx = new AustinContext();

      // No arguments, or a lone --help, prints usage and exits with 0.
      if (args.length == 0 || (args.length == 1 && "--help".equals(args[0]))) {
         printUsage(0); // Exit with 0;
      }

      int exitCode = 0;
      ctx.getDBContext().useTransaction();

      try {
         HashMap params = TestUtils.parseInputParameters(args);

         String compName = StringUtils.checkString((String) params.get("company_code"), "");

         // Company 1 is set first so the code lookup can run, then the effective company is taken
         // from company_code.
         ctx.getSecurityContext().setCompanyId(1);
         if (!ctx.getSecurityContext().setEffCmpUsingCode(compName)) {
            System.err.println("--- Unknown company code <" + compName + '>');
            exitCode = 1;
         } else {

            GenDisDstMktDistribution testBean;

            testBean = new GenDisDstMktDistribution(
                  ctx.getCompanyId(),
                  Checks.checkDistId(null),
                  StringUtils.checkString((String) params.get("distribution_name"), ""),
                  StringUtils.checkString((String) params.get("destination"), ""),
                  StringUtils.checkString((String) params.get("type"), ""),
                  StringUtils.checkString((String) params.get("email"), ""),
                  StringUtils.checkString((String) params.get("hostname"), ""),
                  StringUtils.checkString((String) params.get("userid")),
                  StringUtils.checkString((String) params.get("password"), ""),
                  StringUtils.checkString((String) params.get("path"), ""),
                  StringUtils.checkString((String) params.get("from"), ""),
                  StringUtils.checkString((String) params.get("to"), ""),
                  StringUtils.checkString((String) params.get("sub"), ""),
                  StringUtils.checkString((String) params.get("localpath"), ""));

            Distribution dist = new Distribution(testBean);

            dist.commitToDb(ctx);
         }
         // commitToDb has already committed its own transaction, so this outer commit has nothing
         // left to cover.
         ctx.getDBContext().commit();
      } catch (Exception e) {
         ctx.getDBContext().rollback();
         e.printStackTrace();
         exitCode = 1;
      } finally {
         ctx.getDBContext().cleanUp();
      }
      // Exits with 1 when the company code is unknown or the commit failed, else 0.
      System.exit(exitCode);
   } // main

   /* Prints out command line usage */
   public static void printUsage (int exitCode) {
      System.out.println(
         "Usage:\n" +
         "-company_code=xxx -distribution_name=xxx -destination=xxx -type=xxx -email=xxx " +
         "-hostname=xxx -userid=xxx -password=xxx -path=xxx -from=xxx -to=xxx -sub=xxx -localpath=xxx \n" +
         "--help"
        );

      // Always ends the JVM, so this must never be called from server code.
      System.exit(exitCode);
   }
}
