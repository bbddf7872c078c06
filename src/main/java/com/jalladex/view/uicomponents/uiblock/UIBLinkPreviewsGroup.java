/*
 * Lists link previews as full-width text rows in a vertical LinearLayout, rebuilt from the params'
 * list on every bind. Each row stacks title, description and address on separate lines. Tapping a
 * row that has an address logs the tap through RERichTextView.logLinkClick with the params'
 * analytics extra, then opens the address with an ACTION_VIEW intent.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.subresource.MetadataInformation;
import com.jalladex.view.uicomponents.richtext.RERichTextView;

import java.util.ArrayList;
import java.util.List;

import app.tracking.AnalyticsActionParams;

/**
 * One row per link preview: the page's title, description and address; a tap opens the page.
 */
public class UIBLinkPreviewsGroup extends AbstractUIB {
    
    private LinearLayout group;
    
    public UIBLinkPreviewsGroup(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected View createView() {
        group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        return group;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        final Params params = (Params) uibParams;
        // Clearing first makes each bind replace the rows rather than add to them; an empty list
        // leaves the group with no rows.
        group.removeAllViews();
        for (final MetadataInformation link : params.linksMetadataList) {
            final TextView row = new TextView(context);
            row.setPadding(dip(16), dip(8), dip(16), dip(8));
            // The title falls back to the address; when both are null the first line is empty.
            row.setText(link.title != null ? link.title : link.url);
            if (link.description != null) row.append("\n" + link.description);
            // Only a row with an address gets a click listener, so a preview without one shows its
            // text and ignores taps.
            if (link.url != null) {
                row.append("\n" + link.url);
                row.setOnClickListener(v -> open(link.url, params.linkClickAnalyticsActionParams));
            }
            row.setBackgroundColor(Color.rgb(245, 245, 245));
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row sits 4 dip below the one before, so the light grey backgrounds show as
            // separate cards.
            layoutParams.topMargin = dip(4);
            group.addView(row, layoutParams);
        }
    }
    
    private void open(@NonNull String url, @Nullable AnalyticsActionParams analyticsParams) {
        // The tap is logged before the page opens; without analytics params the extra passed is
        // null.
        RERichTextView.logLinkClick(url, analyticsParams == null ? null : analyticsParams.extraInt);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and Android
        // requires that flag to start an activity from any other context.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    
    public static class Params extends AbstractUIBParams<Params> {
        @NonNull List<MetadataInformation> linksMetadataList = new ArrayList<>();
        @Nullable AnalyticsActionParams linkClickAnalyticsActionParams;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setLinksMetadataList(@NonNull List<MetadataInformation> linksMetadataList) {
            this.linksMetadataList = linksMetadataList;
            return this;
        }
        
        public Params setLinkClickAnalyticsActionParams(@Nullable AnalyticsActionParams linkClickAnalyticsActionParams) {
            this.linkClickAnalyticsActionParams = linkClickAnalyticsActionParams;
            return this;
        }
    }
}
