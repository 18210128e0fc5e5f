package com.garrilix.common.bean;

/**
 * The server's app config, as Gson reads it from the config endpoint.
 */
public class AppConfigBean {
    /**
     * Initialised so a config without userData still gives a UserData; Gson keeps the initialiser
     * when the key is absent, but an explicit null replaces it.
     */
    public UserData userData = new UserData();
    /**
     * Booleans absent from the answer stay false and Strings stay null.
     */
    public boolean jump_zfb_login;
    public boolean is_rta_target;
    public boolean rta_is_tx;
    public boolean zfb_rta_switch;
    public String rta_money;
    public String protocol_url;
    public String conceal_url;
    public boolean is_show_zfb_sign_in;
    /**
     * Read by AppConfig.isProtocolRequired: true makes the login page ask for the agreement box to
     * be ticked.
     */
    public boolean protocol_switch;
    public boolean appOpenScreenSwitch;
    /**
     * Read by AppConfig.isVip; true hides ads wherever isAdDisabled is checked and makes
     * AppState.adFlag false.
     */
    public boolean vip;
    /** The app's Yidun captcha id. */
    public String captcha_id;
    /** The smallest withdraw in yuan, as text; empty when the server sends none. */
    public String wx_smallest_money = "";
    /** The home screen's tabs, in order. */
    public java.util.List<Tab> tab_list;
    /** The ad switches of the sign-in flow. */
    public AdCddnList ad_cddn_list;
    /** "1" when the home screen offers a new user the new-user red packet. */
    public String is_view_nuser_red;
    /** 0 when the home screen shows the gold red packet after the new-user one. */
    public int show_sign_reward;
    /** 1 when closing the gold red packet first shows the closing interstitial (CloseDialogHelper). */
    public int show_splash_close_gold;
    /** 1 when closing the new-user red packet first shows the closing interstitial (CloseDialogHelper). */
    public int show_splash_close_nuser;
    /** The limited-time challenge's rules page. */
    public String ctivity_rules_link;
    /** 0 when closing the new-user red packet also posts AppUpdateEvent. */
    public int nuser_double_red_packet;
    /** True while this config is the one a new user got; cleared once the new-user red packet showed. */
    public boolean newConfig;
    /** True once the user signed in with WeChat or Alipay on this device. */
    public boolean is_login;
    /** Seconds after which the red-rain popups confirm by themselves; 0 = never. */
    public int auto_jump_time;
    /** Whether closing the zero-threshold withdraw's success popup shows an interstitial. */
    public boolean lmktxgbtccp;
    /** Whether closing the daily-task withdraw's success popup shows an interstitial. */
    public boolean mrtxgbtccp;
    /** 1 turns on the feed-ad mis-click switch: some popups close 1.5 s after their close tap. */
    public int xxl_wrong_click_switch;

    public void setNewConfig(boolean newConfig) {
        this.newConfig = newConfig;
    }

    /**
     * One home tab: its id and its label.
     */
    public static class Tab {
        public int id;
        public String name;
    }

    /**
     * The Integer fields read null when the server leaves them out and the int ones read 0, so
     * null and 0 can differ here.
     */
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

        /** Leaving the red-rain home triggers the home ad: 1 once per run, 2 every time, else never. */
        public Integer cddn_ad_cxshbyymfhsy;

        /** Closing the new-user double red packet shows an interstitial first: 1 yes, else no. */
        public int gbfbhb_cqp_switch;
    }

    /**
     * Ints absent from the answer read 0, so a missing isNew counts as a user who has had the
     * new-user red packet; nuser_red_money keeps its empty default.
     */
    public static class UserData {
        public String new_money_text;
        public String nuser_red_desc_text;
        public String nuser_red_jb;
        public String login_btn_jb;
        /** Not 0 for a user who has not had the new-user red packet yet. */
        public int isNew;
        /** The challenge sign-up: 2 once signed up. */
        public int bmCgStatus;
        /** True when the new-user red packet is claimed through a rewarded video. */
        public boolean nuser_ad_switch;
        /** Seconds before the red packets claim (or open their video) by themselves. */
        public int nuser_red_time;
        /** 1 when the new-user red packet claims by itself after nuser_red_time. */
        public int nuserRedSwitch;
        /** The new-user red packet's amount in yuan. */
        public String nuser_red_money = "";

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public void setBmCgStatus(int bmCgStatus) {
            this.bmCgStatus = bmCgStatus;
        }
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
