/*
 * Holds the server config in one shared static instance: the WeChat sign-in switch, two page urls
 * and a token. Only the switch has a setter; the other fields are exposed through getters alone.
 */
package unnamed;

/** The app config from the server (/api/config), loaded at start by CommonRequest. */
public class AppConfig {
    public static AppConfig config = new AppConfig();

    private boolean is_show_wechat_sign_in;
    private String conceal_url;
    private String protocol_url;
    private String token;

    public boolean isIs_show_wechat_sign_in() { return is_show_wechat_sign_in; }
    public void setIs_show_wechat_sign_in(boolean show) { this.is_show_wechat_sign_in = show; }
    public String getConceal_url() { return conceal_url; }
    public String getProtocol_url() { return protocol_url; }
    public String getToken() { return token; }
}
