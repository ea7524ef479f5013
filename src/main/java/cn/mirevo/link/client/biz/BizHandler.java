/*
 * Contract for handling one decoded message; getCmd names the command it serves.
 */
package cn.mirevo.link.client.biz;

import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;

public interface BizHandler {
    void handleData(SkynetMessage skynetMessage);

    Cmd getCmd();
}
