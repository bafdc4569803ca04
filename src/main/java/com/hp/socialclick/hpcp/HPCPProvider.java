/*
 * Singleton that launches the ValidateHPCPProviderToken and EmailCoupon tasks for the latest
 * MainActivity. validateToken hands its arguments to the validation task, or reports INVALID
 * straight to the callback. emailMyCoupon requires a UserCoupons with a user id, builds an
 * EmailCouponRequest and passes it, with the Cayman base URL, to EmailCoupon.
 */
package com.hp.socialclick.hpcp;

import android.util.Log;

import com.hp.controlledprint.exception.InitializationException;
import com.hp.socialclick.MainActivity;
import com.hp.socialclick.hpcp.async.EmailCoupon;
import com.hp.socialclick.hpcp.async.ValidateHPCPProviderToken;
import com.hp.socialclick.hpcp.enums.ValidationStatus;
import com.hp.socialclick.hpcp.interfaces.EmailCouponCallback;
import com.hp.socialclick.hpcp.interfaces.ValidateTokenCallback;
import com.hp.socialclick.hpcp.model.EmailCouponRequest;
import com.hp.socialclick.hpcp.model.UserCoupons;

import java.security.InvalidParameterException;

public final class HPCPProvider {

    private static final String TAG = HPCPProvider.class.getSimpleName();

    public static String name = "HP_CP";

    /**
     * Static, so it outlives any single activity; getInstance keeps its mainActivity field
     * current.
     */
    private static HPCPProvider instance;

    private MainActivity mainActivity;

    /**
     * The MainActivity passed on the last call is the one used, so a recreated activity replaces
     * the destroyed one.
     */
    public static HPCPProvider getInstance(MainActivity mainActivity) {
        if (instance == null) {
            instance = new HPCPProvider(mainActivity);
        }
        instance.mainActivity = mainActivity;
        return instance;
    }

    private HPCPProvider(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void validateToken(String tokenId,
                              String caymanBaseURL,
                              String ownerId,
                              ValidateTokenCallback callback) {

        try {
            if (tokenId != null && callback != null) {
                ValidateHPCPProviderToken validateAsync = new ValidateHPCPProviderToken();
                // The arguments go in as one Object array in this order: activity, token, base
                // URL, callback, then owner id.
                Object[] objs = new Object[]{mainActivity, tokenId, caymanBaseURL, callback, ownerId};
                validateAsync.execute(objs);
            } else {
                // With a callback but no token, the failure is reported synchronously as INVALID
                // and no task is started.
                if (callback != null) {
                    Log.v(TAG, "TokenId is null OR an invalid ProviderType was informed.");
                    callback.validationResult(ValidationStatus.INVALID);
                } else {
                    // This exception is caught below and only logged, so a null callback never
                    // propagates to the caller.
                    throw new InvalidParameterException("ValidateTokenCallback parameter couldn't be null.");
                }
            }

            Log.v(TAG,
                    "++++++++++++++++++++++++++++++++++++++++++ End validateToken ++++++++++++++++++++++++++++++++++++++++++");
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    public void emailMyCoupon(final UserCoupons userCoupons,
                              final String printToken,
                              String eMail,
                              String printerPsn,
                              EmailCouponCallback callback)
            throws InitializationException {

        // Unlike validateToken, missing arguments here throw to the caller; printToken and
        // printerPsn are passed through unchecked.
        if (eMail == null || callback == null) {
            throw new InvalidParameterException("Some parameters are null.");
        }
        // A UserCoupons with a user id stands for an already validated token, so this enforces the
        // required call order.
        if (userCoupons == null || userCoupons.getUserId() == null) {
            Log.d(TAG, "UserCoupons or/and UserId are null)");
            throw new InitializationException("You must validate a token first.");
        }
        EmailCouponRequest emailCouponRequest = new EmailCouponRequest();
        emailCouponRequest.setUserEmail(eMail);
        emailCouponRequest.setPrintToken(printToken);
        emailCouponRequest.setUserId(userCoupons.getUserId());
        EmailCoupon emailCouponAsync = new EmailCoupon();
        // The base URL is read from the activity's ControlledPrint at call time; the array order
        // is base URL, request, callback, then printerPsn.
        Object[] objs = new Object[]{MainActivity
                .getControlledPrint(mainActivity)
                .getCaymanBaseUrl(), emailCouponRequest, callback, printerPsn};
        emailCouponAsync.execute(objs);
    }
}
