/*
 * Holds one RecyclerView row and turns click, touch and checked-change events into calls on three
 * optional listeners, each given the holder's stored position. The holder registers itself on no
 * view: whoever binds it must set it as the listener on the views it wants and keep the public
 * position field current. Child views are looked up through a ViewHolderImpl built from the row
 * view in the constructor.
 */
package adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.holder.ViewHolder;
import ui.holder.ViewHolderImpl;

public final class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
    public ChildClickListener listener;
    public ChildTouchListener inLongPressListener;
    public ChildCheckedListener checkListener;
    /**
     * Position passed to every listener call; the holder never updates it, so it holds whatever
     * value was last assigned.
     */
    public int position;
    public final ViewHolder views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new ViewHolderImpl(itemView);
    }

    public ImageView findImageView(int id) {
        return views.findViewById(id);
    }

    public TextView findTextView(int id) {
        return views.findViewById(id);
    }

    public <V extends View> V findView(int id) {
        return views.findViewById(id);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkListener != null) {
            checkListener.onChildChecked(buttonView, position, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped; a click on the row view itself goes to
        // onChildClick, and a click on any other view goes to onChildLongClick.
        if (listener != null) {
            if (v == itemView) {
                listener.onChildClick(v, position);
            } else {
                listener.onChildLongClick(v, position);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no listener this returns false, so the touch is not consumed and normal handling
        // goes on; the row view is routed to onChildTouchDown and every other view to
        // onChildTouch.
        if (inLongPressListener != null) {
            if (v == itemView) {
                return inLongPressListener.onChildTouchDown(this, v, position, event);
            } else {
                return inLongPressListener.onChildTouch(this, v, position, event);
            }
        }
        return false;
    }

    public interface ChildClickListener {
        void onChildClick(View childView, int position);

        void onChildLongClick(View childView, int position);
    }

    public interface ChildCheckedListener {
        void onChildChecked(CompoundButton buttonView, int position, boolean isChecked);
    }

    public interface ChildTouchListener {
        boolean onChildTouchDown(BaseViewHolder holder, View v, int position, MotionEvent event);
        boolean onChildTouch(BaseViewHolder holder, View v, int position, MotionEvent event);
    }
}
