/*
 * Checks Helper's int and byte conversions: a byte-order swap, big-endian encoding and decoding at
 * an offset, and refusing input that is too short.
 */
package com.galvedor.tcpmod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galvedor.net.tcpsvr.ProtocolException;

import org.junit.Test;

public class HelperTest
{
	@Test
	public void changedNetReversesBytesWithoutSignExtension()
	{
		assertEquals( 0x44332211, Helper.changedNet( 0x11223344 ) );
		// The 0x80 byte ends up lowest, so if it were sign-extended its ones would fill the upper
		// bytes and the result would not be 0x01000080.
		assertEquals( 0x01000080, Helper.changedNet( 0x80000001 ) );
	}

	@Test
	public void intsTravelBigEndianAndBack() throws Exception
	{
		assertArrayEquals( new byte[] { 0x12, 0x34, 0x56, 0x78 }, Helper.int2ByteArray( 0x12345678 ) );
		// Writes at offset 2 of a 6-byte buffer, which leaves exactly four bytes; the read at that
		// same offset gets back the most negative int.
		byte[] buf = Helper.int2ByteArray( new byte[6], 2, Integer.MIN_VALUE );
		assertEquals( Integer.MIN_VALUE, Helper.byteArrayToInt( buf, 2 ) );
		assertEquals( -2, Helper.byteArrayToInt( Helper.int2ByteArray( -2 ), 0 ) );
	}

	@Test( expected = ProtocolException.class )
	public void fewerThanFourBytesAfterOffsetIsRefused() throws Exception
	{
		// Offset 2 in 5 bytes leaves only 3, one short of an int, so ProtocolException is
		// expected.
		Helper.byteArrayToInt( new byte[5], 2 );
	}
}
