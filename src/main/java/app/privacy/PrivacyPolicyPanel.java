package app.privacy;

/**
 * The privacy policy panel: its views and whether the user accepted the policy.
 */
public final class PrivacyPolicyPanel {
    public final PrivacyPolicyBinding binding;
    public boolean privacyPolicyChecked;

    public PrivacyPolicyPanel(PrivacyPolicyBinding binding) {
        this.binding = binding;
    }
}
