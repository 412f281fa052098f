/*
 * Lets a driver see the documents required for their area, capture or pick a photo for each one,
 * upload it and then confirm. onCreate takes the driver from DriverManager and fetches area and
 * driver documents into a RecyclerView. Choosing a document arrives as a DocumentSelectedEvent,
 * which passes through terms acceptance and a camera-or-gallery chooser. onActivityResult then
 * saves the image and creates or updates the document on a background scheduler. mDocumentType
 * carries the chosen type across the external picker and across recreation, and
 * mHasUploadedSomeDocument decides whether the confirm button refreshes the driver or just closes.
 */
package br.com.mitario.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.application.AppState;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.extensions.ContextUtils;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.core.utils.ImageUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.document.DocumentSelectedEvent;
import br.com.mitario.data.bus.events.document.ExpirationDateChangedEvent;
import br.com.mitario.data.bus.events.driver.UpdateDriverInfoEvent;
import br.com.mitario.data.net.okhttp.document.DocumentEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.Document;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.interactor.CreateDocument;
import br.com.mitario.domain.interactor.UpdateDocument;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.rule.DocumentRules;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.event.DocumentsUploadedEvent;
import br.com.mitario.ui.adapters.DocumentAdapter;
import br.com.mitario.ui.di.ImageUtilsInjection;
import br.com.mitario.ui.di.RxInjector;
import br.com.mitario.ui.di.TrackerInjector;
import br.com.mitario.ui.dialogs.DialogFactory;
import br.com.mitario.ui.dialogs.PhotoTipDialogFragment;
import br.com.mitario.ui.dialogs.TermsDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoualy.stepperindicator.StepperIndicator;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

public class ProfileActivity extends BaseActivity implements Injectable, PhotoTipDialogFragment.OnPhotoTipDialogDismiss,
                                                             TermsDialogFragment.OnTermsDialogButtonClick {
    /**
     * Both request codes are what onActivityResult switches on to tell a gallery result from a
     * camera result.
     */
    private static final int LOAD_IMAGE_REQUEST_CODE = 1235;
    private static final int CAMERA_PHOTO_REQUEST_CODE = 1234;
    private static final String DOCUMENT_EXTENSION = "jpg";
    /**
     * Authority passed to FileProvider.getUriForFile to build the content URI the camera app
     * writes into.
     */
    private static final String CONTENT_AUTHORITY = "br.com.mitario.fileprovider";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of free external-files space must be available before
     * the camera is launched.
     */
    private static final long MINIMUM_SPACE_REQUIRED = 10 * 1024 * 1024;
    private static final String TAG_TERMS_DIALOG = "terms_dialog";
    /**
     * Bundle key that lets mDocumentType survive recreation, for example when the activity is
     * rebuilt while the camera or gallery is open.
     */
    private static final String SELECTED_DOCUMENT_TYPE = "selected_document_type";

    @BindView(R.id.status_notification)
    TextView mStatusNotification;
    @BindView(R.id.document_list)
    RecyclerView mDocumentRecycleView;
    @BindView(R.id.bt_documents_picked)
    Button mDocumentsPicked;
    @BindView(R.id.stepIndicator)
    StepperIndicator mStepIndicator;

    @Inject
    Preferences mPreferences;
    @Inject
    CreateDocument mCreateDocument;
    @Inject
    UpdateDocument mUpdateDocument;

    private DriverEndpoint mDriverEndpoint;
    private DriverManager mDriverManager;
    private ProgressDialog mProgressDialog;
    private ImageUtils mImageUtils;
    private DocumentEndpoint mDocumentEndpoint;
    private DocumentAdapter mDocumentAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private String[] mUploadOptions;
    /**
     * Type of the document whose image is being captured or picked. It is set by openCamera or
     * openGallery and read back in onActivityResult.
     */
    private String mDocumentType;
    private Driver mDriver;
    /**
     * Type from the last DocumentSelectedEvent, kept so that the media dialog, possibly opened
     * only after the terms dialog, knows which document to target.
     */
    private String mPickedDocumentType;
    private CompositeDisposable mCompositeDisposable;
    private EasyTracker mEasyTracker;

    /**
     * Becomes true in refreshDocument after a successful create or update, and it switches the
     * confirm button from closing the screen to refreshing the driver first.
     */
    private boolean mHasUploadedSomeDocument;

    @OnClick(R.id.bt_documents_picked)
    public void onDocumentsPickedButtonClick(View view) {
        if (mHasUploadedSomeDocument) {
            mEasyTracker.send(new DocumentsUploadedEvent(true));
            mProgressDialog.show();
            // The driver is reloaded so DriverManager holds the server's state after the uploads.
            // On success the dialog closes the screen once confirmed, and on failure the screen
            // stays open.
            mDriverEndpoint.retrieveDriver(driverInfoResult -> {
                mProgressDialog.dismiss();
                if (driverInfoResult.isSuccess()) {
                    mDriverManager.setDriver(driverInfoResult.driver);
                    showSuccessDocumentUploaded();
                } else {
                    Toast.makeText(this, R.string.error_update_document, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // With nothing uploaded, the tracker records false and the screen closes without any
            // request.
            mEasyTracker.send(new DocumentsUploadedEvent(false));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        mDocumentEndpoint = new DocumentEndpoint();
        mDriverEndpoint = new DriverEndpointImpl();
        mDriverManager = DriverManager.getInstance();
        mImageUtils = ImageUtilsInjection.getInstance().getImageUtils();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.loading));
        mUploadOptions = getResources().getStringArray(R.array.menu_upload_documents);

        // Restores the type chosen before recreation so that a pending camera or gallery result
        // can still find its document.
        if (savedInstanceState != null) {
            mDocumentType = savedInstanceState.getString(SELECTED_DOCUMENT_TYPE);
        }

        // Order matters: loadDriverInfo sets mDriver, which retrieveDriverDocuments and the
        // step-indicator code below both read.
        loadDriverInfo();
        retrieveDriverDocuments();
        mDriverManager.refreshDriverProperties();
        int sumSteps = mDriver.getTotalSignUpSteps();

        // The indicator is shown only in pre-signup with at least two steps; for 3 total steps and
        // current step 2 it is set to 3 steps with the second current. An IllegalArgumentException
        // from the indicator is logged with the step count, area and service instead of crashing
        // the screen.
        if (mDriver.isPreSignup() && sumSteps >= 2) {
            try {
                mStepIndicator.setStepCount(sumSteps);
                mStepIndicator.setCurrentStep(mDriver.getActualSignUpStepNumber());
                mStepIndicator.setVisibility(View.VISIBLE);
            } catch (IllegalArgumentException ex) {
                Crashes.ouch("Wrong Step Count" + mDriver.getTotalSignUpSteps() + " to AREA " + AppState.getInstance().getAreaCode() + " and service " + mDriver.service ).log();
            }
        }

        // The disposable container and tracker are created here, and they are used only by create,
        // update and the confirm button after user action.
        mCompositeDisposable = new CompositeDisposable();
        mEasyTracker = TrackerInjector.provideEasyTracker(this);

        // Runs on each creation, so a driver with a rejected document sees the warning every time
        // the screen is built.
        if (mDriver.hasDocumentRejected()) {
           showIncorrectDocumentsDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means document, expiration and driver
        // events are handled only while the screen is in the foreground.
        EventBus.getDefault().register(this);

        // The tips appear on each resume until dismissed once, because onPhotoTipDialogDismiss
        // saves the flag.
        if (!mPreferences.alreadyShowedPhotoTips()) {
            showDocumentPhotoTips();
        }
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels create or update work still running, so its callbacks do not touch
        // views or the dialog after destruction.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Left empty so the back key does nothing; the screen closes only through the confirm button,
     * the success dialog or an error path.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(SELECTED_DOCUMENT_TYPE, mDocumentType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Converts an IOException into a logged false, which onActivityResult shows as a picture error
     * instead of crashing.
     */
    private boolean saveImage(String currentPath, String documentType) {
        try {
            return DocumentRules.saveImageToDocument(this, currentPath, documentType);
        } catch (IOException ex) {
            Crashes.ouch(ex).log();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lookup happens before resultCode is checked, so a missing document is reported even
        // when the picker was cancelled.
        Document document = mDriver.getDocuments().get(mDocumentType);
        if (document == null) {
            Crashes
                .ouch("Document NULL")
                .withKey("Driver service", mDriver.service)
                .withKey("Area Code", AppState.getInstance().getAreaCode())
                .withKey("Document Type", mDocumentType)
                .log();
            Toast.makeText(this, this.getResources().getString(R.string.error_update_document), Toast.LENGTH_SHORT).show();
            return;
        }
        String currentImagePath = "";

        // For a cancelled result nothing beyond the lookup happens.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_PHOTO_REQUEST_CODE:
                    // The camera wrote into the document's own file through EXTRA_OUTPUT, so that
                    // file's path is the image source.
                    currentImagePath = document.getFile().getPath();
                    break;
                case LOAD_IMAGE_REQUEST_CODE:
                    if (data != null) {
                        // The gallery returns a content URI, which ImageUtils resolves to a file
                        // path.
                        currentImagePath = mImageUtils.queryImagePath(this, data.getData());
                    }
                    break;
                default:
                    break;
            }

            // The upload starts only if the image was copied into the document; otherwise only a
            // toast is shown.
            if (saveImage(currentImagePath, document.getType())) {
                uploadDocument(document);
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_picture, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void uploadDocument(Document document) {
        mProgressDialog.show();
        // A document with no server id is new and is created; otherwise it is updated. The
        // progress dialog shown above is dismissed by doAfterTerminate in either method.
        if (StringUtils.isEmpty(document.getId())) {
            createDocument(mDriver.id, document, DOCUMENT_EXTENSION);
        } else {
            updateDocument(mDriver.id, document, DOCUMENT_EXTENSION);
        }
    }

    private void refreshDocumentImage(Document document) {
        mDocumentAdapter.updateImageDocument(document.getFile(), document.getType());
    }

    public void openGallery(final String documentType) {
        mDocumentType = documentType;
        // setupDocument runs for the stored type before the picker starts, so the document exists
        // when the result comes back.
        DocumentRules.setupDocument(this, mDocumentType);

        Intent containerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(containerIntent, LOAD_IMAGE_REQUEST_CODE);
    }

    public void openCamera(String documentType) {
        mDocumentType = documentType;

        // The space check comes first, so on low storage no document is set up and the camera is
        // not launched.
        if (!ContextUtils.isExternalFilesDirSpaceAvailable(this, MINIMUM_SPACE_REQUIRED)) {
            Toast.makeText(getApplicationContext(), R.string.error_memory_picture, Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // setupDocument runs before the document's file is read for the URI on the next line.
        DocumentRules.setupDocument(this, mDocumentType);
        Uri mUri = FileProvider.getUriForFile(this, CONTENT_AUTHORITY, mDriver.getDocuments().get(documentType).getFile());

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, CAMERA_PHOTO_REQUEST_CODE);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateDriverInfoEvent event) {
        // Re-reads the driver from DriverManager and refreshes the pending-status banner.
        loadDriverInfo();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DocumentSelectedEvent event) {
        // The type is stored before pickADocument because the terms dialog may come first and the
        // media dialog needs it afterwards.
        mPickedDocumentType = event.getDocumentType();
        pickADocument();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ExpirationDateChangedEvent event) {
        mProgressDialog.show();

        // The document is found by the event's type, and the progress dialog is dismissed whatever
        // the result; only a failure gives the user feedback.
        Document document = mDriver.getDocuments().get(event.getDocumentType());
        mDocumentEndpoint.updateDocumentExpirationDate(document.getId(), document, result -> {
            DisplayUtils.dismissQuietly(mProgressDialog);
            if (!result.isSuccess()) {
                Toast.makeText(getApplicationContext(), R.string.error_update_document, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadDriverInfo() {
        mDriver = mDriverManager.getDriver();
        mLayoutManager = new LinearLayoutManager(this);
        mDocumentRecycleView.setLayoutManager(mLayoutManager);
        mDocumentRecycleView.setNestedScrollingEnabled(false);

        // The status banner is visible only while the driver is pending and is hidden again once
        // that changes.
        if (mDriver.isPendingStatus()) {
            mStatusNotification.setVisibility(View.VISIBLE);
        } else {
            mStatusNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Area documents are loaded first, then the driver's own documents are set on the same Driver.
     * The adapter and confirm button are set up only if both succeed. A failure of either shows an
     * error and closes the screen.
     */
    public void retrieveDriverDocuments() {
        mProgressDialog.show();
        // Pre-signup drivers request the pre-signup document set, and all others request the
        // profile set; the value goes as the last argument below.
        Document.Screen screen = mDriver.isPreSignup() ?
            Document.Screen.PRE_SIGN_UP :
            Document.Screen.PROFILE;

        mDocumentEndpoint.getAreaDocuments(areaDocumentsResult -> {
            if (areaDocumentsResult.isSuccess()) {
                // Both result sets are applied to the driver held by DriverManager, not to mDriver
                // directly.
                Driver driver = mDriverManager.getDriver();
                driver.setDocuments(areaDocumentsResult.documents);

                mDocumentEndpoint.getDriverDocuments(driverDocumentsResult -> {
                    if (driverDocumentsResult.isSuccess()) {
                        // A missing profile picture makes the avatar URL empty instead of failing.
                        final String url = driverDocumentsResult.profilePicture != null ?
                            driverDocumentsResult.profilePicture.getImageUrl() :
                            "";
                        mDriverManager.updateDriverAvatar(url);

                        driver.setDocuments(driverDocumentsResult.documents);

                        // This is the only place the adapter is created, so refreshDocumentImage
                        // depends on this branch having run.
                        mDocumentAdapter = new DocumentAdapter(ProfileActivity.this, driver.getDocuments());
                        mDocumentRecycleView.setAdapter(mDocumentAdapter);
                        setupDocumentsPickedButton();
                    } else {
                        Toast.makeText(ProfileActivity.this, R.string.document_error, Toast.LENGTH_LONG).show();
                        finish();
                    }
                    // The dialog is dismissed in every branch, including after finish() on
                    // failure.
                    DisplayUtils.dismissQuietly(mProgressDialog);
                });
            } else {
                DisplayUtils.dismissQuietly(mProgressDialog);
                showErrorMessage(areaDocumentsResult.getStatusCode());
                finish();
            }
        }, screen.getValue());
    }

    private void showErrorMessage(int statusCode) {
        // A status code of 0 gets the connection message; any other code, such as 404, gets the
        // generic document error.
        if (statusCode == 0) {
            Toast.makeText(ProfileActivity.this, R.string.error_conection, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ProfileActivity.this, R.string.document_error, Toast.LENGTH_LONG).show();
        }
    }

    private void setupDocumentsPickedButton() {
        // The button is enabled only when all mandatory documents are picked, showing white text
        // on green; otherwise it shows dark gray on white. refreshDocument recomputes this after
        // each upload.
        boolean enabled = mDriver.isAllMandatoryDocumentsPicked();

        int enabledTextColor = ContextCompat.getColor(this, R.color.white);
        int disabledTextColor = ContextCompat.getColor(this, R.color.dark_gray);
        mDocumentsPicked.setTextColor(enabled ? enabledTextColor : disabledTextColor);
        mDocumentsPicked.setBackgroundResource(enabled ? R.drawable.btn_green : R.drawable.btn_white);
        mDocumentsPicked.setText(R.string.button_ok);
        mDocumentsPicked.setEnabled(enabled);
        mDocumentsPicked.setVisibility(View.VISIBLE);
    }

    private void showTermsAndConditions() {
        new TermsDialogFragment().show(getSupportFragmentManager(), TAG_TERMS_DIALOG);
    }


    @Override
    public void onTermsDeclined() {
    }

    @Override
    public void onTermsAccepted() {
        // Acceptance is saved before pickADocument, so the check there passes and the media dialog
        // opens for mPickedDocumentType.
        mPreferences.saveAcceptedTermsAndConditions();
        pickADocument();
    }

    @Override
    public void onPhotoTipDialogDismiss() {
        // Persisting this flag stops onResume from showing the tips again.
        mPreferences.saveShowedPhotoTips();
    }

    private void showSuccessDocumentUploaded() {
        // The dialog is not cancelable, so only OK dismisses it, and OK finishes the activity.
        new AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(getText(R.string.all_documents_sent))
            .setPositiveButton(R.string.button_ok, (dialog, id) -> finish())
            .show();
    }

    private void pickADocument() {
        // Terms must be accepted before any image is picked; onTermsAccepted re-enters this method
        // afterwards.
        if (!mPreferences.alreadyAcceptedTermsAndConditions()) {
            showTermsAndConditions();
        } else {
            showMediaDialog();
        }
    }

    private void showMediaDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
            .setItems(mUploadOptions, (dialog, which) -> {
                // Item order follows R.array.menu_upload_documents: camera first, then gallery
                switch (which) {
                    case 0:
                        // Any index other than 0 or 1 is ignored.
                        openCamera(mPickedDocumentType);
                        break;
                    case 1:
                        openGallery(mPickedDocumentType);
                        break;
                }
            })
            .show();
    }

    private void showDocumentPhotoTips() {
        PhotoTipDialogFragment dialog = new PhotoTipDialogFragment();
        dialog.show(getSupportFragmentManager(), PhotoTipDialogFragment.class.getName());
    }

    public void createDocument(String driverId, Document document, String extension) {
        // The work runs on the io scheduler and delivers to the UI scheduler. doAfterTerminate
        // dismisses the progress dialog after both success and error; success refreshes the
        // screen, and failure shows a create error.
        Disposable disposable = mCreateDocument.execute(extension, driverId, document)
            .subscribeOn(Schedulers.io())
            .observeOn(RxInjector.provideScheduleProvider().ui())
            .doAfterTerminate(() -> DisplayUtils.dismissQuietly(mProgressDialog))
            .subscribe(successDocument -> refreshDocument(document), exception ->
                Toast.makeText(getApplicationContext(), R.string.error_create_document, Toast.LENGTH_LONG).show());

        // Added so that onDestroy can cancel the request.
        mCompositeDisposable.add(disposable);
    }

    public void updateDocument(String driverId, Document document, String extension) {
        // Same flow as createDocument, but completion carries no value and failure shows an update
        // error.
        Disposable disposable = mUpdateDocument.execute(extension, driverId, document)
            .subscribeOn(Schedulers.io())
            .observeOn(RxInjector.provideScheduleProvider().ui())
            .doAfterTerminate(() -> DisplayUtils.dismissQuietly(mProgressDialog))
            .subscribe(() -> refreshDocument(document), exception ->
                    Toast.makeText(getApplicationContext(), R.string.error_update_document, Toast.LENGTH_LONG).show());

        mCompositeDisposable.add(disposable);
    }

    public void refreshDocument(Document document) {
        // The driver is refreshed first, then the thumbnail and the confirm button, and finally
        // the flag that changes what the confirm button does.
        mDriverManager.refreshDriver();
        refreshDocumentImage(document);
        setupDocumentsPickedButton();
        mHasUploadedSomeDocument = true;
    }

    private void showIncorrectDocumentsDialog() {
        // Uses the framework fragment manager, with the activity's local class name as the tag.
        DialogFactory.createSimpleDialog(getString(R.string.incorrect_documents), getString(R.string.incorrect_documents_message))
            .show(getFragmentManager(), getLocalClassName());
    }
}
