/*
 * Stores the Spring ApplicationContext in a static field when the container configures this bean,
 * so static getBean can serve objects the container does not create.
 */
package cn.mirevo.link.common.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 供非 Spring 管理的对象（如 netty handler）获取 bean
 */
@Component
public class SpringBeanFactoryUtils implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringBeanFactoryUtils.applicationContext = context;
    }

    public static <T> T getBean(Class<T> clazz) {
        // Works only after setApplicationContext has run; before that the static field is still
        // null.
        return applicationContext.getBean(clazz);
    }
}
