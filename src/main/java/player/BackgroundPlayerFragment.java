/*
 * Shows a mini playback bar while playback continues in the background and reacts to the shared
 * player's state. Once the content view exists, clicks on the bar, its play/pause button and its
 * close button all go to onClick. A lifecycle-bound block moves the player controller's view into
 * a placeholder container. onPresenterReady subscribes to player updates. onChanged turns each
 * PlayerState into a button image level, a progress coroutine held in playJob, and the isReady
 * flag that gates play/pause clicks.
 */
package player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.audio3.ExtensionsKt;
import app.online.OnlinePlayerManager;
import app.player2.PlayerBase;
import app.player2.PlayerState;
import com.daldatia.base.BaseViewPresenter;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import kotlin.ResultKt;
import com.daldatia.page.home.recommend.RecommendViewModel;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.player.PlayerController;
import com.lorvevo.app.kge.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.welrinix.handlers.WelriNixObserver;
import events.RecommendObserverDispatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Job;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 后台播放时显示的迷你播放栏, 点击后打开全屏播放页面
 */
public final class BackgroundPlayerFragment extends BaseViewPresenter
    implements View.OnClickListener, Observer {

    public static final Companion Companion = new Companion(null);
    /**
     * Lazily creates one insertion-ordered LinkedHashMap from Activity to callback, built by
     * LinkedMapSupplier on first getValue and shared by all instances of the class.
     */
    public static final Lazy<Map<Activity, Function0<Unit>>> activityMap = LazyKt.lazy(
        LinkedMapSupplier.instance);

    /**
     * Looked up through viewDelegate once, on first access, and cached; the result may be null,
     * and every caller in this class checks for that before use.
     */
    public final Lazy progressBar = LazyKt.lazy(() -> (ProgressBar)this.viewDelegate.findViewById(R.id.player_progress));

    public final Lazy playOrPauseButton = LazyKt.lazy(() -> (ImageView)this.viewDelegate.findViewById(R.id.player_play_or_pause));

    /**
     * Unlike the other two lookups, this one throws if the view is not found, so
     * getYoutubePlaceholder never returns null.
     */
    public final Lazy youtubePlaceholder = LazyKt.lazy(() -> {
        View view = this.viewDelegate.findViewById(R.id.youtube_placeholder);
        Intrinsics.checkNotNull(view);
        return (ViewGroup) view;
    });

    /**
     * Read by onClick and onChanged; while it is null, play/pause clicks do nothing and the
     * progress maximum is set to 0.
     */
    public PlayerBase player;

    /**
     * Stays false until a state other than Preparing, Buffering or Error arrives, and Preparing
     * clears it again; play/pause clicks are ignored while it is false.
     */
    public boolean isReady;

    /**
     * The running progress coroutine, or null. Playing starts one only when this is null, so
     * repeated Playing states never stack coroutines; Paused and Complete cancel and clear it.
     */
    public Job playJob;

    /**
     * Static accessor so the nested suspend block can reach a given fragment's lazily looked-up
     * placeholder.
     */
    public static final ViewGroup getYoutubePlaceholder(BackgroundPlayerFragment fragment) {
        return (ViewGroup) fragment.youtubePlaceholder.getValue();
    }

    public final ImageView getPlayOrPauseButton() {
        return (ImageView) playOrPauseButton.getValue();
    }

    public final ProgressBar getProgressBar() {
        return (ProgressBar) progressBar.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player_background_play;
    }

    @Override
    public void onContentViewCreated() {
        // The root item view may be null; in that case only the two buttons get this listener.
        View view = this.viewDelegate.getItemView();
        if (view != null) {
            view.setOnClickListener(this);
        }
        this.viewDelegate.setOnClickListeners(this, R.id.player_play_or_pause, R.id.player_close);

        // 页面处于RESUMED时, 将播放器视图放入占位容器
        @DebugMetadata(c = "com.daldatia.page.online.PlayerFragment$initView$1", f = "PlayerFragment.kt", l = {}, m = "invokeSuspend")
        final class AttachPlayerViewBlock extends SuspendLambda implements Function2<Object, Object, Object> {

            // Builds a fresh block and runs its body at once without suspending, returning Unit
            // either way.
            @Override
            public Object invoke(Object scope, Object completion) {
                AttachPlayerViewBlock block = new AttachPlayerViewBlock((Continuation) completion);
                Unit unit = Unit.INSTANCE;
                block.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows first if the incoming result carries a failure, before any view is
                // touched.
                ResultKt.throwOnFailure(result);
                View playerView = PlayerController.instance.getPlayerView();
                // Nothing happens when the controller has no player view at this moment.
                if (playerView != null) {
                    ViewGroup placeholder = getYoutubePlaceholder(BackgroundPlayerFragment.this);
                    Intrinsics.checkNotNullExpressionValue(placeholder, "ytPlaceholder");
                    // The placeholder is made visible and the player view is then added to fill
                    // it, since -1 is MATCH_PARENT for both width and height.
                    placeholder.setVisibility(View.VISIBLE);
                    ((ViewGroup) youtubePlaceholder.getValue()).addView(playerView,
                        new ViewGroup.LayoutParams(-1, -1));
                    // When the player view later leaves the window, the placeholder is hidden
                    // again and the listener removes itself, so each listener fires at most once;
                    // every run of this block registers a new one.
                    playerView.addOnAttachStateChangeListener(
                        new View.OnAttachStateChangeListener() {

                            @Override
                            public void onViewAttachedToWindow(View v) {
                                Intrinsics.checkNotNullParameter(v, "v");
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                Intrinsics.checkNotNullParameter(v, "v");
                                ViewGroup detachedPlaceholder = getYoutubePlaceholder(BackgroundPlayerFragment.this);
                                Intrinsics.checkNotNullExpressionValue(detachedPlaceholder, "ytPlaceholder");
                                detachedPlaceholder.setVisibility(View.GONE);
                                playerView.removeOnAttachStateChangeListener(this);
                            }
                        });
                }
                return Unit.INSTANCE;
            }

            AttachPlayerViewBlock(Continuation<? super AttachPlayerViewBlock> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new AttachPlayerViewBlock((Continuation) completion);
            }
        }
        // Passes the block with RESUMED as the lifecycle state it is tied to.
        ExtensionsKt.launchRepeatOnLifecycle(this,
            Lifecycle.State.RESUMED, new AttachPlayerViewBlock(null));
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which fails both id checks and opens the full-screen page,
        // the same as any click on the bar outside the two buttons.
        Integer id = view != null ? view.getId() : null;
        if (id == null || id != R.id.player_play_or_pause) {
            if (id == null || id != R.id.player_close) {
                //唤起上层全屏播放页面
                PlayerActivity.Launcher.start(this.getContext());
            } else {
                // Close releases the controller's player first, then the online player manager
                // with true.
                PlayerController.instance.releasePlayer();
                OnlinePlayerManager.getInstance().release(true);
            }
        } else if (isReady) {
            PlayerBase playerBase = this.player;
            if (playerBase != null) {
                playerBase.togglePlayPause();
            }
        }
    }

    @Override
    public void onPresenterReady(MvpPresenterImpl<?, ?> presenter) {
        Intrinsics.checkNotNullParameter(presenter, "viewModel");
        PlayerController.instance.observePlayer(this, new WelriNixObserver(this, 1));
        LiveData mbQRCodeLiveData = RecommendViewModel.isEmptyLiveData;
        // The static LiveData may be null and is then skipped; observe ties the subscription to
        // this fragment's lifecycle.
        if (mbQRCodeLiveData != null) {
            mbQRCodeLiveData.observe(this, new RecommendObserverDispatcher(this, 3));
        }
    }

    @Override
    public void onChanged(Object o) {
        // A null update fails the check below with an exception, so only non-null PlayerState
        // values get through.
        PlayerState state = (PlayerState) o;
        Intrinsics.checkNotNullParameter(state, "t");
        switch (state) {
            // Clearing readiness makes the block after the switch read the progress maximum again
            // once the new item is ready.
            case Preparing:
                this.isReady = false;
                break;
            case Paused:
                // Pausing stops progress updates and shows image level 0 on the button.
                Job job = this.playJob;
                if (job != null) {
                    job.cancel(null);
                }
                this.playJob = null;
                ImageView button = this.getPlayOrPauseButton();
                if (button != null) {
                    button.setImageLevel(0);
                }
                break;
            case Playing:
                // Starts the progress coroutine in this fragment's lifecycle scope only if none is
                // running, then shows image level 1.
                if (this.playJob == null) {
                    this.playJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, PlayerProgressCoroutineKt.progressUpdateTask(this));
                }
                button = this.getPlayOrPauseButton();
                if (button != null) {
                    button.setImageLevel(1);
                }
                break;
            // Completion stops progress updates, rewinds the bar to 0 and shows image level 0.
            case Complete:
                Job completedJob = this.playJob;
                if (completedJob != null) {
                    completedJob.cancel(null);
                }
                this.playJob = null;
                ProgressBar bar = this.getProgressBar();
                if (bar != null) {
                    bar.setProgress(0);
                }

                button = this.getPlayOrPauseButton();
                if (button != null) {
                    button.setImageLevel(0);
                }
                break;
            default:
                break;
        }

        // Runs after the switch for every state. Example: Preparing sets isReady to false, and
        // because Preparing is excluded here it stays false. A following Playing starts the
        // progress job, sets isReady to true and sets the bar maximum once. Later states skip this
        // block until the next Preparing.
        if (!this.isReady) {
            if (PlayerState.Preparing != state
                && PlayerState.Buffering != state
                && PlayerState.Error != state) {
                this.isReady = true;
                ProgressBar maxBar = this.getProgressBar();
                if (maxBar != null) {
                    PlayerBase currentPlayer = this.player;
                    // With no player the maximum falls back to 0.
                    maxBar.setMax(currentPlayer != null ? currentPlayer.getDuration() : 0);
                }
            }
        }
    }

    /**
     * A Function0 that returns a new empty LinkedHashMap on each call; it is used only as the
     * factory for activityMap.
     */
    public static final class LinkedMapSupplier extends Lambda implements Function0 {
        public static final LinkedMapSupplier instance = new LinkedMapSupplier();

        @Override
        public Object invoke() {
            return new LinkedHashMap<>();
        }

        public LinkedMapSupplier() {
            super(0);
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Delegates to the controller's host-activity check; PlayerVisibilityObserver calls it
         * before it adds the bar.
         */
        public final boolean isPlayerAllowed(Activity activity) {
            return PlayerController.instance.isPlayerHostActivity(activity);
        }
    }
}
