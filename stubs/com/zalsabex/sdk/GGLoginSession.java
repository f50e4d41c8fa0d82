package com.zalsabex.sdk;

import java.util.UUID;

/**
 * Stand-in for the sign-in service: a guest session, made on first use.
 */
public class GGLoginSession {
    public static final int PLATFORM_GUEST = 0;
    private static GGLoginSession current;

    private final TokenValue tokenValue = new TokenValue();

    public static synchronized GGLoginSession getCurrentSession() {
        if (current == null) {
            current = new GGLoginSession();
        }
        return current;
    }

    public TokenValue getTokenValue() {
        return tokenValue;
    }

    public int getPlatform() {
        return PLATFORM_GUEST;
    }

    public static class TokenValue {
        private final String openId = UUID.randomUUID().toString();
        private final String authToken = UUID.randomUUID().toString();

        public String getOpenId() {
            return openId;
        }

        public String getAuthToken() {
            return authToken;
        }
    }
}
