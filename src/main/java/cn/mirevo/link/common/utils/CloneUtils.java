package cn.mirevo.link.common.utils;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

/**
 * 深拷贝工具
 */
public final class CloneUtils {

    private CloneUtils() {
    }

    /**
     * Deep copy through Java serialization, so every object reached must be Serializable.
     */
    public static <T extends Serializable> T clone(T object) {
        return SerializationUtils.clone(object);
    }
}
