/*
 * Holds one user's index, nickname, avatar and a last-time value, and derives a key from them by
 * MD5-hashing "nick:avatar" into lowercase hex. getKey feeds encode, which digests the UTF-8 bytes
 * and passes them through byteArrayToHexString and byteToHexString, two hex characters per byte.
 */
package com.obrevo.solid.entity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WechatUserInfoEntity {
    public int userIndex;
    public String nick;
    public String avatar;
    /**
     * Starts at -1 and changes only through the four-argument constructor or setLastTime.
     */
    public long mLastTime = -1;

    /**
     * Indexed by a nibble value 0 to 15 to give its lowercase hex digit.
     */
    public final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};

    public WechatUserInfoEntity() {
    }

    public WechatUserInfoEntity(int userIndex, String nick, String avatar, long lastTime) {
        this.userIndex = userIndex;
        this.nick = nick;
        this.avatar = avatar;
        this.mLastTime = lastTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getKey(){
        // Null fields are concatenated as the text "null", so nick "a" with a null avatar hashes
        // the string "a:null".
        return encode(nick + ":" + avatar);
    }

    public long getLastTime() {
        return mLastTime;
    }

    public String getNick() {
        return nick;
    }

    public int getUserIndex() {
        return userIndex;
    }

    private String byteToHexString(byte b) {
        // A Java byte is signed, so negative values are shifted into 0 to 255; for example, byte
        // -1 becomes 255 and prints as "ff".
        int n = b;
        if (n < 0)
            n = 256 + n;
        // The quotient is the high nibble and the remainder the low one, so 171 gives 10 and 11,
        // which is "ab".
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        // Each byte yields exactly two characters, so a 16-byte MD5 digest becomes a 32-character
        // string.
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    public String encode(String origin) {
        String resultString = null;
        try {
            resultString = origin;
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToHexString(md
                    .digest(resultString.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            ex.printStackTrace();
            resultString = null;
        }
        return resultString;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLastTime(long time) {
        mLastTime = time;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    @Override
    public String toString() {
        return "WechatUserInfoEntity{"
                + "userIndex=" + userIndex
                + ", nick='" + nick + '\''
                + ", avatar='" + avatar + '\''
                + ", mLastTime=" + mLastTime
                + '}';
    }
}
