/*
 * Mutable byte array holder; EncodedPacket.create replaces its data with an empty array.
 */
package drariro.packet;

public final class ByteHolder {
   public byte[] data;
}
