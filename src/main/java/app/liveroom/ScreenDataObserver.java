/*
 * One LiveData observer class whose type selects both the target screen and how the emitted value
 * is handled. Type 0 renders MyRoomFragment's recent-browse data, 1 reacts to a combo gift result
 * in RoomActivity, 2 redraws ParkingFragment's list, 3 rebinds WaitingFragment's queue, 4 builds
 * RechargeRecordActivity's header, list and footer, and any other type shows StoreActivity's
 * receive-diamond dialog. Every branch casts the target without checking, so the pair given to the
 * constructor must match the type. Locals declared before the switch are shared across branches,
 * so their starting values matter.
 */
package app.liveroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.DownloadTaskMapper;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.personal.vip.recharge.RechargeRecordActivity;
import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;

import app.live.room.RoomMember;
import app.live.room.RoomModel;

import app.live.waiting.WaitingFragment;
import app.live.waiting.WaitingItem;
import app.live.waiting.WaitingListAdapter;

import app.audio3.AppConfig;
import app.image3.RoundedCornersTransformation;
import image.ImageOptions;
import app.audio3.ImageLoader;
import app.audio3.Utils;

import app.recharge.RechargeInfo;

import app.redenvelope.RedEnvelopeDialog;

import app.store.ReceiveDiamondDialog;
import app.store.TextLabelSource;

import app.roomlist.SimpleRoomInfo;

import adapter.HeaderFooterAdapter;

import gift2.ComboGiftResult;
import gift2.GiftEventType;

import app.room.parking.ParkingFragment;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class ScreenDataObserver implements Observer {
    /**
     * Chooses the switch branch in onChanged; fixed at construction.
     */
    public final int type;
    /**
     * Screen the chosen branch updates; its class must match type.
     */
    public final Object target;

    public ScreenDataObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i;
        boolean z;
        boolean z2;
        WaitingItem waitingItem;
        RoomMember roomMember;
        int i2;
        TextView textView;
        TextView textView2;
        boolean z3;
        // Starts true: case 0 uses it for group2 visibility and case 3 for waiting_cl1 visibility,
        // each clearing it only on its own conditions.
        boolean z4 = true;
        // Stays null unless case 3 finds a RoomMember, and is then passed to the adapter as its
        // song state.
        Long l = null;
        switch (this.type) {
            case 0:
                MyRoomFragment myRoomFragment = (MyRoomFragment) this.target;
                RecentBrowseRoom recentBrowseRoom = (RecentBrowseRoom) obj;
                int i4 = MyRoomFragment.DEFAULT_TYPE;
                SimpleRoomInfo myRoomInfo = recentBrowseRoom.getMyRoomInfo();
                // roomId follows the own-room info and becomes null when there is none, which
                // later makes onClick open room setup.
                myRoomFragment.roomId = myRoomInfo != null ? myRoomInfo.getRoomId() : null;
                // Reverses showEmptyState: hides the placeholder text and shows the own-room
                // group.
                myRoomFragment.setViewVisible(R.id.my_room_tv6, false);
                myRoomFragment.setViewVisible(R.id.my_room_group1, true);
                SimpleRoomInfo myRoomInfo2 = recentBrowseRoom.getMyRoomInfo();
                // z is true only when own-room info exists and has an id, selecting the has-a-room
                // layout.
                if (myRoomInfo2 == null || !myRoomInfo2.hasRoomId()) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    // The same cover image is loaded twice with 7.5 dp rounded corners, into
                    // my_room_iv2 and my_room_iv1, each with its own placeholder and error
                    // drawable.
                    SimpleRoomInfo myRoomInfo3 = recentBrowseRoom.getMyRoomInfo();
                    ImageLoader.Builder imageHelper = myRoomFragment.getImageHelper();
                    String roomImg = myRoomInfo3.getRoomImg();
                    imageHelper.urlPath = roomImg;
                    imageHelper.requestOptions = ImageOptions.withTransformation(new RoundedCornersTransformation(Utils.dpToPx(myRoomFragment.getContext(), 7.5f))).placeholder(R.drawable.kr_room_default_3).error(R.drawable.kr_room_default_3);
                    imageHelper.into((ImageView) myRoomFragment.requireView(R.id.my_room_iv2));
                    ImageLoader.Builder imageHelper2 = myRoomFragment.getImageHelper();
                    String roomImg2 = myRoomInfo3.getRoomImg();
                    imageHelper2.urlPath = roomImg2;
                    imageHelper2.requestOptions = ImageOptions.withTransformation(new RoundedCornersTransformation(Utils.dpToPx(myRoomFragment.getContext(), 7.5f))).placeholder(R.drawable.kr_my_room_default).error(R.drawable.kr_my_room_default);
                    imageHelper2.into((ImageView) myRoomFragment.requireView(R.id.my_room_iv1));
                    myRoomFragment.setViewText(R.id.my_room_tv1, myRoomInfo3.getRoomNameCs());
                    myRoomFragment.setViewText(R.id.my_room_tv2, myRoomInfo3.getOnlineUserNum());
                    myRoomFragment.viewDelegate.setTextResource(R.id.my_room_tv3, R.string.app_k_room_88);
                } else {
                    // No own room: hide my_room_iv6, set the title and subtitle text color to
                    // -16777216 (Color.BLACK), and use the black arrow.
                    myRoomFragment.setViewVisible(R.id.my_room_iv6, false);
                    myRoomFragment.viewDelegate.setTextColor(R.id.my_room_tv1, -16777216);
                    myRoomFragment.viewDelegate.setTextColor(R.id.my_room_tv3, -16777216);
                    myRoomFragment.viewDelegate.setImageResource(R.id.my_room_iv3, R.drawable.ic_right_arrow_black);
                }
                Collection manageAndInvitedList = recentBrowseRoom.getManageAndInvitedList();
                // A null or empty managed and invited list hides group3 and leaves its adapter
                // untouched, so that lazy adapter is not built until there is data.
                if (manageAndInvitedList == null || manageAndInvitedList.isEmpty()) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                myRoomFragment.setViewVisible(R.id.my_room_group3, !z2);
                if (!z2) {
                    ((RoomListAdapter) myRoomFragment.group3Adapter.getValue()).setItems(recentBrowseRoom.getManageAndInvitedList());
                    ((RoomListAdapter) myRoomFragment.group3Adapter.getValue()).notifyDataSetChanged();
                }
                Collection roomList = recentBrowseRoom.getRoomList();
                // z4 drops to false for a null or empty room list, so group2 shows only when there
                // are rooms to list.
                if (roomList == null || roomList.isEmpty()) {
                    z4 = false;
                }
                myRoomFragment.setViewVisible(R.id.my_room_group2, z4);
                if (z4) {
                    ((RoomListAdapter) myRoomFragment.group2Adapter.getValue()).setItems(recentBrowseRoom.getRoomList());
                    ((RoomListAdapter) myRoomFragment.group2Adapter.getValue()).notifyDataSetChanged();
                }
                // Listeners are attached on each update, so the own-room image and both recent
                // links respond only after the first data arrives.
                myRoomFragment.viewDelegate.setOnClickListeners(myRoomFragment, R.id.my_room_iv1, R.id.my_room_tv5, R.id.my_room_tv8);
                return;
            case 1:
                RoomActivity roomActivity = (RoomActivity) this.target;
                ComboGiftResult comboGiftResult = (ComboGiftResult) obj;
                RoomActivity.Companion companion = RoomActivity.Companion;
                AppConfig appConfig = AppConfig.INSTANCE;
                // The red-envelope dialog shows only when AppConfig.isAppReal() is true and the
                // result is a new-year envelope; the activity gets its callbacks and
                // DownloadTaskMapper handles its dismissal.
                if (AppConfig.isAppReal() && comboGiftResult.isNewYearEnvelope()) {
                    RedEnvelopeDialog redEnvelopeDialog = new RedEnvelopeDialog();
                    redEnvelopeDialog.reward = comboGiftResult;
                    redEnvelopeDialog.listener = roomActivity;
                    redEnvelopeDialog.dismissListener = new DownloadTaskMapper(roomActivity);
                    roomActivity.setRedEnvelopeHandler(redEnvelopeDialog);
                    redEnvelopeDialog.showInManager(roomActivity.getSupportFragmentManager());
                    synchronized (roomActivity) {
                        roomActivity.setRedEnvelopeHandler(redEnvelopeDialog);
                    }
                }
                // Checked whether or not the envelope showed; a lucky-bubble result goes to the
                // room view model as a LUCKY_BUBBLE event.
                if (comboGiftResult.hasLuckyBubble()) {
                    ((RoomInterface.RoomViewModelContract) roomActivity.getPresenter4()).onRoomEvent(GiftEventType.LUCKY_BUBBLE, null, comboGiftResult);
                    return;
                }
                return;
            case 2:
                ParkingFragment parkingFragment = (ParkingFragment) this.target;
                Integer num = (Integer) obj;
                int i5 = ParkingFragment.DEFAULT_FLAG;
                // Any parking change redraws the whole list; the emitted Integer is not read.
                parkingFragment.getAdapter().notifyDataSetChanged();
                return;
            case 3:
                WaitingFragment waitingFragment = (WaitingFragment) this.target;
                List list = (List) obj;
                int i6 = WaitingFragment.ZERO_INDEX;
                // Replacing items, toggling the header and setting the song state all run while
                // holding the fragment's monitor.
                synchronized (waitingFragment) {
                    waitingFragment.getAdapter().setItems(list);
                    // Only in mode 0 is waiting_cl1 toggled: z4 stays true only if the room
                    // provider is initialized and the item at index 1 is not a WaitingItem of type
                    // 1. Example: a one-item list makes getOrNull return null, so the view shows;
                    // a list whose second item is a type-1 WaitingItem hides it.
                    if (waitingFragment.getMode() == 0) {
                        if (RoomModel.companion.roomProvider.isInitialized()) {
                            List<Object> list2 = waitingFragment.getAdapter().items;
                            Object P = CollectionsKt.getOrNull(list2, 1);
                            if (P instanceof WaitingItem) {
                                waitingItem = (WaitingItem) P;
                            } else {
                                waitingItem = null;
                            }
                            if (waitingItem != null && waitingItem.type == 1) {
                                z3 = true;
                            } else {
                                z3 = false;
                            }
                            if (z3) {
                                z4 = false;
                            }
                        } else {
                            z4 = false;
                        }
                        waitingFragment.setViewVisible(R.id.waiting_cl1, z4);
                    }
                    WaitingListAdapter adapter = waitingFragment.getAdapter();
                    // The current member's timestamp becomes the adapter's song state; a null
                    // member or one that is not a RoomMember leaves it null.
                    Object b2 = RoomModel.companion.roomProvider.getMember();
                    if (!(b2 instanceof RoomMember)) {
                        roomMember = null;
                    } else {
                        roomMember = (RoomMember) b2;
                    }
                    if (roomMember != null) {
                        l = Long.valueOf(roomMember.getTimestamp());
                    }
                    adapter.setSongState(l);
                    waitingFragment.getAdapter().notifyDataSetChanged();
                }
                return;
            case 4:
                RechargeRecordActivity rechargeRecordActivity = (RechargeRecordActivity) this.target;
                RechargeInfo rechargeInfo = (RechargeInfo) obj;
                int i7 = RechargeRecordActivity.START_INDEX;
                // A null RechargeInfo changes nothing on the screen.
                if (rechargeInfo != null) {
                    Collection orderList = rechargeInfo.getOrderList();
                    // i is 1 when the order list is null or empty and 0 otherwise; the header and
                    // footer are added only when i is 0.
                    if (orderList == null || orderList.isEmpty()) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    // emptyView holds the header row and is inflated at most once, because the
                    // null check skips it on later updates, so the adapter gets a single header.
                    if (i == 0 && rechargeRecordActivity.emptyView == null) {
                        rechargeRecordActivity.emptyView = rechargeRecordActivity.getLayoutInflater().inflate(R.layout.layout_recharge_header, null);
                        View view4 = rechargeRecordActivity.emptyView;
                        if (view4 == null) {
                            textView = null;
                        } else {
                            textView = (TextView) view4.findViewById(R.id.recharge_record_header_tv1);
                        }
                        if (textView != null) {
                            Locale locale = Locale.getDefault();
                            String string = rechargeRecordActivity.getString(R.string.recharge_01);
                            // Formats recharge_01 in the default locale with getNumOfDay() as its
                            // only argument.
                            String format = String.format(locale, string, Arrays.copyOf(new Object[]{Integer.valueOf(rechargeInfo.getNumOfDay())}, 1));
                            textView.setText(format);
                        }
                        View view5 = rechargeRecordActivity.emptyView;
                        if (view5 == null) {
                            textView2 = null;
                        } else {
                            textView2 = (TextView) view5.findViewById(R.id.recharge_record_header_tv2);
                        }
                        if (textView2 != null) {
                            textView2.setText(rechargeInfo.getTotal());
                        }
                        rechargeRecordActivity.listController.pageAdapter.addHeader(rechargeRecordActivity.emptyView);
                    }
                    // The model and order list are replaced on each non-null update, even when the
                    // header and footer already exist.
                    rechargeRecordActivity.model = rechargeInfo;
                    rechargeRecordActivity.listController.setData(rechargeInfo.getOrderList());
                    // The footer is built once in the same way, with recharge_02 formatted from
                    // the day count.
                    if (i == 0 && rechargeRecordActivity.tipView == null) {
                        rechargeRecordActivity.tipView = rechargeRecordActivity.getLayoutInflater().inflate(R.layout.layout_recharge_footer, null);
                        View view6 = rechargeRecordActivity.tipView;
                        if (view6 == null) {
                            textView2 = null;
                        } else {
                            textView2 = (TextView) view6.findViewById(R.id.recharge_record_footer_tv1);
                        }
                        if (textView2 != null) {
                            Locale locale2 = Locale.getDefault();
                            String string2 = rechargeRecordActivity.getString(R.string.recharge_02);
                            String format2 = String.format(locale2, string2, Arrays.copyOf(new Object[]{Integer.valueOf(rechargeInfo.getNumOfDay())}, 1));
                            textView2.setText(format2);
                        }
                        HeaderFooterAdapter headerFooterAdapter = rechargeRecordActivity.listController.pageAdapter;
                        View view7 = rechargeRecordActivity.tipView;
                        boolean hasFooter = headerFooterAdapter.hasFooter();
                        // The adapter's footer container is created on demand as a vertical
                        // LinearLayout that matches the parent's width and wraps its height.
                        if (headerFooterAdapter.footerLayout == null) {
                            LinearLayout linearLayout = new LinearLayout(headerFooterAdapter.context);
                            headerFooterAdapter.footerLayout = linearLayout;
                            linearLayout.setOrientation(1);
                            headerFooterAdapter.footerLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                        }
                        // Detaching tipView from any previous parent first avoids the
                        // IllegalStateException that addView throws for a view that already has a
                        // parent.
                        Utils.removeFromParent(view7);
                        headerFooterAdapter.footerLayout.addView(view7);
                        // The footer row is announced as inserted just before the extra (load more)
                        // view, if there is one, when the adapter had no footer before this.
                        if (!hasFooter) {
                            // hasFooter was read before the view was added, so this runs only for
                            // the first footer. Example: 10 items including the footer plus an
                            // extra view give itemCount 9, so row 8 is reported as inserted.
                            int itemCount = headerFooterAdapter.getItemCount() - 1;
                            if (headerFooterAdapter.hasExtraView()) {
                                i2 = 1;
                            } else {
                                i2 = 0;
                            }
                            headerFooterAdapter.notifyItemInserted(itemCount - i2);
                        }
                    }
                    return;
                }
                return;
            default:
                StoreActivity storeActivity = (StoreActivity) this.target;
                TextLabelSource textLabelSource = (TextLabelSource) obj;
                StoreActivity.Navigator companion4 = StoreActivity.Navigator;
                FragmentManager l22 = storeActivity.getSupportFragmentManager();
                // Shows the receive-diamond dialog for the emitted label source in the store's
                // fragment manager.
                ReceiveDiamondDialog.showReceiveDiamondDialog(l22, textLabelSource);
                return;
        }
    }
}
