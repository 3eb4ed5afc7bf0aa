// Stand-in for the ad service: a shown ad is a plain solid view with the word "AD" and a close mark.
package cn.sirius.nga.properties;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NGAdController {
    /** How long a splash ad shows and a video plays. */
    static final int SECONDS = 3;
    final NGAdProperties properties;
    private View adView;
    private Dialog dialog;

    NGAdController(NGAdProperties properties) {
        this.properties = properties;
    }

    /**
     * Shows the ad in the properties' container, or over the activity in a dialog where there is none.
     */
    void show() {
        adView = newAdView();
        if (properties.container != null) {
            properties.container.addView(adView);
        } else {
            dialog = new Dialog(properties.activity);
            dialog.setContentView(adView);
            dialog.show();
        }
        properties.listener.onShowAd();
    }

    /**
     * Takes the ad away without calling the listener back.
     */
    void hide() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (adView != null) {
            properties.container.removeView(adView);
        }
        adView = null;
        dialog = null;
    }

    /**
     * The ad's close: the listener is told, and the app takes the ad away.
     */
    void close() {
        properties.listener.onCloseAd();
    }

    /**
     * Runs the task after the given milliseconds, if this ad still shows then.
     */
    void whileShown(long millis, final Runnable task) {
        final View shown = adView;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (shown != null && shown == adView) {
                task.run();
            }
        }, millis);
    }

    private View newAdView() {
        FrameLayout ad = new FrameLayout(properties.activity);
        ad.setBackgroundColor(0xFF1565C0);
        ad.setMinimumHeight(120);
        ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView word = new TextView(properties.activity);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        word.setOnClickListener(v -> properties.listener.onClickAd());
        ad.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(properties.activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> close());
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }
}
