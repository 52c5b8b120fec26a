/*
 * Checks that Des3Crypt encrypts and decrypts a round trip, and that the key decides the
 * ciphertext.
 */
package com.galvedor.tcpmod.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class Des3CryptTest
{
	/**
	 * 24 bytes long.
	 */
	static final byte[] KEY = "0123456789abcdefghijklmn".getBytes();

	@Test
	public void anotherInstanceDecryptsWhatOneEncrypted() throws Exception
	{
		byte[] text = "hello world!".getBytes();
		EncryptResult sealed = new Des3Crypt( true, KEY ).crypt( text );
		// getEof gives how many bytes of getResult are used, so the ciphertext is cut to that
		// length first; the cloned key shows that equal contents are enough.
		EncryptResult opened = new Des3Crypt( false, KEY.clone() ).decrypt( Arrays.copyOf( sealed.getResult(), sealed.getEof() ) );
		assertArrayEquals( text, Arrays.copyOf( opened.getResult(), opened.getEof() ) );
	}

	@Test
	public void theCallersKeyDecidesTheCipherText() throws Exception
	{
		byte[] text = "hello world!".getBytes();
		byte[] other = "nmlkjihgfedcba9876543210".getBytes();
		// Same text under two different keys must give different ciphertext.
		assertFalse( Arrays.equals( new Des3Crypt( true, KEY ).crypt( text ).getResult(), new Des3Crypt( true, other ).crypt( text ).getResult() ) );
	}
}
