/*
 * Registers the running instance in ZooKeeper under a fresh epoch and keeps a local snapshot of
 * all registered instances for matching sessions. On startup, and again whenever a periodic check
 * no longer finds this instance in the snapshot, registerAndListen takes the next epoch from a
 * Redis counter, creates an ephemeral child node named from this instance's data, and starts a
 * children watcher. Each watcher event reloads the full child list into the snapshot; on node
 * removal it first destroys cached invokers for that instance and clears its leftover session
 * data. The session checks compare against either the snapshot or this instance's current epoch.
 */
package cn.mirevo.link.manager;

import cn.mirevo.link.invoker.InvokerCache;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.net.InetAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PostConstruct;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.imps.CuratorFrameworkState;
import org.apache.curator.framework.recipes.cache.PathChildrenCache;
import org.apache.curator.framework.recipes.cache.PathChildrenCacheEvent;
import org.apache.curator.utils.CloseableUtils;
import org.apache.zookeeper.CreateMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

@Component
@Data
public class EpochManager {

    private static final Logger log = LoggerFactory.getLogger(EpochManager.class);

    @Value("${link.internetIp}")
    private String internetIp;

    @Value("${link.port:8081}")
    private int internetPort;

    /**
     * Filled in by init from the local host address; null until then.
     */
    private String ip;

    @Value("${dubbo.port:20880}")
    private int port;

    /**
     * Replaced on every registration by the Redis counter, so it grows each time this instance
     * registers again.
     */
    private long epoch;


    @Value("${epoch_prefix}")
    public String EPOCH_PREFIX;

    @Value("${prefix.redis_epoch}")
    public String REDIS_EPOCH_PREFIX;

    @Qualifier("stringRedisTemplate")
    @Autowired
    private StringRedisTemplate redisTemplate;

    @Autowired
    private CuratorFramework curatorFramework;

    @Autowired
    InvokerCache invokerCache;

    @Autowired
    RedisSessionManager redisSessionManager;

    /**
     * Static, so it is shared by every instance of this class in the JVM; once exit clears it,
     * nothing sets it back.
     */
    private static AtomicBoolean run = new AtomicBoolean(true);

    /**
     * Snapshot of registered instances; the watcher replaces it as a whole, and membership ignores
     * epoch.
     */
    private Set<EpochInfo> epochInfoList = Sets.newHashSet();

    /**
     * The current watcher, kept so a later registration can close it.
     */
    private PathChildrenCache nodeCache;

    ScheduledExecutorService scheduleService = Executors.newScheduledThreadPool(1);

    @PostConstruct
    public void init() throws Exception {
        // 获取当前服务的ip地址
        InetAddress address = InetAddress.getLocalHost();
        this.ip = address.getHostAddress();
        registerAndListen();

        //定时检查是否注册成功，未注册则重新注册
        scheduleService.scheduleWithFixedDelay(() -> {
            // The catch matters because a fixed-delay task that throws is never run again.
            try {
                log.info("check register");
                // Because set membership ignores epoch, this passes while any node with this
                // instance's addresses and ports exists.
                if (!registerHaveContains()) {
                    registerAndListen();
                }
            } catch (Exception e) {
                log.error("schedule with error ", e);
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    public void initEpoch() {
        ValueOperations valueOperations = redisTemplate.opsForValue();
        // Each call adds one to the per-ip-and-port counter, so a re-registration after epoch 7
        // gets epoch 8.
        this.epoch = valueOperations.increment(getRedisEpochKey(), 1);
    }

    /**
     * 注册当前节点
     */
    public void register() throws Exception {
        EpochInfo epochInfo = toEpochInfo();
        // The node is ephemeral, so it disappears when the ZooKeeper session ends;
        // creatingParentsIfNeeded also creates the parent path on first use.
        curatorFramework.create().creatingParentsIfNeeded().withMode(CreateMode.EPHEMERAL).forPath(EPOCH_PREFIX + epochInfo.toNodeKey());
    }

    public void initWatcher() {
        // A re-registration replaces the earlier watcher instead of adding one more.
        CloseableUtils.closeQuietly(this.nodeCache);
        // Passing true also caches node data, which the listener reads through event.getData().
        PathChildrenCache nodeCache = new PathChildrenCache(this.curatorFramework, EPOCH_PREFIX, true);
        this.nodeCache = nodeCache;
        try {
            nodeCache.start();
            nodeCache.getListenable().addListener((client, event) -> {
                log.info("event={},client.state={}", event.getType(), client.getState());
                if (event.getData() != null && event.getData().getPath() != null) {
                    // Strips the parent path to leave the bare child name that the EpochInfo
                    // constructor parses.
                    String nodeKey = event.getData().getPath().replace(EPOCH_PREFIX + "/", "");
                    //客户端已停止时，检查是否为当前实例
                    if (client.getState() == CuratorFrameworkState.STOPPED) {
                        log.info("some client is stopped,path={}", event.getData().getPath());
                        EpochInfo stoppedEpoch = new EpochInfo(nodeKey);
                        //如果是当前实例，则关闭监听并退出
                        if (toEpochInfo().isSameInstance(stoppedEpoch)) {
                            log.info("stopped client is this instance");
                            // Stops watching without refreshing the snapshot; the return skips the
                            // rest of the handling.
                            nodeCache.close();
                            log.info("cancel path listener");
                            return;
                        }
                    }

                    // Every event rebuilds the whole snapshot from ZooKeeper rather than applying
                    // just the changed node.
                    List<String> paths = client.getChildren().forPath(EPOCH_PREFIX);
                    log.info("paths {}", paths);
                    Set<EpochInfo> list = Sets.newHashSet();
                    paths.forEach(s -> {
                        EpochInfo epochInfo = new EpochInfo(s);
                        list.add(epochInfo);
                    });

                    //实例节点移除时，销毁该实例的调用并清理残留数据
                    if (event.getType().equals(PathChildrenCacheEvent.Type.CHILD_REMOVED)) {
                        log.info("实例节点移除,data={}", event.getData());
                        EpochInfo removedEpoch = new EpochInfo(nodeKey);
                        // This checks the previous snapshot, since the assignment below has not
                        // yet run; the rebuilt list no longer holds the removed node.
                        if (epochInfoList.contains(removedEpoch)) {
                            destroyInstanceInvoker(Lists.newArrayList(removedEpoch));
                        }
                        // Runs even when the removed node was not in the snapshot.
                        redisSessionManager.clearRemainData(removedEpoch);
                    }

                    // Swapping in a new set means readers iterate a complete list rather than one
                    // being filled.
                    this.epochInfoList = list;
                }
            });
        } catch (Exception e) {
            // Start failures are only printed, leaving this.nodeCache pointing at the unstarted
            // cache.
            e.printStackTrace();
        }

    }

    /**
     * Synchronized so that concurrent removals destroy invokers one at a time; only ip and port
     * identify the target.
     */
    private synchronized void destroyInstanceInvoker(List<EpochInfo> epochInfoList) {
        if (CollectionUtils.isEmpty(epochInfoList)) {
            return;
        }
        epochInfoList.forEach(epochInfo -> invokerCache.destroyOtherInstance(epochInfo.getIp(), epochInfo.getPort()));
    }

    /**
     * For example, prefix "ep", ip "h" and port 20880 give "ep_h_20880".
     */
    public String getRedisEpochKey() {
        return REDIS_EPOCH_PREFIX + "_" + ip + "_" + port;
    }

    public String getEpochKey() {
        return EPOCH_PREFIX + "_" + ip + "_" + port;
    }

    /**
     * True when any instance in the snapshot has the session's ip, port and epoch.
     */
    public Boolean belongTo(Session session) {
        for (EpochInfo epochInfo : this.epochInfoList) {
            if (epochInfo.belongTo(session)) {
                log.debug("sesion {} belong to \n {}", session, epochInfo);
                return true;
            }
        }
        return false;
    }

    public boolean belongToThisInstance(Session session) {
        EpochInfo epochInfo = toEpochInfo();
        return epochInfo.belongToInstance(session);
    }

    public boolean needUpdateEpoch(Session session) {
        EpochInfo epochInfo = toEpochInfo();
        return epochInfo.needUpdateEpoch(session);
    }

    public Boolean belongToThis(Session session) {
        EpochInfo epochInfo = toEpochInfo();
        return epochInfo.belongTo(session);
    }

    /**
     * Built fresh on each call from the current fields, so it always carries the latest epoch.
     */
    public EpochInfo toEpochInfo() {
        EpochInfo epochInfo = new EpochInfo();
        epochInfo.setIp(ip);
        epochInfo.setEpoch(epoch);
        epochInfo.setPort(port);
        epochInfo.setInternetIp(internetIp);
        epochInfo.setInternetPort(internetPort);
        return epochInfo;
    }

    /**
     * Counts distinct instances, since the set ignores epoch.
     */
    public int nodeCount() {
        return epochInfoList.size();
    }

    /**
     * The order is needed: the epoch must be set before the node name is built, and the watcher is
     * started after this node exists.
     */
    public void registerAndListen() throws Exception {
        if (!run.get()) {
            return;
        }
        initEpoch();
        register();
        initWatcher();
    }

    public boolean registerHaveContains() {
        log.info("epochInfoList={}, toEpochInfo={}", epochInfoList, toEpochInfo());
        return epochInfoList.contains(toEpochInfo());
    }

    /**
     * Closing the Curator client ends its session, which removes this instance's ephemeral node;
     * clearing run stops any later re-registration.
     */
    public void exit() {
        try {
            log.info("EpochManager pre to destroy");
            run.getAndSet(false);
            scheduleService.shutdownNow();
            curatorFramework.close();
            log.info("EpochManager has destroy");
        } catch (Exception e) {
            log.error("exit with error", e);
        }
    }
}
