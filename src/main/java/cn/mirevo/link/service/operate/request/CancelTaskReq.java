/*
 * Request listing the request ids of tasks to cancel, validated together with the common request
 * fields.
 */
package cn.mirevo.link.service.operate.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;

@Data
public class CancelTaskReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 4705323803373439481L;

    private List<String> requestIds;

    @Override
    public boolean validate() {
        // A null or empty list throws IllegalArgumentException before super.validate is reached;
        // duplicate ids are not checked.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(requestIds), "requestIds can not be null or empty");
        return super.validate() && CollectionUtils.isNotEmpty(requestIds);
    }
}
