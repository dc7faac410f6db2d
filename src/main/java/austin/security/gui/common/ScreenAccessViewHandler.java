package austin.security.gui.common;

import austin.context.AustinContext;
import austin.gendb.GenSecOacObjectAction;
import austin.security.ObjectActionInfo;
import austin.security.ObjectTypeInfo;
import austin.security.gui.interfaces.ISecurityAccessInfoViewHandler;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Applies a submitted screen tree to a role's object actions in one transaction.
 */
public class ScreenAccessViewHandler implements ISecurityAccessInfoViewHandler
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/security/gui/common/ScreenAccessViewHandler.java#9 $";
    private static final String cvsTagName = "$Name:  $";


    /** Creates a new instance. */
    public ScreenAccessViewHandler()
    {
    }


    /**
     * Main handler for the screen's view.
     */
    public String handleSecurityAccessInfo(AustinContext context, Object [] optional_params)
    {
        String error_msg = "";

        // Expected layout is [0] request, [1] view type, [2] role id Integer.
        HttpServletRequest request = (HttpServletRequest)optional_params[0];
        String view_type = (String)optional_params[1];
        int role_id = ((Integer)optional_params[2]).intValue();

        String result = "";

        int company_id = context.getSecurityContext().getCompanyId();

        String role_name = StringUtils.checkString(request.getParameter("roleNameField"), "");

        // If loading current actions fails, this stays empty, so every checked box counts as new
        // and nothing is deleted.
        GenSecOacObjectAction [] oacs = new GenSecOacObjectAction[0];

        try
        {
            oacs = context.getSecurityContext().getObjectTypeActionsForRole(role_id);
        }
        catch (Exception ee){}

        Hashtable new_oac_ht = new Hashtable(1);
        Hashtable del_oac_ht = new Hashtable(1);

        Hashtable oac_ht = new Hashtable(oacs.length);
        for (int i = 0; i < oacs.length; i++)
        {
            oac_ht.put(oacs[i].getName(), "");
        }

        // Browsers submit no value for unchecked or disabled boxes. With none present, every
        // screen action the role holds is deleted.
        String [] oacArray = request.getParameterValues("oacCheckBox");
        Hashtable new_oac_names = new Hashtable(1);
        if (oacArray != null)
        {
            new_oac_names = new Hashtable(oacArray.length + 1);
            for (int j = 0; j < oacArray.length; j++)
            {
                new_oac_names.put(oacArray[j], "");
            }
        }

        context.getDBContext().useTransaction();
      boolean success = false;
        try
        {

            ArrayList object_type_ids = ObjectTypeInfo.getObjectTypeIds();
            for (int i = 0; i < object_type_ids.size(); i++)
            {
          int object_type_id = ((Integer)object_type_ids.get(i)).intValue();
                ArrayList oac_ids = ObjectTypeInfo.getObjectActionsForObjectType(object_type_id);
                for (int j = 0; j < oac_ids.size(); j++)
                {
                    GenSecOacObjectAction obj_action = ObjectActionInfo.getObjectAction(((Integer)oac_ids.get(j)).intValue());
                    if (obj_action == null)
                        continue;

                    String oac_name = obj_action.getName();
                    if (oac_name.indexOf("PAGE_OBJ_") != 0 || oac_name.indexOf("Screen__") == 0)
                        continue;

                    // Checked and not held means insert; held and not checked means delete;
                    // anything else is unchanged.
                    if (new_oac_names.containsKey(oac_name) && !oac_ht.containsKey(oac_name))
                        new_oac_ht.put(obj_action, "");
                    else if (!new_oac_names.containsKey(oac_name) && oac_ht.containsKey(oac_name))
                    {
                        del_oac_ht.put(obj_action, "");
                        //if it's marked for deletion don't bother with green messages!
                        new_oac_names.remove(oac_name);
                    }
                }
            }

            // Keys are action objects, so duplicate handling and indexOf below follow their equals
            // and hashCode.
            Set new_list = new_oac_ht.keySet();
            Set del_list = del_oac_ht.keySet();

            //all the old names
            GenSecOacObjectAction [] original_name_array = context.getSecurityContext().getScreenObjectTypeActionsForRole(role_id);
            //list which will eventually hold the entire list of oacs that have been chosen
            ArrayList add_filtered_list = new ArrayList(Arrays.asList(original_name_array));
            //add to the list of old chosen names
            add_filtered_list.addAll(new_list);
            //finally, remove all that were on the old list but were not chosen in the new list
            for (Iterator itr = del_list.iterator(); itr.hasNext();)
            {
                // If a deleted action is not in the original list, indexOf gives -1, remove throws
                // and the whole change rolls back.
                add_filtered_list.remove(add_filtered_list.indexOf(itr.next()));
            }


             //ok, first remove
            GenSecOacObjectAction [] del_arr = (GenSecOacObjectAction [])del_list.toArray(new GenSecOacObjectAction[0]);
            // Order is remove, compute messages on the final list, insert, then update all chosen.
            context.getSecurityContext().removeObjectActionsForRole(context.getCompanyId(), role_id, del_arr);

            //let's take a look at this before insert takes place!
            String privilege_msg = context.getSecurityContext().generatePrivilegeMessages(role_id, context.getSecurityContext().getDefaultObjectGroupId(), add_filtered_list);

            //now add new ones in
            GenSecOacObjectAction [] new_arr = (GenSecOacObjectAction [])new_list.toArray(new GenSecOacObjectAction[0]);
            context.getSecurityContext().insertObjectActionsForRole(context.getCompanyId(), role_id, new_arr);

            //at this point all the new ones are in, BUT what about the ones that are the same?
            //as soon as they try to re-display the page, the new ones are green and old one are black!
            //so make all old ones black.
            GenSecOacObjectAction [] add_filtered_array = (GenSecOacObjectAction [])add_filtered_list.toArray(new GenSecOacObjectAction[0]);
            context.getSecurityContext().updateObjectActionsForRole(
             context.getCompanyId(), role_id, add_filtered_array);


            if (!privilege_msg.equals(""))
            {
                if (!error_msg.equals(""))
                    error_msg += "<br>";
                error_msg += privilege_msg;
            }

            context.getDBContext().commit();
            success = true;
        }
        catch (Exception e)
        {
            // On failure the result stays an empty string and the exception is not passed on.
            context.getDBContext().rollback();
        } finally{
            context.getDBContext().cleanUp();
        }
        if (success == true)
        {
            result = "Modification successful.";
            if (error_msg != null && !error_msg.equals(""))
                result += "<p>" + error_msg;
        }
      return result;
    }

}
