/*
 * Boots the Spring Boot application. It registers the MyBatis mapper interfaces found in the
 * mapper package, enables scheduled tasks, and then hands control to LinkService once the context
 * is ready.
 */
package cn.mirevo.link;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

import tk.mybatis.spring.annotation.MapperScan;

@MapperScan(basePackages = "cn.mirevo.link.dal.mysql.mapper")
@EnableScheduling
@SpringBootApplication
public class WebApplication implements CommandLineRunner {
    private final static Logger log = LoggerFactory.getLogger(WebApplication.class);

    public static void main(String[] args) {
        SpringApplication.run(WebApplication.class, args);
    }

    @Autowired
    private LinkService linkService;

    @Override
    public void run(String... args) throws Exception {
        // Runs only after the Spring context has fully started, so every bean LinkService needs is
        // already wired; an exception thrown here aborts startup.
        linkService.start();
    }

}
