/*
 * Routes decoded business messages to handler objects keyed by command number. A static block
 * scans the msgHandler package once, when the class loads, instantiates each MessageHandler
 * subtype that has a usable no-arg constructor, and registers it under the number of the Cmd its
 * getCmd returns. handleMessage looks the handler up, acks some commands on the calling thread,
 * then runs the handler on an 8-thread pool, so messages from one channel can be handled
 * concurrently and out of order.
 */
package cn.mirevo.link.client.core;

import cn.mirevo.link.client.msgHandler.AckHandler;
import cn.mirevo.link.client.msgHandler.MessageHandler;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;

import com.google.common.collect.Maps;

import io.netty.channel.ChannelHandlerContext;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务消息转发器：对所有的业务消息报文进行转发
 * 业务消息：不包括上下管道的消息
 */
public class MessageDispatcher {
    private static final Logger log = LoggerFactory.getLogger(MessageDispatcher.class);

    /**
     * Eager singleton shared by every channel, together with its pool and handler map.
     */
    private static MessageDispatcher messageDispatcher = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return messageDispatcher;
    }

    /**
     * A fixed pool with an unbounded task queue: at most 8 handlers run at once and further
     * messages wait in the queue.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(8);

    AckHandler ackHandler = new AckHandler();

    static Map<Integer, MessageHandler> messageHandlerMap = Maps.newHashMap();

    static {
        try {
            Reflections reflections = new Reflections("cn.mirevo.link.client.msgHandler");
            Set<Class<? extends MessageHandler>> subTypes = reflections.getSubTypesOf(MessageHandler.class);
            subTypes.forEach(subType -> {
                try {
                    // Abstract types or classes without a public no-arg constructor throw here;
                    // the error is logged and that command stays unregistered, so its messages are
                    // later dropped as unknown.
                    MessageHandler handler = subType.newInstance();
                    Method listenCmdMethod = subType.getMethod("getCmd");
                    Cmd cmd = (Cmd) listenCmdMethod.invoke(handler);
                    // A second handler with the same command number replaces the first, and which
                    // one survives depends on the set's iteration order.
                    messageHandlerMap.put(cmd.getNumber(), handler);
                } catch (Exception e) {
                    log.error("invoke with error", e);
                }
            });
        } catch (Exception e) {
            log.error("reflection with error", e);
        }
    }

    public void handleMessage(SkynetMessage skynetMessage, ChannelHandlerContext ctx) {
        int messageCmd = skynetMessage.getSkynetHeader().getCmd();
        MessageHandler messageHandler = messageHandlerMap.get(messageCmd);
        // Unknown commands are dropped before the ack step, so the device gets no ack for them.
        if (messageHandler == null) {
            log.error("receive unKnow cmd {} message is {} ", skynetMessage.getSkynetHeader().getCmd(), skynetMessage);
            return;
        }
        // wwCommonMsgRequest and every command numbered at or above wwPullLog are acked before the
        // handler is even queued.
        if (messageCmd == Cmd.wwCommonMsgRequest_VALUE || messageCmd >= Cmd.wwPullLog_VALUE) {
            //ack直接在当前线程中执行
            ackHandler.ack(ctx, skynetMessage);
        }
        Runnable runnable = () -> {
            try {
                messageHandler.handle(skynetMessage, ctx);
            } catch (Exception e) {
                log.error("handle message exception, with message={}", skynetMessage, e);
            }
        };
        // The returned Future is discarded; failures surface only through the log line inside the
        // task.
        executorService.submit(runnable);
    }

}
