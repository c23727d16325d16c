/*
 * Screen for reporting a room or a user: the user picks a reason, writes a description and
 * attaches photos, then submits through the presenter. startReport packs the target ids into the
 * intent, and onCreate parses them into a ReportParams that the reason list and onClick then fill
 * in place. The photo adapter's items mix picked photos with an Integer 0 placeholder for the add
 * tile, which is kept after the photos while there are fewer than ten items. On success the
 * presenter calls onReportSuccess, which closes the screen.
 */
package com.daldatia.page.live.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountBindingManager;

import com.daldatia.widget.MTopBar;
import com.daldatia.widget.photobrowser.ThumbViewInfo;
import com.daldatia.widget.photopicker.PhotoFolders;
import com.daldatia.widget.photopicker.PhotoListActivity;
import com.lorvevo.app.kge.R;
import com.previewlibrary.GPreviewActivity;

import app.audio3.Toaster;
import app.audio3.Utils;

import app.audio3.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import preview.IndicatorType;

import app.util.KuroAppUtils;

public class ReportActivity extends ReportInterface.ReportView implements View.OnClickListener, ReportPhotoAdapter.ReportPhotoCallback<Object> {

    /**
     * Created in onCreate and updated in place by the reason listener and onClick before it is
     * submitted.
     */
    public ReportParams reportParams;
    /**
     * String resource ids for the reason rows; the index into this array is what is stored as
     * selectedReason.
     */
    public Integer[] reasonIds = {R.string.home_personal_attack, R.string.pu_ad, R.string.malice_noisy, R.string.erotic_message, R.string.other};
    /**
     * Taken from the "model" extra; onClick only submits when it is 0 or 1.
     */
    public int reportModel;
    public EditText inputEditText;
    public RecyclerView photoRecyclerView;
    public ReportPhotoAdapter photoAdapter;
    public ImageView hintImage;
    public TextView hintText;
    public Button submitButton;

    /**
     * Type 0 sends id as room_id. Type 1 sends userId as user_id, and also sends id as room_id
     * only when model is 0 and id is non-null. Any other type sends no target extras, which
     * onCreate reads as reportType -1. Ids travel as strings and are parsed to int in onCreate.
     */
    public static void startReport(Context context, String id, String userId, int type, int model) {
        if (context == null)
            return;
        Intent intent = new Intent(context, ReportActivity.class);
        switch (type) {//0:房间 1：个人
            case 0:
                intent.putExtra("reportType", 0);
                intent.putExtra("room_id", id);
                break;
            case 1:
                intent.putExtra("reportType", 1);
                intent.putExtra("user_id", userId);
                if (model == 0 && id != null)
                    intent.putExtra("room_id", id);
                break;
        }
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * On each touch down, hides the keyboard when the focused view is an EditText and the touch
     * falls outside it. The event is always passed to super afterwards, so taps still reach their
     * targets.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Merges the photos returned by the picker for request 1001. The trailing placeholder is
     * removed, the new photos are appended, and a placeholder is appended again if fewer than ten
     * items remain. Example: [p1, 0] plus two photos becomes [p1, p2, p3, 0].
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1001 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // contains(0) boxes to Integer 0, so it matches only the placeholder. Because the
            // placeholder is kept last, remove(int) drops the last index, and the count after
            // removal equals the removed position that is then notified.
            if (photoAdapter.items.contains(0)) {
                photoAdapter.items.remove(getSelectedPhotoCount() - 1);
                photoAdapter.notifyItemRemoved(getSelectedPhotoCount());
            }
            List<Serializable> photos = (List<Serializable>) data.getSerializableExtra("photos");
            int insertStart = getSelectedPhotoCount();
            photoAdapter.items.addAll(photos);
            // Notifies the inserted range, starting at the count taken before the new photos were
            // added.
            photoAdapter.notifyItemRangeInserted(insertStart, photos.size());
            // The count is checked after the append, so once there are ten or more items no add
            // tile is shown.
            if (photoAdapter.getItemCount() < 10 && !photoAdapter.items.contains(0)) {
                photoAdapter.items.add(getSelectedPhotoCount(), 0);
                photoAdapter.notifyItemInserted(getSelectedPhotoCount() - 1);
            }
            // After the first pick, the empty-state hint is replaced by the grid.
            hintImage.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            photoRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cl2 view opens the picker. The submit button copies the description into reportParams
     * and, for model 0 or 1, sends only the paths of PhotoFolders.Photo items, skipping the
     * Integer placeholder and any null path.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl2) {
            openPhotoPicker();
        } else if (id == R.id.report_btn2) {
            final int model = reportModel;
            reportParams.content = inputEditText.getText().toString();
            if (model == 0 || model == 1) {
                ReportInterface.ViewModel presenter = getPresenter4();
                List<String> paths = new ArrayList<>();
                for (Object item : photoAdapter.items) {
                    String path;
                    if (item instanceof PhotoFolders.Photo) {
                        path = ((PhotoFolders.Photo) item).path;
                    } else {
                        path = null;
                    }
                    if (path != null) {
                        paths.add(path);
                    }
                }
                presenter.submitReport(reportParams, paths);
            }
        }
    }

    /**
     * Sets up the top bar, parses the report target from the intent, then wires the reason list,
     * the text field and the photo grid. reportType is stored even when the extra is absent, in
     * which case it is -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kr_activity_room_report);
        MTopBar topBar = getTopBar();
        topBar.setLeftIconVisible(true);
        topBar.setCenterTitle(R.string.report);
        topBar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        reportParams = new ReportParams();
        Intent intent = getIntent();
        if (intent != null) {
            reportModel = intent.getIntExtra("model", 0);
            int type = intent.getIntExtra("reportType", -1);//0:房间 1：个人
            switch (type) {//0:房间 1：个人
                case 0:
                    // requireNonNull throws on a missing room_id and parseInt throws on a
                    // non-numeric one, so a type-0 intent must carry a numeric room_id.
                    reportParams.roomId = Integer.parseInt(Objects.requireNonNull(intent.getStringExtra("room_id")));
                    break;
                case 1:
                    // Model 0 also reads the room id extra when present, matching what startReport sends.
                    if (reportModel == 0 && intent.getStringExtra("room_id") != null)//包括房间ID和被举报者ID
                        reportParams.roomId = Integer.parseInt(Objects.requireNonNull(intent.getStringExtra("room_id")));
                    // User reports need a numeric user_id extra, otherwise this line throws.
                    reportParams.userId = Integer.parseInt(Objects.requireNonNull(intent.getStringExtra("user_id")));
                    break;
            }
            reportParams.reportType = type;
        }
        // The reporter id comes from the logged-in account through parseIntSafe.
        reportParams.uid = KuroAppUtils.parseIntSafe(AccountBindingManager.getInstance().getLoginId());
        viewDelegate.setOnClickListeners(this, R.id.cl2, R.id.report_btn2);

        ListView listView = (ListView) viewDelegate.findViewById(R.id.report_lv);
        // The list starts with row 0 checked, which matches the selectedReason value set just
        // below.
        ReportAdapter adapter = new ReportAdapter(this, Arrays.asList(reasonIds), 0);
        listView.setAdapter(adapter);
        reportParams.selectedReason = 0;
        listView.setOnItemClickListener(new ReportItemClickListener(this, adapter));
        hintImage = viewDelegate.getImageView(R.id.report_iv2);
        hintText = viewDelegate.getTextView(R.id.report_tv5);
        inputEditText = (EditText) viewDelegate.findViewById(R.id.report_et);
        inputEditText.addTextChangedListener(textWatcher);
        photoRecyclerView = (RecyclerView) viewDelegate.findViewById(R.id.report_rv1);
        // Four-column grid for the photo tiles.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new ReportPhotoAdapter(this);
        photoAdapter.listener = this;
        // The Integer 0 is the placeholder that ReportPhotoAdapter draws as the add tile, so an
        // empty report starts with only that tile.
        photoAdapter.items.add(0);
        photoRecyclerView.setAdapter(photoAdapter);
        submitButton = (Button) viewDelegate.findViewById(R.id.report_btn2);
        // Resizes the content view while the keyboard is open; the helper registers its own layout
        // listener, so no reference to it is kept here.
        new SoftKeyboardAdjuster(this);
    }

    /**
     * Left empty; taps on photo tiles reach this activity through onAddPhotoClicked and
     * onPhotoPreview.
     */
    @Override
    public void onItemClick(View view, Object item, int position) {

    }

    @Override
    public void onAddPhotoClicked(Object item) {
        openPhotoPicker();
    }

    /**
     * Builds preview entries from photo items only and opens GPreviewActivity at the tapped
     * position with no transition animation. The adapter position lines up with the photo-only
     * list because the placeholder is kept after the photos.
     */
    @Override
    public void onPhotoPreview(Object item, int position) {
        List<ThumbViewInfo> thumbViewInfoList = new ArrayList<>();
        List<Object> items = photoAdapter.items;
        if (Utils.hasItems(items)) {
            for (int i = 0; i < items.size(); i++) {
                Object originalItem = items.get(i);
                if (originalItem instanceof PhotoFolders.Photo) {
                    ThumbViewInfo info = new ThumbViewInfo();
                    info.url = ((PhotoFolders.Photo) originalItem).path;
                    thumbViewInfoList.add(info);
                }
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("imagePaths", new ArrayList<>(thumbViewInfoList));
        intent.putExtra("position", position);
        intent.putExtra("isDrag", false);
        intent.putExtra("type", IndicatorType.Number);
        intent.setClass(this, GPreviewActivity.class);
        int previewFlags = AppConfig.previewFlags;
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * 举报结果
     */
    @Override
    public void onReportSuccess(Object o) {
        // Shows a success toast, then closes the report screen.
        Toaster.showSuccess(this, getString(R.string.report_result));
        finish();
    }

    /**
     * Counts every adapter item, including the add placeholder when it is present.
     */
    public final int getSelectedPhotoCount() {
        return photoAdapter.getItemCount();
    }

    /**
     * Lets the picker return up to 11 minus the current item count. With only the placeholder the
     * limit is 10; with p1 and the placeholder it is 9.
     */
    public final void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoListActivity.class);
        intent.putExtra("count", 11 - getSelectedPhotoCount());
        startActivityForResult(intent, 1001);
    }

    /**
     * Enables submit only while the description is non-empty; it reads the field itself rather
     * than the s argument.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(inputEditText.getText()))
                submitButton.setEnabled(true);
            else
                submitButton.setEnabled(false);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns true when v is an EditText and the touch lies strictly outside its rectangle in
     * window coordinates, so a touch exactly on an edge counts as outside. A null or non-EditText
     * focus returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token, as for a view that is not attached, is skipped.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
