/*
 * Request to pin or unpin a conversation for the target, switched by isTop.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class ConTopReq extends BaseSendReq implements Serializable {

    //1 置顶 0 取消置顶
    Integer isTop;

    @Override
    public boolean validate() {
        // Only null is rejected; 0 passes, and values other than 1 or 0 are not checked.
        Preconditions.checkArgument(isTop != null, "isTop can not be null or empty");
        return super.validate()
                && isTop != null;
    }
}
