/*
 * Base activity that counts launches in the private "pref" preferences and asks the user to rate
 * the app when they press back. The "rated" flag stops both the counting and the prompt for good.
 * A cancelled dialog sets dismissedRating, so the prompt is skipped for the rest of this
 * activity's life. The prompt needs visible from UpdateCheckActivity, so it only appears while the
 * activity is resumed.
 */
package com.dalvolin.crickett20live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

public abstract class RateAppActivity extends UpdateCheckActivity {
    private AlertDialog rateDialog;
    /**
     * Set only by cancelling the rate dialog; it belongs to this instance and is not stored.
     */
    protected boolean dismissedRating;

    private void incrementLaunchCount() {
        SharedPreferences pref=getSharedPreferences("pref", Context.MODE_PRIVATE);
        boolean rated=pref.getBoolean("rated", false);

        if (!rated){
            // The default of 1 means the first counted launch stores 2.
            int count=pref.getInt("launched",1)+1;
            if (count<2146483647){
                pref.edit().putInt("launched", count).commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        incrementLaunchCount();
    }

    private boolean shouldShowRatePrompt() {
        SharedPreferences pref = getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        boolean show = false;

        boolean rated = pref.getBoolean("rated", false);

        if (!rated && !dismissedRating) {
            pref.getInt("launched", 1);

            // Resetting launched to 1 restarts the count after each prompt.
            if (showRateDialog()) {
                pref.edit().putInt("launched", 1).commit();
                show = true;
            }
        }
        return show;
    }

    private boolean showRateDialog() {
        boolean status=false;
        if (visible) {
            if ((rateDialog == null || !rateDialog.isShowing())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Rate APP").setMessage(
                                "Friends, Please rate & provide your valuable suggestion to us. Thanks.").setCancelable(true)
                        .setPositiveButton("RATE NOW", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openRatePage();
                                markRated();
                            }
                        })
                        .setNegativeButton("NEVER", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                markRated();
                                // Both NEVER and LATER close the activity, so the back press that
                                // raised the prompt still leaves the screen; only NEVER stops
                                // future prompts.
                                finish();
                            }
                        })
                        .setNeutralButton("LATER", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dismissedRating = true;
                            }
                        });
                builder.setCancelable(true);
                rateDialog = builder.create();
                rateDialog.show();
            }
            // True even when a rate dialog is already showing, so a second back press is still
            // consumed rather than closing the activity.
            status=true;
        }
        return status;
    }

    /**
     * Static and based on the application context so UpdateCheckActivity.openUrl can call it
     * without an activity; any failure is ignored and the flag stays unset.
     */
    public static void markRated(){
        try {
            Context context = LiveCricketApp.getAppContext();
            SharedPreferences pref = context.getSharedPreferences("pref",
                    Context.MODE_PRIVATE);
            pref.edit().putBoolean("rated", true).commit();
        } catch (Exception e) {
        }
    }

    protected void openRatePage(){
        openStoreListing(this);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when no prompt was raised.
        if (!shouldShowRatePrompt())
            super.onBackPressed();
    }



}
