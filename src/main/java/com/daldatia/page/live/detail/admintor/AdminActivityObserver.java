/*
 * Takes each loaded AdminListInfo from the presenter's LiveData and stores it on the activity as
 * model, where createHeaderView reads it. It then hands the response's user list to the activity's
 * list controller.
 */
package com.daldatia.page.live.detail.admintor;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AdminActivityObserver implements Observer {
    public final AdminActivity activity;

    public AdminActivityObserver(AdminActivity adminActivity) {
        this.activity = adminActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        AdminActivity adminActivity = this.activity;
        AdminListInfo it = (AdminListInfo) obj;
        int unset = AdminActivity.UNSET;
        adminActivity.model = it;
        List<AdminListInfo.AdminUserInfo> list = it.getList();
        adminActivity.listController.setData(list);
    }
}
