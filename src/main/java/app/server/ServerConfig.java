package app.server;

/**
 * The pay service's web pages that the app opens in a browser: register a card, unlock, connect.
 * Each is a setting (a system property) and defaults to the replacement server on this machine.
 */
public interface ServerConfig {
    default String getKakaoPayRegisterUrl() {
        return System.getProperty("wheel.pay.register.url", "http://127.0.0.1:18080/pay/register_card");
    }

    default String getKakaoPayUnlockUrl() {
        return System.getProperty("wheel.pay.unlock.url", "http://127.0.0.1:18080/pay/unlock");
    }

    default String getKakaoPayConnectUrl() {
        return System.getProperty("wheel.pay.connect.url", "http://127.0.0.1:18080/pay/connect");
    }

    default String getKakaoPayConnectUrlParamUrl() {
        return System.getProperty("wheel.pay.connect.param.url", "http://127.0.0.1:18080/pay/connect_service");
    }
}
