// Stand-in for the app's backend (part of the stub server): its in-memory state; tests read and set the public fields.
package com.garrilix.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class State {
    /** A chat message as the app reads it; type 1 red envelope, 2 text, 3 the user's text, 4 ad. */
    public static class Msg {
        public int type;
        public String name, touxiang, msg, hongbao_id, money;
        public Integer hb_type, ad_status, expire;
        public transient boolean taken;
        /** Newer reds (hb_type 3/4) expire at this time (ms). */
        public transient long expireAt = Long.MAX_VALUE;
    }

    public static class Group {
        public final int type;
        public String name;
        public int people;
        public final List<Msg> messages = new ArrayList<>();
        int randomCount;
        /** Index of the oldest message served by "page"; a pull serves those before it. */
        Integer oldestServed;

        Group(int type, String name, int people) {
            this.type = type;
            this.name = name;
            this.people = people;
        }
    }

    /** A withdrawal option; bind_wx/bind_zfb are added from the user when sent. */
    public static class Option {
        public String withdraw_id, type, captcha_id, verify_mode = "MODE_CAPTCHA", bigVerifyContent;
        public BigDecimal money;
        public int prepay;
        public boolean isNeedWithdrawVideo, is_verify_captcha, is_verify_phone, isBig;

        public Option(String id, String money, String type) {
            withdraw_id = id;
            this.money = new BigDecimal(money);
            this.type = type;
            captcha_id = "captcha-" + id;
        }
    }

    public final String baseUrl;
    public String token = "tk_10086", name = "游客10086", avatar, kefuUrl;
    public BigDecimal balance = new BigDecimal("0.35");
    public boolean bindWx, bindZfb, showWechatSignIn, captchaFail, oneClickAvailable = true, forceUpdate, phoneVerified;
    /** Red payout task: reds taken (lq_num) of reds needed (total_num). */
    public int redsTaken, redsNeeded = 3;
    /** Video payout task (ew_tx_task): videos needed, watched, payouts left today, already paid. */
    public int videoNum = 3, userVideoNum = 3, payoutsLeft = 2, hasDeTx;
    /** Reds group 3 still hands out; after them the group is finished. */
    public int nextRedsLeft = 5;
    /** Prize of the next lottery draw: 0 miss, 1 cash (paid as [lotteryWithdraw]), 2 coin. */
    public int lotteryPrize = 1;
    public Option lotteryWithdraw = new Option("lottery", "0.30", "2");
    public boolean lotteryWon;
    /** Ad switches: home interstitial (cpadSwitchMrscjrsy), chat enter ad (cpad_switch_mrscjrhbqym), ad every Nth return from a result (cpad_switch_reward_run_view). */
    public int homeAdSwitch, chatEnterAdSwitch, chatBackAdEvery;
    public int coins, captchaErrors, captchaLimit = 3, apkSize = 200 * 1024;
    public String latestVersion = "9.0.0", updateDescription = "1. 修复已知问题\n2. 体验优化";
    public String lastSmsCode, smsPhone;
    public final List<Option> options = new ArrayList<>();
    public final Map<Integer, Group> groups = new LinkedHashMap<>();
    /** Withdrawal ids prepaid (prepay=1) and paid, in order. */
    public final List<String> prepaid = new ArrayList<>(), paid = new ArrayList<>();

    final Map<String, String> captchaTokens = new HashMap<>(), phoneTokens = new HashMap<>();
    final Set<String> wxCodes = new HashSet<>(), zfbCodes = new HashSet<>();
    final Random random = new Random();
    int seq;

    static final String[] BOTS = {"小美", "阿强", "老王", "红包达人"};
    static final String[] TALK = {"大家好", "又抢到一个", "手慢了", "今天运气不错", "谢谢老板", "等下一个红包"};

    public State(String baseUrl) {
        this.baseUrl = baseUrl;
        avatar = baseUrl + "img/user.png";
        kefuUrl = baseUrl + "page/kefu";
        options.add(new Option("w1", "0.30", "0"));
        Option captcha = new Option("w2", "1.00", "1");
        captcha.is_verify_captcha = true;
        options.add(captcha);
        Option big = new Option("w3", "5.00", "1");
        big.isBig = true;
        big.is_verify_phone = true;
        big.bigVerifyContent = "本次为<b>大额提现</b>，需先完成身份验证";
        options.add(big);

        Group g1 = group(1, "新人专享群", 128);
        g1.messages.add(text(0, "欢迎新朋友！"));
        g1.messages.add(red(3, "0.10"));
        g1.messages.add(text(1, "新人红包快领"));
        g1.messages.add(red(4, "0.12"));
        Group g2 = group(2, "红包福利群", 356);
        g2.messages.add(text(2, "大家好"));
        Msg adRed = red(2, "0.05");
        adRed.ad_status = 1;
        g2.messages.add(adRed);
        g2.messages.add(red(1, "0.08"));
        Group g3 = group(3, "拼手速群", 512);
        g3.messages.add(text(3, "比比谁的手速快"));
        g3.messages.add(red(1, "0.06"));
        g3.messages.get(1).expire = 10;
    }

    private Group group(int type, String name, int people) {
        Group g = new Group(type, name, people);
        groups.put(type, g);
        return g;
    }

    Msg text(int bot, String text) {
        Msg m = new Msg();
        m.type = 2;
        m.name = BOTS[bot % BOTS.length];
        m.touxiang = botPic(bot);
        m.msg = text;
        return m;
    }

    String botPic(int bot) {
        return baseUrl + "img/bot" + bot % BOTS.length + ".png";
    }

    Msg red(int hbType, String money) {
        Msg m = text(seq % BOTS.length, "恭喜发财，大吉大利");
        m.type = 1;
        m.hongbao_id = "hb" + ++seq;
        m.hb_type = hbType;
        m.ad_status = 0;
        m.money = money;
        if (hbType >= 3) m.expireAt = System.currentTimeMillis() + 10 * 60_000L;
        return m;
    }
}
