/*
 * Works out send times in epoch milliseconds from a rule's gap bounds, either one next time or a
 * batch. A non-random rule always uses the fixed bounds. A random rule with randomNumber 0 always
 * uses the random bounds; otherwise only counts that are multiples of randomNumber use them and
 * all other counts use the fixed bounds.
 */
package cn.mirevo.link.service.rule;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

/**
 * 发送消息的时间间隔策略
 */

public class PeriodStrategy {

    //获取下一个发送时间
    public static long calculatePeriod(OpRule.Rule rule, long lastDateTime, int currentCount) {
        // Example: fixedUp 10, fixedLow 5, not random, last time L gives a time between L+5000 and
        // L+10000.
        long eDate;
        if (rule.isRandom()) {
            if (rule.getRandomNumber() == 0) {
                eDate = lastDateTime + random(rule.getRandomUp() * 1000, rule.getRandomLow() * 1000);
            } else {
                // With randomNumber 3, counts 0, 3 and 6 use the random bounds, and counts 1, 2, 4
                // and 5 use the fixed ones.
                if(currentCount % rule.getRandomNumber() == 0) {//超过条数之外才累计
                    eDate = lastDateTime + random(rule.getRandomUp() * 1000, rule.getRandomLow() * 1000);
                } else {
                    eDate = lastDateTime + random(rule.getFixedUp() * 1000, rule.getFixedLow() * 1000);
                }
            }
        } else {
            eDate = lastDateTime + random(rule.getFixedUp() * 1000, rule.getFixedLow() * 1000);
        }

        // A time already in the past is replaced by now, so a long pause does not yield a send
        // time behind the clock.
        if (eDate < System.currentTimeMillis()) {
            return System.currentTimeMillis();
        }

        return eDate;
    }

    //批量生成下一批数据的发送时间，增加传入limit的容错检查
    public static List<Long> calculateBatchPeriod(OpRule.Rule rule, long lastDateTime, int currentCount, int limit) {
        // Returns null, not an empty list, when limit is below 1, so callers must check for null.
        if (limit < 1) {
            return null;
        }
        List<Long> calList = Lists.newArrayList();

        long firstTime;
        if (rule.isRandom()) {
            if (rule.getRandomNumber() == 0) {
                firstTime = lastDateTime + random(rule.getRandomUp() * 1000, rule.getRandomLow() * 1000);
            } else {
                if(currentCount % rule.getRandomNumber() == 0) {//超过条数之外才累计
                    firstTime = lastDateTime + random(rule.getRandomUp() * 1000, rule.getRandomLow() * 1000);
                } else {
                    firstTime = lastDateTime + random(rule.getFixedUp() * 1000, rule.getFixedLow() * 1000);
                }
            }
        } else {
            firstTime = lastDateTime + random(rule.getFixedUp() * 1000, rule.getFixedLow() * 1000);
        }

        // Only the first time is raised to now; each later time is built on it.
        if (firstTime < System.currentTimeMillis()) {
            firstTime = System.currentTimeMillis();
        }

        calList.add(firstTime);
        // The count moves on with each time generated. Example: count 2, randomNumber 3, limit 3
        // gives fixed, random, then fixed gaps.
        currentCount++;
        long nextTime = firstTime;
        // Adds limit-1 more times, each being the previous time plus a newly drawn gap.
        for (int i = 1; i < limit; i++) {
            if (rule.isRandom()) {
                if (rule.getRandomNumber() == 0) {
                    nextTime += random(rule.getRandomUp() * 1000, rule.getRandomLow() * 1000);
                } else {
                    if(currentCount % rule.getRandomNumber() == 0) {//超过条数之外才累计
                        nextTime += random(rule.getRandomUp() * 1000, rule.getRandomLow() * 1000);
                    } else {
                        nextTime += random(rule.getFixedUp() * 1000, rule.getFixedLow() * 1000);
                    }
                }
            } else {
                nextTime += random(rule.getFixedUp() * 1000, rule.getFixedLow() * 1000);
            }
            calList.add(nextTime);
            currentCount++;
        }
        return calList;
    }

    private static final Random random = new Random();

    /**
     * Arguments come as (up, low). When up is not above low, up is returned unchanged. Otherwise,
     * for up 10000 and low 5000, nextInt gives 0..9999, the remainder by 5001 gives 0..5000, and
     * adding low gives 5000..10000.
     */
    public static int random(int up, int low) {
        if (up <= low) {
            return up;
        }
        return random.nextInt(up) % (up - low + 1) + low;   //生成更小范围的随机数(余数运算）
    }
}
