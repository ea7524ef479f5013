package cn.mirevo.link.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Zookeeper客户端配置项
 */
@Data
@ConfigurationProperties(prefix = "curator")
public class CuratorFrameworkProperties {
    /**
     * zookeeper地址, host:port[,host:port]
     */
    private String connectionString;
}
