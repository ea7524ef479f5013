/*
 * Handles a client sign-in. It checks that the request carries a token and a corp id, looks up a
 * device by token, and on a match registers a session for the channel in SessionManager and
 * replies with success code ErrCode._E. Every rejection or exception instead sends a
 * SignInResponse with an error code and a numbered reason, then closes the channel three seconds
 * later. It replaces the inherited handleMessage, so sign-in never touches the op log, Kafka or
 * the ack path.
 */
package cn.mirevo.link.messageHandler.impl;

import cn.mirevo.link.dal.mysql.dto.WeworkDeviceExt;
import cn.mirevo.link.dal.mysql.mapper.WeworkDeviceMapper;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.ErrCode;
import cn.mirevo.link.model.proto.SignInRequest;
import cn.mirevo.link.model.proto.SignInResponse;
import cn.mirevo.link.utils.SkynetMessageUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.channel.ChannelHandlerContext;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SignInMessageHandler extends BaseResponseMessageHandler {

    private static final Logger log = LoggerFactory.getLogger("heartbeatAndUpDown");

    @Autowired
    private WeworkDeviceMapper weworkDeviceMapper;

    @Override
    public void handleMessage(SkynetMessage skynetMessage, ChannelHandlerContext ctx) {
        // Stays null on every path here; it is only passed through to the close log line.
        String weworkId = null;
        try {
            SignInRequest signInRequest = SignInRequest.parseFrom(skynetMessage.getData());
            if (isValid(signInRequest)) {
                log.info("SignInRequest corpId={},nickName={}", signInRequest.getCorpId(),
                        signInRequest.getNickName());
                // The token is the device lookup key; no device found means the reply is
                // INVALID_TOKEN with reason "1-InvalidToken".
                WeworkDeviceExt weworkDevice = weworkDeviceMapper.selectDeviceByToken(signInRequest.getToken());
                if (weworkDevice == null) {
                    log.info("receive Invalid Token {}, Close Channel", signInRequest);
                    sendErrorCodeAndClose(ctx, weworkId, ErrCode.INVALID_TOKEN, "1-InvalidToken");
                } else {
                    // The session is registered with the request's token and corp id, the device
                    // row and this channel, and the success reply goes out only after that.
                    Session session = SessionManager.getInstance()
                            .register(signInRequest.getToken(), signInRequest.getCorpId(), weworkDevice, ctx.channel());
                    sendSuccess(ctx, session);
                }
            } else {
                log.error("receive Invalid SignInRequest {}", signInRequest);
                sendErrorCodeAndClose(ctx, weworkId, ErrCode.INVALID_REQUEST, "2-InvalidRequest");
            }
        } catch (InvalidProtocolBufferException e) {
            log.error("ProtoBuf Parse Exception {}", e);
            sendErrorCodeAndClose(ctx, weworkId, ErrCode.INVALID_PROTOBUF_BUFFER, "3-InvalidProtocolBufferException ");
        } catch (JsonProcessingException | InterruptedException e) {
            // Checked JSON or interruption failures map to REGISTER_ERROR (reason 4); any other
            // exception falls to SERVER_ERROR (reason 5).
            log.error("register with Exception {}", e);
            sendErrorCodeAndClose(ctx, weworkId, ErrCode.REGISTER_ERROR, "4-RegisterFailed ");
        } catch (Exception e) {
            log.error("sigIn Exception {}", e);
            sendErrorCodeAndClose(ctx, weworkId, ErrCode.SERVER_ERROR, "5-Exception");
        }
    }

    /**
     * Valid only when both token and corpId are non-empty. isNotEmpty accepts whitespace, so a
     * token of " " passes and then fails at the device lookup.
     */
    private boolean isValid(SignInRequest signInRequest) {
        if (signInRequest == null) {
            return false;
        }

        if (StringUtils.isNotEmpty(signInRequest.getToken()) && StringUtils.isNotEmpty(signInRequest.getCorpId())) {
            return true;
        }
        return false;
    }

    /**
     * Writes the error reply, then schedules the close on the channel's event loop three seconds
     * later so the write can go out first. The close is scheduled whatever the outcome of the
     * write.
     */
    private void sendErrorCodeAndClose(ChannelHandlerContext ctx, String weworkId, ErrCode errCode,
            String errorReason) {
        log.info("weworkId={},close by -{}, channel - {}", weworkId, errorReason, ctx.channel());
        SignInResponse signInResponse = SignInResponse.newBuilder().setErrorCode(errCode).setErrorReason(errorReason)
                .build();
        // Success and failure replies both carry the sign-in command number.
        ctx.pipeline().writeAndFlush(SkynetMessageUtils.buildFromMessage(signInResponse, Cmd.wwSignIn_VALUE));
        ctx.executor().schedule(() -> ctx.channel().close(), 3, TimeUnit.SECONDS); // 保证response在close之前送出
    }

    private void sendSuccess(ChannelHandlerContext ctx, Session session) {
        // No error reason is set on success; the code alone marks the result.
        SignInResponse signInResponse = SignInResponse.newBuilder().setErrorCode(ErrCode._E).build();
        ctx.pipeline().writeAndFlush(SkynetMessageUtils.buildFromMessage(signInResponse, Cmd.wwSignIn_VALUE));
        log.info("signIn send Success to remoteAddr={},wid={}", ctx.channel().remoteAddress(),
                session.getWeworkId());
    }

    @Override
    public Command getCommand() {
        return Command.SignIn;
    }
}
