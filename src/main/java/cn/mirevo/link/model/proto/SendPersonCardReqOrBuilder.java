package cn.mirevo.link.model.proto;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read accessors shared by SendPersonCardReq and its builder. Only baseField has a presence check;
 * when it is unset, getBaseField returns the default instance rather than null.
 */
public interface SendPersonCardReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:SendPersonCardReq)
    MessageOrBuilder {

  /**
   * <pre>
   *基础信息
   * </pre>
   */
  boolean hasBaseField();
  /**
   * <pre>
   *基础信息
   * </pre>
   */
  BaseField getBaseField();
  /**
   * <pre>
   *基础信息
   * </pre>
   */
  BaseFieldOrBuilder getBaseFieldOrBuilder();

  /**
   * <pre>
   *目标ID（自己/群）
   * </pre>
   */
  String getTargetId();
  /**
   * <pre>
   *目标ID（自己/群）
   * </pre>
   */
  com.google.protobuf.ByteString
      getTargetIdBytes();

  /**
   * <pre>
   *发送名片类型
   * </pre>
   */
  int getType();

  /**
   * <pre>
   *被发送名片的人
   * </pre>
   */
  String getPersonId();
  /**
   * <pre>
   *被发送名片的人
   * </pre>
   */
  com.google.protobuf.ByteString
      getPersonIdBytes();
}
