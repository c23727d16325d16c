/*
 * An RxJava map step that fills the list it is given with test-entry rows and returns that same
 * list. Nothing is added unless the stored KURO_SWITCH_LIST flag is exactly 1. Within that, some
 * rows depend on their own stored flag or on a non-empty URL, and others are always added. Switch
 * values come from stored prefs, app config, a live-room feature check or a static flag on
 * EntryPresenter.
 */
package app.testentry;

import app.live.room3.LiveRoomFacade;

import app.util.GamePrefs;

import app.audio3.AppConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

/**
 * Fills the entry list from stored switches.
 */
public final class EntryListLoader implements Function {
    /**
     * Kept as Object and cast to EntryPresenter in apply, so any other owner type throws
     * ClassCastException there.
     */
    public final Object owner;

    public EntryListLoader(Object owner) {
        this.owner = owner;
    }

    @Override
    
    public final Object apply(Object input) {
        EntryPresenter entryPresenter = (EntryPresenter) this.owner;
        List list = (List) input;
        Intrinsics.checkNotNullParameter(entryPresenter, "this$0");
        Intrinsics.checkNotNullParameter(list, "it");
        // The test entries are only listed when the switch list is enabled
        if (1 == GamePrefs.getInt2("KURO_SWITCH_LIST", -1)) {
            // The ID row is a plain NORMAL row whose title is the string resource, a space, then
            // the app version name.
            list.add(new EntryItem(EntryId.ID, entryPresenter.getStringRes(com.lorvevo.app.kge.R.string.test_entry_00) + " " + AppConfig.getVersionName(), EntryType.NORMAL));
            if (1 == GamePrefs.getInt2("KURO_SWITCH_LIST_VIP_SWITCH", -1)) {
                EntryItem entryItem = new EntryItem(EntryId.VIP, entryPresenter.getStringRes(com.lorvevo.app.kge.R.string.test_entry_01), EntryType.SWITCH);
                entryItem.value = AppConfig.isVip();
                list.add(entryItem);
            }
            String url = GamePrefs.getString2("KURO_SWITCH_LIST_ACTIVITY_URL", "");
            Intrinsics.checkNotNullExpressionValue(url, "url");
            // The empty default means an absent key skips this row; a non-empty URL is kept as the
            // row's value.
            if (url.length() > 0) {
                EntryItem entryItem2 = new EntryItem(EntryId.ACTIVITY, entryPresenter.getStringRes(com.lorvevo.app.kge.R.string.test_entry_03), EntryType.NORMAL);
                entryItem2.value = url;
                list.add(entryItem2);
            }
            EntryItem confRoom = new EntryItem(EntryId.PERSONAL_ROOM, entryPresenter.getStringRes(com.lorvevo.app.kge.R.string.test_entry_05), EntryType.SWITCH);
            // This row is always listed and mirrors the static EntryPresenter.defaultOn, which
            // starts as true.
            confRoom.value = EntryPresenter.defaultOn;
            list.add(confRoom);
            // Listing the row needs this flag to be 1, but its checked state reads a separate key
            // that defaults to 0, so the row can appear switched off.
            if (1 == GamePrefs.getInt2("KURO_SWITCH_LIST_SHOW_VEHICLE", -1)) {
                EntryItem entryItem3 = new EntryItem(EntryId.SHOW_VEHICLE, entryPresenter.getStringRes(com.lorvevo.app.kge.R.string.test_entry_06), EntryType.SWITCH);
                entryItem3.value = Boolean.valueOf(1 == GamePrefs.getInt2("KURO_SWITCH_SHOW_VEHICLE", 0));
                list.add(entryItem3);
            }
            EntryItem entryItem4 = new EntryItem(EntryId.ROOM_USER_RECORD, entryPresenter.getStringRes(com.lorvevo.app.kge.R.string.app_k_room_110), EntryType.SWITCH);
            // Always listed once the list is enabled, and checked only when CONFIG_TEST_001 is
            // stored as 1.
            entryItem4.value = Boolean.valueOf(1 == GamePrefs.getInt2("CONFIG_TEST_001", 0));
            list.add(entryItem4);
            EntryItem entryItem5 = new EntryItem(EntryId.ROOM_USER_BAN_POST_MIC, entryPresenter.getStringRes(com.lorvevo.app.kge.R.string.test_entry_07), EntryType.SWITCH);
            entryItem5.value = Boolean.valueOf(LiveRoomFacade.INSTANCE.isFeatureEnabled());
            list.add(entryItem5);
        }
        // The input list is changed in place and returned, so the caller's list and the result are
        // the same object.
        return list;
    }
}
