package cn.mirevo.link.model.proto;

/**
 * Read-only view shared by the built request and its builder, so callers can read the fields
 * without knowing which of the two they hold.
 */
public interface SendRelayReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  boolean hasBaseField();

  BaseField getBaseField();

  BaseFieldOrBuilder getBaseFieldOrBuilder();

  /**
   * <pre>
   * 接受者Id，个人为另一个账号的wxid，群为群roomId
   * </pre>
   */
  java.lang.String getTargetId();

  /**
   * <pre>
   * 接受者Id，个人为另一个账号的wxid，群为群roomId
   * </pre>
   */
  com.google.protobuf.ByteString
      getTargetIdBytes();

  /**
   * <pre>
   * 接受者类型：1-个人，2-群
   * </pre>
   */
  int getType();

  /**
   * <pre>
   * 转发消息id
   * </pre>
   */
  java.lang.String getMsgId();

  /**
   * <pre>
   * 转发消息id
   * </pre>
   */
  com.google.protobuf.ByteString
      getMsgIdBytes();

  /**
   * <pre>
   * 消息类型
   * </pre>
   */
  int getMsgType();
}
