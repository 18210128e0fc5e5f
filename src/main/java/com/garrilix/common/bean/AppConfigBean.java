package com.garrilix.common.bean;

/**
 * The server's app config, as Gson reads it from the config endpoint.
 */
public class AppConfigBean {
    public UserData userData = new UserData();
    public boolean jump_zfb_login;
    public boolean is_rta_target;
    public boolean rta_is_tx;
    public boolean zfb_rta_switch;
    public String rta_money;
    public String protocol_url;
    public String conceal_url;
    public boolean is_show_zfb_sign_in;
    public boolean protocol_switch;
    public boolean appOpenScreenSwitch;
    public boolean vip;
    /** The smallest withdraw in yuan, as text; empty when the server sends none. */
    public String wx_smallest_money = "";
    /** The home screen's tabs, in order. */
    public java.util.List<Tab> tab_list;
    /** The ad switches of the sign-in flow. */
    public AdCddnList ad_cddn_list;

    public static class Tab {
        public int id;
        public String name;
    }

    public static class AdCddnList {
        /**
         * The step between signing in and the sign-in withdraw: 1 a rewarded video, 2 a full-screen
         * video (both after the "entering account" popup), 3 an interstitial, 0 none.
         */
        public Integer cddn_ad_qdlxjtc;

        /** The gold popup's double button: 1 a rewarded video, 2 a full-screen video, 3 an interstitial before it; 0 none. */
        public int cddn_ad_jbjljgtcfb;

        /** The ad of every third gold popup closed without the double, as cddn_ad_jbjljgtcfb. */
        public int cddn_ad_jbjljgtc;

        /** Leaving the cash lottery triggers the home ad: 1 once per run, 2 every time, else never. */
        public Integer cddn_ad_ccxjdjymfhcdy;
    }

    public static class UserData {
        public String new_money_text;
        public String nuser_red_desc_text;
        public String nuser_red_jb;
        public String login_btn_jb;
    }

    public boolean isJump_zfb_login() {
        return jump_zfb_login;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    public boolean isProtocol_switch() {
        return protocol_switch;
    }

    public boolean isAppOpenScreenSwitch() {
        return appOpenScreenSwitch;
    }

    public boolean isVip() {
        return vip;
    }
}
