/*
 * Mutable holder for one usage record: company id, usage name, usage time and count. The
 * no-argument constructor sets -1, "" and -1 and leaves the time null; the full constructor and
 * setUsageName pass the name through StringUtils with a 100-character limit. clone gives a shallow
 * copy, and toString prints every field on its own line.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenUcpUcpUsageDetail implements Cloneable {
      public final static GenUcpUcpUsageDetail[] EMPTY_ARRAY = new GenUcpUcpUsageDetail[0];


      protected int m_companyId;

      protected String m_usageName;

      protected Date m_usageTime;

      protected int m_usageCount;



      public int getCompanyId () {
            return m_companyId;
      }

      public void setCompanyId (int companyId) {
            this.m_companyId = companyId;
      }

      public String getUsageName () {
            return m_usageName;
      }

      public void setUsageName (String usageName) {
            // Goes through StringUtils.checkStringLength with the same 100 limit as the full
            // constructor, but without its checkString step.
            this.m_usageName = StringUtils.checkStringLength(usageName, 100);
      }

      public Date getUsageTime () {
            return m_usageTime;
      }

      public void setUsageTime (Date usageTime) {
            this.m_usageTime = usageTime;
      }

      public int getUsageCount () {
            return m_usageCount;
      }

      public void setUsageCount (int usageCount) {
            this.m_usageCount = usageCount;
      }


      public String toString () {
            StringBuffer buff = new StringBuffer();
            buff.append("<== object 'GenUcpUcpUsageDetail'\n");
            buff.append("    m_companyId = '").append(m_companyId).append("'\n");
            buff.append("    m_usageName = '").append(m_usageName).append("'\n");
            buff.append("    m_usageTime = '").append(m_usageTime).append("'\n");
            buff.append("    m_usageCount = '").append(m_usageCount).append("'\n");
            buff.append("==>\n");
            return buff.toString();
      }

        /**
         * Object.clone copies fields shallowly, so the copy shares the same Date object as the
         * original.
         */
        public Object clone() throws CloneNotSupportedException {
              return super.clone();
      }

      


      /**
       * usageTime is not set here and stays null unless given.
       */
      private final void initFields() {
            m_companyId = -1;
            m_usageName = "";
            m_usageCount = -1;

      }

      public GenUcpUcpUsageDetail () {
            initFields();
      }

      public GenUcpUcpUsageDetail (int companyId, String usageName, Date usageTime, int usageCount) {
            initFields();

            m_companyId = companyId;
            // The name first goes through StringUtils.checkString with "" as fallback, then
            // through the 100-character length check.
            usageName = StringUtils.checkString(usageName, "");
            m_usageName = StringUtils.checkStringLength(usageName, 100);
            m_usageTime = usageTime;
            m_usageCount = usageCount;

      }
 }
