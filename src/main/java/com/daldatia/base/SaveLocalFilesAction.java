/*
 * Writes two profile strings to local files when they are present. The overseas profile goes to
 * local_file_01 and also refreshes OverseasManager's alerts; the score-weight profile goes to
 * local_file_02. The three Lazy fields are forced only as needed.
 */
package com.daldatia.base;

import app.chorus.OverseasManager;
import android.text.TextUtils;

import app.audio3.FileUtils;
import io.reactivex.functions.Action;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SaveLocalFilesAction implements Action {
    public final AbstractRepository owner;
    /**
     * A Lazy caches its value, so the repeated getValue calls in run read one computed string.
     */
    public final Lazy overseasProfile;
    /**
     * Holds a Function0 rather than the map itself; the map is built by invoking it, and only when
     * the overseas profile is non-empty.
     */
    public final Lazy limitSongTypeDic;
    public final Lazy scoreWeightProfile;

    public SaveLocalFilesAction(AbstractRepository dataRepository, Lazy lazy, Lazy lazy2, Lazy lazy3) {
        this.owner = dataRepository;
        this.overseasProfile = lazy;
        this.limitSongTypeDic = lazy2;
        this.scoreWeightProfile = lazy3;
    }

    @Override
    public final void run() {
        AbstractRepository owner = this.owner;
        Lazy overseasProfile = this.overseasProfile;
        Lazy limitSongTypeDic = this.limitSongTypeDic;
        Lazy scoreWeightProfile = this.scoreWeightProfile;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(overseasProfile, "$overseasProfile$delegate");
        Intrinsics.checkNotNullParameter(limitSongTypeDic, "$getLimitSongTypeDic$delegate");
        Intrinsics.checkNotNullParameter(scoreWeightProfile, "$scoreWeightProfile$delegate");
        // TextUtils.isEmpty treats null and "" alike, so either one skips both the file and the
        // alert refresh.
        if (!TextUtils.isEmpty((String) overseasProfile.getValue())) {
            FileUtils.saveFile(owner.context, "local_file_01", (String) overseasProfile.getValue(), true);
            OverseasManager.INSTANCE.replaceAlerts((Map) ((Function0) limitSongTypeDic.getValue()).invoke());
        }
        if (!TextUtils.isEmpty((String) scoreWeightProfile.getValue())) {
            FileUtils.saveFile(owner.context, "local_file_02", (String) scoreWeightProfile.getValue(), true);
        }
    }
}
