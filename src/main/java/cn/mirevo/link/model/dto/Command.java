/*
 * Maps each logical command to the one or more protobuf Cmd codes it covers, with a display name
 * and a Chinese description. Each constant builds its own code-to-Cmd map when it is constructed.
 * Once all constants exist, two static maps index them by name and by numeric code. Callers
 * resolve an incoming string with getCommandByName or a wire code with getCommandByCmdValue, and
 * expand a command back to its codes with getCmdList or getCmdListValue. Both lookups return null
 * rather than Unknown when nothing matches.
 */
package cn.mirevo.link.model.dto;

import cn.mirevo.link.model.proto.Cmd;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public enum Command {
    /**
     * Has no codes, so the reverse code index never resolves to it; it can only be found by name.
     */
    Unknown("Unknown", Lists.newArrayList(), "未知命令"),
    SignIn("SignIn", Lists.newArrayList(Cmd.wwSignIn), "登录"),
    HeartBeat("HeartBeat", Lists.newArrayList(Cmd.wwHeartbeat), "心跳"),
    Ack("Ack", Lists.newArrayList(Cmd.wwCommonMsgAck), "ack"),
    CommonMsgResponse("CommonMsgResponse", Lists.newArrayList(Cmd.wwCommonMsgResponse), "通用消息返回"),
    CommonMsgRequest("CommonMsgRequest", Lists.newArrayList(Cmd.wwCommonMsgRequest), "通用请求"),

    PullLog("PullLog", Lists.newArrayList(Cmd.wwPullLog), "上传手机日志"),
    PushClientUpgrade("PushClientUpgrade", Lists.newArrayList(Cmd.wwPushClientUpgrade), "推送客户端升级"),
    CancelTask("CancelTask", Lists.newArrayList(Cmd.wwCancelTask), "任务取消"),
    SwitchCorp("SwitchCorp", Lists.newArrayList(Cmd.wwSwitchCorpUpload), "切换企业"),
    BanAccount("BanAccount", Lists.newArrayList(Cmd.wwBanAccount), "禁用账户"),

    MsgSync("MsgSync", Lists.newArrayList(Cmd.wwMsgSync), "消息同步上报"),

    /**
     * Shares wwConSendNotice with ConSendNotice and wwMsgSendAt with MsgSendAt. Both of those
     * constants are declared later, so the code-to-command index sends those two codes to them,
     * and only the other nine codes here resolve to MsgSend.
     */
    MsgSend("MsgSend", Lists.newArrayList(Cmd.wwConSendNotice, Cmd.wwMsgSendText, Cmd.wwMsgSendImg, Cmd.wwMsgSendFile,
            Cmd.wwMsgSendVideo, Cmd.wwMsgSendVoice, Cmd.wwMsgSendRoomCard, Cmd.wwMsgSendLink, Cmd.wwMsgSendApplet,
            Cmd.wwMsgSendPersonCard, Cmd.wwMsgSendAt), "发消息"),
    MsgSendAt("MsgSendAt", Lists.newArrayList(Cmd.wwMsgSendAt), "发At消息"),
    MsgRevoke("MsgRevoke", Lists.newArrayList(Cmd.wwMsgRevoke), "撤回消息"),
    MsgRelay("MsgRelay", Lists.newArrayList(Cmd.wwMsgRelay), "转发消息"),

    MsgBatchSendText("MsgBatchSendText", Lists.newArrayList(Cmd.wwMsgBatchSendText), "批量发文本"),
    MsgBatchSendImg("MsgBatchSendImg", Lists.newArrayList(Cmd.wwMsgBatchSendImg), "批量发图片"),
    MsgBatchSendFile("MsgBatchSendFile", Lists.newArrayList(Cmd.wwMsgBatchSendFile), "批量发文件"),
    MsgBatchSendVideo("MsgBatchSendVideo", Lists.newArrayList(Cmd.wwMsgBatchSendVideo), "批量发视频"),
    MsgBatchSendVoice("MsgBatchSendVoice", Lists.newArrayList(Cmd.wwMsgBatchSendVoice), "批量发语音"),

    MsgClearBubble("MsgClearBubble", Lists.newArrayList(Cmd.wwMsgClearBubble), "清除气泡"),
    MsgResourceClickLoad("MsgResourceClickLoad", Lists.newArrayList(Cmd.wwClickLoadResource), "点击加载资源文件"),


    ConCreate("ConCreate", Lists.newArrayList(Cmd.wwConCreate, Cmd.wwConCreateAndRename), "创建会话（包括内部群，外部群，个人单聊等）"),

    ConExit("ConExit", Lists.newArrayList(Cmd.wwConExit), "退出会话"),
    ConHidden("ConHidden", Lists.newArrayList(Cmd.wwConHidden), "隐藏会话，从列表中删除"),
    ConTop("ConTop", Lists.newArrayList(Cmd.wwConTop), "置顶会话"),
    ConAddMembers("ConAddMembers", Lists.newArrayList(Cmd.wwConAddMembers), "会话加人"),
    ConRemoveMembers("ConRemoveMembers", Lists.newArrayList(Cmd.wwConRemoveMembers), "会话减人"),
    ConModifyName("ConModifyName", Lists.newArrayList(Cmd.wwConModifyName), "改群昵称"),
    ConSendNotice("ConSendNotice", Lists.newArrayList(Cmd.wwConSendNotice), "发群公告"),
    ConNotify("ConNotify", Lists.newArrayList(Cmd.wwConNotify), "会话免打扰"),
    ConSetOwner("ConSetOwner", Lists.newArrayList(Cmd.wwConSetOwner), "会话设置群主，转让群主"),
    ConOnlyOwnerCanManage("ConOnlyOwnerCanManage", Lists.newArrayList(Cmd.wwConOnlyOwnerCanManage), "会话仅群主或管理员可管理，仅内部群"),
    ConToggleInviteConfirm("ConToggleInviteConfirm", Lists.newArrayList(Cmd.wwConToggleInviteConfirm), "设置邀请入群确认开关"),
    ConOnlyOwnerCanAtAll("ConOnlyOwnerCanAtAll", Lists.newArrayList(Cmd.wwConOnlyOwnerCanAtAll), "会话仅群主可At所有人，仅内部群"),
    ConAllForForbidden("ConAllForForbidden", Lists.newArrayList(Cmd.wwConAllForbidden), "会话全员禁言（仅内部群）"),
    ConMemberCanSpeak("ConMemberCanSpeak", Lists.newArrayList(Cmd.wwConMemberCanSpeak), "会话部分成员可发言（仅内部群）"),
    ConSetSubAdmin("ConSetSubAdmin", Lists.newArrayList(Cmd.wwConSetSubAdmin), "会话设置子管理员"),
    ConSetWelcomeMsg("ConSetWelcomeMsg", Lists.newArrayList(Cmd.wwConSetWelcomeMsg), "会话设置欢迎语，仅外部群（预留）"),
    ConSetRobot("ConSetRobot", Lists.newArrayList(Cmd.wwConSetRobot), "会话设置群机器人，仅内部群（预留）"),
    ConCollect("ConCollect", Lists.newArrayList(Cmd.wwConCollect), "会话保存到通讯录（预留）"),
    ConSetMyNickName("ConSetMyNickName", Lists.newArrayList(Cmd.wwConSetMyNickName), "设置我在本群的昵称，仅外部群（预留）"),
    ConSetAutoReply("ConSetAutoReply", Lists.newArrayList(Cmd.wwConSetAutoReply), "自动回复，仅外部群（预留）"),
    ConAntiHarassment("ConAntiHarassment", Lists.newArrayList(Cmd.wwConAntiHarassment), "防骚扰，仅外部群（预留）"),
    ConInviteMember("ConInviteMember", Lists.newArrayList(Cmd.wwConInviteMember), "发送邀请入群（预留）"),
    ConAcceptNewMember("ConAcceptNewMember", Lists.newArrayList(Cmd.wwConAcceptNewMember), "同意邀请入群(预留)"),
    ConQrcodeUpload("ConQrcodeUpload", Lists.newArrayList(Cmd.wwConQrcodeUpload), "群二维码上报"),

    ContactAddFriend("ContactAddFriend", Lists.newArrayList(Cmd.wwContactAddFriendByPhone, Cmd.wwContactAddFriendByWx, Cmd.wwContactAddFriendByCon), "主动加好友"),
    ContactAcceptFriend("ContactAcceptFriend", Lists.newArrayList(Cmd.wwContactAcceptFriend, Cmd.wwContactAddUnilateralFriend, Cmd.wwContactAcceptWxFriend), "同意好友申请"),
    ContactDelete("ContactDelete", Lists.newArrayList(Cmd.wwContactDelete), "删除联系人"),

    ContactModifyRemark("ContactModifyRemark", Lists.newArrayList(Cmd.wwContactModifyRemark), "改备注，好友/陌生人"),
    ContactNotDisturb("ContactNotDisturb", Lists.newArrayList(Cmd.wwContactNotDisturb), "好友消息免打扰"),
    ContactSyncLabel("ContactSyncLabel", Lists.newArrayList(Cmd.wwContactSyncLabel), "同步联系人标签"),
    ContactSetPhone("ContactSetPhone", Lists.newArrayList(Cmd.wwContactSetPhone), "设置电话号码"),
    ContactSetDescribe("ContactSetDescribe", Lists.newArrayList(Cmd.wwContactSetDescribe), "设置描述"),
    ContactSetStarFriend("ContactSetStarFriend", Lists.newArrayList(Cmd.wwContactSetStarFriend), "设为星标朋友"),
    ContactBlackList("ContactBlackList", Lists.newArrayList(Cmd.wwContactBlackList), "加入黑名单"),
    ContactModifyAvatar("ContactModifyAvatar", Lists.newArrayList(Cmd.wwContactModifyAvatar), "修改头像"),
    ContactModifyNickName("ContactModifyNickName", Lists.newArrayList(Cmd.wwContactModifyNickName), "修改昵称"),
    ContactModifyAlias("ContactModifyAlias", Lists.newArrayList(Cmd.wwContactModifyAlias), "修改别名"),
    ContactModifyGender("ContactModifyGender", Lists.newArrayList(Cmd.wwContactModifyGender), "修改性别"),
    ContactModifySignature("ContactModifySignature", Lists.newArrayList(Cmd.wwContactModifySignature), "设置工作签名"),
    ContactModifyEmail("ContactModifyEmail", Lists.newArrayList(Cmd.wwContactModifyEmail), "设置邮箱");



    /**
     * Equals the constant's identifier for every constant here, and is the key of name2Command.
     */
    private String name;
    private List<Cmd> cmdList;
    /**
     * Keyed by Cmd.getNumber(), so it holds the same codes as cmdList, each once.
     */
    private Map<Integer, Cmd> value2Cmd;
    private String desc;

    Command(String name, List<Cmd> cmdList, String desc) {
        this.name = name;
        this.cmdList = cmdList;
        this.desc = desc;
        if (cmdList != null && cmdList.size() > 0) {
            // Collectors.toMap throws IllegalStateException on a repeated key, so listing the same
            // Cmd twice in one constant makes enum class initialization fail.
            this.value2Cmd = cmdList.stream().collect(Collectors.toMap(c -> c.getNumber(), c -> c));
        } else {
            // Empty lists, as for Unknown, get an empty map, so value2Cmd is never null and the
            // static block can iterate it safely.
            this.value2Cmd = Maps.newHashMap();
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the list held by the constant, in the order written in its declaration, including
     * codes that the reverse index maps to another constant.
     */
    public List<Cmd> getCmdList() {
        return cmdList;
    }

    /**
     * Built from the map's key set, so the order follows HashMap iteration, not the order written
     * in cmdList; for ContactAddFriend the three codes may come back in any order.
     */
    public List<Integer> getCmdListValue() {
        return Lists.newArrayList(value2Cmd.keySet());
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Static fields initialize only after every constant has been constructed, so values() is
     * complete here; a name repeated across constants would throw at class load.
     */
    private static final Map<String, Command> name2Command = Arrays.stream(Command.values()).collect(Collectors.toMap(c -> c.getName(), c -> c));

    public static Command getCommandByName(String name) {
        // Null and empty names return null without touching the map; unknown names also give null,
        // not Unknown.
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        return name2Command.getOrDefault(name, null);
    }

    /**
     * Unlike name2Command, shared codes are allowed here: put overwrites, so the constant declared
     * last wins.
     */
    private static final Map<Integer, Command> cmdValue2Command = Maps.newHashMap();

    static {
        // Iterates in declaration order, which decides overlaps: wwMsgSendAt is first put for
        // MsgSend and then replaced by MsgSendAt.
        for (Command command : Command.values()) {
            for (Integer cmdValue : command.value2Cmd.keySet()) {
                cmdValue2Command.put(cmdValue, command);
            }
        }
    }

    /**
     * The int is boxed to an Integer key; a code that belongs to no constant returns null.
     */
    public static Command getCommandByCmdValue(int cmd) {
        return cmdValue2Command.get(cmd);
    }

}
