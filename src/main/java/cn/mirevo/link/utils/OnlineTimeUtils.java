/*
 * Adds up per-day online time, in milliseconds, in Redis for a session's WeworkId when that
 * session ends. log compares the sign-in and logout calendar days. When they differ, it splits the
 * session at midnight and adds each part to the counter key for its own day, built by
 * onlineTimeKey. Each key it touches has its expiry reset to ninety days. log needs the
 * Spring-injected Redis template, so it must be called on the managed bean, while onlineTimeKey is
 * static.
 */
package cn.mirevo.link.utils;

import cn.mirevo.link.manager.Session;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

@Component
public class OnlineTimeUtils {

    /**
     * Uses a named logger instead of the class logger, so output goes wherever heartbeatAndUpDown
     * is configured.
     */
    private static final Logger log = LoggerFactory.getLogger("heartbeatAndUpDown");

    @Qualifier("stringRedisTemplate")
    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    public static final String SKYNET_SESSION_ONLINE_PREFIX = "skynet:session:online:";

    /**
     * Ninety days in seconds: 86400 × 90 = 7,776,000.
     */
    public static final long ONLINE_TIMEOUT = 86400 * 90;

    @PostConstruct
    public void init() {
        // Runs once after injection and only prints; no state is set up here.
        System.out.println("hello");
    }


    public void log(Session session, Date logoutDate) {
        ValueOperations<String, String> valueOperations = stringRedisTemplate.opsForValue();
        Boolean sameDay = DateUtils.isSameDay(session.getSignInDate(), logoutDate);
        if (sameDay) {
            // Redis INCRBY starts a missing key at 0, so several sessions on the same day add up
            // in one counter.
            long onlineTime = logoutDate.getTime() - session.getSignInDate().getTime();
            String onlineKey = onlineTimeKey(logoutDate, session.getWeworkId());
            valueOperations.increment(onlineKey, onlineTime);
            // The expiry is refreshed on every update, so a key lives ninety days after its last
            // increment.
            valueOperations.getOperations().expire(onlineKey, ONLINE_TIMEOUT, TimeUnit.SECONDS);
            log.info("wxid {} online time {}", session.getWeworkId(), onlineTime);
        } else {
            // Midnight at the start of the logout day. For example, sign-in at 22:00 and logout at
            // 01:30 the next day put 7,200,000 ms on the sign-in day's key and 5,400,000 ms on the
            // logout day's key; if more days lie between them, everything before that midnight
            // goes to the sign-in day's key.
            Date truncatedNow = DateUtils.truncate(logoutDate, Calendar.DATE);
            long yesterdayOnlineTime = truncatedNow.getTime() - session.getSignInDate().getTime();
            long todayOnlineTime = logoutDate.getTime() - truncatedNow.getTime();
            valueOperations.increment(onlineTimeKey(session.getSignInDate(), session.getWeworkId()),
                    yesterdayOnlineTime);
            valueOperations.getOperations().expire(onlineTimeKey(session.getSignInDate(), session.getWeworkId()),
                    ONLINE_TIMEOUT, TimeUnit.SECONDS);
            valueOperations.increment(onlineTimeKey(logoutDate, session.getWeworkId()),
                    todayOnlineTime);
            valueOperations.getOperations().expire(onlineTimeKey(logoutDate, session.getWeworkId()),
                    ONLINE_TIMEOUT, TimeUnit.SECONDS);
            log.info("wxid {} yes online time {}, today online time {}", session.getWeworkId(), yesterdayOnlineTime, todayOnlineTime);
        }
    }

    /**
     * <p>
     * DURATION skynet:session:online:{date}:{wxId}
     *
     * @param date date
     * @param wxid 企业微信id
     * @return key
     */
    public static String onlineTimeKey(Date date, String wxid) {
        // Formats in the default time zone, as isSameDay and truncate do, so the day in the key
        // matches the day used for the split.
        String dateStr = DateFormatUtils.format(date, "yyyy-MM-dd");
        return SKYNET_SESSION_ONLINE_PREFIX + dateStr + ":" + wxid;
    }
}
