package com.hp.socialclick.hpcp.async;

import android.os.AsyncTask;
import android.util.Log;

import com.hp.socialclick.MainActivity;
import com.hp.socialclick.hpcp.enums.ValidationStatus;
import com.hp.socialclick.hpcp.http.HPCPHttpUtil;
import com.hp.socialclick.hpcp.interfaces.ValidateTokenCallback;
import com.hp.socialclick.hpcp.model.ValidationResult;

/**
 * Validates a print token with the coupon service. Parameters, in HPCPProvider's order:
 * MainActivity, token id, Cayman base url, ValidateTokenCallback, owner (provider) id. The user
 * coupons of the answer are stored in MainActivity, and the callback is called from the
 * background thread.
 */
public class ValidateHPCPProviderToken extends AsyncTask<Object, Void, Void> {

    private static final String TAG = ValidateHPCPProviderToken.class.getSimpleName();

    @Override
    protected Void doInBackground(Object... params) {
        String tokenId = (String) params[1];
        String caymanBaseUrl = (String) params[2];
        ValidateTokenCallback callback = (ValidateTokenCallback) params[3];
        String ownerId = (String) params[4];

        ValidationResult validationResult = HPCPHttpUtil.validateToken(caymanBaseUrl, tokenId, ownerId);
        Log.d(TAG, String.format("validateToken: %d %s %s", validationResult.getResponseCode(),
                validationResult.getStatus(), validationResult.getMessage()));
        MainActivity.setUserCoupons(validationResult.getUserCoupons());
        callback.validationResult(toValidationStatus(validationResult.getStatus()));
        return null;
    }

    /**
     * "valid" is VALID; "invalid" and "expired" are INVALID; "limit_exceeded" is
     * PRINT_LIMIT_EXCEEDED; anything else, no answer included, is ERROR.
     */
    static ValidationStatus toValidationStatus(String status) {
        if ("valid".equals(status)) {
            return ValidationStatus.VALID;
        } else if ("invalid".equals(status) || "expired".equals(status)) {
            return ValidationStatus.INVALID;
        } else if ("limit_exceeded".equals(status)) {
            return ValidationStatus.PRINT_LIMIT_EXCEEDED;
        }
        return ValidationStatus.ERROR;
    }
}
