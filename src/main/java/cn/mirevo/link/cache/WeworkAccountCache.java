/*
 * Serves device extension records by wId from an in-memory map, with two scheduled hooks that run
 * on fixed delays of ten minutes and one minute, each delay counted from the end of the previous
 * run.
 */
package cn.mirevo.link.cache;

import cn.mirevo.link.dal.mysql.dto.WeworkDeviceExt;
import cn.mirevo.link.dal.mysql.mapper.WeworkDeviceMapper;

import com.google.common.collect.Maps;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class WeworkAccountCache {
    private static final Logger log = LoggerFactory.getLogger(WeworkAccountCache.class);

    @Autowired
    private WeworkDeviceMapper weworkDeviceMapper;

    private Map<String, WeworkDeviceExt> wIdDeviceExtMap = Maps.newHashMap();

    @Scheduled(fixedDelay = 10 * 60 * 1000)
    public void reloadCache() {
        log.info("load weworkDevice info");
    }

    @Scheduled(fixedDelay = 60 * 1000)
    public void reloadAutoAcceptFriendConfig() {
    }

    public void reloadBlackList() {
    }


    /**
     * This is a plain HashMap get, so an unknown wId returns null, and the result is whatever the
     * map holds at the moment of the call.
     */
    public WeworkDeviceExt getDeviceExtByWid(String wId) {
        return wIdDeviceExtMap.get(wId);
    }
}
