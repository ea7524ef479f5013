/*
 * Splits the inbound byte stream into SkynetMessage frames, each a fixed 20-byte header followed
 * by a body of the header's len bytes. A frame can arrive over several reads, so the parsed header
 * is kept in a field between decode calls. The field is cleared once the body is emitted or the
 * header is rejected. A header with a negative len, a len over 16 MiB or a wrong magic number is
 * reported through fireExceptionCaught instead of being waited on.
 */
package cn.mirevo.link.handler;

import cn.mirevo.link.model.model.SkynetHeader;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.utils.SkynetHeaderUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SkynetBaseFrameDecoder extends ByteToMessageDecoder {
	private static final Logger log = LoggerFactory.getLogger(SkynetBaseFrameDecoder.class);


	/**
	 * 16 * 1024 * 1024 = 16,777,216 bytes.
	 */
	private static final int MAX_BODY_LENGTH = 16 * 1024 * 1024;

	/**
	 * Per-channel state: non-null means the header has been read and the decoder is waiting for
	 * the body.
	 */
	private SkynetHeader skynetHeader;

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		// With no header yet, fewer than 20 readable bytes cannot hold a header, so the decoder
		// waits for more.
		if(in.readableBytes() < SkynetHeader.SKYNET_HEADER_LENGTH && skynetHeader == null){
			return;
		}

		//If header is not built
		if(skynetHeader == null){
			skynetHeader = SkynetHeaderUtils.buildWithByteBuf(in);
		}

		//invalid skynetHeader, fire exception
		if(skynetHeader.getLen() < 0){
			log.error("unexcepted skynetHeader {},readableBytes size={},remoteAddress={}",skynetHeader,in.readableBytes(),ctx.channel().remoteAddress());
			ctx.fireExceptionCaught(new Exception("skynetHeader length is negative num"));
			skynetHeader = null;
			return;
		}

		//body longer than any message, fire exception instead of waiting for it
		if(skynetHeader.getLen() > MAX_BODY_LENGTH){
			log.error("too long skynetHeader {},readableBytes size={},remoteAddress={}",skynetHeader,in.readableBytes(),ctx.channel().remoteAddress());
			ctx.fireExceptionCaught(new Exception("skynetHeader length is too long"));
			skynetHeader = null;
			return;
		}

		//invalid skynetHeader(magic number), fire exception
		if(skynetHeader.getMagicNumber() != SkynetHeader.SKYNET_MAGIC_NUMBER){
			log.error("wrong magicNum skynetHeader {},readableBytes size={},remoteAddress={}",skynetHeader,in.readableBytes(),ctx.channel().remoteAddress());
			ctx.fireExceptionCaught(new Exception("skynetHeader magicNum is wrong"));
			skynetHeader = null;
			return;
		}

		//Not contain the message body, return
		if(in.readableBytes() < skynetHeader.getLen()){
			return;
		}

		byte[] bytes = new byte[skynetHeader.getLen()];
		in.readBytes(bytes, 0, skynetHeader.getLen());
		SkynetMessage skynetMessage = new SkynetMessage();
		skynetMessage.setSkynetHeader(skynetHeader);
		skynetMessage.setData(bytes);

		out.add(skynetMessage);
		// Reset so the next call starts on a new header.
		skynetHeader = null;

	}
}
