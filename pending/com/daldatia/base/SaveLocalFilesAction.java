package com.daldatia.base;

import app.chorus.OverseasManager;
import app.audio3.FileUtils;

import java.util.Map;

public final class SaveLocalFilesAction implements uo.a_2 {
    public final AbstractRepository owner;
    public final pp.f_2 overseasProfile;
    public final pp.f_2 limitSongTypeDic;
    public final pp.f_2 scoreWeightProfile;

    public SaveLocalFilesAction(AbstractRepository dataRepository, pp.f_2 lazy, pp.f_2 lazy2, pp.f_2 lazy3) {
        this.owner = dataRepository;
        this.overseasProfile = lazy;
        this.limitSongTypeDic = lazy2;
        this.scoreWeightProfile = lazy3;
    }

    @Override
    public final void run() {
        AbstractRepository owner = this.owner;
        pp.f_2 overseasProfile = this.overseasProfile;
        pp.f_2 limitSongTypeDic = this.limitSongTypeDic;
        pp.f_2 scoreWeightProfile = this.scoreWeightProfile;
        cq.l_2.g(owner, "this$0");
        cq.l_2.g(overseasProfile, "$overseasProfile$delegate");
        cq.l_2.g(limitSongTypeDic, "$getLimitSongTypeDic$delegate");
        cq.l_2.g(scoreWeightProfile, "$scoreWeightProfile$delegate");
        // Each profile is saved only when non-empty. The limit dictionary is refreshed only
        // together with the overseas profile.
        if (!FileUtils.isEmpty((String) overseasProfile.getValue())) {
            FileUtils.saveFile(owner.context, "local_file_01", (String) overseasProfile.getValue(), true);
            OverseasManager.INSTANCE.setLimitSongTypeDic((Map) ((bq.a_2) limitSongTypeDic.getValue()).invoke());
        }
        if (!FileUtils.isEmpty((String) scoreWeightProfile.getValue())) {
            FileUtils.saveFile(owner.context, "local_file_02", (String) scoreWeightProfile.getValue(), true);
        }
    }
}
