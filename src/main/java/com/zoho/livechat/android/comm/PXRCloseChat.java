/*
 * Asks the live chat server to close a visitor's chat and, once the server confirms, ends the chat
 * locally. request() sends a POST to leavesupport.ls through LiveChatAdapter only when the adapter
 * is connected and an "annonid" preference exists; otherwise it does nothing. The object registers
 * itself as the request's handler, and of the callbacks only onComplete does any work.
 */
package com.zoho.livechat.android.comm;

import android.content.SharedPreferences;

import com.zoho.livechat.android.config.DeviceConfig;
import com.zoho.livechat.android.config.LDChatConfig;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.TimeZone;

public class PXRCloseChat implements PEXEventHandler {

	private String chid;
	private String visitorid;

	public PXRCloseChat(String chid, String visitorid) {
		this.chid = chid;
		this.visitorid = visitorid;
	}

	public void request() {
		try {
			SharedPreferences pref = DeviceConfig.getPreferences();
			if (LiveChatAdapter.getStatus() == LiveChatAdapter.Status.CONNECTED && pref.contains("annonid")) {
				// Hashtable refuses null values, so the optional ids are added only when present;
				// a null among the other values throws, is caught below, and no request is sent.
				Hashtable<String, String> request = new Hashtable<String, String>();
				request.put("chid", chid);
				request.put("uname", LiveChatUtil.getAnnonID());
				request.put("visitorid", visitorid);
				// The device time zone's current offset from UTC is sent, in minutes.
				request.put("tzoffset", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
				request.put("embeduname", LiveChatUtil.getEmbedName());
				if(LiveChatUtil.isConversationEnabled()) {
					if(LiveChatUtil.getAVUID() != null) {
						request.put("avuid", LiveChatUtil.getAVUID());
					}
					if(LiveChatUtil.getCVUID() != null) {
						request.put("cvuid", LiveChatUtil.getCVUID());
					}
				}
				PEXRequest req = new PEXRequest(WmsService.LIVEDESK, LiveChatUtil.getScreenName() + "/leavesupport.ls",
						request);
				req.setMethod("POST");
				req.addHeader("X-Pex-Agent", DeviceConfig.getUserAgentDetails());
				req.setHandler(this);
				LiveChatAdapter.process(req);
			}
		} catch (PEXException pe) {
			pe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(PEXResponse res) {

	}

	@Override
	public void onFailure(PEXError err) {

	}

	@Override
	public void onProgress(PEXResponse res) {

	}

	@Override
	public void onComplete(PEXResponse res, boolean success) {
		// Only a successful, non-null response is read, and the first entry of the reply's "d"
		// list supplies objType.
		if (res != null && success) {
			Hashtable<String, Object> h = (Hashtable<String, Object>) res.get();
			ArrayList<Hashtable<String, Object>> resultObj = (ArrayList<Hashtable<String, Object>>) h.get("d");
			String objType = LiveChatUtil.getString(resultObj.get(0).get("objType"));

			// Any objType other than "error", compared ignoring case, ends the chat locally; an
			// error reply leaves the chat open.
			if (!objType.equalsIgnoreCase("error")) {
				LDChatConfig.getPexUtil().handleEndChatByVisitor();
			}
		}
	}

	@Override
	public void onTimeOut(PEXEvent evt) {

	}

	@Override
	public void onBeforeSend(PEXEvent evt) {

	}
}
