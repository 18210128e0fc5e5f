package com.garrilix.common.bean.walk;

import java.io.Serializable;

/** The answer of a withdraw: amount, pay type, the tips to show, and how the success popup shows it. */
public class WithdrawResult implements Serializable {
    /**
     * The class is Serializable, so every field added must be serializable too, or writing it
     * throws NotSerializableException.
     */
    private String type;
    private boolean is_big;
    /**
     * This is null when the answer carries no payType, and unboxing it then throws.
     */
    private Integer payType;
    private String withdraw_tips1;
    private String withdraw_tips2;
    private String withdraw_tips;
    private String detx_btn_text;
    private String money;
    private String waiter_url;
    /**
     * No serialVersionUID is declared, so changing these fields changes the computed one, and
     * copies serialized before no longer read back.
     */
    private int txType;
    private int withdrawType;
    private int btnType;
    private int status;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isIs_big() { return is_big; }
    /**
     * Both is_big getters read the same field.
     */
    public boolean getIs_big() { return is_big; }
    public void setIs_big(boolean is_big) { this.is_big = is_big; }
    public Integer getPayType() { return payType; }
    public void setPayType(Integer payType) { this.payType = payType; }
    public String getWithdraw_tips1() { return withdraw_tips1; }
    public void setWithdraw_tips1(String withdraw_tips1) { this.withdraw_tips1 = withdraw_tips1; }
    public String getWithdraw_tips2() { return withdraw_tips2; }
    public void setWithdraw_tips2(String withdraw_tips2) { this.withdraw_tips2 = withdraw_tips2; }
    public String getWithdraw_tips() { return withdraw_tips; }
    public void setWithdraw_tips(String withdraw_tips) { this.withdraw_tips = withdraw_tips; }
    public String getDetx_btn_text() { return detx_btn_text; }
    public void setDetx_btn_text(String detx_btn_text) { this.detx_btn_text = detx_btn_text; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getWaiter_url() { return waiter_url; }
    public void setWaiter_url(String waiter_url) { this.waiter_url = waiter_url; }
    public int getTxType() { return txType; }
    public void setTxType(int txType) { this.txType = txType; }
    public int getWithdrawType() { return withdrawType; }
    public void setWithdrawType(int withdrawType) { this.withdrawType = withdrawType; }
    public int getBtnType() { return btnType; }
    public void setBtnType(int btnType) { this.btnType = btnType; }
    /** The answer's code, stamped on by whoever received it. */
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    /** The success popup offers the sign-in reminder when btnType is 4. */
    public boolean isShowCalendarRemind() { return btnType == 4; }
}
