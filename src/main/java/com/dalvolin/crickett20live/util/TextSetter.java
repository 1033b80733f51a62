/*
 * When run, sets the stored string as the TextView's text, using empty text for a null string.
 */
package com.dalvolin.crickett20live.util;

import android.widget.TextView;

public class TextSetter implements Runnable{
	private TextView textView;
	private String text;
	public TextSetter(TextView textView, String txt){
		this.textView = textView;
		this.text = txt;
	}
	@Override
	public void run() {
		textView.setText(text != null ? text : "");
	}
}
