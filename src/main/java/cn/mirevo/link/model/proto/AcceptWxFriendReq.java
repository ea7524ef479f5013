/*
 * Holds a request message with an optional nested baseField (field 1) and three string fields: url
 * (5), robotWeChatId (6) and friendWeChatId (7). The immutable outer class serializes, sizes,
 * compares and hashes these values, and memoizes the size and hash. Each string is stored as
 * either a String or a ByteString and is converted lazily, with the result cached, when the other
 * form is requested. The nested Builder records which fields were touched in bitField0_, and
 * buildPartial copies only those into a new message. Parsing runs through PARSER, which fills a
 * fresh Builder tag by tag and builds the result without an initialization check.
 */
package cn.mirevo.link.model.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * 同意好友请求
 *
 * Protobuf type {@code AcceptWxFriendReq}
 */
public final class AcceptWxFriendReq extends
    GeneratedMessageV3 implements 
    // @@protoc_insertion_point(message_implements:AcceptWxFriendReq)
    AcceptWxFriendReqOrBuilder {
private static final long serialVersionUID = 0L;
  // Use AcceptWxFriendReq.newBuilder() to construct.
  private AcceptWxFriendReq(GeneratedMessageV3.Builder<?> builder) {
    // The protobuf base constructor takes over the builder's unknown fields; the declared fields
    // are filled in afterwards by buildPartial0.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance, so every string starts empty and baseField_ stays
   * null, which makes hasBaseField false.
   */
  private AcceptWxFriendReq() {
    url_ = "";
    robotWeChatId_ = "";
    friendWeChatId_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // The protobuf runtime calls this when it needs a fresh empty instance of this type.
    return new AcceptWxFriendReq();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_AcceptWxFriendReq_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageProto.internal_static_AcceptWxFriendReq_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AcceptWxFriendReq.class, AcceptWxFriendReq.Builder.class);
  }

  public static final int BASEFIELD_FIELD_NUMBER = 1;
  /**
   * Null means the field is absent; the getters below substitute BaseField's default instance, so
   * callers never receive null.
   */
  private BaseField baseField_;
  /**
   * <pre>
   *基础字段
   * </pre>
   *
   * <code>.BaseField baseField = 1;</code>
   * @return Whether the baseField field is set.
   */
  @Override
  public boolean hasBaseField() {
    return baseField_ != null;
  }
  /**
   * <pre>
   *基础字段
   * </pre>
   *
   * <code>.BaseField baseField = 1;</code>
   * @return The baseField.
   */
  @Override
  public BaseField getBaseField() {
    return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
  }
  /**
   * <pre>
   *基础字段
   * </pre>
   *
   * <code>.BaseField baseField = 1;</code>
   */
  @Override
  public BaseFieldOrBuilder getBaseFieldOrBuilder() {
    return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
  }

  public static final int URL_FIELD_NUMBER = 5;
  /**
   * Holds either a String or a UTF-8 ByteString. It is volatile so a cached conversion written by
   * one thread is seen by others; a race only repeats the same conversion.
   */
  @SuppressWarnings("serial")
  private volatile Object url_ = "";
  /**
   * <code>string url = 5;</code>
   * @return The url.
   */
  @Override
  public String getUrl() {
    Object ref = url_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // Reached when the value came from parsing as raw bytes. Decoding once and storing the
      // String means later calls return immediately.
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      url_ = s;
      return s;
    }
  }
  /**
   * <code>string url = 5;</code>
   * @return The bytes for url.
   */
  @Override
  public ByteString
      getUrlBytes() {
    Object ref = url_;
    if (ref instanceof String) {
      // Reverse direction: encode once and cache the bytes, so serialization and repeated byte
      // access skip re-encoding. The field flips form, but both forms hold the same text.
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      url_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ROBOTWECHATID_FIELD_NUMBER = 6;
  /**
   * Same String-or-ByteString caching scheme as url_, for field 6.
   */
  @SuppressWarnings("serial")
  private volatile Object robotWeChatId_ = "";
  /**
   * <code>string robotWeChatId = 6;</code>
   * @return The robotWeChatId.
   */
  @Override
  public String getRobotWeChatId() {
    Object ref = robotWeChatId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      robotWeChatId_ = s;
      return s;
    }
  }
  /**
   * <code>string robotWeChatId = 6;</code>
   * @return The bytes for robotWeChatId.
   */
  @Override
  public ByteString
      getRobotWeChatIdBytes() {
    Object ref = robotWeChatId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      robotWeChatId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int FRIENDWECHATID_FIELD_NUMBER = 7;
  /**
   * Same String-or-ByteString caching scheme as url_, for field 7.
   */
  @SuppressWarnings("serial")
  private volatile Object friendWeChatId_ = "";
  /**
   * <code>string friendWeChatId = 7;</code>
   * @return The friendWeChatId.
   */
  @Override
  public String getFriendWeChatId() {
    Object ref = friendWeChatId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      friendWeChatId_ = s;
      return s;
    }
  }
  /**
   * <code>string friendWeChatId = 7;</code>
   * @return The bytes for friendWeChatId.
   */
  @Override
  public ByteString
      getFriendWeChatIdBytes() {
    Object ref = friendWeChatId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      friendWeChatId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Tri-state cache: -1 not yet checked, 0 false, 1 true. This message has no required fields, so
   * the check below always settles on 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order and are followed by any preserved unknown
    // fields. baseField is written whenever it is non-null, even if it is an empty message.
    if (baseField_ != null) {
      output.writeMessage(1, getBaseField());
    }
    // Empty strings are omitted from the output, so a reader cannot tell an empty value from an
    // unset one.
    if (!GeneratedMessageV3.isStringEmpty(url_)) {
      GeneratedMessageV3.writeString(output, 5, url_);
    }
    if (!GeneratedMessageV3.isStringEmpty(robotWeChatId_)) {
      GeneratedMessageV3.writeString(output, 6, robotWeChatId_);
    }
    if (!GeneratedMessageV3.isStringEmpty(friendWeChatId_)) {
      GeneratedMessageV3.writeString(output, 7, friendWeChatId_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is inherited and is -1 until first computed. The conditions below must match
    // writeTo exactly, or length-prefixed output would declare the wrong length.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (baseField_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getBaseField());
    }
    if (!GeneratedMessageV3.isStringEmpty(url_)) {
      size += GeneratedMessageV3.computeStringSize(5, url_);
    }
    if (!GeneratedMessageV3.isStringEmpty(robotWeChatId_)) {
      size += GeneratedMessageV3.computeStringSize(6, robotWeChatId_);
    }
    if (!GeneratedMessageV3.isStringEmpty(friendWeChatId_)) {
      size += GeneratedMessageV3.computeStringSize(7, friendWeChatId_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof AcceptWxFriendReq)) {
      // A different message type is handed to the base class's generic comparison instead of
      // returning false directly.
      return super.equals(obj);
    }
    AcceptWxFriendReq other = (AcceptWxFriendReq) obj;

    // Presence of baseField is compared first, so an unset field and an explicitly set empty
    // message are not equal.
    if (hasBaseField() != other.hasBaseField()) return false;
    if (hasBaseField()) {
      if (!getBaseField()
          .equals(other.getBaseField())) return false;
    }
    // Comparison goes through the getters, so a String-form value and a ByteString-form value with
    // the same text compare equal.
    if (!getUrl()
        .equals(other.getUrl())) return false;
    if (!getRobotWeChatId()
        .equals(other.getRobotWeChatId())) return false;
    if (!getFriendWeChatId()
        .equals(other.getFriendWeChatId())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed. If the mix below happens to produce 0, the hash is recomputed
    // on each call but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each present field contributes its field number and its value hash. baseField is included
    // only when set, matching equals; the strings are always included.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasBaseField()) {
      hash = (37 * hash) + BASEFIELD_FIELD_NUMBER;
      hash = (53 * hash) + getBaseField().hashCode();
    }
    hash = (37 * hash) + URL_FIELD_NUMBER;
    hash = (53 * hash) + getUrl().hashCode();
    hash = (37 * hash) + ROBOTWECHATID_FIELD_NUMBER;
    hash = (53 * hash) + getRobotWeChatId().hashCode();
    hash = (37 * hash) + FRIENDWECHATID_FIELD_NUMBER;
    hash = (53 * hash) + getFriendWeChatId().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AcceptWxFriendReq parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload delegates to PARSER. Malformed input surfaces as
    // InvalidProtocolBufferException, carrying any partially built message.
    return PARSER.parseFrom(data);
  }
  public static AcceptWxFriendReq parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AcceptWxFriendReq parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AcceptWxFriendReq parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AcceptWxFriendReq parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AcceptWxFriendReq parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AcceptWxFriendReq parseFrom(java.io.InputStream input)
      throws IOException {
    // Stream variants reroute parse errors through IOException, because reading the stream itself
    // can fail.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static AcceptWxFriendReq parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static AcceptWxFriendReq parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // share one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static AcceptWxFriendReq parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static AcceptWxFriendReq parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static AcceptWxFriendReq parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder yields a plain empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AcceptWxFriendReq prototype) {
    // mergeFrom skips empty strings and an unset baseField, so only populated fields of prototype
    // are carried over.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging from this copies each non-empty field and the unknown fields; the default instance
    // skips the merge because it has nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A parent-aware builder reports changes upward when this message is edited as a nested field
    // of another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * 同意好友请求
   * </pre>
   *
   * Protobuf type {@code AcceptWxFriendReq}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:AcceptWxFriendReq)
      AcceptWxFriendReqOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return MessageProto.internal_static_AcceptWxFriendReq_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MessageProto.internal_static_AcceptWxFriendReq_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AcceptWxFriendReq.class, AcceptWxFriendReq.Builder.class);
    }

    // Construct using AcceptWxFriendReq.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      // Registers the parent so that onChanged calls propagate to the enclosing builder.
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      // The nested builder is disposed so it stops notifying this builder; a later edit then
      // starts again from plain values.
      baseField_ = null;
      if (baseFieldBuilder_ != null) {
        baseFieldBuilder_.dispose();
        baseFieldBuilder_ = null;
      }
      url_ = "";
      robotWeChatId_ = "";
      friendWeChatId_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MessageProto.internal_static_AcceptWxFriendReq_descriptor;
    }

    @Override
    public AcceptWxFriendReq getDefaultInstanceForType() {
      return AcceptWxFriendReq.getDefaultInstance();
    }

    @Override
    public AcceptWxFriendReq build() {
      AcceptWxFriendReq result = buildPartial();
      // The check cannot fail here, because isInitialized always returns true for this type, so
      // build behaves like buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AcceptWxFriendReq buildPartial() {
      AcceptWxFriendReq result = new AcceptWxFriendReq(this);
      // With no bits set, the message keeps the constructor defaults: empty strings and a null
      // baseField.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Copies only the fields whose bits are set. Example: after only setUrl("a") the mask is 0x2,
     * so only url_ is copied and the other strings stay empty.
     */
    private void buildPartial0(AcceptWxFriendReq result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // If a nested builder exists it now owns the value, so it is built; otherwise the plain
        // baseField_ reference is shared.
        result.baseField_ = baseFieldBuilder_ == null
            ? baseField_
            : baseFieldBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.url_ = url_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.robotWeChatId_ = robotWeChatId_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.friendWeChatId_ = friendWeChatId_;
      }
    }

    @Override
    public Builder clone() {
      // This and the following overrides only narrow the return type to Builder and leave the
      // behaviour to the base class.
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof AcceptWxFriendReq) {
        // A message of this exact type uses the typed merge below; any other message falls back to
        // descriptor-driven reflective merging.
        return mergeFrom((AcceptWxFriendReq)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AcceptWxFriendReq other) {
      // Merging the shared empty instance changes nothing, so it returns early.
      if (other == AcceptWxFriendReq.getDefaultInstance()) return this;
      if (other.hasBaseField()) {
        // The nested message is merged field by field rather than replaced; see mergeBaseField.
        mergeBaseField(other.getBaseField());
      }
      // Only non-empty strings overwrite, so merging cannot clear a value already set here. The
      // raw field is copied, keeping its String or ByteString form without conversion.
      if (!other.getUrl().isEmpty()) {
        url_ = other.url_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (!other.getRobotWeChatId().isEmpty()) {
        robotWeChatId_ = other.robotWeChatId_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (!other.getFriendWeChatId().isEmpty()) {
        friendWeChatId_ = other.friendWeChatId_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      // Unknown fields from other are appended, so data this type does not understand survives a
      // merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // There are no required fields, so a builder is always buildable.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front rather than failing later inside nested parsing.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is (field number << 3) | wire type. Length-delimited fields use wire type 2, so
          // 10 = 1<<3|2, 42 = 5<<3|2, 50 = 6<<3|2 and 58 = 7<<3|2. A tag of 0 marks the end of
          // input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Reads into the nested builder, so a repeated field 1 in the input merges into
              // earlier data instead of replacing it.
              input.readMessage(
                  getBaseFieldFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 42: {
              // Invalid UTF-8 is rejected with an exception. A repeated occurrence of the same
              // string field keeps the last value.
              url_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 42
            case 50: {
              robotWeChatId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 50
            case 58: {
              friendWeChatId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 58
            default: {
              // Unrecognized tags are stored as unknown fields. A false return signals an
              // end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Parse errors that wrap an IOException are rethrown as that underlying IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so parents are notified about fields already read before the
        // error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence bits: 0x1 baseField, 0x2 url, 0x4 robotWeChatId, 0x8 friendWeChatId. buildPartial0
     * copies only fields whose bit is set.
     */
    private int bitField0_;

    private BaseField baseField_;
    /**
     * Only one of baseField_ and baseFieldBuilder_ is live at a time. Once the nested builder is
     * created, baseField_ is nulled and the builder holds the value.
     */
    private SingleFieldBuilderV3<
        BaseField, BaseField.Builder, BaseFieldOrBuilder> baseFieldBuilder_;
    /**
     * <pre>
     *基础字段
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     * @return Whether the baseField field is set.
     */
    public boolean hasBaseField() {
      // Unlike the message, which checks for null, the builder reads the presence bit, so
      // getBaseFieldBuilder alone makes this return true.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     *基础字段
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     * @return The baseField.
     */
    public BaseField getBaseField() {
      if (baseFieldBuilder_ == null) {
        return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
      } else {
        // With a nested builder active, the current message is taken from it so that pending edits
        // are reflected.
        return baseFieldBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     *基础字段
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public Builder setBaseField(BaseField value) {
      if (baseFieldBuilder_ == null) {
        // Only the plain path checks for null here; the nested builder path hands the value to
        // SingleFieldBuilderV3.
        if (value == null) {
          throw new NullPointerException();
        }
        baseField_ = value;
      } else {
        baseFieldBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *基础字段
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public Builder setBaseField(
        BaseField.Builder builderForValue) {
      if (baseFieldBuilder_ == null) {
        // The given builder is built immediately, so later edits to builderForValue do not affect
        // this field.
        baseField_ = builderForValue.build();
      } else {
        baseFieldBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *基础字段
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public Builder mergeBaseField(BaseField value) {
      if (baseFieldBuilder_ == null) {
        // An existing non-default value is merged field by field through a nested builder.
        // Otherwise value simply replaces it; for example, with nothing set yet, baseField_ just
        // becomes value.
        if (((bitField0_ & 0x00000001) != 0) &&
          baseField_ != null &&
          baseField_ != BaseField.getDefaultInstance()) {
          getBaseFieldBuilder().mergeFrom(value);
        } else {
          baseField_ = value;
        }
      } else {
        baseFieldBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *基础字段
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public Builder clearBaseField() {
      // Clearing the bit keeps buildPartial0 from copying the field, and disposing the nested
      // builder detaches it from this builder.
      bitField0_ = (bitField0_ & ~0x00000001);
      baseField_ = null;
      if (baseFieldBuilder_ != null) {
        baseFieldBuilder_.dispose();
        baseFieldBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <pre>
     *基础字段
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public BaseField.Builder getBaseFieldBuilder() {
      // Marks the field present even if the caller never edits the returned builder, so an empty
      // baseField will then be serialized.
      bitField0_ |= 0x00000001;
      onChanged();
      return getBaseFieldFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     *基础字段
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public BaseFieldOrBuilder getBaseFieldOrBuilder() {
      if (baseFieldBuilder_ != null) {
        // Returns a live view without building, which avoids allocating a message just to read the
        // value.
        return baseFieldBuilder_.getMessageOrBuilder();
      } else {
        return baseField_ == null ?
            BaseField.getDefaultInstance() : baseField_;
      }
    }
    /**
     * <pre>
     *基础字段
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    private SingleFieldBuilderV3<
        BaseField, BaseField.Builder, BaseFieldOrBuilder>
        getBaseFieldFieldBuilder() {
      // Created lazily and seeded with the current value, with this builder as its parent for
      // change notifications. baseField_ is then nulled so the nested builder becomes the single
      // source of truth.
      if (baseFieldBuilder_ == null) {
        baseFieldBuilder_ = new SingleFieldBuilderV3<BaseField, BaseField.Builder, BaseFieldOrBuilder>(
                getBaseField(),
                getParentForChildren(),
                isClean());
        baseField_ = null;
      }
      return baseFieldBuilder_;
    }

    /**
     * Holds a String or a ByteString, like the message field, but is not volatile.
     */
    private Object url_ = "";
    /**
     * <code>string url = 5;</code>
     * @return The url.
     */
    public String getUrl() {
      Object ref = url_;
      // Bytes arrive here from parsing or from setUrlBytes; the decoded String replaces them for
      // later reads.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        url_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string url = 5;</code>
     * @return The bytes for url.
     */
    public ByteString
        getUrlBytes() {
      Object ref = url_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        // Caches the encoded form so repeated byte access does not re-encode.
        url_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string url = 5;</code>
     * @param value The url to set.
     * @return This builder for chaining.
     */
    public Builder setUrl(
        String value) {
      // Null is rejected. An empty string still sets the bit, but the built message will not write
      // it because writeTo skips empty strings.
      if (value == null) { throw new NullPointerException(); }
      url_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string url = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearUrl() {
      // Resets to the default instance's value (empty) and clears the bit so buildPartial0 leaves
      // the message's own default.
      url_ = getDefaultInstance().getUrl();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>string url = 5;</code>
     * @param value The bytes for url to set.
     * @return This builder for chaining.
     */
    public Builder setUrlBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The bytes must be valid UTF-8; otherwise an exception is thrown and the field is left
      // unchanged.
      checkByteStringIsUtf8(value);
      url_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * Same String-or-ByteString storage as url_, for robotWeChatId, tracked by bit 0x4.
     */
    private Object robotWeChatId_ = "";
    /**
     * <code>string robotWeChatId = 6;</code>
     * @return The robotWeChatId.
     */
    public String getRobotWeChatId() {
      Object ref = robotWeChatId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        robotWeChatId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string robotWeChatId = 6;</code>
     * @return The bytes for robotWeChatId.
     */
    public ByteString
        getRobotWeChatIdBytes() {
      Object ref = robotWeChatId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        robotWeChatId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string robotWeChatId = 6;</code>
     * @param value The robotWeChatId to set.
     * @return This builder for chaining.
     */
    public Builder setRobotWeChatId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      // Null is rejected; the bit is set even for an empty value.
      robotWeChatId_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>string robotWeChatId = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearRobotWeChatId() {
      // Restores the empty default and clears bit 0x4.
      robotWeChatId_ = getDefaultInstance().getRobotWeChatId();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <code>string robotWeChatId = 6;</code>
     * @param value The bytes for robotWeChatId to set.
     * @return This builder for chaining.
     */
    public Builder setRobotWeChatIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The UTF-8 check runs before the assignment, so invalid bytes never reach the field.
      checkByteStringIsUtf8(value);
      robotWeChatId_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     * Same String-or-ByteString storage as url_, for friendWeChatId, tracked by bit 0x8.
     */
    private Object friendWeChatId_ = "";
    /**
     * <code>string friendWeChatId = 7;</code>
     * @return The friendWeChatId.
     */
    public String getFriendWeChatId() {
      Object ref = friendWeChatId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        friendWeChatId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string friendWeChatId = 7;</code>
     * @return The bytes for friendWeChatId.
     */
    public ByteString
        getFriendWeChatIdBytes() {
      Object ref = friendWeChatId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        friendWeChatId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string friendWeChatId = 7;</code>
     * @param value The friendWeChatId to set.
     * @return This builder for chaining.
     */
    public Builder setFriendWeChatId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      // Null is rejected; the bit is set even for an empty value.
      friendWeChatId_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>string friendWeChatId = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearFriendWeChatId() {
      // Restores the empty default and clears bit 0x8.
      friendWeChatId_ = getDefaultInstance().getFriendWeChatId();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <code>string friendWeChatId = 7;</code>
     * @param value The bytes for friendWeChatId to set.
     * @return This builder for chaining.
     */
    public Builder setFriendWeChatIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The UTF-8 check runs before the assignment, so invalid bytes never reach the field.
      checkByteStringIsUtf8(value);
      friendWeChatId_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces, rather than merges, the unknown fields collected so far.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Adds to the unknown fields already held; mergeFrom relies on this to keep data it cannot
      // interpret.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:AcceptWxFriendReq)
  }

  // @@protoc_insertion_point(class_scope:AcceptWxFriendReq)
  private static final AcceptWxFriendReq DEFAULT_INSTANCE;
  static {
    // The shared empty message behind getDefaultInstance, newBuilder and the merge shortcut. It is
    // created once when the class loads.
    DEFAULT_INSTANCE = new AcceptWxFriendReq();
  }

  public static AcceptWxFriendReq getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<AcceptWxFriendReq>
      PARSER = new AbstractParser<AcceptWxFriendReq>() {
    @Override
    public AcceptWxFriendReq parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse gets a fresh builder, so concurrent parses share no mutable state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Every failure path attaches what was read so far as an unfinished message. Non-protobuf
        // IOExceptions are wrapped so that callers see a single exception type.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check, which never fails for this type anyway.
      return builder.buildPartial();
    }
  };

  public static Parser<AcceptWxFriendReq> parser() {
    // Returns the same shared parser instance used by every parseFrom overload.
    return PARSER;
  }

  @Override
  public Parser<AcceptWxFriendReq> getParserForType() {
    return PARSER;
  }

  @Override
  public AcceptWxFriendReq getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
