package austin.web.webobjects;

import austin.context.AustinContext;
import austin.web.webobjects.controls.CtrlGroup;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.validators.IInputValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds a form's controls, its name-to-control lookup and its validators, and renders the hidden
 * fields and JS validation code.
 */
public class Form {

  /**
   * CVS header information.
   *
   * @see #cvsTagName
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/web/webobjects/Form.java#9 $";

  /**
   * CVS tagname information.
   *
   * @see #cvsHeader
   */
  private static final String cvsTagName = "$Name:  $";

  private String _name;

  private Map _nameToCtrlMap;

  private List _ctrls;

  private List _formValidators;

  private AustinContext _ctx;

  /**
   * Counter for generated control names; it starts at 0 and is only ever increased.
   */
  private int autoname;

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public void addFormValidator(IFormValidator v)
  {
    _formValidators.add(v);
  }

  /**
   * Also includes the CtrlGroup entries that addCtrl puts into the control list.
   */
  public String getHidden()
  {
    StringBuffer retValue = new StringBuffer();
    for (int i = 0; i < _ctrls.size(); i++)
    {
      retValue.append(((InputCtrl) _ctrls.get(i)).getHidden());
    }
    return retValue.toString();
  }

  /**
   * @return Returns the name of the function that gets called in the onsubmit clause of the form.
   */
  public String getJSCheckFunction()
  {
    return new StringBuffer()
        .append("check_").append(getName())
        .append("()").toString();
  }

  /**
   * @return Returns the Javascript validation code for this form.
   */
  public String getJSValidationCode()
  {
    // Generated function name must equal getJSCheckFunction(), since both are derived from the
    // current form name.
    StringBuffer out = new StringBuffer();
    out.append(new StringBuffer()
               .append("function ")
               .append("check_")
               .append(getName())
               .append("()")
               .append("{\n")
               .append("  var res = \"\";\n").append("  var errStr = \"\";\n")
               .toString());
    // Control Validator code
    for (Iterator it = _ctrls.iterator(); it.hasNext(); )
    {
      InputCtrl genCtrl = (InputCtrl) it.next();
      IInputValidator v = genCtrl.getCtrlValidator();
      if(v != null) {
        // Each validator's JS must evaluate to an empty string when valid; any other text is
        // collected as one error line.
        out.append("  res = ");
        v.render(out);
        out.append(";\n");
        out.append("  if(res != \"\") errStr += res + \"\\n\";\n");
      }
    }
    // Form-level checks run after all control checks, so their messages follow the control
    // messages.
    for (Iterator it = _formValidators.iterator(); it.hasNext(); )
    {
      IFormValidator v = (IFormValidator)it.next();
      if(v != null) {
        out.append("  res = ");
        v.render(out);
        out.append(";\n");
        out.append("  if(res != \"\") errStr += res + \"\\n\";\n");
      }
    }
    // check result
    out.append("  if(errStr == \"\") return true;\n").append("  showFormError(errStr);\n")
        .append("  return false;\n").append("}\n");

    return out.toString();
  }

  /**
   * Controls sharing a name are merged into one CtrlGroup; the first duplicate turns the existing
   * control into the group's first member.
   */
  public void addCtrl(InputCtrl ctrl)
  {
    if (ctrl == null)
    {
      return;
    }

    // The form is set before naming so the control belongs to this form when it gets its name.
    ctrl.setForm(this);

    // If name was not set by user, generate automatic name
    if (ctrl.getName() == null)
    {
      // Automatic names are "0", "1", ..., and a user name that matches one of these joins the
      // same group.
      ctrl.setName(genNextCtrlName());
    }

    // Register ctrl
    _ctrls.add(ctrl);

    // Register ctrl with unique/group name
    Object nameEntry = _nameToCtrlMap.get(ctrl.getName());
    if (nameEntry != null)
    {
      // An entry for this name exists, convert to group it is not yet a group
      if (!(nameEntry instanceof CtrlGroup))
      {
        // Create a new CtrlGroup, add 'nameEntry to it
        CtrlGroup ctrlGroup = new CtrlGroup(_ctx, (InputCtrl) nameEntry);
        ctrlGroup.setForm(this);

        // Register the CtrlGroup and map the name to it instead of the original ctrl
        _ctrls.add(ctrlGroup);
        _nameToCtrlMap.put(ctrl.getName(), ctrlGroup);
        nameEntry = ctrlGroup;
      }
      // In this point 'nameEntry' is a group of ctrls sharing this name
      // Add new ctrl to the group, ctrls group was already registered
      ((CtrlGroup) nameEntry).addCtrl(ctrl);
    }
    else
    {
      // It is a new normal ctrl
      _nameToCtrlMap.put(ctrl.getName(), ctrl);
    }
  }

  public List getCtrls()
  {
    return _ctrls;
  }

  public InputCtrl getCtrl(String name)
  {
    return (InputCtrl) _nameToCtrlMap.get(name);
  }

  /**
   * Populate the HTML form Ctrls with the values found in the request object.
   * @param request HttpServletRequest the request object
   */
  public void populateCtrls(HttpServletRequest request)
  {
    // Populate each GUI ctrl. corresponding to the ctrl parameter name.
    // NOTE: each ctrl may have more than one parameter associated.
    for (Iterator it = _nameToCtrlMap.keySet().iterator(); it.hasNext(); )
    {
      String ctrlName = (String) it.next();
      InputCtrl ctrl = (InputCtrl) _nameToCtrlMap.get(ctrlName);
      if (ctrl != null)
      {
        String[] params = ctrl.getParameterNames();
        for (int i = 0; i < params.length; i++)
        {
          String param = params[i];
          String[] values = request.getParameterValues(param);
          // If no value found try as single parameter
          if (values == null)
          {
            String value = request.getParameter(param);
            if (value != null)
            {
              values = new String[] {value};
            }
          }
          if (values != null)
          {
            ctrl.init(param, values);
          }
        }
      }
    }
  }

  /**
   * Utility method to allow simpler form creation: every InputCtrl found in the given rows is
   * added to the form, other cells and null rows are skipped.
   */
  public void addCtrls(Object[][] ctrlArray)
  {
    for (int i = 0; i < ctrlArray.length; i++)
    {
      if (ctrlArray[i] == null)
      {
        continue;
      }
      for (int j = 0; j < ctrlArray[i].length; j++)
      {
        if (ctrlArray[i][j] instanceof InputCtrl)
        {
          addCtrl((InputCtrl) ctrlArray[i][j]);
        }
      }
    }
  }

  /**
   * Install the ctrls to the form.
   * @param ctrls InputCtrl[] the controls to addCtrl to the form, null entries are skipped
   */
  public void registerCtrls(InputCtrl[] ctrls)
  {
    for (int i = 0; i < ctrls.length; i++)
    {
      if (ctrls[i] != null)
      {
        addCtrl(ctrls[i]);
      }
    }
  }

  /**
   * Create automatic name for form element.
   *
   * @return String of name created for form element.
   */
  public String genNextCtrlName()
  {
    // Post-increment: the first call returns "0" and the next returns "1".
    return Integer.toString(autoname++);
  } // end of method genNextCtrlName()

  private final void initFields()
  {
    _nameToCtrlMap = new HashMap();
    _ctrls = new ArrayList();
    _formValidators = new ArrayList();
    autoname = 0;
  }

  /**
   * @param ctx AustinContext the current context
   * @param name String the unique name of the Form
   */
  public Form(AustinContext ctx, String name)
  {
    initFields();
    _ctx = ctx;
    _name = name;
  }

  /**
   * Create the form object by populating the parameters from the HTTP request
   * @param ctx AustinContext the current context
   * @param request HttpServletRequest with the GET or POST request parameters
   * @param name String the name of the form
   * @param ctrls InputCtrl[] the controls to addCtrl to the form, null entries are skipped
   */
  public Form(AustinContext ctx, HttpServletRequest request, String name, InputCtrl[] ctrls)
  {
    this(ctx, name);
    // Controls must be registered before population, since only registered names are read from the
    // request.
    registerCtrls(ctrls);
    populateCtrls(request);
  }
}
