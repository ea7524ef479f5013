/*
 * Serializable request holding the wwIds list for a new conversation; unlike its siblings it does
 * not extend the base, so it has no conId.
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CreateConversationReq implements Serializable {

    private static final long serialVersionUID = 5723115566428506986L;

    private List<String> wwIds;
}
