package welvelix.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenDisDglDistributionList;
import austin.gendb.GenDisDglDistributionListTable;
import austin.gendb.GenDisDgpDistributionGroup;
import austin.gendb.GenDisDgpDistributionGroupTable;
import austin.locale.ResourceList;
import austin.util.Checks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import cyvalor.interfaces.INamed;

/**
 * Distribution Group is a grouping of distribution settings.
 *
 */
public class DistributionGroup
   implements INamed {

   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/DistributionGroup.java#9 $";
   private static final String cvsTagName = "$Name:  $";

   GenDisDgpDistributionGroup distGroup;
   /**
    * Maps a distribution id, held as a decimal string, to its list row. The string keys let
    * addDistribution and setById replace an entry instead of adding a duplicate.
    */
   HashMap distList;
   private AustinContext m_ctx = null;

   /**
    * Gets a single DistributionGroup object using the distribution_group_id.
    *
    * @param ctx - the station application context
    * @param DistGrpId - the distribution_group_id
    * @return a DistributionGroup object
    */
   public static DistributionGroup getById(AustinContext ctx, int DistGrpId)
      throws AustinException {

      return new DistributionGroup(ctx, DistGrpId);
   }

   /**
    * Returns a list of DistributionGroup objects using the distribution_group_ids in the delimiter separated idList.
    *
    * @param ctx - the station application context
    * @param delimitedGroupIdList - a delimiter separated list of Ids
    * @return DistributionGroup array containing the Distribution Groups' Ids that match the distribution_group_ids in the delimiter separated idList.
    */
   public static DistributionGroup[] getByIdList(AustinContext ctx, String delimitedGroupIdList)
      throws AustinException {

      if (delimitedGroupIdList == null || delimitedGroupIdList.length() == 0)
         return new DistributionGroup[0];

      // Use StringTokenizer to split the ids
      StringTokenizer st = new StringTokenizer(delimitedGroupIdList, "|");


      DistributionGroup lst[] = new DistributionGroup[st.countTokens()];
      int i=0;

      // Loop through the tokens and fill the array, one lookup per id.
      while (st.hasMoreTokens())
         lst[i++] = new DistributionGroup(ctx, Checks.checkGroupId(st.nextToken()));

         return lst;
   }

   /**
    * Gets an array of DistributionGroup objects using the company_id.
    *
    * @param ctx - the station application context
    * @return an array of DistributionGroup objects
    */
   public static DistributionGroup[] getByCompany(AustinContext ctx)
      throws AustinException {

      // Each group is loaded again by id, which means one group query plus one list query per
      // group. Returns null when none are found.
      GenDisDgpDistributionGroup gG[] = GenDisDgpDistributionGroupTable.getByCompany(ctx, ctx.getCompanyId());
      if(gG==null || gG.length==0)
         return null;
      DistributionGroup ret[] = new DistributionGroup[gG.length];
      for(int i=0;i<ret.length;i++)
         ret[i] = DistributionGroup.getById(ctx, gG[i].getDistributionGroupId());

      return ret;
   }


   /**
    * Gets a Distribution Group using the distribution group name.
    *
    * @param ctx - the station application context
    * @param distributionGroupName - the distribution group's name.
    * @returns a DistributionGroup object
    */
   public static DistributionGroup getByName(AustinContext ctx, String distributionGroupName)
      throws AustinException {
  
      GenDisDgpDistributionGroup gG = GenDisDgpDistributionGroupTable.getByName(ctx, ctx.getCompanyId(), distributionGroupName);
      
      // Returns null when no group has that name.
      if (gG == null)
         return null;
      return new DistributionGroup(ctx, gG.getDistributionGroupId());
   }
   
   /**
    * Retrieves the distributions associated with this distribution group.
    * Could return an array of size zero if there are no distributions.
    */
   public Distribution[] getDistributions(AustinContext ctx)
      throws AustinException {

      // Map order is not defined, so the distributions come back in no fixed order.
      Distribution ret[] = new Distribution[distList.size()];
      Iterator iter = distList.keySet().iterator();
      for(int i=0; i<ret.length; i++)
         ret[i] = Distribution.getById(ctx, Checks.checkDistId((String) iter.next()));

      return ret;
   }

   /**
    * Informs this object to retrieve the distribution group
    * with the given distribution_group_id and its distributions.
    */
   public void setById(AustinContext ctx, int DistGrpId)
      throws AustinException {

      // Resets distList first, so list rows from a previous group never mix with the new group's
      // rows.
      this.invalidate();
      this.distGroup = GenDisDgpDistributionGroupTable.getById(ctx, ctx.getCompanyId(), DistGrpId);
      GenDisDglDistributionList dglList[] = GenDisDglDistributionListTable.getByGroupId(ctx, ctx.getCompanyId(), DistGrpId);
      for(int i=0;i<dglList.length;i++)
         this.distList.put(dglList[i].getDistributionId()+"", dglList[i]);

      // A missing group becomes a placeholder whose name is the "no longer valid" message, with an
      // empty list. List rows loaded for the missing group are discarded.
      if (distGroup == null)
         this.invalidate();
   }

   /**
    * Invalidates the distribution group object, making it
    * non-retrievable in the database.
    */
   public void invalidate() {
      // Depends on m_ctx for the message, so m_ctx must be set before this runs. Both constructors
      // do that.
      this.distGroup = new GenDisDgpDistributionGroup();
      this.distGroup.setDistributionGroupName(
         m_ctx.getMessage(
            ResourceList.DISTRIBUTION_ERROR_GROUP_NO_LONGER_VALID,
            null));
      distList = new HashMap();
   }

   /**
    * Clears the distributions in the map.
    */
   public void clearList() {
      distList = new HashMap();
   }

   /**
    * Adds a distribution_id to the map.
    */
   public void addDistribution(int distId) {
      // Uses the group's current ids. For an unsaved group these are fixed up in commitToDb.
      distList.put(Integer.toString(distId), new GenDisDglDistributionList(this.distGroup.getCompanyId(), this.distGroup.getDistributionGroupId(), distId));
   }

   /**
    * Commit this business bean to the database.
    *
    * The dgl table is rewritten to reflect the distributions
    * associated to the Distribution Group.
    *
    * @param ctx - the station application context
    * @throws AustinException if a record with a similar
    *       distribution_group_name already exists and it
    *       tries to create a new record
    */
   public void commitToDb(AustinContext ctx)
      throws AustinException {

      // The list rows are snapshotted before the transaction, so the group and company ids can be
      // set on them for a new group.
      GenDisDglDistributionList dglList[] = new GenDisDglDistributionList[distList.size()];
      Iterator iter = distList.values().iterator();
      for(int i=0; i<dglList.length; i++)
         dglList[i] = (GenDisDglDistributionList) iter.next();

      int oldGrpId = this.distGroup.getDistributionGroupId();
      ctx.getDBContext().useTransaction();
      try {
         // New groups must have a unique name within the company. They get a fresh sequence id,
         // and the company id comes from the context.
         if(!Checks.isGroupIdValid(this.distGroup.getDistributionGroupId())) {
            if(GenDisDgpDistributionGroupTable.getByName(ctx, ctx.getCompanyId(), distGroup.getDistributionGroupName()) != null)
               throw new AustinException(ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_DUPLICATE_RECORD, new Object[] { distGroup.getDistributionGroupName() }));

            int     grpId  = GenDisDgpDistributionGroupTable.getSequence(ctx);
            int     cmpyId = ctx.getCompanyId();

            this.distGroup.setDistributionGroupId(grpId);
            this.distGroup.setCompanyId(cmpyId);

            GenDisDgpDistributionGroupTable.insertAll(ctx, this.distGroup);
            for(int i=0; i<dglList.length; i++) {
               dglList[i].setDistributionGroupId(grpId);
               dglList[i].setCompanyId(cmpyId);
            }
         }

         // Membership is replaced in full, delete then reinsert, so removals from distList are
         // persisted as well. This runs for both new and existing groups.
         GenDisDglDistributionListTable.delByGroupId(ctx, this.distGroup.getCompanyId(), this.distGroup.getDistributionGroupId());
         for(int i=0;i<dglList.length;i++)
            GenDisDglDistributionListTable.insert(ctx, dglList[i]);
      } catch (AustinException e) {
         ctx.getDBContext().rollback();
         // A new group gets its previous id back, so a retry takes the insert path again.
         this.distGroup.setDistributionGroupId(oldGrpId);
         throw e;
      }
      ctx.getDBContext().commit();
   }

   /**
    * Delete a DistributionGroup object using the distribution_group_id.
    *
    * @param ctx - the station application context
    * @param distGrpId - the distribution_group_id
    * @throws AustinException
    */
   public static void deleteById(AustinContext ctx, int distGrpId)
      throws AustinException {

      ctx.getDBContext().useTransaction();
      try {
         GenDisDgpDistributionGroupTable.delById(ctx, ctx.getCompanyId(), distGrpId);
         // Both deletes run in one transaction, so the group and its member rows are removed
         // together.
         GenDisDglDistributionListTable.delByGroupId(ctx, ctx.getCompanyId(), distGrpId);
      }
      catch (AustinException e) {
         ctx.getDBContext().rollback();
         throw e;
      }
      ctx.getDBContext().commit();
   }

   public int     getCompanyId()             { return this.distGroup.getCompanyId(); }
   public void    setCompanyId(int data)     { this.distGroup.setCompanyId(data); }

   public int     getDistributionGroupId()            { return this.distGroup.getDistributionGroupId(); }
   public void    setDistributionGroupId(int data)    { this.distGroup.setDistributionGroupId(data); }

   public String  getDistributionGroupName()          { return this.distGroup.getDistributionGroupName(); }
   public void    setDistributionGroupName(String data) { this.distGroup.setDistributionGroupName(data); }

   public String getName() {
      // Returns a fixed label, not the group's name. Use getDistributionGroupName for that.
      return "Distribution Group";
   }

   public String getType() {
      return "Distribution Group";
   }

   public String getHtmlDisplayString(String OnClickJSFuncName) {
      StringBuffer str = new StringBuffer();

      str.append("<img src='/locales/en_US/images/newlook/distribution_group_icon.gif' border=0 align=center> ");
      str.append("<a href='' onClick='");
      str.append(OnClickJSFuncName);
      str.append('(');
      str.append(getDistributionGroupId());
      str.append("); return false'>");
      str.append(escapeHtml(getDistributionGroupName()));
      str.append("</a><br>");

      return str.toString();
   }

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


   public DistributionGroup(AustinContext ctx) {
      this.m_ctx = ctx;
      invalidate();
   }

   /**
    * Creates a DistributionGroup object containing the given
    * distribution_group_id.
    */
   public DistributionGroup(AustinContext ctx, int distGrpId)
         throws AustinException {

      this.m_ctx = ctx;
      // Throws if the load fails. A missing group still produces an object, via the placeholder
      // from invalidate.
      this.setById(ctx, distGrpId);
   }
}
