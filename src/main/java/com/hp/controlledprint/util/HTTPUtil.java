/*
 * Static helpers for HTTPS calls. They GET discovery properties into a DiscoverValues, GET a raw
 * response body, and POST a metrics XML document. Each public method opens an HttpsURLConnection
 * and configures it through createGetRequest or createPostRequest, both of which apply
 * setDefaultProperties with the shared timeouts. It then reads the response code and disconnects
 * in a finally block. Failures are logged or printed rather than thrown, so callers see fallbacks
 * instead: a DiscoverValues with response code 0, a null body, or nothing at all for metrics.
 */
package com.hp.controlledprint.util;

import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.hp.controlledprint.model.DiscoverValues;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HTTPUtil {

    private static final String TAG = HTTPUtil.class.getSimpleName();
    /**
     * Timeouts are in milliseconds: 8 seconds to connect and 15 seconds to read.
     * setDefaultProperties applies them to every GET and POST request.
     */
    private static final int connectionTimeout = 8000;
    private static final int readTimeout = 15000;

    /**
     * Log templates filled by String.format. For example, BEGIN_END_FORMAT with ("End",
     * "postMetricsData") yields the closing banner line.
     */
    static final String LOG_MESSAGE_BEGIN_END_FORMAT = "~~~~~~~~~~~~ %s %s ~~~~~~~~~~~~";
    static final String LOG_MESSAGE_METRICS_BEGIN_FORMAT = "~~~~~~~~~~~~ %s %s - State: %s ~~~~~~~~~~~~";
    static final String LOG_MESSAGE_BEGIN = "Begin";
    static final String LOG_MESSAGE_END = "End";
    static final String LOG_MESSAGE_RESPONSE_CODE_FORMAT = "%s - Response Code: %d";
    static final String LOG_MESSAGE_TIMEOUT_FORMAT = "%s - More than expected time elapsed. (TIMEOUT)";
    static final String APPLICATION_JSON = "application/json";
    static final String APPLICATION_XML = "application/xml";
    public static final String HTTP_GET_METHOD = "GET";
    public static final String HTTP_POST_METHOD = "POST";



    /**
     * The result's responseCode tells the caller what happened. It is 0 if no code was read, a
     * non-200 code with the default-constructed values, or 200 with the fields parsed by Gson.
     */
    public  static DiscoverValues fetchDiscoverProperties(String discoverUrl) {
        final String methodName = "fetchDiscoverProperties";
        DiscoverValues discoverValues= new DiscoverValues();

        HttpsURLConnection connection = null;
        int responseCode = 0;
        try {
            URL url = new URL(discoverUrl);
            connection = (HttpsURLConnection) url.openConnection();

            createGetRequest(connection);

            responseCode = connection.getResponseCode();
            Log.d(TAG, String.format(LOG_MESSAGE_RESPONSE_CODE_FORMAT, methodName, responseCode));
            if(responseCode == HttpsURLConnection.HTTP_OK){
                String responseBody = getResponseBody(connection.getInputStream());
                // Parsing into a JSONObject first rejects a body that is not a JSON object. That
                // exception is caught, and the default values are returned with code 200. toString
                // re-serializes the object for Gson.
                JSONObject json = new JSONObject(responseBody);
                Log.d(TAG, "Response json: " + json);

                Gson g= new Gson();
                discoverValues=g.fromJson(json.toString(), DiscoverValues.class);
            }

        }catch(SocketTimeoutException ste){
            Log.e(TAG, String.format(LOG_MESSAGE_TIMEOUT_FORMAT, methodName));
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(connection != null){
                connection.disconnect();
            }
        }
        // Set after the finally block so the code is stored on every path, including when the
        // default object is returned after a failure.
        discoverValues.setResponseCode(responseCode);
        return discoverValues;
    }



    /**
     * Returns the body of a 200 response as one string. It returns null for any other code, a
     * timeout, or any exception.
     */
    public static String getResponseBody(String url){
        final String methodName = "getResponseBody";
        HttpsURLConnection connection = null;
        String responseString = null;
        try {
        	URL urlObj = new URL(url);
            connection = (HttpsURLConnection) urlObj.openConnection();

            createGetRequest(connection);

            int responseCode = connection.getResponseCode();
            if(responseCode == HttpsURLConnection.HTTP_OK){
                responseString = getResponseBody(connection.getInputStream());
            }
        }catch(SocketTimeoutException ste){
            Log.e(TAG, String.format(LOG_MESSAGE_TIMEOUT_FORMAT, methodName));
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            if(connection != null){
                connection.disconnect();
            }
        }
        return responseString;
    }

    /**
     * The response code is only logged and failures are printed, so the caller never learns
     * whether the metrics arrived.
     */
    public static void postMetricsData(String operation, String reason, String state,
    		String metricsPostURL, String asset, String providerName, String hardwareId){
        final String methodName = "postMetricsData";

        Log.d(TAG, String.format(LOG_MESSAGE_METRICS_BEGIN_FORMAT, LOG_MESSAGE_BEGIN, methodName, state));
        Log.d(TAG, String.format("%s - metricsPostURL: %s", methodName, metricsPostURL));

        String postMetricsXml = getMetricsXmlData(operation, reason, state, asset, providerName, hardwareId);

        Log.d(TAG, String.format("%s - data: %s", methodName, postMetricsXml));

        // Permits network access on the calling thread, even the main thread. The policy is set
        // for that thread and stays in force after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        HttpsURLConnection connection = null;
        try {
        	URL urlObj = new URL(metricsPostURL);
            connection = (HttpsURLConnection) urlObj.openConnection();

            createPostRequest(connection, postMetricsXml, APPLICATION_XML);

            int responseCode = connection.getResponseCode();
            Log.d(TAG, String.format(LOG_MESSAGE_RESPONSE_CODE_FORMAT, methodName, responseCode));
        }catch(SocketTimeoutException ste){
            Log.e(TAG, String.format(LOG_MESSAGE_TIMEOUT_FORMAT, methodName));
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            if(connection != null){
                connection.disconnect();
            }
        }

        Log.d(TAG, String.format(LOG_MESSAGE_BEGIN_END_FORMAT, LOG_MESSAGE_END, methodName));

    }

    /**
     * Builds the metrics XML in the met namespace. Every caller-supplied value goes through
     * escapeXml, while the fixed application and origin values and the generated timestamp are
     * inserted as they are.
     */
    @NonNull
    private static String getMetricsXmlData(String operation, String reason,
                                            String state, final String asset,
                                            String providerName, String hardwareId) {
        String application = "CP_SDK";
        String origin = "ANDROID";
        // The current time is taken in UTC and passed to Utilities.formatCalendar with a pattern
        // that has seconds precision and no zone suffix.
        Calendar itsTimestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        final String REQUEST_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
        final String UTC = "UTC";
        String metricsTimestamp = Utilities.formatCalendar(itsTimestamp, REQUEST_DATE_FORMAT, UTC);
        // A null value comes back null from escapeXml, and string concatenation writes it as the
        // text null inside its element.
        String postMetricsXml = "<xml-fragment " +
                "xmlns:met=\"http://hp.com/sips/services/xml/metrics\" " +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" +
                "<met:userId>" + escapeXml(hardwareId) + "</met:userId>" +
                "<met:application>" + application + "</met:application>" +
                "<met:operation>" + escapeXml(operation) + "</met:operation>" +
                "<met:timestamp>" + metricsTimestamp + "</met:timestamp>" +
                "<met:url>" + escapeXml(asset) + "</met:url>" +
                "<met:vendorId>" + escapeXml(providerName) + "</met:vendorId>" +
                "<met:blob>" + escapeXml(state) + "</met:blob>" +
                "<met:reason>" + escapeXml(reason) + "</met:reason>" +
                "<met:origin>" + origin + "</met:origin>" +
                "</xml-fragment>";
        return postMetricsXml;
    }

    // Escapes XML special characters so values cannot break the metrics document.
    private static String escapeXml(String value) {
        // Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        if (value == null) {
            return null;
        }
        // The & replacement must run first. Otherwise the & in entities added by the later
        // replacements would be escaped again, turning "<" into "&amp;lt;".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }


    /**
     * A ProtocolException from setting the method is only printed, which leaves the connection
     * with its defaults. For GET, setDefaultProperties does not apply the JSON content type passed
     * in.
     */
    private static void createGetRequest(HttpsURLConnection connection){
        try {
            setDefaultProperties(connection,HTTP_GET_METHOD, APPLICATION_JSON);
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the body as UTF-8 bytes before the caller reads the response. An IOException here is
     * only printed, and the caller still goes on to call getResponseCode.
     */
    private static void createPostRequest(HttpsURLConnection connection, String jsonData, String contentType){
        DataOutputStream wr;
        try {
            setDefaultProperties(connection,HTTP_POST_METHOD, contentType);
            // Connects only after the method, timeouts and headers are set, since request
            // properties cannot be changed once connected.
            connection.connect();

            wr = new DataOutputStream(connection.getOutputStream());
            wr.write(jsonData.getBytes("UTF-8"));
            wr.flush();
            wr.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * readLine drops line terminators, so lines are joined with nothing between them: "a\nb" gives
     * "ab". Returns null if reading fails.
     */
    private static String getResponseBody(InputStream inputStream) {
        BufferedReader streamReader;
        String response = null;
        try {
            streamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder responseStrBuilder = new StringBuilder();
            String inputStr;
            while ((inputStr = streamReader.readLine()) != null) {
                responseStrBuilder.append(inputStr);
            }
            streamReader.close();
            response = responseStrBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Only GET and POST, in any letter case, configure the connection. Any other method leaves it
     * untouched, and the method is sent upper-cased.
     */
    private static void setDefaultProperties(HttpsURLConnection connection, String httpMethod, String contentType) throws ProtocolException {
        if (null != httpMethod && (httpMethod.equalsIgnoreCase(HTTP_GET_METHOD) || httpMethod.equalsIgnoreCase(HTTP_POST_METHOD))) {
            connection.setDoInput(true);
            connection.setRequestMethod(httpMethod.toUpperCase());
            connection.setConnectTimeout(HTTPUtil.connectionTimeout);
            connection.setReadTimeout(HTTPUtil.readTimeout);

            // Output and the Content-Type and Accept headers are set only when the method is
            // exactly the HTTP_POST_METHOD string. A null contentType skips both headers.
            if (httpMethod.equals(HTTP_POST_METHOD)) {
                connection.setDoInput(true);
                connection.setDoOutput(true);

                if(null != contentType){
                    connection.setRequestProperty("Content-Type", contentType);
                    connection.setRequestProperty("Accept", contentType);
                }
            }
        }
    }

}
