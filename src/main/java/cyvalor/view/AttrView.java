/*
 * Renders one attribute value of an entry as display HTML, and can turn the primary-key attribute
 * into a link that opens or edits the entry. A chain of constructors fills in missing arguments:
 * the category tree and category ids default to -3, a null value becomes an AttrValue built from a
 * null string, and a null type is looked up from the entry's node. toString(boolean) then picks a
 * relationship control or a generic view widget by type. Under HYPERLINK_PK_EDIT it wraps the
 * primary-key attribute's text in a view or modify action. A missing entry, type or value, or any
 * AustinException, yields the localized rendering-error message.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.view.HTMLWidget;
import austin.web.webactions.gen.ModifyItemWA;
import austin.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import austin.web.webactions.gen.ViewItemWA;

import alsanor.controls.RelationshipCtrl;
import alsanor.interfaces.ICatalog;
import alsanor.widgets.ItemDataEntryScreen;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.IEntry;

public class AttrView {
  
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/AttrView.java#9 $";
  private static final String cvsTagName =
    "$Name:  $";

  /**
   * Default modifier: the value is rendered as plain text with no link.
   */
  public static final int NO_MODIFIER = -1;
  public static final int HYPERLINK_PK_EDIT = 1;//make attributes with the entry's pk into a hyperlink
  private int _modifier;
  private IEntry _entry;
  private int _attrId;
  private int _ctrId;
  private int _categoryId;
  private AttrValue _val;
  private BasicTypeEnum _type;
  private AustinContext _ctx;
  
  /**
   * Set the category tree id this object is associated with
   *
   * @param categoryTreeId Category Tree Dbid that this attribute pertains
   */
  public void setCategoryTreeId(int categoryTreeId) {
    // Replaces the id given to the constructor; only the edit links built in toString use it, so
    // call this before rendering.
    _ctrId = categoryTreeId;
  }
  
  /**
    * Returns rendered type
    *
    * @return String rendered type
    */
  public String renderType(){
    // _type is null here when no type was passed and the constructor's lookup from the entry's
    // node failed.
    if(_type!=null){
      return _type.toString(_ctx);
    }
    else{
      return renderingError();
    }
  }

  /**
   * Returns HTML for the value; edit selects the edit-mode relationship display and, for a linked
   * primary key, a modify link instead of a view link.
   */
  public String toString(boolean edit){
    try {
      int pkAttrId = -1;
      // This lookup runs before the null check below, so it is skipped for a null entry, which
      // then gets the rendering error.
      if(_modifier == HYPERLINK_PK_EDIT && _entry != null){
        pkAttrId = _entry.getContainer().getSpec().getPrimaryKeyAttribute();
      } 
      if(_entry != null && _type != null && _val != null){
        String displayString = null;
        // Types are compared by their num, not by object identity.
        if(_type.num == BasicTypeEnum.RELATIONSHIP_ENUM.num ){
          // The relationship control is keyed by the attribute id as a string and the container's
          // version id, and is initialised with the single stored value.
          RelationshipCtrl ctrl = new RelationshipCtrl(_ctx, _attrId+"", _entry
                                                         .getContainer().getVersionId());
          ctrl.init(new String [] { _val.toString() });
          displayString = ctrl.getDisplayString(edit);
        } else {
          displayString = HTMLWidget.getViewWidget(_entry.getContext(), _type, 
                                                   _val.toString(), "", DirectoriesEnum.CATALOG_DIR_ENUM);
        }
    
        // Under NO_MODIFIER pkAttrId stays -1, so only the primary-key attribute under
        // HYPERLINK_PK_EDIT gets a link; for example, attr 7 with a primary key of 7 is wrapped,
        // while attr 8 is returned as plain text.
        if(_modifier == HYPERLINK_PK_EDIT &&
           pkAttrId == _attrId ) {
          boolean dataEntry = false;
          // The data-entry screen is used only for catalogs that are not lookup tables, and only
          // when the context enables it; every other container uses the single-item modify page.
          if(_entry.getContainer() instanceof ICatalog &&  
             !((ICatalog)_entry.getContainer()).isLkp() && 
             ItemDataEntryScreen.useDataEntry(_ctx)) {
            dataEntry = true;
          }
          if(edit){
            if(dataEntry) {
              ModifyItemsInDataEntryScreenWA wa = new ModifyItemsInDataEntryScreenWA(_ctx, _entry.getContainer().getId(), 
                                                                            _entry.getId()+"", _entry.getVersionId(), 
                                                                            _ctrId, 
                                                                            _categoryId,
                                                                            "false");
              // Edit links return at once, while the view branch below reassigns displayString and
              // falls through to the shared return.
              return wa.getSubmit(displayString);
            } else {
              ModifyItemWA wa = new ModifyItemWA(_ctx, _entry.getContainer().getId(),
                                                 _entry.getId(),
                                                 _entry.getVersionId(), _ctrId, 0);
              return wa.getSubmit(displayString);
            }
          } else {
            ViewItemWA viewWa = new ViewItemWA(_ctx, _entry.getContainer().getId(), _entry.getId(), _entry.getVersionId(),  "true");
            displayString = viewWa.getSubmit(displayString);
          }
        }

        return displayString;
      } else {
        return renderingError();
      }
    }catch(AustinException e){
      return renderingError();
    }
  }
  /**
    * Returns rendering error
    *
    * @return String rendering error
    */
  public String renderingError(){
    // Needs a non-null _ctx, which is the context passed to the constructor.
    return _ctx.getMessage(ResourceList.CATALOG_ERROR_RENDERING_VALUE,null);
  }

  private final void initDefaults() {
    _ctrId = -3;
    _categoryId = -3;
    
  }

  public AttrView(AustinContext context, IEntry entry, int attrId){
    this(context, entry, attrId, NO_MODIFIER);
  }

  public AttrView(AustinContext context, IEntry entry, int attrId,
                  int modifier){
    this(context, entry, attrId, modifier, null, null);
  }

  public AttrView(AustinContext context, IEntry entry, 
                  int attrId, int modifier, AttrValue value,
                  BasicTypeEnum type) {
    this(context, entry, attrId, modifier, value, type,
         -3);
  }

  public AttrView(AustinContext context, IEntry entry, 
                  int attrId, int modifier, AttrValue value,
                  BasicTypeEnum type, int ctrId) {
    this(context, entry, attrId, modifier, value, type, ctrId, -3);
  }

  public AttrView(AustinContext context, IEntry entry, 
                  int attrId, int modifier, AttrValue value,
                  BasicTypeEnum type, int ctrId, int categoryId ){
    
    initDefaults();
    _ctx = context;
    _entry = entry;
    _attrId = attrId;
    _type = type;
    _ctrId = ctrId;
    _categoryId = categoryId;
    // A null value becomes an AttrValue built from a null string, so rendering can still go ahead;
    // if building it fails, _val stays null and toString returns the rendering error.
    if(value == null) {
      try {
        _val = new AttrValue((String)null);
      } catch (AustinException e) {
        _val = null;
      }
    } else {
      _val = value;
    }
    if(_type == null) {
      //try to get type from entry;
      try{
        // Any exception here, including the one thrown for a null entry, leaves _type null, and
        // that later renders as the error message.
        _type = _entry.getNode(_attrId).getAttrType();
      } catch(Exception e){
        _type = null;
      }
    }
    _modifier = modifier;
  }
}
