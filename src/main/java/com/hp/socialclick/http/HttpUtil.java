/*
 * Shared HTTPS helpers. createGetRequest and createPostRequest configure a connection through
 * setDefaultProperties, and the POST helper also connects and writes a UTF-8 body. getResponseBody
 * drains a stream into one string. fetchDiscoverProperties combines these to GET a JSON document
 * and map it onto DiscoverValues. The request helpers must run before getResponseCode, because
 * HttpURLConnection rejects method and property changes once connected. Failures are printed
 * rather than thrown, so callers see a 0 code, a null body or a default object.
 */
package com.hp.socialclick.http;

import android.util.Log;

import com.google.gson.Gson;
import com.hp.controlledprint.model.DiscoverValues;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpUtil {

    private static final String TAG = HttpUtil.class.getSimpleName();
    private static final int connectionTimeout = 8000; //In Milliseconds
    private static final int readTimeout = 15000; //In Milliseconds

    public static final String HTTP_GET_METHOD = "GET";
    public static final String HTTP_POST_METHOD = "POST";
    /**
     * Passed for both GET and POST, but setDefaultProperties only sends it as a header for POST.
     */
    static final String APPLICATION_JSON = "application/json";
    /**
     * Formats that take the method name, plus the status code for the response-code one.
     */
    protected static final String LOG_MESSAGE_TIMEOUT_FORMAT = "%s - More than expected time elapsed. (TIMEOUT)";
    protected static final String LOG_MESSAGE_CONNECTION_ERROR_FORMAT = "%s - ConnectionException.";
    protected static final String LOG_MESSAGE_RESPONSE_CODE_FORMAT = "%s - Response Code: %d";

    /**
     * Only configures the connection; the request itself goes out when the caller calls
     * getResponseCode. A ProtocolException is printed and the connection is left partly set.
     */
    protected static void createGetRequest(HttpsURLConnection httpsURLConnection) {
        try {
            setDefaultProperties(httpsURLConnection, HTTP_GET_METHOD, APPLICATION_JSON);
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: properties must be set before connect(), and the body must be written after
     * it. Any IOException is printed, and the caller then reads the status code anyway.
     */
    protected static void createPostRequest(HttpsURLConnection httpsURLConnection, String jsonString) {
        try {
            setDefaultProperties(httpsURLConnection, HTTP_POST_METHOD, APPLICATION_JSON);
            httpsURLConnection.connect();

            // Send post request
            DataOutputStream wr = new DataOutputStream(httpsURLConnection.getOutputStream());
            // An unsupported encoding raises an IOException subclass, so the catch below covers
            // it.
            wr.write(jsonString.getBytes("UTF-8"));
            wr.flush();
            wr.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads line by line and drops the line terminators, so "{\n\"a\":1\n}" becomes "{\"a\":1}".
     * Returns null if reading fails.
     */
    protected static String getResponseBody(InputStream in) {
        String response = null;
        try {
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder responseStrBuilder = new StringBuilder();
            String inputStr;
            while ((inputStr = streamReader.readLine()) != null) {
                responseStrBuilder.append(inputStr);
            }
            streamReader.close();
            response = responseStrBuilder.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return response;
    }

    /**
     * Sets the need information in order to start the connection:
     *
     * @param httpsURLConnection connection
     * @param requestHTTPMethod  GET/POST requestHTTPMethod
     * @param contentTypeValue   Content Type/Data Format
     * @throws ProtocolException
     */
    private static void setDefaultProperties(HttpsURLConnection httpsURLConnection, String requestHTTPMethod, String contentTypeValue) throws ProtocolException {

        // A null method or anything other than GET or POST (case-insensitive) returns early,
        // leaving the connection unconfigured.
        if (requestHTTPMethod == null || (!requestHTTPMethod.equalsIgnoreCase(HTTP_GET_METHOD) && !requestHTTPMethod.equalsIgnoreCase(HTTP_POST_METHOD))) {
            return;
        }
        httpsURLConnection.setDoInput(true);

        // Upper-casing lets "get" pass the guard and still be sent as GET.
        httpsURLConnection.setRequestMethod(requestHTTPMethod.toUpperCase());
        // Set the default connection/read time-out (in Miliseconds)
        httpsURLConnection.setConnectTimeout(connectionTimeout);
        httpsURLConnection.setReadTimeout(readTimeout);
        // If the sending method is POST, then ..
        if (requestHTTPMethod.equals(HTTP_POST_METHOD)) {
            httpsURLConnection.setDoInput(true);
            // Required before getOutputStream can be used to write the body.
            httpsURLConnection.setDoOutput(true);
            // If the content value type is not null, then ..
            if (contentTypeValue != null) {
                // Content-Type describes the body sent, and Accept asks for JSON back.
                httpsURLConnection.setRequestProperty("Content-Type", contentTypeValue);
                httpsURLConnection.setRequestProperty("Accept", contentTypeValue);
            }

        }

    }

    /**
     * Fetches the discover properties from the given url.
     *
     * @param url The discover url.
     * @return the parsed values, with the response code set (0 if no response was read).
     */
    public static DiscoverValues fetchDiscoverProperties(String url) {
        final String methodName = "fetchDiscoverProperties";
        HttpsURLConnection connection = null;
        int responseCode = 0;
        // Starts as an empty object so non-200 replies and failures still return a non-null value.
        DiscoverValues discoverValues = new DiscoverValues();

        try {
            URL _url = new URL(url);

            connection = (HttpsURLConnection) _url.openConnection();
            createGetRequest(connection);

            responseCode = connection.getResponseCode();
            Log.d(TAG, String.format(LOG_MESSAGE_RESPONSE_CODE_FORMAT, methodName, responseCode));

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String responseBody = getResponseBody(connection.getInputStream());
                JSONObject jsonObject = new JSONObject(responseBody);
                Log.d(TAG, "Response json: " + jsonObject);

                Gson gson = new Gson();
                // Replaces the empty default with the parsed reply; on any failure the default
                // stays.
                discoverValues = gson.fromJson(jsonObject.toString(), DiscoverValues.class);
            }

        } catch (ConnectException ex) {
            // Caught ahead of the general handler to log a connection-specific message.
            Log.e(TAG, String.format(LOG_MESSAGE_CONNECTION_ERROR_FORMAT, methodName));
            ex.printStackTrace();
        } catch (SocketTimeoutException ex) {
            Log.e(TAG, String.format(LOG_MESSAGE_TIMEOUT_FORMAT, methodName));
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Set after the try so it runs on every return path, recording 0 when no status line was
        // read.
        discoverValues.setResponseCode(responseCode);
        return discoverValues;
    }
}
