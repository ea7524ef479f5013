/*
 * Checks the server's sign-in reply: it decodes a SignInResponse, logs its reason and code, keeps
 * the connection when the code is ErrCode._E, and closes the pipeline for any other code. A body
 * that fails to decode is logged, and the connection is left open.
 */
package cn.mirevo.link.client.msgHandler;

import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.ErrCode;
import cn.mirevo.link.model.proto.SignInResponse;

import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignInHandler extends CommonDealHandler {
    private static final Logger log= LoggerFactory.getLogger(SignInHandler.class);

    @Override
    public void handle(SkynetMessage skynetMessage, ChannelHandlerContext context) {

        try {
            SignInResponse signInResponse = SignInResponse.parseFrom(skynetMessage.getData());
            log.info("signIn with return errorReason={},errorCode={}",
                signInResponse.getErrorReason(), signInResponse.getErrorCode());

            // Only ErrCode._E counts as success here. Any other code, including one the enum does
            // not define, takes the close branch.
            if (signInResponse.getErrorCode() == ErrCode._E) {
                log.info("signIn success");
            } else {
                log.error("signIn failed, response={}", signInResponse);
                // Closing through the pipeline closes the channel, so a rejected sign-in ends this
                // connection.
                context.channel().pipeline().close();
            }

        } catch (InvalidProtocolBufferException e) {
            log.error("invalidProtocolBuffer ", e);
        }

    }

    @Override
    public Cmd getCmd() {
        // The command under which the sign-in reply arrives.
        return Cmd.wwSignIn;
    }

}
