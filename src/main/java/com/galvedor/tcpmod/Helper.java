/*
 * Converts ints to and from four big-endian bytes and reverses the byte order of an int.
 */
package com.galvedor.tcpmod;

import com.galvedor.net.tcpsvr.ProtocolException;

public class Helper {
	public static void main(String args[]) throws ProtocolException
	{
		byte[] pp = int2ByteArray(Integer.MIN_VALUE);
		byteArrayToInt(pp,0);
	}
	/**
	 * Swaps the four bytes end for end, so 0x11223344 becomes 0x44332211; the mask after each
	 * shift clears bits that sign extension spreads.
	 */
	public static int changedNet(int n)
	{
		int r=0;
		r=(n&0xff)<<24&0xff000000;
		r|=((n&0xff00)<<8 & 0x00ff0000);
		r|=((n&0xff0000)>>8 & 0x0000ff00);
		r|= ((n&0xff000000)>>24&0x000000ff);
		return r;
	}
	/**
	 * Reads src[offset] as the most significant byte. Masking each shifted byte clears sign
	 * extension, so a byte of 0xFF at offset+2 adds only 0xFF00. Throws when fewer than four bytes
	 * remain from offset.
	 */
	public static int byteArrayToInt(final byte[] src, final int offset) throws ProtocolException
	{
		if(src.length-offset <4)
			throw new ProtocolException("无效的数据，长度为"+src.length+" 转换为int数组 ");
		int value;
		value = (src[offset+3] & 0xFF);
		value |= ((src[offset+2] << 8) & 0xFF00);
		value |= ((src[offset+1] << 16) & 0xFF0000);
		value |= ((src[offset+0] << 24) & 0xFF000000);
		return value;
	}
	
	/**
	 * Writes val into dst[offset..offset+3], most significant byte first, and returns the same
	 * array.
	 */
	public static byte[] int2ByteArray(byte[] dst, final int offset, final int val)
	{
		dst[offset+3] = (byte) (val & 0xFF);
		dst[offset+2] = (byte) ((val >> 8) & 0xFF);
		dst[offset+1] = (byte) ((val >> 16) & 0xFF);
		dst[offset+0] = (byte)((val >> 24)&0xFF);
		return dst;
	}
	public static byte[] int2ByteArray(final int val)
	{
		return int2ByteArray(new byte[4],0,val);
	}
}
