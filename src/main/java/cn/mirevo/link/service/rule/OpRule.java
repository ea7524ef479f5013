/*
 * Holds one command's list of rules and builds the string keys under which that command's counts
 * are kept. Limit keys are per day: formatted date, account id and command name, with a nonzero
 * channel id appended. Arrange keys have the same shape without the date. validate checks the
 * command name, the rule list and each rule's type before the rule set is used.
 */
package cn.mirevo.link.service.rule;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.jetbrains.annotations.NotNull;

@Data
public class OpRule implements Serializable {
    public static final String COUNT_KEY = "count";
    public static final String ALL_COUNT_KEY = "total";
    public static final String COUNT_KEY2 = "count2";
    public static final String ALL_COUNT_KEY2 = "total2";
    public static final String LAST_OP_TIME_KEY = "lastOpTime";
    public static final String SEND_FREQUENTLY_KEY = "sendFrequently";

    private static final long serialVersionUID = 2736998585520037893L;

    private String commandName;

    private List<Rule> rules;

    /**
     * Uses channel 0 and the current date, so the key has no channel suffix.
     */
    public String getRuleKey(String wId) {
        return getRuleKeyWithChannel(0, wId, commandName);
    }

    public String getRuleKeyWithChannel(int channelId, String wId) {
        return getRuleKeyWithChannel(channelId, wId, commandName);
    }

    /**
     * For channel 3, id "w1" and command "send" this gives "<yyyy-MM-dd>:w1:send3". A blank id
     * throws IllegalArgumentException before any key is built.
     */
    public static String getRuleKeyWithChannel(int channelId, String weworkId, String commandName) {
        Preconditions.checkArgument(StringUtils.isNotBlank(weworkId));
        return getLimitKey(channelId, weworkId, new Date(), commandName);
    }

    /**
     * Same as the static form, but for a caller-chosen date, which lets a key for an earlier or
     * later day be rebuilt.
     */
    public String getRuleKeyWithChannel(int channelId, String weworkId, Date date) {
        Preconditions.checkArgument(StringUtils.isNotBlank(weworkId));
        return getLimitKey(channelId, weworkId, date, commandName);
    }

    public static String getControlArrangeKeyWithChannel(int channelId, String weworkId, String commandName) {
        Preconditions.checkArgument(StringUtils.isNotBlank(weworkId));
        return getControlArrangeKey(channelId, weworkId, commandName);
    }

    public String getControlArrangeKeyWithChannel(int channelId, String weworkId) {
        return getControlArrangeKeyWithChannel(channelId, weworkId, commandName);
    }

    /**
     * Channel 0 gives "w1:send" and channel 3 gives "w1:send3", with no separator before the
     * channel.
     */
    private static String getControlArrangeKey(int channelId, String weworkId, String commandName) {
        if (channelId == 0) {
            return weworkId + ":" + commandName;
        }
        return weworkId + ":" + commandName + channelId;
    }

    @NotNull
    private static String getLimitKey(int channelId, String weworkId, Date date, String commandName) {
        // The date is formatted in the JVM default time zone, so limit keys change at local
        // midnight.
        String dateKey = DateFormatUtils.format(date, "yyyy-MM-dd");
        if (channelId == 0) {
            return dateKey + ":" + weworkId + ":" + commandName;
        }
        return dateKey + ":" + weworkId + ":" + commandName + channelId;
    }

    /**
     * Throws IllegalArgumentException for a blank command name, a null or empty rule list, or any
     * rule whose type is not 0 or 1.
     */
    public void validate() {
        Preconditions.checkArgument(StringUtils.isNotBlank(commandName));
        Preconditions.checkArgument(rules != null && rules.size() > 0);
        rules.forEach(Rule::validate);
    }


    /**
     * The up and low bounds are seconds; PeriodStrategy multiplies them by 1000. A nonzero
     * randomNumber makes only every randomNumber-th count use the random bounds.
     */
    @Data
    public static class Rule implements Serializable {
        private static final long serialVersionUID = -4948183062615998837L;
        private int type;
        private int limit;
        private int limit2;
        private boolean fixed;
        private int fixedUp;
        private int fixedLow;
        private boolean random;
        private int randomUp;
        private int randomLow;
        private int randomNumber;

        public void validate() {
            Preconditions.checkArgument(type == 0 || type == 1, "type 必须是 0 or 1");
        }
    }
}
