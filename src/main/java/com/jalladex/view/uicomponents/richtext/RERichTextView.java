/*
 * Turns a rich text's plain text into linked text: Linkify marks the web addresses, e-mail
 * addresses and phone numbers as URLSpans, each is swapped for a span with the same URL and bounds
 * that logs the click before opening it, and LinkMovementMethod makes the spans respond to taps.
 */
package com.jalladex.view.uicomponents.richtext;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.subresource.ReadyRichText;

import logging.Logger;

/**
 * Shows a rich text's plain text with its web addresses, e-mail addresses and phone numbers as
 * links; a link click is logged with the extra value set for analytics.
 */
public class RERichTextView extends TextView {
    
    @Nullable private Integer linkClickAnalyticsExtraInt;
    
    public RERichTextView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    
    public void setContent(@Nullable ReadyRichText richText) {
        // A null rich text, or a null plain text, shows as empty text.
        final SpannableString text = new SpannableString(richText == null || richText.plain_text == null ? "" : richText.plain_text);
        Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final int start = text.getSpanStart(span);
            final int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    // The field is read at click time, so a value set after setContent still
                    // applies.
                    logLinkClick(getURL(), linkClickAnalyticsExtraInt);
                    super.onClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    public void setLinkClickAnalyticsExtraInt(int linkClickAnalyticsExtraInt) { this.linkClickAnalyticsExtraInt = linkClickAnalyticsExtraInt; }
    
    public static void logLinkClick(@NonNull String url, @Nullable Integer extraInt) {
        // With URL u and extra 3 the line is "LINK_CLICK u 3"; with no extra it is "LINK_CLICK u".
        Logger.log(Logger.LogCategory.ANALYTICS, "LINK_CLICK " + url + (extraInt == null ? "" : " " + extraInt));
    }
}
