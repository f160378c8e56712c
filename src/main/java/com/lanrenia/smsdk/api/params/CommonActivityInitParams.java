/*
 * Has no fields; SMGParams carries it beside the app-level parameters.
 */
package com.lanrenia.smsdk.api.params;

public class CommonActivityInitParams {
}
