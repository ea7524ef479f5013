/*
 * Builds the application's single ZooKeeper client as a Spring bean, using the connection string
 * from CuratorFrameworkProperties. The client is started before it is handed out, and Spring calls
 * close on it at shutdown.
 */
package cn.mirevo.link.service.config;

import org.apache.curator.RetryPolicy;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryForever;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Zookeeper客户端配置
 */
@Configuration
@EnableConfigurationProperties(CuratorFrameworkProperties.class)
public class CuratorFrameworkConfig {

    /**
     * 2 * 60 * 1000 = 120000 ms session timeout; the connection timeout below is 30000 ms.
     */
    private int sessionTimeoutMs = 2 * 60 * 1000;
    private int connectionTimeoutMs = 30 * 1000;

    @Bean(destroyMethod = "close")
    public CuratorFramework curatorFramework(CuratorFrameworkProperties properties) {
        // Retries a lost connection without limit, waiting 3000 ms between attempts.
        RetryPolicy retryPolicy = new RetryForever(3000);
        CuratorFramework curatorFramework = CuratorFrameworkFactory
                .builder()
                .connectString(properties.getConnectionString())
                .sessionTimeoutMs(sessionTimeoutMs)
                .connectionTimeoutMs(connectionTimeoutMs)
                .retryPolicy(retryPolicy)
                .build();
        // Started here, so every bean that injects the client gets one that is already running.
        curatorFramework.start();
        return curatorFramework;
    }
}
