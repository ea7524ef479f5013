/*
 * Routes incoming protocol messages to handler beans by command number and runs them on thread
 * pools chosen by command. On context refresh it captures the context, indexes every
 * BaseResponseMessageHandler under each command it lists, and publishes itself as the static
 * instance. handleMessage looks up the handler, drops non-sign-in commands whose channel lacks an
 * online session, and then submits the handler call to a pool.
 */
package cn.mirevo.link.core;

import cn.mirevo.link.common.utils.NamedThreadFactory;
import cn.mirevo.link.common.utils.ThreadPoolMonitorUtils;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.messageHandler.MessageHandler;
import cn.mirevo.link.messageHandler.impl.BaseResponseMessageHandler;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;

import com.google.common.collect.Maps;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Service;

@Service
public class MessageDispatcher implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger log = LoggerFactory.getLogger(MessageDispatcher.class);

    /**
     * Set by init, so getInstance returns null until the first context refresh.
     */
    private static MessageDispatcher messageDispatcher;
    private ApplicationContext applicationContext;

    private Map<Integer, MessageHandler> messageHandlerMap;

    private ExecutorService heartbeatPool = Executors.newFixedThreadPool(8, new NamedThreadFactory("heartbeatPool"));
    private ExecutorService upMessagePool = Executors.newFixedThreadPool(16, new NamedThreadFactory("upMessagePool"));
    private ExecutorService messagePool = Executors.newFixedThreadPool(16, new NamedThreadFactory("messagePool"));
    private ExecutorService ackMsgPool = Executors.newFixedThreadPool(16, new NamedThreadFactory("ackMsgPool"));

    /**
     * Computed once when the class loads; commands in this set skip the session check.
     */
    private static final Set<Integer> signInSets = Command.SignIn.getCmdList().stream().map(cmd -> cmd.getNumber()).collect(Collectors.toSet());

    public void init() {
        messageDispatcher = this;
        Map<String, BaseResponseMessageHandler> messageHandlers = applicationContext.getBeansOfType(BaseResponseMessageHandler.class);

        messageHandlerMap = Maps.newHashMap();
        for (BaseResponseMessageHandler value : messageHandlers.values()) {
            List<Cmd> cmds = value.getCommand().getCmdList();
            if (CollectionUtils.isNotEmpty(cmds)) {
                for (Cmd cmd : cmds) {
                    // If two handlers list the same command, the one iterated last wins, so the
                    // bean map's order decides which handler is used.
                    messageHandlerMap.put(cmd.getNumber(), value);
                }
            }
        }
        ThreadPoolMonitorUtils.addToMonitor(upMessagePool);
        ThreadPoolMonitorUtils.addToMonitor(messagePool);
        ThreadPoolMonitorUtils.addToMonitor(ackMsgPool);
    }

    public static MessageDispatcher getInstance() {
        return messageDispatcher;
    }


    public void handleMessage(SkynetMessage skynetMessage, ChannelHandlerContext context) {
        int messageCmd = skynetMessage.getSkynetHeader().getCmd();
        MessageHandler messageHandler = messageHandlerMap.get(messageCmd);
        if (messageHandler == null) {
            log.error("receive unKnow cmd {} message is {} ", skynetMessage.getSkynetHeader().getCmd(), skynetMessage);
            return;
        }
        // The check runs on the calling thread before submission, so rejected messages never reach
        // a pool.
        if (!validateSession(skynetMessage.getSkynetHeader().getCmd(), context.channel())) {
            log.info("Invalid session " + SessionManager.getInstance().getSession(context.channel()) + " , Close channel");
            return;
        }
        // Exceptions are caught inside the task because submit would otherwise hold them in a
        // Future that nothing reads, and the failure would go unlogged.
        Runnable runnable = () -> {
            try {
                messageHandler.handle(skynetMessage, context);
            } catch (Exception e) {
                log.error("handle message exception, with message={}", skynetMessage, e);
            }
        };

        // Separate pools keep slow handlers from delaying heartbeats and acks: heartbeats get 8
        // threads, while acks with corp-switch uploads, message sync and all other commands get 16
        // each. Messages of one kind can run concurrently and finish out of order within a pool.
        switch (skynetMessage.getSkynetHeader().getCmd()) {
            case Cmd.wwHeartbeat_VALUE:
                heartbeatPool.submit(runnable);
                break;
            case Cmd.wwCommonMsgAck_VALUE:
            case Cmd.wwSwitchCorpUpload_VALUE:
                ackMsgPool.submit(runnable);
                break;
            case Cmd.wwMsgSync_VALUE:
                upMessagePool.submit(runnable);
                break;
            default:
                messagePool.submit(runnable);
                break;
        }
    }

    /**
     * Sign-in commands pass whatever the session state, which lets a device log in before it has a
     * session; every other command needs a session that exists and is online.
     */
    private boolean validateSession(int cmd, Channel channel) {
        if (signInSets.contains(cmd)) {
            return true;
        }
        Session session = SessionManager.getInstance().getSession(channel);
        return session != null && session.isOnline();
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        // Each refresh event rebuilds the handler map from the refreshed context and registers the
        // pools with the monitor again.
        applicationContext = event.getApplicationContext();
        init();
    }

}
