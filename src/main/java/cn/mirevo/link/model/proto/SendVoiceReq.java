/*
 * SendVoiceReq is an immutable protobuf message. It carries a nested BaseField plus targetId,
 * type, voiceUrl and voiceTime, and has a mutable Builder that assembles or decodes it. Callers
 * either fill a Builder through its setters and call build, or pass bytes to a parseFrom overload,
 * which goes through PARSER into Builder.mergeFrom(CodedInputStream) and then buildPartial. The
 * Builder records in bitField0_ which fields were touched, and buildPartial copies only those
 * fields into a fresh message. On output, writeTo and getSerializedSize skip every field that
 * still holds its empty or zero value, and size and hash are cached in fields inherited from
 * GeneratedMessageV3.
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
 * Once buildPartial returns a message, its only later writes are the cached String/ByteString
 * conversions and the memoized size, hash and initialization flags, and none of these changes the
 * value it reports.
 */
public final class SendVoiceReq extends GeneratedMessageV3 implements SendVoiceReqOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Called only from Builder.buildPartial. The field initializers still run here, so any field
     * whose bit is unset in the builder keeps "" or 0.
     */
    private SendVoiceReq(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance. Both strings are set to empty, so every getter on
     * a default message returns "" and never null.
     */
    private SendVoiceReq() {
        targetId_ = "";
        voiceUrl_ = "";
    }

    /**
     * Hook the base class calls when it needs a blank instance of this exact type; each call
     * returns a new empty message, not the shared default.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new SendVoiceReq();
    }

    /**
     * Holds tags the parser did not recognize, so writeTo, equals and hashCode carry them along
     * unchanged.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }
    /**
     * The message and its Builder both return this same descriptor from MessageProto's static
     * tables, and hashCode mixes its hash into every message hash.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return MessageProto.internal_static_SendVoiceReq_descriptor;
    }

    /**
     * Ties reflective field access to this class and its Builder. It is requested on each call,
     * and ensureFieldAccessorsInitialized only does its setup once.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return MessageProto.internal_static_SendVoiceReq_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        SendVoiceReq.class, SendVoiceReq.Builder.class);
    }

    public static final int BASEFIELD_FIELD_NUMBER = 1;
    /**
     * Null means baseField is absent. This is the only field here with presence; the strings and
     * ints cannot tell "unset" from their default.
     */
    private BaseField baseField_;
    /**
     * <code>.BaseField baseField = 1;</code>
     * @return Whether the baseField field is set.
     */
    @Override
    public boolean hasBaseField() {
        return baseField_ != null;
    }
    /**
     * <code>.BaseField baseField = 1;</code>
     * @return The baseField.
     */
    @Override
    public BaseField getBaseField() {
        // Never returns null: an absent baseField reads as the BaseField default instance, so
        // callers who must tell absent from empty have to use hasBaseField.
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
     * This message uses no field numbers 2 to 4. The wire tags matched in Builder.mergeFrom are
     * derived from these constants.
     */
    public static final int TARGETID_FIELD_NUMBER = 5;
    /**
     * Holds either a String or a UTF-8 ByteString; a Builder set through setTargetIdBytes passes
     * the ByteString form through. It is volatile so the form a getter swaps in is visible to
     * other threads reading the same message.
     */
    @SuppressWarnings("serial")
    private volatile Object targetId_ = "";
    /**
     * <code>string targetId = 5;</code>
     * @return The targetId.
     */
    @Override
    public String getTargetId() {
        // Reads the field once into a local, so a concurrent swap by another getter between the
        // type check and the cast cannot mix the two forms.
        Object ref = targetId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // Decodes and caches the String so later calls skip decoding. For example, bytes set
            // through setTargetIdBytes are turned into a String here on first read.
            String s = bs.toStringUtf8();
            targetId_ = s;
            return s;
        }
    }
    /**
     * <code>string targetId = 5;</code>
     * @return The bytes for targetId.
     */
    @Override
    public ByteString
    getTargetIdBytes() {
        Object ref = targetId_;
        if (ref instanceof String) {
            // Encodes and caches the bytes form. Alternating calls to getTargetId and
            // getTargetIdBytes therefore keep swapping the stored form, and each swap holds equal
            // text.
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            targetId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TYPE_FIELD_NUMBER = 6;
    /**
     * No presence: 0 is both the default and "not set", and writeTo omits it.
     */
    private int type_ = 0;
    /**
     * <code>int32 type = 6;</code>
     * @return The type.
     */
    @Override
    public int getType() {
        return type_;
    }

    public static final int VOICEURL_FIELD_NUMBER = 7;
    /**
     * Same dual String/ByteString storage and caching rules as targetId_.
     */
    @SuppressWarnings("serial")
    private volatile Object voiceUrl_ = "";
    /**
     * <code>string voiceUrl = 7;</code>
     * @return The voiceUrl.
     */
    @Override
    public String getVoiceUrl() {
        Object ref = voiceUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            voiceUrl_ = s;
            return s;
        }
    }
    /**
     * <code>string voiceUrl = 7;</code>
     * @return The bytes for voiceUrl.
     */
    @Override
    public ByteString
    getVoiceUrlBytes() {
        Object ref = voiceUrl_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            voiceUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int VOICETIME_FIELD_NUMBER = 8;
    /**
     * Like type_, 0 here is indistinguishable from unset and is left off the wire.
     */
    private int voiceTime_ = 0;
    /**
     * <code>int32 voiceTime = 8;</code>
     * @return The voiceTime.
     */
    @Override
    public int getVoiceTime() {
        return voiceTime_;
    }

    /**
     * -1 means not yet checked, 1 true, 0 false. Nothing in this class stores 0, so the first call
     * stores 1 and every call returns true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order, each only when it differs from its
        // default. A message with everything at default therefore writes only its unknown fields,
        // which may be zero bytes.
        if (baseField_ != null) {
            output.writeMessage(1, getBaseField());
        }
        // isStringEmpty accepts either the String or the ByteString form, so serializing never
        // forces a conversion of the cached field.
        if (!isStringEmpty(targetId_)) {
            GeneratedMessageV3.writeString(output, 5, targetId_);
        }
        if (type_ != 0) {
            output.writeInt32(6, type_);
        }
        if (!isStringEmpty(voiceUrl_)) {
            GeneratedMessageV3.writeString(output, 7, voiceUrl_);
        }
        if (voiceTime_ != 0) {
            output.writeInt32(8, voiceTime_);
        }
        // Unknown fields go last, after the known ones, so unrecognized data from a parsed message
        // survives a re-serialization.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks an uncomputed size. The cached value stays valid because a built message's
        // fields never change.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (baseField_ != null) {
            // Each compute* call counts the tag and the payload. For example, type_ = 1 costs
            // computeInt32Size(6, 1) = 1 tag byte + 1 varint byte = 2, while any negative int32
            // takes a 10-byte varint.
            size += CodedOutputStream.computeMessageSize(1, getBaseField());
        }
        if (!isStringEmpty(targetId_)) {
            size += GeneratedMessageV3.computeStringSize(5, targetId_);
        }
        if (type_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, type_);
        }
        if (!isStringEmpty(voiceUrl_)) {
            size += GeneratedMessageV3.computeStringSize(7, voiceUrl_);
        }
        if (voiceTime_ != 0) {
            size += CodedOutputStream.computeInt32Size(8, voiceTime_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Objects of other types go to the base class comparison. Strings are compared through the
        // getters, so a side holding a ByteString and one holding a String still compare by text;
        // that call may convert and cache.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SendVoiceReq)) {
            return super.equals(obj);
        }
        SendVoiceReq other = (SendVoiceReq) obj;

        // Presence is compared first, so an absent baseField differs from an explicitly set
        // default BaseField, even though getBaseField returns equal values for both.
        if (hasBaseField() != other.hasBaseField()) {
            return false;
        }
        if (hasBaseField()) {
            if (!getBaseField()
                    .equals(other.getBaseField())) {
                return false;
            }
        }
        if (!getTargetId()
                .equals(other.getTargetId())) {
            return false;
        }
        if (getType()
                != other.getType()) {
            return false;
        }
        if (!getVoiceUrl()
                .equals(other.getVoiceUrl())) {
            return false;
        }
        if (getVoiceTime()
                != other.getVoiceTime()) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that really comes out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field adds its number times 37 and then its value times 53, so equal values in
        // different fields still hash differently. baseField counts only when present, matching
        // equals, while strings and ints always count, zero included.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasBaseField()) {
            hash = (37 * hash) + BASEFIELD_FIELD_NUMBER;
            hash = (53 * hash) + getBaseField().hashCode();
        }
        hash = (37 * hash) + TARGETID_FIELD_NUMBER;
        hash = (53 * hash) + getTargetId().hashCode();
        hash = (37 * hash) + TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getType();
        hash = (37 * hash) + VOICEURL_FIELD_NUMBER;
        hash = (53 * hash) + getVoiceUrl().hashCode();
        hash = (37 * hash) + VOICETIME_FIELD_NUMBER;
        hash = (53 * hash) + getVoiceTime();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All byte, ByteBuffer and ByteString overloads delegate to PARSER. On malformed input it
     * throws InvalidProtocolBufferException carrying the message decoded so far.
     */
    public static SendVoiceReq parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static SendVoiceReq parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SendVoiceReq parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static SendVoiceReq parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SendVoiceReq parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static SendVoiceReq parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream overloads use parseWithIOException, so I/O failures from the stream surface as
     * plain IOException rather than wrapped protocol errors.
     */
    public static SendVoiceReq parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static SendVoiceReq parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read back-to-back from one stream. At end of stream the library returns null instead of a
     * message.
     */
    public static SendVoiceReq parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static SendVoiceReq parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static SendVoiceReq parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static SendVoiceReq parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Going through DEFAULT_INSTANCE.toBuilder() takes the identity fast path there and skips a
     * pointless merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies only the prototype's non-default fields and its unknown fields, following
     * mergeFrom(SendVoiceReq).
     */
    public static Builder newBuilder(SendVoiceReq prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The identity check avoids a merge that would copy nothing from the shared default.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * A parent-aware builder lets edits made inside it notify the enclosing builder through
     * onChanged.
     */
    @Override
    protected Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code SendVoiceReq}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:SendVoiceReq)
            SendVoiceReqOrBuilder {
        /**
         * Bits mark fields to copy on build: 0x01 baseField, 0x02 targetId, 0x04 type, 0x08
         * voiceUrl, 0x10 voiceTime. For scalars a set bit only means a setter ran; setType(0) sets
         * 0x04, and build copies 0, which equals the default.
         */
        private int bitField0_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return MessageProto.internal_static_SendVoiceReq_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MessageProto.internal_static_SendVoiceReq_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            SendVoiceReq.class, Builder.class);
        }

        // Construct using cn.mirevo.link.model.proto.SendVoiceReq.newBuilder()
        private Builder() {

        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);

        }
        @Override
        public Builder clear() {
            // Resets the bits and disposes the nested builder, so it stops reporting changes here.
            // The values go back to the same defaults a new message has.
            super.clear();
            bitField0_ = 0;
            baseField_ = null;
            if (baseFieldBuilder_ != null) {
                baseFieldBuilder_.dispose();
                baseFieldBuilder_ = null;
            }
            targetId_ = "";
            type_ = 0;
            voiceUrl_ = "";
            voiceTime_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MessageProto.internal_static_SendVoiceReq_descriptor;
        }

        @Override
        public SendVoiceReq getDefaultInstanceForType() {
            return SendVoiceReq.getDefaultInstance();
        }

        @Override
        public SendVoiceReq build() {
            // isInitialized on this message always returns true, so build never throws here and
            // behaves like buildPartial.
            SendVoiceReq result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public SendVoiceReq buildPartial() {
            // The base constructor takes this builder's unknown fields. buildPartial0 runs only
            // when some bit is set; otherwise every known field stays at its default.
            SendVoiceReq result = new SendVoiceReq(this);
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        private void buildPartial0(SendVoiceReq result) {
            // If baseField is being edited through baseFieldBuilder_, its current state is built
            // here into a separate BaseField, so later builder edits do not reach this message.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.baseField_ = baseFieldBuilder_ == null
                        ? baseField_ : baseFieldBuilder_.build();
            }
            // Strings are copied in whatever form the builder holds, String or ByteString, without
            // conversion.
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.targetId_ = targetId_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.type_ = type_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.voiceUrl_ = voiceUrl_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.voiceTime_ = voiceTime_;
            }
        }

        /**
         * This and the reflective overrides that follow only narrow the return type to Builder, so
         * chained calls keep the concrete type.
         */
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
            // A message of the same type takes the field-by-field path below; any other message
            // goes through the base class's descriptor-driven merge.
            if (other instanceof SendVoiceReq) {
                return mergeFrom((SendVoiceReq)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(SendVoiceReq other) {
            // Fields of other overwrite this builder only when non-default. Merging type 3 with an
            // empty targetId into a builder holding targetId "a" and type 1 gives targetId "a" and
            // type 3. baseField is merged recursively instead of being replaced.
            if (other == SendVoiceReq.getDefaultInstance()) return this;
            if (other.hasBaseField()) {
                mergeBaseField(other.getBaseField());
            }
            if (!other.getTargetId().isEmpty()) {
                // Copies the raw field, reusing a ByteString form without decoding it. The
                // getTargetId check above may already have swapped in the String form.
                targetId_ = other.targetId_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (other.getType() != 0) {
                setType(other.getType());
            }
            if (!other.getVoiceUrl().isEmpty()) {
                voiceUrl_ = other.voiceUrl_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (other.getVoiceTime() != 0) {
                setVoiceTime(other.getVoiceTime());
            }
            // Unknown fields from other are combined with this builder's own rather than replacing
            // them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before anything is read from the input.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // A tag is field number * 8 + wire type: 10 is field 1 length-delimited
                    // (1*8+2), 42 is field 5 (5*8+2), 48 is field 6 varint (6*8+0), 58 is field 7
                    // (7*8+2) and 64 is field 8 (8*8+0). readTag returns 0 at end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Parses into the nested builder, so a second baseField occurrence in
                            // the input merges into the first instead of replacing it.
                            input.readMessage(
                                    getBaseFieldFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 42: {
                            // Bytes that are not valid UTF-8 raise InvalidProtocolBufferException.
                            // A later occurrence of the same scalar or string field overwrites an
                            // earlier one.
                            targetId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 42
                        case 48: {
                            type_ = input.readInt32();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 48
                        case 58: {
                            voiceUrl_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 58
                        case 64: {
                            voiceTime_ = input.readInt32();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 64
                        // Unrecognized tags are kept as unknown fields, including a known number
                        // with the wrong wire type such as 40 (field 5 as varint).
                        // parseUnknownField returns false only for an end-group tag, which ends
                        // this message.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Unwraps a stream IOException carried inside the protocol exception. The finally
                // block still signals the change for whatever was merged before the failure.
                throw e.unwrapIOException();
            } finally {
                onChanged();
            } // finally
            return this;
        }

        /**
         * At most one of baseField_ and baseFieldBuilder_ is live. Once the nested builder exists,
         * baseField_ is nulled and all reads and writes go through the nested builder.
         */
        private BaseField baseField_;
        private SingleFieldBuilderV3<
                BaseField, BaseField.Builder, BaseFieldOrBuilder> baseFieldBuilder_;
        /**
         * <code>.BaseField baseField = 1;</code>
         * @return Whether the baseField field is set.
         */
        public boolean hasBaseField() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>.BaseField baseField = 1;</code>
         * @return The baseField.
         */
        public BaseField getBaseField() {
            // Returns the nested builder's current message when one exists, otherwise the stored
            // value, or the default instance when neither exists.
            if (baseFieldBuilder_ == null) {
                return baseField_ == null ? BaseField.getDefaultInstance() : baseField_;
            } else {
                return baseFieldBuilder_.getMessage();
            }
        }
        /**
         * <code>.BaseField baseField = 1;</code>
         */
        public Builder setBaseField(BaseField value) {
            // With a nested builder the value goes into it, so views already handed out stay
            // attached. Without one, null is rejected here before anything changes.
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
         * <code>.BaseField baseField = 1;</code>
         */
        public Builder setBaseField(
                BaseField.Builder builderForValue) {
            if (baseFieldBuilder_ == null) {
                // Takes a built snapshot, so later edits to builderForValue do not affect this
                // builder.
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
                // Merges only when a real, non-default value is already set. Otherwise value is
                // stored as is, so merging into an unset field just adopts it. The merge path
                // creates the nested builder through getBaseFieldBuilder.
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
         * <code>.BaseField baseField = 1;</code>
         */
        public Builder clearBaseField() {
            // Clears the bit and drops both holders; disposing the nested builder detaches it from
            // this builder.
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
            // Marks the field present even if the caller never edits it. hasBaseField then turns
            // true and build includes a BaseField, possibly the default one.
            bitField0_ |= 0x00000001;
            onChanged();
            return getBaseFieldFieldBuilder().getBuilder();
        }
        /**
         * <code>.BaseField baseField = 1;</code>
         */
        public BaseFieldOrBuilder getBaseFieldOrBuilder() {
            // Gives a read view without building. With a nested builder this is its live state.
            if (baseFieldBuilder_ != null) {
                return baseFieldBuilder_.getMessageOrBuilder();
            } else {
                return baseField_ == null ?
                        BaseField.getDefaultInstance() : baseField_;
            }
        }
        /**
         * <code>.BaseField baseField = 1;</code>
         */
        private SingleFieldBuilderV3<
                BaseField, BaseField.Builder, BaseFieldOrBuilder>
        getBaseFieldFieldBuilder() {
            // Seeds the nested builder with the current value and links it through
            // getParentForChildren, so edits in the child reach this builder's onChanged.
            // baseField_ is then nulled so the nested builder is the single source.
            if (baseFieldBuilder_ == null) {
                baseFieldBuilder_ = new SingleFieldBuilderV3<
                        BaseField, BaseField.Builder, BaseFieldOrBuilder>(
                        getBaseField(),
                        getParentForChildren(),
                        isClean());
                baseField_ = null;
            }
            return baseFieldBuilder_;
        }

        /**
         * Same dual String/ByteString form as the message field, but not volatile.
         */
        private Object targetId_ = "";
        /**
         * <code>string targetId = 5;</code>
         * @return The targetId.
         */
        public String getTargetId() {
            Object ref = targetId_;
            // Converts and caches exactly as the message's getter does, so repeated reads decode
            // only once.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                targetId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string targetId = 5;</code>
         * @return The bytes for targetId.
         */
        public ByteString
        getTargetIdBytes() {
            Object ref = targetId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                targetId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string targetId = 5;</code>
         * @param value The targetId to set.
         * @return This builder for chaining.
         */
        public Builder setTargetId(
                String value) {
            // An empty string is accepted and sets the bit, but writeTo on the built message still
            // omits it.
            if (value == null) { throw new NullPointerException(); }
            targetId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <code>string targetId = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearTargetId() {
            // Resets to the default instance's value, "", and drops the bit, so build leaves the
            // message's own "" in place.
            targetId_ = getDefaultInstance().getTargetId();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * <code>string targetId = 5;</code>
         * @param value The bytes for targetId to set.
         * @return This builder for chaining.
         */
        public Builder setTargetIdBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects bytes that are not valid UTF-8 before storing them, matching the
            // readStringRequireUtf8 check on the parse path.
            checkByteStringIsUtf8(value);
            targetId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private int type_ ;
        /**
         * <code>int32 type = 6;</code>
         * @return The type.
         */
        @Override
        public int getType() {
            return type_;
        }
        /**
         * <code>int32 type = 6;</code>
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(int value) {

            // Any int32 is accepted, negatives included. No range check is made.
            type_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <code>int32 type = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearType() {
            bitField0_ = (bitField0_ & ~0x00000004);
            type_ = 0;
            onChanged();
            return this;
        }

        /**
         * Stored as String or ByteString and converted on demand, like targetId_.
         */
        private Object voiceUrl_ = "";
        /**
         * <code>string voiceUrl = 7;</code>
         * @return The voiceUrl.
         */
        public String getVoiceUrl() {
            Object ref = voiceUrl_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                voiceUrl_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string voiceUrl = 7;</code>
         * @return The bytes for voiceUrl.
         */
        public ByteString
        getVoiceUrlBytes() {
            Object ref = voiceUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                voiceUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string voiceUrl = 7;</code>
         * @param value The voiceUrl to set.
         * @return This builder for chaining.
         */
        public Builder setVoiceUrl(
                String value) {
            // An empty string is accepted and sets the bit; the built message still omits it on
            // the wire.
            if (value == null) { throw new NullPointerException(); }
            voiceUrl_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>string voiceUrl = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearVoiceUrl() {
            // Restores "" from the default instance and drops the bit.
            voiceUrl_ = getDefaultInstance().getVoiceUrl();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <code>string voiceUrl = 7;</code>
         * @param value The bytes for voiceUrl to set.
         * @return This builder for chaining.
         */
        public Builder setVoiceUrlBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Invalid UTF-8 is rejected before the field or the bit changes.
            checkByteStringIsUtf8(value);
            voiceUrl_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        private int voiceTime_ ;
        /**
         * <code>int32 voiceTime = 8;</code>
         * @return The voiceTime.
         */
        @Override
        public int getVoiceTime() {
            return voiceTime_;
        }
        /**
         * <code>int32 voiceTime = 8;</code>
         * @param value The voiceTime to set.
         * @return This builder for chaining.
         */
        public Builder setVoiceTime(int value) {

            // Any int32 is accepted, including 0 and negatives. A negative value costs 10 bytes on
            // the wire.
            voiceTime_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <code>int32 voiceTime = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearVoiceTime() {
            bitField0_ = (bitField0_ & ~0x00000010);
            voiceTime_ = 0;
            onChanged();
            return this;
        }
        /**
         * These two overrides exist only to return Builder for chaining.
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


        // @@protoc_insertion_point(builder_scope:SendVoiceReq)
    }

    // @@protoc_insertion_point(class_scope:SendVoiceReq)
    private static final SendVoiceReq DEFAULT_INSTANCE;
    static {
        // Created once in the static initializer. getDefaultInstance, toBuilder and mergeFrom
        // compare against it by identity, so this one object must stay the shared default.
        DEFAULT_INSTANCE = new SendVoiceReq();
    }

    public static SendVoiceReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<SendVoiceReq>
            PARSER = new AbstractParser<SendVoiceReq>() {
        @Override
        public SendVoiceReq parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Every failure path attaches the partially built message to the thrown exception, so
            // callers can inspect what was decoded. UninitializedMessageException is converted
            // into a protocol exception, and other IOExceptions are wrapped.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which never fails for this message
            // anyway.
            return builder.buildPartial();
        }
    };

    /**
     * The same PARSER singleton serves every caller and is also returned by getParserForType.
     */
    public static Parser<SendVoiceReq> parser() {
        return PARSER;
    }

    @Override
    public Parser<SendVoiceReq> getParserForType() {
        return PARSER;
    }

    @Override
    public SendVoiceReq getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
