/*
 * Copies a group-name field's text into a holder or an editable item as the user types. Only
 * onTextChanged does any work. For an item, it also records in changeState whether the edit is
 * usable.
 */
package com.lorvevo.app.kge.talentspace.activity;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.EditableItem;

public class EditTextWatcher implements TextWatcher
{
  public final UserSpaceEditGroupActivity.GroupNameItem holder;
  public final EditableItem item;
  
  public EditTextWatcher(UserSpaceEditGroupActivity paramUserSpaceEditGroupActivity, EditableItem paramEditableItem, UserSpaceEditGroupActivity.GroupNameItem paramGroupNameItem)
  {
    this.item = paramEditableItem;
    this.holder = paramGroupNameItem;
  }
  
  public void afterTextChanged(Editable paramEditable) {}
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    boolean bool = false;
    // Without an item, every change is copied straight to the holder, including blank text.
    if (this.item == null)
    {
      this.holder.groupName = paramCharSequence.toString();
      return;
    }
    String str1 = this.item.groupName;
    String str2 = paramCharSequence.toString();
    // Text counts as usable only if something remains after trimming: "  " gives state 2, while "
    // a" gives state 1 and keeps the spaces.
    if ((str2 != null) && (str2.trim().length() > 0)) {
      bool = true;
    }
    if (bool)
    {
      this.item.groupName = str2;
      this.item.changeState = 1;
    }
    else
    {
      // blank input keeps the previous text
      this.item.groupName = str1;
      this.item.changeState = 2;
    }
  }
}
