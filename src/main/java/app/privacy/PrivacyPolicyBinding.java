package app.privacy;

import android.widget.CheckBox;

/**
 * The privacy policy panel's views: the two check boxes that both show whether the policy is
 * accepted.
 */
public final class PrivacyPolicyBinding {
    public final CheckBox primaryCheck;
    public final CheckBox secondaryCheck;

    public PrivacyPolicyBinding(CheckBox primaryCheck, CheckBox secondaryCheck) {
        this.primaryCheck = primaryCheck;
        this.secondaryCheck = secondaryCheck;
    }
}
