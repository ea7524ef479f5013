/*
 * Publishes a Swagger 2 description of the controllers under the web package, and turns it off
 * when the env.profile property is prod.
 */
package cn.mirevo.link.web.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
public class SwaggerConfig {

    /**
     * No default value is given, so startup fails if env.profile is not set.
     */
    @Value("${env.profile}")
    String envProfile;

    @Bean
    public Docket docket() {
        boolean enable = true;
        // Only the exact lowercase value prod turns the docs off; any other value, such as PROD or
        // test, leaves them on.
        if (envProfile.equals("prod")) {
            enable = false;
        }
        return new Docket(DocumentationType.SWAGGER_2).enable(enable)
                .apiInfo(new ApiInfoBuilder().title("scrm_link项目利用swagger构建api文档").description("简单优雅的restfun风格")
                        .termsOfServiceUrl("http://www.baidu.com").version("1.0.0").build())
                .select()
                .apis(RequestHandlerSelectors.basePackage("cn.mirevo.link.web"))
                .paths(PathSelectors.any())
                .build();
    }
}
