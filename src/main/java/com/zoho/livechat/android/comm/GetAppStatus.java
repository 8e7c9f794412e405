/*
 * Thread that asks the live chat service whether the app identified by appID is available and
 * caches the answer. On HTTP 200 the response body is stored as "embedstatus" inside the
 * serialized "emprops" table in the shared preferences. A local "receivelivechat" broadcast with
 * message "appstatus" then announces the update. Any failure is only logged, and nothing is stored
 * or broadcast.
 */
package com.zoho.livechat.android.comm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.constants.UrlUtil;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.wms.common.HttpDataWraper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

public class GetAppStatus extends Thread{
	private String appID;

	public GetAppStatus(String appID) {
		this.appID = appID;
	}
	
	@Override
	public void run() {
		InputStream inputStream = null;
		try {
			URL myURL = new URL(UrlUtil.getServiceUrl()+"/"+LiveChatUtil.getScreenName()+"/isavail.ls?lsid="+appID);
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				StringBuilder s_buffer = new StringBuilder();
				inputStream = conn.getInputStream();
				BufferedReader br=new BufferedReader(new InputStreamReader(inputStream));
				String s;
				// Lines are joined without separators, so a body of "true\n" is stored as "true".
				while((s=br.readLine())!=null){
					s_buffer.append(s);
				}
				String status = s_buffer.toString();
				Boolean.parseBoolean(status);
				SharedPreferences preferences = DeviceConfig.getPreferences();
				String props = preferences.getString("emprops", null);
				// Without saved "emprops" there is nothing to update, so no status is stored and
				// no broadcast is sent.
				if(props != null){
					Hashtable ht = (Hashtable) HttpDataWraper.getObject(props);
					ht.put("embedstatus",status);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("emprops", HttpDataWraper.getString(ht));
					editor.apply();
					Intent intentss = new Intent("receivelivechat");
					intentss.putExtra("message", "appstatus");
					LocalBroadcastManager.getInstance(ZohoLiveChat.getApplicationManager().getApplication()).d(intentss);
				}
			}
		} catch (Exception e) {
			Log.e("Mobilisten", e.getMessage(), e);
		} finally {
			// The stream is closed in its own try so that a failure on close is logged without
			// hiding the earlier outcome.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception f) {
				Log.e("Mobilisten", f.getMessage(), f);
			}
		}
		
	}

}
