/*
 * Read-only accessors for a text-send request, shared by the protobuf message and its builder so
 * either can be read for target, recipient type, text and an optional quoted-message id.
 */
package cn.mirevo.link.model.proto;

public interface SendTextReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * Only the base field has a presence check; when it is unset, getBaseField returns the default
   * instance.
   */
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
   * 文字内容
   * </pre>
   */
  java.lang.String getTextContent();

  /**
   * <pre>
   * 文字内容
   * </pre>
   */
  com.google.protobuf.ByteString
      getTextContentBytes();

  /**
   * Each string field also has a Bytes getter that returns its UTF-8 encoding.
   */
  java.lang.String getQuoteMsgRequestId();

  com.google.protobuf.ByteString
      getQuoteMsgRequestIdBytes();
}
