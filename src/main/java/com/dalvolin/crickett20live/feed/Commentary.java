package com.dalvolin.crickett20live.feed;

import org.json.JSONObject;

public class Commentary {

	private String ballNo, result, batsmenText, cd;
	private int rid;
	private String text;
	
	public Commentary(JSONObject commUniqueObject) {
		this.ballNo = commUniqueObject.optString("bno");
		this.result = commUniqueObject.optString("r");
		this.batsmenText = commUniqueObject.optString("bmen");
		this.cd = commUniqueObject.optString("cd");
		this.rid = normalizeRid(commUniqueObject.optInt("rid"));
		this.text = commUniqueObject.optString("rtxt");
	}
	
	public int normalizeRid(int rid) {
		return 0;
	}


	public String getText() {
		return text;
	}

	public int getRid() {
		return rid;
	}

	public String getBallNo() {
		return ballNo;
	}

	public String getBatsmenText() {
		return batsmenText;
	}

	public String getCd() {
		return cd;
	}
	
	
}
