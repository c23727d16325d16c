package com.google.android.gms.tasks;

/** Stands in for Play services' task completion listener (not served). */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
