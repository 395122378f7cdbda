package app.channel;

/**
 * The settings of one long-link connection. clientId keys the connection's logger, under the names
 * logTag and protocolFlags too. Unset timeouts of the builder keep the defaults here.
 */
public final class ConnectOptions {
    public static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    public static final int DEFAULT_READ_PACKAGE_BYTES_LENGTH = 4096;
    public static final int DEFAULT_MAX_DATA_MB = 5;

    public final int clientId;
    public final int logTag;
    public final int protocolFlags;
    public final ReaderProtocol readerProtocol;
    public final int readPackageBytesLength;
    public final int maxReadDataMB;
    public final int maxWriteDataMB;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    public final int pingTimeout;
    public final int dnsTimeout;
    public final int sendTimeout;

    public ConnectOptions(Builder builder) {
        clientId = builder.clientId;
        logTag = builder.clientId;
        protocolFlags = builder.clientId;
        readerProtocol = builder.protocol;
        readPackageBytesLength = builder.readPackageBytesLength;
        maxReadDataMB = builder.maxReadDataMB;
        maxWriteDataMB = builder.maxWriteDataMB;
        connectTimeout = valueOr(builder.connectTimeout, DEFAULT_CONNECT_TIMEOUT);
        readTimeout = valueOr(builder.readTimeout, 0);
        writeTimeout = valueOr(builder.writeTimeout, 0);
        pingTimeout = valueOr(builder.pingTimeout, 0);
        dnsTimeout = valueOr(builder.dnsTimeout, 0);
        sendTimeout = valueOr(builder.sendTimeout, 0);
    }

    private static int valueOr(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static final class Builder {
        public final int clientId;
        public ReaderProtocol protocol;
        public int readPackageBytesLength = DEFAULT_READ_PACKAGE_BYTES_LENGTH;
        public int maxReadDataMB = DEFAULT_MAX_DATA_MB;
        public int maxWriteDataMB = DEFAULT_MAX_DATA_MB;
        public Integer connectTimeout;
        public Integer readTimeout;
        public Integer writeTimeout;
        public Integer pingTimeout;
        public Integer dnsTimeout;
        public Integer sendTimeout;

        public Builder(int clientId) {
            this.clientId = clientId;
        }
    }
}
