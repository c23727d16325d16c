/*
 * Hosts the device management flow in one fragment container. It opens on a version screen when a
 * DeviceInfo2 arrives in the intent, and otherwise on a connect screen. It starts a device-connect
 * coroutine once permissions are available. The two show methods switch the container to the
 * device list or to the version screen, and the connect job is cancelled when the activity is
 * destroyed.
 */
package com.daldatia.page.kurodevice;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.daldatia.base.MvpInterface;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;
import com.daldatia.beans.DeviceInfo2;

import devicepages.ConnectDeviceTask;
import devicepages.DeviceConnectFragment;
import devicepages.DeviceListFragment;
import devicepages.VersionFragment;

import java.util.Arrays;

import lambdas.ActionLambda;
import lambdas.CallbackLambda;

import kotlinx.coroutines.Job;

import util.CoroutineExt;
import util.PermissionHelper;

public final class KuroDeviceManagerActivity extends com.daldatia.base.MvpActivity<MvpInterface.MvpAttacher<?, ?>> {
    public KuroDeviceManagerActivity() {
        // Fixed at construction; onCreate uses it to decide whether the top bar's back icon is
        // shown.
        backEnabled = true;
    }

    public final int getLayoutId() {
        return R.layout.activity_kuro_device_manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base this page was written for set the layout, the top bar's back button and
        // called onInit with its view model, which the page does not use; MvpActivity does not.
        setContentView(getLayoutId());
        getTopBar().setLeftIconVisible(isBackEnabled());
        getTopBar().setListener(new MTopBar.TopBarClickAdapter() {
            @Override
            public void onLeftClick(android.view.View left) {
                finish();
            }

            @Override
            public void onRightClick(android.view.View right) {
            }
        });
        onInit();
    }

    public final void onInit() {
        DeviceInfo2 versionInfo = (DeviceInfo2) getIntent().getSerializableExtra("BBASVersionInfo");
        this.versionInfo = versionInfo;
        // Adding again after a recreation would stack a second fragment over the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.device_container) != null) {
            // Fragments restored with the activity already occupy the container.
        } else if (versionInfo != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.device_container, new VersionFragment(versionInfo), null);
            transaction.commit();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.device_container, new DeviceConnectFragment(), null);
            transaction.commit();
        }
        // If permissions are already held, the connect task runs only when no version info was
        // passed. Otherwise the request goes through runWithPermissions with separate granted and
        // denied callbacks.
        if (PermissionHelper.hasPermissions()) {
            if (this.versionInfo == null) {
                this.connectJob = CoroutineExt.launch(this, null, new ConnectDeviceTask(this, null), 3);
            }
        } else {
            ActionLambda onGranted = new ActionLambda(1, this);
            CallbackLambda onDenied = new CallbackLambda(1, this);
            String[] permissions = PermissionHelper.getPermissions();
            // Hands over a copy of the permission array as the varargs argument.
            runWithPermissions(onGranted, onDenied, Arrays.copyOf(permissions, permissions.length));
        }
    }

    public final void showDeviceListFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction aVar = supportFragmentManager.beginTransaction();
        // replace removes whatever fragment occupies the container, and no back stack entry is
        // added, so Back does not restore the previous fragment.
        aVar.replace(R.id.device_container, new DeviceListFragment(), null);
        aVar.commit();
    }

    public final void showVersionFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction aVar = supportFragmentManager.beginTransaction();
        // Unlike in onInit, the version screen opened here gets no DeviceInfo2.
        aVar.replace(R.id.device_container, new VersionFragment(null), null);
        aVar.commit();
    }

    public final boolean isBackEnabled() {
        return this.backEnabled;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Job job = this.connectJob;
        if (job != null) {
            // Cancels the connect coroutine if one was launched, then drops the reference.
            job.cancel(null);
        }
        this.connectJob = null;
    }

    public final boolean backEnabled;

    public DeviceInfo2 versionInfo;
    /**
     * Holds the coroutine launched by onInit and is null until then; onDestroy cancels it.
     */
    public Job connectJob;
}
