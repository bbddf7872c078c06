/*
 * Opens a chat as a list page. openChat builds a ChatPage for one user and one page number and
 * hands it to the host. The page then loads that page of messages and shows each message's text as
 * its row title.
 */
package chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.view.MainView;

import profile.ItemListPage;

/**
 * Opens the chat with a user.
 */
public final class ChatLauncher {

    /**
     * Sent as the page size of every message request.
     */
    private static final int MESSAGES_PER_PAGE = 50;

    private ChatLauncher() {
    }

    /** Opens the chat at the page of its messages, 1 being the latest. */
    public static void openChat(@NonNull MainView host, int userId, int page) {
        host.openPage(new ChatPage(host, userId, page));
    }

    /** The messages of the chat with one user. */
    static class ChatPage extends ItemListPage<UserChatMessage> {
        private final int userId;
        /**
         * Fixed for the page's life; another page of the chat needs a new ChatPage.
         */
        private final int page;

        ChatPage(@NonNull MainView host, int userId, int page) {
            super(host);
            this.userId = userId;
            this.page = page;
        }

        @Override
        protected int getTitleStringResId() {
            return R.string.message;
        }

        @Override
        protected void load() {
            controller.getApiRepository().getUserChatMessages(userId, page, MESSAGES_PER_PAGE, listCallback());
        }

        @Nullable
        @Override
        protected String getRowTitle(@NonNull UserChatMessage message) {
            // A message with no text gives a null title.
            return message.message;
        }
    }
}
