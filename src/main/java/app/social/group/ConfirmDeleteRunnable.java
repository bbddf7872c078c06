/*
 * Positive-button action of the delete confirmation, which deletes the held DeletePostRunnable's
 * post through its adapter.
 */
package app.social.group;

class ConfirmDeleteRunnable implements Runnable {

    final DeletePostRunnable deletePostRunnable;

    ConfirmDeleteRunnable(DeletePostRunnable deletePostRunnable) {
        this.deletePostRunnable = deletePostRunnable;
    }

    @Override
    public void run() {
        deletePostRunnable.adapter.deletePost(deletePostRunnable.wallPost);
    }
}
