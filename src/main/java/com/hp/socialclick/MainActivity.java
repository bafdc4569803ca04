/*
 * Drives the coupon-printing screen. An incoming deep link or campaign extras are parsed into URL
 * values, the token is validated remotely, the print library is initialized, and printers are
 * searched for. The chosen printer then receives the job, or the user falls back to emailing the
 * coupon. Progress is shown by switching two ViewFlippers: an outer one for the validating, main
 * action, error and email screens, and an inner one for the search, ready, progress, no-WiFi and
 * unsupported-printer panels. Most flow state lives in static fields (app state, printer list,
 * selected printer, URL values, user coupons, library instance), so a new activity instance can
 * find and resume a pending job. Asynchronous results are handed to the UI thread with
 * runOnUiThread before views are touched, and setAppState keeps the previous working state in
 * lastAppState, which pingResult uses to decide what to resume when connectivity returns.
 */
package com.hp.socialclick;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.hp.controlledprint.ControlledPrint;
import com.hp.controlledprint.callback.InitCallback;
import com.hp.controlledprint.enums.InitStatus;
import com.hp.controlledprint.enums.PrintingStatus;
import com.hp.controlledprint.enums.StackType;
import com.hp.controlledprint.exception.InitializationException;
import com.hp.controlledprint.model.Printer;
import com.hp.socialclick.application.SCCApplication;
import com.hp.socialclick.callback.HandleSearchActivity;
import com.hp.socialclick.callback.PingCallback;
import com.hp.socialclick.callback.PrintCallback;
import com.hp.socialclick.callback.SearchCallback;
import com.hp.socialclick.downloader.ImageDownloader;
import com.hp.socialclick.downloader.exception.InvalidPlaceholderException;
import com.hp.socialclick.downloader.exception.MissingCouponIdException;
import com.hp.socialclick.downloader.exception.MissingImageViewException;
import com.hp.socialclick.downloader.interfaces.ThumbDownloadInterface;
import com.hp.socialclick.enums.AppState;
import com.hp.socialclick.exceptions.InvalidCouponException;
import com.hp.socialclick.exceptions.NoDeviceIdException;
import com.hp.socialclick.helper.UIHelper;
import com.hp.socialclick.hpcp.HPCPProvider;
import com.hp.socialclick.hpcp.Utilities;
import com.hp.socialclick.hpcp.enums.ValidationStatus;
import com.hp.socialclick.hpcp.interfaces.EmailCouponCallback;
import com.hp.socialclick.hpcp.interfaces.ValidateTokenCallback;
import com.hp.socialclick.hpcp.model.Coupon;
import com.hp.socialclick.hpcp.model.UserCoupons;
import com.hp.socialclick.model.CampaignParameters;
import com.hp.socialclick.model.PFUPrinter;
import com.hp.socialclick.model.UrlValues;
import com.hp.socialclick.services.INetConnection;
import com.hp.socialclick.services.NetworkChangeReceiver;
import com.hp.socialclick.uicompoments.SCCAlert;
import com.hp.socialclick.urls.DynamicUrls;
import com.hp.socialclick.urls.callback.GetFaqCallback;
import com.hp.socialclick.util.AnalyticsUtil;
import com.hp.socialclick.util.ApplicationUtil;
import com.hp.socialclick.util.DataValidationUtil;
import com.hp.socialclick.util.DebugUtil;
import com.hp.socialclick.util.DeviceUtil;
import com.hp.socialclick.util.MenuUtil;
import com.hp.socialclick.util.NetworkUtil;
import com.hp.socialclick.util.PrinterUtil;
import com.hp.socialclick.util.TextUtil;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends HandleSearchActivity implements View.OnClickListener, ValidateTokenCallback, PingCallback {

    /**
     * Child indexes of screenFlipper, passed to setDisplayedChild and compared with
     * getDisplayedChild; they must match the order of the flipper's children in the activity_main
     * layout.
     */
    static final int CHILD_VALIDATING = 0;
    static final int CHILD_MAIN_PRINT_ACTION = 1;
    static final int CHILD_ERROR_PRINTING = 2;
    static final int CHILD_EMAIL_MY_COUPON = 3;

    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String NETWORK_TAG = TAG + " (NETWORK_LOG)";

    /**
     * Single library instance for the whole process, created lazily by getControlledPrint and kept
     * across activity instances; onDestroy checks it for null to tell whether the library was ever
     * used.
     */
    private static ControlledPrint controlledPrint;
    /**
     * Set only by the init callback in tryToInitializeSPL, and true only after an OK status;
     * startSearch reads it to skip a second init.
     */
    private static boolean cplInitialized = false;
    /**
     * Current step of the flow; read and written only through the static synchronized getAppState
     * and setAppState, so all access locks the class object.
     */
    private static AppState appState = AppState.NONE;
    /**
     * Holds the last state other than NONE and EMAIL_MY_COUPON that was replaced by setAppState;
     * pingResult uses it to choose between resuming printing, searching or validating after the
     * connection returns.
     */
    public static  AppState lastAppState = AppState.NONE;
    /**
     * Child indexes of actionFlipper, the inner panel flipper shown under CHILD_MAIN_PRINT_ACTION;
     * their order must match the panel children in the layout.
     */
    public static final int PRINT_ACTION_SEARCH_PRINTERS = 0;
    public static final int PRINT_ACTION_PRINTER_READY = 1;
    public static final int PRINT_ACTION_PRINT_PROGRESS = 2;
    public static final int PRINT_ACTION_NO_WIFI_CONNECTION = 3;
    public static final int PRINT_ACTION_PRINTER_READY_UNSUPPORTED = 4;
    /**
     * Request code used when starting PrinterListActivity; onActivityResult reads the chosen
     * printer only when the result carries this code and RESULT_OK.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * TICK_SECONDS is passed to the library as the search update interval, and handlePrinters
     * counts one tick per call; at MAX_TICK_SECONDS ticks with no selected printer, the
     * no-printers panel is shown, so with an interval of 1 the ninth call is the timeout.
     */
    private static final int TICK_SECONDS = 1;
    private static final int MAX_TICK_SECONDS = 9;

	/**
	 * Read by onPrepareOptionsMenu to show or hide the help item; the screen methods set it and
	 * then call invalidateOptionsMenu so the menu is prepared again.
	 */
	private static boolean isHelperIconActivated = false;

	/**
	 * The same receiver instance is registered for both connectivity actions in registerBroadcast;
	 * one unregisterReceiver call removes all of its filters.
	 */
	private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    /**
     * Printers found across search ticks; in this file it is only appended to and reordered, never
     * cleared, so the list survives new activity instances.
     */
    private static List<Printer> printers = new ArrayList<>();
    /**
     * Printer shown on the ready panel and sent the job; handlePrinters replaces it only when it
     * is null or unsupported, and onActivityResult replaces it with the user's pick.
     */
    public static Printer selectedPrinter;

    /**
     * Values parsed from the intent data in startLogic; the token, session, raw token, provider id
     * and coupon id used throughout are read from here.
     */
    public static UrlValues urlValues;
    /**
     * Set when the user leaves via back or cancel; onDestroy runs ApplicationUtil.exitApp only
     * while this is false, and onCreate and onRestart reset it.
     */
    private static boolean exitFromApplication = false;
    /**
     * Static so the ping handler in pingResult can dismiss the lost-connection dialog created by
     * showConnectionLostDialog.
     */
    private static SCCAlert noWifiCloseDialog;
    /**
     * Once set, handleThumbnailCoupon starts a new download only when the coupon image view has no
     * drawable.
     */
    private static ImageDownloader imageDownloader;
    /**
     * Set from outside through setUserCoupons; validationResult requires it with a user id, and
     * getTokenToPrint, the thumbnail and the email request read it.
     */
    private static UserCoupons userCoupons;

    //SearchCallback
    static int sSearchPrinterTick;
    /**
     * Tick counter for the current search, reset to 0 by startPingConnection after the search
     * starts and incremented by handlePrinters; startLogic compares it with MAX_TICK_SECONDS when
     * resuming a search.
     */
    static SearchCallback searchCallback;

    ViewFlipper screenFlipper;                  //Base view flipper

    ViewFlipper actionFlipper;                  //Action flipper

    TextView txtErrorMessage,                   //Main screen error text
             txtProgressMessage,                //Main screen progress text
             txtSelectedPrinter,                 //Printer name
             txtPrintStatusMsg,                  //Printer status message
             txtPrintNameMsg,                    //Text for Printer selected
             txtSearchPrintersMessage,           //Searching label
             txtNoPrinterFoundMessage,           //No printers found
             txtSearchPrintersStatusMessage,     //Label for after searching some printers
             noWifiTextView;                     //No WIFI label

    ImageView imgFlagCoupon,        //Printer already printed coupon
              imgPrinterStatus,     //Printer selected status img
              imgPrinterList;       //Printer list img

    private ImageView imgPrinterStatusNotSupported,     //Printer not supported img
              imgPrinterListNoSupported;

    ImageView imgCoupon;            //Main coupon ladies img
    ProgressBar imageCouponProgressBar;
    
    Button btnErrorOk,              //Survey button
    btnPrint;               //Start Printing

    Button btnSendEmailCoupon,      //Final button in email my coupon screen
           btnMainPrint,             /*Search printer -> No coupon was printed
                                    -> Start Printing button -> No Print ready yet
                                    -> No WIFI detected -> Try it Later*/
            emailMyCouponNoWifi;    //Main Email my coupon button

    private Button btnPrintNoSupported;     //Final button only in printer no supported

    EditText emailToEditText;

    RelativeLayout connectedPrinterLayout;

    //Runnables to show and update GUI
    Runnable handlePrintersFoundedRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted from handlePrinters through runOnUiThread; it reads the static printers list
            // and selectedPrinter when it runs, not when it is posted.
            MainActivity.this.handlePrintersFounded(printers);
        }
    };

    Runnable runnableFlipperShowNoPrinters = new Runnable() {
        @Override
        public void run() {
            // Posted by handlePrinters once the tick count reaches MAX_TICK_SECONDS with no
            // selected printer.
            flipperShowNoPrinters();
        }
    };

    /**
     * Action run by onBackPressed before the activity finishes. startLogic and
     * flipperShowPrintReady set it to cancelStatus, and flipperShowPrintReadyUnsupported sets it
     * to cancel and close; when it is null, back only finishes the activity.
     */
    private Runnable onBackPressedRunnable;

    /**
     * Cached only on the first onCreateOptionsMenu; onPrepareOptionsMenu looks the item up again
     * on each call instead of using this field.
     */
    MenuItem menuItem;

    /**
     * Creates the instance from the first context passed in, and sets the search interval only
     * then; later calls return the same instance and ignore their context.
     */
    public static ControlledPrint getControlledPrint(Context context) {
        if (MainActivity.controlledPrint == null) {
            Log.d(TAG, "controlledPrint new instance");
            MainActivity.controlledPrint = new ControlledPrint(context);
            MainActivity.controlledPrint.setSearchPrintersUpdateInterval(TICK_SECONDS);
        }

        return MainActivity.controlledPrint;
    }
	/**
	 * Without a non-empty token the coupon-status dialog is shown and the callback is never
	 * called. When init throws, the callback gets an ERROR status. cplInitialized becomes true only
	 * when init reports OK.
	 */
	private synchronized void tryToInitializeSPL(final InitCallback callback) {
		if (urlValues == null || urlValues.getToken() == null || urlValues.getToken().isEmpty()) {
			setAppState(AppState.NONE);
            unregisterBroadcast();
            showCouponStatusDialog();
		} else {
			try {
                Log.d(TAG, "controlledPrint init");
                // Passes the stack type, the token built by getTokenToPrint and the provider id;
                // the wrapping callback records success in cplInitialized before forwarding the
                // status, so startSearch skips init on the next search.
                getControlledPrint(this).init(getStackType(), getTokenToPrint(), getProviderId(), new InitCallback() {
                    @Override
                    public void onInitResult(InitStatus initStatus) {
                        Log.v(TAG, "controlledPrint init result: " + initStatus.getStatus().name());
                        cplInitialized = (initStatus != null && initStatus.getStatus() == InitStatus.Status.OK);
                        callback.onInitResult(initStatus);
                    }
                });
			} catch (Exception initializationException) {
				initializationException.printStackTrace();
				InitStatus initStatus = new InitStatus();
				initStatus.setStatus(InitStatus.Status.ERROR);
				callback.onInitResult(initStatus);
			}
		}
	}

    /**
     * Falls back to HPCPProvider.name when there are no URL values or no provider id. It is static
     * so onCreate can use it to fill DynamicUrls before any intent is parsed.
     */
    public static String getProviderId() {
        String providerId;
        if (urlValues != null && urlValues.getProviderId() != null) {
            providerId = urlValues.getProviderId();
        } else {
            providerId = HPCPProvider.name;
        }
        return providerId;
    }

    /**
     * With both a session and a raw token, it joins them as raw&userId~session; for raw abc, user
     * id u1 and session s9 the result is abc&u1~s9. Otherwise it returns the plain token. The user
     * id comes from Utilities.getHandledUserId, which combines the coupons' user id with the
     * hardware id. Any failure, including a missing hardware id, resets the state to NONE, shows
     * the hardware-id error screen and returns null.
     */
    private String getTokenToPrint() {
        try {
            if (urlValues.getSession() != null && urlValues.getTokenRaw() != null) {
                String userId = Utilities.getHandledUserId(userCoupons.getUserId(), DeviceUtil.getHardwareId(getApplicationContext()));
                return String.format("%s&%s~%s", urlValues.getTokenRaw(), userId, urlValues.getSession());
            } else {
                return urlValues.getToken();
            }
        } catch (NoDeviceIdException e) {
            e.printStackTrace();
            setAppState(AppState.NONE);
            flipperShowError(getString(R.string.no_hw_id_error_message));
            Log.e(TAG, e.getMessage(), e);
        } catch (Exception e) {
            e.printStackTrace();
            setAppState(AppState.NONE);
            flipperShowError(getString(R.string.no_hw_id_error_message));
            Log.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    public static synchronized AppState getAppState() {
		return appState;
	}

	/**
	 * A previous state of NONE or EMAIL_MY_COUPON is never copied to lastAppState, so the last
	 * working state survives them. For example, PRINTING to NONE sets lastAppState to PRINTING, a
	 * later NONE to NONE leaves it as PRINTING, and pingResult can then resume printing.
	 */
	public static synchronized void setAppState(AppState appState) {
        if (getAppState() != AppState.NONE && getAppState() != AppState.EMAIL_MY_COUPON) {
            lastAppState = getAppState();
        }
		MainActivity.appState = appState;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No content view is set here; startMain sets the layout only on the paths that reach it,
        // and the other paths open TutorialActivity and close this activity.
        super.onCreate(savedInstanceState);
        MainActivity.exitFromApplication = false;
        Log.v(TAG, "onCreate");

        // The dynamic URLs are filled before anything else, because token validation
        // (getCaymanUrl) and the help menu (getFAQ) read them later.
        DynamicUrls.getInstance().fillUrls(getStackType(), getProviderId());

        Branch branch = Branch.getInstance();
        // The Branch session resolves the launching link. When a Branch link was clicked, its
        // $scc_url parameter replaces the intent data before startMain, so startLogic parses that
        // URL. Errors, other launches and JSON failures all go to handleOtherOnramps.
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    try {
                        boolean isClickedFromBranch = referringParams.getBoolean("+clicked_branch_link");
                        if (isClickedFromBranch) {
                            Uri data = Uri.parse(referringParams.getString("$scc_url"));
                            getIntent().setData(data);
                            startMain();
                            ((SCCApplication) getApplication()).setFirstSession(referringParams.getBoolean("+is_first_session"));
                        } else {
                            handleOtherOnramps();
                        }
                    } catch (JSONException e) {
                        handleOtherOnramps();
                    }
                } else {
                    Log.i(TAG, error.getMessage());
                    handleOtherOnramps();
                }
            }
        }, getIntent().getData(), this);
    }

    /**
     * First broadcasts close.tutorial so that any listener for that action, such as an open
     * tutorial, can close. Valid intent data or a pending job opens the main screen; otherwise a
     * campaignParams extra is turned into an intent URL. Missing or invalid campaign data sends
     * the user to the tutorial.
     */
    private void handleOtherOnramps() {
        Intent closeIntent = new Intent();
        closeIntent.setAction("close.tutorial");
        sendBroadcast(closeIntent);
        if (DataValidationUtil.isDataInCorrectFormat(getIntent()) || hasPendingJob()) {
            startMain();
        } else {
            if (getIntent() != null && getIntent().hasExtra("campaignParams")) {
                try {
                    CampaignParameters campaignParameters = CampaignParameters.buildFromString(getIntent().getStringExtra("campaignParams"));
                    getIntent().setData(createMainActivityIntentURLWithCampaignParameters(campaignParameters));
                    startMain();
                } catch (IllegalArgumentException e) {
                    startTutorial();
                }
            } else {
                startTutorial();
            }
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
        Log.v(TAG, "exitFromApplication: " + exitFromApplication);
		if (MainActivity.controlledPrint != null && !exitFromApplication) {
			ApplicationUtil.exitApp(this);
		}
		unregisterBroadcast();
	}

	/**
	 * Resolves the StackType constant named PROD; a failed lookup is turned into an unchecked
	 * RuntimeException, so callers never handle a checked error.
	 */
	public static StackType getStackType(){
		try {
			return StackType.valueOf("prod".toUpperCase());
		} catch (Exception e) {
			throw new RuntimeException("Using a wrong ENV name", e);
		}
	}

    /**
     * Opens the tutorial with CLEAR_TOP and then closes this activity through safeCloseActivity,
     * which also drops the network receiver.
     */
    private void startTutorial() {
        Intent intent = new Intent(this, TutorialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        safeCloseActivity();
    }

    /**
     * True when print callbacks are enabled and a last printing status is recorded, or when the
     * static app state is anything but NONE. Because the state is static, a new instance started
     * while a flow is running counts as having a pending job.
     */
    boolean hasPendingJob() {
        PrintCallback printCallbacks = PrintCallback.getInstance(this);
        return (PrintCallback.isEnabled() && printCallbacks.lastStatus != null) || getAppState() != AppState.NONE;
    }

    /**
     * The theme must be set before setContentView inflates the layout. findViews must run before
     * startLogic, which attaches listeners to those views. The device id thread starts first so
     * that work begins early.
     */
    private void startMain() {
        this.setTheme(R.style.AppTheme);
        if (MainActivity.getStackType() != StackType.DEV) {
            AnalyticsUtil.StartAnalyticsProcess(AnalyticsUtil.AnalyticsService.NewRelic, AnalyticsUtil.AnalyticsLevel.DEBUG, this);
        }
        setContentView(R.layout.activity_main);

        TextUtil.applyMyriadFont(getWindow().getDecorView());
        Log.d(TAG, DebugUtil.dataReceived(getIntent()));

        fastGenerateDeviceID();
        findViews();
        startLogic();
    }

    /**
     * Rejects null parameters or a missing utm_term or utm_content with IllegalArgumentException,
     * which handleOtherOnramps turns into the tutorial. Otherwise the two values become the last
     * two path segments of a fixed printit URL; term T1 and content C2 end the path with /T1/C2.
     */
    private Uri createMainActivityIntentURLWithCampaignParameters(CampaignParameters campaignParameters) throws IllegalArgumentException {
        if (campaignParameters == null || campaignParameters.getUtm_term() == null || campaignParameters.getUtm_content() == null) {
            throw new IllegalArgumentException("The CampaignParameters provided has not a valid data.");
        }
        String intentURL = "printit://coupons.example/social/print/v2/" + campaignParameters.getUtm_term()+"/"+campaignParameters.getUtm_content();
        return Uri.parse(intentURL);
    }

    /**
     * Calls DeviceUtil.getHardwareId on a separate named thread and discards the result; each
     * checked failure is only logged, so this never affects the UI flow.
     */
    private void fastGenerateDeviceID() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceUtil.getHardwareId(getApplicationContext());
                } catch (NoSuchAlgorithmException ignored) {
                    Log.w(TAG, "ignored", ignored);
                } catch (UnsupportedEncodingException ignored) {
                    Log.w(TAG, "ignored", ignored);
                } catch (NoDeviceIdException ignored) {
                    Log.w(TAG, "ignored", ignored);
                }
            }
        }, "generate device id").start();
    }
    /**
     * Panel widgets are looked up inside the flipper that holds them; several flipper methods look
     * a view up again when its field is still null.
     */
    private void findViews() {
        //find views
        this.btnErrorOk = (Button)this.findViewById(R.id.btn_survey);
        this.screenFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
        this.txtErrorMessage = (TextView) this.findViewById(R.id.lbl_error_msg);
        this.txtProgressMessage = (TextView) this.findViewById(R.id.lbl_validate);
        this.actionFlipper = (ViewFlipper) this.findViewById(R.id.action_flipper);
        this.imgCoupon = (ImageView) this.findViewById(R.id.img_main_lady);
        this.imgFlagCoupon = (ImageView) this.findViewById(R.id.coupon_flag_image_view);
        this.imageCouponProgressBar = (ProgressBar) this.findViewById(R.id.coupon_progress_bar);
        this.txtSelectedPrinter = (TextView) this.actionFlipper.findViewById(R.id.lbl_main_printer_supported);
        this.btnPrint = (Button) this.actionFlipper.findViewById(R.id.btn_print);
        this.txtPrintStatusMsg = (TextView) this.actionFlipper.findViewById(R.id.lbl_main_print_status);
        this.txtPrintNameMsg = (TextView) this.actionFlipper.findViewById(R.id.printer_name_msg);
        this.btnMainPrint = (Button) this.actionFlipper.findViewById(R.id.btn_main_print);
        this.btnSendEmailCoupon = (Button) this.screenFlipper.findViewById(R.id.btn_send_emailMyCoupon);
        this.emailToEditText = (EditText) this.screenFlipper.findViewById(R.id.txt_label_emailMyCoupon);
        this.connectedPrinterLayout = (RelativeLayout) this.findViewById(R.id.connected_printer);
        this.txtSearchPrintersMessage = (TextView) this.actionFlipper.findViewById(R.id.lbl_main_status);
        this.txtNoPrinterFoundMessage = (TextView) this.actionFlipper.findViewById(R.id.not_found_msg);
        this.txtSearchPrintersStatusMessage = (TextView) this.actionFlipper.findViewById(R.id.lbl_main_comment_search);
    }

    /**
     * Runs after the layout is set and again from onNewIntent. Either it redraws the screen for a
     * job already in progress, or it parses the intent and starts validation. Any other input
     * opens the tutorial.
     */
    private void startLogic() {

        Log.v(TAG, "startLogic");

        this.btnErrorOk.setOnClickListener(this);
        this.connectedPrinterLayout.setOnClickListener(this);

        PrintCallback printCallback = PrintCallback.getInstance(this);
        searchCallback = SearchCallback.getInstance(this);

        // resume printing if there is a pending job
        synchronized (printCallback) {
            // Resume path: redraws the screen that matches the current state and returns without
            // parsing the intent again. A recorded print status is replayed through PrintProgress.
            // PRINTER_READY reuses selectedPrinter. SEARCHING shows no printers once the tick
            // limit has been reached, and shows the searching panel otherwise.
            if (hasPendingJob()) {
                Log.d(TAG, "Has a pending job #1");
                Toast.makeText(getApplicationContext(), getString(R.string.resuming_printing_msg), Toast.LENGTH_LONG).show();
                handleThumbnailCoupon();
                if (printCallback.lastStatus != null) {
                    printCallback.PrintProgress(printCallback.lastStatus);
                } else if (getAppState() == AppState.PRINTER_READY) {
                    boolean moreThanOnePrinter = printers.size() > 1;
                    if (selectedPrinter.getIsSupported()) {
                        flipperShowPrintReady(moreThanOnePrinter);
                    } else {
                        flipperShowPrintReadyUnsupported(moreThanOnePrinter);
                    }
                } else if (getAppState() == AppState.SEARCHING) {
                    if (sSearchPrinterTick >= MAX_TICK_SECONDS) {
                        flipperShowNoPrinters();
                    } else {
                        sendScreenToTrack("Searching for Printers");
                        flipperShowSearchingPrinters();
                    }
                } else if (getAppState() == AppState.VALIDATING) {
                    flipperShowProgress(getString(R.string.validating_coupon));
                } else {
                    Log.d(TAG, "State not handled: " + getAppState().name());
                }
                return;
            } else {
                Log.d(TAG, "There is not pending job");
            }
        }

        //check params
        Intent intent = this.getIntent();
        // The parsed values go to both PrintCallback and the static field, so the callbacks and
        // this class read the same URL values.
        if (DataValidationUtil.isDataInCorrectFormat(intent)) {
            try {
                printCallback.urlValues = DataValidationUtil.extractValuesFromIntent(intent.getDataString());
                urlValues = printCallback.urlValues;

                //Enable printers calback notifications
                PrintCallback.enablePrintCallback();
                //Show progress screen, to validate coupon
                flipperShowProgress(getString(R.string.check_internet_server_status_message));
                // Sets the state to VALIDATING and then validates on mobile data or checks WiFi
                // internet first; the answer arrives asynchronously.
                handleConnection(getApplicationContext());

            } catch (InvalidCouponException e) {
                Log.e(TAG, e.getMessage(), e);
                setAppState(AppState.NONE);
                unregisterBroadcast();
                showCouponStatusDialog();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                PrintCallback.disablePrintCallback();
                startActivity(new Intent(this, TutorialActivity.class));
                safeCloseActivity();
            }
        } else {
            Log.d(TAG, "Data not valid for printing show StartActivity");
            startActivity(new Intent(this, TutorialActivity.class));
            safeCloseActivity();
        }
        // Reached only when no job was resumed. On the resume path the back action is set only if
        // flipperShowPrintReady or flipperShowPrintReadyUnsupported runs.
        onBackPressedRunnable = new Runnable() {
            @Override
            public void run() {
                cancelStatus();
            }
        };
    }
    /**
     * Callback for Search printers
     * @param printersFromSdk list of printers
     */
    @Override
    public synchronized void handlePrinters(List<Printer> printersFromSdk) {

        // Called once per search interval, on the search timer's thread; synchronized, as are
        // showPrinterList and onActivityResult, which read or change the same printer list on the
        // UI thread. The numbered log lines tell which fallback branch was taken.
        final String LOG_ELSE_MESSAGE = "handlePrinters Search logic ELSE.(# %d #)";

        Log.i(TAG, String.format("handlePrinters (AppState=%s)", getAppState().name()));

        if(printersFromSdk!=null){
            Log.i(TAG, "handlePrinters Printers received from SDK: " + printersFromSdk.size());
        }

        // Ticks that arrive after the flow has left searching or ready, for example after an error
        // or a cancel, are only logged.
        if (getAppState() != AppState.SEARCHING && getAppState() != AppState.PRINTER_READY) {
            //App state has changed, on time to stop printers
            Log.i(TAG, "handlePrinters State is not SEARCHING or PRINTER_READY");
        } else {
            //Increase the counter
            sSearchPrinterTick++;
            Log.i(TAG, "Seconds in Search: "+sSearchPrinterTick);
            if (printersFromSdk != null && !printersFromSdk.isEmpty()) {

                //Show the printers to the user, filtered and with unsupported printers

                List<Printer> printersFromSdkCopy = new ArrayList<>(printersFromSdk);
                // Filtered in place by the inherited filterPrinters; the filtering works on a copy
                // so the list handed over by the SDK is not modified.
                super.filterPrinters(printersFromSdkCopy);

                if (!printersFromSdkCopy.isEmpty()) {
                    int knownPrinters = printers.size();
                    // appendList merges the new scan into the static list. The reorder runs only
                    // when the size grew; for example, 2 known printers that become 3 are
                    // reordered, while a scan that adds nothing keeps the current order.
                    PrinterUtil.appendList(printers, printersFromSdkCopy);
                    // When a scan adds printers, supported ones are moved to the front, so
                    // printers.get(0) below prefers a supported one over the user's choice.
                    if (printers.size() > knownPrinters) {
                        PrinterUtil.setSupportedInFirstPosition(printers);
                    }
                } else {
                    Log.i(TAG, String.format(LOG_ELSE_MESSAGE, 1));
                }
            } else {
                Log.i(TAG, String.format(LOG_ELSE_MESSAGE, 2));
            }

            // A supported selection stays fixed across later ticks. Only a missing or UNSUPPORTED
            // selection is replaced by the first printer, which after the reorder is a supported
            // one if any exists.
            if (!printers.isEmpty() && (selectedPrinter == null || selectedPrinter.getSupported() == Printer.Supportedness.UNSUPPORTED)) {
                //In the case of the printers list is not empty (should print ready after adding the first)
                selectedPrinter = printers.get(0);
            } else {
                Log.i(TAG, String.format(LOG_ELSE_MESSAGE, 3));
            }

            //update GUI and stop printers after a successful search
            if (selectedPrinter != null) {
                // Once a printer is selected, each later tick again sets PRINTER_READY,
                // unregisters the receiver and posts a UI refresh. The state stays PRINTER_READY,
                // so ticks keep being counted.
                setAppState(AppState.PRINTER_READY);
                unregisterBroadcast();
                runOnUiThread(handlePrintersFoundedRunnable);
            } else if (selectedPrinter == null && sSearchPrinterTick>=MAX_TICK_SECONDS) {
                //Nothing found, time out.
                runOnUiThread(runnableFlipperShowNoPrinters);
            } else {
                Log.i(TAG, String.format(LOG_ELSE_MESSAGE, 4));
            }
        }
    }

    /**
     * Raw action strings for connectivity changes and WiFi state changes, each registered with its
     * own IntentFilter on the same receiver.
     */
    private static final String NETWORK_CHANGED_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final String WIFI_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_STATE_CHANGED";

    private void registerBroadcast() {
        registerReceiver(this.networkChangeReceiver, new IntentFilter(NETWORK_CHANGED_ACTION));
        registerReceiver(this.networkChangeReceiver, new IntentFilter(WIFI_STATE_CHANGED_ACTION));
        Log.d(NETWORK_TAG, "registered Broadcast");
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered; catching it
     * lets every caller unregister without tracking whether registration happened.
     */
    public void unregisterBroadcast() {
        try {
            this.unregisterReceiver(this.networkChangeReceiver);
            Log.d(NETWORK_TAG, "unregistered Broadcast");
        } catch (IllegalArgumentException e) {
            Log.d(NETWORK_TAG, "Broadcast already unregistered");
        }
    }
	/**
	 * Check network status
	 * @param context
	 */
	public void handleConnection(final Context context) {

        // VALIDATING is set before the network check so that hasPendingJob and the state checks
        // elsewhere see a running validation. With mobile data, validation starts at once;
        // otherwise an asynchronous WiFi internet check decides between validating and the no-WiFi
        // flow, and its answer is moved to the UI thread first.
        setAppState(AppState.VALIDATING);

		if (NetworkUtil.hasDataConnection(context)) {
			Log.d(NETWORK_TAG, "3G/4G");
			this.tryToValidateCoupon();
		} else {
			NetworkUtil.hasInternetConnectionFromWifi(context, new INetConnection() {
				@Override
				public void internetResponse(final boolean hasInternet) {
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (hasInternet) {
								Log.d(NETWORK_TAG, "WITH WIFI and INTERNET");
								MainActivity.this.tryToValidateCoupon();
							} else {
								Log.d(NETWORK_TAG, "WITH WIFI and NO INTERNET");
                                MainActivity.this.performNoWifi();
							}
						}
					});

				}
			});
		}
	}

    /**
     * This activity is passed as the ValidateTokenCallback, so the answer arrives later in
     * validationResult. Only a synchronous failure of the request setup is caught here, and it
     * shows the invalid-provider error.
     */
    public void tryToValidateCoupon() {
        flipperShowProgress(getString(R.string.validating_coupon));
        try {
            Log.d(TAG, "controlledPrint tryToValidateCoupon");
            sendScreenToTrack("Validating Token");
            HPCPProvider.getInstance(this).validateToken(
                    urlValues.getToken(),
                    DynamicUrls.getInstance().getCaymanUrl(),
                    getProviderId(),
                    this);
        } catch (Exception validateTokenException) {
            Log.w(TAG, validateTokenException.getMessage(), validateTokenException);
            flipperShowError(getString(R.string.invalid_provider));
            unregisterBroadcast();
        }
    }

    @Override
    protected void onStop() {
        // The receiver is dropped whenever the activity stops; it is registered again only by
        // sendJobToCPL or by a search started in startPingConnection.
        unregisterBroadcast();
        super.onStop();
    }

	@Override
	protected void onRestart() {
		super.onRestart();
        // Clears the exit flag so that a later destroy is again treated as one the user did not
        // start.
        MainActivity.exitFromApplication = false;
		if (actionFlipper != null) {
			if (actionFlipper.getDisplayedChild() == PRINT_ACTION_NO_WIFI_CONNECTION) {
				if (actionFlipper.getDisplayedChild() == PRINT_ACTION_PRINT_PROGRESS) {
					isHelperIconActivated = true;
					invalidateOptionsMenu();
					Log.v(TAG, "onRestart - changeMenuItemFAQStatus");
				}
			}
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        Log.v(TAG, "onCreateOptionsMenu");
		getMenuInflater().inflate(R.menu.menu_bar, menu);
		if (menuItem == null) {
			menuItem = menu.findItem(R.id.notification);
			menuItem.setVisible(true);
			menuItem.setEnabled(true);
		}
		return true;
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
        Log.v(TAG, "onPrepareOptionsMenu");
        Log.v(TAG, "actionFlipper Status"+actionFlipper);
		MenuItem menuItem = menu.findItem(R.id.notification);
		// Visibility follows isHelperIconActivated: error, no-WiFi and searching screens turn the
		// help item on, and the progress screen turns it off.
		if (isHelperIconActivated) {
			menuItem.setVisible(true);
			menuItem.setEnabled(true);
		} else {
			menuItem.setVisible(false);
			menuItem.setEnabled(false);
		}
		return true;
	}


	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The help item fetches the FAQ URL asynchronously and hands it to MenuUtil; the method
		// returns false for every item.
		if (item.getItemId() == R.id.notification) {
			DynamicUrls.getInstance().getFAQ(new GetFaqCallback() {
				@Override
				public void urlResult(String faqUrl) {
					MenuUtil.onClickHelpMenuItem(MainActivity.this, faqUrl);
				}
			});
		}
		return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v(TAG, "onNewIntent");
        // While a job is pending, the new intent is not stored and only a toast is shown.
        // Otherwise the intent replaces the current one and startLogic parses it with the views
        // already found.
        if (hasPendingJob()) {
            Log.d(TAG, "Has a pending job #2");
            Toast.makeText(getApplicationContext(), getString(R.string.resuming_printing_msg), Toast.LENGTH_LONG).show();
        } else {
            setIntent(intent);
            startLogic();
        }
    }

    /****************************************************************************************
     *                      CONTROLLED PRINT CALLS
     ****************************************************************************************/
    private void sendJobToCPL(Printer selectedPrinter) {

        this.registerBroadcast();
        Log.d(TAG, "partner id: " + getProviderId());
        PrintCallback.getInstance(this).setSelectedPrinter(selectedPrinter);
        AnalyticsUtil.trackEvent(getStackType(), "Print", selectedPrinter.getName(), this.getApplicationContext());
        getControlledPrint(this).print(selectedPrinter, PrintCallback.getInstance(this));
    }

    /****************************************************************************************
     *                              ANDROID CALLBACKS
     ****************************************************************************************/

    @Override
    public void onClick(View v) {
        // The survey button turns print callbacks off and closes the activity; the
        // connected-printer area opens the printer list, which does nothing with one printer or
        // fewer.
        switch (v.getId()) {
            case R.id.btn_survey:
                PrintCallback.disablePrintCallback();
                this.safeCloseActivity();
                break;
            case R.id.connected_printer:
                AnalyticsUtil.trackEvent(getStackType(), "More Printers", "", this.getApplicationContext());
                this.showPrinterList();
                break;
            default:
                break;
        }

    }
	/****************************************************************************************
     *                              FLIPPERS CALLBACKS
     ****************************************************************************************/

    public synchronized void showPrinterList() {
        if (printers != null && printers.size() > 1) {
            Intent intent = new Intent(this, PrinterListActivity.class);
            Bundle extra = new Bundle();
            extra.putSerializable("printerList", PrinterUtil.convertToPFUPrinterList(printers, this));
            intent.putExtras(extra);
            this.startActivityForResult(intent,REQUEST_CODE);
        }
    }

    @Override
    protected synchronized void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The search is restarted for every result, including cancel and other request codes, so
        // new printers keep arriving after the user returns.
        getControlledPrint(this).startSearchPrinters(SearchCallback.getInstance(this));

        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            // The picked printer is converted back to a library printer and moved to the front of
            // the list, then the ready panel matching its support is shown.
            PFUPrinter selectedPFUPrinter = (PFUPrinter) data.getSerializableExtra("selected_printer");
            selectedPrinter = PrinterUtil.convertToCPLPrinter(selectedPFUPrinter);
            PrinterUtil.setPrinterInFirstPosition(printers, selectedPrinter);
            final boolean moreThanOnePrinter = printers.size() > 1;
            if (selectedPrinter.getIsSupported()) {
                flipperShowPrintReady(moreThanOnePrinter);
            } else {
                flipperShowPrintReadyUnsupported(moreThanOnePrinter);
            }
        }

        // The screen view is tracked for every result, based on whichever printer is selected at
        // that moment.
        if (selectedPrinter != null && selectedPrinter.getIsSupported()) {
            sendScreenToTrack("Printer Ready");
        } else {
            sendScreenToTrack("Printer Ready - Not supported");
        }
    }


    @Override
    public void onBackPressed() {
        Log.v(TAG, "onBackPressed ");

        // From the email screen, back returns to the main action screen, restarts continuous
        // pinging and restores the state from the visible panel. The no-WiFi panel gives NONE,
        // search gives SEARCHING and ready gives PRINTER_READY; other panels leave the state as it
        // is. Because EMAIL_MY_COUPON is never recorded, lastAppState still holds the state from
        // before the email screen.
        if (screenFlipper != null && screenFlipper.getDisplayedChild() == CHILD_EMAIL_MY_COUPON) {
            Log.v(TAG, "onBackPressed - CHILD_EMAIL_MY_COUPON");
            screenFlipper.setDisplayedChild(CHILD_MAIN_PRINT_ACTION);
            NetworkUtil.startContinuousPing(this);
            if (actionFlipper.getDisplayedChild() == PRINT_ACTION_NO_WIFI_CONNECTION) {
                setAppState(AppState.NONE);
            } else if (actionFlipper.getDisplayedChild() == PRINT_ACTION_SEARCH_PRINTERS) {
                setAppState(AppState.SEARCHING);
            } else if (actionFlipper.getDisplayedChild() == PRINT_ACTION_PRINTER_READY) {
                setAppState(AppState.PRINTER_READY);
            }
        } else {
            // Any other back press marks the exit as user-initiated, so onDestroy skips exitApp,
            // and then runs the current back action before finishing.
            exitFromApplication = true;
            if (onBackPressedRunnable != null) {
                Log.v(TAG, "onBackPressedRunnable not null");
                onBackPressedRunnable.run();
            } else {
                Log.v(TAG, "else onBackPressed");
            }
            super.onBackPressed();
        }
    }

    /**
     * Only two screen combinations are handled: an action screen past the search (printer ready,
     * printing, no WiFi), and the validating screen. Any other combination only sets the exit flag.
     */
    private void cancelStatus() {

        MainActivity.exitFromApplication = true;

        // For example, the main screen with the ready or printing panel cancels and closes, while
        // the main screen with the searching panel only sets the exit flag.
        if (this.screenFlipper.getDisplayedChild() == CHILD_MAIN_PRINT_ACTION && this.actionFlipper.getDisplayedChild() != PRINT_ACTION_SEARCH_PRINTERS)
        {
            this.goToCancelState();
            this.safeCloseActivity();

        } else if (this.screenFlipper.getDisplayedChild() == CHILD_VALIDATING) {

            // Leaving while validating broadcasts close.tutorial and enables print callbacks again
            // before the activity closes.
            Intent closeIntent = new Intent();
            closeIntent.setAction("close.tutorial");
            sendBroadcast(closeIntent);

            PrintCallback.enablePrintCallback();

            this.safeCloseActivity();
        }
    }
    /**
     * Returns to NONE, so setAppState keeps the previous working state in lastAppState. It also
     * stops the ping loop, turns callbacks off and confirms the cancel with a toast.
     */
    private void goToCancelState() {
        setAppState(AppState.NONE);
        NetworkUtil.stopContinuousPing();
        PrintCallback.disablePrintCallback();
        Toast.makeText(getApplicationContext(), getString(R.string.cancelled_print_toast_message), Toast.LENGTH_SHORT).show();
    }

    /**
     * The receiver is unregistered before finish, so no connectivity broadcasts reach an activity
     * that is closing.
     */
    public void safeCloseActivity() {
        Log.d(TAG, "Safe close");
        this.unregisterBroadcast();
        this.finish();
    }

    /**********************************************************************************
     *              GUI CONTROL BUSINESS
     **********************************************************************************/
    /**
     * Method to show the list of printers in the UI
     * @param printers List of printers
     */
    void handlePrintersFounded(List<Printer> printers) {
        final boolean moreThanOnePrinter = printers.size() > 1;
        if (selectedPrinter.getIsSupported()) {
            flipperShowPrintReady(moreThanOnePrinter);
        } else {
            flipperShowPrintReadyUnsupported(moreThanOnePrinter);
        }
    }

    /**
     * Show no printers found screen
     */
    public void flipperShowNoPrinters() {

        Log.d(TAG, "show NO printer");

        if (screenFlipper.getDisplayedChild() != CHILD_MAIN_PRINT_ACTION) {
            screenFlipper.setDisplayedChild(CHILD_MAIN_PRINT_ACTION);
        }
        if (actionFlipper.getDisplayedChild() != PRINT_ACTION_SEARCH_PRINTERS) {
            actionFlipper.setDisplayedChild(PRINT_ACTION_SEARCH_PRINTERS);
        }

        // Each view is looked up again when its field is still null before it is used.
        if (txtSearchPrintersMessage == null) {
            txtSearchPrintersMessage = (TextView) actionFlipper.findViewById(R.id.lbl_main_status);
        }
        if (txtNoPrinterFoundMessage == null) {
            txtNoPrinterFoundMessage = (TextView) actionFlipper.findViewById(R.id.not_found_msg);
        }
        txtSearchPrintersMessage.setVisibility(View.INVISIBLE);
        txtNoPrinterFoundMessage.setVisibility(View.VISIBLE);

        if (txtSearchPrintersStatusMessage == null) {
            txtSearchPrintersStatusMessage = (TextView) actionFlipper.findViewById(R.id.lbl_main_comment_search);
        }
        txtSearchPrintersStatusMessage.setText(getString(R.string.keep_looking_string_printers_not_found));

        if (btnMainPrint == null) {
            btnMainPrint = (Button) actionFlipper.findViewById(R.id.btn_main_print);
        }

        if (!btnMainPrint.getText().equals(getString(R.string.email_my_coupon_label))) {
            sendScreenToTrack("No Printers Found");
            Branch.getInstance(getApplicationContext()).userCompletedAction("No Printers Found");
        }

        btnMainPrint.setText(getString(R.string.email_my_coupon_label));
        btnMainPrint.setEnabled(true);
        btnMainPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAppState(AppState.EMAIL_MY_COUPON);
                MainActivity.this.flipperShowEmailMyCoupon();
            }
        });
    }

    /**
     * Show error screen
     */
    public void flipperShowError(final String errorMessage) {
        PrintCallback.disablePrintCallback();
        setAppState(AppState.NONE);
        if (screenFlipper.getDisplayedChild() != CHILD_ERROR_PRINTING) {
            screenFlipper.setDisplayedChild(CHILD_ERROR_PRINTING);
        }
        txtErrorMessage.setText(errorMessage);

        UIHelper.setSurveyURLInButtonClick(this, getStackType(), getProviderId(), this.btnErrorOk);

		isHelperIconActivated = true;
		invalidateOptionsMenu();

        Log.d(TAG, "show error");
        this.sendScreenToTrack("Error");
        Branch.getInstance(getApplicationContext()).userCompletedAction("Coupon Error");
    }

    /**
     * Show progress screen
     *
     * @param message String
     */
    void flipperShowProgress(final String message) {
        if (screenFlipper.getDisplayedChild() != CHILD_VALIDATING) {
            screenFlipper.setDisplayedChild(CHILD_VALIDATING);
        }
		isHelperIconActivated = false;
		invalidateOptionsMenu();
        txtProgressMessage.setText(message);
        Log.d(TAG, "show message:" + message);
    }

    /**
     * Show searching printers screen
     */
    void flipperShowSearchingPrinters() {
        Log.d(TAG, "show searching printers");

        if (screenFlipper.getDisplayedChild() != CHILD_MAIN_PRINT_ACTION) {
            screenFlipper.setDisplayedChild(CHILD_MAIN_PRINT_ACTION);
        }

        if (actionFlipper.getDisplayedChild() != PRINT_ACTION_SEARCH_PRINTERS) {
            actionFlipper.setDisplayedChild(PRINT_ACTION_SEARCH_PRINTERS);
        }
        if (imgCoupon == null) {
            imgCoupon = (ImageView) this.findViewById(R.id.img_main_lady);
        }
        if (imageCouponProgressBar == null) {
            imageCouponProgressBar = (ProgressBar) this.findViewById(R.id.coupon_progress_bar);
        }
        handleThumbnailCoupon();
		isHelperIconActivated = true;

        if (txtSearchPrintersStatusMessage == null) {
            txtSearchPrintersStatusMessage = (TextView) actionFlipper.findViewById(R.id.lbl_main_comment_search);
        }
        txtSearchPrintersStatusMessage.setText(getString(R.string.wait_moment));
        txtSearchPrintersMessage.setVisibility(View.VISIBLE);
        txtNoPrinterFoundMessage.setVisibility(View.INVISIBLE);
        invalidateOptionsMenu();
    }

    /**
     * Show Main screen
     */
    void flipperShowPrintReady(boolean moreThanOnePrinter) {

        if (screenFlipper.getDisplayedChild() != CHILD_MAIN_PRINT_ACTION) {
            screenFlipper.setDisplayedChild(CHILD_MAIN_PRINT_ACTION);
        }
        // Analytics fire only when coming from another child.
        if (actionFlipper.getDisplayedChild() != PRINT_ACTION_PRINTER_READY) {
            actionFlipper.setDisplayedChild(PRINT_ACTION_PRINTER_READY);
            //Only send this line to analytics, if is just coming from not print ready state
            this.sendScreenToTrack("Printer Ready");
            Branch.getInstance(getApplicationContext()).userCompletedAction("Found Printers");
        }
        if (this.txtSelectedPrinter == null) {
            this.txtSelectedPrinter = (TextView) this.actionFlipper.findViewById(R.id.lbl_main_printer_supported);
        }
        this.txtSelectedPrinter.setText(selectedPrinter.getName());
        Log.d(TAG, "show print ready");
        if (this.btnPrint == null) {
            this.btnPrint = (Button) this.actionFlipper.findViewById(R.id.btn_print);
        }
        if (this.imgPrinterList == null) {
            this.imgPrinterList = (ImageView) this.actionFlipper.findViewById(R.id.btn_more_printers);
        }
        if (this.imgPrinterStatus == null) {
            this.imgPrinterStatus = (ImageView) this.actionFlipper.findViewById(R.id.img_main_printer_supported);
        }
        // The more-printers icon is shown only when there is more than one printer to choose from.
        if (moreThanOnePrinter) {
            this.imgPrinterList.setVisibility(View.VISIBLE);
        } else {
            this.imgPrinterList.setVisibility(View.INVISIBLE);
        }
        this.btnPrint.setText(R.string.print);
        // On this panel back cancels through cancelStatus, which closes the activity because the
        // panel is not the search panel.
        this.onBackPressedRunnable = new Runnable() {
            @Override
            public void run() {
                cancelStatus();
            }
        };
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                performPrint();
            }
        });
    }

    /**
     * For a supported printer, PRINTING is set before the asynchronous WiFi internet check. If the
     * check fails, performNoWifi sets NONE and lastAppState becomes PRINTING, which lets
     * pingResult resume the print later. An unsupported printer goes straight to the email flow.
     */
    private void performPrint() {
        if (selectedPrinter.getIsSupported()) {
            setAppState(AppState.PRINTING);
            flipperShowPrintProgress(getString(R.string.waiting_print_progress_message), selectedPrinter.getName());
            NetworkUtil.hasInternetConnectionFromWifi(getApplicationContext(), new INetConnection() {
                @Override
                public void internetResponse(final boolean hasInternet) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hasInternet) {
                                PrintCallback.enablePrintCallback();
                                MainActivity.this.sendJobToCPL(selectedPrinter);
                            } else {
                                performNoWifi();
                            }
                        }
                    });

                }
            });

        } else {
            setAppState(AppState.EMAIL_MY_COUPON);
            flipperShowEmailMyCoupon();
        }
    }

    /**
     * * Show Main screen for unsupported printers
     */
    void flipperShowPrintReadyUnsupported(boolean moreThanOnePrinter) {
        if (screenFlipper.getDisplayedChild() != CHILD_MAIN_PRINT_ACTION) {
            screenFlipper.setDisplayedChild(CHILD_MAIN_PRINT_ACTION);
        }

        if (actionFlipper.getDisplayedChild() != PRINT_ACTION_PRINTER_READY_UNSUPPORTED) {
            actionFlipper.setDisplayedChild(PRINT_ACTION_PRINTER_READY_UNSUPPORTED);
        }

        TextView txtUnsupportedPrinter = (TextView) this.actionFlipper.findViewById(R.id.lbl_main_printer_unsupported);
        txtUnsupportedPrinter.setText(selectedPrinter.getName());
        Log.d(TAG, "show print ready unsupported: " + moreThanOnePrinter);
        if (this.imgPrinterListNoSupported == null) {
            this.imgPrinterListNoSupported = (ImageView) this.actionFlipper.findViewById(R.id.btn_more_printers_unsupported);
        }
        if (this.imgPrinterStatusNotSupported == null) {
            this.imgPrinterStatusNotSupported = (ImageView) this.actionFlipper.findViewById(R.id.img_main_printer_unsupported);
        }
        if (moreThanOnePrinter) {
            this.imgPrinterListNoSupported.setVisibility(View.VISIBLE);
        } else {
            this.imgPrinterListNoSupported.setVisibility(View.INVISIBLE);
        }
        this.onBackPressedRunnable = new Runnable() {
            @Override
            public void run() {
                goToCancelState();
                safeCloseActivity();
            }
        };
        btnPrintNoSupported = (Button) this.actionFlipper.findViewById(R.id.btn_print_unsupported);
        btnPrintNoSupported.setText(R.string.email_my_coupon_label);
        btnPrintNoSupported.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Branch.getInstance(getApplicationContext()).userCompletedAction("Print Button Pressed");
                performPrint();
            }
        });
        this.sendScreenToTrack("Printer Ready - Not supported");
    }

    /**
     * NONE is set first so the previous working state lands in lastAppState. Continuous pinging
     * then reports to this activity as a PingCallback, and pingResult decides how to recover.
     */
    private void performNoWifi() {
        setAppState(AppState.NONE);
        unregisterBroadcast();
        this.showConnectionLostDialog();
        NetworkUtil.startContinuousPing(this);
    }

    /**
     * Show view for printing progress
     *
     * @param printProgressMessage
     */
    public void flipperShowPrintProgress(final String printProgressMessage, final String printerName) {

        if (screenFlipper.getDisplayedChild() != CHILD_MAIN_PRINT_ACTION) {
            screenFlipper.setDisplayedChild(CHILD_MAIN_PRINT_ACTION);
        }

        // "Printing" is tracked only on entry.
        if (actionFlipper.getDisplayedChild() != PRINT_ACTION_PRINT_PROGRESS) {
            actionFlipper.setDisplayedChild(PRINT_ACTION_PRINT_PROGRESS);
            sendScreenToTrack("Printing");
        }

        Log.d(TAG, "show print progress: " + printProgressMessage);
        txtPrintStatusMsg.setText(printProgressMessage);
        txtPrintNameMsg.setText(printerName);
    }

    private void flipperShowEmailMyCoupon() {
        // The slide_in and slide_out pair animates the flip into the email screen; once it is
        // shown, the second pair is set for the next flip away. The field is prefilled with the
        // library's primary account email.
        screenFlipper.setInAnimation(this, R.anim.slide_in);
        screenFlipper.setOutAnimation(this, R.anim.slide_out);

        if (screenFlipper.getDisplayedChild() != CHILD_EMAIL_MY_COUPON) {
            screenFlipper.setDisplayedChild(CHILD_EMAIL_MY_COUPON);
            screenFlipper.setInAnimation(this, R.anim.slide_in_2);
            screenFlipper.setOutAnimation(this, R.anim.slide_out_2);
        }
        if (btnSendEmailCoupon == null) {
            btnSendEmailCoupon = (Button) screenFlipper.findViewById(R.id.btn_send_emailMyCoupon);
        }
        if (emailToEditText == null) {
            emailToEditText = (EditText) screenFlipper.findViewById(R.id.txt_label_emailMyCoupon);
        }
        final String emailFromUserAccounts = com.hp.controlledprint.util.Utilities.getPrimaryAccount(this);
        emailToEditText.setText(emailFromUserAccounts);
        emailToEditText.setError(null);
        btnSendEmailCoupon.setEnabled(true);
        btnSendEmailCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The trimmed address is checked before sending. The state goes to NONE and both
                // inputs are disabled so the request cannot be sent twice. The result is moved to
                // the UI thread: success opens the success screen, and failure restores the first
                // animation pair before the error screen.
                final String email = emailToEditText.getText().toString().trim();
                if (DataValidationUtil.isAValidEmail(email)) {
                    emailToEditText.setError(null);
                    try {
                        setAppState(AppState.NONE);
                        emailToEditText.setEnabled(false);
                        btnSendEmailCoupon.setEnabled(false);
                        HPCPProvider.getInstance(MainActivity.this).emailMyCoupon(userCoupons,
                                urlValues.getToken(),
                                email,
                                getProviderId(),
                                new EmailCouponCallback() {
                                    @Override
                                    public void sendEmailResult(final boolean result) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (result) {
                                                    showSuccessScreen(getString(R.string.email_sent_success));
                                                } else {
                                                    MainActivity.this.screenFlipper.setInAnimation(MainActivity.this, R.anim.slide_in);
                                                    MainActivity.this.screenFlipper.setOutAnimation(MainActivity.this, R.anim.slide_out);
                                                    MainActivity.this.flipperShowError(getString(R.string.error_sending_email));
                                                }
                                            }
                                        });
                                    }
                                });
                    } catch (InitializationException e) {
                        e.printStackTrace();
                        MainActivity.this.flipperShowError(getString(R.string.error_sending_email));
                    }
                } else {
                    emailToEditText.setError(MainActivity.this.getResources().getString(R.string.required_valid_email));
                }
            }
        });
    }

    /**
     * The email button is enabled only when mobile data is available, and its listener is attached
     * only then; pressing it stops the ping loop before the email screen opens.
     */
    public void flipperShowNoWifiConnection() {
        if (screenFlipper.getDisplayedChild() != CHILD_MAIN_PRINT_ACTION) {
            screenFlipper.setDisplayedChild(CHILD_MAIN_PRINT_ACTION);
        }

        if (actionFlipper.getDisplayedChild() != PRINT_ACTION_NO_WIFI_CONNECTION) {
            actionFlipper.setDisplayedChild(PRINT_ACTION_NO_WIFI_CONNECTION);
        }
        if (emailMyCouponNoWifi == null) {
            emailMyCouponNoWifi = (Button) actionFlipper.findViewById(R.id.btn_no_wifi_try_it_later);
        }
        if (noWifiTextView == null) {
            noWifiTextView = (TextView) actionFlipper.findViewById(R.id.lbl_main_nowifi);
        }
        final boolean hasDataConnection = NetworkUtil.hasDataConnection(this);
        this.emailMyCouponNoWifi.setEnabled(hasDataConnection);
        if (hasDataConnection) {
            emailMyCouponNoWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    setAppState(AppState.EMAIL_MY_COUPON);
                    NetworkUtil.stopContinuousPing();
                    MainActivity.this.flipperShowEmailMyCoupon();
                }
            });
        }
        noWifiTextView.setText(getString(R.string.no_wifi_connection_string));
        isHelperIconActivated = true;
        invalidateOptionsMenu();
        sendScreenToTrack("No Wifi");
        Branch.getInstance().userCompletedAction("No Wifi Connected");
    }

    /**
     * Starts a printer search. SEARCHING is set and the searching panel shown at once, before the
     * asynchronous WiFi internet check. With internet the receiver is registered, the search
     * started and the tick counter reset to 0; an exception shows the invalid-provider error, and
     * no internet goes to the no-WiFi flow.
     */
    public void startPingConnection() {
        setAppState(AppState.SEARCHING);
        searchCallback = SearchCallback.getInstance(this);
        flipperShowSearchingPrinters();
        NetworkUtil.hasInternetConnectionFromWifi(this, new INetConnection() {
            @Override
            public void internetResponse(final boolean hasWifiAndInternet) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasWifiAndInternet) {
                            try {
                                MainActivity.this.registerBroadcast();
                                Log.d(TAG, "startSearchPrinters");
                                getControlledPrint(MainActivity.this).startSearchPrinters(searchCallback);
                                sSearchPrinterTick = 0;
                                sendScreenToTrack("Searching for Printers");
                                flipperShowSearchingPrinters();
                            } catch (Exception initializationException) {
                                Log.w(TAG, initializationException.getMessage(), initializationException);
                                flipperShowError(getString(R.string.invalid_provider));
                                unregisterBroadcast();
                            }
                        } else {
                            performNoWifi();
                        }
                    }
                });
            }
        });
    }

    public void showCouponStatusDialog() {
        final SCCAlert closeDialog;
        closeDialog = SCCAlert.newInstance(getString(R.string.oops_title), getString(R.string.expired_coupon_string));
        // Both the button and a cancel dismiss the dialog and close the activity, so this dialog
        // always ends the screen.
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialogAndActivity(closeDialog);
            }
        });

        closeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialogAndActivity(closeDialog);
            }
        });
        // The screen flipper's children are removed before the dialog appears; both ways out of
        // the dialog close the activity.
        this.screenFlipper.removeAllViewsInLayout();

        // isDestroyed is available only from API 17, so older versions check isFinishing alone
        // before showing the dialog fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                closeDialog.show(getSupportFragmentManager(), "dialog");
            }
        } else if (!isFinishing()) {
            closeDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    public void showConnectionLostDialog() {
        Log.v(TAG, "showConnectionLostDialog");
        // Callbacks are turned off and the no-WiFi panel is shown under the dialog. Dismissing the
        // dialog only closes it, and the panel stays while the ping loop runs.
        PrintCallback.disablePrintCallback();
        this.flipperShowNoWifiConnection();
        isHelperIconActivated = true;
        invalidateOptionsMenu();

        noWifiCloseDialog = SCCAlert.newInstance(getString(R.string.oops_title), getString(R.string.lost_connection_message));
        noWifiCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noWifiCloseDialog.dismiss();
            }
        });

        noWifiCloseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                noWifiCloseDialog.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                noWifiCloseDialog.show(getSupportFragmentManager(), "dialog");
            }
        } else if (!isFinishing()) {
            noWifiCloseDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Try to re-do last status
     *
     * @param lastState
     */
    private void restartPrintState(PrintingStatus lastState) {
        if (lastState == null) {
            Log.v("NoWifiRunnable", "tryToValidateAgain");
            PrintCallback.enablePrintCallback();
            handleConnection(getApplicationContext());
        } else if (lastState == PrintingStatus.PRINTING ||
                lastState == PrintingStatus.FORMATTING_JOB ||
                lastState == PrintingStatus.FINISHING ||
                lastState == PrintingStatus.CANCELLING ||
                lastState == PrintingStatus.OUT_OF_INK ||
                lastState == PrintingStatus.WAITING_START ||
                lastState == PrintingStatus.IDLE ||
                lastState == PrintingStatus.WAITING_RESUME ||
                lastState == PrintingStatus.PAPER_STALL ||
                lastState == PrintingStatus.VERY_LOW_ON_INK ||
                lastState == PrintingStatus.PEN_CHANGE ||
                lastState == PrintingStatus.UNKNOWN ||
                lastState == PrintingStatus.OTHER ||
                lastState == PrintingStatus.UNIDENTIFIED_STATUS ||
                lastState == PrintingStatus.OUT_OF_PAPER) {
            PrintCallback.enablePrintCallback();
            Log.v("NoWifiRunnable", "tryToValidateAgain");
            handleConnection(getApplicationContext());
        } else {
            PrintCallback.enablePrintCallback();
            Log.v("NoWifiRunnable", "reRun reScan");
            startPingConnection();
        }
    }

    /**
     * Close the dialog and the activity
     *
     * @param dialog
     */
    private void closeDialogAndActivity(SCCAlert dialog) {
        dialog.dismiss();
        this.safeCloseActivity();
    }

    /*****************************************************************************************
     * HPCP INTERFACE CALLBACK
     ****************************************************************************************/

    /**
     * * Listener that receives the result of the token validation, called from a thread
     *
     * @param validationStatus Validation Status
     */
    @Override
    public void validationResult(final ValidationStatus validationStatus) {
        // The answer arrives on another thread and is handled on the UI thread. The user coupons
        // with a user id must be present and the status must not be INVALID; otherwise the
        // expired-coupon dialog closes the activity. VALID starts the search, PRINT_LIMIT_EXCEEDED
        // shows the printed-limit error, and any other status shows the unknown-token error.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.getUserCoupons() != null && MainActivity.getUserCoupons().getUserId() != null && validationStatus != ValidationStatus.INVALID) {
                    if (validationStatus == ValidationStatus.PRINT_LIMIT_EXCEEDED) {
                        setAppState(AppState.NONE);
                        MainActivity.this.unregisterBroadcast();
                        flipperShowError(getString(R.string.token_printed_exceeded_msg));
                    } else if (validationStatus == ValidationStatus.VALID) {
                        MainActivity.this.startSearch();
                    } else {
                        flipperShowError(getString(R.string.token_unknown_msg));
                        unregisterBroadcast();
                    }
                } else {
                    setAppState(AppState.NONE);
                    MainActivity.this.unregisterBroadcast();
                    MainActivity.this.showCouponStatusDialog();
                }
            }
        });
    }

    /**
     * Skips init when the library already reported OK. Otherwise it initializes and requires a
     * non-empty Cayman base URL from the library; a failed init or an empty URL is routed through
     * validationResult as INVALID, which shows the coupon dialog.
     */
    private void startSearch() {
        Log.d(TAG, "controlledPrint initialized: " + cplInitialized);
        if (cplInitialized) {
            this.startPingConnection();
        } else {
            tryToInitializeSPL(new InitCallback() {
                @Override
                public void onInitResult(final InitStatus initStatus) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (initStatus != null && initStatus.getStatus() == InitStatus.Status.OK) {
                                Log.d(TAG, "controlledPrint tryToValidateCoupon");
                                final String caymanBaseUrl = MainActivity.getControlledPrint(MainActivity.this).getCaymanBaseUrl();
                                if (caymanBaseUrl != null && !caymanBaseUrl.isEmpty()) {
                                    MainActivity.this.startPingConnection();
                                } else {
                                    MainActivity.this.validationResult(ValidationStatus.INVALID);
                                }
                            } else {
                                MainActivity.this.validationResult(ValidationStatus.INVALID);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * This activity is closed before SuccessActivity starts with the message extra. When the
     * activity is already finishing, nothing is opened, so a late result cannot start a second
     * success screen.
     */
    public void showSuccessScreen(final String successMessage) {

        if (!isFinishing()) {
            this.safeCloseActivity();
            Intent intent = new Intent(getApplicationContext(), SuccessActivity.class);
            intent.putExtra("SUCCESS_MESSAGE", successMessage);
            this.startActivity(intent);
            this.sendScreenToTrack("Success");
        } else {
            Log.w(TAG, "Activity is finishing, skip show success");
        }

    }

    /**
     * Downloads the coupon thumbnail when no downloader exists yet or the image view is empty. The
     * coupon is looked up by the URL's coupon id in the user coupons; a finished download shows
     * the coupon flag, and a failed one hides it and shows a toast. A missing coupon, a missing
     * thumbnail or a setup exception shows the default image instead.
     */
    private void handleThumbnailCoupon() {
        if (imageDownloader == null || imgCoupon.getDrawable() == null) {
            final String couponId = urlValues.getCouponId();
            if (couponId != null && userCoupons != null) {
                Coupon coupon = getCouponById(userCoupons.getCoupons(), couponId);
                if (coupon != null && coupon.getThumbnail() != null) {
                    try {
                        imageDownloader = new ImageDownloader(this);
                        imageDownloader.setImageView(this.imgCoupon);
                        imageDownloader.setProgressBar(this.imageCouponProgressBar);
                        imageDownloader.setPlaceholder(R.drawable.img_default_coupon);
                        imageDownloader.setThumbDownloadInterface(new ThumbDownloadInterface() {
                            @Override
                            public void onDownloadFinished(boolean succeeded) {
                                if (succeeded) {
                                    MainActivity.this.imgFlagCoupon.setVisibility(View.VISIBLE);
                                } else {
                                    MainActivity.this.imgFlagCoupon.setVisibility(View.INVISIBLE);
                                    Toast.makeText(MainActivity.this, R.string.error_download_coupon_image, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        imageDownloader.download(coupon);
                    } catch (InvalidParameterSpecException | InvalidPlaceholderException | MissingCouponIdException | MissingImageViewException e) {
                        e.printStackTrace();
                        setDefaultThumbImage();
                    }
                } else {
                    setDefaultThumbImage();
                }
            } else {
                setDefaultThumbImage();
            }
        }
    }

    /**
     * Also hides the progress bar, which would otherwise keep spinning without a download.
     */
    private void setDefaultThumbImage() {
        imgCoupon.setImageResource(R.drawable.img_default_coupon);
        imageCouponProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Linear scan that returns the first coupon whose id equals the given id; a null array or no
     * match gives null.
     */
    private Coupon getCouponById(Coupon[] coupons, String couponId) {
        if (coupons != null) {
            for (Coupon coupon : coupons) {
                if (coupon.getId().equals(couponId)) {
                    return coupon;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void pingResult(final Boolean hasInternet) {
        Log.d(TAG, "appState: " + getAppState().name());
        Log.d(TAG, "lastAppState: " + lastAppState.name());

        if (getAppState() == AppState.NONE && hasInternet) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a lost print, WiFi is required, not only internet. A pending job
                    // validates again, a recorded print status is replayed through
                    // restartPrintState, and otherwise the print is retried. With internet but no
                    // WiFi, the no-WiFi panel stays.
                    if (lastAppState == AppState.PRINTING) {
                        if (NetworkUtil.hasWifiConnection(MainActivity.this.getApplicationContext())) {
                            dismissNoWifiDialog();
                            NetworkUtil.stopContinuousPing();
                            if (hasPendingJob()) {
                                tryToValidateCoupon();
                            } else if (PrintCallback.getInstance(MainActivity.this).lastStatus != null && PrintCallback.getInstance(MainActivity.this).lastStatus.getState() != null) {
                                PrintingStatus status = PrintCallback.getInstance(MainActivity.this).lastStatus.getState();
                                Log.d(TAG, "PrintCallback state: " + status.name());
                                restartPrintState(status);
                            } else if(getAppState() == AppState.NONE){
                                performPrint();
                            } else {
                                Log.d(TAG, "pingResult ELSE not handled. #1");
                            }
                        } else {
                            flipperShowNoWifiConnection();
                        }
                    } else if (lastAppState == AppState.SEARCHING) {
                        if (NetworkUtil.hasWifiConnection(MainActivity.this.getApplicationContext())) {
                            dismissNoWifiDialog();
                            startPingConnection();
                            NetworkUtil.stopContinuousPing();
                        } else {
                            flipperShowNoWifiConnection();
                        }
                    } else if (lastAppState ==  AppState.VALIDATING || PrintCallback.getInstance(MainActivity.this).lastStatus == null) {
                        MainActivity.setAppState(AppState.VALIDATING);
                        dismissNoWifiDialog();
                        NetworkUtil.stopContinuousPing();
                        tryToValidateCoupon();
                    } else {
                        Log.d(TAG, "Possible isDisableListenerStatus() callback message from Jordan, SCC do nothing if the internet returns.");
                    }
                }

                // Dismisses only while the activity is alive; an IllegalStateException from the
                // fragment manager refusing the dismissal is logged instead of crashing the ping
                // handler.
                private void dismissNoWifiDialog() {
                    try {
                        if (noWifiCloseDialog != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (!isFinishing() && !isDestroyed()) {
                                    noWifiCloseDialog.dismiss();
                                }
                            } else if (!isFinishing()){
                                noWifiCloseDialog.dismiss();
                            }
                        }
                    } catch (IllegalStateException e) {
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                }
            });
        } else {
            Log.d(TAG, "pingResult ELSE not handled. #2");
        }
    }

    /**
     * Static so the coupons can be set before this activity validates; validationResult,
     * getTokenToPrint, the email request and the thumbnail all read this value.
     */
    public static void setUserCoupons(UserCoupons coupons) {
        MainActivity.userCoupons = coupons;
    }

    public static UserCoupons getUserCoupons() {
        return userCoupons;
    }

    /**
     * Tracks the screen for the current stack with the hardware id; if the id cannot be produced,
     * the failure is printed and the view is not tracked.
     */
    private void sendScreenToTrack(String screenName) {
        try {
            AnalyticsUtil.trackScreenView(MainActivity.getStackType(), screenName, DeviceUtil.getHardwareId(getApplicationContext()), getApplicationContext());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoDeviceIdException e) {
            e.printStackTrace();
        }
    }
}
