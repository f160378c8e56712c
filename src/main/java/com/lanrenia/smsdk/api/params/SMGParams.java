/*
 * Bundles the app-level and activity-level parameter objects so SMGameAPI.onApplicationCreate can
 * take both in one argument.
 */
package com.lanrenia.smsdk.api.params;

public class SMGParams {
    public CommonAppInitParams commonAppInitParams;
    public CommonActivityInitParams commonActivityInitParams;

    public SMGParams(CommonAppInitParams commonAppInitParams, CommonActivityInitParams commonActivityInitParams) {
        this.commonAppInitParams = commonAppInitParams;
        this.commonActivityInitParams = commonActivityInitParams;
    }
}
