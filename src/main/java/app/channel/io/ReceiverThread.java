/*
 * Reads a stream in fixed-size chunks on a LoopThread and rebuilds framed packets: an 8-byte
 * header (4-byte magic, then a 4-byte total length that includes the header) followed by the body.
 * loopOnce reads a chunk, drops bytes still owed by pendingSkip, and passes the rest to
 * parseBytes. parseBytes fills headerBuffer and then bodyBuffer, and sends each finished packet to
 * CallDispatcher.onReceive. Partial packet state lasts across reads in those fields. Read errors
 * reset it and are reported; socket errors are rethrown so the loop ends and cleanup closes the
 * stream.
 */
package app.channel.io;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.BodyOverException;
import com.mi.drariro.core.exception.ChannelException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.utils.DrariRoConvertUtils;

import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import app.channel.CallDispatcher;
import app.channel.ChannelBase;
import app.channel.ConnectOptions;
import app.channel.ReaderProtocol;
import app.log2.LoggerRegistry;
import app.protocol.PacketHeader;
import app.drariro.ReaderProtocolImpl;

public final class ReceiverThread extends LoopThread {

    public final int               protocolFlags;
    public final ReaderProtocol    readerProtocol;
    public final InputStream       inputStream;
    public final ChannelBase       connection;
    public final CallDispatcher    dispatcher;
    public final int               maxReadMB;
    public final int               readPackageLength;

    /**
     * Both are null between packets; a non-null bodyBuffer means the header is complete and
     * parsing is in body mode.
     */
    public ByteBuffer headerBuffer;
    public ByteBuffer bodyBuffer;
    /**
     * Bytes of an oversized body still to be thrown away from later reads.
     */
    public int        pendingSkip;
    /**
     * Elapsed-realtime stamp taken when a packet's first header byte is parsed, passed to
     * onReceive together with the completion time.
     */
    public long       packetStartTime;

    public ReceiverThread(int id, @NonNull ChannelBase connection, InputStream inputStream, ConnectOptions connectOption, CallDispatcher dispatcher) {
        super("core-receiver-" + id);
        this.connection     = connection;
        this.protocolFlags  = connectOption == null ? 0 : connectOption.protocolFlags;
        this.inputStream    = inputStream;
        this.dispatcher     = dispatcher;
        this.readerProtocol = connectOption == null ? null : connectOption.readerProtocol;

        // A null connectOption leaves readerProtocol null, so it also fails here before the later
        // fields are read.
        if (readerProtocol == null) {
            throw new RuntimeException("Please set ReaderProtocol first.");
        }
        this.readPackageLength = connectOption.readPackageBytesLength;
        if (readPackageLength <= 0) {
            throw new RuntimeException("Please set readPackageBytesLength>0");
        }
        this.maxReadMB = connectOption.maxReadDataMB;
        if (maxReadMB <= 0) {
            throw new RuntimeException("Please set maxReadDataMB > 0");
        }
        this.pendingSkip = 0;
        this.packetStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void loopOnce() throws Exception {
        try {
            byte[] cacheBuff = new byte[readPackageLength];
            int cacheLen = inputStream.read(cacheBuff);
            if (cacheLen == -1) {
                // End of stream becomes a SocketException, so the catch below reports a channel
                // error and rethrows, which ends the loop.
                throw new SocketException("Socket End-of-stream.");
            } else if (cacheLen == 0) {
                return;
            } else {
                // pending skip

                if (pendingSkip >= cacheLen) {
                    // 这包所有byte都需要被跳过
                    pendingSkip = pendingSkip - cacheLen;
                } else {
                    // 这包需要跳过一部分数据 缓冲数据的一部分才需要解析的
                    int skip = pendingSkip;
                    pendingSkip = 0;
                    // limit is inclusive, hence cacheLen - 1. Example: pendingSkip 3000 and a
                    // 1024-byte read drop the whole chunk, leaving 1976; a following 2048-byte
                    // read then parses indices 1976 to 2047.
                    this.parseBytes(cacheBuff, skip, cacheLen - 1);
                }

            }
        } catch (Exception e) {
            if (dispatcher != null && connection != null) {
                byte[] hdr = this.headerBuffer == null ? null : this.headerBuffer.array();
                byte[] packageBody = bodyBuffer == null ? null : bodyBuffer.array();
                // The request id comes from whatever body was partly collected, which may be null;
                // readerProtocol must be a ReaderProtocolImpl for this cast.
                String reqId = ((ReaderProtocolImpl) readerProtocol).parseRequestId(packageBody);
                long currentTime = SystemClock.elapsedRealtime();
                dispatcher.onReceiveError(connection, reqId, e);
            }
            // The pending skip and any partial packet are thrown away, so the next byte read is
            // taken as the start of a new header.
            pendingSkip = 0;
            clearBuffers();
            LoggerRegistry.getLogger(protocolFlags).e("CoreReceiver", "read error:" + e);
            // Only socket failures are rethrown; LoopThread.run catches them, stops looping and
            // runs cleanup. Other exceptions end here after being reported and logged, and the
            // loop reads again.
            if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                if (dispatcher != null && connection != null) {
                    dispatcher.onChannelError(connection, new ChannelException(-1017, e.getMessage()));
                }
                throw e;
            }
        }
    }

    @Override
    public final void cleanup() throws Exception {
        if (inputStream != null) {
            inputStream.close();
        }
        clearBuffers();
    }

    public final void clearBuffers(){
        if (this.headerBuffer != null) {
            this.headerBuffer.clear();
            this.headerBuffer = null;
        }
        if (this.bodyBuffer != null) {
            this.bodyBuffer.clear();
            this.bodyBuffer = null;
        }
    }


    /**
     * Consumes cacheBuff[offset..limit], limit inclusive, one step per call: extend or finish the
     * header, or extend or finish the body, then recurse on what is left until offset passes
     * limit. Example: a 20-byte range with a header whose total length is 18 gives bodyLength 10;
     * bytes 8 to 17 fill the body, the packet is dispatched, and the last 2 bytes begin the next
     * header.
     */
    public final void parseBytes(@NonNull byte[] cacheBuff, int offset, int limit) throws Exception {
        if (offset > limit) {
            return;
        }
        int available = limit - offset + 1;
        if (bodyBuffer == null) {
            if (headerBuffer == null) {
                packetStartTime = SystemClock.elapsedRealtime();
                headerBuffer = ByteBuffer.allocate(8);
            }
            //header 8 字节
            int capacity = headerBuffer.remaining();
            // With too few bytes to finish the header, they are stored and offset passes limit, so
            // the recursion returns and the partial header waits for the next read.
            if (available < capacity) {
                headerBuffer.put(cacheBuff, offset, available);
                offset += available;
            } else {
                headerBuffer.put(cacheBuff, offset, capacity);
                offset += capacity;
                headerBuffer.flip();
                // 前4字节为魔数, 后4字节为含头部的总长度; 魔数不符或解析失败时长度为0
                ByteBuffer headerReader = ByteBuffer.wrap(headerBuffer.array());
                int bodyLength;
                try {
                    byte[] magic = new byte[4];
                    headerReader.get(magic);
                    if (Arrays.equals(magic, PacketHeader.magic)) {
                        byte[] totalLength = new byte[4];
                        headerReader.get(totalLength);
                        // The length field counts the header, so 8 is subtracted; a total below 8
                        // gives a negative length, which is rejected below.
                        bodyLength = DrariRoConvertUtils.bytes2Int(totalLength) - 8;
                    } else {
                        // A zero length (the catch below also sets it) allocates an empty body
                        // buffer, which is dispatched as an empty packet at the next step that has
                        // a byte to parse.
                        bodyLength = 0;
                    }
                } catch (Exception e) {
                    bodyLength = 0;
                } finally {
                    try {
                        headerReader.clear();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (bodyLength < 0) {
                    throw new CoreException(-1001, "bodyLength < 0 is error");
                }//服务器返回的包过大
                else if (bodyLength <= maxReadMB * 1024 * 1024) {
                    bodyBuffer = ByteBuffer.allocate(bodyLength);
                } else {
                    clearBuffers();
                    // 直接skip这些字节
                    pendingSkip = bodyLength;
                    if (dispatcher != null && connection != null) {
                        String reqId = ((ReaderProtocolImpl) this.readerProtocol).parseRequestId(null);
                        dispatcher.onReceiveError(connection, reqId, new BodyOverException(-1001, "Body size over max read size " + maxReadMB + "MB."));
                    }
                    //本包的剩余数据量
                    int currentAvailable = limit - offset + 1;
                    // Example: pendingSkip 100 with 40 bytes left leaves pendingSkip 60 and ends
                    // this chunk; with 150 bytes left, 100 are skipped and 50 go on to be parsed.
                    if (currentAvailable >= pendingSkip) {
                        // 本包完全跳过
                        offset += pendingSkip;
                        pendingSkip = 0;
                    } else {
                        //本包需要再次跳过数据
                        pendingSkip = pendingSkip - currentAvailable;
                        offset = limit + 1;
                    }
                }
            }
        } else {
            int capacity = bodyBuffer.remaining();
            if (available >= capacity) {
                bodyBuffer.put(cacheBuff, offset, capacity);
                offset += capacity;
                if (dispatcher != null && connection != null) {
                    // Each buffer was allocated at its exact size, so the backing arrays hold
                    // exactly the header and the body.
                    bodyBuffer.flip();
                    byte[] hdrBuffer = headerBuffer.array();
                    byte[] packageBody = bodyBuffer.array();
                    String reqId = ((ReaderProtocolImpl) readerProtocol).parseRequestId(packageBody);
                    dispatcher.onReceive(connection, reqId, hdrBuffer, packageBody, packetStartTime, SystemClock.elapsedRealtime());
                }
                clearBuffers();
            } else {
                bodyBuffer.put(cacheBuff, offset, available);
                offset = limit + 1;
            }
        }
        parseBytes(cacheBuff, offset, limit);
    }

}
