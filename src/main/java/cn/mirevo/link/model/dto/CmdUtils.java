/*
 * Resolves an integer command code and a client version to a versioned request or response Cmd,
 * using static maps of CmdDto chains. Lookups try cmd2Dto first, keyed by base Cmd, then
 * rspCmd2Dto, keyed by any response Cmd on a chain. The matching chain is then walked with
 * findSuitableCmdDto. put2CmdDtoChain builds the chains by sorting entries by minVersion, linking
 * neighbours and registering each one. A failed lookup gives Cmd._C or null.
 */
package cn.mirevo.link.model.dto;

import cn.mirevo.link.model.proto.Cmd;

import com.google.common.collect.Maps;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 *
 * 1.这个类是用来完成：cmd，version，转换成一个相对适合自己的reqCmd，rspCmd。
 * 2.尽量不要有：cmd本身或version本身不是一个合法的数字。所以代码内不需要关心值是否合法。
 *
 */
public class CmdUtils {
    static final Map<Cmd, CmdDto> cmd2Dto = Maps.newHashMap();
    static final Map<Cmd, CmdDto> rspCmd2Dto = Maps.newHashMap();
    static final Map<Integer, Integer> originCmd2Cmd;

    static {
        //将链上每个版本的rspCmd映射到对应的cmdDto
        cmd2Dto.entrySet().forEach(
                item -> {
                    CmdDto cmdDto = item.getValue();
                    CmdDto dto = cmdDto;
                    while (dto != null) {
                        // Every rspCmd on the chain maps to the starting node cmdDto, not to the
                        // node that holds it, so a version search begins from the registered
                        // entry.
                        rspCmd2Dto.put(dto.getRspCmd(), cmdDto);
                        dto = dto.getNewCmdDto();
                    }
                    // Starts at the older neighbour because cmdDto itself was already added by the
                    // newer-walk loop.
                    dto = cmdDto.getOldCmdDto();
                    while (dto != null) {
                        rspCmd2Dto.put(dto.getRspCmd(), cmdDto);
                        dto = dto.getOldCmdDto();
                    }
                });

        originCmd2Cmd = Maps.newHashMap();
    }

    /**
     * 转换到CmdDto中cmd链
     *
     * @param list
     */
    private static void put2CmdDtoChain(List<Cmd2CmdDto> list) {
        // Example: ranges [4,9] and [1,3] become [1,3],[4,9], so that neighbours in the list are
        // neighbours in version.
        list = list.stream().sorted(Comparator.comparing(a -> a.getCmdDto().getMinVersion())).collect(Collectors.toList());
        //按minVersion排序后，相邻的cmdDto前后相连

        Cmd2CmdDto current;
        Cmd2CmdDto next;
        // The size minus one bound links each pair once; an empty or single-element list creates
        // no links.
        for (int i = 0; i < list.size() - 1; i++) {
            current = list.get(i);
            next = list.get(i + 1);

            current.getCmdDto().setNewCmdDto(next.getCmdDto());
            next.getCmdDto().setOldCmdDto(current.getCmdDto());
        }

        // Each Cmd maps to its own node; if a Cmd repeats, the entry later in minVersion order
        // overwrites the earlier one.
        list.forEach(a -> cmd2Dto.put(a.getCmd(), a.getCmdDto()));
    }


    /**
     * 提供rpc返回值时，对业务上request cmd，返回合适的rsp cmd。
     * 目前返回仅1004
     *
     * @param requestCmd
     * @return
     */
    public static int convertRequestCmdToRespCmd(int requestCmd) {
        // Ignores requestCmd and returns the same response value for every input.
        return Cmd.wwCommonMsgResponse_VALUE;
    }

    public static int cmd2cmd(int cmd) {
        // Codes without a mapping come back unchanged.
        return originCmd2Cmd.getOrDefault(cmd, cmd);
    }

    /**
     * 根据cmd与对应的客户端版本，返回一个适合的请求业务Cmd
     *
     * @param cmd
     * @param clientVersion
     * @return
     */
    public static Cmd cmd2SuitableCmd(int cmd, int clientVersion) {
        //找到适合的cmdDto
        CmdDto cmdDto = getCmdDto(cmd);

        //没获取到指定的CmdDto，视为没有对应这个业务CMD
        if (cmdDto == null) {
            // _C is the failure marker, so callers get a Cmd rather than null.
            return Cmd._C;
        }

        //没有适合该版本的CMD，视为无效CMD
        Cmd suitableCmd = cmdDto.getSuitableRequestCmd(clientVersion);
        if (suitableCmd == null) {
            return Cmd._C;
        }

        //找到合适的客户端版本CMD
        return suitableCmd;
    }

    /**
     * 根据当前的cmd编码，找到对应的cmdDto,不考虑版本协议
     *
     * @param cmd 当前版本推荐应使用的cmd编码，
     * @return
     */
    public static CmdDto getCmdDto(int cmd) {
        //找到适合的cmdDto
        Cmd nowCmd = Cmd.forNumber(cmd);
        // An unknown number gives a null key, and the HashMap lookup then returns null.
        CmdDto findDto = cmd2Dto.get(nowCmd);
        if (findDto == null) {
            // Falls back to matching the code as a response Cmd of some chain.
            return rspCmd2Dto.get(nowCmd);
        }
        return findDto;
    }

    /**
     * 根据当前的cmd编码，与协议版本，找到对用版本协议的cmdDto
     *
     * @param cmd 当前版本推荐应使用的cmd编码，
     * @return
     */
    public static CmdDto getSuitableCmdDtoByVersion(int cmd, int version) {
        //找到适合的cmdDto
        CmdDto cmdDto = getCmdDto(cmd);
        //没获取到指定的CmdDto，视为没有对应这个业务CMD
        if (cmdDto == null) {
            return null;
        }
        //找到对应版本的cmdDto
        return cmdDto.findSuitableCmdDto(version);
    }

    /**
     * 根据cmd与对应的客户端版本，返回一个适合的请求业务Cmd编码
     *
     * @param cmd
     * @param clientVersion
     * @return
     */
    public static int cmd2SuitableCmdValue(int cmd, int clientVersion) {
        // cmd2SuitableCmd returns _C instead of null on failure, so that failure yields the number
        // of _C.
        return cmd2SuitableCmd(cmd, clientVersion).getNumber();
    }
}
