/*
 * Stand-in for the ad service's banner view. Ads are not rebuilt here: this is a plain empty frame
 * that loads nothing and so takes no room, so the screens that place it can run.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads nothing. */
	public void loadAd(AdRequest request) {
	}
}
