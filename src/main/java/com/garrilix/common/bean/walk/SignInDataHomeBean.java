package com.garrilix.common.bean.walk;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in info: the week's days with their rewards and today's state, whether the week is done
 * and whether an Alipay account is bound for the sign-in withdraw.
 */
public class SignInDataHomeBean {
    /**
     * The list starts empty, so readers get no days rather than null when nothing fills it.
     */
    public List<DailyGold> daily_gold = new ArrayList<>();
    /**
     * This may be null, unlike bind_ali, which defaults to false.
     */
    public Boolean signed_finish;
    public boolean bind_ali;

    /** One day of the week: its reward and what signing it in asks for. */
    public static class DailyGold {
        public int day;
        /**
         * This is a Float and may be null, and unboxing it then throws. The qcjb beans keep money
         * as text instead.
         */
        public Float money;
        public boolean is_today;
        /** 1 when the day is signed. */
        public int is_signed;
        /** 1 when a video comes before the day's withdraw. */
        public int jlsp_num;
        public boolean is_verify_phone;
        public boolean is_verify_captcha;
        public String captcha_id;
        public String verify_mode;
        public String type;
        /**
         * The id is held as Object, so readers must check its type before use.
         */
        public Object withdraw_id;
        /** 1 for the last day, which the grids draw wider. */
        public int itemType;
        /** Today's day number, which tells the grids past days from coming ones. */
        public int today;

        public void setToday(int today) {
            this.today = today;
        }
    }
}
