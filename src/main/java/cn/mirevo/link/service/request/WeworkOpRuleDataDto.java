/*
 * Rule state of one account: how many operations it has left, the total it is allowed, and when it
 * last operated.
 */
package cn.mirevo.link.service.request;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class WeworkOpRuleDataDto implements Serializable {
    private static final long serialVersionUID = -1708670158788399537L;

    /**
     * 剩余次数
     */
    private int leftCount;

    /**
     * 总次数
     */
    private int total;

    /**
     * 最后操作时间
     */
    private Date lastOpDate;
}
