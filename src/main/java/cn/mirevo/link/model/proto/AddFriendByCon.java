/*
 * AddFriendByCon is a protocol buffers message with one nested BaseField (field 1) and three
 * strings: conId (field 5), wxId (field 6) and applyContent (field 7). Messages are immutable once
 * built. Each string is held as either a String or a UTF-8 ByteString and converted on demand, and
 * the serialized size and hash are computed once and then cached. The Builder collects values and
 * records which fields were set in a bit mask; buildPartial copies only those fields into a new
 * message. PARSER reads bytes by running Builder.mergeFrom over a CodedInputStream until it hits
 * tag 0, then builds the result.
 */
package cn.mirevo.link.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class AddFriendByCon extends
        com.google.protobuf.GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:AddFriendByCon)
        AddFriendByConOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use AddFriendByCon.newBuilder() to construct.
    private AddFriendByCon(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Passes the builder to the base class, which takes over its unknown fields; the field
        // values themselves are copied afterwards by Builder.buildPartial0.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance. The strings start as "" so the getters return
     * proto3 defaults, and baseField_ stays null so hasBaseField reports false.
     */
    private AddFriendByCon() {
        conId_ = "";
        wxId_ = "";
        applyContent_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a fresh empty message for the library's reflective instance creation; it does
        // not share DEFAULT_INSTANCE.
        return new AddFriendByCon();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is kept in MessageProto and shared with Builder.getDescriptor, so both
        // sides describe the same schema.
        return MessageProto.internal_static_AddFriendByCon_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective getters and setters to this class
        // and its Builder the first time it is called; later calls reuse the same table.
        return MessageProto.internal_static_AddFriendByCon_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AddFriendByCon.class, AddFriendByCon.Builder.class);
    }

    /**
     * Field numbers feed both the wire tags and hashCode. A wire tag is (number << 3) | wireType,
     * so field 1 as length-delimited gives 1*8+2 = 10, the case handled in Builder.mergeFrom.
     */
    public static final int BASEFIELD_FIELD_NUMBER = 1;
    /**
     * On the message, null means the field is absent; there is no bit mask here, so hasBaseField
     * and writeTo both test for null.
     */
    private BaseField baseField_;
    /**
     * <code>.BaseField baseField = 1;</code>
     *
     * @return Whether the baseField field is set.
     */
    @Override
    public boolean hasBaseField() {
        return baseField_ != null;
    }
    /**
     * <code>.BaseField baseField = 1;</code>
     *
     * @return The baseField.
     */
    @Override
    public BaseField getBaseField() {
        // Never returns null; when unset, callers get the shared BaseField default instance, so
        // getBaseField().equals is always callable.
        return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
    }
    /**
     * <code>.BaseField baseField = 1;</code>
     */
    @Override
    public BaseFieldOrBuilder getBaseFieldOrBuilder() {
        return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
    }

    /**
     * Field 5 as a string is written with tag 5*8+2 = 42.
     */
    public static final int CONID_FIELD_NUMBER = 5;

    @SuppressWarnings("serial")
    private volatile Object conId_ = "";

    /**
     * <code>string conId = 5;</code>
     *
     * @return The conId.
     */
    @Override
    public String getConId() {
        Object ref = conId_;
        // When the value was set from Java it is already a String and is returned as is.
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // After parsing the value arrives as bytes. It is decoded once and stored back, so
            // later calls take the String branch above.
            String s = bs.toStringUtf8();
            conId_ = s;
            return s;
        }
    }

    /**
     * <code>string conId = 5;</code>
     *
     * @return The bytes for conId.
     */
    @Override
    public ByteString
    getConIdBytes() {
        Object ref = conId_;
        if (ref instanceof String) {
            // Encodes the String once and stores the bytes, so later calls and serialization reuse
            // the same ByteString.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            conId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 6 as a string is written with tag 6*8+2 = 50.
     */
    public static final int WXID_FIELD_NUMBER = 6;

    @SuppressWarnings("serial")
    private volatile Object wxId_ = "";

    /**
     * <code>string wxId = 6;</code>
     *
     * @return The wxId.
     */
    @Override
    public String getWxId() {
        Object ref = wxId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // Decodes once and caches the String, as getConId does.
            String s = bs.toStringUtf8();
            wxId_ = s;
            return s;
        }
    }

    /**
     * <code>string wxId = 6;</code>
     *
     * @return The bytes for wxId.
     */
    @Override
    public ByteString
    getWxIdBytes() {
        Object ref = wxId_;
        if (ref instanceof String) {
            // Encodes once and caches the bytes, as getConIdBytes does.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            wxId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 7 as a string is written with tag 7*8+2 = 58.
     */
    public static final int APPLYCONTENT_FIELD_NUMBER = 7;

    @SuppressWarnings("serial")
    private volatile Object applyContent_ = "";

    /**
     * <code>string applyContent = 7;</code>
     *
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
            // Decodes once and caches the String.
            String s = bs.toStringUtf8();
            applyContent_ = s;
            return s;
        }
    }

    /**
     * <code>string applyContent = 7;</code>
     *
     * @return The bytes for applyContent.
     */
    @Override
    public ByteString
    getApplyContentBytes() {
        Object ref = applyContent_;
        if (ref instanceof String) {
            // Encodes once and caches the bytes.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            applyContent_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * The values are -1 for not yet checked, 0 for false and 1 for true. The message has no
     * required fields, so the check always ends at 1.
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

        // No fields need checking, so the first call simply records true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order. Fields holding their default are
        // skipped, so an empty string or an unset BaseField adds no bytes.
        if (baseField_ != null) {
            output.writeMessage(1, getBaseField());
        }
        // isStringEmpty accepts either stored form, so writing does not force a String/ByteString
        // conversion.
        if (!GeneratedMessageV3.isStringEmpty(conId_)) {
            GeneratedMessageV3.writeString(output, 5, conId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(wxId_)) {
            GeneratedMessageV3.writeString(output, 6, wxId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(applyContent_)) {
            GeneratedMessageV3.writeString(output, 7, applyContent_);
        }
        // Unknown fields read during parsing are written last, so data this schema does not know
        // survives a parse-then-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. Caching holds because a built message's fields never change.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (baseField_ != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // bytes.
            size += CodedOutputStream.computeMessageSize(1, getBaseField());
        }
        if (!GeneratedMessageV3.isStringEmpty(conId_)) {
            // For example, conId "abc" costs 1 tag byte, 1 length byte and 3 data bytes, so 5
            // bytes in all.
            size += GeneratedMessageV3.computeStringSize(5, conId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(wxId_)) {
            size += GeneratedMessageV3.computeStringSize(6, wxId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(applyContent_)) {
            size += GeneratedMessageV3.computeStringSize(7, applyContent_);
        }
        // This must match what writeTo emits, including unknown fields, or length-delimited
        // framing would be wrong.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AddFriendByCon)) {
            // Objects of other types are handed to the base class comparison instead of being
            // rejected here.
            return super.equals(obj);
        }
        AddFriendByCon other = (AddFriendByCon) obj;

        // Presence is compared first, so an unset BaseField and one explicitly set to its default
        // are not equal.
        if (hasBaseField() != other.hasBaseField()) {
            return false;
        }
        if (hasBaseField()) {
            if (!getBaseField()
                    .equals(other.getBaseField())) {
                return false;
            }
        }
        // Strings are compared in String form; the getters may decode and cache on either message
        // as a side effect.
        if (!getConId()
                .equals(other.getConId())) {
            return false;
        }
        if (!getWxId()
                .equals(other.getWxId())) {
            return false;
        }
        if (!getApplyContent()
                .equals(other.getApplyContent())) {
            return false;
        }
        // Two messages with equal known fields but different unknown fields are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that really comes out as 0 is recomputed on each
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Each present field mixes in its field number and then its value. baseField counts only
        // when set, while the strings always count, including when empty.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasBaseField()) {
            hash = (37 * hash) + BASEFIELD_FIELD_NUMBER;
            hash = (53 * hash) + getBaseField().hashCode();
        }
        hash = (37 * hash) + CONID_FIELD_NUMBER;
        hash = (53 * hash) + getConId().hashCode();
        hash = (37 * hash) + WXID_FIELD_NUMBER;
        hash = (53 * hash) + getWxId().hashCode();
        hash = (37 * hash) + APPLYCONTENT_FIELD_NUMBER;
        hash = (53 * hash) + getApplyContent().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static AddFriendByCon parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // All parseFrom overloads delegate to PARSER; the byte-based ones throw
        // InvalidProtocolBufferException on malformed input.
        return PARSER.parseFrom(data);
    }

    public static AddFriendByCon parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AddFriendByCon parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AddFriendByCon parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AddFriendByCon parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AddFriendByCon parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AddFriendByCon parseFrom(java.io.InputStream input)
            throws IOException {
        // parseWithIOException unwraps an InvalidProtocolBufferException that only wraps a stream
        // IOException, so callers see the original IOException.
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AddFriendByCon parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AddFriendByCon parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then parses exactly that many bytes. This lets
        // several messages share one stream.
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static AddFriendByCon parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AddFriendByCon parseFrom(
            CodedInputStream input)
            throws IOException {
        // Parses from an existing CodedInputStream up to its end or a terminating tag.
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AddFriendByCon parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Reflective factory; gives the same fresh builder as newBuilder().
        return newBuilder();
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder() takes the empty-builder branch of toBuilder, so no merge
        // work is done.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AddFriendByCon prototype) {
        // Only the prototype's non-default fields are copied, as Builder.mergeFrom(AddFriendByCon)
        // explains.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skipping the merge for the default instance avoids a pointless copy; every other message
        // is copied field by field into a new builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent receives change notifications when this builder is used as a nested builder
        // inside another message's builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code AddFriendByCon}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:AddFriendByCon)
            AddFriendByConOrBuilder {
        /**
         * One bit per field: 0x1 baseField, 0x2 conId, 0x4 wxId, 0x8 applyContent. Setters, merges
         * and parsing set the bits, the clear methods reset them, and buildPartial0 copies only
         * flagged fields.
         */
        private int bitField0_;

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return MessageProto.internal_static_AddFriendByCon_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Same shared accessor table as the message class uses.
            return MessageProto.internal_static_AddFriendByCon_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AddFriendByCon.class, AddFriendByCon.Builder.class);
        }

        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            // The base class clears unknown fields; the fields here go back to their defaults.
            super.clear();
            bitField0_ = 0;
            baseField_ = null;
            if (baseFieldBuilder_ != null) {
                // Disposing the nested builder detaches it, so it no longer reports changes to
                // this builder.
                baseFieldBuilder_.dispose();
                baseFieldBuilder_ = null;
            }
            conId_ = "";
            wxId_ = "";
            applyContent_ = "";
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return MessageProto.internal_static_AddFriendByCon_descriptor;
        }

        @Override
        public AddFriendByCon getDefaultInstanceForType() {
            return AddFriendByCon.getDefaultInstance();
        }

        @Override
        public AddFriendByCon build() {
            // isInitialized always returns true here, so this never throws and behaves like
            // buildPartial.
            AddFriendByCon result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AddFriendByCon buildPartial() {
            AddFriendByCon result = new AddFriendByCon(this);
            // With no bits set, nothing is copied and the result keeps the defaults from the
            // private constructor.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * For example, bitField0_ = 0x6 copies conId and wxId only; baseField stays null and
         * applyContent stays "" on the result.
         */
        private void buildPartial0(AddFriendByCon result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // If a nested builder was created, its current state is built now; otherwise the
                // directly stored value is used, which may be null.
                result.baseField_ = baseFieldBuilder_ == null
                        ? baseField_ : baseFieldBuilder_.build();
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // The stored reference is shared as is, in String or ByteString form; both are
                // immutable, so later builder changes do not reach the built message.
                result.conId_ = conId_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.wxId_ = wxId_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.applyContent_ = applyContent_;
            }
        }

        @Override
        public Builder clone() {
            // The overrides below only narrow the return type to Builder for chaining.
            return super.clone();
        }

        @Override
        public Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A message of the same type takes the field-aware path; any other message is merged
            // reflectively by the base class.
            if (other instanceof AddFriendByCon) {
                return mergeFrom((AddFriendByCon) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(AddFriendByCon other) {
            // Merging the default instance changes nothing, so it returns at once.
            if (other == AddFriendByCon.getDefaultInstance()) {
                return this;
            }
            if (other.hasBaseField()) {
                // A present BaseField is merged field by field into any existing value, not
                // replaced; see mergeBaseField.
                mergeBaseField(other.getBaseField());
            }
            // Only non-empty strings overwrite. Merging cannot clear a string: merging conId ""
            // into a builder holding "a" leaves "a".
            if (!other.getConId().isEmpty()) {
                // The raw field is copied, so a ByteString stays undecoded.
                conId_ = other.conId_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getWxId().isEmpty()) {
                wxId_ = other.wxId_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getApplyContent().isEmpty()) {
                applyContent_ = other.applyContent_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            // Unknown fields from the other message are added to this builder's own set.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            if (extensionRegistry == null) {
                // A null registry is rejected before any input is read.
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Reads a length-delimited BaseField into the nested builder, creating
                            // it if needed. A second occurrence of field 1 merges into the first
                            // rather than replacing it.
                            input.readMessage(
                                    getBaseFieldFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 42: {
                            // Each string must be valid UTF-8 or parsing fails. If a tag repeats,
                            // the last value read wins.
                            conId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 42
                        case 50: {
                            wxId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 50
                        case 58: {
                            applyContent_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 58
                        default: {
                            // Unrecognized fields are stored as unknown fields. A false return
                            // marks an end-group tag, which stops parsing.
                            if (!super.parseUnknownField(input, extensionRegistry,
                                    tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // If the failure only wraps a stream IOException, that IOException is rethrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent builder still learns about any fields read
                // before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * At most one of baseField_ and baseFieldBuilder_ holds the value: once the nested builder
         * exists, baseField_ is set to null.
         */
        private BaseField baseField_;
        private com.google.protobuf.SingleFieldBuilderV3<
                BaseField, BaseField.Builder, BaseFieldOrBuilder> baseFieldBuilder_;
        /**
         * <code>.BaseField baseField = 1;</code>
         *
         * @return Whether the baseField field is set.
         */
        public boolean hasBaseField() {
            // In the builder, presence comes from the bit rather than from null, because the value
            // may live in the nested builder.
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>.BaseField baseField = 1;</code>
         *
         * @return The baseField.
         */
        public BaseField getBaseField() {
            if (baseFieldBuilder_ == null) {
                return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
            } else {
                // Builds the nested builder's current state into a message.
                return baseFieldBuilder_.getMessage();
            }
        }
        /**
         * <code>.BaseField baseField = 1;</code>
         */
        public Builder setBaseField(BaseField value) {
            if (baseFieldBuilder_ == null) {
                // The null check happens only on the plain path; with a nested builder the value
                // goes to setMessage.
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
         * <code>.BaseField baseField = 1;</code>
         */
        public Builder setBaseField(
                BaseField.Builder builderForValue) {
            if (baseFieldBuilder_ == null) {
                // builderForValue is built right away, so later changes to it do not show up here.
                baseField_ = builderForValue.build();
            } else {
                baseFieldBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <code>.BaseField baseField = 1;</code>
         */
        public Builder mergeBaseField(BaseField value) {
            if (baseFieldBuilder_ == null) {
                // An existing non-default value is merged field by field through the nested
                // builder. Otherwise the incoming value simply replaces it; for example, merging
                // into an unset field just stores the value.
                if (((bitField0_ & 0x00000001) != 0)
                        && baseField_ != null
                        && baseField_ != BaseField.getDefaultInstance()) {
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
         * <code>.BaseField baseField = 1;</code>
         */
        public Builder clearBaseField() {
            // Clears the presence bit and drops both the stored value and any nested builder.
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
         * <code>.BaseField baseField = 1;</code>
         */
        public BaseField.Builder getBaseFieldBuilder() {
            // Calling this marks baseField as set even if the caller changes nothing, so an empty
            // BaseField will be written out.
            bitField0_ |= 0x00000001;
            onChanged();
            return getBaseFieldFieldBuilder().getBuilder();
        }
        /**
         * <code>.BaseField baseField = 1;</code>
         */
        public BaseFieldOrBuilder getBaseFieldOrBuilder() {
            if (baseFieldBuilder_ != null) {
                // Returns a live view through the nested builder, so it reflects later edits.
                return baseFieldBuilder_.getMessageOrBuilder();
            } else {
                return baseField_ == null ?
                        BaseField.getDefaultInstance() : baseField_;
            }
        }
        /**
         * <code>.BaseField baseField = 1;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                BaseField, BaseField.Builder, BaseFieldOrBuilder>
        getBaseFieldFieldBuilder() {
            if (baseFieldBuilder_ == null) {
                // Created lazily and seeded with the current value, this builder's parent link and
                // clean state; edits made through it mark this builder as changed.
                baseFieldBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        BaseField, BaseField.Builder, BaseFieldOrBuilder>(
                        getBaseField(),
                        getParentForChildren(),
                        isClean());
                // Clears the plain field so the nested builder is the only place the value is
                // held.
                baseField_ = null;
            }
            return baseFieldBuilder_;
        }

        /**
         * Not volatile, unlike the message field; this builder keeps the same String-or-ByteString
         * scheme.
         */
        private Object conId_ = "";
        /**
         * <code>string conId = 5;</code>
         *
         * @return The conId.
         */
        public String getConId() {
            Object ref = conId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // Caches the decoded String so the next call takes the String branch.
                conId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string conId = 5;</code>
         *
         * @return The bytes for conId.
         */
        public ByteString
        getConIdBytes() {
            Object ref = conId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                // Caches the encoded bytes for reuse.
                conId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string conId = 5;</code>
         *
         * @param value The conId to set.
         * @return This builder for chaining.
         */
        public Builder setConId(String value) {
            if (value == null) {
                // null is rejected; to reset the field, use clearConId.
                throw new NullPointerException();
            }
            conId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>string conId = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearConId() {
            // Restores the default value "" and clears the bit, so buildPartial0 will not copy
            // this field.
            conId_ = getDefaultInstance().getConId();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <code>string conId = 5;</code>
         *
         * @param value The bytes for conId to set.
         * @return This builder for chaining.
         */
        public Builder setConIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws if the bytes are not valid UTF-8, which keeps getConId's decoding exact.
            checkByteStringIsUtf8(value);
            conId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString scheme as conId_.
         */
        private Object wxId_ = "";

        /**
         * <code>string wxId = 6;</code>
         *
         * @return The wxId.
         */
        public String getWxId() {
            Object ref = wxId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // Caches the decoded String, as getConId does.
                wxId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string wxId = 6;</code>
         *
         * @return The bytes for wxId.
         */
        public ByteString
        getWxIdBytes() {
            Object ref = wxId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                // Caches the encoded bytes, as getConIdBytes does.
                wxId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string wxId = 6;</code>
         *
         * @param value The wxId to set.
         * @return This builder for chaining.
         */
        public Builder setWxId(String value) {
            if (value == null) {
                // null is rejected; use clearWxId to reset.
                throw new NullPointerException();
            }
            wxId_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>string wxId = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearWxId() {
            // Restores "" and clears bit 0x4.
            wxId_ = getDefaultInstance().getWxId();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <code>string wxId = 6;</code>
         *
         * @param value The bytes for wxId to set.
         * @return This builder for chaining.
         */
        public Builder setWxIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8.
            checkByteStringIsUtf8(value);
            wxId_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString scheme as conId_.
         */
        private Object applyContent_ = "";

        /**
         * <code>string applyContent = 7;</code>
         *
         * @return The applyContent.
         */
        public String getApplyContent() {
            Object ref = applyContent_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // Caches the decoded String.
                applyContent_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string applyContent = 7;</code>
         *
         * @return The bytes for applyContent.
         */
        public ByteString
        getApplyContentBytes() {
            Object ref = applyContent_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                // Caches the encoded bytes.
                applyContent_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string applyContent = 7;</code>
         *
         * @param value The applyContent to set.
         * @return This builder for chaining.
         */
        public Builder setApplyContent(String value) {
            if (value == null) {
                // null is rejected; use clearApplyContent to reset.
                throw new NullPointerException();
            }
            applyContent_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>string applyContent = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearApplyContent() {
            // Restores "" and clears bit 0x8.
            applyContent_ = getDefaultInstance().getApplyContent();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <code>string applyContent = 7;</code>
         *
         * @param value The bytes for applyContent to set.
         * @return This builder for chaining.
         */
        public Builder setApplyContentBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8.
            checkByteStringIsUtf8(value);
            applyContent_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Final overrides that only narrow the return type to Builder.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:AddFriendByCon)
    }

    // @@protoc_insertion_point(class_scope:AddFriendByCon)
    private static final AddFriendByCon DEFAULT_INSTANCE;
    static {
        // A single shared empty message, built with the private constructor. It returns defaults
        // for every field and is the starting point of newBuilder.
        DEFAULT_INSTANCE = new AddFriendByCon();
    }

    public static AddFriendByCon getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<AddFriendByCon>
            PARSER = new com.google.protobuf.AbstractParser<AddFriendByCon>() {
        @Override
        public AddFriendByCon parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse starts from a fresh empty builder, so parses never share state.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The exception carries whatever was read before the error, so callers can inspect
                // the partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Missing required fields are reported as a protocol error carrying the partial
                // message; this message defines none.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other stream failure is wrapped the same way, keeping the partial result.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which is enough because no field is
            // required.
            return builder.buildPartial();
        }
    };

    public static Parser<AddFriendByCon> parser() {
        // Static access to the shared parser, for example for delimited reading elsewhere.
        return PARSER;
    }

    @Override
    public Parser<AddFriendByCon> getParserForType() {
        // Instance-side access to the same shared parser, used by the library's generic code.
        return PARSER;
    }

    @Override
    public AddFriendByCon getDefaultInstanceForType() {
        // Every instance reports the same shared default.
        return DEFAULT_INSTANCE;
    }

}
