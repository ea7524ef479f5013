/*
 * Loads the Dubbo provider and consumer bean definitions from two classpath XML files into the
 * Spring context.
 */
package cn.mirevo.link.web.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ImportResource({"classpath:dubbo-provider.xml", "classpath:dubbo-consumer.xml"})
public class DubboConfiguration {

}
