/*
 * Immutable holder of a received reply: sequence id, head and body bytes, and a separate
 * hasResponse flag.
 */
package app.connect;

import androidx.annotation.Nullable;

/** 封装一个响应 */
public class LinkResponse {
  private final byte[] head;
  private final byte[] body;
  private final String seqId;
  private final boolean hasResponse;

  /**
   * The arrays are stored as given, so changes made through the caller's references show through
   * the getters.
   */
  public LinkResponse(String seqId,
                      byte[] head, byte[] body, boolean hasResponse) {
    this.seqId = seqId;
    this.head = head;
    this.body = body;
    this.hasResponse = hasResponse;
  }

  @Nullable
  public byte[] getBody() {
    return body;
  }

  @Nullable
  public byte[] getHead() {
    return head;
  }

  @Nullable
  public String getSeqId() {
    return seqId;
  }

  public boolean hasResponse() {
    return hasResponse;
  }
}
