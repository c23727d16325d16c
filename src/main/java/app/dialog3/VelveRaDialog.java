/*
 * Bottom-anchored gift picker: a horizontal strip of gift types above a view pager of gift pages.
 * loadGifts starts a LoadTask, and the handler reacts to message codes: 1 shows and builds the
 * pager through refreshPager, 2 and 3 turn the loading text into a reload button, and 30 lowers a
 * gift's remaining count. loadGiftTypes fills typeData from a timed file cache or the network and
 * resets typeList, and buildGiftGroups turns typeData into per-type pages cached in
 * typeData.commentsByKey. Tapping a type calls selectType; onGiftSent updates balances, recently
 * sent ids and pages, then notifies selectListener.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.ParentViewPager;
import com.welrafen.kcrypt.KCryptor;

import app.audio3.Utils;
import app.account.AccountBindingManager;
import app.ads.FileUtils;
import app.ads.ScreenSupport;
import app.callback.Marker;
import app.recorder.ErrorUtils;
import app.exception.DataException;
import app.exception.NetworkException;
import app.gift2.GiftPageAdapter;
import app.model2.EditParams;
import app.model2.IntRange;
import app.net.NetworkManager;
import app.notice.MarketApiClient;
import app.notice.NoticeManager;
import app.online.GiftSession;
import app.song.LrcPathInfo;
import app.song.SongLyricsBundle;
import app.song.SongTagInfo;
import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.DeviceInfo;
import app.util.GamePrefs;
import app.util.KuroAppUtils;
import gift.GiveResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VelveRaDialog implements Marker, app.callback.GiftSelectListener, GiftSession.SendCallback, GiftSession.StateCallback {
    /**
     * Receives every GiveResponse passed to onGiftSent, after the dialog has updated its own
     * pages.
     */
    public interface GiftSelectListener {
        void onGiftSelected(GiveResponse giveResponse);
    }

    /**
     * Adapter for the horizontal type strip. It reads typeList live from the enclosing dialog, so
     * refilling that list and notifying is enough to change the strip.
     */
    public class GiftTypeAdapter extends RecyclerView.Adapter {
        public Marker listener;

        public GiftTypeAdapter(Marker listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns -1 for every in-range position, so only that type is
            // inflated here and any other type gets no holder.
            if (-1 != viewType) {
                return null;
            }
            View v = LayoutInflater.from(VelveRaDialog.this.context).inflate(R.layout.song_gift_list_dialog_type_item, parent, false);

            // The holder keeps the adapter's listener, which GiftTypeClickListener casts to
            // VelveRaDialog; that cast works because the dialog passes itself as the listener.
            return new GiftTypeViewHolder(v, listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            List<LrcPathInfo> list = VelveRaDialog.this.typeList;
            if (list == null || position < 0 || position >= list.size()) {
                return;
            }
            RecyclerView.ViewHolder h = holder;
            if (!(h instanceof GiftTypeViewHolder)) {
                return;
            }
            GiftTypeViewHolder holder2 = (GiftTypeViewHolder) h;
            LrcPathInfo type = VelveRaDialog.this.typeList.get(position);
            if (VelveRaDialog.this.typeList == null) {
                return;
            }
            LinearLayout typeItemLayout = (LinearLayout) holder2.itemView.findViewById(R.id.song_gift_list_dialog_type_item_layout);
            ViewGroup.LayoutParams typeItemLayoutLP = typeItemLayout.getLayoutParams();
            // Each type cell is a quarter of the design width, so four types fit across; with a
            // 1080 px design width, each cell is 270 px wide.
            typeItemLayoutLP.width = ScreenSupport.designWidth / 4;
            typeItemLayout.setLayoutParams(typeItemLayoutLP);
            TextView typeNameText = (TextView) holder2.itemView.findViewById(R.id.song_gift_list_dialog_type_item_name);
            typeNameText.setText(type.path);
            // Red marks the type whose size equals selectedTypeId and gray marks all others; since
            // both start at -1, the "all" type is red before any tap.
            typeNameText.setTextColor(KuroAppUtils.getColorRes(type.size == VelveRaDialog.this.selectedTypeId ? R.color.gift_tv_color_red : R.color.gift_tv_color_gray));
            // A new click listener is attached on every bind, so a recycled cell always reports
            // the type it currently shows.
            typeItemLayout.setOnClickListener(new GiftTypeClickListener(holder2, type));
        }

        @Override
        public int getItemCount() {
            List<LrcPathInfo> list = VelveRaDialog.this.typeList;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Valid positions map to -1, the only view type onCreateViewHolder accepts.
            List<LrcPathInfo> list = VelveRaDialog.this.typeList;
            if (list != null && position >= 0 && position < list.size()) {
                return -1;
            }
            return 0;
        }
    }

    public class GiftTypeViewHolder extends RecyclerView.ViewHolder {
        public Marker listener;

        public GiftTypeViewHolder(View itemView, Marker listener) {
            super(itemView);
            this.listener = listener;
        }
    }

    /**
     * 2 selects the song gift cache file and URL in loadGiftTypes; any other value selects the
     * general gift list.
     */
    public int pageType;
    public Context context = null;
    public Dialog dialog = null;
    public View rootView = null;
    public TextView loadingText = null;
    public LinearLayout loadProgressLayout = null;
    public ParentViewPager typeViewPager = null;
    public GiftPageAdapter pagerAdapter = null;
    public String songName = null;
    public String songId = null;
    public String extraInfo = null;
    /**
     * Pages built by buildGiftGroups, one list per non-empty type; the pager adapter and
     * applyGiftCount both work on these same lists.
     */
    public ArrayList<ArrayList<EditParams>> groupedGifts = null;
    public MarketApiClient giftRepository = null;
    public GiftSession typeLoader = null;
    public GiftSelectListener selectListener = null;
    /**
     * Size of the highlighted type; -1 matches the "all" entry that loadGiftTypes adds.
     */
    public int selectedTypeId = -1;
    /**
     * Parsed gift data from loadGiftTypes. It is null when neither the cache nor the network gave
     * a parsable result, and it also holds the per-type page cache in commentsByKey.
     */
    public SongLyricsBundle typeData = null;
    /**
     * Types shown in the strip, reused in place across loads; selectType searches it by size.
     */
    public List<LrcPathInfo> typeList = null;
    public RecyclerView typeRecycler = null;
    public GiftTypeAdapter typeAdapter = null;
    /**
     * Gift whose remaining count applyGiftCount lowers; while this is null, that method returns
     * false.
     */
    public EditParams currentGift = null;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the dialog, and that has to be the main thread for these view updates.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message != null) {
                switch (message.what) {
                    // Code 1 hides the progress layout and shows the pager before building or
                    // refreshing its pages.
                    case 1:
                        loadProgressLayout.setVisibility(View.GONE);
                        typeViewPager.setVisibility(View.VISIBLE);
                        refreshPager();
                        break;
                    // Codes 2 and 3 leave the progress layout visible and turn the loading text
                    // into a button that starts a new LoadTask; only the message differs.
                    case 2:
                        loadingText.setText(R.string.gift_load_fail_try_again);
                        loadingText.setOnClickListener(new ReloadClickListener(VelveRaDialog.this));
                        break;
                    case 3:
                        loadingText.setText(R.string.net_error_str);
                        loadingText.setOnClickListener(new RetryClickListener(VelveRaDialog.this));
                        break;
                    // Code 30 carries the sent gift's EditParams in obj, and the pager refreshes
                    // only when a page entry took the new count.
                    case 30:
                        EditParams editParams = (EditParams) message.obj;
                        if (applyGiftCount(editParams))
                            refreshPager();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Builds every view and the Dialog but neither loads nor shows anything; loadGifts fetches the
     * data and showDialog displays it.
     */
    public VelveRaDialog(Context context, GiftSelectListener selectListener) {
        this.context = context;
        this.giftRepository = new MarketApiClient();
        this.selectListener = selectListener;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.song_gift_list_dialog_layout, null);
        loadingText = (TextView) rootView.findViewById(R.id.song_gift_list_dialog_loadingTv);
        loadProgressLayout = (LinearLayout) rootView.findViewById(R.id.load_progress_layout);
        typeRecycler = (RecyclerView) rootView.findViewById(R.id.song_gift_list_dialog_type_recycler_view);
        LinearLayoutManager typeLinearLayoutManager = new LinearLayoutManager(this.context);
        // 0 is LinearLayoutManager.HORIZONTAL, so the types scroll sideways.
        typeLinearLayoutManager.setOrientation(0);
        typeRecycler.setLayoutManager(typeLinearLayoutManager);
        // The dialog is its own type listener, which lets GiftTypeClickListener cast it back and
        // call selectType.
        typeAdapter = new GiftTypeAdapter(this);
        typeRecycler.setAdapter(typeAdapter);
        typeViewPager = (ParentViewPager) rootView.findViewById(R.id.song_gift_list_dialog_view_pager);
        typeViewPager.addOnPageChangeListener(new PagerListener(this));
        dialog = new Dialog(this.context, R.style.ListDialogWhiteBgStyle);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Anchors the window to the bottom edge, centered horizontally.
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window is the design width less 4 dp; if 4 dp converts to 12 px, a 1080 px design
        // width gives 1068 px.
        lp.width = ScreenSupport.designWidth;
        lp.height = KuroAppUtils.getDimensionPx(R.dimen.gift_list_dialog_large_height);
        int padding = Utils.dpToPx(this.context, 4.0f);
        lp.width -= padding;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Does blocking file and network I/O, so it belongs off the main thread. It replaces typeData
     * and resets typeList, and it throws NetworkException when there is neither a valid cache nor
     * a network connection.
     */
    public static void loadGiftTypes(VelveRaDialog dialog) throws NetworkException, DataException {
        MarketApiClient repository = dialog.giftRepository;
        int pageType = dialog.pageType;
        // Cache file under the storage root: one path for pageType 2 and another for every other
        // page type.
        String cachePath = FileUtils.getStorageRoot() + (2 == pageType ? KuroAppUtils.giftSongListInfoPath : KuroAppUtils.giftListInfoPath);
        SongLyricsBundle loaded = null;
        boolean cacheValid = false;
        if (FileUtils.fileExists(cachePath)) {
            boolean expired = true;
            if (cachePath != null && FileUtils.fileExists(cachePath)) {
                // A file whose timestamp is not before now counts as expired. For example, with
                // lastModified 1,000,000 and now 1,300,000, the check gives 300,000 - 600,000 < 0
                // and the cache is used; with now at 1,700,000, 100,000 remains and the list is
                // downloaded instead.
                long lastModified = new File(cachePath).lastModified();
                long now = System.currentTimeMillis();
                // the cached list is valid for ten minutes
                if (now > lastModified && now - lastModified - 600000L < 0L) {
                    expired = false;
                }
            }
            cacheValid = !expired;
        }
        if (cacheValid) {
            byte[] bytes = FileUtils.readFileBytes(cachePath);
            // A cache shorter than 16 bytes is skipped without falling back to the network, which
            // leaves typeData null for this load.
            if (bytes != null && bytes.length >= 16) {
                byte[] header = new byte[16];
                System.arraycopy(bytes, 0, header, 0, 16);
                // The first 16 bytes decide whether the file is KCryptor data; plain-text files,
                // the form this method writes, are parsed as they are.
                if (KCryptor.isEncrypted(header)) {
                    byte[] plain = KCryptor.decrypt(bytes);
                    loaded = repository.parseLyricsBundle(new String(plain));
                } else {
                    loaded = repository.parseLyricsBundle(new String(bytes));
                }
            }
        } else {
            // With no valid cache and no network, the caller gets NetworkException before any
            // request is made.
            if (!NetworkManager.isNetworkAvailable()) {
                throw new NetworkException();
            }
            // The HTTP client is created on first network use and then kept on the repository.
            if (repository.httpClient == null) {
                repository.httpClient = new NetworkManager();
            }
            // Both URLs carry the login id; the general list also adds platform=2 and the app
            // version name.
            String url = 2 == pageType ? ApiUrls.SONG_GIFT_LIST_URL + "?userId=" + AccountBindingManager.getInstance().getLoginId()
                    : ApiUrls.GIFT_LIST_URL + "?platform=2&user_id=" + AccountBindingManager.getInstance().getLoginId() + "&version=" + DeviceInfo.getVersionName();
            try {
                String json = repository.httpClient.sendGetString(url);
                AppLogger.getInstance().writeLog("\u6b4c\u66f2\uff08\u5f55\u97f3\uff09\u793c\u7269\u5217\u8868\u8fd4\u56dejson " + json);
                if (json != null && json.trim().length() > 0) {
                    // Only a non-blank response that parses is written to the cache, so a blank
                    // or unreadable reply never replaces a good cache file.
                    loaded = repository.parseLyricsBundle(json);
                    if (loaded != null) {
                        FileUtils.writeFileBytes(cachePath, json.getBytes());
                    }
                }
            } catch (Exception e) {
                // Any failure in the request, parsing or cache write is converted through
                // ErrorUtils.toErrorResult and rethrown, so typeData and typeList stay unchanged
                // for that call.
                throw ErrorUtils.toErrorResult(e);
            }
        }
        // loaded can still be null here, after a short cache or a blank or unparsable reply, and
        // buildGiftGroups then yields no pages.
        dialog.typeData = loaded;
        String userId = AccountBindingManager.getInstance().getLoginId();
        // The user's list is fetched even when typeData is null, but it is applied only when both
        // are present.
        List<IntRange> userPayList = dialog.giftRepository.queryGiftList(dialog.pageType, userId);
        SongLyricsBundle typeData = dialog.typeData;
        if (typeData != null && userPayList != null && userPayList.size() > 0) {
            List<SongTagInfo> tags = typeData.tagList;
            if (tags != null && tags.size() > 0) {
                for (SongTagInfo tag : tags) {
                    // Only tags with width <= 0 and a non-zero type take a level, from the first
                    // range whose minValue equals the type. With ranges (3,10) and (5,2), a tag of
                    // type 5 gets level 2. buildGiftGroups copies level into brightness, which is
                    // the count applyGiftCount lowers.
                    if (tag.width <= 0 && tag.type != 0) {
                        for (IntRange range : userPayList) {
                            if (range.minValue == tag.type) {
                                tag.level = range.maxValue;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Clearing the existing list keeps the instance GiftTypeAdapter reads. When this method
        // returns, typeList holds the single "all" entry.
        if (dialog.typeList != null)
            dialog.typeList.clear();
        else
            dialog.typeList = new ArrayList<>();
        LrcPathInfo allType = new LrcPathInfo();
        // Size -1 equals the key under which buildGiftGroups stores the full list, so this entry
        // gets every gift and its paths are never read.
        allType.size = -1;
        allType.path = KuroAppUtils.getStringById(R.string.gitf_type4);
        dialog.typeList.add(allType);
    }

    /**
     * On the first call the pages are built and the pager starts at page 0. Later calls only
     * notify, so they show changes to the existing lists but do not regroup typeData.
     */
    public final void refreshPager() {
        if (pagerAdapter == null) {
            groupedGifts = buildGiftGroups();
            pagerAdapter = new GiftPageAdapter(this.context, this, groupedGifts);
            typeViewPager.setAdapter(pagerAdapter);
            typeViewPager.setCurrentItem(0);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // The strip is notified on both paths so its highlight follows selectedTypeId.
        typeAdapter.notifyDataSetChanged();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // The giftItemLongClick preference is cleared each time the dialog is dismissed
            // through this method.
            GamePrefs.remove2("giftItemLongClick");
        }
    }

    /**
     * Builds one gift list per type and skips empty ones, so page indices can differ from typeList
     * indices. Results are kept in typeData.commentsByKey, keyed by type size, and the "all" list
     * sits under key "-1".
     */
    public final ArrayList<ArrayList<EditParams>> buildGiftGroups() {
        ArrayList<ArrayList<EditParams>> pages = new ArrayList<>();
        // With no typeData or no tags the result is empty, and the pager gets no pages.
        if (typeData != null && typeData.tagList != null) {
            for (int i = 0; i < typeList.size(); i++) {
                SongLyricsBundle bundle = this.typeData;
                LrcPathInfo type = typeList.get(i);
                ArrayList<EditParams> gifts = new ArrayList<>();
                // Types with size -2 get no list and so no page.
                if (type.size != -2) {
                    String allKey = String.valueOf(-1);
                    Map<String, ArrayList<EditParams>> cache = bundle.commentsByKey;
                    ArrayList<EditParams> allGifts;
                    // The full list is built once per bundle: each tag becomes an EditParams with
                    // its type as sourcePath and its level as brightness, and the list is stored
                    // under key -1.
                    if (cache == null) {
                        bundle.commentsByKey = new HashMap<>();
                        allGifts = new ArrayList<>();
                        List<SongTagInfo> tags = bundle.tagList;
                        if (tags != null && tags.size() > 0) {
                            for (SongTagInfo tag : bundle.tagList) {
                                EditParams gift = new EditParams();
                                gift.mode = tag.count;
                                gift.sourcePath = String.valueOf(tag.type);
                                gift.outputPath = tag.name;
                                gift.tempPath = tag.url;
                                gift.state = tag.width;
                                gift.scale = tag.height;
                                String.valueOf(tag.label);
                                gift.brightness = tag.level;
                                allGifts.add(gift);
                            }
                        }
                        bundle.commentsByKey.put(allKey, allGifts);
                    } else {
                        allGifts = cache.get(allKey);
                    }
                    if (allGifts != null && allGifts.size() > 0) {
                        String typeKey = String.valueOf(type.size);
                        // A type's list is computed once and then reused from commentsByKey, so
                        // later calls return the same EditParams objects and count changes made by
                        // applyGiftCount survive each rebuild.
                        if (bundle.commentsByKey.containsKey(typeKey)) {
                            gifts = bundle.commentsByKey.get(typeKey);
                        } else {
                            List<String> ids = type.paths;
                            // A gift joins the type once for each matching id in paths, so an id
                            // listed twice adds the gift twice. For example, paths [4, 9] checked
                            // against gifts with sourcePath 4, 7 and 9 yields the gifts 4 and 9.
                            for (EditParams gift : allGifts) {
                                for (String id : ids) {
                                    if (id.equals(gift.sourcePath)) {
                                        gifts.add(gift);
                                    }
                                }
                            }
                            bundle.commentsByKey.put(typeKey, gifts);
                        }
                    }
                }
                // Empty lists are dropped; for example, typeList [all, A, B] where A matches
                // nothing gives pages [all, B].
                if (gifts != null && gifts.size() > 0) {
                    pages.add(gifts);
                }
            }
        }

        return pages;
    }

    /**
     * Looks up the tapped type by size; when nothing matches, the pager goes to page 0 and
     * selectedTypeId keeps its value. The typeList index is used as the pager position, without
     * animation.
     */
    public void selectType(LrcPathInfo type) {
        int targetIndex = 0;
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).size == type.size) {
                targetIndex = i;
                selectedTypeId = type.size;
                break;
            }
        }
        typeViewPager.setCurrentItem(targetIndex, false);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGiftSent(GiveResponse response) {
        // Without gift info, balances, recent ids and pages are left alone, but selectListener is
        // still notified below.
        EditParams giftInfo = response.getGiveInfo();
        if (giftInfo != null) {
            String userId = AccountBindingManager.getInstance().getLoginId();
            // Stores the coin and diamond balances from the response for the logged-in user.
            NoticeManager.getInstance().saveSecondaryCount(userId, response.getCoinSize());
            NoticeManager.getInstance().savePrimaryCount(userId, response.getDiamondSize());

            if (pagerAdapter != null && typeData != null) {
                // moves the sent gift to the front of the recently sent ids
                if (typeList != null) {
                    String giftId = String.valueOf(giftInfo.sourcePath);
                    int index;
                    String saveGiftId = GamePrefs.getString2("SEND_SONG_GIFT_ID", "");

                    AppLogger.getInstance().writeLog("updateCommonGiftsList  ids=" + saveGiftId);

                    List<String> ids = new ArrayList<>();
                    if (saveGiftId != null && saveGiftId.trim().length() > 0) {
                        // Ids are stored joined by "|". With "7|3|9" stored, sending 3 gives
                        // "3|7|9" and sending 5 gives "5|7|3|9"; with nothing stored, sending 5
                        // gives "5".
                        String[] strArray = saveGiftId.split("\\|");
                        if (strArray != null && strArray.length > 0)
                            ids = new ArrayList<>(Arrays.asList(strArray));
                    }

                    if (ids.size() > 0) {
                        if (ids.contains(giftId)) {
                            for (index = 0; index < ids.size(); index++) {
                                String temp = ids.get(index);
                                if (temp != null && temp.compareTo(giftId) == 0) {
                                    ids.remove(index);
                                    ids.add(0, giftId);
                                    break;
                                }
                            }
                        } else {
                            ids.add(0, giftId);
                        }
                    } else {
                        ids.add(giftId);
                    }

                    String giftIdNew = null;
                    // Joins the reordered ids back with "|" in list order.
                    for (index = 0; index < ids.size(); index++) {
                        String temp = ids.get(index);
                        if (index == 0)
                            giftIdNew = temp;
                        else
                            giftIdNew = giftIdNew + "|" + temp;
                    }

                    if (giftIdNew != null && giftIdNew.trim().length() > 0)
                        GamePrefs.putString2("SEND_SONG_GIFT_ID", giftIdNew);
                }

                // The pages are regrouped first and the sent gift's count is lowered second; the
                // same lists then go to the pager adapter, so its rebuilt pages show the new
                // count.
                groupedGifts = buildGiftGroups();
                applyGiftCount(giftInfo);
                pagerAdapter.giftPages = groupedGifts;
                pagerAdapter.buildPages();
                pagerAdapter.notifyDataSetChanged();
            }
        }

        if (selectListener != null) {
            // Called for every response, including one without gift info.
            selectListener.onGiftSelected(response);
        }
    }

    /**
     * Stores the song id and name, then starts a LoadTask for this dialog; each call starts a new
     * task.
     */
    public void loadGifts(String songId, String songName) {
        this.songId = songId;
        this.songName = songName;
        new LoadTask(this).execute();
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
            HeroApplication app = HeroApplication.instance;
        }
    }

    /**
     * Returns true only when a count was lowered and a page entry took the new value; handler code
     * 30 refreshes the pager only in that case.
     */
    public final boolean applyGiftCount(EditParams giftInfo) {
        boolean isUpdate = false;
        if (currentGift != null && null != giftInfo) {
            // quality is parsed as the number sent; for example, brightness 10 with quality "3"
            // leaves 7. An amount of zero or less changes nothing.
            int pcount = KuroAppUtils.parseIntSafe(giftInfo.quality);
            if (pcount > 0) {
                currentGift.brightness = currentGift.brightness - pcount;
                if (groupedGifts == null && groupedGifts.size() <= 0) {
                    return false;
                }
                // Each page stops at its first qualifying entry, so a gift that appears on several
                // pages is updated once per page; entries with state above 0 are skipped.
                for (ArrayList<EditParams> giftList : groupedGifts) {
                    if (giftList != null && giftList.size() > 0) {
                        for (EditParams g : giftList) {
                            if (g == null)
                                continue;
                            if (g.state <= 0 && g.sourcePath == currentGift.sourcePath) {
                                g.brightness = currentGift.brightness;
                                isUpdate = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isUpdate;
    }
}
