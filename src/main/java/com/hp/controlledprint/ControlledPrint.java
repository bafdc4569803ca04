/*
 * Wraps a secure-asset printing API behind an init, search, print and exit sequence. init checks
 * its arguments, stores the asset, provider and stack, then runs setEnvironment, whose
 * asynchronous discovery fills the printing API's server options before ValidateProvider checks
 * the provider. startSearchPrinters starts or rescans the printing API, creates the shared
 * HPPrintManager and schedules a timer that keeps handing the printer list to the caller. print
 * needs startSearchPrinters to have run first, stops the search timer and hands off to the
 * Provider, while exit only stops the timer. The printing API, manager, stack and provider name
 * are static, so every instance shares them.
 */
package com.hp.controlledprint;

import android.content.Context;
import android.util.Log;

import com.hp.controlledprint.async.DiscoverPropertiesCayman;
import com.hp.controlledprint.async.GetUrlAsync;
import com.hp.controlledprint.async.ValidateProvider;
import com.hp.controlledprint.callback.GetUrlCallback;
import com.hp.controlledprint.callback.InitCallback;
import com.hp.controlledprint.callback.PrintCallback;
import com.hp.controlledprint.callback.SearchPrintersCallback;
import com.hp.controlledprint.callback.TimerInterval;
import com.hp.controlledprint.callback.ValidateProviderCallback;
import com.hp.controlledprint.enums.InitStatus;
import com.hp.controlledprint.enums.PrintingStatus;
import com.hp.controlledprint.enums.StackType;
import com.hp.controlledprint.manager.HPPrintManager;
import com.hp.controlledprint.model.DiscoverValues;
import com.hp.controlledprint.model.PrintStatus;
import com.hp.controlledprint.model.Printer;
import com.hp.controlledprint.model.ValidateProviderStatus;
import com.hp.controlledprint.provider.Provider;
import com.hp.controlledprint.timer.SearchPrintersTimer;
import com.hp.controlledprint.util.Utilities;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import net.norvavan.jmwp.SecureAssetPrintingApi;

public class ControlledPrint {
	private static final String TAG = ControlledPrint.class.getSimpleName();
	private SearchPrintersCallback searchPrintersCallback;
	private Timer timer;
	private SearchPrintersTimer searchPrintersTimer;
	private String hardwareId;
	/**
	 * Shared by every instance, and each constructor call replaces it with the instance returned
	 * for the new context.
	 */
	private static SecureAssetPrintingApi saPrintApi;
	/**
	 * Makes the first search call start() and later searches call reScan(); each constructor call
	 * resets it to false.
	 */
	private static boolean haveStartedSaPrintApi;
	/**
	 * Root URL set by discovery; while it is null, getCaymanBaseUrl falls back to the stack's URL.
	 */
	private String caymanUrl;
	public static StackType stack;
	/**
	 * Created by the first startSearchPrinters call; print refuses to run while it is null.
	 */
	private static HPPrintManager hpPrintManager;
	private static String providerName;
	private final String STACK_NULL_ERROR_MESSAGE = "Stack can't be null";
	/**
	 * Read only when the timer is scheduled, so a new value takes effect at the next
	 * startSearchPrinters call.
	 */
	private int intervalInSeconds = 3;
	public String messageForTests = "";
	public Context clientContext;
	
	public Printer selectedPrinter;
	public String asset;

	/**
	 * Any exception while getting the API or setting its options is only logged, so the object may
	 * be left with a partly configured API.
	 */
	public ControlledPrint(Context context) {
		try {
			clientContext = context;
			haveStartedSaPrintApi = false;
			saPrintApi = SecureAssetPrintingApi.getInstance(context);
			hardwareId = Utilities.getHardwareId(clientContext);
			saPrintApi.setOption("hardwareid", hardwareId);
			saPrintApi.setOption("username",
					Utilities.getPrimaryAccount(clientContext));
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
	}

	/**
	 * Init
	 * 
	 * @param stack
	 *            - Url
	 * @param asset
	 *            - Asset name
	 * @param providerName
	 *            - Provider name
	 * @param initCallback
	 *            - Status
	 */
	public synchronized void init(final StackType stack, final String asset,
			final String providerName, final InitCallback initCallback) {
		// The asset is not checked and may be null; these checks run before the try block, so the
		// exception reaches the caller.
		if (initCallback == null || stack == null || providerName == null) {
			throw new InvalidParameterException(
					"init(): Some parameter is null.");
		}
		try {
			Log.v(TAG,
					"++++++++++++++++++++++++++++++++++++++++++ Begin init ++++++++++++++++++++++++++++++++++++++++++");
			this.asset = asset;
			// Must be stored before setEnvironment, because the discovery callback reads
			// getProviderName() to set the API's "providerName" option.
			ControlledPrint.providerName = providerName;
			ControlledPrint.stack = stack;
			// setEnvironment returns once discovery is launched, so init returns before
			// initCallback is called; the result comes later through this callback.
			setEnvironment(new InitCallback() {

				@Override
				public void onInitResult(InitStatus status) {
					// Validation runs only after a successful discovery; any other status goes to
					// the caller unchanged.
					if (status.getStatus() == InitStatus.Status.OK) {
						Log.d(TAG, "STACK :" + stack + ", PROVIDER : "
								+ providerName + ", URL : "
								+ getCaymanBaseUrl());
						ValidateProvider validateProvider = new ValidateProvider();
						validateProvider
								.execute(
										ControlledPrint.this,
										providerName,
										new ValidateProviderCallback() {

											@Override
											public void validationResult(
													ValidateProviderStatus validationStatus) {
												// Matching ignores case, so "SUCCESS" also passes;
												// the print token is sent before the caller gets the
												// original discovery status.
												if (validationStatus.getStatus()
														.equalsIgnoreCase(
																"success")) {
													Provider provider = Provider
															.getInstance(ControlledPrint.this);												
													provider.sendPrintToken(asset);
												}else{
													// A failed validation is reported as a new ERROR
													// status that carries no discovery values.
													InitStatus initStatus = new InitStatus();
													initStatus.setStatus(InitStatus.Status.ERROR);
													initCallback.onInitResult(initStatus);
													return;
												}
												initCallback.onInitResult(status);
											}
										});
					} else {
						initCallback.onInitResult(status);
					}
				}
			});
			Log.v(TAG,
					"++++++++++++++++++++++++++++++++++++++++++ End init ++++++++++++++++++++++++++++++++++++++++++");
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
	}

	/**
	 * 
	 * @param searchPrintersCallback
	 *            - List of printer
	 * */
	public void startSearchPrinters(final SearchPrintersCallback searchPrintersCallback) {
		Log.v(TAG, "++++++++++++++++++++++++++++++++++++++++++ Begin startSearchPrinters - printCallback ++++++++++++++++++++++++++++++++++++++++++");
		if(hpPrintManager == null){
			hpPrintManager = new HPPrintManager(saPrintApi, Provider.getInstance(this));
		}
		Log.d(TAG, "DiscoverPrinters was called : SAPrintingApiStarted: "
				+ haveStartedSaPrintApi);
		// The flag is static, so after any instance has started the API, every later search by any
		// instance rescans.
		if (!haveStartedSaPrintApi) {
			haveStartedSaPrintApi = true;
			saPrintApi.start();
		} else {
			saPrintApi.reScan();
		}
		// Stored before the timer starts because each tick reads this field.
		this.searchPrintersCallback = searchPrintersCallback;
		initSearchTimer();
	}
	/**
     * Initialize a timer that makes printers search.
     */
    private void initSearchTimer() {
        try {
            // Cancelling first keeps repeated searches from leaving two timers that both deliver
            // lists.
            cancelSearchTimer();
            searchPrintersTimer = new SearchPrintersTimer(new TimerInterval() {
                @Override
                public void tick() {
                	// tick runs on the Timer's own thread, so scanDone is called off the caller's
                	// thread.
                	if (searchPrintersCallback != null) {
                        searchPrintersCallback.scanDone(getPrinterList());
                    }
                }
            });
            
            timer = new Timer();
            // The first list is delivered at once, then every intervalInSeconds; with the default
            // of 3 the period is 3000 ms.
            timer.schedule(searchPrintersTimer, 0, intervalInSeconds * 1000);
        } catch (IllegalStateException ise) {
            Log.i(TAG, "Timer already started.");
        }
    }
    /**
     * Cancel searchPrintersTimer.
     */
    private void cancelSearchTimer() {
        // Cancelling the task stops its future runs and cancelling the timer ends its thread; the
        // fields keep the cancelled objects.
        if (searchPrintersTimer != null) {
            searchPrintersTimer.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
    }
    /**
     * Set interval for printers search function.
     * 
     * @param intervalInSeconds
     *            - Time in seconds.
     */
    public void setSearchPrintersUpdateInterval(final int intervalInSeconds) {
        // Zero or a negative value is rejected, since Timer.schedule needs a positive period.
        if (intervalInSeconds <= 0) {
            throw new InvalidParameterException("setSearchPrintersUpdateInterval(): intervalInSeconds parameter is invalid.");
        }

        this.intervalInSeconds = intervalInSeconds;
    }
    /**
     * Get the last printer list.
     * 
     * @return List<Printer>
     */
    private List<Printer> getPrinterList() {
        // Stays null when the lookup throws or returns null, and the tick passes that null on to
        // scanDone.
        List<Printer> printers = null;
        try {
            printers = Utilities.getPrintersFromMario();
            Log.v(TAG, "++++++++++++++++++++++++++++++++++++++++++ End getPrinterList - printCallback ++++++++++++++++++++++++++++++++++++++++++");
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        if (printers != null) {
            // Avoid the list to be modified.
            printers = Collections.unmodifiableList(printers);
        }
        return printers;
    }
	
	/**
	 * Print
	 * 
	 * @param selectedPrinter
	 * @param printCallback
	 *            - Status
	 */
	public void print(Printer selectedPrinter, 
			final PrintCallback printCallback) {
		if(hpPrintManager == null){
			throw new InvalidParameterException("startSearchPrinters method must be called first.");
		}
		if (printCallback == null  || selectedPrinter == null) {
			throw new InvalidParameterException(
					"PrintCallback and/or Printer parameters are/is null.");
		}
		try {
			Log.v(TAG,
					"++++++++++++++++++++++++++++++++++++++++++ Begin Print ++++++++++++++++++++++++++++++++++++++++++");
			// The search is stopped before printing, so no further scanDone callbacks arrive while
			// the print runs.
			if (timer != null) {
                timer.cancel();
            }
            if (searchPrintersTimer != null) {
                searchPrintersTimer.cancel();
            }
            // provider.print is not given the printer, so it is kept in this public field instead.
            this.selectedPrinter = selectedPrinter;
			
			Provider provider = Provider.getInstance(this);
			provider.print(saPrintApi, hpPrintManager, printCallback);
			Log.v(TAG,
					"++++++++++++++++++++++++++++++++++++++++++ End Print ++++++++++++++++++++++++++++++++++++++++++");
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			// Any exception from the provider goes to the callback as a GENERIC_ERROR status that
			// carries the exception message.
			printCallback.PrintProgress(new PrintStatus(PrintingStatus.GENERIC_ERROR, e.getMessage()));
		}
	}

	/**
	 * Only the search timer is stopped; the printing API is not stopped and its started flag stays
	 * set, so the next search rescans.
	 */
	public void exit() {
		try {
			cancelSearchTimer();
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
		Log.d(TAG, "Exit was called");
	}

	/**
	 * Get url
	 * 
	 * @param stack
	 *            - Url
	 * @param providerName
	 * @param getUrlCallback
	 */
	private static void getUrl(StackType stack, final String providerName,
			final GetUrlCallback getUrlCallback) {

		if (providerName == null || getUrlCallback == null) {
			throw new InvalidParameterException("Some parameters are null.");
		}
		sendGetUrlEvent(stack, providerName, getUrlCallback);
	}

	private static void sendGetUrlEvent(StackType stack,
			final String providerName, final GetUrlCallback getUrlCallback) {
		if (getUrlCallback == null) {
			throw new InvalidParameterException(
					"GetUrlCallback parameter is null.");
		}
		// Starts an asynchronous lookup with the provider name and the stack's URL, and the result
		// reaches getUrlCallback.
		GetUrlAsync getUrlAsync = new GetUrlAsync();
		getUrlAsync.execute(providerName, stack.getUrl(), getUrlCallback);
	}

	private void setEnvironment(final InitCallback initCallback) {
		Log.d(TAG,
				"++++++++++++++++++++++++++++++++++++++++++ Begin setEnvironment ++++++++++++++++++++++++++++++++++++++++++");
		DiscoverPropertiesCayman discoverPropertiesCayman = new DiscoverPropertiesCayman(
				new InitCallback() {
					@Override
					public void onInitResult(InitStatus status) {
						// On OK the first print server host becomes "serverName", and the second
						// and third, with the domain appended, become the fallbacks. For example,
						// hosts {"a","b","c"} and domain "x.com" give serverName "a", domainName
						// ".x.com" and fallbacks "b.x.com" and "c.x.com".
						if (status.getStatus() == InitStatus.Status.OK) {
							DiscoverValues discoverValues = status
									.getDiscoverValues();
							// From here on getCaymanBaseUrl returns the discovered URL, which
							// init's callback then logs.
							setCaymanBaseUrl(discoverValues.getCaymanRootUrl());

							String[] printServers = discoverValues
									.getPrintServerHosts();
							String domainName = "."
									+ discoverValues.getPrintServerDomain();

							saPrintApi
									.setOption(
											"serverName",
											printServers[0]);
							saPrintApi
									.setOption(
											"domainName",
											domainName);
							saPrintApi
									.setOption(
											"fallbackServiceOne",
											printServers[1] + domainName);
							saPrintApi
									.setOption(
											"fallbackServiceTwo",
											printServers[2] + domainName);
							saPrintApi
									.setOption(
											"providerName",
											getProviderName());
						}
						// Called for every status, and on OK only after the options are set.
						initCallback.onInitResult(status);
					}
				});
		discoverPropertiesCayman.execute();
		// Set as soon as execute returns, whether or not discovery later succeeds.
		messageForTests = "setEnvironment executed properly";
		Log.d(TAG,
				"++++++++++++++++++++++++++++++++++++++++++ End setEnvironment ++++++++++++++++++++++++++++++++++++++++++");
	}

	// GETTERS AND SETTERS AREA

	public String getHardwareId() {
		return hardwareId;
	}

	public String getCaymanBaseUrl() {
		// Throws only when both the stack and the discovered URL are null; a discovered URL takes
		// priority over the stack URL.
		if (stack == null && caymanUrl == null) {
			throw new InvalidParameterException(STACK_NULL_ERROR_MESSAGE);
		}
		return caymanUrl == null ? stack.getUrl() : caymanUrl;
	}

	public String setCaymanBaseUrl(String caymanUrl) {
		this.caymanUrl = caymanUrl;
		return caymanUrl;
	}

	public static String getProviderName() {
		return providerName;
	}

	/**
	 * Public static entry to getUrl, which rejects a null provider or callback.
	 */
	public static void onProviderURLCallback(StackType stackType,
			String provider, GetUrlCallback getUrlCallback) {
		getUrl(stackType, provider, getUrlCallback);
	}

}
