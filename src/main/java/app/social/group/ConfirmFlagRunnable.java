/*
 * Positive-button action of the flag confirmation, which flags the held post only if the adapter
 * does not already report it flagged.
 */
package app.social.group;

class ConfirmFlagRunnable implements Runnable {

    final FlagPostRunnable flagPostRunnable;

    ConfirmFlagRunnable(FlagPostRunnable flagPostRunnable) {
        this.flagPostRunnable = flagPostRunnable;
    }

    @Override
    public void run() {
        if (!flagPostRunnable.adapter.isFlagged(flagPostRunnable.wallPost)) {
            flagPostRunnable.adapter.flagPost(flagPostRunnable.wallPost);
        }
    }
}
