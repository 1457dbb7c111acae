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

    public String md5(String s) {
        String str = null;
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
        char ac[] = s.toCharArray();
        byte abyte0[] = new byte[ac.length];
        for (int j = 0; j < ac.length; j++)
            abyte0[j] = (byte) ac[j];

        byte abyte1[] = messagedigest.digest(abyte0);
        StringBuffer stringbuffer = new StringBuffer();
        for (int k = 0; k < abyte1.length; k++) {
            int l = 0xff & abyte1[k];
            if (l < 16)
                stringbuffer.append("0");
            stringbuffer.append(Integer.toHexString(l));
        }
        str = stringbuffer.toString();
        return str;
    }

    public String handleResponse(String s, PushJob h) {

        switch (h) {
            case unregister:
                if (s.contains("200") || s.contains("5007"))
                    CommonData.unregisterResult = 0;
                else
                    CommonData.unregisterResult = 1;
                break;
            default:
                break;
        }
        return "";
    }

    public void sendPush(PushJob h, DeviceInfo info) {
        String s = "";

        switch (h) {
            case register:
                s = "<param><code value=\"9010\" /><uid value=\"" + CommonData.currentPassword + "\" />";
                switch (info.pushSound) {
                    case -1:
                        s = s + "<sound value=\"door\" />";
                        break;
                    case 0:
                        s = s + "<sound value=\"sound0\" />";
                        break;
                    case 1:
                        s = s + "<sound value=\"sound1\" />";
                        break;
                    case 2:
                        s = s + "<sound value=\"sound2\" />";
                        break;
                    case 3:
                        s = s + "<sound value=\"sound3\" />";
                        break;
                    case 4:
                        s = s + "<sound value=\"sound4\" />";
                        break;
                    case 5:
                        s = s + "<sound value=\"sound5\" />";
                        break;
                    case 6:
                        s = s + "<sound value=\"sound6\" />";
                        break;
                }
                s = s + "<appid value=\"7\" /><devid value=\"" + info.mac + "\" /><os value=\"ANDROID\" /><token value=\"" + CommonData.currentUser + "\" />";
                s = s + " <md5 value=\"" + md5(info.username + "EPNS" + info.password).toUpperCase() + "\" /></param>";
                break;
            case unregister:
                s = "<param><code value=\"9020\" /><uid value=\"" + CommonData.currentPassword + "\" />";
                s = s + "<appid value=\"7\" /><devid value=\"" + info.mac + "\" /><os value=\"ANDROID\" /><token value=\"" + CommonData.currentUser + "\" />";
                s = s + " <md5 value=\"" + md5(info.username + "EPNS" + info.password).toUpperCase() + "\" /></param>";
                break;
            case sync:
                s = "<param><code value=\"9060\" /><uid value=\"" + CommonData.currentPassword + "\" /><devid value=\"";
                for (int i = 0; i < CommonData.devices.size(); i++) {
                    if (i == 0)
                        s = s + CommonData.devices.get(i).mac.toUpperCase();
                    else
                        s = s + ";" + CommonData.devices.get(i).mac.toUpperCase();
                }
                s = s + "\" />";
                s = s + "<appid value=\"7\" /><os value=\"ANDROID\" /><token value=\"" + CommonData.currentUser + "\" /></param>";
                break;
            case getNum:
                s = "<param><code value=\"9070\" /><uid value=\"" + CommonData.currentPassword + "\" />";
                s = s + "<appid value=\"7\" /><os value=\"ANDROID\" /></param>";
                break;
            case getNewEventList:
                s = "<param><code value=\"9030\" /><uid value=\"" + CommonData.currentPassword + "\" /><appid value=\"7\" /><os value=\"ANDROID\" /></param>";
                break;
            case sendEventRead:
                s = "<param><code value=\"9040\" /><uid value=\"" + CommonData.currentPassword + "\" /><devid value=\"" + info.mac + "\" /><appid value=\"7\" /><os value=\"ANDROID\" /><md5 value=\"" + md5(info.username + "EPNS" + info.password).toUpperCase() + "\" /></param>";
                break;
            default:
                break;
        }

        // The push.server property (host:port) names the server; unset, the push host is resolved, with a fallback address
        String ipAddr = System.getProperty("push.server", "203.0.113.10");
        if (System.getProperty("push.server") == null) try {
            ipAddr = InetAddress.getByName("push-service.example").getHostAddress();
        } catch (Exception e) {
        }
        HttpPost httppost = new HttpPost("https://" + ipAddr + "/push/notify.php");
        try {
            HttpEntity se = new StringEntity(s, "UTF-8");
            httppost.setEntity(se);
            HttpResponse response;
            response = httpClient.execute(httppost);
            if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
                if (CommonData.logEnabled == true)
                    Log.e("123", "Send to Push Server err :\nPush Job = " + h + "Return Status = " + response.getStatusLine().getStatusCode());
            }
            String resData = EntityUtils.toString(response.getEntity());
            Log.e("123", "Send to Push Server info :\nPush Job = " + h + "Return Status = " + response.getStatusLine().getStatusCode());
            if (h == PushJob.getNewEventList)
                handleResponse(resData, h);
            else if (h == PushJob.unregister)
                handleResponse(resData, h);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
