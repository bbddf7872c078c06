/*
 * Abstract page listing completed form responses in a paged pull-to-refresh list, with a selector
 * button that narrows the list to one form. Subclasses supply the title, the selector label and
 * two optional filter ids that go to both API requests. Picking a form stores selectedFormId and
 * calls refreshUI, which disables the selector and reloads the list; each loaded page schedules a
 * selector update that enables it only when the cached form list holds at least two forms. The
 * form list is fetched when the selector first loads its items and is then kept in forms; tapping
 * a row opens FormResponseDetailPage.
 */
package app.forms.pages;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.studentlifemobileapi.resource.Form;
import com.jalladex.studentlifemobileapi.resource.FormResponse;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.utils.RETimeFormatter;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.UIBPagedListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBEmptyStateListFooter;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import java.util.ArrayList;
import java.util.List;

import adapters.ItemClickListener;
import paging.PageLoadCallback;
import selector.SelectorDialog;

public abstract class FormResponsesPage
        extends Page {
    /**
     * Assigned in initComponents; refreshUI dereferences it, so it must not run earlier.
     */
    private UIBPagedListAdapter<FormResponse> responsesList;
    /**
     * Stays null until a completed-forms request succeeds; once set, this class reuses it and
     * never fetches it again.
     */
    @Nullable
    private List<Form> forms                 = null;
    /**
     * Null until a form is picked or when the selection is cleared; passed as the first argument
     * of every responses request.
     */
    @Nullable
    private Integer    selectedFormId        = null;
    /**
     * Null until setupFormSelector runs; refreshUI, loadPage and updateFormSelectorEnabled all
     * dereference it.
     */
    private SelectorDialog.SelectorButton formSelector = null;

    @Override
    public void refreshUI() {
        // Disabled before the reload and enabled again only through scheduleSelectorUpdate once a
        // page arrives.
        formSelector.setSelectorEnabled(false);
        responsesList.refresh();
    }

    protected FormResponsesPage(@NonNull MainView context) {
        super(context);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_user_form_responses;
    }

    /**
     * Final so subclasses set the title only through getTitleResId.
     */
    @Override
    protected final String getTitleString() {
        return super.getTitleString();
    }

    @Override
    protected final int getTitleStringResId() {
        return getTitleResId();
    }

    @StringRes
    protected abstract int getTitleResId();

    @StringRes
    protected abstract int getSelectorLabelResId();

    /**
     * Forwarded together with getFilterSecondaryId to both getCompletedFormResponses and
     * getCompletedForms.
     */
    @Nullable
    protected abstract Integer getFilterId();

    @Nullable
    protected abstract Integer getFilterSecondaryId();

    @Override
    protected void initComponents(View pageView) {
        REPullRecyclerView mainList =
                pageView.findViewById(R.id.subpage_user_form_responses_main_list_container);

        responsesList =
                new UIBPagedListAdapter<FormResponse>(controller.getMainActivity(), mainList, UIBBaseRowItem.Params.class) {
                    @Override
                    protected void loadPage(int pageToLoad, int itemsPerPage,
                            @NonNull PageLoadCallback<FormResponse> response) {
                        // Only a reload from the first page touches the selector; later pages just
                        // append rows.
                        if (pageToLoad == 1) {
                            formSelector.resetSelection();
                            formSelector.setSelectorEnabled(false);
                        }

                        // Arguments: selected form id, page number, page size, then the two filter
                        // ids.
                        controller.getApiRepository() .getCompletedFormResponses(selectedFormId, pageToLoad, itemsPerPage, getFilterId(), getFilterSecondaryId(), new GetRequestCallBack<ResourcesListResource<FormResponse>>() {
                            @Override
                            protected void requestResult(@Nullable ResourcesListResource<FormResponse> resource) {
                                // The resource may be null here and is handed to the adapter
                                // unchanged.
                                response.onLoaded(resource);
                                // Each arriving page recomputes the selector state on the UI
                                // thread.
                                scheduleSelectorUpdate();
                                setWaitViewVisible(false);
                            }
                        });
                    }

                    @Nullable
                    @Override
                    protected AbstractUIBParams createUIBParams(@NonNull FormResponse formResponse) {
                        // Each row shows the form name as its title and the completion time,
                        // converted from epoch and formatted, as its description.
                        return new UIBBaseRowItem.Params(controller.getMainActivity()) .setTitle(formResponse.form_name).setDescription(RETimeFormatter.dateTimeToString(controller.getMainActivity(),
                                RETimeFormatter.EpochConverter.fromEpoch(formResponse.response_completed_epoch)
                                                                                                                       ));
                    }

                    @Override
                    protected int getUniqueIdForItem(@NonNull FormResponse item) {
                        // Rows are keyed by the response id.
                        return item.id;
                    }

                    @Override
                    protected View createEmptyStateView() {
                        return UIBlocksContainer .createUIBlock(controller.getMainActivity(), new UIBEmptyStateListFooter.Params(controller.getMainActivity()) .setIconImageResId(R.drawable.ic_health_history_empty)
                                .setHintTitleText(R.string.assessment_history_empty_title)) .getInflatedView();
                    }
                };

        responsesList.setOnItemClickListener(new ItemClickListener<AbstractUIBParams>() {
            @Override
            public void onItemClicked(@Nullable AbstractUIBParams params, @NonNull ClickTracker listener) {
                // If params carries no FormResponse, no page opens, but the click is still marked
                // handled.
                FormResponse response = (FormResponse) AbstractUIBParams.getAssociatedObject(params);
                if (response != null) {
                    openPage(new FormResponseDetailPage(mainView, response.id));
                }
                listener.clickHandled();
            }
        });

        mainList.setAdapter(responsesList);

        // Must run before scheduleSelectorUpdate below, which dereferences formSelector.
        setupFormSelector();

        initCommonComponents(view);

        // With forms still null on first setup, this leaves the selector disabled.
        scheduleSelectorUpdate();
    }

    private void setupFormSelector() {
        formSelector = new SelectorDialog.SelectorButton(mainView,
                this,
                controller.getMainActivity().getString(getSelectorLabelResId())) {
            @Override
            protected SelectorDialog createSelectorDialog() {
                // The current selectedFormId is passed in as the dialog's starting selection.
                return new SelectorDialog(FormResponsesPage.this.mainView, this, selectedFormId) {
                    @Override
                    protected void onItemSelected(Integer formId) {
                        selectedFormId = formId;
                        // Clearing the selection restores the default title; choosing a form does
                        // not change the title here.
                        if (formId == null) {
                            FormResponsesPage.this.setTitleComponentText(controller.getMainActivity().getString(getTitleResId()));
                        }

                        // Reloads from the first page using the new form filter.
                        FormResponsesPage.this.refreshUI();
                    }
                };
            }

            @Override
            protected void loadItems() {
                // A cached list is reused without a request; since a failed request leaves forms
                // null, the next loadItems tries again.
                if (forms != null) {
                    populateForms(forms);
                    return;
                }

                FormResponsesPage.this.controller.getApiRepository() .getCompletedForms(getFilterId(), getFilterSecondaryId(),
                        new GetRequestCallBack<ResourcesListResource<Form>>() {
                            @Override
                            protected void requestResult(@Nullable ResourcesListResource<Form> formList) {
                                if (formList == null) {
                                    // On failure the selector is given an empty item list.
                                    populateForms(null);
                                } else {
                                    // The cache is set before populateForms, so the selector
                                    // update it schedules counts the new list.
                                    forms = formList.resourcesList;
                                    populateForms(formList.resourcesList);
                                }
                            }
                        });
            }

            private void populateForms(@Nullable List<Form> formList) {
                List<SelectorDialog.SelectorItem> selectorItems = new ArrayList<>();
                if (formList != null) {
                    for (Form form : formList) {
                        // Each item carries the form id as its value and the form name as its
                        // label.
                        selectorItems.add(new SelectorDialog.SelectorItem(Integer.valueOf(form.id), form.name));
                    }
                }
                setItems(selectorItems);
                scheduleSelectorUpdate();
            }

            @Override
            protected float getShadowElevation() {
                // Zero elevation draws the selector without a shadow.
                return 0;
            }
        };
    }

    private void scheduleSelectorUpdate() {
        // Posted to the UI thread so it can be called from request callbacks.
        controller.getMainActivity() .runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFormSelectorEnabled();
            }
        });
    }

    // The selector is only useful when there are at least two forms to choose from
    @UiThread
    private void updateFormSelectorEnabled() {
        // Example: null or one form keeps it disabled; two or more forms enable it.
        formSelector.setSelectorEnabled(forms != null && forms.size() >= 2);
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        // Refreshing here starts the first page load as soon as the view is in place.
        refreshUI();
    }
}
