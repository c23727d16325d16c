package devicepages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvevo.app.kge.R;

/**
 * The device manager's first page: tells that the karaoke device is being connected while the
 * activity's connect job looks for it.
 */
public final class DeviceConnectFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_connect, container, false);
    }
}
