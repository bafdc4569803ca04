package com.hp.socialclick.urls;

import android.util.Log;

import com.hp.controlledprint.ControlledPrint;
import com.hp.controlledprint.callback.GetUrlCallback;
import com.hp.controlledprint.enums.StackType;
import com.hp.controlledprint.model.DiscoverValues;
import com.hp.socialclick.model.DynaUrls;
import com.hp.socialclick.model.Provider;
import com.hp.socialclick.urls.async.GetFaqUrl;
import com.hp.socialclick.urls.async.SCCDiscoverCaymanProperties;
import com.hp.socialclick.urls.callback.CaymanPropertiesCallback;
import com.hp.socialclick.urls.callback.DynamicUrlsCallback;
import com.hp.socialclick.urls.callback.GetFaqCallback;
import com.hp.socialclick.util.DataValidationUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * DynamicUrls maintains all urls needed for socialclick
 */
public class DynamicUrls {
    private static final int MAX_AVAILABLE = 1;
    private static final String TAG = DynamicUrls.class.getSimpleName();

    // static dynamic urls to store requested values
    private static String faqUrl;
    private static DynaUrls dynamicurls;
    private static DiscoverValues discoverValues;
    private static ArrayList<Provider> providers;

    // static instance of DynamicUrls
    private static DynamicUrls instance;
    
	/**
	 * One fair permit. fillUrls holds it until Cayman discovery has finished, and getCaymanUrl
	 * waits on it.
	 */
	private final Semaphore available = new Semaphore(MAX_AVAILABLE, true);

    /**
     * private constructor for singleton pattern
     */
    private DynamicUrls() {
    }

    /**
     * get singleton instance of DynamicUrls
     *
     * @return DynamicUrls instance
     */
    public static DynamicUrls getInstance() {

        // Created on first call. All cached values are static, so they are shared regardless of
        // instance.
        if (instance == null) {
            instance = new DynamicUrls();
        }

        return instance;
    }

    /**
     * calls getCaymanUrls, getDynamicUrls, and getFAQ in sequence, to prefill
     * all static properties
     */
	public void fillUrls(final StackType stack, final String provider){
		Log.d(TAG, "fillUrls");

		try {
			// The permit is released either in the discovery callback or below, once the cached
			// values are used.
			available.acquire();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		if(discoverValues == null){
			getCaymanUrls(new CaymanPropertiesCallback() {
				@Override
				public void result(DiscoverValues discoverValues) {
					Log.d(TAG, "getCaymanUrls result");
					// Released before the follow-up requests so that getCaymanUrl waiters proceed
					// as soon as discovery is done, even when it failed.
					available.release();
					if(discoverValues != null){
						getDynamicUrls(stack, provider, null);
						getFAQ(null);
					}
				}
			});
		} else {
			getDynamicUrls(stack, provider, null);
			getFAQ(null);
			Log.d(TAG, "getCaymanUrls filled up");
			available.release();
		}

	}

    /**
     * request for socialclick dynamic urls and provider information; will be
     * stored in static url holder
     */
    public void getDynamicUrls(final StackType stack, final String provider, final DynamicUrlsCallback callback) {
        Log.d(TAG, "getDynamicUrls: " + stack.getUrl() + " " + provider);

        // check if urls are already stored in this instance
        if (dynamicurls == null) {
            // request controlled print for a url object
            ControlledPrint.onProviderURLCallback(stack, provider, new GetUrlCallback() {
                @Override
                public void onResult(Map<String, String> map) {
                    // null on failure, else set urls into static value
                    if (map != null) {
                        dynamicurls = DataValidationUtil.parseUrls(map);
                        providers = DataValidationUtil.parseProviders(map);

                        if (callback != null) {
                            callback.urlResult(dynamicurls, providers);
                        }
                    } else if (callback != null) {
                        // error loading dynamic urls
                        callback.urlResult(null, null);
                    }
                }
            });
        } else if (callback != null) {
            callback.urlResult(dynamicurls, providers);
        }
    }

    /**
     * requests the FAQ url and stores it in the static url; the result is
     * passed to the callback, if one is provided
     */
    public void getFAQ(final GetFaqCallback callback) {
        Log.d(TAG, "getFAQ");
        if (faqUrl == null) {
			if(discoverValues == null){
				getCaymanUrls(new CaymanPropertiesCallback() {
					@Override
					public void result(DiscoverValues discoverValues) {
						if(discoverValues != null){
							// Discovery is now stored, so this call takes the GetFaqUrl branch.
							getFAQ(callback);
						} else if(callback != null){
							callback.urlResult(null);
						}
					}
				});
			} else {
				GetFaqUrl faqurl = new GetFaqUrl();
				faqurl.execute(discoverValues.getCaymanRootUrl(), new GetFaqCallback() {
					@Override
					public void urlResult(String faq) {
						// Whatever the task returns is stored. A null result leaves the next call
						// to request again.
						faqUrl = faq;
						if (callback != null) {
							callback.urlResult(faqUrl);
						}

					}
				});
			}

        } else if (callback != null) {
            callback.urlResult(faqUrl);
        }
    }

    private void getCaymanUrls(final CaymanPropertiesCallback callback){
		Log.d(TAG, "getCaymanUrls");
        if(discoverValues == null){
			// Async task to connect Socialclick to the Cayman servers
			SCCDiscoverCaymanProperties caymanProperties = new SCCDiscoverCaymanProperties();
			caymanProperties.execute(new CaymanPropertiesCallback() {
				@Override
				public void result(DiscoverValues values) {

                    // Response code 0 means no response. discoverValues stays null, so a later
                    // call retries discovery.
                    if(values.getResponseCode() == 0){
						// no response received
						callback.result(null);
					} else {
						discoverValues = values;
						if(callback != null){
							callback.result(values);
						}
					}
				}
			});
        } else if(callback != null){
            callback.result(discoverValues);
        }
    }
    
    /**
     * waits for a pending fillUrls to get the Cayman urls, and runs the discovery again when the
     * last one got no response
     *
     * @return the Cayman root url, or null if not available
     */
   public String getCaymanUrl() {
	   String result = null;
	   
	   try

	   {
		   Log.d(TAG, "getCaymanUrl acquire");
		   available.acquire();
		   Log.d(TAG, "getCaymanUrl passed");

		   if(discoverValues == null) {
			   // The last discovery got no response: ask again and wait for it.
			   getCaymanUrls(new CaymanPropertiesCallback() {
				   @Override
				   public void result(DiscoverValues values) {
					   available.release();
				   }
			   });
			   available.acquire();
		   }
		   if(discoverValues == null) {
			   result = null;
		   }
		   else
			   result =  discoverValues.getCaymanRootUrl();
	   }

	   catch(Exception e)

	   {
		   e.printStackTrace();
	   }

	   finally

	   {
		   available.release();
	   }

       return result;
   }
}
