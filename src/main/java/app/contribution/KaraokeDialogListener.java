package app.contribution;

import androidx.annotation.NonNull;

import com.daldatia.page.discover.roomContribution.RoomContributionActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * The room contribution page's tab names: each tab takes the page's title at its position, when
 * the page was given titles (the tab's fragment may name it later, onNamesLoaded).
 */
public final class KaraokeDialogListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final RoomContributionActivity activity;

    public KaraokeDialogListener(RoomContributionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        List<String> titles = activity.titles;
        if (titles != null && position < titles.size()) {
            tab.setText(titles.get(position));
        }
    }
}
