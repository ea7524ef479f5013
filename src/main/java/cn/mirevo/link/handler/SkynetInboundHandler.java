/*
 * When a channel closes, pushes an offline notice for its session, if one exists, and then
 * unregisters the channel from SessionManager. The push service is fetched from the Spring bean
 * factory on first use and cached in a static field shared by all instances. Active and
 * unregistered events are only passed on.
 */
package cn.mirevo.link.handler;

import cn.mirevo.link.common.utils.SpringBeanFactoryUtils;
import cn.mirevo.link.common_dto.enums.OnLineStatus;
import cn.mirevo.link.common_dto.enums.OnOffLineReason;
import cn.mirevo.link.component.MsgPushService;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通道活跃和非活跃事件处理
 *
 */
public class SkynetInboundHandler extends ChannelInboundHandlerAdapter{

	private static final Logger log = LoggerFactory.getLogger(SkynetInboundHandler.class);

	private static MsgPushService pushService;

	/**
	 * 获取消息推送服务
	 */
	private static synchronized MsgPushService getPushService(){
		if(pushService == null){
			pushService = SpringBeanFactoryUtils.getBean(MsgPushService.class);

		}
		return pushService;
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		log.info("Inbound handler inactive, remoteAddr={}, session={} ", ctx.channel().remoteAddress(),
				SessionManager.getInstance().getSession(ctx.channel()));

		//推送离线通知
		Session session = SessionManager.getInstance().getSession(ctx.channel());
		if(session != null){
			// Offline status with the connection-lost reason; the last argument is passed as null.
			getPushService().pushOnOffLineMsg(session, OnLineStatus.OFFLINE, OnOffLineReason.OFFLINE, null);
		}


		SessionManager.getInstance().unRegister(ctx.channel());
		// Passing the event on lets later handlers see the close too.
		super.channelInactive(ctx);
	}

	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
		super.channelUnregistered(ctx);
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
	}



}
