/*
 * Plain data holder for one withdrawal option. Its fields have no initializers, so anything the
 * response leaves out keeps the Java default of 0, false or null. The amount, id, type and
 * verify-detail fields are read-only, while txType, prepay, the bind flags and the verify flags
 * have setters, so other code can change them on an existing object.
 */
package com.common.withdraw.tixian;

/** One withdrawal option from the server (/api/withdraw/options), or a lottery cash prize. */
public class WithdrawInfoBean {
    private double money;
    private String withdraw_id;
    private String type;
    private int txType;
    private int prepay;
    /**
     * Boxed, unlike the other flags, so it can be null when absent; unboxing it straight into a
     * boolean then throws NullPointerException.
     */
    private Boolean isNeedWithdrawVideo;
    private boolean bind_wx;
    private boolean bind_zfb;
    private boolean is_verify_captcha;
    private boolean is_verify_phone;
    private String captcha_id;
    private String verify_mode;
    private boolean isBig;
    private String bigVerifyContent;

    public double getMoney() { return money; }
    public String getWithdraw_id() { return withdraw_id; }
    public String getType() { return type; }
    public int getTxType() { return txType; }
    public void setTxType(int txType) { this.txType = txType; }
    public int getPrepay() { return prepay; }
    public void setPrepay(int prepay) { this.prepay = prepay; }
    public Boolean getIsNeedWithdrawVideo() { return isNeedWithdrawVideo; }
    public boolean getBind_wx() { return bind_wx; }
    public void setBind_wx(boolean bind_wx) { this.bind_wx = bind_wx; }
    public boolean getBind_zfb() { return bind_zfb; }
    public void setBind_zfb(boolean bind_zfb) { this.bind_zfb = bind_zfb; }
    public boolean getIs_verify_captcha() { return is_verify_captcha; }
    /**
     * From Kotlin, getIs_verify_captcha reads as a read-only is_verify_captcha property, so writes
     * have to call set_verify_captcha directly; the same holds for set_verify_phone.
     */
    public void set_verify_captcha(boolean verify) { this.is_verify_captcha = verify; }
    public boolean getIs_verify_phone() { return is_verify_phone; }
    public void set_verify_phone(boolean verify) { this.is_verify_phone = verify; }
    public String getCaptcha_id() { return captcha_id; }
    public String getVerify_mode() { return verify_mode; }
    public boolean isBig() { return isBig; }
    public String getBigVerifyContent() { return bigVerifyContent; }
}
