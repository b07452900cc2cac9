/*
 * Stand-in for the ad service's banner view. Ads are not rebuilt here: this is a plain empty view
 * that loads nothing, so the screens that place it can run.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads nothing. */
	public void loadAd(AdRequest request) {
	}
}
