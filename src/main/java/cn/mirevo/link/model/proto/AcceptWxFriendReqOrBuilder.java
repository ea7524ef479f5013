/*
 * Read accessors shared by a protobuf message and its builder: a nested BaseField plus three
 * string fields, each readable as text or as bytes.
 */
package cn.mirevo.link.model.proto;

import com.google.protobuf.MessageOrBuilder;

public interface AcceptWxFriendReqOrBuilder extends
    MessageOrBuilder {

  /**
   * Presence check, since getBaseField gives a default instance rather than null when the field is
   * unset.
   */
  boolean hasBaseField();
  cn.mirevo.link.model.proto.BaseField getBaseField();
  cn.mirevo.link.model.proto.BaseFieldOrBuilder getBaseFieldOrBuilder();

  java.lang.String getUrl();
  com.google.protobuf.ByteString
      getUrlBytes();

  java.lang.String getRobotWeChatId();
  com.google.protobuf.ByteString
      getRobotWeChatIdBytes();

  java.lang.String getFriendWeChatId();
  com.google.protobuf.ByteString
      getFriendWeChatIdBytes();
}
