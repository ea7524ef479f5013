package cn.mirevo.link.model.dto;

import cn.mirevo.link.model.proto.Cmd;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;
import java.util.Set;

/**
 * One version range of a command, linked to its neighbouring ranges; any node can be the starting
 * point for a lookup.
 */
@Data
public class CmdDto {
    //基本cmd id
    Cmd cmd;
    int minVersion; //支持客户端的最低版本
    int maxVersion; //支持客户端的最高版本
    Cmd reqCmd; //该版本对应的请求cmd
    Cmd rspCmd; //该版本对应的返回cmd

    //链表节点：使得查找最新 cmd 变得更加简洁；toString/equals/hashCode 不沿链表走
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    CmdDto oldCmdDto; //记录老版本
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    CmdDto newCmdDto; //记录新版本

    /**
     * Request and response commands default to the base command itself.
     */
    public CmdDto(Cmd cmd, int minVersion, int maxVersion) {
        this.cmd = cmd;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.reqCmd = cmd;
        this.rspCmd = cmd;
    }

    /**
     * 指定请求与返回对应的cmd
     *
     * @param cmd
     * @param minVersion
     * @param maxVersion
     * @param reqCmd 该版本对应的请求cmd
     * @param rspCmd 该版本对应的返回cmd
     */
    public CmdDto(Cmd cmd, int minVersion, int maxVersion, Cmd reqCmd, Cmd rspCmd) {
        this.cmd = cmd;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.reqCmd = reqCmd;
        this.rspCmd = rspCmd;
    }

    public CmdDto(Cmd cmd, int minVersion, int maxVersion, Cmd reqCmd, Cmd rspCmd, CmdDto oldCmdDto, CmdDto newCmdDto) {
        this.cmd = cmd;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.reqCmd = reqCmd;
        this.rspCmd = rspCmd;
        this.oldCmdDto = oldCmdDto;
        this.newCmdDto = newCmdDto;
    }


    /**
     * 设置[上一个]版
     *
     * @param oldCmdDto
     */
    public void setOldCmdDto(CmdDto oldCmdDto) {
        this.oldCmdDto = oldCmdDto;
    }

    /**
     * 设置[下一个]版，为更新的版本
     *
     * @param newCmdDto
     */
    public void setNewCmdDto(CmdDto newCmdDto) {
        this.newCmdDto = newCmdDto;
    }


    /**
     * Both bounds are inclusive. With range [2, 5], versions 2 and 5 match and 6 does not.
     */
    public boolean ifMatchVersion(int version) {
        if (version < minVersion || version > maxVersion) {
            return false;
        }
        return true;
    }

    /**
     * 找到最近适合的客户端版本对应的reqCmd
     *
     * @param version protocId
     * @return
     */
    public Cmd getSuitableRequestCmd(int version) {
        CmdDto cmdDto = findSuitableCmdDto(version);
        if (cmdDto == null) {
            return null;
        }

        return cmdDto.getReqCmd();
    }

    /**
     * 找到最近适合的客户端版本对应的rspCmd
     *
     * @param version protocId
     * @return
     */
    public Cmd getSuitableResponseCmd(int version) {
        CmdDto cmdDto = findSuitableCmdDto(version);
        if (cmdDto == null) {
            return null;
        }

        return cmdDto.getRspCmd();
    }

    /**
     * Walks newer or older from this node until a range contains the version, and returns null if
     * the walk runs off either end or the version falls in a gap between two ranges. Example: with ranges [1,3] and [4,9] and version 5, starting
     * at the first node, 5 > 3 moves newer, then 5 >= 4 stops there.
     */
    public CmdDto findSuitableCmdDto(int version) {
        //_C规则表示无法操作，cmdDto就是无效的
        if (this.getCmd() == Cmd._C) {
            return null;
        }

        //寻找合适的Dto
        boolean find = false;
        CmdDto cmdDto = this; //初始
        while (find == false && cmdDto != null) {
            //1.客户端version 大于 设定的maxVersion => 寻找更新的版本
            if (version > cmdDto.getMaxVersion()) {
                cmdDto = cmdDto.getNewCmdDto();
                continue;
            }

            //2.客户端version 在 [minVersion, maxVersion] 之间 => 找到
            if (version >= cmdDto.getMinVersion()) {
                find = true;
                continue;
            }

            //3.客户端version 小于 设定的minVersion => 寻找更旧的版本；version 落在与旧版本之间的空隙 => 没有匹配
            CmdDto oldCmdDto = cmdDto.getOldCmdDto();
            cmdDto = oldCmdDto != null && version > oldCmdDto.getMaxVersion() ? null : oldCmdDto;
        }

        if (find == false) {
            //没有匹配该版本的cmdDto
            return null;
        }
        return cmdDto;
    }

    /**
     * 找到最新的cmdDto，为了找到rspCmd。记录的cmdDto不变。
     *
     * @return
     */
    public CmdDto getLatestCmdDto() {
        // Never returns null; with no newer node, this node itself is returned.
        CmdDto cmdDto = this;
        while (cmdDto.getNewCmdDto() != null) {
            cmdDto = cmdDto.getNewCmdDto();
        }
        return cmdDto;
    }

    /**
     * 找到最新的rspCmd
     *
     * @return
     */
    public Cmd getLatestResponseCmd() {
        return getLatestCmdDto().getRspCmd();
    }

    /**
     * 找到最老的cmdDto，为了找到rspCmd。记录的cmdDto不变。
     *
     * @return
     */
    public CmdDto getEarliestCmdDto() {
        CmdDto cmdDto = this;

        while (cmdDto.getOldCmdDto() != null) {
            cmdDto = cmdDto.getOldCmdDto();
        }
        return cmdDto;
    }

    /**
     * 找到最老的rspCmd
     *
     * @return
     */
    public Cmd getEarliestResponseCmd() {
        return getEarliestCmdDto().getRspCmd();
    }

    /**
     * 获得所有版本rsp
     *
     * @return cmd集合
     */
    public List<Cmd> getResponseCmds() {
        // A set, so this node's rspCmd, visited by both walks, appears once. The order of the
        // result is unspecified.
        Set<Cmd> cmds = Sets.newHashSet();
        CmdDto item = this;
        while (item != null) {
            cmds.add(item.getRspCmd());
            item = item.getNewCmdDto();
        }

        item = this;
        while (item != null) {
            cmds.add(item.getRspCmd());
            item = item.getOldCmdDto();
        }

        return Lists.newArrayList(cmds);
    }
}
