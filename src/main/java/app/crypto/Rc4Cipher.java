/*
 * Applies RC4 to a byte array in place, with the key taken from a fixed string inside crypt. Each
 * call builds a fresh state, so equal input gives equal output, and running crypt on its own
 * output restores the original bytes.
 */
package app.crypto;

public final class Rc4Cipher {
    // RC4 in place: returns the same array, or null if key scheduling fails
    public static byte[] crypt(byte[] data) {
        Rc4State state = new Rc4State();
        for (int i = 0; i < 256; i++) {
            state.sbox[i] = i;
        }
        int i1 = 0;
        state.iIndex = 0;
        state.jIndex = 0;
        int j = 0;
        // Key scheduling
        try {
            for (int i = 0; i < 256; i++) {
                String keyString = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK";
                // The key string is read one char per round for 256 rounds. Char values above 255
                // still work because the sum is reduced mod 256.
                j = (keyString.charAt(i1) + state.sbox[i] + j) % 256;
                // Swap sbox[i] and sbox[j]
                int temp = state.sbox[i];
                state.sbox[i] = state.sbox[j];
                state.sbox[j] = temp;

                i1 = (i1 + 1) % 256;
            }
        } catch (Exception unused) {
            state = null;
        }
        // Keystream generation
        if (state != null) {
            int i2 = state.iIndex;
            j = state.jIndex;
            for (int i3 = 0; i3 < data.length; i3++) {
                i2 = (i2 + 1) % 256;
                int keyByte = state.sbox[i2];
                j = (j + keyByte) % 256;
                state.sbox[i2] = state.sbox[j];
                state.sbox[j] = keyByte;
                // The output index is the sum of the two swapped entries mod 256; for example, 200
                // + 100 gives 44. That entry is XORed into the data byte.
                int sum = (state.sbox[i2] + state.sbox[j]) % 256;
                data[i3] = (byte) (state.sbox[sum] ^ data[i3]);
            }
            state.iIndex = i2;
            state.jIndex = j;
            return data;
        }
        return null;
    }

    /**
     * Holds the 256-entry permutation and the two stream indices. crypt creates one per call and
     * does not keep it.
     */
    public static final class Rc4State {
        public int iIndex;
        public int jIndex;
        public int[] sbox;

        public Rc4State() {
            this.sbox = new int[256];
        }
    }
}
