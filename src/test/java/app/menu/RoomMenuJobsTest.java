package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.dialog2.AlertDialogBuilder;
import app.live.room.RoomSong;

import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The room's paged menu (twelve entries a page) and the specified-singer prompt. */
@RunWith(AndroidJUnit4.class)
public class RoomMenuJobsTest {
    @Test
    public void theMenuPagesItsEntriesAndPassesTheTappedOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<MenuItem> tapped = new ArrayList<>();
        PageMenuDialog menu = new PageMenuDialog();
        menu.listener = tapped::add;
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            items.add(new MenuItemLocal(i, R.drawable.kr_ic_menu_item_share, R.string.share));
        }
        // As the room chunks its entries: twelve a page.
        menu.getPages().add(new ArrayList<>(items.subList(0, 12)));
        menu.getPages().add(new ArrayList<>(items.subList(12, 14)));
        menu.showInManager(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        MenuFragment first = null;
        for (Fragment f : menu.getChildFragmentManager().getFragments()) {
            if (f instanceof MenuFragment && ((MenuFragment) f).items.size() == 12) first = (MenuFragment) f;
        }
        RecyclerView grid = first.getView().findViewById(R.id.rv);
        assertEquals(12, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View row = grid.getChildAt(3);
        assertEquals(host.getString(R.string.share),
                ((TextView) row.findViewById(R.id.dialog_menu_item_title)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tapped.size());
        assertEquals(3, ((MenuItemLocal) tapped.get(0)).id);
        assertFalse(menu.isAdded());
    }

    @Test
    public void theSpecifiedSingerPromptShowsTheSongAndDeclines() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        DialogSpecify dialog = new DialogSpecify(host);
        dialog.setRoomUser(new Gson().fromJson("{\"songName\":\"Moon River\",\"singer\":\"Audrey\"}", RoomSong.class));
        dialog.setListener(new AlertDialogBuilder.DialogListenerAdapter() {
            @Override
            public void onFirstButtonClick() {
                calls.add("decline");
            }

            @Override
            public void onSecondButtonClick() {
                calls.add("second");
            }
        });
        dialog.show();
        assertEquals("Moon River", ((TextView) dialog.findViewById(R.id.dialog_specify_tv1)).getText().toString());
        assertEquals("Audrey", ((TextView) dialog.findViewById(R.id.dialog_specify_tv3)).getText().toString());
        dialog.findViewById(R.id.dialog_specify_tv5).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[decline]", calls.toString());
    }
}
