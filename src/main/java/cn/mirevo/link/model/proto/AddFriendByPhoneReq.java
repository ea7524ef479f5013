/*
 * Holds a request message with three fields: a nested BaseField (field 1), a phone number string
 * (field 5) and an apply-content string (field 6). The outer class is the immutable value; it
 * serializes itself, computes its size and hash once and caches them, and compares itself field by
 * field. The nested Builder is the only way to set fields: setters flip bits in bitField0_, and
 * buildPartial copies only the flagged fields into a new message. PARSER feeds a fresh Builder
 * from a CodedInputStream and returns its partial build. Every parseFrom overload routes through
 * PARSER.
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
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code AddFriendByPhoneReq}
 */
public final class AddFriendByPhoneReq extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:AddFriendByPhoneReq)
    AddFriendByPhoneReqOrBuilder {
/**
 * Fixed at zero, so serialized instances carry no version marker.
 */
private static final long serialVersionUID = 0L;
  // Use AddFriendByPhoneReq.newBuilder() to construct.
  private AddFriendByPhoneReq(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE and newInstance; both strings start empty and baseField_ stays
   * null, which reads as "not set".
   */
  private AddFriendByPhoneReq() {
    phoneNum_ = "";
    applyContent_ = "";
  }

  /**
   * Reflective factory hook for the protobuf runtime; it returns a fresh empty message rather than
   * the shared default.
   */
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new AddFriendByPhoneReq();
  }

  /**
   * Returns the unknown-field set carried over from parsing, so tags this type does not know still
   * survive a re-serialize.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * The descriptor lives in MessageProto; both the message and its Builder return the same one, so
   * reflection sees a single type.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return MessageProto.internal_static_AddFriendByPhoneReq_descriptor;
  }

  /**
   * Binds the reflective accessors to this class and Builder on first use; later calls reuse the
   * initialized table.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageProto.internal_static_AddFriendByPhoneReq_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AddFriendByPhoneReq.class, Builder.class);
  }

  /**
   * Field number 1 on the wire; with length-delimited wire type 2 it gives tag (1 << 3) | 2 = 10,
   * matched in the Builder's parse loop.
   */
  public static final int BASEFIELD_FIELD_NUMBER = 1;
  /**
   * Null means unset; it is never replaced by the default instance here, so presence is just a
   * null check.
   */
  private BaseField baseField_;
  /**
   * <pre>
   *basefield
   * </pre>
   *
   * <code>.BaseField baseField = 1;</code>
   * @return Whether the baseField field is set.
   */
  public boolean hasBaseField() {
    return baseField_ != null;
  }
  /**
   * <pre>
   *basefield
   * </pre>
   *
   * <code>.BaseField baseField = 1;</code>
   * @return The baseField.
   */
  public BaseField getBaseField() {
    // Never returns null: an unset field reads as BaseField's shared default instance.
    return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
  }
  /**
   * <pre>
   *basefield
   * </pre>
   *
   * <code>.BaseField baseField = 1;</code>
   */
  public BaseFieldOrBuilder getBaseFieldOrBuilder() {
    return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
  }

  /**
   * Field number 5; its wire tag is (5 << 3) | 2 = 42.
   */
  public static final int PHONENUM_FIELD_NUMBER = 5;
  /**
   * Holds either a String or a UTF-8 ByteString, whichever form was last asked for; volatile so a
   * getter's cached swap is seen by other threads.
   */
  private volatile Object phoneNum_ = "";
  /**
   * <pre>
   *添加好友号码
   * </pre>
   *
   * <code>string phoneNum = 5;</code>
   * @return The phoneNum.
   */
  @Override
  public String getPhoneNum() {
    // Reads the field once into a local so a concurrent swap between the type check and the cast
    // cannot break the cast.
    Object ref = phoneNum_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      // Caches the decoded String so later calls skip UTF-8 decoding; both forms hold the same
      // text, so racing writers store equal values.
      phoneNum_ = s;
      return s;
    }
  }
  /**
   * <pre>
   *添加好友号码
   * </pre>
   *
   * <code>string phoneNum = 5;</code>
   * @return The bytes for phoneNum.
   */
  @Override
  public ByteString
      getPhoneNumBytes() {
    // The mirror conversion: a String is encoded once and the ByteString is cached for writeTo and
    // getSerializedSize.
    Object ref = phoneNum_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      phoneNum_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field number 6; its wire tag is (6 << 3) | 2 = 50.
   */
  public static final int APPLYCONTENT_FIELD_NUMBER = 6;
  /**
   * Same String-or-ByteString scheme as phoneNum_, with the same lazy conversion in both getters.
   */
  private volatile Object applyContent_ = "";
  /**
   * <pre>
   *申请内容
   * </pre>
   *
   * <code>string applyContent = 6;</code>
   * @return The applyContent.
   */
  @Override
  public String getApplyContent() {
    Object ref = applyContent_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      applyContent_ = s;
      return s;
    }
  }
  /**
   * <pre>
   *申请内容
   * </pre>
   *
   * <code>string applyContent = 6;</code>
   * @return The bytes for applyContent.
   */
  @Override
  public ByteString
      getApplyContentBytes() {
    Object ref = applyContent_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      applyContent_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    // No field here is required, so the first check stores 1 and every later call returns true
    // from the cache.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order (1, 5, 6), the order getSerializedSize
    // counts them in.
    if (baseField_ != null) {
      output.writeMessage(1, getBaseField());
    }
    // Empty strings are skipped, so a message whose phone number is "" writes no bytes for field
    // 5, and a reader sees it as the default.
    if (!isStringEmpty(phoneNum_)) {
      writeString(output, 5, phoneNum_);
    }
    if (!isStringEmpty(applyContent_)) {
      writeString(output, 6, applyContent_);
    }
    // Unknown fields kept from parsing are written after the known ones, so unrecognized data
    // round-trips unchanged.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1 in the base class; any other value is a size computed earlier and
    // is safe to reuse because the message is immutable.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    // The conditions below match writeTo exactly, so the size equals the byte count writeTo
    // produces.
    size = 0;
    if (baseField_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getBaseField());
    }
    if (!isStringEmpty(phoneNum_)) {
      size += computeStringSize(5, phoneNum_);
    }
    if (!isStringEmpty(applyContent_)) {
      size += computeStringSize(6, applyContent_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // A non-AddFriendByPhoneReq object is handed to the base class's generic comparison.
    if (!(obj instanceof AddFriendByPhoneReq)) {
      return super.equals(obj);
    }
    AddFriendByPhoneReq other = (AddFriendByPhoneReq) obj;

    // Presence must match first: an unset baseField and an explicitly set default BaseField are
    // not equal.
    if (hasBaseField() != other.hasBaseField()) {
      return false;
    }
    if (hasBaseField()) {
      if (!getBaseField()
          .equals(other.getBaseField())) {
        return false;
      }
    }
    // Strings are compared through their decoded String forms, so one side holding a ByteString
    // and the other a String still compare equal when the text matches.
    if (!getPhoneNum()
        .equals(other.getPhoneNum())) {
      return false;
    }
    if (!getApplyContent()
        .equals(other.getApplyContent())) {
      return false;
    }
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different extra tags differ.
    if (!getUnknownFields().equals(other.getUnknownFields())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means the hash has not been computed yet; the message is immutable, so a stored hash
    // stays valid.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field adds its number (times 37) and then its value (times 53), so equal values in
    // different fields still change the hash differently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // baseField adds to the hash only when set, matching equals, which ignores it when absent on
    // both sides.
    if (hasBaseField()) {
      hash = (37 * hash) + BASEFIELD_FIELD_NUMBER;
      hash = (53 * hash) + getBaseField().hashCode();
    }
    // The string fields always contribute, even when empty, since equals always compares them.
    hash = (37 * hash) + PHONENUM_FIELD_NUMBER;
    hash = (53 * hash) + getPhoneNum().hashCode();
    hash = (37 * hash) + APPLYCONTENT_FIELD_NUMBER;
    hash = (53 * hash) + getApplyContent().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The byte-based overloads go straight to PARSER and report bad input as
   * InvalidProtocolBufferException.
   */
  public static AddFriendByPhoneReq parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AddFriendByPhoneReq parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AddFriendByPhoneReq parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AddFriendByPhoneReq parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AddFriendByPhoneReq parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AddFriendByPhoneReq parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException, which lets plain I/O errors surface as
   * IOException instead of being wrapped.
   */
  public static AddFriendByPhoneReq parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static AddFriendByPhoneReq parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Delimited parsing first reads a varint length prefix, then parses exactly that many bytes, so
   * several messages can share one stream.
   */
  public static AddFriendByPhoneReq parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static AddFriendByPhoneReq parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static AddFriendByPhoneReq parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static AddFriendByPhoneReq parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * A new builder from the default instance starts with no bits set and every field at its
   * default.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Fields set in prototype are copied in; empty strings and an unset baseField in prototype leave
   * the builder's defaults as they are.
   */
  public static Builder newBuilder(AddFriendByPhoneReq prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips the merge; any other message is merged
    // into an empty builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified when this nested builder changes, so an enclosing builder can update
    // its own state.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code AddFriendByPhoneReq}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:AddFriendByPhoneReq)
      AddFriendByPhoneReqOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return MessageProto.internal_static_AddFriendByPhoneReq_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MessageProto.internal_static_AddFriendByPhoneReq_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AddFriendByPhoneReq.class, Builder.class);
    }

    /**
     * An empty builder: bitField0_ is 0, so buildPartial copies nothing and the result has all
     * defaults.
     */
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Clears the base-class state such as unknown fields first, then resets every presence bit
      // at once.
      super.clear();
      bitField0_ = 0;
      baseField_ = null;
      // A live nested builder is released and dropped so the next access starts again from
      // baseField_, which is now null.
      if (baseFieldBuilder_ != null) {
        baseFieldBuilder_.dispose();
        baseFieldBuilder_ = null;
      }
      phoneNum_ = "";

      applyContent_ = "";

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MessageProto.internal_static_AddFriendByPhoneReq_descriptor;
    }

    @Override
    public AddFriendByPhoneReq getDefaultInstanceForType() {
      return AddFriendByPhoneReq.getDefaultInstance();
    }

    @Override
    public AddFriendByPhoneReq build() {
      AddFriendByPhoneReq result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AddFriendByPhoneReq buildPartial() {
      // The message constructor takes only base-class state from the builder; the known fields are
      // copied in afterwards.
      AddFriendByPhoneReq result = new AddFriendByPhoneReq(this);
      // With no bits set there is nothing to copy, and the message keeps the defaults from its
      // field initializers.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(AddFriendByPhoneReq result) {
      // Bit 0x1 is baseField, 0x2 phoneNum, 0x4 applyContent; for example 0x6 copies both strings
      // and leaves baseField null.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // When a nested builder exists it holds the current value, and baseField_ is null, so the
        // value is built from it.
        result.baseField_ = baseFieldBuilder_ == null
            ? baseField_ : baseFieldBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // Copies the stored object as it is, String or ByteString, so no re-encoding takes place.
        result.phoneNum_ = phoneNum_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.applyContent_ = applyContent_;
      }
    }

    @Override
    public Builder clone() {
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
      // A message of this exact type takes the typed fast path; any other Message is merged
      // through the descriptor-based base logic.
      if (other instanceof AddFriendByPhoneReq) {
        return mergeFrom((AddFriendByPhoneReq)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AddFriendByPhoneReq other) {
      // Merging the shared default changes nothing, so it returns at once without marking the
      // builder changed.
      if (other == AddFriendByPhoneReq.getDefaultInstance()) {
        return this;
      }
      // A set baseField is merged into the current one, not put in its place; see mergeBaseField.
      if (other.hasBaseField()) {
        mergeBaseField(other.getBaseField());
      }
      // Empty strings in other do not overwrite, so merging {phoneNum ""} into {phoneNum "123"}
      // keeps "123".
      if (!other.getPhoneNum().isEmpty()) {
        // Takes other's raw representation, so no UTF-8 conversion happens on the merge.
        phoneNum_ = other.phoneNum_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (!other.getApplyContent().isEmpty()) {
        applyContent_ = other.applyContent_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front, before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with wire type 2; the nested message is parsed straight into the
            // nested builder, so repeated occurrences merge.
            case 10: {
              input.readMessage(
                  getBaseFieldFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            // Tag 42 is field 5; readStringRequireUtf8 rejects invalid UTF-8, and a later
            // occurrence replaces an earlier one.
            case 42: {
              phoneNum_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 42
            // Tag 50 is field 6, handled the same way as the phone number.
            case 50: {
              applyContent_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 50
            default: {
              // Unrecognized tags go to the unknown-field set; false means an end-group tag, which
              // ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Gives back an underlying IOException where one was wrapped, so the caller sees the
        // original I/O error.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder is notified of any fields set before
        // the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence bits for the three fields, which buildPartial uses to pick what to copy.
     */
    private int bitField0_;

    /**
     * Holds the value only while no nested builder exists; once getBaseFieldFieldBuilder runs, it
     * is null and the builder owns the value.
     */
    private BaseField baseField_;
    private SingleFieldBuilderV3<
        BaseField, BaseField.Builder, BaseFieldOrBuilder> baseFieldBuilder_;
    /**
     * <pre>
     *basefield
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     * @return Whether the baseField field is set.
     */
    public boolean hasBaseField() {
      // Presence follows the bit, not null-ness: getBaseFieldBuilder sets the bit even before
      // anything is written into the nested builder.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     *basefield
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     * @return The baseField.
     */
    public BaseField getBaseField() {
      // Reads from whichever of the two holders is live; an unset field yields the default
      // instance.
      if (baseFieldBuilder_ == null) {
        return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
      } else {
        return baseFieldBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     *basefield
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public Builder setBaseField(BaseField value) {
      // Null is rejected only on the plain path here; with a nested builder the null goes to
      // setMessage.
      if (baseFieldBuilder_ == null) {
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
     *basefield
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public Builder setBaseField(
        BaseField.Builder builderForValue) {
      // The given builder is built now, so later changes to it do not reach this message.
      if (baseFieldBuilder_ == null) {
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
     *basefield
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public Builder mergeBaseField(BaseField value) {
      // Merges only into a real existing value; an unset, null or default field is simply replaced
      // by value.
      if (baseFieldBuilder_ == null) {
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
     *basefield
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public Builder clearBaseField() {
      // Clears the presence bit and both holders, so hasBaseField is false and buildPartial leaves
      // the result's field null.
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
     *basefield
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public BaseField.Builder getBaseFieldBuilder() {
      // Asking for the nested builder marks the field as set, so build() writes it even if no
      // nested field is changed.
      bitField0_ |= 0x00000001;
      onChanged();
      return getBaseFieldFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     *basefield
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    public BaseFieldOrBuilder getBaseFieldOrBuilder() {
      // Returns the live nested builder when there is one, so the caller sees edits not yet built.
      if (baseFieldBuilder_ != null) {
        return baseFieldBuilder_.getMessageOrBuilder();
      } else {
        return baseField_ == null ?
            BaseField.getDefaultInstance() : baseField_;
      }
    }
    /**
     * <pre>
     *basefield
     * </pre>
     *
     * <code>.BaseField baseField = 1;</code>
     */
    private SingleFieldBuilderV3<
        BaseField, BaseField.Builder, BaseFieldOrBuilder>
        getBaseFieldFieldBuilder() {
      // Created lazily and seeded with the current value (or the default), so earlier setters are
      // not lost.
      if (baseFieldBuilder_ == null) {
        baseFieldBuilder_ = new SingleFieldBuilderV3<
            BaseField, BaseField.Builder, BaseFieldOrBuilder>(
                getBaseField(),
                getParentForChildren(),
                isClean());
        // Ownership moves to the nested builder; clearing baseField_ keeps only one live holder.
        baseField_ = null;
      }
      return baseFieldBuilder_;
    }

    /**
     * Same String-or-ByteString scheme as in the message, but not volatile: a builder is used by
     * one thread at a time.
     */
    private Object phoneNum_ = "";
    /**
     * <pre>
     *添加好友号码
     * </pre>
     *
     * <code>string phoneNum = 5;</code>
     * @return The phoneNum.
     */
    public String getPhoneNum() {
      Object ref = phoneNum_;
      // Decodes a ByteString, for example one stored by the parse loop or setPhoneNumBytes, and
      // caches the String for later reads.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        phoneNum_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     *添加好友号码
     * </pre>
     *
     * <code>string phoneNum = 5;</code>
     * @return The bytes for phoneNum.
     */
    public ByteString
        getPhoneNumBytes() {
      Object ref = phoneNum_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        phoneNum_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     *添加好友号码
     * </pre>
     *
     * <code>string phoneNum = 5;</code>
     * @param value The phoneNum to set.
     * @return This builder for chaining.
     */
    public Builder setPhoneNum(
        String value) {
      // Null is rejected; use clearPhoneNum to reset the field.
      if (value == null) { throw new NullPointerException(); }
      phoneNum_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *添加好友号码
     * </pre>
     *
     * <code>string phoneNum = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearPhoneNum() {
      // Resets to the default's value ("") and drops the bit, so buildPartial will not copy this
      // field.
      phoneNum_ = getDefaultInstance().getPhoneNum();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <pre>
     *添加好友号码
     * </pre>
     *
     * <code>string phoneNum = 5;</code>
     * @param value The bytes for phoneNum to set.
     * @return This builder for chaining.
     */
    public Builder setPhoneNumBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8, the same rule readStringRequireUtf8 applies when
      // parsing.
      checkByteStringIsUtf8(value);
      phoneNum_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * Same String-or-ByteString scheme as phoneNum_, with matching set, clear and bytes methods
     * below.
     */
    private Object applyContent_ = "";
    /**
     * <pre>
     *申请内容
     * </pre>
     *
     * <code>string applyContent = 6;</code>
     * @return The applyContent.
     */
    public String getApplyContent() {
      Object ref = applyContent_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        applyContent_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     *申请内容
     * </pre>
     *
     * <code>string applyContent = 6;</code>
     * @return The bytes for applyContent.
     */
    public ByteString
        getApplyContentBytes() {
      Object ref = applyContent_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        applyContent_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     *申请内容
     * </pre>
     *
     * <code>string applyContent = 6;</code>
     * @param value The applyContent to set.
     * @return This builder for chaining.
     */
    public Builder setApplyContent(
        String value) {
      // Null is rejected; use clearApplyContent to reset the field.
      if (value == null) { throw new NullPointerException(); }
      applyContent_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *申请内容
     * </pre>
     *
     * <code>string applyContent = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearApplyContent() {
      // Puts back "" and clears bit 0x4, so the built message keeps its own default.
      applyContent_ = getDefaultInstance().getApplyContent();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <pre>
     *申请内容
     * </pre>
     *
     * <code>string applyContent = 6;</code>
     * @param value The bytes for applyContent to set.
     * @return This builder for chaining.
     */
    public Builder setApplyContentBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Validates UTF-8 before storing, so the value can be written later without re-checking.
      checkByteStringIsUtf8(value);
      applyContent_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * Replaces the whole unknown-field set; mergeUnknownFields below adds to it.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:AddFriendByPhoneReq)
  }

  // @@protoc_insertion_point(class_scope:AddFriendByPhoneReq)
  private static final AddFriendByPhoneReq DEFAULT_INSTANCE;
  static {
    // Built in a static initializer so the shared empty instance exists before any builder or
    // parser uses it.
    DEFAULT_INSTANCE = new AddFriendByPhoneReq();
  }

  public static AddFriendByPhoneReq getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * parsePartialFrom never calls isInitialized, so it returns whatever was read, even if input
   * ends early with tag 0.
   */
  private static final Parser<AddFriendByPhoneReq>
      PARSER = new AbstractParser<AddFriendByPhoneReq>() {
    @Override
    public AddFriendByPhoneReq parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure path attaches the fields read so far as the unfinished message, so callers
        // can inspect partial data.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // On success it returns buildPartial, copying only the fields the parse loop flagged.
      return builder.buildPartial();
    }
  };

  /**
   * Returns the same shared parser instance as getParserForType.
   */
  public static Parser<AddFriendByPhoneReq> parser() {
    return PARSER;
  }

  @Override
  public Parser<AddFriendByPhoneReq> getParserForType() {
    return PARSER;
  }

  @Override
  public AddFriendByPhoneReq getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
