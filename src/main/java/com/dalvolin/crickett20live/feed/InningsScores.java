package com.dalvolin.crickett20live.feed;

import android.text.TextUtils;

import org.json.JSONObject;

public class InningsScores {
	
	
	private String innings1Team,innings2Team,innings3Team,innings4Team;
	
	public CallSignature innings1,innings2,innings3,innings4;

	public InningsScores(JSONObject scoreObject,String homeTeamId, String awayTeamId) {
		String inningsOneTeam=null,inningsTwoTeam=null,inningsThreeTeam=null,inningsFourTeam=null;
		String innings1Score=null,innings2Score=null,innings3Score=null, innings4Score=null;
		
		if(null!=scoreObject)
		{
			
			if(scoreObject.has("inn1team"))
			{
				inningsOneTeam=scoreObject.optString("inn1team");
				
			}
			if(scoreObject.has("inn1score"))
			{
				innings1Score=scoreObject.optString("inn1score");
			}
			
			if(scoreObject.has("inn2team"))
			{
				inningsTwoTeam=scoreObject.optString("inn2team");
			}
			
			if(scoreObject.has("inn2score"))
			{
				innings2Score=scoreObject.optString("inn2score");
			}
			
			
			if(scoreObject.has("inn3team"))
			{
				inningsThreeTeam=scoreObject.optString("inn3team");
			}
			
			if(scoreObject.has("inn3score"))
			{
				innings3Score=scoreObject.optString("inn3score");
			}
			
			
			if(scoreObject.has("inn4team"))
			{
				inningsFourTeam=scoreObject.optString("inn4team");
			}
			
			if(scoreObject.has("inn4score"))
			{
				innings4Score=scoreObject.optString("inn4score");
			}
			this.innings1Team=inningsOneTeam;
			this.innings2Team=inningsTwoTeam;
			this.innings3Team=inningsThreeTeam;
			this.innings4Team=inningsFourTeam;
			
			if(!TextUtils.isEmpty(innings1Team))
			{
				if(homeTeamId.equalsIgnoreCase(innings1Team))
				{
					this.innings1=new CallSignature(innings1Score);
					
				}
				else
				{
					this.innings2=new CallSignature(innings1Score);
				}
				
				////for second innings
				
				
				if(!TextUtils.isEmpty(innings2Team))
				{
					if(homeTeamId.equalsIgnoreCase(innings2Team))
					{
						this.innings1=new CallSignature(innings2Score);
					}
					else
					{
						this.innings2=new CallSignature(innings2Score);
					}
					
					///for third innings
					
					if(!TextUtils.isEmpty(innings3Team))
					{
						if(homeTeamId.equalsIgnoreCase(innings3Team))
						{
							this.innings3=new CallSignature(innings3Score);
							
						}
						else
						{
							this.innings4=new CallSignature(innings3Score);
						}
						
						if(!TextUtils.isEmpty(innings4Team))
						{
							if(homeTeamId.equalsIgnoreCase(innings4Team))
							{
								this.innings3=new CallSignature(innings4Score);
							}
							else
							{
								this.innings4=new CallSignature(innings4Score);
							}
						}
					}
				}
			}
			
			
		}
		
	}

}
