/*
 * Maps a request's numeric opPlatform to a platform name; getPlatformName scans every constant and
 * yields null when none matches.
 */
package cn.mirevo.link.common_dto.enums;

/**
 * 发起操作的平台（BaseRequest.opPlatform）
 */
public enum OpPlatform {
    LINK(1, "link"),
    ;

    private final int type;
    private final String platformName;

    OpPlatform(int type, String platformName) {
        this.type = type;
        this.platformName = platformName;
    }

    public int getType() {
        return type;
    }

    /**
     * Null for a null or unknown type.
     */
    public static String getPlatformName(Integer type) {
        // Checked first because the comparison below unboxes type, which would throw on null.
        if (type == null) {
            return null;
        }
        for (OpPlatform platform : values()) {
            if (platform.type == type) {
                return platform.platformName;
            }
        }
        return null;
    }
}
