/*
 * Configures an alert dialog through chained setters that store either a string resource id or a
 * literal text for each slot. The getters then resolve each slot when
 * AlertDialogFragment.bindViews runs, and a non-zero resource id wins over the text. A button
 * getter that yields null leaves that button hidden, so a button appears only once a resource or a
 * text is set for it. Window sizing is fixed at 85% of screen width and 25% of height, with 0.4
 * dim and no custom animation.
 */
package app.dialog2;

public final class AlertDialogBuilder extends AlertDialogFragment {
    /**
     * A zero in any of the int resource fields means unset, and the getters then fall back to the
     * matching text field, or to null for the title.
     */
    public String messageText = null;
    public String secondButtonText = null;
    public String firstButtonText = null;
    public int titleRes = 0;
    public int messageRes = 0;
    public int secondButtonRes = 0;
    public int firstButtonRes = 0;
    public boolean iconVisible = false;

    /**
     * 通用弹框
     *
     * @param message 文本内容，仅在未设置 messageRes 时使用
     */
    public AlertDialogBuilder setMessage(String message) {
        messageText = message;
        return this;
    }

    public AlertDialogBuilder setSecondButtonRes(int res) {
        this.secondButtonRes = res;
        return this;
    }

    public AlertDialogBuilder setFirstButtonRes(int res) {
        this.firstButtonRes = res;
        return this;
    }

    public AlertDialogBuilder setFirstButtonText(String text) {
        this.firstButtonText = text;
        return this;
    }

    public AlertDialogBuilder setSecondButtonText(String text) {
        this.secondButtonText = text;
        return this;
    }

    public AlertDialogBuilder setTitleRes(int title) {
        this.titleRes = title;
        return this;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }


    @Override
    public float getDimAmount() {
        return 0.4f;
    }

    @Override
    public String getMessage() {
        // messageRes has no setter here, so unless it is assigned directly the message is
        // messageText, which may be null.
        return messageRes != 0 ? getString(messageRes) : messageText;
    }

    @Override
    public String getFirstButtonText() {
        // Without a resource id or a text the first button stays hidden.
        return firstButtonRes != 0 ? getString(firstButtonRes) : firstButtonText;
    }

    @Override
    public String getSecondButtonText() {
        return secondButtonRes != 0 ? getString(secondButtonRes) : secondButtonText;
    }

    @Override
    public boolean hasIcon() {
        return iconVisible;
    }

    @Override
    public String getTitle() {
        // The title has no text fallback: with titleRes left at 0 the title view receives null
        // text.
        return titleRes != 0 ? getString(titleRes) : null;
    }

    @Override
    public float getWidthFraction() {
        // BaseDialogFragment resolves this through SizeCalculator. For example, 0.85 on a
        // 1080-pixel-wide display gives (int) 918.0 = 918 pixels, and the 0.25 height works the
        // same way against display height.
        return 0.85f;
    }

    @Override
    public float getHeightFraction() {
        return 0.25f;
    }

    /**
     * Lets a listener override only the callbacks it needs, since icon and first-button clicks are
     * implemented as no-ops.
     */
    public abstract static class DialogListenerAdapter implements DialogActionListener {
        @Override
        public void onIconClick() {
        }

        @Override
        public void onFirstButtonClick() {
        }

        /** An accept (DialogSpecify's) is the second button's action. */
        public void onConfirmClick() {
            onSecondButtonClick();
        }
    }


    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }
}
