/*
 * Batch request that copies its shared context onto each child BaseSendReq and validates each
 * child, or requires a notice when no children are given. Validation throws
 * IllegalArgumentException on the first failed check rather than returning false. Task fields are
 * demanded only when taskType is set.
 */
package cn.mirevo.link.service.push.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.enums.LinkOpType;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class BatchPushMessageReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 408211932205695706L;

    private Long taskId;
    private Long detailId;
    private LinkOpType taskType; //action类型

    private Date sendDate;

    private int type;
    //群 or 个人
    private String targetId;
    //任务通知群
    private String notice;

    /**
     * Children carry only their content; their target and caller context are filled in from this
     * batch during validate.
     */
    private List<BaseSendReq> list;

    @Override
    public boolean validate() {
        boolean checkContent = false;
        if (CollectionUtils.isNotEmpty(list)) {
            checkContent = true;
            // Each child's targetId and type are overwritten with the batch's values before its
            // own validate runs, so a blank batch targetId already throws inside the first child,
            // before the check further down.
            list.forEach(req -> {
                // 带上上层参数，方便后续校验
                req.setBizId(this.getBizId());
                req.setChannelId(this.getChannelId());
                req.setControl(this.isControl());
                req.setCorpId(this.getCorpId());
                req.setOpPlatform(this.getOpPlatform());
                req.setWeworkId(this.getWeworkId());
                // baseSendReq属于targetId和type
                req.setTargetId(this.targetId);
                req.setType(this.type);
                req.validate();
            });
        } else {
            // With a null or empty list, a blank notice throws here.
            Preconditions.checkArgument(StringUtils.isNotBlank(notice), "notice 不能为空");
            checkContent = true;
        }

        // A non-null taskType marks a task-driven send, which also needs taskId and sendDate.
        if (taskType != null) {
            Preconditions.checkArgument(StringUtils.isNotBlank(targetId), "targetId can not be null or empty");
            Preconditions.checkArgument(taskId != null, "taskId can not be null or empty");
            Preconditions.checkArgument(sendDate != null, "sendDate can not be null or empty");
            // checkContent is true by this point in both branches, because the branch above either
            // throws or sets it.
            return super.validate()
                    && StringUtils.isNotEmpty(targetId)
                    && checkContent
                    && taskId != null
                    && sendDate != null;
        } else {
            Preconditions.checkArgument(StringUtils.isNotBlank(targetId), "targetId can not be null or empty");
            return super.validate()
                    && StringUtils.isNotEmpty(targetId)
                    && checkContent;
        }
    }
}
