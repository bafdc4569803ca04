/*
 * Holds one shared CoreApi subclass in the static api field. getInstance(context) creates it on
 * the first call, and getInstance() returns null until then.
 */
package net.norvavan.jmwp;

import android.content.Context;

public class SecureAssetPrintingApi extends CoreApi {
	public static SecureAssetPrintingApi api = null;	
	
	public static SecureAssetPrintingApi getInstance(Context context) {
		if(api == null)
			api = new SecureAssetPrintingApi(context);
		return api;
	}
	
    public static SecureAssetPrintingApi getInstance() {
        return api;
    }

	protected SecureAssetPrintingApi(Context context) {
		super(context);
		api = this;
	}
	
}
