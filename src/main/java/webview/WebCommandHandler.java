package webview;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Intent;

import app.chorus.UploadCompetitionQWHRecordResult;
import app.webview.WebPageController;

import com.google.gson.Gson;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.account.AccountBindingManager;

import com.daldatia.base.MvpTransformerFactory;
import com.daldatia.network.AppUtils;
import com.daldatia.page.common.activity.CommonActivity;
import com.daldatia.page.discover.roomContribution.RoomContributionActivity;
import com.daldatia.page.selrovex.kuro.KuroSongActivity;
import com.google.gson.annotations.SerializedName;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import app.task.ImportTaskType;

import app.ui.DialogHelper;

import app.guide.GuideTask;
import app.guide.GuideTaskClickListener;
import app.guide.GuideTaskList;
import app.guide.HomeDataSource;

import io.reactivex.schedulers.Schedulers;
import kotlinx.coroutines.Dispatchers;
import util.HashUtils;

import app.audio3.AppConfig;
import app.audio3.ExtensionsKt;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.SongUtil;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.chorus.SongVersion;

import app.live.room3.LiveRoomFacade;

import app.task2.TaskPresenter;
import app.task2.TaskType;

import app.util.KuroAppUtils;

import compose.runtime.Navigator;
import com.daldatia.page.selrovex.songlist.SongListActivity;
import util.ObjectPrinter;

import app.vehicle.VehiclePlayDialog;

public final class WebCommandHandler {
    public static final Companion Companion = new Companion(null);
    /**
     * Host screen used as the context for every launch, dialog and toast; branches that need a
     * FragmentActivity or LifecycleOwner check its type and silently do nothing when it is
     * neither.
     */
    public final Activity activity;

    /**
     * May be null; only handleActivityResult reads this field, and it must be a WebPageController
     * there for the page to receive anything.
     */
    public final WebCommandCallback listener;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Starts HomeActivity with the command string and optional login value as extras, plus a
         * fixed flag, and always returns true; login is an Integer object, so callers may pass
         * null.
         */
        public final boolean openHome(Activity activity, String cmd, Integer login) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(cmd, "command");

            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("web_cmd_home_navigate", cmd);
            intent.putExtra("web_cmd_home_login", login);
            intent.addFlags(67108864);
            activity.startActivity(intent);
            return true;
        }
    }

    /**
     * The activity is mandatory, while a null listener is allowed and only means activity results
     * never reach the page.
     */
    public WebCommandHandler(Activity activity, WebCommandCallback listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * Launches one of three screens chosen by type, forwarding requestCode; any other type
     * launches nothing, and the method returns true in every case.
     */
    public final boolean handleRequest(String[] params, final int type, final int requestCode) {
        Activity activity = this.activity;
        // Only type 2003 reads this value, so the other types never touch params; with fewer than
        // two elements it yields null, and for params {x, 42} with type 2003 the song list opens
        // with 42.
        Lazy p = LazyKt.lazy(new SecondArgGetter(params));

        if (type == 2003) {
            SongListActivity.start(activity, 2003, null, (String) p.getValue(), requestCode, 0);
        } else if (type == 2004) {
            // userRecord
            KuroSongActivity.start(activity, (String) null, 4, (String) null, requestCode, -1);
        } else if (type == 2005) {
            // Builds the CommonActivity intent with the content type under common_content_type,
            // then IntentExtraSetter adds requestCode; both must be in place before startActivity
            // sends the intent.
            ImportTaskType contentType = ImportTaskType.YOUTUBE_IMPORT;
            IntentExtraSetter body = new IntentExtraSetter(requestCode);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(contentType, "contentType");
            Intent intent = new Intent(activity, CommonActivity.class);
            intent.putExtra("common_content_type", contentType);
            body.invoke(intent);
            activity.startActivity(intent);
        }

        return true;
    }


    /**
     * A screen this bridge opened for the web page has returned (WebPageController hands every
     * result on): a competition record the user picked from the work list that web_go_qwh_workList
     * opens goes back to the page as its JSON (notify_qwh_record: the page's name for it is a guess);
     * the other screens return nothing the page waits for.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results and results without data stop here; requestCode is not checked, so
        // whichever screen returns the record extra triggers the call.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Object result = data.getSerializableExtra("upload_competition_qwh_record_key_result");
        // A missing extra comes back as null and fails the instanceof test, and a listener that is
        // null or of any other type gets nothing.
        if (result instanceof UploadCompetitionQWHRecordResult && this.listener instanceof WebPageController) {
            ((WebPageController) this.listener).callJsWithArg("notify_qwh_record", new Gson().toJson(result));
        }
    }


    /**
     * Branches are tested in order by substring, case-sensitively unless the third argument is
     * true, so the first pattern that cmd contains decides the action. Returns false only when no
     * pattern matches; a matched branch whose arguments are missing or invalid still returns true.
     * The listener parameter hides the field of the same name and is used only by the payment
     * branch.
     */
    public final boolean handleCommand(String cmd, String[] params, int requestCode, WebCommandListener listener) {
        Activity mActivity;
        Intrinsics.checkNotNullParameter(cmd, "command");

        boolean handle = true;
        Object obj;
        if (StringsKt.contains(cmd, "http://goto_home_ui", false)) {
            Companion.openHome(this.activity, "http://goto_home_ui", (Integer) null);
        } else if (StringsKt.contains(cmd, "http://goto_roomlist_ui", false)) {
            Companion.openHome(this.activity, "http://goto_roomlist_ui", (Integer) null);
        } else if (StringsKt.contains(cmd, "http://goto_songlist_ui", false)) {
            Companion.openHome(this.activity, "http://goto_songlist_ui", (Integer) null);
        } else if (StringsKt.contains(cmd, "http://goto_message_ui", false)) {
            Companion.openHome(this.activity, "http://goto_message_ui", (Integer) null);
        } else if (StringsKt.contains(cmd, "http://goto_me_ui", false)) {
            Companion.openHome(this.activity, "http://goto_me_ui", (Integer) null);
        } else if (StringsKt.contains(cmd, "http://show_car_animation", false)) {
            Activity activity = this.activity;
            // The dialog needs a FragmentManager, so a host that is not a FragmentActivity skips
            // the animation.
            if (!(activity instanceof FragmentActivity)) {
                mActivity = null;
            } else {
                mActivity = activity;
            }

            if (mActivity != null) {
                VehiclePlayDialog vehiclePlayDialog = new VehiclePlayDialog();
                // A missing or non-numeric car id is passed on as no id rather than rejected.
                String carArg = (String) ArraysKt.getOrNull(params, 1);
                vehiclePlayDialog.playVersion = carArg != null ? kotlin.text.StringsKt.toIntOrNull(carArg) : null;
                vehiclePlayDialog.showInManager(((FragmentActivity) mActivity).getSupportFragmentManager());
            }
        } else if (StringsKt.contains(cmd, "http://go_presenter", false)) {
            handleRequest(params, 2003, requestCode);
        } else if (StringsKt.contains(cmd, "http://go_room_userRecord", true)) {
            handleRequest(params, 2004, requestCode);
        } else if (StringsKt.contains(cmd, "http://goto_room_charm_list", false)) {
            // Needs at least four elements; createIntent gets params[1], params[3], params[2] in
            // that order, each passed through toIntOrZero, so {x, a, b, c} passes a, c, b.
            if (3 < params.length) {
                RoomContributionActivity.Companion companion = RoomContributionActivity.companion;
                Activity mtActivity = this.activity;
                int first = ExtensionsKt.toIntOrZero(params[1]);
                int third = ExtensionsKt.toIntOrZero(params[3]);
                int second = ExtensionsKt.toIntOrZero(params[2]);
                Intrinsics.checkNotNullParameter(mtActivity, "activity");
                mtActivity.startActivity(companion.createIntent(mtActivity, first, third, second, null, null));
            }
        } else if (StringsKt.contains(cmd, "http://go_api_pay", false)) {
            // Needs the id in params[1] and a non-null listener; the id goes in as url, the
            // current login id as param, and call and type stay empty.
            if (1 < params.length && (listener != null)) {
                String id = params[1];
                listener.requestPay(id, "", AccountBindingManager.getInstance().getLoginId(), "");

            }
        } else if (StringsKt.contains(cmd, "http://open_url_android", false)) {
            if (1 < params.length) {
                // params[1] goes through hexDecode before WebViewOfBrowseActivity opens it.
                WebViewOfBrowseActivity.start(this.activity, KuroAppUtils.hexDecode(params[1]), 0);
            }
        } else if (StringsKt.contains(cmd, "http://go_renew_reward", false)) {
            Activity mActivity2 = this.activity;

            // The coroutine is started through launchInLifecycleOwnerScope on the IO dispatcher,
            // so a host that is not a LifecycleOwner does nothing.
            if (!(mActivity2 instanceof LifecycleOwner)) {
                obj = null;
            } else {
                obj = mActivity2;
            }

            if (obj != null) {

                ExtensionsKt.launchInLifecycleOwnerScope((LifecycleOwner) obj, Dispatchers.getIO(), null, new GoRenewRewardCoroutine(this, null), 2);
            }
        } else if (StringsKt.contains(cmd, "http://user_car_change", true)) {
            // Acts only when the live room facade is initialized and params[1] parses as an int:
            // 12 shows the vehicle_13 dialog whose callback posts ChangedVehicle(12), while abc or
            // a missing value does nothing.
            if (LiveRoomFacade.INSTANCE.isInitialized()) {
                String arg = (String) ArraysKt.getOrNull(params, 1);
                if (arg != null) {

                    Number intgr = kotlin.text.StringsKt.toIntOrNull(arg);

                    if (intgr != null) {
                        int carId = intgr.intValue();
                        DialogHelper.INSTANCE.showResWithCallback(this.activity, R.string.vehicle_13, null, new CarChangeAction(carId));
                    }
                }
            }
        } else if (StringsKt.contains(cmd, "http://link_to_google_play_store", false)) {
            // A missing params[1] is passed on as null.
            HeroCommonManager.openGooglePlay(this.activity, null, (String) ArraysKt.getOrNull(params, 1), 2);
        } else if (StringsKt.contains(cmd, "http://web_go_qwh_sing", false)) {
            Activity mActivity3 = this.activity;

            if (!(mActivity3 instanceof LifecycleOwner)) {
                obj = null;
            } else {
                obj = mActivity3;
            }

            if (obj != null) {
                // Uses the same LifecycleOwner guard as go_renew_reward; karaokeSongTask builds
                // the coroutine from the raw params and this handler.
                ExtensionsKt.launchInLifecycleOwnerScope((LifecycleOwner) obj, Dispatchers.getIO(), null, KaraokeSongSuspendKt.karaokeSongTask(params, this), 2);
            }
        } else if (StringsKt.contains(cmd, "http://web_go_qwh_workList", true)) {
            // Takes its argument from the third element, params[2], unlike the other commands,
            // which read params[1].
            KuroSongActivity.start(this.activity, (String) null, 5, (String) ArraysKt.getOrNull(params, 2), requestCode, 2021);
        } else if (StringsKt.contains(cmd, "http://remove_recommend_user", false)) {
            Activity activity;
            Activity activity2 = this.activity;
            // Needs a FragmentActivity to host TaskPresenter; the bundle carries AppConfig's user
            // id, and RemoveUserCallback toasts the server message on success.
            if (activity2 instanceof FragmentActivity) {
                activity = activity2;
            } else {
                activity = null;
            }
            if (activity != null) {
                FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
                if (manager != null) {
                    TaskType task = TaskType.RemoveRecommendUser;
                    Bundle bundle = new Bundle();
                    AppConfig appConfig = AppConfig.INSTANCE;
                    bundle.putString("userId", AppConfig.getUserId());
                    RemoveUserCallback callback = new RemoveUserCallback(this);
                    Intrinsics.checkNotNullParameter(task, "task");
                    TaskPresenter showInFragmentManager = new TaskPresenter();
                    showInFragmentManager.setTaskType(task);
                    showInFragmentManager.setArguments(bundle);
                    showInFragmentManager.callback = callback;
                    // The presenter is shown with its class name as the fragment tag.
                    showInFragmentManager.show(manager, TaskPresenter.class.getName());
                }
            }
        } else if (StringsKt.contains(cmd, "http://go_youtube_import", false)) {
            handleRequest(params, 2005, requestCode);
        } else if (StringsKt.contains(cmd, "http://user_head_frame_change", true)) {
            if (LiveRoomFacade.INSTANCE.isInitialized()) {
                String arg = (String) ArraysKt.getOrNull(params, 1);
                if (arg != null) {

                    // params[1] is hex-decoded, then parsed as Decoration JSON whose key a holds a
                    // URL-encoded string.
                    String dec = KuroAppUtils.hexDecode(arg);

                    Decoration url;

                    // Any parse or cast failure is logged and treated as no decoration, so bad
                    // input shows no dialog instead of throwing out of handleCommand.
                    try {
                        Object parsed = MvpTransformerFactory.getGson().fromJson(dec, Decoration.class);
                        url = (Decoration) com.google.gson.internal.Primitives.wrap(Decoration.class).cast(parsed);
                    } catch (Exception ex) {
                        Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", (Throwable) ex);
                        url = null;
                    }


                    if (url != null) {
                        // The URL-decoded text becomes the tips that ChangedDecoration carries
                        // when the dialog callback runs.
                        String tips = AppUtils.INSTANCE.urlDecode(url.getUrl());
                        DialogHelper.INSTANCE.showResWithCallback(this.activity, R.string.decoration_change_tips, null, new DecorationTipsAction(tips));
                    }
                }
            }
        } else if (StringsKt.contains(cmd, "http://loginOut", true)) {
            HeroCommonManager heroManager = HeroCommonManager.INSTANCE;
            // Sends the logout request with the device id on the computation scheduler and returns
            // without waiting; nothing is reported back to the page.
            ExtensionsKt.subscribeCompletableQuietly(heroManager.getRepository().logout(heroManager.getDeviceId()).subscribeOn(Schedulers.computation()));
        } else if (StringsKt.contains(cmd, "http://go_task", true)) {
            String arg = (String) ArraysKt.getOrNull(params, 1);
            if (arg != null) {

                // A missing or non-numeric id ends the branch here.
                Number intgr = kotlin.text.StringsKt.toIntOrNull(arg);

                if (intgr != null) {
                    int taskId = intgr.intValue();
                    GuideTaskClickListener.Companion companion2 = GuideTaskClickListener.Companion;
                    Activity context = this.activity;
                    Intrinsics.checkNotNullParameter(context, "context");
                    // Reads the task list's current value; if it is not loaded yet, or no task has
                    // the id, nothing opens. The first match wins: id 3 opens the first GuideTask
                    // whose getId() is 3.
                    GuideTaskList allTasks = (GuideTaskList) HomeDataSource.instance.getTaskSteps().getValue();
                    if (allTasks != null) {
                        Iterable tasks = allTasks.getList();
                        if (tasks != null) {
                            Iterator localIterator = tasks.iterator();

                            Object match = null;
                            while (localIterator.hasNext()) {
                                Object next = localIterator.next();
                                if (((GuideTask) next).getId() == taskId) {
                                    match = next;
                                    break;
                                }
                            }
                            GuideTask task2 = (GuideTask) match;
                            if (task2 != null) {
                                companion2.openHome(context, task2);
                            }
                        }
                    }
                }
            }
        } else if (StringsKt.contains(cmd, "http://get_task_reward", true)) {
            HomeDataSource.instance.selectTab(-1);
        } else {
            // Only commands that match no pattern get here, so the caller can tell the command was
            // not handled.
            handle = false;
        }
        return handle;
    }

    /**
     * Gson model for the head-frame payload: JSON key a maps to url. equals and hashCode use url
     * alone, and a null url hashes to 0.
     */
    public static final class Decoration {
        @SerializedName("a")
        private String url;

        public final String getUrl() {
            return this.url;
        }

        @Override // java.lang.Object
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Decoration)) {
                return false;
            }
            Decoration decoration = (Decoration) o;
            return Intrinsics.areEqual(this.url, decoration.url);
        }

        @Override // java.lang.Object
        public int hashCode() {
            String str = this.url;
            if (str == null) {
                return 0;
            }
            return str.hashCode();
        }

        @Override // java.lang.Object
        public String toString() {
            return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("Decoration(url="), this.url, ')');
        }
    }


    /**
     * Gson model for a song entry with keys a, b, c and song_class; when Gson calls the
     * no-argument constructor, any key absent from the JSON keeps its empty string.
     */
    public static final class SongItem {
        @SerializedName("a")
        private final String songId;
        @SerializedName("b")
        private final String songName;
        @SerializedName("c")
        private final String singer;
        @SerializedName("song_class")
        private final String songClass;

        public SongItem() {
            this.songId = "";
            this.songName = "";
            this.singer = "";
            this.songClass = "";
        }


        /**
         * Sets the song flag before anything else, so the nick-name step below depends on
         * hasSongFlag seeing that flag; the song type is always 60002.
         */
        public final SongVersion toModel() {
            SongVersion songVersion = new SongVersion();
            SongUtil.setSongFlag(songVersion, true);
            songVersion.setSongId(this.songId);
            songVersion.setSongName(this.songName);
            songVersion.setSinger(this.singer);
            String str = this.songClass;
            if (SongUtil.hasSongFlag(songVersion)) {
                songVersion.setNickName(str);
            }
            songVersion.setSongType(60002);
            return songVersion;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SongItem)) {
                return false;
            }
            SongItem songItem = (SongItem) o;
            if (!Intrinsics.areEqual(this.songId, songItem.songId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.songName, songItem.songName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.singer, songItem.singer)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.songClass, songItem.songClass)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Feeds songId, songName, singer and songClass in that order through hashWith with
            // factor 31, the same four fields that equals compares.
            int combine3 = HashUtils.hashWith(this.singer, HashUtils.hashWith(this.songName, this.songId.hashCode() * 31, 31), 31);
            return this.songClass.hashCode() + combine3;
        }

        @Override
        public String toString() {
            StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("QWHSongItem(songId=");
            builder.append(this.songId);
            builder.append(", songName=");
            builder.append(this.songName);
            builder.append(", singer=");
            builder.append(this.singer);
            builder.append(", songClass=");
            return ObjectPrinter.finish(builder, this.songClass, ')');
        }
    }
}
