/*
 * Shows the user's albums in a grid and handles adding, renaming, deleting and opening albums,
 * plus switching an edit mode. The grid adapter is created lazily on first use and registers this
 * activity as both its action listener and its edit-mode listener, so taps in the grid come back
 * to the click methods here. The add and rename dialogs stay open after submit; the dialog is
 * wrapped in DismissAlbumAction and handed to a continuation launched in the activity's lifecycle
 * scope. onCreate sets up the top bar, attaches the adapter and then starts the initial album
 * load. Top-bar visibility follows the adapter's edit mode, both at creation and on each change.
 */
package com.daldatia.page.personal.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import app.album2.AddAlbumContinuation;
import app.album2.Album;
import app.album2.AlbumActivityLoader;
import app.album2.AlbumGridAdapter;
import app.album2.AlbumLoadLauncher;
import app.album2.AlbumResultCallback;
import app.album2.LoadAlbumContinuation;
import app.album2.RenameAlbumAction;
import app.dialog2.ConfirmInputDialog;
import app.dialog2.InputDialog;
import app.dialog2.InputDialog2;
import app.audio3.ExtensionsKt;
import app.widget.IntentLauncher;
import app.ui.DialogHelper;

import com.daldatia.base.MvpActivity;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;

/**
 * The adapter calls back into this class through the AlbumActionListener and AlbumEditModeListener
 * methods below.
 */
public final class AlbumActivity extends MvpActivity<AlbumInterface.Presenter> implements AlbumInterface.View2, AlbumGridAdapter.AlbumActionListener, AlbumGridAdapter.AlbumEditModeListener {
    /**
     * Passed as the index argument to dispatchMessage2 and to AlbumResultCallback.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the lazily built grid adapter; getAdapter() creates it on first call, and every later
     * call returns the same instance.
     */
    public final Lazy adapterLazy;
    /**
     * Wraps an activity-result launcher; its callback field is replaced before each launch so the
     * result goes to the matching handler.
     */
    public final IntentLauncher launcher;

    @Override
    public void onAddClick(int count) {
        // the album list is capped at three albums
        if (count >= 3) {
            // For example, a count of 2 opens the add dialog, while 3 or more shows this message
            // and no dialog.
            dispatchMessage2(DEFAULT_INDEX, getString(R.string.message_album_count_peaked));
        } else {
            InputDialog2 inputDialog=new InputDialog2();
            inputDialog.title = getString(R.string.add_album);
            inputDialog.inputAction = getString(R.string.app_k_room_79);
            inputDialog.hint = getString(R.string.hint_add_album);
            // The dialog is not dismissed here on submit; the add continuation gets it through
            // DismissAlbumAction.
            inputDialog.dismissOnSubmit = false;
        InputDialog.setInputCallback$default(inputDialog, null, new Function1<CharSequence, Unit>() {
            @Override
            public final Unit invoke(CharSequence charSequence) {
                CharSequence text = charSequence;
                DismissAlbumAction dismissAction = new DismissAlbumAction(inputDialog);
                AlbumActivity albumActivity = AlbumActivity.this;
                int i = DEFAULT_INDEX;
                // Null or empty text launches nothing and leaves the dialog open. Text is not
                // trimmed here, so whitespace-only input such as "  " still reaches
                // AddAlbumContinuation.
                if (!(text == null || text.length() == 0)) {
                    ExtensionsKt.launchInLifecycleOwnerScope(albumActivity, null, null, new AddAlbumContinuation(albumActivity, text, dismissAction, null), 3);
                }
                return Unit.INSTANCE;

            }
        }, 1, null);
        inputDialog.showFromActivity(this);
    }
}

@Override
public void onAlbumClick(Album album, int position) {
    // A fresh AlbumResultCallback is installed on every click, before the launch, so the result of
    // this launch is delivered to it.
    this.launcher.callback = new AlbumResultCallback(this, DEFAULT_INDEX);
    ActivityResultLauncher<Intent> launcher = this.launcher.launcher;
    Intent intent = new Intent((Context) this.launcher.context.getValue(), PhotosActivity.class);
    intent.putExtra("album", album);
    // Copies the adapter's items and removes the clicked one, so "other_albums" holds every other
    // album. For example, items [A, B, C] and a click on B send A and C.
    ArrayList<Album> arrayList = new ArrayList<Album>(getAdapter().items);
    arrayList.remove(album);
    intent.putExtra("other_albums", arrayList);
    launcher.launch(intent, null);
}

    @Override
    public void onDeleteClick(Album album) {
        DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(this);
        dialogBuilder.setTitle(R.string.delete_album_1);
        dialogBuilder.setMessage(R.string.message_delete_album);
        dialogBuilder.setPositiveText(R.string.delete);
        dialogBuilder.setNegativeText(R.string.negative_text_0);
        // The delete work is bound to this album and runs only from the positive button.
        dialogBuilder.positiveCallback = new AlbumLoadLauncher(this,album);
        dialogBuilder.build().show();
    }
    /**
     * Static accessor that returns the presenter through getPresenter4().
     */
    public static final AlbumInterface.Presenter getInterfaceOf(AlbumActivity albumActivity) {
        return albumActivity.getPresenter4();
    }

    @Override
    public void onNameClick(final Album album) {
        ConfirmInputDialog confirmInputDialog=new ConfirmInputDialog();
        confirmInputDialog.title = getString(R.string.rename);
        confirmInputDialog.hint = getString(R.string.hint_add_album);
        confirmInputDialog.initialText = album.getName();
        confirmInputDialog.dismissOnSubmit = false;

    InputDialog.setInputCallback$default(confirmInputDialog, null, new Function1<CharSequence, Unit>() {
        @Override
        public final Unit invoke(CharSequence charSequence) {
            // The submitted text is trimmed before comparing, so the same transform applies to both
            // the equality check and the name sent for renaming.
            String newName = StringsKt.trim((CharSequence) String.valueOf(charSequence)).toString();
            String name = album.getName();
            // For example, input " Summer " trims to "Summer"; if the album is already named
            // "Summer", the dialog just closes and no rename is launched. A null current name
            // always takes the rename path.
            if (name != null && name.equals(newName)) {
                confirmInputDialog.dismissSafely();
            } else {
                DismissAlbumAction dismissAction = new DismissAlbumAction(confirmInputDialog);
                AlbumActivity albumActivity = AlbumActivity.this;
                int i = AlbumActivity.DEFAULT_INDEX;
                // An empty trimmed name launches no rename and leaves the dialog open.
                if (!(newName.length() == 0)) {
                    ExtensionsKt.launchInLifecycleOwnerScope(albumActivity, null, null, new RenameAlbumAction(albumActivity, newName, album, dismissAction, null), 3);
                }
            }
            return Unit.INSTANCE;
         }
    }, 1, null);
    confirmInputDialog.showFromActivity(this);
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(R.string.my_album_str);
        // Both icon and text variants are set on each side; the visibility calls further down
        // choose which pair is shown for the current edit mode.
        topBar.setLeftText(R.string.delete_all);
        topBar.setRightText(R.string.complete_str);
        topBar.setRightIcon(R.drawable.ic_edit_1);
        topBar.leftTextClickable = true;
        topBar.rightTextClickable = true;
        topBar.setListener(new MTopBar.TopBarClickAdapter(){
            @Override
            public void onRightTextClick(View view) {
                AlbumActivity albumActivity = AlbumActivity.this;
                int i = AlbumActivity.DEFAULT_INDEX;
                // The right text ends edit mode, and the right icon below starts it.
                albumActivity.getAdapter().setEditMode(false);
            }

            @Override
            public void onLeftTextClick(View view) {
            }

            @Override
            public void onRightClick(View right) {
                AlbumActivity albumActivity = AlbumActivity.this;
                int i = AlbumActivity.DEFAULT_INDEX;
                albumActivity.getAdapter().setEditMode(true);
            }

            @Override
            public void onLeftClick(View left) {
                AlbumActivity albumActivity = AlbumActivity.this;
                int i = AlbumActivity.DEFAULT_INDEX;
                // In edit mode the left button asks for confirmation before running
                // AlbumActivityLoader; outside edit mode it behaves as back.
                if (albumActivity.getAdapter().editMode) {
                    AlbumActivity albumActivity2 = AlbumActivity.this;
                    DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(albumActivity2);
                    dialogBuilder.setTitle(R.string.delete_album_1);
                    dialogBuilder.setMessage(R.string.message_delete_album);
                    dialogBuilder.setPositiveText(R.string.delete);
                    dialogBuilder.setNegativeText(R.string.negative_text_0);
                    dialogBuilder.positiveCallback = new AlbumActivityLoader(albumActivity2);
                    dialogBuilder.build().show();
                } else {
                    AlbumActivity.this.onBackPressed();
                }
            }
        });
        // Reading editMode here creates the adapter if it does not exist yet. The visibility rules
        // match onEditModeChanged, so the bar is correct before any mode change happens.
        boolean editMode = getAdapter().editMode;
        MTopBar topBar2 = getTopBar();
        topBar2.setLeftIconVisible(!editMode);
        topBar2.setLeftTextVisible(editMode);
        topBar2.setRightIconVisible(!editMode);
        topBar2.setRightTextVisible(editMode);
        RecyclerView recyclerView = (RecyclerView) findChildView(android.R.id.list);
        // If the list view is not found, no decoration or adapter is attached, but the album load
        // below is still launched.
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int dimensionPixelOffset = recyclerView.getResources().getDimensionPixelOffset(R.dimen.album_list_item_offset);
                    // The same offset is applied on all four sides, so neighbouring items are
                    // separated by twice the offset. For example, an 8px offset gives 16px between
                    // items and 8px at the outer edges.
                    outRect.set(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
                }

            });
            recyclerView.setAdapter(getAdapter());
        }
        // Started after the adapter is attached to the list.
        ExtensionsKt.launchInLifecycleOwnerScope(this, null, null, new LoadAlbumContinuation(this,null), 3);
    }
    @Override
    public void onEditModeChanged(boolean editMode) {
        MTopBar topBar = getTopBar();
        // When editMode is true, the left and right texts are shown and both icons are hidden;
        // when it is false, the reverse.
        topBar.setLeftIconVisible(!editMode);
        topBar.setLeftTextVisible(editMode);
        topBar.setRightIconVisible(!editMode);
        topBar.setRightTextVisible(editMode);
    }

    public AlbumActivity() {
        this.launcher = new IntentLauncher(this);
        // Only the lazy holder is built here; the adapter itself is constructed on the first
        // getAdapter() call.
        this.adapterLazy = LazyKt.lazy(new Function0<AlbumGridAdapter>(){
            @Override
            public AlbumGridAdapter invoke() {
                AlbumGridAdapter albumGridAdapter = new AlbumGridAdapter(AlbumActivity.this);
                AlbumActivity albumActivity = AlbumActivity.this;
                // Sends item actions and edit-mode changes from the adapter to this activity's
                // listener methods.
                albumGridAdapter.listener = albumActivity;
                albumGridAdapter.editModeListener = albumActivity;
                return albumGridAdapter;
            }
        });
    }

    public final AlbumGridAdapter getAdapter() {
      // The cast is needed because the field is declared as a raw Lazy.
      return (AlbumGridAdapter) this.adapterLazy.getValue();
    }

    @Override
    public void onItemClick(View itemView, Album item, int position) {
        Album album = item;
    }

    @Override
    public int getExtraFlags() {
        return R.layout.activity_album;
    }
}
