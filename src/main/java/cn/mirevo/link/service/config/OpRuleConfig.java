/*
 * Keeps, for each biz id, operation rules keyed by command name, plus an optional rest (sleep)
 * window, both read from the settings table. init first builds built-in rules for adding friends,
 * accepting friends and message sending, then loads every biz's settings. Lookups fall back to the
 * built-in rules for a biz that has no loaded rules. loadBizOpRuleConfig rebuilds everything at
 * once, while setOpRuleMap and freshBizSleepConfig change a single biz in place.
 * buildRuleFromParams turns a list of name/value parameters into the three command rules and is
 * reused for both loading and updates.
 */
package cn.mirevo.link.service.config;

import cn.mirevo.link.common.dto.system.SystemParamDto;
import cn.mirevo.link.common.enums.SystemParamName;
import cn.mirevo.link.common.utils.CloneUtils;
import cn.mirevo.link.dal.mysql.entity.Setting;
import cn.mirevo.link.dal.mysql.mapper.SettingMapper;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.service.dto.BizSleepDto;
import cn.mirevo.link.service.rule.OpRule;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 操作规则配置
 */
@Component
public class OpRuleConfig {

    private static final Logger log = LoggerFactory.getLogger(OpRuleConfig.class);

    /**
     * Replaced as a whole by each reload; setOpRuleMap writes into whichever instance is current.
     */
    private Map<Long, Map<String, OpRule>> bizOpRuleMap = Maps.newHashMap();
    /**
     * Gets an entry only for a biz id that has at least one settings row or that was passed to
     * freshBizSleepConfig.
     */
    private Map<Long, BizSleepDto> bizSleepDtoMap = Maps.newHashMap();

    @Autowired
    private SettingMapper settingMapper;

    /**
     * 是否启用时间段内的休眠时间 调节；
     */
    private static final String SYSTEM_REST_ENABLE ="systemRestEnabled";
    /**
     *开始休眠时间
     */
    private static final String MIN_SYSTEM_REST_TIME ="minSystemRestTime";
    /**
     * 结束休眠时间
     */
    private static final String MAX_SYSTEM_REST_TIME ="maxSystemRestTime";

    /**
     * Shared fallback returned by getOpRuleMap for any biz id missing from bizOpRuleMap.
     */
    private Map<String, OpRule> defaultOpRuleMap ;

    /**
     * An exception from loading, such as a bad number or a duplicate parameter name, propagates
     * out of init and fails creation of this bean.
     */
    @PostConstruct
    public void init() throws Exception {
        initDefaultOpRuleMap();
        loadBizOpRuleConfig();
    }

    /**
     * Built-in values: add friend has limit 200 and gaps 20/10, accept friend has limit 300 and
     * gaps 20/10, and message send has limit 4000, limit2 0 and gaps 10/2. buildOpRule sets every
     * rule to type 1 and fixed.
     */
    private void initDefaultOpRuleMap() {
        defaultOpRuleMap = Maps.newHashMap();
        OpRule addFriendRule = new OpRule();
        Integer addFriendLimit = 200;
        Integer addFriendFixedUp = 20;
        Integer addFriendFixedLow = 10;
        buildOpRule(defaultOpRuleMap, Command.ContactAddFriend.getName(), addFriendRule, addFriendLimit, null, addFriendFixedUp, addFriendFixedLow);

        OpRule acceptFriendRule = new OpRule();
        Integer acceptFriendLimit = 300;
        Integer acceptFriendFixedUp = 20;
        Integer acceptFriendFixedLow = 10;
        buildOpRule(defaultOpRuleMap, Command.ContactAcceptFriend.getName(), acceptFriendRule, acceptFriendLimit, null, acceptFriendFixedUp, acceptFriendFixedLow);

        OpRule groupSendRule = new OpRule();
        Integer groupSendFixedUp = 10;
        Integer groupSendFixedLow = 2;
        Integer groupSendLimit = 4000;
        buildOpRule(defaultOpRuleMap, Command.MsgSend.getName(), groupSendRule, groupSendLimit, 0, groupSendFixedUp, groupSendFixedLow);
    }

    /**
     * Rules and sleep settings are built in separate maps and swapped in at the end, so readers
     * keep the old ones while a reload runs or when it fails.
     */
    public void loadBizOpRuleConfig() {
        Map<Long, Map<String, OpRule>> temMap = Maps.newHashMap();
        Map<Long, BizSleepDto> temSleepMap = Maps.newHashMap();
        readConfig(temMap, temSleepMap);
        bizOpRuleMap = temMap;
        bizSleepDtoMap = temSleepMap;
        log.info("load bizOpRuleMap finished,size={}", temMap.size());
    }

    private void readConfig(Map<Long, Map<String, OpRule>> temMap, Map<Long, BizSleepDto> temSleepMap) {
        List<Setting> settings = settingMapper.queryAllBizSettings();
        // groupingBy rejects a null key, so a settings row with a null biz id aborts the whole
        // load.
        Map<Long,List<Setting>> bizId2Setting = settings.stream().collect(Collectors.groupingBy(setting -> setting.getBizId()));
        bizId2Setting.forEach((bizId,list) -> {
           Map<String, OpRule> opRuleMap = Maps.newHashMap();
            List<SystemParamDto> paramDtos = list.stream().map(setting -> new SystemParamDto(setting.getParamName(), setting.getParamValue())).collect (Collectors.toList());
            // Starts from an empty map rather than the defaults, so each loaded biz gets all three
            // commands. A parameter the biz does not set leaves that field at the initial value of
            // OpRule.Rule, not the built-in value.
            opRuleMap.putAll(buildRuleFromParams(paramDtos, Maps.newHashMap()));
           temMap.put(bizId,opRuleMap);
            //获取是否启用了时间段内的休眠调节
            Map<String, SystemParamDto>  paramName2Setting = paramDtos.stream().collect(Collectors.toMap(param -> param.getParamName(), Function.identity()));
           SystemParamDto systemRestEnableParam = paramName2Setting.get(SYSTEM_REST_ENABLE);
           SystemParamDto minSystemRestTimeParam = paramName2Setting.get(MIN_SYSTEM_REST_TIME);
           SystemParamDto maxSystemRestTimeParam = paramName2Setting.get(MAX_SYSTEM_REST_TIME);
            // The map is new in loadBizOpRuleConfig, so this is normally a new BizSleepDto with its
            // default enable flag.
            BizSleepDto bizSleepDto= temSleepMap.getOrDefault(bizId,new BizSleepDto());
            // Only the exact value "1" enables the rest window; any other value disables it.
            if(systemRestEnableParam!=null){
                bizSleepDto.setSleepEnable("1".equals(systemRestEnableParam.getParamValue()));
            }
            // During a full load, times are parsed only for an enabled biz. freshBizSleepConfig
            // parses them regardless of the flag.
            if(bizSleepDto.isSleepEnable()){
                long maxTime;
                long minTime;
                // A missing, empty or literal "null" value leaves the time unset. Otherwise
                // "22:30" becomes 22*3600 + 30*60 = 81000 seconds.
                if(maxSystemRestTimeParam!=null&& !maxSystemRestTimeParam.getParamValue().equals("null")&& StringUtils.isNotEmpty(maxSystemRestTimeParam.getParamValue())){
                    String[] arr = maxSystemRestTimeParam.getParamValue().split(":");
                    maxTime=calTime(arr);
                    bizSleepDto.setMaxTime(maxTime);
                }
                if(minSystemRestTimeParam!=null&&!minSystemRestTimeParam.getParamValue().equals("null")&& StringUtils.isNotEmpty(minSystemRestTimeParam.getParamValue())){
                    String[] arr = minSystemRestTimeParam.getParamValue().split(":");
                    minTime=calTime(arr);
                    bizSleepDto.setMinTime(minTime);
                }
            }
            temSleepMap.put(bizId, bizSleepDto);
        });
    }

    /**
     * 当修改了参数配置后重新刷新时间配置
     * @param bizId
     * @param paramDtos
     */
    public void freshBizSleepConfig(Long bizId,List<SystemParamDto> paramDtos){
        try {
            // Duplicate parameter names, unparsable times and a null list all end in the catch
            // below, which logs and returns. An existing entry may already have had its flag or
            // max time changed before the failure.
            Map<String, SystemParamDto> paramName2Setting = paramDtos.stream().collect(Collectors.toMap(param -> param.getParamName(), Function.identity()));
            SystemParamDto systemRestEnableParam = paramName2Setting.get(SYSTEM_REST_ENABLE);
            SystemParamDto minSystemRestTimeParam = paramName2Setting.get(MIN_SYSTEM_REST_TIME);
            SystemParamDto maxSystemRestTimeParam = paramName2Setting.get(MAX_SYSTEM_REST_TIME);
            // For a known biz this is the live object readers already hold, so the setters below
            // take effect at once. The put only matters for a new biz.
            BizSleepDto bizSleepDto= bizSleepDtoMap.getOrDefault(bizId,new BizSleepDto());

            if(systemRestEnableParam!=null){
                bizSleepDto.setSleepEnable("1".equals(systemRestEnableParam.getParamValue()));
            }
            long maxTime;
            long minTime;
            if(maxSystemRestTimeParam!=null&&!maxSystemRestTimeParam.getParamValue().equals("null")&&StringUtils.isNotEmpty(maxSystemRestTimeParam.getParamValue())){
                String[] arr = maxSystemRestTimeParam.getParamValue().split(":");
                maxTime=calTime(arr);
                bizSleepDto.setMaxTime(maxTime);
            }
            if(minSystemRestTimeParam!=null&&!minSystemRestTimeParam.getParamValue().equals("null")&&StringUtils.isNotEmpty(minSystemRestTimeParam.getParamValue())){
                String[] arr = minSystemRestTimeParam.getParamValue().split(":");
                minTime=calTime(arr);
                bizSleepDto.setMinTime(minTime);
            }
            bizSleepDtoMap.put(bizId, bizSleepDto);
        } catch (Exception e) {
            log.error("freshBizSleepConfig with error",e);
        }
    }

    /**
     * Converts "H[:M[:S]]" to seconds since midnight. For example, "08:05:30" gives 8*3600 + 5*60
     * + 30 = 29130, and "7" gives 25200. Fields beyond the third are ignored, and a non-numeric
     * field throws NumberFormatException.
     */
    private long calTime(String[] arr){
        long sec=0L;
        for(int i=0;i<arr.length;i++){
            if(i==0){ //小时
                sec+=Long.valueOf(arr[i])*60*60;
            }else if(i==1){//分钟
                sec+=Long.valueOf(arr[i])*60;
            }else if(i==2){//秒
                sec+=Long.valueOf(arr[i]);
            }else{//其余部分忽略
                break;
            }
        }
        return sec;
    }

    /**
     * Returns oldOpRule unchanged, with the same reference and possibly null, when there are no
     * parameters. Otherwise it works on the map returned by CloneUtils.clone of a fresh copy, so
     * puts never land in oldOpRule. It always yields entries for all three commands. A parameter
     * that is absent leaves the matching field as it was in the old rule.
     */
    public Map<String, OpRule> buildRuleFromParams(List<SystemParamDto> paramDtos, Map<String, OpRule> oldOpRule) {
        if (CollectionUtils.isEmpty(paramDtos)) {
            return oldOpRule;
        }
        Map<String, OpRule> cloneOpRule = Maps.newHashMap();
        if (oldOpRule != null) {
            cloneOpRule = CloneUtils.clone(Maps.newHashMap(oldOpRule));
        }
        Map<String, SystemParamDto> paramName2Setting = paramDtos.stream().collect(Collectors.toMap(param -> param.getParamName(), Function.identity()));
        OpRule addFriendRule = cloneOpRule.getOrDefault(Command.ContactAddFriend.getName(),new OpRule());
        SystemParamDto addFriendLimitSetting = paramName2Setting.get(SystemParamName.EVERY_DAY_ADD_FRIENDS_UPPER_LIMIT.getKey());
        SystemParamDto addFriendMaxGapSetting = paramName2Setting.get(SystemParamName.MAX_ADD_FRIENDS_INTERVAL.getKey());
        SystemParamDto addFriendMinGapSetting = paramName2Setting.get(SystemParamName.MIN_ADD_FRIENDS_INTERVAL.getKey());
        // Integer.valueOf throws NumberFormatException on a non-numeric value, and the exception
        // reaches the caller.
        Integer addFriendLimit = addFriendLimitSetting == null ? null : Integer.valueOf(addFriendLimitSetting.getParamValue());
        Integer addFriendFixedUp= addFriendMaxGapSetting == null ? null : Integer.valueOf(addFriendMaxGapSetting.getParamValue());
        Integer addFriendFixedLow= addFriendMinGapSetting == null ? null :Integer.valueOf(addFriendMinGapSetting.getParamValue());
        buildOpRule(cloneOpRule, Command.ContactAddFriend.getName(), addFriendRule, addFriendLimit, null, addFriendFixedUp, addFriendFixedLow);

        OpRule acceptFriendRule = cloneOpRule.getOrDefault(Command.ContactAcceptFriend.getName(),new OpRule());
        SystemParamDto acceptFriendLimitSetting = paramName2Setting.get(SystemParamName.EVERYDAY_PASSIVE_ADD_FRIEND_SUPPER_LIMIT.getKey());
        SystemParamDto acceptFriendMaxGapSetting = paramName2Setting.get(SystemParamName.MAX_PASSIVE_ADD_FRIENDS_INTERVAL.getKey());
        SystemParamDto acceptFriendMinGapSetting = paramName2Setting.get(SystemParamName.MIN_PASSIVE_ADD_FRIENDS_INTERVAL.getKey());
        Integer acceptFriendLimit = acceptFriendLimitSetting == null ? null : Integer.valueOf(acceptFriendLimitSetting.getParamValue());
        Integer acceptFriendFixedUp= acceptFriendMaxGapSetting == null ? null : Integer.valueOf(acceptFriendMaxGapSetting.getParamValue());
        Integer acceptFriendFixedLow= acceptFriendMinGapSetting == null ? null :Integer.valueOf(acceptFriendMinGapSetting.getParamValue());
        buildOpRule(cloneOpRule, Command.ContactAcceptFriend.getName(), acceptFriendRule, acceptFriendLimit, null, acceptFriendFixedUp, acceptFriendFixedLow);

        OpRule groupSendRule = cloneOpRule.getOrDefault(Command.MsgSend.getName(),new OpRule());
        SystemParamDto groupSendMaxGapSetting = paramName2Setting.get(SystemParamName.MAX_GROUP_SEND_MESSAGE_INTERVAL.getKey());
        SystemParamDto groupSendMinGapSetting = paramName2Setting.get(SystemParamName.MIN_GROUP_SEND_MESSAGE_INTERVAL.getKey());
        Integer groupSendFixedUp= groupSendMaxGapSetting == null ? null : Integer.valueOf(groupSendMaxGapSetting.getParamValue());
        Integer groupSendFixedLow= groupSendMinGapSetting == null ? null :Integer.valueOf(groupSendMinGapSetting.getParamValue());
        // Message sending has no limit parameters, so its limit and limit2 are set to 0 on every
        // rebuild.
        buildOpRule(cloneOpRule, Command.MsgSend.getName(), groupSendRule, 0, 0, groupSendFixedUp, groupSendFixedLow);

        return cloneOpRule;
    }

    /**
     * Edits only the first rule in the list, creating it and setting the command name when the
     * list is empty. A null argument leaves that field unchanged. Type is forced to 1 and fixed to
     * true, and the rule is then stored under commandStr in result.
     */
    private void buildOpRule(Map<String, OpRule> result, String commandStr, OpRule opRule,
                             Integer limit, Integer limit2, Integer fixedUp, Integer fixedLow) {
        OpRule.Rule rule;
        if (CollectionUtils.isNotEmpty(opRule.getRules())) {
            rule = opRule.getRules().get(0);
        } else {
            rule = new OpRule.Rule();
            opRule.setCommandName(commandStr);
            opRule.setRules(Lists.newArrayList(rule));
        }
        if (limit != null) {
            rule.setLimit(limit);
        }
        if (limit2 != null) {
            rule.setLimit2(limit2);
        }
        rule.setType(1);
        rule.setFixed(true);
        if (fixedUp != null) {
            rule.setFixedUp(fixedUp);
        }
        if (fixedLow != null) {
            rule.setFixedLow(fixedLow);
        }
        result.put(commandStr, opRule);
    }

    public Map<String, OpRule> getOpRuleMap(Long bizId) {
        return bizOpRuleMap.getOrDefault(bizId, defaultOpRuleMap);
    }

    /**
     * A later loadBizOpRuleConfig replaces the whole map, so this entry survives only if the
     * settings rows produce it again.
     */
    public void setOpRuleMap(Long bizId, Map<String, OpRule> newMap) {
        this.bizOpRuleMap.put(bizId, newMap);
    }

    public OpRule.Rule getOpRule(Long bizId, String command) {
        // Type 1 is the only type buildOpRule ever sets.
        return getOpRule(bizId, 1, command);
    }

    public OpRule.Rule getOpRule(Long bizId, int wType, String command) {
        Map<String, OpRule> map = getOpRuleMap(bizId);
        if (map != null) {
            // Throws NullPointerException when the command has no entry, and
            // NoSuchElementException when no rule has type wType.
            return map.get(command).getRules().stream().filter(r -> r.getType() == wType).findFirst().get();
        }
        return null;
    }

    /**
     * For a biz id with no loaded rules, this checks defaultOpRuleMap instead, which init fills
     * with three entries.
     */
    public boolean containsBiz(Long bizId) {
        return !MapUtils.isEmpty(getOpRuleMap(bizId));
    }

    /**
     * Null for a biz with no settings.
     */
    public BizSleepDto getBizSleepConf(Long bizId) {
        return bizSleepDtoMap.get(bizId);
    }
}
