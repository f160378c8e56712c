/*
 * Shows a list of AppInfo rows as item_app views. Each row has the app's name and its icon, which
 * Glide loads with a placeholder and rounded corners. A tap launches the package if it is
 * installed and otherwise starts an APK download for it. The adapter keeps the caller's list
 * object itself, so later changes to that list appear only after the adapter is notified.
 */
package com.lanrenia.smsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.lanrenia.smsdk.api.R;
import com.lanrenia.smsdk.api.data.AppInfo;
import com.lanrenia.smsdk.widget.RoundedCornersTransformation;
import com.zsrun.apkdownloader.ApkDownloaderAPI;

import java.util.List;

/**
 * The exit dialog's row of apps. A tap launches an installed app, else downloads its APK.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never called on a
     * null list.
     */
    private final List<AppInfo> appInfoList;

    public AppListAdapter(Context context, List<AppInfo> appInfoList) {
        this.context = context;
        this.appInfoList = appInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout's parameters.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AppInfo appInfo = appInfoList.get(position);
        holder.name.setText(appInfo.appName);
        // sdk_app_icon shows while the icon is loading.
        Glide.with(context).load(appInfo.icon).placeholder(R.drawable.sdk_app_icon)
                .transform(new RoundedCornersTransformation(context, 8)).into(holder.icon);
        // The listener is set again on every bind, because a recycled holder would otherwise keep
        // the previous row's app; appInfo is final so the anonymous listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The installed check runs at tap time, not at bind time, so an app installed
                // after the list appeared is launched instead of downloaded again.
                if (AppUtils.isAppInstalled(appInfo.packageName)) {
                    AppUtils.launchApp(appInfo.packageName);
                } else {
                    // The file name comes from the package, e.g. "com.example.game.apk", and the
                    // app name is passed along with it.
                    ApkDownloaderAPI.download(context, appInfo.downloadUrl, appInfo.packageName + ".apk", appInfo.appName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appInfoList == null ? 0 : appInfoList.size();
    }

    /**
     * Looks up the two views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }
}
