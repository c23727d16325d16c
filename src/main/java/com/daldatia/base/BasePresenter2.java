package com.daldatia.base;

import app.audio3.AppConfig;

public class BasePresenter2 extends BaseMvpPresenter{
    public static final int DEFAULT_VALUE = 0;

    /**
     * Runtime class name, so subclasses report their own name.
     */
    public final String className = getClass().getName();

    public final String getDeviceId() {
        return AppConfig.getDeviceId();
    }

    /** The signed-in user's id, as the presenters send it with their requests. */
    public final String getLoginId() {
        return AppConfig.getUserId();
    }

    public final String getStringRes(int id){
        return getRepository().getStringById(id);
    }
}
