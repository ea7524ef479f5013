/*
 * Builds the Redisson client from the application-redisson.yml classpath resource and enables
 * Spring caching, and does so only when the Redisson Config class is on the classpath.
 */
package cn.mirevo.link.config;

import java.io.IOException;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.Resource;

@Configuration
@EnableCaching
@ConditionalOnClass(Config.class)
public class RedissonConfig {


    private static final Logger log = LoggerFactory.getLogger(RedissonConfig.class);

    /**
     * Spring calls shutdown on the client when the context closes, which releases its connections
     * and threads; an unreadable or malformed file makes bean creation fail with the IOException.
     */
    @Bean(destroyMethod = "shutdown")
    RedissonClient redissonSingle(@Value("classpath:/application-redisson.yml") Resource configFile) throws IOException {
        return Redisson.create(Config.fromYAML(configFile.getInputStream()));
    }

}
