/*
 * Request carrying the notice text to publish in the conversation named by the inherited conId.
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;

import lombok.Data;

@Data
public class PublishNoticeReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = 2788922821770663430L;
    /**
     * 群公告内容
     */
    private String conNotice;

}
