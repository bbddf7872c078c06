/*
 * Renders one FormBlock: createView lays out a rich-text body, a RadioGroup for the contents and a
 * next button in a padded vertical column, and bindParams fills them. Each content becomes a radio
 * button, an image button or a text field according to its type, and each view is mapped to its
 * content in build order. An image button opens the picture dialog through the params' image
 * selector, uploads the chosen bitmap and stores the returned URL as the button's tag. Pressing
 * next reads the current state of the mapped views into a NextButtonActionResult and passes it to
 * the params' callback.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.REButton;
import com.jalladex.studentlifemobileapi.resource.Form;
import com.jalladex.studentlifemobileapi.resource.FormBlock;
import com.jalladex.studentlifemobileapi.resource.FormBlockResponse;
import com.jalladex.studentlifemobileapi.resource.UploadedImage;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.FormBlockContent;
import com.jalladex.view.ReadyActivity;
import com.jalladex.view.page.generic.ActivityImageRequest;
import com.jalladex.view.uicomponents.richtext.RERichTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.settings.ChangePictureDialog;
import callback.ResultCallback;

/**
 * One block of a form: its body, its contents (choices, of which one may be chosen, text fields,
 * and image buttons whose picked image is uploaded), ended by a next button that hands the answers
 * to the params' callback.
 */
public class UIBFormBlockContainer extends AbstractUIB {
    
    private RERichTextView bodyView;
    private RadioGroup contentsView;
    private REButton nextButton;
    
    public UIBFormBlockContainer(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected View createView() {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dip(16), dip(16), dip(16), dip(16));
        bodyView = new RERichTextView(context, null);
        bodyView.setId(R.id.uib_form_block_abstract_body_rich_text_view);
        layout.addView(bodyView);
        // A RadioGroup as the container makes the choice RadioButtons added to it mutually
        // exclusive, so at most one can be checked; text fields and image buttons sit in it as
        // plain children.
        contentsView = new RadioGroup(context);
        layout.addView(contentsView);
        nextButton = new REButton(context);
        nextButton.setText(R.string.next);
        layout.addView(nextButton);
        return layout;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        final Params params = (Params) uibParams;
        final FormBlock block = params.formBlock;
        bodyView.setContent(block.body);
        // Clearing first lets a second bind replace the contents instead of adding a second set
        // below the first.
        contentsView.removeAllViews();
        // A LinkedHashMap keeps insertion order, so the responses come out in the order the block
        // lists its contents.
        final Map<TextView, FormBlockContent> contentViews = new LinkedHashMap<>();
        for (FormBlockContent content : block.contents == null ? new ArrayList<FormBlockContent>() : block.contents) {
            // The constant is compared first so a null type does not throw; any type that is
            // neither choice nor image, null included, becomes a text field.
            final TextView contentView = FormBlockContent.TYPE_CHOICE.equals(content.type) ? new RadioButton(context)
                    : FormBlockContent.TYPE_IMAGE.equals(content.type) ? new REButton(context) : new EditText(context);
            // A text field shows the content text only as a hint, so it starts empty and an
            // untouched field gives no answer; the other views show it as their label.
            if (contentView instanceof EditText) contentView.setHint(content.text);
            else contentView.setText(content.text);
            if (contentView instanceof REButton) contentView.setOnClickListener(v -> askImage(params.pageImageSelector, contentView));
            contentsView.addView(contentView);
            contentViews.put(contentView, content);
        }
        nextButton.setText(block.is_terminal ? R.string.done : R.string.next);
        // The result is built when the button is pressed, not at bind time, so it reads what the
        // user has chosen, typed or uploaded by then from the map filled above.
        nextButton.setOnClickListener(v -> ResultCallback.result(params.nextButtonActionResultCallback, new NextButtonActionResult(block, contentViews)));
    }
    
    /**
     * Offers the camera or the gallery through the page's image selector (request code 3; 1 and 2
     * are the cover and the profile picture), uploads the image (upload 5 of target type 1, beside
     * the profile picture's 3 and 2 and the cover's 4 and 3) and keeps its URL as the answer.
     */
    private void askImage(@NonNull ActivityImageRequest imageSelector, @NonNull View button) {
        ChangePictureDialog.show(context, source -> imageSelector.requestImage(source, 3, false, image ->
                ((ReadyActivity) context).getController().getApiRepository().uploadBitmapPost(5, image, 1, new PostRequestCallBack<UploadedImage>() {
                    @Override protected void requestResult(@Nullable UploadedImage uploaded) {
                        // A null upload result leaves the tag as it was. View.post runs the tag
                        // write on the UI thread, where the next button also reads it; pressing
                        // next before the upload returns finds no tag and skips that image.
                        if (uploaded != null) button.post(() -> button.setTag(uploaded.image_url));
                    }
                })));
    }
    
    /** What the next button reports: the answers, one per chosen choice, filled text field or uploaded image. */
    public static class NextButtonActionResult {
        @NonNull public final List<FormBlockResponse> responses = new ArrayList<>();
        
        NextButtonActionResult(@NonNull FormBlock block, @NonNull Map<TextView, FormBlockContent> contentViews) {
            for (Map.Entry<TextView, FormBlockContent> contentView : contentViews.entrySet()) {
                final TextView view = contentView.getKey();
                // A checked choice answers with its own content text and an unchecked one with
                // null; a text field gives its typed text; any other view, here an image button,
                // gives its tag as a String.
                final String data = view instanceof RadioButton ? (((RadioButton) view).isChecked() ? contentView.getValue().text : null)
                        : view instanceof EditText ? view.getText().toString() : (String) view.getTag();
                // Null and empty answers are dropped: with choices A and B where B is checked, an
                // empty text field and an uploaded image, the list holds two responses, B's text
                // and the image URL, each with the block id and its own content id.
                if (data == null || data.isEmpty()) continue;
                final FormBlockResponse response = new FormBlockResponse();
                response.form_block_id = block.id;
                response.form_block_content_id = contentView.getValue().id;
                response.response_data = data;
                responses.add(response);
            }
        }
    }
    
    public static class Params extends AbstractUIBParams<Params> {
        @Nullable Form form;
        @Nullable FormBlock formBlock;
        @Nullable ActivityImageRequest pageImageSelector;
        @Nullable ResultCallback<NextButtonActionResult> nextButtonActionResultCallback;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setForm(@Nullable Form form) {
            this.form = form;
            return this;
        }
        
        public Params setFormBlock(@Nullable FormBlock formBlock) {
            this.formBlock = formBlock;
            return this;
        }
        
        /** Picks the images that image questions of the block ask for. */
        public Params setPageImageSelector(@Nullable ActivityImageRequest pageImageSelector) {
            this.pageImageSelector = pageImageSelector;
            return this;
        }
        
        public Params setNextButtonActionResultCallback(@Nullable ResultCallback<NextButtonActionResult> callback) {
            this.nextButtonActionResultCallback = callback;
            return this;
        }
    }
}
