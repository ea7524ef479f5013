/*
 * Request that mentions the listed atIds in the target, with optional textContent; it is
 * Serializable through BaseSendReq.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.util.List;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;

@Data
@ToString(callSuper = true)
public class SendAtReq extends BaseSendReq {
    private static final long serialVersionUID = -5472114675486023192L;
    List<String> atIds;
    String textContent;


    @Override
    public boolean validate() {
        // Only the list itself must be non-empty. Its entries and textContent are not checked, so
        // a list holding one blank id passes.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(atIds), "atIds can not be null or empty");
        return super.validate()
                && CollectionUtils.isNotEmpty(atIds);

    }

}
