/*
 * Collects per-key updates and deletes, plus a clear flag and a commit time, then either applies
 * them to an in-memory map or writes them as one binary record. A record is a version byte, the
 * uuid, the clear flag and the commit time, then entries that each hold a continue flag, a key, a
 * tagged value and an operation byte, then a false flag and an Adler32 checksum over every earlier
 * byte. generateTransactionsFromInputStream reads such records back to back into a set sorted by
 * commit time and stops at the first damaged one. With an Encoder, keys and non-null values are
 * stored as encoded text.
 */
package com.mi.drariro.kv;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drariro.XorBase64Cipher;

import com.mi.drariro.kv.KvPreferences.Encoder;
import com.mi.drariro.kv.KvPreferences.Logger2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;

/**
 * equals and hashCode use only the uuid, while compareTo uses memoryCommitTime, so a TreeSet of
 * transactions orders and de-duplicates them by commit time.
 */
public final class Transaction implements Comparable<Transaction> {
    /**
     * The reader gets this byte from read() as 0..255 and rejects any other value while reading
     * keys and strings.
     */
    public static final byte TRANSACTION_FILE_VERSION_1 = 0x7F;
    /**
     * Tag bytes written before each value; TYPE_NULL has no payload and is what a delete's null
     * data produces.
     */
    public static final byte TYPE_INT = 0;             //Integer
    public static final byte TYPE_LONG = 1;            //Long
    public static final byte TYPE_FLOAT = 2;           //Float
    public static final byte TYPE_BOOLEAN = 3;         //Boolean
    public static final byte TYPE_STRING = 4;          //String
    public static final byte TYPE_SET = 5;             //Set
    public static final byte TYPE_BYTES = 6;           //Byte Array
    public static final byte TYPE_NULL = 7;

    public static final int CURRENT_TRANSACTION_FILE_VERSION = TRANSACTION_FILE_VERSION_1;//1 byte
    private static final String TAG = "Transaction";

    private final UUID uuid;
    /**
     * One pending operation per key; recording the same key again replaces the earlier operation,
     * so only the last write or delete survives.
     */
    private final HashMap<String, Operation> operationMap = new HashMap<>();

    /**
     * When set, commitTransactionToMap empties the target map before applying operations; it is
     * saved in and restored from each record.
     */
    private boolean cleared = false;
    /**
     * Sort key for compareTo; stays 0 until setMemoryCommitTime is called.
     */
    private long memoryCommitTime = 0L;

    public Transaction() {
        this.uuid = UUID.randomUUID();
    }

    public Transaction(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Callers reach this only when an encoder is present. A null decode result becomes "", so
     * number parsing fails with NumberFormatException instead of a null.
     */
    @NonNull
    private static String readDecodeData(@NonNull Encoder encoder, @NonNull DataInputStream dataInputStream)
            throws IOException {
        String stringValue = readStringFromInputStream(dataInputStream);
        stringValue = ((XorBase64Cipher) encoder).decode(stringValue);
        return stringValue == null ? "" : stringValue;
    }

    /**
     * An empty key is returned as null, which HashMap accepts, so a null key written as length 0
     * round-trips. A null decode result becomes "" instead. Any version other than the current one
     * fails before the stream is touched.
     */
    private static String readKeyFromInputStream(int version, @NonNull DataInputStream dataInputStream, @Nullable Encoder encoder)
            throws IOException {
        if (version != CURRENT_TRANSACTION_FILE_VERSION) {
            throw new IOException("read key error:version " +
                    version +
                    " not supported.");
        }
        String keyStr;
        keyStr = readStringFromInputStream(dataInputStream);

        if (TextUtils.isEmpty(keyStr)) {
            return null;
        }

        if (encoder == null) {
            return keyStr;
        } else {
            keyStr = ((XorBase64Cipher) encoder).decode(keyStr);
            return keyStr == null ? "" : keyStr;
        }
    }

    /**
     * The format is a 4-byte big-endian length and then that many UTF-8 bytes; for example, "ab"
     * is 00 00 00 02 61 62. readFully throws EOFException if the stream ends early.
     */
    private static String readStringFromInputStream(@NonNull DataInputStream dataInputStream) throws IOException {
        int byteLength = dataInputStream.readInt();

        if (byteLength == 0) {
            return "";
        }

        byte[] bytes;

        // A corrupt, huge length becomes an IOException, so the caller treats the record as
        // damaged. A negative length throws NegativeArraySizeException, which is not converted
        // here.
        try {
            bytes = new byte[byteLength];
        } catch (OutOfMemoryError e) {
            throw new IOException("readDecodeData error:OOM");
        }

        dataInputStream.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Reads the payload for a tag that has already been read. Without an encoder, numbers and
     * booleans use DataInputStream's fixed-size binary forms. With one, they are decoded text
     * parsed back, which mirrors writeValueToOutputStream.
     */
    private static Object readValueFromInputStream(int version, @NonNull DataInputStream dataInputStream,
                                                   @Nullable Encoder encoder, byte type) throws IOException {
        switch (type) {
            case TYPE_BOOLEAN: {
                if (encoder == null) {
                    return dataInputStream.readBoolean();
                } else {
                    String stringValue = readDecodeData(encoder, dataInputStream);
                    // parseBoolean never throws; any text other than a case-insensitive "true",
                    // including "", gives false.
                    return Boolean.parseBoolean(stringValue);
                }
            }
            case TYPE_FLOAT: {
                if (encoder == null) {
                    return dataInputStream.readFloat();
                } else {
                    String stringValue = readDecodeData(encoder, dataInputStream);
                    try {
                        return Float.parseFloat(stringValue);
                    } catch (NumberFormatException e) {
                        throw new IOException("readValue error:format number exception.");
                    }
                }
            }
            case TYPE_INT: {
                if (encoder == null) {
                    return dataInputStream.readInt();
                } else  {
                    String stringValue = readDecodeData(encoder, dataInputStream);
                    try {
                        return Integer.parseInt(stringValue);
                    } catch (NumberFormatException e) {
                        throw new IOException("readValue error:format number exception.");
                    }
                }
            }
            case TYPE_LONG: {
                if (encoder == null) {
                    return dataInputStream.readLong();
                } else {
                    String stringValue = readDecodeData(encoder, dataInputStream);
                    try {
                        return Long.parseLong(stringValue);
                    } catch (NumberFormatException e) {
                        throw new IOException("readValue error:format number exception.");
                    }
                }
            }
            case TYPE_BYTES: {
                String encodedString = readStringFromInputStream(dataInputStream);
                if (encoder != null) {
                    encodedString = ((XorBase64Cipher) encoder).decode(encodedString);
                    if (encodedString == null) {
                        encodedString = "";
                    }
                }
                // Byte arrays are stored as Base64 text without line breaks; for example, {1,2,3}
                // is stored as "AQID".
                return Base64.decode(encodedString, Base64.NO_WRAP);
            }
            case TYPE_STRING: {
                if (version != CURRENT_TRANSACTION_FILE_VERSION) {
                    throw new IOException("readValue error: version " +
                            version +
                            " is not supported.");
                }
                String stringValue = readStringFromInputStream(dataInputStream);

                if (encoder != null) {
                    stringValue = ((XorBase64Cipher) encoder).decode(stringValue);
                    if (stringValue == null) {
                        stringValue = "";
                    }
                }

                // Unlike keys and set elements, an empty string value reads back as "" rather than
                // null.
                return stringValue;
            }
            case TYPE_SET: {
                // The element count is a plain int even when an encoder is set.
                int count = dataInputStream.readInt();
                Set<String> setValue = new HashSet<>();
                String value;

                for (int i = 0; i < count; ++i) {
                    if (version != CURRENT_TRANSACTION_FILE_VERSION) {
                        throw new IOException("readValue error: version " +
                                version +
                                " is not supported.");
                    }
                    value = readStringFromInputStream(dataInputStream);

                    // A zero-length element becomes null, so a null element round-trips; without
                    // an encoder, an empty-string element also comes back as null.
                    if (TextUtils.isEmpty(value)) {
                        setValue.add(null);
                    } else if (encoder == null) {
                        setValue.add(value);
                    } else {
                        value = ((XorBase64Cipher) encoder).decode(value);
                        if (value == null) {
                            value = "";
                        }
                        setValue.add(value);
                    }

                }

                return setValue;
            }
            case TYPE_NULL: {
                return null;
            }
            // The payload length of an unknown tag is unknown, so reading cannot continue past it.
            default: {
                throw new IOException("readValue error: type " +
                        type +
                        " is not supported.");
            }
        }
    }

    /**
     * A null value is stored as length 0. Any other value is encoded first when an encoder is
     * given, and the length counts UTF-8 bytes, so "é" is written with length 2.
     */
    private static void writeStringValueToOutputStream(@NonNull DataOutputStream dataOutputStream,
                                                       @Nullable Encoder encoder, @Nullable String value) throws IOException {
        if (value == null) {
            // written as an empty string, which the reader turns back into null
            dataOutputStream.writeInt(0);
            return;
        }

        if (encoder != null) {
            value = ((XorBase64Cipher) encoder).encode(value);
        }
        byte[] valueBytes;
        if (value == null) {
            //确保value永远不会为null
            valueBytes = new byte[0];
        } else {
            valueBytes = value.getBytes(StandardCharsets.UTF_8);
        }
        dataOutputStream.writeInt(valueBytes.length);

        dataOutputStream.write(valueBytes);
    }

    /**
     * Only sets the flag. Operations recorded before or after the call stay and are applied once
     * the target map has been emptied.
     */
    public void clear() {
        this.cleared = true;
    }

    public void commitTransactionToMap(@NonNull HashMap<String, Object> commitMap) {
        commitTransactionToMap(commitMap, null);
    }

    /**
     * Applies operations in HashMap iteration order and appends to diffList only the keys whose
     * entry actually changed. For example, with {a=1} and the operations a update 1, b delete and
     * c update 2, only c is put and diffList gets just "c". Keys removed by the clear itself are
     * not reported.
     */
    public void commitTransactionToMap(@NonNull HashMap<String, Object> commitMap, List<String> diffList) {
        if (cleared) {
            if (!commitMap.isEmpty()) {
                commitMap.clear();
            }
        }
        for (String key : operationMap.keySet()) {
            @Nullable
            Operation oper = operationMap.get(key);
            if (oper == null) continue;

            if (oper.getType() == Operation.DELETE) {
                if (!commitMap.containsKey(key)) {
                    continue;
                }

                commitMap.remove(key);
            } else {
                // An update equal to the present non-null value is skipped; a key present with a
                // null value is overwritten and reported.
                if (commitMap.containsKey(key)) {
                    Object originValue = commitMap.get(key);
                    if (originValue != null) {
                        if (originValue.equals(oper.getData())) {
                            continue;
                        }
                    }

                }

                commitMap.put(key, oper.getData());
            }

            if (diffList != null) {
                diffList.add(key);
            }

        }
    }

    /**
     * Writes one record. For example, without an encoder, updating "a" to Integer 5 takes 26
     * header bytes, 12 entry bytes (flag 1, key 4+1, tag 1, int 4, operation 1), 1 end flag and 8
     * checksum bytes, 47 bytes in all. outputStream is neither flushed nor closed here.
     */
    public void commitTransactionToOutputStream(@NonNull OutputStream outputStream,
                                                @Nullable Encoder encoder) throws IOException {
        Adler32 adler32 = new Adler32();
        DataOutputStream dataOutputStream = new DataOutputStream(new CheckedOutputStream(outputStream,
                adler32));
        //1.version
        dataOutputStream.writeByte(CURRENT_TRANSACTION_FILE_VERSION);
        //2.uuid(mostBits;leastBits)
        dataOutputStream.writeLong(uuid.getMostSignificantBits());
        dataOutputStream.writeLong(uuid.getLeastSignificantBits());
        //3.cleared
        dataOutputStream.writeBoolean(cleared);
        //4.memory commit time
        dataOutputStream.writeLong(memoryCommitTime);
        //5.map
        for (String key : operationMap.keySet()) {
            Operation oper = operationMap.get(key);
            if (oper == null) continue;
            //hasNext
            dataOutputStream.writeBoolean(true);
            //key
            writeStringValueToOutputStream(dataOutputStream, encoder, key);
            //value
            writeValueToOutputStream(dataOutputStream, oper.getData(), encoder);
            //operation
            dataOutputStream.writeByte((byte) oper.getType());
        }
        // The false flag ends the entry list. The checksum after it is taken before its own 8
        // bytes are written, which matches the reader taking its sum before readLong.
        dataOutputStream.writeBoolean(false);

        //6.checksum
        dataOutputStream.writeLong(adler32.getValue());
    }

    /**
     * Returns the live map, so changes made through it alter what gets committed or written.
     */
    @NonNull
    public HashMap<String, Operation> getOperationMap() {
        return operationMap;
    }

    /**
     * Returns the records with false when the stream ends cleanly at a record boundary. Any
     * exception inside a record, such as a short read, bad checksum, unknown tag or version, or
     * unparsable number, is logged if a logger is given and ends the read with the completed
     * records and true; the failed record is never added. An IOException while reading a record's
     * first byte is thrown instead.
     */
    @NonNull
    public static Pair<Set<Transaction>, Boolean> generateTransactionsFromInputStream(@NonNull InputStream inputStream,
                                                                                      @Nullable Encoder encoder,
                                                                                      @Nullable Logger2 logger)
            throws IOException {
        // A record whose commit time equals that of one already in the set is not added, because
        // TreeSet compares with compareTo.
        Set<Transaction> resultSet = new TreeSet<>();  //按时间顺序有序set
        // One checksum runs over the whole stream and is reset after each good record, so each
        // record's sum starts at its version byte.
        Adler32 adler32 = new Adler32();
        DataInputStream dataInputStream = new DataInputStream(new CheckedInputStream(inputStream, adler32));
        Transaction currentTransaction = null;
        byte type;
        byte operation;
        boolean hasOneTransactionFile = false;
        String key = null;
        Operation oper = null;
        Object value = null;
        boolean needCheck = false;
        long checkResult = 0;
        long checkWord = 0;

        // read() returns -1 only at the end of the stream, which is how a clean end between
        // records is detected.
        int version = dataInputStream.read();
        while (version != -1) {
            hasOneTransactionFile = false;
            needCheck = false;
            key = null;
            oper = null;
            value = null;
            try {
                //uuid
                Transaction readTransaction = new Transaction(new UUID(
                        dataInputStream.readLong(),
                        dataInputStream.readLong()
                ));
                //isCleared
                readTransaction.cleared = dataInputStream.readBoolean();
                //memory commit time
                readTransaction.memoryCommitTime = dataInputStream.readLong();
                // becomes the current transaction only once its header has been read
                currentTransaction = readTransaction;

                //operation
                while (dataInputStream.readBoolean()) {
                    // Marks that an entry was started, so a failure also logs the last key and
                    // value read.
                    hasOneTransactionFile = true;
                    //读key
                    key = readKeyFromInputStream(version, dataInputStream, encoder);
                    //读data
                    type = dataInputStream.readByte();

                    value = readValueFromInputStream(version, dataInputStream, encoder, type);

                    operation = dataInputStream.readByte();
                    // An UPDATE whose data is TYPE_NULL becomes a delete, matching update(key,
                    // null).
                    if (operation == Operation.UPDATE) {
                        if (value == null) {
                            oper = Operation.createDeleteOperation();
                        } else {
                            oper = Operation.createUpdateOperation(value);
                        }
                    } else if (operation == Operation.DELETE) {
                        oper = Operation.createDeleteOperation();
                    }
                    // A null oper here means the operation byte matched neither code, so the
                    // record is treated as damaged.
                    if (oper == null) {
                        return new Pair<>(resultSet, true);
                    }
                    currentTransaction.operationMap.put(key, oper);

                }

                // The sum must be taken before the stored value is read, because reading those 8
                // bytes also feeds the checksum.
                checkWord = adler32.getValue();
                checkResult = dataInputStream.readLong();
                needCheck = true;
                if (checkWord != checkResult) {
                    throw new IOException("Transaction checksum failed");
                }
                resultSet.add(currentTransaction);
                // Drops this record's bytes, including its stored checksum, from the sum.
                adler32.reset();

            } catch (Exception e) {
                // 打印完整的错误日志:
                if (logger != null && currentTransaction != null) {
                    if (hasOneTransactionFile) {

                        logger.e(TAG, "partial transaction=" + "{key=" + key +
                                ",hasData?=" + (value != null) +
                                ", operation=" + (oper == null ? "null" : oper.getType()) +
                                ",checkSum=" + adler32.getValue() +
                                ",expectedWasSet=" + needCheck +
                                (needCheck ? " expected=" + checkResult : ""));
                    }
                    // If a later record fails in its header, currentTransaction still points to
                    // the previous, already kept record, and that is what gets logged.
                    logger.e(TAG, "currentTransaction=" + currentTransaction.uuid + ", transactionMap=" + currentTransaction.operationMap +
                            ",isCleared=" + currentTransaction.cleared + ", commitTime=" + currentTransaction.memoryCommitTime);
                }
                return new Pair<>(resultSet, true);
            }

            version = dataInputStream.read();
        }

        return new Pair<>(resultSet, false);
    }

    public long getMemoryCommitTime() {
        return memoryCommitTime;
    }

    public void setMemoryCommitTime(long memoryCommitTime) {
        this.memoryCommitTime = memoryCommitTime;
    }

    /**
     * Hash and equality follow only the uuid, so two transactions with the same uuid are equal
     * whatever their operations.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uuid);
    }

    @Override
    public int compareTo(Transaction o) {
        // Sorts ascending by memoryCommitTime and treats a null argument as smaller. Equal times
        // compare as 0 even when the uuids differ.
        return o == null ? 1 : Long.compare(this.memoryCommitTime, o.memoryCommitTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Transaction that = (Transaction) o;
        return Objects.equals(uuid, that.uuid);
    }

    /**
     * A null value is stored as a delete, so writing null removes the key on commit.
     */
    public void update(String key, @Nullable Object value) {
        operationMap.put(key, value == null ? Operation.createDeleteOperation() :
                Operation.createUpdateOperation(value));
    }

    public void delete(String key) {
        operationMap.put(key, Operation.createDeleteOperation());
    }

    /**
     * Writes the tag and then the payload. Without an encoder, numbers and booleans use fixed
     * widths (int 4, long 8, float 4, boolean 1); with one, each is stored as its toString text,
     * so Integer 42 becomes the encoded form of "42". Strings, set elements and the Base64 form of
     * byte arrays always go through writeStringValueToOutputStream.
     */
    private void writeValueToOutputStream(@NonNull DataOutputStream dataOutputStream, Object value,
                                          @Nullable Encoder encoder) throws IOException {
        if (value == null) {
            dataOutputStream.writeByte(TYPE_NULL);
        } else if (value instanceof Integer) {
            if (encoder == null) {
                dataOutputStream.writeByte(TYPE_INT);
                dataOutputStream.writeInt((Integer) value);
            } else {
                dataOutputStream.writeByte(TYPE_INT);
                writeStringValueToOutputStream(dataOutputStream, encoder, value.toString());
            }
        } else if (value instanceof Long) {
            if (encoder == null) {
                dataOutputStream.writeByte(TYPE_LONG);
                dataOutputStream.writeLong((Long) value);
            } else {

                dataOutputStream.writeByte(TYPE_LONG);
                writeStringValueToOutputStream(dataOutputStream, encoder, value.toString());
            }

        } else if (value instanceof Float) {
            if (encoder == null) {
                dataOutputStream.writeByte(TYPE_FLOAT);
                dataOutputStream.writeFloat((Float) value);
            } else {
                dataOutputStream.writeByte(TYPE_FLOAT);
                writeStringValueToOutputStream(dataOutputStream, encoder, value.toString());
            }

        } else if (value instanceof Boolean) {
            if (encoder == null) {
                dataOutputStream.writeByte(TYPE_BOOLEAN);
                dataOutputStream.writeBoolean((Boolean) value);
            } else {
                dataOutputStream.writeByte(TYPE_BOOLEAN);
                writeStringValueToOutputStream(dataOutputStream, encoder, value.toString());
            }
        } else if (value instanceof String) {
            dataOutputStream.writeByte(TYPE_STRING);
            writeStringValueToOutputStream(dataOutputStream, encoder, (String) value);
        } else if (value instanceof Set) {
            // Elements are cast to String as they are written; the count comes first so the reader
            // knows how many to read.
            Set<String> setValue = (Set<String>) value;
            dataOutputStream.writeByte(TYPE_SET);
            dataOutputStream.writeInt(setValue.size());

            for (String item : setValue) {
                writeStringValueToOutputStream(dataOutputStream, encoder, item);
            }
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            dataOutputStream.writeByte(TYPE_BYTES);
            writeStringValueToOutputStream(dataOutputStream, encoder,
                    Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
    }

    public boolean isCleared() {
        return cleared;
    }

}
