package cn.mirevo.link.model.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Protobuf file {@code message.proto}
 */
public final class MessageProto {
    static final Descriptors.Descriptor internal_static_BaseField_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BaseField_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_UnknownRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_UnknownRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_UnknownRequest2_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_UnknownRequest2_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_wwError_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_wwError_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_BaseResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BaseResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_CommonRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_CommonRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SignInRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SignInRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SignInResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SignInResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_HeartbeatRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_HeartbeatRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_HeartbeatResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_HeartbeatResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_PullLogReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_PullLogReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_CancelTaskReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_CancelTaskReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SwitchCorpReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SwitchCorpReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SwitchCorpResp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SwitchCorpResp_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_MessageAck_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_MessageAck_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendTextReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendTextReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendImgReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendImgReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendFileReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendFileReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendVideoReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendVideoReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendVoiceReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendVoiceReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendUrlLinkCardReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendUrlLinkCardReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendPersonCardReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendPersonCardReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendChatroomCardReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendChatroomCardReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendAtReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendAtReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SendRelayReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SendRelayReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_UploadQrCodeReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_UploadQrCodeReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_MsgRevokeReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_MsgRevokeReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_ClearBubbleReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ClearBubbleReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_ConTopReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ConTopReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_ClickLoadResourceReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ClickLoadResourceReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_CreateConversationReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_CreateConversationReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_JoinInConversationReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_JoinInConversationReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_KickFromConversationReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_KickFromConversationReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_RenameConversationReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_RenameConversationReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_PublishNoticeReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_PublishNoticeReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_ExitConversationReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ExitConversationReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SetNotDisturbReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SetNotDisturbReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SetOwnerReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SetOwnerReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_InviteConfirmReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_InviteConfirmReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SetAdminReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SetAdminReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_CreateRoomAndRename_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_CreateRoomAndRename_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_AddFriendByPhoneReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AddFriendByPhoneReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_AddFriendByWxReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AddFriendByWxReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_AddFriendByCon_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AddFriendByCon_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_SetContactRemarkAndDescReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SetContactRemarkAndDescReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_AcceptFriendReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AcceptFriendReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_UploadTagsReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_UploadTagsReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_AddUnilateralFriend_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AddUnilateralFriend_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_AcceptWxFriendReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AcceptWxFriendReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_ContactDeleteReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ContactDeleteReq_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_CrmChatroom2ConversationReq_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_CrmChatroom2ConversationReq_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
            "\n\rmessage.proto\"S\n\tBaseField\u0012\u0011\n\trequestId\u0018\u0001 \u0001(\t\u0012\u0011\n" +
                "\u0003cmd\u0018\u0002 \u0001(\u000e2\u0004.Cmd\u0012\u000e\n\u0006corpId\u0018\u0003 \u0001(\t\u0012\u0010\n" +
                "\bdeadline\u0018\u0004 \u0001(\u0003\"/\n\u000eUnknownRequest\u0012\u001d\n\tbaseField\u0018\u0001 " +
                "\u0001(\u000b2\n.BaseField\"$\n\u000fUnknownRequest2\u0012\u0011\n\trequestId\u0018\u0001 \u0001(\t" +
                "\"*\n\u0007wwError\u0012\u000f\n\u0007errCode\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006errMs" +
                "g\u0018\u0002 \u0001(\t\"\u0083\u0001\n\fBaseResponse\u0012\u0011\n\trequestId\u0018\u0001 \u0001" +
                "(\t\u0012\u0011\n\u0003cmd\u0018\u0002 \u0001(\u000e2\u0004.Cmd\u0012\u0011\n\terrorCode\u0018" +
                "\u0003 \u0001(\u0005\u0012\u0013\n\u000berrorReason\u0018\u0004 \u0001(\t\u0012\f\n\u0004body" +
                "\u0018\u0005 \u0001(\t\u0012\u0017\n\u0005wwErr\u0018\u0006 \u0001(\u000b2\b.wwError\"F\n\r" +
                "CommonRequest\u0012\u0011\n\trequestId\u0018\u0001 \u0001(\t\u0012\u0011\n\u0003cm" +
                "d\u0018\u0002 \u0001(\u000e2\u0004.Cmd\u0012\u000f\n\u0007content\u0018\u0014 \u0001(\t\"@\n\rSi" +
                "gnInRequest\u0012\u000e\n\u0006corpId\u0018\u0001 \u0001(\t\u0012\r\n\u0005token\u0018\u0002 \u0001" +
                "(\t\u0012\u0010\n\bnickName\u0018\u0003 \u0001(\t\"B\n\u000eSignInResponse\u0012\u001b\n\terrorCo" +
                "de\u0018\u0001 \u0001(\u000e2\b.ErrCode\u0012\u0013\n\u000berrorReason\u0018\u0002 \u0001(\t\"\u0012\n" +
                "\u0010HeartbeatRequest\"\u0013\n\u0011HeartbeatResponse\"e\n\nPullLogReq\u0012\u0011" +
                "\n\trequestId\u0018\u0001 \u0001(\t\u0012\u0010\n\bdateFrom\u0018\u0002 \u0001(\u0003\u0012\u000e" +
                "\n\u0006dateTo\u0018\u0003 \u0001(\u0003\u0012\f\n\u0004type\u0018\u0004 \u0001(\u0005\u0012\u0014\n" +
                "\fuploadMethod\u0018\u0005 \u0001(\u0005\"<\n\rCancelTaskReq\u0012\u0011\n\trequestId" +
                "\u0018\u0001 \u0001(\t\u0012\u0018\n\u0010cancelRequestIds\u0018\u0002 \u0003(\t\"6\n\rSwitchC" +
                "orpReq\u0012\u0011\n\tnewCorpId\u0018\u0001 \u0001(\t\u0012\u0012\n\nswitchTime\u0018" +
                "\u0002 \u0001(\u0003\"B\n\u000eSwitchCorpResp\u0012\u001b\n\terrorCode\u0018\u0001 \u0001(" +
                "\u000e2\b.ErrCode\u0012\u0013\n\u000berrorReason\u0018\u0002 \u0001(\t\"2\n\nMessageAck" +
                "\u0012\u0011\n\trequestId\u0018\u0001 \u0001(\t\u0012\u0011\n\u0003cmd\u0018\u0002 \u0001(\u000e2" +
                "\u0004.Cmd\"|\n\u000bSendTextReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.B" +
                "aseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012\f\n\u0004type\u0018\u0006 \u0001" +
                "(\u0005\u0012\u0013\n\u000btextContent\u0018\u0007 \u0001(\t\u0012\u0019\n\u0011quoteMsgReque" +
                "stId\u0018\b \u0001(\t\"[\n\nSendImgReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2" +
                "\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012\f\n\u0004type\u0018\u0006 " +
                "\u0001(\u0005\u0012\u000e\n\u0006imgUrl\u0018\u0007 \u0001(\t\"l\n\u000bSendFileReq\u0012\u001d\n\t" +
                "baseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(" +
                "\t\u0012\f\n\u0004type\u0018\u0006 \u0001(\u0005\u0012\u000f\n\u0007fileUrl\u0018\u0007 \u0001(" +
                "\t\u0012\r\n\u0005title\u0018\b \u0001(\t\"_\n\fSendVideoReq\u0012\u001d\n\tbase" +
                "Field\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t" +
                "\u0012\f\n\u0004type\u0018\u0006 \u0001(\u0005\u0012\u0010\n\bvideoUrl\u0018\u0007 \u0001(\t\"r\n" +
                "\fSendVoiceReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n" +
                "\btargetId\u0018\u0005 \u0001(\t\u0012\f\n\u0004type\u0018\u0006 \u0001(\u0005\u0012\u0010\n\bvoi" +
                "ceUrl\u0018\u0007 \u0001(\t\u0012\u0011\n\tvoiceTime\u0018\b \u0001(\u0005\"\u008e\u0001\n\u0012S" +
                "endUrlLinkCardReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseFiel" +
                "d\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012\f\n\u0004type\u0018\u0006 \u0001(\u0005\u0012" +
                "\u000b\n\u0003url\u0018\u0007 \u0001(\t\u0012\u000f\n\u0007iconUrl\u0018\b \u0001(\t\u0012\r\n\u0005t" +
                "itle\u0018\t \u0001(\t\u0012\f\n\u0004desc\u0018\n \u0001(\t\"d\n\u0011SendPersonCa" +
                "rdReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\bta" +
                "rgetId\u0018\u0005 \u0001(\t\u0012\f\n\u0004type\u0018\u0006 \u0001(\u0005\u0012\u0010\n\bpersonI" +
                "d\u0018\u0007 \u0001(\t\"h\n\u0013SendChatroomCardReq\u0012\u001d\n\tbaseFiel" +
                "d\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001" +
                "(\t\u0012\f\n\u0004type\u0018\u0006 \u0001(\u0005\u0012\u0012\n\nchatRoomId\u0018\u0007 \u0001(\t" +
                "\"n\n\tSendAtReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField" +
                "\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012\f\n\u0004type\u0018\u0006 \u0001(\u0005\u0012\r" +
                "\n\u0005atIds\u0018\u0007 \u0003(\t\u0012\u0013\n\u000btextContent\u0018\b \u0001(\t\"m\n\fSendRe" +
                "layReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\bt" +
                "argetId\u0018\u0005 \u0001(\t\u0012\f\n\u0004type\u0018\u0006 \u0001(\u0005\u0012\r\n\u0005msgId" +
                "\u0018\u0007 \u0001(\t\u0012\u000f\n\u0007msgType\u0018\b \u0001(\u0005\"B\n\u000fUploadQr" +
                "CodeReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n" +
                "\btargetId\u0018\u0005 \u0001(\t\"c\n\fMsgRevokeReq\u0012\u001d\n\tbaseField" +
                "\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012" +
                "\f\n\u0004type\u0018\u0006 \u0001(\u0005\u0012\u0014\n\fmsgRequestId\u0018\u0007 \u0001(\t\"O\n" +
                "\u000eClearBubbleReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n" +
                ".BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012\f\n\u0004type\u0018\u0006 " +
                "\u0001(\u0005\"Y\n\tConTopReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.Ba" +
                "seField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012\f\n\u0004type\u0018\u0006 \u0001(\u0005" +
                "\u0012\r\n\u0005isTop\u0018\u0007 \u0001(\u0005\"K\n\u0014ClickLoadResourceReq\u0012" +
                "\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0014\n\fmsgRequestId\u0018" +
                "\u0005 \u0001(\t\"I\n\u0015CreateConversationReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001" +
                "(\u000b2\n.BaseField\u0012\u0011\n\ttargetIds\u0018\u0005 \u0003(\t\"[\n\u0015JoinInConvers" +
                "ationReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n" +
                "\btargetId\u0018\u0005 \u0001(\t\u0012\u0011\n\ttargetIds\u0018\u0006 \u0003(\t\"]\n\u0017KickFrom" +
                "ConversationReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseFie" +
                "ld\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012\u0011\n\ttargetIds\u0018\u0006 \u0003(\t\"]" +
                "\n\u0015RenameConversationReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n." +
                "BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012\u0013\n\u000bnewRoomName\u0018\u0006" +
                " \u0001(\t\"W\n\u0010PublishNoticeReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n" +
                ".BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\u0012\u0012\n\nroomNotice\u0018" +
                "\u0006 \u0001(\t\"F\n\u0013ExitConversationReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(" +
                "\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\"S\n\u0010SetNotDisturbRe" +
                "q\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId" +
                "\u0018\u0005 \u0001(\t\u0012\u000e\n\u0006isOpen\u0018\u0006 \u0001(\b\"P\n\u000bSetOwnerReq\u0012" +
                "\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018" +
                "\u0005 \u0001(\t\u0012\u0010\n\bnewOwner\u0018\u0006 \u0001(\t\"S\n\u0010InviteConfirmReq\u0012" +
                "\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001" +
                "(\t\u0012\u000e\n\u0006isOpen\u0018\u0006 \u0001(\b\"g\n\u000bSetAdminReq\u0012\u001d\n\tba" +
                "seField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t" +
                "\u0012\u0016\n\u000eroomManagerIds\u0018\u0006 \u0003(\t\u0012\u000f\n\u0007setType\u0018\u0007 \u0001" +
                "(\u0005\"Y\n\u0013CreateRoomAndRename\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b" +
                "2\n.BaseField\u0012\u0011\n\ttargetIds\u0018\u0005 \u0003(\t\u0012\u0010\n\broomName\u0018\u0006" +
                " \u0001(\t\"\\\n\u0013AddFriendByPhoneReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b" +
                "2\n.BaseField\u0012\u0010\n\bphoneNum\u0018\u0005 \u0001(\t\u0012\u0014\n\fapplyContent\u0018" +
                "\u0006 \u0001(\t\"U\n\u0010AddFriendByWxReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(" +
                "\u000b2\n.BaseField\u0012\f\n\u0004wxId\u0018\u0005 \u0001(\t\u0012\u0014\n\fapplyContent\u0018" +
                "\u0006 \u0001(\t\"b\n\u000eAddFriendByCon\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b" +
                "2\n.BaseField\u0012\r\n\u0005conId\u0018\u0005 \u0001(\t\u0012\f\n\u0004wxId\u0018\u0006 \u0001" +
                "(\t\u0012\u0014\n\fapplyContent\u0018\u0007 \u0001(\t\"r\n\u001aSetContactRemarkAndDe" +
                "scReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\bt" +
                "argetId\u0018\u0005 \u0001(\t\u0012\u000e\n\u0006remark\u0018\u0006 \u0001(\t\u0012\u0013\n\u000bde" +
                "scription\u0018\u0007 \u0001(\t\"B\n\u000fAcceptFriendReq\u0012\u001d\n\tbaseField" +
                "\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001(\t\"@\n\rUp" +
                "loadTagsReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010" +
                "\n\btargetId\u0018\u0005 \u0001(\t\"F\n\u0013AddUnilateralFriend\u0012\u001d\n\tbaseFiel" +
                "d\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\btargetId\u0018\u0005 \u0001" +
                "(\t\"n\n\u0011AcceptWxFriendReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n." +
                "BaseField\u0012\u000b\n\u0003url\u0018\u0005 \u0001(\t\u0012\u0015\n\rrobotWeChatId\u0018" +
                "\u0006 \u0001(\t\u0012\u0016\n\u000efriendWeChatId\u0018\u0007 \u0001(\t\"C\n\u0010ContactD" +
                "eleteReq\u0012\u001d\n\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0010\n\b" +
                "targetId\u0018\u0005 \u0001(\t\"O\n\u001bCrmChatroom2ConversationReq\u0012\u001d\n" +
                "\tbaseField\u0018\u0001 \u0001(\u000b2\n.BaseField\u0012\u0011\n\tcrmRoomId\u0018\u0005" +
                " \u0001(\t*\u0097\u0001\n\u0007ErrCode\u0012\u0006\n\u0002_E\u0010\u0000\u0012\u0011\n\r" +
                "INVALID_TOKEN\u0010e\u0012\u0013\n\u000fINVALID_REQUEST\u0010f\u0012\u001b\n\u0017I" +
                "NVALID_PROTOBUF_BUFFER\u0010g\u0012\u0012\n\u000eREGISTER_ERROR\u0010h\u0012\u0010\n\f" +
                "SERVER_ERROR\u0010i\u0012\u0019\n\u0015INVALID_REQUEST_PARAM\u0010j*\u009d\u000e\n\u0003" +
                "Cmd\u0012\u0006\n\u0002_C\u0010\u0000\u0012\r\n\bwwSignIn\u0010\u00e9\u0007\u0012\u0010\n\u000bwwH" +
                "eartbeat\u0010\u00ea\u0007\u0012\u0013\n\u000ewwCommonMsgAck\u0010\u00eb\u0007\u0012\u0018\n\u0013" +
                "wwCommonMsgResponse\u0010\u00ec\u0007\u0012\u0017\n\u0012wwCommonMsgRequest\u0010\u00ed" +
                "\u0007\u0012\u000e\n\twwPullLog\u0010\u00ee\u0007\u0012\u0018\n\u0013wwPushClientUpgrade\u0010\u00ef" +
                "\u0007\u0012\u0011\n\fwwCancelTask\u0010\u00f0\u0007\u0012\u0017\n\u0012wwSwitchCorpUpload" +
                "\u0010\u00f1\u0007\u0012\u0011\n\fwwBanAccount\u0010\u00f2\u0007\u0012\u000e\n\twwMsgSync\u0010\u00cd" +
                "\b\u0012\u0012\n\rwwMsgSendText\u0010\u00ce\b\u0012\u0011\n\fwwMsgSendImg\u0010\u00cf\b\u0012\u0012" +
                "\n\rwwMsgSendFile\u0010\u00d0\b\u0012\u0013\n\u000ewwMsgSendVideo\u0010\u00d1\b\u0012\u0013\n\u000ew" +
                "wMsgSendVoice\u0010\u00d2\b\u0012\u0016\n\u0011wwMsgSendRoomCard\u0010\u00d3\b\u0012\u0010\n\u000bwwM" +
                "sgSendAt\u0010\u00d4\b\u0012\u0012\n\rwwMsgSendLink\u0010\u00d5\b\u0012\u0014\n\u000fwwMsgSendAp" +
                "plet\u0010\u00d6\b\u0012\u0010\n\u000bwwMsgRevoke\u0010\u00d7\b\u0012\u000f\n\nwwMsgRelay\u0010\u00d8\b\u0012\u0017\n" +
                "\u0012wwMsgBatchSendText\u0010\u00d9\b\u0012\u0016\n\u0011wwMsgBatchSendImg\u0010\u00da\b\u0012\u0017" +
                "\n\u0012wwMsgBatchSendFile\u0010\u00db\b\u0012\u0018\n\u0013wwMsgBatchSendVideo\u0010\u00dc" +
                "\b\u0012\u0018\n\u0013wwMsgBatchSendVoice\u0010\u00dd\b\u0012\u0015\n\u0010wwMsgClearBubble\u0010" +
                "\u00de\b\u0012\u0018\n\u0013wwMsgSendPersonCard\u0010\u00df\b\u0012\u0018\n\u0013wwClickLoadRes" +
                "ource\u0010\u00e0\b\u0012\u0010\n\u000bwwConCreate\u0010\u00b1\t\u0012\u000e\n\twwConExit" +
                "\u0010\u00b2\t\u0012\u0010\n\u000bwwConHidden\u0010\u00b3\t\u0012\r\n\bwwConTop\u0010\u00b4\t\u0012" +
                "\u0014\n\u000fwwConAddMembers\u0010\u00b5\t\u0012\u0017\n\u0012wwConRemoveMembers\u0010\u00b6" +
                "\t\u0012\u0014\n\u000fwwConModifyName\u0010\u00b7\t\u0012\u0014\n\u000fwwConSendNotice\u0010\u00b8\t\u0012" +
                "\u0010\n\u000bwwConNotify\u0010\u00b9\t\u0012\u0012\n\rwwConSetOwner\u0010\u00ba\t\u0012\u001c\n\u0017wwC" +
                "onOnlyOwnerCanManage\u0010\u00bb\t\u0012\u001d\n\u0018wwConToggleInviteConfirm\u0010" +
                "\u00bc\t\u0012\u001b\n\u0016wwConOnlyOwnerCanAtAll\u0010\u00bd\t\u0012\u0016\n\u0011wwConAllForbid" +
                "den\u0010\u00be\t\u0012\u0018\n\u0013wwConMemberCanSpeak\u0010\u00bf\t\u0012\u0015\n\u0010wwConSetSub" +
                "Admin\u0010\u00c0\t\u0012\u0017\n\u0012wwConSetWelcomeMsg\u0010\u00c1\t\u0012\u0012\n\rwwConSetRobot" +
                "\u0010\u00c2\t\u0012\u0011\n\fwwConCollect\u0010\u00c3\t\u0012\u0017\n\u0012wwConSetMyNickName\u0010\u00c4" +
                "\t\u0012\u0016\n\u0011wwConSetAutoReply\u0010\u00c5\t\u0012\u0018\n\u0013wwConAntiHarassment\u0010" +
                "\u00c6\t\u0012\u0016\n\u0011wwConInviteMember\u0010\u00c7\t\u0012\u0019\n\u0014wwConAcceptNew" +
                "Member\u0010\u00c8\t\u0012\u0016\n\u0011wwConQrcodeUpload\u0010\u00c9\t\u0012\u0019\n\u0014wwConCreate" +
                "AndRename\u0010\u00ca\t\u0012\u001e\n\u0019wwContactAddFriendByPhone\u0010\u0095\n\u0012" +
                "\u001b\n\u0016wwContactAddFriendByWx\u0010\u0096\n\u0012\u001c\n\u0017wwContactAddFriend" +
                "ByCon\u0010\u0097\n\u0012\u001a\n\u0015wwContactAcceptFriend\u0010\u0098\n\u0012\u0014\n\u000fwwC" +
                "ontactDelete\u0010\u0099\n\u0012\u001a\n\u0015wwContactModifyRemark\u0010\u009a\n\u0012\u0018\n" +
                "\u0013wwContactNotDisturb\u0010\u009b\n\u0012\u0017\n\u0012wwContactSyncLabel\u0010\u009c\n\u0012" +
                "\u0016\n\u0011wwContactSetPhone\u0010\u009d\n\u0012\u0019\n\u0014wwContactSetDescribe\u0010\u009e\n" +
                "\u0012\u001b\n\u0016wwContactSetStarFriend\u0010\u009f\n\u0012\u0017\n\u0012wwContactBlackLis" +
                "t\u0010\u00a0\n\u0012\u001a\n\u0015wwContactModifyAvatar\u0010\u00a1\n\u0012\u001c\n\u0017wwContactMo" +
                "difyNickName\u0010\u00a2\n\u0012\u0019\n\u0014wwContactModifyAlias\u0010\u00a3\n\u0012\u001a\n\u0015wwContact" +
                "ModifyGender\u0010\u00a4\n\u0012\u001d\n\u0018wwContactModifySignature\u0010\u00a5\n\u0012\u0019\n\u0014wwC" +
                "ontactModifyEmail\u0010\u00a6\n\u0012!\n\u001cwwContactAddUnilateralFriend\u0010\u00a7\n\u0012" +
                "\u001c\n\u0017wwContactAcceptWxFriend\u0010\u00a8\nB,\n\u001acn.kinyun.link.model.protoB" +
                "\fMessageProtoP\u0001b\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                });
        internal_static_BaseField_descriptor =
            getDescriptor().getMessageTypes().get(0);
        internal_static_BaseField_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_BaseField_descriptor,
            new String[]{"RequestId", "Cmd", "CorpId", "Deadline",});
        internal_static_UnknownRequest_descriptor =
            getDescriptor().getMessageTypes().get(1);
        internal_static_UnknownRequest_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_UnknownRequest_descriptor,
            new String[]{"BaseField",});
        internal_static_UnknownRequest2_descriptor =
            getDescriptor().getMessageTypes().get(2);
        internal_static_UnknownRequest2_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_UnknownRequest2_descriptor,
            new String[]{"RequestId",});
        internal_static_wwError_descriptor =
            getDescriptor().getMessageTypes().get(3);
        internal_static_wwError_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_wwError_descriptor,
            new String[]{"ErrCode", "ErrMsg",});
        internal_static_BaseResponse_descriptor =
            getDescriptor().getMessageTypes().get(4);
        internal_static_BaseResponse_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_BaseResponse_descriptor,
            new String[]{"RequestId", "Cmd", "ErrorCode", "ErrorReason", "Body", "WwErr",});
        internal_static_CommonRequest_descriptor =
            getDescriptor().getMessageTypes().get(5);
        internal_static_CommonRequest_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_CommonRequest_descriptor,
            new String[]{"RequestId", "Cmd", "Content",});
        internal_static_SignInRequest_descriptor =
            getDescriptor().getMessageTypes().get(6);
        internal_static_SignInRequest_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SignInRequest_descriptor,
            new String[]{"CorpId", "Token", "NickName",});
        internal_static_SignInResponse_descriptor =
            getDescriptor().getMessageTypes().get(7);
        internal_static_SignInResponse_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SignInResponse_descriptor,
            new String[]{"ErrorCode", "ErrorReason",});
        internal_static_HeartbeatRequest_descriptor =
            getDescriptor().getMessageTypes().get(8);
        internal_static_HeartbeatRequest_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_HeartbeatRequest_descriptor,
            new String[]{});
        internal_static_HeartbeatResponse_descriptor =
            getDescriptor().getMessageTypes().get(9);
        internal_static_HeartbeatResponse_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_HeartbeatResponse_descriptor,
            new String[]{});
        internal_static_PullLogReq_descriptor =
            getDescriptor().getMessageTypes().get(10);
        internal_static_PullLogReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_PullLogReq_descriptor,
            new String[]{"RequestId", "DateFrom", "DateTo", "Type", "UploadMethod",});
        internal_static_CancelTaskReq_descriptor =
            getDescriptor().getMessageTypes().get(11);
        internal_static_CancelTaskReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_CancelTaskReq_descriptor,
            new String[]{"RequestId", "CancelRequestIds",});
        internal_static_SwitchCorpReq_descriptor =
            getDescriptor().getMessageTypes().get(12);
        internal_static_SwitchCorpReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SwitchCorpReq_descriptor,
            new String[]{"NewCorpId", "SwitchTime",});
        internal_static_SwitchCorpResp_descriptor =
            getDescriptor().getMessageTypes().get(13);
        internal_static_SwitchCorpResp_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SwitchCorpResp_descriptor,
            new String[]{"ErrorCode", "ErrorReason",});
        internal_static_MessageAck_descriptor =
            getDescriptor().getMessageTypes().get(14);
        internal_static_MessageAck_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_MessageAck_descriptor,
            new String[]{"RequestId", "Cmd",});
        internal_static_SendTextReq_descriptor =
            getDescriptor().getMessageTypes().get(15);
        internal_static_SendTextReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendTextReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "TextContent", "QuoteMsgRequestId",});
        internal_static_SendImgReq_descriptor =
            getDescriptor().getMessageTypes().get(16);
        internal_static_SendImgReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendImgReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "ImgUrl",});
        internal_static_SendFileReq_descriptor =
            getDescriptor().getMessageTypes().get(17);
        internal_static_SendFileReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendFileReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "FileUrl", "Title",});
        internal_static_SendVideoReq_descriptor =
            getDescriptor().getMessageTypes().get(18);
        internal_static_SendVideoReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendVideoReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "VideoUrl",});
        internal_static_SendVoiceReq_descriptor =
            getDescriptor().getMessageTypes().get(19);
        internal_static_SendVoiceReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendVoiceReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "VoiceUrl", "VoiceTime",});
        internal_static_SendUrlLinkCardReq_descriptor =
            getDescriptor().getMessageTypes().get(20);
        internal_static_SendUrlLinkCardReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendUrlLinkCardReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "Url", "IconUrl", "Title", "Desc",});
        internal_static_SendPersonCardReq_descriptor =
            getDescriptor().getMessageTypes().get(21);
        internal_static_SendPersonCardReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendPersonCardReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "PersonId",});
        internal_static_SendChatroomCardReq_descriptor =
            getDescriptor().getMessageTypes().get(22);
        internal_static_SendChatroomCardReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendChatroomCardReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "ChatRoomId",});
        internal_static_SendAtReq_descriptor =
            getDescriptor().getMessageTypes().get(23);
        internal_static_SendAtReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendAtReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "AtIds", "TextContent",});
        internal_static_SendRelayReq_descriptor =
            getDescriptor().getMessageTypes().get(24);
        internal_static_SendRelayReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SendRelayReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "MsgId", "MsgType",});
        internal_static_UploadQrCodeReq_descriptor =
            getDescriptor().getMessageTypes().get(25);
        internal_static_UploadQrCodeReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_UploadQrCodeReq_descriptor,
            new String[]{"BaseField", "TargetId",});
        internal_static_MsgRevokeReq_descriptor =
            getDescriptor().getMessageTypes().get(26);
        internal_static_MsgRevokeReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_MsgRevokeReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "MsgRequestId",});
        internal_static_ClearBubbleReq_descriptor =
            getDescriptor().getMessageTypes().get(27);
        internal_static_ClearBubbleReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ClearBubbleReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type",});
        internal_static_ConTopReq_descriptor =
            getDescriptor().getMessageTypes().get(28);
        internal_static_ConTopReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ConTopReq_descriptor,
            new String[]{"BaseField", "TargetId", "Type", "IsTop",});
        internal_static_ClickLoadResourceReq_descriptor =
            getDescriptor().getMessageTypes().get(29);
        internal_static_ClickLoadResourceReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ClickLoadResourceReq_descriptor,
            new String[]{"BaseField", "MsgRequestId",});
        internal_static_CreateConversationReq_descriptor =
            getDescriptor().getMessageTypes().get(30);
        internal_static_CreateConversationReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_CreateConversationReq_descriptor,
            new String[]{"BaseField", "TargetIds",});
        internal_static_JoinInConversationReq_descriptor =
            getDescriptor().getMessageTypes().get(31);
        internal_static_JoinInConversationReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_JoinInConversationReq_descriptor,
            new String[]{"BaseField", "TargetId", "TargetIds",});
        internal_static_KickFromConversationReq_descriptor =
            getDescriptor().getMessageTypes().get(32);
        internal_static_KickFromConversationReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_KickFromConversationReq_descriptor,
            new String[]{"BaseField", "TargetId", "TargetIds",});
        internal_static_RenameConversationReq_descriptor =
            getDescriptor().getMessageTypes().get(33);
        internal_static_RenameConversationReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_RenameConversationReq_descriptor,
            new String[]{"BaseField", "TargetId", "NewRoomName",});
        internal_static_PublishNoticeReq_descriptor =
            getDescriptor().getMessageTypes().get(34);
        internal_static_PublishNoticeReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_PublishNoticeReq_descriptor,
            new String[]{"BaseField", "TargetId", "RoomNotice",});
        internal_static_ExitConversationReq_descriptor =
            getDescriptor().getMessageTypes().get(35);
        internal_static_ExitConversationReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ExitConversationReq_descriptor,
            new String[]{"BaseField", "TargetId",});
        internal_static_SetNotDisturbReq_descriptor =
            getDescriptor().getMessageTypes().get(36);
        internal_static_SetNotDisturbReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SetNotDisturbReq_descriptor,
            new String[]{"BaseField", "TargetId", "IsOpen",});
        internal_static_SetOwnerReq_descriptor =
            getDescriptor().getMessageTypes().get(37);
        internal_static_SetOwnerReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SetOwnerReq_descriptor,
            new String[]{"BaseField", "TargetId", "NewOwner",});
        internal_static_InviteConfirmReq_descriptor =
            getDescriptor().getMessageTypes().get(38);
        internal_static_InviteConfirmReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_InviteConfirmReq_descriptor,
            new String[]{"BaseField", "TargetId", "IsOpen",});
        internal_static_SetAdminReq_descriptor =
            getDescriptor().getMessageTypes().get(39);
        internal_static_SetAdminReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SetAdminReq_descriptor,
            new String[]{"BaseField", "TargetId", "RoomManagerIds", "SetType",});
        internal_static_CreateRoomAndRename_descriptor =
            getDescriptor().getMessageTypes().get(40);
        internal_static_CreateRoomAndRename_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_CreateRoomAndRename_descriptor,
            new String[]{"BaseField", "TargetIds", "RoomName",});
        internal_static_AddFriendByPhoneReq_descriptor =
            getDescriptor().getMessageTypes().get(41);
        internal_static_AddFriendByPhoneReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_AddFriendByPhoneReq_descriptor,
            new String[]{"BaseField", "PhoneNum", "ApplyContent",});
        internal_static_AddFriendByWxReq_descriptor =
            getDescriptor().getMessageTypes().get(42);
        internal_static_AddFriendByWxReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_AddFriendByWxReq_descriptor,
            new String[]{"BaseField", "WxId", "ApplyContent",});
        internal_static_AddFriendByCon_descriptor =
            getDescriptor().getMessageTypes().get(43);
        internal_static_AddFriendByCon_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_AddFriendByCon_descriptor,
            new String[]{"BaseField", "ConId", "WxId", "ApplyContent",});
        internal_static_SetContactRemarkAndDescReq_descriptor =
            getDescriptor().getMessageTypes().get(44);
        internal_static_SetContactRemarkAndDescReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_SetContactRemarkAndDescReq_descriptor,
            new String[]{"BaseField", "TargetId", "Remark", "Description",});
        internal_static_AcceptFriendReq_descriptor =
            getDescriptor().getMessageTypes().get(45);
        internal_static_AcceptFriendReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_AcceptFriendReq_descriptor,
            new String[]{"BaseField", "TargetId",});
        internal_static_UploadTagsReq_descriptor =
            getDescriptor().getMessageTypes().get(46);
        internal_static_UploadTagsReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_UploadTagsReq_descriptor,
            new String[]{"BaseField", "TargetId",});
        internal_static_AddUnilateralFriend_descriptor =
            getDescriptor().getMessageTypes().get(47);
        internal_static_AddUnilateralFriend_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_AddUnilateralFriend_descriptor,
            new String[]{"BaseField", "TargetId",});
        internal_static_AcceptWxFriendReq_descriptor =
            getDescriptor().getMessageTypes().get(48);
        internal_static_AcceptWxFriendReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_AcceptWxFriendReq_descriptor,
            new String[]{"BaseField", "Url", "RobotWeChatId", "FriendWeChatId",});
        internal_static_ContactDeleteReq_descriptor =
            getDescriptor().getMessageTypes().get(49);
        internal_static_ContactDeleteReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ContactDeleteReq_descriptor,
            new String[]{"BaseField", "TargetId",});
        internal_static_CrmChatroom2ConversationReq_descriptor =
            getDescriptor().getMessageTypes().get(50);
        internal_static_CrmChatroom2ConversationReq_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_CrmChatroom2ConversationReq_descriptor,
            new String[]{"BaseField", "CrmRoomId",});
    }

    private MessageProto() {
    }

    public static void registerAllExtensions(
        ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
        ExtensionRegistry registry) {
        registerAllExtensions(
            (ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
