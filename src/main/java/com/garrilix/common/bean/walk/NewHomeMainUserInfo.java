package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The home page's header item: the user's data from the server ([data]), the header's task slots
 * ([taskBeanList], filled from the page data or the task list) and whether it is a cached copy.
 */
public class NewHomeMainUserInfo {
    private NewHomeMainUserInfoDataBean data;
    private List<MainHeaderTaskBean> taskBeanList;
    /**
     * This is set on the header item, not read from the answer.
     */
    private boolean cache;

    public NewHomeMainUserInfoDataBean getData() { return data; }
    public void setData(NewHomeMainUserInfoDataBean data) { this.data = data; }
    public List<MainHeaderTaskBean> getTaskBeanList() { return taskBeanList; }
    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) { this.taskBeanList = taskBeanList; }
    public boolean isCache() { return cache; }
    public void setCache(boolean cache) { this.cache = cache; }

    /**
     * The user's header data: gold, the floating widgets' icons, the help and feedback pages, the
     * app flipper, the red-packet countdowns (seconds) and sign-in state. showGuideLmk is the page's
     * own flag for the red-packet guide hint.
     */
    public static class NewHomeMainUserInfoDataBean {
        private String uid;
        /**
         * This is an int here, while the legacy HomeMainUserDataBean keeps gold as a long.
         */
        private int gold;
        private String pfhb_icon;
        private String cgpfrk_icon;
        private boolean baiyuan_guide;
        private int yundong_red_time;
        private int sqhb_residuetime;
        private String kf_url;
        private String rhzq_url;
        /**
         * The getter returns the held list itself, so a caller's changes show here.
         */
        private List<JumpAppDataBean> jump_app_data;
        /**
         * This is an Integer, so an absent value stays null instead of reading as 0. Unboxing a
         * null value throws.
         */
        private Integer app_lunbo_time;
        private String sign_hot;
        private boolean sign_tips;
        private boolean showGuideLmk;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public int getGold() { return gold; }
        public void setGold(int gold) { this.gold = gold; }
        public String getPfhb_icon() { return pfhb_icon; }
        public void setPfhb_icon(String pfhb_icon) { this.pfhb_icon = pfhb_icon; }
        public String getCgpfrk_icon() { return cgpfrk_icon; }
        public void setCgpfrk_icon(String cgpfrk_icon) { this.cgpfrk_icon = cgpfrk_icon; }
        public boolean isBaiyuan_guide() { return baiyuan_guide; }
        public void setBaiyuan_guide(boolean baiyuan_guide) { this.baiyuan_guide = baiyuan_guide; }
        public int getYundong_red_time() { return yundong_red_time; }
        public void setYundong_red_time(int yundong_red_time) { this.yundong_red_time = yundong_red_time; }
        public int getSqhb_residuetime() { return sqhb_residuetime; }
        public void setSqhb_residuetime(int sqhb_residuetime) { this.sqhb_residuetime = sqhb_residuetime; }
        public String getKf_url() { return kf_url; }
        public void setKf_url(String kf_url) { this.kf_url = kf_url; }
        public String getRhzq_url() { return rhzq_url; }
        public void setRhzq_url(String rhzq_url) { this.rhzq_url = rhzq_url; }
        public List<JumpAppDataBean> getJump_app_data() { return jump_app_data; }
        public void setJump_app_data(List<JumpAppDataBean> jump_app_data) { this.jump_app_data = jump_app_data; }
        public Integer getApp_lunbo_time() { return app_lunbo_time; }
        public void setApp_lunbo_time(Integer app_lunbo_time) { this.app_lunbo_time = app_lunbo_time; }
        public String getSign_hot() { return sign_hot; }
        public void setSign_hot(String sign_hot) { this.sign_hot = sign_hot; }
        /**
         * The getter is named with get rather than is, so Kotlin reads it as the property
         * sign_tips.
         */
        public boolean getSign_tips() { return sign_tips; }
        public void setSign_tips(boolean sign_tips) { this.sign_tips = sign_tips; }
        public boolean isShowGuideLmk() { return showGuideLmk; }
        public void setShowGuideLmk(boolean showGuideLmk) { this.showGuideLmk = showGuideLmk; }
    }
}
