package com.galvedor.tcpmod.test;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Triple DES in CBC mode with block padding; each instance handles one direction, chosen at init.
 */
public class Des3Crypt
{

	public Des3Crypt( boolean encrypt , byte[] srckey)
	{
		init(encrypt, srckey);
	}

	public void init(boolean encrypt , byte[] srckey)
	{

		// srckey is the Triple-DES key itself (16 or 24 bytes); instances given the same bytes agree.
		key = srckey;

		// Create the cipher we want to use.
		cipher = new PaddedBufferedBlockCipher(
		// 使用BC实现的DES3算法
				new CBCBlockCipher( //链模式
						new DESedeEngine() //DES
				));

		// Initialise the cipher and tell it what we want to do

		// 初始化算法参数
		cipher.init(encrypt, new KeyParameter(key));

	}

	byte[] key = null;
	PaddedBufferedBlockCipher cipher;

	public static final int BBSIZE = 128;

	/*
	 * 加密函数
	 */
	public EncryptResult crypt(byte in[]) throws DataLengthException,
			IllegalStateException, InvalidCipherTextException
	{

		// Null or empty input gives null, not an empty result.
		if (in == null || in.length == 0)
			return null;
		// With PKCS7 padding and 8-byte blocks, 10 input bytes encrypt to 16, and 16 bytes encrypt
		// to 24.
		int outBlockSize = cipher.getOutputSize(in.length);

		EncryptResult result = new EncryptResult();
		result.result = new byte[outBlockSize];

		result.eof = cipher.processBytes(
				in, 0, in.length, result.result, 0);
		// doFinal writes the last padded block and resets the cipher, so the same instance can
		// handle the next message.
		result.eof += cipher.doFinal(result.result, result.eof);
		return result;
	}

	/*
	 * 解密函数
	 */
	public EncryptResult decrypt(byte in[]) throws DataLengthException,
			IllegalStateException, InvalidCipherTextException
	{
		if (in == null || in.length == 0)
			return null;

		// We need a buffer big enough for the resultant cyphered byte[]
		// The doFinal method assumes that the buffer is big enough
		int outBlockSize = cipher.getOutputSize(in.length);

		EncryptResult result = new EncryptResult();
		result.result = new byte[outBlockSize];

		result.eof = cipher.processBytes(
				in, 0, in.length, result.result, 0);
		// eof, not result.length, is the real plaintext length once the padding is stripped.
		result.eof += cipher.doFinal(result.result, result.eof);
		return result;

	}

}
