package cn.mirevo.link.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by the message and its Builder. The string getters return "" when a field is
 * unset; only hasBaseField reports whether a field was set, and the strings have no such check.
 */
public interface AddFriendByPhoneReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:AddFriendByPhoneReq)
    MessageOrBuilder {

  /**
   * <pre>
   *basefield
   * </pre>
   *
   * <code>.BaseField baseField = 1;</code>
   * @return Whether the baseField field is set.
   */
  boolean hasBaseField();
  /**
   * <pre>
   *basefield
   * </pre>
   *
   * <code>.BaseField baseField = 1;</code>
   * @return The baseField.
   */
  BaseField getBaseField();
  /**
   * <pre>
   *basefield
   * </pre>
   *
   * <code>.BaseField baseField = 1;</code>
   */
  BaseFieldOrBuilder getBaseFieldOrBuilder();

  /**
   * <pre>
   *添加好友号码
   * </pre>
   *
   * <code>string phoneNum = 5;</code>
   * @return The phoneNum.
   */
  String getPhoneNum();
  /**
   * <pre>
   *添加好友号码
   * </pre>
   *
   * <code>string phoneNum = 5;</code>
   * @return The bytes for phoneNum.
   */
  ByteString
      getPhoneNumBytes();

  /**
   * <pre>
   *申请内容
   * </pre>
   *
   * <code>string applyContent = 6;</code>
   * @return The applyContent.
   */
  String getApplyContent();
  /**
   * <pre>
   *申请内容
   * </pre>
   *
   * <code>string applyContent = 6;</code>
   * @return The bytes for applyContent.
   */
  ByteString
      getApplyContentBytes();
}
