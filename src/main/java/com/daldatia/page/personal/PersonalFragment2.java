/*
 * Shows the personal center screen, switching between a logged-in child PersonalFragment and a
 * not-logged-in prompt inflated from a ViewStub. onContentViewCreated sets up the top bar and then
 * calls switchPersonalContent. That method reads the login status and the loginState field, then
 * either adds or reattaches the child under the tag "javaClass" or removes it and shows the
 * prompt. The child reports scrolling back through onScrollProgress, which fades the top bar title
 * and background, and onRefresh is passed on to the child when it is Refreshable.
 */
package com.daldatia.page.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.account.AccountBindingManager;
import app.billing.jobs.BillingObserver;
import app.audio3.AppConfig;
import app.audio3.LoginUtil;
import app.audio3.NotchHelper;
import app.guide.GuideTaskBinder;
import app.guide.HomeDataSource;
import app.notice.NoticeManager;
import refresh.Refreshable;
import app.util.KuroAppUtils;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.selrovex.kuro.KuroSongActivity;
import com.daldatia.page.userspacecenter.UserSpaceCenterFragment;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;
import com.lorvevo.app.kge.me.activity.SetupActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 个人中心,fragment
 */

public final class PersonalFragment2 extends BaseMvpFragment implements UserSpaceCenterFragment.ScrollProgressListener,
        Refreshable, View.OnClickListener {

    public static final int INITIAL_VALUE = 0;

    /**
     * 0 until the first switch, 1 once logged-in content is shown, -1 once the logged-out prompt
     * is shown; updateLoginPrompt branches on -1.
     */
    public int loginState = 0;
    /**
     * Resolved through viewDelegate on first getValue, so the content view must exist by then;
     * Intrinsics.checkNotNull throws if login_vs is missing from the layout.
     */
    public final Lazy<ViewStub> loginStubLazy = LazyKt.lazy(new Function0<ViewStub>() {
        @Override
        public ViewStub invoke() {
            View view = viewDelegate.findViewById(R.id.login_vs);
            Intrinsics.checkNotNull(view);
            return (ViewStub) view;
        }
    });

    public final ViewStub getLoginStub() {
        return loginStubLazy.getValue();
    }

    public final void switchPersonalContent() {
        boolean loggedIn = AppConfig.isLoggedIn();
        // Only a repeat logged-in call returns early; every logged-out call runs again, re-showing
        // the stub and retrying the child removal.
        if (loggedIn && loginState == 1) {
            return;
        }

        MTopBar topBar = getTopBar();
        // Overrides the visible-by-default right text set in onContentViewCreated, so the recharge
        // text shows only while logged in.
        topBar.setRightTextVisible(loggedIn);
        if (loggedIn) {
            loginState = 1;
            // Starts the top bar fully transparent, so the child's scroll progress drives the fade
            // from 0.
            onScrollProgress(0.0f);
            int userId = KuroAppUtils.parseIntSafe(AccountBindingManager.getInstance().getLoginId());
            Bundle args = new Bundle();
            args.putInt("user_id", userId);

            PersonalFragment fragment = new PersonalFragment();
            fragment.setArguments(args);
            // A fresh instance is always built, but it is added only when the child manager holds
            // no fragment under the tag.
            fragment.scrollListener = this;
            FragmentManager fm = getChildFragmentManager();
            // After recreation the framework may already have restored a PersonalFragment under
            // this tag; its scrollListener field is not part of saved state, so it is set again
            // instead of adding a duplicate.
            Fragment restored = fm.findFragmentByTag("javaClass");
            if (restored instanceof PersonalFragment) {
                ((PersonalFragment) restored).scrollListener = this;
            } else {
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.content_fl, fragment, "javaClass");
                // commitAllowingStateLoss does not throw if state has already been saved, but the
                // change can be lost if that state is later restored.
                transaction.commitAllowingStateLoss();
            }
            // With loginState now 1, this hides the login stub.
            updateLoginPrompt();
        } else {
            loginState = -1;
            // A fully opaque bar, since no scrolling child drives the fade while logged out.
            onScrollProgress(1.0f);
            updateLoginPrompt();
            Fragment fragment = getChildFragmentManager().findFragmentByTag("javaClass");
            if (fragment != null) {
                FragmentManager fm = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }

    }

    /**
     * A ViewStub has a parent only until it is inflated, so inflation, the click listeners and the
     * guide observer are set up once, on the first logged-out call. Later calls only toggle
     * visibility; on an inflated stub, setVisibility applies to the inflated view.
     */
    public final void updateLoginPrompt() {
        if (-1 == loginState) {
            if (getLoginStub().getParent() != null) {
                View inflate = getLoginStub().inflate();
                viewDelegate.setOnClickListeners(this, R.id.login_prompts_tv2,
                        R.id.personal_not_login_cl1, R.id.personal_not_login_cl2,
                        R.id.personal_not_login_cl3);
                // The binder receives a supplier that looks up guide_task inside the inflated
                // prompt. It observes the task steps for this fragment's lifecycle.
                GuideTaskBinder binder = new GuideTaskBinder(new Function0<View>() {
                    @Override
                    public View invoke() {
                        return inflate.findViewById(R.id.guide_task);
                    }
                }, this);
                HomeDataSource.instance.getTaskSteps().observe(this, binder);
            } else {
                getLoginStub().setVisibility(View.VISIBLE);
            }
        } else {
            getLoginStub().setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("javaClass");
        // Does nothing while logged out, or when the tagged child is not Refreshable.
        Refreshable refreshable = fragment instanceof Refreshable ? (Refreshable) fragment : null;
        if (refreshable != null) {
            refreshable.onRefresh();
        }
    }

    @Override
    public void onContentViewCreated() {
        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(R.string.my_user_space_title_str);
        topBar.setRightTextVisible(true);
        topBar.ensureRightInflated();
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 14sp.
        topBar.rightTitle.setTextSize(2, 14);
        topBar.setRightIcon(R.drawable.ic_settings);
        topBar.setRightText(R.string.recharge_00);
        topBar.rightTextClickable = true;

        topBar.setListener(new MTopBar.LeftClickAdapter() {
            @Override
            public void onRightClick(View right) {
                Intrinsics.checkNotNullParameter(right, "right");
                PersonalFragment2 fragment = PersonalFragment2.this;
                int INITIAL_VALUE = PersonalFragment2.INITIAL_VALUE;

                // The right icon opens the setup screen with start_activity_state set to true.
                Intent intent = new Intent(fragment.getContext(), SetupActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("start_activity_state", true);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }

            @Override
            public void onRightTextClick(View view) {
                AppConfig.isLoggedIn();
                NoticeManager.openStoreFromFragment(PersonalFragment2.this);
            }
        });

        // Runs before any inflation and uses the top bar height as the offset, so the login prompt
        // is placed once it is inflated.
        NotchHelper.INSTANCE.offsetTopByInset(getLoginStub(),
                getResources().getDimensionPixelSize(R.dimen.top_bar_height));

        // Must come after the top bar setup, because switching resets the right text visibility to
        // match the login status.
        switchPersonalContent();
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        switch (v.getId()) {
            case R.id.login_prompts_tv2:
                // login_prompts_tv2 and personal_not_login_cl1 make the same call; cl2 opens the
                // creations list titled with my_creation_str, and cl3 opens the playlist screen.
                LoginUtil.invokeAfterLogin(null, this, null, null, 36);
                break;
            case R.id.personal_not_login_cl1:
                LoginUtil.invokeAfterLogin(null, this, null, null, 36);
                break;
            case R.id.personal_not_login_cl2:
                KuroSongActivity.start(getActivity(), getString(R.string.my_creation_str), 3, null, 0, -1);
                break;
            case R.id.personal_not_login_cl3:
                startActivity(new Intent(getContext(), MyPlaylistActivity.class));
                break;
        }
    }

    @Override
    public void onScrollProgress(float alpha) {
        MTopBar topBar = getTopBar();
        topBar.setCenterTitleAlpha(alpha, false, 0);
        topBar.getBackground().setAlpha((int) Math.ceil(alpha * 255.0));
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
        Intrinsics.checkNotNullParameter((MvpPresenterImpl) viewModel, "viewModel");
        // Observes the presenter-independent featureLiveData for this fragment's lifecycle.
        LoginUtil.featureLiveData.observe(this, new BillingObserver(this, 4));
    }

    @Override
    public int getLayoutResId() {
        return 257;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_persional_wrapper;
    }
}
