/*
 * Base activity that tracks whether it is in the foreground and uses that to gate two kinds of
 * dialog. One is an update prompt built from UpdateInfo; the other is a generic two-button choice
 * dialog that reports back through onChoicePositive and onChoiceNegative. visible turns true in
 * onResume and false in onPause, onStop and onDestroy, and onDestroy also dismisses any dialog
 * still held. Static helpers compare the installed version code with the configured one and open
 * the update or store URL, marking the app as rated once a viewer starts.
 */
package com.dalvolin.crickett20live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.dalvolin.crickett20live.feed.UpdateInfo;
import com.dalvolin.crickett20live.util.ViewUtils;

public abstract class UpdateCheckActivity extends ActionBarBaseActivity implements DialogInterface.OnCancelListener {
	/**
	 * Read by subclasses too, such as the rate prompt, so dialogs are not shown on a screen that
	 * is not resumed.
	 */
	protected boolean visible;
	private boolean updateCheckEnabled=false;
	
	private AlertDialog updateDialog;
	private AlertDialog messageDialog;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (updateCheckEnabled){
		}

	}
		
	
	/**
	 * The update announced in the app config, as ViewUtils.getUpdateInfo gives it (null when there is
	 * none); context is not read.
	 */
	public static UpdateInfo loadUpdateInfo(Context context){
		return ViewUtils.getUpdateInfo();
	}
	public static void openUrl(Context ctx, String url){
            Uri u = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, u);
            try {
                ctx.startActivity(i);
                // Marked only after startActivity succeeds; if no app can open the URL the
                // exception is swallowed and the flag stays unset.
                RateAppActivity.markRated();
            } catch (Exception e) {
            }
    }
	
	public static boolean hasNewerVersion(Context context){
		boolean newerVersion=false;
		try {
			UpdateInfo inUpdateDialogInfo = loadUpdateInfo(context);
			PackageInfo pi = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			int currentVersion = pi.versionCode;
			// Example: installed version 12 and configured version 15 return isRedirectToMarket();
			// version 15 or higher, a null info or any failure returns false.
			if (inUpdateDialogInfo!=null && currentVersion < inUpdateDialogInfo.getCurVersion()){
				newerVersion=inUpdateDialogInfo.isRedirectToMarket();
			}
		} catch (Exception e) {
		}
		return newerVersion;
	}
	
	/**
	 * Opens the stored update URL if there is one, otherwise the store page of the app.
	 */
	public static void openStoreListing(Context ctx){
		String pkgName=ctx.getPackageName();
		UpdateInfo updateDialogInfo = loadUpdateInfo(ctx);
		if (updateDialogInfo !=null)
			openUrl(ctx, updateDialogInfo.getVersionUrl());
		else
			openUrl(ctx, "market://details?id=" + pkgName);
	}
	public void showUpdateDialog(final UpdateInfo inUpdateDialogInfo){
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			int currentVersion = pi.versionCode;
			// A null info fails on getCurVersion and lands in the catch, so nothing is shown.
			if (visible
					&& currentVersion < inUpdateDialogInfo.getCurVersion()
					&& (updateDialog == null || !updateDialog
							.isShowing())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(inUpdateDialogInfo.getVersionTitle());
				// Not cancelable, so the user must pick a button; Not Now either closes the dialog
				// when the update may be ignored or finishes the activity.
				builder.setCancelable(false);
				builder.setMessage(inUpdateDialogInfo.getVersionDesc())
						.setPositiveButton("Update",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface arg0,
											int arg1) {
										try {
											Uri uri = Uri
													.parse(inUpdateDialogInfo.getVersionUrl());
											Intent goToMarket = new Intent(
													Intent.ACTION_VIEW,
													uri);
											startActivity(goToMarket);
										} catch (Exception e) {
										}
									}
								})
						.setNegativeButton("Not Now",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface arg0,
											int arg1) {
										if (inUpdateDialogInfo.isIgnore())
											arg0.dismiss();
										else
											UpdateCheckActivity.this
													.finish();
									}
								});
				updateDialog = builder.create();
				updateDialog.show();
			}
		} catch (Exception e) {
		}
	}
	
	public void showChoiceDialog(String title, String message, String posText, String negText, final int choice ){
		if (visible && (messageDialog==null || !messageDialog.isShowing())) {	
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(title)
						.setMessage(message)
						.setCancelable(true)
						.setPositiveButton(posText,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface arg0,
											int arg1) {
										onChoicePositive(choice);
									}
								})
						.setNegativeButton(negText, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface arg0,
											int arg1) {
										onChoiceNegative(choice);
									}
								});
				// Cancelling goes to onCancel, which finishes the activity.
				builder.setOnCancelListener(this);
				builder.setCancelable(true);
				messageDialog = builder.create();
					if (visible)
						messageDialog.show();
				
		}
	}	
	/**
	 * The choice id given to showChoiceDialog comes back here so a subclass can tell its dialogs
	 * apart; showNetworkError uses 1.
	 */
	protected void onChoicePositive(int choiceId){
		// To be overridden in sub class
	}
	protected void onChoiceNegative(int choiceId){
			// To be overridden in sub class
	}
	protected void showNetworkError(){
		try {
			if (this != null) {
				// Picks the message by connectivity: when connected the server is blamed, and when
				// not connected the user is asked to connect.
				if (ViewUtils.isNetworkConnected(this))
					showChoiceDialog("Could not get Data",
							"Server might be busy, Please retry", "Retry",
							"Cancel", 1);
				else
					showChoiceDialog("No Network",
							"Please connect to network and retry", "Retry",
							"Cancel", 1);
			}
		} catch (Exception e) {
		}
	}
	@Override
	protected void onDestroy() {
		visible = false;
		if (updateDialog != null)
			updateDialog.dismiss();
		if (messageDialog != null)
			messageDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		visible = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		visible = true;
		// The update prompt is tried on each resume only when updateCheckEnabled is set.
		if (updateCheckEnabled){
			UpdateInfo inUpdateDialogInfo = loadUpdateInfo(this);
			showUpdateDialog(inUpdateDialogInfo);
		}
	}

	@Override
	protected void onStop() {
		visible = false;
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean actionDone = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			actionDone = true;
			break;
		default:
			actionDone = super.onOptionsItemSelected(item);
		}
		return actionDone;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		this.finish();		
	}	
	
	
}
