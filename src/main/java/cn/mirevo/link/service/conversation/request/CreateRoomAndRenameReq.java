/*
 * Request to create a room with a name and an optional member list. Bad input makes validation
 * throw rather than return false; otherwise it defers to the base request checks.
 */
package cn.mirevo.link.service.conversation.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * CreateRoomAndRenameReq.
 *
 */

@Data
@ToString(callSuper = true)
public class CreateRoomAndRenameReq extends BaseRequest implements Serializable {
    /**
     * 房间名称
     */
    private String roomName;
    /**
     * 成员targetId列表，按任意不重复字符串标识
     */
    private List<String> targetIds;

    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotBlank(this.roomName), "roomName can not be null or empty");
        // A null or empty list passes, and so does any list with at least two entries. A
        // single-entry list such as ["a"] throws IllegalArgumentException.
        Preconditions.checkArgument(CollectionUtils.isEmpty(this.targetIds)
                || CollectionUtils.isNotEmpty(this.targetIds) && this.targetIds.size() >= 2,
                "targetIds must be empty or size>=2");
        return super.validate() && StringUtils.isNotBlank(this.roomName);
    }
}
