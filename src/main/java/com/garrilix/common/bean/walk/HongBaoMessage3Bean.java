package com.garrilix.common.bean.walk;

/** A text message of the red-packet group chat: the sender's avatar URL, name and text. */
public class HongBaoMessage3Bean {
    private String touxiang;
    private String nickname;
    private String content;

    public String getTouxiang() { return touxiang; }
    public void setTouxiang(String touxiang) { this.touxiang = touxiang; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
