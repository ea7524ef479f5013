/*
 * Pairs a Cmd key with its versioned CmdDto, so a list of pairs can be sorted and registered
 * together.
 */
package cn.mirevo.link.model.dto;

import cn.mirevo.link.model.proto.Cmd;

import lombok.Data;

@Data
public class Cmd2CmdDto {
    Cmd cmd;
    CmdDto cmdDto;

    public Cmd2CmdDto(final Cmd cmd, final CmdDto cmdDto) {
        this.cmd = cmd;
        this.cmdDto = cmdDto;
    }
}
