/*
 * Builds a non-cancelable exit prompt that loads an information-flow ad into its own container
 * and, optionally, lists other apps. It then either closes itself or sends the user home and ends
 * the process. The public constructor wires up the views, the optional app list and the three
 * buttons, and last calls loadInfoFlowAd. loadInfoFlowAd fills the ad fields of the caller's
 * params and hands them to SMGameAPI together with the owner activity. The context passed in must
 * be an Activity, because it is cast and used as the ad's host.
 */
package com.lanrenia.smsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.lanrenia.smsdk.api.R;
import com.lanrenia.smsdk.api.SMGameAPI;
import com.lanrenia.smsdk.api.callback.AdCallback;
import com.lanrenia.smsdk.api.data.AppInfo;
import com.lanrenia.smsdk.api.params.CommonAdParams;
import com.lanrenia.smsdk.adapter.AppListAdapter;

import java.util.List;

/**
 * Exit confirmation dialog. It shows an information-flow ad and, when showAppList is true, a
 * horizontal row of other apps.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
    private FrameLayout adContainer;
    private RecyclerView recycler;
    private ImageView closeButton;
    private TextView descText, cancelButton, confirmButton;
    private AppListAdapter adapter;

    /**
     * This private base constructor only applies the theme. The public constructor delegates here
     * with the SDK's no-title style.
     */
    private ExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ExitDialog(@NonNull Context context, CommonAdParams params, List<AppInfo> appInfoList, boolean showAppList) {
        this(context, R.style.SDK_NoTitleDialog);
        // The flow ad is shown for this activity; a Dialog does not take it as its owner by itself.
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dialog_exit);
        // Back presses do not dismiss the dialog; only the cancel, close and confirm buttons end
        // it.
        setCancelable(false);
        adContainer = findViewById(R.id.ad_container);
        recycler = findViewById(R.id.recycler);
        closeButton = findViewById(R.id.close);
        descText = findViewById(R.id.desc);
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);

        // When showAppList is false, the recycler gets no layout manager or adapter, and the
        // description keeps the layout's own text.
        if (showAppList) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recycler.setLayoutManager(manager);
            adapter = new AppListAdapter(getContext(), appInfoList);
            recycler.setAdapter(adapter);
            SpannableString ss = new SpannableString("90%的玩家还会玩这些游戏：");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#C70C00"));
            // Colours characters 0 to 2, the "90%" prefix, in red. SPAN_EXCLUSIVE_INCLUSIVE means
            // text inserted right after that prefix would also take the colour.
            ss.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            descText.setText(ss);
        }

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Runs last because it needs adContainer, which exists only after setContentView and
        // findViewById.
        loadInfoFlowAd(params);
    }

    private void loadInfoFlowAd(CommonAdParams params) {
        // Mutates the caller's params object, placing the ad in this dialog's container.
        params.flowAdContainer = adContainer;
        // The ad width is 80% of the app screen width; for example, 1080 px gives 864 px. The int
        // cast drops any fraction.
        params.flowAdWPx = (int) (ScreenUtils.getAppScreenWidth() * 0.8);
        // Every callback below only logs or does nothing, so no ad outcome changes the dialog's
        // state.
        SMGameAPI.getInstance().showInformationFlowAd(getOwnerActivity(), params, new AdCallback() {
            @Override
            public void onError(String sdkName, String adType, String errorCode, String errorMsg) {
                Log.i("ExitDialog", "onError: ");
            }

            @Override
            public void onAdLoadSuccess(String sdkName, String adType) {
                Log.i("ExitDialog", "onAdLoadSuccess: ");
            }

            @Override
            public void onAdShow(String sdkName, String adType) {
                Log.i("ExitDialog", "onAdShow: ");
            }

            @Override
            public void onAdShowFailed(String sdkName, String adType) {
                Log.i("ExitDialog", "onAdShowFailed: ");
            }

            @Override
            public void onAdClose(String sdkName, String adType) {
                Log.i("ExitDialog", "onAdClose: ");
            }

            @Override
            public void onAdClicked(String sdkName, String adType) {

            }

            @Override
            public void onAdCompleted(String sdkName, String adType) {

            }

            @Override
            public void onAdSkippedVideo(String sdkName, String adType) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel and close both just dismiss the dialog.
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.confirm) {
            // Confirm first sends the user to the home screen. System.exit(0) then ends the
            // process, so nothing after it runs.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            System.exit(0);
        } else if (v.getId() == R.id.close) {
            dismiss();
        }
    }
}
