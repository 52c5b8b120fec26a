package com.galvedor.tcpmod.test;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class Des3CryptTest
{
	@Test
	public void anotherInstanceDecryptsWhatOneEncrypted() throws Exception
	{
		byte[] text = "hello world!".getBytes();
		EncryptResult sealed = new Des3Crypt( true, null ).crypt( text );
		EncryptResult opened = new Des3Crypt( false, null ).decrypt( Arrays.copyOf( sealed.getResult(), sealed.getEof() ) );
		assertArrayEquals( text, Arrays.copyOf( opened.getResult(), opened.getEof() ) );
	}
}
