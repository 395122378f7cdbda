/*
 * Wraps one token string, built through a fluent Builder whose setToken returns the same Builder
 * so calls chain into build.
 */
package com.xiaomi.verificationsdk.internal;

public final class TokenResult {

    public String token;

    public TokenResult(Builder builder) {
        this.token = builder.token;

    }

    public static final class Builder {
        public String token;

        public Builder() {
        }

        public final TokenResult build() {
            return new TokenResult(this);
        }

        public final Builder setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
