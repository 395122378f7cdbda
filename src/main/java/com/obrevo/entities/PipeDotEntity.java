/*
 * Holds five public int counters, two for data received (plain and keyed) and three for data sent
 * (plain, keyed, success). Four counters have add methods that raise them by one, while the
 * success counter changes only through its setter or by direct field access. resetData zeroes
 * every counter, and equals and hashCode compare all five values, so two instances with matching
 * counts are equal.
 */
package com.obrevo.entities;

public class PipeDotEntity {

    /**
     * All counters start at zero, and being public they can also be changed without the add or set
     * methods.
     */
    public int sendDataToGameCount = 0;
    public int sendDataToGameWithKeyCount = 0;
    public int sendDataToGameSuccessCount = 0;
    public int onGameDataCount = 0;
    public int onGameDataWithKeyCount = 0;

    // 给Pipe添加数据打点方法
    public void addOnGameDataCount() {
        // Int arithmetic wraps, so a counter past Integer.MAX_VALUE becomes Integer.MIN_VALUE.
        this.onGameDataCount++;
    }

    public void addOnGameDataWithKeyCount() {
        this.onGameDataWithKeyCount++;
    }

    public void addSendDataToGameCount() {
        this.sendDataToGameCount++;
    }

    public void addSendDataToGameWithKeyCount() {
        this.sendDataToGameWithKeyCount++;
    }

    public int getOnGameDataCount() {
        return onGameDataCount;
    }

    public int getOnGameDataWithKeyCount() {
        return onGameDataWithKeyCount;
    }

    public int getSendDataToGameCount() {
        return sendDataToGameCount;
    }

    public int getSendDataToGameSuccessCount() {
        return sendDataToGameSuccessCount;
    }

    public int getSendDataToGameWithKeyCount() {
        return sendDataToGameWithKeyCount;
    }

    public void setOnGameDataCount(int onGameDataCount) {
        this.onGameDataCount = onGameDataCount;
    }

    public void setOnGameDataWithKeyCount(int onGameDataWithKeyCount) {
        this.onGameDataWithKeyCount = onGameDataWithKeyCount;
    }

    public void setSendDataToGameCount(int sendDataToGameCount) {
        this.sendDataToGameCount = sendDataToGameCount;
    }

    public void setSendDataToGameSuccessCount(int sendDataToGameSuccessCount) {
        this.sendDataToGameSuccessCount = sendDataToGameSuccessCount;
    }

    public void setSendDataToGameWithKeyCount(int sendDataToGameWithKeyCount) {
        this.sendDataToGameWithKeyCount = sendDataToGameWithKeyCount;
    }

    /**
     * Also clears the success counter, which has no add method of its own.
     */
    public void resetData() {
        this.sendDataToGameCount = 0;
        this.sendDataToGameWithKeyCount = 0;
        this.sendDataToGameSuccessCount = 0;
        this.onGameDataCount = 0;
        this.onGameDataWithKeyCount = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean ret = false;
        if (obj != null) {
            Class<?> clazz = obj.getClass();
            // The exact-class test means an instance of a subclass never equals a PipeDotEntity,
            // even with the same counts.
            if (PipeDotEntity.class == clazz) {
                PipeDotEntity other = (PipeDotEntity) obj;
                ret = true;
                // Once any pair of counters differs, ret stays false through the remaining steps.
                ret = ret && this.sendDataToGameCount == other.sendDataToGameCount;
                ret = ret && this.sendDataToGameWithKeyCount == other.sendDataToGameWithKeyCount;
                ret = ret && this.sendDataToGameSuccessCount == other.sendDataToGameSuccessCount;
                ret = ret && this.onGameDataCount == other.onGameDataCount;
                ret = ret && this.onGameDataWithKeyCount == other.onGameDataWithKeyCount;
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Folds the counters in the same order as equals with multiplier 31, wrapping on overflow;
        // e.g. counts 1,0,0,0,0 give 31^4 = 923521, and equal objects always share a hash.
        int result = sendDataToGameCount;
        result = 31 * result + sendDataToGameWithKeyCount;
        result = 31 * result + sendDataToGameSuccessCount;
        result = 31 * result + onGameDataCount;
        result = 31 * result + onGameDataWithKeyCount;
        return result;
    }
}
