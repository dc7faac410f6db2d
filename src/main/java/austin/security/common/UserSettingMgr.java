package austin.security.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecUstUserSetting;
import austin.gendb.GenSecUstUserSettingTable;
import austin.security.interfaces.IUserSetting;
import austin.security.interfaces.IUserSettingMgr;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implementation of userSetting manager class.
 *
 * The UserSetting db table holds both user settings and organization user
 * settings. A row is keyed by [user_id][org_id][key][key_instance] and holds a
 * value. User settings are stored with the default organization id,
 * organization user settings with the default user id.
 *
 * The direct routines go to the db for the ids passed in. The other routines
 * work on the user and organization set by initializeUserSetting and keep the
 * user settings cached.
 */
public class UserSettingMgr implements IUserSettingMgr {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/common/UserSettingMgr.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /*
     * Context
     */

    AustinContext m_ctx;

    /*
     * Cached data
     */

    HashMap m_hm_ust; /* HashMap<Setting, HashMap<Instance, Value>> */

    /**
     * This starts at USER_ID_DEFAULT_VALUE until initializeUserSetting sets it.
     */
    int m_i_user_id; /* Owner of the setting, may not be that in m_ctx */

    int m_i_organization_id; /* Organization for above user */

    /*
     * DB level routines
     */

    /**
     * Read user setting, if none, return null,
     */
    public IUserSetting directGetUserSetting(int p_i_owner_id,
                                             String p_as_key,
                                             String p_as_key_instance)
            throws AustinException {

        GenSecUstUserSetting gen;

        gen = GenSecUstUserSettingTable.getByUserSettingInstance(m_ctx, p_i_owner_id, p_as_key, p_as_key_instance);

        if ( gen == null )
            return null;
        return new UserSetting(m_ctx, gen);
    }

    /**
     * Read user setting value, if none, return null,
     */
    public String directGetUserSettingValue(int p_i_owner_id,
                                            String p_as_key,
                                            String p_as_key_instance)
            throws AustinException {

        GenSecUstUserSetting gen;

        gen = GenSecUstUserSettingTable.getByUserSettingInstance(m_ctx, p_i_owner_id, p_as_key, p_as_key_instance);

        if ( gen == null )
            return null;
        return gen.getValue();
    }

    /**
     * Read user setting with key.
     */
    public IUserSetting[] directGetUserSettingSet(int p_i_owner_id, String p_as_key) throws AustinException {

        GenSecUstUserSetting gen[] = null;
        IUserSetting ret[] = null;

        gen = GenSecUstUserSettingTable.getByUserSetting(m_ctx, p_i_owner_id, p_as_key);

        // A null or empty result from the table becomes an empty array, so callers can loop
        // without a null check.
        if ( gen == null || gen.length == 0 ) {
            ret = new UserSetting[0];
            return ret;
        }

        ret = new UserSetting[gen.length];

        for ( int i = 0; i < gen.length; i++ )
            ret[i] = new UserSetting(m_ctx, gen[i]);

        return ret;
    }

    /**
     * Read all user setting of user.
     */
    public IUserSetting[]
    directGetUserSettingAll(int p_i_owner_id)
            throws AustinException {

        GenSecUstUserSetting gen[] = null;
        IUserSetting ret[] = null;

        gen = GenSecUstUserSettingTable.getByUser(m_ctx, p_i_owner_id);

        if ( gen == null || gen.length == 0 ) {
            ret = new UserSetting[0];
            return ret;
        }

        ret = new UserSetting[gen.length];

        for ( int i = 0; i < gen.length; i++ )
            ret[i] = new UserSetting(m_ctx, gen[i]);

        return ret;
    }

    /**
     * Write user setting.
     */
    public void directSetUserSettingValue(int p_i_owner_id,
                                          String p_as_key,
                                          String p_as_key_instance,
                                          String p_as_value)
            throws AustinException {


        GenSecUstUserSetting gen;

        // A write is a delete followed by an insert rather than an update. That way the call works
        // whether or not a row already exists for this owner, key and instance.
        directDeleteUserSetting( p_i_owner_id, p_as_key, p_as_key_instance);

        // User settings are stored under the default organization id with "-" in the adminable
        // column. Organization settings instead use the default user id and "Y"/"N".
        gen = new GenSecUstUserSetting(
                m_ctx.getCompanyId(),
                Checks.ORGANIZATION_ID_DEFAULT_VALUE,
                p_i_owner_id,
                "-",
                p_as_key,
                p_as_key_instance,
                p_as_value);

        GenSecUstUserSettingTable.insert(m_ctx, gen);
        return;
    }

    /**
     * Delete user setting.
     */
    public void directDeleteUserSetting(int p_i_owner_id,
                                        String p_as_key,
                                        String p_as_key_instance)
            throws AustinException {

        GenSecUstUserSettingTable.delByUserSettingInstance(m_ctx, p_i_owner_id, p_as_key, p_as_key_instance);
    }

    /**
     * Delete user setting set(with key).
     */
    public void directDeleteUserSettingSet(int p_i_owner_id, String p_as_key) throws AustinException {

        GenSecUstUserSettingTable.delByUserSetting(m_ctx, p_i_owner_id, p_as_key);
    }

    /**
     * Delete all user settings.
     */
    public void directDeleteUserSettingAll( int p_i_owner_id) throws AustinException {

        GenSecUstUserSettingTable.delByUser(m_ctx, p_i_owner_id);
    }

    /**
     * Restore user setting(overwrite current value if any) to that of the
     * given organization.
     */
    public void directRestoreToOrgUserSetting(int p_i_org_id, int p_i_owner_id,
                                              String p_as_key, String p_as_key_instance) throws AustinException {

        IUserSetting gen;
        gen = directGetOrgUserSetting(p_i_org_id, p_as_key, p_as_key_instance);
        if ( gen == null )
            return ;
        // If the organization has no such setting, the call returns early and the user's current
        // value is kept, not deleted.
        directSetUserSettingValue(p_i_owner_id, p_as_key, p_as_key_instance, gen.getValue());
    }

    /**
     * Restore user setting set(overwrite current values if any) to that of the
     * given organization.
     */
    public void directRestoreToOrgUserSettingSet(int p_i_org_id, int p_i_owner_id, String p_as_key) throws AustinException {

        IUserSetting gen[] = null;

        gen = directGetOrgUserSettingSet(p_i_org_id, p_as_key);
        // This is never null, because directGetOrgUserSettingSet returns an empty array when
        // nothing is found. Each instance is written on its own, and user instances the
        // organization lacks are left in place.
        for ( int i = 0; i < gen.length; i++ )
            directSetUserSettingValue(p_i_owner_id, p_as_key, gen[i].getInstance(), gen[i].getValue());
    }

    /**
     * Restore all user settings(overwrite current values if any) to those of
     * the given organization.
     */
    public void directRestoreToOrgUserSettingAll(int p_i_org_id, int p_i_owner_id) throws AustinException {

        IUserSetting gen[] = null;

        gen = directGetOrgUserSettingAll(p_i_org_id);
        // Each organization row is copied under the same key and instance. User settings the
        // organization does not have are kept.
        for ( int i = 0; i < gen.length; i++ )
            directSetUserSettingValue(p_i_owner_id, gen[i].getSetting(), gen[i].getInstance(), gen[i].getValue());
    }

    /**
     * Read organization user setting, if none, return null,
     */
    public IUserSetting directGetOrgUserSetting(int p_i_org_id, String p_as_key, String p_as_key_instance) throws AustinException {

        GenSecUstUserSetting gen;

        gen = GenSecUstUserSettingTable.getByOrgSettingInstance(m_ctx, p_i_org_id, p_as_key, p_as_key_instance);

        if ( gen == null )
            return null;
        return new UserSetting(m_ctx, gen);
    }

    /**
     * Read organization user setting value, if none, return null,
     */
    public String directGetOrgUserSettingValue(int p_i_org_id, String p_as_key, String p_as_key_instance) throws AustinException {

        GenSecUstUserSetting gen;

        gen = GenSecUstUserSettingTable.getByOrgSettingInstance(m_ctx, p_i_org_id, p_as_key, p_as_key_instance);

        if ( gen == null )
            return null;
        return gen.getValue();
    }

    /**
     * Read organization user setting with key.
     */
    public IUserSetting[] directGetOrgUserSettingSet(int p_i_org_id, String p_as_key) throws AustinException {

        GenSecUstUserSetting gen[] = null;
        IUserSetting ret[] = null;

        gen = GenSecUstUserSettingTable.getByOrgSetting(m_ctx, p_i_org_id, p_as_key);

        if ( gen == null || gen.length == 0 ) {
            ret = new UserSetting[0];
            return ret;
        }

        ret = new UserSetting[gen.length];

        for ( int i = 0; i < gen.length; i++ )
            ret[i] = new UserSetting(m_ctx, gen[i]);

        return ret;
    }

    /**
     * Read all organization user setting of organization.
     */
    public IUserSetting[]
    directGetOrgUserSettingAll(int p_i_org_id)
            throws AustinException {

        GenSecUstUserSetting gen[] = null;
        IUserSetting ret[] = null;

        gen = GenSecUstUserSettingTable.getByOrg(m_ctx, p_i_org_id);

        if ( gen == null || gen.length == 0 ) {
            ret = new UserSetting[0];
            return ret;
        }

        ret = new UserSetting[gen.length];

        for ( int i = 0; i < gen.length; i++ )
            ret[i] = new UserSetting(m_ctx, gen[i]);

        return ret;
    }

    /**
     * Write organization user setting.
     */
    public void directSetOrgUserSettingValue(   int p_i_org_id,
                                                String p_as_key,
                                                String p_as_key_instance,
                                                String p_as_value,
                                                boolean p_b_adminable)
            throws AustinException {


        GenSecUstUserSetting gen;

        // The flag is stored as "Y" or "N" in the column that holds "-" for user settings.
        String p_as_adminable = (p_b_adminable) ? "Y" : "N";

        directDeleteOrgUserSetting(p_i_org_id, p_as_key, p_as_key_instance);

        gen = new GenSecUstUserSetting(
                m_ctx.getCompanyId(),
                p_i_org_id,
                Checks.USER_ID_DEFAULT_VALUE,
                p_as_adminable,
                p_as_key,
                p_as_key_instance,
                p_as_value);

        GenSecUstUserSettingTable.insert(m_ctx, gen);
        return;
    }

    /**
     * Delete organization user setting.
     */
    public void directDeleteOrgUserSetting(int p_i_org_id,
                                           String p_as_key,
                                           String p_as_key_instance)
            throws AustinException {

        GenSecUstUserSettingTable.delByOrgSettingInstance(m_ctx, p_i_org_id, p_as_key, p_as_key_instance);
    }

    /**
     * Delete organization user setting set(with key).
     */
    public void directDeleteOrgUserSettingSet(int p_i_org_id, String p_as_key) throws AustinException {

        GenSecUstUserSettingTable.delByOrgSetting(m_ctx, p_i_org_id, p_as_key);
    }

    /**
     * Delete all organization user settings.
     */
    public void directDeleteOrgUserSettingAll( int p_i_org_id) throws AustinException {

        GenSecUstUserSettingTable.delByOrg(m_ctx, p_i_org_id);
    }

    /**
     * Cache manipulation
     */

    /**
     * If user changed, the cache in mgr has to be renewed.
     */
    private final void readUserSettingFromDb() throws AustinException {

        m_hm_ust = new HashMap();

        IUserSetting iust[] = null;

        iust = directGetUserSettingAll(m_i_user_id);
        for ( int i = 0; i < iust.length; i++ ) {
            // Rows are grouped by key and then by instance. If the db returns duplicate instance
            // rows, the last one read wins.
            HashMap map = (HashMap)m_hm_ust.get(iust[i].getSetting());
            if ( map == null ) {
                map = new HashMap();
                m_hm_ust.put(iust[i].getSetting(), map);
            }
            map.put(iust[i].getInstance(), iust[i].getValue());
        }
    }

    private final void init() throws AustinException {

        // A user id equal to the default means initializeUserSetting has not set a user yet, so
        // the cached routines stop here rather than use the rows stored under the default user id.
        if ( Checks.USER_ID_DEFAULT_VALUE == m_i_user_id ) {
            throw new AustinException("User setting not initialized");
        }

        // The cache is loaded lazily, only when it is null. initializeUserSetting and dropCache
        // set it to null, so the next cached call reads the db again.
        if ( m_hm_ust == null )
            readUserSettingFromDb();
        return ;
    }

    /**
     * real implementation of interface
     */

    /**
     * If p_b_ignore_new is set, only reports whether a user has been set.
     * Otherwise switches to the given user and organization and drops the
     * cache so it is read again on next use.
     */
    public synchronized boolean initializeUserSetting(  int p_i_owner_id,
                                                        int p_i_org_id,
                                                        boolean p_b_ignore_new) {

        // In query mode nothing changes. The call returns true only if a user other than the
        // default has been set.
        if ( p_b_ignore_new ) {
            if ( Checks.USER_ID_DEFAULT_VALUE == m_i_user_id )
                return false;
            else
                return true;
        }

        m_i_user_id = p_i_owner_id;
        m_i_organization_id = p_i_org_id;
        // Setting the cache to null forces a reload for the new user on next use, instead of
        // serving the previous user's settings.
        m_hm_ust = null;
        return true;
    }

    /**
     * drop the cache -- used when unsync'ing the setting in the cache with the
     * setting in db.
     */
    public synchronized void dropCache() throws AustinException {
        // The cache is read again from the db by the next call that uses it.
        m_hm_ust = null;
        return ;
    }

    /**
     * Read a setting of the user from the cache, if none, return null.
     */
    public synchronized IUserSetting
    getUserSetting(String p_as_key, String p_as_key_instance)
            throws AustinException {

        init();

        HashMap map = (HashMap)m_hm_ust.get(p_as_key);
        if ( map == null )
            return null;
        String val = (String)map.get(p_as_key_instance);
        if ( val == null )
            return null;

        // The result is built from cached values, using the same default organization id and "-"
        // flag that directSetUserSettingValue stores.
        return new
                UserSetting(m_ctx, Checks.ORGANIZATION_ID_DEFAULT_VALUE, m_i_user_id,
                "-", p_as_key, p_as_key_instance, val);
    }

    /**
     * Read a setting value of the user from the cache, return null if empty
     */
    public synchronized String
    getUserSettingValue(String p_as_key, String p_as_key_instance)
            throws AustinException {

        init();

        HashMap map = (HashMap)m_hm_ust.get(p_as_key);
        if ( map == null )
            return null;
        return (String)map.get(p_as_key_instance);
    }

    /**
     * Read the settings of the user with key from the cache.
     */
    public synchronized IUserSetting[]
    getUserSettingSet(String p_as_key)
            throws AustinException {

        IUserSetting ret[] = null;

        init();

        HashMap map = (HashMap)m_hm_ust.get(p_as_key);
        if ( map != null ) {
            // The order follows HashMap iteration, so no ordering by instance is guaranteed.
            ret = new UserSetting[map.size()];
            int i = 0;
            for (Iterator it = map.keySet().iterator(); it.hasNext();) {
                String instance = (String)it.next();
                String value = (String)map.get(instance);
                ret[i++] = new
                        UserSetting(m_ctx, Checks.ORGANIZATION_ID_DEFAULT_VALUE, m_i_user_id,
                        "-", p_as_key, instance, value);
            }
            return ret;
        } else {
            ret = new UserSetting[0];
            return ret;
        }
    }

    /**
     * Read all settings of the user from the cache.
     */
    public synchronized IUserSetting[]
    getUserSettingAll()
            throws AustinException {

        IUserSetting ret[] = null;

        init();

        ArrayList list = new ArrayList();

        // Every instance under every key is flattened into one list. The order follows HashMap
        // iteration.
        for (Iterator it = m_hm_ust.keySet().iterator(); it.hasNext();) {
            String as_key = (String)it.next();
            HashMap map = (HashMap)m_hm_ust.get(as_key);
            for (Iterator it2 = map.keySet().iterator(); it2.hasNext();) {
                String as_key_instance = (String)it2.next();
                String as_value = (String)map.get(as_key_instance);
                list.add(new
                        UserSetting(m_ctx, Checks.ORGANIZATION_ID_DEFAULT_VALUE,
                        m_i_user_id,
                        "-",
                        as_key,
                        as_key_instance,
                        as_value));
            }
        }

        ret = new UserSetting[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ret[i] = (UserSetting)list.get(i);
        }
        return ret;
    }

    /**
     * Write the setting of the user, only if the value changed.
     */
    public synchronized void setUserSettingValue
            (String p_as_key, String p_as_key_instance, String p_as_value)
            throws AustinException {

        init();

        // This runs inside the synchronized method. Java monitors are reentrant, so calling the
        // other synchronized methods of this object from here does not block.
        String old = getUserSettingValue(p_as_key, p_as_key_instance);
        // When the value is unchanged, both the cache and the db are left alone. A null value is
        // never equal to the old one, so it is always written.
        if ( old == null || !old.equals(p_as_value) ) {
            // This removes the old row from both the cache and the db before the new value is
            // written. directSetUserSettingValue deletes the row again before it inserts, so one
            // key instance never ends up with two rows.
            deleteUserSetting(p_as_key, p_as_key_instance);
            HashMap map = (HashMap)m_hm_ust.get(p_as_key);
            if ( map == null ) {
                map = new HashMap();
                m_hm_ust.put(p_as_key, map);
            }
            // The cache is updated before the db write. If the insert throws, the cache keeps the
            // new value that the db lacks, until dropCache or initializeUserSetting clears it.
            map.put(p_as_key_instance, p_as_value);
            directSetUserSettingValue(m_i_user_id,
                    p_as_key, p_as_key_instance, p_as_value);
        }
    }

    /**
     * Delete the setting of the user
     */
    public synchronized void deleteUserSetting(String p_as_key,
                                               String p_as_key_instance)
            throws AustinException {

        init();

        HashMap map = (HashMap)m_hm_ust.get(p_as_key);
        if ( map != null )
            map.remove(p_as_key_instance);
        directDeleteUserSetting(m_i_user_id, p_as_key, p_as_key_instance);
    }

    /**
     * Delete the whole set of setting of the user
     */
    public synchronized void deleteUserSettingSet(String p_as_key)
            throws AustinException {

        init();

        // Removing a key that is not in the cache is a no-op, but the db delete still runs, so
        // rows written after the cache was loaded are cleared as well.
        m_hm_ust.remove(p_as_key);
        directDeleteUserSettingSet(m_i_user_id, p_as_key);
    }

    /**
     * Delete the all setting of the user
     */
    public synchronized void deleteUserSettingAll()
            throws AustinException {

        init();

        // The db rows are deleted before the cache is emptied. If the delete throws, the cache
        // still matches what was loaded.
        directDeleteUserSettingAll(m_i_user_id);
        m_hm_ust = new HashMap();
    }


    /**
     * Restore user setting(overwrite current value if any) to that of current
     * organization.
     * Organization to restore from is taken from initializeUserSetting.
     */
    public synchronized void restoreToOrgUserSetting(String p_as_key, String p_as_key_instance) throws AustinException {

        IUserSetting gen;
        // This reads the organization row straight from the db, not from the cache, while the
        // write goes through setUserSettingValue so that the cache stays in step.
        gen = directGetOrgUserSetting(m_i_organization_id, p_as_key, p_as_key_instance);
        if ( gen != null )
            setUserSettingValue(p_as_key, p_as_key_instance, gen.getValue());
    }

    /**
     * Restore user setting set(overwrite current values if any) to that of
     * current organization.
     * Organization to restore from is taken from initializeUserSetting.
     */
    public synchronized void restoreToOrgUserSettingSet(String p_as_key) throws AustinException {

        IUserSetting gen[] = null;

        gen = directGetOrgUserSettingSet(m_i_organization_id, p_as_key);
        // Each instance goes through setUserSettingValue, so instances whose value already matches
        // cause no db write.
        for ( int i = 0; i < gen.length; i++ )
            setUserSettingValue(p_as_key, gen[i].getInstance(), gen[i].getValue());
    }

    /**
     * Restore all user settings(overwrite current values if any) to those of
     * current organization.
     * Organization to restore from is taken from initializeUserSetting.
     */
    public synchronized void restoreToOrgUserSettingAll() throws AustinException {

        IUserSetting gen[] = null;

        gen = directGetOrgUserSettingAll(m_i_organization_id);
        for ( int i = 0; i < gen.length; i++ )
            setUserSettingValue(gen[i].getSetting(), gen[i].getInstance(), gen[i].getValue());
    }


    /**
     * constructor
     */

    private final void initDefaults() {

        m_ctx    = null;
        m_hm_ust = null;
        m_i_user_id = Checks.USER_ID_DEFAULT_VALUE;
        m_i_organization_id = Checks.ORGANIZATION_ID_DEFAULT_VALUE;
    }

    public UserSettingMgr (AustinContext p_ctx) {

        // initDefaults already assigns the same defaults as the lines below, apart from the
        // context.
        initDefaults();
        m_ctx    = p_ctx;
        m_hm_ust = null;
        m_i_user_id = Checks.USER_ID_DEFAULT_VALUE;
        m_i_organization_id = Checks.ORGANIZATION_ID_DEFAULT_VALUE;
    }
}
