/*
 * Hosts a paged screen whose layout depends on bit 0x400 of the "live_type" extra. Normally it
 * shows two tabs, a SelroVexFragment given the live type and a WaitingFragment given the room id.
 * With the bit set it shows a single SelroVexFragment, hides the tabs and sets a fixed top-bar
 * title. The views, live type and room id are each resolved lazily on first access and then
 * cached. A new intent with a "live_song" extra shows a toast chosen from the song's state, closes
 * the screen unless the room dialog is showing, and asks the current room presenter to update the
 * room status.
 */
package com.daldatia.page.live.selrovex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.live.room.RoomViewModel;
import com.daldatia.page.live.room.util.RoomSpecifySingManagerImpl;
import com.daldatia.widget.MTabLayout;
import com.daldatia.widget.MTopBar;
import com.daldatia.widget.MViewPager;
import com.lorvevo.app.kge.R;

import gift2.GiftEventObserver;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.live.room3.LiveRoomFacade;
import app.live.room3.RoomEventType;

import app.live.room.RoomUserProvider;
import song.SongType;
import app.zalsatra.SelroVexFragment;
import app.audio3.Toaster;
import app.live.waiting.WaitingFragment;

import java.io.Serializable;

public final class SelroVexActivity extends MvpActivity implements SelroVexInterface.SelroVexView {
  public static final int INDEX_ZERO = 0;
  /**
   * Lookups run on first access and are cached by Lazy, so the first call to getViewPager or
   * getTabLayout comes in onCreate after setContentView has inflated the layout.
   */
  public final Lazy viewPager$delegate = LazyKt.lazy((Function0<View>) new ViewPagerProvider());
  public final Lazy tabLayout$delegate = LazyKt.lazy((Function0<View>) new TabLayoutProvider());
  /**
   * Read once from the intent and cached, so a later setIntent in onNewIntent does not change the
   * live type this activity uses.
   */
  public final Lazy liveType$delegate = LazyKt.lazy((Function0<Object>) new LiveTypeProvider());
  /**
   * Falls back to LiveRoomFacade.getSongCount() when the intent has no "roomId" extra.
   */
  public final Lazy roomId$delegate = LazyKt.lazy((Function0<Object>) new RoomIdProvider());

  public final MViewPager getViewPager() {
    return (MViewPager)this.viewPager$delegate.getValue();
  }

  @Override
  public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
    boolean compereMode;
    // The SongListChange observer is registered only outside compere mode.
    if (1024 != (this.getLiveType() & 1024)) {
      compereMode = false;
    } else {
      compereMode = true;
    }

    if (!compereMode) {
      LiveRoomFacade.INSTANCE.observeLive(RoomEventType.SongListChange, this, new GiftEventObserver(this, 1));
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.kr_activity_selrovex);
    MTopBar topBar = this.getTopBar();
    topBar.setLeftIconVisible(true);
    MTopBar.RightClickAdapter clickListener = new MTopBar.RightClickAdapter() {
      @Override
      public void onLeftClick(View left) {
        SelroVexActivity.this.finish();
      }
    };
    topBar.setListener(clickListener);
    MViewPager viewPager = this.getViewPager();
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    // Behavior flag 1 keeps only the current page resumed. Page order is fixed: position 0 is the
    // SelroVexFragment page and position 1 the waiting page.
    viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, 1) {
      @Override
      public CharSequence getPageTitle(int position) {
        String title;
        // The waiting tab title always uses a count of 0, giving the app_k_room_07 text followed
        // by "(0)". Position 0 uses the ktv_counter string.
        if (position == 1) {
          SelroVexActivity activity = SelroVexActivity.this;
          int defaultIndex = SelroVexActivity.INDEX_ZERO;
          title = activity.buildTabTitle(0);
        } else {
          title = SelroVexActivity.this.getString(R.string.ktv_counter);
        }

        return (CharSequence)title;
      }

      @Override
      public int getCount() {
        SelroVexActivity activity = SelroVexActivity.this;
        int defaultIndex = SelroVexActivity.INDEX_ZERO;
        byte compereMode;
        if (1024 == (activity.getLiveType() & 1024)) {
          compereMode = 1;
        } else {
          compereMode = 0;
        }

        // Two pages normally and one in compere mode, so position 1 exists only outside compere
        // mode.
        return compereMode == 0 ? 2 : 1;
      }

      @Override
      public Fragment getItem(int position) {
        BaseMvpFragment fragment;
        if (position == 1) {
          WaitingFragment waitingFragment = new WaitingFragment();
          fragment = waitingFragment;
          // First use of the room id, so the intent extra is read here.
          waitingFragment.setCurrentPage(((Number)SelroVexActivity.this.roomId$delegate.getValue()).intValue());
        } else {
          SelroVexFragment selroVexFragment = new SelroVexFragment();
          SelroVexActivity activity = SelroVexActivity.this;
          int defaultIndex = SelroVexActivity.INDEX_ZERO;
          selroVexFragment.liveType = activity.getLiveType();
          fragment = selroVexFragment;
        }

        return (Fragment)fragment;
      }
    });
    boolean compereMode;
    if (1024 == (this.getLiveType() & 1024)) {
      compereMode = true;
    } else {
      compereMode = false;
    }

    if (!compereMode) {
      // The "index" extra picks the starting page and defaults to 0. An index of 1 opens the
      // waiting page.
      int index = this.getIntent().getIntExtra("index", 0);
      this.getTabLayout().setupWithViewPager(this.getViewPager());
      this.getViewPager().setCurrentItem(index);
    } else {
      // 8 is View.GONE, so the tab strip takes no space.
      this.getTabLayout().setVisibility(8);
      this.getTopBar().setCenterTitle(R.string.compere_12_1);
    }

  }

  @Override
  public void onNewIntent(Intent intent) {
    if (this.getLifecycleListener() != null) {
      this.getLifecycleListener().onActivityNewIntent(this);
    }

    // After this, getIntent returns the new intent, but the cached live type and room id keep
    // their first readings.
    this.setIntent(intent);
    intent = this.getIntent();
    if (intent != null) {
      Serializable songExtra = intent.getSerializableExtra("live_song");
      if (songExtra != null) {
        Object candidate;
        // An extra that is not a RoomUserProvider is treated as absent, and nothing further
        // happens.
        if (songExtra instanceof RoomUserProvider) {
          candidate = songExtra;
        } else {
          candidate = null;
        }

        RoomUserProvider liveSong = (RoomUserProvider)candidate;
        if (liveSong != null) {
          int messageRes;
          // A song whose player info is RECORD_NET or RECORD_LOCAL gets compere_06_2. Otherwise a
          // ready song gets compere_06 and a not-ready one gets compere_06_1.
          if (SongType.RECORD_NET != liveSong.getPlayerInfo() && SongType.RECORD_LOCAL != liveSong.getPlayerInfo()) {
            if (liveSong.isReady()) {
              messageRes = R.string.compere_06;
            } else {
              messageRes = R.string.compere_06_1;
            }
          } else {
            messageRes = R.string.compere_06_2;
          }

          Toaster.showSuccess(this, messageRes);
          RoomSpecifySingManagerImpl roomUi = LiveRoomFacade.INSTANCE.getRoomUi();
          boolean dialogShowing;
          // With no room UI the screen closes. It stays open only while the room UI reports its
          // dialog as showing.
          if (roomUi != null && true == ((RoomSpecifySingManagerImpl)roomUi).isDialogShowing()) {
            dialogShowing = true;
          } else {
            dialogShowing = false;
          }

          if (!dialogShowing) {
            // finish only schedules the close, so the status update below still runs.
            this.finish();
          }

          // With no current room presenter the status update is skipped, while the toast and close
          // have already happened.
          MvpPresenterImpl presenter = RoomViewModel.current;
          if (presenter != null) {
            presenter.subscribeCompletable(((RoomInterface.RoomApi)presenter.getModel()).updateRoomStatus(liveSong));
          }
        }
      }
    }

  }

  // Bit 0x400 of the live type selects compere mode, which shows only the song book tab.
  public final int getLiveType() {
    return ((Number)this.liveType$delegate.getValue()).intValue();
  }

  public final MTabLayout getTabLayout() {
    return (MTabLayout)this.tabLayout$delegate.getValue();
  }

  public final String buildTabTitle(int count) {
    return this.getString(R.string.app_k_room_07) + "(" + count + ")";
  }

  final class LiveTypeProvider extends Lambda implements Function0 {
    @Override
    public Object invoke() {
      // The default of 0 has bit 0x400 clear and so selects the two-page mode.
      return SelroVexActivity.this.getIntent().getIntExtra("live_type", 0);
    }

    LiveTypeProvider() {
      super(0);
    }
  }

  final class RoomIdProvider extends Lambda implements Function0 {
    @Override
    public Object invoke() {
      Intent intent = SelroVexActivity.this.getIntent();
      LiveRoomFacade facade = LiveRoomFacade.INSTANCE;
      return intent.getIntExtra("roomId", facade.getSongCount());
    }

    RoomIdProvider() {
      super(0);
    }
  }

  final class TabLayoutProvider extends Lambda implements Function0 {
    @Override
    public Object invoke() {
      View view = SelroVexActivity.this.viewDelegate.findViewById(R.id.kr_selrovex_tb1);
      return (MTabLayout)view;
    }

    TabLayoutProvider() {
      super(0);
    }
  }

  final class ViewPagerProvider extends Lambda implements Function0 {
    @Override
    public Object invoke() {
      View view = SelroVexActivity.this.viewDelegate.findViewById(R.id.kr_selrovex_vp1);
      return (MViewPager)view;
    }

    ViewPagerProvider() {
      super(0);
    }
  }
}
