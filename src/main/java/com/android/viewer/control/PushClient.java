/*
 * Builds XML parameter bodies for push-service requests and posts them over HTTPS with one shared
 * HttpClient from HttpClientFactory. sendPush picks the body template by PushJob, takes the phone
 * id and registration token from CommonData and the mac and credentials from the DeviceInfo, then
 * resolves the server, posts and reads the reply. Only an unregister reply is interpreted, by
 * handleResponse, which stores the outcome in CommonData.unregisterResult. The call blocks on DNS
 * and HTTP, so it belongs off the main thread.
 */
package com.android.viewer.control;

import android.util.Log;

import com.android.viewer.data.CommonData;
import com.android.viewer.data.DeviceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class PushClient {
    private static PushClient instance = null;
    private static HttpClient httpClient = HttpClientFactory.createHttpClient();

    /**
     * Double-checked lazy singleton, so the lock is taken only while instance is still null.
     */
    public static PushClient getInstance() {
        if (null == instance) {
            synchronized (PushClient.class) {
                if (null == instance) {
                    instance = new PushClient();
                }
            }
        }
        return instance;
    }

    public String md5(String text) {
        String str = null;
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (Exception exception) {
            exception.printStackTrace();
            // An empty string is returned when MD5 is unavailable.
            return "";
        }
        // Each char is cut to its low 8 bits, so characters above U+00FF hash as a different byte,
        // not as UTF-8.
        char chars[] = text.toCharArray();
        byte bytes[] = new byte[chars.length];
        for (int j = 0; j < chars.length; j++)
            bytes[j] = (byte) chars[j];

        byte digest[] = messagedigest.digest(bytes);
        StringBuffer hex = new StringBuffer();
        // Each digest byte becomes two lowercase hex digits, padded with 0, so the result is
        // always 32 characters; e.g. byte 0x0a gives value 10, below 16, and appends "0a".
        for (int k = 0; k < digest.length; k++) {
            int value = 0xff & digest[k];
            if (value < 16)
                hex.append("0");
            hex.append(Integer.toHexString(value));
        }
        str = hex.toString();
        return str;
    }

    public String handleResponse(String response, PushJob job) {

        switch (job) {
            case unregister:
                // A plain substring test: "200" or "5007" anywhere in the reply counts as success
                // (0), anything else as 1.
                if (response.contains("200") || response.contains("5007"))
                    CommonData.unregisterResult = 0;
                else
                    CommonData.unregisterResult = 1;
                break;
            default:
                break;
        }
        // Always returns an empty string, so the outcome lives only in
        // CommonData.unregisterResult.
        return "";
    }

    public void sendPush(PushJob job, DeviceInfo info) {
        // Stays empty for a job without a case, and that empty body is still posted.
        String body = "";

        switch (job) {
            case register:
                body = "<param><code value=\"9010\" /><uid value=\"" + CommonData.phoneId + "\" />";
                // Only values -1 to 6 add a sound element; any other pushSound sends none.
                switch (info.pushSound) {
                    case -1:
                        body = body + "<sound value=\"door\" />";
                        break;
                    case 0:
                        body = body + "<sound value=\"sound0\" />";
                        break;
                    case 1:
                        body = body + "<sound value=\"sound1\" />";
                        break;
                    case 2:
                        body = body + "<sound value=\"sound2\" />";
                        break;
                    case 3:
                        body = body + "<sound value=\"sound3\" />";
                        break;
                    case 4:
                        body = body + "<sound value=\"sound4\" />";
                        break;
                    case 5:
                        body = body + "<sound value=\"sound5\" />";
                        break;
                    case 6:
                        body = body + "<sound value=\"sound6\" />";
                        break;
                }
                body = body + "<appid value=\"7\" /><devid value=\"" + info.mac + "\" /><os value=\"ANDROID\" /><token value=\"" + CommonData.registrationId + "\" />";
                // The credential check is the uppercase hex MD5 of username, "EPNS" and password
                // joined in that order.
                body = body + " <md5 value=\"" + md5(info.username + "EPNS" + info.password).toUpperCase() + "\" /></param>";
                break;
            case unregister:
                body = "<param><code value=\"9020\" /><uid value=\"" + CommonData.phoneId + "\" />";
                body = body + "<appid value=\"7\" /><devid value=\"" + info.mac + "\" /><os value=\"ANDROID\" /><token value=\"" + CommonData.registrationId + "\" />";
                body = body + " <md5 value=\"" + md5(info.username + "EPNS" + info.password).toUpperCase() + "\" /></param>";
                break;
            // The sync, getNum and getNewEventList bodies never read info, so it may be null for
            // those jobs.
            case sync:
                body = "<param><code value=\"9060\" /><uid value=\"" + CommonData.phoneId + "\" /><devid value=\"";
                // Device macs are uppercased and joined by semicolons, e.g. aa and bb give AA;BB,
                // and an empty device list leaves the value empty.
                for (int i = 0; i < CommonData.devices.size(); i++) {
                    if (i == 0)
                        body = body + CommonData.devices.get(i).mac.toUpperCase();
                    else
                        body = body + ";" + CommonData.devices.get(i).mac.toUpperCase();
                }
                body = body + "\" />";
                body = body + "<appid value=\"7\" /><os value=\"ANDROID\" /><token value=\"" + CommonData.registrationId + "\" /></param>";
                break;
            case getNum:
                body = "<param><code value=\"9070\" /><uid value=\"" + CommonData.phoneId + "\" />";
                body = body + "<appid value=\"7\" /><os value=\"ANDROID\" /></param>";
                break;
            case getNewEventList:
                body = "<param><code value=\"9030\" /><uid value=\"" + CommonData.phoneId + "\" /><appid value=\"7\" /><os value=\"ANDROID\" /></param>";
                break;
            case sendEventRead:
                body = "<param><code value=\"9040\" /><uid value=\"" + CommonData.phoneId + "\" /><devid value=\"" + info.mac + "\" /><appid value=\"7\" /><os value=\"ANDROID\" /><md5 value=\"" + md5(info.username + "EPNS" + info.password).toUpperCase() + "\" /></param>";
                break;
            default:
                break;
        }

        // The push.server property (host:port) names the server; unset, the push host is resolved, with a fallback address
        String ipAddr = System.getProperty("push.server", "203.0.113.10");
        // The lookup runs only when the property is unset; if it fails, the exception is dropped
        // and the fallback from getProperty stays.
        if (System.getProperty("push.server") == null) try {
            ipAddr = InetAddress.getByName("push-service.example").getHostAddress();
        } catch (Exception e) {
        }
        HttpPost httppost = new HttpPost("https://" + ipAddr + "/push/notify.php");
        try {
            HttpEntity se = new StringEntity(body, "UTF-8");
            httppost.setEntity(se);
            HttpResponse response;
            response = httpClient.execute(httppost);
            // A non-200 status is only logged, and only with logging enabled; the body is still
            // read and handled.
            if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
                if (CommonData.logEnabled == true)
                    Log.e("123", "Send to Push Server err :\nPush Job = " + job + "Return Status = " + response.getStatusLine().getStatusCode());
            }
            String resData = EntityUtils.toString(response.getEntity());
            Log.e("123", "Send to Push Server info :\nPush Job = " + job + "Return Status = " + response.getStatusLine().getStatusCode());
            // getNewEventList reaches handleResponse's default branch, so only an unregister reply
            // changes state.
            if (job == PushJob.getNewEventList)
                handleResponse(resData, job);
            else if (job == PushJob.unregister)
                handleResponse(resData, job);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
