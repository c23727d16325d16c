/*
 * Callback contract for widget events (seek bar moves and releases, int and boolean values, switch
 * changes and clicks), each passing an extra object chosen by the caller.
 */
package app.callback3;

import android.view.View;
import android.widget.Switch;

import com.daldatia.page.kuro.karaoke.common.widget.SeekBar;

public interface WidgetChangeListener {
	void onSeekBarChanged(SeekBar seekBar, Object extra);

	void onSeekBarReleased(SeekBar seekBar, Object extra);

	void onIntValueChanged(int value, Object extra);

	void onBooleanChanged(boolean value, Object extra);

	void onSwitchChanged(Switch view, Object extra);

	void onViewClicked(View view, Object extra);
}
