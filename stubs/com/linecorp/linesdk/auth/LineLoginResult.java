package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineProfile;

import lineapi.ResponseCode;

/**
 * Stands in for the LINE SDK's login result (SDK not served), under the names the code reads:
 * c0 the response code, e0 the profile, i0 the error; c(message) is an error result.
 */
public class LineLoginResult implements Parcelable {
    public final ResponseCode c0;
    public final LineProfile e0;
    public final LineApiError i0;

    public LineLoginResult(ResponseCode code, LineProfile profile, LineApiError error) {
        this.c0 = code;
        this.e0 = profile;
        this.i0 = error;
    }

    public static LineLoginResult c(String message) {
        return new LineLoginResult(ResponseCode.INTERNAL_ERROR, null, new LineApiError(message));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(c0.ordinal());
        dest.writeString(i0.d0);
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            return new LineLoginResult(ResponseCode.values()[in.readInt()], null, new LineApiError(in.readString()));
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
}
