/*
 * Read-only protobuf accessors for a conversation-join request, which holds an optional base
 * field, one target id and a repeated list of target ids.
 */
package cn.mirevo.link.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface JoinInConversationReqOrBuilder extends MessageOrBuilder {  boolean hasBaseField();

  BaseField getBaseField();

  BaseFieldOrBuilder getBaseFieldOrBuilder();

  String getTargetId();

  ByteString getTargetIdBytes();

  List<String> getTargetIdsList();

  int getTargetIdsCount();

  /**
   * The index must lie between zero and getTargetIdsCount() minus one.
   */
  String getTargetIds(int index);

  ByteString getTargetIdsBytes(int index);
}
