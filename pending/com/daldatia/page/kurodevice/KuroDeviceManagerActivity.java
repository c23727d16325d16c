package com.daldatia.page.kurodevice;

import Ed.K0_2;
import Ed.y0_2;

import androidx.fragment.app.G_2;

import com.daldatia.base.MvpInterface;
import com.daldatia.beans.DeviceInfo2;

import devicepages.ConnectDeviceTask;
import devicepages.DeviceConnectFragment;
import devicepages.DeviceListFragment;
import devicepages.VersionFragment;

import java.util.Arrays;

import lambdas.ActionLambda;
import lambdas.CallbackLambda;

import ud.m_2;

import util.CoroutineExt;
import util.PermissionHelper;

/**
 * Hosts device screens in one container, showing version details when launched with version info,
 * otherwise connecting to a device.
 */
public final class KuroDeviceManagerActivity extends com.daldatia.base.BaseActivity {
    public KuroDeviceManagerActivity() {
        backEnabled = true;
    }

    @Override
    public final int getLayoutId() {
        return 2131492904;
    }

    @Override
    public final void onInit(final MvpInterface.MvpAttacher viewModel) {
        m_2.g(viewModel, "viewModel");
        // The extra key must match the one used by the sender.
        DeviceInfo2 versionInfo = (DeviceInfo2) getIntent().getSerializableExtra("BBASVersionInfo");
        this.versionInfo = versionInfo;
        if (versionInfo != null) {
            G_2 fragmentManager = H1();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(2131297282, new VersionFragment(versionInfo), null);
            transaction.i(false);
        } else {
            G_2 fragmentManager = H1();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(2131297282, new DeviceConnectFragment(), null);
            transaction.i(false);
        }
        // Auto-connect only runs when permissions are present and no version info was passed;
        // without permissions the request is made first and the lambdas handle the result.
        if (PermissionHelper.hasPermissions()) {
            if (this.versionInfo == null) {
                this.connectJob = CoroutineExt.launch(this, null, new ConnectDeviceTask(this, null), 3);
            }
        } else {
            ActionLambda onGranted = new ActionLambda(1, this);
            CallbackLambda onDenied = new CallbackLambda(1, this);
            String[] permissions = PermissionHelper.getPermissions();
            // Copy passes the permissions as a fresh varargs array.
            runWithPermissions(onGranted, onDenied, Arrays.copyOf(permissions, permissions.length));
        }
    }

    public final void showDeviceListFragment() {
        G_2 supportFragmentManager = H1();
        androidx.fragment.app.a_2 aVar = new androidx.fragment.app.a_2(supportFragmentManager);
        // Replaces whatever occupies the shared container.
        aVar.f(2131297282, new DeviceListFragment(), null);
        aVar.i(false);
    }

    public final void showVersionFragment() {
        G_2 supportFragmentManager = H1();
        androidx.fragment.app.a_2 aVar = new androidx.fragment.app.a_2(supportFragmentManager);
        // Passing null shows the version screen without preloaded info.
        aVar.f(2131297282, new VersionFragment(null), null);
        aVar.i(false);
    }

    @Override
    public final boolean isBackEnabled() {
        return this.backEnabled;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        y0_2 job = this.connectJob;
        if (job != null) {
            // Cancels the connect job so it does not outlive the activity; cleared afterwards so
            // it is never cancelled twice.
            job.a(null);
        }
        this.connectJob = null;
    }

    public final boolean backEnabled;

    public DeviceInfo2 versionInfo;
    public K0_2 connectJob;
}
