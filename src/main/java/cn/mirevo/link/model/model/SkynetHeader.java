package cn.mirevo.link.model.model;

import lombok.Data;

/**
 * Skynet消息头: five big-endian ints, 20 bytes on the wire.
 */
@Data
public class SkynetHeader {
    public static final int SKYNET_HEADER_LENGTH = 20;
    public static final int SKYNET_MAGIC_NUMBER = 0x534B4E54;
    public static final int SKYNET_HEADER_VERSION = 1;

    private int version;
    private int magicNumber;
    private int priority;
    private int cmd;
    /**
     * 消息体长度, not counting the header
     */
    private int len;
}
