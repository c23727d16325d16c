/*
 * Drives the device manager screen through four paths, each started with the same plain intent
 * through Screens.launch. Each test then inspects whichever fragment sits in
 * R.id.device_container. When Bluetooth permissions are granted before launch, the connect job
 * runs and ends on the device list, either empty or filled with bonded devices whose socket
 * connects the Silent shadow makes fail. Without the permissions, the activity first asks for
 * them, and only a simulated grant starts the job. A version-info extra leads straight to the
 * version page.
 */
package com.daldatia.page.kurodevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.beans.DeviceInfo2;
import com.lorvevo.app.kge.R;
import devicepages.DeviceListFragment;
import devicepages.VersionFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import testing.Screens;

/** Nothing in the app starts the device manager (JOBS.md): the tests open it with a plain intent. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class KuroDeviceManagerActivityTest {
    /**
     * The permission pair the tests grant, or expect to see requested. The request test compares
     * it with assertArrayEquals element by element, so its order must match the order in the
     * activity's request.
     */
    private static final String[] BLUETOOTH = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};

    private static Intent intent() {
        return new Intent(ApplicationProvider.getApplicationContext(), KuroDeviceManagerActivity.class);
    }

    /**
     * Returns null until a fragment has been added, and the instanceof checks treat null as false.
     * Callers therefore poll this through Screens.await instead of reading it once after launch.
     */
    private static Fragment shown(KuroDeviceManagerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.device_container);
    }

    @Test
    public void withoutAPairedDeviceTheConnectJobShowsTheDeviceList() {
        // Granting before launch lets the activity go straight to its connect job, rather than the
        // request path that the third test covers.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(BLUETOOTH);
        KuroDeviceManagerActivity activity = Screens.launch(KuroDeviceManagerActivity.class, intent());
        // No bonded devices are set on the adapter here, so the job ends on the list with its
        // empty view visible.
        assertTrue(Screens.await(() -> shown(activity) instanceof DeviceListFragment));
        View page = shown(activity).requireView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.device_list_empty).getVisibility());
        // The click is checked only through the next intent that the shadow activity recorded, so
        // no settings screen actually opens.
        page.findViewById(R.id.device_list_settings).performClick();
        assertEquals(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** A paired device that does not answer on the serial port (the karaoke device is off). */
    @org.robolectric.annotation.Implements(android.bluetooth.BluetoothSocket.class)
    public static class Silent {
        /**
         * Replaces BluetoothSocket.connect for any test that lists this shadow. Every connection
         * attempt to a paired device then fails at once with an IOException, as an unanswering
         * device would.
         */
        @org.robolectric.annotation.Implementation
        protected void connect() throws java.io.IOException {
            throw new java.io.IOException("no answer");
        }
    }

    /**
     * Only this test installs Silent. The fixed xxhdpi screen size keeps the captured picture's
     * dimensions the same from run to run.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = Silent.class)
    public void twoPairedDevicesThatDoNotAnswerAreListedInPlaceOfTheConnectPage() throws java.io.IOException {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(BLUETOOTH);
        android.bluetooth.BluetoothAdapter adapter = ((android.bluetooth.BluetoothManager) app.getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
        // Enabled and given its bonded set before launch, so both are in place whenever the
        // activity reads them.
        shadowOf(adapter).setEnabled(true);
        java.util.Set<android.bluetooth.BluetoothDevice> paired = new java.util.LinkedHashSet<>();
        for (String name : new String[]{"Mic One", "Speaker Two"}) {
            // The last digit comes from the set's size before the add, giving addresses ending :50
            // and :51. Distinct addresses keep the set from treating the two devices as equal.
            android.bluetooth.BluetoothDevice device = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:5" + paired.size());
            shadowOf(device).setName(name);
            paired.add(device);
        }
        shadowOf(adapter).setBondedDevices(paired);
        KuroDeviceManagerActivity activity = Screens.launch(KuroDeviceManagerActivity.class, intent());
        View root = activity.getWindow().getDecorView();
        // Waits until the second name appears, then checks the first without waiting again.
        assertTrue(Screens.await(() -> Screens.sees(root, "Speaker Two")));
        assertTrue(Screens.sees(root, "Mic One"));
        com.lorvevo.app.kge.AppStartTest.picture(activity, "paired_devices");
        // The connecting string must not be shown once the listed devices have replaced the
        // connect page.
        assertFalse(Screens.shows(root, activity.getString(R.string.device_connecting)));
    }

    @Test
    public void withoutBluetoothPermissionsItAsksForThemAndAGrantRunsTheConnectJob() {
        // Nothing is granted before launch, so the shadow records the activity's permission
        // request.
        KuroDeviceManagerActivity activity = Screens.launch(KuroDeviceManagerActivity.class, intent());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertArrayEquals(BLUETOOTH, request.requestedPermissions);
        // Reads connectJob directly; it must still be null while the request is unanswered.
        assertTrue(activity.connectJob == null);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(BLUETOOTH);
        // The shadow grant comes first, so any permission check made inside the callback sees it.
        // The int array holds two zeros, which is PERMISSION_GRANTED once for each requested
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertTrue(Screens.await(() -> shown(activity) instanceof DeviceListFragment));
    }

    @Test
    public void givenVersionInfoItShowsTheFirmwareVersions() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(BLUETOOTH);
        KuroDeviceManagerActivity activity = Screens.launch(KuroDeviceManagerActivity.class,
                intent().putExtra("BBASVersionInfo", new DeviceInfo2("BT 1.2.0", "MCU 3.4")));
        // Checked without polling: with the extra present, the version page is already in place
        // when launch returns.
        assertTrue(shown(activity) instanceof VersionFragment);
        View page = shown(activity).requireView();
        assertEquals("BT 1.2.0", ((TextView) page.findViewById(R.id.device_bt_version)).getText().toString());
        assertEquals("MCU 3.4", ((TextView) page.findViewById(R.id.device_mcu_version)).getText().toString());
    }
}
