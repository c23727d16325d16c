package com.google.android.gms.tasks;

/** Stands in for Play services' task success listener (not served). */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
