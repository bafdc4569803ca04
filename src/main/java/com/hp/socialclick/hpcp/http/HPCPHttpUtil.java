/*
 * Calls three coupon-service endpoints over HTTPS: notify, validate and emailCoupon. Each URL is
 * the base URL + "/coupons/" + the lowercased provider id + "/2.0/" + the action. Each method
 * opens its own connection and uses the inherited HttpUtil helpers to set the method, timeouts and
 * headers and to write any JSON body. It then reads the status code and disconnects in a finally
 * block. No state is shared between calls. Exceptions raised inside the try blocks are logged or
 * printed rather than thrown, so callers must check the returned code or result object.
 */
package com.hp.socialclick.hpcp.http;

import android.util.Log;

import com.google.gson.Gson;
import com.hp.socialclick.hpcp.model.EmailCouponRequest;
import com.hp.socialclick.hpcp.model.EmailCouponResult;
import com.hp.socialclick.hpcp.model.HPCPNotification;
import com.hp.socialclick.hpcp.model.UserCoupons;
import com.hp.socialclick.hpcp.model.ValidationResult;
import com.hp.socialclick.http.HttpUtil;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HPCPHttpUtil extends HttpUtil {

    private static final String TAG = HPCPHttpUtil.class.getSimpleName();

    /**
     * Serialises the notification with Gson, POSTs it and returns only the HTTP status code; the
     * response body is never read.
     */
    public static int notifyHPCP(String caymanBaseUrl, HPCPNotification hpcpNotification, String providerId) {
        // Name of the current method, used in the log messages
        final String methodName = new Object() {
        }.getClass().getEnclosingMethod().getName();
        Log.d(TAG, String.format("~~~~~~~~~~~~ %s %s ~~~~~~~~~~~~", "Begin", methodName));

        // Stays 0 when an exception stops the call before a status line is read, so 0 means no
        // response.
        int responseCode = 0;
        HttpsURLConnection connection = null;
        // With base B and provider "ABC" this gives B + "/coupons/abc/2.0/notify"; a null
        // providerId throws here, before the try, so that exception reaches the caller.
        String notifyUrl = caymanBaseUrl + "/coupons/" + providerId.toLowerCase() + "/2.0/notify";

        try {
            URL url = new URL(notifyUrl);
            // An http (non-TLS) base URL fails this cast; the ClassCastException is caught below
            // and the method returns 0.
            connection = (HttpsURLConnection) url.openConnection();

            Gson gson = new Gson();
            String jsonRequest = gson.toJson(hpcpNotification);

            // Connects and writes the body; IOExceptions are swallowed inside, so getResponseCode
            // is still attempted afterwards.
            createPostRequest(connection, jsonRequest);

            responseCode = connection.getResponseCode();

            Log.d(TAG, String.format(LOG_MESSAGE_RESPONSE_CODE_FORMAT, methodName, responseCode));

        } catch (SocketTimeoutException ex) {
            Log.e(TAG, String.format(LOG_MESSAGE_TIMEOUT_FORMAT, methodName));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        Log.d(TAG, String.format("~~~~~~~~~~~~ %s %s ~~~~~~~~~~~~", "End", methodName));

        return responseCode;
    }

    /**
     * Sends a GET carrying the print token and returns a ValidationResult. The response code is
     * filled in whenever a status line was read; status and message or user coupons are filled
     * only for a 200 reply.
     */
    public static ValidationResult validateToken(String caymanBaseUrl, String printTokenId, String providerId) {
        // Name of the current method, used in the log messages
        final String methodName = new Object() {
        }.getClass().getEnclosingMethod().getName();

        ValidationResult validationResult = new ValidationResult();

        HttpsURLConnection connection = null;
        // printTokenId is appended to the query string as it is, so for token T the URL ends in
        // "/validate?printToken=T".
        String validateUrl = caymanBaseUrl + "/coupons/" + providerId.toLowerCase() + "/2.0/validate" + "?printToken=" + printTokenId;
        Log.d(TAG, String.format("%s - Url: %s", methodName, validateUrl));

        try {

            URL url = new URL(validateUrl);

            connection = (HttpsURLConnection) url.openConnection();

            createGetRequest(connection);

            int responseCode = connection.getResponseCode();

            Log.d(TAG, String.format(LOG_MESSAGE_RESPONSE_CODE_FORMAT, methodName, responseCode));

            // Stored before any body parsing, so callers still see non-200 codes, and a 200 whose
            // body then fails to parse keeps its code.
            validationResult.setResponseCode(responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String responseBody = getResponseBody(connection.getInputStream());
                Log.d(TAG, String.format("%s - responseBody: %s", methodName, responseBody));

                // A body that is not a JSON object throws JSONException, caught below, leaving the
                // status unset.
                JSONObject jsonObject = new JSONObject(responseBody);

                // getString throws if "status" is missing, which also lands in the generic catch.
                validationResult.setStatus(jsonObject.getString("status"));

                // The match is case-sensitive: only "error" reads the message field, and any other
                // status has the whole object mapped onto UserCoupons.
                if (validationResult.getStatus().equals("error")) {
                    validationResult.setMessage(jsonObject.getString("message"));
                } else {
                    Gson gson = new Gson();
                    // Converts the parsed object back to text so Gson can map the same fields onto
                    // UserCoupons.
                    UserCoupons userCoupons = gson.fromJson(jsonObject.toString(), UserCoupons.class);
                    validationResult.setUserCoupons(userCoupons);
                }

            }


        } catch (SocketTimeoutException ex) {
            Log.e(TAG, String.format(LOG_MESSAGE_TIMEOUT_FORMAT, methodName));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return validationResult;
    }

    /**
     * POSTs the email request and returns the service's parsed reply for a 200. Every other
     * outcome returns the preset error result.
     */
    public static EmailCouponResult emailCoupon(String caymanBaseUrl, EmailCouponRequest emailCouponRequest, String providerId) {
        // Name of the current method, used in the log messages
        final String methodName = new Object() {
        }.getClass().getEnclosingMethod().getName();

        // Default returned on non-200 codes, timeouts and any other caught exception.
        EmailCouponResult emailCouponResult = new EmailCouponResult("error", "Generic error.");

        HttpsURLConnection connection = null;
        String notifyUrl = caymanBaseUrl + "/coupons/" + providerId.toLowerCase() + "/2.0/emailCoupon";

        try {
            URL url = new URL(notifyUrl);
            connection = (HttpsURLConnection) url.openConnection();

            Gson gson = new Gson();
            String jsonRequest = gson.toJson(emailCouponRequest);

            createPostRequest(connection, jsonRequest);

            // Unlike the other two calls, this code is neither logged nor stored in the result.
            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String responseBody = HttpUtil.getResponseBody(connection.getInputStream());
                Log.d(TAG, String.format("%s - responseBody: %s", methodName, responseBody));

                JSONObject jsonObject = new JSONObject(responseBody);

                gson = new Gson();
                // Replaces the default result entirely with whatever fields the reply body
                // supplies.
                emailCouponResult = gson.fromJson(jsonObject.toString(), EmailCouponResult.class);
            }

        } catch (SocketTimeoutException ex) {
            Log.e(TAG, String.format(LOG_MESSAGE_TIMEOUT_FORMAT, methodName));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return emailCouponResult;
    }
}
