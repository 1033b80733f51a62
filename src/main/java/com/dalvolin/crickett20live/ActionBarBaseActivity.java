/*
 * Base activity that, on creation, sets up either the action bar or a legacy layout depending on
 * API level. It closes on the home button and offers click handlers that a layout can bind to
 * close the screen or open the options menu.
 */
package com.dalvolin.crickett20live;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionBarBaseActivity extends BottomAdFragmentActivity{
	protected void setActionBarElevation(final ActionBar ab) {
		ab.setElevation(0);
	}
	public void finishActivity(View v){
		this.finish();
	}
			
	public abstract void setupLegacyLayout();
	public abstract void setupActionBar();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs right after super.onCreate, so in a subclass it happens before that subclass reads
		// its intent or sets its content view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			setupActionBar();
		}
		else
			setupLegacyLayout();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean actionDone=false; 
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				actionDone=true;
				break;
				
				default:
					actionDone= super.onOptionsItemSelected(item);
		
		}
		return actionDone;
	}
	
	public void showMenu(View w){
		openOptionsMenu();
	}
	
}
