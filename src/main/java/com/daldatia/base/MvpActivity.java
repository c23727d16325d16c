/*
 * Activity base for MVP screens. onCreate inflates a base layout, takes its common_content group
 * as the holder for all screen content, and binds a presenter through ActivityUtils. It then hooks
 * the screen into live-room and background-player observers before calling onPresenterReady. View
 * lookups, toasts, dialogs and loading states go to a shared MvpViewDelegate, except the
 * common_progress_tag tag, which toggles the in-layout progress view instead. All three
 * setContentView overrides end by clearing the content group, keeping the top bar and progress
 * children, and adding the new view at index 0.
 */
package com.daldatia.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldatia.page.live.room.RoomFragment;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import adapter.ActionBroadcastReceiver;
import adapter.BroadcastCallback;
import app.audio3.ImageLoader;
import app.download3.ImageHelperHolder;
import app.live.room.RoomVisibilityObserver;
import app.live.room3.LiveRoomFacade;
import app.live.room3.OkeLiveImpl;
import player.ObserveLifecycleAction;
import player.BackgroundPlayerFragment;

public abstract class MvpActivity<P extends MvpInterface.MvpAttacher<?, ?>> extends BaseActivity implements ImageHelperHolder {

    /**
     * Set once binding returns a presenter; getPresenter4 uses it to word its error.
     */
    public boolean presenterBuilt;
    public P presenter;
    private MTopBar topBar;
    /**
     * Created on the first attachDelegate call and set back to null in onDestroy; membership stops
     * a receiver from being registered twice.
     */
    public Set<ActionBroadcastReceiver<?>> lifecycleDelegates;

    public final String className = getClass().getName();
    /**
     * Null until onCreate finds common_content, so setContentView called before then throws.
     */
    public ViewGroup contentLayout;
    public final MvpViewDelegate viewDelegate = new MvpViewDelegate();

    @Override
    public void showToast(final String error) {
        viewDelegate.showToast(error);
    }

    @Override
    public kotlinx.coroutines.CoroutineExceptionHandler getExceptionHandler() {
        // Returns null when there is no presenter or the presenter owns no handler.
        if (presenter instanceof ExceptionHandlerOwner) {
            return ((ExceptionHandlerOwner)  presenter).getExceptionHandler();
        }
        return null;
    }

    @Override
    public void showTitle(String tag) {
        // The common_progress_tag tag is reserved for the in-layout progress view: showTitle hides
        // it, while showLoading and showConfirmDialog show it.
        if ("common_progress_tag".equals(tag)) {
            setProgressVisible(R.id.common_progress, false);
        }
        else {
            viewDelegate.showTitle(tag);
        }
    }

    @Override
    public void showDialog(String title, String error) {
        viewDelegate.showDialog(title, error);
    }

    public final <T extends View> T findTypedView(int id) {
        return viewDelegate.findViewById(id);
    }

    public void onPresenterReady(P presenter) {

    }

    /**
     * Throws instead of returning null. The message reports a destroyed activity when a presenter
     * had been built, and a failed binding otherwise.
     */
    public final P getPresenter4() {
        if (this.presenter == null) {
            throw new RuntimeException(presenterBuilt ?
                        "Get Presenter() Failed, can not getPresenter() when " + className + " has been destroyed!"
                    :
                        "Build Presenter() Failed, Please Check @Mvp Annotation in your MvpViewActivity class!"
            );
        }
        return presenter;
    }

    /**
     * Resolved through findViewDirect on the first call and cached. It throws when no common_top
     * view is found, so only call it on layouts that have the top bar.
     */
    public final MTopBar getTopBar() {
        if (topBar == null) {
            topBar = (MTopBar) findViewDirect(R.id.common_top);
            if (topBar == null) {
                throw new RuntimeException("This activity have no MTopBar or it's id is not 'common_top' !");
            }
        }
        return topBar;
    }

    public final <T extends View> T findChildView(int id) {
        return viewDelegate.findViewById(id);
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params) {
        // Index 0 is drawn first, so the kept top bar and progress views draw over the new
        // content.
        contentLayout.addView(view, 0, params);
    }

    @Deprecated
    public final void dispatchMessage2(int code, String message) {
        // Routed exactly like showSongList, after wrapping the code and message in an RxMessage.
        final RxMessage rxMessage = RxMessage.of(code, message);
        viewDelegate.showSongList(rxMessage);
    }

    public final View findViewDirect(int id) {
        // Goes through inflateViewStub, unlike findChildView and findTypedView, which use
        // findViewById.
        return viewDelegate.inflateViewStub(id);
    }

    @Override
    public final ImageLoader.Builder getImageHelper() {
        // Each call makes a new builder bound to this activity; it is what an adapter gets when
        // its hostView is this activity.
        return new ImageLoader.Builder(this);
    }

    /**
     * Registers each receiver at most once; a repeat call with the same receiver does nothing,
     * even with a different callback. Membership relies on the receiver's equals and hashCode.
     */
    public final <T extends BroadcastCallback> void attachDelegate(ActionBroadcastReceiver<T> receiver, T callback) {
        if (lifecycleDelegates == null) {
            lifecycleDelegates = new HashSet<>();
        }
        if (!lifecycleDelegates.contains(receiver)) {
            receiver.register(this, callback);
            lifecycleDelegates.add(receiver);
        }
    }

    public final void setTextOfView(int viewId, CharSequence message) {
        View view = viewDelegate.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // layout_mvp_base_2 is replaced by layout_mvp_base_1 for inflation. getBaseLayoutId still
        // reports base_2, which setContentView checks to skip the top-bar constraints.
        final boolean blankBase = R.layout.layout_mvp_base_2 == getBaseLayoutId();
        final int baseLayoutId = blankBase ? R.layout.layout_mvp_base_1 : getBaseLayoutId();
        super.onCreate(savedInstanceState);

        // Calls the platform method directly, because this class's overrides need contentLayout,
        // which is only looked up on the next line.
        super.setContentView(baseLayoutId);

        contentLayout = (ViewGroup) super.findViewById(R.id.common_content);
        // The delegate must be attached before any view lookup or message goes through it.
        viewDelegate.attachContext(this, contentLayout);

        // A nonzero value is treated as a layout resource and inflated into the content group.
        int extraFlags = getExtraFlags();
        if (extraFlags != 0) {
            setContentView(extraFlags);
        }

        // Only a non-null result marks presenterBuilt and runs the hooks below. Without a
        // presenter, the room and player observers and onPresenterReady are all skipped.
        if ((presenter = (P) ActivityUtils.bindPresenter(this, getClass(), presenter, this)) != null) {
            presenterBuilt = true;
            if (presenter instanceof MvpPresenterImpl) {
                ((MvpPresenterImpl) presenter).observeEvents(this);
            }

            View mCurrentView = viewDelegate.getItemView();
            if (RoomFragment.Companion.isAllowedActivity(this)) {
                boolean singleInstance;
                // Interned string literals are shared, so this lock matches any other code
                // synchronizing on the same literal. The room observer is registered only while at
                // most one instance is counted.
                synchronized ("OkeLiveImpl") {
                    singleInstance = OkeLiveImpl.instanceCount <= 1;
                }
                if (singleInstance) {
                    final LiveRoomFacade facade = LiveRoomFacade.INSTANCE;
                    facade.observeRoom(this, new RoomVisibilityObserver(this, mCurrentView, 0));
                }
            }

            View itemView = viewDelegate.getItemView();
            if (BackgroundPlayerFragment.Companion.isPlayerAllowed(this)) {
                Map map = (Map) BackgroundPlayerFragment.activityMap.getValue();
                map.put(this, new ObserveLifecycleAction(this, itemView));
            }
            onPresenterReady(presenter);
        }
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered before super.onDestroy. The delegate is destroyed last, which
        // dismisses its dialogs and drops its context.
        if (lifecycleDelegates != null) {
            for (ActionBroadcastReceiver<?> i : lifecycleDelegates) {
                i.unregister(this);
            }
            lifecycleDelegates.clear();
            lifecycleDelegates = null;
        }
        super.onDestroy();
        viewDelegate.destroy();
    }

    public final void setProgressVisible(int id, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space.
        viewDelegate.setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSongList(final RxMessage rxMessage) {
        viewDelegate.showSongList(rxMessage);
    }

    public int getBaseLayoutId() {
        // Subclasses override this to pick another base layout, which must contain a
        // common_content group.
        return R.layout.layout_mvp_base_1;
    }

    @Override
    public final void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public final void setContentView(View view) {
        // Params are built only when the view has none. In a ConstraintLayout the view fills the
        // parent for layout_mvp_base_2. For any other base layout it gets zero height and spans
        // from below common_top to the parent bottom, since 0 is the parent id.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            if (contentLayout instanceof ConstraintLayout) {
                ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (R.layout.layout_mvp_base_2 != getBaseLayoutId()) {
                    param.height = 0;
                    param.bottomToBottom = 0;
                    param.topToBottom = R.id.common_top;
                }
                params = param;
            }
            else {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        setContentView(view, params);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        if (contentLayout == null) {
            throw new RuntimeException("base layout must contain a viewGroup(android:id=\"@+id/common_content\")");
        }

        // Removes every child except common_top and common_progress, so repeated calls replace the
        // content instead of stacking it.
        int removeCount = contentLayout.getChildCount();
        // Walk backwards so removals do not shift the children still to be visited.
        for (int i = removeCount - 1; i >= 0; i--) {
            View view1 = contentLayout.getChildAt(i);
            final int id = view1.getId();
            if (id != R.id.common_top && id != R.id.common_progress) {
                contentLayout.removeView(view1);
            }
        }
        addContentView(view, params);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Null or empty titles reach the platform but leave the top bar untouched; a non-empty
        // title needs common_top, or getTopBar throws.
        if (title != null && title.length() > 0) {
            getTopBar().setCenterTitle(title);
        }
    }

    @Override
    public void showConfirmDialog(String tag, String message) {
        // For the reserved tag, the progress view is shown and its infoView text is set; other
        // tags go to the delegate's dialog stack.
        if ("common_progress_tag".equals(tag)) {
            setProgressVisible(R.id.common_progress, true);
            viewDelegate.setText(R.id.infoView, message);
        }
        else {
            viewDelegate.showConfirmDialog(tag, message);
        }
    }


    @Override
    public void showVersionList(final RxErrorWithLevel rxError) {
        viewDelegate.showVersionList(rxError);
    }

    @Override
    public void showLoading(String tag) {
        if ("common_progress_tag".equals(tag)) {
            setProgressVisible(R.id.common_progress, true);
        }
        else {
            viewDelegate.showLoading(tag);
        }
    }
}
