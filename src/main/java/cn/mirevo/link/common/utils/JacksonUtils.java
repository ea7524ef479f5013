/*
 * Holds one ObjectMapper for the whole process, created eagerly with the singleton, so every
 * caller shares its configuration. The two convenience methods delegate straight to it and throw
 * Jackson's checked exception.
 */
package cn.mirevo.link.common.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 共享的 ObjectMapper；反序列化时忽略未知字段
 */
public final class JacksonUtils {

    private static final JacksonUtils INSTANCE = new JacksonUtils();

    private final ObjectMapper objectMapper;

    private JacksonUtils() {
        objectMapper = new ObjectMapper();
        // Unknown JSON properties are ignored, so a payload with extra fields still maps onto a
        // class that lacks them instead of failing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static JacksonUtils getInstance() {
        return INSTANCE;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public String writeValueAsString(Object value) throws JsonProcessingException {
        return objectMapper.writeValueAsString(value);
    }

    public <T> T readValue(String content, Class<T> valueType) throws JsonProcessingException {
        return objectMapper.readValue(content, valueType);
    }
}
