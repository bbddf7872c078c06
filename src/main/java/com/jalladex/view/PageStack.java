package com.jalladex.view;

import androidx.annotation.Nullable;

import com.jalladex.view.page.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * The open pages, the main page first and the top page last.
 */
public class PageStack {

    final List<Page> pages = new ArrayList<>();

    @Nullable
    public Page getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** The page right under the top one. */
    @Nullable
    public Page getSecondTopPage() {
        return pages.size() < 2 ? null : pages.get(pages.size() - 2);
    }

    /** The topmost page of the class, or null. */
    @Nullable
    public <T> T findPage(Class<T> pageClass) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pageClass.isInstance(pages.get(i))) return pageClass.cast(pages.get(i));
        }
        return null;
    }

    public int size() {
        return pages.size();
    }
}
