/*
 * Stand-in for the promotion (ad attribution) reporter, not served by any registry here.
 */
package com.zsrun.generalizes.params;

public class PromotionInitParams {
    public String KSAppId;
    public String KSAppName;
    public String KSChannel;
    public boolean KSShowLog;
    public String TTAppId;
    public String TTChannel;
    public boolean TTShowLog;
}
