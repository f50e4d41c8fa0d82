package com.ixtefen.pay.android.data;

import java.io.Serializable;
import java.util.Locale;

/**
 * Part of the billing stand-in: what a payment asks for.
 */
public class GGPayment implements Serializable {
    public String appId;
    public String buyerId;
    public String token;
    public int serverId;
    public int roleId;
    public int platform;
    public String virtualCurrencyName;
    public long rebateId;
    public Locale locale;

    public static class GGPaymentBuilder {
        private final GGPayment payment = new GGPayment();

        public GGPaymentBuilder setAppId(String appId) {
            payment.appId = appId;
            return this;
        }

        public GGPaymentBuilder setBuyerId(String buyerId) {
            payment.buyerId = buyerId;
            return this;
        }

        public GGPaymentBuilder setToken(String token) {
            payment.token = token;
            return this;
        }

        public GGPaymentBuilder setServerId(int serverId) {
            payment.serverId = serverId;
            return this;
        }

        public GGPaymentBuilder setRoleId(int roleId) {
            payment.roleId = roleId;
            return this;
        }

        public GGPaymentBuilder setPlatform(int platform) {
            payment.platform = platform;
            return this;
        }

        public GGPaymentBuilder setVirtualCurrencyName(String virtualCurrencyName) {
            payment.virtualCurrencyName = virtualCurrencyName;
            return this;
        }

        public GGPaymentBuilder setRebateId(long rebateId) {
            payment.rebateId = rebateId;
            return this;
        }

        public GGPaymentBuilder setLocale(Locale locale) {
            payment.locale = locale;
            return this;
        }

        public GGPayment build() {
            return payment;
        }
    }
}
