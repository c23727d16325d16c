/*
 * Builds one row per paired device from ConnectDeviceTask.pairedDevices, naming each by its
 * Bluetooth name or else its address. The retry button puts the connect page back in the device
 * container and replaces the activity's connect job with a fresh ConnectDeviceTask. The settings
 * button only opens the system screen.
 */
package devicepages;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.daldatia.page.kurodevice.KuroDeviceManagerActivity;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import util.CoroutineExt;

/**
 * Shown when the karaoke device could not be connected: the phone's paired Bluetooth devices
 * (none listed tells so), the system's Bluetooth settings to pair the device, and a new attempt
 * to connect.
 */
public final class DeviceListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_list, container, false);
        ListView list = root.findViewById(R.id.device_list);
        // The empty view also shows while Bluetooth is off, because pairedDevices returns an empty
        // list then.
        list.setEmptyView(root.findViewById(R.id.device_list_empty));
        // The rows are read once, when the view is created, so a device paired in settings appears
        // only in a newly created view.
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, pairedNames(inflater.getContext())));
        root.findViewById(R.id.device_list_settings).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)));
        root.findViewById(R.id.device_list_retry).setOnClickListener(v -> retry());
        return root;
    }

    @SuppressLint("MissingPermission")
    private static List<String> pairedNames(Context context) {
        List<String> names = new ArrayList<>();
        for (BluetoothDevice device : ConnectDeviceTask.pairedDevices(context)) {
            // A paired device's name can be null, so the address keeps every row labelled.
            names.add(device.getName() != null ? device.getName() : device.getAddress());
        }
        return names;
    }

    /** Shows the connect page again and runs the activity's connect job anew. */
    private void retry() {
        KuroDeviceManagerActivity activity = (KuroDeviceManagerActivity) requireActivity();
        // The connect page goes in first so the user sees the attempt under way.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.device_container, new DeviceConnectFragment())
                .commit();
        // Cancelling the old job before launching the new one keeps two jobs from both switching
        // the page when they finish.
        if (activity.connectJob != null) {
            activity.connectJob.cancel(null);
        }
        activity.connectJob = CoroutineExt.launch(activity, null, new ConnectDeviceTask(activity, null), 3);
    }
}
