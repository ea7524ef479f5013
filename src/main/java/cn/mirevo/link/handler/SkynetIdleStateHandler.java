/*
 * Reacts to Netty idle events on a device channel. When nothing has been read for too long it
 * closes the connection; when nothing has been written for too long it sends a heartbeat request.
 * The channel's session is looked up only for logging and to record a close reason.
 */
package cn.mirevo.link.handler;

import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.HeartbeatRequest;
import cn.mirevo.link.utils.SkynetMessageUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 读空闲和写空闲事件的处理
 *
 */
public class SkynetIdleStateHandler extends ChannelInboundHandlerAdapter{

	private static final Logger log = LoggerFactory.getLogger(SkynetIdleStateHandler.class); 
	private int notReadCount = 0;
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if (evt instanceof IdleStateEvent) {
			IdleStateEvent e = (IdleStateEvent) evt;
			// ALL_IDLE falls into the default branch and does nothing.
			switch (e.state()) {
			case READER_IDLE:
				handleReaderIdle(ctx);
				break;
			case WRITER_IDLE:
				handleWriteIdle(ctx);
				break;
			default:
				break;
			}  
		}   
	}

	/**
	 * Sets the close reason on the session, when there is one, before closing, so the reason is
	 * already in place while the close runs.
	 */
	private void handleReaderIdle(ChannelHandlerContext ctx) {
		//客户端长时间没有心跳，关闭连接
		Session session = SessionManager.getInstance().getSession(ctx.channel());
		log.info("READER_IDLE, remoteAddr={} Session {}", ctx.channel().remoteAddress(), session);
		if (Objects.nonNull(session)){
			session.setCloseReason("客户端长时间没有心跳，断开连接");
		}
		ctx.channel().pipeline().close();

	}

    /**
     * Write idleness makes the server send a ping with an empty heartbeat request body.
     */
    private void handleWriteIdle(ChannelHandlerContext ctx) { 
        log.info("WRITE_IDLE, remoteAddr={} Session {}", ctx.channel().remoteAddress(), SessionManager.getInstance().getSession(ctx.channel()));
        ping(ctx);
    }

    private void handleAllIdle(ChannelHandlerContext ctx) {
        log.info("ALL_IDLE, remoteAddr={} Session {}", ctx.channel().remoteAddress(), SessionManager.getInstance().getSession(ctx.channel()));
        ping(ctx);
    }

    //向客户端发心跳检测
    private void ping(ChannelHandlerContext ctx) {
		// A lookup failure is only logged so the heartbeat is still sent; the id is then logged as
		// an empty string.
		Session session = null;
		try {
			session = SessionManager.getInstance().getSession(ctx.channel());
		}catch (Exception e){
			log.error("heartbeat getSession is error",e);
		}
		String wid = session != null ? session.getWeworkId():"";
        log.info("send ping to wid={},remoteAddress={}",wid,ctx.channel().remoteAddress());
        HeartbeatRequest heartbeatRequest = HeartbeatRequest.newBuilder().build();
        // Writing through the pipeline rather than the context starts at the tail, so the message
        // passes every outbound handler, not only those before this one.
        ctx.pipeline().writeAndFlush(SkynetMessageUtils.buildFromMessage(heartbeatRequest, Cmd.wwHeartbeat_VALUE));
    }

}
