/*
 * Read accessors shared by a protobuf message and its builder, carrying a nested BaseField and
 * three string fields: conId, wxId and applyContent.
 */
package cn.mirevo.link.model.proto;

import com.google.protobuf.MessageOrBuilder;

public interface AddFriendByConOrBuilder extends
    MessageOrBuilder {

  boolean hasBaseField();
  cn.mirevo.link.model.proto.BaseField getBaseField();
  cn.mirevo.link.model.proto.BaseFieldOrBuilder getBaseFieldOrBuilder();

  java.lang.String getConId();
  /**
   * The Bytes getters return the field's UTF-8 encoding without building a String.
   */
  com.google.protobuf.ByteString
      getConIdBytes();

  java.lang.String getWxId();
  com.google.protobuf.ByteString
      getWxIdBytes();

  java.lang.String getApplyContent();
  com.google.protobuf.ByteString
      getApplyContentBytes();
}
