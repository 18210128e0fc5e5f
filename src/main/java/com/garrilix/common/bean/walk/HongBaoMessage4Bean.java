package com.garrilix.common.bean.walk;

/** An ad message of the red-packet group chat: the sender's avatar URL and name, and whether its ad was requested. */
public class HongBaoMessage4Bean {
    private String touxiang;
    private String nickname;
    /**
     * This starts false and is set once the message's ad has been requested.
     */
    private boolean loadedAD;

    public String getTouxiang() { return touxiang; }
    public void setTouxiang(String touxiang) { this.touxiang = touxiang; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public boolean isLoadedAD() { return loadedAD; }
    public void setLoadedAD(boolean loadedAD) { this.loadedAD = loadedAD; }
}
