/*
 * Shows the Bluetooth module and MCU versions of a DeviceInfo2 passed in the arguments under
 * "BBASVersionInfo". No arguments, a null info, or a null or zero-length version string each show
 * the unknown-version text.
 */
package devicepages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldatia.beans.DeviceInfo2;
import com.lorvevo.app.kge.R;

/**
 * The karaoke device's firmware versions (its Bluetooth module and its MCU); without version
 * info (a device just connected, whose versions were not handed over) they read as unknown.
 */
public final class VersionFragment extends Fragment {
    /**
     * The system recreates fragments through this constructor and then restores the saved
     * arguments; with none set, both versions read as unknown.
     */
    public VersionFragment() {
    }

    public VersionFragment(DeviceInfo2 versionInfo) {
        Bundle arguments = new Bundle();
        // Keeping the info in the arguments bundle instead of a field lets it survive recreation,
        // which is why putSerializable needs DeviceInfo2 to be Serializable.
        arguments.putSerializable("BBASVersionInfo", versionInfo);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_version, container, false);
        DeviceInfo2 info = getArguments() != null ? (DeviceInfo2) getArguments().getSerializable("BBASVersionInfo") : null;
        showVersion(root.findViewById(R.id.device_bt_version), info != null ? info.btVersion : null);
        showVersion(root.findViewById(R.id.device_mcu_version), info != null ? info.mcuVersion : null);
        return root;
    }

    private static void showVersion(TextView view, String version) {
        view.setText(TextUtils.isEmpty(version) ? view.getContext().getString(R.string.device_version_unknown) : version);
    }
}
