/*
 * Base for packet payloads; fill() must set type, length and payload before EncodedPacket reads
 * them.
 */
package drariro.packet;

public abstract class PacketSource {
   public byte length;
   public byte[] payload;
   public byte type;

   public abstract void fill() throws Exception;
}
