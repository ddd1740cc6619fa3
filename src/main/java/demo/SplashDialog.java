/*
 * Builds a white, full-screen dialog with no title that the back key can't cancel, so it stays up
 * until code dismisses it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A plain full-screen splash shown while the game loads; JSBridge.hideSplash dismisses it.
 */
public class SplashDialog extends Dialog {
	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View splashView = new View(context);
		splashView.setBackgroundColor(Color.WHITE);
		setContentView(splashView);
		setCancelable(false);
	}

	public void showSplash() {
		show();
	}
}
