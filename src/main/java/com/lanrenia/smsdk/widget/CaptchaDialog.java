/*
 * Shows a modal slider captcha. Dragging the SeekBar moves the RxSwipeCaptcha piece, and releasing
 * it asks the captcha to verify. The verification result reaches the listener installed by
 * setCallback.
 */
package com.lanrenia.smsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lanrenia.smsdk.api.R;
import com.lanrenia.smsdk.api.callback.CaptchaMatchCallback;

public class CaptchaDialog extends Dialog implements View.OnClickListener {
    private Context hostContext;
    private RxSwipeCaptcha captchaView;
    private SeekBar dragBar;

    public CaptchaDialog(@NonNull Context context, int captchaDrawableRes) {
        super(context, R.style.otherDialog);
        this.hostContext = context;
        setContentView(R.layout.captcha_layout);
        // Touches outside the dialog do not cancel it. The close button and a successful match
        // both call cancel().
        setCanceledOnTouchOutside(false);
        captchaView = findViewById(R.id.captchaView);
        captchaView.setImageDrawable(context.getDrawable(captchaDrawableRes));
        dragBar = findViewById(R.id.dragBar);
        findViewById(R.id.close).setOnClickListener(this);

        dragBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is forwarded as the captcha's swipe value, including the
                // reset to 0 after a failed match.
                captchaView.setCurrentSwipeValue(progress);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                // The bar's range is synced to the captcha's swipe range each time a drag begins,
                // so progress units match what the captcha expects.
                dragBar.setMax(captchaView.getMaxSwipeValue());
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb starts the match check, which reports through the listener
                // set in setCallback.
                captchaView.verify();
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor. The callback must not be
     * null, because both outcomes call it.
     */
    public CaptchaDialog setCallback(CaptchaMatchCallback callback) {
        captchaView.setSwipeListener(new RxSwipeCaptcha.SwipeCaptchaListener() {
            @Override public void onMatchSuccess(RxSwipeCaptcha swipeCaptchaView) {
                Toast.makeText(hostContext, "验证通过！", Toast.LENGTH_SHORT).show();
                callback.matchSuccess();
                cancel();
            }

            @Override public void onMatchFailed(RxSwipeCaptcha swipeCaptchaView) {
                Toast.makeText(hostContext, "验证失败！", Toast.LENGTH_SHORT).show();
                callback.matchFailed();
                // Resetting both the puzzle and the bar lets the user try again. setProgress(0)
                // also pushes 0 back to the captcha through onProgressChanged.
                captchaView.reset();
                dragBar.setProgress(0);
            }
        });
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            cancel();
        }
    }
}
