/*
 * Handles a generic request frame and replies to it. Class initialisation scans the biz package
 * for BizHandler subtypes and maps each one by the Cmd it reports. handle decodes the body as
 * UnknownRequest, logs its base fields and runs the mapped BizHandler if there is one. It then
 * writes a BaseResponse that echoes the request id and cmd number under a common response header.
 * Subclasses override handle and reuse buildRespMessage and getData.
 */
package cn.mirevo.link.client.msgHandler;

import cn.mirevo.link.client.biz.BizHandler;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.model.SkynetHeader;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.BaseResponse;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.UnknownRequest;
import cn.mirevo.link.utils.SkynetMessageUtils;

import com.google.common.collect.Maps;
import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用的消息返回
 */
public class CommonDealHandler implements MessageHandler {

    private static final Logger log= LoggerFactory.getLogger(CommonDealHandler.class);

    /**
     * Static and shared by this class and every subclass. It is written only in the static block
     * below. If two subtypes report the same Cmd, the one visited last wins, and the set gives no
     * fixed order.
     */
    static Map<Cmd, BizHandler> bizHandlerMap = Maps.newHashMap();

    static {
        try {
            Reflections reflections = new Reflections("cn.mirevo.link.client.biz");
            Set<Class<? extends BizHandler>> subTypes =
                reflections.getSubTypesOf(BizHandler.class);
            subTypes.forEach(subType -> {
                try {
                    // newInstance needs an accessible no-arg constructor. A subtype that fails to
                    // instantiate or to report its Cmd has its trace printed and is skipped, and
                    // the others still register.
                    BizHandler bizHandler = subType.newInstance();
                    Method listenCmdMethod = subType.getMethod("getCmd");
                    Cmd returnCmd = (Cmd) listenCmdMethod.invoke(bizHandler);
                    bizHandlerMap.put(returnCmd, bizHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle(SkynetMessage skynetMessage, ChannelHandlerContext context) {
        try {
            // 解析请求body
            UnknownRequest unknownRequest = UnknownRequest.parseFrom(skynetMessage.getData());
            log.info("cmd={},command={},requestId={},corpId={},dealline={}",
                unknownRequest.getBaseField().getCmdValue(),
                Command.getCommandByCmdValue(unknownRequest.getBaseField().getCmdValue()).getName(),
                unknownRequest.getBaseField().getRequestId(), unknownRequest.getBaseField().getCorpId(),
                unknownRequest.getBaseField().getDeadline());

            // Lookup is by the enum value. A cmd with no registered BizHandler goes to the sleep
            // branch.
            BizHandler handler = bizHandlerMap.get(unknownRequest.getBaseField().getCmd());
            if (handler == null) {
                // Without a handler the thread waits 100 ms, and the request is still answered
                // below.
                Thread.sleep(100);
            } else {
                handler.handleData(skynetMessage);
            }

            // The reply is sent whether or not a handler ran. For example, request id r1 with cmd
            // number N gives a body of BaseResponse{r1, N} under the header cmd
            // wwCommonMsgResponse.
            ByteBuf byteBuf = Unpooled.buffer();
            SkynetMessageUtils.messageToByteBuf(byteBuf,
                buildRespMessage(unknownRequest.getBaseField().getRequestId(), unknownRequest.getBaseField().getCmdValue(), Cmd.wwCommonMsgResponse_VALUE));

            context.writeAndFlush(byteBuf);
        } catch (InvalidProtocolBufferException e) {
            log.error("catch InvalidProtocolBufferException", e);
        } catch (InterruptedException e) {
            log.error("catch InterruptedException", e);
            // Restores the interrupt flag so code further up the thread can see it. No response is
            // written on this path.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * responseCmd is sent as its number, so a cmd the Cmd enum does not know is answered too.
     */
    public byte[] getData(String requestId, int responseCmd) {
        return BaseResponse.newBuilder().setRequestId(requestId).setCmdValue(responseCmd).build().toByteArray();
    }

    /**
     * Header length equals the body's byte count. Priority is fixed at 5, and the magic number and
     * version come from SkynetHeader's constants.
     */
    protected SkynetMessage buildRespMessage(String requestId, int responseCmd, int headerCmd) {
        byte[] bytes = getData(requestId, responseCmd);

        SkynetHeader skynetHeader = new SkynetHeader();
        skynetHeader.setLen(bytes.length);
        skynetHeader.setCmd(headerCmd);
        skynetHeader.setPriority(5);
        skynetHeader.setMagicNumber(SkynetHeader.SKYNET_MAGIC_NUMBER);
        skynetHeader.setVersion(SkynetHeader.SKYNET_HEADER_VERSION);

        return new SkynetMessage(skynetHeader, bytes);
    }

    @Override
    public Cmd getCmd() {
        // The command this base handler serves when it is used directly.
        return Cmd.wwCommonMsgRequest;
    }
}
