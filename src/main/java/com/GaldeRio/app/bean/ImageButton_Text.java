/*
 * Lays out an image above a text label as one clickable, focusable view with the platform's
 * default button background.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageButton_Text extends LinearLayout{
	
	private ImageView imageViewButton;
	private TextView textView;
	
	public ImageButton_Text(Context context,AttributeSet attrs){
		
		super(context, attrs);
		// The layout's own AttributeSet is passed to both children, so its XML attributes also
		// reach the image and text views.
		imageViewButton = new ImageView(context,attrs);
		imageViewButton.setPadding(0, 0, 0, 0);
		textView = new TextView(context,attrs);
		textView.setGravity(8);
		textView.setPadding(0, 0, 0, 0);
		this.setClickable(true);
		this.setFocusable(true);
		this.setBackgroundResource(android.R.drawable.btn_default);
		this.setOrientation(LinearLayout.VERTICAL);
		this.addView(imageViewButton);
		this.addView(textView);
	}

}
