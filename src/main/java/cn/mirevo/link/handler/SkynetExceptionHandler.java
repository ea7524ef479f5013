/*
 * Netty inbound handler that handles exceptions on a channel: it looks up the channel's Session,
 * logs the error with it, records a close reason on the session when one exists, and closes the
 * pipeline if the channel is still open.
 */
package cn.mirevo.link.handler;

import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异常处理类
 */
public class SkynetExceptionHandler extends ChannelInboundHandlerAdapter{

	private static final Logger log = LoggerFactory.getLogger(SkynetExceptionHandler.class); 

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		Session session = SessionManager.getInstance().getSession(ctx.channel());
		log.error("caught exception, session={}", session, cause);
		// A channel may have no Session registered, so the close reason is only set when the
		// lookup returns one.
		if (Objects.nonNull(session)){
			session.setCloseReason("连接发生异常，断开连接");
		}
		if (ctx.channel().isOpen()) {
			ctx.channel().pipeline().close();
		}
	}  
}
