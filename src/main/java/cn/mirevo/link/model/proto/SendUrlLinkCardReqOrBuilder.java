package cn.mirevo.link.model.proto;

/**
 * Readable from both the built request and its builder, and every string field also has a Bytes
 * getter for the same value as UTF-8. hasBaseField is the only presence check, and the other
 * getters return defaults when unset.
 */
public interface SendUrlLinkCardReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 基础参数
   * </pre>
   */
  boolean hasBaseField();

  /**
   * <pre>
   * 基础参数
   * </pre>
   */
  BaseField getBaseField();

  /**
   * <pre>
   * 基础参数
   * </pre>
   */
  BaseFieldOrBuilder getBaseFieldOrBuilder();

  /**
   * <pre>
   * 接受者Id
   * </pre>
   */
  java.lang.String getTargetId();

  /**
   * <pre>
   * 接受者Id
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
   * 链接卡片对应url
   * </pre>
   */
  java.lang.String getUrl();

  /**
   * <pre>
   * 链接卡片对应url
   * </pre>
   */
  com.google.protobuf.ByteString
      getUrlBytes();

  /**
   * <pre>
   * 链接卡片对应封面图（url）
   * </pre>
   */
  java.lang.String getIconUrl();

  /**
   * <pre>
   * 链接卡片对应封面图（url）
   * </pre>
   */
  com.google.protobuf.ByteString
      getIconUrlBytes();

  /**
   * <pre>
   * 链接卡片对应的标题
   * </pre>
   */
  java.lang.String getTitle();

  /**
   * <pre>
   * 链接卡片对应的标题
   * </pre>
   */
  com.google.protobuf.ByteString
      getTitleBytes();

  /**
   * <pre>
   * 链接卡片对应的描述
   * </pre>
   */
  java.lang.String getDesc();

  /**
   * <pre>
   * 链接卡片对应的描述
   * </pre>
   */
  com.google.protobuf.ByteString
      getDescBytes();
}
