/*
 * Extends the song list with an edit mode that reports to two optional listeners. EditListener
 * hears edit mode and selection panel changes, and CountListener hears the item count after each
 * data or selection update. The fragment registers itself as the base class's selection listener,
 * so clearing a selection leaves edit mode. Editing is allowed only when the editable argument is
 * set and the list is not empty.
 */
package app.selrovex;

import android.os.Bundle;

import com.daldatia.page.selrovex.kuro.KuroSongFragment;

import java.util.List;
import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Selrovex list that supports multi-selection.
 */
public final class SelrovexEditFragment
    extends KuroSongFragment
    implements KuroSongFragment.SongSelectionListener {

  /**
   * Read once from the arguments on first use; missing arguments count as not editable.
   */
  public final Lazy editable = LazyKt.lazy(new Function0(){
    @Override
    public Object invoke(){
      final Bundle t = getArguments();
      return t != null
          ? t.getBoolean("editable") : false;
    }
  });

  /**
   * Listens to changes in editing state, to manage UI state changes
   * during selection.
   */
  public interface EditListener {
    void onEditChanged(
        boolean editing, SelrovexEditFragment fragment);

    void onPanelChanged(
        boolean visible, SelrovexEditFragment fragment);
  }

  /**
   * Listens to song count changes (even outside of
   * editing).
   */
  public interface CountListener {
    void onCountChanged(
        int count, SelrovexEditFragment fragment);
  }

  public EditListener listener;
  public CountListener countListener;
  public boolean editMode;

  {
    // Runs as part of construction, so the base already has this fragment as its selection
    // listener before any selection event.
    selectionListener = this;
  }

  // SelectionListener impl

  @Override public void setSelectionMode(boolean z){
    EditListener editListener = listener;
    if(editListener != null){
      editListener.onPanelChanged(z, this);
    }
  }

  @Override public void onSelectionCleared(){
    setEditMode(false);
  }

  public final void setEditListener(EditListener listener){
    // Setting the same listener again does nothing; a new one is told the current edit mode and
    // that the panel is hidden.
    if(!Objects.equals(this.listener, listener)){
      this.listener = listener;
      if(listener != null){
        listener.onEditChanged(editMode, this);
      }

      EditListener l = this.listener;
      if(l != null){
        l.onPanelChanged(false, this);
      }
    }
  }

  // Editing

  public final boolean canEditItems(){
    return (Boolean) this.editable.getValue()
        && getCount() > 0;
  }

  @Override
  public void showItems(List<Object> data){
    super.showItems(data);
    // An emptied list forces edit mode off, which notifies only if it was on; otherwise the
    // listener is told the unchanged mode again.
    if(getCount()==0){
      this.setEditMode(false);
    } else if(this.listener != null){
      listener.onEditChanged(this.editMode, this);
    }

    CountListener l = this.countListener;
    if(l != null){
      l.onCountChanged(this.getCount(), this);
    }
  }

  @Override public void showSelectedIndexes(List<Integer> selection){
    // The count listener also fires on selection changes, with getCount as the value.
    super.showSelectedIndexes(selection);
    CountListener l = this.countListener;
    if(l != null){
      l.onCountChanged(this.getCount(), this);
    }
  }

  @Override public void setEditMode(boolean z){
    // The guard keeps repeated calls from reaching the base again or sending duplicate edit
    // notifications.
    if(this.editMode!=z){
      this.editMode = z;
      super.setEditMode(z);
      if(this.listener!=null){
        listener.onEditChanged(z, this);
      }
    }
  }
}
