/*
 * Hands each decoded SkynetMessage to MessageDispatcher. On the way out, it encodes each
 * SkynetMessage into a new buffer and flushes it at once. Exceptions on either path are logged and
 * not passed along the pipeline.
 */
package cn.mirevo.link.handler;

import cn.mirevo.link.core.MessageDispatcher;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.utils.SkynetMessageUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息处理handler
 */
public class SkynetMessageHandler extends ChannelDuplexHandler {

	private static final Logger log = LoggerFactory.getLogger(SkynetMessageHandler.class);

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		try {
			if (msg instanceof SkynetMessage) {
				// getInstance is only set once the Spring context has refreshed; a read before
				// that throws and lands in the catch below.
				MessageDispatcher.getInstance().handleMessage((SkynetMessage) msg, ctx);
			}else {
				log.error("Illegal message"+msg);
			}
		} catch (Exception e) {
			log.error("channel read exception", e);
		}
	}


	@Override
	public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
		try {
			if(msg instanceof SkynetMessage){
				ByteBuf out = Unpooled.buffer();
				SkynetMessageUtils.messageToByteBuf(out, (SkynetMessage) msg);
				ctx.write(out, promise);
				// Flushed per message, so callers of write need no separate flush.
				ctx.flush();

			}
		} catch (Exception e) {
			log.error("channel write exception", e);
		}
	}






}
