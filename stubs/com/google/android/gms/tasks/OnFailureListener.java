package com.google.android.gms.tasks;

/** Stands in for Play services' task failure listener (not served). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
