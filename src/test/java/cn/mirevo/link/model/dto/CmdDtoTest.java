/*
 * Links two CmdDto version ranges, [1,3] and [5,9], and checks that a lookup from either node
 * finds the node whose range holds the version. Versions in the gap or past the end must give
 * null. Lookups, toString, hashCode and equals on the linked nodes must each finish within 2 s.
 */
package cn.mirevo.link.model.dto;

import cn.mirevo.link.model.proto.Cmd;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

class CmdDtoTest {

    /** Ranges [1,3] and [5,9], linked as put2CmdDtoChain links them. */
    private static CmdDto[] chain() {
        CmdDto old = new CmdDto(Cmd.wwMsgSendText, 1, 3);
        // The second node also carries a request cmd and a response cmd.
        CmdDto now = new CmdDto(Cmd.wwMsgSendText, 5, 9, Cmd.wwMsgSendText, Cmd.wwCommonMsgResponse);
        old.setNewCmdDto(now);
        now.setOldCmdDto(old);
        return new CmdDto[]{old, now};
    }

    @Test
    void versionIsFoundInItsRangeAndAVersionInAGapOrPastTheEndHasNone() {
        CmdDto[] chain = chain();
        // Starting from the older node, version 5 is found in the newer one.
        assertSame(chain[1], chain[0].findSuitableCmdDto(5));
        // 9 is the upper bound and still counts as inside the range.
        assertEquals(Cmd.wwCommonMsgResponse, chain[0].getSuitableResponseCmd(9));
        assertNull(chain[1].findSuitableCmdDto(10));
        // The block runs on another thread and is stopped after 2 s, so a lookup that keeps moving
        // between the two nodes fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(2), () -> {
            assertNull(chain[0].findSuitableCmdDto(4));
            assertNull(chain[1].getSuitableRequestCmd(4));
        });
    }

    @Test
    void linkedNodesPrintHashAndCompareWithoutWalkingTheirLinks() {
        CmdDto[] chain = chain();
        assertTimeoutPreemptively(Duration.ofSeconds(2), () -> {
            chain[0].toString();
            chain[1].hashCode();
            // Compares against the first node of a freshly built chain.
            chain[0].equals(chain()[0]);
        });
    }
}
