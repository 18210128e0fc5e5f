// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha): what the captcha reports.
// A Java interface, as the SDK's is, so its String parameters may be overridden as nullable or not.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    /** validate is the token the app sends to its server; empty when the user failed the captcha. */
    void onValidate(String result, String validate, String msg);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType closeType);
}
