/*
 * Holds a cached Dubbo Invoker under its key, together with the ip:port of the instance it points
 * at.
 */
package cn.mirevo.link.invoker.dto;

import com.alibaba.dubbo.rpc.Invoker;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 缓存的invoker及其所在实例(ip:port)
 */
@Data
@AllArgsConstructor
public class InvokerEntry {
    private String key;
    private String instanceLocation;
    private Invoker invoker;
}
