/*
 * Stand-in for the app update library (com.azhon:appupdate, not served by any registry here).
 */
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
