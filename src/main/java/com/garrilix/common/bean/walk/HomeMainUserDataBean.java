package com.garrilix.common.bean.walk;

/**
 * The legacy home header's user data: gold, the floating widget's icon, whether the hundred-yuan
 * envelope is done (its entry then hides) and the step red packet's countdown in seconds.
 */
public class HomeMainUserDataBean {
    /**
     * This is a long here, while NewHomeMainUserInfo keeps gold as an int.
     */
    private long gold;
    private String pfhbIcon;
    private boolean baiYuanFinish;
    private int yundongRedTime;

    public long getGold() { return gold; }
    public void setGold(long gold) { this.gold = gold; }
    public String getPfhbIcon() { return pfhbIcon; }
    public void setPfhbIcon(String pfhbIcon) { this.pfhbIcon = pfhbIcon; }
    public boolean isBaiYuanFinish() { return baiYuanFinish; }
    public void setBaiYuanFinish(boolean baiYuanFinish) { this.baiYuanFinish = baiYuanFinish; }
    public int getYundongRedTime() { return yundongRedTime; }
    public void setYundongRedTime(int yundongRedTime) { this.yundongRedTime = yundongRedTime; }
}
