/*
 * Groups static helpers for permission checks, song play-time labels, argument and null checks,
 * and conditional JSON puts. It also serves as an Rx Function that turns a ShareRecord into a
 * SongInfo. isSensitiveInput decides whether a view holds private input by trying password, card
 * number, person name, postal address, phone and email tests in that order, returning on the first
 * match. Each test runs under CrashShieldHandler: a throwable goes to the handler and counts as no
 * match. Once the handler marks the class or INSTANCE as crashing, later tests are skipped and
 * read as false.
 */
package app.helpers;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import app.audio3.ImageLoader;
import app.chorus.ShareRecord;
import app.data.SongInfo;
import app.song.Song;


import com.daldatia.page.home.content.ContentShareLoader;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;


import org.json.JSONException;
import org.json.JSONObject;





import io.reactivex.functions.Function;

import com.facebook.appevents.codeless.internal.ViewHierarchy;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;



/**
 * Utility holder that also serves as a Function mapping ShareRecord to SongInfo. (The library
 * halves R8 had merged into it stand in MergedLibraryHelpers.)
 */
public class CommonUtils implements Function {
    /**
     * INSTANCE is the object whose crash state CrashShieldHandler checks and records for each test
     * inside isSensitiveInput.
     */
    public static final CommonUtils INSTANCE = new CommonUtils();
    public static final CommonUtils DEFAULT = new CommonUtils();

    public CommonUtils() {
    }

    public CommonUtils(ContentShareLoader loader) {
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            // A result of 0 is PackageManager.PERMISSION_GRANTED. Any throwable, such as one from
            // a null context, is logged and reported as not granted.
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0) {
                return true;
            }
        } catch (Throwable th) {
            Log.e("MID", "checkPermission error", th);
        }
        return false;
    }

    /**
     * Official songs show the original share time. Record type 2 shows the release time followed
     * by "/" and the online_player_14 string. Type 3 shows the join time with online_player_13
     * only when modeWithFamily is 0, and otherwise matches type 2. Every other type returns the
     * bare release time.
     */
    public static final String getPlayTimeText(Song song, int modeWithFamily) {
        if (song.isTypeOfficial()) {
            return song.getOrgShareTime();
        }

        if (2 == song.getRecordType()) {
            return song.getReleaseRecordTime()+"/"+HeroApplication.instance.getString(R.string.online_player_14);
        }

        if (3 == song.getRecordType()) {
            if (modeWithFamily == 0) {
                return song.getJoinRecordTime()+"/"+HeroApplication.instance.getString(R.string.online_player_13);
            }
            return song.getReleaseRecordTime()+"/"+HeroApplication.instance.getString(R.string.online_player_14);
        }

        return song.getReleaseRecordTime();
    }

    public static final boolean isSensitiveInput(View view) {
        // If the class is already marked as crashing, the view counts as not sensitive and is
        // never inspected.
        if (CrashShieldHandler.isObjectCrashing(CommonUtils.class)) {
            return false;
        }

        try {
            if (!(view instanceof TextView)) {
                return false;
            }
            TextView textView = (TextView) view;

            // Password input type (128) or masked text
            boolean isPassword = false;
            if (!CrashShieldHandler.isObjectCrashing(INSTANCE)) {
                try {
                    // The input type must equal 128 exactly, so a combined value such as 129 (text
                    // class plus password variation) fails that test and is caught only by the
                    // masking check.
                    isPassword = textView.getInputType() == 128
                            || textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, INSTANCE);
                    isPassword = false;
                }
            }
            // The card check has its own crash guard and still runs even when the password test
            // was skipped.
            if (isPassword || INSTANCE.isValidCardNumber(textView)) {
                return true;
            }

            // Person name input type
            boolean isPersonName = false;
            if (!CrashShieldHandler.isObjectCrashing(INSTANCE)) {
                try {
                    isPersonName = textView.getInputType() == 96;
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, INSTANCE);
                    isPersonName = false;
                }
            }
            if (isPersonName) {
                return true;
            }

            // Postal address input type
            boolean isPostalAddress = false;
            if (!CrashShieldHandler.isObjectCrashing(INSTANCE)) {
                try {
                    isPostalAddress = textView.getInputType() == 112;
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, INSTANCE);
                    isPostalAddress = false;
                }
            }
            if (isPostalAddress) {
                return true;
            }

            // Phone input type
            boolean isPhone = false;
            if (!CrashShieldHandler.isObjectCrashing(INSTANCE)) {
                try {
                    isPhone = textView.getInputType() == 3;
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, INSTANCE);
                    isPhone = false;
                }
            }
            if (isPhone) {
                return true;
            }

            // Email input type (32) or text that looks like an email address
            boolean isEmail = false;
            if (!CrashShieldHandler.isObjectCrashing(INSTANCE)) {
                try {
                    if (textView.getInputType() == 32) {
                        isEmail = true;
                    } else {
                        // When the input type is not the email one, the current text itself is
                        // matched against Android's email pattern. Null or empty text counts as
                        // not an email.
                        String text = ViewHierarchy.getTextOfView(textView);
                        if (text != null && text.length() != 0) {
                            isEmail = Patterns.EMAIL_ADDRESS.matcher(text).matches();
                        } else {
                            isEmail = false;
                        }
                    }
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, INSTANCE);
                    isEmail = false;
                }
            }
            // Reaching this point means every earlier test failed, so the email result alone
            // decides the answer.
            return isEmail;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, CommonUtils.class);
            return false;
        }
    }

    public static void checkNotNullEntry(Object key, Object value) {
        // The key is checked first, so when both key and value are null the message reports a null
        // key. When both are non-null the method returns without effect.
        if (key == null) {
            String valueText = String.valueOf(value);
            // 24 is the length of the fixed text "null key in entry: null=" (and 26 below covers
            // "null value in entry: " plus "=null"), so each message fits without the builder
            // growing.
            StringBuilder builder = new StringBuilder(valueText.length() + 24);
            builder.append("null key in entry: null=");
            builder.append(valueText);
            String message = builder.toString();
            throw new NullPointerException(message);
        } else if (value == null) {
            String keyText = String.valueOf(key);
            StringBuilder builder = new StringBuilder(keyText.length() + 26);
            builder.append("null value in entry: ");
            builder.append(keyText);
            builder.append("=null");
            String message = builder.toString();
            throw new NullPointerException(message);
        }
    }

    public static final float toNegativeFloat(int value) {
        // The int is widened to float before negation, so 5 gives -5.0f and Integer.MIN_VALUE
        // gives a positive float with no int overflow.
        return ((float)value * -1);
    }

    public static final boolean intsEqual(int p1, int p2) {
        if (p1 == p2) {
            return true;
        }

        return false;
    }

    public static int checkNonNegative(int value, String name) {
        // Zero passes. The value is returned unchanged so the call can be used inline. For
        // example, -3 with name "count" throws "count cannot be negative but was: -3".
        if (value < 0) {
            StringBuilder builder = new StringBuilder(name.length() + 40);
            builder.append(name);
            builder.append(" cannot be negative but was: ");
            builder.append(value);
            throw new IllegalArgumentException(builder.toString());
        } else {
            return value;
        }
    }

    public static boolean equalsNullable(Object obj1, Object obj2) {
        // The reference check covers two nulls. A null first argument with a non-null second gives
        // false, while a null second argument is passed to the first object's equals.
        if (obj1 == obj2) {
            return true;
        }

        if (obj1 == null) {
            return false;
        }
        return obj1.equals(obj2);
    }

    public static boolean isNotBlank(String s) {
        // trim strips every character up to U+0020, so a string made only of spaces or control
        // characters counts as blank.
        return !(s == null || s.trim().length() == 0);
    }

    public static boolean isLongToken(String s) {
        // Requires at least 40 characters after trimming. Null gives false.
        return s != null && s.trim().length() >= 40;
    }

    public static void putIfNotBlank(JSONObject json, String key, String value) throws JSONException {
        // Blank or null values are skipped, so the key stays absent instead of being set to an
        // empty string.
        if (isNotBlank(value)) {
            json.put(key, value);
        }
    }

    // Luhn checksum over the view's text with whitespace removed; only 12 to 19 digits qualify
    public boolean isValidCardNumber(TextView textView) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false;
        }

        try {
            String text = ViewHierarchy.getTextOfView(textView);
            Pattern pattern = Pattern.compile("\\s");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
            // Only whitespace is removed. Dashes or other separators stay in the string and make
            // the digit check below return false.
            String digits = pattern.matcher(text).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(digits, "nativePattern.matcher(in…).replaceAll(replacement)");
            int length = digits.length();
            if (length < 12 || length > 19) {
                return false;
            }

            int sum = 0;
            boolean doubleDigit = false;
            // The walk starts at the rightmost digit and doubles every second one. For
            // 4111111111111111 the eight undoubled 1s give 8, the seven doubled 1s give 14, and
            // the leading 4 doubled gives 8, for a total of 30, which passes.
            for (int index = length - 1; index >= 0; index--) {
                char ch = digits.charAt(index);
                if (!Character.isDigit(ch)) {
                    return false;
                }
                int digit = Character.digit(ch, 10);
                if (digit < 0) {
                    throw new IllegalArgumentException("Char " + ch + " is not a decimal digit");
                }
                if (doubleDigit) {
                    digit *= 2;
                    if (digit > 9) {
                        // Equals the sum of the two digits of the doubled value. For example, 7
                        // doubled is 14, which becomes 4 + 1 = 5.
                        digit = digit % 10 + 1;
                    }
                }
                sum += digit;
                doubleDigit = !doubleDigit;
            }

            return sum % 10 == 0;
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
            return false;
        }
    }

    @Override
    public Object apply(Object item) {
        // A non-ShareRecord item throws ClassCastException here.
        ShareRecord record = (ShareRecord)item;
        // For an original share, the sharer's own nickname, avatar, date and user id are used.
        // Otherwise the original poster's values are used in their place.
        String nickName = record.isOriginalShare() ? record.mUserNickName : record.mOriginalUserNickName;
        String avatarAddress = record.isOriginalShare() ? record.mAvatarAddress : record.mOriginalAvatarAddress;
        String shareDate = record.isOriginalShare() ? record.mShareDate : record.mOriginalShareDate;
        int userId = record.isOriginalShare() ? record.mUserID : record.mOriginalUserId;
        SongInfo songInfo = new SongInfo();
        songInfo.setSongName(record.mSongName);
        // The chosen nickname fills both singer and nickName.
        songInfo.setSinger(nickName);
        songInfo.setSupportScore(1);
        songInfo.setNickName(nickName);
        // The same joined avatar URL is set as both the icon path and the header URL.
        songInfo.setIconPath(ImageLoader.joinUrl(record.mAvatarAddressHead, avatarAddress));
        songInfo.setHeaderUrl(ImageLoader.joinUrl(record.mAvatarAddressHead, avatarAddress));
        songInfo.setRecordDate(shareDate);
        songInfo.setRecordId(record.mRecordingId);
        songInfo.setUserId(String.valueOf(userId));
        return songInfo;
    }
}
