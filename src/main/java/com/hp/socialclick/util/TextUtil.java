package com.hp.socialclick.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Typeface of the app's screens.
 */
public class TextUtil {

	private static final String MYRIAD_FONT_PATH = "fonts/myriad.ttf";

	private static Typeface myriadTypeface;

	/**
	 * Sets the app's font on every TextView (buttons and edit texts too) in the tree under view.
	 * The font file in assets is DejaVu Sans (free licence), standing in for the brand font.
	 */
	public static void applyMyriadFont(View view) {
		applyFont(view, getMyriadTypeface(view.getContext()));
	}

	/**
	 * Loaded from the assets once per process.
	 */
	private static synchronized Typeface getMyriadTypeface(Context context) {
		if (myriadTypeface == null) {
			myriadTypeface = Typeface.createFromAsset(context.getAssets(), MYRIAD_FONT_PATH);
		}
		return myriadTypeface;
	}

	private static void applyFont(View view, Typeface typeface) {
		if (view instanceof TextView) {
			// Bold or italic text keeps its style in the new face.
			Typeface current = ((TextView) view).getTypeface();
			((TextView) view).setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyFont(group.getChildAt(i), typeface);
			}
		}
	}
}
