/*
 * Request to clear the bubble for a target; it needs nothing beyond the non-blank targetId checked
 * by the base class.
 */
package cn.mirevo.link.service.push.request;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class ClearBubbleReq extends BaseSendReq implements Serializable {

    @Override
    public boolean validate() {
        return super.validate();
    }
}
