/*
 * Lets the user send one gift, in a chosen count, to the receiver held by the sender, which is
 * cast to GiftSession throughout. onCreate picks the layout: a small one docked bottom-left, or a
 * centred one at three quarters of the design width. It wires the views and restores the anonymous
 * switch from prefs. show fills in the gift's image, name, price and count, and registers a
 * BalanceWatcher whose broadcasts refresh the coin and diamond balances; dismiss unregisters it
 * and hides the keyboard. Tapping give checks the count, the balance against price times count,
 * and the free-gift interval. It then either warns or starts a SendGiftTask, and closes the
 * dialog.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import adapter.BroadcastCallback;
import app.account.AccountBindingManager;
import app.ads.ScreenSupport;
import app.audio3.ImageLoader;
import app.audio3.LogProxy;
import app.audio3.Logger2;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.callback.IndexCallback;
import app.dialog2.AlertDialogBuilder;
import app.model2.EditParams;
import app.model2.TimestampedText;
import app.notice.NoticeManager;
import app.online.GiftSession;
import app.online.SendGiftTask;
import app.util.DialogUtils;
import app.util.GamePrefs;
import app.util.KuroAppUtils;
import balance.BalanceWatcher;
import km.GiftHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GiveGiftDialog extends AsyncTaskDialog implements View.OnClickListener, BroadcastCallback {

    public Context context = null;
    //小礼物
    public EditParams gift = null;

    public GiftHost sender = null;

    //当前用户id
    public String userId = null;
    //输入框
    public EditText countInput = null;
    // 钻石价格，金币数量
    public TextView priceText = null, coinText = null, diamondText = null;
    //下拉点击
    public View numClickView = null;
    //下拉图片
    public ImageView arrowImage = null;
    //是否是小布局
    public boolean smallLayout = false;
    //是免费礼物
    public boolean freeGift = false;
    //是否设置匿名
    public Switch anonymousSwitch;
    //更新余额
    public BalanceWatcher balanceWatcher;
    /**
     * giftMode is read in onCreate, where 2 hides the anonymous controls, so it must be set before
     * the first show. On send, giftMode, sourceType and sourceId are copied into the gift.
     */
    public int sourceId, giftMode, sourceType;
    public TextView descText;
    //可选的赠送数量
    public String[] giftCounts = {"1", "2", "3", "5", "10", "18", "36", "99", "188", "520", "1314"};
    public PopupWindow popupWindow = null;
    public int popupWidth = 0;
    public int popupHeight = 0;
    public ListView countListView = null;
    public NumberAdapter countAdapter = null;

    /**
     * The small-layout constructor uses the white list-dialog style; the two-argument one uses
     * myDialogTheme and keeps smallLayout false.
     */
    public GiveGiftDialog(Context context, GiftHost sender, boolean smallLayout) {
        super(context, R.style.ListDialogWhiteBgStyle);
        this.context = context;
        this.sender = sender;
        this.smallLayout = smallLayout;
    }

    public GiveGiftDialog(Context context, GiftHost sender) {
        super(context, R.style.myDialogTheme);
        this.context = context;
        this.sender = sender;
    }

    public WheelPickerDialog helper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The small variant sits at the bottom-left corner, spans ScreenSupport.designWidth and is
        // fixed at 325dp tall.
        if (smallLayout) {
            setContentView(R.layout.give_gift_dialog_layout_small);
            getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ScreenSupport.designWidth;
            lp.height = Utils.dpToPx(getContext(), 325.0F);
            getWindow().setAttributes(lp);
        } else {
            // requestWindowFeature has to come before setContentView, because Android rejects
            // window features once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.give_gift_dialog_layout);
        }
        setCanceledOnTouchOutside(true);
        // The login id is captured once here; updateBalances and the balance checks in onClick
        // look up both currency counts by it.
        userId = AccountBindingManager.getInstance().getLoginId();
        descText = findViewById(R.id.give_gift_dialog_tv2);
        descText.setText(((GiftSession) sender).displayName);
        findViewById(R.id.give_gift_dialog_v1).setOnClickListener(this);
        anonymousSwitch = findViewById(R.id.give_gift_dialog_sw1);

        // The anonymous state is a "-" joined list of receiver ids in prefs. Appends in onClick
        // keep insertion order, so the lookup scans the whole list.
        if (2 == giftMode) {
            // Mode 2 hides both the anonymous label and the switch and skips the prefs lookup, so
            // the switch keeps its default state.
            findViewById(R.id.give_gift_dialog_tv3).setVisibility(View.GONE);
            anonymousSwitch.setVisibility(View.GONE);
        } else {
            boolean anonymous = false;
            String giftReceiver = ((GiftSession) sender).receiverId;
            try {
                String string = GamePrefs.getString2("KURO_ANONYMOUS_GIFT_USER_LIST", "");
                String[] array = string.split("-");
                // The match is on whole elements, not substrings: with a stored "12-345", receiver
                // "345" matches but receiver "34" does not.
                anonymous = Arrays.asList(array).contains(giftReceiver);
            } catch (Exception e) {
                Logger2.logErrorWithThrowable("AnonymousGiftManager", "isAnonymous", e);
            }
            anonymousSwitch.setChecked(anonymous);
        }
        arrowImage = (ImageView) findViewById(R.id.arrow_iv);
        countInput = (EditText) findViewById(R.id.numEt);
        // The input takes focus with a hidden cursor, so the count reads as a plain number until
        // the user taps it.
        countInput.setCursorVisible(false);
        countInput.setFocusable(true);
        countInput.setFocusableInTouchMode(true);
        countInput.requestFocus();
        numClickView = findViewById(R.id.clickNumView);
        priceText = (TextView) findViewById(R.id.tvPrice);
        coinText = findViewById(R.id.coinTv);
        diamondText = findViewById(R.id.diamondTv);
        TextView charge = findViewById(R.id.rechargeTv);
        charge.setOnClickListener(this);
        countInput.setOnClickListener(this);
        countInput.setOnKeyListener(new EnterKeyListener(this));
        countInput.addTextChangedListener(new GiftNumberWatcher(this));
        ImageView backIv = findViewById(R.id.backIv);
        backIv.setOnClickListener(this);
        if (!smallLayout) {
            LinearLayout relParent = (LinearLayout) findViewById(R.id.rootLayout);
            // Only the large layout is resized: its root gets 75% of the design width (540 for a
            // design width of 720), and height -2 is WRAP_CONTENT.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (ScreenSupport.designWidth * 0.75f), -2);
            relParent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Coins come from the secondary count and diamonds from the primary count, the same pairing
     * the give button uses for scale 0 and other scales. It is called from show and from each
     * balance broadcast.
     */
    public final void updateBalances() {
        coinText.setText(String.format(KuroAppUtils.getStringById(R.string.my_coin), NoticeManager.getInstance().getSecondaryCount(userId)));
        diamondText.setText(String.format(KuroAppUtils.getStringById(R.string.my_diamond), NoticeManager.getInstance().getPrimaryCount(userId)));
    }

    @Override
    public void dismiss() {
        // This uses the same class-level lock that show uses to register. Clearing the field lets
        // the next show register a fresh watcher.
        synchronized (BalanceWatcher.class) {
            if (null != balanceWatcher) {
                balanceWatcher.unregister(context);
                balanceWatcher = null;
            }
        }
        // 关闭键盘
        View focus = this.getCurrentFocus();
        // The keyboard is hidden before super.dismiss, while the focused view is still attached
        // and has a window token.
        InputMethodManager scontext = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (scontext != null && focus != null) {
            scontext.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        // Only broadcasts whose "intent_key_what" extra equals 108 refresh the balances. A missing
        // extra reads as 0 and is ignored.
        if (null != intent && 108 == intent.getIntExtra("intent_key_what", 0)) {
            updateBalances();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.give_gift_dialog_v1) {
            // The anonymous option asks for confirmation. The button at index 1 turns anonymity
            // on, and any other index turns it off.
            IosAlertBuilder iosAlertDialog = new IosAlertBuilder(getContext(), new IndexCallback() {
                @Override
                public void onIndex(int which) {
                    boolean status = 1 == which;
                    anonymousSwitch.setChecked(status);

                    String giftReceiver = ((GiftSession) sender).receiverId;
                    try {
                        String string = GamePrefs.getString2("KURO_ANONYMOUS_GIFT_USER_LIST", "");
                        String[] array = string.split("-");
                        // The stored list changes only when the choice differs from it. Turning
                        // off a listed receiver removes it, for example "a-b" without b becomes
                        // "a". Turning on an unlisted one appends it, so "a-b" plus c becomes
                        // "a-b-c". Other cases leave prefs as they are.
                        if (!Utils.isNull(array) && 0 != array.length && Arrays.asList(array).contains(giftReceiver)) {
                            if (!status) {
                                List<String> list = new ArrayList<String>();
                                Collections.addAll(list, array);
                                // remove(Object) drops only the first match. This code appends an
                                // id only when it is absent, so its own writes leave no
                                // duplicates.
                                list.remove(giftReceiver);
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < list.size(); i++) {
                                    if (i > 0) {
                                        stringBuilder.append("-");
                                    }
                                    stringBuilder.append(list.get(i));
                                }
                                GamePrefs.putString2("KURO_ANONYMOUS_GIFT_USER_LIST", stringBuilder.toString());
                            }
                        } else {
                            if (status) {
                                // The separator is added only when the list is non-empty, so the
                                // stored string never gets a leading "-" from this append.
                                if (!string.isEmpty()) {
                                    string += "-";
                                }
                                string += giftReceiver;
                                GamePrefs.putString2("KURO_ANONYMOUS_GIFT_USER_LIST", string);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logErrorWithThrowable("AnonymousGiftManager", "setAnonymous", e);
                    }
                    // The confirmation toast appears only when anonymity is switched on.
                    if (status) {
                        Toaster.showToastResource(getContext(), 4, 0, R.string.give_gift_dialog_06);
                    }
                }
            });
            iosAlertDialog.setTitle(getContext().getString(R.string.give_gift_dialog_01));
            iosAlertDialog.setMessage(getContext().getString(R.string.give_gift_dialog_02));
            iosAlertDialog.setButtons(getContext().getString(R.string.give_gift_dialog_04), getContext().getString(R.string.give_gift_dialog_03));
            iosAlertDialog.show();
        } else if (id == R.id.giveTv) {
            String gift_count = countInput.getText().toString().trim();
            if (gift_count != null && gift_count.trim().length() > 0) {
                // Leading zeros are stripped, so "007" becomes "7". An all-zero entry such as
                // "000" becomes empty and reaches the prompt to enter a count.
                String gift_count2 = gift_count.replaceAll("^(0+)", "");
                if (gift_count2 != null && gift_count2.trim().length() > 0) {
                    int count = Integer.parseInt(gift_count2);
                    if (count <= 0) {
                        gift_count = KuroAppUtils.getStringById(R.string.please_input_gift_count);
                        Toaster.showFailure(HeroApplication.instance, gift_count);
                        return;
                    }
                    if (sender != null) {
                        // A gift whose sourcePath is "0" skips the whole send path and only closes
                        // the dialog below.
                        if (!gift.sourcePath.equals("0")) {
                            // Balance checks run only when the context is a FragmentActivity,
                            // because both shortfall paths need one to open the store. With any
                            // other context the gift goes out unchecked.
                            if (this.context instanceof FragmentActivity) {
                                // The total cost is the unit price in state times the count, for
                                // example 10 × 5 = 50.
                                long currencyCount = gift.state * (Long.valueOf(gift_count2));
                                // Scale 0 prices the gift in coins, which show marks with the gold
                                // icon, so it is checked against the secondary count. A shortfall
                                // offers the store in an alert instead of sending.
                                if (gift.scale == 0) {
                                    if (NoticeManager.getInstance().getSecondaryCount(userId) < currencyCount) {
                                        //商家充值余额不足，弹框
                                        AlertDialogBuilder dialog_small = new AlertDialogBuilder();
                                        dialog_small.titleRes = R.string.dia_warm_prompt;
                                        dialog_small.messageRes = R.string.gift_message_01;
                                        dialog_small.secondButtonRes = R.string.gift_message_02;
                                        dialog_small.firstButtonRes = R.string.dia_cancel_str;
                                        dialog_small.listener = new AlertDialogBuilder.DialogListenerAdapter() {
                                            @Override
                                            public void onSecondButtonClick() {
                                                StoreActivity.launchForResult((FragmentActivity) context, null);
                                            }
                                        };
                                        dialog_small.showInManager(((FragmentActivity) context).getSupportFragmentManager());
                                        return;
                                    }
                                } else {
                                    // Other scales are priced in diamonds and checked against the
                                    // primary count. A shortfall opens the store directly, logs
                                    // the event and does not send.
                                    if (NoticeManager.getInstance().getPrimaryCount(userId) < currencyCount) {
                                        //商家充值余额不足，跳转充值
                                        StoreActivity.launch((FragmentActivity) context, null);
                                        LogProxy.INSTANCE.onPlaybackStateChanged(userId, giftMode, 1);
                                        return;
                                    }
                                }
                            }
                            // The send parameters travel in the gift's own fields: width holds the
                            // anonymous flag (1 or 0), height holds giftMode, offsetX holds
                            // sourceType and offsetY holds sourceId.
                            gift.width = anonymousSwitch.isChecked() ? 1 : 0;
                            gift.height = giftMode;
                            gift.offsetX = sourceType;
                            gift.offsetY = sourceId;
                            GiftSession session = (GiftSession) sender;
                            if (gift != null) {
                                int waitSeconds = 0;
                                //免费礼物：检查距上次赠送的间隔
                                if (!session.ignoreInterval && gift.mode == 0 && gift.state <= 0) {
                                    session.intervalSeconds = gift.duration;
                                    // Send records load from prefs once per session and are then
                                    // kept in sentRecords, so later taps reuse that list. The
                                    // stored form is "&"-joined "giftId|epochSeconds" pairs, such
                                    // as "g1|1000&g2|1050".
                                    if (session.sentRecords == null) {
                                        String saved = GamePrefs.getString2("KURO_OK_GIFT_CEATER_INFO" + session.cacheKey, null);
                                        session.sentRecords = new ArrayList<>();
                                        if (saved != null && saved.trim().length() > 0) {
                                            String[] entries = saved.split("&");
                                            if (entries != null && entries.length > 0) {
                                                for (int i = 0; i < entries.length; i++) {
                                                    if (entries[i] != null && entries[i].trim().length() > 0) {
                                                        String[] pair = entries[i].split("\\|");
                                                        if (pair != null && pair.length == 2) {
                                                            long time = Long.valueOf(pair[1]);
                                                            // Only records younger than the interval are kept.
                                                            // The absolute value also drops timestamps that lie
                                                            // too far in the future.
                                                            if (Math.abs(System.currentTimeMillis() / 1000L - time) < session.intervalSeconds) {
                                                                session.sentRecords.add(new TimestampedText(pair[0], time));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // If none of the stored records are still inside the
                                            // interval, the stored string is cleared.
                                            if (session.sentRecords != null && session.sentRecords.size() <= 0) {
                                                GamePrefs.putString2("KURO_OK_GIFT_CEATER_INFO" + session.cacheKey, "");
                                            }
                                        }
                                    }
                                    String giftId = gift.sourcePath;
                                    if (giftId != null && giftId.trim().length() > 0
                                            && session.sentRecords != null && session.sentRecords.size() > 0) {
                                        // The first record for this gift id decides. waitSeconds
                                        // is now minus sent time minus interval: with interval 60,
                                        // sent at 1000 and now 1030, that is 1030 − 1000 − 60 =
                                        // −30.
                                        for (int i = 0; i < session.sentRecords.size(); i++) {
                                            TimestampedText record = session.sentRecords.get(i);
                                            if (record != null && giftId.equals(record.text)) {
                                                waitSeconds = (int) (System.currentTimeMillis() / 1000L - record.timestamp - session.intervalSeconds);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // A negative wait means the interval has not passed, so the user
                                // sees the remaining seconds (30 in that example) and nothing is
                                // sent. The dialog still closes afterwards.
                                if (waitSeconds < 0) {
                                    String tip = Math.abs(waitSeconds) + KuroAppUtils.getStringById(R.string.give_gift_wait_sec);
                                    DialogUtils.showWarningDialog(session.activity, tip);
                                } else {
                                    // The task gets the count as the zero-stripped string, not the
                                    // parsed int.
                                    new SendGiftTask(session, gift, gift_count2).execute();
                                }
                            }
                        }
                        dismiss();
                    }
                } else {
                    gift_count = KuroAppUtils.getStringById(R.string.please_input_gift_count);
                    Toaster.showFailure(HeroApplication.instance, gift_count);
                }
            } else {
                gift_count = KuroAppUtils.getStringById(R.string.please_input_gift_count);
                Toaster.showFailure(HeroApplication.instance, gift_count);
            }
        } else if (id == R.id.rechargeTv) {
            // The recharge link opens the store only when both a gift and a sender are set, and it
            // uses the session's activity.
            if (gift != null && sender != null) {
                StoreActivity.launch(((GiftSession) sender).activity, null);
            }
        } else if (id == R.id.backIv) {
            dismiss();
        } else if (id == R.id.numEt) {
            // Selecting all text on tap lets the next keystrokes replace the whole count.
            countInput.selectAll();
        }
    }

    /**
     * PopUpWindow里面的listview适配器
     */
    public class NumberAdapter extends BaseAdapter {

        /**
         * The row whose text equals selectedItem is drawn in pink, and every other row in black.
         * The default "" matches none of the entries in giftCounts.
         */
        public String selectedItem = "";
        public Context context = null;
        public String[] items = null;

        public NumberAdapter(Context context, String[] items) {
            super();
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null items array gives an empty list rather than an exception.
            if (items != null) {
                return items.length;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder = null;
            // Rows are recycled through the ViewHolder stored in the tag. The colour is set in
            // both branches, so a reused row never keeps an old highlight.
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.num_sel_listview_item_layout, null);
                holder.label = (TextView) v.findViewById(R.id.numTv);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            String item = items[position];
            if (selectedItem != null && selectedItem.equals(item)) {
                holder.label.setTextColor(0xffee6380);
            } else {
                holder.label.setTextColor(Color.BLACK);
            }
            holder.label.setText(item);
            return v;
        }
    }

    public class ViewHolder {
        public TextView label;
    }

    /**
     * This holds the count text as it was at the end of show; with a gift set, that is "1".
     */
    public String inputText = "";

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press on the dialog itself hides the keyboard and puts the cursor at the end of the
        // count. An empty count is reset to "1". This runs before super.onTouchEvent, which may
        // cancel the dialog on an outside touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 关闭键盘
            ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(countInput.getWindowToken(), 0);
            if (countInput != null) {
                String num = countInput.getText().toString().trim();
                if (num != null && num.trim().length() > 0) {
                    countInput.setSelection(num.length());
                } else {
                    countInput.setText("1");
                    countInput.setSelection(num.length());
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // super.show comes first because Dialog.show runs onCreate on the first call, and the
        // views looked up below only exist after that.
        super.show();
        TextView numTxt = (TextView) findViewById(R.id.numTxtTv);
        if (gift != null) {
            // Priced gifts, and the "0" gift, get the dropdown arrow and a clickable count picker.
            // Free gifts keep only the text input. Both reset the count to "1" on each show.
            if (gift.state > 0 || "0".equals(gift.sourcePath)) {
                freeGift = false;
                arrowImage.setVisibility(View.VISIBLE);// 数量相关UI组件
                arrowImage.setBackgroundResource(R.drawable.app_ktvhall_didsongs_sorte_p_0);// 下箭头
                countInput.setVisibility(View.VISIBLE);// 输入框
                countInput.setText("1");// 默认值
                countInput.setSelection(1);// 光标定位
                numTxt.setText(KuroAppUtils.getStringById(R.string.gift_count));
                numClickView.setVisibility(View.VISIBLE);
                numClickView.setClickable(true);
                numClickView.setOnClickListener(new GiftPanelClickListener(this));
            } else {
                freeGift = true;
                arrowImage.setVisibility(View.GONE);// 隐藏下拉按钮
                countInput.setVisibility(View.VISIBLE);
                countInput.setText("1");// 默认值
                countInput.setSelection(1);// 光标定位
                numTxt.setText(KuroAppUtils.getStringById(R.string.gift_count));
                numClickView.setVisibility(View.GONE);
                numClickView.setClickable(false);
            }
        }
        // 图片
        if (gift != null) {
            // An empty tempPath clears the image. Otherwise it loads with the default gift
            // drawable as placeholder and on error.
            if (gift.tempPath.length() > 0) {
                ImageLoader.Builder builder = new ImageLoader.Builder(context);
                builder.urlPath = gift.tempPath;
                builder.placeholderId = R.drawable.gift_default_2;
                builder.errorId = R.drawable.gift_default_2;
                builder.into((ImageView) findViewById(R.id.ivGift));
            } else {
                ((ImageView) findViewById(R.id.ivGift)).setImageResource(0);
            }

            TextView name = (TextView) findViewById(R.id.tvName);
            ImageView type = (ImageView) findViewById(R.id.ivType);
            name.setText(gift.outputPath);
            // Free gifts hide the currency icon, and the price line shows the usable amount from
            // brightness. Priced gifts show the unit price, with a gold icon for scale 0 and a
            // diamond icon otherwise.
            if (gift.state <= 0) {
                type.setVisibility(View.GONE);
                priceText.setText(KuroAppUtils.formatString(R.string.givegifts_can_use_num, gift.brightness));
                priceText.setCompoundDrawables(null, null, null, null);
            } else {
                priceText.setText(gift.state + "");
                type.setVisibility(View.VISIBLE);
                if (gift.scale == 0) {//设置小金币图标
                    type.setImageResource(R.drawable.gold_small);
                } else {
                    type.setImageResource(R.drawable.diamond_small);
                }
            }
        }
        if (gift != null) {// 详细
            TextView detailed = (TextView) findViewById(R.id.detailedTv);
            detailed.setText(gift.filterName);
        }
        TextView giveTv = (TextView) findViewById(R.id.giveTv);
        // The give button's listener is attached only here, so the button does nothing until show
        // has run.
        giveTv.setOnClickListener(this);
        updateBalances();
        descText.setText(((GiftSession) sender).displayName);
        if (countInput != null) {
            inputText = countInput.getText().toString();
        }
        // The watcher is registered only when none exists, so repeated show calls without dismiss
        // do not stack registrations.
        synchronized (BalanceWatcher.class) {
            if (null == balanceWatcher) {
                balanceWatcher = new BalanceWatcher();
                balanceWatcher.register(context, this);
            }
        }

    }
}
