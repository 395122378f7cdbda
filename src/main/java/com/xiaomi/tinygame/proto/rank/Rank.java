/*
 * Maps rank kinds to their protobuf wire numbers 1, 2 and 3 and back. forNumber is the single
 * lookup rule: the value map and the verifier both delegate to it, so any number outside 1 to 3 is
 * unknown everywhere and comes back as null or out of range.
 */
package com.xiaomi.tinygame.proto.rank;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

public final class Rank {
    private Rank() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public enum EnumRankType implements Internal.EnumLite {
        RANK_HOT_GAME(1),
        RANK_NEW_GAME(2),
        RANK_NET_GAME(3);
        
        /**
         * Protobuf lite uses this map to turn wire numbers into constants; delegating to forNumber
         * keeps the lookup in one place.
         */
        private static final Internal.EnumLiteMap<EnumRankType> internalValueMap = new Internal.EnumLiteMap<EnumRankType>() {
            @Override
            public EnumRankType findValueByNumber(int i) {
                return EnumRankType.forNumber(i);
            }
        };
        public static final int RANK_HOT_GAME_VALUE = 1;
        public static final int RANK_NET_GAME_VALUE = 3;
        public static final int RANK_NEW_GAME_VALUE = 2;
        private final int value;

        public static final class EnumRankTypeVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier INSTANCE = new EnumRankTypeVerifier();

            private EnumRankTypeVerifier() {
            }

            @Override
            public boolean isInRange(int i) {
                // A number counts as in range only when forNumber finds a constant, so 0 or 4 is
                // reported out of range.
                return EnumRankType.forNumber(i) != null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * Gives the same result as forNumber, including null for unknown numbers.
         */
        @Deprecated
        public static EnumRankType valueOf(int i) {
            return forNumber(i);
        }

        /**
         * For example, 2 yields RANK_NEW_GAME, while 0, negative numbers or 4 reach the null
         * return instead of throwing.
         */
        public static EnumRankType forNumber(int i) {
            if (i == 1) {
                return RANK_HOT_GAME;
            }
            if (i == 2) {
                return RANK_NEW_GAME;
            }
            if (i != 3) {
                return null;
            }
            return RANK_NET_GAME;
        }

        public static Internal.EnumLiteMap<EnumRankType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return EnumRankTypeVerifier.INSTANCE;
        }

        EnumRankType(int i) {
            this.value = i;
        }
    }
}
