package app.emoji;

/**
 * Runs after a delay: tag 0 shows the emoji input's panel.
 */
public final class DelayedTask implements Runnable {
    public final int tag;
    public final Object target;

    public DelayedTask(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        // Tag 0 shows the emoji panel of the EmojiInputController target. (The library tasks R8
        // merged into this class under other tags are MergedLibraryTask.)
        switch (tag) {
            case 0:
                ((EmojiInputController) target).setEmojiVisible(true);
                return;
            default:
                return;
        }
    }

}
